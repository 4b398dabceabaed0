/*
 * Read-only record of one listed order. It has no setters or constructor, so it is filled only
 * through reflection, and callers read the route, addresses, times and cargo through the getters.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * One order in the order lists: route, addresses, times (seconds), cargo, company and contact.
 */
public class OrderListBean {

    private int id;
    private int state;
    private String name;
    private String logo;
    private String nickname;
    private String head;
    private String mobile;
    private String start_name;
    private String end_name;
    private String receive_cargo_address;
    private String discharge_cargo_address;
    private String distance;
    /**
     * Both times are int seconds, while distance, volume and weight are text. Widen to long before
     * multiplying by 1000 to get milliseconds for a java.util.Date, e.g. 1500000000 becomes
     * 1500000000000L; int arithmetic would overflow.
     */
    private int driver_receive_time;
    private int discharge_cargo_time;
    private String volume;
    private String weight;
    /**
     * Amount is the one cargo measure held as an int, so a missing value reads as 0, not null.
     */
    private int amount;
    private String packing_way;

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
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

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getReceive_cargo_address() {
        return receive_cargo_address;
    }

    public String getDischarge_cargo_address() {
        return discharge_cargo_address;
    }

    public String getDistance() {
        return distance;
    }

    public int getDriver_receive_time() {
        return driver_receive_time;
    }

    public int getDischarge_cargo_time() {
        return discharge_cargo_time;
    }

    public String getVolume() {
        return volume;
    }

    public String getWeight() {
        return weight;
    }

    public int getAmount() {
        return amount;
    }

    public String getPacking_way() {
        return packing_way;
    }
}
