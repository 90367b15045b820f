/*
 * Group-buy home screen that, on start, requests the type list and the merchant list, each
 * answered through the Handler. Code 1 puts the types into a grid whose items open
 * GroupBuySecondActivity with that type's "first_id". Code 2 puts merchants into the list and is
 * sent both by the initial load and by a search. A search is started either by pressing Enter in
 * the search box or by tapping the search image, and it sends the box's trimmed text.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.GroupbuyTypeAdapter;
import com.fendevik.estimemall.module.common.adapter.MatchersAdapter;
import com.fendevik.estimemall.module.common.domain.GroupbuyTypeBean;
import com.fendevik.estimemall.module.common.domain.MatcherBean;
import com.fendevik.estimemall.module.self.domain.GroupbuyTypeResult;
import com.fendevik.estimemall.module.self.domain.MatcherResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.HotGridView;

import java.util.List;

/**
 * 团购首页
 */
public class GroupBuyFirstActivity extends Activity {

	private String TAG = "GroupBuyFirstActivity";
	
	/**
	 * Same default-configuration reset as the detail screen, so system font scaling does not reach
	 * these resources.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();    
        Configuration config=new Configuration();    
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
	
	// 搜索输入框
	private EditText searchEt;
	// 搜索图，点击开启搜索
	private ImageView searchImg;
	// 搜索区域
	private LinearLayout searchLL;
	// 点击券
	private TextView quanIV;
	// 类型区域
	private HotGridView typesGV;
	// 商户区域
	private ListView matchersLV;


	private GroupbuyTypeAdapter typeAdapter;
	private MatchersAdapter matchersAdapter;

	private String currentSchool;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_groupbuy_first);
		// Views are bound before either request starts, because the handler writes into the grid
		// and the list.
		initView();
		getTypes();
		getMatchers();
	}

	private void initView() {

		currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL,GlobalConstants.SCHOOL_DEFAULT);
		searchEt = (EditText) findViewById(R.id.et_search);
		searchEt.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter triggers, so one press sends one search, not
				// two.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					KeyBoardUtil.closeKeybord(GroupBuyFirstActivity.this);
					searchRequest();
				}
				// Returning false leaves the key event to the view's normal handling as well.
				return false;
			}
		});
		searchImg = (ImageView) findViewById(R.id.img_search);
		searchImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchRequest();
			}
		});
		searchLL = (LinearLayout) findViewById(R.id.ll_search);
		quanIV = (TextView) findViewById(R.id.iv_quan);
		typesGV = (HotGridView) findViewById(R.id.gv_types);
		matchersLV = (ListView) findViewById(R.id.lv_matchers);
	}

	private void searchRequest(){
		
		// Whitespace at both ends of the text is trimmed before sending, so a box holding only
		// spaces sends an empty string.
		SelfDataTool.getInstance().getSearch(this, searchEt.getText().toString().trim(), new VolleyCallBack<MatcherResult>() {
			
			@Override
			public void loadSucceed(MatcherResult result) {
				if(result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES){
					// The keyboard is also closed here because the search-image path does not
					// close it before the request.
					KeyBoardUtil.closeKeybord(GroupBuyFirstActivity.this);
					if(result.getData()!=null){
						if(result.getData().getList()!=null){
							List<MatcherBean> matcherBeans = result.getData().getList();
							Log.e("monstor","搜索返回的数据:"+matcherBeans.toString());
							Message msg = Message.obtain();
							msg.what = 2;
							msg.obj = matcherBeans;
							// Uses the same code as the initial merchant load, so whichever reply
							// arrives last decides what the list shows.
							handler.sendMessage(msg);
						}
					}
				}
			}
			
			@Override
			public void loadFailed(VolleyError error) {
				// On failure the current list stays as it was.
				Tips.instance.tipShort("搜索失败");
			}
		}, true);
		
	}
	

	
	/**
	 * 获取商户列表
	 */
	private void getMatchers(){
		// Fills the merchant list at start-up; a search made later replaces it.
		SelfDataTool.getInstance().getGroupMatchers(this,
				new VolleyCallBack<MatcherResult>() {
					
					@Override
					public void loadSucceed(MatcherResult result) {
						if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
							if(result.getData()!=null){
								if(result.getData().getList()!=null){
									List<MatcherBean> matcherBeans = result.getData().getList();
									Message msg = Message.obtain();
									msg.what = 2;
									msg.obj = matcherBeans;
									handler.sendMessage(msg);
								}
							}
						}
					}
					
					@Override
					public void loadFailed(VolleyError error) {
						Tips.instance.tipShort("获取商户信息失败");
					}
				},true);
	}
	/**
	 * 获取团购类型
	 */
	private void getTypes() {
		// The reply goes to code 1; a failed request shows a tip and leaves the grid empty.
		SelfDataTool.getInstance().getGroupTypes(this,
				new VolleyCallBack<GroupbuyTypeResult>() {
					
					@Override
					public void loadSucceed(GroupbuyTypeResult result) {
						if(result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES){
							if(result.getData()!=null){
								if(result.getData().getList()!=null){
									List<GroupbuyTypeBean> types = result.getData().getList();
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = types;
									handler.sendMessage(msg);
								}
							}
						}
					}
					
					@Override
					public void loadFailed(VolleyError error) {
						Tips.instance.tipShort("获取类型信息失败");
					}
				});
	}
	

	/**
	 * Created on the main thread with the activity, so both grid and list are updated there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				final List<GroupbuyTypeBean> types = (List<GroupbuyTypeBean>) msg.obj;
				// Only the first type reply is used; later ones are ignored because the adapter
				// already exists.
				if (typeAdapter == null) {
					typeAdapter = new GroupbuyTypeAdapter(
							GroupBuyFirstActivity.this, types);
					typesGV.setAdapter(typeAdapter);
					typesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The position indexes the types list captured in this message, which
							// is the one the grid adapter was built from.
							Intent intent = new Intent(
									GroupBuyFirstActivity.this,
									GroupBuySecondActivity.class);
							intent.putExtra("first_id",
									types.get(position).getTypeId());
							startActivity(intent);
						}
					});
				}
			}else if (msg.what == 2) {
				List<MatcherBean> matcherBeans = (List<MatcherBean>) msg.obj;
				// Both branches build a new adapter from the message's list, so each reply fully
				// replaces the list contents.
				if (matchersAdapter == null) {
					matchersAdapter = new MatchersAdapter(
							GroupBuyFirstActivity.this, matcherBeans,true);
					matchersLV.setAdapter(matchersAdapter);
				}else{
					matchersAdapter = null;
					matchersAdapter = new MatchersAdapter(
							GroupBuyFirstActivity.this, matcherBeans,true);
					matchersLV.setAdapter(matchersAdapter);
				}
			}
		}

	};
}
