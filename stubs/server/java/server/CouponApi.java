// Part of the server stand-in: group-buy coupons (时差券), their merchants, orders and the coupon bag.
package server;

import static server.MallServer.fail;
import static server.MallServer.ok;
import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

class CouponApi {
    private static final String[] LISTS = {"shouJiDate", "daiJinDate", "tuanDate"};
    private final Store store;
    private final Random random = new Random();

    private CouponApi(MallServer server) {
        this.store = server.store;
    }

    static void register(MallServer server) {
        CouponApi c = new CouponApi(server);
        server.api("S0005", p -> ok("", Store.page(c.store.where("quanTypes", t -> str(t, "parentId").isEmpty()))));
        server.api("S0006", p -> ok("", Store.page(c.store.where("quanTypes", t -> "1".equals(p.get("typeStatus"))
                ? str(t, "typeId").equals(p.get("typeId")) : str(t, "parentId").equals(p.get("typeId"))))));
        server.api("S0007", p -> c.matchers(c.store.where("merchants", m -> true)));
        server.api("S0018", p -> c.matchers(c.store.where("merchants", m -> "1".equals(str(m, "featured")))));
        server.api("S0014", p -> c.matchers(c.store.where("merchants", m -> c.named(m, p.get("search")))));
        server.api("S0015", p -> c.matchers(c.store.where("merchants", m -> c.ofType(m, p) && c.named(m, p.get("search")))));
        server.api("S0010", p -> {
            List<JsonObject> rows = c.store.where("merchants", m -> c.ofType(m, p));
            rows.sort("1".equals(p.get("screen")) ? Comparator.comparingInt((JsonObject m) -> -Store.num(m, "orders"))
                    : Comparator.comparingInt((JsonObject m) -> Store.num(m, "distanceMeters")));
            return c.matchers(rows);
        });
        server.api("S0001", p -> p.get("cityId") != null && !p.get("cityId").isEmpty() ? c.groupBuys()
                : c.matchers(c.store.where("merchants", m -> c.ofType(m, p))));
        server.api("S0008", c::merchant);
        server.api("S0009", c::quan);
        server.api("S0003", c::order);
        server.api("S0004", c::bag);
        server.api("S0017", c::redeemed);
        server.page("appYanJuan.do", c::verifyPage);
    }

    /** The coupons of a merchant's shops redeemed with its verification page, of one kind. */
    private JsonObject redeemed(Map<String, String> p) {
        return ok("", Store.page(store.where("quanOrders", o -> "0".equals(str(o, "is_use"))
                && p.get("userId").equals(str(store.first("merchants", "warehouserId", str(o, "warehouserId")), "merchantUserId"))
                && str(o, "time_difference_type").equals(p.get("juanType")))));
    }

