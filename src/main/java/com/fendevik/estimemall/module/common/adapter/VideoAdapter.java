/*
 * Feeds rows to a list of video posts, one per TimeBarBean ListEntity held in CustomAdapter's
 * list. Each row shows the title, cover image, author avatar and name, and a click count. Images
 * and the video link are formed by prefixing the entity's paths with a fixed file host. The play
 * button opens VideoViewSubtitle with that link, and the share button passes it, with the title
 * and description, to WeChatUtils.sendUrl.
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

public class VideoAdapter extends CustomAdapter<TimeBarBean.DataEntity.ListEntity> {

    public VideoAdapter(List<TimeBarBean.DataEntity.ListEntity> list) {
        super(list);
    }

    /**
     * Set only by the two-argument constructor; both click handlers start an activity or share
     * through it.
     */
    private Context context;

    public VideoAdapter(List<TimeBarBean.DataEntity.ListEntity> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflation uses the parent's context rather than the field, so rows build whichever
            // constructor was used.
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

        TimeBarBean.DataEntity.ListEntity data = list.get(position);
        viewHolder.titleTv.setText(data.getTitle());
        // A null path skips the load for that image.
        if (data.getShow_url() != null) {
            ImageLoaderUtil.getImageLoader().displayImage("http://files.shop.example" + data.getShow_url(), viewHolder.img);
        }
        if (data.getPicUrl() != null) {
            ImageLoaderUtil.getImageLoader().displayImage("http://files.shop.example" + data.getPicUrl(), viewHolder.authotCiv);
        }
        viewHolder.authorTv.setText(data.getUser_name());
        // Shows the count followed by the suffix; for example, 12 gives "12次点击".
        viewHolder.countTv.setText(data.getZambiaCount() + "次点击");

        // Listeners are reassigned on every bind, so a recycled row's buttons act on the item it
        // now shows rather than the one it was built for.
        viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoViewSubtitle.class);
                // The full address is passed under the "url" extra key.
                intent.putExtra("url", "http://files.shop.example" + data.getVideoUrl());
                context.startActivity(intent);
            }
        });
        viewHolder.shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IOException from sharing is caught and its stack trace printed, so a failed
                // share does not end the click handler with an exception.
                try {
                    WeChatUtils.sendUrl(context,
                            "http://files.shop.example" + data.getVideoUrl(),
                            data.getTitle(), data.getDescribes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        ImageView img;
        ImageView shareIv;
        ImageView playImg;
        CircleImageView authotCiv;
        TextView authorTv;
        TextView countTv;
    }
}
