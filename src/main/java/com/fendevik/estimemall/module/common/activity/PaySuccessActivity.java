/*
 * Shows the outcome of a payment. The result text comes from the "result" extra, and the merchant
 * name and price come from preferences that PayActivity writes when a channel is picked. The
 * detail rows and a timestamp appear only when both preference values exist; otherwise they and
 * the divider are hidden. Both values are removed when OK is tapped or the screen stops, so a
 * later result screen without a fresh payment shows no old details.
 */
package com.fendevik.estimemall.module.common.activity;

import android.view.View;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaySuccessActivity extends BaseActivity{
    private TextView payResultTV;
    private TextView payTypeTv;
    private TextView goodsNameTv;
    private TextView priceTv;
    private TextView timeTv;
    private TextView okTV;
    private View line;
    @Override
    protected int getChildInflateLayout() {
        return R.layout.pay_entry_demo_act;
    }

    @Override
    protected void initViews() {
        payTypeTv = (TextView) findViewById(R.id.tv_pay_type);
        // The channel label is fixed text, whichever channel was used.
        payTypeTv.setText("支付方式:支付宝支付");
        payResultTV = (TextView) findViewById(R.id.tv_result);
        line = findViewById(R.id.line);

        goodsNameTv = (TextView)findViewById(R.id.tv_goodsName);
        priceTv = (TextView)findViewById(R.id.tv_price);
        timeTv = (TextView)findViewById(R.id.tv_time);
        okTV = (TextView)findViewById(R.id.tv_ok);


        // Both keys must be present; if either one is missing, all detail rows are hidden.
        if(PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_NAME,null) != null &&
                PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_PRICE,null) != null){
            goodsNameTv.setText("商家:"+PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_NAME, null));
            priceTv.setText("价格:"+PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_PRICE,null)+"元");

            Date date = new Date();
            // The time is when this screen opens, not a time reported by the server.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String curTime=format.format(date);
            timeTv.setText("支付时间:" + curTime);
        } else {
            goodsNameTv.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_NAME);
                PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_PRICE);
                finish();
            }
        });
        payResultTV.setText(getIntent().getStringExtra("result"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing on stop also covers leaving the screen without tapping OK.
        PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_NAME);
        PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_PRICE);
    }
}