    /**
     * The merchant's verification page: a form for a coupon's redeem code; a paid, unused coupon
     * of one of the merchant's shops with that code is marked used.
     */
    private String verifyPage(Map<String, String> p, Map<String, byte[]> files) {
        String merchant = p.get("userId");
        String message = "";
        String code = p.get("order_random");
        if (code != null) {
            List<JsonObject> found = store.where("quanOrders", o -> code.equals(str(o, "order_random"))
                    && merchant.equals(str(store.first("merchants", "warehouserId", str(o, "warehouserId")), "merchantUserId")));
            if (found.isEmpty()) {
                message = "验证码无效";
            } else if ("1".equals(str(found.get(0), "pay_status"))) {
                message = "该券未付款";
            } else if ("0".equals(str(found.get(0), "is_use"))) {
                message = "该券已使用";
            } else {
                found.get(0).addProperty("is_use", "0");
                found.get(0).addProperty("user_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                message = "验证成功: " + str(found.get(0), "time_difference_name");
            }
        }
        return "<html><head><meta charset=\"utf-8\"><title>验券</title></head><body>"
                + "<form method=\"get\" action=\"appYanJuan.do\"><input type=\"hidden\" name=\"userId\" value=\"" + merchant + "\">"
                + "<p>请输入验证码</p><input name=\"order_random\"><button type=\"submit\">验证</button></form>"
                + "<p id=\"result\">" + message + "</p></body></html>";
    }

    private boolean named(JsonObject merchant, String search) {
        return search == null || str(merchant, "warehouse_name").contains(search.trim());
    }

    private static boolean given(String s) {
        return s != null && !s.isEmpty() && !"null".equals(s);
    }

    /** A merchant of the asked first type and, when given, second type. */
    private boolean ofType(JsonObject merchant, Map<String, String> p) {
        return (!given(p.get("fistType")) || str(merchant, "firstId").equals(p.get("fistType")))
                && (!given(p.get("SecondType")) || str(merchant, "secondId").equals(p.get("SecondType")));
    }

    /** The merchant with its type header and its coupons, each kind in its own list. */
    private JsonObject row(JsonObject merchant) {
        JsonObject row = merchant.deepCopy();
        row.add("wId", merchant.get("warehouserId"));
        JsonObject type = store.first("quanTypes", "typeId", str(merchant, "firstId"));
        row.add("firstName", type.get("time_difference_type_name"));
        row.add("firstUrl", type.get("time_difference_type_url"));
        for (int kind = 1; kind <= 3; kind++) {
            int k = kind;
            row.add(LISTS[kind - 1], Store.array(store.where("quans", q -> str(q, "warehouserId").equals(str(merchant, "warehouserId"))
                    && Store.num(q, "time_difference_type") == k)));
        }
        return row;
    }

    private JsonObject matchers(List<JsonObject> merchants) {
        merchants.replaceAll(this::row);
        return ok("", Store.page(merchants));
    }

    private JsonObject groupBuys() {
        List<JsonObject> rows = store.where("quans", q -> true);
        rows.replaceAll(q -> {
            JsonObject m = store.first("merchants", "warehouserId", str(q, "warehouserId"));
            JsonObject g = new JsonObject();
            g.add("timedifferenceID", q.get("time_difference_id"));
            g.add("warehouseName", m.get("warehouse_name"));
            g.add("address", m.get("address"));
            g.add("warehouseTel", m.get("warehouse_tel"));
            g.add("td_describe", q.get("td_describe"));
            g.add("price", q.get("price"));
            g.add("use_start_time", q.get("user_start_time"));
            g.add("user_end_time", q.get("user_end_time"));
            g.add("coupons_time", q.get("coupons_time"));
            return g;
        });
        return ok("", Store.page(rows));
    }

    private JsonObject merchant(Map<String, String> p) {
        JsonObject m = store.first("merchants", "warehouserId", p.get("warehouserId"));
        if (m == null) {
            return fail("商家不存在");
        }
        JsonObject data = row(m);
        data.add("warehouseId", m.get("warehouserId"));
        data.add("Recommended_name", m.get("recommended_name"));
        data.add("Recommended_img", m.get("recommended_img"));
        return ok("", data);
    }

    private JsonObject quan(Map<String, String> p) {
        JsonObject q = store.first("quans", "time_difference_id", p.get("timeDifferenceId"));
        if (q == null) {
            return fail("券不存在");
        }
        JsonObject m = store.first("merchants", "warehouserId", str(q, "warehouserId"));
        JsonObject data = q.deepCopy();
        for (String key : new String[]{"warehouse_name", "address", "warehouse_tel", "recommended_introduce", "soft_wen", "warehouse_food", "introduce"}) {
            data.add(key, m.get(key));
        }
        data.add("Recommended_name", m.get("recommended_name"));
        data.add("Recommended_img", m.get("recommended_img"));
        if (!data.has("timeDifferencegood")) {
            data.add("timeDifferencegood", new JsonArray());
        }
        return ok("", data);
    }

    /** orderStatus 1 orders a coupon (unpaid), 2 asks to pay an unpaid order again, 3 deletes one. */
    private JsonObject order(Map<String, String> p) {
        if ("1".equals(p.get("orderStatus"))) {
            JsonObject q = store.first("quans", "time_difference_id", p.get("timeDifferenceId"));
            JsonObject user = store.first("users", "userId", p.get("userId"));
            if (q == null || user == null) {
                return fail("下单失败");
            }
            JsonObject m = store.first("merchants", "warehouserId", str(q, "warehouserId"));
            JsonObject account = store.first("accounts", "accountId", str(user, "accountId"));
            JsonObject order = new JsonObject();
            order.addProperty("id", store.nextId());
            order.addProperty("userId", p.get("userId"));
            order.add("time_difference_id", q.get("time_difference_id"));
            order.add("time_difference_name", q.get("time_difference_name"));
            order.add("time_difference_type", q.get("time_difference_type"));
            order.add("warehouserId", m.get("warehouserId"));
            order.add("warehouse_name", m.get("warehouse_name"));
            order.add("Warehouse_img", m.get("warehouse_img"));
            order.add("warehouse_tel", m.get("warehouse_tel"));
            order.add("address", m.get("address"));
            order.add("td_describe", q.get("td_describe"));
            order.addProperty("price", given(p.get("price")) ? p.get("price") : str(q, "price"));
            order.add("use_start_time", q.get("user_start_time"));
            order.add("use_end_time", q.get("user_end_time"));
            order.add("coupons_time", q.get("coupons_time"));
            order.addProperty("order_random", String.format("%08d", random.nextInt(100000000)));
            order.addProperty("order_code", "TD" + str(order, "id"));
            order.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("pay_type", p.get("payType"));
            order.addProperty("pay_status", "1");
            order.addProperty("order_id", str(order, "id"));
            order.addProperty("is_use", "1");
            order.add("user_tel", account.get("mobile"));
            store.insert("quanOrders", order);
            return ok("下单成功", ShopApi.payParams(str(order, "id")));
        }
        JsonObject order = store.first("quanOrders", "id", p.get("orderid"));
        if (order == null || !"1".equals(str(order, "pay_status"))) {
            return fail("订单不存在或已付款");
        }
        if ("3".equals(p.get("orderStatus"))) {
            store.delete("quanOrders", order);
            return ok("删除成功", null);
        }
        order.addProperty("pay_type", p.get("payType"));
        return ok("", ShopApi.payParams(str(order, "id")));
    }

    /** The user's coupon orders: unused or used ones that are paid (useType), or the unpaid ones. */
    private JsonObject bag(Map<String, String> p) {
        boolean unpaid = "1".equals(p.get("payStatus"));
        String useType = p.get("useType");
        return ok("", Store.page(store.where("quanOrders", o -> str(o, "userId").equals(p.get("userId"))
                && (unpaid ? "1".equals(str(o, "pay_status")) : !"1".equals(str(o, "pay_status"))
                && (!given(useType) || str(o, "is_use").equals(useType))))));
    }
}
