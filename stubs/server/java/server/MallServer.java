// Stand-in for the app's server (the real one can't be had): a small working replacement that
// answers customServer.do?tCode=... from an in-memory store seeded from seed.json, takes the two
// picture uploads, and serves one picture docroot under every host name the app uses. Reached
// through the JVM's http proxy setting, so it sees absolute request URIs of any host.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallServer {
    /** Answers one tCode from the request's params. */
    public interface Api {
        JsonObject handle(Map<String, String> p);
    }

    /** Answers a request to another path; the file parts of a multipart form come in files. */
    public interface Page {
        String handle(Map<String, String> p, Map<String, byte[]> files);
    }

    public final Store store;
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    final File docroot;
    /** Pictures uploaded while running, served before the docroot's. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer http;

    public MallServer(File dir) throws IOException {
        store = new Store(new File(dir, "seed.json"));
        docroot = new File(dir, "docroot");
        AccountApi.register(this);
        ShopApi.register(this);
        CouponApi.register(this);
        ForumApi.register(this);
        JobApi.register(this);
        page("payNotify.do", this::payNotify);
    }

    /**
     * Where the pay stand-ins report a paid order, as a payment provider tells a shop's server:
     * the shop or coupon order becomes paid.
     */
    private String payNotify(Map<String, String> p, Map<String, byte[]> files) {
        String id = p.get("prepay_id") != null ? p.get("prepay_id").substring(2) : p.get("out_trade_no");
        JsonObject order = store.first("orders", "orderId", id);
        if (order != null) {
            order.addProperty("paid", "1");
            order.addProperty("order_status", "2");
        }
        JsonObject quan = store.first("quanOrders", "id", id);
        if (quan != null) {
            quan.addProperty("pay_status", "2");
        }
        log("paid: " + id);
        return order == null && quan == null ? "fail" : "success";
    }

    void api(String tCode, Api api) {
        apis.put(tCode, api);
    }

    void page(String path, Page page) {
        pages.put(path, page);
    }

    /** Writes a line to the stand-in's log (stdout), e.g. each verification code it issues. */
    public void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else {
                parse(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.endsWith("customServer.do")) {
                Api api = apis.get(p.get("tCode"));
                JsonObject reply = api == null ? fail("unknown tCode " + p.get("tCode")) : api.handle(p);
                send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            } else if (pages.containsKey(path.substring(path.lastIndexOf('/') + 1))) {
                String page = pages.get(path.substring(path.lastIndexOf('/') + 1)).handle(p, files);
                send(ex, 200, page.startsWith("{") ? "application/json; charset=UTF-8" : "text/html; charset=UTF-8",
                        page.getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                send(ex, 200, "image/png", uploads.get(path));
            } else {
                File f = new File(docroot, path);
                if (f.isFile() && f.getCanonicalPath().startsWith(docroot.getCanonicalPath())) {
                    send(ex, 200, Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");

    /** Form or query params; a value the app encoded itself before sending is decoded once more. */
    static void parse(String query, Map<String, String> p) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (ENCODED.matcher(value).find()) {
                value = decode(value);
            }
            p.put(key, value);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static JsonObject ok(String mesg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", 0);
        o.addProperty("mesg", mesg);
        if (data != null) {
            o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        }
        return o;
    }

    static JsonObject fail(String mesg) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", 1);
        o.addProperty("mesg", mesg);
        return o;
    }

    /** Runs the stand-in alone: java server.MallServer [port] */
    public static void main(String[] args) throws IOException {
        MallServer server = new MallServer(new File("stubs/server"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.log("listening on 127.0.0.1:" + port);
    }
}
