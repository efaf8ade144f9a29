/*
 * Maps MotionSearchHistoryBean objects to rows of MotionSearchHistoryBeanDB for greenDAO, with a
 * database-assigned Long key in the _id column. An entity inserted without an id gets one from
 * SQLite. updateKeyAfterInsert writes that id back into the object, so later updates and deletes
 * find the row. The column order _id, SEARCH_KEY, TIME, TIME_ST, SEARCH_COUNT, TYPE is shared by
 * createTable, both bindValues methods and both readEntity methods.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.MotionSearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MotionSearchHistoryBeanDB".
*/
public class MotionSearchHistoryBeanDao extends AbstractDao<MotionSearchHistoryBean, Long> {

    public static final String TABLENAME = "MotionSearchHistoryBeanDB";

    /**
     * Properties of entity MotionSearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * isChecked is screen state only and is not stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Search_key = new Property(1, String.class, "search_key", false, "SEARCH_KEY");
        /**
         * time is a primitive long, stored as INTEGER NOT NULL; time_st at ordinal 3 is a separate
         * nullable text column.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Time_st = new Property(3, String.class, "time_st", false, "TIME_ST");
        public final static Property Search_count = new Property(4, int.class, "search_count", false, "SEARCH_COUNT");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    public MotionSearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MotionSearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT hands out ids larger than any used before in this table, even after
        // deletes. If the largest id ever assigned was 4, the next insert gets 5, even when row 4
        // is gone.
        db.execSQL("CREATE TABLE " + constraint + "\"MotionSearchHistoryBeanDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_KEY\" TEXT," + // 1: search_key
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"TIME_ST\" TEXT," + // 3: time_st
                "\"SEARCH_COUNT\" INTEGER NOT NULL ," + // 4: search_count
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MotionSearchHistoryBeanDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MotionSearchHistoryBean entity) {
        // Clearing is needed because the statement is reused; without it a null id or null text
        // would inherit the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, which lets SQLite assign the id; an id that is set is
            // written as given.
            stmt.bindLong(1, id);
        }
 
        String search_key = entity.getSearch_key();
        if (search_key != null) {
            stmt.bindString(2, search_key);
        }
        // Primitive values are always bound, matching their NOT NULL columns.
        stmt.bindLong(3, entity.getTime());
 
        String time_st = entity.getTime_st();
        if (time_st != null) {
            stmt.bindString(4, time_st);
        }
        stmt.bindLong(5, entity.getSearch_count());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MotionSearchHistoryBean entity) {
        // Same bindings for the platform statement type; keep both versions in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String search_key = entity.getSearch_key();
        if (search_key != null) {
            stmt.bindString(2, search_key);
        }
        stmt.bindLong(3, entity.getTime());
 
        String time_st = entity.getTime_st();
        if (time_st != null) {
            stmt.bindString(4, time_st);
        }
        stmt.bindLong(5, entity.getSearch_count());
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block; a NULL there gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MotionSearchHistoryBean readEntity(Cursor cursor, int offset) {
        // Arguments come in column order. The nullable id and text columns are null-checked, and
        // the NOT NULL numbers are read directly.
        MotionSearchHistoryBean entity = new MotionSearchHistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // search_key
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time_st
            cursor.getInt(offset + 4), // search_count
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MotionSearchHistoryBean entity, int offset) {
        // Refills an existing object in place with the same mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearch_key(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setTime_st(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSearch_count(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MotionSearchHistoryBean entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 5 sets its id to 5
        // and returns 5 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MotionSearchHistoryBean entity) {
        // A null entity gives a null key. An entity not yet inserted also gives null, from its
        // unset id.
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
