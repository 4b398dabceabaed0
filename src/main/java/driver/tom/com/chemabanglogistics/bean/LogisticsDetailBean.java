package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * A logistics company's home page: name, logo, poster, address, introduction, credit, completed
 * orders and contact numbers.
 */
public class LogisticsDetailBean {

    private String name;
    private String logo;
    private String poster;
    private String address;
    private String introduction;
    private int credit_value;
    private int complete_num;
    private List<MobileBean> mobile;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPoster() {
        return poster;
    }

    public String getAddress() {
        return address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getCredit_value() {
        return credit_value;
    }

    public int getComplete_num() {
        return complete_num;
    }

    public List<MobileBean> getMobile() {
        return mobile;
    }

    /**
     * One contact number of the company: name, mobile and the service it is for.
     */
    public static class MobileBean {

        private String name;
        private String mobile;
        private String service;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getService() {
            return service;
        }
    }
}
