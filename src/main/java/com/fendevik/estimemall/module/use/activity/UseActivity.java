/*
 * Screen that supplies act_use as its child layout and, in initViews, shows the title's left
 * button, sets the middle title and enables swipe-back.
 */
package com.fendevik.estimemall.module.use.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class UseActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_use;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("用");
        setSwipeBackEnable(true);
    }
}
