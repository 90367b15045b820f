/*
 * Hosts the post board: a tab strip bound to a ViewPager of pages from ViewPagerAdapter, with
 * back, search, message and new-post actions. At creation it asks the server whether the stored
 * user is muted and records the answer in GlobalVariable.canSendMsg, which onPostClick checks
 * before opening the post editor. The stored user id is re-read on every onResume, so after
 * returning from login the message and post actions see the new user.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.chat.MessageActivity;
import com.fendevik.estimemall.module.posts.adapter.ViewPagerAdapter;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

public class PostBarActivity extends AppCompatActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Refreshed in onResume; an empty value means signed out and sends message and post taps to
     * login.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_post_bar);
        initView();
        getIsDisableSendMsg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to this screen, for example back from
        // LoginActivity.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
    }

    /**
     * 返回
     *
     * @param v
     */
    public void onBackClick(View v) {
        finish();
    }

    /**
     * 搜索
     *
     * @param v
     */
    public void onSearchClick(View v) {
        Intent intent = new Intent(this, SearchPostsActivity.class);
        startActivity(intent);
    }

    /**
     * 消息
     *
     * @param v
     */
    public void onMsgClick(View v) {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, MessageActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }


    /**
     * 发帖
     *
     * @param v
     */
    public void onPostClick(View v) {

        if (!TextUtils.isEmpty(userId)) {
            // canSendMsg is false while the user is muted (see getIsDisableSendMsg).
            // Posting is allowed only when it is true.
            if (!GlobalVariable.canSendMsg) {
                Tips.instance.tipShort("您已被禁言");
            } else {
                Intent intent = new Intent(this, PostsActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
        // first.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private void getIsDisableSendMsg() {
        // Reads the id itself because the field is only filled later, in onResume; a signed-out
        // user is queried with an empty id.
        String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        SelfDataTool.getInstance().disableSendMsg(this, userId, new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // Muted state is detected by comparing the reply message with a fixed text;
                    // any other successful message allows posting.
                    if (result.getMesg().equals("已禁言")) {
                        GlobalVariable.canSendMsg = false;
                    } else {
                        GlobalVariable.canSendMsg = true;
                    }
                }
            }

            // On network failure, or on an unsuccessful reply, the flag keeps its previous value.
            @Override
            public void loadFailed(VolleyError error) {

            }
        });
    }


}
