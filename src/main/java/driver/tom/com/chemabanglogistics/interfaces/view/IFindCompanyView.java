/*
 * Supplies search content and a page, receives the CompanyListBean results, and receives a String
 * when an apply request succeeds.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.CompanyListBean;

import java.util.List;

public interface IFindCompanyView extends IBaseView {
    String getContent();

    int getPage();

    void onSuccess(List<CompanyListBean> data);

    void applyForSuccess(String s);
}
