/*
 * Holds the name, school_id and name columns and the CREATE TABLE statement for the school table,
 * keyed by an auto-increment id.
 */
package com.fendevik.estimemall.database.constant;

public class SchoolConstants {
	public static String TABLE_NAME = "SCHOOL";

	public static String SCHOOL_ID = "school_id";

	public static String NAME = "name";

	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, "
			+ SCHOOL_ID + " VARCHAR," + NAME + " VARCHAR)";
}
