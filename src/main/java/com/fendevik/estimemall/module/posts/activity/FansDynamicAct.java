/*
 * Shows the logged-in user's fan activity feed. initViews sets the title and the back button,
 * attaches a DynamicAdapter to the list and fetches the data once. Only page "1" with size "10" is
 * requested, with no refresh or load-more. A non-empty result is passed through the Handler to the
 * adapter, and an empty one shows a tip.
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
import com.fendevik.estimemall.module.posts.adapter.DynamicAdapter;
import com.fendevik.estimemall.module.posts.bean.FansDynamicBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

/**
 * 粉丝动态
 *
 */

public class FansDynamicAct extends BaseActivity {

    private DynamicAdapter mAdapter;
    private RecyclerView mDynamicRv;
    private String userId;


    /**
     * Delivers the response list to the adapter; msg.obj is cast without a check to a list of
     * DataEntity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {    //刷新列表数据
                List<FansDynamicBean.DataEntity> list = (List<FansDynamicBean.DataEntity>) msg.obj;
                mAdapter.addData(list);
            }
        }

    };

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_fans_dynamic;
    }

    @Override
    protected void initViews() {
        setTitleMiddleText("时光粉动态");
        showTitleLeftBtn();
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        mDynamicRv = (RecyclerView) findViewById(R.id.rv_dynamic);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mDynamicRv.setLayoutManager(lm);
        mAdapter = new DynamicAdapter(this);
        mDynamicRv.setAdapter(mAdapter);
        // The request runs once, when the views are created; the feed is not reloaded on resume.
        getDynamicData();
    }

    private void getDynamicData() {

        // Page and size are fixed strings, so at most the first 10 entries are shown.
        SelfDataTool.getInstance().getFansDynamic(this, userId, "1", "10", new VolleyCallBack<FansDynamicBean>() {
            @Override
            public void loadSucceed(FansDynamicBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // A null or empty list leaves the adapter untouched and only shows a tip.
                    if (result.getData() != null && result.getData().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = result.getData();
                        handler.sendMessage(msg);
                    }else{
                        Tips.instance.tipShort("没有更多消息!");
                    }
                } else {
                    // The server message is shown when the request succeeds at the network level
                    // but reports failure.
                    Tips.instance.tipShort(result.getMesg().toString());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // A network error shows only a tip and the list stays empty.
                Tips.instance.tipShort("获取信息失败!");
            }
        });

    }
}
