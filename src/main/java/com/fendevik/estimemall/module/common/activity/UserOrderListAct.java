/*
 * Shows the current user's orders in two switchable lists, completed and pending. The completed
 * list is filled at once in initViews from the local OrderDAO by operator user id. The pending
 * list comes from a server request whose callback posts the orders to handler, which filters them,
 * fills in building names from BuildDAO and creates or refreshes the adapter. Tapping a pending
 * order opens OrderDetailAct for a result, with the request code chosen by the order's status.
 * onActivityResult then either drops the order or moves it into the completed list and the local
 * database, all keyed by the user id read from preferences.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.BuildDAO;
import com.fendevik.estimemall.database.OrderDAO;
import com.fendevik.estimemall.module.common.adapter.OrderListAdapter;
import com.fendevik.estimemall.module.common.domain.BuildBean;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.module.self.domain.OrderResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成和未完成的订单列表页面
 *
 */
public class UserOrderListAct extends BaseActivity {
	private TextView compliteTV;
	private TextView notCompliteTV;
	private ListView compliteLV;
	private ListView notCompliteLV;
	/**
	 * Runs on the main thread and handles only what == 1. Filtered orders are appended to
	 * notCompliteOrders rather than replacing it, so each message adds to what is already there.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			int what=msg.what;
			if (what==1) {
				// The pending list stays null until the first server result arrives, so it is
				// created here on first use.
				if (notCompliteOrders==null) {
					notCompliteOrders=new ArrayList<OrderBean>();
				}
				List<OrderBean> orders=(List<OrderBean>)msg.obj;
				for (int i = 0; i < orders.size(); i++) {
					// Orders with status "-1" are skipped; for example, statuses ["1", "-1", "2"]
					// keep two orders.
					if (!"-1".equals(orders.get(i).getOrder_status())) {
						notCompliteOrders.add(orders.get(i));
					}
				}
				// Walks the whole accumulated list, so orders added by earlier messages get their
				// building name set again.
				for (int i = 0; i < notCompliteOrders.size(); i++) {
					BuildBean bBean = BuildDAO.getInstance().getBuildById(notCompliteOrders.get(i).getbNo());
					notCompliteOrders.get(i).setbName(bBean.getbName());
				}
				// The adapter is created and bound on the first message only; later messages reuse
				// it and just notify.
				if (notCompliteAdapter==null) {
					notCompliteAdapter = new OrderListAdapter(UserOrderListAct.this,notCompliteOrders);
					notCompliteLV.setAdapter(notCompliteAdapter);
				}
					notCompliteAdapter.notifyDataSetChanged();
			}
		};
	};
	private List<OrderBean> compliteOrders;
	private List<OrderBean> notCompliteOrders;
	private OrderListAdapter compliteAdapter;
	private OrderListAdapter notCompliteAdapter;
	private String userId;
	/**
	 * These two codes tell onActivityResult which detail flow returned.
	 */
	private int REQUEST_CODE_CANCLE = 3;
	private int REQUEST_CODE_COMPLITE = 4;

	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_order_list_user;
	}

	@Override
	protected void initViews() {
		notCompliteTV = (TextView) findViewById(R.id.not_complite_tv);
		compliteTV = (TextView) findViewById(R.id.complite_tv);
		notCompliteLV = (ListView) findViewById(R.id.not_complite_lv);
		compliteLV = (ListView) findViewById(R.id.complite_lv);
		// An empty string is the fallback when no user id is stored; the same id drives both the
		// server request and the local lookup.
		userId=PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		// Asynchronous: the pending list is filled later by handler, so it and its adapter are
		// still null when this method returns.
		getOrdersFromServer("0");
		compliteOrders = OrderDAO.getInstance().getOrderByOpUserId(userId);
		// Each completed order gets its building name from BuildDAO before the adapter is bound.
		for (int i = 0; i < compliteOrders.size(); i++) {
			BuildBean bBean = BuildDAO.getInstance().getBuildById(compliteOrders.get(i).getbNo());
			compliteOrders.get(i).setbName(bBean.getbName());
		}
		compliteAdapter = new OrderListAdapter(this,compliteOrders);
		compliteLV.setAdapter(compliteAdapter);
		// Each tab shows its own list, hides the other and turns its own background white while
		// the other tab takes the main colour.
		compliteTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				compliteLV.setVisibility(View.VISIBLE);
				notCompliteLV.setVisibility(View.GONE);
				compliteTV.setBackgroundColor(getResources().getColor(R.color.wihte));
				notCompliteTV.setBackgroundColor(getResources().getColor(R.color.main_color));
			}
		});
		notCompliteTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				compliteLV.setVisibility(View.GONE);
				notCompliteLV.setVisibility(View.VISIBLE);
				compliteTV.setBackgroundColor(getResources().getColor(R.color.main_color));
				notCompliteTV.setBackgroundColor(getResources().getColor(R.color.wihte));
			}
		});
		compliteLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderBean orderBean = compliteOrders.get(position);
				Intent intent = new Intent(UserOrderListAct.this,OrderDetailAct.class);
				intent.putExtra(GlobalConstants.ORDER_OBJ, orderBean);
				startActivity(intent);
			}
		});
		notCompliteLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderBean orderBean = notCompliteOrders.get(position);
				String status = orderBean.getOrder_status();
				int request_code;
				Intent intent = new Intent(UserOrderListAct.this,OrderDetailAct.class);
				intent.putExtra(GlobalConstants.ORDER_OBJ, orderBean);
				// Status "1" opens the detail with the cancel code; every other status uses the
				// complete code.
				if ("1".equals(status)) {
					request_code = REQUEST_CODE_CANCLE;
				}else {
					request_code = REQUEST_CODE_COMPLITE;
				}
				startActivityForResult(intent, request_code);
			}
		});

	}
	//从服务器获取未完成的订单
	private void getOrdersFromServer(String status) {
		// Passes userId, the fixed values "0", "10" and "1" and the given status. Only a
		// successful result with non-null data reaches handler; a failure only shows a toast.
		SelfDataTool.getInstance().getOrders(this, userId,"0", status, "10", 1+"", new VolleyCallBack<OrderResult>() {
			
			@Override
			public void loadSucceed(OrderResult result) {
				if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
					if (result.getData()!=null) {
						List<OrderBean> orders = result.getData().getList();
						Message obtain = Message.obtain();
						obtain.what=1;
						obtain.obj=orders;
						handler.sendMessage(obtain);
					}
				}
				
			}
			
			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("获取未完成的订单失败");
			}
		}, true);
	}


	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK returns are handled, and the returned intent must carry ORDER_ID.
		if (resultCode==RESULT_OK) {
			if (requestCode==REQUEST_CODE_CANCLE) {
				String orderId = data.getStringExtra(GlobalConstants.ORDER_ID);
				// Removes only the first pending order whose id matches.
				for (int i = 0; i < notCompliteOrders.size(); i++) {
					if (notCompliteOrders.get(i).getOrderId().equals(orderId)) {
						notCompliteOrders.remove(notCompliteOrders.get(i));
						break;
					}
				}
				notCompliteAdapter.notifyDataSetChanged();
			}
			if (requestCode==REQUEST_CODE_COMPLITE) {
				String orderId = data.getStringExtra(GlobalConstants.ORDER_ID);
				for (int i = 0; i < notCompliteOrders.size(); i++) {
					// The matched order is removed by index, marked user_checked "1" and status
					// "4" with the current user as operator, saved through OrderDAO and appended
					// to the completed list. That is why it still shows as completed when the list
					// is next loaded by getOrderByOpUserId.
					if (notCompliteOrders.get(i).getOrderId().equals(orderId)) {
						OrderBean bean = notCompliteOrders.remove(i);
						bean.setUser_checked("1");
						bean.setOrder_status("4");
						bean.setOpUserId(userId);
						OrderDAO.getInstance().repalceOrder(bean);
						compliteOrders.add(bean);
						break;
					}
				}
				// Both adapters are refreshed because the order left one list and joined the
				// other.
				notCompliteAdapter.notifyDataSetChanged();
				compliteAdapter.notifyDataSetChanged();
			}
		}
	}
}
