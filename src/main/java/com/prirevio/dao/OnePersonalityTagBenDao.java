/*
 * Maps OnePersonalityTagBen objects to rows of a six-column SQLite table for greenDAO. createTable
 * and dropTable build or remove the table. The two bindValues overloads write an entity's fields
 * into statement parameters, and the two readEntity overloads rebuild fields from a cursor row.
 * One column order is shared by the Properties ordinals, the CREATE TABLE text, the bind indexes
 * (ordinal plus one) and the cursor offsets, so all four must change together. The table has no
 * primary key, so the key methods return null and no row id is stored on the entity.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.OnePersonalityTagBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OnePersonalityTagBenDB".
*/
public class OnePersonalityTagBenDao extends AbstractDao<OnePersonalityTagBen, Void> {

    public static final String TABLENAME = "OnePersonalityTagBenDB";

    /**
     * Properties of entity OnePersonalityTagBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is a primary key. sysLabels is not stored.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        /**
         * Ordinals follow column position, so Sorting at ordinal 1 is read at offset + 1 and bound
         * as parameter 2.
         */
        public final static Property Sorting = new Property(1, int.class, "sorting", false, "SORTING");
        public final static Property SelectLimit = new Property(2, int.class, "selectLimit", false, "SELECT_LIMIT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IconUrl = new Property(4, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    public OnePersonalityTagBenDao(DaoConfig config) {
        super(config);
    }
    
    public OnePersonalityTagBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing; with false an existing table makes the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OnePersonalityTagBenDB\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"SORTING\" INTEGER NOT NULL ," + // 1: sorting
                "\"SELECT_LIMIT\" INTEGER NOT NULL ," + // 2: selectLimit
                "\"NAME\" TEXT," + // 3: name
                "\"ICON_URL\" TEXT," + // 4: iconUrl
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OnePersonalityTagBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnePersonalityTagBen entity) {
        // Statements can be reused across entities, so clearing first means a null id, name or
        // iconUrl leaves its parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The int fields map to NOT NULL columns and are always bound, widened to long for the
        // statement.
        stmt.bindLong(2, entity.getSorting());
        stmt.bindLong(3, entity.getSelectLimit());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnePersonalityTagBen entity) {
        // Binds the same indexes as the DatabaseStatement overload but on Android's
        // SQLiteStatement, so the two must be kept in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getSorting());
        stmt.bindLong(3, entity.getSelectLimit());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(5, iconUrl);
        }
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public OnePersonalityTagBen readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; nullable text columns are
        // checked with isNull so a NULL becomes null, while the NOT NULL integer columns are read
        // directly.
        OnePersonalityTagBen entity = new OnePersonalityTagBen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // sorting
            cursor.getInt(offset + 2), // selectLimit
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconUrl
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OnePersonalityTagBen entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSorting(cursor.getInt(offset + 1));
        entity.setSelectLimit(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(OnePersonalityTagBen entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(OnePersonalityTagBen entity) {
        // Without a key the entity cannot be found or matched by key, and anything asking for one
        // gets null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
