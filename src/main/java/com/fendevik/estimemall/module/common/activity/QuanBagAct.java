/*
 * Shows the user's coupon bag in three tabs (not completed, completed and not paid), each with its
 * own ListView. Tapping a tab fetches that tab's list from the server and at once switches which
 * list is visible and swaps the tab colours. The reply is routed through handler by a what code
 * and placed in the matching list, with an adapter mode for that tab. The not-completed tab is
 * requested when the screen opens.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.QuanBagAdapter;
import com.fendevik.estimemall.module.common.domain.QuanBagBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

public class QuanBagAct extends Activity implements View.OnClickListener {

    /**
     * useType values sent to the server; the not-paid tab sends no useType and filters by
     * payStatus instead.
     */
    private final String NOT_COMPLETE_USETYPE = "1";
    private final String COMPLETE_USETYPE = "0";

    private TextView notPayTv;
    private TextView notCompleteTv;
    private TextView completeTv;
    private String userId;
    private ListView completeLv;
    private ListView unCompleteLv;
    private ListView unPayLv;
    /**
     * Replaced by each reply, so it refers only to the most recently filled list.
     */
    private QuanBagAdapter adapter;

    // 每次获取资源时重置为默认配置
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults resets values such as fontScale to 1.0, so the system font-size setting
        // does not scale this screen's text.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quan_bag);
        initData();
        initView();

        // The not-completed tab is loaded first, with no pay-status filter.
        requestData(NOT_COMPLETE_USETYPE, null);
    }

    private void initData() {
        // Empty when logged out; it is still sent as the user id.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
    }

    private void initView() {
        notCompleteTv = (TextView) findViewById(R.id.not_complite_tv);
        completeTv = (TextView) findViewById(R.id.complite_tv);
        notPayTv = (TextView) findViewById(R.id.not_pay_tv);
        unCompleteLv = (ListView) findViewById(R.id.unCompleteLv);
        completeLv = (ListView) findViewById(R.id.completeLv);
        unPayLv = (ListView) findViewById(R.id.notPayLv);
        completeTv.setOnClickListener(this);
        notCompleteTv.setOnClickListener(this);
        notPayTv.setOnClickListener(this);

    }

    private void requestData(String useType, String payStatus) {
        SelfDataTool.getInstance().getQuanBag(this, userId, useType, payStatus, new VolleyCallBack<QuanBagBean>() {
            @Override
            public void loadSucceed(QuanBagBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {

                    // An empty list sends no message, so that tab's list keeps whatever adapter it
                    // had before.
                    if(result.getData() != null && result.getData().getList().size() > 0) {
                        List<QuanBagBean.DataEntity.ListEntity> list = result.getData().getList();
                        Message msg = Message.obtain();
                        // null is checked first so that equals is never called on it; null maps to
                        // 3 (not paid), "0" to 1 and "1" to 2.
                        if (useType == null) {
                            msg.what = 3;
                        } else if (useType.equals(COMPLETE_USETYPE)) {
                            msg.what = 1;
                        } else if (useType.equals(NOT_COMPLETE_USETYPE)) {
                            msg.what = 2;
                        }
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_complite_tv:
                requestData(NOT_COMPLETE_USETYPE, null);
                // The visible list switches before the reply arrives and fills in when handler
                // receives the data.
                unCompleteLv.setVisibility(View.VISIBLE);
                completeLv.setVisibility(View.GONE);
                unPayLv.setVisibility(View.GONE);
                // The selected tab turns white and the other two take the main colour.
                notCompleteTv.setBackgroundColor(getResources().getColor(R.color.wihte));
                completeTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                notPayTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.complite_tv:
                requestData(COMPLETE_USETYPE, null);
                completeLv.setVisibility(View.VISIBLE);
                unCompleteLv.setVisibility(View.GONE);
                unPayLv.setVisibility(View.GONE);
                completeTv.setBackgroundColor(getResources().getColor(R.color.wihte));
                notCompleteTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                notPayTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                break;
            case R.id.not_pay_tv:
                // Not-paid tab: no useType and payStatus "1".
                requestData(null, "1");
                unPayLv.setVisibility(View.VISIBLE);
                unCompleteLv.setVisibility(View.GONE);
                completeLv.setVisibility(View.GONE);
                notPayTv.setBackgroundColor(getResources().getColor(R.color.wihte));
                notCompleteTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                completeTv.setBackgroundColor(getResources().getColor(R.color.main_color));
                break;


            default:
                break;
        }
    }
    /**
     * Maps what to a list and an adapter mode: 1 goes to the completed list with mode 2, 2 to the
     * not-completed list with mode 1, and 3 to the not-paid list with mode 3.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter = new QuanBagAdapter(QuanBagAct.this,
                        (List<QuanBagBean.DataEntity.ListEntity>) msg.obj, 2);
                completeLv.setAdapter(adapter);
            } else if (msg.what == 2) {

                adapter = new QuanBagAdapter(QuanBagAct.this, (List<QuanBagBean.DataEntity.ListEntity>) msg.obj, 1);
                unCompleteLv.setAdapter(adapter);
            } else  if(msg.what == 3) {

                adapter = new QuanBagAdapter(QuanBagAct.this,(List<QuanBagBean.DataEntity.ListEntity>) msg.obj,3);
                unPayLv.setAdapter(adapter);
            }
            super.handleMessage(msg);
        }
    };
}
