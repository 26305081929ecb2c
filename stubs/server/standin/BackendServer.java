// Stand-in for the property service's backend, which can't be had here; no part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in for the property service's backend, which can't be had here: the endpoints that the
 * app calls, on 127.0.0.1:8887, over an in-memory store loaded from a JSON data file (tables
 * admins, workers, houses, repairs, expresses, suggestions). stubs/hosts points the app's host
 * names here. Picture paths are served from a files folder.
 */
public class BackendServer {

    public static final int PORT = 8887;
    private static final String SESSION_COOKIE = "PropertySession";

    private final HttpServer server;
    private final Path files;
    private final JsonObject store;
    /** Session cookie value to admin id. */
    private final Map<String, String> sessions = new HashMap<>();

    private BackendServer(Path data, Path files) throws IOException {
        this.files = files.toAbsolutePath().normalize();
        this.store = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start(Path data, Path files) throws IOException {
        BackendServer backend = new BackendServer(data, files);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** A table of the store, for a test to look at. */
    public synchronized JsonArray table(String name) {
        return store.getAsJsonArray(name).deepCopy();
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/backend-data.json");
        start(data, Paths.get("stubs/files"));
        System.out.println("Backend stand-in on 127.0.0.1:" + PORT + " with " + data);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            Map<String, String> form = form(exchange);
            JsonElement reply = route(path, form, exchange);
            if (reply == null) {
                send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String path, Map<String, String> form, HttpExchange exchange) {
        switch (path) {
            case "/v1/Common/ComServerG":
                return comServer(form.get("Func"), JsonParser.parseString(form.getOrDefault("Paras", "{}")).getAsJsonObject());
            case "/Login/AppCheckLogin":
                return adminLogin(form, exchange);
            case "/ExtensionModule/yf_repairinfo/GridPageJson":
                return grid(rows("repairs"), form);
            case "/ExtensionModule/yf_repairinfo/Appoint":
                return appoint(form);
            case "/ExtensionModule/yf_serviceinfo/GridPageJsonByArea":
                return grid(rows("workers").stream().map(worker -> copy(worker, "id", "name", "areaid", "isdel")).collect(Collectors.toList()), form);
            case "/ExtensionModule/yf_expressinfo/GridPageJson":
                return grid(rows("expresses"), form);
            case "/ExtensionModule/yf_expressinfo/SubmitForm":
                return addExpress(form);
            case "/ExtensionModule/yf_suggestion/GridPageJson":
                return grid(rows("suggestions"), form);
            case "/ExtensionModule/yf_suggestion/SubmitForm":
                return changeSuggestion(form);
            case "/yf_houseinfo/GridPageHouseAndHoldsrJson":
                return grid(rows("houses"), form);
            case "/CommonModule/User/ValidationOldPassword":
                return checkOldPassword(form, exchange);
            case "/CommonModule/User/ResetPasswordSubmit":
                return resetPassword(form);
            default:
                return null;
        }
    }

    // ---- the worker app's function server: {"Msg", "Code": 0 on success, "Data"}

    private JsonObject comServer(String func, JsonObject paras) {
        if ("LoginServiceInfo".equals(func)) {
            for (JsonObject worker : rows("workers")) {
                if (is(worker, "tel", str(paras, "i_tel")) && is(worker, "password", str(paras, "i_password"))
                        && is(worker, "isdel", "0")) {
                    JsonArray data = new JsonArray();
                    data.add(copy(worker, "id", "name", "tel"));
                    return result(0, "登录成功", data);
                }
            }
            return result(1, "手机号或密码错误", new JsonArray());
        }
        if ("GetRepairList".equals(func)) {
            JsonArray data = new JsonArray();
            for (JsonObject repair : rows("repairs")) {
                if (is(repair, "serviceInfoid", str(paras, "i_serviceInfoid")) && is(repair, "state", str(paras, "i_state"))) {
                    JsonObject row = copy(repair, "ownename", "tel", "building", "unit", "floor", "housenumber",
                            "repairtime", "repairtype", "repairitem", "urgentname", "urgenttel", "repairatt");
                    row.addProperty("rid", str(repair, "id"));
                    data.add(row);
                }
            }
            return result(0, "获取成功", data);
        }
        if ("HouseRepairAccept".equals(func)) {
            JsonObject repair = find("repairs", "id", str(paras, "i_rid"));
            if (repair == null || !is(repair, "serviceInfoid", str(paras, "i_serviceInfoid"))) {
                return result(1, "没有这个维修单", new JsonArray());
            }
            repair.addProperty("state", str(paras, "i_state"));
            if (!str(paras, "i_refuse").isEmpty()) {
                repair.addProperty("refuse", str(paras, "i_refuse"));
            }
            return result(0, "操作成功", new JsonArray());
        }
        return result(1, "未知的方法: " + func, new JsonArray());
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("Msg", msg);
        result.addProperty("Code", code);
        result.add("Data", data);
        return result;
    }

    // ---- the admin site: {"Code": "1"} on success

    private JsonObject adminLogin(Map<String, String> form, HttpExchange exchange) {
        JsonObject admin = find("admins", "account", form.get("Account"));
        if (admin == null || !is(admin, "password", form.get("Password"))) {
            return code("2");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, str(admin, "id"));
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
        JsonObject reply = code("3");
        reply.addProperty("Data", str(admin, "id"));
        return reply;
    }

    private JsonObject checkOldPassword(Map<String, String> form, HttpExchange exchange) {
        String session = null;
        for (String cookie : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    session = pair[1];
                }
            }
        }
        JsonObject admin = find("admins", "id", sessions.get(session));
        return code(admin != null && is(admin, "password", md5(form.getOrDefault("OldPassword", ""))) ? "1" : "0");
    }

    private JsonObject resetPassword(Map<String, String> form) {
        JsonObject admin = find("admins", "id", form.get("KeyValue"));
        if (admin == null || form.getOrDefault("Password", "").isEmpty()) {
            return code("0");
        }
        admin.addProperty("password", form.get("Password"));
        return code("1");
    }

    /** Sends an unsent repair to a worker. */
    private JsonObject appoint(Map<String, String> form) {
        JsonObject repair = find("repairs", "id", form.getOrDefault("repairinfoId", form.get("KeyValue")));
        JsonObject worker = find("workers", "id", form.get("serviceinfoId"));
        if (repair == null || worker == null || !is(repair, "state", "0")) {
            return code("0");
        }
        repair.addProperty("serviceInfoid", str(worker, "id"));
        repair.addProperty("ServiceName", str(worker, "name"));
        repair.addProperty("state", "1");
        return code("1");
    }

    /** Logs a new parcel for a house, not yet taken. */
    private JsonObject addExpress(Map<String, String> form) {
        JsonObject house = find("houses", "HouseId", form.get("houseinfid"));
        if (house == null || form.getOrDefault("num", "").isEmpty()) {
            return code("0");
        }
        JsonObject parcel = copy(house, "areaid", "area", "building", "buildingid", "unit", "unitid", "floor", "housenumber");
        int id = 0;
        for (JsonObject row : rows("expresses")) {
            id = Math.max(id, row.get("id").getAsInt());
        }
        parcel.addProperty("id", id + 1);
        for (String key : new String[]{"num", "etel", "company", "revicename", "hhtel", "hhname", "remark"}) {
            parcel.addProperty(key, form.getOrDefault(key, ""));
        }
        parcel.addProperty("hhid", Integer.parseInt(form.getOrDefault("hhid", "0")));
        parcel.addProperty("houseinfid", Integer.parseInt(form.get("houseinfid")));
        parcel.addProperty("storagetime", now());
        parcel.addProperty("istake", "0");
        store.getAsJsonArray("expresses").add(parcel);
        return code("1");
    }

    private JsonObject changeSuggestion(Map<String, String> form) {
        JsonObject suggestion = find("suggestions", "id", form.get("KeyValue"));
        if (suggestion == null) {
            return code("0");
        }
        suggestion.addProperty("suggestionstate", form.get("suggestionstate"));
        suggestion.addProperty("audittime", now());
        return code("1");
    }

    private static JsonObject code(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code);
        return reply;
    }

