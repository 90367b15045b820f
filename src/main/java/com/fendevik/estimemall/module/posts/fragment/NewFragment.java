/*
 * Shows a paged feed of posts in a pull-to-refresh list and lets the user open authors, comments
 * and image previews, and like or dislike posts. Each resume rereads the stored user id and
 * reloads the first page. Scrolling to the bottom fetches the next page, and pull-to-refresh
 * refetches the first page after a one-second delay. Server answers arrive through VolleyCallBack,
 * and their lists are passed to a Handler, which gives the first page to the adapter's addData and
 * later pages to loadData. The comment, like, dislike and reply clicks each send a user without a
 * stored id to the login screen and stop a muted user first.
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

/**
 * 最新
 */
public class NewFragment extends Fragment {
    /**
     * Set in onAttach and used as the context for requests and the layout manager, so it is null
     * until the fragment is attached.
     */
    private Context mContext;
    private RecyclerView mPostsRv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PostsAdapter mAdapter;
    /**
     * Last page number requested. Each first-page load resets it to 1, and each load-more request
     * raises it by one.
     */
    private int page = 1;
    /**
     * True from the moment getMorePosts sends its request until that request succeeds or fails,
     * which keeps the scroll listener from sending another one meanwhile.
     */
    private boolean loadingMore;
    private UserInfoBean userInfo;
    /**
     * Empty string when no user id is stored; every click handler below treats empty as not logged
     * in.
     */
    private String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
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
        // The user id is reread before loading, so a login or logout made on another screen shows
        // when this fragment comes back. The first page is then reloaded with the loading dialog
        // on every resume.
        initData();
        getPosts(true);
    }

    private void initData() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);
    }

    private void initView(View v) {

        //设定下拉圆圈的背景
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swiperefreshlayout);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设定下拉圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //设置下拉监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by 1000 ms. The spinner is hidden right after the request
                // is sent, not when the answer arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPosts(false);
                        page = 1;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        mPostsRv = (RecyclerView) v.findViewById(R.id.rv_posts);
        //创建默认的线性LayoutManager
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        mPostsRv.setLayoutManager(lm);

        mPostsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A page is asked for only when none is on its way.
                if (isSlideToBottom(recyclerView) && !loadingMore) {
                    getMorePosts();
                }
            }
        });
        // The adapter reports taps through the listener set below; each callback gets the
        // adapter's list and the tapped position within it.
        mAdapter = new PostsAdapter(getActivity());
        mPostsRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PostsAdapter.OnItemClickListener() {
            @Override
            public void setHeadClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {

                Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
                // The author's id is passed under the same USER_ID key that stores the logged-in
                // user's id in preferences.
                intent.putExtra(GlobalConstants.USER_ID, lists.get(position).getArticle_author());
                startActivity(intent);

            }

            @Override
            public void setCommentClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {

                // An empty stored id means no one is logged in, so the login screen opens instead
                // of the comment screen.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!GlobalVariable.canSendMsg){
                        Tips.instance.tipShort("您已被禁言");
                        return;
                    }
                    /**评论组合数据*/
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    // Type "1" marks a comment on the post itself; a reply to a comment further
                    // down uses type "2".
                    intent.putExtra("type", "1");
                    intent.putExtra("articalId", lists.get(position).getAritcle_id());

                    startActivity(intent);
                }
            }

            @Override
            public void setZanClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!GlobalVariable.canSendMsg){
                        Tips.instance.tipShort("您已被禁言");
                        return;
                    }
                    // Taps that ButtonUtils counts as a fast double click are dropped, so one tap
                    // sends at most one request.
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    }

                    // A post can be liked only if the user has neither liked nor disliked it, and
                    // then operation type "3" is sent. Example: is_praise 1 with is_step 0 gives
                    // the repeat-like tip, and is_praise 0 with is_step 1 gives the
                    // like-and-dislike tip. If both were 1, this handler shows the repeat-like tip
                    // because is_praise is checked first.
                    if (lists.get(position).getIs_praise() == 0 && lists.get(position).getIs_step() == 0) {
                        getPostsOperate("3", "" + lists.get(position).getAritcle_id());
                    } else if (lists.get(position).getIs_praise() == 1) {
                        Tips.instance.tipShort("不能重复赞");
                    } else if (lists.get(position).getIs_step() == 1) {
                        Tips.instance.tipShort("不能同时赞和踩");
                    }
                }
            }

            @Override
            public void setTreadClick(List<PostsBean.DataEntity.ListEntity> lists, int position) {

                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!GlobalVariable.canSendMsg){
                        Tips.instance.tipShort("您已被禁言");
                        return;
                    }
                    if (ButtonUtils.isFastDoubleClick()) {
                        return;
                    }

                    // Same rule as for likes but with operation type "4". Here is_step is checked
                    // before is_praise, so with both set to 1 the repeat-dislike tip is shown.
                    if (lists.get(position).getIs_praise() == 0 && lists.get(position).getIs_step() == 0) {
                        getPostsOperate("4", "" + lists.get(position).getAritcle_id());
                    } else if (lists.get(position).getIs_step() == 1) {
                        Tips.instance.tipShort("不能重复踩");
                    } else if (lists.get(position).getIs_praise() == 1) {
                        Tips.instance.tipShort("不能同时赞和踩");
                    }
                }
            }

            /**二级评论*/
            @Override
            public void setSecondCommentClick(List<PostsBean.DataEntity.ListEntity.DateEntity> lists, int position) {

                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!GlobalVariable.canSendMsg){
                        Tips.instance.tipShort("您已被禁言");
                        return;
                    }

                    String commentName;
                    int commentId;
                    if (lists.get(position).getHuifuUserName() != null) {
                        commentName = lists.get(position).getHuifuUserName();
                        commentId = lists.get(position).getHuifuId();
                    } else {
                        commentName = lists.get(position).getHuifuUserName();
                        commentId = lists.get(position).getHuifuId();
                    }

                    // Type "2" marks a reply. The article id comes from the tapped sub-comment,
                    // and the reply target's id and name come from its huifu fields.
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("articalId", lists.get(position).getAritcle_id());
                    intent.putExtra("commentId", commentId);
                    intent.putExtra("commentName", commentName);
                    startActivity(intent);
                }
            }

            @Override
            public void setPreviewClick(List<String> imgs, int position) {
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("position", position);
                // The cast needs the adapter to pass an ArrayList; any other List type would throw
                // ClassCastException here.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                startActivity(intent);
            }
        });
    }

    /**
     * True when the visible extent plus the scroll offset reaches the full scroll range. Example:
     * range 2000, extent 800 and offset 1200 give 2000 >= 2000, so it is true; offset 1100 gives
     * 1900, which is false. A null view gives false.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        return (recyclerView != null) && (recyclerView.computeVerticalScrollExtent()
                + recyclerView.computeVerticalScrollOffset() >= recyclerView
                .computeVerticalScrollRange());
    }

    /**
     * Handler() with no argument binds to the looper of the thread that creates the fragment. What
     * 1 carries a first-page list and what 2 a further page, and msg.obj is cast without a check.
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

    private void getPosts(final boolean isShowDialog) {
        // Always asks for page "1" with 10 items, so load-more goes on from page 2. The loading
        // dialog is shown only when isShowDialog is true, which is the case only from onResume.
        page = 1;
        SelfDataTool.getInstance().getPosts(mContext, userId, "", "1", "10", new VolleyCallBack<PostsBean>() {
            @Override
            public void loadSucceed(PostsBean result) {
                // A failed result shows the server's message. A successful result with an empty
                // list leaves the adapter unchanged and shows no tip.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        List<PostsBean.DataEntity.ListEntity> lists = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = lists;
                        handler.sendMessage(msg);
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        }, isShowDialog);
    }

    private void getMorePosts() {
        // The page is advanced before the request is sent, so a failed or empty response still
        // leaves it advanced. Further scrolls wait until this request is answered.
        page++;
        loadingMore = true;
        SelfDataTool.getInstance().getPosts(mContext, userId, "", "" + page, "10", new VolleyCallBack<PostsBean>() {
            @Override
            public void loadSucceed(PostsBean result) {
                // Cleared before anything else, so later scrolls can ask again whatever the result
                // turns out to be.
                loadingMore = false;
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        List<PostsBean.DataEntity.ListEntity> lists = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = lists;
                        handler.sendMessage(msg);
                    } else {
                        // Example: if page 3 comes back empty, page stays 3, and the next scroll
                        // to the bottom asks for page 4.
                        Tips.instance.tipShort("已全部加载!");
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // Cleared on failure too; otherwise a single network error would stop all further
                // load-more requests.
                loadingMore = false;
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        }, false);
    }

    /**
     * Sends a like (type "3") or dislike (type "4") for the article together with the user's id,
     * with blank values for the other arguments. On success, the first page is reloaded without
     * the dialog so the post's flags are read from the server again, which also resets page to 1.
     */
    private void getPostsOperate(String type, String aritcleId) {
        SelfDataTool.getInstance().getPostsOperate(mContext, type, aritcleId, "", "", userId, "", new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    getPosts(false);
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // A failed operation leaves the list as it was, so the post's like and dislike
                // flags are not changed here.
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });
    }

}
