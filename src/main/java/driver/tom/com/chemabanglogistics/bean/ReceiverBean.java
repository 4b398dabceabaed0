package driver.tom.com.chemabanglogistics.bean;

/**
 * One possible receiver of the cargo: id, nickname, avatar and title.
 */
public class ReceiverBean {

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
