/*
 * Tests the manager, statistics, restock and coupon-verification flows against the store behind
 * StandIn.server(). Each test seeds data either through SelfDataTool calls with an Answer callback
 * or by editing store rows directly. It then switches the logged-in account with loggedIn and
 * drives the screens, waiting for lists to fill or activities to finish. setUp sets every stored
 * order's order_status to -1 before each test, so the manager lists are expected to hold only the
 * orders that a test places itself. Orders are placed before the manager account logs in and opens
 * its screens.
 */
package com.fendevik.estimemall.module.common;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.returnTo;
import static com.fendevik.estimemall.StandIn.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.StandIn.Answer;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.module.common.activity.DataActivity;
import com.fendevik.estimemall.module.common.activity.FillOrderAct;
import com.fendevik.estimemall.module.common.activity.ManagerAddHistoryAct;
import com.fendevik.estimemall.module.common.activity.ManagerAddHistoryDetailAct;
import com.fendevik.estimemall.module.common.activity.ManagerOrderListAct;
import com.fendevik.estimemall.module.common.activity.OrderDetailAct;
import com.fendevik.estimemall.module.common.activity.QuanBagAct;
import com.fendevik.estimemall.module.common.activity.UserOrderListAct;
import com.fendevik.estimemall.module.common.activity.VerifyActivity;
import com.fendevik.estimemall.module.common.activity.VertifyRecordActivity;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.self.domain.PostGroupBuyResult;
import com.fendevik.estimemall.module.self.domain.SingResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.alipay.sdk.app.PayNotify;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    /**
     * The Robolectric application. It is the context for SelfDataTool calls, sends the heartbeat
     * broadcast and supplies the notification manager.
     */
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
        // Setting status -1 on every seeded order sets them apart from the ones a test places,
        // which is why openFirst can wait for exactly one row.
        for (JsonObject o : StandIn.server().store.table("orders")) {
            o.addProperty("order_status", "-1");
        }
    }

    /** A customer's cash order of two waters, placed as the order form sends it. */
    private String cashOrder() {
        // The Answer is passed as the callback, and answer.get() then gives the result it
        // received; that result's data carries the new order id.
        Answer<SingResult> answer = new Answer<>();
        SelfDataTool.getInstance().postOrder(app, "3;", "2;", "2;", "10", "1", "13800000001", "0", "4", "0", "0", "101",
                "0", "", "", "4", "123456", answer);
        return answer.get().getData().getOrderId();
    }

    /**
     * Looks up the stored order row by its orderId. The tests read its fields after each screen
     * action to see what the screen sent.
     */
    private static JsonObject order(String id) {
        return StandIn.server().store.first("orders", "orderId", id);
    }

    /**
     * Selects the given tab, waits until its RecyclerView has one item and one laid-out child,
     * taps that row's rootView and returns the detail activity that the tap started.
     */
    private static OrderDetailAct openFirst(ManagerOrderListAct list, int tab) {
        click(list, tab);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.not_complite_rv);
        await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rootView));
        return next(list, OrderDetailAct.class);
    }

    @Test
    public void aCashOrderIsAcceptedAndDeliveredAndTheCustomerSeesIt() {
        String id = cashOrder();
        loggedIn("13800000007", "123456");
        ManagerOrderListAct list = Robolectric.buildActivity(ManagerOrderListAct.class).setup().get();
        // The manager finds the new order under not_complite with the accept button; accepting
        // finishes the screen and sets order_status to 3.
        OrderDetailAct accept = openFirst(list, R.id.not_complite_tv);
        assertEquals("接单配送", ((TextView) accept.findViewById(R.id.comp_tv)).getText().toString());
        click(accept, R.id.comp_tv);
        await(accept::isFinishing);
        assertEquals("3", order(id).get("order_status").getAsString());
        // After returnTo, the pending tab is expected to refresh down to no rows, since the
        // accepted order has left it.
        returnTo(list, accept);
        RecyclerView pending = (RecyclerView) list.findViewById(R.id.not_complite_rv);
        await(() -> pending.getAdapter().getItemCount() == 0);

        // Under deliver_tv the same order now shows the delivery-complete button, which moves it
        // to status 4 and records opUserId 20.
        OrderDetailAct deliver = openFirst(list, R.id.deliver_tv);
        assertEquals("配送完成", ((TextView) deliver.findViewById(R.id.comp_tv)).getText().toString());
        click(deliver, R.id.comp_tv);
        await(deliver::isFinishing);
        assertEquals("4", order(id).get("order_status").getAsString());
        assertEquals("20", order(id).get("opUserId").getAsString());

        // Back as the customer, the order is still in the open list, and its detail offers the
        // receipt-confirmation button.
        loggedIn("13800000001", "123456");
        UserOrderListAct mine = Robolectric.buildActivity(UserOrderListAct.class).setup().get();
        ListView open = (ListView) mine.findViewById(R.id.not_complite_lv);
        await(() -> open.getAdapter() != null && open.getAdapter().getCount() == 1);
        clickItem(open, 0);
        OrderDetailAct received = next(mine, OrderDetailAct.class);
        assertEquals("确认收货", ((TextView) received.findViewById(R.id.comp_tv)).getText().toString());
    }

    /**
     * Taps the date row, sets the newest DatePickerDialog and confirms it. DatePickerDialog months
     * start at 0, so year 2025, month 2, day 1 shows as 2025-03-01, as asserted below.
     */
    private static void pick(DataActivity screen, int row, int year, int month, int day) {
        click(screen, row);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theStatisticsListTheOrdersOfTheChosenDates() {
        // Two orders are dated 5 and 20 March, so the chosen range of 1 to 10 March should list
        // only the first one.
        order(cashOrder()).addProperty("order_time", "2025-03-05 10:00:00");
        order(cashOrder()).addProperty("order_time", "2025-03-20 10:00:00");
        loggedIn("13800000007", "123456");
        DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        // A query before any date is chosen only shows the prompt toast.
        click(data, R.id.tv_query);
        assertEquals("请选择时间", toast());
        pick(data, R.id.rl_start, 2025, 2, 1);
        pick(data, R.id.rl_end, 2025, 2, 10);
        assertEquals("2025-03-01", ((TextView) data.findViewById(R.id.tv_starttime)).getText().toString());
        click(data, R.id.tv_query);
        ListView rows = (ListView) data.findViewById(R.id.lv_datas);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("2025-03-05 10:00:00", ((TextView) StandIn.row(rows, 0).findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void aNewOrderRaisesTheNotification() {
        cashOrder();
        loggedIn("13800000007", "123456");
        // The heartbeat broadcast, sent while the manager is logged in and a new order waits,
        // should post notification id 1 whose tap intent opens ManagerOrderListAct.
        app.sendBroadcast(new Intent(GlobalConstants.BROADCAST_HEARTBEAT_MSG));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).size() == 1);
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("您有新的订单，请处理.", shadowOf(notice).getContentText().toString());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ManagerOrderListAct.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aRestockOrderShowsInTheHistoryWithItsTotal() {
        loggedIn("13800000007", "123456");
        // Takes the water product from ProductDAO when it is already stored; otherwise it takes
        // the first good of type 3 fetched through SelfDataTool.
        ProductBean water = ProductDAO.getInstance().getProductById("3", "130001");
        if (water == null) {
            Answer<com.fendevik.estimemall.module.self.domain.GoodListWithTypeResult> goods = new Answer<>();
            SelfDataTool.getInstance().getGoodsListWithType(app, "3", "", false, goods);
            water = goods.get().getData().getList().get(0);
        }
        // Three pieces go into the cart, and getShopCarItems is called before FillOrderAct is
        // built. The submitted restock order should then appear in the history with a total of
        // 6.0.
        ShoppingCar.getInstance().addProduct(water);
        ShoppingCar.getInstance().addProduct(water);
        ShoppingCar.getInstance().addProduct(water);
        ShoppingCar.getInstance().getShopCarItems();
        FillOrderAct form = Robolectric.buildActivity(FillOrderAct.class).setup().get();
        click(form, R.id.comp_tv);
        await(form::isFinishing);
        assertEquals("采购订单提交成功", toast());

        ManagerAddHistoryAct history = Robolectric.buildActivity(ManagerAddHistoryAct.class).setup().get();
        ListView rows = (ListView) history.findViewById(R.id.lv_orders);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 1);
        // getView builds the first row straight from the adapter, so its total can be read without
        // layout.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("订单总价:     ￥6.0", ((TextView) row.findViewById(R.id.total_price_tv)).getText().toString());

        // An empty count slot counts one piece, within the list and at its end.
        for (JsonObject supply : StandIn.server().store.table("supplies")) {
            // With amounts 3, empty and 1 against prices 2, 12 and 10, the expected total is 3 × 2
            // + 1 × 12 + 1 × 10 = 28.
            supply.addProperty("good_id", "3,1,2");
            supply.addProperty("amount", "3,,1");
            supply.addProperty("price", "2,12,10");
        }
        // A fresh history activity is built, so the rows are loaded again from the edited store.
        ListView slotted = (ListView) Robolectric.buildActivity(ManagerAddHistoryAct.class).setup().get().findViewById(R.id.lv_orders);
        await(() -> slotted.getAdapter() != null && slotted.getAdapter().getCount() >= 1);
        View first = slotted.getAdapter().getView(0, null, slotted);
        assertEquals("订单总价:     ￥28.0", ((TextView) first.findViewById(R.id.total_price_tv)).getText().toString());

        for (JsonObject supply : StandIn.server().store.table("supplies")) {
            // With the empty slot at the end instead, the detail screen must still list all three
            // products.
            supply.addProperty("amount", "3,1,");
        }
        ManagerAddHistoryAct last = Robolectric.buildActivity(ManagerAddHistoryAct.class).setup().get();
        ListView ended = (ListView) last.findViewById(R.id.lv_orders);
        await(() -> ended.getAdapter() != null && ended.getAdapter().getCount() >= 1);
        clickItem(ended, 0);
        ManagerAddHistoryDetailAct detail = next(last, ManagerAddHistoryDetailAct.class);
        assertEquals(3, ((ListView) detail.findViewById(R.id.product_lv)).getAdapter().getCount());
    }

    @Test
    public void aCouponRedeemedOnTheVerificationPageIsRecordedAndUsed() throws Exception {
        Answer<PostGroupBuyResult> bought = new Answer<>();
        // A group-buy order is posted, then PayNotify.paid reports it paid, using its id as
        // out_trade_no. The stored quanOrders row then holds the order_random code that redeems
        // it.
        SelfDataTool.getInstance().postGroupbuysOrder(app, "10", "3", "1", "88", "1", null, bought);
        String orderId = bought.get().getData().getOrderId();
        assertTrue(PayNotify.paid("out_trade_no=" + orderId));
        String code = StandIn.server().store.first("quanOrders", "id", orderId).get("order_random").getAsString();

        loggedIn("13800000011", "123456");
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // The verification page is a WebView whose loaded URL carries the verifier's userId. The
        // test fetches that URL itself with the code appended and expects the success text in the
        // reply.
        String page = shadowOf((WebView) verify.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://www.shop.example/etime/timeDifferenceWarehouseOrder/appYanJuan.do?userId=30", page);
        String answer;
        try (InputStream in = new URL(page + "&order_random=" + code).openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(answer.contains("验证成功"));

        // The title's right button opens the verification records, whose tuan tab must list the
        // redemption; the customer's coupon bag must then show it under the completed tab.
        click(verify, R.id.public_title_right);
        VertifyRecordActivity records = next(verify, VertifyRecordActivity.class);
        click(records, R.id.tuan_tv);
        ListView tuan = (ListView) records.findViewById(R.id.tuanLv);
        await(() -> tuan.getAdapter() != null && tuan.getAdapter().getCount() >= 1);

        loggedIn("13800000001", "123456");
        QuanBagAct bag = Robolectric.buildActivity(QuanBagAct.class).setup().get();
        click(bag, R.id.complite_tv);
        ListView used = (ListView) bag.findViewById(R.id.completeLv);
        await(() -> used.getAdapter() != null && used.getAdapter().getCount() >= 1);
    }
}
