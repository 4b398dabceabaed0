/*
 * Serves the team and customer routes of the stub server, each handler first requiring a member or
 * a manager of a company through CompanyRoutes and then reading or setting fields on the store's
 * users rows. The shared helpers read the request's group_id and id fields and reject a missing or
 * mismatched row with an ApiError of code 0. Client ids merge the clients rows with the senders of
 * orders the company carries, keeping the first-seen order and dropping duplicates.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.OrderRoutes.n;
import static stubserver.OrderRoutes.text;

/**
 * TeamManagerService and ClientService: the role groups (auth_groups rows: id, title and the auth
 * value a member of the group gets), the company's members (users rows of the company with
 * company_status 2), join applications (company_status 1, set by company_apply) passed with a role
 * or refused, members added, edited and removed by the manager, the address book, and the
 * company's clients (clients rows and the senders of the orders it carries) with their home pages.
 */
final class TeamRoutes {

    static void register(StubServer s) {
        String t = "logistics/team/";
        s.route(t + "auth_group_list", r -> {
            CompanyRoutes.member(r);
            JsonArray out = new JsonArray();
            for (JsonObject g : r.store.table("auth_groups")) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", g.get("id").getAsInt());
                bean.addProperty("title", g.get("title").getAsString());
                out.add(bean);
            }
            return out;
        });
        // The address book: every member, the user included.
        s.route(t + "team_user_list", r -> {
            JsonObject user = CompanyRoutes.member(r);
            return memberList(r, user, false);
        });
        // The manager's member list: every member but the manager, who can't edit or remove himself.
        s.route(t + "user_list", r -> {
            JsonObject user = CompanyRoutes.manager(r);
            return memberList(r, user, true);
        });
        s.route(t + "user_check_list", r -> {
            JsonObject user = CompanyRoutes.manager(r);
            int cid = user.get("company_id").getAsInt();
            List<JsonObject> applicants = r.store.where("users", u -> n(u, "company_id") == cid
                    && n(u, "company_status") == AccountRoutes.UNDER_REVIEW);
            applicants.sort((a, b) -> n(b, "apply_time") - n(a, "apply_time"));
            JsonArray out = new JsonArray();
            for (JsonObject u : r.page(applicants)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", u.get("id").getAsInt());
                bean.addProperty("nickname", text(u, "nickname"));
                bean.addProperty("head", text(u, "head"));
                bean.addProperty("mobile", u.get("mobile").getAsString());
                out.add(bean);
            }
            return out;
        });
        s.route(t + "user_check_pass", r -> {
            JsonObject manager = CompanyRoutes.manager(r);
            JsonObject applicant = applicant(r, manager);
            JsonObject group = group(r);
            applicant.addProperty("company_status", AccountRoutes.MEMBER);
            applicant.addProperty("auth", group.get("auth").getAsInt());
            applicant.addProperty("join_time", Store.now());
            return null;
        });
        s.route(t + "user_check_refuse", r -> {
            JsonObject manager = CompanyRoutes.manager(r);
            JsonObject applicant = applicant(r, manager);
            applicant.addProperty("company_status", AccountRoutes.NO_COMPANY);
            applicant.addProperty("company_id", 0);
            return null;
        });
        s.route(t + "user_add", r -> {
            JsonObject manager = CompanyRoutes.manager(r);
            int cid = manager.get("company_id").getAsInt();
            String nickname = r.opt("nickname", "");
            if (nickname.isEmpty()) throw new StubServer.ApiError(0, "请输入姓名!");
            String mobile = r.opt("mobile", "");
            if (!CompanyRoutes.isMobile(mobile)) throw new StubServer.ApiError(0, "请输入正确的手机号码!");
            JsonObject group = group(r);
            JsonObject user = AccountRoutes.byMobile(r.store, mobile);
            if (user == null) {
                // A new account: the person logs in with an SMS code and then sets a password (-15).
                user = new JsonObject();
                user.addProperty("mobile", mobile);
                user.add("password", JsonNull.INSTANCE);
                user.addProperty("nickname", nickname);
                user.addProperty("head", "");
                r.store.insert("users", user);
            } else {
                int status = n(user, "company_status");
                int theirs = n(user, "company_id");
                if (status == AccountRoutes.MEMBER && theirs == cid) throw new StubServer.ApiError(0, "该用户已是本公司员工");
                if (status == AccountRoutes.MEMBER) throw new StubServer.ApiError(0, "该用户已加入其他公司");
                if (status == AccountRoutes.UNDER_REVIEW && theirs != cid) {
                    throw new StubServer.ApiError(0, "该用户正在申请加入其他公司");
                }
                if (text(user, "nickname").isEmpty()) user.addProperty("nickname", nickname);
            }
            user.addProperty("company_id", cid);
            user.addProperty("company_status", AccountRoutes.MEMBER);
            user.addProperty("auth", group.get("auth").getAsInt());
            user.addProperty("join_time", Store.now());
            return null;
        });
        s.route(t + "user_update", r -> {
            JsonObject manager = CompanyRoutes.manager(r);
            String nickname = r.opt("nickname", "");
            if (nickname.isEmpty()) throw new StubServer.ApiError(0, "请输入姓名!");
            JsonObject group = group(r);
            JsonObject member = staff(r, manager);
            member.addProperty("nickname", nickname);
            member.addProperty("auth", group.get("auth").getAsInt());
            return null;
        });
        s.route(t + "user_delete", r -> {
            JsonObject manager = CompanyRoutes.manager(r);
            JsonObject member = staff(r, manager);
            member.addProperty("company_id", 0);
            member.addProperty("company_status", AccountRoutes.NO_COMPANY);
            member.addProperty("auth", 0);
            return null;
        });

