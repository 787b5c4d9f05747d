/*
 * Tracks the upload of one recording named by a business number: main and screen file paths and
 * keys, an upload status code, a screen upload status, an uploaded size that the success path sets
 * to 100 and the UI figure treats as a percentage, a small state counter and a failure count.
 * Status, screen status and uploaded size are mirrored in PaRecordedSPUtils storage under keys
 * made of the business number followed by a suffix constant, and the getters reload from there
 * when the field is empty or zero, so a model built with the same business number can pick up
 * stored values. Callbacks drive it: onFileUploadSuc records completion, onFileUploadError counts
 * a failure, and onFinishUpload or reset remove the stored keys. Most methods first call
 * PatchDispatcher.proxy and return its result when it reports isSupported.
 */
package com.garnonia.recorder.model;

import android.content.Context;
import android.text.TextUtils;

import com.garnonia.base.log.PaLogger;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.PaRecoredDateUtils;
import com.garnonia.recorder.util.PaRecoredFileUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.File;

/*
 * PaRecord
 * 上传任务数据实体
 */
public class DrUploadTaskModel {
    /**
     * Passed to each PatchDispatcher.proxy call in this class; nothing in this class assigns it.
     */
    public static PatchChange changeQuickRedirect;

    public  String mFilePath;

    public String mFileKey;
    public String mScreenFileKey;
    public String mScreenFilePath;

    /**
     * mUploadedSize is written to storage only while the status is pause or finish; other updates
     * live in memory only.
     */
    private int mUploadedSize, mFileSize, pauseTime;
    private long pauseSpeed;
    private int mUploadProgress;
    private String mUploadStatus, mScreenUploadStatus, mUploadSpeed, mUploadTag;
    /**
     * Raised only by onFileUploadError and cleared only by resetFailTimes; reset does not clear
     * it.
     */
    private int mUploadFailedTimes = 0;
    /**
     * Set to 0 by finish and reset, 1 by start and 2 by initialize; isStarted and isinitialized
     * test for 1 and 2.
     */
    private int uploadState = 0;
    private String mBusinessNo;

    /**
     * Status codes are kept as strings; only STATUS_PAUSE and STATUS_UPLOAD_FINISH are persisted
     * by setUploadStatus, while the screen codes 25, 26, 50 and 75 select the branch in
     * getUploadedSizeUI.
     */
    public static final String STATUS_SCREEN_GET_TOKEN = "01";
    public static final String STATUS_SCREEN_GET_TOKEN_ERROR = "02";
    public static final String STATUS_QUALITY_TOKEN_ERROR = "51";
    public static final String STATUS_PAUSE = "22";
    public static final String STATUS_WAIT_UPLOADING = "20";

    public static final String STATUS_SCREEN_UPLOADING = "25";
    public static final String STATUS_SCREEN_UPLOADING_ERROR = "26";
    public static final String STATUS_SCREEN_UPLOADED = "50";
    public static final String STATUS_QUAN_UPLOADED = "75";
    public static final String STATUS_UPLOADING = "99";
    public static final String STATUS_UPLOAD_FINISH = "100";
    /**
     * Suffixes added to the business number to form storage keys, so business number "B1" with
     * UPLOAD_STATUS_STORE gives "B1UPLOAD_STATUS". Several of them are only removed in this class,
     * never written here.
     */
    public static final String AVG_SPEED = "AVG_SPEED";
    public static final String BREAK_POINT = "BREAK_POINT";
    public static final String PAUSE_SPEED = "PAUSE_SPEED";
    public static final String PAUSE_TIME = "PAUSE_TIME";
    public static final String START_UPLOAD_TIME = "START_UPLOAD_TIME";
    public static final String FINISH_UPLOAD_TIME = "FINISH_UPLOAD_TIME";
    public static final String UPLOAD_STATUS_STORE = "UPLOAD_STATUS";
    public static final String UPLOADED_SIZE_STORE = "UPLOADED_SIZE";
    public static final String FILE_SIZE = "FILE_SIZE";
    public static final String SCREEN_UPLOAD_STATUS_STORE = "SCREEN_UPLOAD_STATUS_STORE";

