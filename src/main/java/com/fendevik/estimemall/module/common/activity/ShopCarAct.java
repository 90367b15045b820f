/*
 * Shows the items of the shared ShoppingCar, with a bottom bar for the selected total, points and
 * a select-all box. The screen and cart stay in sync both ways. The select-all box and the clear
 * button change the cart, and the cart reports changes to a listener that reloads the list and
 * recomputes the totals. The listener and a broadcast receiver are registered in initViews and
 * removed in onDestroy. Checkout needs a selection and a stored user id. Otherwise it opens the
 * login screen, and after a login that changes the school the cart is emptied.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.ShopCartItemAdapter;
import com.fendevik.estimemall.module.common.adapter.ShopCartMayBeLikeItemAdapter;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.ShopCatItemBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAct extends BaseActivity {

    @ViewInject(R.id.lv_goods)
    private ListView lv_goods;

    @ViewInject(R.id.tv_order_prince)
    private TextView tv_order_prince;

    @ViewInject(R.id.all_score_tv)
    private TextView allScoreTV;

    @ViewInject(R.id.selct_all_cb)
    private CheckBox selectAllCB;

    @ViewInject(R.id.comp_tv)
    private TextView compTV;

    private ShopCartMayBeLikeItemAdapter mayBeLikeItemAdapter;

    private ShopCartItemAdapter shopCartItemAdapter;

    /**
     * These lists are not read by anything in this class; the shown list is backed by the cart's
     * own item list.
     */
    private List<ShopCatItemBean> goodsList = new ArrayList<ShopCatItemBean>();
    private List<ShopCatItemBean> maybeLikeList = new ArrayList<ShopCatItemBean>();

    /**
     * School code read when the screen opens; after login it is compared with the current one to
     * decide whether to empty the cart.
     */
    private String initSchoolCode;


    private MyReceiver receiver;

    /**
     * Closes this screen when the manager-login broadcast arrives; the action check guards against
     * other intents.
     */
    private class MyReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.MANAGER_LOGIN_BROADCAST.equals(intent.getAction())) {
                finish();
            }
        }
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_shopcar;
    }

    @Override
    protected void initViews() {


        initSchoolCode = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);

        showTitleLeftBtn();
        setTitleMiddleText("购物车");
        // This right title button clears the cart; the click is handled in onClick.
        showTitleRightBtn("", R.mipmap.icon_cart_delete);
        setSwipeBackEnable(true);
        // The adapter is set up and the totals drawn before the listener is added, so the first
        // draw reflects the cart as it stands when the screen opens.
        initData();

        //更新总价格
        refreshAllCount();

        ShoppingCar.getInstance().addListener(listener);

        selectAllCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogHelper.i("0903", "selectAllCB, onClick");
                // For a CheckBox, isChecked already holds the state after the tap, because the box
                // toggles before the click listener runs.
                if (selectAllCB.isChecked()) {
                    LogHelper.i("0903", "selectAllCB, onClick, checked: true");
                    ShoppingCar.getInstance().addSelectedAll();
                } else {
                    ShoppingCar.getInstance().removeSelectedAll();
                    LogHelper.i("0903", "selectAllCB, onClick, checked: false");
                }
            }
        });

        compTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
                int count = ShoppingCar.getInstance().getAllSelectedJian();
                // Checkout needs at least one selected item, counted as in the totals.
                if (count <= 0) {
                    Tips.instance.tipShort("请选择商品");
                    return;
                }

                // With no user id the user logs in first; a successful login does not go on to
                // checkout, so the button must be pressed again.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(ShopCarAct.this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);
                } else {

                    Intent intent = new Intent(ShopCarAct.this, FillOrderAct.class);
                    startActivityForResult(intent, REQUEST_CODE_FIIORDER);

                }


            }
        });

        receiver = new MyReceiver();

        IntentFilter filter = new IntentFilter(GlobalConstants.MANAGER_LOGIN_BROADCAST);
        registerReceiver(receiver, filter);
    }


    /**
     * These fields are declared below initViews but are set when the activity is constructed, so
     * they hold 3 and 4 before any click can use them.
     */
    private int REQUEST_CODE_FIIORDER = 3;
    private int REQUEST_CODE_LOGIN = 4;

    //更新底部的总计
    private void refreshAllCount() {
        // All three totals come from the cart's selected items, so they change only when the
        // selection or the cart changes.
        String allPrice = ShoppingCar.getInstance().getAllSelectedPrice();
        int allScore = ShoppingCar.getInstance().getAllSelectedScore();
        int allJian = ShoppingCar.getInstance().getAllSelectedJian();

        // Html.fromHtml renders the price in bold and colour; the price first goes through
        // Tools.subZeroAndDot.
        tv_order_prince.setText(Html.fromHtml("总计 " + allJian + "件<b><font color=#c10000> "
                + Tools.subZeroAndDot("" + allPrice) + "元</font></b>"));

        allScoreTV.setText("可得" + allScore + "益积分");

        // setChecked does not fire the OnClickListener, so syncing the box from the cart cannot
        // call addSelectedAll or removeSelectedAll again.
        if (ShoppingCar.getInstance().isAllSelected()) {
            selectAllCB.setChecked(true);
        } else {
            selectAllCB.setChecked(false);
        }

    }

    private void initData() {
        // The adapter gets the list the cart returns here; later changes are pushed in again
        // through the listener's setList.
        ArrayList<ProductBean> productItems = ShoppingCar.getInstance().getShopCarItems();

        shopCartItemAdapter = new ShopCartItemAdapter(this, productItems);


        lv_goods.setAdapter(shopCartItemAdapter);
    }

    /**
     * Runs whenever the cart reports a change; it redraws this screen from the cart state.
     */
    private ShoppingCar.OnShoppingCarListener listener = new ShoppingCar.OnShoppingCarListener() {
        @Override
        public void onShoppingCarChanged() {
            if (shopCartItemAdapter != null) {
                // A content change fetches the item list again before redrawing, whereas a
                // selection change only redraws the current rows.
                ArrayList<ProductBean> productItems = ShoppingCar.getInstance().getShopCarItems();
                shopCartItemAdapter.setList(productItems);
                shopCartItemAdapter.notifyDataSetChanged();
            }

            refreshAllCount();

        }

        @Override
        public void onSelectedStateChanged() {
            if (shopCartItemAdapter != null) {
                shopCartItemAdapter.notifyDataSetChanged();
            }
            refreshAllCount();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cart is a singleton, so the listener must be removed here or the cart would keep
        // calling this destroyed screen; setting it to null stops a second removal.
        if (listener != null) {
            ShoppingCar.getInstance().removeListener(listener);
            listener = null;
        }
        // Pairs with registerReceiver in initViews; the null reset stops it being unregistered
        // twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results from either screen are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FIIORDER) {
                // A completed order passes RESULT_OK back to whatever opened this screen, then
                // closes it.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == REQUEST_CODE_LOGIN) {
                String currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
                // initSchoolCode is never updated, so the school is always compared with its value
                // when this screen opened.
                if (!currentSchool.equals(initSchoolCode)) {
                    ShoppingCar.getInstance().clear();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // super runs first so the base title handling still applies; clearing the cart then relies
        // on the cart listener to redraw the list.
        super.onClick(v);
        if (v.getId() == R.id.public_title_right) {
            ShoppingCar.getInstance().clear();
        }
    }

}
