/*
 * Keeps building rows filed under the school currently saved in preferences. insertBuild stamps
 * that school into each row it writes, and getBuilds returns only rows carrying the same school,
 * so changing the preference changes which buildings come back without deleting any. Writes update
 * by building number and insert when nothing changed, and a lookup by number ignores the school.
 * Errors are printed and swallowed.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.constant.BuildConstants;
import com.fendevik.estimemall.module.common.domain.BuildBean;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class BuildDAO extends BaseDAO {
	private static BuildDAO dao = new BuildDAO();

	private BuildDAO() {
	}

	public static BuildDAO getInstance() {
		if (dao != null) {
			dao = new BuildDAO();
		}
		return dao;
	}

	public void insertBuild(BuildBean bean) {
		LogHelper.i("0909", "insert builds");
		// Read on every call and not cached, so a write made after the preference changes is filed
		// under the new school.
		String schoolId = PreferenceHelper.getString(
				GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
		String where = BuildConstants.BNO + " = ? ";
		ContentValues values = new ContentValues();
		values.put(BuildConstants.BNO, bean.getbNo());
		values.put(BuildConstants.TYPE, bean.getType());
		values.put(BuildConstants.BNAME, bean.getbName());
		values.put(BuildConstants.SCHOOLNAME, schoolId);

		try {

			// Matches on the building number alone, so an existing row with that number is
			// overwritten, including its school column; a new row is inserted only when no row
			// changed.
			long count = super.update(BuildConstants.TABLE_NAME, values, where,
					new String[] { bean.getbNo() });
			if (count == 0) {
				super.insert(BuildConstants.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<BuildBean> getBuilds() {
		String schoolId = PreferenceHelper.getString(
				GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
		// Uses the same preference key and default as insertBuild; if the two differed, stored
		// buildings would never match this filter.
		String where = BuildConstants.SCHOOLNAME + " = ? ";
		Cursor cursor = null;
		BuildBean bean;
		ArrayList<BuildBean> beans = new ArrayList<BuildBean>();
		try {
			cursor = super.query(BuildConstants.TABLE_NAME, null, where,
					new String[] { schoolId }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				bean = new BuildBean();
				bean.setbNo(cursor.getString(cursor
						.getColumnIndex(BuildConstants.BNO)));
				bean.setType(cursor.getString(cursor
						.getColumnIndex(BuildConstants.TYPE)));
				bean.setbName(cursor.getString(cursor
						.getColumnIndex(BuildConstants.BNAME)));
				bean.setSchoolName(cursor.getString(cursor
						.getColumnIndex(BuildConstants.SCHOOLNAME)));
				beans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return beans;
	}

	public BuildBean getBuildById(String bno) {
		Cursor cursor = null;
		String where = BuildConstants.BNO + " =?";
		BuildBean bean = null;
		try {
			cursor = super.query(BuildConstants.TABLE_NAME, null, where,
					new String[] { bno }, null, null, null);
			// Takes the first matching row, whatever its school. The result is null when nothing
			// matches or the query fails.
			while (cursor != null && cursor.moveToNext()) {
				bean = new BuildBean();
				bean.setbNo(cursor.getString(cursor
						.getColumnIndex(BuildConstants.BNO)));
				bean.setType(cursor.getString(cursor
						.getColumnIndex(BuildConstants.TYPE)));
				bean.setbName(cursor.getString(cursor
						.getColumnIndex(BuildConstants.BNAME)));
				bean.setSchoolName(cursor.getString(cursor
						.getColumnIndex(BuildConstants.SCHOOLNAME)));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return bean;
	}
}
