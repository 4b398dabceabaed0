package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubserver.OrderRoutes.n;
import static stubserver.OrderRoutes.text;

/**
 * OrderService, publishing and finding a car: order_create with the carrier, consignee and tag
 * pickers behind it (company_search, company_detail, receiver_search over receivers rows, the order
 * tags of order_tag_list), the drivers and their trucks (drivers rows: driver_list with route,
 * length, type and keyword filters; 合作货车 are the company's partners, drivers of its agreements
 * and drivers its members collected), the 接单员 to pick (car_condition_list: the company's
 * receivers rows), and the driver agreements of an order while it is 待找车 (state 1), confirmed
 * by driver_agreement_complete (state 2), and shown as a page by GET logistics/protocol_web?id=.
 */
final class ShipmentRoutes {
    static final String[] TAG_GROUPS = {"", "包装方式", "运输方式", "货物类型", "车长", "车型", "装卸方式", "装运禁忌"};

    static void register(StubServer s) {
        String c = "logistics/consignment/";
        OrderRoutes.on(s, c + "order_create", ShipmentRoutes::orderCreate);
        OrderRoutes.on(s, c + "company_search", r -> {
            JsonObject user = CompanyRoutes.member(r);
            String key = r.opt("company_name", "");
            List<JsonObject> found = r.store.where("companies", x -> n(x, "status") == 1 && text(x, "name").contains(key));
            JsonArray out = new JsonArray();
            for (JsonObject x : r.page(found)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", n(x, "id"));
                bean.addProperty("name", text(x, "name"));
                bean.addProperty("logo", text(x, "logo"));
                bean.addProperty("credit_value", n(x, "credit_value"));
                bean.addProperty("num", ordersBetween(r.store, OrderRoutes.companyId(user), n(x, "id")));
                out.add(bean);
            }
            return out;
        });
        OrderRoutes.on(s, c + "company_detail", r -> {
            CompanyRoutes.member(r);
            return TeamRoutes.companyDetail(r.store, company(r, "id", "公司"));
        });
        OrderRoutes.on(s, c + "receiver_search", r -> {
            CompanyRoutes.member(r);
            JsonObject company = company(r, "id", "公司");
            String key = r.opt("nickname", "");
            List<JsonObject> found = r.store.where("receivers",
                    x -> n(x, "company_id") == n(company, "id") && text(x, "nickname").contains(key));
            JsonArray out = new JsonArray();
            for (JsonObject x : r.page(found)) out.add(person(x));
            return out;
        });
        OrderRoutes.on(s, "logistics/order/order_tag_list", r -> {
            // Shared lists (car lengths, types...): MainActivity's drawer loads them for every user
            // it opens for, -16 and -17 included.
            r.user();
            int type = r.num("type");
            if (type < 1 || type >= TAG_GROUPS.length) throw new StubServer.ApiError(0, "标签类型不存在");
            JsonArray out = new JsonArray();
            for (JsonObject t : r.store.where("order_tags", x -> n(x, "type") == type)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("name", text(t, "name"));
                bean.addProperty("check", false);
                out.add(bean);
            }
            return out;
        });

        String d = "logistics/driver/";
        OrderRoutes.on(s, d + "driver_list", ShipmentRoutes::driverList);
        OrderRoutes.on(s, d + "car_condition_list", r -> {
            JsonObject user = CompanyRoutes.member(r);
            String key = r.opt("keyword", "");
            List<JsonObject> found = r.store.where("receivers", x -> n(x, "company_id") == OrderRoutes.companyId(user)
                    && (text(x, "nickname").contains(key) || text(x, "title").contains(key) || text(x, "mobile").contains(key)));
            JsonArray out = new JsonArray();
            for (JsonObject x : r.page(found)) out.add(person(x));
            return out;
        });
        OrderRoutes.on(s, d + "order_msg", r -> {
            JsonObject order = OrderRoutes.carrierOrder(r, CompanyRoutes.member(r));
            JsonObject bean = new JsonObject();
            bean.addProperty("amount", n(order, "amount"));
            OrderRoutes.copy(order, bean, "weight", "volume", "value");
            return bean;
        });
        OrderRoutes.on(s, d + "driver_agreement_list", r -> {
            JsonObject order = OrderRoutes.order(r, CompanyRoutes.member(r));
            JsonArray out = new JsonArray();
            for (JsonObject a : OrderRoutes.agreements(r.store, order)) {
                JsonObject driver = r.store.find("drivers", n(a, "driver_uid"));
                JsonObject bean = new JsonObject();
                bean.addProperty("id", n(a, "id"));
                bean.addProperty("nickname", text(driver, "nickname"));
                OrderRoutes.copy(a, bean, "start_name", "end_name", "price", "advance_price");
                out.add(bean);
            }
            return out;
        });
        OrderRoutes.on(s, d + "driver_agreement_detail", r -> {
            JsonObject a = agreement(r, CompanyRoutes.member(r), "id");
            JsonObject bean = new JsonObject();
            for (String key : INT_FIELDS) bean.addProperty(key, n(a, key));
            for (String key : TEXT_FIELDS) bean.addProperty(key, text(a, key));
            bean.addProperty("id", n(a, "id"));
            bean.addProperty("driver_uid", n(a, "driver_uid"));
            return bean;
        });
        OrderRoutes.on(s, d + "driver_agreement_add", r -> {
            JsonObject order = OrderRoutes.carrierOrder(r, CompanyRoutes.member(r));
            OrderRoutes.expect(order, "添加协议", 1);
            JsonObject a = new JsonObject();
            a.addProperty("order_id", n(order, "id"));
            readAgreement(r, order, a);
            a.addProperty("type", OrderRoutes.agreements(r.store, order).isEmpty() ? 1 : 2);
            a.addProperty("status", 0);
            a.addProperty("add_time", Store.now());
            r.store.insert("agreements", a);
            throw OrderRoutes.done("协议已添加");
        });
        OrderRoutes.on(s, d + "driver_agreement_edit", r -> {
            JsonObject order = OrderRoutes.carrierOrder(r, CompanyRoutes.member(r));
            OrderRoutes.expect(order, "修改协议", 1);
            JsonObject a = r.store.find("agreements", r.num("order_agreement_id"));
            if (a == null || n(a, "order_id") != n(order, "id")) throw new StubServer.ApiError(0, "协议不存在");
            readAgreement(r, order, a);
            throw OrderRoutes.done("协议已修改");
        });
        OrderRoutes.on(s, d + "driver_agreement_delete", r -> {
            JsonObject user = CompanyRoutes.member(r);
            JsonObject a = agreement(r, user, "id");
            JsonObject order = r.store.find("orders", n(a, "order_id"));
            if (n(order, "carrier_company_id") != OrderRoutes.companyId(user)) throw new StubServer.ApiError(0, "无权操作该订单");
            OrderRoutes.expect(order, "删除协议", 1);
            if (n(a, "type") == 1) throw new StubServer.ApiError(0, "起始协议不能删除!");
            r.store.table("agreements").remove(a);
            throw OrderRoutes.done("协议已删除");
        });
        OrderRoutes.on(s, d + "driver_agreement_complete", r -> {
            JsonObject user = CompanyRoutes.member(r);
            JsonObject order = OrderRoutes.carrierOrder(r, user, "order_id");
            OrderRoutes.expect(order, "确认协议", 1);
            JsonObject taker = r.store.find("receivers", r.num("id"));
            if (taker == null || n(taker, "company_id") != OrderRoutes.companyId(user)) {
                throw new StubServer.ApiError(0, "请选择接单员!");
            }
            List<JsonObject> list = OrderRoutes.agreements(r.store, order);
            if (list.isEmpty()) throw new StubServer.ApiError(0, "请先添加协议!");
            for (JsonObject a : list) a.addProperty("status", 1);
            order.addProperty("taker_id", n(taker, "id"));
            OrderRoutes.setState(order, 2, Store.now());
            order.addProperty("sim_at", Store.now() + OrderRoutes.delay());
            throw OrderRoutes.done("协议已确认，等待司机确认");
        });
        // ProtocolWebActivity's WebView: GET/POST, no token.
        OrderRoutes.on(s, "logistics/protocol_web", r -> new StubServer.Raw("text/html; charset=utf-8", protocolPage(r.store, r.optNum("id", 0))));
    }