    // ---- grids: ParameterJson filter, sidx/sord order, rows/page paging

    private static JsonObject grid(List<JsonObject> table, Map<String, String> form) {
        String parameters = form.getOrDefault("ParameterJson", "").trim();
        JsonArray conditions = parameters.isEmpty() ? new JsonArray() : JsonParser.parseString(parameters).getAsJsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table) {
            if (matches(row, conditions)) {
                found.add(row);
            }
        }
        String sidx = form.getOrDefault("sidx", "");
        if (!sidx.isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparing(row -> str(row, sidx));
            found.sort("desc".equalsIgnoreCase(form.get("sord")) ? order.reversed() : order);
        }
        int size = Math.max(1, Integer.parseInt(form.getOrDefault("rows", "10")));
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            rows.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("rows", rows);
        reply.addProperty("total", (found.size() + size - 1) / size);
        reply.addProperty("page", page);
        reply.addProperty("records", found.size());
        return reply;
    }

    /**
     * Evaluates the conditions as written: each item's Logic (AND when absent) joins it to the
     * next, LeftBrace and RightBrace group, and AND binds closer than OR.
     */
    static boolean matches(JsonObject row, JsonArray conditions) {
        List<Object> tokens = new ArrayList<>();
        String logic = null;
        for (JsonElement element : conditions) {
            JsonObject condition = element.getAsJsonObject();
            if (logic != null) {
                tokens.add(logic);
            }
            for (char c : str(condition, "LeftBrace").toCharArray()) {
                tokens.add("(");
            }
            String value = str(row, str(condition, "ParamName"));
            String wanted = str(condition, "ParamValue");
            tokens.add("Like".equalsIgnoreCase(str(condition, "Operation"))
                    ? value.toLowerCase().contains(wanted.toLowerCase())
                    : row.has(str(condition, "ParamName")) && value.equals(wanted));
            for (char c : str(condition, "RightBrace").toCharArray()) {
                tokens.add(")");
            }
            logic = str(condition, "Logic").isEmpty() ? "AND" : str(condition, "Logic").toUpperCase();
        }
        if (tokens.isEmpty()) {
            return true;
        }
        int[] at = {0};
        boolean result = or(tokens, at);
        if (at[0] != tokens.size()) {
            throw new IllegalArgumentException("unbalanced braces in ParameterJson");
        }
        return result;
    }

    private static boolean or(List<Object> tokens, int[] at) {
        boolean result = and(tokens, at);
        while (at[0] < tokens.size() && "OR".equals(tokens.get(at[0]))) {
            at[0]++;
            result |= and(tokens, at);
        }
        return result;
    }

    private static boolean and(List<Object> tokens, int[] at) {
        boolean result = primary(tokens, at);
        while (at[0] < tokens.size() && "AND".equals(tokens.get(at[0]))) {
            at[0]++;
            result &= primary(tokens, at);
        }
        return result;
    }

    private static boolean primary(List<Object> tokens, int[] at) {
        Object token = tokens.get(at[0]++);
        if ("(".equals(token)) {
            boolean result = or(tokens, at);
            if (at[0] >= tokens.size() || !")".equals(tokens.get(at[0]++))) {
                throw new IllegalArgumentException("unbalanced braces in ParameterJson");
            }
            return result;
        }
        return (Boolean) token;
    }

    // ---- store helpers

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : store.getAsJsonArray(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject row : rows(table)) {
            if (value != null && is(row, key, value)) {
                return row;
            }
        }
        return null;
    }

    /** A copy of the row with only the keys given. */
    private static JsonObject copy(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (row.has(key)) {
                copy.add(key, row.get(key).deepCopy());
            }
        }
        return copy;
    }

    private static boolean is(JsonObject row, String key, String value) {
        return row.has(key) && str(row, key).equals(value);
    }

    /** The value as text; "" when absent or null. */
    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String text : new String[]{query, body}) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        Path file = files.resolve(path.substring(1)).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
