/*
 * Stand-in for MaxClean's API server (http://HOST/api/<path>), which can't be had here: a plain JDK HTTP
 * server on this machine that keeps its users, services' settings, promotions, orders and notifications
 * in memory, starting from a seed file (stubs/seed.json), and computes every answer from that state.
 * Every answer is a JSON object whose "code" is "001" on success; a refusal has another code and a "message".
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
    private final HttpServer server;
    private JSONArray users;
    private JSONObject services;
    private JSONArray promos;
    private JSONArray orders;
    private JSONArray notifications;

    public BackendServer(File seed, int port) throws IOException, JSONException {
        load(seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets all state and starts again from the seed. */
    public synchronized void load(File seed) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        users = data.getJSONArray("users");
        services = data.getJSONObject("services");
        promos = data.getJSONArray("promos");
        orders = data.getJSONArray("orders");
        notifications = data.getJSONArray("notifications");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        JSONObject answer;
        try {
            answer = answer(endpoint, params);
        } catch (JSONException e) {
            answer = refuse("099", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private synchronized JSONObject answer(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "login": {
                JSONObject user = find(users, "email", p.get("email"));
                if (user == null || !user.getString("password").equals(p.get("password"))) {
                    return refuse("002", "Email atau password salah");
                }
                user.put("token", UUID.randomUUID().toString());
                JSONObject profile = new JSONObject(user.toString());
                profile.remove("password");
                profile.remove("regid");
                return success(new JSONArray().put(profile));
            }
            case "register": {
                if (isBlank(p.get("nama")) || isBlank(p.get("email")) || isBlank(p.get("password"))) {
                    return refuse("003", "Nama, email dan password harus diisi");
                }
                if (find(users, "email", p.get("email")) != null) {
                    return refuse("003", "Email sudah terdaftar");
                }
                users.put(new JSONObject().put("id", String.valueOf(users.length() + 1)).put("nama", p.get("nama"))
                        .put("email", p.get("email")).put("password", p.get("password"))
                        .put("phone", "").put("alamat", "").put("original", ""));
                return success(null);
            }
            case "forgot_password":
                return find(users, "email", p.get("email")) == null ? refuse("004", "Email tidak terdaftar") : success(null);
            case "services":
                return success(services);
            case "promo":
                return success(promos);
        }

        JSONObject user = find(users, "token", p.get("token"));
        if (user == null) {
            return refuse("005", "Token tidak valid");
        }
        switch (endpoint) {
            case "update_password":
                if (!user.getString("password").equals(p.get("password_lama"))) {
                    return refuse("006", "Password lama salah");
                }
                if (isBlank(p.get("password_baru")) || !p.get("password_baru").equals(p.get("password_konfirmasi"))) {
                    return refuse("007", "Password baru tidak sama");
                }
                user.put("password", p.get("password_baru"));
                return success(null);
            case "update_regid":
                user.put("regid", p.get("regid"));
                return success(null);
            case "myorder":
                return success(ownedBy(orders, user));
            case "notification":
                return success(ownedBy(notifications, user));
            case "cancel_order": {
                JSONObject order = find(ownedByRaw(orders, user), "order_id", p.get("order_id"));
                if (order == null) {
                    return refuse("008", "Pesanan tidak ditemukan");
                }
                order.put("status", 3);
                return success(null);
            }
        }
        return refuse("404", "Unknown endpoint " + endpoint);
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; value != null && i < list.length(); i++) {
            if (value.equals(list.getJSONObject(i).optString(key, null))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    // the user's own items, as they are stored
    private static JSONArray ownedByRaw(JSONArray list, JSONObject user) throws JSONException {
        JSONArray owned = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("user_id").equals(user.getString("id"))) {
                owned.put(list.getJSONObject(i));
            }
        }
        return owned;
    }

    // the user's own items, as the server answers them
    private static JSONArray ownedBy(JSONArray list, JSONObject user) throws JSONException {
        JSONArray owned = new JSONArray(ownedByRaw(list, user).toString());
        for (int i = 0; i < owned.length(); i++) {
            owned.getJSONObject(i).remove("user_id");
        }
        return owned;
    }

    private static JSONObject success(Object data) throws JSONException {
        JSONObject answer = new JSONObject().put("code", "001");
        return data == null ? answer : answer.put("data", data);
    }

    private static JSONObject refuse(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
