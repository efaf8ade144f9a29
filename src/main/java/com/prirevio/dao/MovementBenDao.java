/*
 * Maps MovementBen objects to rows of the MovementBenDB table and back. Properties lists the
 * eleven columns with their index, Java type and column name; createTable and dropTable write that
 * same layout as SQL and are called from DaoMaster. On insert or update the greenDAO base class
 * calls bindValues to copy the fields into statement parameters in column order; on load it calls
 * readEntity to copy cursor columns back into the fields. The id column is the key: getKey reads
 * it, and updateKeyAfterInsert writes the new row id into the object after insert.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.MovementBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MovementBenDB".
*/
public class MovementBenDao extends AbstractDao<MovementBen, Long> {

    /**
     * Quoted in the SQL below, so the table name is case sensitive as written.
     */
    public static final String TABLENAME = "MovementBenDB";

    /**
     * Properties of entity MovementBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column index, and it must agree with the column order in
         * createTable and the cursor offsets in readEntity; the key column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        /**
         * Primitive Java types map to NOT NULL columns below; only id and userid are object types
         * and may hold NULL.
         */
        public final static Property CreateTime = new Property(2, long.class, "createTime", false, "CREATE_TIME");
        public final static Property MovementTime = new Property(3, long.class, "movementTime", false, "MOVEMENT_TIME");
        public final static Property MovementDistance = new Property(4, double.class, "movementDistance", false, "MOVEMENT_DISTANCE");
        public final static Property ConsmeEnergy = new Property(5, double.class, "consmeEnergy", false, "CONSME_ENERGY");
        /**
         * Stored as INTEGER, 1 for true and 0 for false, since SQLite has no boolean type.
         */
        public final static Property IsUpload = new Property(6, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property MovementType = new Property(7, int.class, "movementType", false, "MOVEMENT_TYPE");
        public final static Property MovementAimsType = new Property(8, int.class, "movementAimsType", false, "MOVEMENT_AIMS_TYPE");
        public final static Property MovementAimsVlue = new Property(9, double.class, "movementAimsVlue", false, "MOVEMENT_AIMS_VLUE");
        public final static Property OverTime = new Property(10, long.class, "overTime", false, "OVER_TIME");
    }


    /**
     * Without a session the DAO works alone, with no way back to a DaoSession.
     */
    public MovementBenDao(DaoConfig config) {
        super(config);
    }
    
    public MovementBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag only adds IF NOT EXISTS; the column list is the same either way.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MovementBenDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT," + // 1: userid
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"MOVEMENT_TIME\" INTEGER NOT NULL ," + // 3: movementTime
                "\"MOVEMENT_DISTANCE\" REAL NOT NULL ," + // 4: movementDistance
                "\"CONSME_ENERGY\" REAL NOT NULL ," + // 5: consmeEnergy
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 6: isUpload
                "\"MOVEMENT_TYPE\" INTEGER NOT NULL ," + // 7: movementType
                "\"MOVEMENT_AIMS_TYPE\" INTEGER NOT NULL ," + // 8: movementAimsType
                "\"MOVEMENT_AIMS_VLUE\" REAL NOT NULL ," + // 9: movementAimsVlue
                "\"OVER_TIME\" INTEGER NOT NULL );"); // 10: overTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws, so DaoMaster passes true on upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MovementBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovementBen entity) {
        // Clearing first stops values from the previously bound entity from staying on a reused
        // statement; a null id or userid is then left unbound and is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, so each value sits at its Property index plus
            // one; a null id lets SQLite pick the new row id.
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getMovementTime());
        stmt.bindDouble(5, entity.getMovementDistance());
        stmt.bindDouble(6, entity.getConsmeEnergy());
        // Turns the boolean into the 1 or 0 stored in the INTEGER column.
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(8, entity.getMovementType());
        stmt.bindLong(9, entity.getMovementAimsType());
        stmt.bindDouble(10, entity.getMovementAimsVlue());
        stmt.bindLong(11, entity.getOverTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovementBen entity) {
        // Same binding as the DatabaseStatement version, for a plain Android statement; the two
        // must stay in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getCreateTime());
        stmt.bindLong(4, entity.getMovementTime());
        stmt.bindDouble(5, entity.getMovementDistance());
        stmt.bindDouble(6, entity.getConsmeEnergy());
        stmt.bindLong(7, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(8, entity.getMovementType());
        stmt.bindLong(9, entity.getMovementAimsType());
        stmt.bindDouble(10, entity.getMovementAimsVlue());
        stmt.bindLong(11, entity.getOverTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, which lets it sit after
        // other columns in a wider row; a NULL id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MovementBen readEntity(Cursor cursor, int offset) {
        // Column order must match Properties: with offset 3, id is read from column 3, userid from
        // 4 and overTime from 13.
        MovementBen entity = new MovementBen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.getLong(offset + 2), // createTime
            cursor.getLong(offset + 3), // movementTime
            cursor.getDouble(offset + 4), // movementDistance
            cursor.getDouble(offset + 5), // consmeEnergy
            cursor.getShort(offset + 6) != 0, // isUpload
            cursor.getInt(offset + 7), // movementType
            cursor.getInt(offset + 8), // movementAimsType
            cursor.getDouble(offset + 9), // movementAimsVlue
            cursor.getLong(offset + 10) // overTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovementBen entity, int offset) {
        // Refills an existing object in place instead of creating one, so references already held
        // to it see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setMovementTime(cursor.getLong(offset + 3));
        entity.setMovementDistance(cursor.getDouble(offset + 4));
        entity.setConsmeEnergy(cursor.getDouble(offset + 5));
        entity.setIsUpload(cursor.getShort(offset + 6) != 0);
        entity.setMovementType(cursor.getInt(offset + 7));
        entity.setMovementAimsType(cursor.getInt(offset + 8));
        entity.setMovementAimsVlue(cursor.getDouble(offset + 9));
        entity.setOverTime(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MovementBen entity, long rowId) {
        // Writes the row id from the insert back into the object, e.g. rowId 42 gives getId() 42,
        // and returns it as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovementBen entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity: MovementBen has setters, and updateKeyAfterInsert and the
        // three-argument readEntity rely on changing objects in place.
        return true;
    }
    
}
