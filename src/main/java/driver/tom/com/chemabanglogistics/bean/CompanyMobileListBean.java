package driver.tom.com.chemabanglogistics.bean;

/**
 * One contact number of the user's company: id, contact name, mobile and the service it is for.
 */
public class CompanyMobileListBean {

    private int id;
    private String name;
    private String mobile;
    private String service;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getService() {
        return service;
    }
}
