/*
 * Receives a list of AnalysisBean items and offers loading, error and content states; it supplies
 * no parameters.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.AnalysisBean;

import java.util.List;

public interface IAnalysisView extends IBaseView {
    void analysis_list(List<AnalysisBean> list);

    void showStateLoading();

    void showStateError();

    void showStateContent();
}
