package driver.tom.com.chemabanglogistics.bean;

/**
 * One user waiting to join the team: id, nickname, avatar and mobile.
 */
public class UserCheckBean {

    private int id;
    private String nickname;
    private String head;
    private String mobile;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
    }
}
