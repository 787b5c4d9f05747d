/*
 * Maps WordRecord objects to rows of WORD_RECORD through greenDAO's AbstractDao, keyed by a Long
 * stored in _id. createTable and dropTable manage the schema. bindValues fills statement
 * parameters 1 to 8 from the entity, and readKey and the readEntity pair read columns offset to
 * offset+7 back, so Properties ordinals, the CREATE column list, bind positions and cursor offsets
 * all depend on one shared order. As in NodeRecordDao, every method except isEntityUpdateable
 * first offers its arguments to PatchDispatcher.dispatch through changeQuickRedirect, and returns
 * the handled result in place of its own body when the dispatcher reports one.
 */
package com.pingan.aicertification.manager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pingan.aicertification.manager.entity.WordRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WORD_RECORD".
*/
public class WordRecordDao extends AbstractDao<WordRecord, Long> {

    /**
     * Static, so one value governs every instance and both static methods; each dispatch call
     * below receives it.
     */
    public static PatchChange changeQuickRedirect;


    public static final String TABLENAME = "WORD_RECORD";

    /**
     * Properties of entity WordRecord.
     */
    public static class Properties {
        /**
         * Bind positions are ordinal plus one, so Type at ordinal 7 binds at parameter 8 and is
         * read from cursor column offset + 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        /**
         * NodeTag, Node and Type are primitives, so their columns are NOT NULL and always bound;
         * Time, NodeName, Words and Keyword are nullable text.
         */
        public final static Property NodeTag = new Property(2, long.class, "nodeTag", false, "NODE_TAG");
        public final static Property Node = new Property(3, int.class, "node", false, "NODE");
        public final static Property NodeName = new Property(4, String.class, "nodeName", false, "NODE_NAME");
        public final static Property Words = new Property(5, String.class, "words", false, "WORDS");
        public final static Property Keyword = new Property(6, String.class, "keyword", false, "KEYWORD");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
    }


    public WordRecordDao(DaoConfig config) {
        super(config);
    }
    
    public WordRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte of 1 or 0, and the target is null because the method is
        // static.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{db,new Byte(ifNotExists ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,7849,new Class[]{Database.class,boolean.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // constraint is either empty or "IF NOT EXISTS ", which makes a repeated call harmless
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three NOT NULL integer columns would reject an insert that left them unbound, which
        // is why bindValues binds them unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" TEXT," + // 1: time
                "\"NODE_TAG\" INTEGER NOT NULL ," + // 2: nodeTag
                "\"NODE\" INTEGER NOT NULL ," + // 3: node
                "\"NODE_NAME\" TEXT," + // 4: nodeName
                "\"WORDS\" TEXT," + // 5: words
                "\"KEYWORD\" TEXT," + // 6: keyword
                "\"TYPE\" INTEGER NOT NULL );"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{db,new Byte(ifExists ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,7850,new Class[]{Database.class,boolean.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // Adding IF EXISTS keeps SQLite from failing when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WordRecord entity) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{stmt,entity},this,changeQuickRedirect,false,7851,new Class[]{DatabaseStatement.class,WordRecord.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // Skipped nullable fields rely on this reset to become SQL NULL instead of keeping a value
        // left over from the previous entity bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null time leaves parameter 2 NULL while parameters 3 and 4 are still bound.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        // nodeTag is a long, while node and the later type are ints that widen to long for
        // bindLong.
        stmt.bindLong(3, entity.getNodeTag());
        stmt.bindLong(4, entity.getNode());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(5, nodeName);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(6, words);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }
        // type takes the last position, 8, matching ordinal 7.
        stmt.bindLong(8, entity.getType());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WordRecord entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{stmt,entity},this,changeQuickRedirect,false,7852,new Class[]{SQLiteStatement.class,WordRecord.class},Void.TYPE);
        if(result.handled){
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getNodeTag());
        stmt.bindLong(4, entity.getNode());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(5, nodeName);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(6, words);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }
        stmt.bindLong(8, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset, giving null when _id is SQL NULL.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{cursor,new Integer(offset)},this,changeQuickRedirect,false,7853,new Class[]{Cursor.class,int.class},Long.class);
        if(result.handled){
            return (Long)result.value;
        }
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WordRecord readEntity(Cursor cursor, int offset) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{cursor,new Integer(offset)},this,changeQuickRedirect,false,7854,new Class[]{Cursor.class,int.class},WordRecord.class);
        if(result.handled){
            return (WordRecord)result.value;
        }
        // Constructor arguments run in column order: with offset 1, nodeTag comes from column 3
        // and type from column 8.
        WordRecord entity = new WordRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getLong(offset + 2), // nodeTag
            cursor.getInt(offset + 3), // node
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nodeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // words
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keyword
            cursor.getInt(offset + 7) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WordRecord entity, int offset) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{cursor,entity,new Integer(offset)},this,changeQuickRedirect,false,7855,new Class[]{Cursor.class,WordRecord.class,int.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // Overwrites all eight fields of an existing entity in place, using the same column
        // mapping as the creating readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNodeTag(cursor.getLong(offset + 2));
        entity.setNode(cursor.getInt(offset + 3));
        entity.setNodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWords(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setKeyword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(WordRecord entity, long rowId) {
        // Copies the row id produced by the insert into the entity and returns it as the key.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{entity,new Long(rowId)},this,changeQuickRedirect,false,7856,new Class[]{WordRecord.class,long.class},Long.class);
        if(result.handled){
            return (Long)result.value;
        }
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WordRecord entity) {
        // A null entity yields a null key instead of an exception.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{entity},this,changeQuickRedirect,false,7857,new Class[]{WordRecord.class},Long.class);
        if(result.handled){
            return (Long)result.value;
        }
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(WordRecord entity) {
        // The entity must be non-null here; an entity counts as keyed once its id is non-null.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{entity},this,changeQuickRedirect,false,7858,new Class[]{WordRecord.class},boolean.class);
        if(result.handled){
            return (Boolean)result.value;
        }
        return entity.getId() != null;
    }

    /**
     * Constant true, returned without consulting the dispatcher.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
