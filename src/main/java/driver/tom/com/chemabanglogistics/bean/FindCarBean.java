package driver.tom.com.chemabanglogistics.bean;

/**
 * One driver offered when looking for a car: contact, vehicle, load condition (0 empty, 1 full, 2
 * can take more) and location.
 */
public class FindCarBean {

    private int id;
    private String nickname;
    private String head;
    private String tel;
    private String plate_number;
    private String car_length;
    private String car_type;
    private int car_condition;
    private String location;

    public int getId() {
        return id;
    }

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

    public int getCar_condition() {
        return car_condition;
    }

    public String getLocation() {
        return location;
    }
}
