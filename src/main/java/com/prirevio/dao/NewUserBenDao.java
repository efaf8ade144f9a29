/*
 * Maps NewUserBen objects to rows of the NewUserBenDB table for greenDAO, 28 columns in all. The
 * key is the text member id, which sits at column 18 rather than first, so readKey and the bind
 * and read code must use that position. The ID column at position 0 is plain nullable text. All
 * columns except IS_ATTENTION and the key are nullable TEXT, and reading turns each NULL back into
 * null. createTable, the Properties ordinals, both bindValues methods and both readEntity methods
 * share one column order, so a column added or moved must change all of them together.
 */
package com.prirevio.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.youma.com.ben.NewUserBen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NewUserBenDB".
*/
public class NewUserBenDao extends AbstractDao<NewUserBen, String> {

    /**
     * Table name; the create and drop SQL spell it out again, so a rename must change all three
     * places.
     */
    public static final String TABLENAME = "NewUserBenDB";

    /**
     * Properties of entity NewUserBen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is memberId (TEXT), so saving the same member again with insertOrReplace replaces its
         * row, and a query on MemberId finds at most one.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        /**
         * Ordinals run from 0 to 27 without gaps and equal the column positions, which the cursor
         * offsets in readEntity rely on.
         */
        public final static Property Signature = new Property(1, String.class, "signature", false, "SIGNATURE");
        public final static Property PhotoUrl = new Property(2, String.class, "photoUrl", false, "PHOTO_URL");
        /**
         * Height, weight, fans and similar numbers are stored as TEXT, so ordering by these
         * columns compares text, and "9" sorts after "10".
         */
        public final static Property Height = new Property(3, String.class, "height", false, "HEIGHT");
        public final static Property Birthday = new Property(4, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Fans = new Property(5, String.class, "fans", false, "FANS");
        public final static Property Nick = new Property(6, String.class, "nick", false, "NICK");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Rank = new Property(8, String.class, "rank", false, "RANK");
        public final static Property Weight = new Property(9, String.class, "weight", false, "WEIGHT");
        /**
         * The only primitive property, and so the only NOT NULL column besides the key.
         */
        public final static Property IsAttention = new Property(10, int.class, "isAttention", false, "IS_ATTENTION");
        public final static Property Attention = new Property(11, String.class, "attention", false, "ATTENTION");
        /**
         * Queries built from these constants use the column name, here COCAH_STATUS, in the SQL.
         */
        public final static Property CocahStatus = new Property(12, String.class, "cocahStatus", false, "COCAH_STATUS");
        public final static Property Point = new Property(13, String.class, "point", false, "POINT");
        public final static Property Experience = new Property(14, String.class, "experience", false, "EXPERIENCE");
        public final static Property Integral = new Property(15, String.class, "integral", false, "INTEGRAL");
        public final static Property Percent = new Property(16, String.class, "percent", false, "PERCENT");
        public final static Property RankImageUrl = new Property(17, String.class, "rankImageUrl", false, "RANK_IMAGE_URL");
        /**
         * Marked as the primary key although it sits at ordinal 18; its bind index is 19 and its
         * cursor offset is offset + 18.
         */
        public final static Property MemberId = new Property(18, String.class, "memberId", true, "MEMBER_ID");
        public final static Property Identity = new Property(19, String.class, "identity", false, "IDENTITY");
        public final static Property RealName = new Property(20, String.class, "realName", false, "REAL_NAME");
        public final static Property Dynamic = new Property(21, String.class, "dynamic", false, "DYNAMIC");
        public final static Property Visitors = new Property(22, String.class, "visitors", false, "VISITORS");
        public final static Property Medal = new Property(23, String.class, "medal", false, "MEDAL");
        public final static Property HasMessage = new Property(24, String.class, "hasMessage", false, "HAS_MESSAGE");
        public final static Property Hometown = new Property(25, String.class, "hometown", false, "HOMETOWN");
        public final static Property BackgroundImage = new Property(26, String.class, "backgroundImage", false, "BACKGROUND_IMAGE");
        /**
         * Last ordinal, 27, bound at index 28.
         */
        public final static Property StartStudy = new Property(27, String.class, "startStudy", false, "START_STUDY");
    }


    public NewUserBenDao(DaoConfig config) {
        super(config);
    }
    
