package driver.tom.com.chemabanglogistics.bean;

/**
 * One client company: id, name, logo, credit value and order count.
 */
public class ClientBean {

    private int id;
    private String name;
    private String logo;
    private int credit_value;
    private int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getCredit_value() {
        return credit_value;
    }

    public int getNum() {
        return num;
    }
}
