package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.CompanyRoutes.member;

/**
 * OrderService, the order lifecycle on the carrier's side, and LoginService's home dashboard.
 * <p>
 * An order (orders row) is published by a member of one company (company_id, its creator) to a
 * carrier company (carrier_company_id, the app's sender_company_id) for a consignee company
 * (receive_company_id). States, as OrderBillListAdapter names them:
 * 0 待接单, 1 待找车, 2 待司机确认中转, 3 待签到, 4 待确认, 5/6 待签约, 7 待发车, 8 在途, 9 待签收,
 * 10 待付款 (receiver approval), 11/12 待审核 (statistician approval, then payment), 13 已完成, 14 已取消.
 * The carrier's members move it: order_receive 0-1, driver_agreement_complete 1-2, condition_pass
 * 4-5 (auth 2/3), driver_change 3/4-1 (auth 2/3), order_send 7-8 (auth 2/3), receiver_order_receive
 * 10-11 (auth 2), statistician_order_receive 11-12 (auth 4); a payment (auth 5) is never completed.
 * The drivers, who do not use this app, are played by the server: an order the app moved into a
 * driver's step goes on by itself, one step every chemabang.driverDelay seconds (default 30; 0 = at
 * once, on the next request): 2-3 drivers confirm, 3-4 driver signs in, 5-6-7 drivers sign, 8 the
 * truck reports its position (three track points) and arrives (9), 9-10 the consignee signs with a
 * sign bill and a video. Seeded orders stay where the seed put them.
 * <p>
 * Lists (order_list type): 1 state 0, 2 states 1-2, 3 state 3, 4 state 4, 5 states 5-6, 6 state 7,
 * 7 states 8-9, 8 state 10 (auth 2), 10 state 11 (auth 4), 11 state 12 (auth 5), 0 states 10-13;
 * each of the user's company as carrier, newest first, pages from 0.
 */
final class OrderRoutes {
    /** The zone the app's zone-less times ("MM-dd HH:mm") are read in: the machine's, which app and server share here. */
    static final ZoneId ZONE = ZoneId.systemDefault();
    /** A file key set once the seed's pictures and video are in a store (StubServer.reset puts in new stores). */
    private static final String MEDIA_MARK = "seed/.media";
    static final String[] STATE_NAMES = {"待接单", "待找车", "待司机确认中转", "待签到", "待确认", "待签约", "待签约",
            "待发车", "在途", "待签收", "待付款", "待审核", "待审核", "已完成", "已取消"};

