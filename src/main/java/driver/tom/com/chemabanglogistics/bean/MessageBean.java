/*
 * Holds one notice as read-only values: each field is private with a getter and there are no
 * setters, and unset fields read as null or 0.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * One notice: its id, type, the order it is about (oid), sender and route.
 */
public class MessageBean {

    private int id;
    private int type;
    /**
     * A separate int from type. Nothing here maps either value, so callers decide what each number
     * means.
     */
    private int notice_type;
    private int oid;
    private String name;
    private String logo;
    private String nickname;
    private String start_name;
    private String end_name;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public int getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }
}
