package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The table operations the DAOs share, on the one writable database of DBTools. Callers close
 * their cursors; the database stays open.
 */
public class BaseDAO {
    /**
     * Every operation goes through the writable database that DBTools holds.
     */
    protected SQLiteDatabase getDB() {
        return DBTools.getInstance().getdDB().getWritableDatabase();
    }

    /**
     * Returns the new row id, or -1 if the insert failed.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDB().insert(table, nullColumnHack, values);
    }

    /** Rows changed; 0 when none matched. */
    public long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDB().update(table, values, whereClause, whereArgs);
    }

    /**
     * Returns the number of rows deleted. A null whereClause deletes every row.
     */
    public long delete(String table, String whereClause, String[] whereArgs) {
        return getDB().delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return getDB().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Each ? in sql is bound in order to selectionArgs.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDB().rawQuery(sql, selectionArgs);
    }
}