    static void register(StubServer s) {
        String o = "logistics/order/";
        on(s, "logistics/personal/home", r -> home(r));
        on(s, o + "order_list", r -> {
            JsonObject user = member(r);
            int[] states = listStates(r.num("type"));
            int cid = companyId(user);
            List<JsonObject> rows = r.store.where("orders", x -> n(x, "carrier_company_id") == cid && in(n(x, "state"), states));
            JsonArray out = new JsonArray();
            for (JsonObject x : r.page(newest(rows))) out.add(orderListBean(r.store, x));
            return out;
        });
        on(s, o + "order_detail", r -> waitOrderDetail(r.store, order(r, member(r))));
        // One path for two beans: CarConditionDetailBean (driver object) up to state 7, then
        // OnRouteOrderDetailBean (driver list), as the detail screens of those states read it.
        on(s, o + "condition_detail", r -> {
            JsonObject order = order(r, member(r));
            return n(order, "state") <= 7 ? carConditionDetail(r.store, order) : onRouteDetail(r.store, order);
        });
        on(s, o + "order_receive", r -> {
            JsonObject user = member(r);
            JsonObject order = carrierOrder(r, user);
            expect(order, "接单", 0);
            setState(order, 1, Store.now());
            if (n(order, "uid") > 0) {
                notifyUser(r.store, n(order, "uid"), order, 2, 1, text(user, "nickname"));
            }
            throw done("接单成功，请确认货车");
        });
        on(s, o + "condition_pass", r -> {
            JsonObject user = role(member(r), "核实车况", 2, 3);
            JsonObject order = carrierOrder(r, user);
            expect(order, "确认车况", 4);
            setState(order, 5, Store.now());
            order.addProperty("sim_at", Store.now() + delay());
            throw done("车况已确认");
        });
        on(s, o + "driver_change", r -> {
            JsonObject user = role(member(r), "更换司机", 2, 3);
            JsonObject order = carrierOrder(r, user);
            expect(order, "更换司机", 3, 4);
            String reason = r.opt("reason", "");
            if (reason.isEmpty()) throw new StubServer.ApiError(0, "请输入更换原因");
            if (reason.length() > 200) throw new StubServer.ApiError(0, "更换原因不能超过200字");
            String address = r.opt("address", "");
            if (address.isEmpty()) throw new StubServer.ApiError(0, "当前位置获取失败,请重试!");
            int driverId = r.num("driver_uid");
            JsonObject agreement = null;
            for (JsonObject a : agreements(r.store, order)) {
                if (n(a, "driver_uid") == driverId) agreement = a;
            }
            if (agreement == null) throw new StubServer.ApiError(0, "该司机不在此订单的协议中");
            JsonObject change = new JsonObject();
            change.addProperty("order_id", n(order, "id"));
            change.addProperty("driver_uid", driverId);
            change.addProperty("reason", reason);
            change.addProperty("address", address);
            change.addProperty("lat", r.opt("lat", ""));
            change.addProperty("lng", r.opt("lng", ""));
            change.addProperty("uid", n(user, "id"));
            change.addProperty("add_time", Store.now());
            r.store.insert("driver_changes", change);
            // The driver's agreement goes; the order is back to finding a car, the others are drafts again.
            r.store.table("agreements").remove(agreement);
            List<JsonObject> rest = agreements(r.store, order);
            for (int i = 0; i < rest.size(); i++) {
                rest.get(i).addProperty("type", i == 0 ? 1 : 2);
                rest.get(i).addProperty("status", 0);
            }
            order.addProperty("taker_id", 0);
            order.addProperty("sim_at", 0);
            setState(order, 1, Store.now());
            throw done("已更换司机，请重新拟定协议");
        });
        on(s, o + "order_send", r -> {
            JsonObject user = role(member(r), "发车", 2, 3);
            JsonObject order = carrierOrder(r, user);
            int state = n(order, "state");
            if (state == 5 || state == 6) throw new StubServer.ApiError(0, "司机尚未签约，不能发车");
            expect(order, "发车", 7);
            int now = Store.now();
            setState(order, 8, now);
            addPoint(r.store, order, "已发车：" + text(order, "receive_cargo_address"), 0, now);
            order.addProperty("sim_at", now + delay());
            throw done("已确认发车");
        });
        on(s, o + "receiver_order_receive", r -> {
            JsonObject user = role(member(r), "收货审核", 2);
            JsonObject order = order(r, user);
            int cid = companyId(user);
            if (n(order, "carrier_company_id") != cid && n(order, "receive_company_id") != cid) {
                throw new StubServer.ApiError(0, "无权操作该订单");
            }
            expect(order, "审核", 10);
            setState(order, 11, Store.now());
            notifyCompany(r.store, order, n(order, "carrier_company_id"), new int[]{4}, 7, 1, text(user, "nickname"));
            throw done("审核通过");
        });
        on(s, o + "statistician_order_receive", r -> {
            JsonObject user = role(member(r), "统计审核", 4);
            JsonObject order = carrierOrder(r, user);
            expect(order, "审核", 11);
            setState(order, 12, Store.now());
            notifyCompany(r.store, order, n(order, "carrier_company_id"), new int[]{5}, 7, 1, text(user, "nickname"));
            throw done("审核通过");
        });
        ShipmentRoutes.register(s);
        OrderDocRoutes.register(s);
    }

    // ---- the home dashboard ----

