/*
 * Fills a picture grid from a list of relative paths. addData copies the paths in, and the list
 * size picks one view type for every cell. Each bind shows a placeholder and then loads the image
 * through the shared image loader. A single picture uses the fill layout, and several use the
 * small, middle or big cell layout chosen by imgSize. Taps on any cell report the whole path list
 * and the tapped index to onPreviewClick.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class ShowPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This adapter's own copy of the paths, filled by addData, so callers may reuse their list
     * afterwards.
     */
    private List<String> imgs = new ArrayList<>();
    private final static int TYPE_ONE = 0;
    private final static int TYPE_MORE = 1;
    private onPreviewClick listener;
    /**
     * Cell size for multi-picture grids, fixed by the constructor: 1 is small, 2 middle and 3 big.
     */
    private int imgSize = 1;

    public interface onPreviewClick {
        public void onPreviewClickListener(List<String> datas, int position);
    }

    public ShowPicAdapter(Context context, int imgSize) {
        this.mContext = context;
        this.imgSize = imgSize;
    }

    /**
     * Replaces the list and redraws every cell.
     */
    public void addData(List<String> datas) {
        this.imgs.clear();
        this.imgs.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not the position, so all cells in one grid share it.
        // One path gives TYPE_ONE, and two or more give TYPE_MORE.
        int type = -1;
        if (imgs.size() <= 1) {
            type = TYPE_ONE;
        } else if (imgs.size() > 1) {
            type = TYPE_MORE;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        switch (viewType) {
            case TYPE_ONE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_posts_single_pic_fill, null);
                holder = new OnePicViewHolder(v);
                break;
            case TYPE_MORE:
                //根据大小来加载图片
                if (imgSize == 1) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_small_pic, null);
                } else if (imgSize == 2) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_middle_pic, null);
                } else if (imgSize == 3) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_big_pic, null);
                }

                holder = new MoreViewHolder(v);
                break;
        }
        return holder;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OnePicViewHolder) {
            OnePicViewHolder onePicViewHolder = (OnePicViewHolder) holder;
            // Tags the URL on the view and sets the placeholder before loading, so a recycled cell
            // shows the placeholder rather than its previous picture until the new image arrives.
            String url = "http://file.example" + imgs.get(position);
            onePicViewHolder.showIv.setTag(url);
            onePicViewHolder.showIv.setImageResource(R.mipmap.ic_default_image);
            if (onePicViewHolder.showIv.getTag()!=null && onePicViewHolder.showIv.getTag().equals(url)) {
                ImageLoaderUtil.getImageLoader().displayImage(url, onePicViewHolder.showIv);
            }
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // Same steps as the single-picture branch; the two holders differ only in the layout
            // they were inflated from.
            String url = "http://file.example" + imgs.get(position);
            moreViewHolder.showIv.setTag(url);
            moreViewHolder.showIv.setImageResource(R.mipmap.ic_default_image);
            if (moreViewHolder.showIv.getTag()!=null && moreViewHolder.showIv.getTag().equals(url)) {
                ImageLoaderUtil.getImageLoader().displayImage(url, moreViewHolder.showIv);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the number of paths.
        return imgs == null || imgs.size() <= 0 ? 0 : imgs.size();
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        ImageView showIv;

        public MoreViewHolder(View view) {
            super(view);
            showIv = (ImageView) view.findViewById(R.id.iv_show);
            // Reads the position at tap time and passes this adapter's live list, not a snapshot,
            // along with it.
            showIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPreviewClickListener(imgs, getLayoutPosition());
                    }
                }
            });
        }
    }

    class OnePicViewHolder extends RecyclerView.ViewHolder {
        ImageView showIv;

        public OnePicViewHolder(View view) {
            super(view);
            showIv = (ImageView) view.findViewById(R.id.iv_show);
            showIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener!=null){
                        listener.onPreviewClickListener(imgs, getLayoutPosition());
                    }
                }
            });

        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnPreViewClickListener(onPreviewClick listener) {
        this.listener = listener;
    }
}
