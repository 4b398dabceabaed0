package driver.tom.com.chemabanglogistics.bean;

/**
 * The cargo of an order, used to prefill a new driver agreement.
 */
public class OrderMsgBean {

    private int amount;
    private String weight;
    private String volume;
    private String value;

    public int getAmount() {
        return amount;
    }

    public String getWeight() {
        return weight;
    }

    public String getVolume() {
        return volume;
    }

    public String getValue() {
        return value;
    }
}