    private static Object home(StubServer.Req r) throws StubServer.ApiError {
        JsonObject user = member(r);
        int cid = companyId(user);
        int uid = n(user, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("notice_count", r.store.where("messages",
                m -> n(m, "user_id") == uid && n(m, "is_read") == 0).size());
        bean.addProperty("team_check_count", r.store.where("users",
                u -> n(u, "company_id") == cid && n(u, "company_status") == AccountRoutes.UNDER_REVIEW).size());
        int auth = n(user, "auth");
        int[] payStates = auth == 2 ? new int[]{10} : auth == 4 ? new int[]{11} : auth == 5 ? new int[]{12} : new int[]{10, 11, 12};
        Object[][] entries = {
                {1, "待接订单", new int[]{0}}, {2, "待确认货车", new int[]{1, 2}}, {3, "核实车况", new int[]{3, 4}},
                {4, "签约发车", new int[]{5, 6, 7}}, {5, "在途订单", new int[]{8, 9}}, {6, "待付款", payStates}};
        JsonArray list = new JsonArray();
        for (Object[] e : entries) {
            int[] states = (int[]) e[2];
            JsonObject item = new JsonObject();
            item.addProperty("type", (Integer) e[0]);
            item.addProperty("name", (String) e[1]);
            item.addProperty("count", r.store.where("orders",
                    x -> n(x, "carrier_company_id") == cid && in(n(x, "state"), states)).size());
            list.add(item);
        }
        bean.add("list", list);
        return bean;
    }

    static int[] listStates(int type) throws StubServer.ApiError {
        switch (type) {
            case 1: return new int[]{0};
            case 2: return new int[]{1, 2};
            case 3: return new int[]{3};
            case 4: return new int[]{4};
            case 5: return new int[]{5, 6};
            case 6: return new int[]{7};
            case 7: return new int[]{8, 9};
            case 8: return new int[]{10};
            case 10: return new int[]{11};
            case 11: return new int[]{12};
            case 0: return new int[]{10, 11, 12, 13};
            default: throw new StubServer.ApiError(0, "订单类型不正确");
        }
    }

    // ---- beans ----

    /** OrderListBean: the order with its creator's company and contact. */
    static JsonObject orderListBean(Store store, JsonObject o) {
        JsonObject creator = store.find("companies", n(o, "company_id"));
        JsonObject bean = new JsonObject();
        bean.addProperty("id", n(o, "id"));
        bean.addProperty("state", n(o, "state"));
        bean.addProperty("name", text(creator, "name"));
        bean.addProperty("logo", text(creator, "logo"));
        bean.addProperty("nickname", text(o, "creator_nickname"));
        bean.addProperty("head", text(o, "creator_head"));
        bean.addProperty("mobile", text(o, "creator_mobile"));
        copy(o, bean, "start_name", "end_name", "receive_cargo_address", "discharge_cargo_address", "distance");
        bean.addProperty("driver_receive_time", n(o, "driver_receive_time"));
        bean.addProperty("discharge_cargo_time", n(o, "discharge_cargo_time"));
        cargo(o, bean);
        return bean;
    }

    /** WaitOrderDetailBean: everything the publisher filled in, its company and the carrier's 接单员. */
    static JsonObject waitOrderDetail(Store store, JsonObject o) {
        JsonObject creator = store.find("companies", n(o, "company_id"));
        JsonObject taker = taker(store, o);
        JsonObject bean = new JsonObject();
        bean.addProperty("state", n(o, "state"));
        bean.addProperty("order_num", text(o, "order_num"));
        bean.addProperty("name", text(creator, "name"));
        bean.addProperty("logo", text(creator, "logo"));
        bean.addProperty("nickname", text(taker, "nickname"));
        bean.addProperty("order_nickname", text(o, "creator_nickname"));
        bean.addProperty("mobile", text(o, "creator_mobile"));
        copy(o, bean, "start_lat", "start_lng", "end_lat", "end_lng", "receive_cargo_address",
                "discharge_cargo_address", "distance");
        times(o, bean);
        cargo(o, bean);
        copy(o, bean, "car_length", "car_type", "cargo_type", "transport_way", "loading_taboo");
        return bean;
    }

    /** CarConditionDetailBean: the order and the driver of its first (起始) agreement. */
    static JsonObject carConditionDetail(Store store, JsonObject o) {
        JsonObject bean = header(o);
        bean.addProperty("car_condition", n(o, "car_condition"));
        List<JsonObject> list = agreements(store, o);
        JsonObject driver = list.isEmpty() ? null : store.find("drivers", n(list.get(0), "driver_uid"));
        bean.addProperty("agreement_driver_uid", n(driver, "id"));
        times(o, bean);
        cargo(o, bean);
        bean.add("driver", driverBean(driver));
        return bean;
    }

    /** OnRouteOrderDetailBean: the order, its last position, its latest abnormal report and all its drivers. */
    static JsonObject onRouteDetail(Store store, JsonObject o) {
        JsonObject bean = header(o);
        bean.addProperty("appeal_state", n(o, "appeal_state"));
        List<JsonObject> points = points(store, o);
        JsonObject last = points.isEmpty() ? null : points.get(points.size() - 1);
        bean.addProperty("route_name", text(last, "name"));
        bean.addProperty("route_time", n(last, "add_time"));
        times(o, bean);
        cargo(o, bean);
        List<JsonObject> reports = store.where("abnormal_reports", a -> n(a, "order_id") == n(o, "id"));
        reports.sort(Comparator.comparingInt((JsonObject a) -> n(a, "add_time")).thenComparingInt(a -> n(a, "id")));
        JsonObject report = reports.isEmpty() ? null : reports.get(reports.size() - 1);
        JsonObject type = report == null ? null : store.find("abnormal_types", n(report, "type_id"));
        bean.addProperty("abnormal_id", n(report, "id"));
        bean.addProperty("abnormal_name", text(type, "name"));
        bean.addProperty("abnormal_user_type", n(report, "user_type"));
        JsonArray drivers = new JsonArray();
        int state = n(o, "state");
        for (JsonObject a : agreements(store, o)) {
            JsonObject d = driverBean(store.find("drivers", n(a, "driver_uid")));
            d.addProperty("status", state >= 9 ? 2 : state == 8 && n(a, "type") == 1 ? 1 : 0);
            drivers.add(d);
        }
        bean.add("driver", drivers);
        return bean;
    }

    private static JsonObject header(JsonObject o) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", n(o, "id"));
        bean.addProperty("order_num", text(o, "order_num"));
        bean.addProperty("state", n(o, "state"));
        copy(o, bean, "start_name", "end_name", "distance");
        return bean;
    }

