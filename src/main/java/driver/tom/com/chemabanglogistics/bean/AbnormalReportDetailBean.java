package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * One abnormal report: its type, text, time, reporter and pictures, plus the order (transaction) it
 * belongs to.
 */
public class AbnormalReportDetailBean {

    private int id;
    private int transacations_id;
    private String type_name;
    private String content;
    private int add_time;
    private String nickname;
    private List<String> pics;

    public int getId() {
        return id;
    }

    public int getTransacations_id() {
        return transacations_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getContent() {
        return content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public String getNickname() {
        return nickname;
    }

    public List<String> getPics() {
        return pics;
    }
}
