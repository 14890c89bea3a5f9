// Stand-in for the app's backend server (the real one cannot be had): a small HTTP server on this machine
// that answers the endpoints the app calls (the paths of the app's Task and screens) from the in-memory Store.
// Every *.example host of the app resolves to 127.0.0.1 through src/test/hosts; the server routes on the path only.
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    public static final String OK = "10000";
    public static final String SESSION_INVALID = "10004";
    /** where the server serves the pictures it names (one colour each, from img/) */
    public static final String IMG = "http://api.example/img/";
    /** where the server serves the update it offers (an empty zip as the placeholder apk) */
    static final String APK = "/apk/valdenia.apk";

    /** A handler answers one endpoint: it returns the envelope (see ok/fail). */
    interface Handler {
        Map<String, Object> handle(Map<String, String> params);
    }

    private static final String HOST = System.getProperty("backend.host", "127.0.0.1");
    private static Backend running;

    public final Store store = new Store();
    /** the paths that got a session id or a password over plain http (the tests expect none) */
    public final List<String> inClear = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;
    private HttpsServer tls;

    /** Starts the server once per process, on 127.0.0.1:80 (and 443) unless -Dbackend.host/port/tlsPort say otherwise. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(Integer.getInteger("backend.port", 80));
        }
        return running;
    }

    private Backend(int port) throws IOException {
        routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.createContext("/", this::serve);
        server.start();
        String keystore = System.getProperty("backend.keystore");
        if (keystore != null) {
            tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), Integer.getInteger("backend.tlsPort", 443)), 0);
            tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext(keystore)));
            tls.createContext("/", this::serve);
            tls.start();
        }
    }

    private void routes() {
        routes.put("login/index", p -> {
            Store.Agent agent = store.agentByAccount(p.get("account"));
            if (agent == null) {
                return fail("10001", "账号不存在", new LinkedHashMap<>());
            }
            if (!agent.password.equals(p.get("password"))) {
                return fail("10002", "密码错误", new LinkedHashMap<>());
            }
            agent.channelId = p.get("channelId");
            return ok("登录成功", agent.loginInfo(store.login(agent)));
        });
        routes.put("login/logout", p -> {
            store.logout(p.get("sid"));
            return ok("退出成功", "");
        });
        routes.put("about/useragreement", p -> ok("", map("content", Store.AGREEMENT)));
        routes.put("appmanage/getversion", p -> ok("", map("version", store.appVersion, "status", 1, "content", store.appVersionText,
                "path", "http://api.example" + APK)));
        routes.put("catesearch/configs", p -> ok("", Store.CONFIGS));
        routes.put("buildingbase/getcityuppercasesort", p -> ok("", store.cities));
        routes.put("index/index", p -> {
            List<Map<String, Object>> push = new ArrayList<>();
            for (Map<String, Object> b : store.buildings) {
                if (b.get("city").equals(p.get("city"))) {
                    push.add(Store.pick(b, "id", "title", "icon", "priceAvg", "priceMin", "region", "agentRebate", "dealcount"));
                }
            }
            return ok("", map("mainPushBuilding", push, "adsList", store.ads, "newsHouseList", store.news));
        });
        routes.put("client/statistical", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            return agent == null ? invalid() : ok("", store.statistics(agent));
        });
        routes.put("buildingbase/myshop", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return invalid();
            }
            List<String> mine = store.shops.computeIfAbsent(agent.id, k -> new ArrayList<>());
            List<Map<String, Object>> building = new ArrayList<>();
            List<Map<String, Object>> recommend = new ArrayList<>();
            for (String id : mine) {
                building.add(Store.pick(store.building(id), "id", "title", "icon", "priceAvg", "city", "county"));
            }
            for (Map<String, Object> b : store.buildings) {
                Map<String, Object> item = Store.pick(b, "id", "title", "icon", "priceAvg", "city", "county");
                item.put("isAlready", mine.contains(b.get("id")) ? "1" : "0");
                recommend.add(item);
            }
            return ok("", map("pic", agent.avatar, "agentTel", agent.tel, "agentName", agent.name, "monthClick", agent.monthClick,
                    "monthCalling", agent.monthCalling, "recommend", recommend, "building", building));
        });
        routes.put("agentinfo/getportrait", p -> {
            Store.Agent agent = store.session(p.get("sid"));
            if (agent == null) {
                return invalid();
            }
            Map<String, Object> reply = ok("", agent.avatar);
            reply.putAll(agent.channel);
            return reply;
        });
        routes.put("login/getcity", p -> ok("", store.areas(p.getOrDefault("pid", ""))));
        routes.put("login/newregister", p -> {
            if (p.getOrDefault("name", "").isEmpty() || p.getOrDefault("tel", "").isEmpty()) {
                return fail("10001", "请填写姓名和电话", "");
            }
            store.registrations.add(new LinkedHashMap<>(p));
            return ok("申请已提交，请等待审核", "");
        });
        routes.put("login/gettelcert", p -> {
            String tel = p.getOrDefault("tel", "");
            if (store.agentByAccount(tel) == null) {
                return fail("10001", "该手机号未注册", "");
            }
            store.telCerts.put(tel, String.format("%06d", new java.util.Random().nextInt(1000000)));
            return ok("验证码已发送", "");
        });
        routes.put("login/repass", p -> {
            String tel = p.getOrDefault("tel", "");
            String cert = store.telCerts.get(tel);
            if (cert == null || !cert.equals(p.get("telCertNo"))) {
                return fail("10001", "验证码错误", "");
            }
            store.telCerts.remove(tel);
            store.agentByAccount(tel).password = p.get("newpass");
            return ok("密码修改成功", "");
        });
        Loans.register(this);
        Messages.register(this);
        Commissions.register(this);
        Clients.register(this);
        MeTab.register(this);
        Buildings.register(this);
        Posters.register(this);
    }

    /** the https host's key, made at build time (pom.xml: test-tls-key) */
    private static SSLContext tlsContext(String keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Adds an endpoint: name is the lower-case "controller/action" of its path (see route). */
    void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    static Map<String, Object> invalid() {
        return fail(SESSION_INVALID, "登录已失效", "");
    }

    static Map<String, Object> ok(String message, Object result) {
        return fail(OK, message, result);
    }

    static Map<String, Object> fail(String code, String message, Object result) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("result", result);
        return envelope;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** "/index.php/Agent2/Login/index" -> "login/index"; "/admin.php/AppManage/getVersion" -> "appmanage/getversion" */
    static String route(String path) {
        String p = path.toLowerCase(Locale.ROOT).replaceFirst("^/(index|admin)\\.php/", "").replaceFirst("^agent2?/", "");
        return p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9), body, params);
        }
        if (!(exchange instanceof HttpsExchange) && (params.containsKey("sid") || params.containsKey("password"))) {
            inClear.add(exchange.getRequestURI().getPath());
        }
        boolean img = exchange.getRequestURI().getPath().startsWith("/img/");
        if (img || exchange.getRequestURI().getPath().equals(APK)) {
            byte[] file = img ? picture(exchange.getRequestURI().getPath()) : EMPTY_APK;
            exchange.getResponseHeaders().set("Content-Type", img ? "image/png" : "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Handler handler = routes.get(route(exchange.getRequestURI().getPath()));
        byte[] reply;
        int status = 200;
        if (handler == null) {
            status = 404;
            reply = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, Object> envelope;
            synchronized (store) {
                envelope = handler.handle(params);
            }
            reply = JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** an empty zip: its end-of-central-directory record */
    private static final byte[] EMPTY_APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** a picture for the name: one of 16 colours (img/N.png); names that differ in one place (b1, b2, ...) differ */
    private static byte[] picture(String name) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("img/" + Math.floorMod(name.hashCode(), 16) + ".png")) {
            return readAll(in);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** text parts by name; a file part gives its file name (AgentInfo/setPortrait) */
    private static void parseMultipart(String boundary, byte[] body, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (end < 0 || !name.find() || name.start() > end) {
                continue;
            }
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            into.put(name.group(1), name.group(3) != null ? name.group(3)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
