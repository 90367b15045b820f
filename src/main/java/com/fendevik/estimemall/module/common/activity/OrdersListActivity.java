/*
 * Fills a list screen with seven hardcoded sample items through OrderListdapter, without reading
 * the intent or calling the network; initViews sets the title bar and then calls initData.
 */
package com.fendevik.estimemall.module.common.activity;

import android.widget.ListView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.module.common.adapter.OrderListdapter;
import com.fendevik.estimemall.module.common.domain.ShopCatItemBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrdersListActivity extends BaseActivity {
    @ViewInject(R.id.lv_goods)
    private ListView lv_goods;
    /**
     * The list is created with the field, and initData clears it before adding items, so running
     * initData again does not duplicate entries.
     */
    private List<ShopCatItemBean> goodsList = new ArrayList<ShopCatItemBean>();

    private OrderListdapter orderListdapter;
    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_orderlist;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("填写订单");
        setSwipeBackEnable(true);

        initData();
    }

    /**
     * Each item is built from an image URL, a name, a price string and a points string, in that
     * constructor order. Items 1, 6 and 7 share one image URL, and every item has the same price
     * and points text.
     */
    private void initData() {
        ShopCatItemBean shopCatItemBean1 = new ShopCatItemBean
                ("http://img4.imgtn.bdimg.com/it/u=2648805058,534425496&fm=21&gp=0.jpg",
                        "正宗凉茶，加多宝", "￥3.5", "可得积分3");
        ShopCatItemBean shopCatItemBean2 = new ShopCatItemBean
                ("http://l.b2b168.com/2011/06/09/09/201106090901594222864.jpg",
                        "正宗凉茶，王老吉", "￥3.5", "可得积分3");
        ShopCatItemBean shopCatItemBean3 = new ShopCatItemBean
                ("http://shanxi.sinaimg.cn/2012/0713/U6837P1196DT20120713121753.jpg",
                        "正宗凉茶，加多宝", "￥3.5", "可得积分3");
        ShopCatItemBean shopCatItemBean4 = new ShopCatItemBean
                ("http://guangdong.sinaimg.cn/2014/0716/U11520P693DT20140716105948.jpg",
                        "正宗凉茶，加多宝", "￥3.5", "可得积分3");
        ShopCatItemBean shopCatItemBean5 = new ShopCatItemBean
                ("http://anhui.sinaimg.cn/2013/1010/U10027P1276DT20131010092251.png",
                        "正宗凉茶，加多宝", "￥3.5", "可得积分3");
        ShopCatItemBean shopCatItemBean6 = new ShopCatItemBean
                ("http://img4.imgtn.bdimg.com/it/u=2648805058,534425496&fm=21&gp=0.jpg",
                        "正宗凉茶，加多宝", "￥3.5", "可得积分3");
        ShopCatItemBean shopCatItemBean7 = new ShopCatItemBean
                ("http://img4.imgtn.bdimg.com/it/u=2648805058,534425496&fm=21&gp=0.jpg",
                        "正宗凉茶，加多宝", "￥3.5", "可得积分3");
        goodsList.clear();
        goodsList.add(shopCatItemBean1);
        goodsList.add(shopCatItemBean2);
        goodsList.add(shopCatItemBean3);
        goodsList.add(shopCatItemBean4);
        goodsList.add(shopCatItemBean5);
        goodsList.add(shopCatItemBean6);
        goodsList.add(shopCatItemBean7);
        // The adapter is given the same list instance after it has been filled, so the items are
        // present as soon as the adapter is attached.
        orderListdapter = new OrderListdapter(this,goodsList);
        lv_goods.setAdapter(orderListdapter);
    }


}
