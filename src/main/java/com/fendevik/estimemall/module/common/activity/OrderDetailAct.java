/*
 * Shows one order that arrives in the launching Intent and lets the current user move it to its
 * next status. initViews reads the order and the stored user id and type, and fills the product
 * list in one of two ways: locally through getProducts, or from the server through
 * getNetOrderDetail for two user types. It then sets the fees, totals, payment label and an action
 * button whose text and click behavior depend on user type, the checked flag and the order status.
 * Network callbacks post to handler: what 1 returns the order id with RESULT_OK and closes the
 * screen, and what 2 installs the fetched products and their total.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.module.common.adapter.FillOrderProductListAdapter;
import com.fendevik.estimemall.module.common.adapter.ThirdOrderAdapter;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.self.domain.ThirdOrderDetail;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailAct extends BaseActivity {
	
	@ViewInject(R.id.receiver_tv)
	private TextView receiverTV;//收货人及手机号
	@ViewInject(R.id.tel_mob_tv)
	private TextView telTV;//手机号
	@ViewInject(R.id.address_tv)
	private TextView addressTV;
	@ViewInject(R.id.tv_remark_content)
	private TextView remarkTV;
	@ViewInject(R.id.all_product_money_tv)
	private TextView allProductMoneyTV;
	@ViewInject(R.id.all_money_tv)
	private TextView allMoneyTV;
	// 请求码
	private int REQUST_CODE_ADD_ADDRESS = 3;
	private int REQUST_CODE_LOGIN = 4;

	@ViewInject(R.id.pay_method_rl)
	private RelativeLayout payMethodRL;
	@ViewInject(R.id.pay_method_tv)
	private TextView payMethodTV;

	@ViewInject(R.id.product_lv)
	private ListView goodsLV;
	private FillOrderProductListAdapter adapter;//商品列表
	private ThirdOrderAdapter mAdapter;//来自三级订单列表的adapter
	@ViewInject(R.id.youhui_info_tv)
	private TextView youhuiInfoTV;

	@ViewInject(R.id.yunfei_tv)
	private TextView yunFeiTV;
	@ViewInject(R.id.comp_tv)
	private TextView compTV;
	private OrderBean order;
	private String userId , userType ;
	private String checked ,status;

	@ViewInject(R.id.rl_yf)
	private RelativeLayout yfRl;

	/**
	 * allSelectedItems holds the locally built product list; allSelectedPrice starts at 0 and
	 * getProducts adds count times unit price to it, so it is only meaningful after getProducts
	 * has run.
	 */
	private List<ProductBean> allSelectedItems;
	private float allSelectedPrice;
	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_order_detail;
	}

	@Override
	protected void initViews() {
		// The order must be in the intent, because every later step in initViews and the click
		// handler dereferences it.
		order = (OrderBean) getIntent().getSerializableExtra(GlobalConstants.ORDER_OBJ);
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID , "");
		userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE , "");
		showTitleLeftBtn();
		setTitleMiddleText("订单详情");
		setSwipeBackEnable(true);
		// For these two types the products load asynchronously and getProducts is never called, so
		// allSelectedPrice stays 0 until handler message 2 overwrites the totals.
		if (GlobalConstants.USER_TYPE_ELIFE_BUSINESS_VALUE.equals(userType) || GlobalConstants.USER_TYPE_MANAGER_VALUE.equals(userType)){// 从网络加载订单商品
			getNetOrderDetail();
		}else {
			allSelectedItems = getProducts();
			adapter = new FillOrderProductListAdapter(OrderDetailAct.this,allSelectedItems,false); //加载商品列表
			goodsLV.setAdapter(adapter);
		}
		refreshAddressInfo();
		String yunfei = "";
		// The package price is shown with one decimal, so "5" becomes "5.0"; an empty value is
		// shown as "0".
		if(TextUtils.isEmpty(order.getPackage_price())){
			yunfei = "0";
		}else{
			float pr = Float.valueOf(order.getPackage_price());
			DecimalFormat format   =new  java.text.DecimalFormat("0.0");
			yunfei = format.format(pr);
		}
		yunFeiTV.setText("￥"+yunfei);
		String totalPrice = "";
		if(TextUtils.isEmpty(order.getTotal_price())){
			totalPrice = "0";
		}else{
			float pr = Float.valueOf(order.getTotal_price());
			DecimalFormat format   =new  java.text.DecimalFormat("0.0");
			totalPrice = format.format(pr);
		}
		// This type hides the fee row and sets no totals here; they appear only once handler
		// message 2 arrives. The manager type gets totals here, and these are overwritten later by
		// the fetched products.
		if (GlobalConstants.USER_TYPE_ELIFE_BUSINESS_VALUE.equals(userType)){
			yfRl.setVisibility(View.GONE);
		}else {
			allMoneyTV.setText("实付款: ￥" + (totalPrice));
			// Tools.subZeroAndDot is given the raw float sum; for the manager type this sum is
			// still 0 at this point.
			allProductMoneyTV.setText("￥" + Tools.subZeroAndDot("" + allSelectedPrice));
		}
		// A pay_type that matches none of the three values leaves the label as the layout sets it.
		if("0".equals(order.getPay_type())){
			payMethodTV.setText("货到付款");
		}else if(GlobalConstants.PAY_METHOD_WEIXIN.equals(order.getPay_type())){
			payMethodTV.setText("微信支付");
		}else if(GlobalConstants.PAY_METHOD_ALIPAY.equals(order.getPay_type())){
			payMethodTV.setText("支付宝支付");
		}
		if(!TextUtils.isEmpty(order.getCoupons_describe())){
			youhuiInfoTV.setText(order.getCoupons_describe());
		}
		checked = order.getUser_checked();
		status = order.getOrder_status();
		// For type "2" the checked flag wins over the status; other types are labeled by status
		// alone. A status with no matching branch leaves the button text unchanged.
		if ("2".equals(userType)){
			if ("1".equals(checked)){
				compTV.setText("已完成");
			}else if("1".equals(status)){
				compTV.setText("取消订单");
			}else if("4".equals(status) || "3".equals(status)){
				compTV.setText("确认收货");
			}else if("2".equals(status)){
				compTV.setText("已支付");
			}

		}else {
			if ("1".equals(status) && "0".equals(order.getPay_type())){
				compTV.setText("接单配送");
			}else if ("2".equals(status)){
				compTV.setText("接单配送");
			}else if ("3".equals(status)){
				compTV.setText("配送完成");
			}else if ("4".equals(status)){
				compTV.setText("已完成");
			}
		}
		remarkTV.setText(order.getRemark());
		// checked and status were read once in initViews and are not refreshed, so each click acts
		// on the values the screen opened with. Every successful request posts message 1, which
		// closes the screen.
		compTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogHelper.i("0904", "click compTV");
				if ("2".equals(userType)){ // 快递员
					if (!"1".equals(checked)){ //订单未完成
						if ("1".equals(status)){
							// This branch differs from the status 3/4 branch only in its second
							// and last arguments ("" and "2" here, "1" and "1" there) and in
							// passing order.getOrder_status() rather than the cached status.
							SelfDataTool.getInstance().changeOrderStatus(OrderDetailAct.this, "", order.getOrder_status(), order.getOrderId(),userId, "2", new VolleyCallBack<BaseResponse>() {
								@Override
								public void loadSucceed(BaseResponse result) {
									if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
										Message message = Message.obtain();
										message.what = 1;
										handler.sendMessage(message);
									}else {
										Tips.instance.tipShort("操作失败,请稍后重试");
									}
								}

								@Override
								public void loadFailed(VolleyError error) {
									Tips.instance.tipShort("操作失败,请稍后重试");
								}
							});
						}else if ("4".equals(status) || "3".equals(status)){
							SelfDataTool.getInstance().changeOrderStatus(OrderDetailAct.this, "1", status, order.getOrderId(),userId, "1", new VolleyCallBack<BaseResponse>() {
								@Override
								public void loadSucceed(BaseResponse result) {
									if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
										Message message = Message.obtain();
										message.what = 1;
										handler.sendMessage(message);
									}else {
										Tips.instance.tipShort("操作失败,请稍后重试");
									}
								}

								@Override
								public void loadFailed(VolleyError error) {
									Tips.instance.tipShort("操作失败,请稍后重试");
								}
							});
						}

					}
				}else {
					// Because && binds tighter than ||, this reads as (status 1 and pay_type "0")
					// or status 2, which are the same cases labeled "接单配送" above. This branch
					// requests status "3".
					if ("1".equals(status) && "0".equals(order.getPay_type()) || "2".equals(status)){//更改为接单配送
						SelfDataTool.getInstance().changeOrderStatus(OrderDetailAct.this, "0", "3",order.getOrderId(), userId, "1", new VolleyCallBack<BaseResponse>() {
							@Override
							public void loadSucceed(BaseResponse result) {
								if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
									Message message = Message.obtain();
									message.what = 1;
									handler.sendMessage(message);
								}else {
									// Unlike the other branches, this one shows the server's
									// message on a rejection and the VolleyError text on a
									// failure.
									Tips.instance.tipShort(result.getMesg());
								}
							}

							@Override
							public void loadFailed(VolleyError error) {
								Tips.instance.tipShort(error.toString());
							}
						});
					}else if ("3".equals(status)){
						// From status 3 it requests status "4", matching the "配送完成" label.
						SelfDataTool.getInstance().changeOrderStatus(OrderDetailAct.this, "0", "4",order.getOrderId(), userId, "1", new VolleyCallBack<BaseResponse>() {
							@Override
							public void loadSucceed(BaseResponse result) {
								if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
									Message message = Message.obtain();
									message.what = 1;
									handler.sendMessage(message);
								}else {
									Tips.instance.tipShort("操作失败,请稍后重试");
								}
							}

							@Override
							public void loadFailed(VolleyError error) {
								Tips.instance.tipShort("操作失败,请稍后重试");
							}
						});
					}

				}
			}
		});
	}
	/**
	 * A successful response with a missing or empty product list is treated like a failure and
	 * only shows a toast, so only a non-empty list reaches handler message 2.
	 */
	private void getNetOrderDetail(){
		SelfDataTool.getInstance().getThirdOrderDetail(OrderDetailAct.this, order.getOrderId(), new VolleyCallBack<ThirdOrderDetail>() {
			@Override
			public void loadSucceed(ThirdOrderDetail result) {
				if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
					if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0){
						List<ProductBean> list = result.getData().getList();
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = list;
						handler.sendMessage(msg);
					}else {
						Tips.instance.tipShort("加载失败,请重新尝试!");
					}
				}else {
					Tips.instance.tipShort(result.getMesg());
				}

			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("加载失败,请重新尝试!");
			}
		});
	}
	/**
	 * Handler() binds to the looper of the thread that creates the activity, so both messages
	 * update views and finish on that thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				Intent intent = new Intent();
				intent.putExtra(GlobalConstants.ORDER_ID , order.getOrderId());
				setResult(Activity.RESULT_OK , intent);
				finish();
			}else if (msg.what == 2){
				List<ProductBean> datas = (List<ProductBean>) msg.obj;
				mAdapter = new ThirdOrderAdapter(OrderDetailAct.this,datas);
				goodsLV.setAdapter(mAdapter);
				// The fetched total is used for both the paid amount and the product amount, so
				// fees and coupons are not included for these user types.
				String price = "" + mAdapter.getAllPrice();
				allMoneyTV.setText("实付款: ￥" + (price));
				allProductMoneyTV.setText("￥" + price);
			}
		}
	};

	
	/**
	 * productId, product_count and product_price are parallel comma-separated lists, and position
	 * i in each describes the same item. Splitting with -1 keeps empty trailing fields aligned, so
	 * counts "2," gives ["2",""]. For example, ids "a,b", counts "2," and prices "3.5,1", with
	 * neither id in the local table, give 2*3.5 + 1*1 = 8.0.
	 */
	private ArrayList<ProductBean> getProducts(){
		
		String productIds = order.getProductId();
		String productCounts = order.getProduct_count();
		String productPrices=order.getProduct_price();
		ArrayList<ProductBean> productBeans = new ArrayList<ProductBean>();
		String[] ids = productIds.split(",");
		String[] counts = productCounts.split(",", -1);
		String[] prices = productPrices.split(",", -1);

		String school = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			ProductBean proInTable = ProductDAO.getInstance().getProductById(id, school);
			// If the local table does not have the product, a placeholder bean carries the order's
			// price and is flagged out; a product that is found keeps its own table price instead.
			if (proInTable == null) {//本地表中没有该商品
				proInTable = new ProductBean();
				proInTable.setN_price(prices[i]);
				proInTable.setIsOut(true);
			}else {
				proInTable.setIsOut(false);
			}
			Integer cou = 1;
			// An empty count field defaults to a quantity of 1.
			if (!TextUtils.isEmpty(counts[i])){
				cou = Integer.valueOf(counts[i]);
			}
			proInTable.setCount(cou);
			float pri = Float.valueOf(proInTable.getN_price());
			productBeans.add(proInTable);
			allSelectedPrice += cou*pri;
		}
		return productBeans;
	}

	
	/**
	 * 刷新收货地址 数据
	 */
	private void refreshAddressInfo() {
		receiverTV.setText("收货人:"+order.getReceiver()+"    "+order.getMobile());
		// The building name is shown when present; otherwise the building number is shown in the
		// same position.
		if (order.getbName() != null){
			addressTV.setText("收货地址:" + order.getSchool_type() + "  "  + order.getbName() + "  " + order.getServicAddress());
		}else {
			addressTV.setText("收货地址:" + order.getSchool_type() + "  "  + order.getbNo() + "  " + order.getServicAddress());
		}

	}
}
