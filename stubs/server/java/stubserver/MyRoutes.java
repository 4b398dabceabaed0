/*
 * Serves the personal, notice and driver endpoints from the in-memory store, checking each
 * request's input against the app's own rules and the logged-in user before any row changes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static stubserver.OrderRoutes.n;
import static stubserver.OrderRoutes.text;

/**
 * MyService: the user's own profile (password with the old one checked, mobile after an SMS code,
 * avatar and nickname), feedback (suggestions rows), the user's notices (messages rows: listing
 * marks them read, notice_delete removes one) and drivers' profiles with the user's favourites
 * (driver_collects rows; drivers come from the drivers table).
 */
final class MyRoutes {
    /** The app's rule for a new password (PasswordEditPresenter): 8-20 letters and digits, both kinds. */
    static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$";

    static void register(StubServer s) {
        String p = "logistics/personal/";
        s.route(p + "login_password_edit", r -> {
            JsonObject user = r.user();
            String old = r.opt("old_password", "");
            if (old.isEmpty()) throw new StubServer.ApiError(0, "请输入原密码!");
            String password = r.opt("new_password", "");
            if (password.isEmpty()) throw new StubServer.ApiError(0, "请输入新密码!");
            if (!password.matches(PASSWORD_RULE)) throw new StubServer.ApiError(0, "密码8-20位(至少包含数字和字母)");
            if (!password.equals(r.opt("new_password_confirm", ""))) throw new StubServer.ApiError(0, "新密码不一致!");
            if (!old.equals(text(user, "password"))) throw new StubServer.ApiError(0, "原密码错误");
            if (old.equals(password)) throw new StubServer.ApiError(0, "新密码不能与原密码相同");
            user.addProperty("password", password);
            return null;
        });
        s.route(p + "mobile_update_verify", r -> {
            JsonObject user = r.user();
            String mobile = newMobile(r, user);
            r.store.sendSms(mobile);
            return null;
        });
        s.route(p + "mobile_update", r -> {
            JsonObject user = r.user();
            String mobile = newMobile(r, user);
            String verify = r.opt("verify", "");
            if (verify.isEmpty()) throw new StubServer.ApiError(0, "请输入验证码");
            if (!r.store.checkSms(mobile, verify)) throw new StubServer.ApiError(0, "验证码错误");
            user.addProperty("mobile", mobile);
            return null;
        });
        s.route(p + "user_msg_update", r -> {
            JsonObject user = r.user();
            String head = r.opt("head", ""), nickname = r.opt("nickname", "");
            if (head.isEmpty() && nickname.isEmpty()) throw new StubServer.ApiError(0, "请输入姓名!");
            if (nickname.length() > 20) throw new StubServer.ApiError(0, "姓名不能超过20个字");
            // The avatar screen sends only head, the name screen only nickname.
            if (!head.isEmpty()) user.addProperty("head", CompanyRoutes.image(s, r.store, head));
            if (!nickname.isEmpty()) user.addProperty("nickname", nickname);
            return null;
        });
        s.route(p + "suggest", r -> {
            JsonObject user = r.user();
            String content = r.opt("content", "");
            if (content.isEmpty()) throw new StubServer.ApiError(0, "请输入内容!");
            if (content.length() > 500) throw new StubServer.ApiError(0, "内容不能超过500字");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", user.get("id").getAsInt());
            row.addProperty("mobile", user.get("mobile").getAsString());
            row.addProperty("content", content);
            row.addProperty("add_time", Store.now());
            r.store.insert("suggestions", row);
            System.out.println("[suggest] user " + user.get("id").getAsInt() + ": " + content);
            return null;
        });

        String n = "logistics/logistics_notice/";
        s.route(n + "notice_list", r -> {
            JsonObject user = r.user();
            int uid = user.get("id").getAsInt();
            List<JsonObject> mine = r.store.where("messages", m -> m.get("user_id").getAsInt() == uid);
            mine.sort(Comparator.comparingInt((JsonObject m) -> n(m, "add_time"))
                    .thenComparingInt(m -> m.get("id").getAsInt()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject m : r.page(mine)) {
                m.addProperty("is_read", 1);
                out.add(messageBean(r.store, m));
            }
            return out;
        });
        s.route(n + "notice_delete", r -> {
            JsonObject user = r.user();
            JsonObject m = r.store.find("messages", r.num("id"));
            if (m == null || m.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                throw new StubServer.ApiError(0, "消息不存在");
            }
            r.store.table("messages").remove(m);
            return null;
        });

        String d = "logistics/driver/";
        s.route(d + "driver_msg", r -> {
            JsonObject user = r.user();
            JsonObject driver = driver(r);
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"nickname", "head", "tel", "plate_number", "car_length", "car_type"}) {
                bean.addProperty(key, text(driver, key));
            }
            bean.addProperty("credit_value", n(driver, "credit_value"));
            bean.addProperty("order_count", n(driver, "order_count"));
            bean.addProperty("is_collect", collect(r.store, user, driver) == null ? 0 : 1);
            JsonArray routes = new JsonArray();
            JsonElement own = driver.get("route");
            if (own != null && own.isJsonArray()) {
                for (JsonElement e : own.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    JsonObject route = new JsonObject();
                    route.addProperty("start_address", text(o, "start_address"));
                    route.addProperty("end_address", text(o, "end_address"));
                    routes.add(route);
                }
            }
            bean.add("route", routes);
            return bean;
        });
        s.route(d + "driver_collect", r -> {
            JsonObject user = r.user();
            JsonObject driver = driver(r);
            if (collect(r.store, user, driver) != null) throw new StubServer.ApiError(0, "您已收藏该司机");
            JsonObject row = new JsonObject();
            row.addProperty("user_id", user.get("id").getAsInt());
            row.addProperty("driver_id", driver.get("id").getAsInt());
            row.addProperty("add_time", Store.now());
            r.store.insert("driver_collects", row);
            return null;
        });
    }

    /** The mobile field: a well-formed number no other account (nor this one) already uses. */
    private static String newMobile(StubServer.Req r, JsonObject user) throws StubServer.ApiError {
        String mobile = r.opt("mobile", "");
        if (!CompanyRoutes.isMobile(mobile)) throw new StubServer.ApiError(0, "请输入正确的手机号码");
        if (mobile.equals(user.get("mobile").getAsString())) throw new StubServer.ApiError(0, "新手机号不能与原手机号相同");
        if (AccountRoutes.byMobile(r.store, mobile) != null) throw new StubServer.ApiError(0, "该手机号已被注册");
        return mobile;
    }

    /**
     * A MessageBean. The route shown is the order's (orders row oid) when that order exists, else
     * the names kept with the notice.
     */
    private static JsonObject messageBean(Store store, JsonObject m) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", m.get("id").getAsInt());
        bean.addProperty("type", n(m, "type"));
        bean.addProperty("notice_type", n(m, "notice_type"));
        int oid = n(m, "oid");
        bean.addProperty("oid", oid);
        bean.addProperty("name", text(m, "name"));
        bean.addProperty("logo", text(m, "logo"));
        bean.addProperty("nickname", text(m, "nickname"));
        JsonObject order = oid == 0 ? null : store.find("orders", oid);
        bean.addProperty("start_name", order != null && order.has("start_name")
                ? text(order, "start_name") : text(m, "start_name"));
        bean.addProperty("end_name", order != null && order.has("end_name")
                ? text(order, "end_name") : text(m, "end_name"));
        return bean;
    }

    private static JsonObject driver(StubServer.Req r) throws StubServer.ApiError {
        JsonObject driver = r.store.find("drivers", r.num("id"));
        if (driver == null) throw new StubServer.ApiError(0, "司机不存在");
        return driver;
    }

    /** The user's driver_collects row for the driver, or null. */
    static JsonObject collect(Store store, JsonObject user, JsonObject driver) {
        int uid = user.get("id").getAsInt(), did = driver.get("id").getAsInt();
        List<JsonObject> rows = store.where("driver_collects",
                c -> c.get("user_id").getAsInt() == uid && c.get("driver_id").getAsInt() == did);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
