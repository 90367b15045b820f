/*
 * Shows search-result posts in a RecyclerView. addData swaps in a new list, and each bind fills a
 * row with the avatar, author, relative time, emoji-processed text, praise, step and comment
 * counts, and an inner picture grid. The grid is split from a semicolon-separated thumbnail string
 * and handed to a fresh ShowPicAdapter, whose preview clicks are forwarded to the
 * OnItemClickListener. Row taps open the author's or the post's detail screen directly. Praise and
 * step taps are left to the listener, which receives the whole list and the tapped position.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.posts.activity.PersonDetailActivity;
import com.fendevik.estimemall.module.posts.activity.PostsDetailActivity;
import com.fendevik.estimemall.module.posts.bean.PostsBean;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;
import com.fendevik.estimemall.module.posts.views.ExpandTextView;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.TimeUtils;
import com.fendevik.estimemall.views.FullyGridLayoutManager;
import com.fendevik.estimemall.views.SpaceGridItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索帖子时搜索出的帖子 adapter
 */

public class SearchPostsAdapter extends RecyclerView.Adapter<SearchPostsAdapter.ViewHolder> {
    /**
     * Row data. It never becomes null, because addData copies into this list rather than replacing
     * the reference.
     */
    private List<PostsBean.DataEntity.ListEntity> mDatas = new ArrayList<>();
    private Context mContext;
    /**
     * 点赞和踩的数量
     */
    private int zanCount, treadCount;
    /**
     * Scratch list reused by every bind for the current row's picture paths.
     * ShowPicAdapter.addData copies it, so clearing it on the next bind leaves grids already shown
     * unchanged.
     */
    private List<String> imgs = new ArrayList<>();
    private ShowPicAdapter mPicAdapter;
    private OnItemClickListener listener;
    private String userId;

    public SearchPostsAdapter(Context context) {
        this.mContext = context;
        // Read once here from preferences, with "" as the default, so later preference changes are
        // not picked up by this adapter.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
    }

