package driver.tom.com.chemabanglogistics.bean;

/**
 * One route the company runs: id, start and end address.
 */
public class RouteListBean {

    private int id;
    private String start_address;
    private String end_address;

    public int getId() {
        return id;
    }

    public String getStart_address() {
        return start_address;
    }

    public String getEnd_address() {
        return end_address;
    }
}
