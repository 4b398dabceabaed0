package driver.tom.com.chemabanglogistics.bean;

/**
 * One kind of abnormal report the user can pick: id and name.
 */
public class AbnormalTypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
