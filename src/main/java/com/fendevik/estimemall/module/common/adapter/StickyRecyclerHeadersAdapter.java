/*
 * Contract for a RecyclerView adapter that also supplies sticky headers: items sharing a header ID
 * form one group, whose header holder the adapter creates and binds by position.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * 获取item的组ID
     */
    public long getHeaderId(int position);

    /**
     * 创建header
     */
    public VH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 设置header的数据
     */
    public void onBindHeaderViewHolder(VH holder, int position);

    /**
     * 获取item数目
     */
    public int getItemCount();
}
