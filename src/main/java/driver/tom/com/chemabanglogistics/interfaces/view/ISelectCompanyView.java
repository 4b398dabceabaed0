/*
 * Exposes a page number and a company name, and takes back a ClientBean list through onSucceed or
 * a loading state through showStateLoading.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.ClientBean;

import java.util.List;

public interface ISelectCompanyView extends IBaseView {
    int getPage();

    String company_name();

    void onSucceed(List<ClientBean> list);

    void showStateLoading();
}
