/*
 * A plain screen that hands BaseActivity the act_import layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.importsail.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class ImportActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_import;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("进口");
        setSwipeBackEnable(true);
    }
}
