/*
 * Opens one SQLite file per user and shares a single connection among callers by counting opens
 * and closes. getInstance replaces the static helper whenever the user id changes; openDatabase
 * and closeDatabase are synchronized and must be called in pairs. New files get the version 3
 * schema, and older files gain their missing columns in onUpgrade.
 */
package app.customer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalberex.fibp.base.CMUBaseApplication;

import java.util.concurrent.atomic.AtomicInteger;

import app.log.Logger2;

public class CustomerDbHelper extends SQLiteOpenHelper {
  public SQLiteDatabase database;
  /**
   * Number of callers currently holding the database; the connection closes when this returns to
   * zero.
   */
  public AtomicInteger openCount = new AtomicInteger();
  public static CustomerDbHelper instance;
  /**
   * 数据库版本号
   */
  private static final int DATABASE_VERSION = 3;



  public CustomerDbHelper(Context context, String name,
      SQLiteDatabase.CursorFactory factory, int version,String dbName) {
    super(context, name, null, DATABASE_VERSION);
    userId=dbName;
  }
  public String userId;
  public static synchronized CustomerDbHelper getInstance(String dbName) {
    // A different user id builds a fresh helper, so user id "42" gets file customer_42.db; the
    // previous helper's open count is not carried over.
    if (instance == null || !instance.userId.equals(dbName)) {
      String dataBaseName = "customer_" + dbName + ".db";
      instance = new CustomerDbHelper(CMUBaseApplication.getAppContext(), dataBaseName, null,
          DATABASE_VERSION,dbName);

    }
    return instance;
  }

  /**
   * 打开数据库
   *
   * @return 打开的数据库实例
   */
  public synchronized SQLiteDatabase openDatabase() {
    // The first opener fetches the writable database and later openers share it: two opens bring
    // the count to 2, and the file closes only after the second close.
    if (openCount.incrementAndGet() == 1 || database == null) {
      database = this.getWritableDatabase();
    }
    return database;
  }

  /**
   * 关闭数据库
   */
  public synchronized void closeDatabase() {
    if (openCount.decrementAndGet() == 0) {
      if (database != null) {
        database.close();
      }
    }
  }

  @Override public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS customerList("
        + "customerId text primary key" + " , "
        + "userId text" + ","
        + "phone text" + ","
        + "interactionStatus integer" + ","
        + "sourceTag integer" + ","
        + "orderTag integer" + ","
        + "orderType text" + ","
        + "clueTag text" + ","
        + "name text" + ","
        + "headUrl text" + ","
        + "birthday text" + ","
        + "memoName text" + ","
        + "mergeId text" + ","
        + "tags text" + ","
        + "letter text" + ","
        + "openId text" + ","
        + "recommendInWeek integer" + ","
        + "pinyin text"
        + ")");
  }

  /**
   * 数据库版本升级，为旧表补充新增的列
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    Logger2.logDebug("oldVersion--->"+oldVersion+",newVersion--->"+newVersion);
    // Version 1 files lack both openId and recommendInWeek, version 2 files lack only
    // recommendInWeek, so upgrading from 1 runs both statements.
    if (oldVersion==1){
      database.execSQL("Alter table customerList add column " + "openId" + " TEXT ");
    }
      if (oldVersion<3){
          database.execSQL("Alter table customerList add column " + "recommendInWeek" + " INTEGER ");
      }

  }
}