        String c = "logistics/customer/";
        s.route(c + "customer_list", r -> {
            JsonObject user = CompanyRoutes.member(r);
            int cid = user.get("company_id").getAsInt();
            String keyword = r.opt("keyword", "");
            List<JsonObject> clients = new ArrayList<>();
            for (int id : clientIds(r.store, cid)) {
                JsonObject other = r.store.find("companies", id);
                if (other != null && other.get("name").getAsString().contains(keyword)) clients.add(other);
            }
            JsonArray out = new JsonArray();
            for (JsonObject other : r.page(clients)) {
                int id = other.get("id").getAsInt();
                JsonObject bean = new JsonObject();
                bean.addProperty("id", id);
                bean.addProperty("name", other.get("name").getAsString());
                bean.addProperty("logo", text(other, "logo"));
                bean.addProperty("credit_value", n(other, "credit_value"));
                bean.addProperty("num", r.store.where("orders", o -> n(o, "company_id") == id
                        && n(o, "carrier_company_id") == cid).size());
                out.add(bean);
            }
            return out;
        });
        s.route(c + "customer_detail", r -> {
            JsonObject user = CompanyRoutes.member(r);
            int id = r.num("id");
            JsonObject other = r.store.find("companies", id);
            if (other == null || !clientIds(r.store, user.get("company_id").getAsInt()).contains(id)) {
                throw new StubServer.ApiError(0, "客户不存在");
            }
            return companyDetail(r.store, other);
        });
    }

    /**
     * The company's clients: the companies its clients rows name, then the companies whose orders
     * it carries (orders rows: company_id = the sender, carrier_company_id = the carrier).
     */
    static Set<Integer> clientIds(Store store, int companyId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject x : store.where("clients", x -> x.get("company_id").getAsInt() == companyId)) {
            ids.add(x.get("client_id").getAsInt());
        }
        for (JsonObject o : store.table("orders")) {
            int sender = n(o, "company_id");
            if (n(o, "carrier_company_id") == companyId && sender != 0 && sender != companyId) {
                ids.add(sender);
            }
        }
        return ids;
    }

    /**
     * A company's home page (LogisticsDetailBean): its profile, credit, phones and the number of
     * completed orders (state 13) it sent or carried.
     */
    static JsonObject companyDetail(Store store, JsonObject company) {
        JsonObject bean = new JsonObject();
        bean.addProperty("name", company.get("name").getAsString());
        bean.addProperty("logo", text(company, "logo"));
        bean.addProperty("poster", text(company, "poster"));
        bean.addProperty("address", text(company, "address"));
        bean.addProperty("introduction", text(company, "introduction"));
        bean.addProperty("credit_value", n(company, "credit_value"));
        int id = company.get("id").getAsInt();
        bean.addProperty("complete_num", store.where("orders", o -> n(o, "state") == 13
                && (n(o, "company_id") == id || n(o, "carrier_company_id") == id)).size());
        JsonArray mobiles = new JsonArray();
        for (JsonObject m : CompanyRoutes.mobiles(store, company)) mobiles.add(CompanyRoutes.mobileBean(m, false));
        bean.add("mobile", mobiles);
        return bean;
    }

    /** The role group of a user: its auth_groups row, or 0 "管理员" for the manager. */
    static JsonObject groupOf(Store store, JsonObject user) {
        int auth = n(user, "auth");
        for (JsonObject g : store.table("auth_groups")) {
            if (g.get("auth").getAsInt() == auth) return g;
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", 0);
        g.addProperty("title", auth == 1 ? "管理员" : "员工");
        g.addProperty("auth", auth);
        return g;
    }

    /** UserListBeans of the members of the user's company whose nickname or mobile holds the keyword. */
    private static JsonArray memberList(StubServer.Req r, JsonObject user, boolean withoutSelf) {
        int cid = user.get("company_id").getAsInt();
        int self = user.get("id").getAsInt();
        String keyword = r.opt("keyword", "");
        List<JsonObject> members = r.store.where("users", u -> n(u, "company_id") == cid
                && n(u, "company_status") == AccountRoutes.MEMBER
                && !(withoutSelf && u.get("id").getAsInt() == self)
                && (text(u, "nickname").contains(keyword) || u.get("mobile").getAsString().contains(keyword)));
        JsonArray out = new JsonArray();
        for (JsonObject u : r.page(members)) {
            JsonObject group = groupOf(r.store, u);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", u.get("id").getAsInt());
            bean.addProperty("group_id", group.get("id").getAsInt());
            bean.addProperty("nickname", text(u, "nickname"));
            bean.addProperty("head", text(u, "head"));
            bean.addProperty("mobile", u.get("mobile").getAsString());
            bean.addProperty("title", group.get("title").getAsString());
            out.add(bean);
        }
        return out;
    }

    /** The auth_groups row of the group_id field. */
    private static JsonObject group(StubServer.Req r) throws StubServer.ApiError {
        int id = r.optNum("group_id", -1);
        if (id == -1) throw new StubServer.ApiError(0, "请选择员工角色");
        JsonObject group = r.store.find("auth_groups", id);
        if (group == null) throw new StubServer.ApiError(0, "角色不存在");
        return group;
    }

    /** The user of the id field who applied to join the manager's company and is still waiting. */
    private static JsonObject applicant(StubServer.Req r, JsonObject manager) throws StubServer.ApiError {
        return colleague(r, manager, AccountRoutes.UNDER_REVIEW, "该申请不存在或已处理");
    }

    /** The member of the id field: in the manager's company and not a manager. */
    private static JsonObject staff(StubServer.Req r, JsonObject manager) throws StubServer.ApiError {
        JsonObject user = colleague(r, manager, AccountRoutes.MEMBER, "该员工不存在");
        if (n(user, "auth") == 1) throw new StubServer.ApiError(0, "不能修改或删除管理员");
        return user;
    }

    /** The user of the id field with that company_status in the manager's company; else code 0 with the message. */
    private static JsonObject colleague(StubServer.Req r, JsonObject manager, int status, String missing)
            throws StubServer.ApiError {
        JsonObject user = r.store.find("users", r.num("id"));
        if (user == null || n(user, "company_id") != manager.get("company_id").getAsInt()
                || n(user, "company_status") != status) {
            throw new StubServer.ApiError(0, missing);
        }
        return user;
    }
}
