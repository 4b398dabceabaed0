package driver.tom.com.chemabanglogistics.bean;

/**
 * One company found by the company search: id, name and address.
 */
public class CompanyListBean {

    private int id;
    private String name;
    private String address;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