    // ---- publishing ----

    private static Object orderCreate(StubServer.Req r) throws StubServer.ApiError {
        JsonObject user = CompanyRoutes.member(r);
        JsonObject carrier = company(r, "sender_company_id", "承运公司");
        JsonObject carrierPerson = r.store.find("receivers", r.optNum("sender_uid", 0));
        if (carrierPerson == null || n(carrierPerson, "company_id") != n(carrier, "id")) {
            throw new StubServer.ApiError(0, "请选择接单人!");
        }
        JsonObject consignee = company(r, "receive_company_id", "收货公司");
        JsonObject consigneePerson = r.store.find("receivers", r.optNum("receive_uid", 0));
        if (consigneePerson == null || n(consigneePerson, "company_id") != n(consignee, "id")) {
            throw new StubServer.ApiError(0, "请选择收货人!");
        }
        JsonObject o = new JsonObject();
        // Carried by the publisher's own company (代发货), the order needs no accepting: it waits for
        // a car at once (待找车), the list the app opens after publishing. Else the carrier accepts it.
        o.addProperty("state", n(carrier, "id") == OrderRoutes.companyId(user) ? 1 : 0);
        o.addProperty("appeal_state", 0);
        o.addProperty("company_id", OrderRoutes.companyId(user));
        o.addProperty("uid", n(user, "id"));
        o.addProperty("creator_nickname", text(user, "nickname"));
        o.addProperty("creator_head", text(user, "head"));
        o.addProperty("creator_mobile", text(user, "mobile"));
        o.addProperty("carrier_company_id", n(carrier, "id"));
        o.addProperty("carrier_uid", n(carrierPerson, "id"));
        o.addProperty("receive_company_id", n(consignee, "id"));
        o.addProperty("receive_uid", n(consigneePerson, "id"));
        o.addProperty("taker_id", 0);
        place(r, o, "start", "receive_cargo_address", "提货地点");
        place(r, o, "end", "discharge_cargo_address", "卸货地点");
        o.addProperty("distance", distance(o));
        int receive = OrderRoutes.time(r, "driver_receive_time", "提货时间");
        int discharge = OrderRoutes.time(r, "discharge_cargo_time", "卸货时间");
        if (discharge < receive) throw new StubServer.ApiError(0, "卸货时间不能早于提货时间");
        o.addProperty("driver_receive_time", receive);
        o.addProperty("driver_receive_end_time", OrderRoutes.endTime(r, "driver_receive_end_time", receive));
        o.addProperty("discharge_cargo_time", discharge);
        o.addProperty("discharge_cargo_end_time", OrderRoutes.endTime(r, "discharge_cargo_end_time", discharge));
        String[][] tags = {{"car_length", "请选择最长车型!"}, {"car_type", "请选择最长车型!"}, {"cargo_type", "请选择货物类型!"},
                {"transport_way", "请选择运输方式!"}, {"packing_way", "请选择包装方式!"}, {"loading_way", "请选择装卸方式!"},
                {"loading_taboo", "请选择装运禁忌!"}};
        for (String[] t : tags) {
            String v = r.opt(t[0], "");
            if (v.isEmpty()) throw new StubServer.ApiError(0, t[1]);
            o.addProperty(t[0], v);
        }
        o.addProperty("amount", count(r, "amount", "货物件数"));
        o.addProperty("weight", decimal(r, "weight", "货物总重量"));
        o.addProperty("volume", decimal(r, "volume", "货物总体积"));
        o.addProperty("value", decimal(r, "value", "货物价值"));
        o.addProperty("is_contract", r.optNum("is_contract", 0));
        o.addProperty("car_condition", 0);
        o.addProperty("video", "");
        int now = Store.now();
        o.addProperty("add_time", now);
        o.addProperty("state_time", now);
        r.store.insert("orders", o);
        o.addProperty("order_num", "CMB" + DateTimeFormatter.ofPattern("yyyyMMdd").withZone(OrderRoutes.ZONE)
                .format(Instant.ofEpochSecond(now)) + String.format("%04d", 5000 + n(o, "id")));
        OrderRoutes.notifyCompany(r.store, o, n(carrier, "id"), null, 2, 1, text(user, "nickname"));
        throw OrderRoutes.done(n(o, "state") == 1 ? "发布成功，请确认货车" : "发布成功，等待承运方接单");
    }

