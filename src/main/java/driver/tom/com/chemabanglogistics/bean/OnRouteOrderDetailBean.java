/*
 * Holds one order's data for the on-the-way and waiting-for-payment screens as read-only values:
 * every field is private with a getter and there are no setters. The latest abnormal report is
 * flattened into three fields rather than a nested object. The drivers come as a list, so one
 * order can show several drivers, each with its own status. Unset fields stay at Java defaults,
 * null for text and lists and 0 for numbers.
 */
package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * An order on the way or waiting for payment: route, times (seconds), cargo, state, its latest
 * abnormal report and its drivers.
 */
public class OnRouteOrderDetailBean {

    private int id;
    private String order_num;
    private int state;
    /**
     * A separate int from state; nothing here maps either value.
     */
    private int appeal_state;
    private String start_name;
    private String end_name;
    /**
     * distance, volume and weight stay text as received, so callers parse them before any
     * arithmetic.
     */
    private String distance;
    private String route_name;
    private int route_time;
    private int driver_receive_time;
    private int driver_receive_end_time;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;
    private String volume;
    private String weight;
    private int amount;
    private String packing_way;
    /**
     * These three fields mirror the id, name and user_type of AbnormalReportListBean. With no
     * report filled in, abnormal_id reads 0 and abnormal_name null, which callers can test for.
     */
    private int abnormal_id;
    private String abnormal_name;
    private int abnormal_user_type;
    /**
     * A list of the nested DriverBean below, which shadows the package's DriverBean in this file.
     * It is null, not empty, when never filled.
     */
    private List<DriverBean> driver;

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getState() {
        return state;
    }

    public int getAppeal_state() {
        return appeal_state;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getRoute_name() {
        return route_name;
    }

    public int getRoute_time() {
        return route_time;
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

    public int getAbnormal_id() {
        return abnormal_id;
    }

    public String getAbnormal_name() {
        return abnormal_name;
    }

    public int getAbnormal_user_type() {
        return abnormal_user_type;
    }

    public List<DriverBean> getDriver() {
        return driver;
    }

    /**
     * One driver carrying the order, with status 0 none, 1 in transit, 2 unloaded.
     */
    public static class DriverBean {

        private String nickname;
        private String head;
        private String tel;
        private String plate_number;
        private String car_length;
        private String car_type;
        /**
         * An unset status reads as 0, the same value as none.
         */
        private int status;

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

        public int getStatus() {
            return status;
        }
    }
}
