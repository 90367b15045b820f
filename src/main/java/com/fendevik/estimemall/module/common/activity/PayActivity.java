/*
 * Lets a logged-in user enter a bill total and an amount excluded from the discount, shows the
 * payable amount live as either field or the discount checkbox changes, and pays that amount
 * through WeChat Pay or Alipay. The pay button checks login and amount, then a dialog picks the
 * channel, and each channel posts an order to the server and passes the reply to handler. For
 * WeChat, handler sends a PayReq; for Alipay, it runs the blocking PayTask on a worker thread.
 * Alipay results come back through mHandler, and a success code starts an order-state query that
 * opens PaySuccessActivity. The merchant name and amount are stored in preferences for that result
 * screen.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.PayParamBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.OrderStateResult;
import com.fendevik.estimemall.module.self.domain.PayResult;
import com.fendevik.estimemall.module.self.domain.PostGroupBuyResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.fendevik.estimemall.utils.Utils;
import com.fendevik.estimemall.utils.WeChatUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
    private static final String TAG = "PayActivity";

    private EditText allCostEt;
    private EditText unJoinYouhuiEt;
    private TextView costTv;
    private TextView saleTv;

    /**
     * Discount factor parsed from the "sale" intent extra; it stays 0.0 when the extra is absent.
     */
    private double sale;
    private CheckBox selectCb;

    private Button payBtn;
    private AlertDialog payMethodDialog;

    private String payType;
    private String userId;
    /**
     * Payable amount as text, written only by computation(); null means there is no usable amount
     * yet, and pay() rejects it.
     */
    private String money = null;
    /**
     * Coupon id from the intent, -1 when absent; it is sent as text with each order request.
     */
    private int quanId;
    /**
     * Merchant name from the intent, saved to preferences for the result screen when a channel is
     * chosen.
     */
    private String name ;
    private int REQUST_CODE_LOGIN = 4;
    /**
     * Set from the Alipay order reply and read later by queryPayResult(); the WeChat path never
     * sets it.
     */
    private String orderId;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_phone_pay;
    }

    @Override
    protected void initViews() {
        // Empty string when nobody is logged in; pay() treats empty as logged out.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");


        // App.api is a shared static handle; it has to exist before handler sends a WeChat PayReq
        // through it.
        App.api = WXAPIFactory.createWXAPI(this, GlobalVariable.APPID_WINXIN);

        showTitleLeftBtn();
        setTitleMiddleText("益时光商铺");
        showTitleRightBtn("优惠说明",0);
        allCostEt = (EditText) findViewById(R.id.et_cost_all);
        allCostEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes on every keystroke so the shown amount follows the total field.
                computation();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        unJoinYouhuiEt = (EditText) findViewById(R.id.et_unjoin_youhui);
        unJoinYouhuiEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The same recomputation runs when the excluded amount changes.
                computation();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        costTv = (TextView) findViewById(R.id.tv_cost);
        saleTv = (TextView) findViewById(R.id.tv_sale);
        selectCb = (CheckBox) findViewById(R.id.cb_select);
        // The activity itself handles checkbox toggles, which also recompute the amount.
        selectCb.setOnCheckedChangeListener(this);
        payBtn = (Button) findViewById(R.id.btn_pay);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pay();
            }
        });



        // Runs after the views are bound, because it writes to saleTv.
        getData();

    }

    private void getData() {

        if(getIntent().getStringExtra("sale") != null) {
            // Parsed once; the discount calculations later turn it back into text with sale + "".
            sale = Double.parseDouble(getIntent().getStringExtra("sale"));
        }

        // "salezhe" is only displayed as it arrives, separate from the numeric factor used in the
        // calculation.
        saleTv.setText(getIntent().getStringExtra("salezhe"));
        quanId = getIntent().getIntExtra(GlobalConstants.QUAN_ID,-1);

        name = getIntent().getStringExtra("name");

    }

    private void pay() {

        // Login is checked before the amount, so a logged-out user is sent to LoginActivity even
        // when the amount is valid.
        if (TextUtils.isEmpty(userId)) {// 跳转登录

            Intent intent = new Intent(this, LoginActivity.class);
            // The request code lets onActivityResult refresh userId when login returns.
            startActivityForResult(intent, REQUST_CODE_LOGIN);
            Tips.instance.tipShort("您没有登陆,请登陆");
        } else if (TextUtils.isEmpty(money)) {
            // Reached when money is null or empty, for example after the total field is cleared.
            Tips.instance.tipShort("请输入消费总额");
        } else {
            showPayMethodDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUST_CODE_LOGIN) {
            // userId is re-read whatever the result code; if login stored an id, the next tap on
            // pay passes the check.
            userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        }
    }

    private void computation() {
        // A half-typed number such as "." or "-" leaves no amount until it is complete.
        try {
            // An empty total clears money, so pay() refuses until a total is entered again.
            if (TextUtils.isEmpty(allCostEt.getText().toString().trim())) {
                money = null;
                Tips.instance.tipShort("请输入消费总额");
            } else if (TextUtils.isEmpty(unJoinYouhuiEt.getText().toString().trim()) && !selectCb.isChecked()) {
                // No exclusion and no discount: the total is paid unchanged.
                money = allCostEt.getText().toString().trim();
                costTv.setText(allCostEt.getText().toString().trim()+"元");
            } else if (TextUtils.isEmpty(unJoinYouhuiEt.getText().toString().trim()) && selectCb.isChecked()) {
                // Discount with no exclusion: the total is multiplied by the factor, so "100" with
                // sale 0.8 gives 80.
                money = Tools.mathMultiple(allCostEt.getText().toString().trim(), sale + "");
                costTv.setText(money + "元");
            }else if(!TextUtils.isEmpty(unJoinYouhuiEt.getText().toString().trim()) && selectCb.isChecked()) {
                // Discount with exclusion: only the part outside the excluded amount is
                // discounted, and the excluded part is added back. For example, total 100,
                // excluded 20 and sale 0.8 give (100-20)*0.8+20 = 84.
                String count = Tools.mathAdd(Tools.mathMultiple(Tools.mathSubtract(allCostEt.getText().toString().trim(),
                        unJoinYouhuiEt.getText().toString().trim()), sale + ""), unJoinYouhuiEt.getText().toString().trim());
                money = count;
                costTv.setText(count+"元");
            } else if(!TextUtils.isEmpty(unJoinYouhuiEt.getText().toString().trim()) && !selectCb.isChecked()) {
                // An excluded amount without the discount changes nothing, and the total is paid.
                money = allCostEt.getText().toString().trim();
                costTv.setText(allCostEt.getText().toString().trim()+"元");
            }
        } catch (NumberFormatException e) {
            // A value the Tools calls cannot parse clears money, while costTv keeps its previous
            // text.
            money = null;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both states recompute, because the formula reads selectCb.isChecked() itself.
        if (buttonView.isChecked()) {
            computation();
        } else {
            computation();
        }
    }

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
        // payMoneyTV is hidden again after being shown, so the dialog offers only the WeChat and
        // Alipay entries.
        payMoneyTV.setVisibility(View.GONE);
        payWeixinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType records the chosen channel.
                payType = GlobalConstants.PAY_METHOD_WEIXIN;
                requestWeixinPay();
                // The name and amount are saved as soon as the order request is sent, before its
                // reply arrives, so the result screen can read them.
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_NAME,name);
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_PRICE,money);
                payMethodDialog.dismiss();
            }
        });
        payAliTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = GlobalConstants.PAY_METHOD_ALIPAY;
                requestAliPay();
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_NAME,name);
                PreferenceHelper.putString(GlobalConstants.PAY_RESULT_GOODS_PRICE,money);
                payMethodDialog.dismiss();
            }
        });
        // The shown dialog is kept so that the click handlers and request methods can dismiss it.
        payMethodDialog = builder.show();
    }

    private void requestWeixinPay() {
        // Without a supported WeChat install, no order is posted.
        if (!WeChatUtils.isWXAppInstalledAndSupported()) {
            Tips.instance.tipShort("请先安装微信");
        } else {
            // The fourth argument is "1" here and "2" in the Alipay request; the amount sent is
            // the computed money text.
            SelfDataTool.getInstance().postGroupbuysOrder(PayActivity.this,userId,quanId+"","1",money,"1" ,null,new VolleyCallBack<PostGroupBuyResult>() {
                @Override
                public void loadSucceed(PostGroupBuyResult result) {
                    // Only a successful reply that carries WeChat parameters goes on; any other
                    // successful reply is dropped without a message.
                    if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                        if(result.getData().getWXpay() != null) {
                            PayParamBean bean = result.getData().getWXpay();
                            Message message = Message.obtain();
                            // what 2 marks WeChat parameters for handler.
                            message.what = 2;
                            message.obj = bean;
                            handler.sendMessage(message);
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



    public void requestAliPay() {
        // The package named by PAY_PACKAGE must be installed; otherwise nothing is sent.
        if(!Utils.CheckInstall(this,GlobalConstants.PAY_PACKAGE)) {

            Tips.instance.tipShort("请先安装支付宝");
        } else {
            SelfDataTool.getInstance().postGroupbuysOrder(PayActivity.this,userId,quanId+"","2",money,"1" ,null,new VolleyCallBack<PostGroupBuyResult>() {
                @Override
                public void loadSucceed(PostGroupBuyResult result) {
                    // The server message is shown whatever the outcome, before the payload is
                    // checked.
                    Tips.instance.tipShort(result.getMesg());
                    if(result.getData() != null ) {
                        if (result.getData().getAlipay() != null) {

                            // Kept for the order-state query that follows a "9000" Alipay result.
                            PayActivity.this.orderId = result.getData().getOrderId();
                            String orderInfo = result.getData().getAlipay();

                            Message message = Message.obtain();
                            // what 3 marks an Alipay order string for handler.
                            message.what = 3;
                            message.obj = orderInfo;
                            handler.sendMessage(message);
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
     * Dispatches order replies by what: 2 builds and sends a WeChat request, and 3 starts Alipay
     * on a new thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                PayParamBean bean = (PayParamBean) msg.obj;
                // The WeChat request is sent only when the server's return code is "SUCCESS";
                // otherwise the payment screen closes.
                if (bean != null && "SUCCESS".equals(bean.getReturnCode())) {
                    PayReq payReq = new PayReq();
                    payReq.appId = GlobalVariable.APPID_WINXIN;
                    payReq.partnerId = bean.getMchId();
                    payReq.prepayId = bean.getPrepayId();
                    payReq.nonceStr = bean.getNonceStr();
                    payReq.timeStamp = bean.getTimeStamp();
                    // Fixed package value that the WeChat SDK expects for app payments.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = bean.getSign();
                    App.api.sendReq(payReq);
                } else {
                    Tips.instance.tipShort("提交订单失败");
                    finish();
                }
            } else if (msg.what == 3) {
                final String payInfo = (String) msg.obj;
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(PayActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo, true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // Passes the raw result string back as what 1, so that mHandler, not the
                        // worker thread, updates the UI.
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    };

    /**
     * Handles only Alipay's result string; other what values are ignored.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((String) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG, "ali pay success");

                        // Success is confirmed by querying the server's order state rather than
                        // trusting this result alone.
                        queryPayResult();

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    }else if(TextUtils.equals(resultStatus,"8000")) {
                        Log.i(TAG, "ali pay , paying..");
                        Tips.instance.tipShort("支付结果确认中");
                        // A pending result opens the result screen without querying the order.
                        Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("result", "支付结果确认中");
                        startActivity(intent);
                    }else {
                        Log.i(TAG, "ali pay fail");
                        Tips.instance.tipShort("订单支付失败");
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                        intent.putExtra("result", "付款失败");
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    private void queryPayResult() {
        // Uses the orderId saved from the Alipay reply; it is null if no such reply set it.
        SelfDataTool.getInstance().queryOrderState(PayActivity.this,orderId,new VolleyCallBack<OrderStateResult>() {
           @Override
           public void loadSucceed(OrderStateResult result) {
               if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                   if(result.getData() != null && result.getData().getList() != null){
                       Intent intent = new Intent(PayActivity.this, PaySuccessActivity.class);
                       // Only the first entry's status is read: "2" shows success, and any other
                       // value shows failure.
                       intent.putExtra("result", "2".equals(result.getData().getList().get(0).getOrderStatus())
                               ? "支付成功" : "付款失败");
                       startActivity(intent);
                       if("2".equals(result.getData().getList().get(0).getOrderStatus())){
                           Tips.instance.tipShort("订单提交成功!");
                           // RESULT_OK is set only for status "2", so the caller learns of success
                           // when this activity finishes.
                           setResult(RESULT_OK);
                       }
                   }

               } else {
                   // A failed server reply shows its message and closes the payment screen.
                   Tips.instance.tipShort(result.getMesg());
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
