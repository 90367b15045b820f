/*
 * Persists orders in one local table through the inherited BaseDAO helpers, reached through one
 * shared instance. repalceOrder writes a whole order as update-then-insert keyed on the order id,
 * and updateOrderStatus changes only the status column. Three readers query by operator user id,
 * by operator user id plus status, or by order id, and copy every column back into OrderBean
 * objects. Each method catches and prints exceptions instead of throwing, so a failure shows up as
 * an empty list, null or 0.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.OrderConstants;
import com.fendevik.estimemall.module.common.domain.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDAO extends BaseDAO {
	/**
	 * Created eagerly; the constructor is private, so getInstance is the way to obtain this
	 * object.
	 */
	private static OrderDAO dao = new OrderDAO();

	private OrderDAO() {
	}

	public static OrderDAO getInstance() {
		if (dao == null) {
			dao = new OrderDAO();
		}
		return dao;
	}

	/**
	 * 替换订单表
	 * 
	 * @param vo
	 */
	public void repalceOrder(OrderBean vo) {
		// The order id is matched through a bound argument, so it goes to the query as a parameter
		// and not into the SQL text.
		String whereCause = OrderConstants.ORDER_ID + " = ?";
		ContentValues values = new ContentValues();
		values.put(OrderConstants.B_NO, vo.getbNo());
		values.put(OrderConstants.MOBILE, vo.getMobile());
		// The order id is also written into the values so that the insert fallback creates the row
		// with its key.
		values.put(OrderConstants.ORDER_ID, vo.getOrderId());
		values.put(OrderConstants.ORDER_STATUS, vo.getOrder_status());
		values.put(OrderConstants.ORDER_TIME, vo.getOrder_time());
		values.put(OrderConstants.PACKAGE_PRICE, vo.getPackage_price());
		values.put(OrderConstants.PAY_TYPE, vo.getPay_type());
		values.put(OrderConstants.PRODUCT_COUNTS, vo.getProduct_count());
		values.put(OrderConstants.PRODUCT_IDS, vo.getProductId());
		values.put(OrderConstants.PRODUCT_PRICES, vo.getProduct_price());
		values.put(OrderConstants.RECEIVER, vo.getReceiver());
		values.put(OrderConstants.SERVICE_ADDRESS, vo.getServicAddress());
		values.put(OrderConstants.TOTAL_PRICE, vo.getTotal_price());
		values.put(OrderConstants.USER_ID, vo.getUserId());
		values.put(OrderConstants.USER_CHECKED, vo.getUser_checked());
		values.put(OrderConstants.OP_USER_ID, vo.getOpUserId());
		// The score column is filled from getUser_score, and the readers map it back through
		// setUser_score.
		values.put(OrderConstants.ORDER_SCORE, vo.getUser_score());
		values.put(OrderConstants.REMARK, vo.getRemark());

		try {
			long value = super.update(OrderConstants.TABLE_NAME, values,
					whereCause, new String[] { String.valueOf(vo.getOrderId()) });
			// Update first, insert only when nothing matched: saving a new order "A1" updates no
			// rows and inserts it, while saving "A1" again rewrites the existing row in place.
			if (value == 0) {
				super.insert(OrderConstants.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller gets no sign that the order was not
			// saved.
			e.printStackTrace();
		}
	}

	/**
	 * 更改订单的状态
	 * 
	 * @param orderId
	 *            订单Id
	 * @param status
	 *            状态
	 * @return
	 */
	public long updateOrderStatus(String orderId, String status) {
		String whereCause = OrderConstants.ORDER_ID + " = ?";
		ContentValues values = new ContentValues();
		// Only the status is put into the values, so every other column of the matched row keeps
		// its stored value.
		values.put(OrderConstants.ORDER_STATUS, status);
		// Starts at 0, so a failed update returns the same 0 as an order id that matches no row.
		long value = 0;
		try {
			// String.valueOf on a null orderId yields the text "null", and the where clause is
			// matched against that text.
			value = super.update(OrderConstants.TABLE_NAME, values, whereCause,
					new String[] { String.valueOf(orderId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据业务员id和状态获取订单
	 * 
	 * @param opUserId
	 * @param status
	 */
	public List<OrderBean> getOrderByOpUserId(String opUserId, String status) {
		// Both conditions must hold, and the status is compared as text through its bound
		// argument.
		String whereCause = OrderConstants.OP_USER_ID + " = ? and "
				+ OrderConstants.ORDER_STATUS + " =?";
		List<OrderBean> orders = new ArrayList<OrderBean>();
		Cursor cursor = null;
		try {
			cursor = super.query(OrderConstants.TABLE_NAME, null, whereCause,
					new String[] { opUserId, status }, null, null, null);
			// A null cursor ends the loop at once, leaving the list empty.
			while (cursor != null && cursor.moveToNext()) {
				OrderBean vo = new OrderBean();
				// Each column is looked up by name on every row, so the column order of the table
				// does not matter here.
				vo.setOrderId(cursor.getString(cursor
						.getColumnIndex(OrderConstants.ORDER_ID)));
				vo.setbNo(cursor.getString(cursor
						.getColumnIndex(OrderConstants.B_NO)));
				vo.setMobile(cursor.getString(cursor
						.getColumnIndex(OrderConstants.MOBILE)));
				vo.setOrder_status(cursor.getString(cursor
						.getColumnIndex(OrderConstants.ORDER_STATUS)));
				vo.setOrder_time(cursor.getString(cursor
						.getColumnIndex(OrderConstants.ORDER_TIME)));
				vo.setPackage_price(cursor.getString(cursor
						.getColumnIndex(OrderConstants.PACKAGE_PRICE)));
				vo.setPay_type(cursor.getString(cursor
						.getColumnIndex(OrderConstants.PAY_TYPE)));
				vo.setProduct_count(cursor.getString(cursor
						.getColumnIndex(OrderConstants.PRODUCT_COUNTS)));
				vo.setProductId(cursor.getString(cursor
						.getColumnIndex(OrderConstants.PRODUCT_IDS)));
				vo.setProduct_price(cursor.getString(cursor
						.getColumnIndex(OrderConstants.PRODUCT_PRICES)));
				vo.setReceiver(cursor.getString(cursor
						.getColumnIndex(OrderConstants.RECEIVER)));
				vo.setServicAddress(cursor.getString(cursor
						.getColumnIndex(OrderConstants.SERVICE_ADDRESS)));
				vo.setTotal_price(cursor.getString(cursor
						.getColumnIndex(OrderConstants.TOTAL_PRICE)));
				vo.setUserId(cursor.getString(cursor
						.getColumnIndex(OrderConstants.USER_ID)));
				vo.setUser_checked(cursor.getString(cursor
						.getColumnIndex(OrderConstants.USER_CHECKED)));
				vo.setOpUserId(cursor.getString(cursor
						.getColumnIndex(OrderConstants.OP_USER_ID)));
				vo.setUser_score(cursor.getString(cursor
						.getColumnIndex(OrderConstants.ORDER_SCORE)));
				vo.setRemark(cursor.getString(cursor
						.getColumnIndex(OrderConstants.REMARK)));

				orders.add(vo);
			}
		} catch (Exception e) {
			// An error part way through the loop keeps the orders already added, and the partial
			// list is returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orders;
	}
	/**
	 * 根据业务员id获取订单
	 * 
	 * @param opUserId
	 */
	public List<OrderBean> getOrderByOpUserId(String opUserId) {
		// Same mapping as the two-argument overload but without the status filter, so orders in
		// every status are returned.
		String whereCause = OrderConstants.OP_USER_ID + " = ?";
		List<OrderBean> orders = new ArrayList<OrderBean>();
		Cursor cursor = null;
		try {
			cursor = super.query(OrderConstants.TABLE_NAME, null, whereCause, new String[] { opUserId }, null,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				OrderBean vo = new OrderBean();
				vo.setOrderId(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_ID)));
				vo.setbNo(cursor.getString(cursor.getColumnIndex(OrderConstants.B_NO)));
				vo.setMobile(cursor.getString(cursor.getColumnIndex(OrderConstants.MOBILE)));
				vo.setOrder_status(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_STATUS)));
				vo.setOrder_time(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_TIME)));
				vo.setPackage_price(cursor.getString(cursor.getColumnIndex(OrderConstants.PACKAGE_PRICE)));
				vo.setPay_type(cursor.getString(cursor.getColumnIndex(OrderConstants.PAY_TYPE)));
				vo.setProduct_count(cursor.getString(cursor.getColumnIndex(OrderConstants.PRODUCT_COUNTS)));
				vo.setProductId(cursor.getString(cursor.getColumnIndex(OrderConstants.PRODUCT_IDS)));
				vo.setProduct_price(cursor.getString(cursor.getColumnIndex(OrderConstants.PRODUCT_PRICES)));
				vo.setReceiver(cursor.getString(cursor.getColumnIndex(OrderConstants.RECEIVER)));
				vo.setServicAddress(cursor.getString(cursor.getColumnIndex(OrderConstants.SERVICE_ADDRESS)));
				vo.setTotal_price(cursor.getString(cursor.getColumnIndex(OrderConstants.TOTAL_PRICE)));
				vo.setUserId(cursor.getString(cursor.getColumnIndex(OrderConstants.USER_ID)));
				vo.setUser_checked(cursor.getString(cursor.getColumnIndex(OrderConstants.USER_CHECKED)));
				vo.setOpUserId(cursor.getString(cursor.getColumnIndex(OrderConstants.OP_USER_ID)));
				vo.setUser_score(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_SCORE)));
				vo.setRemark(cursor.getString(cursor.getColumnIndex(OrderConstants.REMARK)));
				orders.add(vo);
			}
		} catch (Exception e) {
			// As in the other readers, a failure yields whatever was collected so far, possibly an
			// empty list.
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return orders;
	}
	/**
	 * 根据订单id 获取订单
	 * @param orderId
	 * @return
	 */
	public OrderBean getOrderByOrderId(String orderId) {
		String whereCause = OrderConstants.ORDER_ID + " = ?";
		OrderBean vo = null;
		Cursor cursor = null;
		try {
			cursor = super.query(OrderConstants.TABLE_NAME, null, whereCause, new String[] { orderId }, null,
					null, null);
			// Only the first matching row is read, so any later rows with the same order id are
			// ignored.
			if (cursor != null && cursor.moveToNext()) {
				vo = new OrderBean();
				vo.setOrderId(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_ID)));
				vo.setbNo(cursor.getString(cursor.getColumnIndex(OrderConstants.B_NO)));
				vo.setMobile(cursor.getString(cursor.getColumnIndex(OrderConstants.MOBILE)));
				vo.setOrder_status(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_STATUS)));
				vo.setOrder_time(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_TIME)));
				vo.setPackage_price(cursor.getString(cursor.getColumnIndex(OrderConstants.PACKAGE_PRICE)));
				vo.setPay_type(cursor.getString(cursor.getColumnIndex(OrderConstants.PAY_TYPE)));
				vo.setProduct_count(cursor.getString(cursor.getColumnIndex(OrderConstants.PRODUCT_COUNTS)));
				vo.setProductId(cursor.getString(cursor.getColumnIndex(OrderConstants.PRODUCT_IDS)));
				vo.setProduct_price(cursor.getString(cursor.getColumnIndex(OrderConstants.PRODUCT_PRICES)));
				vo.setReceiver(cursor.getString(cursor.getColumnIndex(OrderConstants.RECEIVER)));
				vo.setServicAddress(cursor.getString(cursor.getColumnIndex(OrderConstants.SERVICE_ADDRESS)));
				vo.setTotal_price(cursor.getString(cursor.getColumnIndex(OrderConstants.TOTAL_PRICE)));
				vo.setUserId(cursor.getString(cursor.getColumnIndex(OrderConstants.USER_ID)));
				vo.setUser_checked(cursor.getString(cursor.getColumnIndex(OrderConstants.USER_CHECKED)));
				vo.setOpUserId(cursor.getString(cursor.getColumnIndex(OrderConstants.OP_USER_ID)));
				vo.setUser_score(cursor.getString(cursor.getColumnIndex(OrderConstants.ORDER_SCORE)));
				vo.setRemark(cursor.getString(cursor.getColumnIndex(OrderConstants.REMARK)));
			}
		} catch (Exception e) {
			// When no row matches or the query fails, vo stays null and null is returned.
			e.printStackTrace();
		}
		finally{
			// Closing in finally releases the cursor on every path, including after an exception.
			if(cursor!=null){
				cursor.close();
			}
		}
		return vo;
	}
}
