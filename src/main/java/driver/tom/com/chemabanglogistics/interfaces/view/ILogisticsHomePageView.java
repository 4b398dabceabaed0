/*
 * Supplies an int id and receives one LogisticsDetailBean with a loading state; it matches
 * ICompanyHomePageView member for member.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;

public interface ILogisticsHomePageView extends IBaseView {
    int getId();

    void onSucceed(LogisticsDetailBean bean);

    void showStateLoading();
}
