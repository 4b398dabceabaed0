/*
 * Holds a driver's profile as read-only values: each field is private with a getter and there are
 * no setters, and unset fields stay null or 0. The nested RouteBean is its own type, separate from
 * OnRouteBean.RouteBean, and carries only two address strings.
 */
package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * A driver's profile: contact, vehicle, credit, order count, whether the user collected them, and
 * the routes they run.
 */
public class DriverBean {

    private String nickname;
    private String head;
    private String tel;
    private String plate_number;
    private String car_length;
    private String car_type;
    private int credit_value;
    private int order_count;
    /**
     * An int rather than a boolean, so callers compare the number themselves; an unset value reads
     * as 0.
     */
    private int is_collect;
    /**
     * Null, not empty, when never filled, so check it before looping over routes.
     */
    private List<RouteBean> route;

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getTel() {
        return tel;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public String getCar_length() {
        return car_length;
    }

    public String getCar_type() {
        return car_type;
    }

    public int getCredit_value() {
        return credit_value;
    }

    public int getOrder_count() {
        return order_count;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public List<RouteBean> getRoute() {
        return route;
    }

    /**
     * One route the driver runs: start and end address.
     */
    public static class RouteBean {

        private String start_address;
        private String end_address;

        public String getStart_address() {
            return start_address;
        }

        public String getEnd_address() {
            return end_address;
        }
    }
}
