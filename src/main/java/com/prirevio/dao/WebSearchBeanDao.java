/*
 * Maps WebSearchBean objects to the WebSearchBeanDB table for greenDAO, keyed by the local Long
 * _id; the text ID column sits at position 2, after NAME, and is not a key. Every field other than
 * _id is nullable text, including RANK, VOTING and IS_VOTING, and nothing here parses them as
 * numbers or flags. Column positions 0 to 7 must stay the same across createTable, both bindValues
 * overloads and both readEntity methods.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.WebSearchBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WebSearchBeanDB".
*/
public class WebSearchBeanDao extends AbstractDao<WebSearchBean, Long> {

    public static final String TABLENAME = "WebSearchBeanDB";

    /**
     * Properties of entity WebSearchBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is the local _id. Id is the id from the server, which callers look rows up by.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Unlike the user login table, Id here is column 2, not 1; queries should go through this
         * Property rather than a hard-coded index.
         */
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        /**
         * RANK is stored as text, so ordering by it compares characters: "10" sorts before "9".
         */
        public final static Property Rank = new Property(3, String.class, "rank", false, "RANK");
        public final static Property Voting = new Property(4, String.class, "voting", false, "VOTING");
        public final static Property CoverUrl = new Property(5, String.class, "coverUrl", false, "COVER_URL");
        public final static Property HtmlUrl = new Property(6, String.class, "htmlUrl", false, "HTML_URL");
        public final static Property IsVoting = new Property(7, String.class, "isVoting", false, "IS_VOTING");
    }


    public WebSearchBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WebSearchBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting keeps each identifier valid SQL, and AUTOINCREMENT stops _id values of deleted
        // rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"WebSearchBeanDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"NAME\" TEXT," + // 1: name
                "\"ID\" TEXT," + // 2: id
                "\"RANK\" TEXT," + // 3: rank
                "\"VOTING\" TEXT," + // 4: voting
                "\"COVER_URL\" TEXT," + // 5: coverUrl
                "\"HTML_URL\" TEXT," + // 6: htmlUrl
                "\"IS_VOTING\" TEXT);"); // 7: isVoting
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WebSearchBeanDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebSearchBean entity) {
        // Clearing first matters because the statement is reused; any null field below is simply
        // skipped and must not inherit an earlier entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // _id goes to parameter 1 only when set; left NULL on insert, the table assigns it.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // id binds to parameter 3 because ID is the third column; e.g. an entity with only name
        // and id set binds 2 and 3 and leaves the rest NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(4, rank);
        }
 
        String voting = entity.getVoting();
        if (voting != null) {
            stmt.bindString(5, voting);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
 
        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(7, htmlUrl);
        }
 
        String isVoting = entity.getIsVoting();
        if (isVoting != null) {
            stmt.bindString(8, isVoting);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement; both must change with
     * any column change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WebSearchBean entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(4, rank);
        }
 
        String voting = entity.getVoting();
        if (voting != null) {
            stmt.bindString(5, voting);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
 
        String htmlUrl = entity.getHtmlUrl();
        if (htmlUrl != null) {
            stmt.bindString(7, htmlUrl);
        }
 
        String isVoting = entity.getIsVoting();
        if (isVoting != null) {
            stmt.bindString(8, isVoting);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns at the given offset; a NULL there
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WebSearchBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, name before id, so the WebSearchBean constructor must
        // take them in that same order.
        WebSearchBean entity = new WebSearchBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rank
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voting
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // htmlUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isVoting
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WebSearchBean entity, int offset) {
        // Resets every field of the given object from the cursor, NULL columns becoming null, so
        // no earlier value lingers.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVoting(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoverUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHtmlUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsVoting(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WebSearchBean entity, long rowId) {
        // SQLite's rowid is the _id value here because _id is INTEGER PRIMARY KEY; e.g. an insert
        // stored as row 12 sets _id to 12 and returns 12.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WebSearchBean entity) {
        // A null entity gives a null key; so does one whose _id was never set.
        if(entity != null) {
            return entity.get_id();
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
