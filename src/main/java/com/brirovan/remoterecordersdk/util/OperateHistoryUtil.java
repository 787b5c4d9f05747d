/*
 * Keeps a growing, numbered text log of face- and speech-recognition steps and shows it in one
 * TextView. Callers reach the shared object through getInstance and must call setShowHistoryTV
 * before any step method, because each step writes to that view. Each step appends a line to the
 * StringBuffer and redisplays the whole buffer. Most methods first ask PatchDispatcher.proxy and
 * skip their own body when the result is supported.
 */
package com.brirovan.remoterecordersdk.util;

import android.widget.TextView;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class OperateHistoryUtil {
    public static PatchChange changeQuickRedirect;
    private StringBuffer operateHistoryContent = new StringBuffer();
    private TextView showHistoryTV;
    private int operateCount = 0;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object from other
     * threads.
     */
    private static volatile OperateHistoryUtil instance;

    public static OperateHistoryUtil getInstance(){
        PatchResult ret = PatchDispatcher.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 248, new Class[0], OperateHistoryUtil.class);
        if (ret.isSupported) {
            return (OperateHistoryUtil)ret.result;
        } else {
            // The check is repeated inside the lock so that two threads passing the first check
            // still create only one instance.
            if(instance == null){
                synchronized (OperateHistoryUtil.class){
                    if(instance == null){
                        instance = new OperateHistoryUtil();
                    }
                }
            }
            return instance;
        }
    }

    public void destroy(){
        // Drops only the static reference. The next getInstance builds a new object with an empty
        // log and a count of 0, while callers still holding the old object keep writing to it.
        instance = null;
    }

    public StringBuffer getOperateHistoryContent() {
        return operateHistoryContent;
    }

    public int getOperateCount() {
        return operateCount;
    }

    public void setShowHistoryTV(TextView showHistoryTV) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{showHistoryTV}, this, changeQuickRedirect, false, 249, new Class[]{TextView.class}, Void.TYPE);
        if(!ret.isSupported) {
            this.showHistoryTV = showHistoryTV;
            // The header is appended on every call, so setting a view twice puts the header in the
            // log twice.
            operateHistoryContent.append("操作记录如下：\n");
        }
    }

    public void startFaceRecognize(){
        PatchResult ret = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 250, new Class[0], Void.TYPE);
        if(!ret.isSupported) {
            // The pre-increment numbers the first step 1, giving lines such as "1." followed by
            // the step text.
            operateHistoryContent.append(++operateCount + ".开始人脸识别\n");
            showHistoryTV.setText(operateHistoryContent.toString());
        }
    }

    public void setFaceRecognizeResult(String operateResult) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{operateResult}, this, changeQuickRedirect, false, 251, new Class[]{String.class}, Void.TYPE);
        if(!ret.isSupported) {
            operateHistoryContent.append(++operateCount + ".人脸识别结果：" + operateResult + "\n");
            showHistoryTV.setText(operateHistoryContent.toString());
        }
    }

    public void startSpeechRecognizer(){

    }

    public void stopSpeechRecognizer(){
        PatchResult ret = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 252, new Class[0], Void.TYPE);
        if(!ret.isSupported) {
            // The leading newline adds a blank separation before the stop entry.
            operateHistoryContent.append("\n" + ++operateCount + ".停止语音识别\n");
            showHistoryTV.setText(operateHistoryContent.toString());
        }
    }

    public void setSpeechRecognizerResult(String operateResult) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{operateResult}, this, changeQuickRedirect, false, 253, new Class[]{String.class}, Void.TYPE);
        if(!ret.isSupported) {
            // The result is shown after the log but not stored in the buffer. The next step's
            // setText therefore drops it, and repeated calls replace the shown text rather than
            // add to it.
            showHistoryTV.setText(operateHistoryContent.toString() + operateResult);
        }
    }

}
