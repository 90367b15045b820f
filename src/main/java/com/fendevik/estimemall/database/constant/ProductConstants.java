/*
 * Holds the table name, column names and CREATE TABLE statement for cached product details. These
 * include prices, score, image and banner URLs, sales figures, sort order, validity and warehouse.
 * The class builds no queries itself, so readers locate columns by these names.
 */
package com.fendevik.estimemall.database.constant;

public class ProductConstants {
	public static String TABLE_NAME = "PRODUCT_INFO";

	/** 商品的id */
	public static String PDT_ID = "pdt_id";

	/** 商品类别 */
	public static String TYPE_ID = "type_id";

	/** 商品名称 */
	public static String PDT_NAME = "pdt_name";

	/** 商品简介 */
	public static String PDT_DESC = "pdt_desc";

	public static String Y_PRICE = "y_price";

	public static String N_PRICE = "n_price";

	/** 商品评分 */
	public static String SCORE = "score";

	/** 商品图标图片 */
	public static String IMG_URL = "img_url";

	public static String BANNER_URLS = "banner_urls";

	public static String MOREINFO_URL = "moreinfo_url";

	public static String SELLED = "selled";

	public static String BEST_DATE = "best_date";

	public static String PACKAGE = "package";

	public static String PDT_PLACE = "pdt_place";

	public static String NATION = "nation";

	public static String SPECIAL = "special";

	public static String CONTENT = "content";

	public static String DISCOUNT = "discount";

	public static String PROMOTION = "promotion";

	public static String DISPLAY_INFO = "display_info";

	public static String VERSION = "version";

	public static String SORT_NUM = "sort_num";

	public static String VALID = "valid";

	public static String THIRD = "third";

	public static String SCHOOL = "school";

	public static String C_PRICE = "c_price";

	/**
	 * Unlike most columns, this name is camel case. SQLite matches column names
	 * case-insensitively, so "salescount" would refer to the same column.
	 */
	public static String SALESCOUNT = "salesCount";

	public static String WAREHOUSEID = "warehouseId";



	/**
	 * The table stores version first, so its column order differs from the order of the fields
	 * above. Code that reads by getColumnIndex is unaffected. This field must stay declared after
	 * every name it uses: static fields initialize in order, and an earlier position would
	 * concatenate "null" into the SQL. banner_urls is TEXT and the rest VARCHAR, and SQLite gives
	 * both text affinity.
	 */
	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT,"
			+ VERSION + " VARCHAR," + PDT_ID + " VARCHAR , " + TYPE_ID
			+ " VARCHAR, " + PDT_NAME + " VARCHAR, " + PDT_DESC + " VARCHAR, "
			+ Y_PRICE + " VARCHAR, " + N_PRICE + " VARCHAR, " + SCORE
			+ " VARCHAR, " + IMG_URL + " VARCHAR, " + BANNER_URLS + " TEXT,"
			+ MOREINFO_URL + " VARCHAR," + SELLED + " VARCHAR," + BEST_DATE
			+ " VARCHAR, " + PACKAGE + " VARCHAR," + PDT_PLACE + " VARCHAR,"
			+ NATION + " VARCHAR, " + SPECIAL + " VARCHAR, " + CONTENT
			+ "  VARCHAR, " + DISCOUNT + " VARCHAR, " + PROMOTION
			+ " VARCHAR, " + DISPLAY_INFO + " VARCHAR, " + SORT_NUM
			+ " VARCHAR, " + VALID + " VARCHAR," + THIRD + " VARCHAR," + SCHOOL
			+ " VARCHAR," + C_PRICE + " VARCHAR," + SALESCOUNT + " VARCHAR, " +
			WAREHOUSEID  + " VARCHAR)";
}
