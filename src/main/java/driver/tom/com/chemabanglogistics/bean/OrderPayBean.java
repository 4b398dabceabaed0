package driver.tom.com.chemabanglogistics.bean;

import java.util.List;

/**
 * What an order costs: total and rest price, its agreements and its bills.
 */
public class OrderPayBean {

    private String order_num;
    private int state;
    private String tot_price;
    private String rest_price;
    private List<AgreementBean> agreement;
    private List<BillBean> bill;

    public String getOrder_num() {
        return order_num;
    }

    public int getState() {
        return state;
    }

    public String getTot_price() {
        return tot_price;
    }

    public String getRest_price() {
        return rest_price;
    }

    public List<AgreementBean> getAgreement() {
        return agreement;
    }

    public List<BillBean> getBill() {
        return bill;
    }

    /**
     * One driver agreement of the order (type 1 = starting, else transfer) with its price and
     * advance.
     */
    public static class AgreementBean {

        private int type;
        private String price;
        private String advance_price;

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getAdvance_price() {
            return advance_price;
        }
    }

    /**
     * One bill to pay: order number and price.
     */
    public static class BillBean {

        private String order_num;
        private String price;

        public String getOrder_num() {
            return order_num;
        }

        public String getPrice() {
            return price;
        }
    }
}
