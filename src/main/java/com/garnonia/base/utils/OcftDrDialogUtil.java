/*
 * Shows Android dialogs in two ways: through a singleton bound to one activity's lifecycle, and
 * through static factory methods that need no shared state. The singleton holds one
 * FragmentActivity and at most two reusable prompts, a general one and a data-monitor one. It
 * works only after setContext has stored an activity and registered as that activity's lifecycle
 * observer; before that, the show methods do nothing. On the activity's ON_DESTROY it dismisses
 * both prompts, drops the activity and clears the singleton, so the next getInstance builds a
 * fresh object. The static methods build an OcftDrCommonDialog or a ProgressDialog, configure it,
 * usually show it, and return it to the caller to manage.
 */
package com.garnonia.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;

/**
 * DialogUtil
 * 进度条 / 警告框 /Loading
 */
public class OcftDrDialogUtil implements LifecycleObserver {

    /**
     * Passed to every PatchProxy.proxy call in this class together with a per-method integer; each
     * anonymous class below declares its own field of this name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the shared object; onDestroy sets it back to null, so it lives only as long as the
     * activity it observes.
     */
    private static volatile OcftDrDialogUtil instance = null;

    /**
     * Set only by setContext; cleared by onDestroy, by a context switch in setContext, or by a
     * negative button that finishes the activity. Every show path checks it for null before
     * touching it.
     */
    private FragmentActivity mContext;
    /**
     * General prompt built lazily by showDialog; null whenever no prompt exists, and reset to null
     * on each dismiss path so the next call builds a new one.
     */
    private OcftDrCommonDialog mDialog = null;
    /**
     * Data-monitor prompt built lazily by showDataMonitorDialog; it follows the same
     * null-when-absent rule as mDialog.
     */
    private OcftDrCommonDialog mDataMonitorDialog = null;

