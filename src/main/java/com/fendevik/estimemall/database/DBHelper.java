/*
 * Creates and migrates the app's SQLite schema through SQLiteOpenHelper. The creation statements
 * come from the caller and run once on a fresh database, while onUpgrade applies version steps in
 * order to an existing one. Both callbacks store the database they receive in mdb before running
 * any step, because every create and upgrade helper executes through that field.
 */
package com.fendevik.estimemall.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendevik.estimemall.database.constant.CityConstants;
import com.fendevik.estimemall.database.constant.CollectConstants;
import com.fendevik.estimemall.database.constant.OrderConstants;
import com.fendevik.estimemall.database.constant.ProductConstants;
import com.fendevik.estimemall.database.constant.SchoolConstants;
import com.fendevik.estimemall.database.constant.SearchConstants;
import com.fendevik.estimemall.database.constant.UserInfoConstants;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Set only inside onCreate and onUpgrade; the private step methods depend on it being assigned
     * first.
     */
    private SQLiteDatabase mdb;
    private String mDBName;

    /**
     * Run in array order by onCreate. A fresh install gets its whole schema from these statements
     * and never runs the upgrade steps.
     */
    private String[] mCreateTableSql;

    public DBHelper(Context context, String[] createTableSql, String name,
                    int version) {
        super(context, name, null, version);
        mDBName = name;
        mCreateTableSql = createTableSql;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        mdb = sqLiteDatabase;
        newTable();
    }

    private void newTable() {
        if (mCreateTableSql != null) {
            for (int i = 0; i < mCreateTableSql.length; i++) {
                // Each statement has its own try, so a failing one is printed and skipped while
                // the remaining tables are still created.
                try {
                    mdb.execSQL(mCreateTableSql[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Steps run in ascending order and are cumulative; for example, an upgrade from 3 to 10 runs
     * steps 4, 5, 6, 7, 9 and 10. There is no step for version 8. Step 4 runs only from version 3:
     * an older install gets the collect table from step 3, whose statement already has the column.
     * A new version needs its own "oldVersion < n" block added at the end.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                          int newVersion) {
        //升级数据库
        mdb = sqLiteDatabase;
        if (oldVersion != newVersion) {
            if (oldVersion < 2) {
                updateDBVersion2();
            }
            if (oldVersion < 3) {
                updateDBVersion3();
            }
            if (oldVersion == 3) {
                updateDBVersion4();
            }

            if (oldVersion < 5) {
                updateDBVersion5();
            }

            if (oldVersion < 6) {
                updateDBVersion6();
            }
            if (oldVersion < 7) {
                updateDBVersion7();
            }
            if (oldVersion < 9) {
                updateDBVersion9();
            }
            if (oldVersion < 10) {
                updateDBVersion10();
            }
        }
    }

    /**
     * The upgrade steps have no try/catch, so an exception leaves onUpgrade. SQLiteOpenHelper then
     * rolls back its transaction, the stored version keeps the old number, and the upgrade runs
     * again on the next open.
     */
    private void updateDBVersion2() {
        // 订单表
        String addRemarkColumn2Order = "ALTER TABLE "
                + OrderConstants.TABLE_NAME + " ADD COLUMN "
                + OrderConstants.REMARK + " VARCHAR;";
        mdb.execSQL(addRemarkColumn2Order);
        // School表
        mdb.execSQL(SchoolConstants.CREATE_TABLE);
    }

    private void updateDBVersion3() {
        // collect表
        mdb.execSQL(CollectConstants.CREATE_TABLE);

    }

    private void updateDBVersion4() {
        String sqlCollects = "ALTER TABLE " + CollectConstants.TABLE_NAME
                + " ADD COLUMN " + CollectConstants.USER_ID + " VARCHAR;";
        mdb.execSQL(sqlCollects);
    }

    private void updateDBVersion5() {
        // 搜索表
        mdb.execSQL(SearchConstants.CREATE_TABLE);
    }

    /**
     * ADD COLUMN leaves NULL in the new column for rows that already exist, so readers must cope
     * with a null price for products stored before this step.
     */
    private void updateDBVersion6() {
        // 商品表
        String createPrice = "ALTER TABLE " + ProductConstants.TABLE_NAME
                + " ADD COLUMN " + ProductConstants.C_PRICE + " VARCHAR;";
        mdb.execSQL(createPrice);
    }

    private void updateDBVersion7() {
        // 创建新的表
        mdb.execSQL(CityConstants.CREATE_TABLE);
    }

    private void updateDBVersion9() {
        String sql = "ALTER TABLE " + ProductConstants.TABLE_NAME
                + " ADD COLUMN " + ProductConstants.SALESCOUNT + " VARCHAR;";
        mdb.execSQL(sql);
    }

    /**
     * SQLite's ALTER TABLE adds one column per statement, so two statements are needed. If the
     * second throws, the rollback also undoes the first.
     */
    private void updateDBVersion10() {
        String sql = "ALTER TABLE " + UserInfoConstants.TABLE_NAME + " ADD COLUMN "
                + UserInfoConstants.WX + " VARCHAR;";
        String sql2 = "ALTER TABLE " + ProductConstants.TABLE_NAME + " ADD COLUMN "
                + ProductConstants.WAREHOUSEID + " VARCHAR;";
        mdb.execSQL(sql);
        mdb.execSQL(sql2);
    }
}
