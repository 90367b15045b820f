/*
 * Shows one restock record passed in through the launching Intent. initViews reads the record and
 * calls init only when one is present. init fills the header text views and builds the product
 * list for the adapter. getProducts rebuilds that list from three comma-joined strings on the
 * record (product ids, amounts and prices), matched by position. It looks up each id in ProductDAO
 * for the school stored in preferences, and marks ids the store does not return as out.
 */
package com.fendevik.estimemall.module.common.activity;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.module.common.adapter.FillOrderProductListAdapter;
import com.fendevik.estimemall.module.common.domain.ManagerAddHistoryBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ManagerAddHistoryDetailAct extends BaseActivity {

    /**
     * Each view field is bound by the xUtils ViewInject annotation to the layout view with the
     * given id.
     */
    @ViewInject(R.id.order_id_tv)
    private TextView orderIdTV;
    @ViewInject(R.id.total_price_tv)
    private TextView totalPriceTV;
    @ViewInject(R.id.time_tv)
    private TextView timeTV;
    @ViewInject(R.id.status_tv)
    private TextView statusTV;

    @ViewInject(R.id.product_lv)
    private ListView productsLV;
    /**
     * Backed by the products list built in init.
     */
    private FillOrderProductListAdapter adapter;

    /**
     * Built once by getProducts, in the same order as the ids in the record's good_id string.
     */
    private ArrayList<ProductBean> products;// 订单里面的商品
    // 订单的详细信息
    private ManagerAddHistoryBean bean;


    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_manager_add_history_detail;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("补货详情");
        setSwipeBackEnable(true);
        // getSerializableExtra returns null when the extra is absent; the screen is then left with
        // its layout defaults.
        bean = (ManagerAddHistoryBean) getIntent().getSerializableExtra(
                GlobalConstants.MANAHER_ADD_HISTORY_PRO);
        if (bean != null) {
            init();
        }
    }

    private void init() {
        orderIdTV.setText("订单号: " + bean.getSupplyId());
        totalPriceTV.setText("订单总价:     ￥" + bean.getTotal_price());
        timeTV.setText(bean.getDate());
        // Status codes map to labels: 0 blank, 1 unapproved, 2 unpaid, 3 paid, 4 shipped; any
        // other value leaves the view's text unchanged.
        if ("0".equals(bean.getSupply_status())) {
            statusTV.setText("");
        } else if ("1".equals(bean.getSupply_status())) {
            statusTV.setText("状态: 未审批");
        } else if ("2".equals(bean.getSupply_status())) {
            statusTV.setText("状态: 未付款");
        } else if ("3".equals(bean.getSupply_status())) {
            statusTV.setText("状态: 已付款");
        } else if ("4".equals(bean.getSupply_status())) {
            statusTV.setText("状态: 已发货");
        }

        products = getProducts();
        adapter = new FillOrderProductListAdapter(this, products, true);
        productsLV.setAdapter(adapter);
    }

    private ArrayList<ProductBean> getProducts() {
        String productIds = bean.getGood_id();
        String productCounts = bean.getAmount();
        String productPrices = bean.getPrice();
        ArrayList<ProductBean> productBeans = new ArrayList<>();
        String[] ids = productIds.split(",");
        // The -1 limit keeps trailing empty fields so each position still lines up with ids, e.g.
        // amounts "2," gives ["2",""].
        String[] counts = productCounts.split(",", -1);
        String[] prices = productPrices.split(",", -1);
        // The school from preferences scopes the product lookup, falling back to the configured
        // default.
        String school = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        for (int i = 0; i < ids.length; i++) {
            // 从DAO获取这个商品的信息
            String id = ids[i];
            ProductBean productBean = ProductDAO.getInstance().getProductById(
                    id, school);
            // 如果在没有查询到这个商品(可能是因为该商品在服务器端已下架)
            if (productBean == null) {
                productBean = new ProductBean();
                productBean.setIsOut(true);
            } else {
                productBean.setIsOut(false);
            }
            // 设置商品购买数量
            Integer cou = 1;
            // An empty amount falls back to 1; with ids "10,11" and amounts "2," the second
            // product gets count 1.
            if (!TextUtils.isEmpty(counts[i])) {
                cou = Integer.valueOf(counts[i]);
            }
            productBean.setCount(cou);
            // 设置商品购买时的价格
            productBean.setN_price(prices[i]);
            float price = Float.valueOf(productBean.getN_price());
            productBeans.add(productBean);
        }
        return productBeans;
    }

}
