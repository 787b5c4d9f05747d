/*
 * Sets up the SQLite schema for five entity tables and hands out sessions that work on it. The
 * constructors register each DAO class with the base master at SCHEMA_VERSION, and newSession
 * passes that registration to a new DaoSession. OpenHelper creates every table when a database is
 * first made. DevOpenHelper answers a version change by dropping all tables and creating them
 * again, so stored rows are lost on upgrade. Apart from the constructors, each method first passes
 * its arguments to PatchDispatcher.dispatch; when the result is marked supported, that result is
 * returned and the method's own body is skipped.
 */
package com.pingan.aicertification.manager.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.ai.debug.PaDebugUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it makes an existing database report
     * an older version, which sends it through DevOpenHelper.onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;
    /**
     * Read by the dispatch calls of this class only. The nested helpers each read their own field
     * of the same name.
     */
    public static PatchChange changeQuickRedirect;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0 for dispatch, and the target is null because
        // the method is static.
        if (PatchDispatcher.dispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7767, new Class[]{Database.class, boolean.class}, void.class).supported) {
            return;
        }
        // Every table gets the same flag. With false, creating a table that already exists makes
        // execSQL fail.
        FaceRecordDao.createTable(db, ifNotExists);
        NodeEntityDao.createTable(db, ifNotExists);
        NodeKeywordDao.createTable(db, ifNotExists);
        NodeRecordDao.createTable(db, ifNotExists);
        WordRecordDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        if (PatchDispatcher.dispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7768, new Class[]{Database.class, boolean.class}, void.class).supported) {
            return;
        }
        // With ifExists false, dropping a table that is missing makes execSQL fail.
        FaceRecordDao.dropTable(db, ifExists);
        NodeEntityDao.dropTable(db, ifExists);
        NodeKeywordDao.dropTable(db, ifExists);
        NodeRecordDao.dropTable(db, ifExists);
        WordRecordDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{context, name}, null, changeQuickRedirect, true,
                7769, new Class[]{Context.class, String.class}, DaoSession.class);
        if (patchResult.supported) {
            return (DaoSession) patchResult.result;
        }
        // Getting the writable database makes the helper run onCreate on a new file, or onUpgrade
        // when the stored version differs, before the master is built.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase adapter so the other
        // constructor can register the DAOs.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call builds a DaoConfig in daoConfigMap, and DaoSession later
        // looks these up by class. If a DAO is not registered here, the session constructor gets
        // null for it.
        super(db, SCHEMA_VERSION);
        registerDaoClass(FaceRecordDao.class);
        registerDaoClass(NodeEntityDao.class);
        registerDaoClass(NodeKeywordDao.class);
        registerDaoClass(NodeRecordDao.class);
        registerDaoClass(WordRecordDao.class);
    }

    public DaoSession newSession() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7770,
                new Class[0], DaoSession.class);
        if (patchResult.supported) {
            return (DaoSession) patchResult.result;
        }
        // Uses the Session identity scope, so loading the same key twice in one session gives back
        // the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{type}, this, changeQuickRedirect, false, 7771,
                new Class[]{IdentityScopeType.class}, DaoSession.class);
        if (patchResult.supported) {
            return (DaoSession) patchResult.result;
        }
        // The caller chooses the scope; for example, IdentityScopeType.None turns off entity
        // caching in the session.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public static PatchChange changeQuickRedirect;

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            if (PatchDispatcher.dispatch(new Object[]{db}, this, changeQuickRedirect, false, 7775,
                    new Class[]{Database.class}, void.class).supported) {
                return;
            }
            // Passes false because onCreate runs only for a database that has no tables yet.
            PaDebugUtil.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public static PatchChange changeQuickRedirect;

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            if (PatchDispatcher.dispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this,
                    changeQuickRedirect, false, 7774, new Class[]{Database.class, int.class, int.class},
                    void.class).supported) {
                return;
            }
            PaDebugUtil.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passes true so tables that are missing do not stop the upgrade, then onCreate
            // rebuilds them. For example, a version 3 database opened at version 4 comes back
            // empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
