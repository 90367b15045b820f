/*
 * Shows up to ten comments of a post. A comment with comment_type 1 shows one name and its
 * content, and any other type also shows the commented user's name and the middle text view.
 * Content goes through EmojiUtil so emoji codes are rendered into the comment text view. addData
 * copies the given entries into the adapter's own list, and a tap on a comment row passes that
 * list and the row's position to the registered listener.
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
import com.fendevik.estimemall.module.posts.bean.PostsBean;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The adapter's own list: addData copies elements into it, so the caller's list is not kept.
     */
    private List<PostsBean.DataEntity.ListEntity.DateEntity> datas = new ArrayList<>();
    private onCommentClick listener;

    public CommentAdapter(Context mContrext) {
        this.mContext = mContrext;
    }

    public void addData(List<PostsBean.DataEntity.ListEntity.DateEntity> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_posts_comment, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PostsBean.DataEntity.ListEntity.DateEntity data = datas.get(position);
        // Type 1 hides the second name and the middle view and puts " : " before the content.
        // Other types show both views and use ":" with no spaces.
        if (1 == data.getComment_type()) {
            try {
                holder.bTv.setVisibility(View.GONE);
                holder.cTv.setVisibility(View.GONE);
                holder.aTv.setText(data.getHuifuUserName());
                EmojiUtil.handlerEmojiText(holder.commentTv, " : " + data.getHuifuContent(), mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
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

    // shows at most 10 comments
    @Override
    public int getItemCount() {
        // Examples: 3 comments give 3, exactly 10 give 10 from the first branch, 15 give 10, and 0
        // give 0.
        if (datas != null && datas.size() <= 10 && datas != null && datas.size() > 0) {
            return datas.size();
        } else if (datas != null && datas.size() >= 10) {
            return 10;
        } else {
            return 0;
        }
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
                    // Rows exist only for the first ten entries, so the position passed is always
                    // below 10, while the list passed may be longer.
                    if (listener != null)
                        listener.onCommentClickListener(datas, getLayoutPosition());
                }
            });
        }
    }

    public void setOnCommentClickListener(onCommentClick listener) {
        this.listener = listener;
    }

    public interface onCommentClick {
        public void onCommentClickListener(List<PostsBean.DataEntity.ListEntity.DateEntity> datas, int position);
    }
}
