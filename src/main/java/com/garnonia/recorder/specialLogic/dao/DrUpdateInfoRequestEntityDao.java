/*
 * Maps DrUpdateInfoRequestEntity objects to and from a four-column SQLite table for greenDAO's
 * AbstractDao: an autoincrement id, a required accounter text, a unique bizId and a blob of
 * request data. Static createTable and dropTable issue the DDL. The bindValues overloads copy an
 * entity into 1-based statement parameters, and the read methods copy cursor columns from a
 * caller-given offset back into a new or existing entity in Properties order. The Object overrides
 * that the base class uses cast their argument and delegate to the typed methods. Every method
 * except the constructors and isEntityUpdateable first calls PatchProxy.proxy, and a supported
 * result replaces that method's own work.
 */
package com.garnonia.recorder.specialLogic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garnonia.recorder.specialLogic.Entity.DrUpdateInfoRequestEntity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DR_UPDATE_INFO_REQUEST_ENTITY".
 */
public class DrUpdateInfoRequestEntityDao extends AbstractDao {

    /**
     * Passed to every PatchProxy.f call below. Each method returns that call's result early when its flag
     * a is set, and then skips its own table or cursor work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The CREATE and DROP strings below repeat this name as a literal instead of reading the
     * constant.
     */
    public static final String TABLENAME = "DR_UPDATE_INFO_REQUEST_ENTITY";

    /**
     * Properties of entity DrUpdateInfoRequestEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Accounter sits between Id and BizId, so bizId is ordinal 2 and bind parameter 3 here,
         * not 1 and 2 as a three-column layout would give.
         */
        public final static Property Accounter = new Property(1, String.class, "accounter", false, "ACCOUNTER");
        public final static Property BizId = new Property(2, String.class, "bizId", false, "BIZ_ID");
        public final static Property RequestDataBytes = new Property(3, byte[].class, "requestDataBytes", false, "REQUEST_DATA_BYTES");
    }


    public DrUpdateInfoRequestEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DrUpdateInfoRequestEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The static form passes null for the target and true, and boxes the flag as Byte 1 or 0;
        // a supported result returns before any SQL runs, leaving the table uncreated.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5689, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifNotExists true a second call succeeds without change; with false, SQLite fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on ACCOUNTER makes SQLite reject a row without an accounter, while UNIQUE on
        // BIZ_ID rejects a repeated non-null bizId but permits several NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"DR_UPDATE_INFO_REQUEST_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNTER\" TEXT NOT NULL ," + // 1: accounter
                "\"BIZ_ID\" TEXT UNIQUE ," + // 2: bizId
                "\"REQUEST_DATA_BYTES\" BLOB);"); // 3: requestDataBytes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5690, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DR_UPDATE_INFO_REQUEST_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 4 with id, accounter, bizId and the request bytes, which are the
     * Properties ordinals plus one.
     */
    public final void bindValues(DatabaseStatement stmt, DrUpdateInfoRequestEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5691, new Class[]{DatabaseStatement.class, DrUpdateInfoRequestEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resetting first makes every skipped null field SQL NULL, so nothing left over from an
        // earlier entity on a reused statement is written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Accounter is bound without a null check, matching the NOT NULL column, so the entity
        // must carry a non-null accounter before it is bound.
        stmt.bindString(2, entity.getAccounter());
 
        String bizId = entity.getBizId();
        // A null bizId stays NULL, which the UNIQUE column allows for any number of rows.
        if (bizId != null) {
            stmt.bindString(3, bizId);
        }
 
        byte[] requestDataBytes = entity.getRequestDataBytes();
        if (requestDataBytes != null) {
            stmt.bindBlob(4, requestDataBytes);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        // Passing anything other than a DrUpdateInfoRequestEntity fails with ClassCastException at
        // the cast.
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5703, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(stmt, (DrUpdateInfoRequestEntity) entity);
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must keep the
     * same parameter indexes and null handling.
     */
    public final void bindValues(SQLiteStatement stmt, DrUpdateInfoRequestEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5692, new Class[]{SQLiteStatement.class, DrUpdateInfoRequestEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAccounter());
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(3, bizId);
        }
 
        byte[] requestDataBytes = entity.getRequestDataBytes();
        if (requestDataBytes != null) {
            stmt.bindBlob(4, requestDataBytes);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5702, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(stmt, (DrUpdateInfoRequestEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5705, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Delegates to readTypedKey to get the key as a Long.
        return readTypedKey(cursor, offset);
    }    public Long readTypedKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5693, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            // The id is read from offset + 0, the first column of this entity's slice; a NULL
            // column gives null.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }    

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5706, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return readEntityTyped(cursor, offset);
    }

    public DrUpdateInfoRequestEntity readEntityTyped(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5694, new Class[]{Cursor.class, Integer.TYPE}, DrUpdateInfoRequestEntity.class);
        if (result.isSupported) {
            return (DrUpdateInfoRequestEntity) result.result;
        }
        // For offset 0 the fields come from columns 0 to 3 in Properties order. Accounter is read
        // without an isNull test because its column is NOT NULL, while the three nullable columns
        // are checked first.
        DrUpdateInfoRequestEntity entity = new DrUpdateInfoRequestEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // accounter
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bizId
            cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3) // requestDataBytes
        );
        return entity;
    }    

    public void readEntity(Cursor cursor, DrUpdateInfoRequestEntity entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 5695, new Class[]{Cursor.class, DrUpdateInfoRequestEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Updates an existing instance in place with all four columns, replacing old values,
        // including with null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccounter(cursor.getString(offset + 1));
        entity.setBizId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequestDataBytes(cursor.isNull(offset + 3) ? null : cursor.getBlob(offset + 3));
     }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 5704, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        readEntity(cursor, (DrUpdateInfoRequestEntity) entity, offset);
    }
    
    public final Long updateKeyAfterInsert(DrUpdateInfoRequestEntity entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 5696, new Class[]{DrUpdateInfoRequestEntity.class, Long.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // For rowId 7 the entity's id is set to 7 and 7 is returned boxed, so the caller's key
        // matches the stored id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 5701, new Class[]{Object.class, Long.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return updateKeyAfterInsert((DrUpdateInfoRequestEntity) entity, rowId);
    }
    
    public Long getKey(DrUpdateInfoRequestEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5697, new Class[]{DrUpdateInfoRequestEntity.class}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        } else if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Object getKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5700, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getKey((DrUpdateInfoRequestEntity) entity);
    }

    public boolean hasKey(DrUpdateInfoRequestEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5698, new Class[]{DrUpdateInfoRequestEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Unlike getKey, this needs a non-null entity; an unsaved entity with a null id
            // reports false.
            return entity.getId() != null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5699, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Casts to DrUpdateInfoRequestEntity, so the argument must be of that type.
        return hasKey((DrUpdateInfoRequestEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returns true with no PatchProxy check, so no patch can alter this value.
        return true;
    }
    
}
