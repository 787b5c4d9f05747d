/*
 * Reads and writes face check records through a FaceRecordDao taken from the DaoSession given to
 * the constructor. A record is identified by its pair of time and node: insertFace adds one only
 * if no row with that pair exists, and queryFaceRecord looks it up by the same pair. update writes
 * changed results back, while getList and deleteAll read or clear the whole table. Each method
 * except the constructor first lets PatchDispatcher take over the call.
 */
package com.pingan.aicertification.manager;

import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.aicertification.manager.dao.DaoSession;
import com.pingan.aicertification.manager.dao.FaceRecordDao;
import com.pingan.aicertification.manager.entity.FaceRecord;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

/**
 * @description: 人脸质检记录的数据库操作
 */
public class FaceDaoHelper {

    public static PatchChange changeQuickRedirect;

    private FaceRecordDao faceRecordDao;

    public FaceDaoHelper(DaoSession daoSession) {
        this.faceRecordDao = daoSession.getFaceRecordDao();
    }

    /**
     * Synchronized on this helper, so two threads using it cannot both pass the duplicate check
     * for the same time and node and insert twice.
     */
    public synchronized void insertFace(FaceRecord faceRecord) {
        if (PatchDispatcher.dispatch(new Object[]{faceRecord}, this, changeQuickRedirect, false, 7713, new Class[]{FaceRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        PaDebugUtil.i("aiLogFace", "===============init faceRecord  node: " + faceRecord.getNode() + "  time:  " + faceRecord.getTime());
        List<FaceRecord> list = faceRecordDao.queryBuilder()
                .where(FaceRecordDao.Properties.Time.eq(faceRecord.getTime())
                        , FaceRecordDao.Properties.Node.eq(faceRecord.getNode()))
                .list();
        // When a record with the same time and node already exists, it is left unchanged and the
        // new one is dropped, not merged.
        if (list.size() > 0)
            return;
        faceRecordDao.insert(faceRecord);
    }

    public FaceRecord queryFaceRecord(String time, int node) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{time, new Integer(node)}, this, changeQuickRedirect, false, 7715, new Class[]{String.class, Integer.TYPE}, FaceRecord.class);
        if (patchResult.isSupported) {
            return (FaceRecord) patchResult.result;
        }
        List<FaceRecord> list = faceRecordDao.queryBuilder()
                .where(FaceRecordDao.Properties.Time.eq(time),
                        FaceRecordDao.Properties.Node.eq(node))
                .list();
        // Returns the first matching record, or null when none match.
        return list.size() > 0 ? list.get(0) : null;
    }

    public void update(FaceRecord faceRecord) {
        if (PatchDispatcher.dispatch(new Object[]{faceRecord}, this, changeQuickRedirect, false, 7714, new Class[]{FaceRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        PaDebugUtil.i("aiLogFace", "==========================投保人脸质检 " + faceRecord.getAppResult() + "     业务员人脸质检:" + faceRecord.getEmpResult() + "  time:" + faceRecord.getTime() + "   node:" +
                faceRecord.getNode());
        faceRecordDao.update(faceRecord);
    }

    public void deleteAll() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        faceRecordDao.deleteAll();
    }

    public List<FaceRecord> getList() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7716, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // Returns every stored record, unfiltered.
        return faceRecordDao.queryBuilder().list();
    }
}
