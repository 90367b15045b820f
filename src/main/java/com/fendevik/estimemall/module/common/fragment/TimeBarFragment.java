/*
 * Builds a screen that swaps between a server-loaded list and a job area whose content is a child
 * fragment. The radio group picks which of the two is visible, and the search row opens a separate
 * activity. The list is filled once per view creation from an asynchronous request, whose reply
 * may arrive after the fragment has left its activity.
 */
package com.fendevik.estimemall.module.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.module.common.activity.JobSearchActivity;
import com.fendevik.estimemall.module.common.adapter.TimeBarAdapter;
import com.fendevik.estimemall.module.common.domain.TimeBarBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.Tips;

/**
 * 时光吧: the time-bar feed (S0012) and the part-time jobs with their search, one at a time.
 */
public class TimeBarFragment extends Fragment {
    /**
     * Shown while any radio button other than the job one is checked.
     */
    private ListView timeBarLv;
    /**
     * Shown only while the job radio button is checked.
     */
    private View jobLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_time_bar, null);
        timeBarLv = (ListView) v.findViewById(R.id.lv_time_bar);
        jobLayout = v.findViewById(R.id.ll_job);
        v.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), JobSearchActivity.class));
            }
        });
        ((RadioGroup) v.findViewById(R.id.rg_time_bar)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change sets one of the two views visible and the other gone, so they never
                // show together.
                boolean job = checkedId == R.id.rb_job;
                jobLayout.setVisibility(job ? View.VISIBLE : View.GONE);
                timeBarLv.setVisibility(job ? View.GONE : View.VISIBLE);
            }
        });
        // Replace, not add, so each new view gets one fresh job fragment instead of stacking
        // another on top.
        getChildFragmentManager().beginTransaction().replace(R.id.job_container, new JobContentFragment()).commit();
        SelfDataTool.getInstance().getTimeBar(getActivity(), new VolleyCallBack<TimeBarBean>() {
            @Override
            public void loadSucceed(TimeBarBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    // The reply can land after the fragment is detached, when getActivity is null
                    // and no adapter can be built.
                    if (getActivity() != null) {
                        timeBarLv.setAdapter(new TimeBarAdapter(result.getData().getList(), getActivity()));
                    }
                } else {
                    // Also reached when the call succeeds but the data or its list is null.
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常");
            }
        }, false);
        return v;
    }
}
