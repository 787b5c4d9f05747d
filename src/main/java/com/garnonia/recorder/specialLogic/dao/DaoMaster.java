/*
 * Sets up the SQLite database behind the two cache tables with greenDAO and hands out sessions on
 * it. The Database constructor registers both DAO classes, which fills the config map that each
 * new DaoSession clones. createAllTables and dropAllTables run the two tables' DDL in the same
 * order. OpenHelper creates the tables when the database is first created, and DevOpenHelper meets
 * any schema upgrade by dropping and recreating them, losing stored rows. newDevSession chains
 * these steps: helper, writable database, master, session.
 */
package com.garnonia.recorder.specialLogic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * 数据库版本号
   */
  public static final int SCHEMA_VERSION = 4;

  /**
   * Wraps the platform database in greenDAO's StandardDatabase and continues in the Database
   * constructor, so both constructors register the same DAOs.
   */
  public DaoMaster(SQLiteDatabase db) {
    this(new StandardDatabase(db));
  }

  /**
   * 创建所有的表
   */
  public static void createAllTables(Database db, boolean ifNotExists) {
    // The boolean is boxed as a Byte of 1 or 0 to fit the Object array, and the target is null
    // because the method is static; with ifNotExists true the DDL skips tables already present.
    if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 5661, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    DrStayRecordEntityDao.createTable(db, ifNotExists);
    DrUpdateInfoRequestEntityDao.createTable(db, ifNotExists);
  }

  /**
   * 获取新的会话
   */
  @Override
  public AbstractDaoSession newSession() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5667, new Class[0], AbstractDaoSession.class);
    // Falls back to newDaoSession, which uses the Session identity scope.
    return patch.isSupported ? (AbstractDaoSession) patch.result : newDaoSession();

  }

  @Override
  public AbstractDaoSession newSession(IdentityScopeType type) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5666, new Class[]{IdentityScopeType.class}, AbstractDaoSession.class);
    return patch.isSupported ? (AbstractDaoSession) patch.result : newDaoSession(type);
  }

  /**
   * 基础类，建表时创建所有的表
   */
  public static abstract class OpenHelper extends DatabaseOpenHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OpenHelper(Context context, String name) {
      // Passing SCHEMA_VERSION makes the open helper compare it with the version stored in the
      // database file and call onUpgrade when the stored one is older.
      super(context, name, SCHEMA_VERSION);
    }

    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 5669, new Class[]{Database.class}, Void.TYPE).isSupported) {
        return;
      }
      // false: on a freshly created database the tables cannot exist yet, so plain CREATE TABLE is
      // used.
      createAllTables(db, false);
    }
  }

  /**
   * 升级时删除所有的表并重新创建
   */
  public static class DevOpenHelper extends OpenHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DevOpenHelper(Context context, String name) {
      super(context, name);
    }

    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
      super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 5668, new Class[]{Database.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
        return;
      }
      String desc = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
      // Drops with ifExists true so that a table missing from the old schema does not fail the
      // upgrade; all cached recordings and requests are lost whatever oldVersion and newVersion
      // are.
      dropAllTables(db, true);
      // Recreates the tables through OpenHelper.onCreate, giving the current schema.
      onCreate(db);
    }
  }

  public DaoSession newDaoSession(IdentityScopeType type) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5665, new Class[]{IdentityScopeType.class}, DaoSession.class);
    // Each session is built over the shared db and gets its own copies of the registered configs,
    // made in DaoSession.
    return patch.isSupported ? (DaoSession) patch.result : new DaoSession(db, type, daoConfigMap);
  }

  public DaoSession newDaoSession() {
    PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5664, new Class[0], DaoSession.class);
    return patch.isSupported ? (DaoSession) patch.result : new DaoSession(db, IdentityScopeType.Session,
        daoConfigMap);

  }

  public DaoMaster(Database db) {
    // Registration fills daoConfigMap, which DaoSession reads by DAO class; a DAO left out here
    // would have no entry there.
    super(db, SCHEMA_VERSION);
    registerDaoClass((Class) DrStayRecordEntityDao.class);
    registerDaoClass((Class) DrUpdateInfoRequestEntityDao.class);
  }

  public static void dropAllTables(Database db, boolean ifExists) {
    if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 5662, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    DrStayRecordEntityDao.dropTable(db, ifExists);
    DrUpdateInfoRequestEntityDao.dropTable(db, ifExists);
  }

  public static DaoSession newDevSession(Context context, String name) {
    PatchProxyResult patch = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 5663, new Class[]{Context.class, String.class}, DaoSession.class);
    if (patch.isSupported) {
      return (DaoSession) patch.result;
    }
    // Each call opens a new helper and database handle and builds a new master, so sessions from
    // separate calls do not share identity caches.
    Database db = new DevOpenHelper(context, name).getWritableDb();
    DaoMaster daoMaster = new DaoMaster(db);
    return daoMaster.newDaoSession();
  }

}
