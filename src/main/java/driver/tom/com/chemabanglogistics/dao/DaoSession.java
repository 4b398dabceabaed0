/*
 * Sets up and holds the greenDAO DAO for ShipmentsBean. The constructor copies that DAO's config,
 * gives the copy an identity scope of the requested type, wraps it in a ShipmentsBeanDao and
 * registers it under the entity class. clear() empties that scope.
 */
package driver.tom.com.chemabanglogistics.dao;

import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shipmentsBeanDaoConfig;

    private final ShipmentsBeanDao shipmentsBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for ShipmentsBeanDao, or get returns null and clone fails.
        // The clone gives this session its own identity scope.
        shipmentsBeanDaoConfig = daoConfigMap.get(ShipmentsBeanDao.class).clone();
        shipmentsBeanDaoConfig.initIdentityScope(type);

        shipmentsBeanDao = new ShipmentsBeanDao(shipmentsBeanDaoConfig, this);

        registerDao(ShipmentsBean.class, shipmentsBeanDao);
    }

    public void clear() {
        shipmentsBeanDaoConfig.clearIdentityScope();
    }

    public ShipmentsBeanDao getShipmentsBeanDao() {
        return shipmentsBeanDao;
    }

}
