package driver.tom.com.chemabanglogistics.bean;

/**
 * The Qiniu upload token.
 */
public class QnBean {

    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
