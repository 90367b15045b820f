/*
 * Lists either the users the current user follows (type "1") or the current user's fans (type
 * "2"), with pull-to-refresh and load-more in pages of 10. Network results from SelfDataTool are
 * passed through the Handler to the adapter: what 1 carries a first page for addData, and what 2
 * carries a later page for loadData, each with isAttention. Row buttons call back into the
 * listener set in initViews. The listener records the row id and the action in the fields
 * mFanBookId and changeStatusType, asks for confirmation when removing, and then calls
 * getAttentionStatus. That method reads those fields and reloads the first page on success. The
 * fields type, isAttention, page, changeStatusType and mFanBookId are shared state read by these
 * asynchronous calls.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.posts.adapter.AttentionListAdapter;
import com.fendevik.estimemall.module.posts.bean.AttentionBean;
import com.fendevik.estimemall.module.posts.bean.AttentionListBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.ChangeDialog;
import com.fendevik.estimemall.views.SwipeRefreshLoadingLayout;

import java.util.List;

/**
 * 关注列表
 *
 */
public class FansActivity extends BaseActivity implements SwipeRefreshLoadingLayout.OnRefreshListener, SwipeRefreshLoadingLayout.OnLoadListener {

    private SwipeRefreshLoadingLayout swipeRefreshLoadingLayout;
    private TextView mAttentionTv, mFansTv;
    private RecyclerView mListRv;
    private AttentionListAdapter mAdpter;
    /**
     * Sent as the list type on every list request; it is switched only by the two tab clicks.
     */
    private String type = "1";  //1我的关注 2我的粉丝
    private final String ATTENTION_LIST = "1", FANS_LIST = "2";
    /**
     * Passed to the adapter with every batch; onClick keeps it in step with type, true for "1" and
     * false for "2".
     */
    private boolean isAttention = true;
    /**
     * Set from the tapped row before each status change, and replaced by the server's BBSFanBookId
     * after a successful change.
     */
    private String mFanBookId = "";   //关注信息id
    private ChangeDialog mAttentionCancelTipDialog, mFansCancelTipDialog;    //取消关注，取消粉丝提示弹窗
    /**
     * getAttentionStatus reads this field rather than a parameter, so it must be set before each
     * call.
     */
    private String changeStatusType = null; //点击事件类型 1加关注 2取消关注
    private String userId;

