/*
 * Holds the table name, column names and CREATE TABLE statement for locally stored orders. These
 * cover products, counts, prices, the delivery address and receiver, status, payment type, time,
 * score and remark.
 */
package com.fendevik.estimemall.database.constant;

public class OrderConstants {
	public static String TABLE_NAME = "ORDER_LIST";

	public static String ORDER_ID = "order_id";

	public static String PRODUCT_IDS = "product_ids";

	public static String PRODUCT_COUNTS = "product_counts";

	public static String PRODUCT_PRICES = "product_prices";

	public static String USER_ID = "user_id";

	public static String SERVICE_ADDRESS = "service_address";

	public static String MOBILE = "mobile";

	public static String RECEIVER = "receiver";

	public static String ORDER_STATUS = "order_status";

	public static String B_NO = "b_no";

	public static String PAY_TYPE = "pay_type";

	public static String USER_CHECKED = "user_checked";

	public static String ORDER_TIME = "order_time";

	public static String TOTAL_PRICE = "total_price";

	public static String PACKAGE_PRICE = "package_price";

	public static String OP_USER_ID = "op_user_id";

	public static String ORDER_SCORE = "order_score";

	public static String REMARK = "remark";

	/**
	 * Every column, including prices, counts and the order time, is VARCHAR. SQL comparisons and
	 * ORDER BY on these columns therefore compare text, so "10" sorts before "9" unless values
	 * have equal width. The fields are static but not final, and this string is built once during
	 * class initialization. Reassigning a column name later does not change the statement.
	 */
	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, "
			+ ORDER_ID + " VARCHAR," + PRODUCT_IDS + " VARCHAR, "
			+ PRODUCT_COUNTS + "  VARCHAR," + PRODUCT_PRICES
			+ " VARCHAR,  " + USER_ID + "  VARCHAR,"
			+ SERVICE_ADDRESS + " VARCHAR ," + MOBILE + " VARCHAR ,"
			+ RECEIVER + " VARCHAR ," + ORDER_STATUS + " VARCHAR ," + B_NO
			+ " VARCHAR ," + PAY_TYPE + " VARCHAR ," + USER_CHECKED
			+ " VARCHAR ," + ORDER_TIME + " VARCHAR," + TOTAL_PRICE
			+ " VARCHAR," + PACKAGE_PRICE + " VARCHAR, " + OP_USER_ID
			+ " VARCHAR," + ORDER_SCORE + " VARCHAR," + REMARK + " VARCHAR)";

}
