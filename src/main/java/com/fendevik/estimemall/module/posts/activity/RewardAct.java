/*
 * Lists the rewards the signed-in user has received, using the user id stored in preferences. It
 * sets up a vertical list with RewardAdapter and requests the data once on start. A non-empty
 * result goes through a Handler to the adapter, an empty result shows a "no more" tip, and
 * failures only show a message.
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
import com.fendevik.estimemall.module.posts.adapter.RewardAdapter;
import com.fendevik.estimemall.module.posts.bean.RewardBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

/**
 * 我被打赏
 */
public class RewardAct extends BaseActivity {

    private RecyclerView mDynamicRv;
    private RewardAdapter mAdapter;
    private String userId;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_fans_dynamic;
    }

    @Override
    protected void initViews() {
        setTitleMiddleText("我被打赏");
        showTitleLeftBtn();
        // An empty string when nobody is signed in; it is still sent to the server as is.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        mDynamicRv = (RecyclerView) findViewById(R.id.rv_dynamic);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mDynamicRv.setLayoutManager(lm);
        mAdapter = new RewardAdapter(this);
        mDynamicRv.setAdapter(mAdapter);
        getRewardData();
    }


    private void getRewardData() {
        SelfDataTool.getInstance().getRewardData(this, userId, new VolleyCallBack<RewardBean>() {
            @Override
            public void loadSucceed(RewardBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // Null and empty data are treated alike and show the "no more" tip instead of
                    // updating the list.
                    if (result.getData() != null && result.getData().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = result.getData();
                        handler.sendMessage(msg);
                    } else {
                        Tips.instance.tipShort("没有更多信息");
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

    /**
     * Created with the activity, so it runs on that thread's looper; on what 1 it casts msg.obj
     * back to the reward list and appends it to the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<RewardBean.DataEntity> list = (List<RewardBean.DataEntity>) msg.obj;
                mAdapter.addData(list);
            }
        }
    };
}
