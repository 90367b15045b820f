/*
 * Keeps a local table of schools, each an id and a name, behind the one shared instance from
 * getInstance. insertSchool writes by school id through BaseDAO's update-then-insert path.
 * getSchools and getSchoolById read rows back into Schoolbean objects, returning an empty list or
 * null when nothing matches or a query fails.
 */
package com.fendevik.estimemall.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fendevik.estimemall.database.constant.SchoolConstants;
import com.fendevik.estimemall.module.common.domain.Schoolbean;

import java.util.ArrayList;
import java.util.List;

public class SchoolDAO extends BaseDAO {

    private SchoolDAO() {
    }

    /**
     * Created when the class loads, so getInstance normally returns it directly.
     */
    private static SchoolDAO dao = new SchoolDAO();

    public static SchoolDAO getInstance() {
        if (dao == null) {
            dao = new SchoolDAO();
        }
        return dao;
    }

    /**
     * An existing row with the same school id gets the new name instead of a second row being
     * added. A failure is printed and not reported to the caller.
     */
    public void insertSchool(Schoolbean bean) {
        String whereClause = SchoolConstants.SCHOOL_ID + " = ? ";
        ContentValues values = new ContentValues();
        values.put(SchoolConstants.SCHOOL_ID, bean.getSchoolId());
        values.put(SchoolConstants.NAME, bean.getName());
        try {
            // update the existing row, insert when none matched
            long rowId = super.update(SchoolConstants.TABLE_NAME, values,
                    whereClause, new String[] { bean.getSchoolId() });
            if (rowId == 0) {
                super.insert(SchoolConstants.TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row with no selection or ordering, so the list follows whatever order the
     * database returns. It is empty for an empty table or on failure.
     */
    public List<Schoolbean> getSchools() {
        Cursor cursor = null;
        List<Schoolbean> beans = new ArrayList<Schoolbean>();
        try {
            cursor = super.query(SchoolConstants.TABLE_NAME, null, null, null,
                    null, null, null);

            while (cursor != null && cursor.moveToNext()) {
                Schoolbean bean = new Schoolbean();
                bean.setSchoolId(cursor.getString(cursor.getColumnIndex(SchoolConstants.SCHOOL_ID)));
                bean.setName(cursor.getString(cursor.getColumnIndex(SchoolConstants.NAME)));
                beans.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    /**
     * Returns the first row whose id matches, or null when none matches or the query throws.
     */
    public Schoolbean getSchoolById(String id){
        Cursor cursor = null;
        Schoolbean schoolbean = null;
        String selection = SchoolConstants.SCHOOL_ID+" =?";
        try {
            cursor = super.query(SchoolConstants.TABLE_NAME,null,selection,new String[]{id},null,null,null);
            if (cursor != null && cursor.moveToNext()){
                schoolbean = new Schoolbean();
                schoolbean.setSchoolId(cursor.getString(cursor.getColumnIndex(SchoolConstants.SCHOOL_ID)));
                schoolbean.setName(cursor.getString(cursor.getColumnIndex(SchoolConstants.NAME)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return schoolbean;
    }
}
