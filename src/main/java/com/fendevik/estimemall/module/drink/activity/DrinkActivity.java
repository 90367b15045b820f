/*
 * A plain screen that hands BaseActivity the act_drink layout, then shows the title's left button,
 * sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.drink.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class DrinkActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_drink;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("喝");
        setSwipeBackEnable(true);
    }
}
