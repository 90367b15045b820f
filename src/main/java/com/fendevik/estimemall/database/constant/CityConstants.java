/*
 * Holds the name, two VARCHAR columns and CREATE TABLE statement for the city table, keyed by an
 * auto-increment id.
 */
package com.fendevik.estimemall.database.constant;

public class CityConstants {
	public static String TABLE_NAME = "CITY";

	public static String CITY_ID = "city_id";

	public static String NAME = "name";

	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, "
			+ CITY_ID + " VARCHAR," + NAME + " VARCHAR)";
}
