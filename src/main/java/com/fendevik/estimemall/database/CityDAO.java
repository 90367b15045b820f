/*
 * Caches city id and name pairs in the city table. Writes update by city id and insert when no row
 * changed, and reads return every row as a CityBean. Errors are printed and swallowed.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.CityConstants;
import com.fendevik.estimemall.module.common.domain.CityBean;

import java.util.ArrayList;

public class CityDAO extends BaseDAO {
	private static CityDAO dao = new CityDAO();

	private CityDAO() {
	}

	public static CityDAO getInstance() {
		if (dao != null) {
			dao = new CityDAO();
		}
		return dao;
	}

	public void replaceCity(CityBean bean) {
		String where = CityConstants.CITY_ID + " = ? ";
		ContentValues values = new ContentValues();
		values.put(CityConstants.CITY_ID, bean.getCityID());
		values.put(CityConstants.NAME, bean.getCityName());

		try {

			// Repeating a city id overwrites its name in place rather than adding a second row,
			// because the insert runs only when this update changed nothing.
			long count = super.update(
					CityConstants.TABLE_NAME, values, where,
					new String[] { bean.getCityID() });
			if (count == 0) {
				super.insert(CityConstants.TABLE_NAME,
						null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

	public ArrayList<CityBean> getAllCities() {

		Cursor cursor = null;
		CityBean cb;
		ArrayList<CityBean> cbs = new ArrayList<CityBean>();
		try {

			// No selection is given, so every city row comes back in whatever order the database
			// yields. An empty table, or a failing query, gives an empty list.
			cursor = super.query(CityConstants.TABLE_NAME, null,
					null, null, null, null, null);

			while (cursor != null && cursor.moveToNext()) {
				cb = new CityBean();
				cb.setCityID(cursor.getString(cursor
						.getColumnIndex(CityConstants.CITY_ID)));
				cb.setCityName(cursor.getString(cursor
						.getColumnIndex(CityConstants.NAME)));
				cbs.add(cb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return cbs;

	}
}
