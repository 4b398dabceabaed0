package driver.tom.com.chemabanglogistics.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHIPMENTS_BEAN": the saved shipment form, one column per field of ShipmentsBean,
 * key id in column _id. Written by hand in greenDAO's generated form, since the bean carries no
 * greenDAO annotations.
 */
public class ShipmentsBeanDao extends AbstractDao<ShipmentsBean, Long> {

    public static final String TABLENAME = "SHIPMENTS_BEAN";

    /**
     * Properties of entity ShipmentsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Sender_uid = new Property(1, int.class, "sender_uid", false, "SENDER_UID");
        public final static Property Sender_company_id = new Property(2, int.class, "sender_company_id", false, "SENDER_COMPANY_ID");
        public final static Property Sender_company_name = new Property(3, String.class, "sender_company_name", false, "SENDER_COMPANY_NAME");
        public final static Property CompanyId = new Property(4, int.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyReceiverId = new Property(5, int.class, "companyReceiverId", false, "COMPANY_RECEIVER_ID");
        public final static Property CompanyReceiverName = new Property(6, String.class, "companyReceiverName", false, "COMPANY_RECEIVER_NAME");
        public final static Property Start_name = new Property(7, String.class, "start_name", false, "START_NAME");
        public final static Property Start_lng = new Property(8, String.class, "start_lng", false, "START_LNG");
        public final static Property Start_lat = new Property(9, String.class, "start_lat", false, "START_LAT");
        public final static Property End_name = new Property(10, String.class, "end_name", false, "END_NAME");
        public final static Property End_lng = new Property(11, String.class, "end_lng", false, "END_LNG");
        public final static Property End_lat = new Property(12, String.class, "end_lat", false, "END_LAT");
        public final static Property Receive_cargo_address = new Property(13, String.class, "receive_cargo_address", false, "RECEIVE_CARGO_ADDRESS");
        public final static Property Discharge_cargo_address = new Property(14, String.class, "discharge_cargo_address", false, "DISCHARGE_CARGO_ADDRESS");
        public final static Property Start_province = new Property(15, int.class, "start_province", false, "START_PROVINCE");
        public final static Property Start_city = new Property(16, int.class, "start_city", false, "START_CITY");
        public final static Property End_province = new Property(17, int.class, "end_province", false, "END_PROVINCE");
        public final static Property End_city = new Property(18, int.class, "end_city", false, "END_CITY");
        public final static Property CarLength = new Property(19, String.class, "carLength", false, "CAR_LENGTH");
        public final static Property CarType = new Property(20, String.class, "carType", false, "CAR_TYPE");
        public final static Property CargoType = new Property(21, String.class, "cargoType", false, "CARGO_TYPE");
        public final static Property TransportWay = new Property(22, String.class, "transportWay", false, "TRANSPORT_WAY");
        public final static Property PackingWay = new Property(23, String.class, "packingWay", false, "PACKING_WAY");
        public final static Property Driver_receive_time = new Property(24, String.class, "driver_receive_time", false, "DRIVER_RECEIVE_TIME");
        public final static Property Driver_receive_end_time = new Property(25, String.class, "driver_receive_end_time", false, "DRIVER_RECEIVE_END_TIME");
        public final static Property Discharge_cargo_time = new Property(26, String.class, "discharge_cargo_time", false, "DISCHARGE_CARGO_TIME");
        public final static Property Discharge_cargo_end_time = new Property(27, String.class, "discharge_cargo_end_time", false, "DISCHARGE_CARGO_END_TIME");
        public final static Property LoadingWay = new Property(28, String.class, "loadingWay", false, "LOADING_WAY");
        public final static Property LoadingTaboo = new Property(29, String.class, "loadingTaboo", false, "LOADING_TABOO");
        public final static Property Amount = new Property(30, String.class, "amount", false, "AMOUNT");
        public final static Property Weight = new Property(31, String.class, "weight", false, "WEIGHT");
        public final static Property Volume = new Property(32, String.class, "volume", false, "VOLUME");
        public final static Property Value = new Property(33, String.class, "value", false, "VALUE");
        public final static Property Mobile = new Property(34, String.class, "mobile", false, "MOBILE");
    }


    public ShipmentsBeanDao(DaoConfig config) {
        super(config);
    }

    public ShipmentsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHIPMENTS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SENDER_UID\" INTEGER NOT NULL ," + // 1: sender_uid
                "\"SENDER_COMPANY_ID\" INTEGER NOT NULL ," + // 2: sender_company_id
                "\"SENDER_COMPANY_NAME\" TEXT," + // 3: sender_company_name
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 4: companyId
                "\"COMPANY_RECEIVER_ID\" INTEGER NOT NULL ," + // 5: companyReceiverId
                "\"COMPANY_RECEIVER_NAME\" TEXT," + // 6: companyReceiverName
                "\"START_NAME\" TEXT," + // 7: start_name
                "\"START_LNG\" TEXT," + // 8: start_lng
                "\"START_LAT\" TEXT," + // 9: start_lat
                "\"END_NAME\" TEXT," + // 10: end_name
                "\"END_LNG\" TEXT," + // 11: end_lng
                "\"END_LAT\" TEXT," + // 12: end_lat
                "\"RECEIVE_CARGO_ADDRESS\" TEXT," + // 13: receive_cargo_address
                "\"DISCHARGE_CARGO_ADDRESS\" TEXT," + // 14: discharge_cargo_address
                "\"START_PROVINCE\" INTEGER NOT NULL ," + // 15: start_province
                "\"START_CITY\" INTEGER NOT NULL ," + // 16: start_city
                "\"END_PROVINCE\" INTEGER NOT NULL ," + // 17: end_province
                "\"END_CITY\" INTEGER NOT NULL ," + // 18: end_city
                "\"CAR_LENGTH\" TEXT," + // 19: carLength
                "\"CAR_TYPE\" TEXT," + // 20: carType
                "\"CARGO_TYPE\" TEXT," + // 21: cargoType
                "\"TRANSPORT_WAY\" TEXT," + // 22: transportWay
                "\"PACKING_WAY\" TEXT," + // 23: packingWay
                "\"DRIVER_RECEIVE_TIME\" TEXT," + // 24: driver_receive_time
                "\"DRIVER_RECEIVE_END_TIME\" TEXT," + // 25: driver_receive_end_time
                "\"DISCHARGE_CARGO_TIME\" TEXT," + // 26: discharge_cargo_time
                "\"DISCHARGE_CARGO_END_TIME\" TEXT," + // 27: discharge_cargo_end_time
                "\"LOADING_WAY\" TEXT," + // 28: loadingWay
                "\"LOADING_TABOO\" TEXT," + // 29: loadingTaboo
                "\"AMOUNT\" TEXT," + // 30: amount
                "\"WEIGHT\" TEXT," + // 31: weight
                "\"VOLUME\" TEXT," + // 32: volume
                "\"VALUE\" TEXT," + // 33: value
                "\"MOBILE\" TEXT);"); // 34: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIPMENTS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShipmentsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSender_uid());
        stmt.bindLong(3, entity.getSender_company_id());

        String sender_company_name = entity.getSender_company_name();
        if (sender_company_name != null) {
            stmt.bindString(4, sender_company_name);
        }
        stmt.bindLong(5, entity.getCompanyId());
        stmt.bindLong(6, entity.getCompanyReceiverId());

        String companyReceiverName = entity.getCompanyReceiverName();
        if (companyReceiverName != null) {
            stmt.bindString(7, companyReceiverName);
        }

        String start_name = entity.getStart_name();
        if (start_name != null) {
            stmt.bindString(8, start_name);
        }

        String start_lng = entity.getStart_lng();
        if (start_lng != null) {
            stmt.bindString(9, start_lng);
        }

        String start_lat = entity.getStart_lat();
        if (start_lat != null) {
            stmt.bindString(10, start_lat);
        }

        String end_name = entity.getEnd_name();
        if (end_name != null) {
            stmt.bindString(11, end_name);
        }

        String end_lng = entity.getEnd_lng();
        if (end_lng != null) {
            stmt.bindString(12, end_lng);
        }

        String end_lat = entity.getEnd_lat();
        if (end_lat != null) {
            stmt.bindString(13, end_lat);
        }

        String receive_cargo_address = entity.getReceive_cargo_address();
        if (receive_cargo_address != null) {
            stmt.bindString(14, receive_cargo_address);
        }

        String discharge_cargo_address = entity.getDischarge_cargo_address();
        if (discharge_cargo_address != null) {
            stmt.bindString(15, discharge_cargo_address);
        }
        stmt.bindLong(16, entity.getStart_province());
        stmt.bindLong(17, entity.getStart_city());
        stmt.bindLong(18, entity.getEnd_province());
        stmt.bindLong(19, entity.getEnd_city());

        String carLength = entity.getCarLength();
        if (carLength != null) {
            stmt.bindString(20, carLength);
        }

        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(21, carType);
        }

        String cargoType = entity.getCargoType();
        if (cargoType != null) {
            stmt.bindString(22, cargoType);
        }

        String transportWay = entity.getTransportWay();
        if (transportWay != null) {
            stmt.bindString(23, transportWay);
        }

        String packingWay = entity.getPackingWay();
        if (packingWay != null) {
            stmt.bindString(24, packingWay);
        }

        String driver_receive_time = entity.getDriver_receive_time();
        if (driver_receive_time != null) {
            stmt.bindString(25, driver_receive_time);
        }

        String driver_receive_end_time = entity.getDriver_receive_end_time();
        if (driver_receive_end_time != null) {
            stmt.bindString(26, driver_receive_end_time);
        }

        String discharge_cargo_time = entity.getDischarge_cargo_time();
        if (discharge_cargo_time != null) {
            stmt.bindString(27, discharge_cargo_time);
        }

        String discharge_cargo_end_time = entity.getDischarge_cargo_end_time();
        if (discharge_cargo_end_time != null) {
            stmt.bindString(28, discharge_cargo_end_time);
        }

        String loadingWay = entity.getLoadingWay();
        if (loadingWay != null) {
            stmt.bindString(29, loadingWay);
        }

        String loadingTaboo = entity.getLoadingTaboo();
        if (loadingTaboo != null) {
            stmt.bindString(30, loadingTaboo);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(31, amount);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(32, weight);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(33, volume);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(34, value);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(35, mobile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShipmentsBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSender_uid());
        stmt.bindLong(3, entity.getSender_company_id());

        String sender_company_name = entity.getSender_company_name();
        if (sender_company_name != null) {
            stmt.bindString(4, sender_company_name);
        }
        stmt.bindLong(5, entity.getCompanyId());
        stmt.bindLong(6, entity.getCompanyReceiverId());

        String companyReceiverName = entity.getCompanyReceiverName();
        if (companyReceiverName != null) {
            stmt.bindString(7, companyReceiverName);
        }

        String start_name = entity.getStart_name();
        if (start_name != null) {
            stmt.bindString(8, start_name);
        }

        String start_lng = entity.getStart_lng();
        if (start_lng != null) {
            stmt.bindString(9, start_lng);
        }

        String start_lat = entity.getStart_lat();
        if (start_lat != null) {
            stmt.bindString(10, start_lat);
        }

        String end_name = entity.getEnd_name();
        if (end_name != null) {
            stmt.bindString(11, end_name);
        }

        String end_lng = entity.getEnd_lng();
        if (end_lng != null) {
            stmt.bindString(12, end_lng);
        }

        String end_lat = entity.getEnd_lat();
        if (end_lat != null) {
            stmt.bindString(13, end_lat);
        }

        String receive_cargo_address = entity.getReceive_cargo_address();
        if (receive_cargo_address != null) {
            stmt.bindString(14, receive_cargo_address);
        }

        String discharge_cargo_address = entity.getDischarge_cargo_address();
        if (discharge_cargo_address != null) {
            stmt.bindString(15, discharge_cargo_address);
        }
        stmt.bindLong(16, entity.getStart_province());
        stmt.bindLong(17, entity.getStart_city());
        stmt.bindLong(18, entity.getEnd_province());
        stmt.bindLong(19, entity.getEnd_city());

        String carLength = entity.getCarLength();
        if (carLength != null) {
            stmt.bindString(20, carLength);
        }

        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(21, carType);
        }

        String cargoType = entity.getCargoType();
        if (cargoType != null) {
            stmt.bindString(22, cargoType);
        }

        String transportWay = entity.getTransportWay();
        if (transportWay != null) {
            stmt.bindString(23, transportWay);
        }

        String packingWay = entity.getPackingWay();
        if (packingWay != null) {
            stmt.bindString(24, packingWay);
        }

        String driver_receive_time = entity.getDriver_receive_time();
        if (driver_receive_time != null) {
            stmt.bindString(25, driver_receive_time);
        }

        String driver_receive_end_time = entity.getDriver_receive_end_time();
        if (driver_receive_end_time != null) {
            stmt.bindString(26, driver_receive_end_time);
        }

        String discharge_cargo_time = entity.getDischarge_cargo_time();
        if (discharge_cargo_time != null) {
            stmt.bindString(27, discharge_cargo_time);
        }

        String discharge_cargo_end_time = entity.getDischarge_cargo_end_time();
        if (discharge_cargo_end_time != null) {
            stmt.bindString(28, discharge_cargo_end_time);
        }

        String loadingWay = entity.getLoadingWay();
        if (loadingWay != null) {
            stmt.bindString(29, loadingWay);
        }

        String loadingTaboo = entity.getLoadingTaboo();
        if (loadingTaboo != null) {
            stmt.bindString(30, loadingTaboo);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(31, amount);
        }

        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(32, weight);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(33, volume);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(34, value);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(35, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public ShipmentsBean readEntity(Cursor cursor, int offset) {
        ShipmentsBean entity = new ShipmentsBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sender_uid
            cursor.getInt(offset + 2), // sender_company_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender_company_name
            cursor.getInt(offset + 4), // companyId
            cursor.getInt(offset + 5), // companyReceiverId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // companyReceiverName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // start_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // start_lng
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // start_lat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // end_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // end_lng
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // end_lat
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // receive_cargo_address
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // discharge_cargo_address
            cursor.getInt(offset + 15), // start_province
            cursor.getInt(offset + 16), // start_city
            cursor.getInt(offset + 17), // end_province
            cursor.getInt(offset + 18), // end_city
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // carLength
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // carType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // cargoType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // transportWay
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // packingWay
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // driver_receive_time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // driver_receive_end_time
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // discharge_cargo_time
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // discharge_cargo_end_time
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // loadingWay
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // loadingTaboo
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // amount
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // weight
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // volume
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // value
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // mobile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShipmentsBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSender_uid(cursor.getInt(offset + 1));
        entity.setSender_company_id(cursor.getInt(offset + 2));
        entity.setSender_company_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompanyId(cursor.getInt(offset + 4));
        entity.setCompanyReceiverId(cursor.getInt(offset + 5));
        entity.setCompanyReceiverName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStart_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStart_lng(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStart_lat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEnd_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEnd_lng(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEnd_lat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReceive_cargo_address(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDischarge_cargo_address(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStart_province(cursor.getInt(offset + 15));
        entity.setStart_city(cursor.getInt(offset + 16));
        entity.setEnd_province(cursor.getInt(offset + 17));
        entity.setEnd_city(cursor.getInt(offset + 18));
        entity.setCarLength(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCarType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCargoType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTransportWay(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPackingWay(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setDriver_receive_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDriver_receive_end_time(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDischarge_cargo_time(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDischarge_cargo_end_time(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLoadingWay(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLoadingTaboo(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAmount(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setWeight(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setVolume(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setValue(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMobile(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }

    @Override
    protected final Long updateKeyAfterInsert(ShipmentsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShipmentsBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShipmentsBean entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
