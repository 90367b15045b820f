// Part of the server stand-in: part-time jobs, their types, applications, and the time-bar feed.
package server;

import static server.MallServer.fail;
import static server.MallServer.ok;
import static server.Store.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class JobApi {
    private final Store store;

    private JobApi(MallServer server) {
        this.store = server.store;
    }

    static void register(MallServer server) {
        JobApi j = new JobApi(server);
        server.api("J0005", p -> j.types("1".equals(p.get("jobType")) ? "0" : p.get("jobfirstId"), "1".equals(p.get("jobType")) ? "全部分类" : "全部岗位"));
        server.api("J0001", p -> j.types(null, "全部岗位"));
        server.api("J0011", j::filter);
        server.api("J0008", p -> ok("", Store.page(j.store.where("jobs", x -> str(x, "jobName").contains(p.get("JobName"))))));
        server.api("J0009", p -> ok("", Store.page(j.store.where("jobs", x -> str(x, "id").equals(p.get("JobId"))))));
        server.api("J0007", p -> ok("", Store.page(j.appliedJobs(p.get("userId"), p.get("jobId")))));
        server.api("J0002", j::apply);
        server.api("J0004", j::records);
        server.api("S0012", p -> ok("", Store.page(j.store.table("timeBar"))));
    }

    /** The types under a parent (null: every job type), after an "all" row with id 0. */
    private JsonObject types(String parentId, String all) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject first = new JsonObject();
        first.addProperty("id", 0);
        first.addProperty("JobTypeName", all);
        rows.add(first);
        rows.addAll(store.where("jobTypes", t -> parentId == null ? !"0".equals(str(t, "parentId")) : str(t, "parentId").equals(parentId)));
        return ok("", Store.page(rows));
    }

    private static boolean any(String value) {
        return value == null || value.isEmpty() || "0".equals(value);
    }

    /** Jobs of the category, job type, kind (third) and settlement (fourth); "0" is any. */
    private JsonObject filter(Map<String, String> p) {
        List<JsonObject> rows = store.where("jobs", x -> {
            JsonObject type = store.first("jobTypes", "id", str(x, "jobTypeId"));
            return (any(p.get("first")) || str(type, "parentId").equals(p.get("first")))
                    && (any(p.get("second")) || str(x, "jobTypeId").equals(p.get("second")))
                    && (any(p.get("third")) || str(x, "jobTimeType").equals(p.get("third")))
                    && (any(p.get("fourth")) || str(x, "payType").equals(p.get("fourth")));
        });
        return ok("", Store.page(Store.slice(rows, p.get("page"), p.get("rows"))));
    }

    private List<JsonObject> appliedJobs(String userId, String jobId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.where("applications", a -> str(a, "userId").equals(userId) && str(a, "jobId").equals(jobId))) {
            rows.add(store.first("jobs", "id", str(a, "jobId")));
        }
        return rows;
    }

    /** An application, once per user and job. */
    private JsonObject apply(Map<String, String> p) {
        if (store.first("users", "userId", p.get("userId")) == null || store.first("jobs", "id", p.get("jobId")) == null) {
            return fail("报名失败");
        }
        if (!appliedJobs(p.get("userId"), p.get("jobId")).isEmpty()) {
            return fail("您已报名该兼职");
        }
        JsonObject a = new JsonObject();
        for (String key : new String[]{"userId", "jobId", "name", "sex", "major", "phone", "qq", "wx", "msg"}) {
            a.addProperty(key, p.get(key));
        }
        a.addProperty("HandleType", "0");
        store.insert("applications", a);
        return ok("报名成功", null);
    }

    /** The user's applications, each with its job. */
    private JsonObject records(Map<String, String> p) {
        List<JsonObject> rows = store.where("applications", a -> str(a, "userId").equals(p.get("userId")));
        rows.replaceAll(a -> {
            JsonObject job = store.first("jobs", "id", str(a, "jobId"));
            JsonObject row = new JsonObject();
            row.add("JobId", job.get("id"));
            row.add("JobName", job.get("jobName"));
            row.add("price", job.get("price"));
            row.add("priceType", job.get("priceType"));
            row.add("imgUrl", job.get("imgUrl"));
            row.add("RegistrationDeadline", job.get("registrationDeadline"));
            row.add("valid", job.get("enable"));
            row.add("Name", a.get("name"));
            row.add("phone", a.get("phone"));
            row.add("sex", a.get("sex"));
            row.add("major", a.get("major"));
            row.add("HandleType", a.get("HandleType"));
            return row;
        });
        return ok("", Store.page(rows));
    }
}
