/*
 * Serves as both the registration screen and the password-reset screen, picked by a boolean intent
 * extra that initViews reads once; that flag decides the title, which fields show, which submit
 * method the main button calls and which code type is requested. Each submit path checks the
 * phone, code and password fields in order, shows a toast for the first problem only, and closes
 * the screen when the server reports success. A verification-code request starts a one-second
 * countdown on the label that reposts itself through a Handler. Registration also needs a school
 * code, which comes back from SchoolListAct through onActivityResult with request code 3.
 */
package com.fendevik.estimemall.module.self.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.SchoolListAct;
import com.fendevik.estimemall.module.self.domain.GetCodeResult;
import com.fendevik.estimemall.module.self.domain.RegisterResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Description: 注册界面
 */
public class RegisterActivity extends BaseActivity {


    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;//手机号

    @ViewInject(R.id.et_mobile_code)
    private EditText et_mobile_code;//验证码

    @ViewInject(R.id.et_pwd)
    private EditText pwdET;//密码

    @ViewInject(R.id.et_recommend)
    private EditText recommendET;//推荐人

    @ViewInject(R.id.tv_school)
    private TextView selectSchool;//选择学校

    @ViewInject(R.id.bt_login)
    private Button bt_login;//注册/重置密码按钮

    @ViewInject(R.id.tv_getcode)
    private TextView tv_getcode;//获取验证码

    @ViewInject(R.id.tv_info)
    private TextView tv_info;//温馨提示

    /**
     * Read once in initViews; a later change would not re-label the title or re-show the hidden
     * fields.
     */
    private boolean isResetPwd = false;

