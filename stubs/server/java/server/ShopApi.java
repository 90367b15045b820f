// Part of the server stand-in: goods types, products and favourites.
package server;

import static server.MallServer.fail;
import static server.MallServer.ok;
import static server.Store.str;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ShopApi {
    private final Store store;
    private final MallServer server;

    private ShopApi(MallServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(MallServer server) {
        ShopApi s = new ShopApi(server);
        server.api("Y0005", p -> ok("", Store.page(s.store.table("goodsTypes"))));
        server.api("Y0006", s::goodsWithType);
        server.api("Y0016", s::collections);
        server.api("Y0017", s::collect);
        server.api("Y0025", p -> ok("", Store.page(s.store.where("products", r -> "1".equals(str(r, "valid"))
                && str(r, "school").equals(p.get("school")) && str(r, "productName").contains(p.get("goodsName"))))));
        server.api("Y0028", p -> {
            JsonObject data = new JsonObject();
            data.add("reBuilings", Store.array(s.store.where("shopCoupons", c -> str(c, "user_id").equals(p.get("userId"))
                    && !"1".equals(str(c, "used")))));
            return ok("", data);
        });
        server.api("Y0014", s::modifyAddress);
        server.api("Y0009", s::postOrder);
        server.api("Y0021", s::orderState);
        server.api("Y0011", s::orders);
        server.api("Y0022", s::changeOrderStatus);
        server.api("Y0029", s::orderLines);
        server.api("Y0024", s::restock);
        server.api("Y0018", p -> ok("", Store.array(s.store.table("topBanners"))));
        server.api("S0011", p -> ok("", Store.page(s.store.table("homeCarousel"))));
        server.api("S0020", p -> ok("", Store.page(s.store.table("homeTypes"))));
        server.api("S0016", p -> ok("", Store.page(s.store.where("products", r -> r.has("elife")))));
        server.api("Y0026", s::restockHistory);
        server.api("Y0027", s::statistics);
    }

    /** A manager's statistics: the orders of the manager's school between the two dates. */
    private JsonObject statistics(Map<String, String> p) {
        JsonObject staff = account(p.get("userId"));
        if (staff == null) {
            return fail("用户不存在");
        }
        List<JsonObject> rows = store.where("orders", o -> str(o, "school").equals(str(staff, "school_type"))
                && str(o, "order_time").substring(0, 10).compareTo(p.get("startDate")) >= 0
                && str(o, "order_time").substring(0, 10).compareTo(p.get("endDate")) <= 0);
        return ok("", Store.page(Store.slice(rows, p.get("page"), p.get("size"))));
    }

    /** A manager's restock orders, newest first, a page at a time. */
    private JsonObject restockHistory(Map<String, String> p) {
        List<JsonObject> rows = store.where("supplies", x -> str(x, "userId").equals(p.get("userId")));
        java.util.Collections.reverse(rows);
        int size = Integer.parseInt(p.get("size"));
        JsonObject data = Store.page(Store.slice(rows, p.get("page"), p.get("size")));
        data.addProperty("maxPageCount", String.valueOf((rows.size() + size - 1) / size));
        return ok("", data);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private JsonObject account(String userId) {
        JsonObject user = store.first("users", "userId", userId);
        return user == null ? null : store.first("accounts", "accountId", str(user, "accountId"));
    }

    /** Add (1), delete (2) or edit (3) an address of the user's account; a default clears the others. */
    private JsonObject modifyAddress(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        if (account == null) {
            return fail("用户不存在");
        }
        String accountId = str(account, "accountId");
        JsonObject address = store.first("addresses", "id", p.get("addressId"));
        if (!"1".equals(p.get("changeType")) && (address == null || !accountId.equals(str(address, "accountId")))) {
            return fail("地址不存在");
        }
        if ("2".equals(p.get("changeType"))) {
            store.delete("addresses", address);
            return ok("删除成功", null);
        }
        if (store.first("buildings", "bNo", p.get("bNo")) == null) {
            return fail("请选择楼号");
        }
        if (address == null) {
            address = new JsonObject();
            address.addProperty("id", store.nextId());
            address.addProperty("accountId", accountId);
            store.insert("addresses", address);
        }
        address.addProperty("bNo", p.get("bNo"));
        address.addProperty("receiver", p.get("receiver"));
        address.addProperty("phone", p.get("phone"));
        address.addProperty("address", p.get("addressInfo"));
        address.addProperty("isDefault", "1".equals(p.get("isDefault")) ? "1" : "0");
        if ("1".equals(p.get("isDefault"))) {
            for (JsonObject other : store.where("addresses", a -> accountId.equals(str(a, "accountId")))) {
                if (other != address) {
                    other.addProperty("isDefault", "0");
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("addressId", address.get("id"));
        return ok("保存成功", data);
    }

    /** Pay parameters of an order; no merchant account stands behind them, so paying never completes. */
    static JsonObject payParams(String orderId) {
        JsonObject wx = new JsonObject();
        wx.addProperty("returnCode", "SUCCESS");
        wx.addProperty("mchId", "0");
        wx.addProperty("prepayId", "wx" + orderId);
        wx.addProperty("nonceStr", orderId);
        wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", "0");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.add("WXpay", wx);
        data.add("wXpay", wx);
        data.addProperty("alipay", "out_trade_no=" + orderId);
        return data;
    }

    /**
     * One part of an order (one call per isThird); the call with lastPrice also spends the coins
     * and the coupon of the whole order.
     */
    private JsonObject postOrder(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        JsonObject address = store.first("addresses", "id", p.get("servicAddress"));
        if (account == null || address == null || !str(address, "accountId").equals(str(account, "accountId"))) {
            return fail("请选择收货地址");
        }
        boolean last = p.get("lastPrice") != null && !p.get("lastPrice").isEmpty();
        int coins = last && p.get("order_score") != null && !p.get("order_score").isEmpty() ? Integer.parseInt(p.get("order_score")) : 0;
        if (coins > Store.num(account, "score") - Store.num(account, "accountblocked")) {
            return fail("时光币不足");
        }
        JsonObject coupon = store.first("shopCoupons", "coupons_id", p.get("coupons_id"));
        JsonObject order = new JsonObject();
        order.addProperty("orderId", store.nextId());
        order.addProperty("orderMore", p.get("orderMore"));
        order.addProperty("userId", p.get("userId"));
        order.addProperty("productId", join(p.get("productId")));
        order.addProperty("product_count", join(p.get("product_count")));
        order.addProperty("product_price", join(p.get("product_price")));
        String total = p.get("total_price");
        if (last && coupon != null) {
            total = new BigDecimal(total).subtract(new BigDecimal(str(coupon, "gift_value"))).stripTrailingZeros().toPlainString();
        }
        order.addProperty("total_price", total);
        order.addProperty("package_price", p.get("package_price"));
        order.addProperty("pay_type", p.get("pay_type"));
        order.addProperty("order_status", "1");
        order.addProperty("user_checked", "0");
        order.addProperty("opUserId", "");
        order.addProperty("bNo", p.get("building_no"));
        order.add("receiver", address.get("receiver"));
        order.add("mobile", address.get("phone"));
        JsonObject building = store.first("buildings", "bNo", str(address, "bNo"));
        order.addProperty("servicAddress", (building == null ? "" : str(building, "bName")) + str(address, "address"));
        JsonObject school = store.first("schools", "code", building == null ? null : str(building, "school"));
        order.addProperty("school", school == null ? "" : str(school, "code"));
        order.addProperty("school_type", school == null ? "" : str(school, "name"));
        order.addProperty("remark", p.get("remark"));
        order.addProperty("user_score", String.valueOf(coins));
        order.addProperty("order_time", now("yyyy-MM-dd HH:mm:ss"));
        order.addProperty("is_third", p.get("is_third"));
        order.addProperty("coupons_describe", last && coupon != null ? str(coupon, "coupons_describe") : "");
        order.addProperty("paid", "0");
        store.insert("orders", order);
        if (last) {
            account.addProperty("score", String.valueOf(Store.num(account, "score") - coins));
            if (coupon != null) {
                coupon.addProperty("used", "1");
            }
        }
        server.log("order " + str(order, "orderId") + " by " + p.get("userId") + ": " + str(order, "total_price"));
        return ok("提交订单成功", payParams(str(order, "orderId")));
    }

    private static String join(String list) {
        return list == null ? "" : list.replaceAll(";+$", "").replace(';', ',');
    }

    /** The state of a shop or coupon order: 2 once it is paid. */
    private JsonObject orderState(Map<String, String> p) {
        JsonObject order = store.first("orders", "orderId", p.get("orderId"));
        JsonObject row = new JsonObject();
        row.addProperty("orderId", p.get("orderId"));
        if (order != null) {
            row.add("userChecked", order.get("user_checked"));
            row.addProperty("orderStatus", "1".equals(str(order, "paid")) ? "2" : str(order, "order_status"));
        } else {
            JsonObject quan = store.first("quanOrders", "id", p.get("orderId"));
            if (quan == null) {
                return fail("订单不存在");
            }
            row.addProperty("userChecked", "0");
            row.addProperty("orderStatus", "1".equals(str(quan, "pay_status")) ? "1" : "2");
        }
        return ok("", Store.page(List.of(row)));
    }

    /**
     * A customer's orders not yet confirmed (user_checked 0), or the orders of a staff member's
     * school in the asked states ("1and2", "3", "4"), a page at a time.
     */
    private JsonObject orders(Map<String, String> p) {
        List<JsonObject> rows;
        if ("2".equals(p.get("user_checked"))) {
            JsonObject staff = account(p.get("userId"));
            if (staff == null) {
                return fail("用户不存在");
            }
            String status = p.get("status");
            rows = store.where("orders", o -> str(o, "school").equals(str(staff, "school_type"))
                    && ("1and2".equals(status) ? "1".equals(str(o, "order_status")) || "2".equals(str(o, "order_status"))
                    : str(o, "order_status").equals(status)));
            rows = Store.slice(rows, p.get("page"), p.get("size"));
        } else {
            rows = store.where("orders", o -> str(o, "userId").equals(p.get("userId")) && !"1".equals(str(o, "user_checked")));
        }
        return ok("", Store.page(rows));
    }

    /** type 2 cancels; type 1 sets the state, the customer's check and the acting user. */
    private JsonObject changeOrderStatus(Map<String, String> p) {
        JsonObject order = store.first("orders", "orderId", p.get("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        if ("2".equals(p.get("type"))) {
            order.addProperty("order_status", "-1");
        } else {
            order.addProperty("order_status", p.get("status"));
            if (p.get("userChecked") != null && !p.get("userChecked").isEmpty()) {
                order.addProperty("user_checked", p.get("userChecked"));
            }
            order.addProperty("opUserId", p.get("operUserId"));
        }
        return ok("操作成功", null);
    }

    /** The lines of an order: each product with its count and line total. */
    private JsonObject orderLines(Map<String, String> p) {
        JsonObject order = store.first("orders", "orderId", p.get("orderId"));
        if (order == null) {
            return fail("订单不存在");
        }
        String[] ids = str(order, "productId").split(",");
        String[] counts = str(order, "product_count").split(",");
        String[] prices = str(order, "product_price").split(",");
        List<JsonObject> lines = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            JsonObject product = store.first("products", "productId", ids[i]);
            JsonObject line = new JsonObject();
            line.add("productId", product.get("productId"));
            line.add("productName", product.get("productName"));
            line.add("imgUrl", product.get("imgUrl"));
            line.addProperty("product_count", counts[i]);
            line.addProperty("total_price", String.valueOf(Double.parseDouble(prices[i]) * Integer.parseInt(counts[i])));
            lines.add(line);
        }
        return ok("", Store.page(lines));
    }

    /** A manager's restock order, priced from the catalogue. */
    private JsonObject restock(Map<String, String> p) {
        if (account(p.get("userId")) == null) {
            return fail("用户不存在");
        }
        String ids = join(p.get("productId"));
        StringBuilder prices = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject product = store.first("products", "productId", id);
            if (product == null) {
                return fail("商品不存在");
            }
            prices.append(prices.length() == 0 ? "" : ",").append(str(product, "n_price"));
        }
        JsonObject supply = new JsonObject();
        supply.addProperty("supplyId", store.nextId());
        supply.addProperty("userId", p.get("userId"));
        supply.addProperty("good_id", ids);
        supply.addProperty("amount", join(p.get("productCount")));
        supply.addProperty("price", prices.toString());
        supply.addProperty("date", now("yyyyMMddHHmmssSSS"));
        supply.addProperty("supply_status", "0");
        store.insert("supplies", supply);
        return ok("采购订单提交成功", null);
    }

    /** The products of the type changed after lastVersion (fixed-width stamps compare as text). */
    private JsonObject goodsWithType(Map<String, String> p) {
        String last = p.get("lastVersion") == null ? "" : p.get("lastVersion");
        return ok("", Store.page(store.where("products", r -> str(r, "typeId").equals(p.get("typeId"))
                && str(r, "version").compareTo(last) > 0)));
    }

    private JsonObject collections(Map<String, String> p) {
        List<JsonObject> rows = store.where("collects", c -> str(c, "userId").equals(p.get("userId")));
        rows.replaceAll(c -> {
            JsonObject v = new JsonObject();
            v.add("prodcutId", c.get("productId"));
            return v;
        });
        return ok("", Store.page(rows));
    }

    private JsonObject collect(Map<String, String> p) {
        if (store.first("products", "productId", p.get("productId")) == null) {
            return fail("商品不存在");
        }
        List<JsonObject> mine = store.where("collects", c -> str(c, "userId").equals(p.get("userId"))
                && str(c, "productId").equals(p.get("productId")));
        if ("1".equals(p.get("type")) && mine.isEmpty()) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", p.get("userId"));
            c.addProperty("productId", p.get("productId"));
            store.insert("collects", c);
        } else if ("2".equals(p.get("type"))) {
            for (JsonObject c : mine) {
                store.delete("collects", c);
            }
        }
        return ok("1".equals(p.get("type")) ? "收藏成功" : "取消收藏成功", null);
    }
}
