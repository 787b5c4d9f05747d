/*
 * Maps DrStayRecordEntity objects to and from rows of a three-column SQLite table for greenDAO's
 * AbstractDao: an autoincrement id, a unique text bizId and a blob. The static createTable and
 * dropTable build the DDL. The bindValues pair writes an entity into a statement's 1-based
 * parameters. The read methods take cursor columns from a caller-given offset in Properties order.
 * The Object overrides that the base class calls cast their argument and forward it to the typed
 * versions. Every method except the constructors and isEntityUpdateable first calls
 * PatchProxy.proxy, and when that result is supported it returns it, or simply returns, instead of
 * running its own body.
 */
package com.garnonia.recorder.specialLogic.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.garnonia.recorder.specialLogic.Entity.DrStayRecordEntity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DR_STAY_RECORD_ENTITY".
 */
public class DrStayRecordEntityDao extends AbstractDao {

    /**
     * Passed to every PatchProxy.f call below. Each method returns that call's result early when its flag
     * a is set, and then skips its own table or cursor work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The CREATE and DROP statements below spell this name out as a literal rather than reading
     * the constant, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "DR_STAY_RECORD_ENTITY";

    /**
     * Properties of entity DrStayRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the offsets added to the cursor index in the read methods, and each
         * is one less than the bind parameter index used for the same column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BizId = new Property(1, String.class, "bizId", false, "BIZ_ID");
        public final static Property StayRecordBeanBytes = new Property(2, byte[].class, "stayRecordBeanBytes", false, "STAY_RECORD_BEAN_BYTES");
    }


    public DrStayRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DrStayRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The static form passes null in place of this together with true, since no instance
        // exists; the boolean is boxed as Byte 1 or 0. A supported result skips the DDL, so no
        // table is created.
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5671, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "DR_STAY_RECORD_ENTITY"
        // (...), so a repeat call does nothing; with false, SQLite raises an error when the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; UNIQUE on BIZ_ID rejects a
        // second row with the same non-null bizId, while SQLite still allows several NULLs there.
        db.execSQL("CREATE TABLE " + constraint + "\"DR_STAY_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BIZ_ID\" TEXT UNIQUE ," + // 1: bizId
                "\"STAY_RECORD_BEAN_BYTES\" BLOB);"); // 2: stayRecordBeanBytes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchProxy.proxy(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5672, new Class[]{Database.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For dropTable(db, false) on a database without this table, SQLite reports an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DR_STAY_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds id, bizId and the blob to parameters 1, 2 and 3, so the statement's placeholders must
     * follow the column order of Properties.
     */
    public final void bindValues(DatabaseStatement stmt, DrStayRecordEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5673, new Class[]{DatabaseStatement.class, DrStayRecordEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first leaves each skipped null field as SQL NULL; without it, a reused
        // statement would keep the previous entity's values in those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id stays NULL, which lets SQLite assign the INTEGER PRIMARY KEY on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(2, bizId);
        }
 
        byte[] stayRecordBeanBytes = entity.getStayRecordBeanBytes();
        if (stayRecordBeanBytes != null) {
            stmt.bindBlob(3, stayRecordBeanBytes);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Object entity) {
        // Any argument that is not a DrStayRecordEntity fails here with ClassCastException.
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5685, new Class[]{DatabaseStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(stmt, (DrStayRecordEntity) entity);
    }

    /**
     * Same steps as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * bodies must change together when a column is added or moved.
     */
    public final void bindValues(SQLiteStatement stmt, DrStayRecordEntity entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5674, new Class[]{SQLiteStatement.class, DrStayRecordEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bizId = entity.getBizId();
        if (bizId != null) {
            stmt.bindString(2, bizId);
        }
 
        byte[] stayRecordBeanBytes = entity.getStayRecordBeanBytes();
        if (stayRecordBeanBytes != null) {
            stmt.bindBlob(3, stayRecordBeanBytes);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Object entity) {
        if (PatchProxy.proxy(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 5684, new Class[]{SQLiteStatement.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        bindValues(stmt, (DrStayRecordEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5687, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Goes through readTypedKey so the key comes back as a Long.
        return readTypedKey(cursor, offset);
    }    public Long readTypedKey(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5675, new Class[]{Cursor.class, Integer.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            // The id is the first column of the entity's slice, hence offset + 0; checking isNull
            // first keeps a NULL id as null rather than whatever getLong gives for NULL.
            return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        }
    }    

    /** @inheritdoc */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5688, new Class[]{Cursor.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return readEntityTyped(cursor, offset);
    }

    public DrStayRecordEntity readEntityTyped(Cursor cursor, int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor, new Integer(offset)}, this, changeQuickRedirect, false, 5676, new Class[]{Cursor.class, Integer.TYPE}, DrStayRecordEntity.class);
        if (result.isSupported) {
            return (DrStayRecordEntity) result.result;
        }
        // offset is the cursor index of this entity's id column, so for offset 3 the id, bizId and
        // blob come from columns 3, 4 and 5; each column is tested with isNull so NULL becomes a
        // null field.
        DrStayRecordEntity entity = new DrStayRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bizId
            cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2) // stayRecordBeanBytes
        );
        return entity;
    }    

    public void readEntity(Cursor cursor, DrStayRecordEntity entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 5677, new Class[]{Cursor.class, DrStayRecordEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refills an existing instance in place, overwriting all three fields, and sets a field to
        // null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBizId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStayRecordBeanBytes(cursor.isNull(offset + 2) ? null : cursor.getBlob(offset + 2));
     }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        if (PatchProxy.proxy(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect, false, 5686, new Class[]{Cursor.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        readEntity(cursor, (DrStayRecordEntity) entity, offset);
    }
    
    public final Long updateKeyAfterInsert(DrStayRecordEntity entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 5678, new Class[]{DrStayRecordEntity.class, Long.TYPE}, Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // For rowId 42 the entity's id becomes 42 and 42 is returned boxed as the key, so the
        // entity and the returned key agree.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, new Long(rowId)}, this, changeQuickRedirect, false, 5683, new Class[]{Object.class, Long.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return updateKeyAfterInsert((DrStayRecordEntity) entity, rowId);
    }
    
    public Long getKey(DrStayRecordEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5679, new Class[]{DrStayRecordEntity.class}, Long.class);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5682, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getKey((DrStayRecordEntity) entity);
    }

    public boolean hasKey(DrStayRecordEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5680, new Class[]{DrStayRecordEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The entity must be non-null here, unlike in getKey; an entity whose id is still null
            // reports false.
            return entity.getId() != null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Object entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5681, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasKey((DrStayRecordEntity) entity);
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Constant true with no PatchProxy check, so no patch can change this answer.
        return true;
    }
    
}
