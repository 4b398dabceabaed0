/*
 * Read-only view of one order bill row: there are no setters or constructor, so values arrive only
 * through reflection-based mapping, and each getter returns its field unchanged.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * One order in the company's order list: number, state, company, route and total price.
 */
public class OrderBillBean {

    private int id;
    private String order_num;
    private int state;
    private String name;
    private String logo;
    private String nickname;
    private String start_name;
    private String end_name;
    /**
     * The total price is kept as text, not a number, so any arithmetic on it needs parsing first.
     */
    private String tot_price;

    public int getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStart_name() {
        return start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public String getTot_price() {
        return tot_price;
    }
}
