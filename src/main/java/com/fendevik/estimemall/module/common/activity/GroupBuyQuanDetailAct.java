/*
 * Shows one group-buy voucher, loaded by id from the server, and takes payment for it by WeChat or
 * Alipay. onCreate binds the views, reads the launch extras, then requests the voucher details;
 * the success callback fills the text views and hands the image carousel and the sub-item list to
 * the main-thread handler. Tapping buy asks for a login if needed, then opens a pay-method dialog;
 * each choice posts an order whose reply goes back through handler. Alipay results go on to
 * mHandler and then to an order-state query that uses the orderId kept from the order reply.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.adapter.QuanDetailAdapter;
import com.fendevik.estimemall.module.common.adapter.TuanDetailViewPagerAdapter;
import com.fendevik.estimemall.module.common.domain.PayParamBean;
import com.fendevik.estimemall.module.common.domain.QuanDetailBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.OrderStateResult;
import com.fendevik.estimemall.module.self.domain.PayResult;
import com.fendevik.estimemall.module.self.domain.PostGroupBuyResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.ScreenshotUtil;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Utils;
import com.fendevik.estimemall.utils.WeChatUtils;
import com.fendevik.estimemall.views.CircleImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团购券详情
 */
public class GroupBuyQuanDetailAct extends Activity {

    /**
     * Log tag for the Alipay result messages.
     */
    private String TAG = "GroupBuyQuanDetailAct";
    /**
     * Request code for the login screen; onActivityResult matches on it to re-read the stored user
     * id.
     */
    private int REQUST_CODE_LOGIN = 4;
    private ListView detailLV;
    private TextView buyTV;
    private TextView priceNowTV;// 团购价（现价）
    private LinearLayout youXaioLL;// 有效期
    private TextView youXiaoTV;// 有效期
    private LinearLayout chuWaiLL;// 出外日期限制
    private TextView chuWaiTV;
    private LinearLayout useTimeLL;// 团购券使用时间
    private TextView useTimeTV;
    private LinearLayout yuyueLL;// 预约提醒
    private TextView yuyueTV;
    private LinearLayout guizeLL;// 规则提醒
    private TextView guizeTV;
    private LinearLayout baojianLL;// 随身携带
    private TextView baojianTV;
    private LinearLayout waidaiLL;// 外带
    private TextView waidaiTV;
    private LinearLayout wenxinLL;// 温馨提醒
    private TextView wenxinTV;
    private TextView dianpingTV;
    private TextView tesheTV;
    private TextView priceYuanTV;//原价
    private ImageView backIV;
    private ImageView shareIV;
    private TextView addressTV;
    private TextView phoneTV;
    private TextView taocanName;
    private TextView goodsNameTv;
    private TextView tuijianTV;
    private TextView sjTuiJianTV;
    private CircleImageView tuijainPotraitCV;//推荐学长的头像
    /**
     * Empty string means not logged in; buy() checks this before offering payment.
     */
    private String userId;
    /**
     * Voucher id from the launch intent, or -1 when the extra is missing; sent as a string in the
     * detail and order requests.
     */
    private int quanId;
    private TextView priceTv;
    private AlertDialog payMethodDialog;

    private ViewPager viewPager;
    private Handler vpHandler;
    private TuanDetailViewPagerAdapter vpAdapter;

    private QuanDetailAdapter adapter;
    /**
     * Price string from the detail reply; it is sent as the order amount and saved with the goods
     * name when a pay method is picked, so it stays null until the details have loaded.
     */
    private  String money;
    /**
     * Set only from the Alipay order reply and used by queryPayResult; the WeChat path never fills
     * it.
     */
    private  String orderId;

