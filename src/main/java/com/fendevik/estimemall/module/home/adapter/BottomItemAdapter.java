package com.fendevik.estimemall.module.home.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.home.domain.MiddleItemBean;

import java.util.List;

/**
 * The tiles of the bottom grid, drawn as the middle grid's.
 */
public class BottomItemAdapter extends MiddleItemAdapter {
    /**
     * Adds nothing of its own: rows are bound exactly as MiddleItemAdapter binds them.
     */
    public BottomItemAdapter(List<MiddleItemBean> list, Context context) {
        super(list, context);
    }
}
