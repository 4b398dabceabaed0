package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * LoginService: SMS and password login, auto login, logout, password reset and first-login setup,
 * company search, apply and create, the home dashboard, districts and the Qiniu upload token and
 * upload. A login answers 1 for a member of an approved company, -15 while no password is set,
 * -16 while the user's company application or new company is under review, -17 with no company.
 */
final class AccountRoutes {
    static final int NO_COMPANY = 0, UNDER_REVIEW = 1, MEMBER = 2;

    /** The registration agreement page the login screen links to. */
    static final String AGREEMENT = "<html><head><meta charset=\"utf-8\"><title>车马帮物流用户协议</title></head><body>"
            + "<h3>车马帮物流用户协议</h3>"
            + "<p>一、本协议是您与车马帮物流之间关于注册、登录和使用本应用的约定。</p>"
            + "<p>二、您应提供真实的手机号码与公司信息，并妥善保管账号与密码。</p>"
            + "<p>三、您在本应用发布的货源、订单与单据应真实合法，因虚假信息造成的损失由发布方承担。</p>"
            + "<p>四、我们仅为完成运输业务使用您的位置、联系人与图片信息，不向无关第三方提供。</p>"
            + "</body></html>";

    static void register(StubServer s) {
        String u = "logistics/logistics_user/";
        s.route(u + "login_verify", r -> {
            r.store.sendSms(mobile(r));
            return null;
        });
        s.route(u + "password_verify", r -> {
            if (byMobile(r.store, mobile(r)) == null) throw new StubServer.ApiError(0, "该手机号未注册");
            r.store.sendSms(mobile(r));
            return null;
        });
        s.route(u + "password_edit", r -> {
            JsonObject user = byMobile(r.store, mobile(r));
            if (user == null) throw new StubServer.ApiError(0, "该手机号未注册");
            checkSms(r);
            user.addProperty("password", password(r, "password"));
            return null;
        });
        s.route(u + "login", r -> {
            JsonObject user = byMobile(r.store, mobile(r));
            if (user == null || !user.has("password") || user.get("password").isJsonNull()
                    || !user.get("password").getAsString().equals(r.str("password"))) {
                throw new StubServer.ApiError(0, "手机号或密码错误");
            }
            return login(r, user);
        });
        s.route(u + "verify_login", r -> {
            String mobile = mobile(r);
            checkSms(r);
            JsonObject user = byMobile(r.store, mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("mobile", mobile);
                user.addProperty("nickname", mobile.substring(7));
                user.addProperty("head", "");
                user.addProperty("auth", 0);
                user.addProperty("company_id", 0);
                user.addProperty("company_status", NO_COMPANY);
                r.store.insert("users", user);
            }
            return login(r, user);
        });
        s.route(u + "auto_login", r -> {
            JsonObject user = r.user();
            return answer(r.store, user, r.fields.get("token"));
        });
        s.route(u + "logout", r -> {
            r.user();
            r.store.logout(r.fields.get("token"));
            return null;
        });
        s.route(u + "password_set", r -> {
            JsonObject user = r.user();
            String password = password(r, "password");
            if (!password.equals(r.str("password_confirm"))) throw new StubServer.ApiError(0, "两次输入的密码不一致");
            user.addProperty("password", password);
            user.addProperty("nickname", r.str("nickname"));
            String head = r.opt("head", "");
            user.addProperty("head", head.isEmpty() ? "" : CompanyRoutes.image(s, r.store, head));
            return answer(r.store, user, r.fields.get("token"));
        });
        s.route(u + "company_search", r -> {
            String key = r.opt("keywords", "");
            List<JsonObject> found = r.store.where("companies",
                    c -> c.get("status").getAsInt() == 1 && c.get("name").getAsString().contains(key));
            JsonArray out = new JsonArray();
            for (JsonObject c : r.page(found)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", c.get("id").getAsInt());
                row.addProperty("name", c.get("name").getAsString());
                row.addProperty("address", c.get("address").getAsString());
                out.add(row);
            }
            return out;
        });
        s.route(u + "company_apply", r -> {
            JsonObject user = r.user();
            JsonObject company = r.store.get("companies", r.num("id"));
            if (user.get("company_status").getAsInt() == MEMBER) throw new StubServer.ApiError(0, "您已加入公司");
            user.addProperty("company_id", company.get("id").getAsInt());
            user.addProperty("company_status", UNDER_REVIEW);
            user.addProperty("apply_time", Store.now());
            return null;
        });
        s.route(u + "company_create", r -> {
            JsonObject user = r.user();
            if (user.get("company_status").getAsInt() == MEMBER) throw new StubServer.ApiError(0, "您已加入公司");
            JsonObject company = new JsonObject();
            for (String key : new String[]{"name", "province", "city", "address", "card_num", "mobile",
                    "bank_num", "bank_name", "bank_real_name"}) {
                company.addProperty(key, r.str(key));
            }
            company.addProperty("license", CompanyRoutes.image(s, r.store, r.str("license")));
            company.addProperty("invite_code", r.opt("invite_code", ""));
            company.addProperty("status", 0);
            company.addProperty("logo", "");
            company.addProperty("poster", "");
            company.addProperty("introduction", "");
            company.addProperty("is_authentication", 0);
            company.addProperty("score", 0);
            r.store.insert("companies", company);
            user.addProperty("company_id", company.get("id").getAsInt());
            user.addProperty("company_status", UNDER_REVIEW);
            user.addProperty("auth", 1);
            return userBean(r.store, user);
        });
        s.route("logistics/consignment/get_district", AccountRoutes::districts);
        s.route("logistics/route/get_district", AccountRoutes::districts);
        // LoginProtocolActivity's WebView: GET, no token.
        s.route(u + "register_agreement", r -> new StubServer.Raw("text/html; charset=utf-8", AGREEMENT));
        s.route("user/user/qi_niu_token", r -> {
            JsonObject qn = new JsonObject();
            qn.addProperty("uptoken", r.store.newUploadToken());
            return qn;
        });
        StubServer.Route upload = r -> {
            if (!r.store.uploadTokenValid(r.fields.get("token"))) throw new StubServer.ApiError(401, "bad token");
            byte[] file = r.files.get("file");
            if (file == null) throw new StubServer.ApiError(0, "缺少文件");
            String key = r.str("key");
            r.store.putFile(key, file);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
            return new StubServer.Raw("application/json", out.toString());
        };
        s.route("", upload);
        s.route("upload", upload);
    }