    /** One end of the trip: address (required), name (else the city's or the address), ids and coordinates. */
    private static void place(StubServer.Req r, JsonObject o, String end, String addressField, String label)
            throws StubServer.ApiError {
        String address = r.opt(addressField, "");
        if (address.isEmpty()) throw new StubServer.ApiError(0, "请选择" + label + "!");
        int province = Math.max(0, r.optNum(end + "_province", 0));
        int city = Math.max(0, r.optNum(end + "_city", 0));
        JsonObject district = r.store.find("districts", city);
        String name = r.opt(end + "_name", district != null ? text(district, "name") : address);
        String lat = r.opt(end + "_lat", ""), lng = r.opt(end + "_lng", "");
        if (!lat.isEmpty() || !lng.isEmpty()) {
            try {
                double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
                if (Math.abs(la) > 90 || Math.abs(ln) > 180) throw new NumberFormatException();
            } catch (NumberFormatException e) {
                throw new StubServer.ApiError(0, label + "坐标不正确");
            }
        }
        o.addProperty(end + "_name", name);
        o.addProperty(addressField, address);
        o.addProperty(end + "_province", province);
        o.addProperty(end + "_city", city);
        o.addProperty(end + "_lat", lat);
        o.addProperty(end + "_lng", lng);
    }

