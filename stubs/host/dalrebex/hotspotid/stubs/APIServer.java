/*
 * Stand-in for the app's API server (the remote service that APIClient talks to), which cannot be
 * reached here. A loopback HTTP server written from APIClient and the models the app reads: it
 * keeps accounts, sessions, fingerprints and favourites in memory while it runs and works out
 * every answer from what the app sends. Errors are the JSON that APIError reads.
 */
package dalrebex.hotspotid.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory stand-in for the app's API server, listening on 127.0.0.1.
 */
public class APIServer {

    /**
     * Default port, the one the app's API base URL points at.
     */
    public static final int PORT = 8088;

    /* Form fields whose values must stay the same for an access point to be verified. */
    private static final String[] TRAITS = {"CAPABILITIES", "GATEWAY", "DHCP", "DNS1", "DNS2", "ISP"};

    /* One stored fingerprint: the form fields as sent, the verdict given and when. */
    private static class Record {
        Map<String, String> mFields;
        String mStatus;
        long mTime;
    }

    private final int mPort;
    private HttpServer mServer;

    /* Accounts by username: username, email, password. */
    private final Map<String, Map<String, String>> mUsers = new LinkedHashMap<>();
    /* Live sessions: auth key to username. */
    private final Map<String, String> mSessions = new HashMap<>();
    /* Fingerprints per access point ("ssid\nbssid"), in the order the access points were first seen. */
    private final Map<String, List<Record>> mFingerprints = new LinkedHashMap<>();
    /* Favourite states: "username\nssid\nbssid" to the stored state. */
    private final Map<String, Boolean> mFavourites = new HashMap<>();
    /* Password-reset tokens handed out and not used yet. */
    private final Set<String> mResetTokens = new HashSet<>();

    /**
     * Creates a server for the given loopback port; nothing listens until start().
     *
     * @param port the port to listen on
     */
    public APIServer(int port) {
        mPort = port;
    }

