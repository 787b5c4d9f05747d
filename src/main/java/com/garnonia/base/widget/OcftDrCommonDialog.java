/*
 * A custom dialog with a Builder that builds it. The Builder collects a title, a message, up to
 * three button texts with click listeners, and an optional content view or custom view; create()
 * then inflates one layout, fills or hides each part, and returns the dialog without showing it.
 * show() and dismiss() refuse to act on a missing context or a dead activity. When the themed
 * constructor gets a live FragmentActivity, the dialog registers as a lifecycle observer, so the
 * activity's destroy event clears its stored listeners and dismisses it. Many methods first call
 * PatchProxy.proxy and return early when it reports isSupported.
 */
package com.garnonia.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 自定义  弹出框
 */
public class OcftDrCommonDialog extends Dialog implements LifecycleObserver {

    /**
     * Passed to each PatchProxy.proxy call made by this class; the anonymous Runnable, the Builder
     * and each anonymous click handler declare their own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three listeners come from Builder.create() and are only stored here and cleared in
     * onDestroy. Button clicks call the Builder's own listener fields instead.
     */
    private DialogInterface.OnClickListener positiveDialogClickListener;
    private DialogInterface.OnClickListener negativeDialogClickListener;
    private DialogInterface.OnClickListener selfCheckDialogClickListener;
    /**
     * Kept from either constructor. dismiss() requires it to be non-null, and show() also requires
     * it to be a live Activity.
     */
    private Context dialogContext;


    /**
     * This constructor registers no lifecycle observer, so the activity's destroy event never
     * reaches onDestroy for dialogs built through it.
     */
    public OcftDrCommonDialog(Context context) {
        super(context);
        this.dialogContext = context;
    }

