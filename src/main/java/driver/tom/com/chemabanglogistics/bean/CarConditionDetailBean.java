/*
 * Holds an order's data for the car-condition check as read-only values. Every field is private
 * with a getter and there are no setters, so nothing here computes or checks a value. Fields never
 * filled stay at Java defaults, null for text and objects and 0 for numbers, so an unset time
 * reads as 0 and an unset driver as null.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * An order as seen while checking its car condition: route, times (seconds), cargo, state and the
 * one driver carrying it.
 */
public class CarConditionDetailBean {

    private int id;
    private String order_num;
    private int state;
    private int car_condition;
    private int agreement_driver_uid;
    private String start_name;
    private String end_name;
    /**
     * distance, volume and weight stay text as received, so callers parse them before any
     * arithmetic, while amount is a whole number.
     */
    private String distance;
    private int driver_receive_time;
    private int driver_receive_end_time;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;
    private String volume;
    private String weight;
    private int amount;
    private String packing_way;
    /**
     * This is the nested DriverBean below, which shadows the package's own DriverBean in this
     * file. It holds the same six contact and vehicle fields but no credit, order count, collect
     * flag or routes.
     */
    private DriverBean driver;

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getState() {
        return state;
    }

    public int getCar_condition() {
        return car_condition;
    }

    public int getAgreement_driver_uid() {
        return agreement_driver_uid;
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

    public DriverBean getDriver() {
        return driver;
    }

    /**
     * The driver carrying the order.
     */
    public static class DriverBean {

        private String nickname;
        private String head;
        /**
         * tel and the vehicle fields are plain text, with no format checks here.
         */
        private String tel;
        private String plate_number;
        private String car_length;
        private String car_type;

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
    }
}
