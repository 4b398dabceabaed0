package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * The packages on sale and the company's point balance.
 */
public class SetMealBean {

    private int score_account;
    private List<ListBean> list;

    public int getScore_account() {
        return score_account;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One package: id, price, points bought and points given, and whether it is selected on screen
     * (client side only).
     */
    public static class ListBean {

        private int id;
        private String price;
        private int value;
        private int value_free;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getValue() {
            return value;
        }

        public int getValue_free() {
            return value_free;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
