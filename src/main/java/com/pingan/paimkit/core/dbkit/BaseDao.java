/*
 * Abstract base for a DAO over one table. Subclasses supply the table name, field names and
 * content Uri, and every operation goes through a DBHelper on the SQLiteDatabase held in the db
 * field, which is opened lazily. Write methods call notifyDBChange, which posts a change on the
 * table Uri when a Handler was supplied. The ContentObserver registered at construction then
 * forwards that change to every OnDbEventListener. Transactions run on that same db, so
 * beginTransaction must come before setTransactionSuccessful and endTransaction. Cursors returned
 * from the query methods belong to the caller, who must close them.
 */
package com.pingan.paimkit.core.dbkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.net.Uri;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据表操作的基类，子类提供表名、字段和内容Uri
 */
public abstract class BaseDao {
    private static String TAG = "BaseDao";
    private ContentObserver observerDB = null;
    private Handler mHandler;
    private Context mContext;

    /**
     * 数据库操作类实例
     */
    public DBHelper mDbHelper;

    /**
     * 数据库实例
     */
    public SQLiteDatabase db;

    private boolean isNotifyDBChange;

    /**
     * Set only by getReadableDatabase and getWritableDatabase. A db passed to a constructor leaves
     * it false, so finalize closes only connections this object opened itself.
     */
    private boolean isOpenDB = false;//数据库是否由当前对象打开

    /**统一通知方法 调用回调
     */
    private void dispatchDbListener() {

        // The set is iterated directly, so a listener must not add or remove listeners from inside
        // onDatabaseChange. Calls happen in HashSet order, which is unspecified.
        for (OnDbEventListener listener: dbListenerSet) {

            listener.onDatabaseChange(this,getTableName());

        }
    }

    /**
     * Field initializers run before any constructor body, so this set already exists when initNew
     * registers the observer.
     */
    private Set<OnDbEventListener> dbListenerSet = new HashSet<OnDbEventListener>();

    /**
     * @return void    返回类型
     * @Description 添加监听数据库改变的监听器
     */
    public void addDbEventListener(OnDbEventListener monitor) {
        // Backed by a HashSet, so adding the same listener twice keeps one entry, and it is
        // notified once per change.
        dbListenerSet.add(monitor);
    }

    /**
     * @return void    返回类型
     * @Description 添加内容监听反应器 传递 一个Handler 对象
     */
    public void addContentObserver(Handler monitor) {

            // onChange runs on the thread of the given Handler, so listeners are called there.
            // Only the latest observer is kept in observerDB, and removeContentObserver
            // unregisters only that one.
            observerDB = new ContentObserver(monitor) {
                @Override
                public void onChange(boolean selfChange) {

                         dispatchDbListener();

                    super.onChange(selfChange);
                }
             };
            // Requires mContext to be non-null. With notifyForDescendants set to true, changes on
            // Uris below the table Uri also trigger the observer.
            mContext.getContentResolver().registerContentObserver(
                    getTableContent(), true, observerDB);
    }

    /**
     * @return void    返回类型
     * @Description 移除对应的监听器
     */

    public void removeDbEventListener(OnDbEventListener monitor) {
        dbListenerSet.remove(monitor);
    }

    /**
     * @return void    返回类型
     * @Description 移除时候注册的内容观察类, 必须和 addContentObserver 成对使用
     */
    public void removeContentObserver() {
        // Must follow addContentObserver. Until then observerDB is null.
        mContext.getContentResolver().unregisterContentObserver(observerDB);
    }
    /**
     * 监听器的接口
     */
    public static interface OnDbEventListener {
        void onDatabaseChange(BaseDao instance, String tablerName);
    }

    /**
     * @param context
     * @param handler 不为空时注册内容观察者并通知改变
     */
    public BaseDao(DBHelper dbHelper, Context context, Handler handler) {
        // The db field starts null and is opened on first use. The Handler decides whether change
        // notifications are enabled.
        initNew(dbHelper , null , context , handler,null);
    }

