/*
 * Shows a job summary passed in through the intent and collects an applicant's details to apply
 * for it. initViews binds the views and the submit listener, then reads the job bean, fills the
 * summary and loads the stored user id. That order matters because initData writes into views that
 * initView looks up. On submit, the form is read, the required fields are checked in turn, and a
 * request goes to the server with the job id. A successful reply shows the server's message and
 * closes the screen; a failed one only shows the message.
 */
package com.fendevik.estimemall.module.common.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.domain.JobInfoBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

/**
 * 申请工作的页面
 *
 */
public class ApplyJobActivity extends BaseActivity {
    private ImageView jobImg;
    private TextView jobTitleTv;
    private TextView publishTv, priceTv, distanceTv;
    private EditText nameEt;
    private EditText majorEt;
    private EditText phoneEt, qqEt, weixinEt, msgEt;
    private RadioGroup sexGp;
    private RadioButton boyRb, girlRb;
    private TextView applyTv;

    /**
     * The job passed in under JOB_INFO_OBJ. initData reads it without a null check, so the extra
     * must be present.
     */
    private JobInfoBean.DataEntity.ListEntity bean;
    private int jobId;

    /**
     * Copied from the form on each submit attempt. sex is "1" for the boy button and "2" for the
     * girl button.
     */
    private String name, sex, major, phone, qq, weixin, msg;
    private String userId;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_apply_job;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("申请人信息");
        setSwipeBackEnable(true);
        initView();
        initData();
    }

    private void initView() {
        jobImg = (ImageView) findViewById(R.id.img_job);
        jobTitleTv = (TextView) findViewById(R.id.tv_job_title);
        publishTv = (TextView) findViewById(R.id.tv_publish);
        priceTv = (TextView) findViewById(R.id.tv_price);
        distanceTv = (TextView) findViewById(R.id.tv_distance);
        nameEt = (EditText) findViewById(R.id.et_name);
        boyRb = (RadioButton) findViewById(R.id.rb_boy);
        girlRb = (RadioButton) findViewById(R.id.rb_girl);
        majorEt = (EditText) findViewById(R.id.et_major);
        phoneEt = (EditText) findViewById(R.id.et_phone);
        qqEt = (EditText) findViewById(R.id.et_qq);
        weixinEt = (EditText) findViewById(R.id.et_weixin);
        msgEt = (EditText) findViewById(R.id.et_msg);

        applyTv = (TextView) findViewById(R.id.tv_apply);
        applyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptCommit();
            }
        });
    }

    private void attemptCommit() {
        name = nameEt.getText().toString();
        major = majorEt.getText().toString();
        phone = phoneEt.getText().toString();
        qq = qqEt.getText().toString();
        weixin = weixinEt.getText().toString();
        msg = msgEt.getText().toString();

        // If neither button is checked, sex keeps its previous value, which is null before any
        // choice.
        if (boyRb.isChecked()) {
            sex = "1";
        } else if (girlRb.isChecked()) {
            sex = "2";
        }
        // Checks stop at the first empty field, so one tip shows per tap. Name, major, phone and
        // qq are required; weixin and msg may be empty.
        if (TextUtils.isEmpty(name)) {
            Tips.instance.tipShort("请填入姓名!");
        } else if (TextUtils.isEmpty(major)) {
            Tips.instance.tipShort("请填入专业!");
        } else if (TextUtils.isEmpty(phone)) {
            Tips.instance.tipShort("请填入手机号!");
        } else if (TextUtils.isEmpty(qq)) {
            Tips.instance.tipShort("请填入qq号!");
        } else {
            getData();
        }
    }

    private void initData() {
        bean = (JobInfoBean.DataEntity.ListEntity) getIntent().getSerializableExtra(GlobalConstants.JOB_INFO_OBJ);
        // Kept as an int and sent as text through jobId + "".
        jobId = bean.getId();
        //图片
        ImageLoaderUtil.getImageLoader().displayImage("http://files.example" + bean.getImgUrl(), jobImg);
        //标题
        jobTitleTv.setText(bean.getJobName());
        //发布时间
        String[] strs = bean.getPublishTime().split(" ");
        // Only the first space-separated piece of the publish time is shown. A value holding a
        // date, a space and a time therefore shows just the date.
        publishTv.setText("发布时间:" + strs[0]);
        //估价
        priceTv.setText(bean.getPrice() + bean.getPriceType());
        //距离
        distanceTv.setText("距校:" + bean.getDistance() + "km");

        // Empty string when no user id is stored.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
    }

    private void getData() {
        // Every field, including empty optional ones, is passed exactly as typed, without
        // encoding.
        SelfDataTool.getInstance().getApply(this, userId, jobId + "", name, sex, major, phone, qq, weixin, msg, new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                // Both branches show the server's message, but only success closes the screen. A
                // network failure shows a fixed retry tip instead.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    Tips.instance.tipShort(result.getMesg().toString());
                    finish();
                } else {
                    Tips.instance.tipShort(result.getMesg().toString());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请重新提交!");
            }
        });
    }
}
