package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

/**
 * Complete takes an int type besides the id; the list is paged.
 */
public interface IProtocolModel extends IBaseModel {
    void driver_agreement_list(int page, Observer observer);
    void driver_agreement_complete(int id, int type, Observer observer);

    void driver_agreement_delete(int id, Observer observer);
}
