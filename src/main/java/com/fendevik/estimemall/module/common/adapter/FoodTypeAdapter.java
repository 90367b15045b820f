/*
 * Reuses the parent's grid cell, reading each entry's name and icon path from
 * GroupBuySecondFoodBean list entries instead of GroupbuyTypeBean.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.common.domain.GroupBuySecondFoodBean;

import java.util.List;

/**
 * The sub-types of a group-buy type.
 */
public class FoodTypeAdapter extends GroupbuyTypeAdapter {
    /**
     * Every list entry must be a GroupBuySecondFoodBean.DataEntity.ListEntity, since both getters
     * cast to it when a cell is drawn.
     */
    public FoodTypeAdapter(Context context, List<GroupBuySecondFoodBean.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    protected String getName(int position) {
        return ((GroupBuySecondFoodBean.DataEntity.ListEntity) list.get(position)).getTime_difference_type_name();
    }

    @Override
    protected String getIcon(int position) {
        return ((GroupBuySecondFoodBean.DataEntity.ListEntity) list.get(position)).getTime_difference_type_url();
    }
}
