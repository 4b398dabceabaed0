package driver.tom.com.chemabanglogistics.bean;

/**
 * The signed order string handed to the Alipay SDK to pay for a package.
 */
public class AlipayBean {

    private String param;

    public String getParam() {
        return param;
    }
}
