/*
 * Read-only snapshot of the login result. It is filled only through reflection, since it has no
 * setters or constructor, and the getters return the stored values unchanged.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * The logged-in user as login returns it: token, role, profile, company and the service number.
 */
public class UserBean {

    /**
     * The token is kept exactly as given; nothing here refreshes or checks it.
     */
    private String token;
    private int auth;
    private String head;
    private String nickname;
    private String mobile;
    private String name;
    private String logo;
    private String poster;
    private String join_poster;
    private String introduction;
    /**
     * Auth and is_authentication are plain ints whose meanings are not defined here; an absent
     * value reads as 0.
     */
    private int is_authentication;
    private String service_tel;

    public String getToken() {
        return token;
    }

    public int getAuth() {
        return auth;
    }

    public String getHead() {
        return head;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoster() {
        return poster;
    }

    public String getJoin_poster() {
        return join_poster;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIs_authentication() {
        return is_authentication;
    }

    public String getService_tel() {
        return service_tel;
    }
}
