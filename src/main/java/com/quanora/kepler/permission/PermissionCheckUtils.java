/*
 * Tests whether camera, contacts and microphone access really work on systems below Android 6.0 by
 * trying to use each resource and treating any failure as missing permission. Each method opens
 * its resource, closes or releases it on every path and returns a boolean. No state is kept
 * between calls.
 */
package com.quanora.kepler.permission;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.ContactsContract;

import com.pingan.core.im.log.PALog;

import java.lang.reflect.Field;

public class PermissionCheckUtils {
    private static final String TAG = "PermissionCheckUtils";

    /**
     * 6.0以下系统相机权限检测
     */
    public static boolean checkCameraPermissionBelowsM() {
        // Starts true, and becomes false on any exception from opening, reflection or
        // getParameters, or when the release fails.
        boolean bFlag = true;
        Camera mC = null;
        try {
            mC = Camera.open();
            // 如果是vivo手机，并且系统版本小于P，通过反射读取mHasPermission
            if ("vivo".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // If the field is missing, getDeclaredField throws, so the catch reports the
                // camera as unavailable.
                final Field permissionField = mC.getClass().getDeclaredField("mHasPermission");
                if (permissionField != null) {
                    permissionField.setAccessible(true);
                    bFlag = (boolean) permissionField.get(mC);
                }
            }
            if (bFlag) {
                // Runs only while the flag is still true, and a throw here also lands in the
                // catch.
                mC.getParameters();
                // 能到此步骤说明没异常说明可以打开相机
            }
        } catch (Exception e) {
            bFlag = false;
            e.printStackTrace();
            if (mC != null) {
                mC.release();
            }
            // Clearing the reference keeps the block below from releasing the camera a second
            // time.
            mC = null;
        }
        if (mC != null) {
            try {
                mC.release();
            } catch (Exception e) {
                // A failed release also counts as no permission.
                bFlag = false;
            }
        }
        return bFlag;
    }

    /**
     * 6.0以下系统读取联系人权限检测 false：无权限 true：有权限
     */
    public static boolean checkReadContactPermissionBelowsM(Context context) {
        Cursor cur = null;
        try {
            ContentResolver mCR = context.getContentResolver();
            cur = mCR.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cur != null) {
                // An empty contact list looks the same as a refused query here, so a device with
                // no contacts returns false.
                if (cur.moveToFirst()) {
                    PALog.i(TAG, "联系人权限已开,没有问题");
                    return true;
                } else {
                    PALog.i(TAG, "联系人权限关闭,返回false");
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes the cursor on every path, including the early returns above.
            if (cur != null) {
                cur.close();
            }
        }
    }

    public static boolean checkRecordPermissionBelowsM() {
        boolean bFlag = true;
        AudioRecord mRecord = null;
        try {
            final int SAMPLE_RATE_IN_HZ = 44100;

            // The minimum buffer size for 44100 Hz stereo 16-bit is used as the record's buffer.
            int rs = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, rs);
            mRecord.startRecording();
            // If the record is still stopped after startRecording, it is released and false is
            // returned at once.
            bFlag = mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            if (mRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                mRecord.release();
                return false;
            }
            byte[] bytes = new byte[1024];
            // Reads one 1024-byte block. A positive count such as 1024 means audio arrived, so the
            // flag keeps the value set from the recording state. ERROR_INVALID_OPERATION or a
            // count of zero or less means denied.
            int code = mRecord.read(bytes, 0, 1024);
            if (code != AudioRecord.ERROR_INVALID_OPERATION && code > 0) {
                // Has Permission
                mRecord.stop();
                mRecord.release();
            } else {
                // Permission denied
                mRecord.release();
                bFlag = false;
            }
        } catch (Exception e) {
            // Any exception counts as denied, and the record is released only if it was built.
            bFlag = false;
            if (mRecord != null) {
                mRecord.release();
            }
        }
        return bFlag;
    }
}
