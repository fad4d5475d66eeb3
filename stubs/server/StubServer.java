/*
 * Stand-in for the app's backend (a server that commands the watches is not rebuilt): a small
 * HTTP server on a loopback port (plain JDK HttpServer + Gson) that answers POST /api/<Name> for
 * every NetApi endpoint with the JSON of the app's models. Its state lives in memory, seeded from
 * the class-path resource server/seed.json (users, devices with their command lists, message
 * summaries, alarms/notifications, SMS, QR strings, cloud-album state, version), and every
 * SendCommand body is recorded. Tests and the start run it in-process.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StubServer {

    private final HttpServer http;
    private final JsonObject state;
    private final List<JsonObject> commands = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(HttpServer http, JsonObject state) {
        this.http = http;
        this.state = state;
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh copy of the seed. */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server/seed.json")) {
            if (in == null) throw new IllegalStateException("server/seed.json not on the class path");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, seed);
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every SendCommand body received, in order. */
    public List<JsonObject> commands() {
        return commands;
    }

    /** The live state (mutable; lock on it when changing it while requests may run). */
    public JsonObject state() {
        return state;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer at " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) { send(ex, 404, "{}"); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, "{}"); return; }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String token = ex.getRequestHeaders().getFirst("Token");
            JsonObject answer;
            synchronized (state) {
                answer = handle(path.substring(5), body, token == null ? "" : token);
            }
            if (answer == null) send(ex, 404, "{}");
            else send(ex, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            send(ex, 400, "{}");
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject handle(String name, JsonObject b, String token) {
        switch (name) {
            case "SendCommand": {
                commands.add(b.deepCopy());
                return device(i(b, "DeviceId")) == null ? answer(1, "设备不存在") : answer(0, "命令已发送");
            }
            case "CheckSso": {
                JsonObject u = userById(i(b, "UserId"));
                return u != null && s(u, "Access_Token").equals(token) ? answer(0, "") : answer(-1, "账号已在其他设备登录");
            }
            case "RefreshRegId": return refreshRegId(b, token);
            case "CheckCloudStatus": {
                JsonObject d = deviceBySerial(s(b, "Imei"));
                JsonObject r = new JsonObject(), item = new JsonObject();
                JsonObject c = d == null ? null : d.getAsJsonObject("Cloud");
                r.addProperty("State", c == null ? 1 : i(c, "State"));
                item.addProperty("FileId", c == null ? 0 : i(c, "FileId"));
                item.addProperty("FilePath", c == null ? "" : s(c, "FilePath"));
                r.add("Item", item);
                return r;
            }
            case "CloudAuthorization": return cloudAnswer(b, "YdAuthorize");
            case "ConfirmInvitation": return cloudAnswer(b, "YdInviteUsers");
            case "Open139Yun": {
                JsonObject d = deviceBySerial(s(b, "Imei"));
                if (d == null) return answer(1, "设备不存在");
                JsonObject c = d.getAsJsonObject("Cloud");
                if (c.get("Opened").getAsBoolean()) return answer(200, "云相册已开通");
                c.addProperty("Opened", true);
                return answer(0, "开通成功");
            }
            case "DeviceQrCode": {
                JsonObject d = device(i(b, "DeviceId"));
                if (d == null) d = deviceBySerial(s(b, "SerialNumber"));
                if (d == null) return answer(1, "设备不存在");
                JsonObject r = answer(0, "");
                r.addProperty("QrCodeStr", s(d, "QrCodeStr"));
                return r;
            }
            case "Correction": {
                JsonObject d = deviceBySerial(s(b, "Imei"));
                if (d == null) return answer(1, "设备不存在");
                JsonObject rec = b.deepCopy();
                rec.addProperty("Id", nextId(state.getAsJsonArray("corrections"), "Id", 1));
                state.getAsJsonArray("corrections").add(rec);
                return answer(0, "提交成功");
            }
            case "SetCorrection": {
                JsonObject d = deviceBySerial(s(b, "Imei"));
                if (d == null) return answer(1, "设备不存在");
                try {
                    d.getAsJsonObject("Item").addProperty("OLat", Double.parseDouble(s(b, "Latitude")));
                    d.getAsJsonObject("Item").addProperty("OLng", Double.parseDouble(s(b, "Longitude")));
                } catch (NumberFormatException e) {
                    return answer(1, "坐标无效");
                }
                return answer(200, "校正成功");
            }
            case "Address": {
                double lat = b.has("Lat") ? b.get("Lat").getAsDouble() : 0, lng = b.has("Lng") ? b.get("Lng").getAsDouble() : 0;
                JsonObject r = answer(0, "");
                r.addProperty("Address", s(b, "Language").startsWith("zh") || s(b, "Language").isEmpty()
                        ? String.format(Locale.ROOT, "纬度 %.5f, 经度 %.5f 附近", lat, lng)
                        : String.format(Locale.ROOT, "Near latitude %.5f, longitude %.5f", lat, lng));
                return r;
            }
            case "CommandList": {
                JsonObject d = device(i(b, "DeviceId"));
                JsonObject r = new JsonObject();
                r.addProperty("State", d == null ? 1 : 0);
                r.add("Items", d == null ? new JsonArray() : d.getAsJsonArray("Commands").deepCopy());
                return r;
            }
            case "PersonDeviceList": return personDeviceList(user(b, token));
            case "UnBindDevice": {
                JsonObject u = user(b, token), d = device(i(b, "DeviceId"));
                if (u == null || d == null || i(d, "UserId") != i(u, "UserId")) return answer(1, "设备不存在");
                state.getAsJsonArray("devices").remove(d);
                return answer(0, "解绑成功");
            }
            case "CheckVersion": {
                JsonObject v = state.getAsJsonObject("version"), r = new JsonObject();
                r.addProperty("State", 0);
                r.addProperty("HasNewVersion", older(s(b, "VersionNo"), s(v, "VersionNo")));
                r.add("DownloadUrl", v.get("DownloadUrl"));
                return r;
            }
            case "Register": return register(b);
            case "Message": {
                JsonObject u = user(b, token);
                JsonObject r = answer(u == null ? -1 : 0, u == null ? "登录已失效" : "");
                JsonArray items = new JsonArray();
                for (JsonObject d : devicesOf(u)) {
                    for (JsonElement m : d.getAsJsonArray("Messages")) {
                        JsonObject item = m.getAsJsonObject().deepCopy();
                        item.addProperty("Imei", serial(d));
                        items.add(item);
                    }
                }
                r.add("Item", items);
                return r;
            }
            case "ExceptionMessageList": return exceptionMessageList(b, user(b, token));
            case "MessageList": return messageList(b, user(b, token));
            case "DeleteSms": {
                List<String> ids = Arrays.asList(s(b, "Ids").split(","));
                int removed = 0;
                for (JsonElement d : state.getAsJsonArray("devices")) {
                    JsonArray sms = d.getAsJsonObject().getAsJsonArray("Sms");
                    for (int k = sms.size() - 1; k >= 0; k--) {
                        if (ids.contains(String.valueOf(i(sms.get(k).getAsJsonObject(), "SMSID")))) {
                            sms.remove(k);
                            removed++;
                        }
                    }
                }
                return removed == 0 ? answer(1, "短信不存在") : answer(0, "删除成功");
            }
            default: return null;
        }
    }

    private JsonObject refreshRegId(JsonObject b, String token) {
        JsonObject u = user(b, token);
        if (u == null) return answer(1, "用户不存在");
        u.addProperty("RegId", s(b, "RegId"));
        JsonObject r = answer(0, ""), item = new JsonObject();
        r.addProperty("LoginType", 0);
        r.addProperty("AccessToken", s(u, "Access_Token"));
        item.addProperty("UserId", i(u, "UserId"));
        item.addProperty("Username", s(u, "UserName"));
        item.addProperty("LoginName", s(u, "LoginName"));
        item.addProperty("Token", s(u, "Access_Token"));
        item.addProperty("DeviceCount", devicesOf(u).size());
        r.add("Item", item);
        return r;
    }

    /** CloudAuthorization / ConfirmInvitation: the device (DeviceId) must have that pending request with FileId. */
    private JsonObject cloudAnswer(JsonObject b, String pending) {
        JsonObject d = device(i(b, "DeviceId"));
        JsonObject c = d == null ? null : d.getAsJsonObject("Cloud");
        if (c == null || !pending.equals(s(c, "FilePath"))) return answer(1, "没有待处理的云相册请求");
        if (i(b, "FileId") != i(c, "FileId")) return answer(1, "请求已失效");
        c.addProperty("FilePath", "");
        if (pending.equals("YdAuthorize")) {
            c.addProperty("Authorized", i(b, "Authorization") == 1);
            return answer(0, "授权成功");
        }
        if (s(c, "InviteUrl").isEmpty()) return answer(0, "已加入家庭云");
        JsonObject r = answer(200, "");
        r.addProperty("Item", s(c, "InviteUrl"));
        return r;
    }

    private JsonObject personDeviceList(JsonObject u) {
        JsonObject r = answer(u == null ? -1 : 0, u == null ? "用户不存在" : "");
        JsonArray items = new JsonArray();
        int messages = 0, exceptions = 0;
        for (JsonObject d : devicesOf(u)) {
            items.add(d.getAsJsonObject("Item").deepCopy());
            for (JsonElement m : d.getAsJsonArray("Messages")) messages += i(m.getAsJsonObject(), "Unread");
            exceptions += d.getAsJsonArray("Exceptions").size();
        }
        r.add("Items", items);
        r.addProperty("MessageCount", messages);
        r.addProperty("ExceptionCount", exceptions);
        return r;
    }

    private JsonObject register(JsonObject b) {
        String login = s(b, "LoginName");
        if (login.isEmpty() || s(b, "Password").isEmpty()) return answer(1, "手机号和密码不能为空");
        JsonArray users = state.getAsJsonArray("users");
        for (JsonElement u : users) {
            if (s(u.getAsJsonObject(), "LoginName").equals(login)) return answer(2, "该手机号已注册");
        }
        int id = nextId(users, "UserId", 1001);
        JsonObject u = new JsonObject();
        u.addProperty("UserId", id);
        u.addProperty("LoginName", login);
        u.addProperty("UserName", s(b, "Username"));
        u.addProperty("Password", s(b, "Password"));
        u.addProperty("Zone", s(b, "Zone"));
        u.addProperty("Access_Token", "tok-" + id);
        u.addProperty("ThirdUserName", "u" + id);
        u.addProperty("RegId", "");
        users.add(u);
        return answer(0, "注册成功");
    }

    /** Alarms (TypeID 1) / notifications (TypeID 2) / all (0) of one device (Id) or of the user's devices. */
    private JsonObject exceptionMessageList(JsonObject b, JsonObject u) {
        List<JsonObject> devs = i(b, "Id") > 0 ? single(device(i(b, "Id"))) : devicesOf(u);
        JsonObject r = new JsonObject();
        r.addProperty("State", devs.isEmpty() && u == null ? -1 : 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : devs) {
            JsonObject item = d.getAsJsonObject("Item");
            for (JsonElement e : d.getAsJsonArray("Exceptions")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                if (i(b, "TypeID") > 0 && i(x, "NotificationType") != i(b, "TypeID")) continue;
                x.addProperty("DeviceID", i(item, "Id"));
                x.addProperty("SerialNumber", serial(d));
                x.addProperty("Nickname", s(item, "NickName"));
                x.addProperty("DeviceName", s(item, "NickName").isEmpty() ? serial(d) : s(item, "NickName"));
                x.addProperty("Avatar", s(item, "Avatar"));
                all.add(x);
            }
        }
        r.addProperty("Total", all.size());
        r.addProperty("Page", Math.max(1, i(b, "PageNo")));
        r.add("Items", page(all, i(b, "PageNo"), b.has("PageCount") ? i(b, "PageCount") : 20));
        return r;
    }

    /** SMS of the device named by SerialNumber/Imei (when sent) or of the user's devices. */
    private JsonObject messageList(JsonObject b, JsonObject u) {
        String serialNumber = b.has("SerialNumber") ? s(b, "SerialNumber") : s(b, "Imei");
        List<JsonObject> devs = serialNumber.isEmpty() ? devicesOf(u) : single(deviceBySerial(serialNumber));
        JsonObject r = answer(devs.isEmpty() && u == null ? -1 : 0, devs.isEmpty() && u == null ? "登录已失效" : "OK");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject d : devs) {
            for (JsonElement e : d.getAsJsonArray("Sms")) {
                JsonObject x = e.getAsJsonObject();
                if (!s(b, "FromPhoneNum").isEmpty() && !s(x, "FromPhoneNumber").equals(s(b, "FromPhoneNum"))) continue;
                if (!s(b, "KeyWord").isEmpty() && !s(x, "SMSBody").contains(s(b, "KeyWord"))) continue;
                all.add(x.deepCopy());
            }
        }
        r.add("Items", page(all, i(b, "Page"), b.has("PageSize") ? i(b, "PageSize") : 10));
        return r;
    }

    // ---- helpers over the state ----

    private static JsonObject answer(int state, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("State", state);
        r.addProperty("Message", message);
        return r;
    }

    /** int field, also from a number in a string ("1001"); 0 when missing or not a number. */
    private static int i(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? (int) Double.parseDouble(o.get(k).getAsString()) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** true when the dotted version sent is older than the latest ("1.0.9" < "1.0.10"; a missing part counts 0). */
    private static boolean older(String sent, String latest) {
        String[] a = sent.split("\\."), b = latest.split("\\.");
        for (int k = 0; k < Math.max(a.length, b.length); k++) {
            int x = k < a.length ? number(a[k]) : 0, y = k < b.length ? number(b[k]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String serial(JsonObject d) {
        return s(d.getAsJsonObject("Item"), "SerialNumber");
    }

    private static List<JsonObject> single(JsonObject d) {
        return d == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(d));
    }

    private static int nextId(JsonArray list, String key, int first) {
        int max = first - 1;
        for (JsonElement e : list) max = Math.max(max, i(e.getAsJsonObject(), key));
        return max + 1;
    }

    private static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(1, page) - 1) * Math.max(1, size);
        for (int k = from; k < all.size() && k < from + Math.max(1, size); k++) out.add(all.get(k));
        return out;
    }

    private JsonObject userById(int id) {
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (id != 0 && i(u.getAsJsonObject(), "UserId") == id) return u.getAsJsonObject();
        }
        return null;
    }

    /** By UserId / UserID in the body, else by the Token header (or body Token). */
    private JsonObject user(JsonObject b, String token) {
        int id = b.has("UserId") ? i(b, "UserId") : i(b, "UserID");
        if (id > 0) return userById(id);
        String t = token.isEmpty() ? s(b, "Token") : token;
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (!t.isEmpty() && s(u.getAsJsonObject(), "Access_Token").equals(t)) return u.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> devicesOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : state.getAsJsonArray("devices")) {
            if (u != null && i(d.getAsJsonObject(), "UserId") == i(u, "UserId")) out.add(d.getAsJsonObject());
        }
        return out;
    }

    private JsonObject device(int id) {
        for (JsonElement d : state.getAsJsonArray("devices")) {
            if (id != 0 && i(d.getAsJsonObject().getAsJsonObject("Item"), "Id") == id) return d.getAsJsonObject();
        }
        return null;
    }

    private JsonObject deviceBySerial(String serialNumber) {
        for (JsonElement d : state.getAsJsonArray("devices")) {
            if (!serialNumber.isEmpty() && serial(d.getAsJsonObject()).equals(serialNumber)) return d.getAsJsonObject();
        }
        return null;
    }
}
