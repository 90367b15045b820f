/*
 * List adapter for job records. getView inflates or reuses a row, then writes the job name, the
 * pay with its unit and the deadline after a fixed label, and fades the row by validity.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.module.common.domain.JobRecordBean;

import java.util.List;

/**
 * A row per application: the job, its pay and the deadline; a job no longer
 * valid is greyed.
 */
public class JobRecordAdapter extends CustomAdapter<JobRecordBean.DataEntity.ListEntity> {
    private final Context context;

    public JobRecordAdapter(Context context, List<JobRecordBean.DataEntity.ListEntity> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_job_record, null);
        }
        // A null price type adds nothing, rather than the text "null" that string joining would
        // append.
        JobRecordBean.DataEntity.ListEntity bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getJobName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(bean.getPrice() + (bean.getPriceType() == null ? "" : bean.getPriceType()));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText("报名截止: " + bean.getRegistrationDeadline());
        // Only the exact text "1" gives full opacity; null, "0" or anything else draws the row at
        // half. The alpha is set on every call since rows are reused.
        convertView.setAlpha("1".equals(bean.getValid()) ? 1f : 0.5f);
        return convertView;
    }
}
