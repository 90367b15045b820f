/*
 * Receives WeChat payment results through the SDK's event handler and shows them on a receipt
 * screen. onCreate, and onNewIntent for a reused instance, pass the intent to
 * App.api.handleIntent, which calls back onResp. Payment responses are posted to the main-thread
 * handler, which sets the result text and broadcasts success or failure. Goods name and price are
 * read from PreferenceHelper, shown with the current time, and removed when the user taps OK or
 * the activity stops.
 */
package com.fendevik.estimemall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	// 定义主线程接收子线程传递的Message对象，用于显示返回结果
	Handler handler = new Handler() {

		// Only messages with what == 1, posted by onResp, are handled, and their obj is the
		// BaseResp.
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				BaseResp resp = (BaseResp)msg.obj;

				Intent i = new Intent(GlobalConstants.PAY_RESULT_BROADCAST);
				// setPackage restricts the broadcast to receivers in this app's own package.
				i.setPackage(getPackageName());
				// Any nonzero errCode is reported as failure.
				if (resp.errCode == 0) {/**支付成功*/
					payResultTV.setText("付款成功");
					i.putExtra(GlobalConstants.PAY_RESULT, GlobalConstants.PAY_RESULT_SUCCESS);
				} else {
					payResultTV.setText("付款失败");
					i.putExtra(GlobalConstants.PAY_RESULT, GlobalConstants.PAY_RESULT_FAIL);
				}
				sendBroadcast(i);
			}
		}
	};
	
    private TextView goodsNameTv,priceTv,timeTv,okTV,payResultTV;
    private View line;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_entry_demo_act);
			
    	App.api = WXAPIFactory.createWXAPI(this, GlobalVariable.APPID_WINXIN);
        // handleIntent runs before the views are looked up; this works because onResp only posts a
        // message, which the handler processes after onCreate returns and payResultTV is assigned.
        App.api.handleIntent(getIntent(), this);
        
        line = findViewById(R.id.line);
        goodsNameTv = (TextView)findViewById(R.id.tv_goodsName);
        priceTv = (TextView)findViewById(R.id.tv_price);
        timeTv = (TextView)findViewById(R.id.tv_time);
        okTV = (TextView)findViewById(R.id.tv_ok);
        payResultTV = (TextView)findViewById(R.id.tv_result);
        
        // Both name and price must be stored; if either is missing, the receipt details and
        // separator line are hidden and only the result text remains.
        if(PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_NAME, null)!=null&&PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_PRICE, null)!=null){
	        goodsNameTv.setText("商家:"+PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_NAME, null));
	        priceTv.setText("价格:"+PreferenceHelper.getString(GlobalConstants.PAY_RESULT_GOODS_PRICE, null)+"元");
	        
			// The time shown is when this screen is created, not a time taken from the payment
			// response.
			Date date = new Date();  
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");  
			String temp = sdf.format(date);
	        timeTv.setText("支付时间:"+temp);
        } else {
        	goodsNameTv.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
            timeTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        
		okTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the keys keeps a later payment screen from showing this order's goods.
				PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_NAME);
				PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_PRICE);
				finish();
			}
		});
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		setIntent(intent);
		App.api.handleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXZH", "onPayFinish, errCode = " + resp.errCode);
		
		// 5: 微信支付的回调类型
		if (resp.getType() == 5) {
			// 自己填一个信息进去，方便主线程辨认
			Message m =Message.obtain();
			m.what = 1;
			m.obj = resp;
			handler.sendMessage(m);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing here too means that if the activity is recreated after stopping, the details
		// are hidden.
		PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_NAME);
		PreferenceHelper.remove(GlobalConstants.PAY_RESULT_GOODS_PRICE);		
	}

}
