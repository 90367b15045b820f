/*
 * A plain screen that hands BaseActivity the act_perence layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back gestures.
 */
package com.fendevik.estimemall.module.perference.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class PreferenceActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_perence;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("特惠");
        setSwipeBackEnable(true);
    }
}
