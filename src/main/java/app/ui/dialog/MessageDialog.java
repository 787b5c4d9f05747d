/*
 * Shows a dialog that is configured entirely in its constructor from a Builder2, which gathers
 * title, message, button texts, listeners, colors and cancel flags through chained setters. When a
 * custom view is set, it becomes the whole content. Otherwise a base layout is inflated, and its
 * title, message, optional embedded view and one or two buttons are filled in or hidden. In both
 * cases the window is then set to two-thirds of the screen width with a dimmed background. Both
 * buttons dismiss the dialog before calling their listener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.account.cancel.ColorResources;
import app.account.cancel.IdRes;
import app.account.cancel.LayoutRes;
import app.account.cancel.StyleRes;

public class MessageDialog extends Dialog {
    /**
     * When true, every other display field keeps its default and only customView is shown.
     */
    public boolean useCustomView;
    public View customView;
    public String title;
    public String message;
    /**
     * Decides whether messageText (styled, with link handling) or message (plain) is shown.
     */
    public boolean messageIsHtml = false;
    public CharSequence messageText;
    public boolean showSecondButton;
    public String primaryButtonText;
    public String secondaryButtonText;
    public PrimaryClickListener primaryListener;
    public SecondaryClickListener secondaryListener;
    public boolean cancelable;
    public boolean cancelOnTouchOutside;
    /**
     * These are color resource ids resolved with ContextCompat.getColor; 0 means not set.
     */
    public int messageColor;
    public int alternateMessageColor;
    public int secondaryButtonColor;


    public interface PrimaryClickListener {
        void onClick();
    }

    public interface SecondaryClickListener {
        void onClick();
    }

    /**
     * A mutable builder whose public fields mirror the dialog's. Its setters return this for
     * chaining. create reads the fields once, so later setter calls do not change a dialog that
     * already exists.
     */
    public static class Builder2 {

        public String title;
        public String message;
        public boolean messageIsHtml = false;
        public CharSequence messageText;
        public boolean hasButtons;
        public String primaryButtonText;
        public PrimaryClickListener primaryListener;
        public String secondaryButtonText;
        public SecondaryClickListener secondaryListener;
        /**
         * By default the back key closes the dialog and outside touches do not.
         */
        public boolean cancelable = true;
        public boolean cancelOnTouchOutside = false;
        public int messageColor;
        public int alternateMessageColor;
        public int secondaryButtonColor;
        public View customView;
        public boolean useCustomView = false;

        /**
         * Holds the dialog made by the latest create call; each call replaces it.
         */
        public MessageDialog dialog;

        public MessageDialog create(Context c) {
            dialog = new MessageDialog(c, this);
            return dialog;
        }

        public Builder2 setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder2 setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder2 setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder2 setMessage(String message) {
            // setMessage and setStyledMessage switch the same flag, so whichever is called last
            // decides what is shown.
            messageIsHtml = false;
            this.message = message;
            return this;
        }

        public Builder2 setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder2 setStyledMessage(CharSequence message) {
            messageIsHtml = true;
            this.messageText = message;
            return this;
        }

        public Builder2 setSingleButton(final String buttonText) {

            // Passes a no-op listener, and because setPrimaryButton clears hasButtons, only btn1
            // appears.
            return setPrimaryButton(buttonText, () -> {

            });
        }

        public Builder2 setOkButton(SecondaryClickListener secondaryListener) {
            // Gives two buttons: a primary "取消" with a no-op listener and a secondary "确定" that
            // runs the given listener.
            return setSecondaryButton("确定", secondaryListener);
        }

        public Builder2 setSecondaryButton(String secondaryButtonTextTmp, SecondaryClickListener secondaryListener) {
            return setButtonsWithListeners(
                    "取消", () -> {
                    }
                    , secondaryButtonTextTmp, secondaryListener);
        }


        public Builder2 setButtons(String primaryButtonTextTmp, String secondaryButtonTextTmp) {
            return setButtonsWithListeners(primaryButtonTextTmp, () -> {

            }, secondaryButtonTextTmp, () -> {
            });
        }

        public Builder2 setPrimaryButton(String text, PrimaryClickListener primaryListener) {
            // Clearing hasButtons means that calling this after a two-button setter hides btn2
            // again. The secondary text and listener keep their values.
            this.hasButtons = false;
            this.primaryButtonText = text;
            this.primaryListener = primaryListener;
            return this;
        }

        public Builder2 setSecondaryButtonColor(int secondaryButtonColor) {

            this.secondaryButtonColor = secondaryButtonColor;
            return this;
        }

        public Builder2 setButtonsWithListeners(String primaryButtonTextTmp, PrimaryClickListener primaryListenerTmp, String secondaryButtonTextTmp, SecondaryClickListener secondaryListenerTmp) {
            // This is the only builder setter that turns on the second button. The listener given
            // here is what btn2 calls after dismissing.
            this.hasButtons = true;
            this.primaryButtonText = primaryButtonTextTmp;
            this.primaryListener = primaryListenerTmp;
            this.secondaryButtonText = secondaryButtonTextTmp;
            this.secondaryListener = secondaryListenerTmp;
            return this;
        }

        public Builder2 setCustomView(View view) {
            // Also sets useCustomView, so the constructor takes the custom-view branch and ignores
            // title, message and buttons.
            this.useCustomView = true;
            this.customView = view;
            return this;
        }

    }


    public MessageDialog(Context context, Builder2 b) {
        super(context, android.R.style.Theme_InputMethod);

        useCustomView = b.useCustomView;
        customView = b.customView;
        cancelable = b.cancelable;
        cancelOnTouchOutside = b.cancelOnTouchOutside;
        if (useCustomView) {
            // The view becomes the whole content; the cancel flags and window settings below still
            // apply.
            super.setContentView(customView);
        } else {
            title = b.title;
            message = b.message;
            messageIsHtml = b.messageIsHtml;
            messageText = b.messageText;
            showSecondButton = b.hasButtons;
            primaryButtonText = b.primaryButtonText;
            primaryListener = b.primaryListener;
            secondaryButtonText = b.secondaryButtonText;
            secondaryListener = b.secondaryListener;
            messageColor = b.messageColor;
            alternateMessageColor = b.alternateMessageColor;
            secondaryButtonColor = b.secondaryButtonColor;

            View contentView = LayoutInflater.from(context).inflate(LayoutRes.base_dialog, null);
            super.setContentView(contentView);
            FrameLayout fl_content = (FrameLayout) contentView.findViewById(IdRes.fl_content);
            // fl_content is shown and filled only when customView is non-null; otherwise it is
            // GONE and takes no space.
            if (customView != null) {
                fl_content.setVisibility(View.VISIBLE);
                fl_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                fl_content.addView(customView);
            } else {
                fl_content.setVisibility(View.GONE);
            }
            TextView tv_title = (TextView) contentView.findViewById(IdRes.tv_title);
            TextView tv_content = (TextView) contentView.findViewById(IdRes.tv_content);
            TextView btn1 = (TextView) contentView.findViewById(IdRes.btn1);
            View btn_divider = contentView.findViewById(IdRes.btn_divider);
            TextView btn2 = (TextView) contentView.findViewById(IdRes.btn2);

            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            // Styled text is shown even when empty, while an empty plain message is hidden.
            // LinkMovementMethod makes link spans in the styled text clickable.
            if (messageIsHtml) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(messageText);
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                if (!TextUtils.isEmpty(message)) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(message);
                } else {
                    tv_content.setVisibility(View.GONE);
                }
            }
            // The message color is set in rising priority. First comes a default chosen by title
            // visibility: color_85000000 when the title is hidden, color_45000000 when it is
            // shown. Then messageColor replaces it, and alternateMessageColor replaces both. For
            // example, with both colors set, the alternate one wins.
            if (tv_title.getVisibility() == View.GONE) {
                tv_content.setTextColor(ContextCompat.getColor(context, ColorResources.color_85000000));
            } else {
                tv_content.setTextColor(ContextCompat.getColor(context, ColorResources.color_45000000));
            }
            if (messageColor != 0) {
                tv_content.setTextColor(ContextCompat.getColor(context, messageColor));
            }

            // btn1 is never hidden here. If no button setter was called, its text is null, which
            // TextView shows as empty.
            btn1.setText(primaryButtonText);
            if (alternateMessageColor != 0) {
                tv_content.setTextColor(ContextCompat.getColor(context, alternateMessageColor));
            }
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before calling back, so the listener may open another dialog.
                    // primaryListener may be null when no button setter was called.
                    dismiss();
                    if (primaryListener != null) {
                        primaryListener.onClick();
                    }
                }
            });


            if (showSecondButton) {
                btn_divider.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.VISIBLE);
                btn2.setText(secondaryButtonText);
                if (secondaryButtonColor != 0) {
                    btn2.setTextColor(ContextCompat.getColor(context, secondaryButtonColor));
                }

                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Dismisses first, as btn1 does. Through the builder, showSecondButton is
                        // only true after setButtonsWithListeners, which supplies this listener.
                        dismiss();
                        secondaryListener.onClick();

                    }
                });
            } else {
                btn_divider.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
            }

        }


        // Applied in both branches, so a custom-view dialog also follows the builder's cancel
        // flags.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The division happens before the multiplication: 1080 / 3 * 2 = 720, while 1000 / 3 * 2 =
        // 666 rather than 667.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 3 * 2;
        // Assigning flags replaces any flags from the theme with FLAG_DIM_BEHIND alone. dimAmount
        // 0.6 then darkens what lies behind the dialog by 60 percent.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.6f;
        // setAttributes pushes the changed width, flags and dim amount to the window.
        window.setAttributes(layoutParams);
        window.setWindowAnimations(StyleRes.dialogWindowAnim); // 添加动画


    }

    /**
     * Only delegates to Dialog.show; everything displayed was already set up in the constructor.
     */
    @Override
    public void show() {
        super.show();
    }



}
