/*
 * Holds one history record: identifying and status strings plus several lists of check results. It
 * travels through Android Parcels and Java serialization. writeToParcel writes eight strings, two
 * typed lists, one more string and four more typed lists, and the Parcel constructor reads the
 * same sequence back, rebuilding each list with its element type's CREATOR.
 * CREATOR.createFromParcel reaches that constructor through createTypedFromParcel. writeToParcel
 * and three Creator methods first call PatchDispatcher.proxy and return its result when
 * isSupported is set.
 */
package com.garnonia.recorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.base.result.PolicyCheckResult;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.Serializable;
import java.util.List;

public class DrHistoryRecordBean implements Serializable, Parcelable {
    /**
     * Because this field is static, Java serialization leaves it out and all instances share it.
     */
    public static PatchChange changeQuickRedirect;

    private String batchNo;// 唯一标识，用来查询详情
    private String status;// 审核状态
    private String aiResult;// AI审核结果
    private String key;
    private String uploadTime;// 上传时间
    private String checkView;// 质检
    private String aiCheckType;// AI审核类型
    private String aiVedioPassRate; // 视频检测通过率
    private List<AiVideoResultItem> vedioResultList;// 远程双录视频审核情况
    private List<AiAudioResultItem> audioResultList; // 远程双录音频审核情况
    private List<OcftDrExtendCheckListBean> extendCheckList; // 所有检测项列表
    private String aiCmdResultMark;// 重跑标记
    private List<PolicyCheckResult> policyCheckResultList;//必填项校验
    private List<AiCheckResult> aiCheckResultList;//AI综合性风险检测
    private List<ManualCheckResult> manualCheckResultList;//人工检测
    private List<PointCheckResult> pointCheckResultList;//风险点检测

    /**
     * Leaves every field null, including all lists, so callers must null-check before iterating.
     */
    public DrHistoryRecordBean() {

    }

    public List<AiCheckResult> getAiCheckResultList() {
        return aiCheckResultList;
    }

    public String getAiCheckType() {
        return aiCheckType;
    }

    public String getAiCmdResultMark() {
        return aiCmdResultMark;
    }

    public String getAiResult() {
        return aiResult;
    }

    public String getAiVedioPassRate() {
        return aiVedioPassRate;
    }

