/*
 * Supplies an int id and receives one LogisticsDetailBean, the same bean type that
 * ILogisticsHomePageView uses.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;

public interface ICompanyHomePageView extends IBaseView {
    int getId();

    void onSucceed(LogisticsDetailBean bean);

    void showStateLoading();
}
