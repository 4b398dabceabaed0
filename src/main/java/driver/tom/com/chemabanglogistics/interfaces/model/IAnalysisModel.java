/*
 * The only model here with a typed Observer; it expects a list of AnalysisBean for the token.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.bean.AnalysisBean;
import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.List;

public interface IAnalysisModel extends IBaseModel {

    void order_analysis(String token, Observer<List<AnalysisBean>> observer);
}
