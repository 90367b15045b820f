/*
 * Shows a list of reward entries, each with an avatar, a single line giving the sender's name and
 * the amount with the amount in red, and a time string. addData replaces the whole list and
 * triggers a full redraw, and each bind reads its entry by position.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.posts.bean.RewardBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {

    private List<RewardBean.DataEntity> mDatas = new ArrayList<RewardBean.DataEntity>();
    private Context context;

    public RewardAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces every entry, copying them in, and redraws all rows.
     */
    public void addData(List<RewardBean.DataEntity> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mDatas != null && mDatas.size() > 0){
            RewardBean.DataEntity mData = mDatas.get(position);

            // An empty avatar path falls back to the default head image; otherwise the path is
            // appended to the image host.
            if (!TextUtils.isEmpty(mDatas.get(position).getUserPicUrl())){
                String url = "http://images.example/" + mData.getUserPicUrl();
                ImageLoaderUtil.getImageLoader().displayImage(url, holder.headCiv);
            } else {
                holder.headCiv.setImageResource(R.mipmap.default_head);
            }

            // The fixed text between the name and the price is five characters long, so proStart
            // indexes the first character of the price; for a three-character name and a price of
            // "20", the span covers indices 8 to 10, which is the price plus the space after it.
            int proStart = mData.getArticle_author_name().length() + 5;
            int proEnd = mData.getPrice().length();
            SpannableStringBuilder sb = new SpannableStringBuilder(mData.getArticle_author_name() + "打赏了我 " + mData.getPrice() + " 时光币");
            sb.setSpan(new ForegroundColorSpan(Color.RED), proStart, proStart + proEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameTv.setText(sb);
            holder.timeTv.setText(mData.getArticle_time());
        }


    }

    @Override
    public int getItemCount() {
        // A plain entry count, since this list has no footer row.
        return (mDatas != null && mDatas.size() > 0) ? mDatas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView headCiv;
        TextView nameTv;
        TextView timeTv;

        public ViewHolder(View itemView) {
            super(itemView);

            headCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