    /**
     * Replaces rather than appends: the old rows are dropped and every row is redrawn, so passing
     * an empty list empties the view.
     */
    public void addData(List<PostsBean.DataEntity.ListEntity> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_posts, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDatas != null && mDatas.size() > 0) {
            PostsBean.DataEntity.ListEntity data = mDatas.get(position);
            // Null and empty paths both fall back to the default head image. The explicit else
            // branch matters because a recycled row would otherwise keep the previous author's
            // avatar.
            if (data.getUserPicUrl() != null && !TextUtils.isEmpty(data.getUserPicUrl())) {
                String url = "http://file.example/" + data.getUserPicUrl();
                ImageLoaderUtil.getImageLoader().displayImage(url, holder.authorCiv);
            } else {
                holder.authorCiv.setImageResource(R.mipmap.default_head);
            }
            holder.authorTv.setText(data.getArticle_author_name());
            // The article time string is turned into seconds and then rendered relative to now.
            long getTime = TimeUtils.timeStrToSecond(data.getArticle_time());
            holder.timeTv.setText(TimeUtils.getTimeFromNow(getTime));
            // Collapses the text first, so a recycled row does not stay expanded from the post it
            // showed before.
            holder.contentTv.setExpand(false);
            // If emoji handling throws IOException, the trace is printed and the content view
            // keeps the text it already had.
            try {
                holder.contentTv.setText(EmojiUtil.handlerEmojiText(data.getArticle_content(), mContext));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stored in the shared fields and then shown; each bind overwrites them, so they hold
            // the counts of the last bound row.
            zanCount = data.getArticle_praise_count();
            treadCount = data.getArticle_step_count();
            holder.zanTv.setText("" + zanCount);
            holder.treadTv.setText("" + treadCount);
            holder.commentTv.setText("" + data.getArticle_comment_count());
            // Only the value 1 marks the post as praised (and below, as stepped on). Any other
            // value clears the selected state, which a reused view needs.
            if (data.getIs_praise() == 1) {
                holder.zanIv.setSelected(true);
            } else {
                holder.zanIv.setSelected(false);
            }
            if (data.getIs_step() == 1) {
                holder.treadIv.setSelected(true);
            } else {
                holder.treadIv.setSelected(false);
            }
            // Example: "a.jpg;b.jpg;c.jpg" gives three paths and a 3-column grid, and "a.jpg"
            // gives one path and a single column. A string made only of separators splits to
            // nothing, so neither grid branch runs and the row keeps its earlier layout manager.
            if (!TextUtils.isEmpty(data.getArticle_thumbs())) {
                imgs.clear();
                String[] str = data.getArticle_thumbs().split(";");
                for (int i = 0; i < str.length; i++) {
                    imgs.add(str[i]);
                }
                holder.picRv.setVisibility(View.VISIBLE);
                GridLayoutManager gm = null;
                //设置图片动态填充:一般样式 九格布局
                // The decoration of the row's last bind goes first, so the spacing stays as rows are recycled.
                holder.picRv.removeItemDecoration((RecyclerView.ItemDecoration) holder.picRv.getTag());
                // One picture gets a one-column grid, and two or more get a three-column grid, so
                // nine pictures fill three rows of three.
                if (imgs.size() == 1) {
                    gm = new FullyGridLayoutManager(mContext, 1);
                    holder.picRv.setLayoutManager(gm);
                    holder.picRv.setTag(new SpaceGridItemDecoration(1));
                    holder.picRv.addItemDecoration((RecyclerView.ItemDecoration) holder.picRv.getTag());
                } else if (imgs.size() > 1) {
                    holder.picRv.setVisibility(View.VISIBLE);
                    gm = new FullyGridLayoutManager(mContext, 3);
                    holder.picRv.setLayoutManager(gm);
                    holder.picRv.setTag(new SpaceGridItemDecoration(3));
                    holder.picRv.addItemDecoration((RecyclerView.ItemDecoration) holder.picRv.getTag());
                }
                // A new ShowPicAdapter is built on each bind with imgSize 2, which picks the
                // middle-size cell layout for multi-picture grids.
                mPicAdapter = new ShowPicAdapter(mContext, 2);
                holder.picRv.setAdapter(mPicAdapter);
                mPicAdapter.addData(imgs);
                // Forwards the inner adapter's own copy of the paths and the tapped index. The
                // outer listener is looked up at click time, so it can be set after binding.
                mPicAdapter.setOnPreViewClickListener(new ShowPicAdapter.onPreviewClick() {
                    @Override
                    public void onPreviewClickListener(List<String> imgs, int position) {
                        if (listener != null) {
                            listener.setPreviewClick(imgs, position);
                        }
                    }
                });
            } else {
                // Hidden rather than emptied, so a row without thumbnails takes no space.
                holder.picRv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise its size.
        return mDatas == null || mDatas.size() <= 0 ? 0 : mDatas.size();
    }

    /**
     * Inner, non-static class, so its click handler can read mDatas, mContext and listener. The
     * time, content and picture views get no click handler here.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout rootView;

        //头部
        private ImageView authorCiv;
        private TextView authorTv;
        private ExpandTextView contentTv;
        private RecyclerView picRv;//图片布局 ,中部
        private TextView timeTv;//时间布局

        //底部布局
        private LinearLayout zanLl, treadLl, commentLl;//点赞，点灰布局,底部
        private ImageView zanIv, treadIv;
        private TextView zanTv, treadTv, commentTv;


        public ViewHolder(View view) {
            super(view);
            rootView = (LinearLayout) view.findViewById(R.id.rootView);
            rootView.setOnClickListener(this);
            authorCiv = (ImageView) view.findViewById(R.id.civ_author);
            authorCiv.setOnClickListener(this);
            authorTv = (TextView) view.findViewById(R.id.tv_author);
            authorTv.setOnClickListener(this);
            contentTv = (ExpandTextView) view.findViewById(R.id.tv_content);
            timeTv = (TextView) view.findViewById(R.id.tv_time);
            zanLl = (LinearLayout) view.findViewById(R.id.ll_zan);
            zanLl.setOnClickListener(this);
            zanIv = (ImageView) view.findViewById(R.id.iv_zan);
            zanTv = (TextView) view.findViewById(R.id.tv_zan);
            treadLl = (LinearLayout) view.findViewById(R.id.ll_tread);
            treadLl.setOnClickListener(this);
            treadIv = (ImageView) view.findViewById(R.id.iv_tread);
            treadTv = (TextView) view.findViewById(R.id.tv_tread);
            commentLl = (LinearLayout) view.findViewById(R.id.ll_comment);
            commentLl.setOnClickListener(this);
            commentTv = (TextView) view.findViewById(R.id.tv_comment);
            picRv = (RecyclerView) view.findViewById(R.id.rv_pic);
        }

        @Override
        public void onClick(View v) {
            // Each position comes from getLayoutPosition at click time, so the data looked up
            // belongs to whichever post currently occupies that slot.
            switch (v.getId()) {
                case R.id.civ_author:
                case R.id.tv_author:
                    // Avatar and name both open the author's profile, passing the article's author
                    // id under the USER_ID key.
                    Intent i = new Intent(mContext, PersonDetailActivity.class);
                    i.putExtra(GlobalConstants.USER_ID, mDatas.get(getLayoutPosition()).getArticle_author());
                    mContext.startActivity(i);
                    break;
                case R.id.ll_zan:
                    // Praise and step are not applied here. The listener gets the full list plus
                    // the position and is left to make any change; with no listener the tap does
                    // nothing.
                    if (listener != null) {
                        listener.setZanClick(mDatas, getLayoutPosition());
                    }
                    break;
                case R.id.ll_tread:
                    if (listener != null) {
                        listener.setTreadClick(mDatas, getLayoutPosition());
                    }
                    break;
                case R.id.ll_comment:
                // The comment area and the row itself both open the post detail screen, keyed by
                // article id.
                case R.id.rootView:
                    Intent intent = new Intent(mContext, PostsDetailActivity.class);
                    intent.putExtra("articleId", mDatas.get(getLayoutPosition()).getAritcle_id());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Callbacks for actions the adapter does not carry out itself: praise, step and picture
     * preview.
     */
    public interface OnItemClickListener {
        void setZanClick(List<PostsBean.DataEntity.ListEntity> data, int position);

        void setTreadClick(List<PostsBean.DataEntity.ListEntity> data, int position);

        void setPreviewClick(List<String> previewData, int position);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }
}