    /** Provinces for id 0, else the cities of the province with that id. */
    private static Object districts(StubServer.Req r) throws StubServer.ApiError {
        int parent = r.optNum("id", 0);
        JsonArray out = new JsonArray();
        for (JsonObject d : r.store.where("districts", d -> d.get("pid").getAsInt() == parent)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", d.get("id").getAsInt());
            row.addProperty("name", d.get("name").getAsString());
            out.add(row);
        }
        return out;
    }

    private static String mobile(StubServer.Req r) throws StubServer.ApiError {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new StubServer.ApiError(0, "手机号格式不正确");
        return mobile;
    }

    private static String password(StubServer.Req r, String field) throws StubServer.ApiError {
        String password = r.str(field);
        if (password.length() < 6) throw new StubServer.ApiError(0, "密码至少6位");
        return password;
    }

    private static void checkSms(StubServer.Req r) throws StubServer.ApiError {
        if (!r.store.checkSms(r.fields.get("mobile"), r.str("verify"))) throw new StubServer.ApiError(0, "验证码错误");
    }

    static JsonObject byMobile(Store store, String mobile) {
        List<JsonObject> users = store.where("users", x -> x.get("mobile").getAsString().equals(mobile));
        return users.isEmpty() ? null : users.get(0);
    }

    private static Object login(StubServer.Req r, JsonObject user) throws StubServer.ApiError {
        user.addProperty("registration", r.opt("registration", ""));
        return answer(r.store, user, r.store.login(user));
    }

    /** The user with the code of their state: 1 as data, the others as an error carrying the user. */
    private static Object answer(Store store, JsonObject user, String token) throws StubServer.ApiError {
        user.addProperty("token", token);
        JsonObject bean = userBean(store, user);
        if (!user.has("password") || user.get("password").isJsonNull()) {
            throw new StubServer.ApiError(-15, "请设置密码", bean);
        }
        JsonObject company = company(store, user);
        int status = user.get("company_status").getAsInt();
        if (status == NO_COMPANY || company == null) throw new StubServer.ApiError(-17, "请加入或创建公司", bean);
        if (status == UNDER_REVIEW || company.get("status").getAsInt() != 1) {
            throw new StubServer.ApiError(-16, "公司审核中", bean);
        }
        return bean;
    }

    static JsonObject company(Store store, JsonObject user) {
        int id = user.has("company_id") ? user.get("company_id").getAsInt() : 0;
        return id == 0 ? null : store.find("companies", id);
    }

    /** The UserBean the app keeps: the user's own fields and their company's. */
    static JsonObject userBean(Store store, JsonObject user) {
        JsonObject config = store.table("config").get(0);
        JsonObject bean = new JsonObject();
        bean.addProperty("token", user.has("token") ? user.get("token").getAsString() : "");
        bean.addProperty("mobile", user.get("mobile").getAsString());
        bean.addProperty("nickname", user.get("nickname").getAsString());
        bean.addProperty("head", user.get("head").getAsString());
        bean.addProperty("auth", user.get("auth").getAsInt());
        boolean member = user.get("company_status").getAsInt() == MEMBER;
        JsonObject company = member ? company(store, user) : null;
        bean.addProperty("name", company == null ? "" : company.get("name").getAsString());
        bean.addProperty("logo", company == null ? "" : company.get("logo").getAsString());
        bean.addProperty("poster", company == null ? "" : company.get("poster").getAsString());
        bean.addProperty("introduction", company == null ? "" : company.get("introduction").getAsString());
        bean.addProperty("is_authentication", company == null ? 0 : company.get("is_authentication").getAsInt());
        bean.addProperty("join_poster", config.get("join_poster").getAsString());
        bean.addProperty("service_tel", config.get("service_tel").getAsString());
        return bean;
    }
}