    /**
     * When the patch proxy reports isSupported, its result is returned and the normal body is
     * skipped; every method in this class follows this pattern.
     */
    public static OcftDrDialogUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3465, new Class[0], OcftDrDialogUtil.class);
        if (proxy.isSupported) {
            return (OcftDrDialogUtil) proxy.result;
        }
        // Takes the class lock on every call, so only one instance is created even when threads
        // race after onDestroy has cleared it.
        synchronized (OcftDrDialogUtil.class) {
            if (instance == null) {
                instance = new OcftDrDialogUtil();
            }
        }
        return instance;
    }

    /**
     * Runs when the observed activity is destroyed; it fires only after setContext has added this
     * object as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses before the activity reference is dropped, so no dialog outlives its window.
        dismissDialogs();
        mContext = null;
        // Clearing the singleton means that callers keeping the old reference no longer share
        // state with later getInstance callers.
        instance = null;
    }

    /**
     * Nulls each field after dismissing it, so the next show call rebuilds that dialog against the
     * current activity.
     */
    private void dismissDialogs() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDataMonitorDialog != null) {
            mDataMonitorDialog.dismiss();
            mDataMonitorDialog = null;
        }
    }


    /**
     * Must be called before either show method. A repeat call with the same activity skips the
     * cleanup and only re-adds the observer.
     */
    public void setContext(FragmentActivity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3466, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // On a switch to a different activity, this stops watching the old one and closes its
            // dialogs, because dialogs built on the old activity cannot be reused on the new one.
            if (mContext != null && mContext != context) {
                mContext.getLifecycle().removeObserver(this);
                dismissDialogs();
            }
            mContext = context;
            // Registers for ON_DESTROY, which is what triggers onDestroy and resets the singleton.
            mContext.getLifecycle().addObserver(this);
        }
    }

    /**
     * 显示弹窗
     * 用于展示动态数据
     *
     * @param message     显示的信息
     * @param negativeTip 取消
     */
    public void showDataMonitorDialog(final String message, final String negativeTip) {
        if (PatchProxy.proxy(new Object[]{message, negativeTip}, this, changeQuickRedirect, false, 3468, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no activity set, the call is silently ignored.
        if (mContext != null) {
            // Dialog creation and show are posted to the activity's UI thread, so this method can
            // be called from any thread.
            mContext.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3485, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Checked again inside the Runnable, because the activity may have been
                    // cleared between posting and running.
                    if (mContext == null) {
                        return;
                    }
                    // The dialog is built only once. While one exists, later calls just re-show
                    // it, and their message and negativeTip are ignored.
                    if (mDataMonitorDialog == null) {

                        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(mContext);
                        // 取消
                        if (!TextUtils.isEmpty(negativeTip)) {
                            // A button is added only for a non-empty tip; with a null or empty tip
                            // the dialog gets no negative button from this code.
                            builder.setNegativeButton(negativeTip, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3486, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Dismisses and then nulls the field, so the next call
                                    // rebuilds the dialog instead of re-showing a dismissed one.
                                    mDataMonitorDialog.dismiss();
                                    mDataMonitorDialog = null;
                                    if (mContext != null) {
                                        // Tapping cancel finishes the whole activity. The
                                        // reference is cleared at once so later show calls exit
                                        // early.
                                        mContext.finish();
                                        mContext = null;
                                    }
                                }
                            });
                        }

                        // 内容content
                        builder.setMessage(message);
                        // Re-checks the activity just before create, so no dialog is built once
                        // the activity has been cleared.
                        if (mContext == null) {
                            return;
                        }
                        mDataMonitorDialog = builder.create();
                    }

                    if (mContext != null) {
                        // Skips show when the dialog is already visible, so repeated calls do not
                        // stack windows.
                        if (!mDataMonitorDialog.isShowing()) {
                            // 不可以用手机返回键或触摸其他地方取消showing
                            mDataMonitorDialog.setCancelable(false);
                            mDataMonitorDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 显示弹窗
     * 用于展示动态数据
     *
     * @param message     显示的信息
     * @param positiveTip 确定
     */
    public void showDialog(final String message, final String positiveTip, final String negativeTip) {
        if (PatchProxy.proxy(new Object[]{message, positiveTip, negativeTip}, this, changeQuickRedirect, false, 3467, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3482, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mContext == null) {
                        return;
                    }
                    // Follows the same lazy build-once rule as the data-monitor prompt. Here the
                    // positive button only closes the dialog, while the negative button also
                    // finishes the activity.
                    if (mDialog == null) {
                        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(mContext);
                        // 确定
                        if (!TextUtils.isEmpty(positiveTip)) {
                            builder.setPositiveButton(positiveTip, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3483, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Clearing the field lets the next showDialog build a fresh
                                    // dialog that carries the new message.
                                    mDialog.dismiss();
                                    mDialog = null;
                                }
                            });
                        }
                        // 取消
                        if (!TextUtils.isEmpty(negativeTip)) {
                            builder.setNegativeButton(negativeTip, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3484, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // This is the same cancel path as the data-monitor prompt:
                                    // dismiss, forget the dialog, then finish and drop the
                                    // activity.
                                    mDialog.dismiss();
                                    mDialog = null;
                                    if (mContext != null) {
                                        mContext.finish();
                                        mContext = null;
                                    }
                                }
                            });
                        }
                        // 内容content
                        builder.setMessage(message);
                        // Guards create in the same way as in showDataMonitorDialog.
                        if (mContext == null) {
                            return;
                        }
                        mDialog = builder.create();
                    }
                    if (mContext != null) {
                        // Cancel is turned off at every show, so back and outside touches cannot
                        // close it; only the buttons or dismissDialogs can.
                        if (!mDialog.isShowing()) {
                            // 不可以用手机返回键或触摸其他地方取消showing
                            mDialog.setCancelable(false);
                            mDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 等待进度条
     */
    public static OcftDrCommonDialog getLoadingDialog(Context mContext, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, message}, null, changeQuickRedirect, true, 3471, new Class[]{Context.class, String.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        // Builds the dialog directly from the loading style and layout rather than through the
        // Builder. The dialog is returned but not shown.
        OcftDrCommonDialog loadingDialog = new OcftDrCommonDialog(mContext, R.style.ocft_dr_Loading_Dialog);
        loadingDialog.setContentView(R.layout.ocft_dr_loading_dialog);
        loadingDialog.setCancelable(true);
        // The width below is written into the window's existing attribute object.
        WindowManager.LayoutParams param = loadingDialog.getWindow().getAttributes();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The shorter screen side is used, so the width does not change with orientation; for
        // example, a 1920x1080 display gives 1080.
        int width = display.getWidth();
        int height = display.getHeight();
        if (width > height) {
            width = height;
        }
        // Tablets get a quarter of the shorter side and other devices half. For example, 1080
        // gives 540 on a phone, and 1600 gives 400 on a tablet.
        if (ScreenUtil.isTablet(mContext)) {
            param.width = (int) (width * 0.25);
        } else {
            param.width = (int) (width * 0.5);
        }
        // 提示信息
        TextView tipTextView = loadingDialog.findViewById(R.id.tvLoad);
        // Back can cancel this dialog, since it is cancelable, but a touch outside cannot.
        loadingDialog.setCanceledOnTouchOutside(false);
        // 设置提示信息
        if (message != null && message.length() != 0) {
            tipTextView.setText(message);
        } else {
            tipTextView.setText("正在在加载");
        }
        return loadingDialog;
    }

    /**
     * 警告框
     */
    public static OcftDrCommonDialog getAlertDialog(Context mContext, String message,
                                                    DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, message, listener}, null, changeQuickRedirect, true, 3472, new Class[]{Context.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        // Both buttons use the same listener, so the listener must tell them apart by the which
        // argument. The dialog is already showing when it is returned.
        return getCommonDialog(mContext, message, "确定", "取消", listener);
    }

    public static OcftDrCommonDialog getWifiWarningDialog(Context mContext, String message,
                                                          DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mContext, message, listener}, null, changeQuickRedirect, true, 3473, new Class[]{Context.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        // Same as getAlertDialog, but with continue and upload-later labels.
        return getCommonDialog(mContext, message, "继续", "稍后上传", listener);
    }

    /**
     * Returns a spinner-style ProgressDialog that is not shown yet; the caller must call show and
     * dismiss.
     */
    public static ProgressDialog createProDialog(Context context, String message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 3470, new Class[]{Context.class, String.class}, ProgressDialog.class);
        if (proxy.isSupported) {
            return (ProgressDialog) proxy.result;
        }
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.ocft_dr_Progress_Dialog);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The key listener returns false, so every key event falls through to default handling;
        // with cancel disabled, back does not close it.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }

        });
        // The empty cancel listener does nothing on cancel.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
            }

        });
        progressDialog.setMessage(message);
        return progressDialog;
    }

    /**
     * Builds a two-button prompt with one shared listener and shows it at once. Back and outside
     * touches keep their default cancel behaviour.
     */
    public static OcftDrCommonDialog getCommonDialog(Context context, String message,
                                                     String positiveBtn, String negativeBtn, DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, positiveBtn, negativeBtn, listener}, null, changeQuickRedirect, true, 3474, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn, listener);
        builder.setNegativeButton(negativeBtn, listener);
        OcftDrCommonDialog dialog = builder.create();
        // Shown before it is returned, so callers hold a reference mainly to dismiss it later.
        dialog.show();
        return dialog;
    }

    /**
     * 不可取消的双按钮提示
     */
    public static OcftDrCommonDialog getCommonDialog2(Context context, String message,
                                                      String positiveBtn, String negativeBtn, DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, positiveBtn, negativeBtn, listener}, null, changeQuickRedirect, true, 3475, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn, listener);
        builder.setNegativeButton(negativeBtn, listener);
        OcftDrCommonDialog dialog = builder.create();
        // Differs from getCommonDialog only here: the dialog cannot be closed by an outside touch
        // or by back, only by its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * This overload also sets a title. Message and title are set in that order, and both buttons
     * share the listener.
     */
    public static OcftDrCommonDialog getCommonDialog(Context context, String title, String message,
                                                     String positiveBtn, String negativeBtn, DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, message, positiveBtn, negativeBtn, listener}, null, changeQuickRedirect, true, 3477, new Class[]{Context.class, String.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(positiveBtn, listener);
        builder.setNegativeButton(negativeBtn, listener);
        OcftDrCommonDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 单按钮提示
     *
     * @param context
     * @param title
     * @param message
     * @param positiveBtn
     * @param listener
     * @return
     */
    public static OcftDrCommonDialog getSingleDialog(Context context, String title, String message,
                                                     String positiveBtn,
                                                     DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, message, positiveBtn, listener}, null, changeQuickRedirect, true, 3476, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Only a positive button is added. The dialog stays cancelable by default, so back may
        // still close it without calling the listener.
        builder.setPositiveButton(positiveBtn, listener);

        OcftDrCommonDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * 载入自定义dialogview
     */
    public static OcftDrCommonDialog showCustomViewDialog(Context context, View ocftView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, ocftView}, null, changeQuickRedirect, true, 3481, new Class[]{Context.class, View.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        // Hosts a caller-supplied view with no buttons from this code. Cancel is disabled, so the
        // caller must dismiss the returned dialog.
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(context)
                .setCustomView(ocftView)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * 展示内容的dialog
     */
    public static void showContentDialog(Context context, String msg, boolean isShowNext, int numLine) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Byte(isShowNext ? (byte) 1 : (byte) 0), new Integer(numLine)}, null, changeQuickRedirect, true, 3480, new Class[]{Context.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is returned, so the caller cannot close this dialog; only its own button can.
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(context)
                .setMessage(msg)
                .setMessageTvLines(numLine)
                .setPositiveButton(isShowNext ? "下一步" : "确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3487, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Dismisses through the DialogInterface passed to the listener, so no
                        // field or outer reference is needed.
                        dialog.dismiss();
                    }
                })
                .create();
        // Back is disabled; the button is the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 不可取消的单按钮提示
     */
    public static OcftDrCommonDialog getCommonDialog2(Context context, String message,
                                                      String positiveBtn, DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, positiveBtn, listener}, null, changeQuickRedirect, true, 3479, new Class[]{Context.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn, listener);
        OcftDrCommonDialog dialog = builder.create();
        // A single-button version of the non-cancelable getCommonDialog2; the listener receives
        // only positive clicks.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * A single-button prompt with default cancel behaviour, shown at once and returned.
     */
    public static OcftDrCommonDialog getCommonDialog(Context context, String message,
                                                     String positiveBtn, DialogInterface.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, message, positiveBtn, listener}, null, changeQuickRedirect, true, 3478, new Class[]{Context.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxy.isSupported) {
            return (OcftDrCommonDialog) proxy.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn, listener);
        OcftDrCommonDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
