/*
 * Read-only team member row, set only through reflection since it has neither setters nor
 * constructor.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * One team member: id, permission group, nickname, avatar, mobile and group title.
 */
public class UserListBean {

    private int id;
    /**
     * The group id is an int, so an absent one reads as 0, never null.
     */
    private int group_id;
    private String nickname;
    private String head;
    private String mobile;
    private String title;

    public int getId() {
        return id;
    }

    public int getGroup_id() {
        return group_id;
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

    public String getTitle() {
        return title;
    }
}
