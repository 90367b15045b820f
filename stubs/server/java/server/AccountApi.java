// Part of the server stand-in: start-up values and the account calls.
package server;

import static server.MallServer.fail;
import static server.MallServer.ok;
import static server.Store.str;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class AccountApi {
    private final MallServer server;
    private final Store store;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    private AccountApi(MallServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(MallServer server) {
        AccountApi a = new AccountApi(server);
        server.api("Y0000", a::initValue);
        server.api("S0002", p -> ok("", Store.page(a.store.table("cities"))));
        server.api("Y0007", p -> ok("", Store.array(a.store.where("buildings", b -> b.get("school").getAsString().equals(p.get("school"))))));
        server.api("Y0020", a::sendCode);
        server.api("Y0001", a::registerUser);
        server.api("Y0002", a::login);
        server.api("Y0003", a::modifyPassword);
        server.api("Y0004", a::resetPassword);
        server.api("Y0008", p -> a.data("result", a.store.first("users", "userName", p.get("userName")) == null ? "2" : "1"));
        server.api("Y0012", a::userInfo);
        server.api("Y0013", a::modifyUserInfo);
        server.api("Y0015", a::signCount);
        server.api("B0012", a::disableSendMsg);
        server.api("Y0031", a::userNameList);
        server.api("Y0010", a::signIn);
        server.api("B0017", a::unlockUserName);
        server.api("Y0033", a::defaultUserName);
        server.api("Y0034", p -> ok("", String.valueOf(a.store.where("follows", f -> p.get("userId").equals(str(f, "followUserId"))).size())));
        server.page("getpicImg.do", a::uploadHead);
    }

    /** Daily sign-in: ten coins, once a day. */
    private JsonObject signIn(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        if (account == null) {
            return fail("用户不存在");
        }
        String today = java.time.LocalDate.now().toString();
        if (today.equals(str(account, "signDay"))) {
            return fail("今日已签到");
        }
        account.addProperty("signDay", today);
        account.addProperty("score", String.valueOf(Store.num(account, "score") + 10));
        return ok("签到成功,时光币+10", null);
    }

    private static final int[] SLOT_PRICES = {0, 200, 500, 2000, 5000, 20000};

    private List<JsonObject> slots(JsonObject account) {
        return store.where("users", u -> str(u, "accountId").equals(str(account, "accountId")));
    }

    /** The account's six nickname slots: the unlocked ones, then empty rows. */
    private JsonObject userNameList(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        if (account == null) {
            return fail("用户不存在");
        }
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject u : slots(account)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"userId", "userName", "picUrl", "is_default"}) {
                row.add(key, u.get(key));
            }
            rows.add(row);
        }
        int unlocked = rows.size();
        while (rows.size() < SLOT_PRICES.length) {
            rows.add(new JsonObject());
        }
        JsonObject data = Store.page(rows);
        data.addProperty("maxPageCount", unlocked);
        return ok("", data);
    }

    /** Unlocks the next slot for its price in coins: a new user of the same account. */
    private JsonObject unlockUserName(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        if (account == null) {
            return fail("用户不存在");
        }
        int next = slots(account).size();
        if (next >= SLOT_PRICES.length) {
            return fail("昵称已全部解锁");
        }
        int price = SLOT_PRICES[next];
        if (!String.valueOf(price).equals(p.get("score"))) {
            return fail("解锁价格不符");
        }
        int balance = Store.num(account, "score") - Store.num(account, "accountblocked");
        if (balance < price) {
            return fail("时光币不足");
        }
        account.addProperty("score", String.valueOf(Store.num(account, "score") - price));
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.nextId());
        user.add("accountId", account.get("accountId"));
        user.addProperty("is_default", "0");
        store.insert("users", user);
        return ok("解锁成功", null);
    }

    private JsonObject defaultUserName(Map<String, String> p) {
        JsonObject account = account(p.get("defaultUserId"));
        JsonObject next = store.first("users", "userId", p.get("updateUserId"));
        if (account == null || next == null || !str(next, "accountId").equals(str(account, "accountId"))) {
            return fail("昵称不存在");
        }
        for (JsonObject u : slots(account)) {
            u.addProperty("is_default", u == next ? "1" : "0");
        }
        return ok("切换成功", null);
    }

    /** The avatar of a nickname: kept as head/<userId>.png and set as its picture. */
    private String uploadHead(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject user = store.first("users", "userId", p.get("userId"));
        byte[] image = files.get("apppicImg");
        if (user == null || image == null) {
            return fail("上传失败").toString();
        }
        String path = "head/" + p.get("userId") + ".png";
        server.uploads.put("/" + path, image);
        user.addProperty("picUrl", path);
        return ok("上传成功", null).toString();
    }

    private JsonObject data(String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        return ok("", data);
    }

    private JsonObject initValue(Map<String, String> p) {
        JsonObject data;
        if ("school".equals(p.get("key"))) {
            List<JsonObject> rows = store.where("schools", s -> true);
            rows.replaceAll(s -> {
                JsonObject v = new JsonObject();
                v.add("value2", s.get("code"));
                v.add("value3", s.get("name"));
                return v;
            });
            data = Store.page(rows);
        } else {
            // The store's versions: value0 forces an update, value1 suggests one.
            data = Store.page(store.table("versions"));
        }
        return ok("", data);
    }

    JsonObject account(String userId) {
        JsonObject user = store.first("users", "userId", userId);
        return user == null ? null : store.first("accounts", "accountId", str(user, "accountId"));
    }

    private JsonObject sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        boolean known = store.first("accounts", "mobile", mobile) != null;
        if ("1".equals(p.get("type")) && known) {
            return fail("该手机号已注册");
        }
        if ("2".equals(p.get("type")) && !known) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        server.log("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送", null);
    }

    private boolean codeMatches(Map<String, String> p) {
        String code = codes.get(p.get("mobile"));
        return code != null && code.equals(p.get("verifyCode"));
    }

    private JsonObject registerUser(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (store.first("accounts", "mobile", mobile) != null) {
            return fail("该手机号已注册");
        }
        if (!codeMatches(p)) {
            return fail("验证码错误");
        }
        if (p.get("school") == null || p.get("school").isEmpty()) {
            return fail("请选择学校");
        }
        codes.remove(mobile);
        JsonObject account = new JsonObject();
        account.addProperty("accountId", store.nextId());
        account.addProperty("mobile", mobile);
        account.addProperty("password", p.get("password"));
        account.addProperty("userType", "2");
        account.addProperty("school_type", p.get("school"));
        account.addProperty("score", "0");
        account.addProperty("accountblocked", "0");
        store.insert("accounts", account);
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.nextId());
        user.add("accountId", account.get("accountId"));
        user.addProperty("userName", "时差" + mobile.substring(mobile.length() - 4));
        user.addProperty("is_default", "1");
        store.insert("users", user);
        return ok("注册成功", null);
    }

    private JsonObject login(Map<String, String> p) {
        String accountName = p.get("account") == null ? "" : p.get("account").trim();
        JsonObject account;
        if ("1".equals(p.get("type"))) {
            account = store.first("accounts", "mobile", accountName);
        } else {
            JsonObject user = store.first("users", "userName", accountName);
            account = user == null ? null : store.first("accounts", "accountId", str(user, "accountId"));
        }
        if (account == null) {
            return fail("用户不存在");
        }
        if (!str(account, "password").equals(p.get("password"))) {
            return fail("密码错误");
        }
        List<JsonObject> users = store.where("users", u -> str(u, "accountId").equals(str(account, "accountId"))
                && "1".equals(str(u, "is_default")));
        JsonObject data = new JsonObject();
        data.add("userId", users.get(0).get("userId"));
        data.add("userType", account.get("userType"));
        data.add("school_type", account.get("school_type"));
        return ok("登录成功", data);
    }

    private JsonObject modifyPassword(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        if (account == null || !str(account, "password").equals(p.get("oldPassword"))) {
            return fail("旧密码错误");
        }
        account.addProperty("password", p.get("newPassword"));
        return ok("修改密码成功", null);
    }

    private JsonObject resetPassword(Map<String, String> p) {
        JsonObject account = store.first("accounts", "mobile", p.get("mobile"));
        if (account == null) {
            return fail("该手机号未注册");
        }
        if (!codeMatches(p)) {
            return fail("验证码错误");
        }
        codes.remove(p.get("mobile"));
        account.addProperty("password", p.get("newPassword"));
        return ok("重置密码成功", null);
    }

    private JsonObject userInfo(Map<String, String> p) {
        JsonObject user = store.first("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject account = account(p.get("userId"));
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        data.add("userName", user.get("userName"));
        data.add("userType", account.get("userType"));
        data.add("phoneNo", account.get("mobile"));
        for (String key : new String[]{"qq", "wx", "email"}) {
            data.addProperty(key, str(user, key) == null ? "" : str(user, key));
        }
        data.addProperty("picData", str(user, "picUrl") == null ? "" : str(user, "picUrl"));
        data.addProperty("roleId", "");
        data.addProperty("version", "");
        data.add("userAddress", Store.array(store.where("addresses", a -> str(a, "accountId").equals(str(account, "accountId")))));
        return ok("", data);
    }

    private JsonObject modifyUserInfo(Map<String, String> p) {
        JsonObject user = store.first("users", "userId", p.get("userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        String name = p.get("userName");
        if (name != null && !name.isEmpty()) {
            JsonObject other = store.first("users", "userName", name);
            if (other != null && other != user) {
                return fail("昵称已存在");
            }
            user.addProperty("userName", name);
        }
        for (String key : new String[]{"qq", "wx", "email"}) {
            if (p.get(key) != null && !p.get(key).isEmpty()) {
                user.addProperty(key, p.get(key));
            }
        }
        if (p.get("picData") != null && !p.get("picData").isEmpty()) {
            user.addProperty("picUrl", p.get("picData"));
        }
        return ok("修改成功", null);
    }

    private JsonObject signCount(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        if (account == null) {
            return fail("用户不存在");
        }
        JsonObject data = new JsonObject();
        data.add("score", account.get("score"));
        data.add("accountblocked", account.get("accountblocked"));
        return ok("", data);
    }

    private JsonObject disableSendMsg(Map<String, String> p) {
        JsonObject account = account(p.get("userId"));
        return ok(account != null && "1".equals(str(account, "muted")) ? "已禁言" : "未禁言", null);
    }
}
