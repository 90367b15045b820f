/*
 * Lists group-buy coupon orders and lets the user delete an entry or pay for it again by WeChat or
 * Alipay. getView binds each entry and wires its buttons: delete goes through requestData, and pay
 * opens showPayMethodDialog, whose choices call requestWeixinPay or requestAliPay. Both pay
 * requests pass the server's payment data to handler on the main thread. WeChat parameters go
 * straight to the WeChat SDK, while the Alipay order string is paid on a worker thread whose
 * result comes back through mHandler and, on success, leads to queryPayResult. The fields
 * payMethodDialog and orderId carry state between these steps, so the dialog must be shown before
 * either pay request, and an Alipay request must succeed before its result is queried.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.PayParamBean;
import com.fendevik.estimemall.module.common.domain.QuanBagBean;
import com.fendevik.estimemall.module.self.domain.OrderStateResult;
import com.fendevik.estimemall.module.self.domain.PayResult;
import com.fendevik.estimemall.module.self.domain.PostGroupBuyResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuanBagAdapter extends BaseAdapter{

    private static final String TAG = "QuanBagAdapter";
    /**
     * Operation codes sent to postGroupbuysOrder: DELETE_ORDER is used when removing an order,
     * PAY_AGAIN_ORDER when asking for payment data for an existing one.
     */
    private final String DELETE_ORDER = "3";
    private final String PAY_AGAIN_ORDER = "2";

    private Activity act;
    /**
     * Held by reference, so a deletion here also removes the entry from the caller's list.
     */
    private List<QuanBagBean.DataEntity.ListEntity> datas;
    /**
     * Selects which controls the rows show: 2 shows delete, 3 shows delete and pay and hides the
     * verification code, and other values leave the layout's own visibility.
     */
    private int type;
    private String userId;
    /**
     * Set by showPayMethodDialog and dismissed inside both pay requests, which therefore need the
     * dialog to have been shown first.
     */
    private AlertDialog payMethodDialog;
    /**
     * Filled by a successful Alipay request and read later by queryPayResult to ask the server for
     * that order's state.
     */
    private String orderId;
    /**
     * 1 微信  2 支付宝
     */
    private String payType;

    public QuanBagAdapter(Activity act, List<QuanBagBean.DataEntity.ListEntity> datas, int type) {
        // Read once when the adapter is built, with an empty string when no user id is stored;
        // every request sends this value.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID,"");
        this.act = act;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, so getView and getItem are never asked for a row while
        // datas is null.
        return datas != null && datas.size()>0?datas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size()>0?datas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Rows are recycled: the ViewHolder keeps the found child views in the row's tag, so
        // findViewById runs only when a new row is inflated.
        ViewHolder holder;
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(act);
            convertView = inflater.inflate(R.layout.item_quan_bag, null);

            holder = new ViewHolder();
            holder.positionTv = (TextView) convertView.findViewById(R.id.tv_position);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            holder.telTv = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            holder.descTv = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
            holder.useTimeTv = (TextView) convertView.findViewById(R.id.tv_use_time);
            holder.endDateTv = (TextView) convertView.findViewById(R.id.tv_end_date);
            holder.vercodeTv = (TextView) convertView.findViewById(R.id.tv_vercode);

            holder.deleteTv = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.payTv = (TextView) convertView.findViewById(R.id.tv_pay);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        final QuanBagBean.DataEntity.ListEntity data = datas.get(position);

        if(data != null){

            // Rows are numbered from 1, so position 0 shows "1.".
            holder.positionTv.setText(position+1+".");
            holder.nameTv.setText("商家:"+data.getWarehouse_name());
            holder.telTv.setText("电话:"+data.getWarehouse_tel());
            holder.addressTv.setText("地址:"+data.getAddress());
            holder.descTv.setText(data.getTd_describe());
            holder.priceTv.setText("价格:"+data.getPrice());
            holder.useTimeTv.setText("使用限制时间:"+data.getUse_start_time()+"-"+data.getUse_end_time());


            // For type 2 the code line is hidden only when the order has no random code.
            if(this.type == 2 && data.getOrder_random() == null){
                holder.vercodeTv.setVisibility(View.INVISIBLE);
            }else {
                holder.vercodeTv.setVisibility(View.VISIBLE);
                holder.vercodeTv.setText("验证码:"+data.getOrder_random());
            }

            // Coupons_time is taken as epoch milliseconds; when null the date is left empty.
            if(data.getCoupons_time() != null){
                SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd");
                String time = formart.format(new Date(data.getCoupons_time()));
                holder.endDateTv.setText("截止日期:"+time);
            } else {
                holder.endDateTv.setText("");
            }

            // The type 3 branch runs after the code line is set above, so it overrides that
            // earlier visibility choice.
            if(type == 2){
                holder.deleteTv.setVisibility(View.VISIBLE);
            }else if(type == 3){
                holder.deleteTv.setVisibility(View.VISIBLE);
                holder.payTv.setVisibility(View.VISIBLE);
                holder.vercodeTv.setVisibility(View.INVISIBLE);
            }

            // Listeners are set again on every bind so a recycled row always acts on the entry it
            // now shows.
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    requestData(data.getId(), position);
                }
            });

            holder.payTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showPayMethodDialog(data.getId());
                }
            });
        }


        return convertView;
    }

    private void requestData(final String id, final int position) {

        // Sends the delete operation for this id with the payment arguments left null. The row is
        // removed only when the server reports success, and a network failure only shows a toast.
        SelfDataTool.getInstance().postGroupbuysOrder(act, userId, null, null, null, DELETE_ORDER, id, new VolleyCallBack<PostGroupBuyResult>() {
            @Override
            public void loadSucceed(PostGroupBuyResult result) {

                if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                    // Removes the row by its id, as another row may have been removed meanwhile.
                    for (int i = 0; i < datas.size(); i++) {
                        if (id.equals(datas.get(i).getId())) {
                            datas.remove(i);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void loadFailed(VolleyError error) {

                Tips.instance.tipShort("网络异常请稍重试");
            }
        });
    }

    /**
     * 选择支付方式
     */
    private void showPayMethodDialog(final String id){

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        View view = View.inflate(act, R.layout.dialog_select_pay_method, null);

        TextView payMoneyTV = (TextView) view.findViewById(R.id.tv_pay_money);//余额
        TextView payWeixinTV = (TextView) view.findViewById(R.id.tv_pay_weixin);//微信
        TextView payAliTV = (TextView) view.findViewById(R.id.tv_pay_ali);//支付宝

        payMoneyTV.setVisibility(View.VISIBLE);
        payWeixinTV.setVisibility(View.VISIBLE);
        payAliTV.setVisibility(View.VISIBLE);

        builder.setTitle("选择支付方式");
        builder.setView(view);

        // The balance option is hidden after being shown above, leaving WeChat and Alipay as the
        // only choices.
        payMoneyTV.setVisibility(View.GONE);

        payWeixinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // payType follows the field's codes, 1 for WeChat and 2 for Alipay; each pay
                // request also passes the same code as its own literal argument.
                payType = "1";
                requestWeixinPay(id);
                payMethodDialog.dismiss();
            }
        });

        payAliTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payType = "2";
                requestAliPay(id);
                payMethodDialog.dismiss();
            }
        });

        // show() builds and displays the dialog in one step; the returned instance is what the
        // click listeners dismiss.
        payMethodDialog = builder.show();
    }

    /**
     * 调微信
     * @param id
     */
    private void requestWeixinPay(final String id){

        // Requests payment data for this order with pay-way "1". Only a server success that
        // carries WXpay parameters posts them to handler as message 2; otherwise nothing further
        // happens.
        SelfDataTool.getInstance().postGroupbuysOrder(act, userId, null, "1", null, PAY_AGAIN_ORDER, id, new VolleyCallBack<PostGroupBuyResult>() {
            @Override
            public void loadSucceed(PostGroupBuyResult result) {

                if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                    if(result.getData() != null && result.getData().getWXpay() != null){
                        PayParamBean bean = result.getData().getWXpay();
                        Message message = Message.obtain();
                        message.what =2;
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

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the adapter. Message 2 carries WeChat parameters and message 3 an Alipay order string.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 2){
                PayParamBean bean = (PayParamBean) msg.obj;
                // A missing bean, or any return code other than "SUCCESS", ends the screen after a
                // toast without calling WeChat.
                if(bean == null || !"SUCCESS".equals(bean.getReturnCode())){
                    Tips.instance.tipShort("提交订单失败");
                    act.finish();
                    return;
                }

                // Copies the server-signed prepay fields into the SDK request. The fixed package
                // value is the one the WeChat SDK expects for app payment, and the request is sent
                // through the shared App.api instance.
                PayReq req = new PayReq();
                req.appId = GlobalVariable.APPID_WINXIN;
                req.partnerId = bean.getMchId();
                req.prepayId = bean.getPrepayId();
                req.nonceStr = bean.getNonceStr();
                req.timeStamp = bean.getTimeStamp();
                req.packageValue = "Sign=WXPay";
                req.sign = bean.getSign();
                App.api.sendReq(req);
            }else if(msg.what == 3){
                final String payInfo = (String) msg.obj;
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(act);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo, true);
                        // The raw result string goes back to mHandler as message 1, so it is
                        // parsed on the main thread, where toasts and the activity can be used.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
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
     * Works like requestWeixinPay with pay-way "2". The server's message is shown on any reply,
     * and when an Alipay order string comes back, the order id is kept in orderId before the
     * string is posted to handler as message 3.
     */
    public void requestAliPay(final String id){

        SelfDataTool.getInstance().postGroupbuysOrder(act, userId, null, "2", null, PAY_AGAIN_ORDER, id, new VolleyCallBack<PostGroupBuyResult>() {
                @Override
                public void loadSucceed(PostGroupBuyResult result) {
                    Tips.instance.tipShort(result.getMesg());
                    if(result.getData() != null && result.getData().getAlipay() != null){

                        orderId = result.getData().getOrderId();
                        String payInfo = result.getData().getAlipay();
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = payInfo;
                        handler.sendMessage(msg);

                    }
                }

                @Override
                public void loadFailed(VolleyError error) {

                    Tips.instance.tipShort("支付失败");
                }
            });
        payMethodDialog.dismiss();
    }

    /**
     * Only message 1 is handled; it turns the raw Alipay result into a PayResult and branches on
     * its status code.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 支付宝返回此次支付结果及加签
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.i(TAG,"ali pay success");

                        // Success reported by the Alipay client is confirmed with the server
                        // through queryPayResult, using the orderId stored by requestAliPay.
                        queryPayResult();
                    } else {
                        // “8000”代表还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Log.i(TAG,"ali pay , paying..");
                            Tips.instance.tipShort("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败
                            Log.i(TAG,"ali pay fail");
                            Tips.instance.tipShort("订单提交失败");
                        }
                    }
                    break;
            }
        }

        ;
    };

    private void queryPayResult(){

        // Asks the server for the state of orderId. Success is shown only when the first listed
        // order has status "2", which also sets RESULT_OK and finishes the activity. A server-side
        // failure or a network error finishes it after a toast, and any other status leaves the
        // screen open.
        SelfDataTool.getInstance().queryOrderState(act, orderId, new VolleyCallBack<OrderStateResult>() {
                @Override
                public void loadSucceed(OrderStateResult result) {
                    if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){

                        if(result.getData() != null && result.getData().getList() != null ){
                            if("2".equals(result.getData().getList().get(0).getOrderStatus())){
                                Tips.instance.tipShort("订单提交成功!");
                                act.setResult(Activity.RESULT_OK);
                                act.finish();
                            }
                        }
                    }else {
                        Tips.instance.tipShort(result.getMesg());
                        act.finish();
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {
                    Tips.instance.tipShort("订单提交失败!");
                    act.finish();
                }
            });
    }

    /**
     * Child views of one row, found once at inflation and kept in the row's tag.
     */
    class ViewHolder{

        TextView positionTv;
        TextView nameTv;
        TextView telTv;
        TextView addressTv;
        TextView descTv;
        TextView priceTv;
        TextView useTimeTv;
        TextView endDateTv;
        TextView vercodeTv;

        TextView deleteTv;
        TextView payTv;
    }
}
