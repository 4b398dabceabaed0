package driver.tom.com.chemabanglogistics.util;

import android.content.Context;
import android.content.SharedPreferences;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.UserBean;

/**
 * The logged-in user, kept in the app's SharedPreferences so it survives restarts: token, role
 * (auth), login code, profile and company values, and the Qiniu upload token.
 */
public class LoginHelper {
    private static final String SP_NAME = "chemabang_user";

    private static final String TOKEN = "token";
    private static final String CODE = "code";
    private static final String AUTH = "auth";
    private static final String HEAD = "head";
    private static final String NICKNAME = "nickname";
    private static final String MOBILE = "mobile";
    private static final String NAME = "name";
    private static final String LOGO = "logo";
    private static final String POSTER = "poster";
    private static final String JOIN_POSTER = "join_poster";
    private static final String INTRODUCTION = "introduction";
    private static final String IS_AUTHENTICATION = "is_authentication";
    private static final String SERVICE_TEL = "service_tel";
    private static final String QN_TOKEN = "qn_token";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores every user value the server sent. A null user (a failed code without data) changes
     * nothing, and a user without a token keeps the stored one.
     */
    public static void saveUserBean(UserBean bean) {
        if (bean == null) {
            return;
        }
        SharedPreferences.Editor editor = sp().edit();
        if (bean.getToken() != null && !bean.getToken().isEmpty()) {
            editor.putString(TOKEN, bean.getToken());
        }
        editor.putInt(AUTH, bean.getAuth())
                .putString(HEAD, bean.getHead())
                .putString(NICKNAME, bean.getNickname())
                .putString(MOBILE, bean.getMobile())
                .putString(NAME, bean.getName())
                .putString(LOGO, bean.getLogo())
                .putString(POSTER, bean.getPoster())
                .putString(JOIN_POSTER, bean.getJoin_poster())
                .putString(INTRODUCTION, bean.getIntroduction())
                .putInt(IS_AUTHENTICATION, bean.getIs_authentication())
                .putString(SERVICE_TEL, bean.getService_tel())
                .apply();
    }

    /**
     * Login result code: 1 in a company, -16 company under review, -17 no company yet.
     */
    public static void saveCode(int code) {
        sp().edit().putInt(CODE, code).apply();
    }

    public static int getCode() {
        return sp().getInt(CODE, 0);
    }

    /**
     * Empty when nobody is logged in.
     */
    public static String getToken() {
        return sp().getString(TOKEN, "");
    }

    /**
     * Logout: without a token the next start opens the login screen.
     */
    public static void cleanToken() {
        sp().edit().remove(TOKEN).apply();
    }

    /**
     * Role in the company: 1 manager, 2/4/5 payment roles...; -1 before any login.
     */
    public static int getAuth() {
        return sp().getInt(AUTH, -1);
    }

    public static String getHead() {
        return sp().getString(HEAD, "");
    }

    public static void saveHead(String head) {
        sp().edit().putString(HEAD, head).apply();
    }

    public static String getNickName() {
        return sp().getString(NICKNAME, "");
    }

    public static void saveNickName(String nickName) {
        sp().edit().putString(NICKNAME, nickName).apply();
    }

    /**
     * Company name; empty when the user has no company.
     */
    public static String getName() {
        return sp().getString(NAME, "");
    }

    public static void saveName(String name) {
        sp().edit().putString(NAME, name).apply();
    }

    public static String getLogo() {
        return sp().getString(LOGO, "");
    }

    public static void saveLogo(String logo) {
        sp().edit().putString(LOGO, logo).apply();
    }

    public static String getPoster() {
        return sp().getString(POSTER, "");
    }

    public static void savePoster(String poster) {
        sp().edit().putString(POSTER, poster).apply();
    }

    public static String getIntroduction() {
        return sp().getString(INTRODUCTION, "");
    }

    public static void saveIntroduction(String introduction) {
        sp().edit().putString(INTRODUCTION, introduction).apply();
    }

    public static String getJoin_poster() {
        return sp().getString(JOIN_POSTER, "");
    }

    /**
     * 1 = certified.
     */
    public static int getIs_authentication() {
        return sp().getInt(IS_AUTHENTICATION, 0);
    }

    public static String getMobile() {
        return sp().getString(MOBILE, "");
    }

    public static void saveMobile(String mobile) {
        sp().edit().putString(MOBILE, mobile).apply();
    }

    public static String getServiceTel() {
        return sp().getString(SERVICE_TEL, "");
    }

    /**
     * Qiniu upload token from qi_niu_token.
     */
    public static void save_qn_token(String qnToken) {
        sp().edit().putString(QN_TOKEN, qnToken).apply();
    }

    public static String getQn_token() {
        return sp().getString(QN_TOKEN, "");
    }
}
