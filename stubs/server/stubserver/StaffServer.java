// Stands in for the app's server: every host's api.php, answered from in-memory staff, orders, messages and comments.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Runs an HTTP server on 127.0.0.1. Each request with an API form field gets a JSON envelope of
 * error, message and data, or raw bytes a handler set, while uploaded bytes are served under
 * /upload/ and HTML pages under /page/. Form fields come from the query and from a url-encoded or
 * multipart body, and the data field is read as a JSON object. Open handlers need no token; auth
 * handlers need a TOKEN that maps to a staff record, else error "101". A handler rejects input by
 * throwing Reject, answered as error "1"; api, file and page are synchronized, so handlers see the
 * shared state under the server's lock.
 */
public final class StaffServer {
    /** Mobile (login name) of the seeded staff account. */
    public static final String MOBILE = "13800000000";
    /** Password of every seeded staff account. */
    public static final String PASSWORD = "123456";
    /** staff_id of the seeded account; its tokens look like "1-<hex>" (the app splits TOKEN at '-'). */
    public static final String STAFF_ID = "1";
    /** Comment of the seeded account that has no reply yet (staff/comment/detail, staff/comment/reply). */
    public static final String COMMENT_ID = "1";
    /** Pickup code of the seeded paotui "song" orders; staff/paotui/order/finished rejects any other code sent. */
    public static final String PICKUP_CODE = "1234";
    /** Transfers each staff may make (staff/order/is_transfer has_total starts here). */
    public static final int TRANSFERS = 3;
    /** Version record answered by magic/appver. */
    public static final String APP_VERSION = "6.0";
    /** Page size of the paged lists (staff/order/rider uses its own limit). */
    public static final int PAGE_SIZE = 10;
    /** Finishing farther than this from the customer (lat/lng sent, is_forced not "1") answers is_forced "1". */
    public static final int FAR_METRES = 2000;

    interface Handler { JsonElement run(Req r); }

