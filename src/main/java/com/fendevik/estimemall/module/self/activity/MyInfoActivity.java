/*
 * A plain screen that hands BaseActivity the act_myinfo layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.self.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class MyInfoActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_myinfo;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("个人资料");
        setSwipeBackEnable(true);
    }

}
