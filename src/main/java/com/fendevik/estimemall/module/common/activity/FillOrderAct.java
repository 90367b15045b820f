/*
 * Builds and submits an order from the shopping cart's selected products, with a delivery address,
 * payment method, optional coupon and points. initViews loads the cart and the user's data, works
 * out shipping from the hour and the subtotal, and shows the totals. On submit, a manager user
 * sends one purchase request. Any other user's items are split into one order per distinct isThird
 * value, and only the last of these orders carries the payable total, the points and the shipping.
 * When the server accepts that last order, handler starts cash-on-delivery completion, a WeChat
 * PayReq, or an Alipay PayTask on a worker thread. Payment outcomes, from mHandler or from
 * MyReceiver's broadcast, lead to queryPayResult, which clears the cart's selected items when the
 * server reports status "2".
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.AddressDAO;
import com.fendevik.estimemall.database.BuildDAO;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.adapter.FillOrderProductListAdapter;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.common.domain.BuildBean;
import com.fendevik.estimemall.module.common.domain.ConpundsBean;
import com.fendevik.estimemall.module.common.domain.PayParamBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.OrderStateResult;
import com.fendevik.estimemall.module.self.domain.PayResult;
import com.fendevik.estimemall.module.self.domain.SingResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.fendevik.estimemall.utils.Utils;
import com.fendevik.estimemall.utils.WeChatUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

public class FillOrderAct extends BaseActivity {
	
	private String TAG = "FillOrderAct";
	
	private RelativeLayout receiveInfoRL;  //收货地址Layout
	private TextView receiverTV;   //收货人
	private TextView telTV;   //收货人电话
	private TextView addressTV;  //收货人地址
	private RelativeLayout payMethodRL; //支付方式Layout
	private TextView payMethodTV; //支付方式
	private RelativeLayout youhuiRL;  //优惠活动Layout
	private TextView youhuiInfoTV; //活动详情
	private RelativeLayout scoreRL; //积分Layout
	private TextView noScoreTipTV;  //没有积分提示
	private TextView scoreUseTV;  //使用积分数
	private EditText remarkET;  //备注edittext
	private TextView allProductMoneyTV; //所有商品的价格
	private TextView yunFeiTV;  //运费
	private TextView allMoneyTV;  //实付款
	private TextView compTV;  //提交订单
	private ListView goodsLV; //物品ListView
	private AlertDialog payMethodDialog; //选择支付方式Dialog
	
	private FillOrderProductListAdapter adapter;
	
	/**
	 * Fetched once in initData; it feeds the adapter and every order string built on submit.
	 */
	private ArrayList<ProductBean> allSelectedItems;  //购物车中被选中的物品
	
	/**
	 * Decimal text; initData and comp parse it with Double.valueOf, so it must hold a number.
	 */
	private String allSelectedPrice; //被选中的物品总价
	
	private int score;  //用户的积分
	/**
	 * Kept even by the points dialog; every 2 points take 0.01 off the price, so 150 points give
	 * 0.75.
	 */
	private int useScore = 0;  //用户使用了几分
	
	private String userId;  //用户的ID
	//默认支付宝
	private String payType = GlobalConstants.PAY_METHOD_ALIPAY;  //付款类型
	private String addressId;  //地址ID
	private String buildNO; //楼号
	private String addReceiver;   //收件人
	private String mobNO;  // 手机号
	
	/**
	 * Request codes that onActivityResult uses to tell apart the login, address and coupon
	 * screens.
	 */
	private int REQUST_CODE_ADD_ADDRESS = 3;
	private int REQUST_CODE_LOGIN = 4;
	private int REQUST_CODE_CONPUNDS = 5;
	
	/**
	 * Stays null until a coupon comes back from ConpundsActivity; once set, it limits the payment
	 * choices and lowers payMoney.
	 */
	private ConpundsBean conpund;

	/**
	 * Overwritten by each successful postOrder callback, so queryPayResult checks the most
	 * recently accepted order.
	 */
	private String orderId;
	/**
	 * Displayed payable total: shipping plus subtotal, minus the coupon's gift value and the
	 * points money; the final sub-order sends it as lastPrice.
	 */
	private String payMoney;
	private PayParamBean bean;
	private String allPay;
	private String alipay;
	private IWXAPI wxapi;
	private String realPrice;
	
	/**
	 * Points sent with each order; "0" for every sub-order but the last, which carries useScore.
	 */
	private String lastScore;
	/**
	 * Set once in initData; comp works out its own shipping value again at submit time.
	 */
	private String yunFei;  //运费

	/**
	 * 下单成功后的处理
	 * 	what 1		货到付款, 提示成功并清空购物车
	 * 	what 2		微信支付, obj为支付参数
	 * 	what 3		支付宝支付, obj为支付宝订单信息
	 * */
	private Handler handler = new Handler(){
		// Runs on the main thread; what 1 finishes a cash-on-delivery order, what 2 opens WeChat
		// pay and what 3 starts Alipay, all sent from postOrder's success callback.
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1){
				Tips.instance.tipShort("提交订单成功");
				setResult(Activity.RESULT_OK);
				ShoppingCar.getInstance().clearSelectedProducts();
				finish();
			}else if(msg.what == 2){
				PayParamBean bean = (PayParamBean) msg.obj;
				// A null bean or a return code other than "SUCCESS" ends the screen with a failure
				// tip and no payment attempt.
				if (bean != null && "SUCCESS".equals(bean.getReturnCode())) {
					PayReq req = new PayReq();
					req.appId = GlobalVariable.APPID_WINXIN;
					req.partnerId = bean.getMchId();
					req.prepayId = bean.getPrepayId();
					req.nonceStr = bean.getNonceStr();
					req.timeStamp = bean.getTimeStamp();
					// The WeChat SDK app-pay request expects this fixed package value; the sign
					// field comes from the server.
					req.packageValue = "Sign=WXPay";
					req.sign = bean.getSign();
					// The app id is registered before the request is sent so that WeChat accepts
					// the request.
					wxapi.registerApp(GlobalVariable.APPID_WINXIN);
					wxapi.sendReq(req);
				} else {
					Tips.instance.tipShort("提交订单失败");
					finish();
				}
			}else if (msg.what == 3) {
				final String payInfo = (String) msg.obj;
				// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
				// passes the raw result string back to the main thread through mHandler.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(FillOrderAct.this);
						// 调用支付接口，获取支付结果
						String result = alipay.pay(payInfo,true);

						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}

		};
	};

	//支付宝Handler
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// PayResult parses Alipay's result string; status "9000" goes on to the server
					// check, and any other status opens PaySuccessActivity with a failure text.
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Log.i(TAG, "ali pay success");
						// The local status alone is not taken as final; the server's order state
						// decides whether the cart is cleared.
						queryPayResult();
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						if (TextUtils.equals(resultStatus, "8000")) {
							Log.i(TAG, "ali pay , paying..");
							Tips.instance.tipShort("支付结果确认中");
						} else {
							// 该笔订单支付失败
							Log.i(TAG, "ali pay fail");
							Tips.instance.tipShort("已为您自动转为货到付款,订单可手动取消");
						}

						// Reached for "8000" as well as for outright failure, so a payment still
						// being confirmed also shows the failure page.
						Intent intent = new Intent(FillOrderAct.this, PaySuccessActivity.class);
						intent.putExtra("result", "付款失败");
						startActivity(intent);
					}
				}
				break;
				default:
					break;
			}
		}

		;};



	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_fill_order;
	}

	@Override
	protected void initViews() {
		// initData must run before initView, because the adapter reads allSelectedItems, and
		// before the price texts, which read yunFei.
		showTitleLeftBtn();
		setTitleMiddleText("填写订单");
		setSwipeBackEnable(true);

		initData();

		initView();

		allProductMoneyTV.setText("￥" + Tools.subZeroAndDot(allSelectedPrice));

		yunFeiTV.setText("￥" + yunFei);

		// For example, a subtotal of "5.5" at 10:00 gives yunFei "1", so payMoney is "6.5".
		payMoney = Tools.mathAdd(yunFei, allSelectedPrice);
		realPrice = payMoney;
		Log.e("monstor", "realPrice:"+realPrice);
		allMoneyTV.setText("实付款: ￥" + Tools.subZeroAndDot(payMoney));
		
		// Called after initView because it writes into the address TextViews.
		refreshAddressInfo();
		
		setScoreState();

		// 广播接收器
		receiver = new MyReceiver();
		// 创建IntentFilter
		IntentFilter filter = new IntentFilter();
		// 指定BroadcastReceiver监听的Action
		filter.addAction(GlobalConstants.PAY_RESULT_BROADCAST);
		// Registered here and unregistered in onDestroy, so both broadcasts are heard only while
		// this screen exists.
		filter.addAction(GlobalConstants.MANAGER_LOGIN_BROADCAST);
		// 注册BroadcastReceiver
		registerReceiver(receiver, filter);

	}
	private MyReceiver receiver;

	
	private void initData(){
		// An empty id means the user is not logged in; the address, coupon and submit actions then
		// send the user to LoginActivity.
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");

		wxapi = WXAPIFactory.createWXAPI(this, GlobalVariable.APPID_WINXIN);

		if(!TextUtils.isEmpty(userId)){
			String scoreStr = UserInfoDao.getInstance().getUserScore(userId);
			if(!TextUtils.isEmpty(scoreStr)){
				score = Integer.valueOf(scoreStr);
			}
		}
		
		allSelectedItems = ShoppingCar.getInstance().getAllSelectedItems();
		allSelectedPrice = ShoppingCar.getInstance().getAllSelectedPrice();

		// For example, 05:30 with a subtotal of 20 gives "2", and 23:00 with 5.99 gives "1".
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		//早上六点以前运费为2, 否则满6免运费
		if(hour < 6){
			yunFei = "2";
		}else{
			if(Double.valueOf(allSelectedPrice) >= 6){
				yunFei = "0";
			}else{
				yunFei = "1";
			}
		}
	}
	
	private void initView(){
		receiveInfoRL = (RelativeLayout) findViewById(R.id.receive_info_rl);
		receiveInfoRL.setOnClickListener(this);
		receiverTV = (TextView) findViewById(R.id.receiver_tv);
		telTV = (TextView) findViewById(R.id.tel_mob_tv);
		addressTV = (TextView) findViewById(R.id.address_tv);
		
		payMethodRL = (RelativeLayout) findViewById(R.id.pay_method_rl);
		payMethodRL.setOnClickListener(this);
		payMethodTV = (TextView) findViewById(R.id.pay_method_tv);
		
		youhuiRL = (RelativeLayout) findViewById(R.id.youhui_rl);
		youhuiRL.setOnClickListener(this);
		youhuiInfoTV = (TextView) findViewById(R.id.youhui_info_tv);
		
		scoreRL = (RelativeLayout) findViewById(R.id.score_rl);
		scoreRL.setOnClickListener(this);
		noScoreTipTV = (TextView) findViewById(R.id.no_score_tip_tv);
		scoreUseTV = (TextView) findViewById(R.id.score_use_tv);
		
		remarkET = (EditText) findViewById(R.id.et_remark);

		allProductMoneyTV = (TextView) findViewById(R.id.all_product_money_tv);
		yunFeiTV = (TextView) findViewById(R.id.yunfei_tv);
		allMoneyTV = (TextView) findViewById(R.id.all_money_tv);
		compTV = (TextView) findViewById(R.id.comp_tv);
		compTV.setOnClickListener(this);
		goodsLV = (ListView) findViewById(R.id.product_lv);
		// The flag tells the adapter whether the current user is a manager.
		if (GlobalVariable.isManager){
			adapter = new FillOrderProductListAdapter(this, allSelectedItems,true);
		}else {
			adapter = new FillOrderProductListAdapter(this, allSelectedItems,false);
		}
		goodsLV.setAdapter(adapter);
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.receive_info_rl:
			// Login returns through onActivityResult with REQUST_CODE_LOGIN, which reloads the
			// user id, the address and the points.
			if(TextUtils.isEmpty(userId)){
				Intent intent = new Intent(FillOrderAct.this, LoginActivity.class);
				startActivityForResult(intent, REQUST_CODE_LOGIN);
				Tips.instance.tipShort("您没有登陆,请登陆");
			}else{
				Intent intent = new Intent(FillOrderAct.this, AddressListAct.class);
				startActivityForResult(intent, REQUST_CODE_ADD_ADDRESS);
			}
			break;
		case R.id.pay_method_rl:
			
			showPayMethodDialog();			
			
			break;
		case R.id.youhui_rl:
			if(TextUtils.isEmpty(userId)){
				Intent intent = new Intent(FillOrderAct.this, LoginActivity.class);
				startActivityForResult(intent, REQUST_CODE_LOGIN);
				Tips.instance.tipShort("您没有登陆,请登陆");
			}else{
				Intent intent = new Intent(FillOrderAct.this, ConpundsActivity.class);
				// This local value shadows the field, so the coupon screen gets shipping plus
				// subtotal without any coupon or points taken off.
				String payMoney = Tools.mathAdd(yunFei, allSelectedPrice);
				intent.putExtra(GlobalConstants.ORDER_MONEY, payMoney);
				startActivityForResult(intent , REQUST_CODE_CONPUNDS);
			}
			break;		
		case R.id.score_rl:
			// The points dialog opens only when the user has a positive balance; otherwise the tap
			// does nothing.
			if(score > 0){
				showUserScoreDialog();
			}
			break;
		case R.id.comp_tv:
			 if(allSelectedItems.size() <= 0){
				Tips.instance.tipShort("请选择商品");
				return;}
			 if(TextUtils.isEmpty(userId)){
				Intent intent = new Intent(FillOrderAct.this, LoginActivity.class);
				startActivityForResult(intent, REQUST_CODE_LOGIN);
				Tips.instance.tipShort("您没有登陆,请登陆");
				return;}
			//判断是不是经理
			String userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
			// Manager accounts skip payment entirely and send a single purchase request.
			if(!TextUtils.isEmpty(userType) && GlobalConstants.USER_TYPE_MANAGER_VALUE.equals(userType)){
				//经理采购订单
				String productIdStr = "";
				String countStr = "";
				// Only items with isThird "0" are listed; an item gets a trailing ";" unless it is
				// the last element of the whole list, and its count comes from ShoppingCar.
				for (int i = 0; i < allSelectedItems.size(); i++) {
					ProductBean good = allSelectedItems.get(i);
					//只记录isThird为"0"的商品
					if("0".equals(good.getIsThird())){
						String id = good.getProductId();
						if (i<allSelectedItems.size()-1){
							productIdStr +=id+";";
							int count = ShoppingCar.getInstance().getCountByProductId(id);
							countStr += count+";";
						}else {
							productIdStr +=id;
							int count = ShoppingCar.getInstance().getCountByProductId(id);
							countStr +=count;
						}
					}
				}
				// On success the screen finishes without clearing the cart's selection; on failure
				// it stays open.
				SelfDataTool.getInstance().managerAddProduct(FillOrderAct.this, userId,productIdStr,countStr,
							new VolleyCallBack<BaseResponse>() {
							@Override
							public void loadSucceed(BaseResponse result) {
								if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES){
									Tips.instance.tipShort("采购订单提交成功");
									finish();
								}else {
									Tips.instance.tipShort(result.getMesg());
								}
							}

							@Override
							public void loadFailed(VolleyError error) {
								Tips.instance.tipShort("提交订单失败");
							}
						});
				return;
			}


			// Collects the distinct isThird values in first-seen order; for example, items with
			// values 0, 1, 0 give ["0","1"] and so two sub-orders.
			ArrayList<String> thirds = new ArrayList<>();
			for (int i = 0; i < allSelectedItems.size(); i++) {
				ProductBean good = allSelectedItems.get(i);
				if(!thirds.contains(good.getIsThird())){
					thirds.add(good.getIsThird());
				}
			}
			// Math.random() lies in [0,1), so the value lies between 100000 and 999999; every
			// sub-order from this one submit shares it.
			orderMore = (int) ((Math.random()*9+1)*100000);
			for (int i = 0; i < thirds.size(); i++) {
				//最后一个订单带上实付款和积分
				String third = thirds.get(i);
				// comp reads the lastPrice field, so an empty value marks a sub-order that carries
				// no shipping, no points and no payment step.
				if (i==thirds.size()-1){
					lastPrice = payMoney;
					lastScore = useScore+"";
				}else {
					lastPrice = "";
					lastScore = "0";
				}
				Log.e("monstor","lastScore:"+lastScore);
				// Each call checks the address again and can return early on its own, so some
				// sub-orders can be posted while others are not.
				comp(third);
			}
			break;
		default:
			break;
		}
	}
	
	/*
	 * 弹出支付方式Dialog
	 * */
	private void showPayMethodDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View view = View.inflate(this, R.layout.dialog_select_pay_method, null);

		TextView payMoneyTV = (TextView) view.findViewById(R.id.tv_pay_money);
		TextView payWeixinTV = (TextView) view.findViewById(R.id.tv_pay_weixin);
		TextView payAliTV = (TextView) view.findViewById(R.id.tv_pay_ali);
		payMoneyTV.setVisibility(View.VISIBLE);
		payWeixinTV.setVisibility(View.VISIBLE);
		payAliTV.setVisibility(View.VISIBLE);
		// A coupon pay_type of "1" hides cash on delivery; "0" hides both online payment methods.
		if(conpund != null){
			if("1".equals(conpund.getPay_type())){
				payMoneyTV.setVisibility(View.GONE);
			}else if("0".equals(conpund.getPay_type())){
				payAliTV.setVisibility(View.GONE);
				payWeixinTV.setVisibility(View.GONE);
			}
		}

		builder.setTitle("选择支付方式");
		builder.setView(view);

		payMoneyTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" is the value comp treats as cash on delivery.
				payType = "0";
				payMethodTV.setText("货到付款");
				payMethodDialog.dismiss();
			}
		});

		payWeixinTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = GlobalConstants.PAY_METHOD_WEIXIN;
				payMethodTV.setText("微信");
				payMethodDialog.dismiss();
			}
		});

		payAliTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payType = GlobalConstants.PAY_METHOD_ALIPAY;
				payMethodTV.setText("支付宝");
				payMethodDialog.dismiss();
			}
		});
		// show() returns the dialog, which is kept so that the option handlers can dismiss it.
		payMethodDialog = builder.show();
	}
	
	/*
	 * 弹出积分使用Dialog
	 * */
	private void showUserScoreDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View view = View.inflate(this, R.layout.change_self_info_input, null);

		final EditText et = (EditText) view.findViewById(R.id.input_et);

		builder.setTitle("您有" + score + "分可以使用");
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				// Empty input is ignored; non-numeric input stays at -1 and is rejected below.
				String str = et.getText().toString();
				if(!TextUtils.isEmpty(str)){
					int tempScore = -1;
					try {
						tempScore = Integer.valueOf(str);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if(tempScore >= 0 && tempScore <= score){
						useScore = tempScore;
						// Odd inputs are rounded down to even; for example, 7 becomes 6, which
						// gives 3 and then 0.03.
						if((useScore % 2) != 0){
							useScore = useScore -1;
						}
						setScoreState();
						String tempS = Tools.mathDivide("" + useScore, "2",0,BigDecimal.ROUND_HALF_DOWN);
						String scoreMoney = Tools.mathMultiple(tempS, "0.01");
						// Rebuilt from the base price each time rather than from the current
						// payMoney; for example, shipping 0, subtotal 20, gift 3 and 100 points
						// give 20 - 3 - 0.50 = 16.50.
						payMoney = Tools.mathSubtract(Tools.mathAdd(yunFei, allSelectedPrice), conpund == null ? "0" : conpund.getGift_value());
						payMoney = Tools.mathSubtract(payMoney, scoreMoney);
						allMoneyTV.setText("实付款: ￥" + payMoney);
					}else{
						Tips.instance.tipShort("请输入正确的数字");
					}
				}
			}
		});

		builder.show();
	}
	
	private void setScoreState(){
		// A zero or negative balance shows the no-points tip and hides the usage text.
		if(score <= 0){
			noScoreTipTV.setVisibility(View.VISIBLE);
			scoreUseTV.setVisibility(View.GONE);
		}else{
			noScoreTipTV.setVisibility(View.GONE);
			if(useScore > 0){
				scoreUseTV.setText("" +useScore );
			}else{
				scoreUseTV.setText("未使用");
			}
			
		}
	}
	/**
	 * Builds and posts one order for the products whose isThird equals the argument; the lastPrice
	 * field decides whether it is the final, payable one.
	 */
	private void comp(String isThird){
		/*
		 * 检查完整性
		 * */
		String receiverName = receiverTV.getText().toString().substring(4);
		if(TextUtils.isEmpty(receiverName) || TextUtils.isEmpty(addressId) || TextUtils.isEmpty(mobNO)){
			Tips.instance.tipShort("请完善收货地址");
			return;
		}

		/*
		 * 获得数据
		 * */
		String productIdStr = "";
		String countStr = "";
		String priceStr = "";
		String allprice = "0";
		// allprice sums count times N_price for this group; for example, 2 items at "3.5" add "7".
		for (int i = 0; i < allSelectedItems.size(); i++) {
			ProductBean good = allSelectedItems.get(i);
			if (isThird.equals(good.getIsThird())){
				String id = good.getProductId();
				if (i<allSelectedItems.size()-1){
					productIdStr +=id+";";
					int count = ShoppingCar.getInstance().getCountByProductId(id);
					countStr += count+";";
					priceStr += good.getN_price()+";";
					String tempP = Tools.mathMultiple(count+"", good.getN_price());
					allprice = Tools.mathAdd(allprice, tempP);
				}else {
					productIdStr +=id;
					int count = ShoppingCar.getInstance().getCountByProductId(id);
					countStr +=count;
					priceStr += good.getN_price();
					String tempP = Tools.mathMultiple(count+"", good.getN_price());
					allprice = Tools.mathAdd(allprice, tempP);
				}
			}
		}

		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		//运费只算在最后一个订单上: 早上六点以前为2, 否则满6免运费
		String yf = "0";
		if(!lastPrice.equals("")){
			if(hour < 6){
				yf = "2";
			}else{
				if(Double.valueOf(allSelectedPrice) >= 6){
					yf = "0";
				}else{
					yf = "1";
				}
			}
		}

		if(!lastPrice.equals("")){
			allPay = Tools.mathAdd(allprice, yf);
		}else {
			allPay = allprice;
		}

		// The points money is subtracted only from the final order's allPay; the coupon is not
		// taken from allPay and reaches the server only through conpundId and lastPrice.
		String tempS = Tools.mathDivide("" + useScore, "2",0,BigDecimal.ROUND_HALF_DOWN);
		String scoreMoney = Tools.mathMultiple(tempS, "0.01");
		if(!lastPrice.equals("")){
			allPay = Tools.mathSubtract(allPay, scoreMoney);
		}
		Log.e("monstor",allPay+"allpay");
		String remarkStr = remarkET.getText().toString();
		String remark = "";
		if(!TextUtils.isEmpty(remarkStr)){
			try {
				// If encoding throws, remark stays empty and the order is still posted.
				remark = URLEncoder.encode(remarkStr,"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		String conpundId = "";
		if(conpund != null){
			conpundId = conpund.getCoupons_id();
		}

		// If the needed payment app is missing, only a tip is shown and this sub-order is not
		// posted.
		if (GlobalConstants.PAY_METHOD_WEIXIN.equals(payType)){	//微信支付
			if(!WeChatUtils.isWXAppInstalledAndSupported()){
				Tips.instance.tipShort("请先安装微信");
			} else {
				postOrder(productIdStr,countStr,priceStr,yf,isThird,remark,conpundId,lastPrice,orderMore+"");
			}
		} else if (GlobalConstants.PAY_METHOD_ALIPAY.equals(payType)) {	//支付宝
			if(!Utils.CheckInstall(this, GlobalConstants.PAY_PACKAGE)){
				Tips.instance.tipShort("请先安装支付宝");
			} else {
				postOrder(productIdStr,countStr,priceStr,yf,isThird,remark,conpundId,lastPrice,orderMore+"");

			}
		} else if("0".equals(payType)){	//货到付款
			postOrder(productIdStr,countStr,priceStr,yf,isThird,remark,conpundId,lastPrice,orderMore+"");
		}
	}
	/**
	 * Set in onClick before each comp call and shared by every sub-order of one submit.
	 */
	private int orderMore;
	private String lastPrice = "";

	/**
	 * Besides its arguments, it sends field state: allPay, lastScore, userId, addressId, mobNO,
	 * payType and buildNO; the lastPrice parameter shadows the field.
	 */
	public void postOrder(String productIdStr, String countStr, String priceStr,
						  String yf, String isThird, String remark, String conpundId, String lastPrice, String orderMore) {
		Log.e("monstor","单个价格:"+priceStr+"总价格:"+allPay+"运费:"+yf+"最后的价格:"+lastPrice+"积分:"+lastScore);
		SelfDataTool.getInstance().postOrder(FillOrderAct.this, productIdStr, countStr, priceStr, userId, addressId, mobNO, payType, allPay, yf
				,lastScore+"", buildNO,isThird,remark,conpundId,lastPrice,orderMore,new VolleyCallBack<SingResult>() {
					@Override
					public void loadSucceed(SingResult result) {

						// Success needs both the success code and a data body; anything else shows
						// the server's message.
						if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null){
							orderId = result.getData().getOrderId();
							LogHelper.i("0905", "post order success, orderId : " + orderId);
							/*
							 * 订单提交成功后的动作
							 * 若支付类型为支付宝或者微信，则拉起支付窗口，若支付类型为货到付款则提示订单提交成功，清除购物车中选中的商品，关闭本页面
							 * */
							if (!lastPrice.equals("")){
								if("0".equals(payType)){
									Message msg = Message.obtain();
									msg.what = 1;
									handler.sendMessage(msg);
								}else if(GlobalConstants.PAY_METHOD_WEIXIN.equals(payType)){
									bean = result.getData().getWXpay();
									// A null bean is still sent, and handler then shows the
									// failure tip.
									if (bean == null) {
										Log.i(TAG, "paybean is null");
									}
									Message msg = Message.obtain();
									msg.what = 2;
									msg.obj = bean;
									handler.sendMessage(msg);
								}else if(GlobalConstants.PAY_METHOD_ALIPAY.equals(payType)){
									alipay = result.getData().getAlipay();
									Log.i(TAG, "alipay:" + alipay);
									Message msg = Message.obtain();
									msg.what = 3;
									msg.obj = alipay;
									handler.sendMessage(msg);
								}
							}
						}else{
							Tips.instance.tipShort(result.getMesg());
						}
					}

					@Override
					public void loadFailed(VolleyError error) {
						Tips.instance.tipShort(error.getMessage());
					}
				});
	}

	public void getOrderId() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the earlier address, coupon and login state
		// stay as they were.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == REQUST_CODE_LOGIN){
				// After login, the user id, default address and points are reloaded and the points
				// display is refreshed.
				userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
				refreshAddressInfo();
				String scoreStr = UserInfoDao.getInstance().getUserScore(userId);
				if(!TextUtils.isEmpty(scoreStr)){
					score = Integer.valueOf(scoreStr);
				}
				setScoreState();
			}else if(requestCode == REQUST_CODE_ADD_ADDRESS){
				// The id returned by AddressListAct is looked up in AddressDAO to fill the
				// building number, receiver and phone.
				addressId = data.getStringExtra(GlobalConstants.ADDRESS_ID);
				AddressBean addressBean = AddressDAO.getInstance().getAddressById(addressId);
				buildNO = addressBean.getbNo();
				addReceiver = addressBean.getReceiver();
				mobNO = addressBean.getPhone();
				setAddressValue(addressBean);
			} else if (requestCode == REQUST_CODE_CONPUNDS) {	//返回优惠信息
				conpund = (ConpundsBean) data.getSerializableExtra(GlobalConstants.CONPUND_OBJ);

				if(conpund != null){
					youhuiInfoTV.setText(conpund.getCoupons_describe());
					// A coupon can force the payment method: "1" switches to Alipay and "0" to
					// cash on delivery.
					if("1".equals(conpund.getPay_type())){
						payType = GlobalConstants.PAY_METHOD_ALIPAY;
						payMethodTV.setText("支付宝");
					}else if("0".equals(conpund.getPay_type())){
						payType = "0";
						payMethodTV.setText("货到付款");
					}

					//总价减去优惠价格和积分
					payMoney = Tools.mathAdd(yunFei, allSelectedPrice);
					payMoney = Tools.mathSubtract(payMoney, conpund.getGift_value());
					payMoney = Tools.mathSubtract(payMoney, Tools.mathMultiple(Tools.mathDivide("" + useScore, "2",0,BigDecimal.ROUND_HALF_DOWN), "0.01"));
					allMoneyTV.setText("实付款: ￥" + Tools.subZeroAndDot(payMoney));
				}
			}
		}
	}
	
	private void refreshAddressInfo(){
		if(!TextUtils.isEmpty(userId)){
			// With no default address stored, addressId becomes empty and the other address fields
			// keep their earlier values.
			addressId = UserInfoDao.getInstance().getDefaultAddressId(userId);
			if(!TextUtils.isEmpty(addressId)){
				final AddressBean addressBean = AddressDAO.getInstance().getAddressById(addressId);
				buildNO = addressBean.getbNo();
				addReceiver = addressBean.getReceiver();
				mobNO = addressBean.getPhone();
				setAddressValue(addressBean);
			}
		}
	}
	
	/**
	 * 显示收货人和收货地址
	 */
	private void setAddressValue(final AddressBean bean) {
		// A null bean leaves the texts unchanged; the building name is shown in front of the
		// address only when it is non-empty.
		if (bean != null) {
			receiverTV.setText("收货人:" + bean.getReceiver() + "    " + bean.getPhone());

			BuildBean build = BuildDAO.getInstance().getBuildById(bean.getbNo());
			if(!TextUtils.isEmpty(build.getbName())){
				addressTV.setText("收货地址:"+build.getbName() + "    " + bean.getAddress());
			}else{
				addressTV.setText("收货地址:" + bean.getAddress());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling the field makes sure the receiver is unregistered only once.
		if (receiver != null){
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	private class MyReceiver extends BroadcastReceiver {
		//重写该方法
		@Override
		public void onReceive(Context context, Intent intent) {
			// A manager-login broadcast closes this screen; a pay-result broadcast carries the
			// WeChat outcome.
			if (!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.MANAGER_LOGIN_BROADCAST.equals(intent.getAction())){
				finish();
			} else if(!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.PAY_RESULT_BROADCAST.equals(intent.getAction())){
				Log.i(TAG, "pay complited");
				String result = intent.getStringExtra(GlobalConstants.PAY_RESULT);
				// Any result other than the success constant, including a missing one, ends the
				// screen with a cash-on-delivery notice.
				if(TextUtils.isEmpty(result) || !GlobalConstants.PAY_RESULT_SUCCESS.equals(result)){
					Tips.instance.tipLong("订单支付失败,配送方式为货到付款,可手动取消订单!!!");
					finish();
				}else{
					//支付成功
					Log.i(TAG, "pay success");
					queryPayResult();
				}
			}
		}
	}

	private void queryPayResult(){
		// Checks the order stored last in orderId, which after a split submit is the final
		// sub-order.
		SelfDataTool.getInstance().queryOrderState(FillOrderAct.this, orderId, new VolleyCallBack<OrderStateResult>(){
			@Override
			public void loadSucceed(OrderStateResult result) {
				if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
					Log.i(TAG, "query pay state,resp");
					// A success response with no order list returns without any message and leaves
					// the screen open.
					if(result.getData() == null || result.getData().getList() == null){
						return;
					}
					// For Alipay the success page opens before the status check, whatever status
					// comes back.
					if (GlobalConstants.PAY_METHOD_ALIPAY.equals(payType)) {
						Intent intent = new Intent(FillOrderAct.this, PaySuccessActivity.class);
						intent.putExtra("result", "支付成功");
						startActivity(intent);
					}
					// Only the first listed order's status is compared with "2"; any other value
					// leaves the cart and the screen unchanged.
					if("2".equals(result.getData().getList().get(0).getOrderStatus())){
						Tips.instance.tipShort("订单提交成功!");
						setResult(Activity.RESULT_OK);
						ShoppingCar.getInstance().clearSelectedProducts();
						finish();
					}
				}else{
					// A failure code and a network error are handled the same way: a tip, then the
					// screen finishes.
					Tips.instance.tipShort("订单提交失败!");
					finish();
				}
			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("订单提交失败!");
				finish();
			}
		});

	}
}