    /** Road distance in metres as text: the great-circle distance times 1.25; "" without coordinates. */
    static String distance(JsonObject o) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(text(o, "start_lat")));
            double lo1 = Math.toRadians(Double.parseDouble(text(o, "start_lng")));
            double la2 = Math.toRadians(Double.parseDouble(text(o, "end_lat")));
            double lo2 = Math.toRadians(Double.parseDouble(text(o, "end_lng")));
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)) * 1.25));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** A whole number of pieces, at least 1. */
    static int count(StubServer.Req r, String field, String label) throws StubServer.ApiError {
        String v = r.opt(field, "");
        if (v.isEmpty() || v.equals("-1")) throw new StubServer.ApiError(0, "请输入" + label + "!");
        try {
            int x = Integer.parseInt(v);
            if (x < 1) throw new StubServer.ApiError(0, label + "必须大于0");
            return x;
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(0, label + "必须是整数");
        }
    }

    /** A positive decimal (at most three places), kept as the app sent it. */
    static String decimal(StubServer.Req r, String field, String label) throws StubServer.ApiError {
        String v = r.opt(field, "");
        if (v.isEmpty()) throw new StubServer.ApiError(0, "请输入" + label + "!");
        if (!v.matches("\\d{1,9}(\\.\\d{1,3})?")) throw new StubServer.ApiError(0, label + "格式不正确");
        if (Double.parseDouble(v) <= 0) throw new StubServer.ApiError(0, label + "必须大于0");
        return v;
    }

    /** A price: a non-negative amount with at most two decimals, written with two. */
    static String price(StubServer.Req r, String field, String label) throws StubServer.ApiError {
        String v = r.opt(field, "");
        if (v.isEmpty()) throw new StubServer.ApiError(0, "请输入" + label + "!");
        if (!v.matches("\\d{1,8}(\\.\\d{1,2})?")) throw new StubServer.ApiError(0, label + "格式不正确");
        return String.format(Locale.ROOT, "%.2f", Double.parseDouble(v));
    }

    /** The approved company of an id field. */
    static JsonObject company(StubServer.Req r, String field, String label) throws StubServer.ApiError {
        int id = r.optNum(field, 0);
        if (id <= 0) throw new StubServer.ApiError(0, "请选择" + label + "!");
        JsonObject company = r.store.find("companies", id);
        if (company == null || n(company, "status") != 1) throw new StubServer.ApiError(0, label + "不存在");
        return company;
    }

    /** ReceiverBean / CarConditionBean: a person of a company. */
    private static JsonObject person(JsonObject x) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", n(x, "id"));
        bean.addProperty("nickname", text(x, "nickname"));
        bean.addProperty("head", text(x, "head"));
        bean.addProperty("title", text(x, "title"));
        return bean;
    }

    /** Orders one company published, carried or received for the other. */
    static int ordersBetween(Store store, int a, int b) {
        return store.where("orders", o -> {
            Set<Integer> sides = new HashSet<>(Arrays.asList(n(o, "company_id"), n(o, "carrier_company_id"), n(o, "receive_company_id")));
            return sides.contains(a) && sides.contains(b);
        }).size();
    }

    // ---- drivers ----

    private static Object driverList(StubServer.Req r) throws StubServer.ApiError {
        JsonObject user = CompanyRoutes.member(r);
        int type = r.num("type");
        if (type != 1 && type != 2) throw new StubServer.ApiError(0, "类型不正确");
        Set<Integer> partners = partners(r.store, OrderRoutes.companyId(user));
        String keyword = r.opt("keyword", "");
        Set<String> types = values(r.opt("car_type", "")), lengths = values(r.opt("car_length", ""));
        int sp = r.optNum("start_province", 0), sc = r.optNum("start_city", 0);
        int ep = r.optNum("end_province", 0), ec = r.optNum("end_city", 0);
        List<JsonObject> found = r.store.where("drivers", x -> partners.contains(n(x, "id")) == (type == 1)
                && (keyword.isEmpty() || text(x, "nickname").contains(keyword) || text(x, "plate_number").contains(keyword)
                || text(x, "tel").contains(keyword))
                && (types.isEmpty() || types.contains(text(x, "car_type")))
                && (lengths.isEmpty() || lengthIn(text(x, "car_length"), lengths))
                && runs(x, sp, sc, ep, ec));
        found.sort(Comparator.comparingInt((JsonObject x) -> n(x, "credit_value")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject x : r.page(found)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", n(x, "id"));
            OrderRoutes.copy(x, bean, "nickname", "head", "tel", "plate_number", "car_length", "car_type");
            bean.addProperty("car_condition", n(x, "car_condition"));
            bean.addProperty("location", text(x, "location"));
            out.add(bean);
        }
        return out;
    }

    /** 合作货车: drivers naming the company a partner, drivers of its agreements, drivers its members collected. */
    static Set<Integer> partners(Store store, int companyId) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject d : store.table("drivers")) {
            JsonElement pc = d.get("partner_companies");
            if (pc != null && pc.isJsonArray()) {
                for (JsonElement e : pc.getAsJsonArray()) if (e.getAsInt() == companyId) ids.add(n(d, "id"));
            }
        }
        for (JsonObject a : store.table("agreements")) {
            JsonObject o = store.find("orders", n(a, "order_id"));
            if (o != null && n(o, "carrier_company_id") == companyId) ids.add(n(a, "driver_uid"));
        }
        for (JsonObject c : store.table("driver_collects")) {
            JsonObject u = store.find("users", n(c, "user_id"));
            if (u != null && n(u, "company_id") == companyId) ids.add(n(c, "driver_id"));
        }
        return ids;
    }

    private static Set<String> values(String csv) {
        Set<String> out = new HashSet<>();
        for (String v : csv.split(",")) {
            if (!v.trim().isEmpty() && !v.trim().equals("不限")) out.add(v.trim().replace("米", ""));
        }
        return out;
    }

    private static boolean lengthIn(String length, Set<String> lengths) {
        for (String l : lengths) {
            if (l.equals(length) || (OrderRoutes.parse(l) > 0 && OrderRoutes.parse(l) == OrderRoutes.parse(length))) return true;
        }
        return false;
    }

    /** Whether one of the driver's routes covers the asked start and end (0 = any; a route's 0 = nationwide). */
    private static boolean runs(JsonObject driver, int sp, int sc, int ep, int ec) {
        if (sp <= 0 && sc <= 0 && ep <= 0 && ec <= 0) return true;
        JsonElement routes = driver.get("route");
        if (routes == null || !routes.isJsonArray()) return false;
        for (JsonElement e : routes.getAsJsonArray()) {
            JsonObject x = e.getAsJsonObject();
            if (covers(n(x, "start_province"), sp) && covers(n(x, "start_city"), sc)
                    && covers(n(x, "end_province"), ep) && covers(n(x, "end_city"), ec)) {
                return true;
            }
        }
        return false;
    }

    private static boolean covers(int routeValue, int asked) {
        return asked <= 0 || routeValue == 0 || routeValue == asked;
    }

    // ---- agreements ----

    static final String[] INT_FIELDS = {"amount", "stacking", "driver_receive_time", "driver_receive_end_time",
            "start_province", "start_city", "discharge_cargo_time", "discharge_cargo_end_time", "end_province", "end_city"};
    static final String[] TEXT_FIELDS = {"weight", "volume", "value", "start_name", "receive_cargo_address", "start_lng",
            "start_lat", "end_name", "discharge_cargo_address", "end_lng", "end_lat", "receiver", "freight_bill", "sign_bill",
            "price", "advance_price", "sign_way"};

    /** An agreement the user's company can see (through its order). */
    private static JsonObject agreement(StubServer.Req r, JsonObject user, String field) throws StubServer.ApiError {
        JsonObject a = r.store.find("agreements", r.num(field));
        JsonObject order = a == null ? null : r.store.find("orders", n(a, "order_id"));
        int cid = OrderRoutes.companyId(user);
        if (order == null || (n(order, "company_id") != cid && n(order, "carrier_company_id") != cid
                && n(order, "receive_company_id") != cid)) {
            throw new StubServer.ApiError(0, "协议不存在");
        }
        return a;
    }

    /** Checks the form as AddProtocolPresenter does and writes it into the agreement. */
    private static void readAgreement(StubServer.Req r, JsonObject order, JsonObject a) throws StubServer.ApiError {
        JsonObject driver = r.store.find("drivers", r.optNum("driver_uid", 0));
        if (driver == null) throw new StubServer.ApiError(0, "请选择司机!");
        for (JsonObject other : OrderRoutes.agreements(r.store, order)) {
            if (other != a && n(other, "driver_uid") == n(driver, "id")) throw new StubServer.ApiError(0, "该司机已在本订单的协议中");
        }
        int amount = count(r, "amount", "件数");
        String weight = decimal(r, "weight", "货物总重量");
        String volume = decimal(r, "volume", "货物总体积");
        int stacking = count(r, "stacking", "货物堆叠层数");
        String value = decimal(r, "value", "货物价值");
        String startName = r.opt("start_name", ""), endName = r.opt("end_name", "");
        if (startName.isEmpty()) throw new StubServer.ApiError(0, "请选择起运地!");
        if (endName.isEmpty()) throw new StubServer.ApiError(0, "请选择目的地!");
        int receive = OrderRoutes.time(r, "driver_receive_time", "提货时间");
        int discharge = OrderRoutes.time(r, "discharge_cargo_time", "送达时间");
        if (discharge < receive) throw new StubServer.ApiError(0, "送达时间不能早于提货时间");
        String receiver = r.opt("receiver", "");
        if (receiver.isEmpty()) throw new StubServer.ApiError(0, "请选择收货人!");
        String freightBill = r.opt("freight_bill", ""), signBill = r.opt("sign_bill", "");
        if (freightBill.isEmpty()) throw new StubServer.ApiError(0, "请输入运货单联!");
        if (signBill.isEmpty()) throw new StubServer.ApiError(0, "请输入需签单联!");
        String price = price(r, "price", "运费款"), advance = price(r, "advance_price", "签收预付");
        if (Double.parseDouble(price) <= 0) throw new StubServer.ApiError(0, "运费款必须大于0");
        if (Double.parseDouble(advance) > Double.parseDouble(price)) throw new StubServer.ApiError(0, "预付款不能大于运费!");
        String signWay = r.opt("sign_way", "");
        if (!signWay.matches("1|2|1,2")) throw new StubServer.ApiError(0, "请选择签收要求");
        a.addProperty("driver_uid", n(driver, "id"));
        a.addProperty("amount", amount);
        a.addProperty("weight", weight);
        a.addProperty("volume", volume);
        a.addProperty("stacking", stacking);
        a.addProperty("value", value);
        a.addProperty("start_name", startName);
        a.addProperty("receive_cargo_address", r.opt("receive_cargo_address", startName));
        a.addProperty("driver_receive_time", receive);
        a.addProperty("driver_receive_end_time", OrderRoutes.endTime(r, "driver_receive_end_time", receive));
        a.addProperty("start_province", Math.max(0, r.optNum("start_province", 0)));
        a.addProperty("start_city", Math.max(0, r.optNum("start_city", 0)));
        a.addProperty("start_lng", r.opt("start_lng", ""));
        a.addProperty("start_lat", r.opt("start_lat", ""));
        a.addProperty("end_name", endName);
        a.addProperty("discharge_cargo_address", r.opt("discharge_cargo_address", endName));
        a.addProperty("discharge_cargo_time", discharge);
        a.addProperty("discharge_cargo_end_time", OrderRoutes.endTime(r, "discharge_cargo_end_time", discharge));
        a.addProperty("end_province", Math.max(0, r.optNum("end_province", 0)));
        a.addProperty("end_city", Math.max(0, r.optNum("end_city", 0)));
        a.addProperty("end_lng", r.opt("end_lng", ""));
        a.addProperty("end_lat", r.opt("end_lat", ""));
        a.addProperty("receiver", receiver);
        a.addProperty("freight_bill", freightBill);
        a.addProperty("sign_bill", signBill);
        a.addProperty("price", price);
        a.addProperty("advance_price", advance);
        a.addProperty("sign_way", signWay);
    }

    // ---- the agreement page ----

    private static String protocolPage(Store store, int id) {
        JsonObject a = store.find("agreements", id);
        JsonObject order = a == null ? null : store.find("orders", n(a, "order_id"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>司机运输协议</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333;font-size:15px}h1{font-size:20px;text-align:center}"
                + "table{width:100%;border-collapse:collapse;margin:12px 0}td{border:1px solid #ddd;padding:6px 8px}"
                + "td:first-child{width:34%;background:#f7f7f7;color:#666}.sign{margin-top:24px;line-height:2}</style></head><body>");
        if (order == null) {
            return html.append("<h1>司机运输协议</h1><p>协议不存在或已删除。</p></body></html>").toString();
        }
        JsonObject carrier = store.find("companies", n(order, "carrier_company_id"));
        JsonObject driver = store.find("drivers", n(a, "driver_uid"));
        String[] signWays = text(a, "sign_way").split(",");
        StringBuilder sign = new StringBuilder();
        for (String w : signWays) {
            if (sign.length() > 0) sign.append("、");
            sign.append(w.equals("1") ? "电子回执" : w.equals("2") ? "视频签收" : w);
        }
        html.append("<h1>").append(n(a, "type") == 1 ? "司机运输协议（起始协议）" : "司机运输协议（中转协议）").append("</h1>");
        html.append("<p>协议编号：").append(esc(text(order, "order_num"))).append("-").append(n(a, "id")).append("</p>");
        html.append("<table>");
        row(html, "甲方（托运方）", text(carrier, "name"));
        row(html, "乙方（承运司机）", text(driver, "nickname") + "（" + text(driver, "tel") + "）");
        row(html, "车辆", text(driver, "plate_number") + " " + text(driver, "car_length") + "米 " + text(driver, "car_type"));
        row(html, "起运地", text(a, "start_name") + " " + text(a, "receive_cargo_address"));
        row(html, "提货时间", span(n(a, "driver_receive_time"), n(a, "driver_receive_end_time")));
        row(html, "目的地", text(a, "end_name") + " " + text(a, "discharge_cargo_address"));
        row(html, "送达时间", span(n(a, "discharge_cargo_time"), n(a, "discharge_cargo_end_time")));
        row(html, "货物", text(order, "cargo_type") + "，" + n(a, "amount") + "件，" + text(a, "weight") + "吨，"
                + text(a, "volume") + "立方米，堆叠" + n(a, "stacking") + "层");
        row(html, "货物价值", text(a, "value") + "元");
        row(html, "收货人", text(a, "receiver"));
        row(html, "运货单联 / 需签单联", text(a, "freight_bill") + " / " + text(a, "sign_bill"));
        row(html, "运费", text(a, "price") + "元（签收预付" + text(a, "advance_price") + "元）");
        row(html, "签收要求", sign.toString());
        row(html, "状态", n(a, "status") == 2 ? "双方已签署" : n(a, "status") == 1 ? "已发送，待司机确认" : "草拟中");
        html.append("</table><p>乙方应按约定时间提货、送达，运输途中遵守危险货物道路运输规定，发生异常须及时在平台上报。"
                + "甲方在货物签收并审核通过后支付剩余运费。</p>");
        html.append("<div class=\"sign\">甲方：").append(esc(text(carrier, "name"))).append("<br>乙方：")
                .append(esc(text(driver, "nickname"))).append("<br>签订日期：").append(day(n(a, "add_time"))).append("</div>");
        return html.append("</body></html>").toString();
    }

    private static void row(StringBuilder html, String label, String value) {
        html.append("<tr><td>").append(esc(label)).append("</td><td>").append(esc(value)).append("</td></tr>");
    }

    private static String span(int from, int to) {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(OrderRoutes.ZONE);
        DateTimeFormatter h = DateTimeFormatter.ofPattern("HH:mm").withZone(OrderRoutes.ZONE);
        return f.format(Instant.ofEpochSecond(from)) + " 至 " + (to - from < 86400 && to >= from
                ? h.format(Instant.ofEpochSecond(to)) : f.format(Instant.ofEpochSecond(to)));
    }

    static String day(int seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(OrderRoutes.ZONE).format(Instant.ofEpochSecond(seconds));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
