/*
 * A plain screen that hands BaseActivity the act_scan layout, then shows the title's left button,
 * sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.scan.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class ScanActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_scan;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("签到");
        setSwipeBackEnable(true);
    }
}
