/*
 * Shows the merchant verification screen as a web page loaded for the stored user id, with a
 * title-bar button that opens VertifyRecordActivity.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.utils.PreferenceHelper;

/**
 * 商家验证界面
 */
public class VerifyActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_verify;
	}

	@Override
	protected void initViews() {
		showTitleLeftBtn();
		setTitleMiddleText("商家验证");
		showTitleRightBtn("验券记录", 0);
		tv_public_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VerifyActivity.this,VertifyRecordActivity.class);
				startActivity(intent);
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		String userId=PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		// JavaScript is turned on before the page loads, and the user id goes into the query
		// string. Setting a plain WebViewClient keeps link navigation inside this WebView instead
		// of handing it to a browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://www.shop.example/etime/timeDifferenceWarehouseOrder/appYanJuan.do?userId="+userId);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		
	}

}
