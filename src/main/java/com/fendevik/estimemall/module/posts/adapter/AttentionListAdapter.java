/*
 * Lists users with an avatar, name, follow date and a follow-status badge. addData replaces the
 * rows and loadData appends more, and each call also sets the isAttention flag that decides how
 * badges are drawn. When the flag is true every row shows "followed"; when false, each row's
 * alreadyConcerned value of "0" or "1" picks the badge. Tapping a row opens PersonDetailActivity
 * for that user, and tapping the badge passes the list, position and status string to the
 * registered listener.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.posts.activity.PersonDetailActivity;
import com.fendevik.estimemall.module.posts.bean.AttentionListBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttentionListAdapter extends RecyclerView.Adapter<AttentionListAdapter.ViewHolder> {

    private Context mContext;
    private List<AttentionListBean.DataEntity.ListEntity> mDatas = new ArrayList<>();
    /**
     * Unboxed in onBindViewHolder, so addData and loadData must be given a non-null value.
     */
    private Boolean isAttention;
    /**
     * One field for all rows, overwritten on every bind with "1" or "0" by isAttention. The value
     * a badge tap sends therefore follows the flag, not the row.
     */
    private String status;
    private onChangeStatusClickListener mListerner;
    public AttentionListAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(List<AttentionListBean.DataEntity.ListEntity> datas, Boolean is) {
        this.isAttention = is;
        // Clears first so this call replaces the rows; loadData below keeps them and appends.
        this.mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void loadData(List<AttentionListBean.DataEntity.ListEntity> datas, Boolean is) {
        this.isAttention = is;
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDatas != null && mDatas.size() > 0) {
            final AttentionListBean.DataEntity.ListEntity mData = mDatas.get(position);
            if (!TextUtils.isEmpty(mData.getPicUrl())) {
                // picUrl is a relative path joined to a fixed host prefix; a null or empty value
                // shows the default avatar instead.
                String url = "http://file.example/"+mData.getPicUrl();
                ImageLoaderUtil.getImageLoader().displayImage(url, holder.headCiv);
            } else {
                holder.headCiv.setImageResource(R.mipmap.default_head);
            }

            holder.nameTv.setText(mData.getUserName());
            holder.timeTv.setText("关注日期:"+mData.getCreate_time());

            if (isAttention) {
                holder.statusIv.setImageResource(R.mipmap.ic_alreadly_attention);
                holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.alreadly_attention_text_color));
                holder.statusTv.setText("已关注");
                status = "1";
            } else {
                status = "0";
                // Only "0" and "1" set the badge; any other value leaves the recycled holder
                // showing what its last bind set.
                if (mData.getAlreadyConcerned().equals("0")) {
                    holder.statusIv.setImageResource(R.mipmap.ic_no_attention);
                    holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.no_attention_text_color));
                    holder.statusTv.setText("加关注");
                }  else if (mData.getAlreadyConcerned().equals("1")) {
                    holder.statusIv.setImageResource(R.mipmap.ic_alreadly_attention);
                    holder.statusTv.setTextColor(mContext.getResources().getColor(R.color.alreadly_attention_text_color));
                    holder.statusTv.setText("已关注");
                }
            }


        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder is not called then.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rootView;
        ImageView headCiv;
        TextView nameTv;
        TextView timeTv;
        LinearLayout statusLl;
        ImageView statusIv;
        TextView statusTv;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            // The view is cast to CircleImageView but kept as a plain ImageView, so only ImageView
            // methods are used on it.
            headCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            statusLl = (LinearLayout) itemView.findViewById(R.id.ll_status);
            statusIv = (ImageView) itemView.findViewById(R.id.iv_status);
            statusTv = (TextView) itemView.findViewById(R.id.tv_status);

            rootView.setOnClickListener(this);
            statusLl.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rootView:
                    Intent intent=new Intent(mContext, PersonDetailActivity.class);
                    // The tapped user's userId2 is passed under the GlobalConstants.USER_ID extra
                    // key, using the position the row holds at tap time.
                    intent.putExtra(GlobalConstants.USER_ID,mDatas.get(getLayoutPosition()).getUserId2());
                    mContext.startActivity(intent);
                    break;
                case R.id.ll_status:
                    if (mListerner != null) {
                        // The shared list is passed along with the position, so the listener can
                        // read or change the tapped entry.
                        mListerner.onChangeClick(mDatas, getLayoutPosition(), status);
                    }
                    break;

            }
        }
    }

    public void setOnChangeStatusClickListerner(onChangeStatusClickListener listerner) {
        mListerner = listerner;
    }

    public interface onChangeStatusClickListener {
        public void onChangeClick(List<AttentionListBean.DataEntity.ListEntity> datas, int position, String status);
    }

}
