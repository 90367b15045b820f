/*
 * Shows a manager's restock records page by page, for the user id and school stored in
 * preferences. Each record in a loaded page gets a total price computed from its comma-separated
 * price and amount lists and a reformatted date. The page is then appended to the shared orders
 * list. The handler creates the adapter over orders once and afterwards only notifies it. The
 * load-more button advances the page index up to the page count taken from the first response that
 * has one, and tapping a row opens the detail screen with that record.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.ManagerAddHistoryAdapter;
import com.fendevik.estimemall.module.common.domain.ManagerAddHistoryBean;
import com.fendevik.estimemall.module.self.domain.ManagerAddHistoryResult;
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

/**
 * 管理员补货记录
 */
public class ManagerAddHistoryAct extends BaseActivity {

    @ViewInject(R.id.lv_orders)
    private ListView ordersLV;

    @ViewInject(R.id.tv_add_more)
    private TextView loadMoreTV;

    private String userId;

    /**
     * Grows with each loaded page and is never cleared; the adapter reads this same list.
     */
    private List<ManagerAddHistoryBean> orders = new ArrayList<>();
    
    private ManagerAddHistoryAdapter adapter;

    private String currentSchool;
    
    /**
     * Page number sent to the server, starting at 1.
     */
    private int index = 1;
    
    /**
     * Total pages; 0 means not known yet.
     */
    private int maxPage = 0;
    
    /**
     * 响应调用
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The adapter wraps orders itself, so later pages only need a change notification.
                if(adapter == null){
                    adapter = new ManagerAddHistoryAdapter(ManagerAddHistoryAct.this, orders);
                    ordersLV.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_manager_add_history;
    }

    @Override
    protected void initViews() {

        userId = PreferenceHelper.getString(GlobalConstants.USER_ID,"");
        currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);

        showTitleLeftBtn();
        setTitleMiddleText("补货记录");
        setSwipeBackEnable(true);

        getHistory();

        loadMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the page count is unknown, a click asks for page 1 again, and its rows are
                // appended again. Example with maxPage 3: index 1 becomes 2, then 3, and the next
                // click only shows the finished tip.
                if(maxPage <= 0){
                    index = 1;
                }else{
                    if(index >= maxPage){
                        Tips.instance.tipShort("已经完成");
                        return;
                    }else{
                        index++;
                    }
                }
                LogHelper.i("0313", "maxpage : " + maxPage + ", index : " + index);
                getHistory();
            }
        });
        
        ordersLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole record is passed as an extra to the detail screen.
                ManagerAddHistoryBean bean = adapter.getItem(position);
                Intent i = new Intent(ManagerAddHistoryAct.this, ManagerAddHistoryDetailAct.class);
                i.putExtra(GlobalConstants.MANAHER_ADD_HISTORY_PRO, bean);
                startActivity(i);
            }
        });
        
    }
    
    

    private void getHistory() {
        SelfDataTool.getInstance().getManagerAddHistory(this, userId, currentSchool, "" + index, new VolleyCallBack<ManagerAddHistoryResult>() {
            @Override
            public void loadSucceed(ManagerAddHistoryResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // A success with null data or a null list does nothing and shows no tip.
                    if(result.getData() != null && result.getData().getList() != null){
                        List<ManagerAddHistoryBean> beans = result.getData().getList();
                        for(int i = 0; i < beans.size(); i++){
                            ManagerAddHistoryBean bean = beans.get(i);
                            
                            //计算总金额
                            String[] prices = bean.getPrice().split(",");
                            String[] counts = bean.getAmount().split(","); 
                            
                            int length;
                            // Only pairs present in both lists are summed, and extra entries in
                            // the longer list are ignored. String.split also drops trailing empty
                            // parts, so "2," yields a single count.
                            if(prices.length >= counts.length){
                                length = counts.length; 
                            }else{
                                length = prices.length;
                            }
                            
                            float totalPrice = 0;
                            // Example: prices "2.5,3" and amounts "2,4" give 2.5*2 + 3*4 = 17.0. A
                            // price or count that is not a number makes Float.valueOf throw.
                            for(int j = 0; j < length; j++){
                                // An empty count slot counts 1, as on the detail screen.
                                totalPrice += Float.valueOf(prices[j]) * Float.valueOf(TextUtils.isEmpty(counts[j]) ? "1" : counts[j]);
                            }
                            
                            // One decimal place, e.g. 17 becomes "17.0".
                            DecimalFormat format = new DecimalFormat("0.0");
                            bean.setTotal_price(format.format(totalPrice));
                            
                            // Converts the raw date with the pattern yyyyMMddHHmmssSSS and stores
                            // the result back on the bean for display.
                            String str = Tools.transTimeStr2STD(bean.getDate(),"yyyyMMddHHmmssSSS");
                            bean.setDate(str);
                        }
                        
                        orders.addAll(beans);
                        
                        //获取总页数
                        if(maxPage == 0 && !TextUtils.isEmpty(result.getData().getMaxPageCount())){
                            maxPage = Integer.valueOf(result.getData().getMaxPageCount());
                        }
                        
                        // The message carries no data; the handler reads orders directly.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        
                    }

                } else {
                    Tips.instance.tipShort("获取补货历史记录失败1");
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取补货历史记录失败2");
            }
        });
    }
}
