// Part of the server stand-in: goods types, products and favourites.
package server;

import static server.MallServer.fail;
import static server.MallServer.ok;
import static server.Store.str;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class ShopApi {
    private final Store store;

    private ShopApi(MallServer server) {
        this.store = server.store;
    }

    static void register(MallServer server) {
        ShopApi s = new ShopApi(server);
        server.api("Y0005", p -> ok("", Store.page(s.store.table("goodsTypes"))));
        server.api("Y0006", s::goodsWithType);
        server.api("Y0016", s::collections);
        server.api("Y0017", s::collect);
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
