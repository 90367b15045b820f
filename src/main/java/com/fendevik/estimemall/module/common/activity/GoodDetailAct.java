/*
 * Shows one product passed in the intent, with its prices, score, name, description and optional
 * origin fields, a banner pager and a collect toggle. Banner URLs are split on ';' into maps and
 * handed to the main-thread handler, which builds the pager adapter and starts a task that moves
 * the pager forward every six seconds until onDestroy. The collect toggle reads its first state
 * from the local CollectDAO and asks the server to change it. Only on a success reply does the
 * handler update the DAO, the flag and the icon. The screen closes itself when the login broadcast
 * arrives or when the cart screen returns RESULT_OK.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.CollectDAO;
import com.fendevik.estimemall.module.common.adapter.ElifePagerAdapter;
import com.fendevik.estimemall.module.common.adapter.ShopDetailBanner;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.home.domain.ItemBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.CollectionGoodsResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.ScreenshotUtil;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.fendevik.estimemall.utils.WeChatUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDetailAct extends BaseActivity {
    @ViewInject(R.id.ll_back_left)
    private LinearLayout ll_back_left;
    @ViewInject(R.id.ad_shop_banner)
    private RelativeLayout ad_shop_banner;
    @ViewInject(R.id.ll_good_info)
    private LinearLayout ll_good_info;
    @ViewInject(R.id.wv_good_detail)
    private WebView wv_good_detail;
    @ViewInject(R.id.name_tv)
    private TextView nameTV;
    @ViewInject(R.id.desc_tv)
    private TextView descTV;
    @ViewInject(R.id.nation_tv)
    private TextView nationTV;
    @ViewInject(R.id.score_tv)
    private TextView scoreTV;

    @ViewInject(R.id.iv_collect)
    private ImageView iv_collect;
    @ViewInject(R.id.iv_goto_shop_car)
    private ImageView iv_goto_shop_car;
    @ViewInject(R.id.rg_tab)
    private RadioGroup rg_tab;
    @ViewInject(R.id.y_price_tv)
    private TextView yPriceTV;
    @ViewInject(R.id.n_price_tv)
    private TextView nPriceTV;
    @ViewInject(R.id.add_car_tv)
    private TextView addCarTV;
    @ViewInject(R.id.tv_now_pay)
    private TextView nowPayTv;
    @ViewInject(R.id.viewPager)
    private ViewPager viewpager;

    @ViewInject(R.id.pro_place_tv)
    private TextView proPlaceTV;
    @ViewInject(R.id.iv_share)
    private ImageView shareIv;
    @ViewInject(R.id.package_tv)
    private TextView packageTV;
    @ViewInject(R.id.id_tv)
    private TextView idTV;
    /**
     * Must be present in the intent, as initViews dereferences it with no null check.
     */
    private ProductBean product;
    /**
     * Mirrors the local CollectDAO record. It is flipped only in the handler after the server
     * accepts a change.
     */
    private boolean isCollect;
    private String userId;
    /**
     * Defaults to true. When false, the collect icon still shows its state but gets no click
     * listener.
     */
    private boolean isOper;
    /**
     * Filled by initData with ItemBean entries for ShopDetailBanner; each call appends, so a
     * second call duplicates entries.
     */
    private ArrayList<ItemBean> list = new ArrayList<>();
    /**
     * Each map holds one banner URL under the key "image" for ElifePagerAdapter.
     */
    private ArrayList<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
    private MyReceiver receiver;
    private int REQUEST_CODE_SHOPCAR=3;
    private ElifePagerAdapter pagerAdapter;
    /**
     * Moves the pager forward one page, then reposts itself on the handler, so it repeats every
     * 6000 ms until onDestroy removes it.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            handler.postDelayed(autoScrollTask, 6000);
        }
    };

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_shopdetail;
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(true);
        product = (ProductBean) getIntent().getSerializableExtra(GlobalConstants.PRODUCT_OBJ);
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        isOper = getIntent().getBooleanExtra(GlobalConstants.ABLE_OPER, true);
        // Read before setCollectStatu below, so the first icon matches the local record for this
        // user.
        isCollect = CollectDAO.getInstance().isCollect(product.getProductId(), userId);
        // A string such as "a.jpg;b.jpg" yields two maps. The adapter is built later, when the
        // handler processes message 2, rather than here.
        if (product.getBannerUrls() != null && !product.getBannerUrls().equals("")) {
            String[] bannerUrlArr = product.getBannerUrls().split(";");
            Map<String, Object> map;
            for (int i = 0; i < bannerUrlArr.length; i++) {
                map = new HashMap<String, Object>();
                map.put("image", bannerUrlArr[i]);
                lists.add(map);
            }
            Message msg1 = Message.obtain();
            msg1.what = 2;
            msg1.obj = lists;
            handler.sendMessage(msg1);
        }
        yPriceTV.setText("原价:" + Tools.subZeroAndDot(product.getY_price()));
        // Paint.setFlags replaces the paint's current flags with the strike-through flag rather
        // than adding to them.
        yPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        nPriceTV.setText("￥"+Tools.subZeroAndDot(product.getN_price()));
        scoreTV.setText("可得" + product.getScore() + "时光币");
        nameTV.setText(product.getProductName());
        descTV.setText(product.getProductDesc());
        idTV.setText(product.getDisplayInfo());
        // An empty place, nation or package clears the view, so the label text never shows without
        // a value.
        if(!TextUtils.isEmpty(product.getProductionPlace())){
            proPlaceTV.setText("产地 : "+product.getProductionPlace());
        }else{
            proPlaceTV.setText("");
        }
        if(!TextUtils.isEmpty(product.getNation())){
            nationTV.setText("国家： "+product.getNation());
        }else{
            nationTV.setText("");
        }
        if(!TextUtils.isEmpty(product.getPackages())){
            packageTV.setText("包装： "+product.getPackages());
        }else{
            packageTV.setText("");
        }

        setCollectStatu();

        addCarTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds to the ShoppingCar singleton with no login check; the cart screen reads it
                // from there.
                ShoppingCar.getInstance().addProduct(product);
                Tips.instance.tipShort("成功添加到购物车");
            }
        });
        nowPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // These clicks reach the onClick override below, and the collect icon is wired only when
        // isOper allows it.
        ll_back_left.setOnClickListener(this);
        if (isOper) {
            iv_collect.setOnClickListener(this);
        }
        iv_goto_shop_car.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so it lives exactly as long as the
        // activity.
        receiver=new MyReceiver();
        IntentFilter filter=new IntentFilter(GlobalConstants.MANAGER_LOGIN_BROADCAST);
        registerReceiver(receiver,filter);
    }

    private void setCollectStatu() {
        if (isCollect) {
            iv_collect.setImageResource(R.mipmap.icon_collected);
        } else {
            iv_collect.setImageResource(R.mipmap.icon_uncollected);
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // Message 1 is sent only after the server reports success, so the local record is
                // changed to match the request just made.
                if (isCollect) {
                    CollectDAO.getInstance().deleteCollect(product.getProductId(), userId);
                    Tips.instance.tipLong("取消收藏成功");
                    isCollect = false;
                } else {
                    CollectDAO.getInstance().insertCollect(product.getProductId(), userId);
                    Tips.instance.tipLong("收藏成功");
                    isCollect = true;
                }
                setCollectStatu();
            } else if (msg.what == 2) {
                pagerAdapter = new ElifePagerAdapter(GoodDetailAct.this);
                pagerAdapter.addData((ArrayList<Map<String, Object>>) msg.obj);
                viewpager.setAdapter(pagerAdapter);
                // The first automatic page turn happens six seconds after the adapter is attached.
                handler.postDelayed(autoScrollTask, 6000);
            }

        }
    };

    private void initData() {
        // Splits the same banner string as initViews, but builds ItemBean objects with empty first
        // and third arguments.
        String urls = product.getBannerUrls();
        if (!TextUtils.isEmpty(urls)) {
            String[] urlArr = urls.split(";");
            for (int i = 0; i < urlArr.length; i++) {
                ItemBean itemBean = new ItemBean("", urlArr[i], "");
                list.add(itemBean);
            }
        }
    }

    private ShopDetailBanner shopDetailBanner;

    /**
     * Creates the banner view once and adds it to the layout; later calls only pass it new items.
     */
    private void initHTopBanner(List<ItemBean> topBanners) {
        if (shopDetailBanner == null) {
            shopDetailBanner = new ShopDetailBanner(GoodDetailAct.this, topBanners);
            ad_shop_banner.addView(shopDetailBanner.getView());
        } else {
            shopDetailBanner.setTopBanners(topBanners);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:// 分享
                if (!WeChatUtils.isWXAppInstalledAndSupported()) {
                    Tips.instance.tipShort("请安装微信客户端");
                } else {
                    try {
                        // Sends a screenshot of the whole screen. An IOException is only printed,
                        // and the user sees no message.
                        WeChatUtils.sendFileBitmap(this, ScreenshotUtil.shotFullScreen(this), 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.iv_collect:
                collection();
                break;
            case R.id.ll_back_left:
                finish();
                // Applies the paired exit animation right after finish so the close uses this
                // transition.
                overridePendingTransition(R.anim.tran_pre_in,R.anim.tran_pre_out);
                break;
            case R.id.iv_goto_shop_car:
                Intent intent=new Intent(this,ShopCarAct.class);
                // Opened for a result so onActivityResult can close this screen too when the cart
                // reports RESULT_OK.
                startActivityForResult(intent,REQUEST_CODE_SHOPCAR);
                break;

        }
    }

    private void collection() {
        // Read again here rather than reusing the value from initViews, so a login made after this
        // screen opened is picked up. An empty id opens the login screen and sends no request.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Sends "1" when the product is not collected and "2" when it is. The local state is
            // left alone until the reply arrives.
            String collectType = "1";
            if (isCollect) {// 已收藏
                collectType = "2";
            }
            SelfDataTool.getInstance().collectionGood(this, userId, product.getProductId(), collectType, new VolleyCallBack<CollectionGoodsResult>() {
                @Override
                public void loadSucceed(CollectionGoodsResult result) {
                    if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                        Message msg1 = Message.obtain();
                        msg1.what = 1;
                        handler.sendMessage(msg1);
                    } else {
                        // On a non-success status the server's own message is shown, and the
                        // collect state stays as it was.
                        Tips.instance.tipShort(result.getMesg());
                    }

                }

                @Override
                public void loadFailed(VolleyError error) {

                }
            });
        }
    }

    private void checked() {
        // Only rb_titlebar_info is handled. It hides the WebView and shows the info layout, yet
        // still configures the hidden WebView and starts loading a page in it.
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,
                                         int checkedId) {
                switch (checkedId) {
                    case R.id.rb_titlebar_info:
                        wv_good_detail.setVisibility(View.GONE);
                        ll_good_info.setVisibility(View.VISIBLE);
                        wv_good_detail.getSettings().setJavaScriptEnabled(true);
                        wv_good_detail.loadUrl("http://www.dianping.com/shop/22601981");
                        wv_good_detail.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(
                                    WebView view, String url) {
                                // Loading the URL in the same view and returning true keeps link
                                // navigation inside this WebView.
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code or request code leaves this screen open.
        if(resultCode==RESULT_OK){
            if(requestCode==REQUEST_CODE_SHOPCAR){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting scroll task, which would otherwise keep running through the
        // handler after the activity is gone.
        handler.removeCallbacks(autoScrollTask);
        if(receiver!=null){
            unregisterReceiver(receiver);
            // Nulling the field keeps a second onDestroy pass from unregistering the receiver
            // twice.
            receiver=null;
        }
        super.onDestroy();
    }

    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the screen only for the login broadcast action this receiver was registered
            // for.
            if(!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.MANAGER_LOGIN_BROADCAST.equals(intent.getAction())){
                finish();
            }
        }
    }
}
