package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.OrderRoutes.n;
import static stubserver.OrderRoutes.text;

/**
 * OrderService, what hangs on an order: its bills (order_bills rows: type 1 outbound, which the
 * carrier adds, edits and deletes until the consignee signs; type 2 sign bills, made at signing),
 * its track points (order_routes), its sign video, the points a company pays to view those
 * (get_score against companies.score), its freight payment (order_pay_list; order_wechat_pay
 * records an unpaid order_payments row and answers the signed WeChat request, nothing ever marks it
 * paid), appeals, abnormal reports with their comments, the company's order book
 * (company_order_list) and the freight statistics by destination (order_analysis).
 */
final class OrderDocRoutes {
    /** Points one view of an order's route, video or bills costs a company (once per order and kind). */
    static final int VIEW_COST = 1;
    static final String[] VIEW_NAMES = {"", "行车路线", "签收视频", "单据"};

    static void register(StubServer s) {
        String b = "logistics/order_bill/";
        OrderRoutes.on(s, b + "order_bill_list", r -> bills(s, r.store, OrderRoutes.order(r, CompanyRoutes.member(r)), 1));
        OrderRoutes.on(s, "logistics/personal/get_order_bill_sign",
                r -> bills(s, r.store, OrderRoutes.order(r, CompanyRoutes.member(r)), 2));
        OrderRoutes.on(s, b + "order_bill_detail", r -> billBean(s, bill(r, CompanyRoutes.member(r), false)));
        OrderRoutes.on(s, b + "order_bill_add", r -> {
            JsonObject order = OrderRoutes.carrierOrder(r, CompanyRoutes.member(r));
            OrderRoutes.expect(order, "添加单据", 1, 2, 3, 4, 5, 6, 7, 8, 9);
            JsonObject bill = new JsonObject();
            bill.addProperty("order_id", n(order, "id"));
            bill.addProperty("type", 1);
            readBill(s, r, bill);
            bill.addProperty("add_time", Store.now());
            r.store.insert("order_bills", bill);
            throw OrderRoutes.done("单据已添加");
        });
        OrderRoutes.on(s, b + "order_bill_update", r -> {
            JsonObject bill = bill(r, CompanyRoutes.member(r), true);
            readBill(s, r, bill);
            throw OrderRoutes.done("单据已修改");
        });
        OrderRoutes.on(s, b + "order_bill_delete", r -> {
            JsonObject bill = bill(r, CompanyRoutes.member(r), true);
            r.store.table("order_bills").remove(bill);
            throw OrderRoutes.done("单据已删除");
        });

        String p = "logistics/personal/";
        OrderRoutes.on(s, p + "get_order_route", r -> {
            JsonObject order = OrderRoutes.order(r, CompanyRoutes.member(r));
            JsonObject bean = new JsonObject();
            OrderRoutes.copy(order, bean, "start_lat", "start_lng", "end_lat", "end_lng");
            JsonArray route = new JsonArray();
            for (JsonObject x : OrderRoutes.points(r.store, order)) {
                JsonObject point = new JsonObject();
                point.addProperty("name", text(x, "name"));
                point.addProperty("lat", x.get("lat").getAsDouble());
                point.addProperty("lng", x.get("lng").getAsDouble());
                point.addProperty("add_time", n(x, "add_time"));
                route.add(point);
            }
            bean.add("route", route);
            return bean;
        });
        OrderRoutes.on(s, p + "order_video", r -> {
            JsonObject order = OrderRoutes.order(r, CompanyRoutes.member(r));
            if (text(order, "video").isEmpty()) throw new StubServer.ApiError(0, "该订单暂无签收视频");
            JsonObject bean = new JsonObject();
            bean.addProperty("video", OrderRoutes.url(s, text(order, "video")));
            return bean;
        });
        OrderRoutes.on(s, p + "get_score", r -> {
            JsonObject user = CompanyRoutes.member(r);
            JsonObject order = OrderRoutes.order(r, user);
            int type = r.num("type");
            if (type < 1 || type >= VIEW_NAMES.length) throw new StubServer.ApiError(0, "查看类型不正确");
            int cid = OrderRoutes.companyId(user);
            if (!r.store.where("score_logs", x -> n(x, "company_id") == cid && n(x, "order_id") == n(order, "id")
                    && n(x, "type") == type).isEmpty()) {
                throw OrderRoutes.done("已开通查看" + VIEW_NAMES[type]);
            }
            JsonObject company = r.store.find("companies", cid);
            int score = n(company, "score");
            if (score < VIEW_COST) {
                throw new StubServer.ApiError(-22, "积分不足，查看" + VIEW_NAMES[type] + "需要" + VIEW_COST + "积分，是否购买套餐？");
            }
            company.addProperty("score", score - VIEW_COST);
            JsonObject log = new JsonObject();
            log.addProperty("company_id", cid);
            log.addProperty("order_id", n(order, "id"));
            log.addProperty("type", type);
            log.addProperty("score", VIEW_COST);
            log.addProperty("uid", n(user, "id"));
            log.addProperty("add_time", Store.now());
            r.store.insert("score_logs", log);
            throw OrderRoutes.done("已扣除" + VIEW_COST + "积分，剩余" + (score - VIEW_COST) + "积分");
        });

        String o = "logistics/order/";
        OrderRoutes.on(s, o + "order_pay_list", r -> {
            JsonObject order = OrderRoutes.carrierOrder(r, CompanyRoutes.member(r));
            JsonObject bean = new JsonObject();
            bean.addProperty("order_num", text(order, "order_num"));
            bean.addProperty("state", n(order, "state"));
            bean.addProperty("tot_price", money(total(r.store, order)));
            bean.addProperty("rest_price", money(total(r.store, order) - paid(r.store, order)));
            JsonArray agreements = new JsonArray();
            for (JsonObject a : OrderRoutes.agreements(r.store, order)) {
                JsonObject x = new JsonObject();
                x.addProperty("type", n(a, "type"));
                OrderRoutes.copy(a, x, "price", "advance_price");
                agreements.add(x);
            }
            bean.add("agreement", agreements);
            JsonArray bills = new JsonArray();
            for (JsonObject pay : payments(r.store, order, true)) {
                JsonObject x = new JsonObject();
                OrderRoutes.copy(pay, x, "order_num", "price");
                bills.add(x);
            }
            bean.add("bill", bills);
            return bean;
        });
        OrderRoutes.on(s, o + "order_wechat_pay", r -> {
            JsonObject user = OrderRoutes.role(CompanyRoutes.member(r), "支付运费", 5);
            JsonObject order = OrderRoutes.carrierOrder(r, user);
            OrderRoutes.expect(order, "支付", 12);
            String price = ShipmentRoutes.price(r, "price", "支付金额");
            double amount = Double.parseDouble(price);
            double rest = total(r.store, order) - paid(r.store, order);
            if (amount <= 0) throw new StubServer.ApiError(0, "支付金额必须大于0");
            if (amount > rest + 0.001) throw new StubServer.ApiError(0, "支付金额不能大于待付金额" + money(rest) + "元");
            JsonObject pay = new JsonObject();
            pay.addProperty("order_id", n(order, "id"));
            pay.addProperty("company_id", OrderRoutes.companyId(user));
            pay.addProperty("uid", n(user, "id"));
            pay.addProperty("price", price);
            pay.addProperty("status", 0);
            pay.addProperty("pay_type", "wechat");
            pay.addProperty("add_time", Store.now());
            r.store.insert("order_payments", pay);
            pay.addProperty("order_num", "WX" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(OrderRoutes.ZONE)
                    .format(Instant.now()) + String.format("%04d", n(pay, "id")));
            return CompanyRoutes.wechatPay(pay);
        });
        OrderRoutes.on(s, o + "order_appeal", r -> {
            JsonObject user = OrderRoutes.role(CompanyRoutes.member(r), "申诉", 2);
            JsonObject order = OrderRoutes.order(r, user);
            OrderRoutes.expect(order, "申诉", 10, 11, 12, 13);
            if (n(order, "appeal_state") == 1) throw new StubServer.ApiError(0, "该订单正在申诉中");
            String content = r.opt("content", "");
            if (content.isEmpty()) throw new StubServer.ApiError(0, "请输入申诉内容!");
            if (content.length() > 500) throw new StubServer.ApiError(0, "申诉内容不能超过500字");
            JsonObject appeal = new JsonObject();
            appeal.addProperty("order_id", n(order, "id"));
            appeal.addProperty("company_id", OrderRoutes.companyId(user));
            appeal.addProperty("uid", n(user, "id"));
            appeal.addProperty("content", content);
            appeal.add("pics", OrderRoutes.pictures(s, r.store, r.opt("pic", "")));
            appeal.addProperty("status", 0);
            appeal.addProperty("add_time", Store.now());
            r.store.insert("order_appeals", appeal);
            order.addProperty("appeal_state", 1);
            throw OrderRoutes.done("申诉已提交，请等待平台处理");
        });
        OrderRoutes.on(s, o + "company_order_list", r -> {
            JsonObject user = CompanyRoutes.member(r);
            int cid = OrderRoutes.companyId(user);
            String keyword = r.opt("keyword", "");
            Integer from = OrderRoutes.parseTime(r.opt("start_time", "")), to = OrderRoutes.parseTime(r.opt("end_time", ""));
            List<JsonObject> rows = r.store.where("orders", x -> {
                if (n(x, "company_id") != cid && n(x, "carrier_company_id") != cid && n(x, "receive_company_id") != cid) return false;
                if (from != null && n(x, "add_time") < from) return false;
                if (to != null && n(x, "add_time") >= to + 86400) return false;
                if (keyword.isEmpty()) return true;
                JsonObject other = counterpart(r.store, x, cid);
                return text(x, "order_num").contains(keyword) || text(x, "start_name").contains(keyword)
                        || text(x, "end_name").contains(keyword) || text(other, "name").contains(keyword);
            });
            JsonArray out = new JsonArray();
            for (JsonObject x : r.page(OrderRoutes.newest(rows))) {
                JsonObject other = counterpart(r.store, x, cid);
                JsonObject person = n(x, "company_id") == cid ? OrderRoutes.taker(r.store, x) : null;
                JsonObject bean = new JsonObject();
                bean.addProperty("id", n(x, "id"));
                bean.addProperty("order_num", text(x, "order_num"));
                bean.addProperty("state", n(x, "state"));
                bean.addProperty("name", text(other, "name"));
                bean.addProperty("logo", text(other, "logo"));
                bean.addProperty("nickname", person != null ? text(person, "nickname") : text(x, "creator_nickname"));
                OrderRoutes.copy(x, bean, "start_name", "end_name");
                bean.addProperty("tot_price", money(total(r.store, x)));
                out.add(bean);
            }
            return out;
        });
        OrderRoutes.on(s, "logistics/statistics/order_analysis", r -> analysis(r.store, CompanyRoutes.member(r)));

        String a = "logistics/abnormal_report/";
        OrderRoutes.on(s, a + "abnormal_type_list", r -> {
            CompanyRoutes.member(r);
            JsonArray out = new JsonArray();
            for (JsonObject t : r.store.table("abnormal_types")) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", n(t, "id"));
                bean.addProperty("name", text(t, "name"));
                out.add(bean);
            }
            return out;
        });
        OrderRoutes.on(s, a + "abnormal_report_add", r -> {
            JsonObject user = CompanyRoutes.member(r);
            JsonObject order = OrderRoutes.order(r, user);
            OrderRoutes.expect(order, "上报异常", 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
            String content = r.opt("content", "");
            if (content.isEmpty()) throw new StubServer.ApiError(0, "请输入详细描述!");
            if (content.length() > 500) throw new StubServer.ApiError(0, "详细描述不能超过500字");
            JsonObject type = r.store.find("abnormal_types", r.optNum("abnormal_id", 0));
            if (type == null) throw new StubServer.ApiError(0, "请选择异常类型!");
            JsonObject report = new JsonObject();
            report.addProperty("order_id", n(order, "id"));
            report.addProperty("type_id", n(type, "id"));
            report.addProperty("user_type", 2);
            report.addProperty("uid", n(user, "id"));
            report.addProperty("nickname", text(user, "nickname"));
            report.addProperty("content", content);
            report.add("pics", OrderRoutes.pictures(s, r.store, r.opt("pic", "")));
            report.addProperty("add_time", Store.now());
            r.store.insert("abnormal_reports", report);
            int cid = OrderRoutes.companyId(user);
            for (int other : new int[]{n(order, "company_id"), n(order, "carrier_company_id")}) {
                if (other != cid) OrderRoutes.notifyCompany(r.store, order, other, null, 2, 2, text(user, "nickname"));
            }
            throw OrderRoutes.done("异常已上报");
        });
        OrderRoutes.on(s, a + "abnormal_report_list", r -> {
            JsonObject order = OrderRoutes.order(r, CompanyRoutes.member(r));
            JsonArray out = new JsonArray();
            for (JsonObject x : OrderRoutes.newest(r.store.where("abnormal_reports", y -> n(y, "order_id") == n(order, "id")))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", n(x, "id"));
                bean.addProperty("name", text(r.store.find("abnormal_types", n(x, "type_id")), "name"));
                bean.addProperty("user_type", n(x, "user_type"));
                out.add(bean);
            }
            return out;
        });
        OrderRoutes.on(s, a + "abnormal_report_detail", r -> {
            JsonObject user = CompanyRoutes.member(r);
            JsonObject report = r.store.find("abnormal_reports", r.num("id"));
            JsonObject order = report == null ? null : r.store.find("orders", n(report, "order_id"));
            int cid = OrderRoutes.companyId(user);
            if (order == null || (n(order, "company_id") != cid && n(order, "carrier_company_id") != cid
                    && n(order, "receive_company_id") != cid)) {
                throw new StubServer.ApiError(0, "异常报告不存在");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", n(report, "id"));
            bean.addProperty("transacations_id", n(order, "id"));
            bean.addProperty("type_name", text(r.store.find("abnormal_types", n(report, "type_id")), "name"));
            bean.addProperty("content", text(report, "content"));
            bean.addProperty("add_time", n(report, "add_time"));
            bean.addProperty("nickname", text(report, "nickname"));
            JsonArray pics = new JsonArray();
            JsonElement stored = report.get("pics");
            if (stored != null && stored.isJsonArray()) {
                for (JsonElement e : stored.getAsJsonArray()) pics.add(OrderRoutes.url(s, e.getAsString()));
            }
            bean.add("pics", pics);
            return bean;
        });
        // Comments hang on the order (AbnormalReportDetailBean.transacations_id), oldest first.
        OrderRoutes.on(s, a + "abnormal_comment_list", r -> {
            JsonObject order = OrderRoutes.order(r, CompanyRoutes.member(r));
            List<JsonObject> rows = r.store.where("abnormal_comments", x -> n(x, "order_id") == n(order, "id"));
            rows.sort((x, y) -> n(x, "add_time") != n(y, "add_time") ? n(x, "add_time") - n(y, "add_time") : n(x, "id") - n(y, "id"));
            JsonArray out = new JsonArray();
            for (JsonObject x : r.page(rows)) {
                JsonObject company = r.store.find("companies", n(x, "company_id"));
                JsonObject bean = new JsonObject();
                bean.addProperty("name", text(company, "name"));
                bean.addProperty("nickname", text(x, "nickname"));
                bean.addProperty("logo", text(company, "logo"));
                bean.addProperty("content", text(x, "content"));
                out.add(bean);
            }
            return out;
        });
        OrderRoutes.on(s, a + "abnormal_comment_add", r -> {
            JsonObject user = CompanyRoutes.member(r);
            JsonObject order = OrderRoutes.order(r, user);
            if (r.store.where("abnormal_reports", x -> n(x, "order_id") == n(order, "id")).isEmpty()) {
                throw new StubServer.ApiError(0, "该订单没有异常报告");
            }
            String content = r.opt("content", "");
            if (content.isEmpty()) throw new StubServer.ApiError(0, "请输入评论内容!");
            if (content.length() > 200) throw new StubServer.ApiError(0, "评论不能超过200字");
            JsonObject comment = new JsonObject();
            comment.addProperty("order_id", n(order, "id"));
            comment.addProperty("company_id", OrderRoutes.companyId(user));
            comment.addProperty("uid", n(user, "id"));
            comment.addProperty("nickname", text(user, "nickname"));
            comment.addProperty("content", content);
            comment.addProperty("add_time", Store.now());
            r.store.insert("abnormal_comments", comment);
            throw OrderRoutes.done("评论成功");
        });
    }

    // ---- bills ----

    private static JsonArray bills(StubServer s, Store store, JsonObject order, int type) {
        List<JsonObject> rows = store.where("order_bills", x -> n(x, "order_id") == n(order, "id") && n(x, "type") == type);
        rows.sort((x, y) -> n(x, "id") - n(y, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject x : rows) out.add(billBean(s, x));
        return out;
    }

    private static JsonObject billBean(StubServer s, JsonObject bill) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", n(bill, "id"));
        bean.addProperty("name", text(bill, "name"));
        bean.addProperty("pic", OrderRoutes.url(s, text(bill, "pic")));
        bean.addProperty("expand", false);
        return bean;
    }

    /** The bill of the id field; to change it, an outbound bill of an order the company carries, not yet signed for. */
    private static JsonObject bill(StubServer.Req r, JsonObject user, boolean toChange) throws StubServer.ApiError {
        JsonObject bill = r.store.find("order_bills", r.num("id"));
        JsonObject order = bill == null ? null : r.store.find("orders", n(bill, "order_id"));
        int cid = OrderRoutes.companyId(user);
        if (order == null || (n(order, "company_id") != cid && n(order, "carrier_company_id") != cid
                && n(order, "receive_company_id") != cid)) {
            throw new StubServer.ApiError(0, "单据不存在");
        }
        if (toChange) {
            if (n(order, "carrier_company_id") != cid) throw new StubServer.ApiError(0, "无权操作该单据");
            if (n(bill, "type") != 1) throw new StubServer.ApiError(0, "签收单据不能修改");
            OrderRoutes.expect(order, "修改单据", 1, 2, 3, 4, 5, 6, 7, 8, 9);
        }
        return bill;
    }

    private static void readBill(StubServer s, StubServer.Req r, JsonObject bill) throws StubServer.ApiError {
        String name = r.opt("name", "");
        if (name.isEmpty()) throw new StubServer.ApiError(0, "请输入名称!");
        if (name.length() > 30) throw new StubServer.ApiError(0, "名称不能超过30字");
        String pic = r.opt("pic", "");
        if (pic.isEmpty()) throw new StubServer.ApiError(0, "请上传单据!");
        bill.addProperty("name", name);
        // An unchanged picture comes back as the URL the list gave; keep it.
        if (!pic.equals(OrderRoutes.url(s, text(bill, "pic")))) bill.addProperty("pic", CompanyRoutes.image(s, r.store, pic));
    }

    // ---- money ----

    /** The freight of an order: the sum of its agreements' prices. */
    static double total(Store store, JsonObject order) {
        double sum = 0;
        for (JsonObject a : OrderRoutes.agreements(store, order)) sum += OrderRoutes.parse(text(a, "price"));
        return sum;
    }

    static double paid(Store store, JsonObject order) {
        double sum = 0;
        for (JsonObject p : payments(store, order, true)) sum += OrderRoutes.parse(text(p, "price"));
        return sum;
    }

    private static List<JsonObject> payments(Store store, JsonObject order, boolean done) {
        List<JsonObject> rows = store.where("order_payments", p -> n(p, "order_id") == n(order, "id") && (n(p, "status") == 1) == done);
        rows.sort((x, y) -> n(x, "id") - n(y, "id"));
        return rows;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", Math.max(0, v));
    }

    /** For the order book: the company on the other side of the order (the carrier for an order the company published). */
    private static JsonObject counterpart(Store store, JsonObject o, int cid) {
        int other = n(o, "company_id") == cid ? n(o, "carrier_company_id") : n(o, "company_id");
        return store.find("companies", other);
    }

    /**
     * AnalysisBeans: per destination city, the average freight of the company's carried orders and of
     * other carriers' orders (with agreements, not cancelled); max_price is the largest of all bars.
     */
    private static JsonArray analysis(Store store, JsonObject user) {
        int cid = OrderRoutes.companyId(user);
        Map<String, double[]> areas = new LinkedHashMap<>(); // sum own, count own, sum others, count others
        for (JsonObject o : store.table("orders")) {
            double price = total(store, o);
            if (price <= 0 || n(o, "state") == 14) continue;
            JsonObject city = store.find("districts", n(o, "end_city"));
            String area = city != null ? text(city, "name") : text(o, "end_name");
            double[] v = areas.computeIfAbsent(area, k -> new double[4]);
            int i = n(o, "carrier_company_id") == cid ? 0 : 2;
            v[i] += price;
            v[i + 1]++;
        }
        List<JsonObject> rows = new ArrayList<>();
        double max = 0;
        for (Map.Entry<String, double[]> e : areas.entrySet()) {
            double[] v = e.getValue();
            if (v[1] == 0) continue; // areas the company does not serve
            double own = round2(v[0] / v[1]), others = v[3] == 0 ? 0 : round2(v[2] / v[3]);
            max = Math.max(max, Math.max(own, others));
            JsonObject bean = new JsonObject();
            bean.addProperty("area", e.getKey());
            bean.addProperty("company", own);
            bean.addProperty("other_company", others);
            rows.add(bean);
        }
        rows.sort((x, y) -> Double.compare(y.get("company").getAsDouble(), x.get("company").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject bean : rows) {
            bean.addProperty("max_price", max > 0 ? max : 1);
            out.add(bean);
        }
        return out;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---- seeded pictures (drawn, so the seed carries no binaries) ----

    /** A document scan: title, order number and ruled lines; a red stamp on a signed one. */
    static byte[] paper(String title, String orderNum, boolean signed) {
        BufferedImage img = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF4F1EA));
        g.fillRect(0, 0, 480, 640);
        g.setColor(new Color(0x2B5FA8));
        g.fillRect(0, 0, 480, 70);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(title, 24, 46);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 18));
        g.drawString("NO. " + orderNum, 24, 110);
        g.setColor(new Color(0xBBBBBB));
        for (int y = 150; y < 560; y += 36) g.drawLine(24, y, 456, y);
        g.setColor(new Color(0x777777));
        for (int y = 150, i = 0; y < 540; y += 36, i++) g.fillRect(30, y + 12, 80 + (i * 53) % 260, 8);
        if (signed) {
            g.setColor(new Color(200, 30, 30, 200));
            g.setStroke(new BasicStroke(5));
            g.drawOval(300, 450, 140, 140);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
            g.drawString("SIGNED", 327, 528);
        }
        g.dispose();
        return png(img);
    }

    /** A photo of the n-th abnormality: a shaded scene with a label. */
    static byte[] photo(int n) {
        BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, new Color(0x8FA9C4), 0, 480, new Color(0x4A4F55)));
        g.fillRect(0, 0, 640, 480);
        g.setColor(new Color(0x6B4A2B));
        g.fillRoundRect(140 + n * 20, 220, 260, 180, 16, 16);
        g.setColor(new Color(0x3A2A18));
        g.setStroke(new BasicStroke(6));
        g.drawLine(170 + n * 20, 250, 260 + n * 20, 330);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 22));
        g.drawString("PHOTO " + n, 24, 40);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
