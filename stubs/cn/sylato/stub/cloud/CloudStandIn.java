package cn.sylato.stub.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's own cloud API (the host behind ApiService, paths under /api/, and
 * NewApiHttpClient, paths under /api/, /api/v2/, /api/v3/), which can't be had. It is a small HTTP
 * server on a loopback port, started by the start command and by tests; the app reaches it through
 * its own base-URL settings (pointAppAt), and keepRunLocal keeps every other host the code names out
 * of the run. Requests are JSON POSTs; replies
 * are {"code", "msg", "data"} with code 0 and msg "success" on success, the error codes the app
 * knows otherwise (10004 token expired, 10008 wrong code, 20002 no account, 20003 account exists,
 * 20005 wrong password, 30002 no device, 30011 device bound elsewhere, 10011 no permission).
 *
 * State lives in memory for the run (CloudState): accounts, sessions, codes, cameras, shares,
 * friends, locations, events, messages, notice settings, tickets. Answers are built from that state
 * and the request. The camera side of binding (the camera reporting the add-device token) has no
 * camera here: deviceCheckIn(...) or POST /standin/device_checkin plays it. Codes the server "sends"
 * (e-mail/SMS codes, captchas) are printed and kept for the run: lastCode(account).
 *
 * Sign-in providers, payments and trials are not rebuilt (CloudPlain): a few plans are on sale and
 * can be ordered, but orders stay unpaid and payments are refused, so no plan is granted unless a
 * test's own call sets one. Weather, analytics and other data
 * only the real service has are plain stand-ins computed from the request (CloudPlain says how).
 */
public final class CloudStandIn {

    /** A route's work: returns the reply's data (null for none) or throws Fail. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error reply: {"code": code, "msg": msg, "data": data}. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request as the handlers see it. */
    static final class Req {
        String path;
        JsonObject body;
        String token;
        /** The phone's region from the X-UbiaAPI-CallContext header. */
        String region;
        CloudState.Account user;
        CloudStandIn server;

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null ? def : v;
        }

