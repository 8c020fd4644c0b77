// Stand-in for the library's web server: the start and account endpoints (organisation look-up,
// sign-in, register, departments, forgotten and changed password, push device, profile, avatar,
// delete account, log out).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Locale;

import static server.Data.Fail;
import static server.Data.Req;
import static server.Data.num;
import static server.Data.ok;
import static server.Data.str;

final class Account {

    private final Data d;

    Account(Data d) {
        this.d = d;
    }

    JsonObject handle(String endpoint, Req r) {
        switch (endpoint) {
            case "device/register": return deviceRegister(r);
            case "request/login": return requestLogin(r);
            case "login_ad": return login(r);
            case "register/form/submit": return register(r);
            case "get_department": return departments(r);
            case "forgot": return forgot(r);
            case "change_password": return changePassword(r);
            case "logout": return logout(r);
            case "my/profile": return myProfile(r);
            case "my/profile/update": return updateProfile(r);
            case "my/delete_user": return deleteUser(r);
            default: return null;
        }
    }

    private static boolean sameEmail(JsonObject user, String name) {
        String n = name.trim();
        return !n.isEmpty() && (str(user, "email").equalsIgnoreCase(n) || str(user, "username").equalsIgnoreCase(n));
    }

    private JsonObject deviceRegister(Req r) {
        JsonObject user = d.userOrGuest(r);
        String deviceId = r.s("device_id");
        if (deviceId.isEmpty()) throw new Fail("No device id", "ไม่มีรหัสอุปกรณ์");
        JsonArray devices = d.list("devices");
        JsonObject device = null;
        for (JsonElement e : devices) {
            if (str(e.getAsJsonObject(), "device_id").equals(deviceId)) device = e.getAsJsonObject();
        }
        if (device == null) {
            device = new JsonObject();
            device.addProperty("device_id", deviceId);
            devices.add(device);
        }
        device.addProperty("device", r.s("device"));
        device.addProperty("device_token", r.s("device_token"));
        device.addProperty("lang", r.s("lang"));
        device.addProperty("user_id", user == null ? 0 : num(user, "id"));
        return ok(r, "Device registered", "ลงทะเบียนอุปกรณ์แล้ว");
    }

