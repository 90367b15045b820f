/*
 * Draws the home category grid with the parent's cell, taking each name from getApp_type_name and
 * each icon path from getTime_difference_type_url of HomeTypeBean list entries.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.common.domain.HomeTypeBean;

import java.util.List;

/**
 * The home category grid.
 */
public class HomeTypeAdapter extends GroupbuyTypeAdapter {
    /**
     * Entries must be HomeTypeBean list entries, because both getters cast to them.
     */
    public HomeTypeAdapter(Context context, List<HomeTypeBean.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    protected String getName(int position) {
        return ((HomeTypeBean.DataEntity.ListEntity) list.get(position)).getApp_type_name();
    }

    @Override
    protected String getIcon(int position) {
        return ((HomeTypeBean.DataEntity.ListEntity) list.get(position)).getTime_difference_type_url();
    }
}