    public NewUserBenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MEMBER_ID is TEXT PRIMARY KEY NOT NULL: an entity with a null member id cannot be
        // inserted, and no two rows share one. The plain ID column carries no constraint, so the
        // same ID may appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"NewUserBenDB\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"SIGNATURE\" TEXT," + // 1: signature
                "\"PHOTO_URL\" TEXT," + // 2: photoUrl
                "\"HEIGHT\" TEXT," + // 3: height
                "\"BIRTHDAY\" TEXT," + // 4: birthday
                "\"FANS\" TEXT," + // 5: fans
                "\"NICK\" TEXT," + // 6: nick
                "\"GENDER\" TEXT," + // 7: gender
                "\"RANK\" TEXT," + // 8: rank
                "\"WEIGHT\" TEXT," + // 9: weight
                "\"IS_ATTENTION\" INTEGER NOT NULL ," + // 10: isAttention
                "\"ATTENTION\" TEXT," + // 11: attention
                "\"COCAH_STATUS\" TEXT," + // 12: cocahStatus
                "\"POINT\" TEXT," + // 13: point
                "\"EXPERIENCE\" TEXT," + // 14: experience
                "\"INTEGRAL\" TEXT," + // 15: integral
                "\"PERCENT\" TEXT," + // 16: percent
                "\"RANK_IMAGE_URL\" TEXT," + // 17: rankImageUrl
                "\"MEMBER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 18: memberId
                "\"IDENTITY\" TEXT," + // 19: identity
                "\"REAL_NAME\" TEXT," + // 20: realName
                "\"DYNAMIC\" TEXT," + // 21: dynamic
                "\"VISITORS\" TEXT," + // 22: visitors
                "\"MEDAL\" TEXT," + // 23: medal
                "\"HAS_MESSAGE\" TEXT," + // 24: hasMessage
                "\"HOMETOWN\" TEXT," + // 25: hometown
                "\"BACKGROUND_IMAGE\" TEXT," + // 26: backgroundImage
                "\"START_STUDY\" TEXT);"); // 27: startStudy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NewUserBenDB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewUserBen entity) {
        // The statement is reused between entities. Clearing first makes every skipped null field
        // bind as NULL instead of keeping the previous user's value.
        stmt.clearBindings();
 
        // Each nullable string is fetched once and bound only when present.
        String id = entity.getId();
        // Bind indexes are 1-based, one past the ordinal: id at ordinal 0 binds at 1, and
        // startStudy at 27 binds at 28.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String fans = entity.getFans();
        if (fans != null) {
            stmt.bindString(6, fans);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(7, nick);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(9, rank);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(10, weight);
        }
        // isAttention is an int and always bound, so it never leaves its NOT NULL column empty.
        stmt.bindLong(11, entity.getIsAttention());
 
        String attention = entity.getAttention();
        if (attention != null) {
            stmt.bindString(12, attention);
        }
 
        String cocahStatus = entity.getCocahStatus();
        if (cocahStatus != null) {
            stmt.bindString(13, cocahStatus);
        }
 
        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(14, point);
        }
 
        String experience = entity.getExperience();
        if (experience != null) {
            stmt.bindString(15, experience);
        }
 
        String integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindString(16, integral);
        }
 
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(17, percent);
        }
 
        String rankImageUrl = entity.getRankImageUrl();
        if (rankImageUrl != null) {
            // rankImageUrl at ordinal 17 binds at 18, directly before the key.
            stmt.bindString(18, rankImageUrl);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            // The key binds at 19. If memberId is null this slot stays NULL and the NOT NULL key
            // constraint rejects the row.
            stmt.bindString(19, memberId);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            // After the key, bind indexes continue at ordinal + 1: identity at 19 binds at 20.
            stmt.bindString(20, identity);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(21, realName);
        }
 
        String dynamic = entity.getDynamic();
        if (dynamic != null) {
            stmt.bindString(22, dynamic);
        }
 
        String visitors = entity.getVisitors();
        if (visitors != null) {
            stmt.bindString(23, visitors);
        }
 
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(24, medal);
        }
 
        String hasMessage = entity.getHasMessage();
        if (hasMessage != null) {
            // hasMessage is text, not a boolean, and is stored exactly as given.
            stmt.bindString(25, hasMessage);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            // hometown, backgroundImage and startStudy, at ordinals 25 to 27, bind at 26, 27 and
            // 28.
            stmt.bindString(26, hometown);
        }
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(27, backgroundImage);
        }
 
        String startStudy = entity.getStartStudy();
        if (startStudy != null) {
            // Last slot; a null startStudy leaves it NULL.
            stmt.bindString(28, startStudy);
        }
    }

    /**
     * Identical bindings for the platform SQLiteStatement type. The two methods must change
     * together, or rows would be written differently depending on the statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewUserBen entity) {
        // Cleared for the same reason: the nulls below are skipped, not bound.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(3, photoUrl);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        String fans = entity.getFans();
        if (fans != null) {
            stmt.bindString(6, fans);
        }
 
        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(7, nick);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(9, rank);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(10, weight);
        }
        // Same fixed bind of the attention flag at index 11 as in the other overload.
        stmt.bindLong(11, entity.getIsAttention());
 
        String attention = entity.getAttention();
        if (attention != null) {
            stmt.bindString(12, attention);
        }
 
        String cocahStatus = entity.getCocahStatus();
        if (cocahStatus != null) {
            stmt.bindString(13, cocahStatus);
        }
 
        String point = entity.getPoint();
        if (point != null) {
            stmt.bindString(14, point);
        }
 
        String experience = entity.getExperience();
        if (experience != null) {
            stmt.bindString(15, experience);
        }
 
        String integral = entity.getIntegral();
        if (integral != null) {
            stmt.bindString(16, integral);
        }
 
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(17, percent);
        }
 
        String rankImageUrl = entity.getRankImageUrl();
        if (rankImageUrl != null) {
            stmt.bindString(18, rankImageUrl);
        }
 
        String memberId = entity.getMemberId();
        if (memberId != null) {
            // The key is bound at 19 here as well; a null member id leaves the slot NULL and the
            // insert fails on the constraint.
            stmt.bindString(19, memberId);
        }
 
        String identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindString(20, identity);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(21, realName);
        }
 
        String dynamic = entity.getDynamic();
        if (dynamic != null) {
            stmt.bindString(22, dynamic);
        }
 
        String visitors = entity.getVisitors();
        if (visitors != null) {
            stmt.bindString(23, visitors);
        }
 
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(24, medal);
        }
 
        String hasMessage = entity.getHasMessage();
        if (hasMessage != null) {
            stmt.bindString(25, hasMessage);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(26, hometown);
        }
 
        String backgroundImage = entity.getBackgroundImage();
        if (backgroundImage != null) {
            stmt.bindString(27, backgroundImage);
        }
 
        String startStudy = entity.getStartStudy();
        if (startStudy != null) {
            // Last slot, index 28, matching the other overload.
            stmt.bindString(28, startStudy);
        }
    }

    /**
     * Reads only the key, from the member id column rather than from the block's first column.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Example: with offset 0 the key is read from cursor column 18. If the cursor places
        // another entity's 4 columns first, offset is 4 and the key comes from column 22. A NULL
        // there yields a null key.
        return cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
    }    

    /** @inheritdoc */
    @Override
    public NewUserBen readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order, so the constructor's parameter order
        // must match the table. A swap between two text fields would compile and silently put
        // values in the wrong fields.
        NewUserBen entity = new NewUserBen( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signature
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fans
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nick
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rank
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // weight
            cursor.getInt(offset + 10), // isAttention
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // attention
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cocahStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // point
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // experience
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // integral
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // percent
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rankImageUrl
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // memberId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // identity
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // realName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // dynamic
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // visitors
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // medal
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hasMessage
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // hometown
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // backgroundImage
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // startStudy
        );
        // Returns a new object on each call; the readEntity overload that takes an entity refills
        // an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewUserBen entity, int offset) {
        // Refills every field of an existing object in place, reading the same offsets as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSignature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFans(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // nick, gender and rank sit at offsets 6 to 8, the same positions createTable gives them.
        entity.setNick(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRank(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeight(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read without a null check because the column is NOT NULL.
        entity.setIsAttention(cursor.getInt(offset + 10));
        entity.setAttention(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCocahStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPoint(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExperience(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIntegral(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPercent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // rankImageUrl at offset + 17 and memberId at offset + 18 must stay in this order to match
        // the table.
        entity.setRankImageUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Changing memberId here changes the object's key, since getKey reads it from this field.
        entity.setMemberId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIdentity(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRealName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDynamic(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVisitors(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMedal(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setHasMessage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHometown(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBackgroundImage(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setStartStudy(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(NewUserBen entity, long rowId) {
        // The key is the member id the entity already holds, so the SQLite row id from the insert
        // is not used.
        return entity.getMemberId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NewUserBen entity) {
        if(entity != null) {
            // The key comes from memberId, not from the id field, which is an ordinary column
            // here.
            return entity.getMemberId();
        } else {
            // A null entity gives a null key.
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true because every row has a member-id key, so stored users can be written back
        // with update by that key.
        return true;
    }
    
}
