/*
 * Lets the user search products by keyword and shows the matches in a list. Suggestions for the
 * search box come from saved search history. A search saves the key with the current time,
 * URL-encodes it and sends it with the stored school code to the product search service. Results
 * arrive in a Volley callback, are copied into goods and posted to handler as a what-1 message,
 * which hands them to the list adapter. Tapping a product opens its detail screen with the product
 * as a serializable extra and closes this screen.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.constant.SearchDAO;
import com.fendevik.estimemall.module.common.adapter.GoodsListAdapter;
import com.fendevik.estimemall.module.common.adapter.SearchAutoAdapter;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.SearchBean;
import com.fendevik.estimemall.module.self.domain.SearchResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity  extends Activity {

    private TextView searchTV;
    private AutoCompleteTextView searchAT;
    private RecyclerView goodsLV;
    private List<String> searchHistory;
    private List<ProductBean> goods;
    private SearchAutoAdapter searchAdapter;
    private GoodsListAdapter adapter;

    private List<String> nullSearchHistory = new ArrayList<String>();

    @Override
    public Resources getResources() {// 还原字体大小
        // Applies a configuration reset to its defaults to the shared Resources on every call, so
        // the system font scale does not enlarge text on this screen; every field is reset this
        // way, not only the font scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);
        initView();
    }

    private void initView() {
        searchTV = (TextView) findViewById(R.id.tv_search);
        searchAT = (AutoCompleteTextView) findViewById(R.id.at_search);

        goodsLV = (RecyclerView) findViewById(R.id.lv_goods);

        goodsLV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsListAdapter(this);
        goodsLV.setAdapter(adapter);

        goods = new ArrayList<ProductBean>();

        // History is loaded once, so searches made while the screen is open do not appear in the
        // suggestions until it is reopened.
        searchHistory = SearchDAO.getInstance().getTopSearchHistory();
        searchAdapter = new SearchAutoAdapter(this,
                searchHistory);
        // A threshold of 1 makes suggestions appear after a single typed character.
        searchAT.setThreshold(1);
        searchAT.setAdapter(searchAdapter);
        // The box starts with a single space, which meets the threshold of 1; the click handler
        // trims it, so pressing search at once does nothing.
        searchAT.setText(" ");
        searchTV.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Trimming means a key made only of spaces counts as empty, so nothing is saved
                // and no request is sent.
                String key = searchAT.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    SearchBean search = new SearchBean();
                    search.setKey(key);
                    search.setTime(Tools.getCurrentTimeStr());
                    // The key is stored before the request is made, so a search is recorded in
                    // history even if the request later fails.
                    SearchDAO.getInstance().replaceSearch(search);
                    search(key);


                }
            }
        });

        adapter.setOnItemClickListener(new GoodsListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProductBean bean) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, GoodDetailAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(GlobalConstants.PRODUCT_OBJ, bean);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means pressing back on the detail screen does not return to these
                // search results.
                finish();
            }
        });

    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The unchecked cast relies on search() always putting the server's product list
                // into obj for what 1.
                adapter.addData((List<ProductBean>) msg.obj, false);


            }
        }

    };

    private void search(String key) {
        try {
            // If encoding throws, the exception is only printed and the raw key is sent as typed.
            key = URLEncoder.encode(key, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The school code from preferences, or its default, scopes the search.
        String school = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        SelfDataTool.getInstance().searchProduct(this, key, school,
                new VolleyCallBack<SearchResult>() {
                    @Override
                    public void loadSucceed(SearchResult result) {
                        // A null result and a non-success code are both reported with the same
                        // failure tip as a network error.
                        if (result != null
                                && result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            // goods is cleared before the list is checked, so a search with no
                            // matches also leaves it empty.
                            goods.clear();

                            if (result.getData() != null
                                    && result.getData().getList() != null
                                    && result.getData().getList().size() > 0) {
                                goods.addAll(result.getData().getList());

                                // Message.obtain takes a message from the system pool rather than
                                // allocating one; handler applies it to the adapter.
                                Message msg = Message.obtain();
                                msg.obj = result.getData().getList();
                                msg.what = 1;
                                handler.sendMessage(msg);

                            } else {
                                Tips.instance.tipShort("亲,没有相关东东哦");
                            }
                        } else {
                            Tips.instance.tipShort("搜索失败.");
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {
                        Tips.instance.tipShort("搜索失败.");
                    }
                });
    }

}
