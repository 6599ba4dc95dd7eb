// Stand-in for the app's backend: a small HTTP server that answers every path the app calls from
// its own state in memory and the data files beside it (config.json, notifications.json,
// more_apps.json, logo.png).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import talneza.esignsm.ining.core.AppConstants;

/**
 * Reads the form parameters under the names of AppConstants and answers in the JSON shapes of the
 * app's GsonParse models. Settings: INING_PORT (default 8085) and INING_DATA (the folder of the
 * data files, default stubs/backend).
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 8085;

    /** The config that the splash, the limits and the rewards come from (config.json). */
    public final JsonObject config;
    /** The notifications that every user sees (notifications.json). */
    public final JsonArray notifications;
    private final File dataDir;
    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();

    static class User {
        String id, name, phone, refCode, referredBy;
        int views, clicks, installs, installFails;
        long balance;
        final List<JsonObject> payouts = new ArrayList<>();
    }

    public BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        config = JsonParser.parseString(read("config.json")).getAsJsonObject();
        notifications = JsonParser.parseString(read("notifications.json")).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        String port = System.getenv("INING_PORT");
        String data = System.getenv("INING_DATA");
        new BackendServer(port == null ? DEFAULT_PORT : Integer.parseInt(port), new File(data == null ? "stubs/backend" : data));
        System.out.println("Backend stand-in listening on http://localhost:" + (port == null ? DEFAULT_PORT : port) + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.equals("logo.png")) {
            send(exchange, "image/png", Files.readAllBytes(new File(dataDir, path).toPath()));
            return;
        }
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JsonObject answer;
        synchronized (this) {
            answer = answer(path, form, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        } else {
            send(exchange, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
    }

    JsonObject answer(String path, Map<String, String> form, String base) throws IOException {
        switch (path) {
            case AppConstants.adsAccountPage:
                JsonObject splash = config.deepCopy();
                splash.addProperty("Success", "True");
                return splash;
            case AppConstants.REGISTER_PATH:
                return register(form);
            case AppConstants.notificationPage:
                return list("notification", notifications);
            case AppConstants.MORE_APPS_PATH:
                JsonArray apps = JsonParser.parseString(read("more_apps.json")).getAsJsonArray();
                for (JsonElement app : apps) {
                    app.getAsJsonObject().addProperty("logo", base + app.getAsJsonObject().get("logo").getAsString());
                }
                return list("data", apps);
        }
        if (!Arrays.asList(AppConstants.adsLimitPage, AppConstants.moreDataPage, AppConstants.COUNT_PATH, AppConstants.PAYMENT_PATH,
                AppConstants.HISTORY_PATH, AppConstants.TEAM_PATH).contains(path)) {
            return null;
        }
        String idKey = path.equals(AppConstants.adsLimitPage) ? AppConstants.encodedValue4
                : path.equals(AppConstants.TEAM_PATH) ? AppConstants.USER_ID_KEY : AppConstants.encodedValue1;
        User user = users.get(String.valueOf(form.get(idKey)));
        if (user == null) {
            return result("False", "Unknown user");
        }
        switch (path) {
            case AppConstants.adsLimitPage:
                JsonObject limits = result("True", "");
                for (String key : new String[]{"view_second", "install_second", "click_second", "view_limit", "install_limit", "click_limit"}) {
                    limits.add(key, config.get(key));
                }
                limits.addProperty("view_success", String.valueOf(user.views));
                limits.addProperty("click_success", String.valueOf(user.clicks));
                limits.addProperty("install_success", String.valueOf(user.installs));
                limits.addProperty("install_fail", String.valueOf(user.installFails));
                return limits;
            case AppConstants.moreDataPage:
                return task(user, form);
            case AppConstants.COUNT_PATH:
                JsonObject count = result("True", "");
                count.addProperty("current_balance", String.valueOf(user.balance));
                return count;
            case AppConstants.PAYMENT_PATH:
                return payment(user, form);
            case AppConstants.HISTORY_PATH:
                return list("Data", new Gson().toJsonTree(user.payouts).getAsJsonArray());
            case AppConstants.TEAM_PATH:
                JsonArray team = new JsonArray();
                for (User member : users.values()) {
                    if (user.id.equals(member.referredBy)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("name", member.name);
                        team.add(row);
                    }
                }
                return list("Data", team);
            default:
                return null;
        }
    }

    private JsonObject register(Map<String, String> form) {
        String name = form.get(AppConstants.NAME_KEY);
        String phone = form.get(AppConstants.PHONE_KEY);
        if (name == null || name.isEmpty() || phone == null || phone.isEmpty()) {
            return result("False", "Name and phone are required");
        }
        User user = null;
        for (User known : users.values()) {
            if (known.phone.equals(phone)) {
                user = known;
            }
        }
        if (user == null) {
            user = new User();
            user.id = String.valueOf(users.size() + 1);
            user.name = name;
            user.phone = phone;
            user.refCode = "REF" + (1000 + users.size() + 1);
            for (User known : users.values()) {
                if (known.refCode.equalsIgnoreCase(String.valueOf(form.get(AppConstants.REF_CODE_KEY)))) {
                    user.referredBy = known.id;
                }
            }
            users.put(user.id, user);
        }
        JsonObject answer = result("True", "Welcome " + user.name);
        answer.addProperty("UserId", user.id);
        answer.addProperty("Name", user.name);
        answer.addProperty("ref_code", user.refCode);
        return answer;
    }

    /** Counts one task of the kind that settingIdKey names while its limit is not reached. */
    private JsonObject task(User user, Map<String, String> form) {
        String kind = String.valueOf(form.get(AppConstants.settingIdKey));
        String name = kind.equals("0") ? "view" : kind.equals("2") ? "click" : kind.equals("1") ? "install" : null;
        if (name == null) {
            return result("False", "Unknown task");
        }
        int done = kind.equals("0") ? user.views : kind.equals("2") ? user.clicks : user.installs + user.installFails;
        if (done >= config.get(name + "_limit").getAsInt()) {
            return result("False", "Your " + name + " tasks are done for today");
        }
        int total;
        String message;
        if (kind.equals("1") && !"1".equals(form.get(AppConstants.statusKey))) {
            total = ++user.installFails;
            message = "Install not counted";
        } else {
            total = kind.equals("0") ? ++user.views : kind.equals("2") ? ++user.clicks : ++user.installs;
            user.balance += config.get(name + "_reward").getAsLong();
            message = kind.equals("1") ? "Installed " + form.get(AppConstants.nameKey) : "Task done: " + name;
        }
        JsonObject answer = result("True", message);
        answer.addProperty("total_cnt", String.valueOf(total));
        return answer;
    }

    private JsonObject payment(User user, Map<String, String> form) {
        long amount;
        try {
            amount = Long.parseLong(String.valueOf(form.get(AppConstants.AMOUNT_KEY)).trim());
        } catch (NumberFormatException e) {
            return result("False", "Enter a valid amount");
        }
        if (amount <= 0) {
            return result("False", "Enter a valid amount");
        }
        if (amount > user.balance) {
            return result("False", "Your balance is too low");
        }
        user.balance -= amount;
        JsonObject payout = new JsonObject();
        payout.addProperty("name", user.name);
        payout.addProperty("contact", form.get(AppConstants.PHONE_KEY));
        payout.addProperty("amount", String.valueOf(amount));
        payout.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        payout.addProperty("status", "Pending");
        payout.addProperty("method", form.get(AppConstants.TYPE_KEY));
        user.payouts.add(payout);
        return result("True", "Payout request sent");
    }

    private static JsonObject result(String success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", success);
        answer.addProperty("Message", message);
        answer.addProperty("Msg", message);
        return answer;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject answer = result("True", "");
        answer.add(key, items);
        return answer;
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
