package driver.tom.com.chemabanglogistics.bean;

/**
 * One driver whose car condition can be checked: id, nickname, avatar and title.
 */
public class CarConditionBean {

    private int id;
    private String nickname;
    private String head;
    private String title;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead() {
        return head;
    }

    public String getTitle() {
        return title;
    }
}
