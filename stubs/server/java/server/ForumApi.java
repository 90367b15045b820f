// Part of the server stand-in: the forum (帖子) with comments, likes, follows and tips.
package server;

import static server.MallServer.fail;
import static server.MallServer.ok;
import static server.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ForumApi {
    private final MallServer server;
    private final Store store;

    private ForumApi(MallServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(MallServer server) {
        ForumApi f = new ForumApi(server);
        server.api("B0002", p -> f.posts(p, f.store.where("posts", x -> f.contains(x, p.get("ArticleName")))));
        server.api("B0013", p -> {
            List<JsonObject> rows = f.store.where("posts", x -> true);
            rows.sort(Comparator.comparingInt((JsonObject x) -> -f.count(x, "praise")).thenComparing(x -> -Store.num(x, "aritcle_id")));
            return f.page(rows, p);
        });
        server.api("B0003", f::detail);
        server.api("B0011", p -> ok("", Store.page(f.store.where("comments", c -> str(c, "aritcle_id").equals(p.get("aritcleId"))))));
        server.api("B0004", f::operate);
        server.api("B0010", f::post);
        server.page("getphotoImg.do", f::uploadPicture);
        server.api("B0007", f::person);
        server.api("B0015", f::follow);
        server.api("B0016", f::followList);
        server.api("B0018", p -> {
            List<JsonObject> rows = f.newest(f.store.where("posts", x -> true));
            rows.replaceAll(x -> f.row(x, ""));
            return ok("", Store.array(rows.subList(0, Math.min(5, rows.size()))));
        });
        server.api("B0019", f::fansDynamic);
        server.api("B0020", f::reward);
        server.api("B0021", f::rewards);
        server.api("B0022", f::followedMe);
        server.api("J0003", p -> ok("", Store.page(f.store.table("barCarousel"))));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private boolean contains(JsonObject post, String word) {
        String author = str(user(str(post, "article_author")), "userName");
        return word == null || word.isEmpty() || str(post, "article_content").contains(word) || author != null && author.contains(word);
    }

    private int count(JsonObject post, String key) {
        return post.has(key) ? post.getAsJsonArray(key).size() : 0;
    }

    private boolean has(JsonObject post, String key, String userId) {
        if (post.has(key)) {
            for (JsonElement e : post.getAsJsonArray(key)) {
                if (e.getAsString().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(x -> -Store.num(x, "aritcle_id")));
        return rows;
    }

    private JsonObject user(String userId) {
        JsonObject user = store.first("users", "userId", userId);
        return user == null ? new JsonObject() : user;
    }

    /** A post as a viewer sees it: its author, counts, the viewer's like and step, its comments. */
    private JsonObject row(JsonObject post, String viewer) {
        JsonObject row = post.deepCopy();
        row.remove("praise");
        row.remove("steps");
        JsonObject author = user(str(post, "article_author"));
        row.add("article_author_name", author.get("userName"));
        row.add("userPicUrl", author.get("picUrl"));
        row.add("usrePicUrl", author.get("picUrl"));
        row.addProperty("article_praise_count", count(post, "praise"));
        row.addProperty("article_step_count", count(post, "steps"));
        List<JsonObject> comments = store.where("comments", c -> str(c, "aritcle_id").equals(str(post, "aritcle_id")));
        row.addProperty("article_comment_count", comments.size());
        row.addProperty("is_praise", has(post, "praise", viewer) ? 1 : 0);
        row.addProperty("is_step", has(post, "steps", viewer) ? 1 : 0);
        row.add("Date", Store.array(comments));
        return row;
    }

    private JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        List<JsonObject> page = Store.slice(rows, p.getOrDefault("page", "1"), p.getOrDefault("rows", "10"));
        page.replaceAll(x -> row(x, p.get("userId")));
        return ok("", Store.page(page));
    }

    private JsonObject posts(Map<String, String> p, List<JsonObject> rows) {
        return page(newest(rows), p);
    }

    private JsonObject detail(Map<String, String> p) {
        JsonObject post = store.first("posts", "aritcle_id", p.get("aritcleId"));
        if (post == null) {
            return fail("帖子不存在");
        }
        JsonObject data = new JsonObject();
        data.add("list", row(post, p.get("userId")));
        return ok("", data);
    }

    /** 1 comments, 2 replies to a comment, 3 likes and 4 steps: each user likes or steps a post once. */
    private JsonObject operate(Map<String, String> p) {
        JsonObject post = store.first("posts", "aritcle_id", p.get("aritcleId"));
        String userId = p.get("comment_userid");
        if (post == null || store.first("users", "userId", userId) == null) {
            return fail("操作失败");
        }
        String type = p.get("type");
        if ("3".equals(type) || "4".equals(type)) {
            if (has(post, "praise", userId) || has(post, "steps", userId)) {
                return fail("3".equals(type) ? "您已经赞过了" : "您已经踩过了");
            }
            String key = "3".equals(type) ? "praise" : "steps";
            if (!post.has(key)) {
                post.add(key, new JsonArray());
            }
            post.getAsJsonArray(key).add(userId);
            return ok("操作成功", null);
        }
        JsonObject comment = new JsonObject();
        int id = Integer.parseInt(store.nextId());
        comment.addProperty("huifuId", id);
        comment.addProperty("commenthuifu_id", id);
        comment.addProperty("aritcle_id", Store.num(post, "aritcle_id"));
        comment.addProperty("comment_type", "2".equals(type) ? 2 : 1);
        comment.add("huifuUserName", user(userId).get("userName"));
        comment.addProperty("huifuContent", p.get("comment_content"));
        comment.addProperty("comment_content", p.get("comment_content"));
        comment.addProperty("comment_userid", userId);
        comment.addProperty("comment_time", now());
        comment.addProperty("huifuTime", now());
        if ("2".equals(type)) {
            JsonObject target = store.first("comments", "huifuId", p.get("commentId"));
            if (target == null) {
                return fail("评论不存在");
            }
            comment.add("comment_username", target.get("huifuUserName"));
            comment.add("comment_id", target.get("huifuId"));
            comment.add("commentId", target.get("huifuId"));
        } else {
            comment.addProperty("comment_id", id);
            comment.addProperty("commentId", id);
        }
        store.insert("comments", comment);
        return ok("评论成功", null);
    }

    private JsonObject post(Map<String, String> p) {
        if (store.first("users", "userId", p.get("article_author")) == null) {
            return fail("请先登录");
        }
        JsonObject post = new JsonObject();
        post.addProperty("aritcle_id", Integer.parseInt(store.nextId()));
        post.addProperty("article_author", p.get("article_author"));
        post.addProperty("article_title", p.get("article_title"));
        post.addProperty("article_content", p.get("article_content"));
        post.addProperty("article_imgs", "");
        post.addProperty("article_thumbs", "");
        post.addProperty("article_time", now());
        store.insert("posts", post);
        JsonObject data = new JsonObject();
        data.add("articlesId", post.get("aritcle_id"));
        return ok("发布成功", data);
    }

    /** A picture of a post: kept under /post/ and added to its pictures. */
    private String uploadPicture(Map<String, String> p, Map<String, byte[]> files) {
        JsonObject post = store.first("posts", "aritcle_id", p.get("articleId"));
        byte[] image = files.get("apppicImg");
        if (post == null || image == null) {
            return fail("上传失败").toString();
        }
        String path = "/post/" + store.nextId() + ".jpg";
        server.uploads.put(path, image);
        for (String key : new String[]{"article_imgs", "article_thumbs"}) {
            String old = str(post, key);
            post.addProperty(key, old == null || old.isEmpty() ? path : old + ";" + path);
        }
        return ok("上传成功", null).toString();
    }

    private JsonObject followOf(String followUserId, String fanUserId) {
        List<JsonObject> rows = store.where("follows", f -> str(f, "followUserId").equals(followUserId) && str(f, "fanUserId").equals(fanUserId));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject person(Map<String, String> p) {
        JsonObject owner = store.first("users", "userId", p.get("userId"));
        if (owner == null) {
            return fail("用户不存在");
        }
        JsonObject info = new JsonObject();
        info.add("userId", owner.get("userId"));
        info.add("picUrl", owner.get("picUrl"));
        info.add("userName", owner.get("userName"));
        JsonObject follow = followOf(p.get("userId"), p.get("loginUserId"));
        List<JsonObject> rows = newest(store.where("posts", x -> str(x, "article_author").equals(p.get("userId"))));
        rows.replaceAll(x -> row(x, p.get("loginUserId")));
        JsonObject data = Store.page(rows);
        data.add("userInfo", info);
        data.addProperty("alreadyConcerned", follow == null ? "0" : "1");
        data.addProperty("bbsFanBookId", follow == null ? "" : str(follow, "id"));
        return ok("", data);
    }

    /** 1 follows; 2 ends a follow, by its record when given (also how a fan is removed). */
    private JsonObject follow(Map<String, String> p) {
        String followUserId = p.get("followUserId");
        String fanUserId = p.get("fanUserId");
        JsonObject data = new JsonObject();
        if ("1".equals(p.get("type"))) {
            if (store.first("users", "userId", followUserId) == null || followUserId.equals(fanUserId)) {
                return fail("关注失败");
            }
            JsonObject follow = followOf(followUserId, fanUserId);
            if (follow == null) {
                follow = new JsonObject();
                follow.addProperty("id", store.nextId());
                follow.addProperty("followUserId", followUserId);
                follow.addProperty("fanUserId", fanUserId);
                follow.addProperty("create_time", now());
                store.insert("follows", follow);
            }
            data.add("BBSFanBookId", follow.get("id"));
            data.add("bBSFanBookId", follow.get("id"));
            return ok("关注成功", data);
        }
        JsonObject follow = store.first("follows", "id", p.get("FanBookId"));
        if (follow == null) {
            follow = followOf(followUserId, fanUserId);
        }
        if (follow == null) {
            return fail("未关注");
        }
        store.delete("follows", follow);
        data.addProperty("BBSFanBookId", "");
        return ok("已取消关注", data);
    }

    /** type 1: the users I follow; type 2: my fans, with whether I follow them back. */
    private JsonObject followList(Map<String, String> p) {
        boolean mine = "1".equals(p.get("type"));
        String me = p.get("userId");
        List<JsonObject> rows = store.where("follows", f -> str(f, mine ? "fanUserId" : "followUserId").equals(me));
        rows.replaceAll(f -> {
            String other = str(f, mine ? "followUserId" : "fanUserId");
            JsonObject u = user(other);
            JsonObject row = new JsonObject();
            row.add("id", f.get("id"));
            row.addProperty("userId2", other);
            row.add("userName", u.get("userName"));
            row.add("picUrl", u.get("picUrl"));
            row.add("create_time", f.get("create_time"));
            row.addProperty("alreadyConcerned", mine || followOf(other, me) != null ? "1" : "0");
            return row;
        });
        return ok("", Store.page(Store.slice(rows, p.getOrDefault("page", "1"), p.getOrDefault("rows", "10"))));
    }


    private JsonObject item(String userId, String time) {
        JsonObject u = user(userId);
        JsonObject row = new JsonObject();
        row.add("userPicUrl", u.get("picUrl"));
        row.add("article_author_name", u.get("userName"));
        row.addProperty("article_time", time);
        return row;
    }

    private JsonObject fansDynamic(Map<String, String> p) {
        List<JsonObject> rows = newest(store.where("posts", x -> followOf(str(x, "article_author"), p.get("userId")) != null));
        rows.replaceAll(x -> item(str(x, "article_author"), str(x, "article_time")));
        return ok("", Store.array(rows));
    }

    private JsonObject followedMe(Map<String, String> p) {
        List<JsonObject> rows = store.where("follows", f -> str(f, "followUserId").equals(p.get("userId")));
        rows.replaceAll(f -> item(str(f, "fanUserId"), str(f, "create_time")));
        return ok("", Store.array(rows));
    }

    private JsonObject account(String userId) {
        JsonObject user = store.first("users", "userId", userId);
        return user == null ? null : store.first("accounts", "accountId", str(user, "accountId"));
    }

    /** A tip in coins from the giver's account to the receiver's. */
    private JsonObject reward(Map<String, String> p) {
        JsonObject giver = account(p.get("userId"));
        JsonObject receiver = account(p.get("shoushangrenUserId"));
        int price;
        try {
            price = Integer.parseInt(p.get("price"));
        } catch (NumberFormatException e) {
            return fail("请输入打赏数量");
        }
        if (giver == null || receiver == null || price <= 0 || giver == receiver) {
            return fail("打赏失败");
        }
        if (Store.num(giver, "score") - Store.num(giver, "accountblocked") < price) {
            return fail("时光币不足");
        }
        giver.addProperty("score", String.valueOf(Store.num(giver, "score") - price));
        receiver.addProperty("score", String.valueOf(Store.num(receiver, "score") + price));
        JsonObject reward = new JsonObject();
        reward.addProperty("giver", p.get("userId"));
        reward.addProperty("receiver", p.get("shoushangrenUserId"));
        reward.addProperty("price", String.valueOf(price));
        reward.addProperty("time", now());
        store.insert("rewards", reward);
        return ok("打赏成功", null);
    }

    private JsonObject rewards(Map<String, String> p) {
        List<JsonObject> rows = store.where("rewards", r -> str(r, "receiver").equals(p.get("userId")));
        rows.replaceAll(r -> {
            JsonObject row = item(str(r, "giver"), str(r, "time"));
            row.add("price", r.get("price"));
            return row;
        });
        return ok("", Store.array(rows));
    }
}