    static final class Reject extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Reject(String message) { super(message); }
    }

    static final class Req {
        String api, token, session, base, msg = "操作成功", setCookie, rawType;
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject data = new JsonObject(), me;
        byte[] raw;
        String s(String key) { return str(data, key); }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final Set<String> RUN_KINDS = Set.of("waimai", "paotui");

    final Map<String, JsonObject> staff = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, Integer> transfers = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, Set<String>> rejected = new HashMap<>();
    final List<JsonObject> messages = new ArrayList<>(), chats = new ArrayList<>(), comments = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>(), captchas = new HashMap<>();
    final List<byte[]> uploads = new ArrayList<>();
    final JsonArray cities = new JsonArray(), banks = new JsonArray();
    final Random random = new Random();
    String lastCaptcha;
    int nextStaff = 1, nextMessage = 1;

    private final Map<String, Handler> open = new HashMap<>(), auth = new HashMap<>();
    private HttpServer http;

    private StaffServer() {
        Seed.fill(this);
        open.put("magic/privacy", this::privacy);
        open.put("magic/appver", this::appver);
        open.put("magic/sendsms", this::sendSms);
        open.put("magic/verify", this::captcha);
        open.put("staff/data/city", r -> cities.deepCopy());
        open.put("staff/entry/login", this::login);
        open.put("staff/entry/combine", this::register);
        open.put("staff/entry/forgot", this::forgot);
        open.put("staff/entry/logout", r -> { tokens.remove(r.token); r.msg = "已退出登录"; return null; });
        auth.put("staff/account/index", r -> r.me.deepCopy());
        auth.put("staff/account/sex", r -> set(r, "sex", oneOf(r.s("sex"), "性别不正确", "1", "2")));
        auth.put("staff/account/update_name", r -> set(r, "name", text(r.s("name"), 20, "姓名")));
        auth.put("staff/account/update_intro", r -> set(r, "intro", text(r.s("intro"), 200, "个人简介")));
        auth.put("staff/account/update_mobile", this::updateMobile);
        auth.put("staff/account/update_face", r -> set(r, "face", upload(r, "face", "请选择头像")));
        auth.put("staff/account/account_set", this::accountSet);
        auth.put("staff/account/verify", this::identity);
        auth.put("staff/account/set_status", r -> set(r, "status", oneOf(r.s("status"), "状态不正确", "0", "1")));
        auth.put("staff/bind/bind", r -> set(r, "register_id", text(r.form.getOrDefault("REGISTER_ID", ""), 64, "REGISTER_ID")));
        auth.put("staff/entry/position", this::position);
        auth.put("staff/paotui/order/index", r -> list(r, RUN_KINDS));
        auth.put("staff/paotui/order", r -> list(r, RUN_KINDS));
        auth.put("staff/house/order", r -> list(r, Set.of("house")));
        auth.put("staff/weixiu/order", r -> list(r, Set.of("weixiu")));
        auth.put("staff/paotui/order/detail", this::detail);
        auth.put("staff/waimai/order/detail", this::detail);
        auth.put("staff/waimai/order/qiang", this::grab);
        auth.put("staff/waimai/order/cancel", this::cancel);
        auth.put("staff/waimai/order/toshop", this::toShop);
        auth.put("staff/waimai/order/pei", this::deliver);
        auth.put("staff/paotui/order/pei", this::deliver);
        auth.put("staff/paotui/order/startwork", this::deliver);
        auth.put("staff/waimai/order/finshed", this::finish);
        auth.put("staff/paotui/order/finished", this::finish);
        auth.put("staff/paotui/order/finshed", this::finish);
        auth.put("staff/order/finished", this::finish);
        auth.put("staff/paotui/order/setprice", this::setPrice);
        auth.put("staff/order/is_transfer", r -> obj("has_total", String.valueOf(transfers.getOrDefault(sid(r.me), TRANSFERS))));
        auth.put("staff/order/transfer", this::transfer);
        auth.put("staff/order/cancel_transfer", this::cancelTransfer);
        auth.put("staff/order/rider", this::riders);
        auth.put("staff/order/index", this::staffOrders);
        auth.put("staff/order/detail", this::detail);
        auth.put("staff/order/allroute", this::routes);
        auth.put("staff/mesg/items", this::messageItems);
        auth.put("staff/mesg/read", this::messageRead);
        auth.put("staff/waimai/msg/getmsgstatic", this::chatList);
        auth.put("staff/waimai/msg/getmsgitems", this::chatItems);
        auth.put("staff/waimai/msg/sendtextmsg", this::sendText);
        auth.put("staff/comment/detail", r -> comment(r).deepCopy());
        auth.put("staff/comment/reply", this::reply);
        auth.put("staff/tongji/order", r -> tongji(r, false));
        auth.put("staff/tongji/amount", r -> tongji(r, true));
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port). */
    public static StaffServer start(int port) {
        StaffServer s = new StaffServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** The order's order_status ("0"/"2" open, "1"/"2" taken, "3" on the way, "8" done, "-2" cancelled), or null. */
    public synchronized String orderStatus(String orderId) {
        JsonObject o = orders.get(orderId);
        return o == null ? null : str(o, "order_status");
    }

    /** Sets a field of the seeded account as the platform's back office would (e.g. show_staff_ranking "1"). */
    public synchronized void setStaff(String key, String value) { staff.get(STAFF_ID).addProperty(key, value); }

    /** SMS rule: magic/sendsms without img_code answers sms_code "1"; with the right image code it issues the random
     *  6-digit code returned here (also printed to stdout), good for one combine/forgot/update_mobile; else null. */
    public synchronized String smsCode(String mobile) { return smsCodes.get(mobile); }

    /** The 4-digit image code last drawn by magic/verify (a PNG of the digits), or null once sendsms used it. */
    public synchronized String imageCode() { return lastCaptcha; }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), r.form);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1), r.form, r.files);
            else parseForm(new String(body, StandardCharsets.UTF_8), r.form);
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? url() : "http://" + host;
            Matcher c = Pattern.compile("SHBSID=([^;\\s]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
            r.session = c.find() ? c.group(1) : null;
            String path = ex.getRequestURI().getPath();
            if (r.form.containsKey("API")) {
                String json = api(r);
                if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
                if (r.raw != null) send(ex, 200, r.rawType, r.raw);
                else send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                byte[] f = file(path.substring(8));
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, f.length > 1 && f[0] == (byte) 0x89 ? "image/png" : f.length > 1 && f[0] == (byte) 0xFF ? "image/jpeg" : "application/octet-stream", f);
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", page(path.substring(6), r.form.get("order_id")).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private synchronized String api(Req r) {
        r.api = r.form.get("API");
        r.token = r.form.getOrDefault("TOKEN", "");
        try {
            JsonElement d = GSON.fromJson(r.form.getOrDefault("data", ""), JsonElement.class);
            if (d != null && d.isJsonObject()) r.data = d.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // a data field that is not JSON is taken as empty
        }
        JsonObject reply = new JsonObject();
        Handler h = open.get(r.api);
        if (h == null && auth.containsKey(r.api)) {
            r.me = staff.get(tokens.get(r.token));
            h = r.me == null ? null : auth.get(r.api);
            if (h == null) return envelope(reply, "101", "登录已失效，请重新登录");
        }
        if (h == null) return envelope(reply, "404", "未知接口: " + r.api);
        try {
            JsonElement data = h.run(r);
            envelope(reply, "0", r.msg);
            reply.add("data", data == null ? new JsonObject() : data);
            return GSON.toJson(reply);
        } catch (Reject e) {
            return envelope(reply, "1", e.getMessage());
        }
    }

    private static String envelope(JsonObject reply, String error, String message) {
        reply.addProperty("error", error);
        reply.addProperty("message", message);
        return GSON.toJson(reply);
    }

    private static void parseForm(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) return;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) files.put(name.group(1), content);
                else form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private synchronized byte[] file(String index) {
        try {
            return uploads.get(Integer.parseInt(index));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private synchronized String page(String name, String orderId) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (name.equals("log") && orders.containsKey(orderId)) {
            sb.append("<h3>订单 ").append(orderId).append("</h3>");
            for (JsonElement e : orders.get(orderId).getAsJsonArray("logs")) {
                JsonObject l = e.getAsJsonObject();
                sb.append("<p>").append(time(lng(l, "time"), "MM-dd HH:mm")).append(' ').append(str(l, "log")).append("</p>");
            }
        } else if (name.equals("protocol") || name.equals("privacy")) {
            sb.append("<h3>").append(name.equals("protocol") ? Seed.PROTOCOL_TITLE : Seed.PRIVACY_TITLE).append("</h3><p>")
                    .append(name.equals("protocol") ? Seed.PROTOCOL : Seed.PRIVACY).append("</p>");
        } else {
            sb.append("<p>页面不存在</p>");
        }
        return sb.append("</body></html>").toString();
    }

    // ---- small helpers ------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long lng(JsonObject o, String key) { return (long) dbl(o, key); }

    static String sid(JsonObject staffOrRecord) { return str(staffOrRecord, "staff_id"); }

    static String oid(JsonObject order) { return str(order, "order_id"); }

    static long now() { return Instant.now().getEpochSecond(); }

    static String time(long epochSeconds, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochSecond(epochSeconds).atZone(ZONE));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    static Reject fail(String message) { return new Reject(message); }

    static void need(boolean ok, String message) { if (!ok) throw fail(message); }

    static String text(String value, int max, String what) {
        need(!value.trim().isEmpty(), what + "不能为空");
        need(value.length() <= max, what + "太长");
        return value.trim();
    }

    static String oneOf(String value, String message, String... allowed) {
        need(Arrays.asList(allowed).contains(value), message);
        return value;
    }

    static void checkMobile(String mobile) { need(mobile.matches("1\\d{10}"), "手机号格式不正确"); }

    private JsonElement set(Req r, String key, String value) {
        r.me.addProperty(key, value);
        r.msg = "修改成功";
        return null;
    }

    private String upload(Req r, String part, String missing) {
        byte[] f = r.files.get(part);
        need(f != null && f.length > 0, missing);
        uploads.add(f);
        return r.base + "/upload/" + (uploads.size() - 1);
    }

    private JsonObject byMobile(String mobile) {
        return staff.values().stream().filter(s -> str(s, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    private void useSms(String mobile, String code) {
        need(!code.isEmpty() && code.equals(smsCodes.get(mobile)), "短信验证码错误");
        smsCodes.remove(mobile);
    }

    private static <T> JsonObject page(Req r, List<T> all, int size, java.util.function.Function<T, JsonElement> view) {
        int page = Math.max(1, (int) dbl(r.data, "page"));
        JsonArray items = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(t -> items.add(view.apply(t)));
        return obj("items", items, "total_count", String.valueOf(all.size()), "count", String.valueOf(all.size()));
    }

    // ---- entry, magic --------------------------------------------------------------------------

    private JsonElement privacy(Req r) {
        return obj("protocol", r.base + "/page/protocol", "privacy_policy", r.base + "/page/privacy",
                "privacy_protocol", Seed.PRIVACY_TITLE, "privacy_protocol_content", Seed.PRIVACY);
    }

    private JsonElement appver(Req r) {
        return obj("apk_staff_version", APP_VERSION, "apk_staff_intro", "当前最新版本 " + APP_VERSION,
                "apk_staff_download", r.base + "/download/staff.apk", "apk_staff_force_update", "0",
                "apk_staff_packname", "com.shahuniao.waimaistaff", "staff_version", APP_VERSION);
    }

    private JsonElement sendSms(Req r) {
        String mobile = r.s("mobile"), img = r.s("img_code");
        checkMobile(mobile);
        if (img.isEmpty()) {
            r.msg = "请输入图片验证码";
            return obj("sms_code", "1");
        }
        String expect = r.session == null ? null : captchas.remove(r.session);
        if (expect == null) expect = lastCaptcha;
        lastCaptcha = null;
        need(img.equalsIgnoreCase(expect), "图片验证码错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        System.out.println("[stubserver] SMS code for " + mobile + ": " + code);
        r.msg = "验证码已发送";
        return obj("sms_code", "0");
    }

    private JsonElement captcha(Req r) {
        String code = String.format("%04d", random.nextInt(10_000));
        if (r.session == null) {
            r.session = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            r.setCookie = "SHBSID=" + r.session + "; Path=/";
        }
        captchas.put(r.session, code);
        lastCaptcha = code;
        r.raw = png(code);
        r.rawType = "image/png";
        return null;
    }

    private JsonElement login(Req r) {
        JsonObject s = byMobile(r.s("mobile"));
        need(s != null && r.s("passwd").equals(passwords.get(sid(s))), "账号或密码错误");
        String token = sid(s) + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, sid(s));
        if (!r.s("register_id").isEmpty()) s.addProperty("register_id", r.s("register_id"));
        JsonObject d = s.deepCopy();
        d.addProperty("token", token);
        r.msg = "登录成功";
        return d;
    }

    private JsonElement register(Req r) {
        String name = text(r.s("uname"), 20, "姓名"), mobile = r.s("mobile"), passwd = r.s("passwd");
        checkMobile(mobile);
        need(byMobile(mobile) == null, "该手机号已注册");
        need(passwd.length() >= 6, "密码不能少于6位");
        need(!r.s("city_id").isEmpty(), "请选择城市");
        useSms(mobile, r.s("sms_code"));
        JsonObject s = Seed.staff(this, name, mobile, r.s("from").isEmpty() ? "paotui" : r.s("from"));
        s.addProperty("city_id", r.s("city_id"));
        s.addProperty("status", "0");
        s.add("verify", obj("verify", "3", "id_name", "", "id_number", "", "id_photo", ""));
        s.getAsJsonObject("group").addProperty("group_name", "");
        passwords.put(sid(s), passwd);
        r.msg = "注册成功";
        return null;
    }

    private JsonElement forgot(Req r) {
        JsonObject s = byMobile(r.s("mobile"));
        need(s != null, "该手机号未注册");
        need(r.s("passwd").length() >= 6, "密码不能少于6位");
        useSms(r.s("mobile"), r.s("sms_code"));
        passwords.put(sid(s), r.s("passwd"));
        tokens.values().removeIf(sid(s)::equals);
        r.msg = "密码已重置，请重新登录";
        return null;
    }

    // ---- account ---------------------------------------------------------------------------------

    private JsonElement updateMobile(Req r) {
        String mobile = r.s("mobile");
        checkMobile(mobile);
        JsonObject other = byMobile(mobile);
        need(other == null || other == r.me, "该手机号已被使用");
        useSms(mobile, r.s("sms_code"));
        return set(r, "mobile", mobile);
    }

    private JsonElement accountSet(Req r) {
        if (r.s("account").isEmpty()) return obj("items", banks.deepCopy());
        String bank = r.s("account_type"), number = r.s("account").replace(" ", "");
        JsonElement known = null;
        for (JsonElement b : banks) if (str(b.getAsJsonObject(), "title_value").equals(bank)) known = b;
        need(known != null, "请选择开户行");
        need(number.matches("\\d{12,19}"), "银行卡号不正确");
        r.me.add("account_info", obj("account_name", text(r.s("account_name"), 20, "开户人"), "account_title",
                str(known.getAsJsonObject(), "title"), "account_number", number, "account_value", bank));
        r.msg = "设置成功";
        return null;
    }

    private JsonElement identity(Req r) {
        need(!"1".equals(str(r.me.getAsJsonObject("verify"), "verify")), "您已通过认证");
        String name = text(r.s("id_name"), 20, "姓名"), number = r.s("id_number");
        need(number.matches("\\d{15}|\\d{17}[\\dXx]"), "身份证号不正确");
        r.me.add("verify", obj("verify", "0", "id_name", name, "id_number", number, "id_photo", upload(r, "photo", "请上传证件照片")));
        r.msg = "已提交，请等待审核";
        return null;
    }

    private JsonElement position(Req r) {
        need(r.data.has("lat") && r.data.has("lng"), "缺少位置");
        r.me.addProperty("lat", dbl(r.data, "lat"));
        r.me.addProperty("lng", dbl(r.data, "lng"));
        long since = lng(r.data, "dateline");
        List<JsonObject> fresh = orders.values().stream()
                .filter(o -> grabbable(o, sid(r.me)) && lng(o, "dateline") > since).collect(Collectors.toList());
        long newest = fresh.stream().mapToLong(o -> lng(o, "dateline")).max().orElse(Math.max(since, now()));
        return obj("new_order", String.valueOf(fresh.size()), "dateline", String.valueOf(newest));
    }

    // ---- orders -------------------------------------------------------------------------------------

    static boolean in(String value, String... all) { return Arrays.asList(all).contains(value); }

    private Set<String> rejectedBy(String staffId) { return rejected.computeIfAbsent(staffId, k -> new HashSet<>()); }

    /** Shown in staffId's grab list: open (and not dispatched to someone else), or being transferred to them. */
    boolean grabbable(JsonObject o, String staffId) {
        if (rejectedBy(staffId).contains(oid(o))) return false;
        String st = str(o, "order_status"), owner = sid(o);
        if (owner.equals("0"))
            return in(st, "0", "2") && (!"1".equals(str(o, "is_paidan")) || staffId.equals(str(o, "paidan_staff")));
        return !owner.equals(staffId) && "2".equals(str(o, "aide_order_status")) && in(st, "1", "2", "3")
                && in(str(o, "transfer_to"), "0", staffId);
    }

    private boolean inList(JsonObject o, String staffId, String status) {
        boolean mine = sid(o).equals(staffId);
        String st = str(o, "order_status");
        switch (status) {
            case "1": return grabbable(o, staffId);
            case "2": return mine && in(st, "1", "2");
            case "3": return mine && st.equals("3");
            case "4": return mine && st.equals("8");
            case "5": return mine && st.equals("-2");
            default: return mine || grabbable(o, staffId);
        }
    }

    /** The history filters: so (order number), pay_time week/month, bg_time..end_time (ms), time (yyyy-M-d). */
    private Predicate<JsonObject> filters(Req r) {
        long since = r.s("pay_time").equals("week") ? now() - 7 * 86400 : r.s("pay_time").equals("month") ? now() - 30 * 86400 : 0;
        long from = lng(r.data, "bg_time") / 1000, to = r.data.has("end_time") ? lng(r.data, "end_time") / 1000 : Long.MAX_VALUE;
        LocalDate day = null;
        if (!r.s("time").isEmpty()) {
            try {
                day = LocalDate.parse(r.s("time"), DateTimeFormatter.ofPattern("yyyy-M-d"));
            } catch (RuntimeException e) {
                throw fail("日期格式不正确");
            }
        }
        LocalDate theDay = day;
        return o -> {
            long t = o.has("finish_time") ? lng(o, "finish_time") : lng(o, "dateline");
            return oid(o).contains(r.s("so")) && t >= since && t >= from && t < to
                    && (theDay == null || Instant.ofEpochSecond(t).atZone(ZONE).toLocalDate().equals(theDay));
        };
    }

    private JsonElement list(Req r, Set<String> kinds) {
        String me = sid(r.me), status = r.s("status");
        Predicate<JsonObject> filter = filters(r);
        List<JsonObject> all = orders.values().stream()
                .filter(o -> kinds.contains(str(o, "from")) && inList(o, me, status) && filter.test(o))
                .sorted(Comparator.comparingLong((JsonObject o) -> lng(o, "dateline")).reversed()).collect(Collectors.toList());
        JsonObject d = page(r, all, PAGE_SIZE, o -> view(o, r));
        int[] n = new int[8];
        for (JsonObject o : orders.values())
            if (kinds.contains(str(o, "from"))) {
                for (int s = 1; s <= 5; s++) if (inList(o, me, String.valueOf(s))) n[s]++;
                // in the grab list: dispatched to me (assign), being transferred by another rider (transfer)
                if (inList(o, me, "1") && "1".equals(str(o, "is_paidan"))) n[6]++;
                if (inList(o, me, "1") && "2".equals(str(o, "aide_order_status"))) n[7]++;
            }
        d.add("count_obj", obj("wait_qiang", String.valueOf(n[1]), "wait_pei", String.valueOf(n[2]), "wait_complete",
                String.valueOf(n[3]), "finished", String.valueOf(n[4]), "refund", String.valueOf(n[5]), "history", String.valueOf(n[4] + n[5]),
                "assign", String.valueOf(n[6]), "transfer", String.valueOf(n[7])));
        return d;
    }

    /** All of the staff's own orders, of every kind, newest first, with the history filters. */
    private JsonElement staffOrders(Req r) {
        Predicate<JsonObject> filter = filters(r);
        return page(r, orders.values().stream().filter(o -> sid(o).equals(sid(r.me)) && filter.test(o))
                .sorted(Comparator.comparingLong((JsonObject o) -> lng(o, "dateline")).reversed()).collect(Collectors.toList()), PAGE_SIZE, o -> view(o, r));
    }

    /** The delivery addresses of the staff's open (taken, not finished) orders. */
    private JsonElement routes(Req r) {
        JsonArray items = new JsonArray();
        orders.values().stream().filter(o -> sid(o).equals(sid(r.me)) && in(str(o, "order_status"), "1", "2", "3"))
                .forEach(o -> items.add(obj("order_id", oid(o), "addr", str(o, "addr"), "lat", dbl(o, "lat"), "lng", dbl(o, "lng"))));
        return obj("items", items);
    }

    /** The order as the app reads it: stored fields plus distances, labels and time left, computed now. */
    private JsonObject view(JsonObject o, Req r) {
        JsonObject v = o.deepCopy();
        v.remove("pickup_code");
        String st = str(o, "order_status");
        long deadline = lng(o, "expect_time");
        int over = !sid(o).equals("0") && in(st, "1", "2", "3") ? (int) ((deadline - now()) / 60) : 0;
        v.addProperty("overtime", over);
        v.addProperty("overtime_label", over > 0 ? "距超时还剩" + over + "分钟" : over < 0 ? "已超时" + -over + "分钟" : "");
        v.addProperty("pei_time_label", time(deadline, "HH:mm") + "前送达");
        v.addProperty("order_status_label", label(o));
        if (o.has("paidan_ltime")) v.addProperty("paidan_difftime", String.valueOf(lng(o, "paidan_ltime") - now()));
        boolean pickup = dbl(o, "o_lat") != 0;
        v.addProperty("juli_qidian", pickup ? metres(dbl(r.me, "lat"), dbl(r.me, "lng"), dbl(o, "o_lat"), dbl(o, "o_lng")) : "0m");
        v.addProperty("juli_zhongdian", pickup ? metres(dbl(o, "o_lat"), dbl(o, "o_lng"), dbl(o, "lat"), dbl(o, "lng"))
                : metres(dbl(r.me, "lat"), dbl(r.me, "lng"), dbl(o, "lat"), dbl(o, "lng")));
        v.addProperty("log_link", r.base + "/page/log?order_id=" + oid(o));
        return v;
    }

    private static String label(JsonObject o) {
        String st = str(o, "order_status");
        if (st.equals("-2")) return "已取消";
        if (st.equals("8")) return "已完成";
        if (sid(o).equals("0")) return "待抢单";
        if ("2".equals(str(o, "aide_order_status"))) return "转派中";
        if (st.equals("3")) return "配送中";
        return str(o, "from").equals("waimai") ? "0".equals(str(o, "aide_order_status")) ? "待到店" : "已到店" : "待取货";
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String metres(double lat1, double lng1, double lat2, double lng2) {
        double m = distance(lat1, lng1, lat2, lng2);
        return m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    static void log(JsonObject o, String text) { log(o, text, now()); }

    static void log(JsonObject o, String text, long t) {
        JsonArray logs = o.getAsJsonArray("logs");
        logs.add(obj("log_id", String.valueOf(logs.size() + 1), "order_id", oid(o), "log", text, "time", String.valueOf(t),
                "dateline", String.valueOf(t), "status", str(o, "order_status")));
    }

    private JsonObject order(Req r) {
        JsonObject o = orders.get(r.s("order_id"));
        need(o != null, "订单不存在");
        return o;
    }

    private JsonObject mine(Req r) {
        JsonObject o = order(r);
        need(sid(o).equals(sid(r.me)), "这不是您的订单");
        return o;
    }

    private static JsonObject idReply(JsonObject o) { return obj("order_id", oid(o)); }

    private JsonElement detail(Req r) {
        JsonObject o = order(r);
        need(sid(o).equals(sid(r.me)) || grabbable(o, sid(r.me)), "无权查看该订单");
        return view(o, r);
    }

    private JsonElement grab(Req r) {
        JsonObject o = order(r);
        String me = sid(r.me), owner = sid(o);
        need(!owner.equals(me), "您已接过该订单");
        need(grabbable(o, me), "手慢了，订单已被抢走");
        need("1".equals(str(r.me, "status")), "您当前处于休息状态，请先开始工作");
        if (owner.equals("0")) {
            if (!str(o, "from").equals("waimai")) o.addProperty("order_status", "1");
            o.addProperty("is_paidan", "0");
        } else {
            JsonObject old = staff.get(owner);
            o.add("old_staff", obj("staff_id", owner, "name", str(old, "name"), "mobile", str(old, "mobile"), "face", str(old, "face")));
            o.addProperty("old_staff_info", "由" + str(old, "name") + "(" + str(old, "mobile") + ")转派");
            endTransfer(o);
        }
        o.addProperty("staff_id", me);
        log(o, "骑手" + str(r.me, "name") + "已接单");
        r.msg = "抢单成功";
        return idReply(o);
    }

    private JsonElement cancel(Req r) {
        JsonObject o = order(r);
        String me = sid(r.me);
        if (sid(o).equals(me)) {
            need(in(str(o, "order_status"), "1", "2") && !"2".equals(str(o, "aide_order_status")), "当前状态不能弃单");
            o.addProperty("staff_id", "0");
            o.addProperty("order_status", str(o, "from").equals("waimai") ? "2" : "0");
            o.addProperty("aide_order_status", "0");
            rejectedBy(me).add(oid(o));
            log(o, "骑手" + str(r.me, "name") + "弃单" + (r.s("reason").isEmpty() ? "" : "：" + r.s("reason")));
            r.msg = "弃单成功";
        } else {
            need(grabbable(o, me), "订单状态已改变");
            if (!sid(o).equals("0") && me.equals(str(o, "transfer_to"))) {
                endTransfer(o);
                log(o, "骑手" + str(r.me, "name") + "拒绝了转派");
            } else {
                rejectedBy(me).add(oid(o));
            }
            r.msg = "已拒接";
        }
        return idReply(o);
    }

    private JsonElement toShop(Req r) {
        JsonObject o = mine(r);
        need(str(o, "from").equals("waimai") && str(o, "order_status").equals("2") && str(o, "aide_order_status").equals("0"), "订单状态已改变");
        o.addProperty("aide_order_status", "1");
        log(o, "骑手已到店");
        r.msg = "已到店";
        return idReply(o);
    }

    /** pei (picked up, on the way) and startwork (service started): taken order to status 3. */
    private JsonElement deliver(Req r) {
        JsonObject o = mine(r);
        String aide = str(o, "aide_order_status");
        need(in(str(o, "order_status"), "1", "2"), "订单状态已改变");
        need(!aide.equals("2"), "订单转派中，不能操作");
        need(!(str(o, "from").equals("waimai") && aide.equals("0")), "请先确认到店");
        o.addProperty("order_status", "3");
        log(o, r.api.endsWith("startwork") ? "开始服务" : "骑手已取货，开始配送");
        r.msg = "操作成功";
        return idReply(o);
    }

    private JsonElement finish(Req r) {
        JsonObject o = mine(r);
        need(str(o, "order_status").equals("3"), "订单当前不能完成");
        need(!"2".equals(str(o, "aide_order_status")), "订单转派中，不能操作");
        need(r.s("code").isEmpty() || !o.has("pickup_code") || r.s("code").equals(str(o, "pickup_code")), "取件码错误");
        JsonObject d = idReply(o);
        double lat = dbl(r.data, "lat"), lng = dbl(r.data, "lng");
        if (!"1".equals(r.s("is_forced")) && (lat != 0 || lng != 0) && distance(lat, lng, dbl(o, "lat"), dbl(o, "lng")) > FAR_METRES) {
            d.addProperty("is_forced", "1");
            r.msg = "当前距离顾客较远";
            return d;
        }
        o.addProperty("order_status", "8");
        o.addProperty("finish_time", String.valueOf(now()));
        log(o, "订单已完成");
        d.addProperty("is_forced", "0");
        r.msg = "订单已完成";
        return d;
    }

    private JsonElement setPrice(Req r) {
        JsonObject o = mine(r);
        need(in(str(o, "order_status"), "1", "2", "3"), "订单状态已改变");
        double price = dbl(r.data, "jiesuan_price");
        need(price > 0, "请输入正确的金额");
        o.addProperty("jiesuan_price", String.format("%.2f", price));
        log(o, "设定商品总额 " + String.format("%.2f", price) + " 元");
        r.msg = "设定总额成功";
        return idReply(o);
    }

    private JsonElement transfer(Req r) {
        JsonObject o = mine(r);
        String me = sid(r.me), to = "0";
        need(in(str(o, "order_status"), "1", "2", "3"), "当前状态不能转派");
        need(!"2".equals(str(o, "aide_order_status")), "订单已在转派中");
        int left = transfers.getOrDefault(me, TRANSFERS);
        need(left > 0, "转派次数已用完");
        if (r.s("type").equals("2")) {
            to = r.s("people");
            need(staff.containsKey(to) && !to.equals(me), "请选择其他配送员");
            messages.add(obj("msg_id", String.valueOf(nextMessage++), "staff_id", to, "title", "转派订单", "content",
                    str(r.me, "name") + "将订单" + oid(o) + "转派给您", "is_read", "0", "type", "transfer", "dateline", String.valueOf(now())));
        } else {
            need(!r.s("reason").isEmpty(), "请填写转派原因");
        }
        o.addProperty("aide_prev", str(o, "aide_order_status"));
        o.addProperty("aide_order_status", "2");
        o.addProperty("transfer_to", to);
        transfers.put(me, left - 1);
        log(o, "申请转派" + (r.s("reason").isEmpty() ? "" : "：" + r.s("reason")));
        r.msg = "转派成功";
        return obj("order_id", oid(o), "has_total", String.valueOf(left - 1));
    }

    private JsonElement cancelTransfer(Req r) {
        JsonObject o = mine(r);
        need("2".equals(str(o, "aide_order_status")), "订单不在转派中");
        endTransfer(o);
        log(o, "取消转派");
        r.msg = "已取消转派";
        return idReply(o);
    }

    private static void endTransfer(JsonObject o) {
        o.addProperty("aide_order_status", o.has("aide_prev") ? str(o, "aide_prev") : "0");
        o.remove("aide_prev");
        o.remove("transfer_to");
    }

    private JsonElement riders(Req r) {
        String me = sid(r.me), key = r.s("keywords");
        List<JsonObject> all = staff.values().stream().filter(s -> !sid(s).equals(me)
                && (str(s, "name").contains(key) || str(s, "mobile").contains(key))).collect(Collectors.toList());
        int limit = r.data.has("limit") ? Math.max(1, (int) dbl(r.data, "limit")) : PAGE_SIZE;
        JsonObject d = page(r, all, limit, s -> obj("staff_id", sid(s), "name", str(s, "name"), "mobile", str(s, "mobile"), "face", str(s, "face")));
        d.addProperty("has_total", String.valueOf(transfers.getOrDefault(me, TRANSFERS)));
        return d;
    }

    // ---- messages, comments, statistics ----------------------------------------------------------

    private List<JsonObject> mineOf(List<JsonObject> all, Req r) {
        return all.stream().filter(m -> sid(m).equals(sid(r.me)))
                .sorted(Comparator.comparingLong((JsonObject m) -> lng(m, "dateline")).reversed()).collect(Collectors.toList());
    }

    private JsonElement messageItems(Req r) { return page(r, mineOf(messages, r), PAGE_SIZE, JsonObject::deepCopy); }

    private JsonElement messageRead(Req r) {
        boolean all = "1".equals(r.s("is_all"));
        List<String> ids = Arrays.asList(r.s("msg_id").split(","));
        int n = 0;
        for (JsonObject m : mineOf(messages, r)) {
            if (all || ids.contains(str(m, "msg_id"))) {
                m.addProperty("is_read", "1");
                n++;
            }
        }
        need(all || n > 0, "消息不存在");
        r.msg = "已读";
        return obj("count", String.valueOf(n));
    }

    private JsonElement chatList(Req r) {
        Map<String, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject c : mineOf(chats, r)) {
            // The newest message gives the text and time; the title and logo stay the other side's.
            JsonObject row = last.computeIfAbsent(str(c, "order_id"), k -> c.deepCopy());
            if (row.has("from_staff") && !c.has("from_staff")) {
                row.add("shop_title", c.get("shop_title"));
                row.add("shop_logo", c.get("shop_logo"));
                row.remove("from_staff");
            }
        }
        return page(r, new ArrayList<>(last.values()), PAGE_SIZE, StaffServer::chatView);
    }

    private static JsonObject chatView(JsonObject c) {
        JsonObject m = c.deepCopy();
        m.addProperty("content_format", str(c, "content"));
        m.addProperty("dateline_label", time(lng(c, "dateline"), "MM-dd HH:mm"));
        return m;
    }

    /** One order's chat, oldest first (the whole conversation, no pages). */
    private JsonElement chatItems(Req r) {
        String orderId = oid(mine(r));
        JsonArray items = new JsonArray();
        chats.stream().filter(c -> sid(c).equals(sid(r.me)) && str(c, "order_id").equals(orderId))
                .sorted(Comparator.comparingLong((JsonObject c) -> lng(c, "dateline"))).forEach(c -> items.add(chatView(c)));
        return obj("items", items);
    }

    /** A text from the staff into the order's chat, signed with the staff's name and face. */
    private JsonElement sendText(Req r) {
        String orderId = oid(mine(r));
        chats.add(obj("order_id", orderId, "staff_id", sid(r.me), "from_staff", "1", "shop_title", str(r.me, "name"), "shop_logo", str(r.me, "face"),
                "content", text(r.s("content"), 500, "消息内容"), "is_read", "1", "dateline", String.valueOf(now())));
        r.msg = "发送成功";
        return null;
    }

    private JsonObject comment(Req r) {
        JsonObject c = comments.stream().filter(x -> str(x, "comment_id").equals(r.s("comment_id"))
                && sid(x).equals(sid(r.me))).findFirst().orElse(null);
        need(c != null, "评价不存在");
        return c;
    }

    private JsonElement reply(Req r) {
        JsonObject c = comment(r);
        need(str(c, "reply").isEmpty(), "已回复过该评价");
        c.addProperty("reply", text(r.s("reply"), 200, "回复内容"));
        c.addProperty("reply_time", String.valueOf(now()));
        r.msg = "回复成功";
        return null;
    }

    /** Counts (or staff_amount sums) of the staff's finished orders: today, last 7 and last 30 days, all; per day for the charts. */
    private JsonElement tongji(Req r, boolean money) {
        LocalDate today = LocalDate.now(ZONE);
        double[] week = new double[7], month = new double[30];
        double day = 0, total = 0;
        for (JsonObject o : orders.values()) {
            if (!sid(o).equals(sid(r.me)) || !str(o, "order_status").equals("8")) continue;
            double v = money ? dbl(o, "staff_amount") : 1;
            long ago = ChronoUnit.DAYS.between(Instant.ofEpochSecond(lng(o, "finish_time")).atZone(ZONE).toLocalDate(), today);
            total += v;
            if (ago == 0) day += v;
            if (ago >= 0 && ago < 7) week[6 - (int) ago] += v;
            if (ago >= 0 && ago < 30) month[29 - (int) ago] += v;
        }
        String p = money ? "_save" : "_orders";
        return obj("today" + p, num(day, money), "week" + p, num(Arrays.stream(week).sum(), money),
                "month" + p, num(Arrays.stream(month).sum(), money), "total" + p, num(total, money),
                money ? "week_detail" : "week_arr", series(today, week, money), money ? "month_detail" : "month_arr", series(today, month, money));
    }

    private static String num(double v, boolean money) { return money ? String.format("%.2f", v) : String.valueOf((long) v); }

    private static JsonObject series(LocalDate today, double[] values, boolean money) {
        JsonArray keys = new JsonArray(), vals = new JsonArray();
        for (int i = 0; i < values.length; i++) {
            keys.add(today.minusDays(values.length - 1 - i).toString());
            vals.add(num(values[i], money));
        }
        return obj("key", keys, "value", vals);
    }

    // ---- image code picture ----------------------------------------------------------------------

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A grey-scale PNG of the digits, 3x5 cells each, scaled up. */
    static byte[] png(String code) {
        int scale = 6, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            pixels.write(0);
            for (int x = 0; x < w; x++) {
                int cx = x / scale - 1, cy = y / scale - 1;
                boolean on = cx >= 0 && cy >= 0 && cy < 5 && cx / 4 < code.length() && cx % 4 < 3
                        && DIGITS[code.charAt(cx / 4) - '0'].charAt(cy * 3 + cx % 4) == '1';
                pixels.write(on ? 40 : 235);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(pixels.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 0, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
