/*
 * Maps MovementLocation objects to rows of the MovementLocationDB SQLite table for greenDAO. The
 * static methods create or drop the table, the bind methods copy an entity's fields into statement
 * parameters, and the read methods rebuild entities from cursor rows. Every part shares one column
 * order: Properties indexes, CREATE TABLE columns, bind positions (index plus one) and cursor
 * offsets (offset plus index) must stay aligned, so adding or moving a column means changing all
 * of them together. The long primary key is held in the id field and is filled from the row id
 * after an insert.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.MovementLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MovementLocationDB".
*/
public class MovementLocationDao extends AbstractDao<MovementLocation, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "MovementLocationDB";

    /**
     * Properties of entity MovementLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Longitude = new Property(1, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property IsPause = new Property(3, boolean.class, "isPause", false, "IS_PAUSE");
        /**
         * Apart from _id, MovementID is the only nullable column: it is a boxed Long and its
         * column has no NOT NULL, so a missing value is stored as SQL NULL.
         */
        public final static Property MovementID = new Property(4, Long.class, "movementID", false, "MOVEMENT_ID");
        public final static Property MovementSpeed = new Property(5, double.class, "movementSpeed", false, "MOVEMENT_SPEED");
        public final static Property MovementDistance = new Property(6, double.class, "movementDistance", false, "MOVEMENT_DISTANCE");
        public final static Property CurrStep = new Property(7, int.class, "currStep", false, "CURR_STEP");
        public final static Property Interval = new Property(8, double.class, "interval", false, "INTERVAL");
        public final static Property OutGeoFence = new Property(9, boolean.class, "outGeoFence", false, "OUT_GEO_FENCE");
    }


    public MovementLocationDao(DaoConfig config) {
        super(config);
    }
    
    public MovementLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets the call run against a database that already has the table;
        // with false, a second call raises an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MovementLocationDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LONGITUDE\" REAL NOT NULL ," + // 1: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 2: latitude
                "\"IS_PAUSE\" INTEGER NOT NULL ," + // 3: isPause
                "\"MOVEMENT_ID\" INTEGER," + // 4: movementID
                "\"MOVEMENT_SPEED\" REAL NOT NULL ," + // 5: movementSpeed
                "\"MOVEMENT_DISTANCE\" REAL NOT NULL ," + // 6: movementDistance
                "\"CURR_STEP\" INTEGER NOT NULL ," + // 7: currStep
                "\"INTERVAL\" REAL NOT NULL ," + // 8: interval
                "\"OUT_GEO_FENCE\" INTEGER NOT NULL );"); // 9: outGeoFence
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MovementLocationDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovementLocation entity) {
        // Clearing first matters because the null-checked columns below are skipped rather than
        // bound; without it a reused statement would keep the previous entity's id or movement id
        // instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so SQLite's INTEGER PRIMARY KEY assigns
        // a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLongitude());
        stmt.bindDouble(3, entity.getLatitude());
        // Booleans are stored as 1 or 0 in INTEGER columns; readEntity treats any nonzero value as
        // true.
        stmt.bindLong(4, entity.getIsPause() ? 1L: 0L);
 
        Long movementID = entity.getMovementID();
        if (movementID != null) {
            stmt.bindLong(5, movementID);
        }
        stmt.bindDouble(6, entity.getMovementSpeed());
        stmt.bindDouble(7, entity.getMovementDistance());
        stmt.bindLong(8, entity.getCurrStep());
        stmt.bindDouble(9, entity.getInterval());
        stmt.bindLong(10, entity.getOutGeoFence() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement; the
     * two must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MovementLocation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLongitude());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindLong(4, entity.getIsPause() ? 1L: 0L);
 
        Long movementID = entity.getMovementID();
        if (movementID != null) {
            stmt.bindLong(5, movementID);
        }
        stmt.bindDouble(6, entity.getMovementSpeed());
        stmt.bindDouble(7, entity.getMovementDistance());
        stmt.bindLong(8, entity.getCurrStep());
        stmt.bindDouble(9, entity.getInterval());
        stmt.bindLong(10, entity.getOutGeoFence() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset + 0; a NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MovementLocation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 3 longitude is
        // read from column 4 and outGeoFence from column 12; this lets the same code read rows
        // whose leading columns hold other data.
        MovementLocation entity = new MovementLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // longitude
            cursor.getDouble(offset + 2), // latitude
            cursor.getShort(offset + 3) != 0, // isPause
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // movementID
            cursor.getDouble(offset + 5), // movementSpeed
            cursor.getDouble(offset + 6), // movementDistance
            cursor.getInt(offset + 7), // currStep
            cursor.getDouble(offset + 8), // interval
            cursor.getShort(offset + 9) != 0 // outGeoFence
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MovementLocation entity, int offset) {
        // Overwrites every field of an existing entity in place instead of allocating one, with
        // the same offsets and null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLongitude(cursor.getDouble(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setIsPause(cursor.getShort(offset + 3) != 0);
        entity.setMovementID(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMovementSpeed(cursor.getDouble(offset + 5));
        entity.setMovementDistance(cursor.getDouble(offset + 6));
        entity.setCurrStep(cursor.getInt(offset + 7));
        entity.setInterval(cursor.getDouble(offset + 8));
        entity.setOutGeoFence(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MovementLocation entity, long rowId) {
        // The new row id becomes the entity's id, so getKey returns the inserted row's key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MovementLocation entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated row id back into the entity through
        // updateKeyAfterInsert after an insert.
        return true;
    }
    
}
