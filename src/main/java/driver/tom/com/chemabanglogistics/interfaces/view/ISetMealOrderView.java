/*
 * Takes a list of SetMealOrderListBean through onSuccess and exposes the page number, its only
 * getter.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.SetMealOrderListBean;

import java.util.List;

public interface ISetMealOrderView extends IBaseView {
    void onSuccess(List<SetMealOrderListBean> setMealOrderListBeans);

    int getPage();
}
