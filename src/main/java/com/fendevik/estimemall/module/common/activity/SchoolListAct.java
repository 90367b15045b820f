/*
 * Lets the user pick a school from the locally stored list and returns its id and name to the
 * caller as the activity result.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.SchoolDAO;
import com.fendevik.estimemall.module.common.adapter.SchoolListAdapter;
import com.fendevik.estimemall.module.common.domain.Schoolbean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SchoolListAct extends BaseActivity {
    /**
     * Marked for xUtils view injection; it must be set before initViews reaches setAdapter.
     */
    @ViewInject(R.id.lv)
        private ListView schoolsLV;
    private SchoolListAdapter adapter;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_school_list;
    }

    @Override
    protected void initViews() {

        showTitleLeftBtn();
        setTitleMiddleText("选择学校");
        // Read from the local database on the calling thread each time the views are set up.
        List<Schoolbean> schoolbeans = SchoolDAO.getInstance().getSchools();
        // An existing adapter is reused, together with the school list it was built with.
        if (adapter == null) {
            adapter = new SchoolListAdapter(this, schoolbeans);
        }

        schoolsLV.setAdapter(adapter);

        schoolsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Schoolbean bean = adapter.getItem(position);
                Intent i = new Intent();
                i.putExtra(GlobalConstants.SCHOOL_CODE,bean.getSchoolId());
                i.putExtra(GlobalConstants.SCHOOL_NAME,bean.getName());
                // Returns the chosen school's id and name under SCHOOL_CODE and SCHOOL_NAME, then
                // closes.
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }
}