    /**
     * Starts empty, so register refuses to submit until onActivityResult stores a school code;
     * resetPwd never reads it.
     */
    private String schoolCode = "";


    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_register;
    }

    @Override
    protected void initViews() {

        // Defaults to false, so an intent without the extra opens registration.
        isResetPwd = getIntent().getBooleanExtra(GlobalConstants.IS_RESET_PWD, false);
        showTitleLeftBtn();
        if (isResetPwd) {
            setTitleMiddleText("重置密码");
            bt_login.setText("验证并重置");
            // Both are hidden in reset mode because resetPwd reads neither the referrer field nor
            // the school.
            recommendET.setVisibility(View.GONE);
            selectSchool.setVisibility(View.GONE);
        } else {
            setTitleMiddleText("注册");
            /** 设置不同的字体颜色: **/
            tv_info.setText(Html.fromHtml("<font color=#d7ab7d> 温馨提示：未注册益时光账号的手机号，登录时将自动注册益时光账号，且代表您已同意</font><font color=#99ccfff> 《益时光用户协议》</font>"));
            recommendET.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(true);

        initData();

    }

    private void initData() {

        tv_getcode.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        selectSchool.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent i;
        switch (v.getId()) {
            case R.id.bt_login:
                if (isResetPwd) {
                    resetPwd();
                } else {
                    register();
                }

                break;
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_school:
                i = new Intent(this, SchoolListAct.class);
                // Request code 3 must match the check in onActivityResult, or the chosen school is
                // dropped.
                startActivityForResult(i, 3);
                break;
        }
    }

    private void resetPwd() {
        final String mobileNum = et_mobile.getText().toString();
        String code = et_mobile_code.getText().toString();
        String pwd = pwdET.getText().toString();

        // Only the first failing check is shown; the phone is checked only for emptiness here,
        // while getCode also checks its format. A 21-character password is rejected, one of 20 is
        // accepted.
        if (TextUtils.isEmpty(mobileNum)) {
            Tips.instance.tipShort("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            Tips.instance.tipShort("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            Tips.instance.tipShort("请输入密码");
        } else if (pwd.length() > 20) {
            Tips.instance.tipShort("密码长度不能大于20");
        } else {
            SelfDataTool.getInstance().resetPwd(this, mobileNum, pwd, code, new VolleyCallBack<BaseResponse>() {
                @Override
                public void loadSucceed(BaseResponse result) {
                    // Any value other than RESULT_SUCCES counts as failure, and the server's
                    // message is shown.
                    if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                        Tips.instance.tipShort("重置密码成功");
                        finish();
                    } else {
                        Tips.instance.tipShort(result.getMesg() + "2");
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {
                    Tips.instance.tipShort("重置密码失败1");
                }
            });

        }
    }

    private void register() {
        final String mobileNum = et_mobile.getText().toString();
        String code = et_mobile_code.getText().toString();
        String pwd = pwdET.getText().toString();
        String recommendCode = recommendET.getText().toString();

        if (TextUtils.isEmpty(mobileNum)) {
            Tips.instance.tipShort("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            Tips.instance.tipShort("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            Tips.instance.tipShort("请输入密码");
        } else if (TextUtils.isEmpty(schoolCode)) {
            Tips.instance.tipShort("请选择学校");
        } else if (pwd.length() > 20) {
            Tips.instance.tipShort("密码长度不能大于20");
        } else {
            if (TextUtils.isEmpty(recommendCode)) recommendCode = "";
            SelfDataTool.getInstance().register(this, "1", mobileNum, "", pwd, code, recommendCode, schoolCode, new VolleyCallBack<RegisterResult>() {
                @Override
                public void loadSucceed(RegisterResult result) {
                    // A null result counts as failure, as does a non-success flag.
                    if (result != null && result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                        Tips.instance.tipShort("注册成功");
                        finish();
                    } else {
                        Tips.instance.tipShort(result == null ? "注册失败1" : result.getMesg() + "2");
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {
                    Tips.instance.tipShort("注册失败1");
                }
            });


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick, or any result other than RESULT_OK, keeps the previous school label
        // and schoolCode.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {//学校
                String name = data.getStringExtra(GlobalConstants.SCHOOL_NAME);
                schoolCode = data.getStringExtra(GlobalConstants.SCHOOL_CODE);
                selectSchool.setText("选择学校 : " + name);
            }
        }

    }

    /**
     * The Handler is created when the activity is constructed, so the countdown callbacks run on
     * the main thread and may touch the views. timeCount is the number the next tick will show.
     */
    Handler handler = new Handler();
    int timeCount = 60;

    private void getCode() {
        String mobileNum = et_mobile.getText().toString();
        String type = "1";
        // Type "2" asks for a reset code and type "1" for a registration code.
        if (isResetPwd) type = "2";
        // Unlike the submit checks, this one also needs Tools.isMobile to accept the number before
        // any request is sent.
        if (TextUtils.isEmpty(mobileNum) || !Tools.isMobile(mobileNum)) {
            Tips.instance.tipShort("请输入正确的手机号码");
        } else {

            SelfDataTool.getInstance().getCode(this, type, mobileNum, new VolleyCallBack<GetCodeResult>() {
                @Override
                public void loadSucceed(GetCodeResult result) {
                    if (result.getIsSuccess() != ConfigServerInterface.RESULT_SUCCES) {
                        Tips.instance.tipShort(result.getMesg() + "2");
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {
                    Tips.instance.tipShort("获取验证码失败");
                }
            });

            // The countdown starts as soon as the request is sent. It does not wait for the
            // response, so it also runs when the request fails. The label takes no tap until it ends.
            tv_getcode.setEnabled(false);
            handler.postDelayed(time, 1000);
        }

    }

    Runnable time = new Runnable() {
        @Override
        public void run() {
            countTime();
        }

    };

    /**
     * Each tick shows timeCount and then reposts itself. Traced: the first tick at 1 s shows
     * "60s", the one at 61 s shows "0s", and the one at 62 s restores the label, enables it again
     * and resets the count to 60 for the next request.
     */
    private void countTime() {

        if (timeCount >= 0) {
            tv_getcode.setText(timeCount + "s");
            timeCount--;
            handler.postDelayed(time, 1000);
        } else {
            //恢复原来
            tv_getcode.setText("发送验证码");
            tv_getcode.setEnabled(true);
            timeCount = 60;
        }


    }


}
