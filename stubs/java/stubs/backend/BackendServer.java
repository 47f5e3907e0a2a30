/*
 * Stands in for the app's backend, the JSON-over-HTTP server at Constants.MainUrl: a small HTTP
 * server on loopback (127.0.0.1, a free port) holding users, balances, histories, help messages and
 * task counts in memory, seeded from the class path resource "backend-seed.json" (stubs/data).
 * Each request is a POSTed JSON object; each reply is a JSON object with "flag" ("true"/"false"),
 * "message" and, where the screens read it, "data" or further top-level keys.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    private static class User {
        String id, name, mobile, password, code, referredBy, gcmId = "", lastTask;
        long joined;
        BigDecimal balance, earning, referralEarning;
        int maxClick;
        boolean blocked;
        final Map<String, int[]> pending = new HashMap<>();
        final List<JSONObject> transfers = new ArrayList<>(), receives = new ArrayList<>(),
                recharges = new ArrayList<>(), withdrawals = new ArrayList<>(),
                help = new ArrayList<>(), chat = new ArrayList<>();
    }

    /** A refused request: answered with flag "false" and this message. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<String> apps = new ArrayList<>();
    private final Map<String, int[]> tasks = new LinkedHashMap<>();
    private final List<JSONObject> notifications = new ArrayList<>();
    private final List<String> images = new ArrayList<>();
    private final String applicationGmail, videoId, videoText;
    private final int defaultMaxClick;

    private BackendServer(JSONObject seed) throws IOException, JSONException {
        applicationGmail = seed.getString("applicationgmail");
        defaultMaxClick = seed.getInt("max_click");
        JSONArray a = seed.getJSONArray("apps");
        for (int i = 0; i < a.length(); i++) apps.add(a.getString(i));
        JSONObject t = seed.getJSONObject("tasks");
        for (Iterator<String> it = t.keys(); it.hasNext(); ) {
            String k = it.next();
            tasks.put(k, counts(t.getJSONArray(k)));
        }
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            JSONObject o = us.getJSONObject(i);
            User u = new User();
            u.id = o.getString("unique_id");
            u.name = o.getString("user_name");
            u.mobile = o.getString("mobile_no");
            u.password = o.getString("user_password");
            u.code = o.getString("refrell_code");
            u.referredBy = o.optString("referred_by", null);
            u.joined = o.getLong("joined");
            u.balance = new BigDecimal(o.getString("balance"));
            u.earning = new BigDecimal(o.getString("earning"));
            u.referralEarning = new BigDecimal(o.getString("referral_earning"));
            u.maxClick = o.optInt("max_click", defaultMaxClick);
            u.blocked = o.optBoolean("block_status", false);
            JSONObject p = o.optJSONObject("pending");
            if (p != null) {
                for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                    String k = it.next();
                    u.pending.put(k, counts(p.getJSONArray(k)));
                }
            }
            copy(o.optJSONArray("withdrawals"), u.withdrawals);
            copy(o.optJSONArray("help"), u.help);
            copy(o.optJSONArray("chat"), u.chat);
            users.put(u.id, u);
        }
        copy(seed.getJSONArray("notifications"), notifications);
        JSONArray im = seed.getJSONArray("images");
        for (int i = 0; i < im.length(); i++) images.add(im.getString(i));
        JSONObject v = seed.getJSONObject("video");
        videoId = v.getString("data");
        videoText = v.getString("data_text");

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Loads the seed, binds 127.0.0.1 at a free port, starts serving and returns the server. */
    public static BackendServer start() {
        try {
            InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend-seed.json");
            if (in == null) {
                in = Thread.currentThread().getContextClassLoader().getResourceAsStream("backend-seed.json");
            }
            if (in == null) {
                throw new IllegalStateException("backend-seed.json is not on the class path");
            }
            BackendServer s = new BackendServer(new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)));
            s.server.start();
            return s;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** The base address with a trailing '/', to be used as Constants.MainUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JSONObject request;
        try {
            request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            request = new JSONObject();
        }
        int status = 200;
        JSONObject reply;
        try {
            reply = answer(path, request);
            if (reply == null) {
                status = 404;
                reply = refusal("Unknown path " + path);
            }
        } catch (Exception e) {
            status = 500;
            reply = refusal("Server error: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The reply for one request, or null for a path the app does not call. */
    private synchronized JSONObject answer(String path, JSONObject req) throws JSONException {
        try {
            switch (path) {
                case "Android/register": return register(req);
                case "Android/authentication": return login(req);
                case "Android/getUserBalance": return balance(user(req, "user_unique_id"));
                case "Android/GetAppName": {
                    JSONArray data = new JSONArray();
                    for (String app : apps) data.put(new JSONObject().put("app_name", app));
                    return ok("Applications").put("data", data);
                }
                case "Android/BalanceTransfer": return transfer(req);
                case "Android/BalanceTransferHistory": return list(user(req, "user_unique_id").transfers);
                case "Android/BalanceReceiveHistory": return list(user(req, "user_unique_id").receives);
                case "Android/Recharge": return recharge(req);
                case "Android/RechargeHistoryData": return list(user(req, "user_unique_id").recharges);
                case "Android/withdrawalData": return list(user(req, "user_unique_id").withdrawals);
                case "Android/UnderJoining": {
                    User me = user(req, "user_unique_id");
                    JSONArray data = new JSONArray();
                    for (User u : users.values()) {
                        if (me.code.equals(u.referredBy)) {
                            data.put(new JSONObject().put("user_name", u.name).put("mobile_no", u.mobile)
                                    .put("date", date(u.joined)));
                        }
                    }
                    return ok("Group").put("data", data);
                }
                case "Help_Support/add": {
                    User u = user(req, "user_unique_id");
                    u.help.add(0, new JSONObject().put("Q", need(req, "description")).put("A", ""));
                    return ok("Your question has been sent");
                }
                case "Help_Support/report": return list(user(req, "user_unique_id").help);
                case "Home/AddFeedback": {
                    User u = user(req, "u_id");
                    u.chat.add(new JSONObject().put("status", "0").put("msg", need(req, "msg")));
                    return ok("Message sent");
                }
                case "Home/FeedbackList": return list(user(req, "u_id").chat);
                case "Android/userNotification": return list(notifications);
                case "Android/ArrayImage": {
                    JSONArray data = new JSONArray();
                    for (String url : images) data.put(new JSONObject().put("url", url));
                    return ok("Images").put("data", data);
                }
                case "Android/GetVideo":
                    user(req, "user_unique_id");
                    return ok("Video").put("data", videoId).put("data_text", videoText);
                case "Weekly/PendingWorkTask": return pendingWork(req);
                case "Weekly/NiceWork": return niceWork(user(req, "user_unique_id"));
                default: return null;
            }
        } catch (Refusal r) {
            return refusal(r.getMessage());
        }
    }

    private JSONObject register(JSONObject req) throws JSONException {
        String name = need(req, "user_name"), mobile = mobileNo(need(req, "mobile_no"));
        String password = need(req, "user_password"), code = field(req, "refrell_code");
        if (byMobile(mobile) != null) throw new Refusal("Mobile number " + mobile + " is already registered");
        User owner = null;
        if (code != null) {
            for (User u : users.values()) if (u.code.equalsIgnoreCase(code)) owner = u;
            if (owner == null) throw new Refusal("Unknown referral code " + code);
        }
        User u = new User();
        int n = 1001 + users.size();
        while (users.containsKey("U" + n)) n++;
        u.id = "U" + n;
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        String letters = name.toUpperCase().replaceAll("[^A-Z]", "");
        u.code = (letters.isEmpty() ? "USER" : letters.substring(0, Math.min(4, letters.length()))) + n;
        u.referredBy = owner == null ? null : owner.code;
        u.joined = System.currentTimeMillis();
        u.balance = u.earning = u.referralEarning = BigDecimal.ZERO;
        u.maxClick = defaultMaxClick;
        String gcm = field(req, "gcm_id");
        if (gcm != null && !gcm.equals("null")) u.gcmId = gcm;
        users.put(u.id, u);
        return ok("Registration successful").put("data", profile(u));
    }

    private JSONObject login(JSONObject req) throws JSONException {
        String mobile = need(req, "mobile_no"), password = need(req, "user_password");
        User u = byMobile(mobile);
        if (u == null || !u.password.equals(password)) throw new Refusal("Invalid mobile number or password");
        String gcm = field(req, "gcm_id");
        if (gcm != null && !gcm.equals("null")) u.gcmId = gcm;
        return ok("Login successful").put("data", profile(u)).put("applicationgmail", applicationGmail)
                .put("gcm_id", u.gcmId).put("max_click", u.maxClick).put("block_status", String.valueOf(u.blocked));
    }

    private JSONObject balance(User u) throws JSONException {
        BigDecimal wallet = BigDecimal.ZERO;
        for (JSONObject w : u.withdrawals) {
            if ("Success".equals(w.optString("status"))) wallet = wallet.add(new BigDecimal(w.getString("amount")));
        }
        return ok("Balance").put("main_balance", money(u.balance)).put("earning", money(u.earning))
                .put("referral_earning", money(u.referralEarning)).put("wallet", money(wallet))
                .put("transfer", money(sum(u.transfers))).put("receive", money(sum(u.receives)))
                .put("recharge", money(sum(u.recharges))).put("block_status", String.valueOf(u.blocked))
                .put("max_click", u.maxClick);
    }

    private JSONObject transfer(JSONObject req) throws JSONException {
        User u = user(req, "user_unique_id");
        String app = need(req, "application_name");
        if (!apps.contains(app)) throw new Refusal("Please select an application");
        String mobile = mobileNo(need(req, "mobile_no"));
        BigDecimal amount = amount(need(req, "balance"), u);
        long now = System.currentTimeMillis();
        u.balance = u.balance.subtract(amount);
        u.transfers.add(0, new JSONObject().put("application_name", app).put("mobile_no", mobile)
                .put("amount", money(amount)).put("date", date(now)).put("status", "Success"));
        User to = byMobile(mobile);
        if (to != null) {
            to.balance = to.balance.add(amount);
            to.receives.add(0, new JSONObject().put("application_name", app).put("mobile_no", u.mobile)
                    .put("user_name", u.name).put("amount", money(amount)).put("date", date(now))
                    .put("status", "Success"));
        }
        return ok("Rs " + money(amount) + " transferred to " + mobile);
    }

    private JSONObject recharge(JSONObject req) throws JSONException {
        User u = user(req, "user_unique_id");
        String mobile = mobileNo(need(req, "mobile_number"));
        String operator = need(req, "operator_name");
        BigDecimal amount = amount(need(req, "amount"), u);
        u.balance = u.balance.subtract(amount);
        u.recharges.add(0, new JSONObject().put("mobile_number", mobile).put("operator_name", operator)
                .put("amount", money(amount)).put("date", date(System.currentTimeMillis()))
                .put("recharge_status", "Success"));
        return ok("Recharge of Rs " + money(amount) + " for " + mobile + " done");
    }

    private JSONObject pendingWork(JSONObject req) throws JSONException {
        User u = user(req, "user_unique_id");
        String task = need(req, "task_name");
        int[] total = tasks.get(task);
        if (total == null) throw new Refusal("Unknown task " + task);
        int[] p = pending(u, task);
        u.lastTask = task;
        return ok("Task " + task).put("impression", "" + p[0]).put("click", "" + p[1]).put("download", "" + p[2])
                .put("total_impression", "" + total[0]).put("total_click", "" + total[1])
                .put("total_download", "" + total[2]);
    }

    /** Counts one piece of work against the first pending kind of the task the user last asked for. */
    private JSONObject niceWork(User u) throws JSONException {
        if (u.lastTask != null) {
            int[] p = pending(u, u.lastTask);
            for (int i = 0; i < p.length; i++) {
                if (p[i] > 0) {
                    p[i]--;
                    return ok("Nice work");
                }
            }
        }
        return ok("Nice work, nothing is pending");
    }

    private int[] pending(User u, String task) {
        int[] p = u.pending.get(task);
        if (p == null) {
            p = tasks.get(task).clone();
            u.pending.put(task, p);
        }
        return p;
    }

    private JSONObject profile(User u) throws JSONException {
        return new JSONObject().put("unique_id", u.id).put("user_name", u.name).put("mobile_no", u.mobile)
                .put("refrell_code", u.code);
    }

    private User user(JSONObject req, String key) {
        String id = need(req, key);
        User u = users.get(id);
        if (u == null) throw new Refusal("Unknown user " + id);
        return u;
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static String field(JSONObject req, String key) {
        if (!req.has(key) || req.isNull(key)) return null;
        String v = req.optString(key).trim();
        return v.isEmpty() ? null : v;
    }

    private static String need(JSONObject req, String key) {
        String v = field(req, key);
        if (v == null) throw new Refusal("Missing field " + key);
        return v;
    }

    private static String mobileNo(String mobile) {
        if (!mobile.matches("\\d{10}")) throw new Refusal("Mobile number must have 10 digits");
        return mobile;
    }

    private static BigDecimal amount(String text, User payer) {
        BigDecimal a;
        try {
            a = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Refusal("Invalid amount " + text);
        }
        if (a.signum() <= 0) throw new Refusal("Invalid amount " + text);
        if (a.compareTo(payer.balance) > 0) throw new Refusal("Insufficient balance");
        return a;
    }

    private static BigDecimal sum(List<JSONObject> entries) throws JSONException {
        BigDecimal s = BigDecimal.ZERO;
        for (JSONObject e : entries) s = s.add(new BigDecimal(e.getString("amount")));
        return s;
    }

    private static String money(BigDecimal a) {
        return a.signum() == 0 ? "0" : a.stripTrailingZeros().toPlainString();
    }

    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    private static int[] counts(JSONArray a) throws JSONException {
        return new int[]{a.getInt(0), a.getInt(1), a.getInt(2)};
    }

    /** Copies seed entries, turning a numeric "date" into "/Date(ms)/". */
    private static void copy(JSONArray from, List<JSONObject> to) throws JSONException {
        if (from == null) return;
        for (int i = 0; i < from.length(); i++) {
            JSONObject o = new JSONObject(from.getJSONObject(i).toString());
            if (o.has("date")) o.put("date", date(o.getLong("date")));
            to.add(o);
        }
    }

    private static JSONObject list(List<JSONObject> entries) throws JSONException {
        return ok("List").put("data", new JSONArray(entries));
    }

    private static JSONObject ok(String message) throws JSONException {
        return new JSONObject().put("flag", "true").put("message", message);
    }

    private static JSONObject refusal(String message) {
        try {
            return new JSONObject().put("flag", "false").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
