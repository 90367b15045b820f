/*
 * Lists the user's coupons and returns the one tapped, if the current order amount allows it. The
 * order amount arrives in the intent under ORDER_MONEY. Coupons are fetched from the server for
 * the stored user id and handed to a Handler, which builds the adapter on the first delivery. A
 * tap compares the order amount with the coupon's threshold, then either refuses with a tip or
 * returns the coupon with RESULT_OK and closes.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.ConpundsAdapter;
import com.fendevik.estimemall.module.common.domain.ConpundsBean;
import com.fendevik.estimemall.module.self.domain.ConpundsResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 优惠券
 *
 */
public class ConpundsActivity extends BaseActivity {
    @ViewInject(R.id.conpunds_lv)
    private ListView conpundsLV;

    private ConpundsAdapter adapter;

    /**
     * The order amount as a string. It is passed to the adapter and compared against a tapped
     * coupon's threshold.
     */
    private String payMoney;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_conpunds;
    }

    @Override
    protected void initViews() {
        payMoney = getIntent().getStringExtra(GlobalConstants.ORDER_MONEY);
        PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        showTitleLeftBtn();
        setTitleMiddleText("我的优惠券");
        setSwipeBackEnable(true);
        String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        SelfDataTool.getInstance().getConpunds(this, userId, new VolleyCallBack<ConpundsResult>() {
            @Override
            public void loadSucceed(ConpundsResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // A successful reply with no data or no list shows nothing at all, while an
                    // empty list shows a no-coupons tip.
                    if (result.getData() != null && result.getData().getReBuilings() != null) {
                        List<ConpundsBean> conpunds = result.getData().getReBuilings();
                        if (conpunds.size() > 0) {
                            Message msg = Message.obtain();
                            msg.obj = conpunds;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            Tips.instance.tipShort("您当前没有优惠券");
                        }
                    }
                } else {
                    Tips.instance.tipShort("获取优惠券失败," + result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取优惠券失败");
            }
        });
        // Taps read from the adapter, which exists only after the handler has received a non-empty
        // list.
        conpundsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConpundsBean conpund = adapter.getItem(position);
                // A result of -1 from the comparison rejects the coupon; any other result returns
                // it to the caller.
                if (Tools.mathCompare(payMoney, conpund.getCoupons_threshold()) == -1) {
                    Tips.instance.tipShort("不能用于当前订单");
                } else {
                    Intent intent = new Intent();
                    // The coupon itself goes back under CONPUND_OBJ, so its type must be one
                    // putExtra accepts, such as Serializable or Parcelable.
                    intent.putExtra(GlobalConstants.CONPUND_OBJ, conpund);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<ConpundsBean> conpunds = (List<ConpundsBean>) msg.obj;
                // Only the first list builds the adapter; a later message with what == 1 changes
                // nothing.
                if (adapter == null) {
                    adapter = new ConpundsAdapter(ConpundsActivity.this, conpunds, payMoney);
                    conpundsLV.setAdapter(adapter);
                }
            }
        }
    };
}
