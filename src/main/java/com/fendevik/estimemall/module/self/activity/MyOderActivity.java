/*
 * A plain screen that hands BaseActivity the act_myorder layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.self.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class MyOderActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_myorder;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("我的订单");
        setSwipeBackEnable(true);

    }
}