    /**
     * isExceedMaxFailTimes turns true on the third counted failure.
     */
    private static final int MAX_FAILED_TIMES = 3;

    /**
     * The business number prefixes every storage key, so two models with the same number read and
     * write the same stored values.
     */
    public DrUploadTaskModel(String businessNo){
        mBusinessNo = businessNo;
    }

    public String getmFileKey() {
        return mFileKey;
    }

    public void setmFileKey(String mFileKey) {
        this.mFileKey = mFileKey;
    }

    public String getScreenUploadStatus() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5573, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }else{
            // Loaded from storage only while the field is empty, so after reset clears it the next
            // call reads storage again.
            if (TextUtils.isEmpty(mScreenUploadStatus)){
                mScreenUploadStatus = PaRecordedSPUtils.getString(DrManager.getInstance().getAppContext(), mBusinessNo + SCREEN_UPLOAD_STATUS_STORE);
            }
            return mScreenUploadStatus;
        }
    }

    /**
     * Unlike setUploadStatus, every screen status is written to storage, not just the pause and
     * finish codes.
     */
    public void setScreenUploadStatus(String screenUploadStatus) {
        if (PatchDispatcher.proxy(new Object[]{screenUploadStatus}, this, changeQuickRedirect, false, 5574, new Class[]{String.class}, void.class).isSupported){
            return;
        }else{
            mScreenUploadStatus = screenUploadStatus;
            PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), mBusinessNo + SCREEN_UPLOAD_STATUS_STORE, screenUploadStatus);
        }
    }

    public String getUploadStatus() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5571, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }else{
            if (TextUtils.isEmpty(mUploadStatus)){
                mUploadStatus = PaRecordedSPUtils.getString(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOAD_STATUS_STORE);
            }
            return mUploadStatus;
        }
    }

    public void setUploadStatus(String uploadStatus) {
        if (PatchDispatcher.proxy(new Object[]{uploadStatus}, this, changeQuickRedirect, false, 5572, new Class[]{String.class}, void.class).isSupported){
            return;
        }else{
            mUploadStatus = uploadStatus;
            // 只存储暂停和上传成功状态
            if (STATUS_PAUSE.equalsIgnoreCase(uploadStatus) || STATUS_UPLOAD_FINISH.equalsIgnoreCase(uploadStatus)){
                PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOAD_STATUS_STORE, uploadStatus);
            }
        }
    }

    public int getUploadedSize() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5575, new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }else{
            // Storage is consulted only when the in-memory size is 0 and the mUploadStatus field
            // already holds pause or finish. The field is read directly, so a status that exists
            // only in storage must first be loaded through getUploadStatus.
            if ((STATUS_PAUSE.equalsIgnoreCase(mUploadStatus) || STATUS_UPLOAD_FINISH.equalsIgnoreCase(mUploadStatus)) && mUploadedSize == 0){
                int size = PaRecordedSPUtils.getInt(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOADED_SIZE_STORE);
                // A stored result of -1 leaves the size unchanged at 0.
                if (size != -1){
                    mUploadedSize = size;
                }
            }
            return mUploadedSize;
        }
    }

    public void setUploadedSize(int uploadedSize) {
        if (PatchDispatcher.proxy(new Object[]{uploadedSize}, this, changeQuickRedirect, false, 5578, new Class[]{int.class}, void.class).isSupported){
            return;
        }else{
            mUploadedSize = uploadedSize;
            // 只存储暂停和上传成功状态下的已上传大小
            if (STATUS_PAUSE.equalsIgnoreCase(mUploadStatus) || STATUS_UPLOAD_FINISH.equalsIgnoreCase(mUploadStatus)){
                PaRecordedSPUtils.putInt(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOADED_SIZE_STORE, uploadedSize);
            }
            // Any size update moves uploadState to 2 unless it is already 2, including from the
            // started state 1.
            if (!isinitialized()){
                initialize();
            }
        }
    }

    /**
     * Overwrites this model's main and screen paths and keys with the bean's values before
     * computing, so the call changes the model as well as reading it.
     */
    public int getUploadedSizeUI(PaRecoredRecordListBean bean) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5577, new Class[]{PaRecoredRecordListBean.class}, int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }else{
            setFilePath(bean.getSourcePath());
            setmFileKey(bean.getKey());
            setmScreenFilePath(bean.getScreenVideoSourcePath());
            setmScreenFileKey(bean.getScreenVideoKey());
            return getUploadedSizeUI();
        }
    }

    public int getUploadedSizeUI() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5576, new Class[0], int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }else{
            //录屏上传中按一半进度计算，录屏上传成功之后返回50%，之后在50%基础上累加另一半
            if (isUploadTwoFiles()){ //判断是否双文件上传
                if (STATUS_SCREEN_UPLOADING.equals(getScreenUploadStatus()) || STATUS_SCREEN_UPLOADING_ERROR.equals(getScreenUploadStatus())){
                    // The cast drops the fraction, so a size of 45 shows as 22.
                    return  (int)(getUploadedSize() * 0.5);
                }

                if (STATUS_SCREEN_UPLOADED.equals(getScreenUploadStatus())){
                    return 50;
                }

                if (STATUS_QUAN_UPLOADED.equals(getScreenUploadStatus())){
                    return (int)(getUploadedSize() * 0.5) + 50;
                }
            }
           // Also reached in two-file mode when the screen status matches none of the three
           // branches, and then the raw size is shown.
           return getUploadedSize();
        }
    }


    public int getFileSize() {
        return mFileSize;
    }

    public void setFileSize(int fileSize) {
        mFileSize = fileSize;
    }

    public String getTag() {
        return mUploadTag;
    }

    public void setTag(String Tag) {
        mUploadTag = Tag;
    }

    public long getPauseSpeed() {
        return pauseSpeed;
    }

    public void setPauseSpeed(long pauseSpeed) {
        this.pauseSpeed = pauseSpeed;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getUploadSpeed() {
        return mUploadSpeed;
    }

    public void setUploadSpeed(String uploadSpeed) {
        mUploadSpeed = uploadSpeed;
    }

    /**
     * Called by setUploadedSize whenever the state is not already 2.
     */
    public void initialize(){
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5583, new Class[0], void.class).isSupported){
            return;
        }
        uploadState = 2;
        PaLogger.d("UploadTaskModel initialize");
    }

    public boolean isinitialized(){
        return uploadState == 2;
    }

    public void start(){
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5582, new Class[0], void.class).isSupported){
            return;
        }
        uploadState = 1;
        PaLogger.d("UploadTaskModel start");
    }

    public boolean isStarted(){
        return uploadState == 1;
    }

    public void finish(){
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5584, new Class[0], void.class).isSupported){
            return;
        }
        uploadState = 0;
        PaLogger.d("UploadTaskModel finish");
    }

    /**
     * Clears the in-memory fields and removes every suffixed key for this business number. The
     * file keys, screen path and failure count are left as they are.
     */
    public void reset(){
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5585, new Class[0], void.class).isSupported){
            return;
        }
        mUploadStatus = "";
        mScreenUploadStatus = "";
        mFileSize = 0;
        mUploadedSize = 0;
        mUploadProgress = 0;
        mUploadSpeed = "";
        mUploadTag = "";
        uploadState = 0;
        mFilePath = "";
        // The same ten removals as onFinishUpload, which leaves the in-memory fields untouched.
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOAD_STATUS_STORE);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOADED_SIZE_STORE);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + FILE_SIZE);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + BREAK_POINT);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + START_UPLOAD_TIME);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + FINISH_UPLOAD_TIME);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + AVG_SPEED);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + PAUSE_SPEED);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + PAUSE_TIME);
        PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + SCREEN_UPLOAD_STATUS_STORE);
    }

    public String getBusinessNo() {
        return mBusinessNo;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public boolean isExceedMaxFailTimes() {
        return mUploadFailedTimes >= MAX_FAILED_TIMES;
    }

    public void resetFailTimes() {
        mUploadFailedTimes = 0;
    }

    //文件上传成功回调
    public void onFileUploadSuc(String filepath, Context context) {
        // Called after the main file has uploaded; the storage writes use the application context
        // from DrManager, while the final remove uses the context passed in.
        if (PatchDispatcher.proxy(new Object[]{filepath,context}, this, changeQuickRedirect, false, 5579, new Class[]{String.class, Context.class}, void.class).isSupported){
            return;
        }else{
            // Stores the file size divided by 1024, for example 2048000 gives 2000.
            PaRecordedSPUtils.putLong(DrManager.getInstance().getAppContext(), mBusinessNo + FILE_SIZE, Math.round(PaRecoredFileUtil.getFileSpace(filepath) / 1024L));
            PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), mBusinessNo + FINISH_UPLOAD_TIME, PaRecoredDateUtils.millsToString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            setFilePath(filepath);
            // The status must be finish before setUploadedSize runs, or the size 100 would not be
            // written to storage.
            setUploadStatus(STATUS_UPLOAD_FINISH);
            setUploadedSize(100);
            // Removes the key that is the bare business number, with no suffix.
            PaRecordedSPUtils.remove(context, mBusinessNo);
            // Runs last because setUploadedSize has just set the state to 2; finish brings it back
            // to 0.
            finish();
        }
    }

    //文件上传异常回调
    public void onFileUploadError(Context context) {
        if (PatchDispatcher.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5581, new Class[]{Context.class}, void.class).isSupported){
            return;
        }else{
            // Removes the bare business number key, counts the failure toward MAX_FAILED_TIMES and
            // returns the state to 0.
            PaRecordedSPUtils.remove(context, mBusinessNo);
            mUploadFailedTimes++;
            finish();
        }
    }

    //文件上传完成回调
    public void onFinishUpload() {
        // Clears the stored keys but not the fields, so the getters keep returning the in-memory
        // status and size until reset.
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5580, new Class[0], void.class).isSupported){
            return;
        }else{
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOAD_STATUS_STORE);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + UPLOADED_SIZE_STORE);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + FILE_SIZE);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + BREAK_POINT);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + START_UPLOAD_TIME);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + FINISH_UPLOAD_TIME);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + AVG_SPEED);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + PAUSE_SPEED);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + PAUSE_TIME);
            PaRecordedSPUtils.remove(DrManager.getInstance().getAppContext(), mBusinessNo + SCREEN_UPLOAD_STATUS_STORE);
        }
    }

    public boolean isUploadTwoFiles() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 5586, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }else{
            // All four paths and keys must be non-empty; any empty one gives single-file mode.
            if (TextUtils.isEmpty(mScreenFilePath) || TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(mFileKey) || TextUtils.isEmpty(mScreenFileKey)){
                return false;
            }

            File facefile = new File(mFilePath);
            File screenfile = new File(mScreenFilePath);

            // Both files must also exist and be longer than zero bytes, so a missing or empty
            // screen file makes getUploadedSizeUI show the raw size.
            return facefile.exists() && facefile.length() > 0 && screenfile.exists() && screenfile.length() > 0;
        }
    }

    public String getmScreenFileKey() {
        return mScreenFileKey;
    }

    public void setmScreenFileKey(String mScreenFileKey) {
        this.mScreenFileKey = mScreenFileKey;
    }

    public String getmScreenFilePath() {
        return mScreenFilePath;
    }

    public void setmScreenFilePath(String mScreenFilePath) {
        this.mScreenFilePath = mScreenFilePath;
    }
}
