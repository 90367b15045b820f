/*
 * Shows verification records split into three types, each in its own tabbed ListView. onCreate and
 * every tab click call requestData with a type string. The network callback maps that type to a
 * message code of 1 to 3 and posts the record list to handler, which builds a new adapter and
 * binds it to the matching list. initData must run before the first request so that userId is set.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.VertifyRecordAdapter;
import com.fendevik.estimemall.module.common.domain.VertifyRecordBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

public class VertifyRecordActivity extends Activity implements View.OnClickListener{
	private TextView shoujiTv;
	private TextView daijinTv;
	private TextView tuanTv;
	private ListView shoujiLv;
	private ListView daijinLv;
	private ListView tuanLv;
	private VertifyRecordAdapter adapter;
	private String userId;
	/**
	 * These type strings are sent to the server and mapped in requestData to message codes 1, 2
	 * and 3, which handler uses to pick the list.
	 */
	private final String SHOUJI_TYPE="1";
	private final String DAIJIN_TYPE="2";
	private final String TUAN_TYPE="3";
	
	// msg.what selects which list receives the loaded records
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A new adapter is built for every message and overwrites the field, so the field
			// always refers to the most recently loaded type. A what value other than 1 to 3
			// builds an adapter that is bound to no list.
			adapter = new VertifyRecordAdapter(VertifyRecordActivity.this, (List) msg.obj);
			if (msg.what==1) {
				shoujiLv.setAdapter(adapter);
			}else if (msg.what==2) {
				daijinLv.setAdapter(adapter);
			}else if (msg.what==3) {
				tuanLv.setAdapter(adapter);
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_vertify_record);
		// Loading userId first means the request below already carries the stored id.
		initData();
		initView();
		// Only the first type is fetched on open; the initial visibility of the three lists comes
		// from the layout.
		requestData(SHOUJI_TYPE);
	}
	protected void initView() {
		shoujiTv = (TextView) findViewById(R.id.shouji_tv);
		daijinTv = (TextView) findViewById(R.id.daijin_tv);
		tuanTv = (TextView) findViewById(R.id.tuan_tv);
		
		shoujiLv = (ListView) findViewById(R.id.shoujiLv);
		daijinLv = (ListView) findViewById(R.id.daijinLv);
		tuanLv = (ListView) findViewById(R.id.tuanLv);
		
		shoujiTv.setOnClickListener(this);
		daijinTv.setOnClickListener(this);
		tuanTv.setOnClickListener(this);
	}
	private void initData() {
		userId=PreferenceHelper.getString(GlobalConstants.USER_ID, "");
	}
	@Override
	public void onClick(View v) {
		// Each tab click fetches its type again, even if it was loaded before, then shows its
		// list, hides the other two and turns its own tab white while the others take the main
		// colour.
		switch (v.getId()) {
		case R.id.shouji_tv:
			requestData(SHOUJI_TYPE);
			shoujiLv.setVisibility(View.VISIBLE);
			daijinLv.setVisibility(View.GONE);
			tuanLv.setVisibility(View.GONE);
			
			shoujiTv.setBackgroundColor(getResources().getColor(R.color.wihte));
			daijinTv.setBackgroundColor(getResources().getColor(R.color.main_color));
			tuanTv.setBackgroundColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.daijin_tv:
			requestData(DAIJIN_TYPE);
			daijinLv.setVisibility(View.VISIBLE);
			shoujiLv.setVisibility(View.GONE);
			tuanLv.setVisibility(View.GONE);
			daijinTv.setBackgroundColor(getResources().getColor(R.color.wihte));
			shoujiTv.setBackgroundColor(getResources().getColor(R.color.main_color));
			tuanTv.setBackgroundColor(getResources().getColor(R.color.main_color));
			break;
		case R.id.tuan_tv:
			requestData(TUAN_TYPE);
			tuanLv.setVisibility(View.VISIBLE);
			shoujiLv.setVisibility(View.GONE);
			daijinLv.setVisibility(View.GONE);
			tuanTv.setBackgroundColor(getResources().getColor(R.color.wihte));
			shoujiTv.setBackgroundColor(getResources().getColor(R.color.main_color));
			daijinTv.setBackgroundColor(getResources().getColor(R.color.main_color));
			break;

		default:
			break;
		}
	}
	/**
	 * The type is final because the callback reads it to choose the message code.
	 */
	private void requestData(final String juanType) {
		SelfDataTool.getInstance().getVertifyRecord(this, userId, juanType, new VolleyCallBack<VertifyRecordBean>() {
			
			@Override
			public void loadSucceed(VertifyRecordBean result) {
				if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
					if (result.getData()!=null) {
						// Only non-empty lists are posted, so an empty or missing result leaves
						// that list as it was.
						if (result.getData().getList().size()>0) {
							Message msg = Message.obtain();
							if (juanType.equals(SHOUJI_TYPE)) {
								msg.what=1;
							}else if (juanType.equals(DAIJIN_TYPE)) {
								msg.what=2;
							}else if (juanType.equals(TUAN_TYPE)) {
								msg.what=3;
							}
							msg.obj=result.getData().getList();
							handler.sendMessage(msg);
						}
					}
				}
			}
			
			@Override
			public void loadFailed(VolleyError error) {
				// A failed request only shows a toast and leaves every list unchanged.
				Tips.instance.tipShort("获取信息错误");
			}
		}, true);
	}
}
