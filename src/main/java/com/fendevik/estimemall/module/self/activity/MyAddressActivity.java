/*
 * A plain screen that hands BaseActivity the act_address layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.self.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class MyAddressActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_address;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("我的地址");
        setSwipeBackEnable(true);
    }
}
