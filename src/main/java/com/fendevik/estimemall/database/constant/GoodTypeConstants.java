/*
 * Holds the names and CREATE TABLE statement for the PRODUCT_TYPE table, which stores a type name
 * and its type_id, both VARCHAR.
 */
package com.fendevik.estimemall.database.constant;

public class GoodTypeConstants {
	public static String TABLE_NAME = "PRODUCT_TYPE";

	public static String NAME = "name";

	public static String ID = "type_id";

	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, " + NAME
			+ " VARCHAR," + ID + " VARCHAR)";
}
