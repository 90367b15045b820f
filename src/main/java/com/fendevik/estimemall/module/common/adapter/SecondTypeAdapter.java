package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.common.domain.JobTypeBean;

import java.util.List;

/**
 * The jobs of a category, in the second drop-down's grid.
 */
public class SecondTypeAdapter extends JobFirstTypeAdapter {
    /**
     * Same rows and text as the first drop-down, and row 0 starts checked.
     */
    public SecondTypeAdapter(Context context, List<JobTypeBean.DataEntity.ListEntity> list) {
        super(context, list);
    }
}
