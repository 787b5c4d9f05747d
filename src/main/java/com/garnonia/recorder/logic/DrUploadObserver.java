/*
 * Turns upload events, which may arrive on any thread, into typed callbacks on the main thread.
 * update wraps the server object and upload business id in a DrUploadObserObject and posts it,
 * with the event code, to a Handler bound to the main looper. handleMessage then switches on the
 * code and calls the matching abstract method. Subclasses implement one callback per event code,
 * and codes outside the defined constants are ignored.
 */
package com.garnonia.recorder.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public abstract class DrUploadObserver implements DrIUploadObserver {

    public static PatchChange changeQuickRedirect;

    /**
     * Event codes carried in Message.what; each value maps to exactly one callback in
     * handleMessage, so a new code also needs a new case there.
     */
    public static final int UPDATE_FOR_START = 0x0;

    public static final int UPDATE_FOR_PROGRESS = 0x1;

    public static final int UPDATE_FOR_SUCCESS = 0x2;

    public static final int UPDATE_FOR_ERROR = 0x3;

    public static final int FINISH_UPLOAD_ERROR = 0x4;

    public static final int GET_TOKEN_SUC = 0x5;

    public static final int GET_TOKEN_FAILD = 0x6;

    public static final int LOCALE_FILE_NOT_EXIST = 0x7;

    public static final int UPDATE_FOR_CANCEL = 0x8;

    public static final int SERVER_EXIST_FILE = 0x9;

    public static final int SERVER_NOTEXIST_FILE = 0xA;

    public static final int SERVER_FILE_KEY_EXIST = 0xB;

    public static final int GET_SCREEN_TOKEN_SUC = 0xC;

    public static final int GET_QUALITY_TOKEN_SUC = 0xD;

    /**
     * 开始上传
     */
    public abstract void onStart(Object serverObj);

    /**
     * 上传进度
     */
    public abstract void onProgress(Object serverObj);

    /**
     * 上传成功
     */
    public abstract void onUploadSuccess(Object serverObj);

    /**
     * 上传失败
     */
    public abstract void onUploadError(Object serverObj);

    /**
     * 完成上传失败
     */
    public abstract void onFinishUploadError(Object serverObj);

    /**
     * 上传取消
     */
    public abstract void onCancelUpload(Object serverObj);

    /**
     * 获取鉴权Token成功
     */
    public abstract void onGetTokenSuc(Object serverObj);

    /**
     * 获取鉴权Token失败
     */
    public abstract void onGetTokenFailed(Object serverObj);

    /**
     * 本地文件不存在
     */
    public abstract void onLocaleFileNotExist(Object serverObj);

    /**
     * 服务器文件存在
     */
    public abstract void onServerFileExist(Object serverObj);

    /**
     * 服务器文件不存在
     */
    public abstract void onServerFileNotExist(Object serverObj);

    /**
     * 服务器文件Key存在
     */
    public abstract void onServerFileKeyExist(Object serverObj);

    /**
     * Called for GET_SCREEN_TOKEN_SUC.
     */
    public abstract void onGetScreenTokenSuc(Object serverObj);

    /**
     * Called for GET_QUALITY_TOKEN_SUC.
     */
    public abstract void onGetQuanTokenSuc(Object serverObj);

    /**
     * Bound to the main looper, so every callback runs on the main thread in posting order,
     * whatever thread called update; each observer instance has its own handler.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        public static PatchChange changeQuickRedirect;

        @Override
        public void handleMessage(android.os.Message msg) {

            if (PatchDispatcher.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5371, new Class[]{android.os.Message.class}, Void.TYPE).isSupported)
                return;
            super.handleMessage(msg);
            int what = msg.what;
            // When posted by update, msg.obj is the DrUploadObserObject wrapper, so each callback
            // receives that wrapper, not the raw server object, and must unwrap it to reach the
            // server object or the upload business id.
            Object serverObj = msg.obj;

            switch (what) {
                case UPDATE_FOR_START:
                    onStart(serverObj);
                    break;
                case UPDATE_FOR_PROGRESS:
                    onProgress(serverObj);
                    break;
                case UPDATE_FOR_SUCCESS:
                    onUploadSuccess(serverObj);
                    break;
                case UPDATE_FOR_ERROR:
                    onUploadError(serverObj);
                    break;
                case FINISH_UPLOAD_ERROR:
                    onFinishUploadError(serverObj);
                    break;
                case GET_TOKEN_SUC:
                    onGetTokenSuc(serverObj);
                    break;
                case GET_TOKEN_FAILD:
                    onGetTokenFailed(serverObj);
                    break;
                case LOCALE_FILE_NOT_EXIST:
                    onLocaleFileNotExist(serverObj);
                    break;
                case UPDATE_FOR_CANCEL:
                    onCancelUpload(serverObj);
                    break;
                case SERVER_EXIST_FILE:
                    onServerFileExist(serverObj);
                    break;
                case SERVER_NOTEXIST_FILE:
                    onServerFileNotExist(serverObj);
                    break;
                case SERVER_FILE_KEY_EXIST:
                    onServerFileKeyExist(serverObj);
                    break;
                case GET_SCREEN_TOKEN_SUC:
                    onGetScreenTokenSuc(serverObj);
                    break;
                case GET_QUALITY_TOKEN_SUC:
                    onGetQuanTokenSuc(serverObj);
                    break;
                // Unknown codes fall through silently, so a caller sending a new code gets no
                // callback until a case is added.
                default:
                    break;
            }

        }

        ;
    };

    /**
     * Returns right after posting; the callback runs later, so the event may not have been handled
     * yet when notifyObservers returns.
     */
    @Override
    public void update(int what, Object serverObj, String uploadBizId) {

        if (PatchDispatcher.proxy(new Object[]{new Integer(what), serverObj, uploadBizId}, this, changeQuickRedirect, false, 5370, new Class[]{Integer.TYPE, Object.class, String.class}, Void.TYPE).isSupported)
            return;
        // Message.obtain takes a message from the shared pool, and the looper recycles it after
        // dispatch.
        android.os.Message msg = android.os.Message.obtain();
        msg.what = what;

        // A new wrapper for each event keeps the server object and business id together, because
        // only msg.obj carries data here.
        DrUploadObserObject object = new DrUploadObserObject();
        object.setServerObj(serverObj);
        object.setUploadBizId(uploadBizId);

        msg.obj = object;
        mHandler.sendMessage(msg);
    }

}
