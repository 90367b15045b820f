/*
 * Declares the discounted direct top-up screen, which inflates phone_pay_act and binds its input
 * and text views by annotation, while its initViews leaves all of them untouched.
 */
package com.fendevik.estimemall.module.common.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 优惠直充
 */
public class GroupBuyPhonePayAct extends BaseActivity {
    @ViewInject(R.id.et_all)
    private EditText allET;
    @ViewInject(R.id.et_all)
    private EditText noET;
    @ViewInject(R.id.tv_pay_num)
    private TextView payNumTV;
    @ViewInject(R.id.tv_time)
    private TextView timeTV;
    @ViewInject(R.id.tv_zhekou)
    private TextView zhekouTV;
    @ViewInject(R.id.tv_pay)
    private TextView payTV;
    private String TAG = GroupBuyPhonePayAct.class.getSimpleName();
    @Override
    protected int getChildInflateLayout() {
        return R.layout.phone_pay_act;
    }

    @Override
    protected void initViews() {

    }

}
