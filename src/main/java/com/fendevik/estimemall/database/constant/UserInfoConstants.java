/*
 * Holds the table name, column names and CREATE TABLE statement for the user info table that
 * UserInfoDao reads and writes by user_id. user_id is not declared unique, so uniqueness rests on
 * UserInfoDao's update-then-insert.
 */
package com.fendevik.estimemall.database.constant;

public class UserInfoConstants {
	public static String TABLE_NAME = "USER_BASE_INFO";

	public static String USER_ID = "user_id";

	public static String USER_NAME = "user_name";

	public static String USER_TYPE = "user_type";

	public static String PHONE_NO = "phone_no";

	public static String QQ = "qq";

	public static String WX = "wx";

	public static String EMAIL = "email";

	public static String PIC_DATA = "pic_data";

	public static String ROLE_ID = "role_id";

	public static String VERSION = "version";

	public static String DEFAULT_ADDRESS_ID = "default_address_id";

	public static String SCORE = "score";

	/**
	 * wx is created as the last column and pic_data as TEXT. Column positions do not matter to
	 * UserInfoDao, which looks columns up by name. The score column is written only by
	 * updateUserScore, never by replaceUserInfo.
	 */
	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT,"
			+ USER_ID + " VARCHAR , " + USER_NAME + " VARCHAR, " + USER_TYPE
			+ " VARCHAR, " + PHONE_NO + " VARCHAR, " + QQ + " VARCHAR, "
			+ EMAIL + " VARCHAR, " + PIC_DATA + " TEXT, " + ROLE_ID
			+ " VARCHAR, " + VERSION + " VARCHAR," + DEFAULT_ADDRESS_ID
			+ " VARCHAR," + SCORE + " VARCHAR, " + WX + " VARCHAR)";
}
