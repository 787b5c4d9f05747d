/*
 * Shows a modal warning dialog whose title, message and button labels are chosen by an integer
 * dialog type, and reports the pressed button to optional exit and retry listeners. The type must
 * be set before the dialog is shown, because onCreateView reads it once to fill the text and
 * onStart reads it to size the window. Each button dismisses the dialog first and then calls its
 * listener if one is set. Touches outside the dialog and the back key are ignored, so only the
 * buttons close it.
 */
package app.warning;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalberex.fibp.R;

/**
 * Keeps a public no-argument constructor, as fragments need; all configuration goes through
 * setters.
 */
@SuppressLint("ValidFragment")
public class WarningDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    public View rootView;
    public TextView retryButton;
    public TextView exitButton;
    public TextView tipsText;
    public TextView titleText;
    /**
     * Selects the content in updateContent and the width in onStart; a value with no branch leaves
     * the layout's own texts and visibility.
     */
    public int dialogType;
    public ExitListener exitListener;
    public RetryListener retryListener;

    public WarningDialog() {
    }

    /**
     * Used by the click handlers; the field is read at click time, so a listener set after the
     * view is created is still called.
     */
    public static ExitListener getExitListener(WarningDialog dialog) {
        return dialog.exitListener;
    }

    public static RetryListener getRetryListener(WarningDialog dialog) {
        return dialog.retryListener;
    }

    /**
     * A null listener just closes the dialog; a listener runs after dismiss has been requested.
     */
    public final void bindClickListeners() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarningDialog.this.dismiss();
                if (getExitListener(WarningDialog.this) != null) {
                    getExitListener(WarningDialog.this).onExit();
                }

            }
        });
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarningDialog.this.dismiss();
                if (getRetryListener(WarningDialog.this) != null) {
                    getRetryListener(WarningDialog.this).onRetry();
                }

            }
        });
    }

    /**
     * Runs only from onCreateView, so setDialogType after that does not change the text. Types 5
     * to 9, 11 and 101 show the exit button alone, so their only callback is onExit; type 1 shows
     * the retry button alone, so its only callback is onRetry.
     */
    public final void updateContent() {
        if (dialogType == 1) {
            titleText.setText(R.string.warning_dialog_illegal_title);
            tipsText.setText(R.string.warning_dialog_attack_tips);
            // Cleared as well as hidden, so the layout's default label does not remain.
            exitButton.setText("");
            retryButton.setText(R.string.warning_dialog_confirm);
            exitButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (dialogType == 0) {
            titleText.setText(R.string.warning_dialog_timeout_title);
            tipsText.setText(R.string.warning_dialog_detect_timeout_tips);
            exitButton.setText(R.string.warning_dialog_exit);
            retryButton.setText(R.string.warning_dialog_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (dialogType == 2) {
            titleText.setText(R.string.warning_dialog_illegal_title);
            tipsText.setText(R.string.warning_dialog_unalive_tips);
            exitButton.setText(R.string.warning_dialog_exit);
            retryButton.setText(R.string.warning_dialog_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (dialogType == 4) {
            titleText.setText(R.string.warning_dialog_exit_title);
            tipsText.setText(R.string.warning_dialog_exit_tips);
            // Here the exit button carries the cancel label and the retry button the confirm
            // label, so onExit means cancel and onRetry means confirm.
            exitButton.setText(R.string.warning_dialog_cancel);
            retryButton.setText(R.string.warning_dialog_confirm);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (dialogType == 5) {
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_auth_illegal_tips);
            exitButton.setText(R.string.warning_dialog_back_to_retry);
            exitButton.setVisibility(View.VISIBLE);
            // In the one-button types the retry text is left unset; the button is only hidden.
            retryButton.setVisibility(View.GONE);
        } else if (dialogType == 6) {
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_auth_failed_tips);
            exitButton.setText(R.string.warning_dialog_back_to_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (dialogType == 7) {
            // SDK 初始化异常弹窗
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_sdk_init_failed_tips);
            exitButton.setText(R.string.warning_dialog_back_to_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (dialogType == 8) {
            //token 无效 弹窗;
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_token_invaild_tips);
            exitButton.setText(R.string.warning_dialog_back_to_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (dialogType == 101) {
            //活动明细弹窗
            titleText.setText(R.string.act_result_detail_dialog_title);
            tipsText.setText(R.string.act_result_detail_dialog_tips);
            exitButton.setText(R.string.act_result_detail_dialog_confirm);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (dialogType == 9) { //token超时
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_token_time_out);
            exitButton.setText(R.string.warning_dialog_back_to_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (dialogType == 10) {
            // Types 10 and 12 use the same two-button layout as type 0 with a different message.
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_biap_network_error);  //网络请求出错
            exitButton.setText(R.string.warning_dialog_exit);
            retryButton.setText(R.string.warning_dialog_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (dialogType == 12) {
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_billing_network_error);  //计费能力，网络请求出错
            exitButton.setText(R.string.warning_dialog_exit);
            retryButton.setText(R.string.warning_dialog_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        } else if (dialogType == 11) {
            titleText.setText(R.string.warning_dialog_tips_title);
            tipsText.setText(R.string.warning_dialog_camera_error);  //摄像头异常
            exitButton.setText(R.string.warning_dialog_back_to_retry);
            exitButton.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window options are set before the view is returned and attached, since a no-title
        // request must come before the content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
        this.rootView = inflater.inflate(R.layout.dialog_simple, container);
        this.exitButton = (TextView) this.rootView.findViewById(R.id.tv_exit);
        this.titleText = (TextView) this.rootView.findViewById(R.id.tv_title);
        this.tipsText = (TextView) this.rootView.findViewById(R.id.tv_tips);
        this.retryButton = (TextView) this.rootView.findViewById(R.id.tv_re_start);
        // Both calls need the four views found above.
        this.bindClickListeners();
        this.updateContent();
        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialogType == 101) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives
            // 1080*5/6 = 900 here and 1080*3/4 = 810 for other types. Height keeps the window's
            // current value. A ColorDrawable of 0 is fully transparent, so only the layout's own
            // background shows.
            int width = dm.widthPixels * 5 / 6;
            getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels * 3 / 4;
            getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Read in onCreateView and onStart, so it must be set before the dialog is shown.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes back key events, both down and up, so back never cancels the dialog; other keys
        // get default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public interface RetryListener {
        /**
         * Called after the retry button has dismissed the dialog.
         */
        void onRetry();
    }

    public interface ExitListener {
        /**
         * Called after the exit button has dismissed the dialog.
         */
        void onExit();
    }
}
