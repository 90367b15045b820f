/*
 * Lists one person's posts. Each row shows a relative time, emoji-processed text in a collapsed
 * ExpandTextView and, when the post has thumbnails, a nested grid built from a semicolon-separated
 * string. addData replaces all rows. A tap on a row opens PostsDetailActivity for that post's id.
 * A tap on a thumbnail goes from ShowPicAdapter's callback to the listener set through
 * setOnPreViewClickListener, with the image list and index.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.posts.activity.PostsDetailActivity;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;
import com.fendevik.estimemall.module.posts.views.ExpandTextView;
import com.fendevik.estimemall.module.self.domain.PersonDetailBean;
import com.fendevik.estimemall.utils.TimeUtils;
import com.fendevik.estimemall.views.FullyGridLayoutManager;
import com.fendevik.estimemall.views.SpaceGridItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonDetailAdapter extends RecyclerView.Adapter<PersonDetailAdapter.ViewHolder> {

    private List<PersonDetailBean.DataEntity.ListEntity> datas = new ArrayList<>();
    /**
     * One list reused by every bind: it is cleared and refilled from the row being bound, then
     * handed to that row's ShowPicAdapter.
     */
    private List<String> imgs = new ArrayList<>();
    private ShowPicAdapter mPicAdapter;
    private onPreViewClickListener listener;
    private Context context;

    public PersonDetailAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<PersonDetailBean.DataEntity.ListEntity> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_detail, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (null != datas && datas.size() > 0) {

            PersonDetailBean.DataEntity.ListEntity data = datas.get(position);
            // The article time string is turned into a long by TimeUtils.timeStrToSecond, and that
            // value goes to getTimeFromNow, whose text is shown.
            long getTime = TimeUtils.timeStrToSecond(data.getArticle_time());
            holder.timeTv.setText(TimeUtils.getTimeFromNow(getTime));
            // Reset on each bind because the holder may have shown another post before.
            holder.contentTv.setExpand(false);
            try {
                // This overload returns the processed text instead of setting it; on IOException
                // setText is skipped and the view keeps its previous text.
                holder.contentTv.setText(EmojiUtil.handlerEmojiText(data.getArticle_content(), context));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(data.getArticle_thumbs())) {
                imgs.clear();
                // split drops trailing empty pieces. 'a.jpg;b.jpg;c.jpg' gives three entries and
                // three columns, 'a.jpg;' gives one entry and one column, and ';' gives none.
                String[] str = data.getArticle_thumbs().split(";");
                for (int i = 0; i < str.length; i++) {
                    imgs.add(str[i]);
                }
                holder.postsRv.setVisibility(View.VISIBLE);
                GridLayoutManager gm;
                // A single image uses one column. Two or more images use three. If the split
                // yields nothing, the previous layout manager stays in place.
                // The decoration of the row's last bind goes first, so the spacing stays as rows are recycled.
                holder.postsRv.removeItemDecoration((RecyclerView.ItemDecoration) holder.postsRv.getTag());
                if (imgs.size() == 1) {
                    gm = new FullyGridLayoutManager(context, 1);
                    holder.postsRv.setLayoutManager(gm);
                    holder.postsRv.setTag(new SpaceGridItemDecoration(1));
                    holder.postsRv.addItemDecoration((RecyclerView.ItemDecoration) holder.postsRv.getTag());
                } else if (imgs.size() > 1) {
                    gm = new FullyGridLayoutManager(context, 3);
                    holder.postsRv.setLayoutManager(gm);
                    holder.postsRv.setTag(new SpaceGridItemDecoration(3));
                    holder.postsRv.addItemDecoration((RecyclerView.ItemDecoration) holder.postsRv.getTag());
                }
                // A new ShowPicAdapter is made on every bind, always with 3 as its second argument
                // whatever the column count; mPicAdapter ends up pointing at the adapter of the
                // row bound last.
                mPicAdapter = new ShowPicAdapter(context, 3);
                holder.postsRv.setAdapter(mPicAdapter);
                mPicAdapter.addData(imgs);

                // listener is read when a thumbnail is tapped, so a listener set after binding is
                // still used.
                mPicAdapter.setOnPreViewClickListener(new ShowPicAdapter.onPreviewClick() {
                    @Override
                    public void onPreviewClickListener(List<String> imgs, int position) {
                        if (listener != null) {
                            listener.onPreViewClick(imgs, position);
                        }
                    }
                });
            } else {
                // Only visibility changes here; the layout manager and decoration from an earlier
                // bind stay on the hidden list.
                holder.postsRv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return null != datas && datas.size() > 0 ? datas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootView;
        TextView timeTv;
        ExpandTextView contentTv;
        RecyclerView postsRv;


        public ViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rootView);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            contentTv = (ExpandTextView) itemView.findViewById(R.id.tv_content);
            postsRv = (RecyclerView) itemView.findViewById(R.id.rv_posts);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and the post id goes under the key
                    // articleId.
                    Intent intent = new Intent(context, PostsDetailActivity.class);
                    intent.putExtra("articleId", datas.get(getLayoutPosition()).getAritcle_id());
                    context.startActivity(intent);
                }
            });
        }
    }

    public void setOnPreViewClickListener(onPreViewClickListener listener) {
        this.listener = listener;
    }

    public interface onPreViewClickListener {
        void onPreViewClick(List<String> imgs, int position);
    }
}
