/*
 * Declares one call that sends a single content String and answers through the Observer.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

public interface ISuggestModel extends IBaseModel {
    void suggest(String content, Observer observer);
}
