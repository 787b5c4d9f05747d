/*
 * Maps FaceRecord objects to and from rows of the FACE_RECORD table. The column order in
 * createTable, the Properties ordinals, the statement bind indexes and the cursor offsets must
 * stay in step. Statement parameters start at 1 while cursor columns start at 0, so the column at
 * ordinal k binds at index k+1. The base AbstractDao calls bindValues when writing, readKey and
 * readEntity when loading, and updateKeyAfterInsert to store the new row id in the entity.
 */
package com.pingan.aicertification.manager.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pingan.aicertification.manager.entity.FaceRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FaceRecordDao extends AbstractDao<FaceRecord, Long> {

    /**
     * Table name shared by the SQL strings below and by the base DAO.
     */
    public static final String TABLENAME = "FACE_RECORD";
    public static PatchChange changeQuickRedirect;

    /**
     * Builds a DAO without a session, so no session-level entity routing is available to it.
     */
    public FaceRecordDao(DaoConfig config) {
        super(config);
    }

    public FaceRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        if (PatchDispatcher.dispatch(new Object[]{db, new Byte(ifNotExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7777, new Class[]{Database.class, boolean.class}, void.class).supported) {
            return;
        }
        // Produces either "IF NOT EXISTS " or nothing, so a repeated create with the flag set does
        // nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT key, so a NULL id on insert gets a new rowid. NODE is NOT NULL
        // to match the primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NODE\" INTEGER NOT NULL ," + // 1: node
                "\"NODE_NAME\" TEXT," + // 2: nodeName
                "\"TIME\" TEXT," + // 3: time
                "\"EMP_RESULT\" TEXT," + // 4: empResult
                "\"APP_RESULT\" TEXT," + // 5: appResult
                "\"AI_RESULT\" TEXT," + // 6: aiResult
                "\"REMARK\" TEXT);"); // 7: remark
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        if (PatchDispatcher.dispatch(new Object[]{db, new Byte(ifExists ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7778, new Class[]{Database.class, boolean.class}, void.class).supported) {
            return;
        }
        // With ifExists true the statement reads DROP TABLE IF EXISTS "FACE_RECORD".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FaceRecord entity) {
        if (PatchDispatcher.dispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7779,
                new Class[]{DatabaseStatement.class, FaceRecord.class}, void.class).supported) {
            return;
        }
        stmt.clearBindings();

        // A null id is left unbound, so the row's id is NULL and AUTOINCREMENT assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // node is a primitive, so it is always bound, which satisfies the NOT NULL column.
        stmt.bindLong(2, entity.getNode());

        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(3, nodeName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String empResult = entity.getEmpResult();
        if (empResult != null) {
            stmt.bindString(5, empResult);
        }

        String appResult = entity.getAppResult();
        if (appResult != null) {
            stmt.bindString(6, appResult);
        }

        String aiResult = entity.getAiResult();
        if (aiResult != null) {
            stmt.bindString(7, aiResult);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FaceRecord entity) {
        if (PatchDispatcher.dispatch(new Object[]{stmt, entity}, this, changeQuickRedirect, false, 7780,
                new Class[]{SQLiteStatement.class, FaceRecord.class}, void.class).supported) {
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

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String empResult = entity.getEmpResult();
        if (empResult != null) {
            stmt.bindString(5, empResult);
        }

        String appResult = entity.getAppResult();
        if (appResult != null) {
            stmt.bindString(6, appResult);
        }

        String aiResult = entity.getAiResult();
        if (aiResult != null) {
            stmt.bindString(7, aiResult);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, 7781, new Class[]{Cursor.class, int.class}, Long.class);
        if (patchResult.supported) {
            return (Long) patchResult.result;
        }
        // offset is where this entity's columns start in the cursor, which lets several entities
        // be read from one joined row. The key sits at offset+0 and is null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FaceRecord readEntity(Cursor cursor, int offset) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{cursor, new Integer(offset)}, this,
                changeQuickRedirect, false, 7782, new Class[]{Cursor.class, int.class}, FaceRecord.class);
        if (patchResult.supported) {
            return (FaceRecord) patchResult.result;
        }
        // Arguments follow the column order 0 to 7. node is read with getInt and no null check
        // because its column is NOT NULL.
        FaceRecord entity = new FaceRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // node
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // empResult
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appResult
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // aiResult
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FaceRecord entity, int offset) {
        if (PatchDispatcher.dispatch(new Object[]{cursor, entity, new Integer(offset)}, this, changeQuickRedirect,
                false, 7783, new Class[]{Cursor.class, FaceRecord.class, int.class}, void.class).supported) {
            return;
        }
        // Fills an existing object in place from the same offsets, which the base DAO can use to
        // refresh an entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNode(cursor.getInt(offset + 1));
        entity.setNodeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmpResult(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppResult(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAiResult(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(FaceRecord entity, long rowId) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{entity, new Long(rowId)}, this,
                changeQuickRedirect, false, 7784, new Class[]{FaceRecord.class, long.class}, Long.class);
        if (patchResult.supported) {
            return (Long) patchResult.result;
        }
        // Writes the database row id back, so after inserting an entity with a null id, getId
        // returns the assigned key, for example 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FaceRecord entity) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{entity}, this, changeQuickRedirect, false,
                7785, new Class[]{FaceRecord.class}, Long.class);
        if (patchResult.supported) {
            return (Long) patchResult.result;
        }
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaceRecord entity) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{entity}, this, changeQuickRedirect, false,
                7786, new Class[]{FaceRecord.class}, boolean.class);
        if (patchResult.supported) {
            return (Boolean) patchResult.result;
        }
        // No null check here: a null entity throws. An entity counts as stored only once its id is
        // set.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls on FaceRecord rows.
        return true;
    }

    /**
     * Each Property gives the ordinal, Java type, field name, primary-key flag and column name.
     * The ordinals match the cursor offsets used in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Node = new Property(1, int.class, "node", false, "NODE");
        public final static Property NodeName = new Property(2, String.class, "nodeName", false, "NODE_NAME");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property EmpResult = new Property(4, String.class, "empResult", false, "EMP_RESULT");
        public final static Property AppResult = new Property(5, String.class, "appResult", false, "APP_RESULT");
        public final static Property AiResult = new Property(6, String.class, "aiResult", false, "AI_RESULT");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
    }
}
