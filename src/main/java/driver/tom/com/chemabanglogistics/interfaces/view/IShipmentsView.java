/*
 * Supplies each field of a shipment form through its own getter: start and end points, vehicle,
 * cargo, timing, contract, company and user fields. onSucceed is its only callback. Province,
 * city, company and user ids, amount and is_contract are int, while coordinates, weight, volume,
 * value and times are String.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IShipmentsView extends IBaseView {
    void onSucceed();

    int start_province();

    int start_city();

    String start_lat();

    String start_lng();

    String start_name();

    String receive_cargo_address();

    /**
     * The end-point getters mirror the start-point ones above, with discharge_cargo_address in
     * place of receive_cargo_address.
     */
    int end_province();

    int end_city();

    String end_lat();

    String end_lng();

    String end_name();

    String discharge_cargo_address();

    String car_length();

    String car_type();

    int amount();

    String weight();

    String volume();

    String packing_way();

    String transport_way();

    String loading_taboo();

    String cargo_type();

    String discharge_cargo_time();

    String driver_receive_time();

    String driver_receive_end_time();

    String discharge_cargo_end_time();

    int is_contract();

    int sender_company_id();

    String sender_company_name();

    int receive_company_id();

    String company_receiver_Name();

    int sender_uid();

    int receive_uid();

    String value();

    String loading_way();
}