    // viewpager
    private ArrayList<Map<String, Object>> list = new ArrayList<>();
    /**
     * Moves the carousel forward one page, then re-queues itself on handler so the page changes
     * every 6000 ms until it is removed in onDestroy.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(r, 6000);
        }
    };


    /**
     * Main-thread dispatcher keyed by msg.what: 1 builds the sub-item list, 2 launches WeChat pay,
     * 3 starts Alipay on a worker thread, 5 fills the image carousel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The null check means only the first list message builds the adapter; later ones
                // are ignored.
                if (adapter == null) {
                    adapter = new QuanDetailAdapter(GroupBuyQuanDetailAct.this, (List<QuanDetailBean.DataEntity.TimeDifferencegoodEntity>) msg.obj);
                    // Adds up each row's measured height so the ListView is sized to show every
                    // row at once instead of scrolling.
                    int totalHeight = 0;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        View listItem = adapter.getView(i, null, detailLV);
                        listItem.measure(0, 0);//计算子项View 的宽高
                        totalHeight += listItem.getMeasuredHeight();//统计所有子项的总高度
                    }
                    ViewGroup.LayoutParams params = detailLV.getLayoutParams();
                    // Adds one divider between each pair of rows, e.g. three rows of 100 px with a
                    // 2 px divider give 300 + 2 × 2 = 304 px.
                    params.height = totalHeight + (detailLV.getDividerHeight() * (adapter.getCount() - 1));
                    detailLV.setLayoutParams(params);
                    detailLV.setAdapter(adapter);
                }
            }

            else if (msg.what == 2) {
                PayParamBean bean = (PayParamBean) msg.obj;
                // A null bean or any return code other than "SUCCESS" shows a failure tip and
                // closes the screen.
                if (bean != null && "SUCCESS".equals( bean.getReturnCode())) {
                    PayReq payReq = new PayReq();
                    payReq.appId = GlobalVariable.APPID_WINXIN;
                    payReq.partnerId = bean.getMchId();
                    payReq.prepayId = bean.getPrepayId();
                    payReq.nonceStr = bean.getNonceStr();
                    payReq.timeStamp = bean.getTimeStamp();
                    // WeChat's app-pay request uses this fixed package value; the other fields
                    // come straight from the server's prepay reply.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = bean.getSign();
                    // App.api was created for this app id in initView, so this send depends on
                    // initView having run first.
                    App.api.sendReq(payReq);
                } else {
                    Tips.instance.tipShort("提交订单失败");
                    finish();
                }
            }

            else if (msg.what == 3) {
                // The payment string is the order info the server built for Alipay; it is passed
                // to the SDK unchanged.
                final String payInfo = (String) msg.obj;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(GroupBuyQuanDetailAct.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo, true);
                        // The result is routed back with what = 1, which mHandler reads as an
                        // Alipay result.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                // PayTask.pay blocks until the user finishes, so it runs on its own thread and
                // only the result message touches the UI.
                payThread.start();
            }

            // viewpager
            else if (msg.what == 5) {
                // A new adapter is built on each message; the first auto-advance is queued on
                // vpHandler after 6 s, and later ones re-queue on handler from inside r.
                vpAdapter = new TuanDetailViewPagerAdapter(GroupBuyQuanDetailAct.this);
                vpAdapter.addData((ArrayList<Map<String, Object>>) msg.obj);
                viewPager.setAdapter(vpAdapter);
                vpHandler.postDelayed(r, 6000);// 间隔6s
            }
        }
    };

    /**
     * 处理支付宝支付结果
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    // "9000" is the only status that goes on to the server check; every other
                    // status, "8000" included, opens the result screen marked as failed.
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG, "ali pay success");
                        // The SDK reply alone does not close the screen; the order state is asked
                        // from the server first.
                        queryPayResult();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Log.i(TAG, "ali pay , paying..");
                            Tips.instance.tipShort("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Log.i(TAG, "ali pay fail");
                            Tips.instance.tipShort("订单支付失败");
                        }
                        Intent intent = new Intent(GroupBuyQuanDetailAct.this, PaySuccessActivity.class);
                        intent.putExtra("result","付款失败");
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server for the state of orderId, the Alipay order. On a good reply with a list it
     * opens the result screen as paid; only when the first entry's status is "2" does it also set
     * RESULT_OK and close. A failed flag or a network error shows a tip and closes.
     */
    private void queryPayResult(){
        SelfDataTool.getInstance().queryOrderState(this,orderId,new VolleyCallBack<OrderStateResult>() {
            @Override
            public void loadSucceed(OrderStateResult result) {
                if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES){
                    if (result.getData()!=null){
                        if (result.getData().getList()!=null){
                            Intent intent = new Intent(GroupBuyQuanDetailAct.this, PaySuccessActivity.class);
                            intent.putExtra("result","支付成功");
                            startActivity(intent);
                            if ("2".equals(result.getData().getList().get(0).getOrderStatus())){
                                Tips.instance.tipShort("订单提交成功!");
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    }
                }else {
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


    /**
     * Resets the configuration to defaults each time resources are read, so a user's system font
     * scale does not change this screen's text sizes.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before getData and getMatchers, which write into them.
        setContentView(R.layout.act_groupbuy_detail);
        initView();
        getData();
        getMatchers();
    }

    private void initView() {
        // Plain handler used only to queue the first carousel advance.
        vpHandler = new Handler();
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        // Replaces the shared WeChat API object with one registered under this app id, which the
        // pay request later sends through.
        App.api = WXAPIFactory.createWXAPI(this, GlobalVariable.APPID_WINXIN);
        backIV = (ImageView) findViewById(R.id.iv_back);
        shareIV = (ImageView) findViewById(R.id.iv_share);
        addressTV = (TextView) findViewById(R.id.tv_address);
        phoneTV = (TextView) findViewById(R.id.tv_phone);
        goodsNameTv = (TextView) findViewById(R.id.tv_goods_name);
        tuijianTV = (TextView) findViewById(R.id.tv_tuijian);
        tuijainPotraitCV = (CircleImageView) findViewById(R.id.iv_tuijian_potrait);
        sjTuiJianTV = (TextView) findViewById(R.id.tv_sj_tuijain);
        taocanName = (TextView) findViewById(R.id.tv_taocan_name);
        detailLV = (ListView) findViewById(R.id.lv_groupbuy_detail);
        priceYuanTV = (TextView) findViewById(R.id.tv_price_yuan);
        priceNowTV = (TextView) findViewById(R.id.tv_price_now);
        youXaioLL = (LinearLayout) findViewById(R.id.ll_youxiao);
        youXiaoTV = (TextView) findViewById(R.id.tv_youxiao);
        chuWaiLL = (LinearLayout) findViewById(R.id.ll_chuwai);
        chuWaiTV = (TextView) findViewById(R.id.tv_chuwai);
        useTimeLL = (LinearLayout) findViewById(R.id.ll_use_time);
        useTimeTV = (TextView) findViewById(R.id.tv_usetime);
        yuyueLL = (LinearLayout) findViewById(R.id.ll_tip_yuyue);
        yuyueTV = (TextView) findViewById(R.id.tv_tip_yuyue);
        guizeLL = (LinearLayout) findViewById(R.id.ll_tip_guize);
        guizeTV = (TextView) findViewById(R.id.tv_tip_guize);
        baojianLL = (LinearLayout) findViewById(R.id.ll_tip_baojian);
        baojianTV = (TextView) findViewById(R.id.tv_tip_baojian);
        waidaiLL = (LinearLayout) findViewById(R.id.ll_tip_waidai);
        waidaiTV = (TextView) findViewById(R.id.tv_tip_waidai);
        wenxinLL = (LinearLayout) findViewById(R.id.ll_tip_wenxin);
        wenxinTV = (TextView) findViewById(R.id.tv_tip_wenxin);
        dianpingTV = (TextView) findViewById(R.id.tv_dianping);
        tesheTV = (TextView) findViewById(R.id.tv_teshe);
        buyTV = (TextView) findViewById(R.id.tv_buy);

        priceTv = (TextView) findViewById(R.id.tv_price);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Gives the carousel a 3:2 shape from the screen width; the integer division runs first,
        // so a width of 1000 gives 333 × 2 = 666 px.
        params.height = HomeActivity.getWidth()/3*2;
        viewPager.setLayoutParams(params);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a full-screen screenshot to WeChat; the last argument is passed through
                // unchanged, and an IOException from the capture or send is only printed.
                if (!WeChatUtils.isWXAppInstalledAndSupported()) {
                    Tips.instance.tipShort("请安装微信客户端");
                } else {
                    try {
                        WeChatUtils.sendFileBitmap(GroupBuyQuanDetailAct.this,
                                ScreenshotUtil.shotFullScreen(GroupBuyQuanDetailAct.this), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        buyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
    }

    private void getData() {
        // Reads the voucher id and the "isDaijin" flag; when the flag is true the sub-item list is
        // hidden, otherwise the package name extra is shown.
        quanId = getIntent().getIntExtra(GlobalConstants.QUAN_ID, -1);
        if (getIntent().getBooleanExtra("isDaijin",false)) {
            detailLV.setVisibility(View.GONE);
        }else if (!getIntent().getBooleanExtra("isDaijin",false)) {
            taocanName.setText(getIntent().getStringExtra("tuancanName"));
        }
    }

    // 加载团购券详情
    private void getMatchers() {
        // Requests the voucher details once; the final true is passed through to the request
        // helper. Every UI write on success assumes a success flag and non-null data.
        SelfDataTool.getInstance().getQuanInfo(this, quanId + "", new VolleyCallBack<QuanDetailBean>() {
            @Override
            public void loadSucceed(QuanDetailBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {

                    // The image field is a ";"-separated list, e.g. "a.jpg;b.jpg" gives two maps
                    // keyed "image"; entries are appended to the shared list field, which is then
                    // posted as message 5.
                    if(result.getData().getTime_difference_more_img()!=null){
                        String[] str = result.getData().getTime_difference_more_img().toString().split(";");
                        for (int i = 0; i < str.length; i++) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("image", str[i]);
                            list.add(map);
                        }
                        Message msg1 = Message.obtain();
                        msg1.what = 5;
                        msg1.obj = list;
                        handler.sendMessage(msg1);
                    }

                    // 推荐学长头像
                    ImageLoaderUtil.getImageLoader().displayImage("http://file.shop.example"+result.getData().getRecommended_img(),tuijainPotraitCV);


                    goodsNameTv.setText(result.getData().getWarehouse_name());
                    // Kept so the pay-method dialog can save the goods name with the price.
                    name = result.getData().getWarehouse_name();
                    addressTV.setText("地址:" + result.getData().getAddress());
                    phoneTV.setText("电话:" + result.getData().getWarehouse_tel());

                    sjTuiJianTV.setText(result.getData().getRecommended_introduce());//推荐学长的推荐的套餐介绍

                    tuijianTV.setText("推荐学长:" + result.getData().getRecommended_name());
                    priceYuanTV.setText("原价:" + result.getData().getYuanjia() + "元");
                    priceNowTV.setText("团购价:" + result.getData().getPrice() + "元");
                    priceTv.setText(result.getData().getPrice());
                    // Stored for the order requests and for the saved price shown after payment.
                    money = result.getData().getPrice();
                    youXiaoTV.setText("*"+result.getData().getYouxiaoqi());// 有效期
                    chuWaiTV.setText("*"+result.getData().getChuwairiqi());
                    useTimeTV.setText("*团购券使用时间:"+result.getData().getShiyongshijian());

                    yuyueTV.setText("*"+ result.getData().getYuyuetixing());
                    guizeTV.setText("*"+result.getData().getGuizetixing());
                    baojianTV.setText("*"+result.getData().getBaojian());
                    waidaiTV.setText("*"+result.getData().getShitang());
                    wenxinTV.setText("*"+result.getData().getWenxintishi());
                    dianpingTV.setText(result.getData().getSoft_wen());
                    tesheTV.setText(result.getData().getWarehouse_food());

                    // The "isDaijin" extra is checked again here, so such vouchers never build the
                    // sub-item list even when the server sends items.
                    if (getIntent().getBooleanExtra("isDaijin",false)) {
                        detailLV.setVisibility(View.GONE);
                    } else if (result.getData().getTimeDifferencegood() != null && result.getData().getTimeDifferencegood().size() > 0) {
                        List<QuanDetailBean.DataEntity.TimeDifferencegoodEntity> data = result.getData().getTimeDifferencegood();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // A failed load leaves the views empty and money and name null.
                Tips.instance.tipShort("获取商户信息失败");
                error.printStackTrace();
            }
        }, true);
    }

    /**
     * Without a stored user id it opens the login screen and shows a tip; the user has to tap buy
     * again after logging in, as nothing resumes the purchase.
     */
    private void buy() {
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUST_CODE_LOGIN);
            Tips.instance.tipShort("您没有登陆,请登陆");
        } else {
            showPayMethodDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUST_CODE_LOGIN) {
            // Re-reads the id whatever the result code, so a cancelled login leaves it empty and
            // buy() asks again.
            userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        }
    }

    /**
     * Goods name from the detail reply, saved with the price when a pay method is chosen.
     */
    private  String name;
    /**
     * The dialog's amount line is shown and then hidden again, leaving only the WeChat and Alipay
     * choices. Each choice starts its order request, stores the goods name and price in
     * preferences for the result screen, and dismisses the dialog.
     */
    private void showPayMethodDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_select_pay_method, null);
        TextView payMoneyTV = (TextView) view.findViewById(R.id.tv_pay_money);
        TextView payWeixinTV = (TextView) view.findViewById(R.id.tv_pay_weixin);
        TextView payAliTV = (TextView) view.findViewById(R.id.tv_pay_ali);
        payMoneyTV.setVisibility(View.VISIBLE);
        payWeixinTV.setVisibility(View.VISIBLE);
        payAliTV.setVisibility(View.VISIBLE);

        builder.setTitle("选择支付方式");
        builder.setView(view);
        payMoneyTV.setVisibility(View.GONE);
        payWeixinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWeixinPay();
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_NAME,name);
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_PRICE,money);
                payMethodDialog.dismiss();
            }
        });

        payAliTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAliPay();
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_NAME,name);
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_PRICE,money);
                payMethodDialog.dismiss();
            }
        });

        // builder.show() both shows the dialog and returns it; the click handlers and the pay
        // methods dismiss it through this field.
        payMethodDialog = builder.show();
    }

    /**
     * 请求微信支付
     */
    private void requestWeixinPay() {
        // Without WeChat installed only a tip is shown and the dialog stays open.
        if (!WeChatUtils.isWXAppInstalledAndSupported()) {
            Tips.instance.tipShort("请先安装微信");
        } else {
            // Posts the order with user id, voucher id and price; the two pay paths differ only in
            // the third argument, "1" here and "2" for Alipay. Only a successful reply with WeChat
            // parameters goes on, as message 2.
            SelfDataTool.getInstance().postGroupbuysOrder(this, userId, quanId+"", "1", money, "1", null, new VolleyCallBack<PostGroupBuyResult>() {
                @Override
                public void loadSucceed(PostGroupBuyResult result) {
                    if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES){
                        if (result.getData()!=null){
                            if (result.getData().getWXpay()!=null){
                                PayParamBean bean = result.getData().getWXpay();
                                Message message = Message.obtain();
                                message.what = 2;
                                message.obj = bean;
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
                @Override
                public void loadFailed(VolleyError error) {
                    Tips.instance.tipShort("支付失败");
                }
            });
            payMethodDialog.dismiss();
        }
    }

    /**
     * 请求支付宝支付
     */
    public void requestAliPay() {
        // Checks that the package named by PAY_PACKAGE is installed before placing the order.
        if (!Utils.CheckInstall(this, GlobalConstants.PAY_PACKAGE)) {
            Tips.instance.tipShort("请先安装支付宝");
        } else {
            SelfDataTool.getInstance().postGroupbuysOrder(this, userId, quanId+"", "2", money, "1", null, new VolleyCallBack<PostGroupBuyResult>() {
                @Override
                public void loadSucceed(PostGroupBuyResult result) {
                    // A reply without data or an Alipay string shows the server's message instead;
                    // on success the order id is kept for the later state query.
                    if (result.getData()!=null && result.getData().getAlipay()!=null){
                        orderId = result.getData().getOrderId();
                        String alipay = result.getData().getAlipay();
                        Message message = Message.obtain();
                        message.what = 3;
                        message.obj = alipay;
                        handler.sendMessage(message);
                    }else {
                        Tips.instance.tipShort(result.getMesg());
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {
                    Tips.instance.tipShort("支付失败");
                }
            });
            payMethodDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the carousel advance queued on handler so it stops re-posting itself once the
        // screen is gone.
        handler.removeCallbacks(r);
        super.onDestroy();
    }
}
