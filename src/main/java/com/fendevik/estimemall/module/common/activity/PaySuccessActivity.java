package com.fendevik.estimemall.module.common.activity;

import android.view.View;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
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
        payTypeTv.setText("支付方式:支付宝支付");
        payResultTV = (TextView) findViewById(R.id.tv_result);
        line = findViewById(R.id.line);

        goodsNameTv = (TextView)findViewById(R.id.tv_goodsName);
        priceTv = (TextView)findViewById(R.id.tv_price);
        timeTv = (TextView)findViewById(R.id.tv_time);
        okTV = (TextView)findViewById(R.id.tv_ok);


        if(PreferenceHelper.getString("pay_result_goods_name",null) != null &&
                PreferenceHelper.getString("pay_result_price",null) != null){
            goodsNameTv.setText("商家:"+PreferenceHelper.getString("pay_result_goods_name", null));
            priceTv.setText("价格:"+PreferenceHelper.getString("pay_result_price",null)+"元");

            Date date = new Date();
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
                PreferenceHelper.remove("pay_result_goods_name");
                PreferenceHelper.remove("pay_result_price");
                finish();
            }
        });
        payResultTV.setText(getIntent().getStringExtra("result"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceHelper.remove("pay_result_goods_name");
        PreferenceHelper.remove("pay_result_price");
    }
}
