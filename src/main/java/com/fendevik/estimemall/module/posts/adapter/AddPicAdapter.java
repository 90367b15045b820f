/*
 * A RecyclerView adapter for picked pictures plus one trailing "add" cell. getItemCount adds one
 * to the picture count, and getItemViewType makes the last position the plus cell while every
 * earlier position is an image cell loaded with Glide. Taps on an image, its delete icon or the
 * plus image are forwarded to the onItemClickListener, which decides what to do. The adapter keeps
 * the caller's list itself, and removeItem changes that same list.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fendevik.estimemall.R;

import java.util.List;

public class AddPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private static final int TYPE_FIRST = 0;
    private static final int TYPE_LAST = 1;
    private static final int TYPE_THREE = 2;


    private int type = TYPE_FIRST;
    private List<String> datas;
    public onItemClickListener listener;
    private Context context;
    private RequestManager loader;
    /**
     * When false, the plus image is hidden, but the trailing cell is still counted in
     * getItemCount.
     */
    private boolean isNeedAdd;

    public AddPicAdapter(Context context,boolean isNeedAdd) {
        this.context = context;
        this.loader = Glide.with(context);
        this.isNeedAdd = isNeedAdd;
    }

    /**
     * addData must have been called first, since datas starts out null. After the removal, the
     * range from position onward is rebound so later cells and the plus cell recompute. For
     * example, with 9 pictures the plus image is hidden; removing one moves the plus cell to
     * position 8, where it shows again.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,datas.size()+1);
    }


    /**
     * Stores the given list as is, so removeItem and the preview callback act on the caller's
     * list.
     */
    public void addData(List<String> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = TYPE_LAST;
        if (type == TYPE_FIRST) {
            // With 3 pictures, getItemCount is 4: positions 0–2 are image cells and position 3 is
            // the plus cell.
            itemType = position == getItemCount() - 1 ? TYPE_LAST: TYPE_FIRST;
        } else {
            itemType = position == getItemCount() - 1 ? TYPE_LAST: TYPE_THREE;
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one item, the plus cell alone.
        return datas != null && datas.size() > 0 ? datas.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_FIRST: {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_pic,null);
                viewHolder = new ImageViewHolder(v);
                break;
            }
            case TYPE_LAST: {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addpic_plus,null);
                viewHolder = new PlusViewHolder(v);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_FIRST: {
                if (type == TYPE_FIRST) {
                    // Image positions index datas directly, because the plus cell always comes
                    // after the last picture.
                    loader.load(datas.get(position)).into(((ImageViewHolder) holder).showImg);
                }
                break;
            }
            case TYPE_LAST: {

                // The plus cell's position equals the picture count. With 9 or 18 pictures the
                // plus image is hidden, while with 0 pictures position 0 is excluded so it stays
                // visible.
                if (!isNeedAdd) {
                    ((PlusViewHolder) holder).plusImg.setVisibility(View.GONE);
                } else {
                    // hide the add button once a multiple of nine pictures is reached
                    if (position % 9 == 0 && position !=0)
                        ((PlusViewHolder) holder).plusImg.setVisibility(View.GONE);
                    else
                        ((PlusViewHolder) holder).plusImg.setVisibility(View.VISIBLE);
                }

                break;
            }
            default:
                break;
        }
    }


    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView showImg;
        ImageView deleteImg;
        int position;

        public ImageViewHolder(View itemView) {
            super(itemView);
            showImg = (ImageView) itemView.findViewById(R.id.img_show);
            deleteImg = (ImageView) itemView.findViewById(R.id.img_delete);
            deleteImg.setOnClickListener(this);
            showImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a tap after earlier removals uses the cell's
            // current place rather than the one it had when bound.
            position = getLayoutPosition();
            switch (v.getId()) {
                case R.id.img_show:
                    if (listener != null)
                        listener.preview(datas,position);
                    break;
                case R.id.img_delete:
                    if (listener != null)
                        listener.remove(position);
                    break;
                default:
                    break;
            }
        }
    }

    class PlusViewHolder extends RecyclerView.ViewHolder {

        ImageView plusImg;

        public PlusViewHolder(View itemView) {
            super(itemView);
            plusImg = (ImageView) itemView.findViewById(R.id.img_plus);
            plusImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.plus();
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(onItemClickListener listener){
        this.listener = listener;
    }

    public interface onItemClickListener{
        void remove(int position);
        void plus();
        void preview(List<String> imgs, int position);
    }

}
