/*
 * Static helpers over the app-wide ShipmentsBeanDao that write a ShipmentsBean and fetch the one
 * row whose Mobile matches the logged-in mobile from LoginHelper.
 */
package driver.tom.com.chemabanglogistics.db;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;
import driver.tom.com.chemabanglogistics.dao.ShipmentsBeanDao;
import driver.tom.com.chemabanglogistics.util.LoginHelper;

public class ShipDao {

    public static void insertShip(ShipmentsBean bean){
        App.getDaoSession().getShipmentsBeanDao().insertOrReplace(bean);

    }

    public static void updateShip(ShipmentsBean bean){
        App.getDaoSession().getShipmentsBeanDao().update(bean);
    }

    /**
     * unique() returns null when no row matches and throws if more than one row does.
     */
    public static ShipmentsBean getShipments(){
       return App.getDaoSession().getShipmentsBeanDao().queryBuilder()
                .where(ShipmentsBeanDao.Properties.Mobile.eq(LoginHelper.getMobile()))
                .unique();
    }
}