        long l(String key, long def) {
            try {
                String v = s(key);
                return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean b(String key, boolean def) {
            String v = s(key);
            return v == null ? def : v.equals("true") || v.equals("1");
        }

        JsonArray arr(String key) {
            JsonElement e = body.get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        List<String> strings(String key) {
            List<String> out = new ArrayList<>();
            for (JsonElement e : arr(key)) {
                if (e.isJsonPrimitive()) out.add(e.getAsString());
            }
            return out;
        }

        /** The signed-in account, or a 10004 reply when the token is missing, unknown or expired. */
        CloudState.Account me() {
            if (user == null) throw new Fail(10004, "token expired");
            return user;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    final CloudState state = new CloudState();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private String baseUrl;

    private static CloudStandIn running;

    /** Starts one server for the run (or returns the running one) on a free loopback port. */
    public static synchronized CloudStandIn startShared() throws IOException {
        if (running == null) {
            running = new CloudStandIn();
            running.start(0);
        }
        return running;
    }

    public CloudStandIn() {
        CloudAccounts.register(this);
        CloudDevices.register(this);
        CloudPlain.register(this);
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        System.out.println("[cloud stand-in] listening on " + baseUrl);
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (running == this) running = null;
    }

    /** The server's address without a path, as the login reply's svcloc.api_dn gives it. */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * Points the app at this server through its own base-URL settings: the host fields of
     * com.http.NewApiHttpClient (BASE_URL_UNI, BASE_URL_CN, … read by getAbsoluteUrl while the
     * API_URL preference is empty, and copied into API_URL on region choice), its pay-page fields,
     * and ApiServiceBase's global base, which ServerApiClient sets from them. After sign-in the
     * login reply's svcloc.api_dn (this server) is what the app stores in API_URL. Done by
     * reflection because stubs/ must compile while those client classes may still be outside the
     * build; a class or field that is not there is skipped.
     */
    public void pointAppAt() {
        String api = baseUrl + "/api";
        String[][] fields = {
                {"BASE_URL_HTTP", api}, {"BASE_URL_TEST", api}, {"BASE_URL_UNI", api}, {"BASE_URL_CN", api},
                {"BASE_URL_CN_TEST", api}, {"BASE_URL_PAY", api + "/"}, {"BASE_URL_PAY_HTTP", api + "/"},
                {"PAYPAL_URL_HTTP", baseUrl + "/standin/pay/paypal"}, {"PP_URL", baseUrl + "/standin/pay/pingpong"},
                {"P_URL", baseUrl + "/standin/pay/paypal"}, {"P_URL_SUB", baseUrl + "/standin/pay/paypal_sub"},
                {"WP_URL", baseUrl + "/standin/pay/channel_po"}, {"S_URL", baseUrl + "/standin/pay/channel_s"}};
        try {
            Class<?> c = Class.forName("com.http.NewApiHttpClient");
            for (String[] f : fields) c.getField(f[0]).set(null, f[1]);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.out.println("[cloud stand-in] NewApiHttpClient not pointed: " + e);
        }
        try {
            Class<?> base = Class.forName("com.sylato.serverapi.ApiServiceBase");
            Object companion = base.getField("Companion").get(null);
            companion.getClass().getMethod("setGlobalBaseApi", String.class).invoke(companion, baseUrl);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.out.println("[cloud stand-in] ApiServiceBase not pointed: " + e);
        }
    }

    /**
     * Keeps the run's HTTP on this machine: any other host the code names (event-report hosts,
     * storage, maps) goes through a proxy on loopback that closes every connection, so such a call
     * fails at once and nothing leaves the machine. Loopback hosts go direct. The IP-to-country
     * look-up (NewApiHttpClient.getCountry, over http) goes through the running stand-in as its
     * proxy, which answers it from the call context as the other region routes do.
     */
    public static synchronized void keepRunLocal() throws IOException {
        if (ProxySelector.getDefault() instanceof LocalOnly) return;
        java.net.ServerSocket sink = new java.net.ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (java.net.Socket ignored = sink.accept()) {
                    // closed at once
                } catch (IOException e) {
                    return;
                }
            }
        }, "cloud-stand-in-sink");
        t.setDaemon(true);
        t.start();
        ProxySelector.setDefault(new LocalOnly(new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(InetAddress.getLoopbackAddress(), sink.getLocalPort()))));
    }

    /** The IP-to-country service NewApiHttpClient.getCountry asks; answered by this server. */
    static final String REGION_LOOKUP_HOST = "ip-api.com";

    private static final class LocalOnly extends ProxySelector {
        private final Proxy sink;
        private final java.util.Set<String> told = java.util.concurrent.ConcurrentHashMap.newKeySet();

        LocalOnly(Proxy sink) {
            this.sink = sink;
        }

        @Override
        public List<Proxy> select(java.net.URI uri) {
            String host = uri.getHost() == null ? "" : uri.getHost();
            if (host.equals("127.0.0.1") || host.equals("localhost") || host.equals("::1") || host.equals("[::1]")) {
                return java.util.Collections.singletonList(Proxy.NO_PROXY);
            }
            CloudStandIn cloud = running;
            if (cloud != null && host.equals(REGION_LOOKUP_HOST) && "http".equals(uri.getScheme())) {
                return java.util.Collections.singletonList(new Proxy(Proxy.Type.HTTP, cloud.http.getAddress()));
            }
            if (told.add(host)) System.out.println("[cloud stand-in] kept the run off outside host " + host);
            return java.util.Collections.singletonList(sink);
        }

