/*
 * Maps SensitiveVocabularyBen objects to a one-column SQLite table of text values for greenDAO.
 * createTable and dropTable manage the table, bindValues writes the key string as parameter 1, and
 * readEntity reads it back from the cursor at the given offset. readKey, getKey and
 * updateKeyAfterInsert all return null, so rows carry no identity on the entity side.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.SensitiveVocabularyBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SensitiveVocabularyBenDB".
*/
public class SensitiveVocabularyBenDao extends AbstractDao<SensitiveVocabularyBen, Void> {

    public static final String TABLENAME = "SensitiveVocabularyBenDB";

    /**
     * Properties of entity SensitiveVocabularyBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is a primary key; the table is replaced as a whole.
         */
        public final static Property Key = new Property(0, String.class, "key", false, "KEY");
    }


    public SensitiveVocabularyBenDao(DaoConfig config) {
        super(config);
    }
    
    public SensitiveVocabularyBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The KEY column has no NOT NULL or UNIQUE constraint, so both duplicate and NULL values
        // are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"SensitiveVocabularyBenDB\" (" + //
                "\"KEY\" TEXT);"); // 0: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SensitiveVocabularyBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SensitiveVocabularyBen entity) {
        // Clearing first makes a null key insert NULL rather than a string left bound from an
        // earlier entity.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SensitiveVocabularyBen entity) {
        // Same single binding as the DatabaseStatement overload, on Android's SQLiteStatement.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // KEY is an ordinary data column despite its name, so no key is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SensitiveVocabularyBen readEntity(Cursor cursor, int offset) {
        // A NULL in KEY becomes a null field instead of being read with getString.
        SensitiveVocabularyBen entity = new SensitiveVocabularyBen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // key
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SensitiveVocabularyBen entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor path.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SensitiveVocabularyBen entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SensitiveVocabularyBen entity) {
        // With no key, anything asking for one gets null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
