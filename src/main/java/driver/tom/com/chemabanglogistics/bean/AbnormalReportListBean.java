package driver.tom.com.chemabanglogistics.bean;

/**
 * One row of an order's abnormal reports: the report id, its name and who reported it (user_type 2
 * = logistics, 3 = driver).
 */
public class AbnormalReportListBean {

    private int id;
    private String name;
    private int user_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUser_type() {
        return user_type;
    }
}