        @Override
        public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, IOException ioe) {
        }
    }

    /** The last code the server sent to this account (register, reset, captcha), or null. */
    public String lastCode(String account) {
        return state.sentCodes.get(account);
    }

    /** Plays the camera that read the add-device token: binds uid to the token's account. */
    public int deviceCheckIn(String tempToken, String uid, String modelNum) {
        synchronized (state) {
            return CloudDevices.checkIn(state, tempToken, uid, modelNum);
        }
    }

    /** Plays a Wi-Fi camera for the newest add-device token still waiting; 0 if none is waiting. */
    public int checkInNewest(String uid) {
        return checkInNewest(uid, "wifi");
    }

    /**
     * Plays a camera of the given kind ("wifi", "4g", "ptz", "pet", "gps") for the newest add-device
     * token still waiting: binds it and records its kind (model type, function bits, 4G card).
     * Returns 0 if none is waiting.
     */
    public int checkInNewest(String uid, String kind) {
        synchronized (state) {
            CloudState.AddRequest newest = null;
            for (CloudState.AddRequest q : state.addRequests.values()) if (q.status == 0) newest = q;
            if (newest == null) return 0;
            int status = CloudDevices.checkIn(state, newest.tempToken, uid, null);
            if (status == 1) CloudDevices.setKind(state.cameras.get(uid), kind == null ? "wifi" : kind);
            return status;
        }
    }

    /** The maker's record of a device not yet bound: its model type (100 a Wi-Fi relay station), as the app asks before adding it. */
    public void madeAs(String uid, int modelType) {
        synchronized (state) {
            state.factoryModels.put(uid, modelType);
        }
    }

    /** The camera joins (true) or leaves (false) the stand-in network; the app sees it online only while on it. */
    public void setOnline(String uid, boolean online) {
        synchronized (state) {
            if (online) {
                state.online.add(uid);
                state.lastHeard.put(uid, now());
            } else {
                state.online.remove(uid);
            }
        }
    }

    /** The camera reports its power (battery %, charging) to the cloud, as its heartbeat does. */
    public void reportPower(String uid, int battery, boolean charging) {
        synchronized (state) {
            CloudState.Camera c = state.cameras.get(uid);
            if (c != null) {
                c.battery = battery;
                c.charging = charging;
            }
        }
    }

    /** A GPS camera reports its position fix (degrees) to the cloud, which keeps it as the camera's geo info and a point of its track. */
    public void reportPosition(String uid, double latitude, double longitude) {
        synchronized (state) {
            CloudState.Camera c = state.cameras.get(uid);
            if (c != null) {
                c.lat = String.valueOf(latitude);
                c.lon = String.valueOf(longitude);
                c.track.add(new double[]{latitude, longitude, now()});
            }
        }
    }

    /** The view password the cloud gives the app for this camera (device_pwd), or null for an unknown camera. */
    public String viewPassword(String uid) {
        synchronized (state) {
            CloudState.Camera c = state.cameras.get(uid);
            return c == null ? null : c.devicePwd;
        }
    }

    /** The ICCID of a camera with a 4G card, null for others. */
    public String iccid(String uid) {
        synchronized (state) {
            CloudState.Camera c = state.cameras.get(uid);
            return c == null ? null : c.iccid;
        }
    }

    /** Sets a device's cloud plan, for a test's own purchase; there is no other way to get one. */
    public void grantCloudPlan(String uid, long expireUtc) {
        synchronized (state) {
            state.cloudPlans.put(uid, expireUtc);
        }
    }

    /** Marks an order paid, for a test's own payment; there is no other way to pay. Its Alexa plans give their cameras Alexa. */
    public void payOrder(String orderId) {
        synchronized (state) {
            for (CloudState.Order o : state.orders) {
                if (!o.id.equals(orderId)) continue;
                o.state = "paid";
                for (int i = 0; i < o.planIds.size(); i++) {
                    CloudPlain.Plan p = CloudPlain.plan(String.valueOf(o.planIds.get(i)));
                    if (p.ident.equals("Alexa")) state.alexaPlans.put(o.uids.get(i), new long[]{now(), now() + p.days * 86400L});
                }
            }
        }
    }

    /** Publishes a notice to an account (the operator's part); get_current_user hands it to the app. */
    public void publishNotice(String account, String id, String showType, String title, String content) {
        synchronized (state) {
            state.accounts.get(account).notices.add(obj("id", id, "show_type", showType, "title", title, "content", content,
                    "detail_url", "", "create_time_utc_sec", now()));
        }
    }

    /** Gives a camera's 4G card data, for a test's own purchase of a data plan; there is no other way to get it. */
    public void grantCardData(String uid, double mb) {
        synchronized (state) {
            state.cameras.get(uid).cardDataMb = mb;
        }
    }

    /** Records a camera event (motion, person …) as the camera's upload would. */
    public void addEvent(String uid, String type) {
        synchronized (state) {
            state.addEvent(uid, type, System.currentTimeMillis() / 1000);
        }
    }

    /** Makes every token issued from now on expire after the given time. */
    public void setTokenLifetimeMillis(long millis) {
        synchronized (state) {
            state.tokenLifetimeMillis = millis;
        }
    }

    /** The stars the account's support tickets were rated with, {satisfaction, service attitude} (0 while not rated), ticket by ticket. */
    public List<int[]> supportRatings(String account) {
        synchronized (state) {
            List<int[]> ratings = new ArrayList<>();
            CloudState.Account a = state.accounts.get(account);
            for (CloudState.Ticket t : state.tickets) if (a != null && t.ownerUuid.equals(a.uuid)) ratings.add(new int[]{t.rating, t.attitude});
            return ratings;
        }
    }

    void route(Handler h, String... paths) {
        for (String p : paths) routes.put(p, h);
    }

    /** Strips the /api, /api/v2 or /api/v3 prefix and doubled or trailing slashes. */
    static String normalise(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/api/v2/")) p = "v2/" + p.substring(8);
        else if (p.startsWith("/api/v3/")) p = "v3/" + p.substring(8);
        else if (p.startsWith("/api/")) p = p.substring(5);
        else if (p.equals("/api")) p = "";
        else if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalise(ex.getRequestURI().getPath());
        // A request that came through this server as a proxy names its host: route it by host and path.
        String host = ex.getRequestURI().getHost();
        boolean proxied = host != null && !host.equals("127.0.0.1") && !host.equals("localhost");
        if (proxied) path = host + "/" + path;
        try {
            if (path.startsWith("standin/")) {
                CloudPlain.serveFiles(this, ex, path);
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            Req r = new Req();
            r.server = this;
            r.path = path;
            r.body = parseBody(raw, ex.getRequestURI().getRawQuery());
            r.token = ex.getRequestHeaders().getFirst("X-Ubia-Auth-UserToken");
            if (r.token == null || r.token.isEmpty()) r.token = r.s("token");
            String context = ex.getRequestHeaders().getFirst("X-UbiaAPI-CallContext");
            if (context != null) {
                for (String kv : context.split("&")) if (kv.startsWith("region=")) r.region = kv.substring(7);
            }
            JsonObject reply;
            Handler h = routes.get(path);
            synchronized (state) {
                r.user = state.userForToken(r.token);
                if (h == null) {
                    reply = envelope(404, "no such api: " + path, null);
                } else {
                    try {
                        Object data = h.handle(r);
                        // Another host's service (reached through this server as a proxy) answers in its own form.
                        reply = proxied ? json(data).getAsJsonObject() : envelope(0, "success", data);
                    } catch (Fail f) {
                        reply = envelope(f.code, f.getMessage(), f.data);
                    } catch (RuntimeException bad) {
                        // A body the handler can't read: the parameter-error code the app knows.
                        reply = envelope(10001, "bad parameter: " + bad.getMessage(), null);
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject parseBody(byte[] raw, String query) {
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty() || query != null) {
            String form = text.isEmpty() ? query : text;
            for (String kv : form.split("&")) {
                String[] p = kv.split("=", 2);
                try {
                    body.addProperty(java.net.URLDecoder.decode(p[0], "UTF-8"),
                            p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
                } catch (IOException ignored) {
                }
            }
        }
        return body;
    }

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        return o;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- small JSON builders used by the route files ----

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        return GSON.toJsonTree(v);
    }

    /** An object from key/value pairs: obj("a", 1, "b", "x"). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(json(o));
        return a;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
