/*
 * Holds the names and CREATE TABLE statement for the collect table, whose rows pair a product id
 * with a user id, both VARCHAR.
 */
package com.fendevik.estimemall.database.constant;

public class CollectConstants {
    public static String TABLE_NAME = "COLLECT";

    public static String PRODUCT_ID = "product_id";

    public static String USER_ID = "user_id";

    public static String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (id integer PRIMARY KEY AUTOINCREMENT, " + PRODUCT_ID
                    + " VARCHAR," + USER_ID +
                    " VARCHAR)";
}
