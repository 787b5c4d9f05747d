/*
 * Maps NodeRecord objects to rows of the SQLite table NODE_RECORD through greenDAO's AbstractDao,
 * keyed by a Long held in the _id column. The static createTable and dropTable manage the schema.
 * bindValues writes an entity's nine fields into statement parameters 1 to 9, and readKey and the
 * two readEntity methods read the same nine columns back from a cursor starting at a given offset.
 * Properties ordinals, the CREATE column list, bind positions and cursor offsets must therefore
 * stay in the same order. Every method except isEntityUpdateable first passes its arguments to
 * PatchDispatcher.dispatch with the shared changeQuickRedirect field, and returns the dispatched
 * result instead of running its own body whenever that result reports handled.
 */
package com.pingan.aicertification.manager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pingan.aicertification.manager.entity.NodeRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_RECORD".
*/
public class NodeRecordDao extends AbstractDao<NodeRecord, Long> {

    /**
     * Static and shared by all instances and both static methods; every PatchDispatcher.dispatch
     * call in this class receives it, and the returned handled flag decides whether the method
     * body runs.
     */
    public static PatchChange changeQuickRedirect;


    public static final String TABLENAME = "NODE_RECORD";

    /**
     * Properties of entity NodeRecord.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 8 are the cursor offsets used by readKey and readEntity and are one less
         * than the bind positions used by bindValues; Id is the only property flagged as primary
         * key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Node is a primitive int, so its column is NOT NULL and it is always bound, while every
         * String property below may be null.
         */
        public final static Property Node = new Property(1, int.class, "node", false, "NODE");
        public final static Property NodeName = new Property(2, String.class, "nodeName", false, "NODE_NAME");
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property RequireKeyword = new Property(5, String.class, "requireKeyword", false, "REQUIRE_KEYWORD");
        public final static Property DirectKeyword = new Property(6, String.class, "directKeyword", false, "DIRECT_KEYWORD");
        public final static Property Words = new Property(7, String.class, "words", false, "WORDS");
        public final static Property CertificateType = new Property(8, String.class, "certificateType", false, "CERTIFICATE_TYPE");
    }


    public NodeRecordDao(DaoConfig config) {
        super(config);
    }
    
    public NodeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean travels boxed as a Byte of 1 or 0, and null is passed as the target because
        // there is no instance in a static method.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{db,new Byte(ifNotExists ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,7831,new Class[]{Database.class,boolean.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "NODE_RECORD"
        // (...), so SQLite treats an existing table as a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves parameter 1 NULL
        // gets a new row id from SQLite, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE\" INTEGER NOT NULL ," + // 1: node
                "\"NODE_NAME\" TEXT," + // 2: nodeName
                "\"START_TIME\" TEXT," + // 3: startTime
                "\"END_TIME\" TEXT," + // 4: endTime
                "\"REQUIRE_KEYWORD\" TEXT," + // 5: requireKeyword
                "\"DIRECT_KEYWORD\" TEXT," + // 6: directKeyword
                "\"WORDS\" TEXT," + // 7: words
                "\"CERTIFICATE_TYPE\" TEXT);"); // 8: certificateType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{db,new Byte(ifExists ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,7832,new Class[]{Database.class,boolean.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NodeRecord entity) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{stmt,entity},this,changeQuickRedirect,false,7833,new Class[]{DatabaseStatement.class,NodeRecord.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // Null fields are skipped rather than bound, so clearing first is what turns a skipped
        // parameter into SQL NULL; without it a reused statement would keep the previous entity's
        // value at that position.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getNode yields a primitive, so position 2 is bound unconditionally.
        stmt.bindLong(2, entity.getNode());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(3, nodeName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        String requireKeyword = entity.getRequireKeyword();
        if (requireKeyword != null) {
            stmt.bindString(6, requireKeyword);
        }
 
        String directKeyword = entity.getDirectKeyword();
        if (directKeyword != null) {
            stmt.bindString(7, directKeyword);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(8, words);
        }
 
        String certificateType = entity.getCertificateType();
        if (certificateType != null) {
            stmt.bindString(9, certificateType);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NodeRecord entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; a
        // column change has to be made in both.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{stmt,entity},this,changeQuickRedirect,false,7834,new Class[]{SQLiteStatement.class,NodeRecord.class},Void.TYPE);
        if(result.handled){
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNode());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(3, nodeName);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }
 
        String requireKeyword = entity.getRequireKeyword();
        if (requireKeyword != null) {
            stmt.bindString(6, requireKeyword);
        }
 
        String directKeyword = entity.getDirectKeyword();
        if (directKeyword != null) {
            stmt.bindString(7, directKeyword);
        }
 
        String words = entity.getWords();
        if (words != null) {
            stmt.bindString(8, words);
        }
 
        String certificateType = entity.getCertificateType();
        if (certificateType != null) {
            stmt.bindString(9, certificateType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so with offset 3 the key
        // comes from column 3.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{cursor,new Integer(offset)},this,changeQuickRedirect,false,7835,new Class[]{Cursor.class,int.class},Long.class);
        if(result.handled){
            return (Long)result.value;
        }
        // Returns null when _id is SQL NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NodeRecord readEntity(Cursor cursor, int offset) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{cursor,new Integer(offset)},this,changeQuickRedirect,false,7836,new Class[]{Cursor.class,int.class},NodeRecord.class);
        if(result.handled){
            return (NodeRecord)result.value;
        }
        // Arguments follow the constructor's parameter order, which matches the column order: with
        // offset 2, node comes from column 3 and certificateType from column 10.
        NodeRecord entity = new NodeRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // node
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // endTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // requireKeyword
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // directKeyword
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // words
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // certificateType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NodeRecord entity, int offset) {
        PatchResult result=PatchDispatcher.dispatch(new Object[]{cursor,entity,new Integer(offset)},this,changeQuickRedirect,false,7837,new Class[]{Cursor.class,NodeRecord.class,int.class},Void.TYPE);
        if(result.handled){
            return;
        }
        // Refills an existing entity in place from the same columns as the creating readEntity,
        // mapping SQL NULL to null for the Long and String fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNode(cursor.getInt(offset + 1));
        entity.setNodeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequireKeyword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDirectKeyword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWords(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCertificateType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(NodeRecord entity, long rowId) {
        // Stores the new row id in the entity so that getKey and hasKey report it afterwards, and
        // returns the same value as the key.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{entity,new Long(rowId)},this,changeQuickRedirect,false,7838,new Class[]{NodeRecord.class,long.class},Long.class);
        if(result.handled){
            return (Long)result.value;
        }
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NodeRecord entity) {
        // Tolerates a null entity by returning null.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{entity},this,changeQuickRedirect,false,7839,new Class[]{NodeRecord.class},Long.class);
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
    public boolean hasKey(NodeRecord entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null; the result is true
        // once an id is set, for example after updateKeyAfterInsert.
        PatchResult result=PatchDispatcher.dispatch(new Object[]{entity},this,changeQuickRedirect,false,7840,new Class[]{NodeRecord.class},boolean.class);
        if(result.handled){
            return (Boolean)result.value;
        }
        return entity.getId() != null;
    }

    /**
     * Returns a constant true and, alone among the overrides, does not call
     * PatchDispatcher.dispatch.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
