/*
 * Maps NodeKeyword objects to rows of the NODE_KEYWORD SQLite table through greenDAO's
 * AbstractDao, with static table creation and removal, bindValues for writing, and readKey and
 * readEntity for reading a cursor row. Each row holds an id, an int type, an int node, a nullable
 * keyword and a boolean match stored as INTEGER 1 or 0. The column order in createTable, the
 * Property ordinals, the bind indices and the cursor offsets must stay aligned. Every method
 * except the constructors and isEntityUpdateable first calls PatchProxy.proxy and returns its
 * result when isSupported is set.
 */
package com.pingan.aicertification.manager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.pingan.aicertification.manager.entity.NodeKeyword;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NODE_KEYWORD".
*/
public class NodeKeywordDao extends AbstractDao<NodeKeyword, Long> {

    /**
     * Must match the quoted name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "NODE_KEYWORD";

    /**
     * Properties of entity NodeKeyword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {

        /**
         * Each ordinal equals the cursor offset, and ordinal plus one is the bind index: Keyword
         * is ordinal 3, so it is read at offset + 3 and bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");

        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");

        /**
         * Node is NOT NULL but not UNIQUE in this table, so many keyword rows can share one node
         * value.
         */
        public final static Property Node = new Property(2, int.class, "node", false, "NODE");

        public final static Property Keyword = new Property(3, String.class, "keyword", false, "KEYWORD");

        /**
         * A boolean property held in an INTEGER column as 1 or 0.
         */
        public final static Property Match = new Property(4, boolean.class, "match", false, "MATCH");
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    public NodeKeywordDao(DaoConfig config) {
        super(config);
    }
    
    public NodeKeywordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists is boxed as a Byte, 1 or 0, for the proxy call; when isSupported is set, no
        // table is created here.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 7813, new Class[]{Database.class, boolean.class}, Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order fixes the offsets 0 to 4; keyword is the only nullable data column, and
        // _id receives an automatic id when left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NODE_KEYWORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"NODE\" INTEGER NOT NULL ," + // 2: node
                "\"KEYWORD\" TEXT," + // 3: keyword
                "\"MATCH\" INTEGER NOT NULL );"); // 4: match
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{db, new Byte(ifExists?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 7814, new Class[]{Database.class, boolean.class}, Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // With ifExists false, the DROP fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NODE_KEYWORD\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, NodeKeyword entity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7815, new Class[]{DatabaseStatement.class, NodeKeyword.class}, Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // Clears earlier values so that a null keyword, which is left unbound, becomes NULL rather
        // than the previous row's keyword.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite generates the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getNode());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(5, entity.getMatch() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, NodeKeyword entity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7816, new Class[]{SQLiteStatement.class, NodeKeyword.class}, Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep both
        // overloads identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getNode());
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(4, keyword);
        }
        stmt.bindLong(5, entity.getMatch() ? 1L: 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7817, new Class[]{Cursor.class, int.class}, Long.class);
        if(patchResult.isSupported){
            return (Long)patchResult.result;
        }
        // Returns null for a NULL key column, otherwise the long stored at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public NodeKeyword readEntity(Cursor cursor, int offset) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 7818, new Class[]{Cursor.class, int.class}, NodeKeyword.class);
        if(patchResult.isSupported){
            return (NodeKeyword)patchResult.result;
        }
        // getShort(offset + 4) != 0 turns the stored integer back into a boolean: 1 gives true and
        // 0 gives false.
        NodeKeyword entity = new NodeKeyword( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // node
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // keyword
            cursor.getShort(offset + 4) != 0 // match
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NodeKeyword entity, int offset) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 7819, new Class[]{Cursor.class, NodeKeyword.class, int.class}, Void.TYPE);
        if(patchResult.isSupported){
            return;
        }
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setNode(cursor.getInt(offset + 2));
        entity.setKeyword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatch(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(NodeKeyword entity, long rowId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 7820, new Class[]{NodeKeyword.class, long.class}, Long.class);
        if(patchResult.isSupported){
            return (Long)patchResult.result;
        }
        // Copies the row id of the new row into the entity; because _id is INTEGER PRIMARY KEY, it
        // equals the stored _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NodeKeyword entity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7821, new Class[]{NodeKeyword.class}, Long.class);
        if(patchResult.isSupported){
            return (Long)patchResult.result;
        }
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NodeKeyword entity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7822, new Class[]{NodeKeyword.class}, boolean.class);
        if(patchResult.isSupported){
            return (Boolean)patchResult.result;
        }
        // Any non-null id, 0 included, counts as a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update and refresh stored NodeKeyword rows.
        return true;
    }
    
}
