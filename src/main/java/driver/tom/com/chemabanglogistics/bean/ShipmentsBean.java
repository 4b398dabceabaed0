/*
 * Holds one shipment's data as mutable fields, each with a getter and a setter. An instance can be
 * built empty or with every field at once. It covers sender and company identifiers, start and end
 * places with coordinates and addresses, province and city numbers, vehicle and cargo
 * descriptions, four time values, loading details, quantities and a mobile number. Unlike the
 * protocol detail bean, the times and the amount are Strings and the id is a long, so values
 * moving between the two need conversion. No method validates or derives anything; each getter
 * returns exactly what was last stored.
 */
package driver.tom.com.chemabanglogistics.bean;

public class ShipmentsBean {
    /**
     * The id is a long, so it can go beyond 2,147,483,647, the int limit that the other numeric
     * ids in this class are bound by.
     */
    private long id;
    /**
     * Field names mix snake_case and camelCase, and each getter and setter name follows its
     * field's spelling exactly (getSender_uid, but getCompanyId). Renaming a field means renaming
     * its accessors to match.
     */
    private int sender_uid;
    private int sender_company_id;
    private String sender_company_name;
    private int companyId;
    private int companyReceiverId;
    private String companyReceiverName;
    private String start_name;
    /**
     * Coordinates are Strings and keep their text as given. Parse them before computing with them,
     * and expect null if neither the full constructor nor a setter supplied them.
     */
    private String start_lng;
    private String start_lat;
    private String end_name;
    private String end_lng;
    private String end_lat;
    private String receive_cargo_address;
    private String discharge_cargo_address;
    /**
     * Province and city are ints that default to 0. Nothing ties a city to its province, so the
     * caller must set each one consistently.
     */
    private int start_province;
    private int start_city;
    private int end_province;
    private int end_city;
    /**
     * Vehicle and cargo attributes are free-form Strings; no list of allowed values is enforced
     * here.
     */
    private String carLength;
    private String carType;
    private String cargoType;
    private String transportWay;
    private String packingWay;

    /**
     * The four time fields are Strings here, not numbers, so no unit or format is imposed. A
     * caller needing a date must parse them, and the end values are never checked against the
     * start values.
     */
    private String driver_receive_time;
    private String driver_receive_end_time;
    private String discharge_cargo_time;
    private String discharge_cargo_end_time;
    private String loadingWay;
    private String loadingTaboo;
    /**
     * Amount, weight, volume and value are all Strings. So "3" and "3.0" are stored as different
     * text, and any arithmetic needs parsing first.
     */
    private String amount;
    private String weight;
    private String volume;
    private String value;
    private String mobile;

    /**
     * Takes all 35 fields by position, in the order they are declared, and assigns each one to its
     * same-named field. Many neighbouring parameters are all String or all int. Swapping two
     * arguments, such as start_lng and start_lat, still compiles but silently stores the wrong
     * data. Check the order against the field list when calling or editing this constructor.
     */
    public ShipmentsBean(long id, int sender_uid, int sender_company_id, String sender_company_name, int companyId, int companyReceiverId, String companyReceiverName, String start_name, String start_lng, String start_lat, String end_name, String end_lng, String end_lat, String receive_cargo_address, String discharge_cargo_address, int start_province, int start_city, int end_province, int end_city, String carLength, String carType, String cargoType, String transportWay, String packingWay, String driver_receive_time, String driver_receive_end_time, String discharge_cargo_time, String discharge_cargo_end_time, String loadingWay, String loadingTaboo, String amount, String weight, String volume, String value, String mobile) {
        this.id = id;
        this.sender_uid = sender_uid;
        this.sender_company_id = sender_company_id;
        this.sender_company_name = sender_company_name;
        this.companyId = companyId;
        this.companyReceiverId = companyReceiverId;
        this.companyReceiverName = companyReceiverName;
        this.start_name = start_name;
        this.start_lng = start_lng;
        this.start_lat = start_lat;
        this.end_name = end_name;
        this.end_lng = end_lng;
        this.end_lat = end_lat;
        this.receive_cargo_address = receive_cargo_address;
        this.discharge_cargo_address = discharge_cargo_address;
        this.start_province = start_province;
        this.start_city = start_city;
        this.end_province = end_province;
        this.end_city = end_city;
        this.carLength = carLength;
        this.carType = carType;
        this.cargoType = cargoType;
        this.transportWay = transportWay;
        this.packingWay = packingWay;
        this.driver_receive_time = driver_receive_time;
        this.driver_receive_end_time = driver_receive_end_time;
        this.discharge_cargo_time = discharge_cargo_time;
        this.discharge_cargo_end_time = discharge_cargo_end_time;
        this.loadingWay = loadingWay;
        this.loadingTaboo = loadingTaboo;
        this.amount = amount;
        this.weight = weight;
        this.volume = volume;
        this.value = value;
        this.mobile = mobile;
    }

