/*
 * Stand-in for the SDK's platform server, the sign-in and billing service that can't be had here:
 * accounts and sign-in, SMS-like codes, real-name checks, payment orders, gift codes, the forum,
 * configuration, statistics and the message socket. It answers every path of RPCClient,
 * RpcOemClient and RpcForumClient in the shapes the client parses, from the state it keeps in
 * memory, on 127.0.0.1 only. Codes that would go out by SMS are not sent: they are printed, and
 * tests read them with lastCode(mobile). Every order stays unpaid unless a test calls markPaid.
 *
 * Start: java -cp <test class path> stubs.server.PlatformServer [port]   (default 8765)
 * The game's manifest then gives <meta-data android:name="PA_SERVER_URL" android:value="http://127.0.0.1:8765"/>.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlatformServer {
    public static final int DEFAULT_PORT = 8765;
    private static final String APP_KEY = "test_app_key", PRIVATE_KEY = "test_private_key";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    static class Account {
        int uid;
        String account, password, mobile, token, guestKey;
        String birthday = "";
        int type;
        int autonym = 2;
        String money = "0";
        JsonArray coupons = new JsonArray();
        long registerTime = System.currentTimeMillis() / 1000;
        Map<String, Long> devices = new LinkedHashMap<>();
        List<JsonObject> messages = new ArrayList<>();
    }

    static class Gift {
        int id;
        String name, content;
        long endTime;
        Deque<String> codes = new ArrayDeque<>();
    }

    static class Refused extends RuntimeException {
        final int error;
        final String code;

        Refused(String msg) {
            this(1, "1", msg);
        }

        /** a business refusal the client reads with error 0 and its error_code */
        Refused(int error, String code, String msg) {
            super(msg);
            this.error = error;
            this.code = code;
        }
    }

    private static HttpServer http;
    private static Socket socket;
    private static String base;

    // state, guarded by the class lock
    private static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Integer> tokens = new HashMap<>();
    private static final Map<String, String[]> codes = new HashMap<>();        // purpose/mobile -> {code, time}
    private static final Map<String, String> acceptedCodes = new HashMap<>();  // mobile -> last accepted login code
    private static final Map<String, String> lastCodes = new HashMap<>();      // mobile -> last code issued
    private static final Map<String, String> captchas = new HashMap<>();       // device -> captcha
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private static final List<Gift> gifts = new ArrayList<>();
    /** The user center's menu (sdk_main): icon -> name, in order; PPayCenter.userCenter opens the third. */
    private static final Map<String, String> USER_CENTER_TABS = new LinkedHashMap<>();

    static {
        String[] tabs = {"gift", "礼包", "message", "消息", "account", "账号", "customer", "客服", "forum", "论坛"};
        for (int i = 0; i < tabs.length; i += 2) {
            USER_CENTER_TABS.put(tabs[i], tabs[i + 1]);
        }
    }
    private static final Map<Integer, List<JsonObject>> boxes = new HashMap<>();
    private static final Map<Integer, Deque<JsonObject>> guides = new HashMap<>();
    private static final Map<Integer, JsonObject> posts = new LinkedHashMap<>();
    private static final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    private static final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private static final JsonObject realname = new JsonObject();
    private static JsonObject payRule;
    private static int payInterface;
    private static final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    private static final List<String> stats = new CopyOnWriteArrayList<>();
    private static final List<String> socketMessages = new CopyOnWriteArrayList<>();
    private static final JsonObject configSet = new JsonObject();          // config entries set by tests
    private static JsonObject update;                                    // what check_update offers
    private static final JsonObject loginSet = new JsonObject();         // user_info fields every login answer gets
    private static JsonObject perfectAd;                                 // the account promotion perfect_ad answers
    private static JsonObject webAd;                                     // the ad ad_url answers
    private static int nextId = 1000;

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT));
    }

    /** Starts on the port (0 = any free one) with the app test_app_key / test_private_key; returns the base URL. */
    public static synchronized String start(int port) throws Exception {
        stop();
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", PlatformServer::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        socket = new Socket();
        socket.start();
        socket.started.await(10, TimeUnit.SECONDS);
        return base;
    }

    public static synchronized void stop() throws Exception {
        if (http != null) {
            http.stop(0);
            socket.stop(1000);
            http = null;
        }
    }

    public static synchronized void reset() {
        for (Map<?, ?> m : new Map<?, ?>[]{accounts, tokens, codes, acceptedCodes, lastCodes, captchas,
                orders, boxes, guides, posts, favorites, follows}) {
            m.clear();
        }
        gifts.clear();
        roles.clear();
        stats.clear();
        socketMessages.clear();
        configSet.entrySet().clear();
        update = null;
        loginSet.entrySet().clear();
        perfectAd = null;
        webAd = null;
        realname.addProperty("close", false);
        realname.addProperty("login_certification", false);
        realname.addProperty("position", false);
        payRule = obj("allow_pay", true, "plan", 0);
        payInterface = 2;
    }

    // ---- test hooks ----

    public static String base() {
        return base;
    }

    /** The last code issued for a mobile, of any purpose (what an SMS would have carried). */
    public static synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** Sets an entry of the configuration /sdk/config answers (login_welfare, shanyan, ...). */
    public static synchronized void setConfig(String key, JsonElement value) {
        configSet.add(key, value);
    }

    /** The update /sdk/check_update offers (an AppUpdateData), null for none. */
    public static synchronized void setUpdate(JsonObject offer) {
        update = offer;
    }

    /** Whether logins ask for the real-name form (config realname_authentication.login_certification). */
    public static synchronized void setLoginCertification(boolean on) {
        realname.addProperty("login_certification", on);
    }

    /** 1 verified adult, 2 not verified, 3 verified minor */
    public static synchronized void setAutonym(int uid, int autonym) {
        accounts.get(uid).autonym = autonym;
    }

    public static synchronized int addGift(String name, String... giftCodes) {
        Gift g = new Gift();
        g.id = nextId++;
        g.name = name;
        g.content = name;
        g.endTime = System.currentTimeMillis() / 1000 + 30 * 24 * 3600;
        for (String c : giftCodes) {
            g.codes.add(c);
        }
        gifts.add(g);
        return g.id;
    }

    /** A message for the account; fields ("is_test", "2" forced; "show_type", 2, "h5_url", url) replace the plain one's. */
    public static synchronized int addMessage(int uid, String title, String content, Object... fields) {
        JsonObject m = merge(obj("id", "" + nextId++, "title", title, "content", content, "is_test", "1", "show_type", 1,
                "time", "" + System.currentTimeMillis() / 1000, "read", false), obj(fields));
        accounts.get(uid).messages.add(m);
        return m.get("id").getAsInt();
    }

    /** How many of the account's messages are not yet marked read (by /msg/show). */
    public static synchronized int unreadCount(int uid) {
        return unread(accounts.get(uid)).size();
    }

    /**
     * Fields the user_info of every login answer gets over the account's own, objects merged: the game's rule
     * (play_game, play_guide_*, pay_game, pay_guide_*), certification (pop_window, realname_authentication_welfare),
     * login_ad.
     */
    public static synchronized void setLogin(JsonObject fields) {
        merge(loginSet, fields);
    }

    /** The account promotion (a LoginAdBean with show_type 1, 2 or 3) perfect_ad answers; null for none. */
    public static synchronized void setPerfectAd(JsonObject ad) {
        perfectAd = ad;
    }

    /** The ad (an AdUrlData: url, icon, button_copywriting, button_url) /sdk/ad_url answers; null for none. */
    public static synchronized void setWebAd(JsonObject ad) {
        webAd = ad;
    }

    /** Queues a game-process answer (a GameProcessResponse) for the user's next poll. */
    public static synchronized void queueGuide(int uid, JsonObject gameProcess) {
        guides.computeIfAbsent(uid, k -> new ArrayDeque<>()).add(gameProcess);
    }

    /** The pay_rule that the pay pre-check answers: allow_pay, pop_window, perfect_guide. */
    public static synchronized void setPayRule(JsonObject rule) {
        payRule = rule;
    }

    /** 2: pay in the H5 cashier page (pay_html); 1: in the SDK's pay center. The SDK reads it at init. */
    public static synchronized void setPayInterface(int type) {
        payInterface = type;
    }

    /** The user's wallet balance and coupons, as the pay center gets them. */
    public static synchronized void setWallet(int uid, String money, JsonObject... coupons) {
        Account a = accounts.get(uid);
        a.money = money;
        a.coupons = new JsonArray();
        for (JsonObject c : coupons) {
            a.coupons.add(c);
        }
    }

    public static synchronized void markPaid(String orderNo) {
        orders.get(orderNo).addProperty("status", "paid");
    }

    public static synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    public static List<Map<String, String>> roles() {
        return roles;
    }

    /** Statistics received, each "path body". */
    public static List<String> stats() {
        return stats;
    }

    public static List<String> socketMessages() {
        return socketMessages;
    }

    /** The open message-socket connections (a test may close them). */
    public static Collection<WebSocket> sockets() {
        return socket.getConnections();
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        Object answer;
        try {
            String body = read(ex.getRequestBody());
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parse(body));
            } else if (type.startsWith("multipart/form-data")) {
                p.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
            }
            synchronized (PlatformServer.class) {
                answer = route(path, p, body);
            }
        } catch (Refused r) {
            answer = refusal(path, r);
        } catch (Exception e) {
            e.printStackTrace();
            answer = refusal(path, new Refused(e.toString()));
        }
        try {
            boolean html = answer instanceof String;
            byte[] out = (html ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
            ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object route(String path, Map<String, String> p, String body) {
        if (!path.matches("/(sdk|account|sms|msg|game|pay|role|gift|stat|forum_game|static|forum)/.*")) {
            return null;
        }
        if (path.startsWith("/stat/")) {
            stats.add(path + " " + body);
            return ok(obj("is_success", true));
        }
        if (path.startsWith("/forum_game/")) {
            return forum(path.substring("/forum_game".length()), p);
        }
        if (path.startsWith("/static/") || path.equals("/forum/posts/share_detail")) {
            return page(path, p);
        }
        if (!path.equals("/sdk/check_update")) {
            Map<String, String> signed = new TreeMap<>(p);
            if (path.equals("/pay/wallet")) { // the wallet request signs before adding these two
                signed.remove("oaid");
                signed.remove("emu");
            }
            if (path.equals("/pay/h5")) { // the pay center adds it to the page's address, outside the order it signs
                signed.remove("coupon_ids");
            }
            checkSign(signed);
        }
        if (path.startsWith("/gift/")) {
            return gift(path, p);
        }
        switch (path) {
            case "/sdk/config":
                return okInfo(config(p.get("app_key")));
            case "/sdk/check_update":
                return ok(update == null ? JsonNull.INSTANCE : update);
            case "/account/tourist_login":
                return touristLogin(p);
            case "/account/login": {
                Account a = byName(p.get("account"));
                if (a == null || a.guestKey != null) {
                    throw new Refused("账号不存在");
                }
                if (!a.password.equals(p.get("password"))) {
                    throw new Refused("密码错误");
                }
                return login(a, p);
            }
            case "/account/register":
                return register(p);
            case "/account/inquiry": {
                String name;
                do {
                    name = "player" + (1000 + RANDOM.nextInt(9000));
                } while (byName(name) != null);
                return ok(obj("is_success", true, "user_info", obj("account", name, "password", randomText(8))));
            }
            case "/sms/dynamic_pass":
                return issue("login", mobile(p));
            case "/account/mobile_login":
                return phoneLogin(p);
            case "/account/token_login":
                return login(user(p), p);
            case "/account/mobile_by_token": // one-key sign-in services: never available here
            case "/account/onekey_login":
            case "/account/jverify_login":
            case "/account/third_register":
                throw new Refused("不支持此登录方式");
            case "/account/mobile_register": {
                String mobile = mobile(p);
                if (byMobile(mobile) != null) {
                    throw new Refused(0, "102", "手机号已注册");
                }
                checkCode("1", mobile, p.get("code"), true, "102");
                Account a = create(mobile, p.get("password"), 1);
                a.mobile = mobile;
                return login(a, p);
            }
            case "/account/sdk_main": {
                user(p);
                JsonArray menu = new JsonArray(); // the gift tab is the SDK's own screen, the others are pages
                for (String n : USER_CENTER_TABS.keySet()) {
                    menu.add(obj("name", USER_CENTER_TABS.get(n), "action", n.equals("gift") ? "pacontent://main?content=gift"
                            : base + "/static/userCenter/" + n + ".html", "type", "1", "icon", n));
                }
                return ok(obj("is_success", true, "user_info", menu));
            }
            case "/sms/verify_code":
            case "/sms/code_by_mobile": {
                String type = p.get("type");
                String mobile = mobile(p);
                Account owner = byMobile(mobile);
                if (("2".equals(type) || "5".equals(type)) && owner == null) {
                    throw new Refused("该手机号未绑定账号");
                }
                if (("1".equals(type) || "4".equals(type)) && owner != null) {
                    throw new Refused("手机号已被绑定");
                }
                return issue(type, mobile);
            }
            case "/account/check_identity":
                checkCode("2", p.get("mobile"), p.get("code"), false, "1");
                return ok(obj("is_success", true));
            case "/account/reset_password": {
                checkCode("2", p.get("mobile"), p.get("code"), true, "102");
                byMobile(p.get("mobile")).password = p.get("password");
                return ok(obj("is_success", true));
            }
            case "/account/find_by_mobile":
                checkCode("5", p.get("mobile"), p.get("code"), true, "1");
                return found(p.get("mobile"), null);
            case "/sdk/captcha": {
                int length = p.containsKey("length") ? Integer.parseInt(p.get("length")) : 4;
                String code = digits(length);
                captchas.put(p.get("imei"), code);
                return ok(obj("is_success", true, "user_info", obj("code", code)));
            }
            case "/account/find_by_imei": {
                String device = p.containsKey("device_id") ? p.get("device_id") : p.get("imei");
                if (!("sdkx".equals(p.get("code")) && device.equals(p.get("imei")))
                        && !String.valueOf(p.get("code")).equals(captchas.remove(device))) {
                    throw new Refused("验证码错误");
                }
                return found(null, p.get("imei"));
            }
            case "/account/bind_mobile":
            case "/account/bind_mobile2": {
                Account a = user(p);
                String mobile = mobile(p);
                if (byMobile(mobile) != null) {
                    throw new Refused(0, "101", "手机号已被绑定");
                }
                checkCode("4", mobile, p.get("code"), true, "102");
                a.mobile = mobile;
                a.type = 1; // a guest with a bound phone signs in with the phone, no longer as a guest
                acceptedCodes.put(mobile, p.get("code")); // the SDK keeps it as the account's code to sign in again
                return ok(path.endsWith("2") ? obj("is_success", true, "user_info", userInfo(a)) : obj("is_success", true));
            }
            case "/account/check_token": {
                Integer uid = tokens.get(p.get("token"));
                boolean valid = uid != null && String.valueOf(uid).equals(p.get("uid"));
                return obj("error", valid ? 0 : 1, "data", obj("is_success", valid, "error_msg", valid ? "" : "token无效"));
            }
            case "/account/realname":
                return realname(user(p), p);
            case "/account/perfect_ad":
                user(p);
                return ok(perfectAd == null ? obj("is_success", false, "error_msg", "暂无广告") : obj("is_success", true, "user_info", perfectAd));
            case "/sdk/ad_url":
                return ok(webAd == null ? obj("is_success", false, "error_msg", "暂无广告") : obj("is_success", true, "ad", webAd));
            case "/msg/show": { // signed, with the uid and no token
                Account a = accounts.get(num(p.get("uid"), 0));
                if (a == null) {
                    throw new Refused("账号不存在");
                }
                for (JsonObject m : a.messages) {
                    if (m.get("id").getAsString().equals(p.get("id"))) {
                        m.addProperty("read", true);
                    }
                }
                return ok(obj("is_success", true, "userInfo", obj("unread_count", "" + unread(a).size())));
            }
            case "/game/process": {
                Account a = user(p);
                Deque<JsonObject> q = guides.get(a.uid);
                return okInfo(stamp(q == null || q.isEmpty() ? new JsonObject() : q.poll(), a));
            }
            case "/pay/pay_type":
            case "/pay/pay_type_certification":
                return okInfo(obj("pay_interface", payInterface, "pay_html", payInterface == 2 ? base + "/pay/h5" : "",
                        "weixin_appid", "", "pay_rule", stamp(payRule.deepCopy(), accounts.get(num(p.get("uid"), 0)))));
            case "/pay/h5":
                return payPage(p);
            case "/pay/wallet": {
                Account a = user(p);
                return okInfo(obj("ad", obj("pay_html", base + "/static/cashier.html"), "wallet", obj("money", a.money, "red_envelope", "0"),
                        "coupons", a.coupons, "support_coupon_wallet", a.coupons.size() > 0,
                        "weixinpayH5URL", base + "/pay/h5", "alipayH5URL", base + "/pay/h5"));
            }
            case "/pay/check": {
                JsonObject order = order(p);
                boolean paid = order != null && "paid".equals(order.get("status").getAsString());
                return obj("error", 0, "data", obj("is_success", paid, "error_msg", paid ? "" : "订单未支付"));
            }
            case "/role/add":
            case "/role/data": {
                if (path.equals("/role/add")) {
                    user(p);
                }
                Map<String, String> role = new TreeMap<>(p);
                role.remove("sign");
                role.put("path", path);
                roles.add(role);
                return ok(obj("is_success", true));
            }
            default:
                return null;
        }
    }

    private static JsonObject config(String appKey) {
        String ws = socket.address();
        JsonObject urls = new JsonObject();
        for (String k : new String[]{"sdk_function_url", "data_function_url", "forum_function_url", "wufan_pay_function_url",
                "lb_data_function_url", "cp_role_info_url", "anti_addiction_url"}) {
            urls.addProperty(k, base);
        }
        urls.addProperty("msg_function_url", ws);
        JsonObject config = obj("resource_url", urls, "icon", null,
                "user_agreement", base + "/static/agreement.html?app_key=" + appKey,
                "realname_authentication", realname.deepCopy(), "login_welfare", null,
                "shanyan", obj("appKey", "", "enabled", 0),
                "flash_login", obj("status", 0), "position_data", obj("position", false, "position_url", ""));
        for (Map.Entry<String, JsonElement> e : configSet.entrySet()) {
            config.add(e.getKey(), e.getValue().deepCopy());
        }
        return config;
    }

    // ---- accounts ----

    private static JsonObject touristLogin(Map<String, String> p) {
        String device = p.get("imei") != null && !p.get("imei").isEmpty() ? p.get("imei") : p.get("new_imei");
        String key = p.get("app_key") + "/" + device;
        for (Account a : accounts.values()) {
            if (key.equals(a.guestKey)) {
                if (!a.password.equals(p.get("password"))) {
                    throw new Refused("密码错误");
                }
                return login(a, p);
            }
        }
        Account a = create(null, p.get("password"), 2);
        a.account = "游客" + a.uid;
        a.guestKey = key;
        return login(a, p);
    }

    private static JsonObject register(Map<String, String> p) {
        String name = p.get("account");
        String password = p.get("password");
        if (name == null || !name.matches("[A-Za-z0-9_\\u4e00-\\u9fa5]{1,12}") || name.matches("\\d{11}")) {
            throw new Refused("账号为1-12位字母、数字、下划线或汉字");
        }
        if (password == null || !password.matches("[A-Za-z0-9_]{6,16}")) {
            throw new Refused("密码为6-16位字母、数字或下划线");
        }
        if (byName(name) != null) {
            throw new Refused("账号已存在");
        }
        JsonObject answer = login(create(name, password, 1), p);
        answer.getAsJsonObject("data").add("reward", obj("ext", "", "money", "0", "on_off", 0));
        return answer;
    }

    private static JsonObject phoneLogin(Map<String, String> p) {
        String mobile = mobile(p);
        String code = p.get("password");
        if (code == null || !code.equals(acceptedCodes.get(mobile))) {
            checkCode("login", mobile, code, true, "1");
            acceptedCodes.put(mobile, code);
        }
        Account a = byMobile(mobile);
        if (a == null) {
            a = create(mobile, randomText(12), 1);
            a.mobile = mobile;
        }
        return login(a, p);
    }

    private static Account create(String name, String password, int type) {
        Account a = new Account();
        a.uid = nextId++;
        a.account = name;
        a.password = password;
        a.type = type;
        accounts.put(a.uid, a);
        return a;
    }

    private static JsonObject login(Account a, Map<String, String> p) {
        a.token = randomText(32);
        tokens.put(a.token, a.uid);
        for (String device : new String[]{p.get("imei"), p.get("new_imei")}) {
            if (device != null && !device.isEmpty()) {
                a.devices.put(device, System.currentTimeMillis() / 1000);
            }
        }
        return ok(obj("is_success", true, "error_msg", "", "error_code", "0", "user_info", userInfo(a),
                "game_list_permission", new JsonArray()));
    }

    private static JsonObject userInfo(Account a) {
        List<JsonObject> unread = unread(a);
        JsonObject message = unread.isEmpty() ? obj("id", "0", "title", "", "is_test", "1", "show_type", 1) : unread.get(0);
        return stamp(merge(obj("uid", "" + a.uid, "account", a.account, "token", a.token, "mobile", a.mobile,
                "account_type", a.type, "registerTime", "" + a.registerTime, "level", "1", "papaMoney", "0",
                "exp", "0", "surplusExp", "0", "gender", 0, "bbs_id", "",
                "rule", obj("birthday", a.birthday, "autonym", a.autonym, "play_game", 2, "pay_game", 2),
                "certification", obj("uid", "" + a.uid, "token", a.token, "plan", "",
                        "realname_authentication", obj("close", realname.get("close").getAsBoolean(),
                                "login_certification", realname.get("login_certification").getAsBoolean() && a.autonym == 2,
                                "position", realname.get("position").getAsBoolean())),
                "msg", obj("id", message.get("id").getAsString(), "unread_count", "" + unread.size(), "message", message),
                "buoy", obj("account", 0, "customer", 0, "forum", 0, "gift", 0, "message", unread.size(),
                        "show_second", 5, "show_type", "number", "third_login_status", 0)), loginSet.deepCopy()), a);
    }

    /** Objects merged: from's fields replace into's, an object into an object merged. */
    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return into;
    }

    /** Gives each guide (perfect_guide, certification_config) the account's uid and token, which it submits with. */
    private static JsonObject stamp(JsonObject o, Account a) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject()) {
                stamp(e.getValue().getAsJsonObject(), a);
                if (a != null && (e.getKey().equals("perfect_guide") || e.getKey().equals("certification_config"))) {
                    e.getValue().getAsJsonObject().addProperty("uid", "" + a.uid);
                    e.getValue().getAsJsonObject().addProperty("token", a.token);
                }
            }
        }
        return o;
    }

    private static List<JsonObject> unread(Account a) {
        List<JsonObject> ret = new ArrayList<>();
        for (JsonObject m : a.messages) {
            if (!m.get("read").getAsBoolean()) {
                ret.add(m);
            }
        }
        return ret;
    }

    /** Accounts bound to a mobile, or seen on a device. */
    private static JsonObject found(String mobile, String device) {
        JsonArray list = new JsonArray();
        for (Account a : accounts.values()) {
            if (mobile != null ? mobile.equals(a.mobile) : a.devices.containsKey(device)) {
                Long last = a.devices.isEmpty() ? a.registerTime : a.devices.getOrDefault(device, a.registerTime);
                list.add(obj("account", a.account, "time", String.format("%tF %<tR", last * 1000), "businessid", "test game"));
            }
        }
        return ok(obj("is_success", true, "user_info", list));
    }

    private static JsonObject realname(Account a, Map<String, String> p) {
        String id = String.valueOf(p.get("id_card"));
        String name = p.get("real_name");
        // Only the ID number's 18-character shape and the birth date in its digits are checked,
        // and the name only for being non-empty; a live real-name check also matches the name to
        // the ID number against official records, which never happens here.
        if (name == null || name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
            throw new Refused("请输入正确的姓名和身份证号");
        }
        Calendar now = Calendar.getInstance();
        int y = Integer.parseInt(id.substring(6, 10)), m = Integer.parseInt(id.substring(10, 12)), d = Integer.parseInt(id.substring(12, 14));
        int age = now.get(Calendar.YEAR) - y - (now.get(Calendar.MONTH) + 1 < m || now.get(Calendar.MONTH) + 1 == m && now.get(Calendar.DAY_OF_MONTH) < d ? 1 : 0);
        if (m < 1 || m > 12 || d < 1 || d > 31 || age < 0 || age > 150) {
            throw new Refused("身份证号无效");
        }
        int aduit = age < 18 ? 2 : 1;
        if ("1".equals(p.get("is_commit"))) {
            a.birthday = id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14);
            a.autonym = age < 18 ? 3 : 1;
            aduit = a.autonym;
        }
        String content = age < 18 ? "未成年人游戏时间受限" : "认证成功";
        JsonObject answer = okInfo(obj("aduit", aduit, "age", age, "close", true, "content", content));
        answer.getAsJsonObject("data").addProperty("error_msg", content); // the form shows it on success
        return answer;
    }

    private static Account byName(String name) {
        for (Account a : accounts.values()) {
            if (a.account != null && a.account.equals(name)) {
                return a;
            }
        }
        return null;
    }

    private static Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** The account whose token the request carries (and whose uid, when it gives one). */
    private static Account user(Map<String, String> p) {
        Integer uid = tokens.get(p.get("token"));
        String given = p.get("uid");
        if (uid == null || given != null && !given.isEmpty() && !given.equals("0") && !given.equals("" + uid)) {
            throw new Refused(1, "701", "登录已失效，请重新登录");
        }
        return accounts.get(uid);
    }

    private static String mobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        return mobile;
    }

    // ---- codes ----

    private static JsonObject issue(String purpose, String mobile) {
        String code = digits(6);
        codes.put(purpose + "/" + mobile, new String[]{code, "" + System.currentTimeMillis()});
        lastCodes.put(mobile, code);
        System.out.println("code " + purpose + " for " + mobile + ": " + code);
        return ok(obj("is_success", true, "error_msg", "", "error_code", "0"));
    }

    /** A code is good while it is the last one issued for its purpose and mobile, and not too old. */
    private static void checkCode(String purpose, String mobile, String code, boolean consume, String errorCode) {
        String[] c = codes.get(purpose + "/" + mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_LIFE_MS) {
            throw new Refused("1".equals(errorCode) ? 1 : 0, errorCode, "验证码错误或已过期");
        }
        if (consume) {
            codes.remove(purpose + "/" + mobile);
        }
    }

    // ---- pay ----

    private static String payPage(Map<String, String> p) {
        Integer uid = tokens.get(p.get("token"));
        if (uid == null || !String.valueOf(uid).equals(p.get("openuid"))) {
            throw new Refused("登录已失效，请重新登录");
        }
        JsonObject order = order(p);
        if (order == null) {
            order = GSON.toJsonTree(new TreeMap<>(p)).getAsJsonObject();
            order.remove("sign");
            order.remove("token");
            order.addProperty("order_no", "P" + nextId++);
            order.addProperty("status", "unpaid");
            orders.put(order.get("order_no").getAsString(), order);
        }
        String paid = "paid".equals(order.get("status").getAsString()) ? "已支付" : "未支付";
        return "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台</h3>"
                + "<p>订单号 <span id=\"order_no\">" + order.get("order_no").getAsString() + "</span></p>"
                + "<p>" + esc(order.get("product_name").getAsString()) + " ¥" + esc(order.get("pay_rmb").getAsString()) + "</p>"
                + "<p>状态 <span id=\"status\">" + paid + "</span></p></body></html>";
    }

    /** The order of the app with the game's order id, or null. */
    private static JsonObject order(Map<String, String> p) {
        for (JsonObject o : orders.values()) {
            if (o.get("app_key").getAsString().equals(p.get("app_key")) && o.get("app_order_id").getAsString().equals(p.get("app_order_id"))) {
                return o;
            }
        }
        return null;
    }

    // ---- gifts (answered with okUserInfo) ----

    private static JsonObject gift(String path, Map<String, String> p) {
        if (path.equals("/gift/gift_list")) {
            Integer uid = tokens.get(p.get("token"));
            String after = p.get("max_id");
            int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 10;
            JsonArray list = new JsonArray();
            boolean started = after == null || after.isEmpty();
            for (Gift g : gifts) {
                if (started && list.size() < count) {
                    list.add(giftJson(g, uid));
                }
                started |= String.valueOf(g.id).equals(after);
            }
            return okUserInfo(obj("oem_arr", list, "game_arr", gameJson(uid)));
        }
        Account a = user(p);
        List<JsonObject> box = boxes.computeIfAbsent(a.uid, k -> new ArrayList<>());
        switch (path) {
            case "/gift/gift_box":
                JsonArray list = new JsonArray();
                for (JsonObject cdk : box) {
                    JsonObject item = giftJson(giftById(cdk.get("oem_id").getAsString()), a.uid);
                    item.addProperty("cdk_id", cdk.get("id").getAsString());
                    item.addProperty("cdk_code", cdk.get("code").getAsString());
                    list.add(item);
                }
                return okUserInfo(obj("oem_arr", list, "game_arr", gameJson(a.uid)));
            case "/gift/receive_gift": {
                Gift g = giftById(p.get("oem_id"));
                if (received(a.uid, g) != null) {
                    throw new Refused("已领取过该礼包");
                }
                if (g.codes.isEmpty()) {
                    throw new Refused("礼包已领完");
                }
                JsonObject cdk = obj("id", "" + nextId++, "oem_id", "" + g.id, "code", g.codes.poll());
                box.add(cdk);
                return okUserInfo(obj("id", cdk.get("id").getAsString(), "cdk_code", cdk.get("code").getAsString(),
                        "surplusCount", "" + g.codes.size(), "is_success", "true"));
            }
            case "/gift/delete_gift":
                for (JsonObject cdk : box) {
                    if (cdk.get("id").getAsString().equals(p.get("id"))) {
                        box.remove(cdk);
                        return okUserInfo(null);
                    }
                }
                throw new Refused("礼包不存在");
            case "/gift/gift_detail": {
                Gift g = giftById(p.get("oem_id"));
                JsonObject detail = giftJson(g, a.uid);
                JsonObject cdk = received(a.uid, g);
                detail.addProperty("cdk_code", cdk == null ? "" : cdk.get("code").getAsString());
                detail.addProperty("my_gift_count", "" + box.size());
                detail.addProperty("url", "");
                detail.addProperty("papa_money_num", "0");
                detail.addProperty("oem_use_method", "在游戏内兑换");
                detail.addProperty("oem_content", g.content);
                return okUserInfo(detail);
            }
            default:
                return null;
        }
    }

    private static Gift giftById(String id) {
        for (Gift g : gifts) {
            if (String.valueOf(g.id).equals(id)) {
                return g;
            }
        }
        throw new Refused("礼包不存在");
    }

    private static JsonObject received(Integer uid, Gift g) {
        for (JsonObject cdk : boxes.getOrDefault(uid, new ArrayList<>())) {
            if (cdk.get("oem_id").getAsString().equals("" + g.id)) {
                return cdk;
            }
        }
        return null;
    }

    private static JsonObject giftJson(Gift g, Integer uid) {
        return obj("oem_id", "" + g.id, "oem_name", g.name, "oem_title", g.name, "oem_type", "1", "oem_icon", "",
                "oem_end_time", "" + g.endTime, "surplus_count", "" + g.codes.size(), "land_page_url", "",
                "expire", g.endTime < System.currentTimeMillis() / 1000, "receive", uid != null && received(uid, g) != null);
    }

    private static JsonObject gameJson(Integer uid) {
        return obj("game_icon", "", "game_name", "test game", "oem_count", "" + gifts.size(), "new_add_oem_count", "0",
                "my_gift_count", "" + boxes.getOrDefault(uid, new ArrayList<>()).size());
    }

    // ---- forum ({"error":..,"data":..}; error 701 = login expired) ----

    private static JsonObject forum(String path, Map<String, String> p) {
        boolean read = path.startsWith("/profile/") || path.startsWith("/forum/plate_detail")
                || path.equals("/posts/detail") || path.equals("/posts/detail_comments") || path.equals("/forum/topic_detail")
                || path.equals("/posts/best");
        Integer uid = null;
        if (!read || (p.get("uid") != null && !p.get("uid").equals("0")) || path.startsWith("/profile/")) {
            uid = user(p).uid;
        }
        int page = Math.max(1, num(p.get("page"), 1));
        int limit = num(p.get("limit"), 20);
        JsonObject post = posts.get(num(p.get("pid"), num(p.get("comment_pid"), -1)));
        JsonArray list = new JsonArray();
        switch (path) {
            case "/posts/submit": {
                int pid = nextId++;
                posts.put(pid, obj("pid", pid, "fid", num(p.get("fid"), 0), "uid", uid, "subject", p.get("subject"),
                        "message", p.get("message"), "praise", 0, "best", false, "solved_rid", 0, "comments", new JsonArray()));
                return forumOk(obj("pid", pid));
            }
            case "/posts/comment":
            case "/comment/reply": {
                JsonObject c = obj("rid", nextId++, "pid", needPost(post).get("pid").getAsInt(), "uid", uid,
                        "reply_to", num(p.get("rid"), 0), "message", p.get("message"));
                post.getAsJsonArray("comments").add(c);
                return forumOk(c);
            }
            case "/posts/praise":
                needPost(post).addProperty("praise", post.get("praise").getAsInt() + 1);
                return forumOk(null);
            case "/posts/favorites":
                toggle(favorites, uid, needPost(post).get("pid").getAsInt());
                return forumOk(null);
            case "/forum/follow":
                toggle(follows, uid, num(p.get("fid"), 0));
                return forumOk(null);
            case "/posts/report":
                needPost(post).addProperty("reported", true);
                return forumOk(null);
            case "/posts/help_solve":
                ownPost(needPost(post), uid).addProperty("solved_rid", num(p.get("rid"), 0));
                return forumOk(null);
            case "/posts/delete":
                posts.remove(ownPost(needPost(post), uid).get("pid").getAsInt());
                return forumOk(null);
            case "/comment/delete":
            case "/comment/reply_delete": {
                int rid = num(p.get("rid"), -1);
                for (JsonObject each : posts.values()) {
                    JsonArray comments = each.getAsJsonArray("comments");
                    for (int i = 0; i < comments.size(); i++) {
                        JsonObject c = comments.get(i).getAsJsonObject();
                        if (c.get("rid").getAsInt() == rid && c.get("uid").getAsInt() == uid) {
                            comments.remove(i);
                            return forumOk(null);
                        }
                    }
                }
                throw new Refused("评论不存在");
            }
            case "/posts/detail":
                return forumOk(needPost(post));
            case "/posts/detail_comments":
                return forumOk(obj("list", pageOf(needPost(post).getAsJsonArray("comments"), page, limit)));
            case "/profile/message_reply":
            case "/profile/message_list":
                for (JsonObject each : posts.values()) {
                    if ((post == null || each == post) && each.get("uid").getAsInt() == uid) {
                        list.addAll(each.getAsJsonArray("comments"));
                    }
                }
                return forumOk(obj("list", pageOf(list, page, limit)));
            default:
                // post lists: a user's posts, favourites, a plate (fid) or topic (tid), the best posts
                int fid = num(p.get("fid"), num(p.get("tid"), 0));
                for (JsonObject each : posts.values()) {
                    boolean in = path.equals("/profile/posts") ? each.get("uid").getAsInt() == uid
                            : path.equals("/profile/favorites_posts") ? favorites.getOrDefault(uid, new HashSet<>()).contains(each.get("pid").getAsInt())
                            : path.equals("/posts/best") ? each.get("praise").getAsInt() > 0
                            : fid == 0 || each.get("fid").getAsInt() == fid;
                    if (in) {
                        list.add(each);
                    }
                }
                return forumOk(obj("list", pageOf(list, page, limit)));
        }
    }

    private static JsonObject needPost(JsonObject post) {
        if (post == null) {
            throw new Refused("帖子不存在");
        }
        return post;
    }

    private static JsonObject ownPost(JsonObject post, Integer uid) {
        if (post.get("uid").getAsInt() != uid) {
            throw new Refused("只能操作自己的帖子");
        }
        return post;
    }

    private static void toggle(Map<Integer, Set<Integer>> sets, Integer uid, int id) {
        Set<Integer> set = sets.computeIfAbsent(uid, k -> new HashSet<>());
        if (!set.remove(id)) {
            set.add(id);
        }
    }

    private static JsonArray pageOf(JsonArray all, int page, int limit) {
        JsonArray ret = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            ret.add(all.get(i));
        }
        return ret;
    }

    private static JsonObject forumOk(JsonElement info) {
        return obj("error", 0, "data", obj("is_success", "true", "error_msg", "", "user_info", info));
    }

    // ---- pages ----

    private static String page(String path, Map<String, String> p) {
        if (path.equals("/forum/posts/share_detail")) {
            JsonObject post = needPost(posts.get(num(p.get("pid"), -1)));
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + esc(String.valueOf(post.get("subject")))
                    + "</h3><p>" + esc(String.valueOf(post.get("message"))) + "</p></body></html>";
        }
        if (path.equals("/static/agreement.html")) {
            return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>用户协议</h3>"
                    + "<p>测试服务器的用户协议 (" + esc(String.valueOf(p.get("app_key"))) + ")</p></body></html>";
        }
        if (path.equals("/static/cashier.html")) { // the pay center's page, on the SDK's bridge "papa"
            return "<html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h3>收银台</h3>"
                    + "<p>余额 <span id=\"money\"></span></p><ul id=\"coupons\"></ul>"
                    + "<button onclick=\"papa.papaPayInterface('wechat',false,'')\">微信支付</button>"
                    + "<button onclick=\"papa.papaPayInterface('alipay',false,'')\">支付宝</button><script>"
                    + "document.getElementById('money').textContent=JSON.parse(papa.papaWalletData()).money;"
                    + "JSON.parse(papa.papaCouponsDatas()).forEach(function(c){var li=document.createElement('li');"
                    + "li.textContent=c.name+' '+c.money;document.getElementById('coupons').appendChild(li);});"
                    + "</script></body></html>";
        }
        String tab = path.replaceAll("^/static/userCenter/(\\w+)\\.html$", "$1");
        if (USER_CENTER_TABS.containsKey(tab) && !tab.equals("gift")) { // a user-center page, on the SDK's bridge "papa"
            return "<html><head><meta charset=\"utf-8\"><title>" + USER_CENTER_TABS.get(tab) + "</title></head><body><h3>"
                    + USER_CENTER_TABS.get(tab) + "</h3><p id=\"uid\"></p><script>"
                    + "document.getElementById('uid').textContent='uid '+papa.uid();</script></body></html>";
        }
        return null;
    }

    // ---- signing and envelopes ----

    /** sign = md5(sorted k=v joined by & without sign and nulls, + "&key=" + the app's private key) */
    private static void checkSign(Map<String, String> p) {
        if (!APP_KEY.equals(p.get("app_key"))) {
            throw new Refused("未知的app_key");
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        if (!md5(sb + "&key=" + PRIVATE_KEY).equals(p.get("sign"))) {
            throw new Refused("签名错误");
        }
    }

    private static JsonObject refusal(String path, Refused r) {
        if (path.startsWith("/forum_game/")) {
            return obj("error", "701".equals(r.code) ? 701 : r.error, "data", obj("is_success", "false", "error_msg", r.getMessage()));
        }
        if (path.startsWith("/gift/")) {
            return obj("error", r.error, "data", obj("is_success", "false", "error_msg", r.getMessage()));
        }
        if (path.equals("/sdk/config") || path.startsWith("/pay/") || path.equals("/account/realname") || path.equals("/game/process")) {
            return obj("error", r.error, "data", obj("is_success", false, "error_msg", r.getMessage()));
        }
        return obj("error", r.error, "data", obj("is_success", false, "error_msg", r.getMessage(), "error_code", r.code));
    }

    /** {"error":0,"data":data} */
    private static JsonObject ok(JsonElement data) {
        return obj("error", 0, "data", data);
    }

    /** {"error":0,"data":{"is_success":true,"error_msg":"","info":info}} */
    private static JsonObject okInfo(JsonElement info) {
        return obj("error", 0, "data", obj("is_success", true, "error_msg", "", "info", info));
    }

    /** {"error":0,"data":{"is_success":"true","error_msg":"","user_info":userInfo}}, is_success as text */
    private static JsonObject okUserInfo(JsonElement userInfo) {
        return obj("error", 0, "data", obj("is_success", "true", "error_msg", "", "user_info", userInfo));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static String randomText(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) != -1; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static Map<String, String> parse(String text) throws Exception {
        Map<String, String> ret = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    ret.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return ret;
    }

    private static Map<String, String> parseMultipart(String body, String boundary) {
        Map<String, String> ret = new HashMap<>();
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                ret.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
            }
        }
        return ret;
    }

    // ---- the message socket (MyWebSocket): login, then "health" heartbeats ----

    static class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Socket() {
            super(new InetSocketAddress("127.0.0.1", 0));
            setReuseAddr(true);
        }

        String address() {
            return "127.0.0.1:" + getPort() + "/ws";
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            socketMessages.add(message);
            try {
                JsonObject m = JsonParser.parseString(message).getAsJsonObject();
                String event = m.get("event").getAsString();
                if (event.equals("login")) {
                    JsonObject data = m.getAsJsonObject("data");
                    Integer uid;
                    synchronized (PlatformServer.class) {
                        uid = tokens.get(data.get("token").getAsString());
                    }
                    boolean valid = uid != null && uid == data.get("uid").getAsInt();
                    conn.send(GSON.toJson(obj("event", "login", "data", obj("success", valid))));
                } else {
                    conn.send(message);
                }
            } catch (Exception e) {
                conn.send(GSON.toJson(obj("event", "error", "data", obj("message", e.toString()))));
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }
}
