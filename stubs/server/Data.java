// Stand-in for the library's web server: the data it serves (read from library-data.json and
// changed in memory by requests), the tokens it issued, and the helpers every endpoint uses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Data {

    static final String SUCCESS = "success";
    static final String FAIL = "fail";
    static final String INVALID_TOKEN = "Invalid token";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    final JsonObject json;
    /** This server's base URL, ending in '/'. */
    final String root;
    /** Issued tokens: token → user id. */
    final Map<String, Integer> tokens = new HashMap<>();
    /** Files sent up by the app (avatars): path under files/ → bytes. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Mails the server "sent": {to, subject, body}. */
    final List<String[]> mails = new ArrayList<>();
    final SecureRandom random = new SecureRandom();

    Data(JsonObject json, String root) {
        this.json = json;
        this.root = root;
        for (String list : json.keySet()) {
            if (json.get(list).isJsonArray()) {
                for (JsonElement e : json.getAsJsonArray(list)) {
                    if (e.isJsonObject()) datesFromToday(e.getAsJsonObject());
                }
            }
        }
    }

    /** A "..._date" value written as days from today ("-3", "+14") becomes that yyyy-MM-dd date. */
    private static void datesFromToday(JsonObject o) {
        for (String key : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(key);
            if (key.endsWith("_date") && v.isJsonPrimitive() && v.getAsString().matches("[+-]\\d+")) {
                o.addProperty(key, today().plusDays(Integer.parseInt(v.getAsString().replace("+", ""))).toString());
            } else if (v.isJsonArray()) {
                for (JsonElement e : v.getAsJsonArray()) if (e.isJsonObject()) datesFromToday(e.getAsJsonObject());
            }
        }
    }

    /** A failed request: the reply carries status "fail", msg and msg_th. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String th;

        Fail(String msg, String th) {
            super(msg);
            this.th = th;
        }
    }

    /** One request's parameters (query and form fields together). */
    static final class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int i(String key) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean th() {
            return s("lang").equals("th");
        }

        /** The English or the Thai text, by the request's lang. */
        String t(String en, String th) {
            return th() ? th : en;
        }
    }

    // ------------------------------------------------------------------ replies

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", SUCCESS);
        o.addProperty("msg", "");
        return o;
    }

    /** Success with a message: msg in the request's language, msg_th in Thai. */
    static JsonObject ok(Req r, String en, String th) {
        JsonObject o = ok();
        o.addProperty("msg", r.t(en, th));
        o.addProperty("msg_th", th);
        return o;
    }

    static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    static JsonObject fail(String en, String th) {
        JsonObject o = new JsonObject();
        o.addProperty("status", FAIL);
        o.addProperty("msg", en);
        o.addProperty("msg_th", th);
        return o;
    }

    /** A URL for a path held in the data: kept when absolute, else under this server. */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return root + path;
    }

    // ------------------------------------------------------------------ data access

    String setting(String key) {
        return str(json.getAsJsonObject("settings"), key);
    }

    JsonArray list(String name) {
        if (!json.has(name)) json.add(name, new JsonArray());
        return json.getAsJsonArray(name);
    }

    /** The objects of a list, for for-each loops. */
    List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    JsonObject byId(String list, int id) {
        for (JsonObject o : all(list)) {
            if (num(o, "id") == id) return o;
        }
        return null;
    }

    int nextId(String list) {
        int max = 0;
        for (JsonObject o : all(list)) max = Math.max(max, num(o, "id"));
        return max + 1;
    }

    /** Days the server's clock runs ahead of the machine's (LibraryServer.passDays); 0 at start. */
    static volatile int daysAhead;

    static LocalDate today() {
        return LocalDate.now().plusDays(daysAhead);
    }

    static LocalDate date(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? null : LocalDate.parse(s);
    }

    /** A yyyy-MM-dd date from the data shown as dd/MM/yyyy. */
    static String day(JsonObject o, String key) {
        LocalDate d = date(o, key);
        return d == null ? "" : d.format(DAY);
    }

    // ------------------------------------------------------------------ users and tokens

    /** The signed-in user of this request; a token the server did not issue fails. */
    JsonObject user(Req r) {
        String token = r.s("token");
        if (token.isEmpty()) throw new Fail("Please sign in first", "กรุณาเข้าสู่ระบบก่อน");
        Integer id = tokens.get(token);
        JsonObject user = id == null ? null : byId("users", id);
        if (user == null) throw new Fail(INVALID_TOKEN, "โทเค็นไม่ถูกต้อง");
        return user;
    }

    /** The signed-in user, or null for a guest (no token). */
    JsonObject userOrGuest(Req r) {
        return r.s("token").isEmpty() ? null : user(r);
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    void mail(String to, String subject, String body) {
        mails.add(new String[]{to, subject, body});
        System.out.println("[library server] mail to " + to + ": " + subject + "\n" + body);
    }

    static String displayName(JsonObject user) {
        return (str(user, "first_name") + " " + str(user, "last_name")).trim();
    }
}
