package driver.tom.com.chemabanglogistics.bean;

/**
 * One bill (document) of an order: id, name and picture, plus whether its row is expanded on screen
 * (client side only).
 */
public class BillsBean {

    private int id;
    private String name;
    private String pic;
    private boolean expand;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
