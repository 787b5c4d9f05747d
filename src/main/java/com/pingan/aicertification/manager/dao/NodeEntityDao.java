/*
 * Maps NodeEntity objects to rows of the NODE_ENTITY SQLite table through greenDAO's AbstractDao.
 * The static createTable and dropTable methods manage the table, bindValues writes an entity's
 * fields into an insert or update statement, and readKey and both readEntity methods rebuild
 * values from a cursor row. The column order in createTable, the Property ordinals, the 1-based
 * statement indices and the 0-based cursor offsets must all stay in step. Every method except the
 * constructors and isEntityUpdateable first passes its arguments to PatchProxy.proxy. When the
 * returned result has isSupported set, the method returns that result and skips its own body.
 */
package com.pingan.aicertification.manager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.pingan.aicertification.manager.entity.NodeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_ENTITY".
*/
public class NodeEntityDao extends AbstractDao<NodeEntity, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "NODE_ENTITY";

    /**
     * Properties of entity NodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {

        /**
         * Each ordinal is also the cursor column offset, and ordinal plus one is the statement
         * bind index: Id is ordinal 0, so it is read at offset + 0 and bound at index 1. The true
         * flag marks Id as the primary key, mapped to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        /**
         * Node maps to a NOT NULL UNIQUE column, so SQLite rejects inserting a second row with the
         * same node value.
         */
        public final static Property Node = new Property(1, int.class, "node", false, "NODE");

        public final static Property NodeName = new Property(2, String.class, "nodeName", false, "NODE_NAME");

        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");

        public final static Property LastNode = new Property(4, int.class, "lastNode", false, "LAST_NODE");

        public final static Property NextNode = new Property(5, int.class, "nextNode", false, "NEXT_NODE");

        public final static Property RequireKeyWordsCount = new Property(6, long.class, "requireKeyWordsCount", false, "REQUIRE_KEY_WORDS_COUNT");

        public final static Property DirectKeyWordsCount = new Property(7, long.class, "directKeyWordsCount", false, "DIRECT_KEY_WORDS_COUNT");

        /**
         * The float field is stored in a REAL column; it is written with bindDouble and read back
         * with getFloat.
         */
        public final static Property RequireRate = new Property(8, float.class, "requireRate", false, "REQUIRE_RATE");

        public final static Property ContrastIntervalTime = new Property(9, long.class, "contrastIntervalTime", false, "CONTRAST_INTERVAL_TIME");

        public final static Property MaxContrastCount = new Property(10, int.class, "maxContrastCount", false, "MAX_CONTRAST_COUNT");

        public final static Property ContrastCount = new Property(11, int.class, "contrastCount", false, "CONTRAST_COUNT");

        public final static Property ContrastCrew = new Property(12, String.class, "contrastCrew", false, "CONTRAST_CREW");

        /**
         * CertificateType is the only String column declared NOT NULL; nodeName, text and
         * contrastCrew may hold null.
         */
        public final static Property CertificateType = new Property(13, String.class, "certificateType", false, "CERTIFICATE_TYPE");
    }

    /**
     * A single static hook, shared by all instances, that is handed to every PatchProxy.proxy call
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    public NodeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public NodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) and passed with the declared
        // parameter types and Void.TYPE; when isSupported is set, no table is created here.
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{db,new Byte(ifNotExists?(byte)1:(byte)0)},null,changeQuickRedirect,true,7795,new Class[]{Database.class, boolean.class},Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "NODE_ENTITY" (...), so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the cursor offsets 0 to 13 used by readKey and readEntity. The
        // NOT NULL columns match the primitive fields plus certificateType. Because _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, an insert that leaves it NULL gets a fresh row id that is
        // never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE\" INTEGER NOT NULL UNIQUE ," + // 1: node
                "\"NODE_NAME\" TEXT," + // 2: nodeName
                "\"TEXT\" TEXT," + // 3: text
                "\"LAST_NODE\" INTEGER NOT NULL ," + // 4: lastNode
                "\"NEXT_NODE\" INTEGER NOT NULL ," + // 5: nextNode
                "\"REQUIRE_KEY_WORDS_COUNT\" INTEGER NOT NULL ," + // 6: requireKeyWordsCount
                "\"DIRECT_KEY_WORDS_COUNT\" INTEGER NOT NULL ," + // 7: directKeyWordsCount
                "\"REQUIRE_RATE\" REAL NOT NULL ," + // 8: requireRate
                "\"CONTRAST_INTERVAL_TIME\" INTEGER NOT NULL ," + // 9: contrastIntervalTime
                "\"MAX_CONTRAST_COUNT\" INTEGER NOT NULL ," + // 10: maxContrastCount
                "\"CONTRAST_COUNT\" INTEGER NOT NULL ," + // 11: contrastCount
                "\"CONTRAST_CREW\" TEXT," + // 12: contrastCrew
                "\"CERTIFICATE_TYPE\" TEXT NOT NULL );"); // 13: certificateType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{db,new Byte(ifExists?(byte)1:(byte)0)},null,changeQuickRedirect,true,7796,new Class[]{Database.class, boolean.class},Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, NodeEntity entity) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{stmt,entity},this,changeQuickRedirect,false,7797,new Class[]{DatabaseStatement.class, NodeEntity.class},Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // The statement may be reused, so this step matters. A null nodeName skips bindString(3,
        // ...), and without the clear, parameter 3 would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound and therefore NULL, so SQLite assigns the key on
        // insert; updateKeyAfterInsert then copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The bind index is the Property ordinal plus one; for example, node is ordinal 1 and
        // binds at index 2.
        stmt.bindLong(2, entity.getNode());
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(3, nodeName);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getLastNode());
        stmt.bindLong(6, entity.getNextNode());
        stmt.bindLong(7, entity.getRequireKeyWordsCount());
        stmt.bindLong(8, entity.getDirectKeyWordsCount());
        // The float rate is widened to double for binding into the REAL column.
        stmt.bindDouble(9, entity.getRequireRate());
        stmt.bindLong(10, entity.getContrastIntervalTime());
        stmt.bindLong(11, entity.getMaxContrastCount());
        stmt.bindLong(12, entity.getContrastCount());
 
        String contrastCrew = entity.getContrastCrew();
        if (contrastCrew != null) {
            stmt.bindString(13, contrastCrew);
        }
        // Bound without a null check, in line with the NOT NULL certificate column.
        stmt.bindString(14, entity.getCertificateType());
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, NodeEntity entity) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{stmt,entity},this,changeQuickRedirect,false,7798,new Class[]{SQLiteStatement.class, NodeEntity.class},Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // Binds exactly as the DatabaseStatement overload does, but against Android's
        // SQLiteStatement, so a column change must be made in both overloads.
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
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(4, text);
        }
        stmt.bindLong(5, entity.getLastNode());
        stmt.bindLong(6, entity.getNextNode());
        stmt.bindLong(7, entity.getRequireKeyWordsCount());
        stmt.bindLong(8, entity.getDirectKeyWordsCount());
        stmt.bindDouble(9, entity.getRequireRate());
        stmt.bindLong(10, entity.getContrastIntervalTime());
        stmt.bindLong(11, entity.getMaxContrastCount());
        stmt.bindLong(12, entity.getContrastCount());
 
        String contrastCrew = entity.getContrastCrew();
        if (contrastCrew != null) {
            stmt.bindString(13, contrastCrew);
        }
        stmt.bindString(14, entity.getCertificateType());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{cursor,new Integer(offset)},this,changeQuickRedirect,false,7799,new Class[]{Cursor.class, int.class},Long.class);
        if(patchResult.isSupported){
            return (Long)patchResult.result;
        }
        // Reads only the key column at the given offset, so a row can start partway along the
        // cursor; for example, offset 5 reads column 5. A SQL NULL becomes a null Long rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public NodeEntity readEntity(Cursor cursor, int offset) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{cursor,new Integer(offset)},this,changeQuickRedirect,false,7800,new Class[]{Cursor.class, int.class},NodeEntity.class);
        if(patchResult.isSupported){
            return (NodeEntity)patchResult.result;
        }
        // The arguments follow the NodeEntity constructor order, which must match the column
        // order. Nullable columns are tested with isNull first, while NOT NULL columns are read
        // directly.
        NodeEntity entity = new NodeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // node
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // text
            cursor.getInt(offset + 4), // lastNode
            cursor.getInt(offset + 5), // nextNode
            cursor.getLong(offset + 6), // requireKeyWordsCount
            cursor.getLong(offset + 7), // directKeyWordsCount
            cursor.getFloat(offset + 8), // requireRate
            cursor.getLong(offset + 9), // contrastIntervalTime
            cursor.getInt(offset + 10), // maxContrastCount
            cursor.getInt(offset + 11), // contrastCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // contrastCrew
            cursor.getString(offset + 13) // certificateType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeEntity entity, int offset) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{cursor,entity,new Integer(offset)},this,changeQuickRedirect,false,7801,new Class[]{Cursor.class, NodeEntity.class, int.class},Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // Refills an existing entity in place, using the same offsets as the constructing
        // readEntity; the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNode(cursor.getInt(offset + 1));
        entity.setNodeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastNode(cursor.getInt(offset + 4));
        entity.setNextNode(cursor.getInt(offset + 5));
        entity.setRequireKeyWordsCount(cursor.getLong(offset + 6));
        entity.setDirectKeyWordsCount(cursor.getLong(offset + 7));
        entity.setRequireRate(cursor.getFloat(offset + 8));
        entity.setContrastIntervalTime(cursor.getLong(offset + 9));
        entity.setMaxContrastCount(cursor.getInt(offset + 10));
        entity.setContrastCount(cursor.getInt(offset + 11));
        entity.setContrastCrew(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCertificateType(cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NodeEntity entity, long rowId) {
        PatchProxyResult prResult=PatchProxy.proxy(new Object[]{entity,new Long(rowId)},this,changeQuickRedirect,false,7802,new Class[]{NodeEntity.class, long.class},Long.class);
        if(prResult.isSupported){
            return (Long)prResult.result;
        }
        // rowId is the SQLite row id of the new row, and because _id is INTEGER PRIMARY KEY it
        // equals the new _id: a rowId of 42 sets id 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NodeEntity entity) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,7803,new Class[]{NodeEntity.class},Long.class);
        if(patchResult.isSupported){
            return (Long)patchResult.result;
        }
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NodeEntity entity) {
        PatchProxyResult patchResult =  PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,7804,new Class[]{NodeEntity.class},boolean.class);
        if(patchResult.isSupported){
            return (Boolean)patchResult.result;
        }
        // An entity counts as keyed whenever its id is non-null, including an id of 0.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh stored NodeEntity rows.
        return true;
    }
    
}
