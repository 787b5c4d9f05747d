/*
 * Caches upload request parameters and pending record beans in memory, and stores them as
 * Java-serialized bytes in a SQLite database through DrUploadDaoHelper. init must run first: it
 * opens the database and builds the helper that the save, remove and database lookup paths use.
 * Request maps are grouped per accounter, keyed by flow number. saveUpdateInfoRequestParam writes
 * both the cache and the database. getAllUpdateRequestData reloads from the database when the
 * counts differ, and updateAllUpdateRequestData re-signs every stored map with the current token.
 * Record beans move from a first cache to a second cache and the database, and are removed by id.
 */
package com.garnonia.recorder.specialLogic;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.specialLogic.Entity.DrStayRecordEntity;
import com.garnonia.recorder.specialLogic.Entity.DrUpdateInfoRequestEntity;
import com.garnonia.recorder.specialLogic.dao.DaoMaster;
import com.garnonia.recorder.specialLogic.dao.DaoSession;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DrOptimizationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile DrOptimizationHandler mInstance;
    private DaoSession daoSession;
    private DrUploadDaoHelper drUploadDaoHelper;
    public Map<String, Map> mUpdateReqSucInfoMap = new LinkedHashMap<>();
    /**
     * Accounter to (flow number to request parameter map). The inner maps are shared by reference:
     * getAllUpdateRequestData hands out the cached inner map itself, so changes by a caller land
     * in this cache.
     */
    private Map<String, Map> mUpdateRequestOneMap = new LinkedHashMap();
    /**
     * Beans added by cacheStayRecordBean, keyed by business number; saveRecordBeanToDB copies a
     * bean from here into mStayRecordTwoCache and the database.
     */
    private Map<String, PaRecoredRecordListBean> mStayRecordOneCache = new LinkedHashMap();
    /**
     * Beans already written to the database; getStayRecordBean checks this map before querying.
     */
    private Map<String, PaRecoredRecordListBean> mStayRecordTwoCache = new LinkedHashMap();

    private DrOptimizationHandler() {
    }

    /**
     * Reads one Java-serialized object. Any exception while reading is printed and yields null,
     * which callers pass on as a null map or bean.
     */
    private Object bytesToObject(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 5637, new Class[]{byte[].class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream oi = new ObjectInputStream(in);
            return oi.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies a fixed set of 17 keys into a fresh map. Extra keys in the request, including an
     * existing sign, therefore do not affect the signature, and missing keys are put as null. The
     * sign uses DrManager's secret key.
     */
    private String generateRequestSign(Map map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5641, new Class[]{Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Map sortedMap = new HashMap();
        sortedMap.put("appId", map.get("appId"));
        sortedMap.put("companyNo", map.get("companyNo"));
        sortedMap.put("recordType", map.get("recordType"));
        sortedMap.put("key", map.get("key"));
        sortedMap.put("businessNo", map.get("businessNo"));
        sortedMap.put("empNo", map.get("empNo"));
        sortedMap.put("status", map.get("status"));
        sortedMap.put("recordTimeBegin", map.get("recordTimeBegin"));
        sortedMap.put("recordTimeEnd", map.get("recordTimeEnd"));
        sortedMap.put("ruleCode", map.get("ruleCode"));
        sortedMap.put("sourcePath", map.get("sourcePath"));
        sortedMap.put("aiResult", map.get("aiResult"));
        sortedMap.put("vedioResult", map.get("vedioResult"));
        sortedMap.put("audioResult", map.get("audioResult"));
        sortedMap.put("token", map.get("token"));
        sortedMap.put("aiCmdResultMark", map.get("aiCmdResultMark"));
        sortedMap.put("documentSignPhase", map.get("documentSignPhase"));
        return PaRecoredSignUtil.generateParamStr(sortedMap, DrManager.getInstance().getDrAppInfo().getSecKey());
    }

    /**
     * Double-checked locking; mInstance is volatile, so a thread that sees it non-null also sees a
     * fully built instance.
     */
    public static DrOptimizationHandler getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5633, new Class[0], DrOptimizationHandler.class);
        if (proxyResult.isSupported) {
            return (DrOptimizationHandler) proxyResult.result;
        }
        if (mInstance == null) {
            synchronized (DrOptimizationHandler.class) {
                if (mInstance == null) {
                    mInstance = new DrOptimizationHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * If writing fails, for example on a value in the map that is not serializable, the exception
     * is printed and the bytes written so far are returned. These may be only the stream header.
     */
    private byte[] objectToBytes(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5636, new Class[]{Object.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oi = new ObjectOutputStream(out);
            oi.writeObject(o);
            oi.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * Opens or creates the upload database through DaoMaster's dev helper and keeps one session,
     * which init hands to DrUploadDaoHelper.
     */
    private void setupDatabase(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 5635, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(application, "ocft_dr_upload.db", null).getWritableDatabase();
        this.daoSession = (DaoSession) new DaoMaster(db).newSession();
    }

    /**
     * Memory only: nothing reaches the database until saveRecordBeanToDB is called with the same
     * business number. A later bean with the same business number replaces the earlier one.
     */
    public void cacheStayRecordBean(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5644, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mStayRecordOneCache.put(bean.getBusinessNo(), bean);
        DrLogger.d("RECORD_AFTER", "cacheStayRecordBean，bizId:" + bean.getBusinessNo());
    }

    /**
     * Returns the cached map for the accounter, not a copy. An empty map comes back when init has
     * not run.
     */
    public Map<String, Map> getAllUpdateRequestData(String accounter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accounter}, this, changeQuickRedirect, false, 5639, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, Map> updateInfoMap = new LinkedHashMap<>();
        if (this.drUploadDaoHelper == null) {
            return updateInfoMap;
        }
        try {
            List<DrUpdateInfoRequestEntity> infoList = new ArrayList<>();
            // A null or empty accounter skips the query, so infoList stays empty.
            if (!(accounter == null || accounter.equals(""))) {
                infoList.addAll(this.drUploadDaoHelper.queryUpdateRequestEntity(accounter));
            }
            // A null accounter still works as a key here, because LinkedHashMap allows null keys.
            if (this.mUpdateRequestOneMap.containsKey(accounter)) {
                updateInfoMap = this.mUpdateRequestOneMap.get(accounter);
            } else {
                this.mUpdateRequestOneMap.put(accounter, updateInfoMap);
            }
            // Reload the cached map from the database only when it is out of step with the stored rows
            if (updateInfoMap.size() == infoList.size()) {
                return updateInfoMap;
            }
            // For example, if the cache holds 2 entries and the table has 3 rows, the cache is
            // cleared and refilled with 3. With an empty accounter, infoList is empty, so a
            // non-empty cache is cleared to nothing.
            updateInfoMap.clear();
            for (DrUpdateInfoRequestEntity infoEntity : infoList) {
                updateInfoMap.put(infoEntity.getBizId(), (Map) bytesToObject(infoEntity.getRequestDataBytes()));
            }
            return updateInfoMap;
        } catch (Exception e) {
            PaLogger.e("getAllUpdateRequestData:", e.getMessage());
            return updateInfoMap;
        }
    }

    /**
     * Looks in the current accounter's cached map first. If the flow number is not there, it
     * queries by flow number alone. It returns null when neither has it, and the database result
     * is not added to the cache.
     */
    public Map getRequestInfoWithId(String flowNo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{flowNo}, this, changeQuickRedirect, false, 5642, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        String accounter = PaRecordedSDK.getInstance().getAccounter();
        Map updateInfoMap = new LinkedHashMap();
        if (this.mUpdateRequestOneMap.containsKey(accounter)) {
            updateInfoMap = this.mUpdateRequestOneMap.get(accounter);
        }
        if (updateInfoMap.containsKey(flowNo)) {
            return (Map) updateInfoMap.get(flowNo);
        }
        DrUpdateInfoRequestEntity infoEntity = this.drUploadDaoHelper.queryUpdateRequestEntityWithId(flowNo);
        if (infoEntity != null) {
            return (Map) bytesToObject(infoEntity.getRequestDataBytes());
        }
        return null;
    }

    /**
     * Only the saved-bean cache is checked in memory. A bean that was passed to
     * cacheStayRecordBean but not yet saved is not looked up there.
     */
    public PaRecoredRecordListBean getStayRecordBean(String bizId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bizId}, this, changeQuickRedirect, false, 5646, new Class[]{String.class}, PaRecoredRecordListBean.class);
        if (proxyResult.isSupported) {
            return (PaRecoredRecordListBean) proxyResult.result;
        }
        if (this.mStayRecordTwoCache.containsKey(bizId)) {
            return this.mStayRecordTwoCache.get(bizId);
        }
        DrStayRecordEntity stayRecordEntity = this.drUploadDaoHelper.queryStayRecordEntityWithId(bizId);
        if (stayRecordEntity != null) {
            return (PaRecoredRecordListBean) bytesToObject(stayRecordEntity.getStayRecordBeanBytes());
        }
        return null;
    }

    /**
     * Must run before any method that uses drUploadDaoHelper. A second call opens a new session
     * and replaces the helper.
     */
    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 5634, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (application == null) {
            throw new RuntimeException("Application can't be null");
        }
        setupDatabase(application);
        this.drUploadDaoHelper = new DrUploadDaoHelper(this.daoSession);
    }

    /**
     * Removes the id from both caches, then passes the row found for it to the helper's remove,
     * even when the lookup matched nothing.
     */
    public void removeStayRecordBean(String bizId) {
        if (PatchProxy.proxy(new Object[]{bizId}, this, changeQuickRedirect, false, 5647, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mStayRecordOneCache.containsKey(bizId)) {
            this.mStayRecordOneCache.remove(bizId);
        }
        if (this.mStayRecordTwoCache.containsKey(bizId)) {
            this.mStayRecordTwoCache.remove(bizId);
        }
        this.drUploadDaoHelper.removeStayRecordEntity(this.drUploadDaoHelper.queryStayRecordEntityWithId(bizId));
    }

    /**
     * Clears the saved-bean cache and every stored record row; beans held only in
     * mStayRecordOneCache stay there.
     */
    public void removeStayRecordBeans() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mStayRecordTwoCache.clear();
        this.drUploadDaoHelper.removeAllStayRecordEntities();
    }

    /**
     * Drops the flow number from the current accounter's cache and deletes its request row. It
     * then removes the record bean with the same id, since both stores use that id as key.
     */
    public void removeUpdateRequestInfo(String flowNo) {
        if (PatchProxy.proxy(new Object[]{flowNo}, this, changeQuickRedirect, false, 5643, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String accounter = PaRecordedSDK.getInstance().getAccounter();
        Map updateInfoMap = new LinkedHashMap();
        if (this.mUpdateRequestOneMap.containsKey(accounter)) {
            updateInfoMap = this.mUpdateRequestOneMap.get(accounter);
        }
        if (updateInfoMap.containsKey(flowNo)) {
            updateInfoMap.remove(flowNo);
        }
        this.drUploadDaoHelper.removeUpdateRequestEntity(this.drUploadDaoHelper.queryUpdateRequestEntityWithId(flowNo));
        removeStayRecordBean(flowNo);
        DrLogger.d("RECORD_AFTER", "removeUpdateRequestInfo，bizId:" + flowNo);
    }

    /**
     * Does nothing unless the bean was first passed to cacheStayRecordBean. The bean also stays in
     * mStayRecordOneCache. The row's id is the bean's business number, which equals bizId because
     * that is the cache key.
     */
    public void saveRecordBeanToDB(String bizId) {
        if (PatchProxy.proxy(new Object[]{bizId}, this, changeQuickRedirect, false, 5645, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mStayRecordOneCache.containsKey(bizId)) {
            PaRecoredRecordListBean bean = this.mStayRecordOneCache.get(bizId);
            this.mStayRecordTwoCache.put(bizId, bean);
            DrStayRecordEntity stayRecordEntity = new DrStayRecordEntity();
            stayRecordEntity.setBizId(bean.getBusinessNo());
            stayRecordEntity.setStayRecordBeanBytes(objectToBytes(bean));
            this.drUploadDaoHelper.insertStayRecordEntity(stayRecordEntity);
            DrLogger.d("RECORD_AFTER", "saveRecordBeanToDB，bizId:" + bizId);
        }
    }

    /**
     * requestParam is stored by reference in the cache. Later changes by the caller show in the
     * cache but not in the row serialized here. The first save for an accounter creates the inner
     * map that getAllUpdateRequestData then reuses.
     */
    public void saveUpdateInfoRequestParam(String flowNo, Map requestParam) {
        if (PatchProxy.proxy(new Object[]{flowNo, requestParam}, this, changeQuickRedirect, false, 5638, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("save request param,bizNo:" + flowNo + ", key:" + requestParam.get("key") + ", sourcePath:" + requestParam.get("sourcePath"));
        String accounter = PaRecordedSDK.getInstance().getAccounter();
        Map updateInfoMap = new LinkedHashMap();
        if (this.mUpdateRequestOneMap.containsKey(accounter)) {
            updateInfoMap = this.mUpdateRequestOneMap.get(accounter);
        } else {
            this.mUpdateRequestOneMap.put(accounter, updateInfoMap);
        }
        updateInfoMap.put(flowNo, requestParam);
        DrUpdateInfoRequestEntity infoEntity = new DrUpdateInfoRequestEntity();
        infoEntity.setBizId(flowNo);
        infoEntity.setRequestDataBytes(objectToBytes(requestParam));
        infoEntity.setAccounter(accounter);
        this.drUploadDaoHelper.insertUpdateRequestEntity(infoEntity);
    }

    /**
     * Works on the live cached maps from getAllUpdateRequestData. The new token and sign therefore
     * change the cache and are also written back as rows under the same ids and accounter.
     */
    public void updateAllUpdateRequestData(String tenancyID) {
        if (PatchProxy.proxy(new Object[]{tenancyID}, this, changeQuickRedirect, false, 5640, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Map> map = getAllUpdateRequestData(tenancyID);
        for (String s : map.keySet()) {
            Map updateMap = map.get(s);
            if (updateMap != null) {
                // The token is set before signing because token is one of the signed keys; the
                // other order would sign the old token.
                updateMap.put("token", DrManager.getInstance().getToken());

                String requestSign = generateRequestSign(updateMap);
                updateMap.put("sign", requestSign);

                DrUpdateInfoRequestEntity infoEntity = new DrUpdateInfoRequestEntity();
                infoEntity.setBizId(s);
                infoEntity.setRequestDataBytes(objectToBytes(updateMap));
                infoEntity.setAccounter(tenancyID);
                this.drUploadDaoHelper.insertUpdateRequestEntity(infoEntity);
            } else {
                // A null entry, such as bytes that failed to deserialize, is logged and skipped.
                DrLogger.e("RECORD_BEFORE", "updateMap 为空");
            }
        }
    }
}
