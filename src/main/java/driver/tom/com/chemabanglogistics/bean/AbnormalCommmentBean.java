package driver.tom.com.chemabanglogistics.bean;

/**
 * One comment on an abnormal report: the commenter's company name, nickname, logo and the text.
 */
public class AbnormalCommmentBean {

    private String name;
    private String nickname;
    private String logo;
    private String content;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }
}
