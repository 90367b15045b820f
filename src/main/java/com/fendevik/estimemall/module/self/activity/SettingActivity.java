/*
 * Settings screen with a row that opens the password change screen and a switch for loading
 * pictures. The switch starts from the stored preference, and each change is written both to
 * preferences and to App. This keeps the current run and later launches in step. Row clicks reach
 * onClick because the row registers this activity as its listener.
 */
package com.fendevik.estimemall.module.self.activity;

import android.content.Intent;
import android.view.View;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.views.PSSwitch;

/**
 * 设置: change the password, and whether pictures load off Wi-Fi.
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_setting;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("设置");
        setSwipeBackEnable(true);
        // Registers the activity itself, so the tap is handled in onClick below by matching the
        // view id.
        findViewById(R.id.rl_modify_pwd).setOnClickListener(this);
        PSSwitch loadPicSwitch = (PSSwitch) findViewById(R.id.switch_load_pic);
        // Defaults to true, so pictures load until the user turns the switch off once.
        loadPicSwitch.setStatus(PreferenceHelper.getBoolean(GlobalConstants.SP_ENABLE_LOAD_PIC, true));
        loadPicSwitch.setOnSwitchChangedListener(new PSSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwicthChanged(PSSwitch view, int status) {
                // Status 1 counts as on, and any other status stores false. The same value also
                // goes to App so the change takes effect without restarting.
                PreferenceHelper.putBoolean(GlobalConstants.SP_ENABLE_LOAD_PIC, status == 1);
                App.setCanLoadPic(status == 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Passes the click to BaseActivity first, so whatever click handling it does still runs
        // before the id check here.
        super.onClick(v);
        if (v.getId() == R.id.rl_modify_pwd) {
            startActivity(new Intent(this, ModifyPasswordActivity.class));
        }
    }
}
