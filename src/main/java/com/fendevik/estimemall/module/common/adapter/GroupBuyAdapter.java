/*
 * Lists group-buy offers in a ListView and starts a purchase when an item's buy label is tapped. A
 * tap with no stored user id opens LoginActivity and shows a tip. Otherwise a dialog offers two
 * pay options, and each posts an order through SelfDataTool with pay type "1" or "2". On a usable
 * response the payment payload goes to the handler supplied by the owner: what 2 carries a
 * PayParamBean, what 3 a String. The dialog field is shared between showPayMethodDialog, which
 * assigns it, and the option listeners, which dismiss it.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.domain.GroupBuyBean;
import com.fendevik.estimemall.module.common.domain.PayParamBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.PostGroupBuyResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

public class GroupBuyAdapter extends BaseAdapter{

    private Activity activity;
    /**
     * Held by reference, not copied, so the owner's later changes to the list show once the list
     * is redrawn.
     */
    private List<GroupBuyBean> groupbuys;
    /**
     * Assigned by builder.show() at the end of showPayMethodDialog; each new dialog replaces the
     * reference that the option listeners use to dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Receives the payment messages; what 2 and what 3 are handled by whoever owns this handler.
     */
    private Handler handler;

    public GroupBuyAdapter(Activity activity, List<GroupBuyBean> groupbuys,
                           Handler handler) {
        this.activity = activity;
        this.groupbuys = groupbuys;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        return groupbuys.size();
    }

    @Override
    public GroupBuyBean getItem(int position) {
        return groupbuys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupBuyBean bean = groupbuys.get(position);
        ViewHolder holder = null;
        // A new row gets its views looked up once and cached in the tag; a recycled row reuses the
        // cached holder.
        if (null == convertView) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_groupbuy, null);
            holder = new ViewHolder();
            holder.potraitIV = (ImageView) convertView.findViewById(R.id.iv_potrait);
            holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
            holder.priceTV = (TextView) convertView.findViewById(R.id.tv_price);
            holder.timeTV = (TextView) convertView.findViewById(R.id.tv_time);
            holder.buyTV = (TextView) convertView.findViewById(R.id.tv_buy);
            convertView.setTag(holder);
        	
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Warehouse name and description are joined with two spaces.
        holder.titleTV.setText(bean.getWarehouseName() + "  " + bean.getTd_describe());
        holder.timeTV.setText("时间:" + bean.getUse_start_time() + " - " + bean.getUser_end_time());
        holder.priceTV.setText("￥" + bean.getPrice());
        // A fresh listener is set on each bind and captures the current bean, so a recycled row
        // buys the offer it now shows.
        holder.buyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty default marks a user who is not logged in.
                final String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
                final String cardId = bean.getTimedifferenceID();
                // With no user id the user is sent to login and no dialog opens.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent  = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    Tips.instance.tipShort("您没有登陆,请登陆");
                } else {
                    showPayMethodDialog(userId, cardId);
                }
            }
        });

        return convertView;
    }

    /**
     * 选择支付方式对话框
     *
     * @param userId
     * @param cardId
     */
    private void showPayMethodDialog(final String userId,
                                     final String cardId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.dialog_select_pay_method,
                null);

        TextView payMoneyTV = (TextView) view.findViewById(R.id.tv_pay_money);
        TextView payWeixinTV = (TextView) view.findViewById(R.id.tv_pay_weixin);
        TextView payAliTV = (TextView) view.findViewById(R.id.tv_pay_ali);
        // The tv_pay_money option is hidden, leaving only the two options wired below.
        payMoneyTV.setVisibility(View.GONE);
        builder.setTitle("选择支付方式");
        builder.setView(view);
        payWeixinTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payType = "1";
                SelfDataTool.getInstance().postGroupbuysOrder(activity, userId, cardId, payType, null,
                        "1", null,
                        new VolleyCallBack<PostGroupBuyResult>() {
                            @Override
                            public void loadSucceed(PostGroupBuyResult result) {
                                // Sends only when the result carries the success code, non-null
                                // data and a non-null PayParamBean; any other result, and
                                // loadFailed, sends nothing.
                                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES
                                        && result.getData() != null
                                        && result.getData().getWXpay() != null) {
                                    PayParamBean bean = result.getData().getWXpay();
                                    // Message.obtain takes a message from the shared pool instead
                                    // of allocating a new one.
                                    Message message = Message.obtain();
                                    message.what = 2;
                                    message.obj = bean;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void loadFailed(VolleyError error) {

                            }
                        });
                // Dismissed right after the request is sent, not when it returns, so the dialog
                // closes whether or not the order succeeds.
                dialog.dismiss();
            }
        });
        payAliTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payType = "2";
                SelfDataTool.getInstance().postGroupbuysOrder(activity, userId, cardId, payType, null,
                        "1", null,
                        new VolleyCallBack<PostGroupBuyResult>() {
                            @Override
                            public void loadSucceed(PostGroupBuyResult result) {
                                // This path does not check getIsSuccess: it sends whenever data
                                // and the payment string are both non-null.
                                if (result.getData() != null
                                        && result.getData().getAlipay() != null) {
                                    String alipay = result.getData().getAlipay();
                                    Message message = Message.obtain();
                                    message.what = 3;
                                    message.obj = alipay;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void loadFailed(VolleyError error) {

                            }
                        });
                dialog.dismiss();
            }
        });
        // show() builds and displays the dialog and returns it; the listeners run only after this,
        // so dialog is set by the time they dismiss it.
        dialog = builder.show();
    }

    /**
     * Caches the row's views in the convertView tag; potraitIV is looked up but never given a
     * value in getView.
     */
    class ViewHolder{
        ImageView potraitIV;
        TextView titleTV;
        TextView priceTV;
        TextView timeTV;
        TextView buyTV;
    }

}
