/*
 * A plain screen that hands BaseActivity the act_eat layout, then shows the title's left button,
 * sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.eat.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class EatActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_eat;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("吃");
        setSwipeBackEnable(true);
    }
}