    /**
     * The accessor names are getAudioResList and setAudioResList, not names built from the field
     * audioResultList. Search for these names when tracing the audio results.
     */
    public List<AiAudioResultItem> getAudioResList() {
        return audioResultList;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCheckView() {
        return checkView;
    }

    public List<OcftDrExtendCheckListBean> getExtendCheckList() { return extendCheckList; }

    public String getKey() {
        return key;
    }

    public List<ManualCheckResult> getManualCheckResultList() {
        return manualCheckResultList;
    }

    public List<PointCheckResult> getPointCheckResultList() {
        return pointCheckResultList;
    }

    public List<PolicyCheckResult> getPolicyCheckResultList() {
        return policyCheckResultList;
    }

    public String getStatus() {
        return status;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    /**
     * The video list is reached through getVideoResList and setVideoResList. The names differ from
     * the field vedioResultList.
     */
    public List<AiVideoResultItem> getVideoResList() {
        return vedioResultList;
    }

    /**
     * Like the other list setters, this stores the caller's list reference itself. Later changes
     * to that list show through this bean.
     */
    public void setAiCheckResultList(List<AiCheckResult> aiCheckResultList) {
        this.aiCheckResultList = aiCheckResultList;
    }

    public void setAiCheckType(String aiCheckType) {
        this.aiCheckType = aiCheckType;
    }

    public void setAiCmdResultMark(String aiCmdResultMark) {
        this.aiCmdResultMark = aiCmdResultMark;
    }

    public void setAiResult(String aiResult) {
        this.aiResult = aiResult;
    }

    public void setAiVedioPassRate(String aiVedioPassRate) {
        this.aiVedioPassRate = aiVedioPassRate;
    }

    public void setAudioResList(List<AiAudioResultItem> audioResList) {
        this.audioResultList = audioResList;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCheckView(String checkView) {
        this.checkView = checkView;
    }

    public void setExtendCheckList(List<OcftDrExtendCheckListBean> extendCheckList) {
        this.extendCheckList = extendCheckList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setManualCheckResultList(List<ManualCheckResult> manualCheckResultList) {
        this.manualCheckResultList = manualCheckResultList;
    }

    public void setPointCheckResultList(List<PointCheckResult> pointCheckResultList) {
        this.pointCheckResultList = pointCheckResultList;
    }

    public void setPolicyCheckResultList(List<PolicyCheckResult> policyCheckResultList) {
        this.policyCheckResultList = policyCheckResultList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setVideoResList(List<AiVideoResultItem> vedioResList) {
        this.vedioResultList = vedioResList;
    }

    /**
     * A raw Creator whose Object-returning overrides delegate to the typed helpers. Only
     * newTypedArray has no dispatcher check.
     */
    public static final Creator<DrHistoryRecordBean> CREATOR = new Creator() {
        public static PatchChange changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4646,
                    new Class[]{Parcel.class}, Object.class);
            if (patchResult.isSupported) {
                return patchResult.result;
            }
            return createTypedFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                    false, 4645, new Class[]{int.class}, Object[].class);
            if (patchResult.isSupported) {
                return (Object[]) patchResult.result;
            }
            return newTypedArray(size);
        }

        public DrHistoryRecordBean createTypedFromParcel(Parcel in) {
            PatchResult patchResult = PatchDispatcher.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4644,
                    new Class[]{Parcel.class}, DrHistoryRecordBean.class);
            if (patchResult.isSupported) {
                return (DrHistoryRecordBean) patchResult.result;
            }
            return new DrHistoryRecordBean(in);
        }

        public DrHistoryRecordBean[] newTypedArray(int size) {
            return new DrHistoryRecordBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Per the Android Parcel API, a
     * list written as null is read back as null by createTypedArrayList, so the null default
     * survives a round trip.
     */
    public DrHistoryRecordBean(Parcel in) {
        batchNo = in.readString();
        status = in.readString();
        aiResult = in.readString();
        key = in.readString();
        uploadTime = in.readString();
        checkView = in.readString();
        aiCheckType = in.readString();
        aiVedioPassRate = in.readString();
        // The audio list follows the eight strings and precedes the extend list. aiCmdResultMark
        // sits between the two groups of lists, so a new field must go at the matching position in
        // both methods.
        audioResultList = in.createTypedArrayList(AiAudioResultItem.CREATOR);
        extendCheckList = in.createTypedArrayList(OcftDrExtendCheckListBean.CREATOR);
        aiCmdResultMark = in.readString();
        aiCheckResultList = in.createTypedArrayList(AiCheckResult.CREATOR);
        manualCheckResultList = in.createTypedArrayList(ManualCheckResult.CREATOR);
        pointCheckResultList = in.createTypedArrayList(PointCheckResult.CREATOR);
        // Read last. It uses the CREATOR of PolicyCheckResult from the base result package, so
        // that class's parcel layout also shapes this one.
        policyCheckResultList = in.createTypedArrayList(PolicyCheckResult.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns zero because only strings and typed lists of beans are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // When the dispatcher handles the call, this method writes nothing itself.
        if (PatchDispatcher.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4643, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(batchNo);
        parcel.writeString(status);
        parcel.writeString(aiResult);
        parcel.writeString(key);
        parcel.writeString(uploadTime);
        parcel.writeString(checkView);
        parcel.writeString(aiCheckType);
        parcel.writeString(aiVedioPassRate);
        // writeTypedList writes each element through that element's own writeToParcel. A change to
        // an element class's layout therefore changes this parcel too.
        parcel.writeTypedList(audioResultList);
        parcel.writeTypedList(extendCheckList);
        parcel.writeString(aiCmdResultMark);
        parcel.writeTypedList(aiCheckResultList);
        parcel.writeTypedList(manualCheckResultList);
        parcel.writeTypedList(pointCheckResultList);
        parcel.writeTypedList(policyCheckResultList);
    }
}
