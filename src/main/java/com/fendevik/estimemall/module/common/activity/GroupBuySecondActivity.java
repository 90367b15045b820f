/*
 * Shows the merchants for one category, whose id comes from the launching intent's "first_id",
 * with a search box, two sort buttons, a category drop-down and a filter drop-down. onCreate reads
 * the stored user and school, builds the views and both popups, then starts network requests
 * through SelfDataTool for the coupon-bag badge, the merchant list and two food-type lists. Each
 * successful merchant or food-type response is posted to the shared handler as a Message whose
 * what code (1, 2 or 3) decides which views change. The merchant list is reloaded after login
 * returns, and on search, sort or category choice.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.FoodTypeAdapter;
import com.fendevik.estimemall.module.common.adapter.MatchersAdapter;
import com.fendevik.estimemall.module.common.domain.GroupBuySecondFoodBean;
import com.fendevik.estimemall.module.common.domain.MatcherBean;
import com.fendevik.estimemall.module.common.domain.QuanBagBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.MatcherResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

/**
 * description: 团购二级界面
 */

public class GroupBuySecondActivity extends Activity implements View.OnClickListener {
    private EditText searchEt;
    private ListView matcherLv;
    private ImageView backImg,searchImg;
    private RadioGroup radioGroup, filterRg;
    private RadioButton neatrRb, allFoodRb, orderRb, filterRb;
    private MatchersAdapter adapter;
    private TextView quanTv;
    private TextView allTv;
    private ListView foodTypeLv;
    private PopupWindow popupWindow;
    private PopupWindow filterPopup;
    private FoodTypeAdapter mAdapter;
    /**
     * Category id read from the intent extra, or null if the extra is absent; merchant, sort,
     * search and food-type requests all send it.
     */
    private String first_id;
    /**
     * Click counter for both the rb_all_food and rb_filter branches of onClick: an odd value shows
     * a popup and an even one takes the dismiss branch, and every click adds one, so starting at 1
     * makes the first click show.
     */
    private int size = 1;
    private String currentSchool;
    /**
     * Empty string means nobody is logged in; it is refreshed when the login screen returns.
     */
    private String userId;
    private FrameLayout quanBagFl;
    /**
     * Only its length, 7, is read, as the bound of the reset loop over cb, so it must stay the
     * same size as cb.
     */
    private int[] cbSize = new int[7];
    private CheckBox[] cb = new CheckBox[7];
    private RadioButton[] rb = new RadioButton[4];
    /**
     * True once any price radio button has been checked since the last reset; only then is
     * isCheckId used as an index into rb.
     */
    private boolean isCheck = false;
    /**
     * Index of the last checked price button, 0 to 3; the starting 5 is never used as an index
     * because isCheck is false until a price button sets a valid value.
     */
    private int isCheckId = 5;
    private TextView resetTv, sureTv;

