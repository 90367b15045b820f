/*
 * Shows a feed of new-post notices, one row per entry with the author's avatar, a line naming the
 * author and the post time. addData replaces the list and loadData appends to it, and each is
 * followed by a full redraw.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.posts.bean.FansDynamicBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {

    protected List<FansDynamicBean.DataEntity> mDatas = new ArrayList<>();
    private Context context;

    public DynamicAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<FansDynamicBean.DataEntity> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void loadData(List<FansDynamicBean.DataEntity> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_dynamic, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (null != mDatas && mDatas.size() > 0) {
            FansDynamicBean.DataEntity mData = mDatas.get(position);
            // A non-empty picture path is appended to a fixed host prefix and loaded through the
            // shared image loader. A null or empty path sets default_head, which also clears any
            // avatar left on a recycled holder.
            if (!TextUtils.isEmpty(mDatas.get(position).getUserPicUrl())) {
                String url = "http://file.example/" + mData.getUserPicUrl();
                ImageLoaderUtil.getImageLoader().displayImage(url, holder.headCiv);
            } else {
                holder.headCiv.setImageResource(R.mipmap.default_head);
            }
            // The author name is followed by a fixed Chinese suffix saying a new post was
            // published; a null name would show as the text null.
            holder.nameTv.setText(mData.getArticle_author_name() + "发布了一条新动态");
            holder.timeTv.setText(mData.getArticle_time());
        }
    }

    @Override
    public int getItemCount() {
        return null != mDatas && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView headCiv;
        TextView nameTv;
        TextView timeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The field is typed ImageView, but the cast needs the civ_head view to be a
            // CircleImageView, or construction throws ClassCastException.
            headCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
