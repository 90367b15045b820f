/*
 * Shows the comments of a post in a RecyclerView, one row per entry of an internal list. addData
 * replaces that list, loadData appends to it, and both redraw every row. Binding picks one of two
 * row layouts from the comment type. A tap on a row's comment area is passed to the listener set
 * through setOnCommentClickListener, together with the whole list and the row position.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.posts.bean.PostsDetailCommentBean;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DetailCommentAdapter extends RecyclerView.Adapter<DetailCommentAdapter.ViewHolder> {

    private List<PostsDetailCommentBean.DataEntity.ListEntity> datas = new ArrayList<>();
    private Context mContext;
    /**
     * Null until setOnCommentClickListener is called; taps are ignored while it is null.
     */
    private onCommentClick listener;

    public DetailCommentAdapter(Context mContrext) {
        this.mContext = mContrext;
    }

    /**
     * Clears before copying, so the rows become exactly the given list; a null argument throws
     * from addAll after the old rows are already cleared.
     */
    public void addData(List<PostsDetailCommentBean.DataEntity.ListEntity> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void loadData(List<PostsDetailCommentBean.DataEntity.ListEntity> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_posts_comment, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PostsDetailCommentBean.DataEntity.ListEntity data = datas.get(position);
        // Type 1 shows only the replier name, then ' : ' and the content. Any other type also
        // shows bTv with comment_username and uses ':' with no spaces. For example, type 1 with
        // name A and content hi gives A, then ' : hi' after emoji handling.
        if (1 == data.getComment_type()) {//直接评论
            try {
                // Both branches set the visibility of bTv and cTv because holders are recycled;
                // without this, a row bound after a reply row would keep bTv showing the old name.
                holder.bTv.setVisibility(View.GONE);
                holder.cTv.setVisibility(View.GONE);
                holder.aTv.setText(data.getHuifuUserName());
                EmojiUtil.handlerEmojiText(holder.commentTv, " : " + data.getHuifuContent(), mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {//间接回复
            holder.bTv.setVisibility(View.VISIBLE);
            holder.cTv.setVisibility(View.VISIBLE);
            holder.aTv.setText(data.getHuifuUserName());
            holder.bTv.setText(data.getComment_username());
            try {
                EmojiUtil.handlerEmojiText(holder.commentTv, ":" + data.getHuifuContent(), mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout commentLl;
        TextView aTv;
        TextView cTv;
        TextView bTv;
        TextView commentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            commentLl = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            aTv = (TextView) itemView.findViewById(R.id.tv_a);
            cTv = (TextView) itemView.findViewById(R.id.tv_c);
            bTv = (TextView) itemView.findViewById(R.id.tv_b);
            commentTv = (TextView) itemView.findViewById(R.id.tv_comment);
            commentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is read at tap time, so the position matches the row
                        // as it is now laid out; the listener gets the adapter's own list, not a
                        // copy.
                        listener.onCommentClickListener(datas, getLayoutPosition());
                    }
                }
            });
        }
    }


    public void setOnCommentClickListener(onCommentClick listener) {
        this.listener = listener;
    }

    public interface onCommentClick {
        void onCommentClickListener(List<PostsDetailCommentBean.DataEntity.ListEntity> datas, int position);
    }
}
