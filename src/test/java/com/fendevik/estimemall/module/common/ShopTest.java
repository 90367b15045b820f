/*
 * Tests the customer side of the shop. It covers browsing goods by type in ELifeFragment, the
 * cart's arithmetic, search, collections and addresses. It also covers the order form with cash,
 * WeChat, points and coupons, and the order list's cancel and receipt actions. Most tests log in
 * as the usual customer, whose rows carry userId 10, build the form through orderForm, and then
 * check both the screens and the rows in StandIn.server()'s store. Some tests fill
 * ShoppingCar.getInstance() directly before a screen is built. One sets the static
 * GlobalVariable.isManager flag and resets it in finally.
 */
package com.fendevik.estimemall.module.common;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.returnTo;
import static com.fendevik.estimemall.StandIn.toast;
import static com.fendevik.estimemall.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.CollectDAO;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.module.common.activity.AddAddressAct;
import com.fendevik.estimemall.module.common.activity.AddressListAct;
import com.fendevik.estimemall.module.common.activity.ConpundsActivity;
import com.fendevik.estimemall.module.common.activity.FillOrderAct;
import com.fendevik.estimemall.module.common.activity.GoodDetailAct;
import com.fendevik.estimemall.module.common.activity.ManagerAddressAct;
import com.fendevik.estimemall.module.common.activity.MyCollectionsAct;
import com.fendevik.estimemall.module.common.activity.OrderDetailAct;
import com.fendevik.estimemall.module.common.activity.SearchActivity;
import com.fendevik.estimemall.module.common.activity.ShopCarAct;
import com.fendevik.estimemall.module.common.activity.UserOrderListAct;
import com.fendevik.estimemall.module.common.domain.ConpundsBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.fragment.ELifeFragment;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fendevik.estimemall.wxapi.WXPayEntryActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import org.robolectric.shadows.ShadowAlertDialog;
import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Hosts ELifeFragment in a bare FragmentActivity and commits it at once, so its views can be
     * found as soon as this returns.
     */
    private static FragmentActivity shop() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ELifeFragment()).commitNow();
        return host;
    }

    /**
     * Waits for both adapter items and laid-out row views, because name() and the row clicks read
     * rows through getChildAt.
     */
    private static RecyclerView goods(FragmentActivity host) {
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rv_goodslist);
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /**
     * Reads the good name from the row view at that position among the RecyclerView's current
     * children, so rows must already be laid out.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_good_name)).getText().toString();
    }

    @Test
    public void chooseATypeAndPutGoodsInTheCart() {
        FragmentActivity host = shop();
        RecyclerView list = goods(host);
        assertEquals("牛肉拉面", name(list, 0));

        click(host, R.id.cb_goodtype);
        // The type list lives in a PopupWindow, so it is reached through the application shadow's
        // latest popup rather than through the host's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = (GridView) popup.getContentView().findViewById(R.id.gv_goodtype);
        // Picking type 1 reloads the list with that type's goods first, and the type box's label
        // becomes the type's name.
        clickItem(types, 1);
        await(() -> list.getChildCount() > 0 && "矿泉水".equals(name(list, 0)));
        assertEquals("喝", ((CheckBox) host.findViewById(R.id.cb_goodtype)).getText().toString());

        View row = list.getChildAt(0);
        click(row.findViewById(R.id.iv_calculator_add));
        click(row.findViewById(R.id.iv_calculator_add));
        // Idling the main looper runs any posted work, so the price label is current after the two
        // add taps: two pieces at 2 each give "4元".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShoppingCar.getInstance().getAllJian());
        assertEquals("4元", ((TextView) host.findViewById(R.id.tv_order_price)).getText().toString());

        // The next type picked is sorted as its tab says. The type box stays ticked after a pick:
        // the first tap unticks it, the second opens the list.
        click(host, R.id.cb_goodtype);
        // The GridView found earlier is reused for the second pick; entry 0 must bring back the
        // original first good.
        click(host, R.id.cb_goodtype);
        clickItem(types, 0);
        await(() -> list.getChildCount() > 0 && "牛肉拉面".equals(name(list, 0)));
    }

    @Test
    public void loggingInFromPayKeepsTheCartOfTheSameSchool() {
        // Removing USER_ID logs the customer out, so tapping pay opens LoginActivity instead of
        // the order form. After logging in and returning, the cart must keep the piece count it
        // had.
        PreferenceHelper.remove(GlobalConstants.USER_ID);
        FragmentActivity host = shop();
        click(goods(host).getChildAt(0).findViewById(R.id.iv_calculator_add));
        int pieces = ShoppingCar.getInstance().getAllJian();
        click(host, R.id.tv_pay);
        LoginActivity login = next(host, LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        await(login::isFinishing);
        returnTo(host, login);
        assertEquals(pieces, ShoppingCar.getInstance().getAllJian());
    }

    @Test
    public void searchAProductByName() {
        // The default school is stored first; searching for the typed name should then give
        // exactly one result.
        PreferenceHelper.putString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, R.id.at_search, "可乐");
        click(search, R.id.tv_search);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.lv_goods);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void collectAProductAndFindItInTheCollections() {
        loggedIn("13800000001", "123456");
        shop();
        // The product is read from ProductDAO after the shop has been opened once. USER_ID is
        // removed so that GoodDetailAct is built logged out, and the customer logs in again before
        // the collect tap.
        ProductBean cola = ProductDAO.getInstance().getProductById("1", "130001");
        Intent intent = new Intent().putExtra(GlobalConstants.PRODUCT_OBJ, cola);
        PreferenceHelper.remove(GlobalConstants.USER_ID);
        GoodDetailAct detail = Robolectric.buildActivity(GoodDetailAct.class, intent).setup().get();
        loggedIn("13800000001", "123456");
        click(detail, R.id.iv_collect);
        // The collect tap must mark the product collected in CollectDAO and add exactly one
        // collects row for userId 10. The collections screen then lists it without any wait.
        await(() -> CollectDAO.getInstance().isCollect("1", "10"));
        assertEquals(1, StandIn.server().store.where("collects", c -> "10".equals(c.get("userId").getAsString())).size());
        MyCollectionsAct collections = Robolectric.buildActivity(MyCollectionsAct.class).setup().get();
        RecyclerView list = (RecyclerView) collections.findViewById(R.id.lv_collections);
        assertEquals(1, list.getAdapter().getItemCount());
        click(detail, R.id.iv_goto_shop_car);
        // The cart icon on the detail screen must start ShopCarAct.
        assertEquals(ShopCarAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Puts the first product in the cart from the shop and opens the order form with 结算. */
    private static FillOrderAct orderForm() {
        FragmentActivity host = shop();
        click(goods(host).getChildAt(0).findViewById(R.id.iv_calculator_add));
        click(host, R.id.tv_pay);
        return next(host, FillOrderAct.class);
    }

    /**
     * Opens the payment-method dialog and taps the option view with the given id in the newest
     * AlertDialog.
     */
    private static void payWith(FillOrderAct form, int method) {
        click(form, R.id.pay_method_rl);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(method));
    }

    /**
     * Filters the store's orders by the userId string. The tests treat the last entries of the
     * result as the newest orders.
     */
    private static List<JsonObject> ordersOf(String userId) {
        return StandIn.server().store.where("orders", o -> userId.equals(o.get("userId").getAsString()));
    }

    @Test
    public void checkOutWithANewAddressAndCashOnDelivery() {
        loggedIn("13800000001", "123456");
        // The count is taken before ordering, so the new order can be checked as exactly one more.
        int before = ordersOf("10").size();
        FillOrderAct form = orderForm();

        click(form, R.id.receive_info_rl);
        AddressListAct addresses = next(form, AddressListAct.class);
        click(addresses, R.id.add_address_tv);
        AddAddressAct add = next(addresses, AddAddressAct.class);
        // The building number is picked from a GridView in an AlertDialog. The three text fields
        // are then filled, and the title's right button saves them.
        click(add, R.id.build_no_rl);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        GridView builds = (GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.builds_no_gv);
        clickItem(builds, 1);
        type(add, R.id.receiver_name_et, "小红");
        type(add, R.id.mob_num_et, "13811112222");
        type(add, R.id.more_info_et, "201室");
        click(add, R.id.public_title_right);
        await(add::isFinishing);
        returnTo(addresses, add);
        ListView list = (ListView) addresses.findViewById(R.id.address_lv);
        // The new address is taken as the last row of the list and confirmed; the form's receiver
        // text must then name it.
        clickItem(list, list.getAdapter().getCount() - 1);
        click(addresses, R.id.public_title_right);
        returnTo(form, addresses);
        assertTrue(((TextView) form.findViewById(R.id.receiver_tv)).getText().toString().contains("小红"));

        // Cash payment must store pay_type 0 on the new order, with the chosen address's name as
        // receiver.
        payWith(form, R.id.tv_pay_money);
        click(form, R.id.comp_tv);
        await(form::isFinishing);
        assertEquals("提交订单成功", toast());
        List<JsonObject> orders = ordersOf("10");
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("小红", order.get("receiver").getAsString());
        assertEquals("0", order.get("pay_type").getAsString());

        // The open list is expected to show every order of this user that is neither confirmed by
        // the user (user_checked 1) nor at status -1. The count comes from the store, so orders
        // from earlier tests are included.
        long waiting = orders.stream().filter(o -> !"1".equals(o.get("user_checked").getAsString())
                && !"-1".equals(o.get("order_status").getAsString())).count();
        UserOrderListAct mine = Robolectric.buildActivity(UserOrderListAct.class).setup().get();
        ListView open = (ListView) mine.findViewById(R.id.not_complite_lv);
        await(() -> open.getAdapter() != null && open.getAdapter().getCount() == waiting);
    }

    @Test
    public void payingWithWeChatLeavesTheOrderUnpaid() {
        loggedIn("13800000001", "123456");
        FillOrderAct form = orderForm();
        // WeChat payment starts WXPayEntryActivity, which is taken once after an intent appears.
        // The payment fails there, leaving pay_type 1 and paid 0 on the newest order.
        payWith(form, R.id.tv_pay_weixin);
        click(form, R.id.comp_tv);
        WXPayEntryActivity[] result = new WXPayEntryActivity[1];
        await(() -> {
            Intent next = shadowOf(form).peekNextStartedActivity();
            if (next != null && result[0] == null) {
                result[0] = next(form, WXPayEntryActivity.class);
            }
            return result[0] != null;
        });
        await(() -> "付款失败".equals(((TextView) result[0].findViewById(R.id.tv_result)).getText().toString()));
        List<JsonObject> orders = ordersOf("10");
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("1", order.get("pay_type").getAsString());
        assertEquals("0", order.get("paid").getAsString());
    }

    @Test
    public void cancelAnOrderAndConfirmReceiptOfAnother() {
        loggedIn("13800000001", "123456");
        // Two cash orders are placed. The older one will be cancelled, and the newer one is set to
        // status 3 by hand so that it can be confirmed.
        FillOrderAct first = orderForm();
        payWith(first, R.id.tv_pay_money);
        click(first, R.id.comp_tv);
        await(first::isFinishing);
        FillOrderAct second = orderForm();
        payWith(second, R.id.tv_pay_money);
        click(second, R.id.comp_tv);
        await(second::isFinishing);
        List<JsonObject> orders = ordersOf("10");
        JsonObject cancelled = orders.get(orders.size() - 2);
        JsonObject delivered = orders.get(orders.size() - 1);
        delivered.addProperty("order_status", "3");
        // Counts that end in an empty slot count one piece there.
        delivered.addProperty("productId", delivered.get("productId").getAsString() + ",2");
        // Appending a product with an empty count slot makes the delivered order's detail list two
        // products.
        delivered.addProperty("product_count", delivered.get("product_count").getAsString() + ",");
        delivered.addProperty("product_price", delivered.get("product_price").getAsString() + ",10");

        UserOrderListAct mine = Robolectric.buildActivity(UserOrderListAct.class).setup().get();
        ListView open = (ListView) mine.findViewById(R.id.not_complite_lv);
        await(() -> open.getAdapter() != null && open.getAdapter().getCount() >= 2);
        int count = open.getAdapter().getCount();
        // Rows are picked by position: the order to cancel is the second to last, and after it
        // leaves, the delivered order is the last.
        clickItem(open, count - 2);
        OrderDetailAct cancel = next(mine, OrderDetailAct.class);
        assertEquals("取消订单", ((TextView) cancel.findViewById(R.id.comp_tv)).getText().toString());
        click(cancel, R.id.comp_tv);
        await(cancel::isFinishing);
        // Cancelling writes status -1 to the store row, and the open list loses one row.
        assertEquals("-1", cancelled.get("order_status").getAsString());
        returnTo(mine, cancel);
        assertEquals(count - 1, open.getAdapter().getCount());

        clickItem(open, open.getAdapter().getCount() - 1);
        OrderDetailAct confirm = next(mine, OrderDetailAct.class);
        assertEquals(2, ((ListView) confirm.findViewById(R.id.product_lv)).getAdapter().getCount());
        assertEquals("确认收货", ((TextView) confirm.findViewById(R.id.comp_tv)).getText().toString());
        click(confirm, R.id.comp_tv);
        await(confirm::isFinishing);
        // Confirming receipt sets user_checked to 1 and moves the order to complite_lv, which
        // should then hold one row.
        assertEquals("1", delivered.get("user_checked").getAsString());
        returnTo(mine, confirm);
        assertEquals(1, ((ListView) mine.findViewById(R.id.complite_lv)).getAdapter().getCount());
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        loggedIn("13800000001", "123456");
        ManagerAddressAct manage = Robolectric.buildActivity(ManagerAddressAct.class).setup().get();
        ListView list = (ListView) manage.findViewById(R.id.address_lv);
        // The new address is expected at index before, the end of the list.
        int before = list.getAdapter().getCount();

        click(manage, R.id.add_address_tv);
        AddAddressAct add = next(manage, AddAddressAct.class);
        // Saving an empty form is refused with a toast; the building and the three fields are then
        // filled in and saved.
        click(add, R.id.public_title_right);
        assertEquals("请正确填写信息", toast());
        click(add, R.id.build_no_rl);
        clickItem(((GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.builds_no_gv)), 0);
        type(add, R.id.receiver_name_et, "室友");
        type(add, R.id.mob_num_et, "13833334444");
        type(add, R.id.more_info_et, "306室");
        click(add, R.id.public_title_right);
        await(add::isFinishing);
        returnTo(manage, add);
        assertEquals(before + 1, list.getAdapter().getCount());

        clickItem(list, before);
        // Tapping the row opens AddAddressAct for editing. Its result intent carries the address
        // id, used to check the stored text and later the deletion.
        AddAddressAct edit = next(manage, AddAddressAct.class);
        type(edit, R.id.more_info_et, "307室");
        click(edit, R.id.public_title_right);
        await(edit::isFinishing);
        String id = shadowOf(edit).getResultIntent().getStringExtra(GlobalConstants.ADDRESS_ID);
        assertEquals("307室", StandIn.server().store.first("addresses", "id", id).get("address").getAsString());
        returnTo(manage, edit);

        // The long-click listener is called directly with the new row's position. Confirming the
        // dialog must delete the address from both the list and the store.
        list.getOnItemLongClickListener().onItemLongClick(list, null, before, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> list.getAdapter().getCount() == before);
        assertNull(StandIn.server().store.first("addresses", "id", id));
    }

    /**
     * Builds a bare product. The managerPrice goes to c_price, which the test below expects the
     * cart to use while GlobalVariable.isManager is set.
     */
    private static ProductBean product(String id, String type, String price, String managerPrice, String score) {
        ProductBean bean = new ProductBean();
        bean.setProductId(id);
        bean.setTypeId(type);
        bean.setN_price(price);
        bean.setC_price(managerPrice);
        bean.setScore(score);
        return bean;
    }

    @Test
    public void theCartCountsPiecesPricesAndCoinsPerProductAndType() {
        // Three noodles at 2.50 and one water at 1, kept after its remove and re-add, give 4
        // pieces, a price of 7.5 + 1 = 8.5 and coins of 3 × 2 + 1 × 1 = 7.
        ShoppingCar car = ShoppingCar.getInstance();
        ProductBean noodles = product("1", "1", "2.50", "2", "2");
        ProductBean water = product("3", "3", "1", "0.8", "1");
        car.addProduct(noodles);
        car.addProduct(noodles);
        car.addProduct(noodles);
        car.addProduct(water);
        car.reduceProduct(water);
        car.addProduct(water);

        assertEquals(4, car.getAllJian());
        assertEquals(3, car.getCountByProductId("1"));
        assertEquals(3, car.getTypeCountByTypeId("1"));
        assertEquals("8.5", com.fendevik.estimemall.utils.Tools.subZeroAndDot(car.getAllPrice()));
        assertEquals(7, car.getAllScore());
        // Nothing is selected yet, so the selected price is 0; selecting the one water makes it 1.
        assertEquals("0", car.getAllSelectedPrice());
        car.addSelectedProduct(water);
        assertEquals("1", car.getAllSelectedPrice());
        // With isManager set the cart uses the manager prices: 3 × 2 + 0.8 = 6.8. The flag is
        // static, so finally resets it for the tests that follow.
        GlobalVariable.isManager = true;
        try {
            assertEquals("6.8", com.fendevik.estimemall.utils.Tools.subZeroAndDot(car.getAllPrice()));
        } finally {
            GlobalVariable.isManager = false;
        }
        // Clearing the selected products takes the selected water out of the cart, leaving the 3
        // noodles.
        car.clearSelectedProducts();
        assertEquals(3, car.getAllJian());
    }

    @Test
    public void checkoutAsksForGoodsWhileNoneIsTicked() {
        loggedIn("13800000001", "123456");
        // One water in the cart makes select-all start ticked. Unticking it leaves nothing chosen,
        // so checkout shows the prompt and starts no activity.
        ShoppingCar.getInstance().addProduct(product("3", "3", "1", "0.8", "1"));
        ActivityController<ShopCarAct> shown = Robolectric.buildActivity(ShopCarAct.class).setup();
        try {
            assertTrue(((CheckBox) shown.get().findViewById(R.id.selct_all_cb)).isChecked());
            click(shown.get(), R.id.selct_all_cb);
            click(shown.get(), R.id.comp_tv);
            assertEquals("请选择商品", toast());
            assertNull(shadowOf(shown.get()).getNextStartedActivity());
        } finally {
            // The controller is paused, stopped and destroyed even when an assertion fails.
            shown.pause().stop().destroy();
        }
    }

    @Test
    public void theOrderFormAsksForGoodsAndAnAddressBeforeSending() {
        // With an empty cart, the form refuses to send.
        FillOrderAct empty = Robolectric.buildActivity(FillOrderAct.class).setup().get();
        click(empty, R.id.comp_tv);
        assertEquals("请选择商品", toast());

        // A fresh account and user with no address are stored. After logging in with them and
        // filling the cart, the form must ask for an address and store no order.
        JsonObject account = new JsonObject();
        account.addProperty("accountId", "90");
        account.addProperty("mobile", "13800000090");
        account.addProperty("password", "123456");
        account.addProperty("userType", "2");
        account.addProperty("school_type", "130001");
        account.addProperty("score", "0");
        account.addProperty("accountblocked", "0");
        StandIn.server().store.insert("accounts", account);
        JsonObject user = new JsonObject();
        user.addProperty("userId", "90");
        user.addProperty("accountId", "90");
        user.addProperty("userName", "新同学");
        user.addProperty("is_default", "1");
        StandIn.server().store.insert("users", user);
        loggedIn("13800000090", "123456");
        ShoppingCar.getInstance().addProduct(product("3", "3", "2", "2", "2"));
        // getShopCarItems is called before the form is built, as in the restock test.
        ShoppingCar.getInstance().getShopCarItems();
        FillOrderAct noAddress = Robolectric.buildActivity(FillOrderAct.class).setup().get();
        payWith(noAddress, R.id.tv_pay_money);
        click(noAddress, R.id.comp_tv);
        assertEquals("请完善收货地址", toast());
        assertTrue(ordersOf("90").isEmpty());
    }

    @Test
    public void aCouponUnderItsThresholdIsRefused() {
        loggedIn("13800000001", "123456");
        ConpundsActivity small = Robolectric.buildActivity(ConpundsActivity.class,
                new Intent().putExtra(GlobalConstants.ORDER_MONEY, "12")).setup().get();
        ListView list = (ListView) small.findViewById(R.id.conpunds_lv);
        // The same single coupon is offered for both amounts. At 12 the tap is refused and the
        // screen stays; at 25 it is taken and the screen finishes.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        clickItem(list, 0);
        assertEquals("不能用于当前订单", toast());
        assertFalse(small.isFinishing());

        ConpundsActivity big = Robolectric.buildActivity(ConpundsActivity.class,
                new Intent().putExtra(GlobalConstants.ORDER_MONEY, "25")).setup().get();
        ListView list2 = (ListView) big.findViewById(R.id.conpunds_lv);
        await(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        clickItem(list2, 0);
        assertTrue(big.isFinishing());
    }

    /**
     * Opens the points dialog, types the value into input_et and confirms with the positive
     * button.
     */
    private static void usePoints(FillOrderAct form, String points) {
        click(form, R.id.score_rl);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText(points);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Parses the form's total from the text after the ￥ sign. Callers compare with compareTo,
     * because BigDecimal.equals also compares scale and would treat 9.5 and 9.50 as different.
     */
    private static BigDecimal total(FillOrderAct form) {
        String text = ((TextView) form.findViewById(R.id.all_money_tv)).getText().toString();
        return new BigDecimal(text.substring(text.indexOf('￥') + 1));
    }

    @Test
    public void pointsComeOffThePriceOnceAndStayOffWhenACouponIsPicked() {
        loggedIn("13800000001", "123456");
        FillOrderAct form = orderForm();
        BigDecimal full = total(form);
        // The test expects 100 points to take 0.5 off. Entering 100 again must not take off a
        // second 0.5, and input that is not a number gives a toast.
        usePoints(form, "100");
        assertEquals(0, full.subtract(new BigDecimal("0.5")).compareTo(total(form)));
        usePoints(form, "100");
        assertEquals(0, full.subtract(new BigDecimal("0.5")).compareTo(total(form)));
        usePoints(form, "1百");
        assertEquals("请输入正确的数字", toast());

        ConpundsBean coupon = new ConpundsBean();
        coupon.setGift_value("1");
        coupon.setPay_type("0");
        click(form, R.id.youhui_rl);
        // Instead of running ConpundsActivity, the started intent is answered with RESULT_OK and a
        // coupon worth 1. That coupon comes off on top of the points, for full minus 1.5.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(GlobalConstants.CONPUND_OBJ, coupon));
        assertEquals(0, full.subtract(new BigDecimal("1.5")).compareTo(total(form)));
    }
}
