/*
 * Shows a paged, pull-to-refresh list of hot posts and handles taps on author heads, comments,
 * replies, likes, dislikes and images. Each onResume reloads the user id and user info, then
 * fetches the first page; scrolling to the bottom fetches the next page unless one is already in
 * flight. Network callbacks pass lists to a Handler, which hands first pages to the adapter's
 * addData and later pages to loadData. Comment, reply, like and dislike taps send a user with no
 * stored id to LoginActivity and show a muted tip when GlobalVariable.canSendMsg is false. A
 * successful like or dislike fetches the first page again.
 */
package com.fendevik.estimemall.module.posts.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.posts.activity.CommentActivity;
import com.fendevik.estimemall.module.posts.activity.PersonDetailActivity;
import com.fendevik.estimemall.module.posts.activity.PreviewActivity;
import com.fendevik.estimemall.module.posts.adapter.PostsAdapter;
import com.fendevik.estimemall.module.posts.bean.PostsBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ButtonUtils;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.ArrayList;
import java.util.List;

public class HotFragemnt extends Fragment {
    /**
     * Set in onAttach and used as the Context for the layout manager and every post request.
     */
    private Context mContext;
    private RecyclerView mPostsRv;
    private PostsAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Empty when no user id is stored; it is sent with every post request and decides whether taps
     * go to LoginActivity.
     */
    private String userId;
    /**
     * Looked up again by userId each time initData runs.
     */
    private UserInfoBean userInfo;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new, null);
        initView(v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData must run before getPosts because the request sends userId, so a login or logout
        // elsewhere takes effect on return to this screen.
        initData();
        getPosts();
    }


    private void initData() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);
    }

    private void initView(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits one second before the first page is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPosts();
                        page = 1;
                        // The spinner is hidden right after the request is issued, not from its
                        // callback.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });


        mPostsRv = (RecyclerView) v.findViewById(R.id.rv_posts);

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        mPostsRv.setLayoutManager(lm);

        // 滑动到底部时加载下一页
        mPostsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled can fire many times while at the bottom; a page is asked for only when
                // none is on its way.
                if (isSlideToBottom(recyclerView) && !loadingMore) {
                    getMorePosts();
                }
            }
        });

        mAdapter = new PostsAdapter(getActivity());

        mPostsRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PostsAdapter.OnItemClickListener() {
            @Override
            public void setHeadClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {
                Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
                // Opens the author's profile, passing the post's article_author under the USER_ID
                // extra.
                intent.putExtra(GlobalConstants.USER_ID, lists.get(position).getArticle_author());
                startActivity(intent);
            }

            @Override
            public void setCommentClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {
                //评论
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // A false canSendMsg means muted; only when it is true can the user
                    // comment.
                    if (!GlobalVariable.canSendMsg) {
                        Tips.instance.tipShort("您已被禁言");
                    } else {
                        Intent intent = new Intent(getActivity(), CommentActivity.class);
                        // Type "1" opens the comment screen for a top-level comment on the post;
                        // replies use type "2" with a target comment id and name.
                        intent.putExtra("type", "1");
                        intent.putExtra("articalId", lists.get(position).getAritcle_id());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void setZanClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {
                // 点赞接口调用
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else if (!GlobalVariable.canSendMsg) {
                    Tips.instance.tipShort("您已被禁言");
                } else {
                    // A like is sent only when this user has neither liked nor disliked the post;
                    // for example, is_praise 1 shows the repeat-like tip and is_step 1 the
                    // cannot-both tip. Type "3" is the like operation.
                    if (lists.get(position).getIs_praise() == 0 && lists.get(position).getIs_step() == 0) {
                        getPostsOperate("3", lists.get(position).getAritcle_id() + "");
                    } else if (lists.get(position).getIs_praise() == 1) {
                        Tips.instance.tipShort("不能重复赞");
                    } else if (lists.get(position).getIs_step() == 1) {
                        Tips.instance.tipShort("不能同时赞和踩");
                    }
                }
            }

            @Override
            public void setTreadClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {
                //踩
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);


                } else if (!GlobalVariable.canSendMsg) {
                    Tips.instance.tipShort("您已被禁言");
                } else if (!ButtonUtils.isFastDoubleClick()) {
                    if (lists.get(position).getIs_praise() == 0 && lists.get(position).getIs_step() == 0) {
                        // Type "4" is the dislike operation, sent under the same
                        // neither-liked-nor-disliked rule as a like.
                        getPostsOperate("4", lists.get(position).getAritcle_id() + "");
                    } else if (lists.get(position).getIs_step() == 1) {
                        Tips.instance.tipShort("不能重复踩");
                    } else if (lists.get(position).getIs_praise() == 1) {
                        Tips.instance.tipShort("不能同时赞和踩");
                    }
                }


            }

            @Override
            public void setSecondCommentClick(List<PostsBean.DataEntity.ListEntity.DateEntity> lists, int position) {
                //二级评论
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);


                } else {
                    if (!GlobalVariable.canSendMsg) {
                        Tips.instance.tipShort("您已被禁言");
                    } else {
                        String commentName;
                        int commentId;
                        // A reply targets the reply's author when huifuUserName is set, and
                        // otherwise the comment's author, so name and id always come from the same
                        // pair.
                        if (lists.get(position).getHuifuUserName() != null) {
                            commentName = lists.get(position).getHuifuUserName();
                            commentId = lists.get(position).getHuifuId();
                        } else {
                            commentName = lists.get(position).getComment_username();
                            commentId = lists.get(position).getComment_id();
                        }

                        Intent intent = new Intent(getActivity(), CommentActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("articalId", lists.get(position).getAritcle_id());
                        intent.putExtra("commentId", commentId);
                        intent.putExtra("commentName", commentName);
                        startActivity(intent);
                    }


                }

            }

            @Override
            public void setPreviewClick(List<String> imgs, int position) {
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("position", position);
                // putStringArrayListExtra takes an ArrayList, so imgs is cast; the adapter has to
                // pass an ArrayList here.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                startActivity(intent);
            }
        });


    }


    /**
     * 判断是否滑动到底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {

        if (recyclerView == null) return false;
        // Bottom is reached when the visible extent plus the scroll offset covers the whole range.
        // For example, extent 800 plus offset 1200 against range 2000 gives true. A list shorter
        // than the view has extent equal to range at offset 0, so it also counts as at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;

        return false;

    }


    /**
     * Created with the fragment, so it binds to that thread's looper and list updates from the
     * network callbacks reach the adapter there. Message 1 carries a fresh first page; message 2
     * carries a further page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<PostsBean.DataEntity.ListEntity> datas = (List<PostsBean.DataEntity.ListEntity>) msg.obj;
                mAdapter.addData(datas);

            } else if (msg.what == 2) {
                List<PostsBean.DataEntity.ListEntity> datas = (List<PostsBean.DataEntity.ListEntity>) msg.obj;
                mAdapter.loadData(datas);
            }
        }
    };

    /**
     * Last page number requested. getPosts resets it to 1 and each load-more advances it first, so
     * after two load-mores it is 3.
     */
    private int page = 1;
    /**
     * True from the moment getMorePosts sends a request until either of its callbacks runs; the
     * scroll listener skips loading while it is set.
     */
    private boolean loadingMore;

    private void getPosts() {
        // This always fetches page "1" with 10 items per page, so load-more goes on from page 2.
        page = 1;
        SelfDataTool.getInstance().getHotPosts(mContext, userId, "1", "10", new VolleyCallBack<PostsBean>() {
            @Override
            public void loadSucceed(PostsBean result) {
                // A successful answer with a missing or empty list sends no message, so the
                // adapter keeps what it already shows.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        List<PostsBean.DataEntity.ListEntity> lists = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = lists;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A failure reported by the server shows the server's own message.
                    Tips.instance.tipShort(result.getMesg());
                }

            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });
    }

    private void getMorePosts() {
        // page is advanced before the request is sent, and neither callback changes it.
        page++;
        loadingMore = true;
        SelfDataTool.getInstance().getHotPosts(mContext, userId, page + "", "10", new VolleyCallBack<PostsBean>() {
            @Override
            public void loadSucceed(PostsBean result) {
                // Cleared first in both callbacks, so a later scroll can load again whatever the
                // result.
                loadingMore = false;
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        List<PostsBean.DataEntity.ListEntity> lists = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = lists;
                        handler.sendMessage(msg);
                    } else {
                        // A successful answer with no items is treated as the end of the list.
                        Tips.instance.tipShort("已全部加载!");
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                loadingMore = false;
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });
    }

    private void getPostsOperate(String type, String aritcleId) {
        // Sends one like or dislike for the article with the other request fields empty. On
        // success the first page is fetched again, so the list reflects the server's state.
        SelfDataTool.getInstance().getPostsOperate(mContext, type, aritcleId, "", "", userId, "", new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    Tips.instance.tipShort(result.getMesg());
                    getPosts();
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });
    }


}
