/*
 * Serves the company endpoints from the in-memory store, checking membership or manager rights
 * before each read or change, and answers the two pay endpoints with payment parameters it builds
 * and signs itself rather than getting them from Alipay or WeChat Pay.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static stubserver.OrderRoutes.n;
import static stubserver.OrderRoutes.text;

/**
 * CompanyService: the company's contact phones, its logo, poster and introduction, its transport
 * routes (at most 10, each with 1-3 starts and 1-3 ends), the service packages on sale and the
 * package orders made by ali_pay / wechat_pay. A package order is recorded unpaid with the signed
 * request the pay SDK needs; no route ever marks it paid or adds points (companies.score).
 * Changing the company is for its manager (auth 1); reading is for any member.
 */
final class CompanyRoutes {
    static final int MAX_ROUTES = 10, MAX_ENDS = 3;
    /** WeChat app id of the app (App.APP_ID), merchant id and API key the stub signs with. */
    static final String WX_APP_ID = "wx_chemabang_app", WX_PARTNER_ID = "1500000001",
            WX_API_KEY = "chemabangstubwechatpayapikey0001";
    static final String ALI_APP_ID = "2021000000000001";
    /** The key pair the stub signs Alipay order strings with (RSA2), made once per run. */
    private static KeyPair aliKeys;