    /** DriverBean of the detail screens; a driver of nothing is all empty. */
    static JsonObject driverBean(JsonObject d) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"nickname", "head", "tel", "plate_number", "car_length", "car_type"}) {
            bean.addProperty(key, d == null ? "" : text(d, key));
        }
        return bean;
    }

    private static void times(JsonObject o, JsonObject bean) {
        for (String key : new String[]{"driver_receive_time", "driver_receive_end_time", "discharge_cargo_time",
                "discharge_cargo_end_time"}) {
            bean.addProperty(key, n(o, key));
        }
    }

    private static void cargo(JsonObject o, JsonObject bean) {
        copy(o, bean, "volume", "weight");
        bean.addProperty("amount", n(o, "amount"));
        copy(o, bean, "packing_way");
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) to.addProperty(key, text(from, key));
    }

    // ---- orders, agreements, track points ----

    /** The order of the id field, if the user's company published, carries or receives it. */
    static JsonObject order(StubServer.Req r, JsonObject user) throws StubServer.ApiError {
        return order(r, user, "id");
    }

    static JsonObject order(StubServer.Req r, JsonObject user, String field) throws StubServer.ApiError {
        JsonObject order = r.store.find("orders", r.num(field));
        int cid = companyId(user);
        if (order == null || (n(order, "company_id") != cid && n(order, "carrier_company_id") != cid
                && n(order, "receive_company_id") != cid)) {
            throw new StubServer.ApiError(0, "订单不存在");
        }
        return order;
    }

    /** The order of the id field, which the user's company must be carrying. */
    static JsonObject carrierOrder(StubServer.Req r, JsonObject user) throws StubServer.ApiError {
        return carrierOrder(r, user, "id");
    }

    static JsonObject carrierOrder(StubServer.Req r, JsonObject user, String field) throws StubServer.ApiError {
        JsonObject order = order(r, user, field);
        if (n(order, "carrier_company_id") != companyId(user)) throw new StubServer.ApiError(0, "无权操作该订单");
        return order;
    }

    /** Refuses (code 0) a step the order's state does not allow. */
    static void expect(JsonObject order, String action, int... states) throws StubServer.ApiError {
        int state = n(order, "state");
        if (!in(state, states)) {
            String name = state >= 0 && state < STATE_NAMES.length ? STATE_NAMES[state] : String.valueOf(state);
            throw new StubServer.ApiError(0, "订单当前状态为“" + name + "”，不能" + action);
        }
    }

    static void setState(JsonObject order, int state, int time) {
        order.addProperty("state", state);
        order.addProperty("state_time", time);
    }

    /** The order's agreements, the first (起始) one first. */
    static List<JsonObject> agreements(Store store, JsonObject order) {
        List<JsonObject> list = store.where("agreements", a -> n(a, "order_id") == n(order, "id"));
        list.sort(Comparator.comparingInt((JsonObject a) -> n(a, "type")).thenComparingInt(a -> n(a, "id")));
        return list;
    }

    /** The order's track points, oldest first. */
    static List<JsonObject> points(Store store, JsonObject order) {
        List<JsonObject> list = store.where("order_routes", p -> n(p, "order_id") == n(order, "id"));
        list.sort(Comparator.comparingInt((JsonObject p) -> n(p, "add_time")).thenComparingInt(p -> n(p, "id")));
        return list;
    }

    /** The carrier's person for the order: the 接单员 picked at driver_agreement_complete, else the one picked at publishing. */
    static JsonObject taker(Store store, JsonObject o) {
        JsonObject taker = n(o, "taker_id") > 0 ? store.find("receivers", n(o, "taker_id")) : null;
        return taker != null ? taker : store.find("receivers", n(o, "carrier_uid"));
    }

    /** A track point a fraction of the way from the start to the end (0 start, 1 end). */
    static void addPoint(Store store, JsonObject o, String name, double fraction, int time) {
        JsonObject p = new JsonObject();
        p.addProperty("order_id", n(o, "id"));
        p.addProperty("name", name);
        double[] a = latLng(o, "start"), b = latLng(o, "end");
        boolean between = fraction > 0 && fraction < 1;
        p.addProperty("lat", round6(a[0] + (b[0] - a[0]) * fraction + (between ? 0.02 : 0)));
        p.addProperty("lng", round6(a[1] + (b[1] - a[1]) * fraction - (between ? 0.03 : 0)));
        p.addProperty("add_time", time);
        store.insert("order_routes", p);
    }

    private static double[] latLng(JsonObject o, String end) {
        try {
            return new double[]{Double.parseDouble(text(o, end + "_lat")), Double.parseDouble(text(o, end + "_lng"))};
        } catch (NumberFormatException e) {
            return new double[]{31.2304, 121.4737};
        }
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    // ---- the drivers' side, played by the server ----

    static int delay() {
        return Math.max(0, Integer.getInteger("chemabang.driverDelay", 30));
    }

    /** Runs the drivers' steps that are due (orders with sim_at set and reached); seeds the media of a new store. */
    static void tick(Store store) {
        if (store.file(MEDIA_MARK) == null) {
            rebase(store);
            seedMedia(store);
            store.putFile(MEDIA_MARK, new byte[0]);
        }
        int now = Store.now();
        for (JsonObject o : new ArrayList<>(store.table("orders"))) {
            for (int guard = 0; guard < 12 && n(o, "sim_at") > 0 && n(o, "sim_at") <= now; guard++) {
                driverStep(store, o, n(o, "sim_at"));
            }
        }
    }

    private static void driverStep(Store store, JsonObject o, int at) {
        int next = at + delay();
        int carrier = n(o, "carrier_company_id");
        switch (n(o, "state")) {
            case 2: // the drivers confirmed the agreements and drive to the pickup
                setState(o, 3, at);
                o.addProperty("sim_at", next);
                break;
            case 3: { // the first driver signed in at the pickup: the car condition is to check
                List<JsonObject> list = agreements(store, o);
                JsonObject d = list.isEmpty() ? null : store.find("drivers", n(list.get(0), "driver_uid"));
                o.addProperty("car_condition", n(d, "car_condition"));
                setState(o, 4, at);
                o.addProperty("sim_at", 0);
                notifyCompany(store, o, carrier, new int[]{2, 3}, 4, 1, text(d, "nickname"));
                break;
            }
            case 5: // the drivers signed the agreements
                for (JsonObject a : agreements(store, o)) a.addProperty("status", 2);
                setState(o, 6, at);
                o.addProperty("sim_at", next);
                break;
            case 6: // every party signed: ready to depart
                setState(o, 7, at);
                o.addProperty("sim_at", 0);
                notifyCompany(store, o, carrier, new int[]{2, 3}, 5, 1, "");
                break;
            case 8: { // the truck reports its way: two points on the road, then the arrival
                int done = points(store, o).size();
                if (done < 3) {
                    double f = done / 3.0;
                    int km = (int) (parse(text(o, "distance")) * (1 - f) / 1000);
                    addPoint(store, o, "运输途中（距" + text(o, "end_name") + "约" + km + "公里）", f, at);
                } else {
                    addPoint(store, o, "已到达：" + text(o, "discharge_cargo_address"), 1, at);
                    setState(o, 9, at);
                }
                o.addProperty("sim_at", next);
                break;
            }
            case 9: { // the consignee signed: sign bill and video
                String key = "seed/sign-bill-" + n(o, "id") + ".png";
                store.putFile(key, OrderDocRoutes.paper("DELIVERY RECEIPT", text(o, "order_num"), true));
                JsonObject bill = new JsonObject();
                bill.addProperty("order_id", n(o, "id"));
                bill.addProperty("type", 2);
                bill.addProperty("name", "签收单");
                bill.addProperty("pic", key);
                bill.addProperty("add_time", at);
                store.insert("order_bills", bill);
                o.addProperty("video", "seed/sign-video.mp4");
                setState(o, 10, at);
                o.addProperty("sim_at", 0);
                notifyCompany(store, o, carrier, new int[]{2}, 7, 1, "");
                break;
            }
            default:
                o.addProperty("sim_at", 0);
        }
    }

    // ---- notices (messages rows, listed by MyRoutes.notice_list) ----

    /** A notice to the company's members whose auth is one of auths (all members for null). */
    static void notifyCompany(Store store, JsonObject o, int companyId, int[] auths, int type, int noticeType, String nickname) {
        for (JsonObject u : store.where("users", u -> n(u, "company_id") == companyId
                && n(u, "company_status") == AccountRoutes.MEMBER && (auths == null || in(n(u, "auth"), auths)))) {
            notifyUser(store, n(u, "id"), o, type, noticeType, nickname);
        }
    }

    /** A MessageBean row: type picks the screen (2 order, 4 car condition, 5 wait sign, 7 wait pay). */
    static void notifyUser(Store store, int userId, JsonObject o, int type, int noticeType, String nickname) {
        JsonObject creator = store.find("companies", n(o, "company_id"));
        JsonObject m = new JsonObject();
        m.addProperty("user_id", userId);
        m.addProperty("type", type);
        m.addProperty("notice_type", noticeType);
        m.addProperty("oid", n(o, "id"));
        m.addProperty("name", text(creator, "name"));
        m.addProperty("logo", text(creator, "logo"));
        m.addProperty("nickname", nickname == null || nickname.isEmpty() ? text(o, "creator_nickname") : nickname);
        m.addProperty("start_name", text(o, "start_name"));
        m.addProperty("end_name", text(o, "end_name"));
        m.addProperty("is_read", 0);
        m.addProperty("add_time", Store.now());
        store.insert("messages", m);
    }

    // ---- request helpers ----

    /** Registers a route that first runs the drivers' due steps. */
    static void on(StubServer s, String path, StubServer.Route route) {
        s.route(path, r -> {
            tick(r.store);
            return route.handle(r);
        });
    }

    /**
     * A code-1 answer with a message of its own, which the app shows as a toast: thrown, since a
     * route's returned data always goes out with the message "成功".
     */
    static StubServer.ApiError done(String message) {
        return new StubServer.ApiError(1, message);
    }

    /** The user, if their auth is one of auths; else code 0. */
    static JsonObject role(JsonObject user, String action, int... auths) throws StubServer.ApiError {
        if (!in(n(user, "auth"), auths)) throw new StubServer.ApiError(0, "您没有" + action + "的权限");
        return user;
    }

    static int companyId(JsonObject user) {
        return n(user, "company_id");
    }

    /** Rows by add_time then id, newest first. */
    static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt((JsonObject x) -> n(x, "add_time")).thenComparingInt(x -> n(x, "id")).reversed());
        return rows;
    }

    static int n(JsonObject row, String key) {
        JsonElement v = row == null ? null : row.get(key);
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) return 0;
        try {
            return v.getAsInt();
        } catch (NumberFormatException e) {
            return (int) parse(v.getAsString());
        }
    }

    static String text(JsonObject row, String key) {
        JsonElement v = row == null ? null : row.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double parse(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static boolean in(int v, int... values) {
        for (int x : values) if (x == v) return true;
        return false;
    }

    /** The URL a stored picture or video is served at: a Qiniu key becomes GET <base>file/<key>. */
    static String url(StubServer s, String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http://") || keyOrUrl.startsWith("https://")) {
            return keyOrUrl == null ? "" : keyOrUrl;
        }
        return s.baseUrl() + "file/" + keyOrUrl;
    }

    /** Comma-joined Qiniu keys the app uploaded (AddAbnormalReport, OrderAppeal) as an array of URLs. */
    static JsonArray pictures(StubServer s, Store store, String keys) throws StubServer.ApiError {
        JsonArray out = new JsonArray();
        for (String key : keys.split(",")) {
            if (!key.trim().isEmpty()) out.add(CompanyRoutes.image(s, store, key.trim()));
        }
        if (out.size() > 9) throw new StubServer.ApiError(0, "最多上传9张图片");
        return out;
    }

    /**
     * A time field as seconds: "MM-dd HH:mm" as SelectTimeActivity sends it (this year, or next year
     * when that is more than half a year ago), "yyyy-MM-dd[ HH:mm[:ss]]", or seconds/milliseconds.
     */
    static Integer parseTime(String v) {
        v = v.trim();
        if (v.matches("\\d{1,13}")) {
            long x = Long.parseLong(v);
            return (int) (x > 100000000000L ? x / 1000 : x);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return (int) LocalDateTime.parse(v, DateTimeFormatter.ofPattern(pattern)).atZone(ZONE).toEpochSecond();
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        try {
            return (int) LocalDate.parse(v).atStartOfDay(ZONE).toEpochSecond();
        } catch (RuntimeException ignored) {
            // month-day form below
        }
        Matcher m = Pattern.compile("(\\d{1,2})-(\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{2}))?").matcher(v);
        if (!m.matches()) return null;
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        try {
            ZonedDateTime t = LocalDateTime.of(now.getYear(), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
                    m.group(3) == null ? 0 : Integer.parseInt(m.group(3)) % 24, m.group(4) == null ? 0 : Integer.parseInt(m.group(4)))
                    .atZone(ZONE);
            if (t.isBefore(now.minusDays(180))) t = t.plusYears(1);
            return (int) t.toEpochSecond();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A required time field; code 0 when missing or unreadable. */
    static int time(StubServer.Req r, String field, String label) throws StubServer.ApiError {
        String v = r.opt(field, "");
        if (v.isEmpty()) throw new StubServer.ApiError(0, "请选择" + label);
        Integer t = parseTime(v);
        if (t == null) throw new StubServer.ApiError(0, label + "格式不正确");
        return t;
    }

    /** An end time: the start when missing. */
    static int endTime(StubServer.Req r, String field, int start) {
        Integer t = parseTime(r.opt(field, ""));
        return t == null ? start : t;
    }

    // ---- the seed, moved to today ----

    /** Tables and their time fields (seconds) that the seed's dates are moved in. */
    private static final String[][] TIMED = {
            {"orders", "driver_receive_time", "driver_receive_end_time", "discharge_cargo_time", "discharge_cargo_end_time",
                    "add_time", "state_time"},
            {"agreements", "driver_receive_time", "driver_receive_end_time", "discharge_cargo_time", "discharge_cargo_end_time",
                    "add_time"},
            {"order_routes", "add_time"}, {"order_bills", "add_time"}, {"abnormal_reports", "add_time"},
            {"abnormal_comments", "add_time"}, {"order_payments", "add_time"}, {"order_appeals", "add_time"}};

    /**
     * The seed's orders are written as of the day in order_seed_base; they (their times and the
     * dates in order numbers) are moved by whole days so that this day is today, and waiting orders
     * stay ahead while finished ones lie behind.
     */
    static void rebase(Store store) {
        List<JsonObject> base = store.table("order_seed_base");
        if (base.isEmpty()) return;
        long shift;
        try {
            shift = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond()
                    - LocalDate.parse(text(base.get(0), "day")).atStartOfDay(ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            return;
        }
        for (String[] t : TIMED) {
            for (JsonObject row : store.table(t[0])) {
                for (int i = 1; i < t.length; i++) {
                    if (n(row, t[i]) > 0) row.addProperty(t[i], n(row, t[i]) + shift);
                }
            }
        }
        for (String table : new String[]{"orders", "order_payments"}) {
            for (JsonObject row : store.table(table)) {
                Matcher m = Pattern.compile("([A-Z]+)(\\d{8})(\\d*)").matcher(text(row, "order_num"));
                if (!m.matches()) continue;
                try {
                    LocalDate day = LocalDate.parse(m.group(2), DateTimeFormatter.BASIC_ISO_DATE).plusDays(shift / 86400);
                    row.addProperty("order_num", m.group(1) + day.format(DateTimeFormatter.BASIC_ISO_DATE) + m.group(3));
                } catch (RuntimeException ignored) {
                    // an order number that is no date stays as it is
                }
            }
        }
        store.table("order_seed_base").clear();
    }

    // ---- seeded pictures and the sign video ----

    /** Puts the seed's pictures (keys seed/...) and the sign video (media/sign-video.mp4 beside the seed) in the store. */
    static void seedMedia(Store store) {
        for (JsonObject b : store.table("order_bills")) {
            String key = text(b, "pic");
            if (key.startsWith("seed/") && store.file(key) == null) {
                JsonObject o = store.find("orders", n(b, "order_id"));
                store.putFile(key, OrderDocRoutes.paper(n(b, "type") == 2 ? "DELIVERY RECEIPT" : "OUTBOUND NOTE",
                        text(o, "order_num"), n(b, "type") == 2));
            }
        }
        int i = 0;
        for (JsonObject a : store.table("abnormal_reports")) {
            JsonElement pics = a.get("pics");
            if (pics == null || !pics.isJsonArray()) continue;
            for (JsonElement p : pics.getAsJsonArray()) {
                String key = p.getAsString();
                if (key.startsWith("seed/") && store.file(key) == null) store.putFile(key, OrderDocRoutes.photo(++i));
            }
        }
        Path video = Paths.get(System.getProperty("chemabang.seed", "stubs/server/seed.json")).toAbsolutePath()
                .getParent().resolve("media").resolve("sign-video.mp4");
        try {
            if (Files.exists(video)) store.putFile("seed/sign-video.mp4", Files.readAllBytes(video));
            else System.out.println("[orders] no sign video at " + video);
        } catch (IOException e) {
            System.out.println("[orders] cannot read " + video + ": " + e);
        }
    }
}
