/*
 * Maps ShipmentsBean to and from the SHIPMENTS_BEAN table for greenDAO. Properties fixes each
 * field's ordinal and column, and createTable lays the columns out in that same order. bindValues
 * writes a bean into a statement at index ordinal + 1, while readKey and both readEntity methods
 * read a cursor row at offset + ordinal. These orders must match, so adding a field means changing
 * Properties, the CREATE statement, the binder and both readers together, and raising the schema
 * version so existing databases get the new column.
 */
package driver.tom.com.chemabanglogistics.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import driver.tom.com.chemabanglogistics.bean.ShipmentsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHIPMENTS_BEAN": the saved shipment form, one column per field of ShipmentsBean,
 * key id in column _id. Written by hand in greenDAO's generated form, since the bean carries no
 * greenDAO annotations.
 */
public class ShipmentsBeanDao extends AbstractDao<ShipmentsBean, Long> {

    /** Read by greenDAO's DaoConfig through reflection. */
    public static final String TABLENAME = "SHIPMENTS_BEAN";

    /**
     * Properties of entity ShipmentsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: a primitive long held in column _id, which SQLite treats as an
         * alias of the rowid. Each ordinal is also the cursor offset, and one less than the
         * statement index; e.g. Mobile has ordinal 34, is read at offset + 34 and is bound at
         * index 35.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The int id columns are NOT NULL in the table and are always bound, so they never come
         * back null; an unset one is stored as 0.
         */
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
        /**
         * Province and city codes are ints, also NOT NULL and stored as given, 0 included.
         */
        public final static Property Start_province = new Property(15, int.class, "start_province", false, "START_PROVINCE");
        public final static Property Start_city = new Property(16, int.class, "start_city", false, "START_CITY");
        public final static Property End_province = new Property(17, int.class, "end_province", false, "END_PROVINCE");
        public final static Property End_city = new Property(18, int.class, "end_city", false, "END_CITY");
        public final static Property CarLength = new Property(19, String.class, "carLength", false, "CAR_LENGTH");
        public final static Property CarType = new Property(20, String.class, "carType", false, "CAR_TYPE");
        public final static Property CargoType = new Property(21, String.class, "cargoType", false, "CARGO_TYPE");
        public final static Property TransportWay = new Property(22, String.class, "transportWay", false, "TRANSPORT_WAY");
        public final static Property PackingWay = new Property(23, String.class, "packingWay", false, "PACKING_WAY");
        /**
         * The four time fields are stored as TEXT, not integers, so sorting or comparing them in a
         * query works on strings: "9" sorts after "10".
         */
        public final static Property Driver_receive_time = new Property(24, String.class, "driver_receive_time", false, "DRIVER_RECEIVE_TIME");
        public final static Property Driver_receive_end_time = new Property(25, String.class, "driver_receive_end_time", false, "DRIVER_RECEIVE_END_TIME");
        public final static Property Discharge_cargo_time = new Property(26, String.class, "discharge_cargo_time", false, "DISCHARGE_CARGO_TIME");
        public final static Property Discharge_cargo_end_time = new Property(27, String.class, "discharge_cargo_end_time", false, "DISCHARGE_CARGO_END_TIME");
        public final static Property LoadingWay = new Property(28, String.class, "loadingWay", false, "LOADING_WAY");
        public final static Property LoadingTaboo = new Property(29, String.class, "loadingTaboo", false, "LOADING_TABOO");
        /**
         * Amount is text here, while the order beans hold it as an int, so moving a value between
         * them needs parsing.
         */
        public final static Property Amount = new Property(30, String.class, "amount", false, "AMOUNT");
        public final static Property Weight = new Property(31, String.class, "weight", false, "WEIGHT");
        public final static Property Volume = new Property(32, String.class, "volume", false, "VOLUME");
        public final static Property Value = new Property(33, String.class, "value", false, "VALUE");
        public final static Property Mobile = new Property(34, String.class, "mobile", false, "MOBILE");
    }


    /**
     * greenDAO builds this DAO with the DaoConfig that DaoMaster registered, and both arguments go
     * straight to AbstractDao.
     */
    public ShipmentsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must follow the Properties ordinals because the readers read by position.
        // Only _id and the int columns are NOT NULL; every text column accepts NULL, which is how
        // a null field is stored.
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
        // With ifExists false, dropping a missing table throws; DevOpenHelper passes true so an
        // upgrade goes through on any database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIPMENTS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShipmentsBean entity) {
        // Statements are reused between rows, and bindString skips null values, so clearing first
        // turns each skipped index into NULL. Without it a null field would keep the previous
        // row's text: a bean with no mobile saved right after one with a mobile would store that
        // other mobile.
        stmt.clearBindings();
        // Index 1 carries the id itself, so the id in the bean is written to _id on insert as well
        // as on update.
        stmt.bindLong(1, entity.getId());
        // The int getters are widened to long for bindLong.
        stmt.bindLong(2, entity.getSender_uid());
        stmt.bindLong(3, entity.getSender_company_id());
        bindString(stmt, 4, entity.getSender_company_name());
        stmt.bindLong(5, entity.getCompanyId());
        stmt.bindLong(6, entity.getCompanyReceiverId());
        bindString(stmt, 7, entity.getCompanyReceiverName());
        bindString(stmt, 8, entity.getStart_name());
        bindString(stmt, 9, entity.getStart_lng());
        bindString(stmt, 10, entity.getStart_lat());
        bindString(stmt, 11, entity.getEnd_name());
        bindString(stmt, 12, entity.getEnd_lng());
        bindString(stmt, 13, entity.getEnd_lat());
        bindString(stmt, 14, entity.getReceive_cargo_address());
        bindString(stmt, 15, entity.getDischarge_cargo_address());
        stmt.bindLong(16, entity.getStart_province());
        stmt.bindLong(17, entity.getStart_city());
        stmt.bindLong(18, entity.getEnd_province());
        stmt.bindLong(19, entity.getEnd_city());
        bindString(stmt, 20, entity.getCarLength());
        bindString(stmt, 21, entity.getCarType());
        bindString(stmt, 22, entity.getCargoType());
        bindString(stmt, 23, entity.getTransportWay());
        bindString(stmt, 24, entity.getPackingWay());
        bindString(stmt, 25, entity.getDriver_receive_time());
        bindString(stmt, 26, entity.getDriver_receive_end_time());
        bindString(stmt, 27, entity.getDischarge_cargo_time());
        bindString(stmt, 28, entity.getDischarge_cargo_end_time());
        bindString(stmt, 29, entity.getLoadingWay());
        bindString(stmt, 30, entity.getLoadingTaboo());
        bindString(stmt, 31, entity.getAmount());
        bindString(stmt, 32, entity.getWeight());
        bindString(stmt, 33, entity.getVolume());
        bindString(stmt, 34, entity.getValue());
        bindString(stmt, 35, entity.getMobile());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShipmentsBean entity) {
        // Wraps the platform statement so both overloads share one set of binding rules.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the row, at offset + 0, so offset must point at this
        // table's first column in the cursor.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ShipmentsBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean through its all-field constructor, in column order. The int columns
        // are NOT NULL, so getInt always has a value, and the text goes through string, which
        // keeps NULL as null. The offset lets this table's columns begin partway through a wider
        // cursor.
        ShipmentsBean entity = new ShipmentsBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sender_uid
            cursor.getInt(offset + 2), // sender_company_id
            string(cursor, offset + 3), // sender_company_name
            cursor.getInt(offset + 4), // companyId
            cursor.getInt(offset + 5), // companyReceiverId
            string(cursor, offset + 6), // companyReceiverName
            string(cursor, offset + 7), // start_name
            string(cursor, offset + 8), // start_lng
            string(cursor, offset + 9), // start_lat
            string(cursor, offset + 10), // end_name
            string(cursor, offset + 11), // end_lng
            string(cursor, offset + 12), // end_lat
            string(cursor, offset + 13), // receive_cargo_address
            string(cursor, offset + 14), // discharge_cargo_address
            cursor.getInt(offset + 15), // start_province
            cursor.getInt(offset + 16), // start_city
            cursor.getInt(offset + 17), // end_province
            cursor.getInt(offset + 18), // end_city
            string(cursor, offset + 19), // carLength
            string(cursor, offset + 20), // carType
            string(cursor, offset + 21), // cargoType
            string(cursor, offset + 22), // transportWay
            string(cursor, offset + 23), // packingWay
            string(cursor, offset + 24), // driver_receive_time
            string(cursor, offset + 25), // driver_receive_end_time
            string(cursor, offset + 26), // discharge_cargo_time
            string(cursor, offset + 27), // discharge_cargo_end_time
            string(cursor, offset + 28), // loadingWay
            string(cursor, offset + 29), // loadingTaboo
            string(cursor, offset + 30), // amount
            string(cursor, offset + 31), // weight
            string(cursor, offset + 32), // volume
            string(cursor, offset + 33), // value
            string(cursor, offset + 34) // mobile
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShipmentsBean entity, int offset) {
        // Overwrites every field of an existing bean from the row, key included, so the same
        // object can be refreshed in place. A NULL text column sets its field to null rather than
        // leaving the old value.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSender_uid(cursor.getInt(offset + 1));
        entity.setSender_company_id(cursor.getInt(offset + 2));
        entity.setSender_company_name(string(cursor, offset + 3));
        entity.setCompanyId(cursor.getInt(offset + 4));
        entity.setCompanyReceiverId(cursor.getInt(offset + 5));
        entity.setCompanyReceiverName(string(cursor, offset + 6));
        entity.setStart_name(string(cursor, offset + 7));
        entity.setStart_lng(string(cursor, offset + 8));
        entity.setStart_lat(string(cursor, offset + 9));
        entity.setEnd_name(string(cursor, offset + 10));
        entity.setEnd_lng(string(cursor, offset + 11));
        entity.setEnd_lat(string(cursor, offset + 12));
        entity.setReceive_cargo_address(string(cursor, offset + 13));
        entity.setDischarge_cargo_address(string(cursor, offset + 14));
        entity.setStart_province(cursor.getInt(offset + 15));
        entity.setStart_city(cursor.getInt(offset + 16));
        entity.setEnd_province(cursor.getInt(offset + 17));
        entity.setEnd_city(cursor.getInt(offset + 18));
        entity.setCarLength(string(cursor, offset + 19));
        entity.setCarType(string(cursor, offset + 20));
        entity.setCargoType(string(cursor, offset + 21));
        entity.setTransportWay(string(cursor, offset + 22));
        entity.setPackingWay(string(cursor, offset + 23));
        entity.setDriver_receive_time(string(cursor, offset + 24));
        entity.setDriver_receive_end_time(string(cursor, offset + 25));
        entity.setDischarge_cargo_time(string(cursor, offset + 26));
        entity.setDischarge_cargo_end_time(string(cursor, offset + 27));
        entity.setLoadingWay(string(cursor, offset + 28));
        entity.setLoadingTaboo(string(cursor, offset + 29));
        entity.setAmount(string(cursor, offset + 30));
        entity.setWeight(string(cursor, offset + 31));
        entity.setVolume(string(cursor, offset + 32));
        entity.setValue(string(cursor, offset + 33));
        entity.setMobile(string(cursor, offset + 34));
     }

    @Override
    protected final Long updateKeyAfterInsert(ShipmentsBean entity, long rowId) {
        // After an insert the new rowid, which is the _id value, is copied into the bean and
        // returned, so the caller's object carries the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShipmentsBean entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed, so a bean reports
        // whatever id it currently holds and never null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShipmentsBean entity) {
        // Any call throws UnsupportedOperationException, so no code path may ask this DAO whether
        // a bean has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on these beans; refresh goes through
        // the in-place readEntity.
        return true;
    }

    /** Binds a text column; a null value leaves it unbound (NULL). */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        // This relies on clearBindings having run first, so an unbound index means NULL and not a
        // stale value.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /** A text column, null when NULL. */
    private static String string(Cursor cursor, int index) {
        // Checks isNull first so a NULL column comes back as null without relying on getString's
        // own handling of NULL.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

}
