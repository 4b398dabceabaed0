/*
 * Mutable record of one driver agreement. Unlike its read-only neighbours, every field has a
 * setter, so a screen can build or edit an agreement and read it back through the matching
 * getters.
 */
package driver.tom.com.chemabanglogistics.bean;

/**
 * One driver agreement: id, driver nickname, route and prices.
 */
public class ProtocolBean {

    private int id;
    private String nickname;
    private String start_name;
    private String end_name;
    /**
     * Price and advance are text, and an unset one stays null, so format or parse them only after
     * a null check.
     */
    private String price;
    private String advance_price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdvance_price() {
        return advance_price;
    }

    public void setAdvance_price(String advance_price) {
        this.advance_price = advance_price;
    }
}
