package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * type is a plain int code, and this interface does not constrain its values.
 */
public interface ITagModel extends IBaseModel {
    void tagList(int type, Observer observer);
}
