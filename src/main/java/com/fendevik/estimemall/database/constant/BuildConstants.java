/*
 * Holds the table name, camel-case column names and CREATE TABLE statement for the BUILD table.
 * All four data columns are VARCHAR behind an auto-increment id.
 */
package com.fendevik.estimemall.database.constant;

public class BuildConstants {
    public static String TABLE_NAME = "BUILD";

    public static String BNO = "bNo";

    public static String TYPE = "type";

    public static String BNAME = "bName";

    public static String SCHOOLNAME = "schoolName";

    public static String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, " + BNO
                    + " VARCHAR," + TYPE + " VARCHAR," + BNAME +
                    " VARCHAR," + SCHOOLNAME + " VARCHAR)";
}
