/*
 * Robolectric tests of the coupon flows against the StandIn server, each starting logged in
 * through setUp. They browse a coupon type to a merchant and buy a coupon through the pay dialog.
 * They also check the bag's unpaid and unused tabs and pay a bill at a discount, reading the
 * server's stored orders to see what the screens sent. Counts are taken relative to the orders
 * present before each action, because the server lives for the whole JVM and may hold orders from
 * earlier tests.
 */
package com.fendevik.estimemall.module.common;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.toast;
import static com.fendevik.estimemall.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.GoodsDetailActivity;
import com.fendevik.estimemall.module.common.activity.GroupBuyQuanDetailAct;
import com.fendevik.estimemall.module.common.activity.GroupBuySecondActivity;
import com.fendevik.estimemall.module.common.activity.PayActivity;
import com.fendevik.estimemall.module.common.activity.QuanBagAct;
import com.fendevik.estimemall.module.common.fragment.ShiChaQuanFragment;
import com.fendevik.estimemall.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Before
    public void setUp() {
        StandIn.server();
        loggedIn("13800000001", "123456");
    }

    /**
     * Filters the server's "quanOrders" table to userId "10". The counts below assume this is the
     * account setUp logs in.
     */
    private static List<JsonObject> couponOrders() {
        return StandIn.server().store.where("quanOrders", o -> "10".equals(o.get("userId").getAsString()));
    }

    @Test
    public void browseATypeAndOpenAMerchant() {
        // The fragment sits in a plain FragmentActivity, so screens it starts are read from that
        // host with next().
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShiChaQuanFragment()).commitNow();
        GridView types = (GridView) host.findViewById(R.id.gv_types);
        // Waits until the server's answer has filled the grid with exactly two types before
        // tapping the first.
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        clickItem(types, 0);
        GroupBuySecondActivity food = next(host, GroupBuySecondActivity.class);
        ListView merchants = (ListView) food.findViewById(R.id.lv_matchers);
        await(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 1);
        click(merchants.getChildAt(0).findViewById(R.id.rl_matcher));
        GoodsDetailActivity merchant = next(food, GoodsDetailActivity.class);
        TextView name = (TextView) merchant.findViewById(R.id.tv_goods_name);
        await(() -> "延吉烤肉店".equals(name.getText().toString()));
    }

    /**
     * Opens a coupon's detail by id and waits for its price to arrive. It then taps buy, picks
     * WeChat in the pay dialog and returns the result screen the app starts.
     */
    private static WXPayEntryActivity buyWithWeChat(int quanId) {
        GroupBuyQuanDetailAct coupon = Robolectric.buildActivity(GroupBuyQuanDetailAct.class,
                new Intent().putExtra(GlobalConstants.QUAN_ID, quanId)).setup().get();
        TextView price = (TextView) coupon.findViewById(R.id.tv_price);
        await(() -> price.getText().length() > 0);
        click(coupon, R.id.tv_buy);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_pay_weixin));
        return payResult(coupon);
    }

    /**
     * The result screen starts only after the network answer, so each wait pass checks for a
     * started activity and takes it with next() once. The one-element array lets the lambda keep
     * it.
     */
    private static WXPayEntryActivity payResult(android.app.Activity from) {
        WXPayEntryActivity[] result = new WXPayEntryActivity[1];
        await(() -> {
            if (result[0] == null && shadowOf(from).peekNextStartedActivity() != null) {
                result[0] = next(from, WXPayEntryActivity.class);
            }
            return result[0] != null;
        });
        return result[0];
    }

    /**
     * Clicks the tab and waits until its list shows exactly count rows; any other count ends in a
     * timeout failure.
     */
    private static ListView bagTab(QuanBagAct bag, int tab, int list, int count) {
        click(bag, tab);
        ListView rows = (ListView) bag.findViewById(list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return rows;
    }

    /**
     * Counts orders with pay_status "1", the state a coupon stays in when payment does not
     * succeed.
     */
    private static long unpaid() {
        return couponOrders().stream().filter(o -> "1".equals(o.get("pay_status").getAsString())).count();
    }

    @Test
    public void aBoughtCouponStaysUnpaidInTheBagAndCanBeDeleted() {
        // With WXAPIFactory.paidForTest left false the result reads as failed. So the purchase
        // adds one order that stays unpaid.
        int before = (int) unpaid();
        WXPayEntryActivity result = buyWithWeChat(3);
        await(() -> "付款失败".equals(((TextView) result.findViewById(R.id.tv_result)).getText().toString()));
        assertEquals(before + 1, unpaid());

        QuanBagAct bag = Robolectric.buildActivity(QuanBagAct.class).setup().get();
        ListView rows = bagTab(bag, R.id.not_pay_tv, R.id.notPayLv, before + 1);
        // The new order is the last of before + 1 rows, at position before. StandIn.row scrolls it
        // on screen.
        View row = StandIn.row(rows, before);
        assertEquals("截止日期:2027-12-31", ((TextView) row.findViewById(R.id.tv_end_date)).getText().toString());
        // Deleting removes the order on the server too: the list shrinks back and unpaid() returns
        // to before.
        click(row.findViewById(R.id.tv_delete));
        await(() -> rows.getAdapter().getCount() == before);
        assertEquals(before, unpaid());
    }

    @Test
    public void payABillWithTheDiscountShown() {
        // Extras are a sale factor of 0.8 with its label, the merchant name and coupon id 1.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("sale", "0.8")
                .putExtra("salezhe", "全场8折").putExtra("name", "延吉烤肉店").putExtra(GlobalConstants.QUAN_ID, 1)).setup().get();
        TextView cost = (TextView) pay.findViewById(R.id.tv_cost);
        // Paying with no total must only show a toast. The latest dialog is still the same object,
        // so no pay dialog opened.
        Object shown = ShadowAlertDialog.getLatestAlertDialog();
        click(pay, R.id.btn_pay);
        assertEquals("请输入消费总额", toast());
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        type(pay, R.id.et_cost_all, "100");
        // Untouched, the cost shows the plain total. Ticking the discount gives 100 × 0.8 = 80.0.
        assertEquals("100元", cost.getText().toString());
        click(pay, R.id.cb_select);
        assertEquals("80.0元", cost.getText().toString());
        // A lone "." must not break the sum. Then 33 × 0.8 = 26.4.
        type(pay, R.id.et_cost_all, ".");
        type(pay, R.id.et_cost_all, "33");
        assertEquals("26.4元", cost.getText().toString());
        type(pay, R.id.et_cost_all, "100");
        // The amount excluded from the discount is added back in full: (100 − 20) × 0.8 + 20 =
        // 84.0. Unticking shows 100 again, and the next click ticks it back so the payment uses
        // 84.0.
        type(pay, R.id.et_unjoin_youhui, "20");
        assertEquals("84.0元", cost.getText().toString());
        click(pay, R.id.cb_select);
        assertEquals("100元", cost.getText().toString());
        click(pay, R.id.cb_select);

        // Paying adds exactly one coupon order, and its price is the discounted 84.0.
        int before = couponOrders().size();
        click(pay, R.id.btn_pay);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_pay_weixin));
        payResult(pay);
        assertEquals(before + 1, couponOrders().size());
        assertEquals("84.0", couponOrders().get(before).get("price").getAsString());
    }

    @Test
    public void aPaidCouponShowsUnusedAndCountsOnTheBadge() {
        // Makes the pay result report success. The finally block resets it, so later tests in the
        // JVM get the failing result again.
        WXAPIFactory.paidForTest = true;
        try {
            WXPayEntryActivity result = buyWithWeChat(2);
            await(() -> "付款成功".equals(((TextView) result.findViewById(R.id.tv_result)).getText().toString()));
        } finally {
            WXAPIFactory.paidForTest = false;
        }
        // Counts paid, unused coupons: pay_status other than "1" and is_use "1". Earlier tests may
        // have added some, hence "at least one".
        long unused = couponOrders().stream().filter(o -> !"1".equals(o.get("pay_status").getAsString())
                && "1".equals(o.get("is_use").getAsString())).count();
        assertTrue(unused >= 1);
        QuanBagAct bag = Robolectric.buildActivity(QuanBagAct.class).setup().get();
        // The unused tab must list exactly that many rows, and the coupon fragment's badge must
        // show the same number.
        bagTab(bag, R.id.not_complite_tv, R.id.unCompleteLv, (int) unused);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShiChaQuanFragment()).commitNow();
        TextView badge = (TextView) host.findViewById(R.id.iv_quan);
        await(() -> String.valueOf(unused).equals(badge.getText().toString()));
    }
}