    /**
     * Lays content out under the status and navigation bars and hides both bars. With the sticky
     * immersive flag, a swipe shows the bars only for a short time. show() calls this only after
     * super.show(), once the decor view is attached to a window.
     */
    private void fullScreenImmersive(View view) {
        // When the proxy result reports isSupported, the rest of the method is skipped. The same
        // guard opens the other methods below, each with its own number.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3625, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19 (KITKAT) on, so older devices keep
        // their default system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void dismiss() {
        // dismiss() returns early when there is no context or the dialog is not showing. That
        // makes a second call, or a call before show(), do nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == dialogContext) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * create() uses this constructor with R.style.ocft_dr_custom_dialog, so Builder-made dialogs
     * on a live FragmentActivity end up observing its lifecycle.
     */
    public OcftDrCommonDialog(Context context, int theme) {
        super(context, theme);
        this.dialogContext = context;
        // On a null context, a non-Activity context, a finishing or destroyed activity, or an
        // activity that is not a FragmentActivity, the dialog is still built but no observer is
        // registered, so onDestroy never runs for it.
        if (null == context) {
            return;
        }
        if (!(context instanceof Activity)) {
            PaLogger.d("OcftDrCommonDialog context is not activity");
            return;
        }
        final Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            PaLogger.d("OcftDrCommonDialog activity is finish or destroy, not need to show");
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // The androidx LifecycleRegistry expects addObserver on the main thread. Calls from other
        // threads therefore post the registration through runOnUiThread, and it happens some time
        // after this constructor has returned.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ((FragmentActivity) activity).getLifecycle().addObserver(this);
        } else {
            // 非主线程时切换到主线程注册生命周期观察者
            ((FragmentActivity) activity).runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3627, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != activity) {
                        ((FragmentActivity) activity).getLifecycle().addObserver(OcftDrCommonDialog.this);
                    }
                }
            });
        }
    }

    /**
     * Shows the dialog only when the context is an Activity that is neither finishing nor
     * destroyed; otherwise it logs and returns without showing.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == dialogContext) {
            return;
        }
        if (!(dialogContext instanceof Activity)) {
            PaLogger.d("OcftDrCommonDialog context is not activity");
            return;
        }
        final Activity activity = (Activity) dialogContext;
        if (activity.isFinishing() || activity.isDestroyed()) {
            PaLogger.d("OcftDrCommonDialog activity is finish or destroy, not need to show");
            return;
        }

        // The flag is set before super.show() and cleared only after fullScreenImmersive. The
        // window is added without focus and gets focus once the immersive flags are on its decor
        // view. If the clear step were dropped, the dialog would never take key input, such as the
        // back key.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(getWindow().getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }


    /**
     * The lifecycle calls this on the activity's ON_DESTROY, but only when the themed constructor
     * registered the observer. It drops the stored listeners and closes a showing dialog. The
     * observer itself is not removed here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selfCheckDialogClickListener = null;
        negativeDialogClickListener = null;
        positiveDialogClickListener = null;
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * A null argument is ignored, so these three setters can never clear a listener that is
     * already stored; only onDestroy sets them back to null.
     */
    public void setNegativeButton(DialogInterface.OnClickListener negativeDialogClickListener) {
        if (null != negativeDialogClickListener) {
            this.negativeDialogClickListener = negativeDialogClickListener;
        }
    }

    public void setPositiveButton(DialogInterface.OnClickListener positiveDialogClickListener) {
        if (null != positiveDialogClickListener) {
            this.positiveDialogClickListener = positiveDialogClickListener;
        }
    }

    public void setSelfCheckButton(DialogInterface.OnClickListener selfCheckDialogClickListener) {
        if (null != selfCheckDialogClickListener) {
            this.selfCheckDialogClickListener = selfCheckDialogClickListener;
        }
    }

    /**
     * 自定义dialog构造类
     */
    public static class Builder {
        /**
         * Used by the PatchProxy guards of the Builder's methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Serves getText for resource ids, the inflater in create(), the dialog's constructor and
         * the dip-to-pixel conversion of the content margins.
         */
        private Context context;
        private String title;
        private String message;
        /**
         * Used only when customView and message are both null.
         */
        private View contentView;
        /**
         * Zero or less adds contentView with MATCH_PARENT params. A positive value instead
         * switches create() to a weighted, centred container with margins.
         */
        private int contentViewWeight;

        /**
         * When this is non-null it replaces the whole default area. The title, message, content
         * view and button texts set on this Builder are then not shown.
         */
        private View customView;
        private String positiveTextViewText;
        /**
         * Parsed by Color.parseColor when create() runs, for example "#FF0000". It is applied only
         * when positive button text is set.
         */
        private String color;
        private String negativeTextViewText;
        private String selfCheckTextViewText;

        /**
         * Assigned only inside create(), and only when message is non-null. Until then
         * setMessageTV has nothing to update.
         */
        private TextView messageTV;

        public View getContentView() {
            return contentView;
        }

        public View getCustomView() {
            return customView;
        }

        /**
         * Zero or less keeps the line count from the layout.
         */
        private int tvLines;

        /**
         * The click handlers read these fields when a click happens, not when create() runs.
         * Changing a listener through a Builder setter after create() changes what an existing
         * button calls, but only if a listener was set at create time.
         */
        private DialogInterface.OnClickListener positiveTextViewClickListener;
        private DialogInterface.OnClickListener negativeTextViewClickListener;
        private DialogInterface.OnClickListener selfCheckTextViewClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 应用于带自定义内容的Dialog
         *
         * @param contentView
         * @return
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * 应用于带自定义内容的Dialog
         *
         * @param contentViewWeight 直接设置weight效果，而不是通过布局文件
         * @return
         */
        public Builder setContentViewWeight(int contentViewWeight) {
            this.contentViewWeight = contentViewWeight;
            return this;
        }

        /**
         * 应用于带自定义布局的dialog
         *
         * @param customView
         * @return
         */
        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * 设置内容。没有就不设置
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置dialog中的文本框
         *
         * @param message
         * @return
         */
        public Builder setMessageTV(String message) {
            // Changes the text of the message view on a dialog that create() has already built. It
            // does not touch the stored message, so a later create() still shows the old text.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 3629, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            if (messageTV != null) {
                messageTV.setText(message);
            }
            return this;
        }

        /**
         * 设置内容文本的行数
         *
         * @param tvLines
         * @return
         */
        public Builder setMessageTvLines(int tvLines) {
            this.tvLines = tvLines;
            return this;
        }

        public Builder setMessage(int message) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(message)}, this, changeQuickRedirect, false, 3628, new Class[]{Integer.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Resolves the resource id right away through the Builder's context and stores the
            // text like the String overload does.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * 设置对话框头标题
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(title)}, this, changeQuickRedirect, false, 3630, new Class[]{Integer.TYPE}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Resolves the resource id right away, and create() shows the title because it is
            // non-null.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * A null title makes create() hide the title view and its divider line.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;

        }

        /**
         * 设置取消按钮的显示内容和监听
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            // Despite the parameter name, this stores the cancel button's text. A null text hides
            // the cancel button and hor_line in create().
            this.negativeTextViewText = positiveButtonText;
            this.negativeTextViewClickListener = listener;
            return this;
        }

        /**
         * 设置确定按钮的显示内容和监听
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener) {
            this.positiveTextViewText = text;
            this.positiveTextViewClickListener = listener;
            return this;
        }

        /**
         * Same as the two-argument overload, and also stores a text colour for the positive
         * button.
         */
        public Builder setPositiveButton(String text,
                                         DialogInterface.OnClickListener listener, String color) {
            this.positiveTextViewText = text;
            this.positiveTextViewClickListener = listener;
            this.color = color;
            return this;
        }

        /**
         * 设置自检按钮的显示内容和监听
         *
         * @param selfCheckTextViewText
         * @param listener
         * @return
         */
        public Builder setSelfCheckButton(String selfCheckTextViewText, DialogInterface.OnClickListener listener) {
            // A non-null text makes dr_tv_dialog_sure visible in create(), and its clicks report
            // BUTTON_NEUTRAL.
            this.selfCheckTextViewText = selfCheckTextViewText;
            this.selfCheckTextViewClickListener = listener;
            return this;
        }

        /**
         * 设置取消按钮的显示内容和监听
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(positiveButtonText), listener}, this, changeQuickRedirect, false, 3632, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Resolves the resource text now and stores it in the cancel fields, like the String
            // overload.
            this.negativeTextViewText = (String) context.getText(positiveButtonText);
            this.negativeTextViewClickListener = listener;
            return this;
        }

        /**
         * 设置确定按钮的显示内容和监听
         *
         * @param text
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int text,
                                         DialogInterface.OnClickListener listener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(text), listener}, this, changeQuickRedirect, false, 3631, new Class[]{Integer.TYPE, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Resolves the resource text now and stores it in the confirm fields, like the String
            // overload.
            this.positiveTextViewText = (String) context.getText(text);
            this.positiveTextViewClickListener = listener;
            return this;
        }

        /**
         * 创建多样化的Dialog
         */
        public OcftDrCommonDialog create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3633, new Class[0], OcftDrCommonDialog.class);
            if (proxy.isSupported) {
                return (OcftDrCommonDialog) proxy.result;
            }
            // Each call inflates a fresh layout and builds a new dialog, so the Builder can be
            // reused.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化dialog
            final OcftDrCommonDialog dialog = new OcftDrCommonDialog(context, R.style.ocft_dr_custom_dialog);
            // 取得布局
            View layout = inflater.inflate(R.layout.ocft_dr_common_dialog, null);
            //设置Button相关属性
            dialog.setNegativeButton(negativeTextViewClickListener);
            dialog.setPositiveButton(positiveTextViewClickListener);
            dialog.setSelfCheckButton(selfCheckTextViewClickListener);
            //加载dialog布局
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Everything else from the Builder is skipped here. customView must not already have a
            // parent, because addView throws in that case, for example when create() runs twice
            // with the same view.
            if (customView != null) {//如果自定义布局，优先级高于Content
                layout.findViewById(R.id.ll_custom_dialog).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.ll_default_dialog).setVisibility(View.GONE);
                ((LinearLayout) layout.findViewById(R.id.ll_custom_dialog)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.ll_custom_dialog)).addView(customView);
            } else {
                // Default mode: each part below is filled or hidden according to whether its
                // Builder field is null.
                layout.findViewById(R.id.ll_custom_dialog).setVisibility(View.GONE);
                layout.findViewById(R.id.ll_default_dialog).setVisibility(View.VISIBLE);

                // A null text hides the confirm button. Text with a null listener shows a button
                // that does nothing when clicked.
                if (positiveTextViewText != null) {
                    //设置Button
                    ((TextView) layout.findViewById(R.id.dr_tv_dialog_ok)).setText(positiveTextViewText);
                    if (positiveTextViewClickListener != null) {
                        ((TextView) layout.findViewById(R.id.dr_tv_dialog_ok))
                                .setOnClickListener(new ocftDrMultiClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onMultiClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3634, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        positiveTextViewClickListener.onClick(dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                    }
                                });
                    }
                    // A colour is applied even when no listener was set.
                    if (color != null) {
                        ((TextView) layout.findViewById(R.id.dr_tv_dialog_ok)).setTextColor(Color.parseColor(color));
                    }
                } else {
                    // if no confirm button just set the visibility to GONE
                    layout.findViewById(R.id.dr_tv_dialog_ok).setVisibility(View.GONE);
                }

                // When cancel text is set, the button keeps its layout visibility; only the text
                // and the click handler change.
                if (negativeTextViewText != null) {
                    ((TextView) layout.findViewById(R.id.dr_tv_dialog_cancel)).setText(negativeTextViewText);
                    if (negativeTextViewClickListener != null) {
                        ((TextView) layout.findViewById(R.id.dr_tv_dialog_cancel))
                                .setOnClickListener(new ocftDrMultiClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onMultiClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3635, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // The listener receives BUTTON_NEGATIVE and, as with the
                                        // other buttons, must dismiss the dialog itself if needed.
                                        negativeTextViewClickListener.onClick(dialog,
                                                DialogInterface.BUTTON_NEGATIVE);
                                    }
                                });
                    }
                } else {
                    // 缺省情况下仅仅显示确认按钮
                    layout.findViewById(R.id.dr_tv_dialog_cancel).setVisibility(View.GONE);
                    // The divider goes away together with the cancel button.
                    layout.findViewById(R.id.hor_line).setVisibility(View.GONE);
                }
                // dr_tv_dialog_sure is made visible explicitly here, which the confirm and cancel
                // buttons do not need.
                if (selfCheckTextViewText != null) {
                    ((TextView) layout.findViewById(R.id.dr_tv_dialog_sure)).setText(selfCheckTextViewText);
                    ((TextView) layout.findViewById(R.id.dr_tv_dialog_sure)).setVisibility(View.VISIBLE);
                    if (selfCheckTextViewClickListener != null) {
                        ((TextView) layout.findViewById(R.id.dr_tv_dialog_sure))
                                .setOnClickListener(new ocftDrMultiClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onMultiClick(View view) {
                                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3636, new Class[]{View.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Self-check clicks are reported as BUTTON_NEUTRAL.
                                        selfCheckTextViewClickListener.onClick(dialog,
                                                DialogInterface.BUTTON_NEUTRAL);
                                    }
                                });
                    }
                } else {
                    // 缺省情况下仅仅显示确认按钮
                    layout.findViewById(R.id.dr_tv_dialog_sure).setVisibility(View.GONE);
                    // Hides the divider of the self-check button along with the button.
                    layout.findViewById(R.id.dr_dialog_hor_line).setVisibility(View.GONE);
                }
                // Without a title, title_line is hidden as well.
                if (title != null) {
                    layout.findViewById(R.id.tv_title_dialog).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.tv_title_dialog)).setText(title);
                } else {
                    layout.findViewById(R.id.tv_title_dialog).setVisibility(View.GONE);
                    layout.findViewById(R.id.title_line).setVisibility(View.GONE);
                }
                // set the content message
                if (message != null) {
                    // A message takes priority over contentView: when both are set, contentView is
                    // never added.
                    messageTV = ((TextView) layout.findViewById(R.id.dr_dialog_message));
                    // For example, tvLines = 3 fixes the message view at three lines, while 0
                    // keeps the height from the layout.
                    if (tvLines > 0) {
                        messageTV.setLines(tvLines);
                    }
                    messageTV.setText(message);
                } else if (contentView != null) {
                    // if no message set
                    // add the contentView to the dialog body
                    ((LinearLayout) layout.findViewById(R.id.dr_dialog_content)).removeAllViews();
                    //直接LayoutParams加载
                    LinearLayout.LayoutParams params = new
                            LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // For example, with contentViewWeight = 2 the dr_dialog_content container gets
                    // weight 2, margins of 20 dp on every side converted to pixels, and centre
                    // gravity. contentView is then added with its own params.
                    if (contentViewWeight > 0) {
                        //将内容设定为居中
                        params.weight = contentViewWeight;
                        int padding = ScreenUtil.dip2px(context, 20);
                        params.setMargins(padding, padding, padding, padding);
                        params.gravity = Gravity.CENTER;
                        layout.findViewById(R.id.dr_dialog_content).setLayoutParams(params);
                        ((LinearLayout) layout.findViewById(R.id.dr_dialog_content)).addView(contentView);
                    } else {
                        ((LinearLayout) layout.findViewById(R.id.dr_dialog_content)).addView(contentView, params);
                    }
                }
            }
            // The dialog is returned without being shown; the caller has to call show(), which
            // applies the activity checks and the immersive flags.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
