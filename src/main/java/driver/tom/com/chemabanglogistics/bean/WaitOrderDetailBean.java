/*
 * Read-only detail of one order still waiting for a driver, filled only through reflection since
 * it has no setters or constructor. The getters hand back each field unchanged; coordinates are
 * text and the four time bounds are int seconds.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * An order waiting to be taken: route and coordinates (text), addresses, times (seconds), cargo,
 * vehicle wishes and who sent it.
 */
public class WaitOrderDetailBean {

    private int state;
    private String order_num;
    private String name;
    private String logo;
    private String nickname;
    private String order_nickname;
    private String mobile;
    /**
     * Coordinates come as strings, so map code must parse them, e.g. with Double.parseDouble on
     * the latitude text. A null value throws a NullPointerException there and a blank one a
     * NumberFormatException.
     */
    private String start_lat;
    private String start_lng;
    private String end_lat;
    private String end_lng;
    private String receive_cargo_address;
    private String discharge_cargo_address;
    private String distance;
    /**
     * Each window is a start/end pair: driver_receive_time to driver_receive_end_time, and
     * discharge_cargo_time to discharge_cargo_end_time. An unset bound reads as 0.
     */
    private int driver_receive_time;
    private int driver_receive_end_time;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;
    private String volume;
    private String weight;
    /**
     * Amount is an int while volume and weight are text, so the three need different handling when
     * shown together.
     */
    private int amount;
    private String packing_way;
    /**
     * The vehicle and handling wishes are plain strings and stay null when absent, unlike the int
     * fields, which default to 0.
     */
    private String car_length;
    private String car_type;
    private String cargo_type;
    private String transport_way;
    private String loading_taboo;

    public int getState() {
        return state;
    }

    public String getOrder_num() {
        return order_num;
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

    public String getOrder_nickname() {
        return order_nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public String getEnd_lng() {
        return end_lng;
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

    public int getDriver_receive_end_time() {
        return driver_receive_end_time;
    }

    public int getDischarge_cargo_time() {
        return discharge_cargo_time;
    }

    public int getDischarge_cargo_end_time() {
        return discharge_cargo_end_time;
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

    public String getCar_length() {
        return car_length;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCargo_type() {
        return cargo_type;
    }

    public String getTransport_way() {
        return transport_way;
    }

    public String getLoading_taboo() {
        return loading_taboo;
    }
}
