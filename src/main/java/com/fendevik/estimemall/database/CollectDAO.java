/*
 * Records which products a user has marked, as product id and user id pairs in the collect table.
 * insertCollect and deleteCollect add and remove pairs, isCollect tests one, and getAllCollects
 * looks up the marked products in the product table and rebuilds full ProductBean objects. Each
 * method catches and prints its own exceptions, so failures show up only as a false answer, an
 * unchanged table or a shorter list.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.CollectConstants;
import com.fendevik.estimemall.database.constant.ProductConstants;
import com.fendevik.estimemall.module.common.domain.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class CollectDAO extends BaseDAO {
	private static CollectDAO dao = new CollectDAO();

	private CollectDAO() {

	}

	public static CollectDAO getInstance() {
		if (dao != null) {
			dao = new CollectDAO();
		}
		return dao;
	}

	/**
	 * Inserts only when isCollect finds no row for this pair, so calling it twice for the same
	 * product and user leaves a single row. isCollect answers false when its query fails, so an
	 * error there lets the insert go ahead.
	 */
	public void insertCollect(String productId, String userId) {
        boolean isCollect = isCollect(productId, userId);
        if (!isCollect) {
			ContentValues values = new ContentValues();
			values.put(CollectConstants.PRODUCT_ID, productId);
			values.put(CollectConstants.USER_ID, userId);
			try {
                boolean b = isCollect(productId, userId);
                if (!b) {
					super.insert(CollectConstants.TABLE_NAME, null,
							values);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void deleteCollect(String productId, String userId) {
		// Both ids must match, so only this user's mark on this product is removed; other users'
		// marks on the same product stay.
		String where = CollectConstants.PRODUCT_ID + " = ? and "
				+ CollectConstants.USER_ID + " = ?";
		try {

			super.delete(CollectConstants.TABLE_NAME, where,
					new String[] { productId, userId });

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isCollect(String productId, String userId) {
		String where = CollectConstants.PRODUCT_ID + " = ? and "
				+ CollectConstants.USER_ID + " = ?";
		Cursor cursor = null;
		boolean b = false;
		try {
			cursor = super.query(CollectConstants.TABLE_NAME, null,
					where, new String[] { productId, userId }, null, null, null);
			// One row is enough to answer true, so the loop body runs at most once. Any exception
			// leaves the answer false.
			while (cursor.moveToNext()) {
				b = true;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return b;
	}

	public List<ProductBean> getAllCollects(String userId) {
		Cursor cursor = null;
		ProductBean pb;
		ArrayList<ProductBean> pbs = new ArrayList<ProductBean>();
		// Table and column names are written out here instead of taken from the constants, so they
		// have to be kept in step with the schema by hand. The IN subquery returns each product
		// once even if it was marked twice, and a marked id with no product row adds nothing.
		String sql = "select * from PRODUCT_INFO where pdt_id in (select product_id from COLLECT where user_id = ?)";
		try {

			cursor = super.rawQuery(sql, new String[] { userId });

			while (cursor != null && cursor.moveToNext()) {
				pb = new ProductBean();
				pb.setProductId(cursor.getString(cursor
						.getColumnIndex(ProductConstants.PDT_ID)));
				pb.setProductName(cursor.getString(cursor
						.getColumnIndex(ProductConstants.PDT_NAME)));
				pb.setProductDesc(cursor.getString(cursor
						.getColumnIndex(ProductConstants.PDT_DESC)));
				pb.setProductionPlace(cursor.getString(cursor
						.getColumnIndex(ProductConstants.PDT_PLACE)));
				pb.setBannerUrls(cursor.getString(cursor
						.getColumnIndex(ProductConstants.BANNER_URLS)));
				pb.setBestBeforeDate(cursor.getString(cursor
						.getColumnIndex(ProductConstants.BEST_DATE)));
				pb.setContent(cursor.getString(cursor
						.getColumnIndex(ProductConstants.CONTENT)));
				pb.setIsDiscount(cursor.getString(cursor
						.getColumnIndex(ProductConstants.DISCOUNT)));
				pb.setDisplayInfo(cursor.getString(cursor
						.getColumnIndex(ProductConstants.DISPLAY_INFO)));
				pb.setImgUrl(cursor.getString(cursor
						.getColumnIndex(ProductConstants.IMG_URL)));
				pb.setN_price(cursor.getString(cursor
						.getColumnIndex(ProductConstants.N_PRICE)));
				pb.setY_price(cursor.getString(cursor
						.getColumnIndex(ProductConstants.Y_PRICE)));
				pb.setTypeId(cursor.getString(cursor
						.getColumnIndex(ProductConstants.TYPE_ID)));
				pb.setIsPromotion(cursor.getString(cursor
						.getColumnIndex(ProductConstants.PROMOTION)));
				pb.setScore(cursor.getString(cursor
						.getColumnIndex(ProductConstants.SCORE)));
				pb.setSelled(cursor.getString(cursor
						.getColumnIndex(ProductConstants.SELLED)));
				pb.setIsSpecial(cursor.getString(cursor
						.getColumnIndex(ProductConstants.SPECIAL)));
				pb.setNation(cursor.getString(cursor
						.getColumnIndex(ProductConstants.NATION)));
				pb.setMoreInfoUrl(cursor.getString(cursor
						.getColumnIndex(ProductConstants.MOREINFO_URL)));
				pb.setPackages(cursor.getString(cursor
						.getColumnIndex(ProductConstants.PACKAGE)));
				pb.setVersion(cursor.getString(cursor
						.getColumnIndex(ProductConstants.VERSION)));
				pb.setValid(cursor.getString(cursor
						.getColumnIndex(ProductConstants.VALID)));
				pb.setSortNum(cursor.getString(cursor
						.getColumnIndex(ProductConstants.SORT_NUM)));
				pb.setIsThird(cursor.getString(cursor
						.getColumnIndex(ProductConstants.THIRD)));
				pb.setSchool(cursor.getString(cursor
						.getColumnIndex(ProductConstants.SCHOOL)));
				pbs.add(pb);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		// Products mapped before an exception stay in the list, so an error partway through
		// returns a partial result rather than none.
		return pbs;
	}
}
