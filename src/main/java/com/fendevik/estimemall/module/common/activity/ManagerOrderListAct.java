/*
 * Lists orders in three tabs that map to server status strings: "1and2", "3" and "4".
 * currentStatus (0, 1 or 2) records the active tab. Pull-to-refresh, load-more and returning from
 * an order's detail all re-request that same status. getOrdersFromServer resets page to 1 and
 * posts what 1 to the handler, which calls the adapter's addData. getMoreOrdersFromServer advances
 * page and posts what 2, which calls loadData. The handler runs these adapter updates on the main
 * thread, not inside the network callbacks.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.ManagerOrderListAdapter;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.module.self.domain.OrderResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.SwipeRefreshLoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ManagerOrderListAct extends BaseActivity implements SwipeRefreshLoadingLayout.OnRefreshListener, SwipeRefreshLoadingLayout.OnLoadListener{
	private TextView notCompliteTV;//未完成(包括了未付款未发货)
	private TextView deliverTV;//已发货
	private TextView compliteTV;//已完成
	
	private RecyclerView notCompliteRV;//订单列表
	private ManagerOrderListAdapter notCompliteAdapter;
	
	private SwipeRefreshLoadingLayout swipeRefreshLoadingLayout;
	
	private String userId;
	/**
	 * 0 is the unfinished tab, 1 delivered, 2 completed; the tab methods and the refresh, load and
	 * result handlers all branch on it.
	 */
	private int currentStatus = 0;
	
	/**
	 * Sent to the server as-is as the status for the unfinished tab.
	 */
	private static final String NOT_COMPLITE_ORDER="1and2";
	private static final String DELIVER_ORDER="3";
	private static final String COMPLITE_ORDER="4";
	
	private int REQUEST_CODE_DELIVER=3;
	private int REQUEST_CODE_COMPLITE=4;
	
	private int index=1;
	private int maxPage = 0;
	
	/**
	 * what 1 carries a first page and what 2 a further page, both as the list from the server
	 * response.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what ==1 ) {
				ArrayList<OrderBean> orders = (ArrayList<OrderBean>) msg.obj;
				notCompliteAdapter.addData(orders);
			}else if (msg.what== 2) {
				ArrayList<OrderBean> orders = (ArrayList<OrderBean>) msg.obj;
				notCompliteAdapter.loadData(orders);
			}
		};
	};
	
	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_order_list_manager;
	}

	@Override
	protected void initViews() {
		// The first request goes out before the views are found, so its callback relies on them
		// being assigned by the time it runs.
		initData();
		initView();
	}

	private void initView() {
		swipeRefreshLoadingLayout = (SwipeRefreshLoadingLayout) findViewById(R.id.swipeRefreshLoadingLayout);
		notCompliteTV=(TextView) findViewById(R.id.not_complite_tv);
		deliverTV=(TextView) findViewById(R.id.deliver_tv);
		compliteTV=(TextView) findViewById(R.id.complite_tv);
		
		// The activity itself is the listener; onClick below passes the click to BaseActivity and
		// then dispatches by view id.
		notCompliteTV.setOnClickListener(this);
		deliverTV.setOnClickListener(this);
		compliteTV.setOnClickListener(this);
		
		notCompliteRV=(RecyclerView) findViewById(R.id.not_complite_rv);
		
		swipeRefreshLoadingLayout.setOnRefreshListener(this);
		swipeRefreshLoadingLayout.setOnLoadListener(this);
		
		LinearLayoutManager lm=new LinearLayoutManager(this);
		notCompliteRV.setLayoutManager(lm);
		notCompliteAdapter=new ManagerOrderListAdapter(this);
		notCompliteRV.setAdapter(notCompliteAdapter);
		
		
		notCompliteAdapter.setOnItemClickListener(new ManagerOrderListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick( List<OrderBean> orders, int position) {
				OrderBean orderBean = orders.get(position);
				orderBean.getOrder_status();
				
				Intent intent=new Intent(ManagerOrderListAct.this,OrderDetailAct.class);
				intent.putExtra(GlobalConstants.ORDER_OBJ, orderBean);
				// Every order opens its detail with the same request code; onActivityResult
				// ignores the code and reloads the current tab on RESULT_OK.
				int requestCode = REQUEST_CODE_DELIVER;
				startActivityForResult(intent, requestCode);
			}
		});
	}

	private void initData(){
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		getOrdersFromServer(NOT_COMPLITE_ORDER);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.not_complite_tv:
			getNotComplite();
			break;
		case R.id.deliver_tv:
			getDeliver();
			break;
		case R.id.complite_tv:
			getComplite();
			break;
		default:
			break;
		}
	}

	/**
	 * Each tab method sets currentStatus, marks its own label white and the other two main_color,
	 * then fetches page 1 for its status.
	 */
	private void getNotComplite() {
		currentStatus = 0;
		compliteTV.setBackgroundColor(getResources().getColor(R.color.main_color));
		notCompliteTV.setBackgroundColor(getResources().getColor(R.color.wihte));
		deliverTV.setBackgroundColor(getResources().getColor(R.color.main_color));
		getOrdersFromServer(NOT_COMPLITE_ORDER);
	}
	/**
	 * 获取已发货的账单列表
	 */
	public void getDeliver() {
		currentStatus = 1;
		compliteTV.setBackgroundColor(getResources().getColor(R.color.main_color));
		notCompliteTV.setBackgroundColor(getResources().getColor(R.color.main_color));
		deliverTV.setBackgroundColor(getResources().getColor(R.color.wihte));
		getOrdersFromServer(DELIVER_ORDER);
	}
	/**
	 * 获取已完成的账单列表
	 */
	private void getComplite() {
		currentStatus = 2;
		compliteTV.setBackgroundColor(getResources().getColor(R.color.wihte));
		notCompliteTV.setBackgroundColor(getResources().getColor(R.color.main_color));
		deliverTV.setBackgroundColor(getResources().getColor(R.color.main_color));
		getOrdersFromServer(COMPLITE_ORDER);
	}
	
	/**
	 * 从服务器获取第一页订单
	 * @param status 订单状态
	 */
	private void getOrdersFromServer(String status){
		// 重新从第一页开始,后续加载更多从这里接着翻页
		page = 1;
		// The page-number position is the literal "1" here, matching page after the reset.
		SelfDataTool.getInstance().getOrders(this, userId, "2", status, "20", "1",new VolleyCallBack<OrderResult>() {
			@Override
			public void loadSucceed(OrderResult result) {
				swipeRefreshLoadingLayout.setRefreshing(false);
				// A null result or a non-success result falls to the tip below; a success with no
				// data or no list updates nothing and shows nothing.
				if (result!=null && result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES ) {
					if (result.getData()!=null) {
						List<OrderBean> orders = result.getData().getList();
						if (orders!=null) {
							Message msg=Message.obtain();
							msg.what=1;
							msg.obj=orders;
							handler.sendMessage(msg);
						}
					}
				}else{
					Tips.instance.tipShort(result == null ? "获取未完成的订单失败" : result.getMesg());
				}
			}
			
			@Override
			public void loadFailed(VolleyError error) {
				swipeRefreshLoadingLayout.setRefreshing(false);
				Tips.instance.tipShort("获取未完成的订单失败");
			}
		},true);
	}
	/**
	 * Last page requested for the current tab; getOrdersFromServer sets it back to 1, so load-more
	 * after a tab switch or refresh asks for page 2.
	 */
	int page = 1;
	private void getMoreOrdersFromServer(String status){
		// The page advances before the request and goes back when the load fails, so a failed
		// page is asked for again.
		page++;
		// Sends the advanced page number as a string in the position where the first-page request
		// passes "1".
		SelfDataTool.getInstance().getOrders(this, userId, "2", status, "20",page+"", new VolleyCallBack<OrderResult>() {
			@Override
			public void loadSucceed(OrderResult result) {
				swipeRefreshLoadingLayout.setLoading(false);
				if (result!=null && result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
					if (result.getData()!=null) {
						List<OrderBean> orders = result.getData().getList();
						// A successful but empty page shows "no more" and posts nothing to the
						// adapter.
						if (orders!=null && orders.size()>0) {
							Message msg=Message.obtain();
							msg.what=2;
							msg.obj=orders;
							handler.sendMessage(msg);
						}else{
							Tips.instance.tipShort("没有更多");
						}
					}
				}else{
					// A non-success result also rolls the page back, like a network failure.
					page--;
					Tips.instance.tipShort(result == null ? "获取未完成的订单失败" : result.getMesg());
				}
			}
			
			@Override
			public void loadFailed(VolleyError error) {
				page--;
				swipeRefreshLoadingLayout.setLoading(false);
				Tips.instance.tipShort("获取未完成的订单失败");
			}
		},true);
	}
	
	/**
	 * Any RESULT_OK from the detail screen reloads page 1 of whichever tab is active.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (currentStatus == 0) {
				getOrdersFromServer(NOT_COMPLITE_ORDER);
			} else if (currentStatus == 1) {
				getOrdersFromServer(DELIVER_ORDER);
			} else if (currentStatus == 2) {
				getOrdersFromServer(COMPLITE_ORDER);
			}
		}
	}

	/**
	 * Pull-to-refresh reloads page 1 of the active tab; the request callbacks clear the refreshing
	 * state.
	 */
	@Override
	public void onRefresh() {
		if (currentStatus == 0) {
			getOrdersFromServer(NOT_COMPLITE_ORDER);
		} else if (currentStatus == 1) {
			getOrdersFromServer(DELIVER_ORDER);
		} else if (currentStatus == 2) {
			getOrdersFromServer(COMPLITE_ORDER);
		}
	}

	/**
	 * Load-more requests the next page of the active tab; the request callbacks clear the loading
	 * state.
	 */
	@Override
	public void onLoad() {
		if (currentStatus == 0) {
			getMoreOrdersFromServer(NOT_COMPLITE_ORDER);
		} else if (currentStatus == 1) {
			getMoreOrdersFromServer(DELIVER_ORDER);
		} else if (currentStatus == 2) {
			getMoreOrdersFromServer(COMPLITE_ORDER);
		}
	}

	
	
	
	
}
