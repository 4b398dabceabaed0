/*
 * Supplies bill and order ids, a name and two picture Strings, pic and qnPic, and gets upload and
 * success callbacks.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface IOrderBillAddView extends IBaseView {
    int order_bill_id();

    int order_id();

    String name();

    String pic();

    String qnPic();

    void onSucceed();

    void upImgSucceed(String path);
}
