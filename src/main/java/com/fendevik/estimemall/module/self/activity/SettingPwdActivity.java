/*
 * A plain screen that hands BaseActivity the act_setting_pwd layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.self.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class SettingPwdActivity extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_setting_pwd;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("设置密码");
        setSwipeBackEnable(true);
    }
}
