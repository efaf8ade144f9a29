/*
 * Stores TwoPersonalityTagBen rows in the TwoPersonalityTagBenDB table through greenDAO's
 * AbstractDao without any key: the key type is Void, and readKey, getKey and updateKeyAfterInsert
 * all return null. The ID column is ordinary text, so rows are found by conditions on Properties
 * such as Id or OnePersonalityTagBenID rather than by key. createTable defines six columns, the
 * bindValues overloads write them in that order, and the readEntity methods read them back by the
 * same positions.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.TwoPersonalityTagBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TwoPersonalityTagBenDB".
*/
public class TwoPersonalityTagBenDao extends AbstractDao<TwoPersonalityTagBen, Void> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename has to touch those strings
     * as well.
     */
    public static final String TABLENAME = "TwoPersonalityTagBenDB";

    /**
     * Properties of entity TwoPersonalityTagBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is a primary key. isSelected is screen state only and is not stored.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property IconUnselected = new Property(2, String.class, "iconUnselected", false, "ICON_UNSELECTED");
        public final static Property IconSelected = new Property(3, String.class, "iconSelected", false, "ICON_SELECTED");
        /**
         * A plain text column with no constraint in createTable, so nothing in the schema ties its
         * value to another table.
         */
        public final static Property OnePersonalityTagBenID = new Property(4, String.class, "onePersonalityTagBenID", false, "ONE_PERSONALITY_TAG_BEN_ID");
        /**
         * Type is a Java int, which is why TYPE is NOT NULL and bindValues binds it even when
         * every string field is null.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    public TwoPersonalityTagBenDao(DaoConfig config) {
        super(config);
    }
    
    public TwoPersonalityTagBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no PRIMARY KEY or UNIQUE column, SQLite keeps only its hidden rowid and accepts
        // several rows with the same ID.
        db.execSQL("CREATE TABLE " + constraint + "\"TwoPersonalityTagBenDB\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ICON_UNSELECTED\" TEXT," + // 2: iconUnselected
                "\"ICON_SELECTED\" TEXT," + // 3: iconSelected
                "\"ONE_PERSONALITY_TAG_BEN_ID\" TEXT," + // 4: onePersonalityTagBenID
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TwoPersonalityTagBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TwoPersonalityTagBen entity) {
        // The statement may still hold values from the previous entity; clearing them makes every
        // skipped null field end up NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // Each null string leaves its parameter NULL; e.g. an entity with only name set binds
        // parameters 2 and 6 and leaves 1, 3, 4 and 5 NULL.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUnselected = entity.getIconUnselected();
        if (iconUnselected != null) {
            stmt.bindString(3, iconUnselected);
        }
 
        String iconSelected = entity.getIconSelected();
        if (iconSelected != null) {
            stmt.bindString(4, iconSelected);
        }
 
        String onePersonalityTagBenID = entity.getOnePersonalityTagBenID();
        if (onePersonalityTagBenID != null) {
            stmt.bindString(5, onePersonalityTagBenID);
        }
        stmt.bindLong(6, entity.getType());
    }

    /**
     * Same six bindings for a raw Android statement; keep it identical to the DatabaseStatement
     * overload and to the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TwoPersonalityTagBen entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String iconUnselected = entity.getIconUnselected();
        if (iconUnselected != null) {
            stmt.bindString(3, iconUnselected);
        }
 
        String iconSelected = entity.getIconSelected();
        if (iconSelected != null) {
            stmt.bindString(4, iconSelected);
        }
 
        String onePersonalityTagBenID = entity.getOnePersonalityTagBenID();
        if (onePersonalityTagBenID != null) {
            stmt.bindString(5, onePersonalityTagBenID);
        }
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Every row reads back with a null key, since no column is declared as the key; the six
        // columns are read only by readEntity.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public TwoPersonalityTagBen readEntity(Cursor cursor, int offset) {
        // Values go to the constructor in column order 0 to 5; TYPE is read with getInt and no
        // null check because the column is NOT NULL.
        TwoPersonalityTagBen entity = new TwoPersonalityTagBen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iconUnselected
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iconSelected
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // onePersonalityTagBenID
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TwoPersonalityTagBen entity, int offset) {
        // Overwrites every field of an existing object, setting null for NULL columns, so no stale
        // value from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconUnselected(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIconSelected(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOnePersonalityTagBenID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TwoPersonalityTagBen entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(TwoPersonalityTagBen entity) {
        // Null for every entity, a null one included, so no object of this type carries a key, not
        // even right after an insert.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
