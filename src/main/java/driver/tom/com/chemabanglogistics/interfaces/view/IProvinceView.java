/*
 * Supplies an id String and receives the ProvinceBean list for it.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.ProvinceBean;

import java.util.List;

public interface IProvinceView extends IBaseView {
    String getId();

    void onSuccess(List<ProvinceBean> provinces);
}
