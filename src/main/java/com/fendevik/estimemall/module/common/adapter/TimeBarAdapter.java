/*
 * Shows a feed of video posts on top of CustomAdapter, which holds the `list` read here. Each row
 * shows a title, a cover image, the author's avatar and name, and a click count. The play button
 * opens VideoViewSubtitle with the full video URL, and the share button sends that same URL with
 * the title and description through WeChatUtils.sendUrl.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.module.common.activity.VideoViewSubtitle;
import com.fendevik.estimemall.module.common.domain.TimeBarBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.WeChatUtils;
import com.fendevik.estimemall.views.CircleImageView;

import java.io.IOException;
import java.util.List;

public class TimeBarAdapter extends CustomAdapter<TimeBarBean.DataEntity.ListEntity> {
    /**
     * Used only by the play and share click handlers, and set only by the two-argument
     * constructor.
     */
    private Context context;

    public TimeBarAdapter(List<TimeBarBean.DataEntity.ListEntity> list) {
        super(list);
    }
    public TimeBarAdapter(List<TimeBarBean.DataEntity.ListEntity> list,Context context) {
        super(list);
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated with the parent's context, so inflation does not depend on the
            // `context` field.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_bar, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.playImg = (ImageView) convertView.findViewById(R.id.img_play);
            viewHolder.authotCiv = (CircleImageView) convertView.findViewById(R.id.civ_author);
            viewHolder.authorTv = (TextView) convertView.findViewById(R.id.tv_author);
            viewHolder.countTv = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.shareIv = (ImageView) convertView.findViewById(R.id.iv_share);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so that the click listeners can capture the entry for this position.
        final TimeBarBean.DataEntity.ListEntity data = list.get(position);
        viewHolder.titleTv.setText(data.getTitle());
        // Each image is requested only when its relative path is non-null, and the path is
        // appended to the fixed host prefix.
        if(data.getShow_url()!=null) {
            ImageLoaderUtil.getImageLoader().displayImage("http://res.shop.example"+data.getShow_url(),viewHolder.img);
        }
        if(data.getPicUrl()!=null) {
            ImageLoaderUtil.getImageLoader().displayImage("http://res.shop.example"+data.getPicUrl(),viewHolder.authotCiv);
        }
        viewHolder.authorTv.setText(data.getUser_name());
        // Shows the getZambiaCount value followed by the clicks suffix.
        viewHolder.countTv.setText(data.getZambiaCount()+"次点击");
        viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoViewSubtitle.class);
                // The video path gets the same host prefix and is passed under the extra key
                // "url".
                intent.putExtra("url", "http://res.shop.example" + data.getVideoUrl());
                context.startActivity(intent);
            }
        });
        viewHolder.shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An IOException from sharing is only printed, and the user gets no feedback.
                    WeChatUtils.sendUrl(context, "http://res.shop.example" + data.getVideoUrl(), data.getTitle(), data.getDescribes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView titleTv, authorTv, countTv;
        ImageView img, playImg, shareIv;
        CircleImageView authotCiv;
    }


}
