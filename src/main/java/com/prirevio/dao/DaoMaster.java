/*
 * Sets up the SQLite schema for fourteen entity DAOs and is the entry point for opening sessions
 * on it. The static createAllTables and dropAllTables call each DAO's own createTable or dropTable
 * in turn. The constructor registers the same fourteen DAO classes with the greenDAO base class,
 * which fills daoConfigMap; each newSession hands that shared map to a DaoSession. The nested
 * OpenHelper builds tables when a database file is first created. DevOpenHelper goes further and
 * rebuilds them whenever the stored version differs from SCHEMA_VERSION.
 */
package com.prirevio.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 59): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This one number is passed both to the base class and to every OpenHelper, so Android
     * compares it with the version stored in the database file; raising it makes the next open
     * call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 59;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement gets IF NOT EXISTS, so a table that is already
        // there is skipped; with false, an existing table makes that CREATE fail and the later
        // tables are not created.
        DownBenDao.createTable(db, ifNotExists);
        LabelBeanDao.createTable(db, ifNotExists);
        MotionSearchHistoryBeanDao.createTable(db, ifNotExists);
        MovementBenDao.createTable(db, ifNotExists);
        MovementLocationDao.createTable(db, ifNotExists);
        NewUserBenDao.createTable(db, ifNotExists);
        OnePersonalityTagBenDao.createTable(db, ifNotExists);
        SearchBenDao.createTable(db, ifNotExists);
        SensitiveVocabularyBenDao.createTable(db, ifNotExists);
        TwoPersonalityTagBenDao.createTable(db, ifNotExists);
        UserLoginBenDao.createTable(db, ifNotExists);
        UserPhoneBeanDao.createTable(db, ifNotExists);
        WebSearchBeanDao.createTable(db, ifNotExists);
        StepDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is ignored, which matters when the old schema lacked
        // some of these fourteen tables.
        DownBenDao.dropTable(db, ifExists);
        LabelBeanDao.dropTable(db, ifExists);
        MotionSearchHistoryBeanDao.dropTable(db, ifExists);
        MovementBenDao.dropTable(db, ifExists);
        MovementLocationDao.dropTable(db, ifExists);
        NewUserBenDao.dropTable(db, ifExists);
        OnePersonalityTagBenDao.dropTable(db, ifExists);
        SearchBenDao.dropTable(db, ifExists);
        SensitiveVocabularyBenDao.dropTable(db, ifExists);
        TwoPersonalityTagBenDao.dropTable(db, ifExists);
        UserLoginBenDao.dropTable(db, ifExists);
        UserPhoneBeanDao.dropTable(db, ifExists);
        WebSearchBeanDao.dropTable(db, ifExists);
        StepDataDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade before returning,
        // so the session below always sees the current tables.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android handle in greenDAO's Database adapter so both constructors end up
        // on the same code path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig keyed by the DAO class to daoConfigMap;
        // DaoSession looks every config up by that key, so a DAO left out here gives a null lookup
        // there.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownBenDao.class);
        registerDaoClass(LabelBeanDao.class);
        registerDaoClass(MotionSearchHistoryBeanDao.class);
        registerDaoClass(MovementBenDao.class);
        registerDaoClass(MovementLocationDao.class);
        registerDaoClass(NewUserBenDao.class);
        registerDaoClass(OnePersonalityTagBenDao.class);
        registerDaoClass(SearchBenDao.class);
        registerDaoClass(SensitiveVocabularyBenDao.class);
        registerDaoClass(TwoPersonalityTagBenDao.class);
        registerDaoClass(UserLoginBenDao.class);
        registerDaoClass(UserPhoneBeanDao.class);
        registerDaoClass(WebSearchBeanDao.class);
        registerDaoClass(StepDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so two loads of the same id in one session
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the caching policy, and it applies to every DAO in the new session.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper reports SCHEMA_VERSION to Android, so version checks are tied to the
            // constant above.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is safe here because onCreate runs only for a newly created database file,
            // which has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS and then calling onCreate rebuilds every table at the
            // current version, whatever oldVersion was; all stored rows are lost, e.g. going from
            // 58 to 59 empties MovementBenDB too.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