    /**
     * Starts listening on 127.0.0.1 at the port given to the constructor.
     *
     * @throws IOException when the port cannot be bound
     */
    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                error(ex, 500, "Internal Server Error", String.valueOf(e));
            } finally {
                ex.close();
            }
        });
        mServer.start();
    }

    /**
     * Stops the server at once and frees the port.
     */
    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    /* ------------------------------------------------------------------------------------------ */

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String token = p.get("access-token");
        switch (ex.getRequestURI().getPath()) {
            case "/api/users/sign-up": signUp(ex, p); break;
            case "/api/users/sign-in": signIn(ex, p); break;
            case "/api/users/sign-out":
                if (mSessions.remove(token) == null) unauthorized(ex);
                else json(ex, property("message", "Signed out."));
                break;
            case "/api/users/alive":
                if (mSessions.containsKey(token)) json(ex, property("message", "Session is alive."));
                else unauthorized(ex);
                break;
            case "/api/users/reset-password": resetPassword(ex); break;
            case "/reset-password": resetPage(ex, p); break;
            case "/api/fingerprints/ap": fingerprint(ex, p); break;
            case "/api/hotspots/get-ap": getAP(ex, p); break;
            case "/api/hotspots/check-ap":
                if (mFingerprints.containsKey(apKey(p, "ssid", "bssid"))) json(ex, apObject(p));
                else error(ex, 404, "Not Found", "This access point has not been fingerprinted.");
                break;
            case "/api/favourites/toggle-fav": favourite(ex, p, true); break;
            case "/api/favourites/is-fav": favourite(ex, p, false); break;
            case "/api/tools/getip":
                json(ex, property("IP", ex.getRemoteAddress().getAddress().getHostAddress()));
                break;
            case "/api/tools/getisp": getISP(ex); break;
            case "/api/ping":
                send(ex, 200, "text/plain; charset=UTF-8", "pong " + System.currentTimeMillis());
                break;
            case "/syndication/web/v1/website-metrics": metrics(ex); break;
            case "/syndication/web/v1/website-metrics/hotspots": hotspots(ex, p); break;
            default: error(ex, 404, "Not Found", "Page not found.");
        }
    }

    private void signUp(HttpExchange ex, Map<String, String> p) throws IOException {
        for (String field : new String[]{"username", "email", "password", "confirmPassword"}) {
            if (blank(p.get(field))) {
                invalid(ex, field + " cannot be blank.");
                return;
            }
        }
        String username = p.get("username");
        String email = p.get("email");
        for (Map<String, String> user : mUsers.values()) {
            if (user.get("email").equalsIgnoreCase(email)) {
                invalid(ex, "This email address has already been taken.");
                return;
            }
        }
        if (mUsers.containsKey(username)) {
            invalid(ex, "This username has already been taken.");
        } else if (!p.get("password").equals(p.get("confirmPassword"))) {
            invalid(ex, "Passwords do not match.");
        } else {
            mUsers.put(username, new HashMap<>(Map.of("username", username, "email", email,
                    "password", p.get("password"))));
            JsonObject o = property("message", "Account " + username + " created. You can now sign in.");
            o.addProperty("name", username);
            o.addProperty("status", 200);
            o.addProperty("code", 0);
            json(ex, o);
        }
    }

    private void signIn(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, String> user = findUser(p.get("login"));
        if (user == null || !user.get("password").equals(p.get("password"))) {
            error(ex, 401, "Unauthorized", "Incorrect login or password.");
            return;
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(key, user.get("username"));
        JsonObject o = property("message", "Signed in as " + user.get("username") + ".");
        o.addProperty("name", user.get("username"));
        o.addProperty("email", user.get("email"));
        o.addProperty("auth_key", key);
        o.addProperty("code", 0);
        json(ex, o);
    }

    private void resetPassword(HttpExchange ex) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        mResetTokens.add(token);
        json(ex, property("url", "http://127.0.0.1:" + mPort + "/reset-password?token=" + token));
    }

    /* The page the reset url opens: a form (GET) that sets a new password for a login (POST). */
    private void resetPage(HttpExchange ex, Map<String, String> p) throws IOException {
        String token = p.get("token");
        if (!mResetTokens.contains(token)) {
            send(ex, 404, "text/html; charset=UTF-8", page("This password-reset link is not valid."));
        } else if ("GET".equals(ex.getRequestMethod())) {
            send(ex, 200, "text/html; charset=UTF-8", page("<form method=\"post\">"
                    + "<input type=\"hidden\" name=\"token\" value=\"" + token + "\">"
                    + "<p>E-mail or username <input name=\"login\"></p>"
                    + "<p>New password <input type=\"password\" name=\"password\"></p>"
                    + "<p><button type=\"submit\">Reset password</button></p></form>"));
        } else {
            Map<String, String> user = findUser(p.get("login"));
            if (user == null || blank(p.get("password"))) {
                send(ex, 422, "text/html; charset=UTF-8", page("Unknown login or empty password."));
            } else {
                user.put("password", p.get("password"));
                mResetTokens.remove(token);
                send(ex, 200, "text/html; charset=UTF-8", page("The password has been changed."));
            }
        }
    }

    private void fingerprint(HttpExchange ex, Map<String, String> p) throws IOException {
        if (blank(p.get("SSID")) || blank(p.get("BSSID"))) {
            invalid(ex, "SSID and BSSID cannot be blank.");
            return;
        }
        String key = apKey(p, "SSID", "BSSID");
        List<Record> records = mFingerprints.computeIfAbsent(key, k -> new ArrayList<>());
        Record r = new Record();
        r.mFields = p;
        r.mTime = System.currentTimeMillis();
        r.mStatus = "neutral";
        if (!records.isEmpty()) {
            r.mStatus = "verified";
            for (String trait : TRAITS) {
                if (!Objects.equals(records.get(0).mFields.get(trait), p.get(trait))) {
                    r.mStatus = "alert";
                }
            }
        }
        records.add(r);
        JsonObject o = new JsonObject();
        o.addProperty("SSID", p.get("SSID"));
        o.addProperty("BSSID", p.get("BSSID"));
        o.addProperty("status", r.mStatus);
        o.addProperty("has_certificate", "0");
        o.addProperty("favourite", favourite(p.get("access-token"), key));
        o.addProperty("show_notification", "1");
        json(ex, o);
    }

    private void getAP(HttpExchange ex, Map<String, String> p) throws IOException {
        List<Record> records = mFingerprints.get(apKey(p, "ssid", "bssid"));
        if (records == null) {
            error(ex, 404, "Not Found", "This access point has not been fingerprinted.");
            return;
        }
        Record last = records.get(records.size() - 1);
        int good = 0;
        for (Record r : records) {
            if (!"alert".equals(r.mStatus)) good++;
        }
        JsonObject o = apObject(p);
        o.addProperty("capabilities", latest(records, "CAPABILITIES"));
        o.addProperty("location", latest(records, "LOCATION_DATA"));
        o.addProperty("city", latest(records, "CITY"));
        o.addProperty("country", latest(records, "COUNTRY"));
        o.addProperty("has_certificate", "0");
        o.addProperty("favourite", favourite(p.get("access-token"), apKey(p, "ssid", "bssid")));
        o.addProperty("score", String.valueOf(good));
        o.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(last.mTime)));
        o.addProperty("fingerprints", String.valueOf(records.size()));
        o.addProperty("total", String.valueOf(records.size()));
        o.addProperty("status", last.mStatus);
        json(ex, o);
    }

    /* toggle-fav stores the state sent in "fav"; is-fav reads it back. Both need a live session. */
    private void favourite(HttpExchange ex, Map<String, String> p, boolean store) throws IOException {
        String user = mSessions.get(p.get("access-token"));
        if (user == null) {
            unauthorized(ex);
            return;
        }
        String key = user + "\n" + apKey(p, "ssid", "bssid");
        if (store) {
            mFavourites.put(key, Boolean.parseBoolean(p.get("fav")));
        }
        JsonObject o = apObject(p);
        o.addProperty("fav", Boolean.TRUE.equals(mFavourites.get(key)));
        json(ex, o);
    }

    /* "key:value;" sections as ExternalISP.getISPProperty reads them, from the caller's range. */
    private void getISP(HttpExchange ex) throws IOException {
        InetAddress address = ex.getRemoteAddress().getAddress();
        byte[] b = address.getAddress();
        int first = b[0] & 0xff;
        int second = b[1] & 0xff;
        String range;
        String name;
        if (address.isLoopbackAddress()) {
            range = "127.0.0.0 - 127.255.255.255";
            name = "LOOPBACK";
        } else if (address.isSiteLocalAddress()) {
            range = first == 10 ? "10.0.0.0 - 10.255.255.255"
                    : first == 172 ? "172.16.0.0 - 172.31.255.255" : "192.168.0.0 - 192.168.255.255";
            name = "PRIVATE-ADDRESS";
        } else {
            range = first + "." + second + ".0.0 - " + first + "." + second + ".255.255";
            name = "NET-" + first + "-" + second;
        }
        json(ex, property("ISP", "NetRange:" + range + ";netname:" + name + ";country:ZZ;address:"
                + address.getHostAddress()));
    }

    private void metrics(HttpExchange ex) throws IOException {
        int total = 0, verified = 0, neutral = 0, alerts = 0;
        for (List<Record> records : mFingerprints.values()) {
            for (Record r : records) {
                total++;
                if ("verified".equals(r.mStatus)) verified++;
                else if ("neutral".equals(r.mStatus)) neutral++;
                else if ("alert".equals(r.mStatus)) alerts++;
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("FP-total", total);
        totals.addProperty("FP-total-ok", verified);
        totals.addProperty("FP-total-warning", neutral);
        totals.addProperty("AP-total-bad", alerts);
        totals.addProperty("CERT-total", 0);
        JsonObject o = new JsonObject();
        o.add("data-totals", totals);
        json(ex, o);
    }

    private void hotspots(HttpExchange ex, Map<String, String> p) throws IOException {
        double swLat = Double.parseDouble(p.get("swLat"));
        double swLong = Double.parseDouble(p.get("swLong"));
        double neLat = Double.parseDouble(p.get("neLat"));
        double neLong = Double.parseDouble(p.get("neLong"));
        JsonArray datasets = new JsonArray();
        int id = 0;
        for (List<Record> records : mFingerprints.values()) {
            id++;
            String lat = latest(records, "LATITUDE");
            String lon = latest(records, "LONGITUDE");
            if (lat == null || lon == null) continue;
            double y = Double.parseDouble(lat);
            double x = Double.parseDouble(lon);
            // A box whose west edge lies east of its east edge crosses the 180th meridian.
            boolean inLong = swLong <= neLong ? x >= swLong && x <= neLong : x >= swLong || x <= neLong;
            if (y < swLat || y > neLat || !inLong) continue;
            String reputation = records.get(records.size() - 1).mStatus;
            for (Record r : records) {
                if ("alert".equals(r.mStatus)) reputation = "eviltwin";
            }
            JsonObject ap = new JsonObject();
            ap.addProperty("id", String.valueOf(id));
            ap.addProperty("SSID", records.get(0).mFields.get("SSID"));
            ap.addProperty("connections", records.size());
            ap.addProperty("latitude", lat);
            ap.addProperty("longitude", lon);
            ap.addProperty("city", latest(records, "CITY"));
            ap.addProperty("country", latest(records, "COUNTRY"));
            ap.addProperty("reputation", reputation);
            datasets.add(ap);
        }
        JsonObject o = new JsonObject();
        o.add("datasets", datasets);
        json(ex, o);
    }

    /* ------------------------------------------------------------------------------------------ */

    private Map<String, String> findUser(String login) {
        for (Map<String, String> user : mUsers.values()) {
            if (user.get("username").equals(login) || user.get("email").equalsIgnoreCase(login)) {
                return user;
            }
        }
        return null;
    }

    /* "1" when the token's user marked the access point as a favourite, else "0". */
    private String favourite(String token, String apKey) {
        String user = mSessions.get(token);
        return user != null && Boolean.TRUE.equals(mFavourites.get(user + "\n" + apKey)) ? "1" : "0";
    }

    /* The newest non-empty value of a form field among an access point's fingerprints. */
    private static String latest(List<Record> records, String field) {
        for (int i = records.size() - 1; i >= 0; i--) {
            String value = records.get(i).mFields.get(field);
            if (!blank(value)) return value;
        }
        return null;
    }

    private static String apKey(Map<String, String> p, String ssid, String bssid) {
        return p.get(ssid) + "\n" + p.get(bssid);
    }

    private static JsonObject apObject(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("ssid", p.get("ssid"));
        o.addProperty("bssid", p.get("bssid"));
        return o;
    }

    private static JsonObject property(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><title>Reset password</title></head><body>"
                + "<h1>Reset password</h1>" + body + "</body></html>";
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return values;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /* A successful JSON answer; http_status is the BaseEvent field the app's events read. */
    private static void json(HttpExchange ex, JsonObject o) throws IOException {
        o.addProperty("http_status", 200);
        send(ex, 200, "application/json; charset=UTF-8", o.toString());
    }

    private static void invalid(HttpExchange ex, String message) throws IOException {
        error(ex, 422, "Unprocessable entity", message);
    }

    private static void unauthorized(HttpExchange ex) throws IOException {
        error(ex, 401, "Unauthorized", "Your request was made with invalid credentials.");
    }

    /* The error body APIError reads, with the matching HTTP status. */
    private static void error(HttpExchange ex, int status, String name, String message)
            throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("message", message);
        o.addProperty("code", 0);
        o.addProperty("http_status", status);
        send(ex, status, "application/json; charset=UTF-8", o.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
