/*
 * Maps LabelBean objects to rows of the LabelBeanDB table for greenDAO. The table has no primary
 * key and the key type is Void, so every key method returns null. Rows can be inserted, queried
 * and read back, but none can be looked up by key. The column order id, name, type ties together
 * createTable, both bindValues methods and both readEntity methods.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.LabelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LabelBeanDB".
*/
public class LabelBeanDao extends AbstractDao<LabelBean, Void> {

    public static final String TABLENAME = "LabelBeanDB";

    /**
     * Properties of entity LabelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is a primary key. isCheck is screen state only and is not stored.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }


    public LabelBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LabelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is unique, so inserting the same label twice stores two rows; only TYPE is NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LabelBeanDB\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LabelBeanDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelBean entity) {
        // Clearing resets every slot to NULL, so a null id or name stays NULL rather than keeping
        // the previous label's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // type is a primitive int, so it is always bound and matches the NOT NULL column.
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LabelBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: nullable text for id and name, then the integer type.
        LabelBean entity = new LabelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LabelBean entity, int offset) {
        // Refills an existing object in place with the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LabelBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LabelBean entity) {
        // Every entity has a null key, so greenDAO cannot tell which row belongs to which object.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
