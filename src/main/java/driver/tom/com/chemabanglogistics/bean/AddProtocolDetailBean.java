/*
 * Holds one protocol's details as plain fields, each with a getter and a setter, and computes
 * nothing itself. Identifiers, counts, province and city fields, and time values are ints. Weight,
 * volume, value, coordinates, prices and bill fields are Strings kept exactly as supplied. Fields
 * can be read and written in any order. Nothing links related fields, so a start time and its end
 * time, or a province and its city, stay consistent only if the caller sets them that way.
 */
package driver.tom.com.chemabanglogistics.bean;

public class AddProtocolDetailBean {

    /**
     * An unset int field reads as 0, so a 0 here cannot be told apart from an id that was never
     * filled in.
     */
    private int id;
    private int driver_uid;
    /**
     * amount holds whole numbers only. Weight and volume are Strings that keep any decimal text,
     * such as "2.5", as given, so callers must parse them before doing arithmetic.
     */
    private int amount;
    private String weight;
    private String volume;
    private int stacking;
    private String value;
    private String start_name;
    private String receive_cargo_address;
    /**
     * The time fields are ints and hold whatever number the setter receives; no unit or range is
     * checked here. An int tops out at 2,147,483,647, so a caller turning these into milliseconds
     * must widen to long first.
     */
    private int driver_receive_time;
    private int driver_receive_end_time;
    /**
     * Province and city are separate int fields. Setting one never changes the other, and an unset
     * one reads as 0.
     */
    private int start_province;
    private int start_city;
    /**
     * Longitude and latitude are Strings, so a value like "116.40" keeps its exact text. Convert
     * them to numbers before any distance or map use, and expect null when they were never set.
     */
    private String start_lng;
    private String start_lat;
    private String end_name;
    private String discharge_cargo_address;
    private int discharge_cargo_time;
    private int discharge_cargo_end_time;
    private int end_province;
    private int end_city;
    private String end_lng;
    private String end_lat;
    private String receiver;
    private String freight_bill;
    private String sign_bill;
    /**
     * Prices are Strings, so no rounding happens here. Comparing two prices as text can put them
     * in the wrong order: "9.5" sorts after "10.0".
     */
    private String price;
    private String advance_price;
    private String sign_way;

    /**
     * The accessors for the two end-time fields come before the rest but work like every other
     * pair: the getter returns the field and the setter overwrites it without any check.
     */
    public int getDriver_receive_end_time() {
        return driver_receive_end_time;
    }

    public void setDriver_receive_end_time(int driver_receive_end_time) {
        this.driver_receive_end_time = driver_receive_end_time;
    }

    public int getDischarge_cargo_end_time() {
        return discharge_cargo_end_time;
    }

    public void setDischarge_cargo_end_time(int discharge_cargo_end_time) {
        this.discharge_cargo_end_time = discharge_cargo_end_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDriver_uid() {
        return driver_uid;
    }

    public void setDriver_uid(int driver_uid) {
        this.driver_uid = driver_uid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public int getStacking() {
        return stacking;
    }

    public void setStacking(int stacking) {
        this.stacking = stacking;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String getReceive_cargo_address() {
        return receive_cargo_address;
    }

    public void setReceive_cargo_address(String receive_cargo_address) {
        this.receive_cargo_address = receive_cargo_address;
    }

    public int getDriver_receive_time() {
        return driver_receive_time;
    }

    public void setDriver_receive_time(int driver_receive_time) {
        this.driver_receive_time = driver_receive_time;
    }

    public int getStart_province() {
        return start_province;
    }

    public void setStart_province(int start_province) {
        this.start_province = start_province;
    }

    public int getStart_city() {
        return start_city;
    }

    public void setStart_city(int start_city) {
        this.start_city = start_city;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public void setStart_lng(String start_lng) {
        this.start_lng = start_lng;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getDischarge_cargo_address() {
        return discharge_cargo_address;
    }

    public void setDischarge_cargo_address(String discharge_cargo_address) {
        this.discharge_cargo_address = discharge_cargo_address;
    }

    public int getDischarge_cargo_time() {
        return discharge_cargo_time;
    }

    public void setDischarge_cargo_time(int discharge_cargo_time) {
        this.discharge_cargo_time = discharge_cargo_time;
    }

    public int getEnd_province() {
        return end_province;
    }

    public void setEnd_province(int end_province) {
        this.end_province = end_province;
    }

    public int getEnd_city() {
        return end_city;
    }

    public void setEnd_city(int end_city) {
        this.end_city = end_city;
    }

    public String getEnd_lng() {
        return end_lng;
    }

    public void setEnd_lng(String end_lng) {
        this.end_lng = end_lng;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getFreight_bill() {
        return freight_bill;
    }

    public void setFreight_bill(String freight_bill) {
        this.freight_bill = freight_bill;
    }

    public String getSign_bill() {
        return sign_bill;
    }

    public void setSign_bill(String sign_bill) {
        this.sign_bill = sign_bill;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdvance_price() {
        return advance_price;
    }

    public void setAdvance_price(String advance_price) {
        this.advance_price = advance_price;
    }

    public String getSign_way() {
        return sign_way;
    }

    public void setSign_way(String sign_way) {
        this.sign_way = sign_way;
    }
}
