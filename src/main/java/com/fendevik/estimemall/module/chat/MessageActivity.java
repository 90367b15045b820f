/*
 * Builds a titled screen from the act_message layout and routes taps to other screens. Three
 * handlers each start one activity with an explicit intent, and the system-message handler only
 * shows a short toast. Each handler has the public void name(View) shape that a layout's onClick
 * attribute needs.
 */
package com.fendevik.estimemall.module.chat;

import android.content.Intent;
import android.view.View;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.module.posts.activity.FansDynamicAct;
import com.fendevik.estimemall.module.posts.activity.MyAttentionAct;
import com.fendevik.estimemall.module.posts.activity.RewardAct;
import com.fendevik.estimemall.utils.Tips;

/**
 * 消息
 *
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout()
    {
        return R.layout.act_message;
    }

    @Override
    protected void initViews()
    {
        setTitleMiddleText("我的信息");
        showTitleLeftBtn();
    }

    public void onFansClick(View v)
    {
        Intent intent = new Intent(MessageActivity.this, FansDynamicAct.class);
        startActivity(intent);
    }

    public void onRewardsClick(View v)
    {
        Intent intent = new Intent(MessageActivity.this, RewardAct.class);
        startActivity(intent);
    }

    public void onAttentionClick(View v)
    {
        Intent intent = new Intent(MessageActivity.this, MyAttentionAct.class);
        startActivity(intent);
    }

    public void onSystemClick(View v)
    {
        // No screen opens here; the tap only shows its label as a toast.
        Tips.instance.tipShort("系统消息");
    }
}
