/*
 * Stores and reads product categories in one local table through the inherited BaseDAO helpers,
 * reached through one shared instance. replaceGoodType writes a category by updating the row with
 * its id and inserting when nothing was updated, and getGoodTypes reads every row back into beans.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.GoodTypeConstants;
import com.fendevik.estimemall.module.common.domain.GoodTypeBean;

import java.util.ArrayList;
import java.util.List;

public class GoodTypeDAO extends BaseDAO{
	/**
	 * Created eagerly; the constructor is private, so getInstant is the way to obtain this object.
	 */
	private static GoodTypeDAO dao = new GoodTypeDAO();
	private GoodTypeDAO() {
	}
	
	public static GoodTypeDAO getInstant(){
		if(dao==null){
			dao = new GoodTypeDAO();
		}
		return dao;
	}
	
	/**
	 * 更新商品分类信息
	 * @param vo
	 */
	public void replaceGoodType(GoodTypeBean vo){
		ContentValues values = new ContentValues();
		values.put(GoodTypeConstants.NAME, vo.getTypeName());
		// The id is stored as text by appending an empty string, and getGoodTypes parses it back
		// with Integer.valueOf.
		values.put(GoodTypeConstants.ID, vo.getTypeId()+"");
		
		String whereClause = GoodTypeConstants.ID+" =?";
		try {
			long value = super.update(GoodTypeConstants.TABLE_NAME, values, whereClause, new String[]{vo.getTypeId()+""});
			// A return of 0 means no row had this id, so the same values, id included, are
			// inserted as a new row.
			if(value==0){
				super.insert(GoodTypeConstants.TABLE_NAME, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取商品分类信息
	 * @return
	 */
	public List<GoodTypeBean> getGoodTypes(){
		List<GoodTypeBean> goods = new ArrayList<GoodTypeBean>();
		Cursor cursor = null;	
		try {
			cursor = super.query(GoodTypeConstants.TABLE_NAME, null, null, null,null,null,null);
			while(cursor.moveToNext()){
				GoodTypeBean vo = new GoodTypeBean();
				// Integer.valueOf throws on non-numeric text; the catch then ends the loop and the
				// rows gathered before it are still returned.
				vo.setTypeId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(GoodTypeConstants.ID))));
				vo.setTypeName(cursor.getString(cursor.getColumnIndex(GoodTypeConstants.NAME)));
				goods.add(vo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		return goods;
	}
}
