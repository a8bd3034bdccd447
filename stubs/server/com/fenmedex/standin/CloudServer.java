/*
 * Stand-in for the vendor's cloud: the ubus JSON-RPC server (POST /ubus) that holds users, sessions,
 * devices, groups, scenes and statistics and relays commands to devices, plus the weather service
 * (GET /v3/weather/now.json), the app update description (GET /update.xml and the file it names) and the
 * disclaimer and privacy pages (GET /disclaimer.html, /privacy_policy.html).
 * Runs on 127.0.0.1:18080 for tests and the start only. State lives in memory, seeded from
 * stubs/server/devices.json; every reply is computed from that state and the request.
 */
package com.fenmedex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class CloudServer {

    public static final int PORT = 18080;
    public static final String URL = "http://127.0.0.1:" + PORT;
    /** UDP port of the device stand-in on 127.0.0.1: the app's local address/port settings point here. */
    public static final int DEVICE_PORT = DeviceStandIn.PORT;

    private static CloudServer instance;

    private final SecureRandom random = new SecureRandom();
    private JSONObject seed;
    // sn -> {sn, type, subtype, passwd, fw, new_fw, ssid, rssi, lan, timezone, progress, status{}}
    final Map<String, JSONObject> devices = new LinkedHashMap<>();
    // user_id -> {user_id, user_name, passwd, nickname, guest, devices{sn: nickname}}
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<Integer, JSONObject> groups = new TreeMap<>();
    private final Map<Integer, JSONObject> scenes = new TreeMap<>();
    // {t (ms), sn, status}
    private final List<JSONObject> samples = new ArrayList<>();
    private final Map<String, Long> messagesRead = new HashMap<>();
    private int nextId;
    private DeviceStandIn deviceStandIn;

    /**
     * Starts the cloud and the UDP device stand-in once per JVM; later calls return the running one.
     * A copy loaded by another class loader (another Robolectric sandbox) takes the ports over from
     * the previous one, starting again from the seed.
     */
    public static synchronized CloudServer startOnce() {
        if (instance == null) {
            try {
                Object[] previous = (Object[]) System.getProperties().get(CloudServer.class.getName());
                if (previous != null) {
                    ((HttpServer) previous[0]).stop(0);
                    ((DatagramSocket) previous[1]).close();
                }
                CloudServer server = new CloudServer();
                server.load();
                // Only the loopback address listens, so the cloud can be reached from this machine
                // alone, unlike the vendor's cloud, which devices and phones reach over the
                // network.
                HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
                http.createContext("/", server::handle);
                http.start();
                server.deviceStandIn = new DeviceStandIn(server);
                System.getProperties().put(CloudServer.class.getName(), new Object[]{http, server.deviceStandIn.socket});
                instance = server;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("stand-in could not start", e);
            }
        }
        return instance;
    }

    /** Back to the seed: accounts, devices, groups, scenes; sessions, pins and samples emptied. */
    public static void reset() {
        CloudServer server = startOnce();
        synchronized (server) {
            try {
                server.load();
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last SMS pin issued to the phone, or null. */
    public static String pin(String phone) {
        CloudServer server = startOnce();
        synchronized (server) {
            return server.pins.get(phone);
        }
    }

    /** The weather the next /v3/weather/now.json answers. */
    public static void setWeather(String city, String temperature, String text) {
        CloudServer server = startOnce();
        synchronized (server) {
            try {
                server.seed.put("weather", new JSONObject().put("name", city).put("temperature", temperature).put("text", text));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The device's status as the stand-in holds it now (a copy). */
    public static JSONObject status(String sn) {
        CloudServer server = startOnce();
        synchronized (server) {
            try {
                return new JSONObject(server.device(sn).getJSONObject("status").toString());
            } catch (JSONException | Fail e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A change made on the device itself (not through the app): keys merged into its status. */
    public static void setStatus(String sn, JSONObject keys) {
        CloudServer server = startOnce();
        synchronized (server) {
            try {
                server.merge(server.device(sn).getJSONObject("status"), keys);
                server.record(sn);
            } catch (JSONException | Fail e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void load() throws IOException, JSONException {
        File file = new File(System.getProperty("standin.seed", "stubs/server/devices.json"));
        seed = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        devices.clear(); users.clear(); sessions.clear(); pins.clear(); groups.clear(); scenes.clear();
        samples.clear(); messagesRead.clear();
        nextId = 100;
        JSONArray ds = seed.getJSONArray("devices");
        for (int i = 0; i < ds.length(); i++) {
            JSONObject d = new JSONObject(ds.getJSONObject(i).toString());
            d.put("passwd", d.optString("passwd", "123456"));
            d.put("fw", d.optString("fw", "1.0.0"));
            d.put("new_fw", d.optString("new_fw", "1.0.1"));
            d.put("ssid", d.optString("ssid", "standin-wifi"));
            d.put("rssi", d.optString("rssi", "-55"));
            d.put("timezone", d.optInt("timezone", 8));
            devices.put(d.getString("sn"), d);
        }
        JSONArray as = seed.getJSONArray("accounts");
        for (int i = 0; i < as.length(); i++) {
            JSONObject a = as.getJSONObject(i);
            JSONObject u = newUser(a.getString("phone"), md5(a.getString("password")), false);
            u.put("nickname", a.optString("nickname"));
            JSONArray owned = a.optJSONArray("devices");
            for (String sn : devices.keySet()) {
                if (owned == null || contains(owned, sn)) u.getJSONObject("devices").put(sn, sn);
            }
        }
        JSONArray gs = seed.getJSONArray("groups");
        for (int i = 0; i < gs.length(); i++) {
            JSONObject g = new JSONObject(gs.getJSONObject(i).toString());
            g.put("owner", userByName(g.getString("owner")).getString("user_id"));
            g.put("parent_id", g.optInt("parent_id", 0));
            g.put("control", new JSONObject());
            groups.put(g.getInt("group_id"), g);
            nextId = Math.max(nextId, g.getInt("group_id") + 1);
        }
        JSONArray ss = seed.optJSONArray("scenes") == null ? new JSONArray() : seed.getJSONArray("scenes");
        for (int i = 0; i < ss.length(); i++) {
            JSONObject sc = new JSONObject(ss.getJSONObject(i).toString());
            sc.put("owner", userByName(sc.getString("owner")).getString("user_id")).put("conf", new JSONArray()).put("devices", new JSONArray());
            scenes.put(sc.getInt("scene_id"), sc);
        }
        for (String sn : devices.keySet()) {
            record(sn);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            synchronized (this) {
                if (path.equals("/ubus") && ex.getRequestMethod().equals("POST")) {
                    body = ubus(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/v3/weather/now.json")) {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    // Only the presence of uid, sig and ts is checked; their values are never
                    // compared, whereas the weather service verifies the signature before it
                    // answers.
                    if (!q.containsKey("uid") || !q.containsKey("sig") || !q.containsKey("ts")) {
                        status = 403;
                        body = new JSONObject().put("status", "The API key is invalid.").put("status_code", "AP010003").toString().getBytes(StandardCharsets.UTF_8);
                    } else {
                        // The same seeded weather, as set by setWeather, answers every request;
                        // the location named in the query is not read, unlike the weather service,
                        // which answers for the place asked for.
                        JSONObject w = seed.getJSONObject("weather");
                        JSONObject result = new JSONObject()
                                .put("location", new JSONObject().put("name", w.getString("name")))
                                .put("now", new JSONObject().put("temperature", w.getString("temperature")).put("text", w.getString("text")));
                        body = new JSONObject().put("results", new JSONArray().put(result)).toString().getBytes(StandardCharsets.UTF_8);
                    }
                } else if (path.matches("/\\w+\\.html") && seed.getJSONObject("pages").has(path.substring(1, path.length() - 5))) {
                    type = "text/html; charset=utf-8";
                    body = page(path.substring(1, path.length() - 5), query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/update.xml")) {
                    type = "text/xml; charset=utf-8";
                    body = updateXml().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("/" + updateFileName())) {
                    type = "application/vnd.android.package-archive";
                    // The served file is only the update's title and version code as UTF-8 text,
                    // not an installable package; the md5 in update.xml is taken over these same
                    // bytes, so a checksum check on the download still passes.
                    body = updateFile();
                } else {
                    status = 404;
                    body = new byte[0];
                }
            }
        } catch (JSONException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Only params and id are read: the request's method field is ignored, so every request is
     * served as a call, whereas the ubus HTTP interface also answers list requests and rejects
     * other methods.
     */
    private JSONObject ubus(String text) throws JSONException {
        JSONObject req = new JSONObject(text);
        JSONObject rsp = new JSONObject().put("jsonrpc", "2.0").put("id", req.opt("id"));
        JSONArray p = req.getJSONArray("params");
        try {
            JSONObject result = call(p.optString(0), p.getString(1), p.getString(2), p.optJSONObject(3) == null ? new JSONObject() : p.getJSONObject(3));
            return rsp.put("result", new JSONArray().put(0).put(result.put("code", 0)));
        } catch (Fail f) {
            if (f.code <= -32000) {
                // The message is the Fail's own text, such as "code -32602" for a Fail made with a
                // code alone, not the fixed text the ubus HTTP interface gives for each code, such
                // as "Invalid parameters".
                return rsp.put("error", new JSONObject().put("code", f.code).put("message", f.getMessage()));
            }
            return rsp.put("result", new JSONArray().put(0).put(new JSONObject().put("code", f.code)));
        }
    }

    // ------------------------------------------------------------------ calls

    private JSONObject call(String sid, String module, String method, JSONObject p) throws JSONException, Fail {
        String m = module + "/" + method;
        switch (m) {
            case "db_agent2/user_login": {
                JSONObject u = userByName(p.optString("phone"));
                if (u == null || u.optBoolean("guest")) throw new Fail(601);
                if (!u.getString("passwd").equalsIgnoreCase(p.optString("passwd"))) throw new Fail(602);
                return login(u);
            }
            case "db_agent2/guest_login": {
                String id = p.optString("user_id");
                if (id.isEmpty()) throw new Fail(-32602);
                JSONObject u = users.containsKey(id) ? users.get(id) : newUser(id, "", true);
                return login(u).put("guest_user_id", id);
            }
            case "db_agent2/qq_user_login":
            case "db_agent2/wechat_login": {
                String name = (method.startsWith("qq") ? "qq:" : "wx:") + p.optString("openid");
                if (p.optString("openid").isEmpty() || p.optString("access_token").isEmpty()) throw new Fail(-32602);
                JSONObject u = userByName(name);
                return login(u != null ? u : newUser(name, "", false));
            }
            case "sms_mgr/phone_user_send_pin": {
                String phone = p.optString("phone");
                if (!sha1("YOUR_SIGN_TOKEN" + p.optString("nonce") + phone + p.optString("timestamp")).equals(p.optString("signature"))) {
                    throw new Fail(-32602);
                }
                JSONObject u = userByName(phone);
                if (p.optBoolean("sign_up") && u != null) throw new Fail(600);
                if (!p.optBoolean("sign_up") && u == null) throw new Fail(601);
                // No SMS is sent: the pin is only printed and kept, replacing any earlier pin for
                // that phone, and tests read it through pin(phone).
                String pin = String.format("%06d", random.nextInt(1000000));
                pins.put(phone, pin);
                System.out.println("[cloud stand-in] SMS pin for " + phone + ": " + pin);
                return new JSONObject();
            }
            case "sms_mgr/phone_user_check_pin":
                checkPin(p);
                return new JSONObject();
            case "sms_mgr/phone_user_sign_up_by_flavor": {
                checkPin(p);
                if (userByName(p.optString("phone")) != null) throw new Fail(600);
                newUser(p.optString("phone"), p.optString("password"), false);
                pins.remove(p.optString("phone"));
                return new JSONObject();
            }
            case "sms_mgr/phone_user_reset_pwd": {
                checkPin(p);
                JSONObject u = userByName(p.optString("phone"));
                if (u == null) throw new Fail(601);
                u.put("passwd", p.optString("password"));
                pins.remove(p.optString("phone"));
                return new JSONObject();
            }
            default:
        }

        String userId = sessions.get(sid);
        if (userId == null) throw new Fail(-32002, "Access denied");
        JSONObject user = users.get(userId);
        JSONObject mine = user.getJSONObject("devices");

        if (devices.containsKey(module)) {
            if (method.equals("get")) return entry(module, user, true);
            if (method.equals("set")) return set(module, p);
            throw new Fail(-32601, "Method not found");
        }

        switch (m) {
            case "db_agent2/user_get_info": {
                JSONArray list = new JSONArray();
                for (Iterator<String> it = mine.keys(); it.hasNext(); ) {
                    String sn = it.next();
                    JSONObject d = devices.get(sn);
                    list.put(new JSONObject().put("sn", sn).put("nickname", mine.getString(sn)).put("type", d.getInt("type"))
                            .put("subtype", d.getInt("subtype")).put("passwd", d.getString("passwd")));
                }
                return new JSONObject().put("user_id", userId).put("user_name", user.getString("user_name"))
                        .put("nickname", user.optString("nickname")).put("devices", list);
            }
            case "db_agent2/device_bind": {
                JSONObject d = device(p.optString("sn"));
                if (!d.getString("passwd").equals(p.optString("passwd"))) throw new Fail(502);
                if (mine.has(d.getString("sn"))) throw new Fail(503);
                String nickname = p.optString("nickname", d.getString("sn"));
                mine.put(d.getString("sn"), nickname);
                return new JSONObject().put("sn", d.getString("sn")).put("type", d.getInt("type")).put("subtype", d.getInt("subtype")).put("nickname", nickname);
            }
            case "db_agent2/device_unbind": {
                String sn = bound(user, p.optString("sn")).getString("sn");
                mine.remove(sn);
                for (JSONObject g : groups.values()) {
                    if (g.getString("owner").equals(userId)) remove(g.getJSONArray("devices"), sn);
                }
                return new JSONObject();
            }
            case "db_agent2/device_pwd_change": {
                JSONObject d = bound(user, p.optString("sn"));
                if (!d.getString("passwd").equals(p.optString("passwd_o"))) throw new Fail(502);
                if (p.optString("passwd_n").isEmpty()) throw new Fail(500);
                d.put("passwd", p.getString("passwd_n"));
                return new JSONObject();
            }
            case "db_agent2/device_nickname_change": {
                JSONObject d = bound(user, p.optString("sn"));
                mine.put(d.getString("sn"), p.optString("nickname"));
                return new JSONObject();
            }
            case "user_mgr/user_dev_info":
            case "user_mgr/guest_dev_info": {
                JSONArray list = new JSONArray();
                JSONArray sns = p.optJSONArray("dev_sn") == null ? new JSONArray() : p.getJSONArray("dev_sn");
                for (int i = 0; i < sns.length(); i++) {
                    if (mine.has(sns.optString(i))) list.put(entry(sns.optString(i), user, true));
                }
                return new JSONObject().put("dev", list);
            }
            case "device_stats/dev_detail_info": {
                JSONArray list = new JSONArray();
                JSONArray sns = p.optJSONArray("devices") == null ? new JSONArray() : p.getJSONArray("devices");
                for (int i = 0; i < sns.length(); i++) {
                    JSONObject d = bound(user, sns.optString(i));
                    int sharers = 0;
                    for (JSONObject u : users.values()) if (u.getJSONObject("devices").has(d.getString("sn"))) sharers++;
                    list.put(new JSONObject().put("sn", d.getString("sn")).put("nickname", mine.getString(d.getString("sn")))
                            .put("type", d.getInt("type")).put("subtype", d.getInt("subtype")).put("fw", d.getString("fw"))
                            .put("new_fw", d.getString("new_fw")).put("ip", DeviceStandIn.HOST).put("ssid", d.getString("ssid"))
                            .put("rssi", d.getString("rssi")).put("shared", String.valueOf(sharers > 1)).put("timezone", d.getInt("timezone")));
                }
                return new JSONObject().put("info", list);
            }
            case "device_stats/dev_timezone_set":
                bound(user, p.optString("sn")).put("timezone", p.getInt("timezone"));
                return new JSONObject();
            case "device_stats/E_info_get":
            case "device_stats/other_info_get":
                return stats(user, p, method.equals("E_info_get"));
            case "device_stats/get_instances_stats": {
                JSONArray rtn = new JSONArray();
                JSONArray ids = p.optJSONArray("group_ids") == null ? new JSONArray() : p.getJSONArray("group_ids");
                Calendar month = Calendar.getInstance();
                month.set(Calendar.DAY_OF_MONTH, 1);
                floor(month, Calendar.DAY_OF_MONTH);
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject g = group(user, ids.optInt(i));
                    JSONObject item = new JSONObject();
                    JSONArray members = g.getJSONArray("devices");
                    int power = 0, sum = 0, monthE = 0;
                    boolean hasP = false, hasE = false;
                    for (int k = 0; k < members.length(); k++) {
                        JSONObject s = devices.get(members.getString(k)).getJSONObject("status");
                        if (s.has("key_P")) { hasP = true; power += s.optInt("key_P"); }
                        if (s.has("E_stats")) {
                            hasE = true;
                            sum += s.optInt("E_stats");
                            Double first = firstSince(members.getString(k), "E_stats", month.getTimeInMillis());
                            monthE += s.optInt("E_stats") - (first == null ? s.optInt("E_stats") : first.intValue());
                        }
                    }
                    if (hasP) item.put("key_P_all", power);
                    if (hasE) item.put("sum_E", sum).put("month_E", monthE);
                    Double temp = mainValue(g, "main_temp_sn", "T");
                    Double hum = mainValue(g, "main_hum_sn", "H");
                    if (temp != null) item.put("main_temp", temp);
                    if (hum != null) item.put("main_hum", hum.intValue());
                    rtn.put(item.put("group_id", g.getInt("group_id")));
                }
                return new JSONObject().put("rtn", rtn);
            }
            case "device_stats/get_online_info": {
                JSONArray info = new JSONArray();
                JSONArray ids = p.optJSONArray("group_ids") == null ? new JSONArray() : p.getJSONArray("group_ids");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject g = group(user, ids.optInt(i));
                    JSONArray members = g.getJSONArray("devices");
                    int online = 0;
                    for (int k = 0; k < members.length(); k++) {
                        if (!devices.get(members.getString(k)).getJSONObject("status").optBoolean("offline")) online++;
                    }
                    info.put(new JSONObject().put("group_id", g.getInt("group_id")).put("ol", online).put("all", members.length()));
                }
                return new JSONObject().put("group_info", info);
            }
            case "dev_upgrade/upgrade_check":
            case "dev_upgrade/upgrade_start": {
                JSONArray info = new JSONArray();
                JSONArray sns = p.optJSONArray("devices") == null ? new JSONArray() : p.getJSONArray("devices");
                for (int i = 0; i < sns.length(); i++) {
                    JSONObject d = bound(user, sns.optString(i));
                    JSONObject item = new JSONObject().put("sn", d.getString("sn"));
                    boolean newer = !d.getString("fw").equals(d.getString("new_fw"));
                    if (method.equals("upgrade_check")) {
                        item.put("upgrade_status", newer ? 1 : 0).put("upgrade_info", d.getString("new_fw"));
                    } else {
                        if (!d.getString("passwd").equals(p.getJSONArray("p_w").optString(i))) throw new Fail(502);
                        if (!newer) {
                            item.put("upgrade_status", 0).put("upgrade_info", d.getString("fw"));
                        } else {
                            int progress = Math.min(100, d.optInt("progress") + 25);
                            d.put("progress", progress);
                            if (progress == 100) {
                                d.put("fw", d.getString("new_fw")).put("progress", 0);
                            }
                            item.put("upgrade_status", 2).put("upgrade_info", String.valueOf(progress));
                        }
                    }
                    info.put(item);
                }
                return new JSONObject().put("info", info);
            }
            case "db_agent4/device_group_add":
            case "group_conf/group_add": {
                if (p.optString("group_name").isEmpty()) throw new Fail(-32602);
                int id = nextId++;
                JSONObject g = new JSONObject().put("group_id", id).put("group_name", p.getString("group_name"))
                        .put("parent_id", p.optInt("parent_id", 0)).put("g_type", p.optInt("g_type", -1))
                        .put("g_subtype", p.optInt("g_subtype", 0)).put("owner", userId)
                        .put("devices", new JSONArray()).put("control", new JSONObject());
                groups.put(id, g);
                return new JSONObject().put("group_id", id);
            }
            case "db_agent4/device_group_del":
            case "group_conf/group_del": {
                JSONObject g = group(user, p.optInt("group_id"));
                groups.remove(g.getInt("group_id"));
                for (JSONObject child : groups.values()) {
                    if (child.getInt("parent_id") == g.getInt("group_id")) child.put("parent_id", g.getInt("parent_id"));
                }
                return new JSONObject();
            }
            case "db_agent4/device_group_name_change":
                if (p.optString("new_name").isEmpty()) throw new Fail(-32602);
                group(user, p.optInt("group_id")).put("group_name", p.getString("new_name"));
                return new JSONObject();
            case "db_agent4/device_group_move_device": {
                int src = p.optInt("src_group_id"), dst = p.optInt("dst_group_id");
                JSONArray sns = p.optJSONArray("device") == null ? new JSONArray() : p.getJSONArray("device");
                for (int i = 0; i < sns.length(); i++) {
                    String sn = bound(user, sns.optString(i)).getString("sn");
                    if (src != 0) remove(group(user, src).getJSONArray("devices"), sn);
                    if (dst != 0 && !contains(group(user, dst).getJSONArray("devices"), sn)) group(user, dst).getJSONArray("devices").put(sn);
                }
                return new JSONObject();
            }
            case "db_agent4/device_group_info_get": {
                int id = p.optInt("group_id");
                JSONArray children = new JSONArray();
                JSONArray list = new JSONArray();
                List<String> grouped = new ArrayList<>();
                for (JSONObject g : groups.values()) {
                    if (!g.getString("owner").equals(userId)) continue;
                    for (int k = 0; k < g.getJSONArray("devices").length(); k++) grouped.add(g.getJSONArray("devices").getString(k));
                    if (g.getInt("parent_id") == id) {
                        children.put(new JSONObject().put("group_id", g.getInt("group_id")).put("group_name", g.getString("group_name"))
                                .put("parent_id", id).put("g_type", g.getInt("g_type")).put("g_subtype", g.getInt("g_subtype"))
                                .put("shared", false).put("device_count", g.getJSONArray("devices").length()));
                    }
                }
                if (id == 0) {
                    for (Iterator<String> it = mine.keys(); it.hasNext(); ) {
                        String sn = it.next();
                        if (!grouped.contains(sn)) list.put(entry(sn, user, false));
                    }
                } else {
                    JSONArray members = group(user, id).getJSONArray("devices");
                    for (int k = 0; k < members.length(); k++) list.put(entry(members.getString(k), user, false));
                }
                return new JSONObject().put("group_id", id).put("groups", children).put("devices", list);
            }
            case "group_conf/group_set_device": {
                JSONObject g = group(user, p.optInt("group_id"));
                JSONArray sns = p.optJSONArray("devices") == null ? new JSONArray() : p.getJSONArray("devices");
                JSONArray members = new JSONArray();
                for (int i = 0; i < sns.length(); i++) members.put(bound(user, sns.optString(i)).getString("sn"));
                g.put("devices", members);
                return new JSONObject();
            }
            case "group_conf/set": {
                JSONObject g = group(user, p.optInt("group_id"));
                if (p.has("main_temp_sn")) g.put("main_temp_sn", bound(user, p.getString("main_temp_sn")).getString("sn"));
                if (p.has("main_hum_sn")) g.put("main_hum_sn", bound(user, p.getString("main_hum_sn")).getString("sn"));
                return new JSONObject();
            }
            case "group_conf/control_info_set": {
                JSONObject g = group(user, p.optInt("group_id"));
                JSONObject info = p.optJSONObject("info") == null ? new JSONObject() : p.getJSONObject("info");
                merge(g.getJSONObject("control"), info);
                JSONArray members = g.getJSONArray("devices");
                for (int k = 0; k < members.length(); k++) {
                    merge(devices.get(members.getString(k)).getJSONObject("status"), info);
                    record(members.getString(k));
                }
                return new JSONObject().put("info", g.getJSONObject("control"));
            }
            case "group_conf/control_info_get":
                return new JSONObject().put("info", group(user, p.optInt("group_id")).getJSONObject("control"));
            case "scene_mgr/user_add_scene": {
                if (p.optString("scene_name").isEmpty()) throw new Fail(-32602);
                int id = nextId++;
                scenes.put(id, new JSONObject().put("scene_id", id).put("scene_name", p.getString("scene_name")).put("owner", userId)
                        .put("conf", new JSONArray()).put("devices", new JSONArray()));
                return new JSONObject().put("scene_id", String.valueOf(id));
            }
            case "scene_mgr/user_del_scene":
                scenes.remove(scene(user, p.opt("scene_id")).getInt("scene_id"));
                return new JSONObject();
            case "scene_mgr/user_set_scene_name":
                if (p.optString("scene_name").isEmpty()) throw new Fail(-32602);
                scene(user, p.opt("scene_id")).put("scene_name", p.getString("scene_name"));
                return new JSONObject();
            case "scene_mgr/user_set_scene_conf": {
                JSONObject s = scene(user, p.opt("scene_id"));
                JSONArray sns = p.optJSONArray("devices") == null ? new JSONArray() : p.getJSONArray("devices");
                for (int i = 0; i < sns.length(); i++) bound(user, sns.optString(i));
                s.put("devices", sns).put("conf", p.optJSONArray("info") == null ? new JSONArray() : p.getJSONArray("info"));
                // the scene runs when it is set: each device takes its action (conf[i])
                for (int i = 0; i < sns.length(); i++) {
                    JSONObject action = s.getJSONArray("conf").optJSONObject(i);
                    if (action != null) merge(devices.get(sns.getString(i)).getJSONObject("status"), applied(action));
                    record(sns.getString(i));
                }
                return new JSONObject();
            }
            case "scene_mgr/user_get_scene_info": {
                JSONArray all = new JSONArray();
                for (JSONObject s : scenes.values()) {
                    if (!s.getString("owner").equals(userId)) continue;
                    JSONArray sns = s.getJSONArray("devices");
                    boolean now = sns.length() > 0;
                    for (int i = 0; i < sns.length(); i++) {
                        JSONObject want = s.getJSONArray("conf").optJSONObject(i);
                        if (want != null) want = applied(want);
                        JSONObject have = devices.get(sns.getString(i)).getJSONObject("status");
                        for (Iterator<String> it = want == null ? new JSONObject().keys() : want.keys(); it.hasNext(); ) {
                            String k = it.next();
                            if (!String.valueOf(want.get(k)).equals(String.valueOf(have.opt(k)))) now = false;
                        }
                    }
                    all.put(new JSONObject().put("scene_id", String.valueOf(s.getInt("scene_id"))).put("scene_name", s.getString("scene_name")).put("scene_now", now));
                }
                return new JSONObject().put("all_scene", all);
            }
            case "scene_mgr/user_get_scene_conf": {
                JSONArray info = new JSONArray();
                JSONArray ids = p.optJSONArray("scene_id") == null ? new JSONArray() : p.getJSONArray("scene_id");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject s = scene(user, ids.opt(i));
                    JSONArray types = new JSONArray();
                    JSONArray sns = s.getJSONArray("devices");
                    for (int k = 0; k < sns.length(); k++) {
                        JSONObject d = devices.get(sns.getString(k));
                        types.put(new JSONObject().put("sn", d.getString("sn")).put("type", d.getInt("type")).put("subtype", d.getInt("subtype"))
                                .put("def_nickname", mine.optString(d.getString("sn"), d.getString("sn"))));
                    }
                    info.put(new JSONObject().put("scene_id", s.getInt("scene_id")).put("scene_name", s.getString("scene_name"))
                            .put("conf", s.getJSONArray("conf")).put("devices", sns).put("type_info", types));
                }
                return new JSONObject().put("scene_info", info);
            }
            case "message_mgr/get_err_msg":
            case "message_mgr/kp11c4_get_msg":
                return new JSONObject().put("info", messages(bound(user, p.optString("sn")).getString("sn"), method.startsWith("kp11c4")));
            case "message_mgr/set_user_info":
                user.put("lang", p.opt("lang")).put("flavor", p.optString("flavor"));
                return new JSONObject();
            case "message_mgr/set_xg_info":
                user.put("xg_platform", p.opt("platform")).put("flavor", p.optString("flavor"));
                return new JSONObject();
            case "ir_mgr/get_AC_ir_libs": {
                JSONObject libs = new JSONObject();
                JSONObject all = seed.getJSONObject("ir_libs");
                for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                    String brand = it.next();
                    JSONArray models = new JSONArray();
                    for (Iterator<String> mi = all.getJSONObject(brand).keys(); mi.hasNext(); ) models.put(mi.next());
                    libs.put(brand, models);
                }
                return new JSONObject().put("libs", libs);
            }
            case "ir_mgr/set_AC_ir_lib": {
                irModel(p);
                JSONObject s = bound(user, p.optString("sn")).getJSONObject("status");
                s.put("ir_lib_pp", p.getString("pp")).put("ir_lib_xh", p.getString("xh"));
                record(p.getString("sn"));
                return new JSONObject();
            }
            case "ir_mgr/get_AC_ir_limit_function":
                return new JSONObject().put("pp", p.getString("pp")).put("xh", p.getString("xh")).put("function", irModel(p));
            case "device_auth_mgr/get_auth_code": {
                JSONArray sns = p.optJSONArray("devices") == null ? new JSONArray() : p.getJSONArray("devices");
                for (int i = 0; i < sns.length(); i++) bound(user, sns.optString(i));
                if (p.has("group_id") && p.optInt("group_id") != 0) group(user, p.optInt("group_id"));
                String code = String.format("%08d", random.nextInt(100000000));
                user.put("auth_code", new JSONObject().put("code", code).put("group_id", p.opt("group_id")).put("devices", sns));
                return new JSONObject().put("auth_code", code);
            }
            default:
                boolean known = Arrays.asList("db_agent2", "db_agent4", "user_mgr", "device_stats", "dev_upgrade", "group_conf",
                        "scene_mgr", "message_mgr", "ir_mgr", "device_auth_mgr", "sms_mgr").contains(module);
                // The messages differ from those of the ubus HTTP interface, which gives "Method
                // not found" for -32601 and "Object not found" for -32000.
                throw new Fail(known ? -32601 : -32000, "Not found: " + m);
        }
    }

    // ------------------------------------------------------------------ state helpers

    private JSONObject newUser(String name, String passwd, boolean guest) throws JSONException {
        String id = guest ? name : String.valueOf(10000 + users.size() + 1);
        JSONObject u = new JSONObject().put("user_id", id).put("user_name", name).put("passwd", passwd)
                .put("guest", guest).put("nickname", "").put("devices", new JSONObject());
        users.put(id, u);
        return u;
    }

    private JSONObject userByName(String name) throws JSONException {
        for (JSONObject u : users.values()) if (u.getString("user_name").equals(name)) return u;
        return null;
    }

    private JSONObject login(JSONObject u) throws JSONException {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String sid = hex(b);
        sessions.put(sid, u.getString("user_id"));
        return new JSONObject().put("ubus_rpc_session", sid).put("user_id", u.getString("user_id"))
                .put("user_name", u.getString("user_name")).put("nickname", u.optString("nickname"));
    }

    private void checkPin(JSONObject p) throws Fail {
        String pin = pins.get(p.optString("phone"));
        if (pin == null || !pin.equals(p.optString("pin"))) throw new Fail(605);
    }

    JSONObject device(String sn) throws Fail {
        JSONObject d = devices.get(sn);
        if (d == null) throw new Fail(500);
        return d;
    }

    private JSONObject bound(JSONObject user, String sn) throws Fail, JSONException {
        if (!user.getJSONObject("devices").has(sn)) throw new Fail(500);
        return device(sn);
    }

    private JSONObject group(JSONObject user, int id) throws Fail, JSONException {
        JSONObject g = groups.get(id);
        if (g == null || !g.getString("owner").equals(user.getString("user_id"))) throw new Fail(500);
        return g;
    }

    private JSONObject scene(JSONObject user, Object id) throws Fail, JSONException {
        JSONObject s;
        try {
            s = scenes.get(Integer.parseInt(String.valueOf(id)));
        } catch (NumberFormatException e) {
            throw new Fail(-32602);
        }
        if (s == null || !s.getString("owner").equals(user.getString("user_id"))) throw new Fail(500);
        return s;
    }

    private JSONObject irModel(JSONObject p) throws Fail, JSONException {
        JSONObject brand = seed.getJSONObject("ir_libs").optJSONObject(p.optString("pp"));
        if (brand == null || brand.optJSONObject(p.optString("xh")) == null) throw new Fail(500);
        return brand.getJSONObject(p.optString("xh"));
    }

    /**
     * A device's status as the app reads it: the status keys plus sn, type, subtype, its signal (rssi) and
     * nickname for a user; a read also reports the day's highest and lowest temperature (temp_max, temp_min)
     * from the samples recorded since midnight.
     */
    synchronized JSONObject entry(String sn, JSONObject user, boolean read) throws JSONException, Fail {
        JSONObject d = device(sn);
        JSONObject e = new JSONObject(d.getJSONObject("status").toString());
        e.put("sn", sn).put("type", d.getInt("type")).put("subtype", d.getInt("subtype")).put("rssi", Integer.parseInt(d.getString("rssi")));
        if (user != null) e.put("nickname", user.getJSONObject("devices").optString(sn, sn));
        if (read) {
            record(sn);
            Calendar today = Calendar.getInstance();
            floor(today, Calendar.DAY_OF_MONTH);
            for (JSONObject s : samples) {
                Double v = s.getString("sn").equals(sn) && s.getLong("t") >= today.getTimeInMillis() ? value(s.getJSONObject("status"), "T") : null;
                if (v == null) continue;
                e.put("temp_max", round(Math.max(v, e.optDouble("temp_max", v))));
                e.put("temp_min", round(Math.min(v, e.optDouble("temp_min", v))));
            }
        }
        return e;
    }

    /** "set" on a device: p_w must be the device password; the other keys are merged into its status. */
    synchronized JSONObject set(String sn, JSONObject p) throws JSONException, Fail {
        JSONObject d = device(sn);
        if (!d.getString("passwd").equals(p.optString("p_w"))) throw new Fail(502);
        JSONObject keys = new JSONObject(p.toString());
        for (String k : new String[]{"p_w", "platform", "version", "seq"}) keys.remove(k);
        hubCommand(d.getJSONObject("status"), keys);
        merge(d.getJSONObject("status"), keys);
        record(sn);
        return entry(sn, null, false);
    }

    /**
     * The security hub's commands, taken out of keys: subdev_index removes that sub-device;
     * search_zonetype (search_IEEE_H/L -1: any address) pairs a nearby sub-device of that zone type;
     * sim_info_index/sim_num/sim_type store an alarm number. The hub reports its sub-devices and
     * numbers itself, so a "set" changes them only through these commands.
     */
    private static void hubCommand(JSONObject status, JSONObject keys) throws JSONException {
        JSONArray subs = status.optJSONArray("subdev_status");
        if (keys.has("subdev_index") && subs != null) {
            subs.remove(keys.getInt("subdev_index"));
            status.put("subdev_num", subs.length());
        }
        if (keys.has("search_zonetype") && subs != null) {
            long h = keys.optLong("search_IEEE_H", -1), l = keys.optLong("search_IEEE_L", -1);
            String addr = h == -1 || l == -1 ? String.format("00124B00%08X", 0xA0000000L + subs.length())
                    : String.format("%08X%08X", h, l);
            boolean known = false;
            for (int i = 0; i < subs.length(); i++) known |= subs.getJSONObject(i).optString("IEEE_addr").equals(addr);
            if (!known) {
                subs.put(new JSONObject().put("IEEE_addr", addr).put("name", "").put("zonetype", keys.getInt("search_zonetype"))
                        .put("status", 0).put("conf", 0));
            }
            status.put("subdev_num", subs.length());
        }
        if (keys.has("sim_info_index")) {
            JSONArray sims = status.optJSONArray("sim_info");
            if (sims == null) status.put("sim_info", sims = new JSONArray());
            sims.put(keys.getInt("sim_info_index"), new JSONObject().put("num", keys.optString("sim_num")).put("type", keys.optInt("sim_type")));
        }
        for (String k : new String[]{"subdev_index", "search_zonetype", "search_IEEE_H", "search_IEEE_L", "sim_info_index", "sim_num", "sim_type",
                "subdev_status", "subdev_num", "sim_info"}) {
            keys.remove(k);
        }
    }

    /** A scene action as the device takes it: hw_temp_set is the thermostat's set temperature, temp_status. */
    private static JSONObject applied(JSONObject action) throws JSONException {
        JSONObject keys = new JSONObject(action.toString());
        if (keys.has("hw_temp_set")) keys.put("temp_status", keys.remove("hw_temp_set"));
        return keys;
    }

    private static void merge(JSONObject into, JSONObject keys) throws JSONException {
        for (Iterator<String> it = keys.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k, keys.get(k));
        }
    }

    private static boolean contains(JSONArray a, String v) {
        for (int i = 0; i < a.length(); i++) if (v.equals(a.optString(i))) return true;
        return false;
    }

    private static void remove(JSONArray a, String v) {
        for (int i = a.length() - 1; i >= 0; i--) if (v.equals(a.optString(i))) a.remove(i);
    }

    private void record(String sn) throws JSONException {
        samples.add(new JSONObject().put("t", System.currentTimeMillis()).put("sn", sn)
                .put("status", new JSONObject(devices.get(sn).getJSONObject("status").toString())));
    }

    // ------------------------------------------------------------------ statistics and messages

    /** The sample's value for a statistic key: the key itself, or the first status key the seed's stat_keys lists for it. */
    private Double value(JSONObject status, String key) {
        JSONArray aliases = seed.optJSONObject("stat_keys") == null ? null : seed.optJSONObject("stat_keys").optJSONArray(key);
        List<String> names = new ArrayList<>();
        names.add(key);
        for (int i = 0; aliases != null && i < aliases.length(); i++) names.add(aliases.optString(i));
        for (String n : names) {
            double v = status.optDouble(n, Double.NaN);
            if (!Double.isNaN(v)) return v;
        }
        return null;
    }

    private Double firstSince(String sn, String key, long since) {
        for (JSONObject s : samples) {
            if (s.optString("sn").equals(sn) && s.optLong("t") >= since) {
                Double v = value(s.optJSONObject("status"), key);
                if (v != null) return v;
            }
        }
        return null;
    }

    private Double mainValue(JSONObject g, String field, String key) throws JSONException {
        JSONArray members = g.getJSONArray("devices");
        List<String> order = new ArrayList<>();
        if (g.has(field)) order.add(g.getString(field));
        for (int k = 0; k < members.length(); k++) order.add(members.getString(k));
        for (String sn : order) {
            JSONObject d = devices.get(sn);
            Double v = d == null ? null : value(d.getJSONObject("status"), key);
            if (v != null) return v;
        }
        return null;
    }

    private static void floor(Calendar c, int field) {
        int[] fields = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};
        boolean below = false;
        for (int f : fields) {
            if (below) c.set(f, f == Calendar.DAY_OF_MONTH ? 1 : 0);
            if (f == field) below = true;
        }
    }

    /**
     * other_info_get / E_info_get: samples of the device (sn) or of the group's devices (group_id) in
     * the period named by year[/month[/day[/hour]]] (or start_time..end_time in seconds with unit),
     * bucketed by month, day, hour or minute. x = bucket numbers that have samples; y = one series
     * per key with value (average), value_max and value_min; for E_info_get the same over the energy
     * each sample adds (rise of E_stats since the device's previous sample).
     */
    private JSONObject stats(JSONObject user, JSONObject p, boolean energy) throws JSONException, Fail {
        List<String> sns = new ArrayList<>();
        if (p.has("group_id")) {
            JSONArray m = group(user, p.getInt("group_id")).getJSONArray("devices");
            for (int i = 0; i < m.length(); i++) sns.add(m.getString(i));
        } else {
            sns.add(bound(user, p.optString("sn")).getString("sn"));
        }
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        int bucket;
        if (p.has("start_time")) {
            from.setTimeInMillis(Long.parseLong(p.getString("start_time")) * 1000);
            to.setTimeInMillis(Long.parseLong(p.getString("end_time")) * 1000);
            String unit = p.optString("unit", "month");
            bucket = unit.equals("year") ? Calendar.MONTH : unit.equals("day") ? Calendar.HOUR_OF_DAY : unit.equals("hour") ? Calendar.MINUTE : Calendar.DAY_OF_MONTH;
        } else {
            if (!p.has("year")) throw new Fail(-32602);
            from.clear();
            from.set(p.getInt("year"), p.optInt("month", 1) - 1, p.optInt("day", 1), p.optInt("hour", 0), 0, 0);
            to.setTimeInMillis(from.getTimeInMillis());
            int span = p.has("hour") ? Calendar.HOUR_OF_DAY : p.has("day") ? Calendar.DAY_OF_MONTH : p.has("month") ? Calendar.MONTH : Calendar.YEAR;
            bucket = span == Calendar.HOUR_OF_DAY ? Calendar.MINUTE : span == Calendar.DAY_OF_MONTH ? Calendar.HOUR_OF_DAY
                    : span == Calendar.MONTH ? Calendar.DAY_OF_MONTH : Calendar.MONTH;
            to.add(span, 1);
        }
        JSONArray keys = energy ? new JSONArray().put("E_stats") : (p.optJSONArray("keys") == null ? new JSONArray() : p.getJSONArray("keys"));
        // bucket start (ms) -> key -> [sum, count, max, min]
        TreeMap<Long, Map<String, double[]>> buckets = new TreeMap<>();
        // E_info_get: each sample's energy is the rise of E_stats since the device's previous sample
        Map<String, Double> lastE = new HashMap<>();
        Calendar c = Calendar.getInstance();
        for (JSONObject s : samples) {
            long t = s.getLong("t");
            Double reading = energy ? value(s.getJSONObject("status"), "E_stats") : null;
            Double before = reading == null ? null : lastE.put(s.getString("sn"), reading);
            if (t < from.getTimeInMillis() || t >= to.getTimeInMillis() || !sns.contains(s.getString("sn"))) continue;
            c.setTimeInMillis(t);
            floor(c, bucket);
            for (int k = 0; k < keys.length(); k++) {
                Double v = energy ? (before == null ? null : Double.valueOf(reading - before)) : value(s.getJSONObject("status"), keys.getString(k));
                if (v == null) continue;
                Map<String, double[]> b = buckets.computeIfAbsent(c.getTimeInMillis(), x -> new HashMap<>());
                double[] a = b.computeIfAbsent(keys.getString(k) + "\n" + s.getString("sn"), x -> new double[]{0, 0, -Double.MAX_VALUE, Double.MAX_VALUE});
                a[0] += v; a[1]++; a[2] = Math.max(a[2], v); a[3] = Math.min(a[3], v);
            }
        }
        JSONArray x = new JSONArray();
        JSONArray y = new JSONArray();
        for (int k = 0; k < keys.length(); k++) {
            y.put(new JSONObject().put("key", energy ? "E" : keys.getString(k)).put("value", new JSONArray())
                    .put("value_max", new JSONArray()).put("value_min", new JSONArray()));
        }
        for (Map.Entry<Long, Map<String, double[]>> e : buckets.entrySet()) {
            c.setTimeInMillis(e.getKey());
            x.put(c.get(bucket) + (bucket == Calendar.MONTH ? 1 : 0));
            for (int k = 0; k < keys.length(); k++) {
                double sum = 0, n = 0, max = -Double.MAX_VALUE, min = Double.MAX_VALUE;
                for (Map.Entry<String, double[]> a : e.getValue().entrySet()) {
                    if (!a.getKey().startsWith(keys.getString(k) + "\n")) continue;
                    double[] v = a.getValue();
                    sum += v[0]; n += v[1]; max = Math.max(max, v[2]); min = Math.min(min, v[3]);
                }
                JSONObject series = y.getJSONObject(k);
                series.getJSONArray("value").put(n == 0 ? 0 : round(sum / n));
                series.getJSONArray("value_max").put(n == 0 ? 0 : round(max));
                series.getJSONArray("value_min").put(n == 0 ? 0 : round(min));
            }
        }
        return new JSONObject().put("x", x).put("y", y);
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /**
     * Messages not yet fetched for the device, from its recorded samples: an alarm (h_s) that became
     * non-zero, or for a KP11C4 hub a sub-device whose status changed. Each is handed out once.
     */
    private JSONArray messages(String sn, boolean hub) throws JSONException {
        JSONArray out = new JSONArray();
        long since = messagesRead.containsKey(sn) ? messagesRead.get(sn) : 0;
        JSONObject previous = null;
        long last = since;
        for (JSONObject s : samples) {
            if (!s.getString("sn").equals(sn)) continue;
            JSONObject status = s.getJSONObject("status");
            long t = s.getLong("t");
            if (previous != null && t > since) {
                if (hub) {
                    JSONArray subs = status.optJSONArray("subdev_status");
                    JSONArray before = previous.optJSONArray("subdev_status");
                    for (int i = 0; subs != null && i < subs.length(); i++) {
                        JSONObject sub = subs.getJSONObject(i);
                        JSONObject old = before == null ? null : before.optJSONObject(i);
                        if (old == null || old.optInt("status") != sub.optInt("status")) {
                            out.put(new JSONObject().put("IEEE_addr", sub.optString("IEEE_addr")).put("name", sub.optString("name"))
                                    .put("zoneType", sub.optInt("zonetype")).put("status", sub.optInt("status")).put("t", t / 1000)
                                    .put("m", sub.optString("name") + " " + sub.optInt("status")));
                        }
                    }
                } else if (status.optInt("h_s") != 0 && status.optInt("h_s") != previous.optInt("h_s")) {
                    out.put(new JSONObject().put("t", t / 1000).put("m", "E" + status.optInt("h_s")));
                }
                last = t;
            }
            previous = status;
        }
        messagesRead.put(sn, last);
        return out;
    }

    // ------------------------------------------------------------------ update description

    private String updateFileName() throws JSONException {
        return "xinfeng-" + seed.getJSONObject("update").getString("versionName") + ".apk";
    }

    private byte[] updateFile() throws JSONException {
        JSONObject u = seed.getJSONObject("update");
        return (u.getString("title") + " " + u.getInt("versionCode")).getBytes(StandardCharsets.UTF_8);
    }

    private String updateXml() throws JSONException {
        JSONObject u = seed.getJSONObject("update");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n");
        xml.append("  <versionCode>").append(u.getInt("versionCode")).append("</versionCode>\n");
        xml.append("  <versionName>").append(u.getString("versionName")).append("</versionName>\n");
        xml.append("  <title>").append(u.getString("title")).append("</title>\n");
        xml.append("  <fileName>").append(updateFileName()).append("</fileName>\n");
        xml.append("  <url>").append(URL).append('/').append(updateFileName()).append("</url>\n");
        xml.append("  <md5>").append(hex(digest("MD5", updateFile()))).append("</md5>\n");
        xml.append("  <forced>").append(u.optBoolean("forced")).append("</forced>\n");
        xml.append("  <silent>").append(u.optBoolean("silent")).append("</silent>\n");
        xml.append("  <minVersion>").append(u.optString("minVersion")).append("</minVersion>\n");
        JSONObject descriptions = u.getJSONObject("descriptions");
        xml.append("  <changelog>").append(descriptions.optString("default")).append("</changelog>\n");
        for (Iterator<String> it = descriptions.keys(); it.hasNext(); ) {
            String lang = it.next();
            xml.append("  <description lang=\"").append(lang).append("\">").append(descriptions.getString(lang)).append("</description>\n");
        }
        return xml.append("</update>\n").toString();
    }

    // ------------------------------------------------------------------ pages (disclaimer, privacy policy)

    /** The page's text in the asked language (else "default"), headed by the app name the query names. */
    private String page(String name, Map<String, String> q) throws JSONException {
        JSONObject texts = seed.getJSONObject("pages").getJSONObject(name);
        String text = texts.optString(q.containsKey("lang") ? q.get("lang") : "", texts.getString("default"));
        String flavor = q.containsKey("flavor") ? q.get("flavor") : "";
        return "<html><head><meta charset=\"utf-8\"><title>" + flavor + "</title></head><body><h1>" + flavor
                + "</h1><p>" + text + "</p></body></html>";
    }

    // ------------------------------------------------------------------ small utilities

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String sha1(String s) {
        return hex(digest("SHA-1", s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A refused call: codes of -32000 and below are ubus errors, the others app result codes (ErrorCode). */
    static final class Fail extends Exception {
        final int code;

        Fail(int code) {
            this(code, "code " + code);
        }

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
