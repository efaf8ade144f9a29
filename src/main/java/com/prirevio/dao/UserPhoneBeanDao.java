/*
 * Maps UserPhoneBean objects to rows of the UserPhoneBeanDB SQLite table for greenDAO, with no
 * primary key: the key type is Void and every key method returns null. createTable and dropTable
 * manage the table, the two bindValues overloads copy fields into statement parameters, and the
 * readEntity overloads build or refill beans from cursor rows. Properties indexes, CREATE TABLE
 * column order, bind positions (index plus one) and cursor offsets must stay aligned. String
 * fields may be null and become SQL NULL, while the two booleans and headIndex are always written.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.UserPhoneBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UserPhoneBeanDB".
*/
public class UserPhoneBeanDao extends AbstractDao<UserPhoneBean, Void> {

    /**
     * Must match the quoted name in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "UserPhoneBeanDB";

    /**
     * Properties of entity UserPhoneBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * No property is marked as primary key (fourth argument false throughout), which is why
         * the DAO's key type is Void.
         */
        public final static Property Mphone = new Property(0, String.class, "mphone", false, "MPHONE");
        public final static Property IsAttention = new Property(1, boolean.class, "isAttention", false, "IS_ATTENTION");
        /**
         * IsNotAttention is String-typed and stored as nullable TEXT, while IsAttention and
         * IsYaoQing are booleans in NOT NULL INTEGER columns; bind and read code must treat them
         * differently.
         */
        public final static Property IsNotAttention = new Property(2, String.class, "isNotAttention", false, "IS_NOT_ATTENTION");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property IsYaoQing = new Property(4, boolean.class, "isYaoQing", false, "IS_YAO_QING");
        public final static Property MemberId = new Property(5, String.class, "memberId", false, "MEMBER_ID");
        public final static Property PhotoUrl = new Property(6, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Nick = new Property(7, String.class, "nick", false, "NICK");
        public final static Property Letter = new Property(8, String.class, "letter", false, "LETTER");
        /**
         * HeadIndex is an int in a NOT NULL column, so every row carries a value and reads never
         * check for NULL.
         */
        public final static Property HeadIndex = new Property(9, int.class, "headIndex", false, "HEAD_INDEX");
    }


    public UserPhoneBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserPhoneBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY or UNIQUE, so SQLite keeps only its implicit rowid and
        // duplicate rows, for example two with the same MPHONE, are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"UserPhoneBeanDB\" (" + //
                "\"MPHONE\" TEXT," + // 0: mphone
                "\"IS_ATTENTION\" INTEGER NOT NULL ," + // 1: isAttention
                "\"IS_NOT_ATTENTION\" TEXT," + // 2: isNotAttention
                "\"NAME\" TEXT," + // 3: name
                "\"IS_YAO_QING\" INTEGER NOT NULL ," + // 4: isYaoQing
                "\"MEMBER_ID\" TEXT," + // 5: memberId
                "\"PHOTO_URL\" TEXT," + // 6: photoUrl
                "\"NICK\" TEXT," + // 7: nick
                "\"LETTER\" TEXT," + // 8: letter
                "\"HEAD_INDEX\" INTEGER NOT NULL );"); // 9: headIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserPhoneBeanDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPhoneBean entity) {
        // Clearing first matters because null strings are skipped rather than bound; without it a
        // reused statement would carry the previous bean's text into columns that should be NULL.
        stmt.clearBindings();
 
        String mphone = entity.getMphone();
        if (mphone != null) {
            stmt.bindString(1, mphone);
        }
        // Booleans become 1 or 0; any nonzero value reads back as true.
        stmt.bindLong(2, entity.getIsAttention() ? 1L: 0L);
 
        String isNotAttention = entity.getIsNotAttention();
        if (isNotAttention != null) {
            stmt.bindString(3, isNotAttention);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getIsYaoQing() ? 1L: 0L);
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(6, memberId);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(7, photoUrl);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(8, nick);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(9, letter);
        }
        // HEAD_INDEX is bound with no null check, matching its NOT NULL column.
        stmt.bindLong(10, entity.getHeadIndex());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; any change to one
     * must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPhoneBean entity) {
        stmt.clearBindings();
 
        String mphone = entity.getMphone();
        if (mphone != null) {
            stmt.bindString(1, mphone);
        }
        stmt.bindLong(2, entity.getIsAttention() ? 1L: 0L);
 
        String isNotAttention = entity.getIsNotAttention();
        if (isNotAttention != null) {
            stmt.bindString(3, isNotAttention);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getIsYaoQing() ? 1L: 0L);
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(6, memberId);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(7, photoUrl);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(8, nick);
        }
 
        String letter = entity.getLetter();
        if (letter != null) {
            stmt.bindString(9, letter);
        }
        stmt.bindLong(10, entity.getHeadIndex());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key whatever the
        // offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UserPhoneBean readEntity(Cursor cursor, int offset) {
        // Columns are read from offset, so with offset 2 mphone comes from column 2 and headIndex
        // from column 11; each nullable TEXT column is checked with isNull before getString.
        UserPhoneBean entity = new UserPhoneBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // mphone
            cursor.getShort(offset + 1) != 0, // isAttention
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isNotAttention
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getShort(offset + 4) != 0, // isYaoQing
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // memberId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // photoUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nick
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // letter
            cursor.getInt(offset + 9) // headIndex
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserPhoneBean entity, int offset) {
        // Refills an existing bean in place, with the same offsets and null checks as the
        // constructor-based readEntity above.
        entity.setMphone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsAttention(cursor.getShort(offset + 1) != 0);
        entity.setIsNotAttention(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsYaoQing(cursor.getShort(offset + 4) != 0);
        entity.setMemberId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhotoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNick(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLetter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeadIndex(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UserPhoneBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserPhoneBean entity) {
        // Always null, so no bean can be identified by key; the row id from an insert is also
        // discarded by updateKeyAfterInsert.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO call updateKeyAfterInsert after an insert, which here
        // returns null and leaves the bean unchanged.
        return true;
    }
    
}
