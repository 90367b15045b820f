/*
 * Shows another user's profile (avatar, nick, follow state and their posts) with actions to tip
 * and to follow or unfollow. onCreate reads the profile's id from the intent and the signed-in id
 * from preferences, wires the views, then asks the server for the profile. The reply fills the
 * header and passes the posts to a main-thread Handler, which appends them to the adapter. Follow
 * state is kept in isAttention and mFanBookId, first set from the profile reply and then sent with
 * each follow request. A signed-out user who taps tip or follow is sent to login, and the login
 * result re-reads the stored id.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.posts.adapter.PersonDetailAdapter;
import com.fendevik.estimemall.module.posts.bean.AttentionBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.PersonDetailBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.EditDialog;

import java.util.ArrayList;
import java.util.List;

public class PersonDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private ImageView mRewardIv;
    private ImageView mAttentionIv;
    private LinearLayout mChatLl;
    private ImageView mHeadCiv;
    private TextView mNickTv;
    private RecyclerView mPostsRv;
    /**
     * Id of the profile being shown, taken from the launching intent; initView calls equals on it,
     * so the intent is expected to carry USER_ID.
     */
    private String userId;
    /**
     * Signed-in user's id from preferences; an empty string means signed out, which is how the tip
     * and follow handlers decide to open login instead.
     */
    private String myUserId;
    /**
     * "1" while the signed-in user follows this profile, "0" otherwise; getAttention reads it to
     * choose the request, and a successful request flips it.
     */
    private String isAttention = "0";
    /**
     * Server id of the follow record, sent with every follow request; it stays empty until the
     * profile reply or a follow reply supplies one.
     */
    private String mFanBookId = "";
    private EditDialog mDialog;
    /**
     * Shared by the tip and follow paths, so onActivityResult handles a return from login the same
     * way whichever action started it.
     */
    private final int REQUEST_CODE_LOGIN = 1;
    /**
     * Request codes sent to the server: ATTENTION to follow, CANCEL_ATTENTION to unfollow.
     */
    private final String ATTENTION = "1";
    private final String CANCEL_ATTENTION = "2";
    /**
     * Set by getAttention just before getAttentionStatus sends it.
     */
    private String attention_status_request;
    private PersonDetailAdapter mAdapter;
    /**
     * Created on the main thread together with the activity, so handleMessage runs there; what ==
     * 1 carries the post list from getDetail, and addData appends it to whatever the adapter
     * already holds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<PersonDetailBean.DataEntity.ListEntity> lists = (List<PersonDetailBean.DataEntity.ListEntity>) msg.obj;
                mAdapter.addData(lists);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_person_detail);
        // initData must run first: initView compares userId with myUserId to hide the actions on
        // one's own profile, and getDetail sends both ids.
        initData();
        initView();
        getDetail();
    }


    private void initData() {
        userId = getIntent().getStringExtra(GlobalConstants.USER_ID);
        myUserId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);
        mRewardIv = (ImageView) findViewById(R.id.iv_reward);
        mRewardIv.setOnClickListener(this);
        mAttentionIv = (ImageView) findViewById(R.id.iv_attention);
        mAttentionIv.setOnClickListener(this);
        mChatLl = (LinearLayout) findViewById(R.id.ll_chat);
        mChatLl.setOnClickListener(this);
        mHeadCiv = (ImageView) findViewById(R.id.civ_head);
        mNickTv = (TextView) findViewById(R.id.tv_nick);
        mPostsRv = (RecyclerView) findViewById(R.id.rv_posts);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mPostsRv.setLayoutManager(lm);
        mAdapter = new PersonDetailAdapter(this);
        mPostsRv.setAdapter(mAdapter);
        // Image taps open the previewer at the tapped index; putStringArrayListExtra takes an
        // ArrayList, so the list is cast, which holds only if the adapter supplies an ArrayList.
        mAdapter.setOnPreViewClickListener(new PersonDetailAdapter.onPreViewClickListener() {
            @Override
            public void onPreViewClick(List<String> imgs, int position) {
                Intent intent = new Intent(PersonDetailActivity.this, PreviewActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                startActivity(intent);
            }
        });

        // On one's own profile, follow, tip and chat are hidden; the same check runs again after
        // login in onActivityResult.
        if (userId.equals(myUserId)) {
            mAttentionIv.setVisibility(View.GONE);
            mRewardIv.setVisibility(View.GONE);
            mChatLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_reward://打赏
                // A signed-in user gets an amount dialog; a signed-out user goes to login and must
                // tap again after returning, because nothing here resumes the tip.
                if (!TextUtils.isEmpty(myUserId)) {
                    mDialog = new EditDialog(this, R.style.ChangeDialogStyle,
                            "输入时光币数额", "输入时光币数额", "确定", "取消");
                    mDialog.show();
                    mDialog.setOnEditDialogListener(new EditDialog.EditDialogListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_sure:
                                    String content = mDialog.getContent();
                                    // Only a non-null entry is sent; the dialog is dismissed
                                    // either way.
                                    if (content != null) {
                                        postReward(content);
                                    }
                                    mDialog.dismiss();
                                    break;
                                case R.id.btn_cancel:
                                    mDialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);
                }
                break;
            case R.id.iv_attention:
                getAttention();
                break;
        }
    }

    private void postReward(String contet) {
        // Sends tipper id, recipient id and the amount as typed; a success or a server failure
        // shows the server's message, and only a network failure shows the fixed text.
        SelfDataTool.getInstance().getRewaed(this, myUserId, userId, contet,
                new VolleyCallBack<BaseResponse>() {
                    @Override
                    public void loadSucceed(BaseResponse result) {
                        if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            Tips.instance.tipShort(result.getMesg());
                        } else {
                            Tips.instance.tipShort(result.getMesg());
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {
                        Tips.instance.tipShort("打赏失败!");
                    }
                });
    }


    public void getAttention() {
        if (!TextUtils.isEmpty(myUserId)) {
            // Chooses follow when not following and unfollow when following; for any other value
            // the previous request code is kept.
            if (isAttention.equals("0")) {
                attention_status_request = ATTENTION;
            } else if (isAttention.equals("1")) {
                attention_status_request = CANCEL_ATTENTION;
            }
            getAttentionStatus();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }

    public void getAttentionStatus() {
        SelfDataTool.getInstance().getAttentionStatus(PersonDetailActivity.this,
                userId, myUserId, attention_status_request, mFanBookId,
                new VolleyCallBack<AttentionBean>() {
                    @Override
                    public void loadSucceed(AttentionBean result) {
                        if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            // A reply without a follow-record id keeps the old mFanBookId, so a
                            // later unfollow still sends the last known one.
                            if ((result.getData() != null)
                                    && (result.getData().getBBSFanBookId() != null)) {
                                mFanBookId = result.getData().getBBSFanBookId();
                            }

                            // The flag and icon are flipped locally rather than read back from the
                            // reply: for example, "0" with a successful follow becomes "1" with
                            // the selected icon.
                            if (isAttention.equals("1")) {
                                isAttention = "0";
                                mAttentionIv.setImageResource(R.mipmap.ic_attention_unselect);
                            } else if (isAttention.equals("0")) {
                                isAttention = "1";
                                mAttentionIv.setImageResource(R.mipmap.ic_attention_select);

                            }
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


    public void getDetail() {
        SelfDataTool.getInstance().getPersonDetail(this, userId, myUserId,
                new VolleyCallBack<PersonDetailBean>() {
                    @Override
                    public void loadSucceed(PersonDetailBean result) {
                        if ((result != null) && (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES)) {
                            // Avatar, follow state, fan-book id and nick are applied for every user;
                            // only a non-empty post list goes to the handler.
                            if (result.getData() != null) {
                                    /*设置画像*/
                                if ((result.getData().getUserInfo() != null)
                                        && (result.getData().getUserInfo().getPicUrl() != null)
                                        && (!"".equals(result.getData().getUserInfo().getPicUrl()))) {
                                    // The stored picture path is joined to a fixed host prefix; an
                                    // absent or empty path leaves the avatar view as laid out.
                                    String url = "http://images.example/" +
                                            result.getData().getUserInfo().getPicUrl();
                                    ImageLoaderUtil.getImageLoader().displayImage(url, mHeadCiv);
                                }
                                // Only the "1" case sets the flag; otherwise isAttention keeps its
                                // current value, which is "0" on a first load.
                                if (result.getData().getAlreadyConcerned().equals("1")) {
                                    isAttention = "1";
                                    mAttentionIv.setImageResource(R.mipmap.ic_attention_select);
                                } else {
                                    mAttentionIv.setImageResource(R.mipmap.ic_attention_unselect);
                                }
                                if (result.getData().getBbsFanBookId() != null) {
                                    mFanBookId = result.getData().getBbsFanBookId();
                                }
                                mNickTv.setText(result.getData().getUserInfo().getUserName());
                                // Posts are handed over through the handler rather than added
                                // directly; a missing or empty list adds nothing.
                                if ((result.getData().getList() != null)
                                        && (result.getData().getList().size() >0)) {
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.obj = result.getData().getList();
                                    handler.sendMessage(msg);
                                }
                            }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            // Re-read whatever resultCode is, so a completed login makes myUserId non-empty and
            // the next tip or follow tap goes ahead; if the new user owns this profile, the
            // actions are hidden as in initView. Follow state is not reloaded here, so isAttention
            // keeps the value from the earlier profile reply.
            myUserId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
            if (userId.equals(myUserId)) {
                mAttentionIv.setVisibility(View.GONE);
                mRewardIv.setVisibility(View.GONE);
                mChatLl.setVisibility(View.GONE);
            }
        }
    }
}
