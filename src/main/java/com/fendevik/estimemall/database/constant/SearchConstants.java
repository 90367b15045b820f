/*
 * Holds the names and CREATE TABLE statement for the search history table, which stores a keyword
 * and its time as VARCHAR.
 */
package com.fendevik.estimemall.database.constant;

public class SearchConstants {
	public static String TABLE_NAME = "SEARCH_HISTORY";

	public static String KEY = "key";

	public static String TIME = "time";

	public static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, " + KEY
			+ " VARCHAR," + TIME + " VARCHAR)";
}
