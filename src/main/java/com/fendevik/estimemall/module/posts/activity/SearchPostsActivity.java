/*
 * A search screen that looks up posts by nickname and lets the user like or tread on a result.
 * Pressing Enter runs getPosts, which requests the first page of ten matches through SelfDataTool
 * and passes a non-empty result list through the handler into the adapter. The adapter's like and
 * tread callbacks run three checks in order: a login check on userId, the canSendMsg flag, and a
 * double-click guard. They then call getPostsOperate, and a successful operation runs the search
 * again without a dialog. userId is read once from preferences before any listener is set, and
 * every request and check uses it.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.posts.adapter.SearchPostsAdapter;
import com.fendevik.estimemall.module.posts.bean.PostsBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ButtonUtils;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.ArrayList;
import java.util.List;

public class SearchPostsActivity extends BaseActivity {

    private ImageView mBackIv;
    private EditText mSearchEt;
    private RecyclerView mContentRv;
    private SearchPostsAdapter mAdapter;
    private String userId;
    /**
     * Only messages with what == 1 are handled; their obj must be a list of post entries, which
     * goes to the adapter. Other message codes are ignored, and getPosts is the only code that
     * sends here.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what ==1) {
                List<PostsBean.DataEntity.ListEntity> datas = (List<PostsBean.DataEntity.ListEntity>) msg.obj;
                mAdapter.addData(datas);
            }
        }
    };

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_job_search;
    }

    @Override
    protected void initViews() {
        // initData must run before initView so userId is already set when the click listeners
        // first read it.
        initData();
        initView();
    }

    private void initData() {
        // An empty string stands for "not logged in"; the like and tread handlers test for it with
        // TextUtils.isEmpty.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
    }


    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearchEt = (EditText) findViewById(R.id.et_search);
        mSearchEt.setHint("输入昵称");
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN event of Enter starts a search, so one key press does not
                // search twice. Returning false still lets the EditText handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeKeybord(SearchPostsActivity.this);
                    getPosts(true);
                }
                return false;
            }
        });


        mContentRv = (RecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(lm);
        mAdapter = new SearchPostsAdapter(this);
        mContentRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new SearchPostsAdapter.OnItemClickListener() {
            @Override
            public void setPreviewClick(List<String> imgs, int position) {
                Intent intent = new Intent(SearchPostsActivity.this, PreviewActivity.class);
                intent.putExtra("position", position);
                // putStringArrayListExtra needs an ArrayList, so the list the adapter passes must
                // be one or the cast throws.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                startActivity(intent);
            }

            @Override
            public void setZanClick(List<PostsBean.DataEntity.ListEntity> datas, int position) {
                // A user who is not logged in is sent to the login screen, and no request is made.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(SearchPostsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The "您已被禁言" tip shows when canSendMsg is false, and the action goes
                    // ahead only when it is true.
                    if (!GlobalVariable.canSendMsg) {
                        Tips.instance.tipShort("您已被禁言");
                    } else {
                        if (!ButtonUtils.isFastDoubleClick()) {
                            // Like is type "3" and is sent only when the post has neither a like
                            // nor a tread. For example, is_praise 1 shows the "no repeat like"
                            // tip, and is_praise 0 with is_step 1 shows the "no like and tread
                            // together" tip.
                            if (datas.get(position).getIs_praise() == 0 && datas.get(position).getIs_step() == 0)
                                getPostsOperate("3", datas.get(position).getAritcle_id() + "");
                            else if (datas.get(position).getIs_praise() == 1)
                                Tips.instance.tipShort("不能重复赞");
                            else if (datas.get(position).getIs_step() == 1)
                                Tips.instance.tipShort("不能同时赞和踩");
                        }
                    }
                }
            }

            @Override
            public void setTreadClick(List<PostsBean.DataEntity.ListEntity> datas, int position) {
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(SearchPostsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!GlobalVariable.canSendMsg) {
                        Tips.instance.tipShort("您已被禁言");
                    } else {
                        if (!ButtonUtils.isFastDoubleClick()) {
                            // Mirrors the like branch with type "4", but tests is_step before
                            // is_praise, so a post with both set shows the "no repeat tread" tip.
                            if (datas.get(position).getIs_praise() == 0 && datas.get(position).getIs_step() == 0) {
                                if (!ButtonUtils.isFastDoubleClick())
                                    getPostsOperate("4", datas.get(position).getAritcle_id() + "");
                            } else if (datas.get(position).getIs_step() == 1)
                                Tips.instance.tipShort("不能重复踩");
                            else if (datas.get(position).getIs_praise() == 1)
                                Tips.instance.tipShort("不能同时赞和踩");
                        }

                    }
                }

            }
        });
    }

    private void getPosts(boolean isShowDialog) {
        // The text is trimmed, so input of only spaces counts as empty and shows a tip without
        // sending a request.
        String content = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Tips.instance.tipShort("内容不能为空");
            return;
        }
        // Always asks for page "1" with size "10", so at most the first ten matches are fetched.
        // isShowDialog is true when the search comes from Enter and false for the refresh after a
        // like or tread.
        SelfDataTool.getInstance().getPosts(this, userId, content, "1", "10", new VolleyCallBack<PostsBean>() {
            @Override
            public void loadSucceed(PostsBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // A null data object or an empty list shows the "no results" tip instead of
                    // posting to the handler.
                    if (result.getData() != null && result.getData().getList().size() > 0) {
                        List<PostsBean.DataEntity.ListEntity> lists = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = lists;
                        handler.sendMessage(msg);
                    } else {
                        Tips.instance.tipShort("没有相应搜索结果");
                    }
                } else {
                    // When isSuccess does not equal RESULT_SUCCES, the server's own message is
                    // shown.
                    Tips.instance.tipShort(result.getMesg());
                }

            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        }, isShowDialog);
    }

    private void getPostsOperate( String type, String aritcleId) {
        // The other request fields are sent as empty strings. A failed result shows the server
        // message, and success runs the search again quietly so the list is fetched anew.
        SelfDataTool.getInstance().getPostsOperate(this, type, aritcleId, "", "", userId, "", new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() != ConfigServerInterface.RESULT_SUCCES) {
                    Tips.instance.tipShort(result.getMesg());
                } else {
                    getPosts(false);
                }
            }
            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });
    }
}
