package app.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * 提示对话框：一段提示文字和一个主按钮，点击主按钮后关闭
 */
public class TipsDialog {

    public interface PrimaryClickListener {
        void onClick();
    }

    public static class Builder2 {
        public String message;
        public String primaryText;
        public PrimaryClickListener primaryListener;
        public boolean cancelOnTouchOutside = true;
        public boolean cancelable = true;

        public Builder2 setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder2 setPrimaryButton(String text, PrimaryClickListener listener) {
            this.primaryText = text;
            this.primaryListener = listener;
            return this;
        }

        public Builder2 setCancelOnTouchOutside(boolean cancel) {
            this.cancelOnTouchOutside = cancel;
            return this;
        }

        public Builder2 setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog create(Activity activity) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(primaryText, (d, which) -> {
                        d.dismiss();
                        if (primaryListener != null) {
                            primaryListener.onClick();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            return dialog;
        }
    }
}
