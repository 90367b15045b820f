/*
 * A plain screen that hands BaseActivity the act_new layout, then shows the title's left button,
 * sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.novel.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class NewActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_new;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("尝鲜");
        setSwipeBackEnable(true);
    }
}
