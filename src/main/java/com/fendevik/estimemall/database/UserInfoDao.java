/*
 * Reads and writes rows of the user info table through the query, update and insert methods
 * inherited from BaseDAO, always matching rows by user id. Callers share one instance obtained
 * from getInstance. Each read runs a query, uses only the first matching row and closes the cursor
 * in a finally block. Any exception is printed and swallowed, so the caller gets a default value
 * (null, "" or 0) instead of an error. replaceUserInfo acts as an upsert: it updates first and
 * inserts only when no row changed.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.UserInfoConstants;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;

public class UserInfoDao extends BaseDAO {
	/**
	 * Created when the class loads, so getInstance normally returns this object without creating
	 * one.
	 */
	private static UserInfoDao dao = new UserInfoDao();

	private UserInfoDao() {

	}

	public static UserInfoDao getInstance() {
		if (dao == null) {
			dao = new UserInfoDao();
		}
		return dao;
	}

	/**
	 * Returns null when no row has this user id or when the query throws before a row is read. If
	 * several rows share the id, only the first one is used.
	 */
	public UserInfoBean getUserInfoByUserId(String userId) {
		String selection = UserInfoConstants.USER_ID + " = ?";
		Cursor cursor = null;
		// a bean that was partly filled before an error is still returned
		UserInfoBean bean = null;
		try {
			// A null projection selects every column, so each getColumnIndex call below finds its
			// column. The default address id and score columns are read but not copied into the
			// bean.
			cursor = super.query(UserInfoConstants.TABLE_NAME, null, selection,
					new String[] { userId }, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				bean = new UserInfoBean();
				// The id comes from the argument rather than the cursor, because the row was
				// matched on it.
				bean.setUserId(userId);
				bean.setUserName(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.USER_NAME)));
				bean.setUserType(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.USER_TYPE)));
				bean.setPhoneNo(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.PHONE_NO)));
				bean.setQq(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.QQ)));
				bean.setWx(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.WX)));
				bean.setEmail(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.EMAIL)));
				bean.setPicData(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.PIC_DATA)));
				bean.setRoleId(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.ROLE_ID)));
				bean.setVersion(cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.VERSION)));
				return bean;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}

	public String getDefaultAddressId(String userId) {
		String selection = UserInfoConstants.USER_ID + " = ?";
		Cursor cursor = null;
		// Stays "" when no row matches or the query throws. A matching row whose column is NULL
		// makes getString return null instead.
		String id = "";
		try {
			cursor = super.query(UserInfoConstants.TABLE_NAME,
					new String[] { UserInfoConstants.DEFAULT_ADDRESS_ID },
					selection, new String[] { userId }, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				id = cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.DEFAULT_ADDRESS_ID));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Writes eleven columns from the bean but not the score column. An update therefore keeps the
	 * stored score, and a freshly inserted row leaves score NULL. For example, the first call for
	 * user "u1" updates 0 rows and inserts, and a second call updates that row.
	 */
	public void replaceUserInfo(UserInfoBean bean) {
		ContentValues values = new ContentValues();
		values.put(UserInfoConstants.USER_ID, bean.getUserId());
		values.put(UserInfoConstants.USER_NAME, bean.getUserName());
		values.put(UserInfoConstants.USER_TYPE, bean.getUserType());
		values.put(UserInfoConstants.PHONE_NO, bean.getPhoneNo());
		values.put(UserInfoConstants.QQ, bean.getQq());
		values.put(UserInfoConstants.WX, bean.getWx());
		values.put(UserInfoConstants.EMAIL, bean.getEmail());
		values.put(UserInfoConstants.PIC_DATA, bean.getPicData());
		values.put(UserInfoConstants.ROLE_ID, bean.getRoleId());
		values.put(UserInfoConstants.VERSION, bean.getVersion());
		values.put(UserInfoConstants.DEFAULT_ADDRESS_ID,
				bean.getDefaultAddressId());

		String whereClause = UserInfoConstants.USER_ID + "=?";
		try {
			long result = update(UserInfoConstants.TABLE_NAME, values,
					whereClause, new String[] { bean.getUserId() });
			// Zero means no row had this user id, so the same values are inserted. If several rows
			// share the id, the update changes all of them and no insert happens.
			if (result == 0) {
				insert(UserInfoConstants.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the number of rows changed: 0 when the user has no row yet or the update throws. It
	 * never inserts, so the user row must already exist, for example via replaceUserInfo.
	 */
	public long updateDefaultAddressId(String userId, String addressId) {
		ContentValues values = new ContentValues();
		values.put(UserInfoConstants.DEFAULT_ADDRESS_ID, addressId);
		String whereClause = UserInfoConstants.USER_ID + "=?";
		long result = 0;
		try {
			result = update(UserInfoConstants.TABLE_NAME, values, whereClause,
					new String[] { userId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Follows the same single-column read as getDefaultAddressId and returns "" when there is no
	 * row or the query fails.
	 */
	public String getVersion(String userId) {
		String selection = UserInfoConstants.USER_ID + " = ?";
		Cursor cursor = null;
		String version = "";
		try {
			cursor = super.query(UserInfoConstants.TABLE_NAME,
					new String[] { UserInfoConstants.VERSION }, selection,
					new String[] { userId }, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				version = cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.VERSION));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return version;
	}

	/**
	 * The score is stored as a string. Like updateDefaultAddressId, this returns 0 and writes
	 * nothing when the user has no row yet.
	 */
	public long updateUserScore(String userId, String score) {
		ContentValues values = new ContentValues();
		values.put(UserInfoConstants.SCORE, score);
		String whereClause = UserInfoConstants.USER_ID + "=?";
		long result = 0;
		try {
			result = update(UserInfoConstants.TABLE_NAME, values, whereClause,
					new String[] { userId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns "" when no row exists or the query fails, and null when the row exists but its score
	 * was never set.
	 */
	public String getUserScore(String userId) {
		String selection = UserInfoConstants.USER_ID + " = ?";
		Cursor cursor = null;
		String score = "";
		try {
			cursor = super.query(UserInfoConstants.TABLE_NAME,
					new String[] { UserInfoConstants.SCORE }, selection,
					new String[] { userId }, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				score = cursor.getString(cursor
						.getColumnIndex(UserInfoConstants.SCORE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return score;
	}

}
