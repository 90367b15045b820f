/*
 * Holds one DBHelper for the whole app, built with the application context from App and the name
 * and version from GlobalConstants. The table list passed in decides what a fresh install creates,
 * while DBHelper.onUpgrade covers existing installs. A new table therefore needs both a
 * CREATE_TABLE entry here and an upgrade step there.
 */
package com.fendevik.estimemall.database;

import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.constant.AddressConstants;
import com.fendevik.estimemall.database.constant.BuildConstants;
import com.fendevik.estimemall.database.constant.CityConstants;
import com.fendevik.estimemall.database.constant.CollectConstants;
import com.fendevik.estimemall.database.constant.GoodTypeConstants;
import com.fendevik.estimemall.database.constant.OrderConstants;
import com.fendevik.estimemall.database.constant.ProductConstants;
import com.fendevik.estimemall.database.constant.SchoolConstants;
import com.fendevik.estimemall.database.constant.SearchConstants;
import com.fendevik.estimemall.database.constant.UserInfoConstants;

public class DBTools {
	private DBHelper db;

	private DBTools() {
		initDB();
	}

	private static DBTools tool;

	/**
	 * Builds the instance on the first call and returns that same instance afterwards.
	 */
	public static DBTools getInstance() {
		if (tool == null) {
			tool = new DBTools();
		}
		return tool;
	}

	/**
	 * The constructor already sets db, so this rebuild runs only if that did not happen. Building
	 * a DBHelper does not open the database; onCreate or onUpgrade runs when a database is first
	 * requested from it.
	 */
	public DBHelper getdDB() {
		if (db == null) {
			initDB();
		}
		return db;
	}

	/**
	 * Init database helper with all table definitions
	 */
	private void initDB() {
		// onCreate runs these statements in this order on a fresh database.
		final String[] SQLS = {
				UserInfoConstants.CREATE_TABLE,
				AddressConstants.CREATE_TABLE,
				BuildConstants.CREATE_TABLE,
				ProductConstants.CREATE_TABLE,
				OrderConstants.CREATE_TABLE,
				GoodTypeConstants.CREATE_TABLE,
				SchoolConstants.CREATE_TABLE,
				CollectConstants.CREATE_TABLE,
				SearchConstants.CREATE_TABLE,
				CityConstants.CREATE_TABLE
		};
		// DB_VERSION (10) has to match the highest migration step handled in
		// DBHelper.onUpgrade. Raising it triggers onUpgrade on existing installs.
		db = new DBHelper(App.getInstance(), SQLS,
				GlobalConstants.DB_NAME, GlobalConstants.DB_VERSION);
	}
}