    /**
     * @return void    返回类型
     * @Description 通过当前参数初始化一系列的表操作
     */
    private void initNew(DBHelper dbHelper, SQLiteDatabase db, Context context, Handler handler, Object tag) {

        this.mDbHelper = dbHelper;
        this.db = db ;
        this.mHandler = handler ;
        this.mContext = context;

        // Cleared first and set only inside initNotifyDBChange when a Handler exists. Without a
        // Handler, notifyDBChange never posts anything.
        this.isNotifyDBChange = false;

        // initColumn runs from the base constructor before subclass field initializers, so an
        // override must not depend on subclass instance fields. It also runs before observer
        // registration, which calls getTableContent.
        initColumn(tag);

        initNotifyDBChange();
    }

    /**
     * @return void    返回类型
     */
    public void initNotifyDBChange() {
        //如果具有内容观察者,添加该内容观察者
        if(mHandler != null){
            // Each call registers a new observer. Calling initNotifyDBChange again after
            // construction adds a second registration, and only the newer one is tracked in
            // observerDB.
            this.addContentObserver(mHandler);
            this.isNotifyDBChange = true ;
        }
    }
    /**
     * @return void    返回类型
     * @Description 重命名一下。初始化使用
     */
    public void initColumn(Object tag) {
       //当没有重写该方法，调用次方法
        this.initColumn() ;
    }

    /**
     * @return void    返回类型
     * @Description 表初始化
     */
    public void initColumn() {

    }

    /**
     * With no Context or Handler, notifications stay disabled and no observer is registered.
     */
    public BaseDao(DBHelper dbHelper) {
        initNew(dbHelper , null , null , null,null);
    }

    /**
     * 传递db参数的 构造器
     *
     * @param dbHelper
     * @param _db
     */
    public BaseDao(DBHelper dbHelper, SQLiteDatabase _db) {
        // The supplied db becomes the working connection. isOpenDB stays false, so finalize will
        // not close it.
        initNew(dbHelper , _db , null , null , null);
    }

    public BaseDao(DBHelper dbHelper, SQLiteDatabase _db, Context context,
            Handler handler, Object tag) {
        initNew(dbHelper , _db , context , handler , tag );
    }

    @Override
    public void finalize() throws Throwable {
        // Closing goes through closeDb, which asks the helper to close its database and clears db.
        if(isOpenDB){
            closeDb();
        }
        super.finalize();
    }

    /**
     * @return java.lang.String    返回类型
     * @Description 获取当前数据表的名字
     */
    public abstract String getTableName();

