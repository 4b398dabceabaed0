package driver.tom.com.chemabanglogistics.bean;

/**
 * One permission group of the team: id and title.
 */
public class AuthGroupBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
