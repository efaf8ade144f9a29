/*
 * Maps StepData objects to rows of the StepDataDB table for greenDAO's AbstractDao, keyed by the
 * Long id column. createTable and dropTable issue the schema SQL, and the two bindValues overloads
 * turn an entity into insert or update parameters. readKey and the readEntity methods rebuild
 * entities from a cursor, and updateKeyAfterInsert writes the new row id back into the entity.
 * Column positions must agree in all of them: id, userId, today, step.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import step.bean.StepData;

/**
 * DAO for table "StepDataDB".
*/
public class StepDataDao extends AbstractDao<StepData, Long> {

    /**
     * The same name is written out again inside the quoted SQL of createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "StepDataDB";

    /**
     * Properties of entity StepData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * One row per user and day: Today holds the date text and Step that day's count.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Today = new Property(2, String.class, "today", false, "TODAY");
        /**
         * Step is a Java int, so its column is NOT NULL and is always bound and read without a
         * null check.
         */
        public final static Property Step = new Property(3, int.class, "step", false, "STEP");
    }


    public StepDataDao(DaoConfig config) {
        super(config);
    }
    
    public StepDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"StepDataDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TODAY\" TEXT," + // 2: today
                "\"STEP\" INTEGER NOT NULL );"); // 3: step
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StepDataDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepData entity) {
        // Statements are reused from one entity to the next; clearing first makes a null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert AUTOINCREMENT picks the next key; an id
        // that is set is used as the key as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(3, today);
        }
        stmt.bindLong(4, entity.getStep());
    }

    /**
     * Binds the same four parameters for a raw Android statement; this overload, the one above and
     * createTable must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String today = entity.getToday();
        if (today != null) {
            stmt.bindString(3, today);
        }
        stmt.bindLong(4, entity.getStep());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL _id reads back as a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepData readEntity(Cursor cursor, int offset) {
        StepData entity = new StepData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // today
            cursor.getInt(offset + 3) // step
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToday(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStep(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepData entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row, which equals _id because _id is INTEGER
        // PRIMARY KEY; e.g. an insert that gets row 7 sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepData entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
