/*
 * Lists the group-buy coupons for one city and takes payment for them with Alipay or WeChat.
 * initViews fetches the coupons through SelfDataTool and posts a non-empty list to `handler` as
 * message 1. That message builds the GroupBuyAdapter once and hands it the same handler, so the
 * rows can post message 2 (WeChat prepay parameters) or message 3 (an Alipay order string). An
 * Alipay payment runs on a worker thread and reports back through `mHandler`. A broadcast
 * receiver, registered in initViews and unregistered in onDestroy, closes the screen on a manager
 * login or on a pay-result broadcast.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.CityDAO;
import com.fendevik.estimemall.module.common.adapter.GroupBuyAdapter;
import com.fendevik.estimemall.module.common.domain.CityBean;
import com.fendevik.estimemall.module.common.domain.GroupBuyBean;
import com.fendevik.estimemall.module.common.domain.PayParamBean;
import com.fendevik.estimemall.module.self.domain.GroupBuyResult;
import com.fendevik.estimemall.module.self.domain.PayResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.Tips;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 时差券购买列表
 */
public class GroupBuyActivity extends BaseActivity {

    /**
     * Bound from the layout by the xUtils ViewInject annotation rather than by findViewById.
     */
    @ViewInject(R.id.groupbuys_lv)
    private ListView groupbuysLV;
    /**
     * Stays null until the first list message arrives; after that, later list messages leave the
     * existing adapter and its data unchanged.
     */
    private GroupBuyAdapter adapter;
    private static String TAG = GroupBuyActivity.class.getSimpleName();
    // 团购城市
    private String cityId = "2";
    /**
     * Created in initViews, before the list or any pay message can reach the handler, because the
     * message-2 branch uses it without a null check.
     */
    private IWXAPI wxapi;
    private ArrayList<CityBean> cities;
    /**
     * Kept as a field so onDestroy can unregister the same instance.
     */
    private MyReceiver receiver;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_groupbuy;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("时差券");
        showTitleRightBtn("延吉", 0);
        wxapi = WXAPIFactory.createWXAPI(this, GlobalVariable.APPID_WINXIN);
        cities = CityDAO.getInstance().getAllCities();


        // The callback does not touch the ListView itself; it hands a usable list to the handler,
        // which owns adapter creation.
        SelfDataTool.getInstance().getGroupbuys(this, cityId, new VolleyCallBack<GroupBuyResult>() {

            @Override
            public void loadSucceed(GroupBuyResult result) {
                // When the server flag is not RESULT_SUCCES, neither a list nor a tip is shown.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getList() != null) {
                        List<GroupBuyBean> groupbuys = result.getData().getList();
                        // An empty list only shows a tip, and the adapter stays null.
                        if (groupbuys.size() > 0) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = groupbuys;
                            handler.sendMessage(msg);
                        } else {
                            Tips.instance.tipShort("当前没有时差券");
                        }
                    } else {
                        // A null data block or a null list is treated as a failure and shows the
                        // server's message text.
                        Tips.instance.tipShort("获取时差券失败," + result.getMesg());
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取时差券失败,请检查您的网络.");
            }
        });

        //注册广播
        receiver = new MyReceiver();
        // One filter carries both actions, so onReceive has to tell them apart by action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalConstants.PAY_RESULT_BROADCAST);//支付结果广播
        filter.addAction(GlobalConstants.MANAGER_LOGIN_BROADCAST);//管理登录广播

        // This must stay paired with the unregister in onDestroy; without that call the receiver
        // would outlive the activity.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering ensures the unregister runs at most once.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * A manager login finishes the screen at once. A pay result also finishes it, and any value
     * other than PAY_RESULT_SUCCESS shows a failure tip first.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.MANAGER_LOGIN_BROADCAST.equals(intent.getAction())) {
                GroupBuyActivity.this.finish();
            } else if (!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.PAY_RESULT_BROADCAST.equals(intent.getAction())) {
                Log.i(TAG, "pay complited");
                // A missing or empty extra is handled as a failure, not as a success.
                String  payResult = intent.getStringExtra(GlobalConstants.PAY_RESULT);
                if(!TextUtils.isEmpty(payResult) && GlobalConstants.PAY_RESULT_SUCCESS.equals(payResult)){
                    Log.i(TAG, "pay success");

                    GroupBuyActivity.this.finish();
                }else {
                    Tips.instance.tipShort("订单支付失败,配送方式为货到付款!");
                    GroupBuyActivity.this.finish();
                }
            }
        }
    }

    /**
     * Created while the activity's fields are initialised on the main thread, so handleMessage
     * runs there. Codes: 1 is the coupon list, 2 is a PayParamBean for WeChat, 3 is an Alipay
     * order string.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                List<GroupBuyBean> beans = (List<GroupBuyBean>) msg.obj;
                if (adapter == null) {
                    // The handler is passed along so that the rows can post the pay messages 2 and
                    // 3 back here.
                    adapter = new GroupBuyAdapter(GroupBuyActivity.this, beans, handler);
                    groupbuysLV.setAdapter(adapter);
                }
            } else if (msg.what == 2) {
                PayParamBean bean = (PayParamBean) msg.obj;
                // Only a non-null bean whose return code is exactly "SUCCESS" builds a request;
                // otherwise the screen shows a tip and closes.
                if (bean != null && "SUCCESS".equals(bean.getReturnCode())) {
                    //微信支付
                    PayReq payReq = new PayReq();
                    payReq.appId = GlobalVariable.APPID_WINXIN;
                    payReq.partnerId = bean.getMchId();
                    payReq.prepayId = bean.getPrepayId();
                    payReq.nonceStr = bean.getNonceStr();
                    payReq.timeStamp = bean.getTimeStamp();
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = bean.getSign();

                    // The app id is registered with the WeChat API handle right before the request
                    // is sent.
                    wxapi.registerApp(GlobalVariable.APPID_WINXIN);
                    wxapi.sendReq(payReq);
                } else {
                    Tips.instance.tipShort("提交订单失败");
                    GroupBuyActivity.this.finish();
                }
            } else if (msg.what == 3) {  // 从服务端返回的封装好的订单信息
                final String payInfo = (String) msg.obj;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.pay blocks until the Alipay flow returns, which is why this runs
                        // on a new thread and not on the main thread.
                        PayTask alipay = new PayTask(GroupBuyActivity.this);
                        // 返回参数
                        String result = alipay.pay(payInfo,true);
                        // The result cannot update the UI from this thread, so it is posted to
                        // mHandler; its code 1 is separate from the list code 1 on `handler`.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();// 在子线程中调用支付

            }
        };
    };

    /**
     * Receives only the raw Alipay result string posted from the pay thread, and runs on the main
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG, "ali pay success");
                        GroupBuyActivity.this.finish();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Log.i(TAG, "ali pay , paying..");
                            Tips.instance.tipShort("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            Log.i(TAG, "ali pay fail");
                            Tips.instance.tipShort("订单提交失败");
                        }
                    }
                    break;
                }
            }
        }

        ;
    };
}
