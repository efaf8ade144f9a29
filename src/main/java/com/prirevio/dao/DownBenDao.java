/*
 * Maps DownBen objects to rows of the DownBenDB table for greenDAO and back. The schema in
 * createTable, the Properties ordinals, the bind indexes in both bindValues methods and the cursor
 * offsets in both readEntity methods all follow one column order. A column added or moved must
 * therefore change all five places together. Rows are keyed by the text video id, which the entity
 * carries itself.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.DownBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DownBenDB".
*/
public class DownBenDao extends AbstractDao<DownBen, String> {

    public static final String TABLENAME = "DownBenDB";

    /**
     * Properties of entity DownBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is the video id (TEXT), so deleteByKey takes that id. taskID, downBens and isclick are not
         * stored.
         */
        public final static Property Video_id = new Property(0, String.class, "video_id", true, "VIDEO_ID");
        /**
         * Each ordinal is the column's position in the table, so Path at 2 is read from cursor
         * offset + 2 and bound at index 3.
         */
        public final static Property Video_contet = new Property(1, String.class, "video_contet", false, "VIDEO_CONTET");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        /**
         * Primitive int and boolean properties map to INTEGER NOT NULL columns and are always
         * bound, never left empty.
         */
        public final static Property Ofb = new Property(3, int.class, "ofb", false, "OFB");
        public final static Property Size = new Property(4, int.class, "size", false, "SIZE");
        public final static Property Issussic = new Property(5, boolean.class, "issussic", false, "ISSUSSIC");
        public final static Property Photourl = new Property(6, String.class, "photourl", false, "PHOTOURL");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Dow_type = new Property(10, int.class, "dow_type", false, "DOW_TYPE");
        public final static Property NormalVideoId = new Property(11, String.class, "normalVideoId", false, "NORMAL_VIDEO_ID");
    }


    public DownBenDao(DaoConfig config) {
        super(config);
    }
    
    public DownBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is skipped when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIDEO_ID is TEXT PRIMARY KEY NOT NULL, so an entity whose video id is null cannot be
        // inserted, and two rows never share an id.
        db.execSQL("CREATE TABLE " + constraint + "\"DownBenDB\" (" + //
                "\"VIDEO_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: video_id
                "\"VIDEO_CONTET\" TEXT," + // 1: video_contet
                "\"PATH\" TEXT," + // 2: path
                "\"OFB\" INTEGER NOT NULL ," + // 3: ofb
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"ISSUSSIC\" INTEGER NOT NULL ," + // 5: issussic
                "\"PHOTOURL\" TEXT," + // 6: photourl
                "\"NAME\" TEXT," + // 7: name
                "\"TIME\" TEXT," + // 8: time
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"DOW_TYPE\" INTEGER NOT NULL ," + // 10: dow_type
                "\"NORMAL_VIDEO_ID\" TEXT);"); // 11: normalVideoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DownBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownBen entity) {
        // Clearing first matters because the statement is reused. A null string below is skipped,
        // and only the clear makes that slot NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            // Bind indexes are 1-based, one more than the property ordinal: video_id at ordinal 0
            // binds at 1.
            stmt.bindString(1, video_id);
        }
 
        String video_contet = entity.getVideo_contet();
        if (video_contet != null) {
            stmt.bindString(2, video_contet);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getOfb());
        stmt.bindLong(5, entity.getSize());
        // The boolean is stored as 1 or 0, matching how readEntity turns a nonzero value back into
        // true.
        stmt.bindLong(6, entity.getIssussic() ? 1L: 0L);
 
        String photourl = entity.getPhotourl();
        if (photourl != null) {
            stmt.bindString(7, photourl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getDow_type());
 
        String normalVideoId = entity.getNormalVideoId();
        if (normalVideoId != null) {
            stmt.bindString(12, normalVideoId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownBen entity) {
        // Same bindings as the DatabaseStatement version, for the platform statement type. The two
        // must stay identical or rows written through either path would differ.
        stmt.clearBindings();
 
        String video_id = entity.getVideo_id();
        if (video_id != null) {
            stmt.bindString(1, video_id);
        }
 
        String video_contet = entity.getVideo_contet();
        if (video_contet != null) {
            stmt.bindString(2, video_contet);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
        stmt.bindLong(4, entity.getOfb());
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getIssussic() ? 1L: 0L);
 
        String photourl = entity.getPhotourl();
        if (photourl != null) {
            stmt.bindString(7, photourl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getDow_type());
 
        String normalVideoId = entity.getNormalVideoId();
        if (normalVideoId != null) {
            stmt.bindString(12, normalVideoId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0. The
        // offset is nonzero when the entity's columns follow others in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownBen readEntity(Cursor cursor, int offset) {
        // Constructor arguments come in column order. Nullable text columns become null, while
        // integer columns are read directly because they are NOT NULL.
        DownBen entity = new DownBen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // video_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // video_contet
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.getInt(offset + 3), // ofb
            cursor.getInt(offset + 4), // size
            cursor.getShort(offset + 5) != 0, // issussic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // photourl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // dow_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // normalVideoId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownBen entity, int offset) {
        // Overwrites every stored field of an existing object in place; fields that have no column
        // are left as they were.
        entity.setVideo_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVideo_contet(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOfb(cursor.getInt(offset + 3));
        entity.setSize(cursor.getInt(offset + 4));
        entity.setIssussic(cursor.getShort(offset + 5) != 0);
        entity.setPhotourl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setDow_type(cursor.getInt(offset + 10));
        entity.setNormalVideoId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(DownBen entity, long rowId) {
        // The key is the text id the entity already holds, so the SQLite row id is not needed.
        return entity.getVideo_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DownBen entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getVideo_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true because rows have a key, so existing entities can be written back with
        // update.
        return true;
    }
    
}
