/*
 * Adds a qn_token callback that receives a QnBean to the IBaseView hooks; ILoginView extends it.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.QnBean;

public interface IQnView extends IBaseView {
    void qn_token(QnBean entity);
}
