/*
 * Keeps a history of search keywords in the search history table, one row per keyword, through
 * BaseDAO's update, insert and rawQuery. replaceSearch records or refreshes a keyword.
 * getTopSearchHistory returns up to five keywords with the latest time first. Errors are printed
 * and swallowed.
 */
package com.fendevik.estimemall.database.constant;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.BaseDAO;
import com.fendevik.estimemall.module.common.domain.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchDAO extends BaseDAO {
	private static SearchDAO dao = new SearchDAO();

	private SearchDAO() {

	}

	public static SearchDAO getInstance() {
		if (dao == null) {
			dao = new SearchDAO();
		}
		return dao;
	}

	/**
	 * A repeated keyword updates the time on its existing row instead of adding another row, so
	 * the history holds each keyword once when all rows are added here.
	 */
	public void replaceSearch(SearchBean bean) {
		String whereClause = SearchConstants.KEY + " = ? ";
		ContentValues values = new ContentValues();
		values.put(SearchConstants.KEY, bean.getKey());
		values.put(SearchConstants.TIME, bean.getTime());

		try {
			long result = update(SearchConstants.TABLE_NAME, values,
					whereClause, new String[] { bean.getKey() });
			if (result == 0) {
				insert(SearchConstants.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sorting is descending on the VARCHAR time column, which compares text. Times must therefore
	 * share one format and width for newest-first order to hold.
	 */
	public List<String> getTopSearchHistory() {
		String sql = "select * from " + SearchConstants.TABLE_NAME
				+ " order by " + SearchConstants.TIME + " desc";
		List<String> searchs = new ArrayList<String>();
		try {
			Cursor cursor = super.rawQuery(sql, null);
			// count starts at 1 and the loop runs only while it is below 6, so at most five keys
			// are added. With eight rows, counts 1 to 5 add five keys, and the loop stops when
			// count reaches 6.
			int count = 1;
			while (cursor.moveToNext() && count < 6) {
				SearchBean bean = new SearchBean();
				searchs.add(cursor.getString(cursor
						.getColumnIndex(SearchConstants.KEY)));
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchs;
	}

}
