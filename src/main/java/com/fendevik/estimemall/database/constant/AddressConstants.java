/*
 * Holds the table name, column names and CREATE TABLE statement for stored addresses. Every data
 * column is VARCHAR behind an auto-increment integer id.
 */
package com.fendevik.estimemall.database.constant;

public class AddressConstants {
	public static String TABLE_NAME = "ADDRESS";

	public static String USER_ID = "user_id";

	public static String ADDRESS_ID = "address_id";

	public static String B_NO = "b_no";

	public static String RECEIVER = "receiver";

	public static String ADDRESS = "address";

	public static String PHONE = "phone";

	/**
	 * IF NOT EXISTS lets this run on every startup without failing once the table exists.
	 */
	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, "
			+ USER_ID + " VARCHAR," + ADDRESS_ID + " VARCHAR, " + B_NO
			+ "  VARCHAR," + RECEIVER + " VARCHAR, " + " " + ADDRESS
			+ "  VARCHAR," + PHONE + " VARCHAR)";
}
