package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.posts.bean.FansDynamicBean;

/**
 * The people who followed me: each row the follower's avatar, "<name> 关注了你" and the time.
 */
public class MyAttentionAdapter extends DynamicAdapter {
    public MyAttentionAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base fills the row first; this then replaces the name line with "<name>关注了你".
        super.onBindViewHolder(holder, position);
        FansDynamicBean.DataEntity data = mDatas.get(position);
        holder.nameTv.setText(data.getArticle_author_name() + "关注了你");
    }
}
