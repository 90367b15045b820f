/*
 * Shows the list of users who follow the logged-in user. It reuses the act_fans_dynamic layout and
 * its rv_dynamic list with a MyAttentionAdapter. The data is fetched once in initViews with only
 * the user id, with no paging parameters. A non-empty result reaches the adapter through the
 * Handler; an empty result or a failure shows only a tip.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.posts.adapter.MyAttentionAdapter;
import com.fendevik.estimemall.module.posts.bean.MyAttentionedBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

/**
 * 我被关注
 *
 */

public class MyAttentionAct extends BaseActivity {

    private MyAttentionAdapter mAdapter;
    private RecyclerView mDynamicRv;
    private String userId;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {    //刷新列表数据
                // msg.obj is passed as a raw List, so the element type is not checked here.
                mAdapter.addData((List) msg.obj);
            }
        }

    };

    @Override
    protected int getChildInflateLayout() {
        // Same layout as the fan activity screen, which is why the list id is rv_dynamic.
        return R.layout.act_fans_dynamic;
    }

    @Override
    protected void initViews() {
        setTitleMiddleText("我被关注");
        showTitleLeftBtn();
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        mDynamicRv = (RecyclerView) findViewById(R.id.rv_dynamic);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mDynamicRv.setLayoutManager(lm);
        mAdapter = new MyAttentionAdapter(this);
        mDynamicRv.setAdapter(mAdapter);
        // Runs once per creation; the list is not refreshed on resume.
        getMyAttentionData();
    }

    private void getMyAttentionData() {
        // Only the user id is sent; the request has no page or size.
        SelfDataTool.getInstance().getMyAttenetionData(this, userId, new VolleyCallBack<MyAttentionedBean>() {
            @Override
            public void loadSucceed(MyAttentionedBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // A null or empty list is treated as no content and shows a tip instead of
                    // updating the adapter.
                    if (result.getData() != null && result.getData().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = result.getData();
                        handler.sendMessage(msg);
                    }else{
                        Tips.instance.tipShort("没有更多内容!");
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败!");
            }
        });
    }
}
