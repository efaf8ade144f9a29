/*
 * Maps UserLoginBen objects to the UserLoginBenDB table for greenDAO, keyed by the local Long _id,
 * while the text ID column is a plain value. The two bindValues overloads write the eight fields
 * in column order, and readKey and the readEntity methods read them back by the same positions.
 * updateKeyAfterInsert copies the generated _id into the entity, so a later update or delete can
 * find the row. Every column except _id is nullable text.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.UserLoginBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UserLoginBenDB".
*/
public class UserLoginBenDao extends AbstractDao<UserLoginBen, Long> {

    public static final String TABLENAME = "UserLoginBenDB";

    /**
     * Properties of entity UserLoginBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is the local _id. Id is the user id from the server, which callers look rows up by.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * ID carries no UNIQUE constraint in createTable, so several rows may share one server id.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Mphone = new Property(3, String.class, "mphone", false, "MPHONE");
        public final static Property Role = new Property(4, String.class, "role", false, "ROLE");
        public final static Property Jl_studes = new Property(5, String.class, "jl_studes", false, "JL_STUDES");
        public final static Property ActivatedState = new Property(6, String.class, "activatedState", false, "ACTIVATED_STATE");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
    }


    public UserLoginBenDao(DaoConfig config) {
        super(config);
    }
    
    public UserLoginBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing _id values of deleted rows; only _id is typed
        // INTEGER, and all seven other columns are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"UserLoginBenDB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"PASSWORD\" TEXT," + // 2: password
                "\"MPHONE\" TEXT," + // 3: mphone
                "\"ROLE\" TEXT," + // 4: role
                "\"JL_STUDES\" TEXT," + // 5: jl_studes
                "\"ACTIVATED_STATE\" TEXT," + // 6: activatedState
                "\"TOKEN\" TEXT);"); // 7: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserLoginBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginBen entity) {
        // Statements are reused across entities; without this clear, a field that is null now
        // would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // _id is bound only when set; a new login with a null _id leaves parameter 1 NULL, and the
        // table assigns the next _id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        // From here each nullable string maps to parameters 2 to 8, following Properties indexes 1
        // to 7; a missing value stays NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String mphone = entity.getMphone();
        if (mphone != null) {
            stmt.bindString(4, mphone);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(5, role);
        }
 
        String jl_studes = entity.getJl_studes();
        if (jl_studes != null) {
            stmt.bindString(6, jl_studes);
        }
 
        String activatedState = entity.getActivatedState();
        if (activatedState != null) {
            stmt.bindString(7, activatedState);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    /**
     * Same eight bindings for a raw Android statement; it must stay in step with the overload
     * above and with createTable.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginBen entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String mphone = entity.getMphone();
        if (mphone != null) {
            stmt.bindString(4, mphone);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(5, role);
        }
 
        String jl_studes = entity.getJl_studes();
        if (jl_studes != null) {
            stmt.bindString(6, jl_studes);
        }
 
        String activatedState = entity.getActivatedState();
        if (activatedState != null) {
            stmt.bindString(7, activatedState);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, the first of this entity's eight columns in the cursor; a
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserLoginBen readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 7, so the UserLoginBen constructor must
        // keep that order; swapping two String parameters there would silently swap the values
        // read into them.
        UserLoginBen entity = new UserLoginBen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mphone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // role
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jl_studes
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // activatedState
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // token
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserLoginBen entity, int offset) {
        // Refreshes an existing object in place, setting every field and turning NULL columns into
        // null, so nothing from its previous state remains.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMphone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRole(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJl_studes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActivatedState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserLoginBen entity, long rowId) {
        // The rowId from SQLite equals _id, since _id is INTEGER PRIMARY KEY; e.g. the first
        // insert into a table that never held rows gives rowId 1 and sets _id to 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserLoginBen entity) {
        // A null entity returns null instead of throwing, and an entity whose _id was never set
        // also returns null.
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
