/*
 * Feeds a RecyclerView with a list of posts followed by one extra footer row that briefly shows a
 * load-more indicator. addData replaces the post list and loadData appends to it; getItemCount
 * adds one slot for the footer, and getItemViewType maps the final slot to the footer layout. Each
 * post row binds the author, a relative time, emoji-processed text, the praise, step and comment
 * counts, a nested picture grid driven by ShowPicAdapter and a nested comment list driven by a
 * CommentAdapter created in the row's holder. Clicks on parts of a row go through
 * OnItemClickListener with the whole list and the position, except the author name and the more
 * link, which open activities directly.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fendevik.estimemall.utils.TimeUtils;
import com.fendevik.estimemall.views.FullyGridLayoutManager;
import com.fendevik.estimemall.views.FullyLinearLayoutManager;
import com.fendevik.estimemall.views.SpaceGridItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;

    /**
     * Backing list for post rows; entries are copied in with addAll, so the lists that callers
     * pass are not held themselves.
     */
    private List<PostsBean.DataEntity.ListEntity> datas = new ArrayList<PostsBean.DataEntity.ListEntity>();

    /**
     * Optional receiver for row clicks; every call to it is skipped while it is null, so those
     * clicks do nothing until setOnItemClickListener is called.
     */
    private OnItemClickListener listener;

    /**
     * View type codes; TYPE_THREE is chosen for post rows only when type is not TYPE_FIRST.
     */
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_LAST = 1;
    private static final int TYPE_THREE = 2;

    /**
     * These hold the adapters of the most recently bound or created row and are overwritten per
     * row, so each row's nested RecyclerView keeps its own adapter, reached through getAdapter
     * rather than these fields.
     */
    private ShowPicAdapter mPicAdapter;
    private CommentAdapter mCommentAdapter;

    /**
     * Selects between TYPE_FIRST and TYPE_THREE for post rows in getItemViewType; it starts at
     * TYPE_FIRST.
     */
    private int type = 0;

    /**
     * Scratch state reused across binds: imgs is cleared and refilled from each post's thumbnail
     * string, and commentLists is pointed at the bound post's comment list.
     */
    private List<String> imgs = new ArrayList<String>();
    private List<PostsBean.DataEntity.ListEntity.DateEntity> commentLists = new ArrayList<PostsBean.DataEntity.ListEntity.DateEntity>();


    public PostsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all posts, as for a refresh, and redraws every row.
     */
    public void addData(List<PostsBean.DataEntity.ListEntity> list){
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends another page after the existing posts; with 10 shown and 10 more loaded, the footer
     * moves from position 10 to position 20.
     */
    public void loadData(List<PostsBean.DataEntity.ListEntity> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    // The last position is always the load-more footer
    @Override
    public int getItemViewType(int position) {
        // With 3 posts getItemCount is 4, so position 3 is TYPE_LAST and positions 0 to 2 are post
        // rows.
        if (type == TYPE_FIRST){
            return position ==  (getItemCount() - 1) ? TYPE_LAST : TYPE_FIRST;
        } else {
            return position == (getItemCount() - 1) ? TYPE_LAST : TYPE_THREE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case TYPE_FIRST:
                View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_posts, null);
                viewHolder = new ViewHolder(mView);
                break;

            case TYPE_LAST:
                View endView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more_layout, null);
                viewHolder = new LoadMoewViewHolder(endView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position so the cast below matches the holder that
        // onCreateViewHolder built for it.
        switch (getItemViewType(position)){
            case TYPE_FIRST:

                ((ViewHolder)holder).setIsRecyclable(false);

                // Position is below datas.size() here because the footer takes the last slot.
                if (datas != null && datas.size() > 0){
                    PostsBean.DataEntity.ListEntity data = datas.get(position);

                    // A relative picture path is appended to a fixed image host; a null or empty
                    // path falls back to the bundled default avatar.
                    if (data.getUserPicUrl() != null && !TextUtils.isEmpty(data.getUserPicUrl())){
                        String url = "http://images.example/" + data.getUserPicUrl();
                        ImageLoaderUtil.getImageLoader().displayImage(url, ((ViewHolder)holder).authorCiv);
                    } else {
                        ((ViewHolder)holder).authorCiv.setImageResource(R.mipmap.default_head);
                    }

                    ((ViewHolder)holder).authorTv.setText(data.getArticle_author_name());

                    // The post's time string is converted to seconds and then shown relative to
                    // the current time.
                    long getTime = TimeUtils.timeStrToSecond(data.getArticle_time());
                    ((ViewHolder)holder).timeTv.setText(TimeUtils.getTimeFromNow(getTime));

                    ((ViewHolder)holder).contentTv.setExpand(false);
                    // Emoji markup in the content is converted for display; if that throws
                    // IOException, the content text is not set during this bind.
                    try {
                        ((ViewHolder)holder).contentTv.setText(EmojiUtil.handlerEmojiText(data.getArticle_content(), mContext));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ((ViewHolder)holder).zanTv.setText("" + data.getArticle_praise_count());
                    ((ViewHolder)holder).treadTv.setText("" + data.getArticle_step_count());
                    ((ViewHolder)holder).commentTv.setText("" + data.getArticle_comment_count());

                    // A value of 1 marks the post as praised by the current user, and any other
                    // value clears the selected state; the step flag below works the same way.
                    if (data.getIs_praise() == 1){
                        ((ViewHolder)holder).zanIv.setSelected(true);
                    } else {
                        ((ViewHolder)holder).zanIv.setSelected(false);

                    }

                    if (data.getIs_step() == 1){
                        ((ViewHolder)holder).treadIv.setSelected(true);
                    } else {
                        ((ViewHolder)holder).treadIv.setSelected(false);
                    }

                    // Thumbnails arrive as one semicolon-separated string; for "a.jpg;b.jpg" imgs
                    // gets two entries and the three-column grid is used.
                    if (!TextUtils.isEmpty(data.getArticle_thumbs())){

                        // Cleared first because this list is shared by all rows.
                        imgs.clear();
                        String[] thumbs = data.getArticle_thumbs().split(";");
                        for (int i = 0; i < thumbs.length; i++){
                            imgs.add(thumbs[i]);
                        }

                        ((ViewHolder)holder).picRv.setVisibility(View.VISIBLE);

                        // The decoration of the row's last bind goes first, so the spacing stays as rows are recycled.
                        ((ViewHolder)holder).picRv.removeItemDecoration((RecyclerView.ItemDecoration) ((ViewHolder)holder).picRv.getTag());
                        // One picture gets a single-column grid and more than one a three-column
                        // grid; each new decoration is stored in the view's tag so the next bind
                        // can remove it.
                        if (imgs.size() == 1){
                            GridLayoutManager gm = new FullyGridLayoutManager(mContext, 1);
                            ((ViewHolder)holder).picRv.setLayoutManager(gm);
                            ((ViewHolder)holder).picRv.setTag(new SpaceGridItemDecoration(1));
                            ((ViewHolder)holder).picRv.addItemDecoration((RecyclerView.ItemDecoration) ((ViewHolder)holder).picRv.getTag());
                        } else if (imgs.size() > 1){
                            ((ViewHolder)holder).picRv.setVisibility(View.VISIBLE);
                            GridLayoutManager gm = new FullyGridLayoutManager(mContext, 3);
                            ((ViewHolder)holder).picRv.setLayoutManager(gm);
                            ((ViewHolder)holder).picRv.setTag(new SpaceGridItemDecoration(3));
                            ((ViewHolder)holder).picRv.addItemDecoration((RecyclerView.ItemDecoration) ((ViewHolder)holder).picRv.getTag());
                        }

                        // A new picture adapter is made on each bind, with its second argument
                        // fixed at 1; its preview clicks reach the outer listener with the image
                        // list and the tapped index.
                        mPicAdapter = new ShowPicAdapter(mContext, 1);
                        ((ViewHolder)holder).picRv.setAdapter(mPicAdapter);
                        mPicAdapter.addData(imgs);
                        mPicAdapter.setOnPreViewClickListener(new ShowPicAdapter.onPreviewClick() {
                            @Override
                            public void onPreviewClickListener(List<String> imgs, int position) {
                                if (listener != null){
                                    listener.setPreviewClick(imgs, position);
                                }
                            }
                        });
                    } else {
                        ((ViewHolder)holder).picRv.setVisibility(View.GONE);
                    }

                    // The more link shows only past ten comments: 11 comments show it, 10 hide it.
                    if (data.getDate() != null && data.getDate().size() > 10) {
                        ((ViewHolder)holder).moreTv.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder)holder).moreTv.setVisibility(View.GONE);
                    }

                    // Comments go to this row's own comment list; a post with no comments
                    // empties it.
                    mCommentAdapter = (CommentAdapter) ((ViewHolder)holder).commentRv.getAdapter();
                    // Read by position from datas, so this is the same post as data above.
                    commentLists = datas.get(position).getDate();
                    if (commentLists == null || commentLists.size() == 0){
                        // A fresh empty list is passed so the nested adapter drops comments left
                        // over from an earlier bind.
                        mCommentAdapter.addData(new ArrayList<PostsBean.DataEntity.ListEntity.DateEntity>());
                    } else {

                        mCommentAdapter.addData(commentLists);
                        // The comment click handler is set only when the post has comments, and it
                        // forwards the list and the tapped comment index.
                        mCommentAdapter.setOnCommentClickListener(new CommentAdapter.onCommentClick() {
                            @Override
                            public void onCommentClickListener(List<PostsBean.DataEntity.ListEntity.DateEntity> lists, int position) {
                                if (listener != null){
                                    listener.setSecondCommentClick(lists, position);
                                }
                            }
                        });
                    }
                }

                break;

            case TYPE_LAST:

                ((LoadMoewViewHolder)holder).moreLl.setVisibility(View.VISIBLE);
                // The footer's indicator is shown on each bind and hidden 500 ms later by a
                // Handler on the looper of the binding thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((LoadMoewViewHolder)holder).moreLl.setVisibility(View.GONE);
                    }
                },500);

                break;
        }
    }

    @Override
    public int getItemCount() {
        // There is one extra slot for the footer when there are posts, so 5 posts give 6 items; an
        // empty list gives 0 items, and then no footer is shown either.
        return (datas != null && datas.size() > 0) ? datas.size()+1 : 0;
    }

    /**
     * Holder for a post row; it looks up all child views once, wires the clickable ones to its own
     * onClick, and gives commentRv a vertical layout manager and its own CommentAdapter, which
     * onBindViewHolder later fetches through getAdapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        int position = getLayoutPosition();
        LinearLayout rootView;
        ImageView authorCiv;
        TextView authorTv;
        ExpandTextView contentTv;
        TextView timeTv;
        LinearLayout zanLl;
        ImageView zanIv;
        TextView zanTv;
        LinearLayout treadLl;
        ImageView treadIv;
        TextView treadTv;
        LinearLayout commentLl;
        TextView commentTv;
        TextView moreTv;
        RecyclerView picRv;
        LinearLayout mCommentRoot;
        RecyclerView commentRv;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            authorCiv = (ImageView) itemView.findViewById(R.id.civ_author);
            authorCiv.setOnClickListener(this);
            authorTv = (TextView) itemView.findViewById(R.id.tv_author);
            authorTv.setOnClickListener(this);
            contentTv = (ExpandTextView) itemView.findViewById(R.id.tv_content);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            zanLl = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            zanLl.setOnClickListener(this);
            zanIv = (ImageView) itemView.findViewById(R.id.iv_zan);
            zanTv = (TextView) itemView.findViewById(R.id.tv_zan);
            treadLl = (LinearLayout) itemView.findViewById(R.id.ll_tread);
            treadLl.setOnClickListener(this);
            treadIv = (ImageView) itemView.findViewById(R.id.iv_tread);
            treadTv = (TextView) itemView.findViewById(R.id.tv_tread);
            commentLl = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            commentLl.setOnClickListener(this);
            commentTv = (TextView) itemView.findViewById(R.id.tv_comment);
            moreTv = (TextView) itemView.findViewById(R.id.tv_more);
            moreTv.setOnClickListener(this);
            picRv = (RecyclerView) itemView.findViewById(R.id.rv_pic);
            mCommentRoot = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
            commentRv = (RecyclerView) itemView.findViewById(R.id.rv_comment);

            LinearLayoutManager lm = new FullyLinearLayoutManager(mContext);
            commentRv.setLayoutManager(lm);
            // This also assigns the shared field, which onBindViewHolder overwrites from the row's
            // own adapter before using it.
            mCommentAdapter = new CommentAdapter(mContext);
            commentRv.setAdapter(mCommentAdapter);
        }

        @Override
        public void onClick(View v) {

            // getLayoutPosition is read at click time, so the index reflects the row's current
            // place in datas.
            switch (v.getId()){
                case R.id.civ_author:
                    if (listener != null){
                        listener.setHeadClick(datas, getLayoutPosition());
                    }
                    break;

                // The author name opens the profile activity directly with the author id, without
                // going through the listener.
                case R.id.tv_author:

                    Intent i = new Intent(mContext, PersonDetailActivity.class);
                    i.putExtra(GlobalConstants.USER_ID, datas.get(getLayoutPosition()).getArticle_author());
                    mContext.startActivity(i);

                    break;

                case R.id.ll_zan:
                    if (listener != null){
                        listener.setZanClick(datas, getLayoutPosition());
                    }
                    break;

                case R.id.ll_tread:
                    if (listener != null){
                        listener.setTreadClick(datas, getLayoutPosition());
                    }
                    break;

                case R.id.ll_comment:
                    if (listener != null){
                        listener.setCommentClick(datas, getLayoutPosition());
                    }
                    break;

                // The more link opens the post detail, passing the post id under "articleId" along
                // with the author id.
                case R.id.tv_more:

                    Intent intent = new Intent(mContext, PostsDetailActivity.class);
                    intent.putExtra("articleId", datas.get(getLayoutPosition()).getAritcle_id());
                    intent.putExtra(GlobalConstants.USER_ID, datas.get(getLayoutPosition()).getArticle_author());
                    mContext.startActivity(intent);

                    break;
            }
        }
    }

    /**
     * Footer holder; only the ll_more container is bound, so the load-more indicator can be shown
     * and hidden.
     */
    class LoadMoewViewHolder extends RecyclerView.ViewHolder{

        LinearLayout moreLl;

        public LoadMoewViewHolder(View itemView) {
            super(itemView);

            moreLl = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for row interactions; each passes the relevant list (posts, images or comments)
     * and the clicked index, and leaves the action to the implementer.
     */
    public interface OnItemClickListener{

        void setHeadClick(List<PostsBean.DataEntity.ListEntity> datas, int position);

        void setZanClick(List<PostsBean.DataEntity.ListEntity> datas, int position);

        void setTreadClick(List<PostsBean.DataEntity.ListEntity> datas, int position);

        void setCommentClick(List<PostsBean.DataEntity.ListEntity> datas, int position);

        void setPreviewClick(List<String> imgs, int position);

        void setSecondCommentClick(List<PostsBean.DataEntity.ListEntity.DateEntity> lists, int position);

    }


}