    public Handler getHandler(){
        return mHandler;
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * @return void    返回类型
     * @Description 通知数据改变源
     */
    public void notifyDBChange() {

        if(isNotifyDBChange && mContext != null){

            mContext.getContentResolver().notifyChange(this.getTableContent(), null);
        }

    }

    /**
     * @return android.net.Uri    返回类型
     * @Description 返回每张表的content  uri
     */
    public abstract Uri getTableContent();

    /**
     * @return boolean    返回类型
     * @Description 判断当前是否有通知改变监听者
     */
    public boolean isNotifyDBChange() {
        return isNotifyDBChange;
    }

    /**
     * @return java.lang.String[]    返回类型
     * @Description 返回当前 表格的所有字段
     */
    public abstract String[] getFieldNames();

    /**
     * @return java.util.HashMap    返回类型
     * @Description 把Cursor 当前行的数据转换为Map 返回的Map 里面自动包括了_id关键字
     */
    public HashMap<String, Object> getDataFromCursor(Cursor cursor) {

        HashMap<String, Object> map = new HashMap<String, Object>();

        // _id is read as an int and turned into a String by appending "". Every other field is
        // read with getString, so a row with _id 5 yields "5", and a NULL column yields null.
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks _id or any
        // listed field.
        map.put("_id", cursor.getInt(cursor
                .getColumnIndexOrThrow("_id")) + "");

        String[] names = this.getFieldNames();

        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            map.put(name,
                    cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }

        return map;
    }

    /**
     * @return void    返回类型
     * @Description 关闭 db 对象的操作入口
     */
    public void closeDb() {
        // Does nothing when no db is held. Clearing db makes the next access open a fresh
        // connection.
        if (db != null) {
            mDbHelper.closeDataBase();
            isOpenDB = false;
            db = null;
        }
    }

    /**
     * @return android.database.sqlite.SQLiteDatabase    返回类型
     * @Description 获取一个可读的 db
     */
    public SQLiteDatabase getReadableDatabase() {

        // Any held db is returned as it is, including a writable one, which can also serve reads.
        if (db != null) {
            DBLog.v(TAG, "已经从在 read db :"+db + "   class:"+this);
            return db;
        }
        if (mDbHelper == null) {
            throw new IllegalStateException(" dbhelper object not  null");
        }
        isOpenDB = true;

        //获取数据连接
        db = mDbHelper.getReadableDatabase();

        DBLog.v(TAG, "打开db Reade  :"+db + "   class:"+this);

        return db;
    }

    /**
     * @return android.database.sqlite.SQLiteDatabase    返回类型
     * @Description 返回当前对象包括的db 的对象
     */

    public SQLiteDatabase getWritableDatabase() {
        // A held db that is read-only is closed and replaced. For example, after a query opened a
        // readable db that reports read-only, the first insert reopens it as writable.
        if (db != null && !db.isReadOnly()) {
            DBLog.v(TAG, "已经从在 write db :"+db + "   class:"+this);
            return db;
        }
        if ( db != null ) {
            DBLog.v(TAG, "该关闭 write db :"+db + "   class:"+this);
            closeDb();
        }
        if (mDbHelper == null) {
            throw new IllegalStateException(" dbhelper object not  null");
        }
        DBLog.v(TAG, "打开db Write  :"+db + "   class:"+this);
        isOpenDB = true;
        return db = mDbHelper.getWritableDatabase();
    }

    public void beginTransactionWithListenerNonExclusive(
            SQLiteTransactionListener transactionListener) {

        // Opens a writable db only when none is held; an already-held db is used as it is.
        if(db == null){
            db = getWritableDatabase();
        }

        mDbHelper.beginTransactionWithListenerNonExclusive(
                db,
                transactionListener
        );
    }

    /**
     * @return void    返回类型
     * @Description 标记事务成功
     */

    public void setTransactionSuccessful() {
        // This method, endTransaction and inTransaction pass db straight to the helper. They must
        // follow beginTransaction on the same object, with db unchanged in between.
        mDbHelper.setTransactionSuccessful(db);
    }

    /**
     * @return void    返回类型
     * @Description 开启事务
     */
    public void beginTransaction() {
        if(db == null){
            db = getWritableDatabase();
        }
        mDbHelper.beginTransaction(db);
    }

    /**
     * @return void    返回类型
     * @Description 结束事务
     */
    public void endTransaction() {
        mDbHelper.endTransaction(db);
    }

    /**
     * @return boolean    返回类型
     * @Description 判断当前的db是否在事务中
     */
    public boolean inTransaction() {
        return mDbHelper.inTransaction(db);
    }

    /**
     * @return boolean    返回类型
     * @Description 创建表，成功返回true 否则返回 false
     */

    public boolean createTable(DatabaseColumns column) {

        if (db != null) {
            // Returns false rather than nesting inside a transaction already open on this db.
            if ( mDbHelper.inTransaction(db) ) {
                return false;
            }
        }

        // beginTransaction opens a writable db if none is held, so the existence check and the
        // CREATE run on the same connection.
        beginTransaction();
        boolean retBool = false;

        try {

            // If the table already exists, the transaction ends without being marked successful
            // and false is returned. An exception is printed and also yields false.
            if (!isTableExists()) {
                mDbHelper.ExecSQL(db, column.getTableCreateor());
                retBool = true;
                setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the transaction is closed even when creation throws.
            endTransaction();
        }
        return retBool;
    }

    /**
     * @return android.database.Cursor    返回类型
     * @Description 查询当前表的所有字段
     */ //返回的Cursor由调用者自己关闭
    public Cursor query() {
        // Null columns selects every column. The caller must close the returned cursor, for
        // example with close(Cursor).
        return query(null) ;
    }

    public Cursor query(String[] columns){

        if(db == null){
            db = getReadableDatabase();
        }

        return mDbHelper.query(db, this.getTableName(), columns, null, null);
    }

    /**
     * @return android.database.Cursor    返回类型
     * @Description 执行原始SQL查询
     */
    public Cursor rawQuery(String sql , String[] selectionArgs){

        if(db == null){
            db = getReadableDatabase();
        }

        return mDbHelper.rawQuery(db, sql, selectionArgs);

    }

    /**
     * @return android.database.Cursor    返回类型
     * @Description 查询符合字段
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs){
        if(db == null){
            db = getReadableDatabase();
        }
        return mDbHelper.query(db, this.getTableName(), columns, selection, selectionArgs);
    }

    public Cursor queryWhere(String where , String[] whereValue){

        if(db == null){
            db = getReadableDatabase();
        }

        // The cursor is returned unread, and the caller owns and closes it.
        return mDbHelper.queryToHashMap(db, this.getTableName(), where, whereValue);

    }

    /**
     * 查询到ArrayList
     * @return  返回一个HashMapList<?, ?>
     * */
    public ArrayList<HashMap<String, Object>> queryToHashMap() {
        if(db == null){
            db = getReadableDatabase();
        }
        // Null where and whereValue mean the whole table.
        return queryToHashMap(null, null);
    }

    /**
     * @return java.util.ArrayList<java.util.HashMap> 返回类型
     * @Description 传入查询条件，返回指定的查询
     */
    public ArrayList<HashMap<String,Object>> queryToHashMap(String where,String[] whereValue) {

        if(db == null){
            db = getReadableDatabase();
        }

        ArrayList<HashMap<String,Object>> data = new ArrayList<HashMap<String,Object>>();
        Cursor cursor = null;
        try {
            cursor = mDbHelper.queryToHashMap(db, this.getTableName(), where, whereValue);

            if(cursor != null){
                // Each row is converted with getDataFromCursor. An exception stops the loop, and
                // the rows read so far are still returned. An empty result gives an empty list,
                // never null.
                while(cursor.moveToNext()){
                    data.add(getDataFromCursor(cursor));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(cursor != null){
                cursor.close();
            }

        }



        return data;

    }

    /**
     * @return long    返回类型
     * @Description 插入内容, 返回插入的ID -1 代表异常
     */
    public long insert(ContentValues values) {
        if(db == null){
            db = getWritableDatabase();
        }
        // The notification is posted whatever the result, including an id of -1.
        long id = mDbHelper.insert(db, this.getTableName(), null, values);
        notifyDBChange();
        return id;
    }


    /**
     * @return void    返回类型
     * @Description 关闭游标对象
     */
    public void close(Cursor cursor) {
        // A null or already-closed cursor is ignored.
        if (cursor != null){
            if( !cursor.isClosed() ){
                cursor.close();
            }
        }
    }

    /**
     * @return int    返回类型
     * @Description 更新多个字段内容
     */
    public int update(ContentValues values, String whereClause,
            String[] whereArgs) {
        if(db == null){
            db = getWritableDatabase();
        }
        int effectRow = mDbHelper.update(db, this.getTableName(), values, whereClause, whereArgs);
        // The notification is posted even when no rows changed.
        notifyDBChange();
        return effectRow;
    }

    /**
     * @return int    返回类型
     * @Description 根据更新某个字段的值
     */
    public int update(ContentValues values, String... nameMapField) {

        if(db == null){
            db = getWritableDatabase();
        }

        int effectRow = mDbHelper.update(db, this.getTableName(), values, nameMapField);
        notifyDBChange();
        return effectRow;
    }

    /**
     * @return boolean    返回类型
     * @Description 判断当前表格是否存在
     */
    public boolean isTableExists() {
        if(db == null){
            db = getReadableDatabase();
        }
        return mDbHelper.isTableExists(db, getTableName());
    }
    /**
     * @return int    返回类型
     * @Description 根据给定的一个字段名字和对应的字段值进行删除
     */
    public int delete(String whereColumuName,String mapWhereColumuValue) {
        if(db == null){
            db = getWritableDatabase();
        }
        // Wraps the single name and value into one-element arrays for the array overload.
        return delete(new String[]{whereColumuName} , new String[]{mapWhereColumuValue});
    }

    /**
     * @return int    返回类型
     * @Description 根据给定的字段名字和对应的字段值进行删除
     */
    public int delete(String[] whereColumnsName, String[] mapWhereColumnsValue) {
        if(db == null){
            db = getWritableDatabase();
        }
     // Returns 0 without touching the table when either array is null, the names are empty, or the
     // lengths differ; for example, two names with one value.
     if ( whereColumnsName == null || mapWhereColumnsValue == null || whereColumnsName.length <= 0 || whereColumnsName.length != mapWhereColumnsValue.length) {
             return 0;
     }
        StringBuilder builder = new StringBuilder(60*2);
        boolean isFirst = true;
        // For names {"jid","type"} this builds " jid = ?   and type = ? ". Values bind to the
        // placeholders in array order. Only values are parameterized, so column names must come
        // from code.
        for (String item : whereColumnsName) {
            builder.append(" ");
            if (!isFirst) {
                builder.append(" and ");
            }
            builder.append(item);
            builder.append(" = ?");
            builder.append(" ");
            isFirst = false;
        }
        int effectRow = mDbHelper.delete(db, this.getTableName(),builder.toString() ,mapWhereColumnsValue);
        notifyDBChange();
        return effectRow;
    }
    /**
     * @return int    返回类型
     * @Description 根据条件删除
     */
    public int delete(String whereClause, String[] whereArgs) {
        if(db == null){
            db = getWritableDatabase();
        }
        int effectRow = mDbHelper.delete(db, this.getTableName(), whereClause, whereArgs);
        notifyDBChange();
        return effectRow;
    }

    /**
     * @return int    返回类型
     * @Description 根据条件删除
     */
    public int delete(String whereClause) {
        if(db == null){
            db = getWritableDatabase();
        }
        int effectRow = mDbHelper.delete(db, whereClause, null, null);
        notifyDBChange();
        return effectRow;
    }

    /**
     * @return int    返回类型
     * @Description 根据ID删除对应的行
     */
    public int delete(int id) {
        if(db == null){
            db = getWritableDatabase();
        }

        // Row selection by id is left to the helper's id overload.
        int effectRow = mDbHelper.delete(db, this.getTableName(), id);
        notifyDBChange();
        return effectRow;

    }

    /**
     * @return long    返回类型
     * @Description REPLACE INTO `table_name`(col_name,...) values(value, ...);
     */
    public long replace(ContentValues contentValues){
        if(db == null){
            db = getWritableDatabase();
        }
        // The notification follows the replace, whatever row id the helper returns.
        long rowId = mDbHelper.replace(db, this.getTableName(), null, contentValues);
        notifyDBChange();
        return rowId;
    }
    /**
     * @return int    返回类型
     * @Description 清除表格
     */
    public int clearTable() {

        if(db == null){
            db = getWritableDatabase();
        }

       // The notification is posted after the helper clears the table, even if the count is 0.
       int effectRow = mDbHelper.clearTable(db, this.getTableName());

       notifyDBChange();

       return effectRow;
    }
}