    static void register(StubServer s) {
        String c = "logistics/logistics_company/";
        s.route(c + "company_mobile_list", r -> {
            JsonObject company = AccountRoutes.company(r.store, member(r));
            JsonArray out = new JsonArray();
            for (JsonObject m : mobiles(r.store, company)) out.add(mobileBean(m, true));
            return out;
        });
        s.route(c + "company_mobile_add", r -> {
            JsonObject company = AccountRoutes.company(r.store, manager(r));
            JsonObject row = new JsonObject();
            row.addProperty("company_id", company.get("id").getAsInt());
            readMobile(r, company, row, 0);
            r.store.insert("company_mobiles", row);
            return null;
        });
        s.route(c + "company_mobile_edit", r -> {
            JsonObject company = AccountRoutes.company(r.store, manager(r));
            JsonObject row = ownMobile(r, company);
            readMobile(r, company, row, row.get("id").getAsInt());
            return null;
        });
        s.route(c + "company_mobile_delete", r -> {
            JsonObject company = AccountRoutes.company(r.store, manager(r));
            r.store.table("company_mobiles").remove(ownMobile(r, company));
            return null;
        });
        s.route(c + "company_msg_update", r -> {
            JsonObject company = AccountRoutes.company(r.store, manager(r));
            String logo = r.opt("logo", ""), poster = r.opt("poster", ""), intro = r.opt("introduction", "");
            if (logo.isEmpty() && poster.isEmpty() && intro.isEmpty()) throw new StubServer.ApiError(0, "请上传资料!");
            if (intro.length() > 500) throw new StubServer.ApiError(0, "公司简介不能超过500字");
            // Only what is sent changes: the logo screen sends logo or poster, the intro screen the text.
            if (!logo.isEmpty()) company.addProperty("logo", image(s, r.store, logo));
            if (!poster.isEmpty()) company.addProperty("poster", image(s, r.store, poster));
            if (!intro.isEmpty()) company.addProperty("introduction", intro);
            return null;
        });

        String route = "logistics/route/";
        s.route(route + "route_list", r -> {
            JsonObject company = AccountRoutes.company(r.store, member(r));
            JsonArray out = new JsonArray();
            for (JsonObject row : routes(r.store, company)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", row.get("id").getAsInt());
                bean.addProperty("start_address", row.get("start_address").getAsString());
                bean.addProperty("end_address", row.get("end_address").getAsString());
                out.add(bean);
            }
            return out;
        });
        s.route(route + "route_add", r -> {
            JsonObject company = AccountRoutes.company(r.store, manager(r));
            JsonArray start = ends(r, "start", "出发地");
            JsonArray end = ends(r, "end", "目的地");
            List<JsonObject> existing = routes(r.store, company);
            if (existing.size() >= MAX_ROUTES) throw new StubServer.ApiError(0, "最多添加" + MAX_ROUTES + "条常用路线");
            String startAddress = names(start), endAddress = names(end);
            for (JsonObject row : existing) {
                if (row.get("start_address").getAsString().equals(startAddress)
                        && row.get("end_address").getAsString().equals(endAddress)) {
                    throw new StubServer.ApiError(0, "该路线已存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("company_id", company.get("id").getAsInt());
            row.add("start", start);
            row.add("end", end);
            row.addProperty("start_address", startAddress);
            row.addProperty("end_address", endAddress);
            row.addProperty("add_time", Store.now());
            r.store.insert("routes", row);
            return null;
        });
        s.route(route + "route_delete", r -> {
            JsonObject company = AccountRoutes.company(r.store, manager(r));
            int id = r.num("id");
            JsonObject row = r.store.find("routes", id);
            if (row == null || row.get("company_id").getAsInt() != company.get("id").getAsInt()) {
                throw new StubServer.ApiError(0, "路线不存在");
            }
            r.store.table("routes").remove(row);
            return null;
        });

        String p = "logistics/order_package/";
        s.route(p + "package_list", r -> {
            JsonObject company = AccountRoutes.company(r.store, member(r));
            JsonObject bean = new JsonObject();
            bean.addProperty("score_account", n(company, "score"));
            JsonArray list = new JsonArray();
            for (JsonObject pack : r.store.table("packages")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", pack.get("id").getAsInt());
                row.addProperty("price", pack.get("price").getAsString());
                row.addProperty("value", pack.get("value").getAsInt());
                row.addProperty("value_free", pack.get("value_free").getAsInt());
                list.add(row);
            }
            bean.add("list", list);
            return bean;
        });
        s.route(p + "ali_pay", r -> {
            JsonObject order = packageOrder(r, "alipay");
            JsonObject bean = new JsonObject();
            bean.addProperty("param", alipayOrderString(order));
            return bean;
        });
        s.route(p + "wechat_pay", r -> wechatPay(packageOrder(r, "wechat")));
        s.route(p + "order_package_list", r -> {
            JsonObject company = AccountRoutes.company(r.store, member(r));
            int cid = company.get("id").getAsInt();
            List<JsonObject> orders = r.store.where("package_orders", o -> o.get("company_id").getAsInt() == cid);
            orders.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject o : r.page(orders)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", o.get("id").getAsInt());
                row.addProperty("order_num", o.get("order_num").getAsString());
                row.addProperty("value", o.get("value").getAsInt());
                row.addProperty("value_free", o.get("value_free").getAsInt());
                row.addProperty("price", o.get("price").getAsString());
                row.addProperty("add_time", o.get("add_time").getAsInt());
                row.addProperty("pay_type", o.get("pay_type").getAsString());
                row.addProperty("pay_state", o.get("pay_state").getAsInt());
                row.addProperty("pay_state_name", o.get("pay_state").getAsInt() == 1 ? "已支付" : "未支付");
                out.add(row);
            }
            return out;
        });
    }

    // ---- members and their company (also used by TeamRoutes, MyRoutes) ----

    /** The logged-in user, who must be a member of an approved company. */
    static JsonObject member(StubServer.Req r) throws StubServer.ApiError {
        JsonObject user = r.user();
        JsonObject company = AccountRoutes.company(r.store, user);
        if (n(user, "company_status") != AccountRoutes.MEMBER || company == null) {
            throw new StubServer.ApiError(0, "您还没有加入公司");
        }
        if (n(company, "status") != 1) throw new StubServer.ApiError(0, "公司审核中");
        return user;
    }

    /** The logged-in member, who must be the company's manager (auth 1). */
    static JsonObject manager(StubServer.Req r) throws StubServer.ApiError {
        JsonObject user = member(r);
        if (n(user, "auth") != 1) throw new StubServer.ApiError(0, "您没有权限，请联系公司管理员");
        return user;
    }

    static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * An uploaded picture: a Qiniu key the app uploaded to this server becomes the URL it is
     * served at (GET <base>file/<key>); a URL is kept; anything else is refused.
     */
    static String image(StubServer s, Store store, String keyOrUrl) throws StubServer.ApiError {
        if (!keyOrUrl.startsWith("http://") && !keyOrUrl.startsWith("https://") && store.file(keyOrUrl) == null) {
            throw new StubServer.ApiError(0, "图片不存在，请重新上传");
        }
        return OrderRoutes.url(s, keyOrUrl);
    }

    // ---- contact phones ----

    static List<JsonObject> mobiles(Store store, JsonObject company) {
        int cid = company.get("id").getAsInt();
        return store.where("company_mobiles", m -> m.get("company_id").getAsInt() == cid);
    }

    /** A CompanyMobileListBean (with id) or LogisticsDetailBean.MobileBean (without). */
    static JsonObject mobileBean(JsonObject m, boolean withId) {
        JsonObject bean = new JsonObject();
        if (withId) bean.addProperty("id", m.get("id").getAsInt());
        bean.addProperty("name", m.get("name").getAsString());
        bean.addProperty("mobile", m.get("mobile").getAsString());
        bean.addProperty("service", m.get("service").getAsString());
        return bean;
    }

    private static JsonObject ownMobile(StubServer.Req r, JsonObject company) throws StubServer.ApiError {
        int id = r.num("id");
        JsonObject row = r.store.find("company_mobiles", id);
        if (row == null || row.get("company_id").getAsInt() != company.get("id").getAsInt()) {
            throw new StubServer.ApiError(0, "联系电话不存在");
        }
        return row;
    }

    /** Checks name, mobile and service as AddMobilePresenter does, and refuses a number listed twice. */
    private static void readMobile(StubServer.Req r, JsonObject company, JsonObject row, int selfId)
            throws StubServer.ApiError {
        String name = r.opt("name", "");
        if (name.isEmpty()) throw new StubServer.ApiError(0, "请输入姓名");
        String mobile = r.opt("mobile", "");
        if (!isMobile(mobile)) throw new StubServer.ApiError(0, "请输入正确的手机号码");
        String service = r.opt("service", "");
        if (service.isEmpty()) throw new StubServer.ApiError(0, "请输入联系业务");
        for (JsonObject m : mobiles(r.store, company)) {
            if (m.get("id").getAsInt() != selfId && m.get("mobile").getAsString().equals(mobile)) {
                throw new StubServer.ApiError(0, "该号码已添加");
            }
        }
        row.addProperty("name", name);
        row.addProperty("mobile", mobile);
        row.addProperty("service", service);
    }

    // ---- routes ----

    static List<JsonObject> routes(Store store, JsonObject company) {
        int cid = company.get("id").getAsInt();
        return store.where("routes", x -> x.get("company_id").getAsInt() == cid);
    }

    /**
     * The start or end list of route_add: a JSON array of 1-3 RouteBeans {province, city, name},
     * each a known province (0 = 全国) and a city of it (0 = the whole province), no place twice.
     * Names are taken from the districts table, not from the app.
     */
    private static JsonArray ends(StubServer.Req r, String field, String label) throws StubServer.ApiError {
        String raw = r.opt(field, "");
        if (raw.isEmpty()) throw new StubServer.ApiError(0, "请选择" + label);
        JsonArray list;
        try {
            list = JsonParser.parseString(raw).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StubServer.ApiError(0, label + "格式错误");
        }
        if (list.size() == 0) throw new StubServer.ApiError(0, "请选择" + label);
        if (list.size() > MAX_ENDS) throw new StubServer.ApiError(0, "最多选择" + MAX_ENDS + "个" + label);
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : list) {
            int province, city;
            try {
                JsonObject o = e.getAsJsonObject();
                province = n(o, "province");
                city = n(o, "city");
            } catch (RuntimeException ex) {
                throw new StubServer.ApiError(0, label + "格式错误");
            }
            String name;
            if (province == 0) {
                if (city != 0) throw new StubServer.ApiError(0, label + "不存在");
                name = "全国";
            } else {
                JsonObject prov = r.store.find("districts", province);
                if (prov == null || n(prov, "pid") != 0) throw new StubServer.ApiError(0, label + "不存在");
                name = prov.get("name").getAsString();
                if (city != 0) {
                    JsonObject town = r.store.find("districts", city);
                    if (town == null || n(town, "pid") != province) throw new StubServer.ApiError(0, label + "不存在");
                    name = town.get("name").getAsString();
                }
            }
            String key = province + "/" + city;
            if (seen.contains(key)) throw new StubServer.ApiError(0, label + "重复：" + name);
            seen.add(key);
            JsonObject bean = new JsonObject();
            bean.addProperty("province", province);
            bean.addProperty("city", city);
            bean.addProperty("name", name);
            out.add(bean);
        }
        return out;
    }

    private static String names(JsonArray ends) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : ends) names.add(e.getAsJsonObject().get("name").getAsString());
        return String.join("、", names);
    }

    // ---- packages ----

    /** Records an unpaid package order of the member's company for the package id sent. */
    private static JsonObject packageOrder(StubServer.Req r, String payType) throws StubServer.ApiError {
        JsonObject user = member(r);
        JsonObject company = AccountRoutes.company(r.store, user);
        int id = r.num("id");
        JsonObject pack = r.store.find("packages", id);
        if (pack == null) throw new StubServer.ApiError(0, "套餐不存在");
        JsonObject order = new JsonObject();
        order.addProperty("company_id", company.get("id").getAsInt());
        order.addProperty("user_id", user.get("id").getAsInt());
        order.addProperty("package_id", id);
        order.addProperty("value", pack.get("value").getAsInt());
        order.addProperty("value_free", pack.get("value_free").getAsInt());
        order.addProperty("price", pack.get("price").getAsString());
        order.addProperty("pay_type", payType);
        order.addProperty("pay_state", 0);
        order.addProperty("add_time", Store.now());
        r.store.insert("package_orders", order);
        order.addProperty("order_num", "TC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", order.get("id").getAsInt()));
        return order;
    }

    /** The order string of alipay.trade.app.pay, signed SHA256withRSA as PayTask.payV2 expects. */
    private static String alipayOrderString(JsonObject order) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.get("order_num").getAsString());
        biz.addProperty("total_amount", order.get("price").getAsString());
        biz.addProperty("subject", "车马帮套餐" + order.get("value").getAsInt() + "点");
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", ALI_APP_ID);
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        // Alipay posts the payment result to notify_url from its own servers, and a loopback
        // address cannot be reached from there, so no payment notice ever comes back for these
        // orders.
        params.put("notify_url", "http://127.0.0.1/logistics/order_package/ali_notify");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder(), encoded = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
                encoded.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        String sign;
        try {
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(aliKeys().getPrivate());
            signer.update(content.toString().getBytes(StandardCharsets.UTF_8));
            sign = Base64.getEncoder().encodeToString(signer.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return encoded + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8);
    }

    /**
     * Alipay checks an app order string against the public key registered for the app id, so a
     * string signed with this key pair, made fresh on each run, would be refused by Alipay itself;
     * only code that skips the check accepts it.
     */
    private static synchronized KeyPair aliKeys() throws NoSuchAlgorithmException {
        if (aliKeys == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            aliKeys = gen.generateKeyPair();
        }
        return aliKeys;
    }

    /** The PayReq fields of the WeChat SDK (WechatPayBean), signed MD5 over the sorted fields. */
    static JsonObject wechatPay(JsonObject order) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", WX_APP_ID);
        params.put("partnerid", WX_PARTNER_ID);
        // With WeChat Pay the prepayid comes from WeChat's unified order API. Here it is made up
        // from the time and a random UUID, so WeChat would not recognise it as a real prepaid
        // order.
        params.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date())
                + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(Store.now()));
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            content.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        content.append("key=").append(WX_API_KEY);
        order.addProperty("prepayid", params.get("prepayid"));
        JsonObject bean = new JsonObject();
        for (Map.Entry<String, String> e : params.entrySet()) bean.addProperty(e.getKey(), e.getValue());
        bean.addProperty("sign", md5(content.toString()).toUpperCase());
        return bean;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