    /**
     * Matched in onActivityResult to reload the data when the login screen started from the
     * coupon-bag button finishes.
     */
    private int REQUST_CODE_LOGIN = 4;
    /**
     * Every call resets a fresh Configuration to defaults and writes it into the shared Resources,
     * so text is drawn with the default font scale of 1.0 whatever the system setting; getColor
     * calls in onClick also pass through here.
     */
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
        // The order below matters: userId must be read before requestData, views must exist before
        // responses reach the handler, and first_id must be read before the merchant and food-type
        // requests use it.
        setContentView(R.layout.act_groupbuy_second);
        initData();
        initView();
        getData();
        requestData();
        getMatchers(first_id, null);
        // Type status "1" comes back as message 3, which sets the category labels; "2" comes back
        // as message 2, which fills the drop-down list.
        requestFoodList("1");
        requestFoodList("2");
    }

    private void initData() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
    }

    private void initView() {
        quanTv = (TextView) findViewById(R.id.iv_quan);
        searchImg = (ImageView) findViewById(R.id.img_search);
        searchEt = (EditText) findViewById(R.id.et_search);
        // Searches when Enter goes down, so one press runs one search; returning false lets the
        // EditText still handle the key itself.
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    KeyBoardUtil.closeKeybord(GroupBuySecondActivity.this);
                    requestSearch();
                    return false;
                }
                return false;
            }
        });
        searchImg.setOnClickListener(this);

        backImg = (ImageView) findViewById(R.id.img_back);
        quanBagFl = (FrameLayout) findViewById(R.id.fl_quan);
        quanBagFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no userId the login screen opens for a result and the coupon bag is not
                // shown; after login, onActivityResult reloads userId so the next click opens the
                // bag.
                if(TextUtils.isEmpty(userId)){
                    Intent loginIntent = new Intent(GroupBuySecondActivity.this, LoginActivity.class);
                    startActivityForResult(loginIntent,REQUST_CODE_LOGIN);
                    Tips.instance.tipShort("您没有登陆,请先登陆");
                    return ;
                }
                Intent quanbagIntent = new Intent(GroupBuySecondActivity.this,QuanBagAct.class);
                startActivity(quanbagIntent);
            }
        });
        filterRg = (RadioGroup) findViewById(R.id.radioGroup);
        neatrRb = (RadioButton) findViewById(R.id.rb_near);
        allFoodRb = (RadioButton) findViewById(R.id.rb_all_food);
        orderRb = (RadioButton) findViewById(R.id.rb_order);
        filterRb = (RadioButton) findViewById(R.id.rb_filter);
        matcherLv = (ListView) findViewById(R.id.lv_matchers);
        backImg.setOnClickListener(this);
        neatrRb.setOnClickListener(this);
        allFoodRb.setOnClickListener(this);
        orderRb.setOnClickListener(this);
        filterRb.setOnClickListener(this);


        // Category drop-down: its header text reloads the whole category, and its list, filled by
        // message 2, narrows to one sub-type.
        View v = LayoutInflater.from(this).inflate(R.layout.popup_groupbuy_second, null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        foodTypeLv = (ListView) v.findViewById(R.id.lv_food_type);
        allTv = (TextView) v.findViewById(R.id.tv_food_name);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header is "美食" when the first entry of type status "1" was named that, as
                // set by message 3; the button then shows "全部美食". Either way the full category
                // reloads with no sub-type id.
                if (allTv.getText().equals("美食")) {
                    allFoodRb.setText("全部美食");
                } else {
                    allFoodRb.setText(allTv.getText());
                }
                getMatchers(first_id, null);
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets a PopupWindow close on outside touches and the back key; the
        // filter popup below is set up the same way.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(this).inflate(R.layout.popup_groupbuy_second_filter, null);
        filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());

        cb[0] = (CheckBox) view.findViewById(R.id.cb_phonebuy);
        cb[1] = (CheckBox) view.findViewById(R.id.cb_daijin);
        cb[2] = (CheckBox) view.findViewById(R.id.cb_tuan);
        cb[3] = (CheckBox) view.findViewById(R.id.cb_service_1);
        cb[4] = (CheckBox) view.findViewById(R.id.cb_service_2);
        cb[5] = (CheckBox) view.findViewById(R.id.cb_service_3);
        cb[6] = (CheckBox) view.findViewById(R.id.cb_service_4);

        // This is the price group inside the filter popup's layout, found from that view, not the
        // filterRg found from the activity layout.
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each price button stores its position in rb, so reset can uncheck it; for
                // example checking rb_price_3 sets isCheckId to 2, matching rb[2].
                switch (i) {

                    case R.id.rb_price_1:
                        isCheck = true;
                        isCheckId = 0;
                        break;

                    case R.id.rb_price_2:
                        isCheck = true;
                        isCheckId = 1;
                        break;

                    case R.id.rb_price_3:
                        isCheck = true;
                        isCheckId = 2;
                        break;

                    case R.id.rb_price_4:
                        isCheck = true;
                        isCheckId = 3;
                        break;
                }
            }
        });
        rb[0] = (RadioButton) view.findViewById(R.id.rb_price_1);
        rb[1] = (RadioButton) view.findViewById(R.id.rb_price_2);
        rb[2] = (RadioButton) view.findViewById(R.id.rb_price_3);
        rb[3] = (RadioButton) view.findViewById(R.id.rb_price_4);


        resetTv = (TextView) view.findViewById(R.id.tv_reset);

        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecks all seven service and coupon check boxes; cb and cbSize both have
                // length 7.
                for (int i = 0; i < cbSize.length; i++) {
                    if (cb[i].isChecked()) {
                        cb[i].setChecked(false);
                    }
                }
                // Clears only the price button recorded in isCheckId, then marks that no price
                // choice is held.
                if (isCheck) {
                    rb[isCheckId].setChecked(false);
                    isCheck = false;
                }
                Toast.makeText(GroupBuySecondActivity.this, "reset", Toast.LENGTH_SHORT).show();
            }
        });
        sureTv = (TextView) view.findViewById(R.id.tv_sure);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void getData() {
        // Runs after initView but before any request, so all requests in onCreate see the category
        // id.
        first_id = getIntent().getStringExtra("first_id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every return from the login screen whatever the result code; it re-reads the
        // stored user and school and reloads the badge and the merchant list.
        if(requestCode == REQUST_CODE_LOGIN){
            userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
            currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
            requestData();
            getMatchers(first_id,null);
        }
    }

    private void requestData() {
        // Logged-out users get no request, so the badge keeps its layout visibility; failed
        // requests are ignored.
        if(!TextUtils.isEmpty(userId)){
            SelfDataTool.getInstance().getQuanBag(this, userId, "1", null, new VolleyCallBack<QuanBagBean>() {
                @Override
                public void loadSucceed(QuanBagBean result) {
                    if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES&&result.getData() != null){

                        quanTv.setVisibility(View.VISIBLE);
                        // Shows the bag's max page count from the response as the badge text, made
                        // into a String by concatenation.
                        quanTv.setText(result.getData().getMaxPageCount()+"");
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {

                }
            }, false);
        }
    }

    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread building the
     * activity; the Volley callbacks hand their lists here and all view updates happen in
     * handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {

                // Message 1 carries a merchant list from any of the four merchant requests and
                // replaces the adapter, so the newest response wins.
                adapter = new MatchersAdapter(GroupBuySecondActivity.this, (List<MatcherBean>) msg.obj, false);
                matcherLv.setAdapter(adapter);
            } else if (msg.what == 2) {
                // Kept final so the item click listener below reads the same list the adapter
                // shows; position i in the ListView is index i here.
                final List<GroupBuySecondFoodBean.DataEntity.ListEntity> lists = (List<GroupBuySecondFoodBean.DataEntity.ListEntity>) msg.obj;
                mAdapter = new FoodTypeAdapter(GroupBuySecondActivity.this, (List<GroupBuySecondFoodBean.DataEntity.ListEntity>) msg.obj);
                foodTypeLv.setAdapter(mAdapter);
                foodTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Picking a sub-type puts its name on the button and reloads merchants by
                        // that type id alone, with no category id.
                        allFoodRb.setText(lists.get(i).getTime_difference_type_name());
                        getMatchers(null, lists.get(i).getTypeId());
                        popupWindow.dismiss();
                    }
                });
            } else if (msg.what == 3 && msg.obj != null && !((List<?>) msg.obj).isEmpty()) {
                List<GroupBuySecondFoodBean.DataEntity.ListEntity> lists = (List<GroupBuySecondFoodBean.DataEntity.ListEntity>) msg.obj;
                // Reads the first entry only; an empty list leaves the labels as they are. "美食" is shown
                // as "全部美食" here too, to match the header click handler.
                if (lists.get(0).getTime_difference_type_name().equals("美食")) {
                    allTv.setText("全部美食");
                    allFoodRb.setText("全部美食");
                } else {
                    allFoodRb.setText(lists.get(0).getTime_difference_type_name());
                    allTv.setText(lists.get(0).getTime_difference_type_name());
                }
            }
        }
    };

    /**
     * 获取二级界面的商家信息
     */
    private void getMatchers(String firstId, String secondId) {
        // Sends the category id and sub-type id as given, either of which may be null, and posts
        // the merchant list as message 1 only when the server flag equals RESULT_SUCCES and both
        // data and its list are present.
        SelfDataTool.getInstance().getGroupBuySecond(this, firstId, secondId, new VolleyCallBack<MatcherResult>() {
            @Override
            public void loadSucceed(MatcherResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    List<MatcherBean> matcherBeans = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = matcherBeans;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败");
                error.printStackTrace();
            }
        }, true);
    }

    @Override
    public void onClick(View view) {
        // Search and back act at once; the two sort buttons reload merchants in a server order;
        // the category and filter buttons toggle their popups by the parity of size.
        switch (view.getId()) {
            case R.id.img_search:
                requestSearch();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.rb_near:
                // "Near" sends screen code "2" and rb_order sends "1"; both go through
                // requestOrder with the current category id.
                requestOrder(first_id, "2");
                break;
            case R.id.rb_all_food:
                // With size at 1 the first click shows the category drop-down under its button and
                // makes size 2, so the next click takes the dismiss branch.
                if (size % 2 != 0) {
                    popupWindow.showAsDropDown(allFoodRb);
                    size++;
                } else {
                    popupWindow.dismiss();
                    size++;
                }
                break;
            case R.id.rb_order:
                requestOrder(first_id, "1");
                break;
            case R.id.rb_filter:
                if (size % 2 != 0) {
                    // On the show branch the filter button turns the main color and the filter
                    // popup drops below it; the other branch sets the text back to black.
                    filterRb.setTextColor(getResources().getColor(R.color.main_color));
                    filterPopup.showAsDropDown(filterRb);
                    size++;
                } else {
                    popupWindow.dismiss();
                    filterRb.setTextColor(getResources().getColor(R.color.black));
                    size++;
                }
                break;
        }
    }

    private void requestOrder(String firstId, String screen) {
        // Same success checks and message 1 as getMatchers, but the list comes from the sort
        // endpoint for the given screen code.
        SelfDataTool.getInstance().getGroupBuySecongOrder(this, firstId, screen, new VolleyCallBack<MatcherResult>() {
            @Override
            public void loadSucceed(MatcherResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    List<MatcherBean> matcherBeans = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = matcherBeans;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败");
                error.printStackTrace();
            }
        }, true);
    }

    private void requestFoodList(final String typeStatus) {
        SelfDataTool.getInstance().getGroupBuySecondAllFood(this, first_id, typeStatus, new VolleyCallBack<GroupBuySecondFoodBean>() {
            @Override
            public void loadSucceed(GroupBuySecondFoodBean result) {
                // Only data is checked here, not the success flag, so the list sent on may be null
                // or empty; message 3 ignores both.
                if (result.getData() != null) {
                    List<GroupBuySecondFoodBean.DataEntity.ListEntity> foodBean = result.getData().getList();
                    Message msg = Message.obtain();
                    // Any typeStatus other than "1" or "2" leaves what at 0, which handleMessage
                    // does not act on.
                    if (typeStatus.equals("2")) {
                        msg.what = 2;
                    } else if (typeStatus.equals("1")) {
                        msg.what = 3;
                    }
                    msg.obj = foodBean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败");
                error.printStackTrace();
            }
        }, true);
    }

    private void showFilter() {

    }

    private void requestSearch() {
        // Searches within the current category with no sub-type id, using the trimmed text, so an
        // all-space query is sent as an empty string.
        SelfDataTool.getInstance().getSearchSecond(this, first_id, null, searchEt.getText().toString().trim(), new VolleyCallBack<MatcherResult>() {
            @Override
            public void loadSucceed(MatcherResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    List<MatcherBean> matcherBeans = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = matcherBeans;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // On failure the current list stays on screen and only a short message is shown.
                Tips.instance.tipShort("获取商家信息失败");
            }
        }, true);
    }

}
