/*
 * Stores and reads address rows through the BaseDAO helpers. Writes copy an AddressBean into
 * ContentValues keyed by AddressConstants columns, and reads turn cursor rows back into beans. The
 * address id is the key for update, lookup and delete, while the user id selects one user's
 * addresses. Each database call catches and prints its own exception, so callers get an empty
 * list, a null bean, a zero count or no change instead of an error; queries close their cursor in
 * a finally block.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.AddressConstants;
import com.fendevik.estimemall.module.common.domain.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressDAO extends BaseDAO {
	/**
	 * Shared instance returned by getInstance; the private constructor keeps other code from
	 * creating more.
	 */
	private static AddressDAO dao = new AddressDAO();

	private AddressDAO() {

	}

	public static AddressDAO getInstance() {
		if (dao == null) {
			dao = new AddressDAO();
		}
		return dao;
	}

	/**
	 * Upsert keyed by address id: the matching row is overwritten with every column, and a new row
	 * is inserted only when the update changed none. Saving id "7" twice therefore leaves one row.
	 * If the update throws, the insert is skipped as well.
	 */
	public void replaceAddress(AddressBean bean) {
		ContentValues values = new ContentValues();
		values.put(AddressConstants.USER_ID, bean.getUserId());
		values.put(AddressConstants.ADDRESS_ID, bean.getId());
		values.put(AddressConstants.B_NO, bean.getbNo());
		values.put(AddressConstants.ADDRESS, bean.getAddress());
		values.put(AddressConstants.RECEIVER, bean.getReceiver());
		values.put(AddressConstants.PHONE, bean.getPhone());

		String where = AddressConstants.ADDRESS_ID + " =?";
		try {
			long count = super.update(AddressConstants.TABLE_NAME, values,
					where, new String[] { bean.getId() });
			if (count == 0) {
				super.insert(AddressConstants.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Uses the same column mapping as replaceAddress but never inserts. The result stays 0 when no
	 * row has this id or the update threw, which lets a caller tell a missing address from a saved
	 * one.
	 */
	public long updateAddress(AddressBean bean) {
		ContentValues values = new ContentValues();
		values.put(AddressConstants.USER_ID, bean.getUserId());
		values.put(AddressConstants.ADDRESS_ID, bean.getId());
		values.put(AddressConstants.B_NO, bean.getbNo());
		values.put(AddressConstants.ADDRESS, bean.getAddress());
		values.put(AddressConstants.RECEIVER, bean.getReceiver());
		values.put(AddressConstants.PHONE, bean.getPhone());

		String where = AddressConstants.ADDRESS_ID + " =?";
		long count = 0;
		try {
			count = super.update(AddressConstants.TABLE_NAME, values,
					where, new String[] { bean.getId() });

		} catch (Exception e) {
			e.printStackTrace();
		} 
		return count;
	}

	/**
	 * 根据userId获取address
	 * 
	 * @param userId
	 * @return
	 */
	public List<AddressBean> getAddressByUserId(String userId) {

		String where = AddressConstants.USER_ID + " = ?";
		List<AddressBean> addressBeans = new ArrayList<AddressBean>();
		Cursor cursor = null;
		AddressBean bean;
		try {

			cursor = super.query(AddressConstants.TABLE_NAME,
					null, where, new String[] { userId }, null, null, null);

			while (cursor != null && cursor.moveToNext()) {
				bean = new AddressBean();
				// Taken from the argument rather than the cursor; it equals the stored value
				// because the query filtered on it.
				bean.setUserId(userId);
				bean.setId(cursor.getString(cursor.getColumnIndex(AddressConstants.ADDRESS_ID)));
				bean.setbNo(cursor.getString(cursor.getColumnIndex(AddressConstants.B_NO)));
				bean.setAddress(cursor.getString(cursor.getColumnIndex(AddressConstants.ADDRESS)));
				bean.setReceiver(cursor.getString(cursor.getColumnIndex(AddressConstants.RECEIVER)));
				bean.setPhone(cursor.getString(cursor.getColumnIndex(AddressConstants.PHONE)));
				bean.setPhone(cursor.getString(cursor.getColumnIndex(AddressConstants.PHONE)));
				addressBeans.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return addressBeans;
	}

	public AddressBean getAddressById(String addressId) {
		String where = AddressConstants.ADDRESS_ID + " = ?";
		Cursor cursor = null;
		AddressBean bean = null;
		try {

			cursor = super.query(AddressConstants.TABLE_NAME,
					null, where, new String[] { addressId }, null, null, null);

			// Only the first matching row is read, because of the break below. The bean stays null
			// when no row has this id or the query throws.
			while (cursor != null && cursor.moveToNext()) {
				bean = new AddressBean();
				bean.setUserId(cursor.getString(cursor.getColumnIndex(AddressConstants.USER_ID)));
				bean.setId(cursor.getString(cursor.getColumnIndex(AddressConstants.ADDRESS_ID)));
				bean.setbNo(cursor.getString(cursor.getColumnIndex(AddressConstants.B_NO)));
				bean.setAddress(cursor.getString(cursor.getColumnIndex(AddressConstants.ADDRESS)));
				bean.setReceiver(cursor.getString(cursor.getColumnIndex(AddressConstants.RECEIVER)));
				bean.setPhone(cursor.getString(cursor.getColumnIndex(AddressConstants.PHONE)));
				bean.setPhone(cursor.getString(cursor.getColumnIndex(AddressConstants.PHONE)));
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

	/**
	 * Removes every row with this id. Errors are swallowed, so the caller cannot tell whether
	 * anything was deleted.
	 */
	public void deleteAddressById(String addressId) {
		String where = AddressConstants.ADDRESS_ID + " = ?";
		try {

			super.delete(AddressConstants.TABLE_NAME, where,
					new String[] { addressId });

		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

}
