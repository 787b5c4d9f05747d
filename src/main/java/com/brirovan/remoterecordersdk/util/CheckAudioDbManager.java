/*
 * Watches audio loudness during recording and reacts to sustained silence. Callers feed audio
 * buffers to checkAudioDb(byte[]), which passes at most one buffer per second, converts it to
 * decibels and hands the value to checkAudioDb(double). That method times how long the level stays
 * below ANDROID_NO_VOICE_VALUE. After NO_VOICE_CHECK_TIME seconds it posts messages to mHandler,
 * which shows a non-cancelable warning dialog and uploads silence-period log entries. Subclasses
 * supply _showVoiceUi, which receives each checked level on the main thread, and _breakRecord,
 * called from the dialog to end recording; after destroy() later checks do nothing.
 */
package com.brirovan.remoterecordersdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.ocftDrAudioVideoUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class CheckAudioDbManager {
    private static final int MSG_RECORD_LOG = 2;
    private static final int MSG_SHOW_NO_VOICE_DIALOG = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the one-second throttle is shared by every instance: a second manager's buffers
     * are skipped while the first one's window is open.
     */
    private static long lastClickTime;
    /**
     * Set only when the dialog is shown and never cleared, so checkAudioDb stops requesting the
     * dialog once one has appeared.
     */
    private boolean hasShowNoVoiceDialog;
    private long checkNoVoiceContinuedTime = 0;
    /**
     * Zero means no silent run is in progress; the continued time stays zero until the second
     * silent sample of a run.
     */
    private long checkNoVoiceStartTime = 0;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the manager, and that thread needs a looper.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 196, new Class[]{Message.class}, Void.TYPE).isSupported) {
                switch (msg.what) {
                    case MSG_SHOW_NO_VOICE_DIALOG:
                        CheckAudioDbManager.this.showNoVoiceDialog();
                        // Each silent check past the limit sends another show request; dropping
                        // the queued ones after showing keeps this batch to a single dialog.
                        removeMessages(MSG_SHOW_NO_VOICE_DIALOG);
                        return;
                    case MSG_RECORD_LOG:
                        // The cap is checked again here because several log messages can be queued
                        // before any of them increments recordTimes.
                        if (CheckAudioDbManager.this.recordTimes < CheckAudioDbManager.this.maxRecordTimes) {
                            long time = ((Long) msg.obj).longValue();
                            // The logged span runs from the silence start carried in the message
                            // to NO_VOICE_CHECK_TIME seconds after it.
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "无声音时间段", CheckAudioDbManager.this.convertTimeMillis(time) + "——" + CheckAudioDbManager.this.convertTimeMillis(CommonConstants.NO_VOICE_CHECK_TIME * 1000 + time));
                            CheckAudioDbManager.this.recordTimes = CheckAudioDbManager.this.recordTimes + 1;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    };
    /**
     * Caps silence log uploads at 10 per manager; recordTimes is never reset, so the cap spans all
     * silent runs.
     */
    private int maxRecordTimes = 10;
    private int recordTimes = 0;
    /**
     * Held weakly so the manager does not keep the Context alive; if it has been collected,
     * showNoVoiceDialog does nothing.
     */
    private WeakReference<Context> wrContext;

    public abstract void _breakRecord(String str);

    public abstract void _showVoiceUi(double db);

    public CheckAudioDbManager(Context context) {
        this.wrContext = new WeakReference<>(context);
    }

    /**
     * Formats in the device's default time zone with a trailing space, making a new formatter on
     * each call.
     */
    private String convertTimeMillis(long k) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(k)}, this, changeQuickRedirect, false, 192, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ").format(new Date(k));
    }

    /**
     * An empty button text leaves that button out, and both buttons share one listener that tells
     * them apart by its which argument. The dialog cannot be dismissed by back or an outside
     * touch, so the user must press a button.
     */
    private Dialog createDialog(Context context, String message, String positiveText, String negativeText, DialogInterface.OnClickListener clickListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, positiveText, negativeText, clickListener}, this, changeQuickRedirect, false, 189, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, clickListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, clickListener);
        }
        Dialog midDialog = builder.create();
        midDialog.setCanceledOnTouchOutside(false);
        midDialog.setCancelable(false);
        return midDialog;
    }

    private void showNoVoiceDialog() {
        String message;
        DialogInterface.OnClickListener clickListener;
        String positiveText;
        String negativeText;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 188, new Class[0], Void.TYPE).isSupported) {
            Context context = this.wrContext.get();
            if (context != null) {
                this.hasShowNoVoiceDialog = true;
                // Forced mode offers only an exit button, which always ends recording; otherwise
                // the user may keep recording or exit.
                if ("1".equals(CommonConstants.NO_VOICE_FORCE_CONTROL)) {
                    message = "当前视频录制无声音，继续录制可能导致质检不通过，即将退出录制";
                    positiveText = "退出录制";
                    negativeText = "";
                    clickListener = new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 197, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                dialog.dismiss();
                                CheckAudioDbManager.this._breakRecord("当前视频录制无声音");
                            }
                        }
                    };
                } else {
                    message = "当前视频录制无声音，继续录制可能导致质检不通过";
                    clickListener = new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 198, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                dialog.dismiss();
                                // -2 is DialogInterface.BUTTON_NEGATIVE, the exit button here; the
                                // positive button only dismisses the dialog.
                                if (which == -2) {
                                    CheckAudioDbManager.this._breakRecord("当前视频录制无声音");
                                }
                            }
                        }
                    };
                    negativeText = "退出录制";
                    positiveText = "不再提示";
                }
                createDialog(context, message, positiveText, negativeText, clickListener).show();
            }
        }
    }

    public void checkAudioDb(byte[] data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 190, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            long currentTime = System.currentTimeMillis();
            // Buffers arriving within a second of the last accepted one are dropped, not
            // accumulated.
            if (currentTime - lastClickTime >= 1000) {
                lastClickTime = currentTime;
                checkAudioDb(ocftDrAudioVideoUtil.convertToDb(data, data.length, false));
            }
        }
    }

    /**
     * Synchronized with checkAudioDb(double) so a check cannot post to the handler while it is
     * being cleared. Pending dialog and log messages are discarded, and later checks, including UI
     * updates, are ignored.
     */
    public synchronized void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
            this.mHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    public synchronized void checkAudioDb(final double db) {
        if (!PatchProxy.proxy(new Object[]{new Double(db)}, this, changeQuickRedirect, false, 191, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            if (this.mHandler != null) {
                if (db < CommonConstants.ANDROID_NO_VOICE_VALUE) {
                    // The first silent sample only records the start, and later ones update the
                    // continued time. If NO_VOICE_CHECK_TIME were 5 and accepted samples came at 0
                    // s, 1 s and so on, the difference would reach 5000 ms at the sample at 5 s.
                    if (this.checkNoVoiceStartTime == 0) {
                        this.checkNoVoiceStartTime = System.currentTimeMillis();
                    } else {
                        this.checkNoVoiceContinuedTime = System.currentTimeMillis();
                    }
                    // Once the limit is reached, each further silent sample posts another log
                    // message with the same start time until the cap is hit, so one long run can
                    // use several entries.
                    if (this.checkNoVoiceContinuedTime - this.checkNoVoiceStartTime >= CommonConstants.NO_VOICE_CHECK_TIME * 1000) {
                        if (!this.hasShowNoVoiceDialog) {
                            DrLogger.d("RECORDING", "checkAudioDb连续" + CommonConstants.NO_VOICE_CHECK_TIME + "秒小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝，弹框提示");
                            this.mHandler.sendEmptyMessage(MSG_SHOW_NO_VOICE_DIALOG);
                        }
                        if (this.recordTimes < this.maxRecordTimes) {
                            Message msg = Message.obtain();
                            msg.what = MSG_RECORD_LOG;
                            msg.obj = Long.valueOf(this.checkNoVoiceStartTime);
                            this.mHandler.sendMessage(msg);
                        }
                    }
                } else {
                    // Any sample at or above the threshold ends the run, so the full silent span
                    // must start over.
                    this.checkNoVoiceStartTime = 0;
                    this.checkNoVoiceContinuedTime = 0;
                }
                // The UI callback must run on the main thread. It is called directly when already
                // there; otherwise it is posted to a main-looper handler with the captured db.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    _showVoiceUi(db);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
                                CheckAudioDbManager.this._showVoiceUi(db);
                            }
                        }
                    });
                }
            }
        }
    }
}
