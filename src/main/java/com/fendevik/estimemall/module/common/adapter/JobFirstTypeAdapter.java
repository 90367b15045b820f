/*
 * Drop-down rows showing each job type's name. Row marking and cell reuse come from
 * ListDropDownAdapter, and every entry must be a JobTypeBean list entry because getText casts to
 * it.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.common.domain.JobTypeBean;

import java.util.List;

/**
 * The job categories of the first drop-down; row 0 is "all".
 */
public class JobFirstTypeAdapter extends ListDropDownAdapter {
    public JobFirstTypeAdapter(Context context, List<JobTypeBean.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    protected String getText(int position) {
        return ((JobTypeBean.DataEntity.ListEntity) list.get(position)).getJobTypeName();
    }
}