    private JsonObject orgJson(JsonObject org) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(org, "id"));
        o.addProperty("slug", str(org, "slug"));
        o.addProperty("name_en", str(org, "name_en"));
        o.addProperty("name_th", str(org, "name_th"));
        o.addProperty("logo_path", d.url(str(org, "logo_path")));
        o.addProperty("logo_login", d.url(str(org, "logo_login")));
        o.addProperty("logo_header", d.url(str(org, "logo_header")));
        o.addProperty("logo_setting", d.url(str(org, "logo_setting")));
        return o;
    }

    /** The organisations in which this e-mail has an account. */
    private JsonObject requestLogin(Req r) {
        String name = r.s("username");
        JsonArray orgs = new JsonArray();
        String username = null;
        for (JsonElement e : d.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!sameEmail(u, name)) continue;
            if (username == null) username = str(u, "username");
            JsonObject org = d.byId("organisations", num(u, "org_id"));
            if (org != null) orgs.add(orgJson(org));
        }
        if (orgs.isEmpty()) {
            throw new Fail("No account was found for this e-mail", "ไม่พบบัญชีของอีเมลนี้");
        }
        JsonObject reply = ok();
        JsonObject result = new JsonObject();
        result.addProperty("username", username);
        result.add("user_orgs", orgs);
        reply.add("result", result);
        return reply;
    }

    private JsonObject login(Req r) {
        String name = r.s("username");
        int orgId = r.i("user_org_id");
        JsonObject user = null;
        for (JsonElement e : d.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (sameEmail(u, name) && (orgId == 0 || num(u, "org_id") == orgId)) {
                user = u;
                break;
            }
        }
        if (user == null || !str(user, "password").equals(r.s("password"))) {
            throw new Fail("Incorrect e-mail or password", "อีเมลหรือรหัสผ่านไม่ถูกต้อง");
        }
        String token = d.newToken();
        d.tokens.put(token, num(user, "id"));
        JsonObject result = new JsonObject();
        result.addProperty("id", String.valueOf(num(user, "id")));
        result.addProperty("avatar_path", d.url(str(user, "avatar_path")));
        result.addProperty("username", str(user, "username"));
        result.addProperty("first_name", str(user, "first_name"));
        result.addProperty("last_name", str(user, "last_name"));
        result.addProperty("token", token);
        result.addProperty("email", str(user, "email"));
        result.addProperty("interested", num(user, "interested"));
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    /** The organisation that takes sign-ups from this e-mail's domain. */
    private JsonObject orgForEmail(String email) {
        String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
        for (JsonElement e : d.list("organisations")) {
            for (JsonElement dom : e.getAsJsonObject().getAsJsonArray("email_domains")) {
                if (dom.getAsString().equalsIgnoreCase(domain)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject register(Req r) {
        String email = r.s("email").trim();
        if (email.isEmpty() || r.s("password").isEmpty() || r.s("first_name").trim().isEmpty()
                || r.s("last_name").trim().isEmpty() || r.s("member_id").trim().isEmpty()) {
            throw new Fail("Please fill in your member ID, e-mail, password, first and last name",
                    "กรุณากรอกรหัสสมาชิก อีเมล รหัสผ่าน ชื่อ และนามสกุล");
        }
        JsonObject org = email.contains("@") ? orgForEmail(email) : null;
        if (org == null) {
            throw new Fail("No library takes sign-ups from this e-mail address",
                    "ไม่มีห้องสมุดที่รับสมัครจากอีเมลนี้");
        }
        for (JsonElement e : d.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (sameEmail(u, email) && num(u, "org_id") == num(org, "id")) {
                throw new Fail("This e-mail is already registered", "อีเมลนี้ลงทะเบียนแล้ว");
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", d.nextId("users"));
        u.addProperty("org_id", num(org, "id"));
        u.addProperty("username", email);
        u.addProperty("email", email);
        u.addProperty("password", r.s("password"));
        u.addProperty("first_name", r.s("first_name").trim());
        u.addProperty("last_name", r.s("last_name").trim());
        u.addProperty("member_id", r.s("member_id").trim());
        u.addProperty("department", r.s("department"));
        u.addProperty("contact_number", r.s("contact_number"));
        u.addProperty("position", r.s("position"));
        u.addProperty("gender", r.s("gender"));
        u.addProperty("birthday", "");
        u.addProperty("user_group_id", num(org, "default_user_group_id"));
        u.addProperty("avatar_path", "");
        u.addProperty("interested", 0);
        d.list("users").add(u);
        return ok(r, "Your account is ready. Please sign in with your e-mail and password.",
                "สมัครสมาชิกเรียบร้อยแล้ว กรุณาเข้าสู่ระบบด้วยอีเมลและรหัสผ่าน");
    }

    /** The departments of the user's organisation, or of every organisation for a guest. */
    private JsonObject departments(Req r) {
        JsonObject user = d.userOrGuest(r);
        JsonArray results = new JsonArray();
        for (JsonElement e : d.list("organisations")) {
            JsonObject org = e.getAsJsonObject();
            if (user != null && num(org, "id") != num(user, "org_id")) continue;
            for (JsonElement d : org.getAsJsonArray("departments")) {
                JsonObject dep = new JsonObject();
                dep.addProperty("id", results.size() + 1);
                dep.addProperty("name", d.getAsString());
                dep.addProperty("org_id", num(org, "id"));
                results.add(dep);
            }
        }
        JsonObject reply = ok();
        reply.add("results", results);
        return reply;
    }

    /** Mails a reset code to the user; change_password takes it with the new password. */
    private JsonObject forgot(Req r) {
        String email = r.s("email");
        int orgId = r.i("user_org_id");
        JsonObject user = null;
        for (JsonElement e : d.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (sameEmail(u, email) && (orgId == 0 || num(u, "org_id") == orgId)) user = u;
        }
        if (user == null) throw new Fail("No account was found for this e-mail", "ไม่พบบัญชีของอีเมลนี้");
        String code = String.format("%06d", d.random.nextInt(1_000_000));
        user.addProperty("reset_code", code);
        d.mail(str(user, "email"), "Password reset code",
                "Your code to set a new password is " + code + ".");
        return ok(r, "We have sent a code to set a new password to " + str(user, "email"),
                "เราได้ส่งรหัสสำหรับตั้งรหัสผ่านใหม่ไปที่ " + str(user, "email") + " แล้ว");
    }

    private JsonObject changePassword(Req r) {
        String code = r.s("code").trim();
        boolean found = false;
        for (JsonElement e : d.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (sameEmail(u, r.s("email")) && !code.isEmpty() && str(u, "reset_code").equals(code)) {
                u.addProperty("password", r.s("password"));
                u.remove("reset_code");
                found = true;
            }
        }
        if (!found) throw new Fail("The e-mail or code is not correct", "อีเมลหรือรหัสไม่ถูกต้อง");
        return ok(r, "Your password has been changed", "เปลี่ยนรหัสผ่านเรียบร้อยแล้ว");
    }

    private JsonObject logout(Req r) {
        JsonObject user = d.user(r);
        d.tokens.remove(r.s("token"));
        for (JsonElement e : d.list("devices")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "device_id").equals(r.s("device_id")) && num(d, "user_id") == num(user, "id")) {
                d.addProperty("user_id", 0);
            }
        }
        return ok(r, "Signed out", "ออกจากระบบแล้ว");
    }

    private JsonObject profileJson(JsonObject user) {
        JsonObject org = d.byId("organisations", num(user, "org_id"));
        JsonObject group = d.byId("user_groups", num(user, "user_group_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", num(user, "id"));
        o.addProperty("email", str(user, "email"));
        o.addProperty("name", (str(user, "first_name") + " " + str(user, "last_name")).trim());
        o.addProperty("member_id", str(user, "member_id"));
        o.addProperty("department", str(user, "department"));
        o.addProperty("contact_number", str(user, "contact_number"));
        o.addProperty("position", str(user, "position"));
        o.addProperty("birthday", str(user, "birthday"));
        o.addProperty("gender", str(user, "gender"));
        o.addProperty("avatar_path", d.url(str(user, "avatar_path")));
        o.addProperty("user_group_id", num(user, "user_group_id"));
        o.addProperty("user_group_name", group == null ? "" : str(group, "name"));
        o.addProperty("org_id", num(user, "org_id"));
        o.addProperty("org_name_en", org == null ? "" : str(org, "name_en"));
        o.addProperty("org_name_th", org == null ? "" : str(org, "name_th"));
        o.addProperty("org_slug", org == null ? "" : str(org, "slug"));
        return o;
    }

    private JsonObject myProfile(Req r) {
        JsonObject reply = ok();
        reply.add("result", profileJson(d.user(r)));
        return reply;
    }

    private JsonObject updateProfile(Req r) {
        JsonObject user = d.user(r);
        String email = r.s("email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(str(user, "email"))) {
            for (JsonElement e : d.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u != user && sameEmail(u, email) && num(u, "org_id") == num(user, "org_id")) {
                    throw new Fail("This e-mail is already registered", "อีเมลนี้ลงทะเบียนแล้ว");
                }
            }
            user.addProperty("email", email);
        }
        String name = r.s("name").trim();
        if (!name.isEmpty()) {
            int space = name.indexOf(' ');
            user.addProperty("first_name", space < 0 ? name : name.substring(0, space));
            user.addProperty("last_name", space < 0 ? "" : name.substring(space + 1).trim());
        }
        user.addProperty("department", r.s("department"));
        user.addProperty("contact_number", r.s("contact_number"));
        user.addProperty("gender", r.s("gender"));
        user.addProperty("birthday", r.s("birthday"));
        String avatar = r.s("avatar").trim();
        if (!avatar.isEmpty()) {
            if (avatar.startsWith("data:")) avatar = avatar.substring(avatar.indexOf(',') + 1);
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(avatar);
            } catch (IllegalArgumentException e) {
                throw new Fail("The picture could not be read", "อ่านรูปภาพไม่ได้");
            }
            String ext = image.length > 1 && image[0] == (byte) 0x89 ? ".png" : ".jpg";
            String path = "avatars/user-" + num(user, "id") + "-" + System.currentTimeMillis() + ext;
            d.uploads.put(path, image);
            user.addProperty("avatar_path", "files/" + path);
        }
        JsonObject reply = ok(r, "Your profile has been saved", "บันทึกข้อมูลส่วนตัวแล้ว");
        reply.add("result", profileJson(user));
        return reply;
    }

    private JsonObject deleteUser(Req r) {
        JsonObject user = d.user(r);
        int id = num(user, "id");
        if (r.i("user_id") != id) {
            throw new Fail("You can only delete your own account", "ลบได้เฉพาะบัญชีของคุณเอง");
        }
        d.list("users").remove(user);
        d.tokens.values().removeIf(v -> v == id);
        d.list("devices").forEach(e -> {
            if (num(e.getAsJsonObject(), "user_id") == id) e.getAsJsonObject().addProperty("user_id", 0);
        });
        return ok(r, "Your account has been deleted", "ลบบัญชีของคุณแล้ว");
    }
}