    /**
     * msg.obj holds the list from the response, and the cast is unchecked. what 1 goes to addData
     * after a refresh, and what 2 goes to loadData after load-more.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {    //刷新列表数据
                List<AttentionListBean.DataEntity.ListEntity> list =
                        (List<AttentionListBean.DataEntity.ListEntity>) msg.obj;
                mAdpter.addData(list, isAttention);
            }else if(msg.what == 2){ //加载更多数据
                List<AttentionListBean.DataEntity.ListEntity> list =
                        (List<AttentionListBean.DataEntity.ListEntity>) msg.obj;
                mAdpter.loadData(list, isAttention);
            }
        }

    };

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_fans;
    }

    @Override
    protected void initViews() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        swipeRefreshLoadingLayout = (SwipeRefreshLoadingLayout) findViewById(R.id.swipeRefreshLoadingLayout);
        swipeRefreshLoadingLayout.setOnRefreshListener(this);
        swipeRefreshLoadingLayout.setOnLoadListener(this);

        mAttentionTv = (TextView) findViewById(R.id.tv_attention);
        mAttentionTv.setOnClickListener(this);
        mFansTv = (TextView) findViewById(R.id.tv_fans);
        mFansTv.setOnClickListener(this);
        mListRv = (RecyclerView) findViewById(R.id.rv_list);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        mListRv.setLayoutManager(lm);
        mAdpter = new AttentionListAdapter(this);
        mListRv.setAdapter(mAdpter);


        mAdpter.setOnChangeStatusClickListerner(new AttentionListAdapter.onChangeStatusClickListener() {
            @Override
            public void onChangeClick(final List<AttentionListBean.DataEntity.ListEntity> mDatas,
                                      final int position, String status) {
                // Set before the branches, so both the direct path and the confirmed path send
                // this row's id.
                mFanBookId = mDatas.get(position).getId() + "";


                // Status "1" means the row is in the following list; unfollowing asks for
                // confirmation first and uses action "2".
                if (status.equals("1")) {  //点击取消关注
                    changeStatusType = "2";
                    mAttentionCancelTipDialog = new ChangeDialog(FansActivity.this, R.style.ChangeDialogStyle,
                            "是", "否", "是否取消关注");
                    mAttentionCancelTipDialog.show();
                    mAttentionCancelTipDialog.setChangeDialogListener(new ChangeDialog.ChangeDialogListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_sure:
                                    // Uses the position captured when the row was tapped, so the
                                    // list must not change while the dialog is open.
                                    getAttentionStatus(mDatas.get(position).getUserId2());
                                    mAttentionCancelTipDialog.dismiss();
                                    break;
                                case R.id.btn_cancel:
                                    mAttentionCancelTipDialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else if (status.equals("0")) {  //我的粉丝点击取消粉丝或者添加关注
                    //我的粉丝点击加关注
                    if (mDatas.get(position).getAlreadyConcerned().equals("0")) {
                        changeStatusType = "1";
                        getAttentionStatus(mDatas.get(position).getUserId2());
                    } else if (mDatas.get(position).getAlreadyConcerned().equals("1")) {
                        changeStatusType = "2";
                        mFansCancelTipDialog = new ChangeDialog(FansActivity.this, R.style.ChangeDialogStyle,
                                "是", "否", "是否移除粉丝");
                        mFansCancelTipDialog.show();
                        mFansCancelTipDialog.setChangeDialogListener(new ChangeDialog.ChangeDialogListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.btn_sure:
                                        getAttentionStatus(mDatas.get(position).getUserId2());
                                        mFansCancelTipDialog.dismiss();
                                        break;
                                    case R.id.btn_cancel:
                                        mFansCancelTipDialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded with a loading dialog each time the screen comes to the
        // front, including after returning from other screens.
        getAttentionList(true);
    }


    /**
     * 获取关注列表
     */
    private void getAttentionList(boolean isShowDialog) {
        // page is reset so that the next load-more asks for page 2. This request itself always
        // asks for page "1" with size "10".
        page = 1;
        SelfDataTool.getInstance().getAttentionList(this, userId, type, "1", "10", new VolleyCallBack<AttentionListBean>() {
            @Override
            public void loadSucceed(AttentionListBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // Refreshing is stopped in every outcome, including the failure path below.
                    swipeRefreshLoadingLayout.setRefreshing(false);
                    // A null data or list sends no message, so the adapter keeps what it had.
                    if (result.getData() != null && result.getData().getList() != null) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = result.getData().getList();
                        handler.sendMessage(msg);
                    }
                } else {
                    swipeRefreshLoadingLayout.setRefreshing(false);
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                swipeRefreshLoadingLayout.setRefreshing(false);
                Tips.instance.tipShort("加载数据失败,请稍后重试!");
            }
        }, isShowDialog);
    }
    /**
     * Page counter for load-more; it is incremented before the request and lowered again after a
     * failed page.
     */
    int page = 1;
    /**
     * 获取更多关注列表
     */
    private void getAttentionMoreList(boolean isShowDialog) {
        // Example: after a refresh page is 1, so the first load-more asks for "2".
        page++;
        // The page size "10" matches the refresh request.
        SelfDataTool.getInstance().getAttentionList(this, userId, type, (page + ""), "10", new VolleyCallBack<AttentionListBean>() {
            @Override
            public void loadSucceed(AttentionListBean result) {
                // The loading indicator is cleared before the result is checked, so it stops in
                // every success outcome.
                swipeRefreshLoadingLayout.setLoading(false);
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // An empty page shows "没有更多".
                    if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = result.getData().getList();
                        handler.sendMessage(msg);
                    } else {
                        Tips.instance.tipShort("没有更多");
                    }
                } else {
                    // Rolled back so the next load-more asks for the same page again. For example,
                    // a failed page 3 leaves page at 2, and the retry asks for 3.
                    page--;
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // The same rollback applies to a network error.
                page--;
                swipeRefreshLoadingLayout.setLoading(false);
                Tips.instance.tipShort("加载数据失败,请稍后重试!");
            }
        }, isShowDialog);
    }

    /**
     * 关注或取消关注指定用户，成功后刷新列表
     */
    public void getAttentionStatus(String anthorUserId) {
        // changeStatusType and mFanBookId are taken from the fields set by the row listener.
        SelfDataTool.getInstance().getAttentionStatus(this, anthorUserId, userId, changeStatusType, mFanBookId, new VolleyCallBack<AttentionBean>() {
            @Override
            public void loadSucceed(AttentionBean result) {

                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getBBSFanBookId() != null) {
                        // The id from the server is kept only when it is present; otherwise the
                        // row's id stays.
                        mFanBookId = result.getData().getBBSFanBookId();
                    }
                    // After a successful change, the first page of the current tab is reloaded
                    // without a dialog, which also resets page to 1.
                    getAttentionList(false);
                    Tips.instance.tipShort(result.getMesg());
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_attention:  //获取我关注列表
                // The selected tab gets a white background and the other gets the main color.
                mFansTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                mAttentionTv.setBackgroundColor(getResources().getColor(R.color.wihte));
                // type and isAttention are updated before the request, so the response is shown
                // with the matching flag.
                type = ATTENTION_LIST;
                isAttention = true;
                getAttentionList(false);
                break;
            case R.id.tv_fans:    //获取我粉丝列表
                mAttentionTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                mFansTv.setBackgroundColor(getResources().getColor(R.color.wihte));
                type = FANS_LIST;
                isAttention = false;
                getAttentionList(false);
                break;

        }
    }

    @Override
    public void onRefresh() {

        getAttentionList(false); //刷新数据不展示加载框
    }

    @Override
    public void onLoad() {
        // page is incremented inside getAttentionMoreList before the request.
        getAttentionMoreList(false);// 加载更多不展示加载框
    }
}
