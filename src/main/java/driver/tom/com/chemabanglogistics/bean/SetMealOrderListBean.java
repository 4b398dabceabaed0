package driver.tom.com.chemabanglogistics.bean;

/**
 * One package purchase: points bought and given, price and time (seconds).
 */
public class SetMealOrderListBean {

    private int value;
    private int value_free;
    private String price;
    private int add_time;

    public int getValue() {
        return value;
    }

    public int getValue_free() {
        return value_free;
    }

    public String getPrice() {
        return price;
    }

    public int getAdd_time() {
        return add_time;
    }
}
