package driver.tom.com.chemabanglogistics.bean;

/**
 * One order tag (car length, cargo type, packing...): its name and whether it is selected on screen
 * (client side only).
 */
public class TagBean {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