    /**
     * Declaring the full constructor removes Java's implicit no-argument one, so this restores it.
     * An instance made this way has 0 in every numeric field and null in every String until
     * setters fill them.
     */
    public ShipmentsBean() {
    }

    /**
     * The getters and setters below only read or overwrite their own field. They have no side
     * effects, so they can be called in any order.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(int sender_uid) {
        this.sender_uid = sender_uid;
    }

    public int getSender_company_id() {
        return sender_company_id;
    }

    public void setSender_company_id(int sender_company_id) {
        this.sender_company_id = sender_company_id;
    }

    public String getSender_company_name() {
        return sender_company_name;
    }

    public void setSender_company_name(String sender_company_name) {
        this.sender_company_name = sender_company_name;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCompanyReceiverId() {
        return companyReceiverId;
    }

    public void setCompanyReceiverId(int companyReceiverId) {
        this.companyReceiverId = companyReceiverId;
    }

    public String getCompanyReceiverName() {
        return companyReceiverName;
    }

    public void setCompanyReceiverName(String companyReceiverName) {
        this.companyReceiverName = companyReceiverName;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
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

    public String getReceive_cargo_address() {
        return receive_cargo_address;
    }

    public void setReceive_cargo_address(String receive_cargo_address) {
        this.receive_cargo_address = receive_cargo_address;
    }

    public String getDischarge_cargo_address() {
        return discharge_cargo_address;
    }

    public void setDischarge_cargo_address(String discharge_cargo_address) {
        this.discharge_cargo_address = discharge_cargo_address;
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

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getTransportWay() {
        return transportWay;
    }

    public void setTransportWay(String transportWay) {
        this.transportWay = transportWay;
    }

    public String getPackingWay() {
        return packingWay;
    }

    public void setPackingWay(String packingWay) {
        this.packingWay = packingWay;
    }

    public String getDriver_receive_time() {
        return driver_receive_time;
    }

    public void setDriver_receive_time(String driver_receive_time) {
        this.driver_receive_time = driver_receive_time;
    }

    public String getDriver_receive_end_time() {
        return driver_receive_end_time;
    }

    public void setDriver_receive_end_time(String driver_receive_end_time) {
        this.driver_receive_end_time = driver_receive_end_time;
    }

    public String getDischarge_cargo_time() {
        return discharge_cargo_time;
    }

    public void setDischarge_cargo_time(String discharge_cargo_time) {
        this.discharge_cargo_time = discharge_cargo_time;
    }

    public String getDischarge_cargo_end_time() {
        return discharge_cargo_end_time;
    }

    public void setDischarge_cargo_end_time(String discharge_cargo_end_time) {
        this.discharge_cargo_end_time = discharge_cargo_end_time;
    }

    public String getLoadingWay() {
        return loadingWay;
    }

    public void setLoadingWay(String loadingWay) {
        this.loadingWay = loadingWay;
    }

    public String getLoadingTaboo() {
        return loadingTaboo;
    }

    public void setLoadingTaboo(String loadingTaboo) {
        this.loadingTaboo = loadingTaboo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The mobile number is a String, so leading zeros and symbols survive. Its format is not
     * checked.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
