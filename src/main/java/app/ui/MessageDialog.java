/*
 * Dialog with a title, text, custom content area and two buttons, whose layout depends on an
 * integer mode chosen at construction. Every constructor stores its options and then calls
 * initView, which for modes other than 2 loads the shared base layout and wires both buttons,
 * hides parts for modes 1 and 3, and sizes and dims the window. When the dialog is created,
 * onCreate passes createContentView to attachContentView: mode 2 uses that view as the whole
 * dialog, other modes place it in the content area or hide the area if it is null. Button clicks
 * call the matching listener and then dismiss, which skips the dismissal when the owning activity
 * is finishing or destroyed.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.search.StringUtils2;
import app.log.Logger2;
import app.res.anim2.ColorRes;
import app.res.anim2.ResourceIds;
import app.res.anim2.StyleRes;
import app.res.anim2.ViewIds;

public class MessageDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public FrameLayout contentContainer;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * Listeners run before the dialog dismisses itself; either may be null.
     */
    public View.OnClickListener positiveListener;

    public View.OnClickListener negativeListener;
    public int mode;
    /**
     * Defaults to true, so only the boolean constructor can give a full-screen window.
     */
    public boolean fixedWidth = true;
    /**
     * Zero means the 560 dp default width in initView.
     */
    public int width;
    /**
     * Zero unless the four-argument constructor sets it; passed to the window as is.
     */
    public int gravity;
    public View dividerView;

    /**
     * Each constructor assigns its fields before initView, because initView reads mode,
     * fixedWidth, width and gravity.
     */
    public MessageDialog(Context context, int mode) {
        super(context, android.R.style.Theme_InputMethod);
        this.mode = mode;
        initView(context);
    }

    public MessageDialog(Context context, int mode, boolean fixedWidth) {
        super(context, android.R.style.Theme_InputMethod);
        this.mode = mode;
        this.fixedWidth = fixedWidth;
        initView(context);
    }

    public MessageDialog(Context context, int mode, int width) {
        super(context, android.R.style.Theme_InputMethod);
        this.mode = mode;
        this.width = width;
        initView(context);
    }

    public MessageDialog(Context context, int mode, int width, int gravity) {
        super(context, android.R.style.Theme_InputMethod);
        this.mode = mode;
        this.width = width;
        this.gravity = gravity;
        initView(context);
    }

    /**
     * Subclasses override this to supply a view; the default null hides the content area in
     * non-mode-2 dialogs.
     */
    public View createContentView() {
        return null;
    }

    public final void attachContentView(View contentView) {
        if (mode == 2) {
            // a mode-2 dialog's own view, built here once its subclass has set its fields
            super.setContentView(contentView);
            return;
        }
        if (contentView != null) {
            // The supplied view fills the content area, with its layout parameters replaced.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(layoutParams);
            contentContainer.addView(contentView);
        } else {
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses only; key and value are not used here.
     */
    public void closeWithResult(String key, String value) {
        dismiss();
    }

    public final void initView(Context context) {
        // In mode 2 no base layout is loaded, so all view fields stay null and the null-checked
        // setters do nothing.
        if (mode != 2) {
            super.setContentView(ResourceIds.base_dialog);
            titleView = (TextView) this.findViewById(ViewIds.tv_title);
            contentView = (TextView) this.findViewById(ViewIds.tv_content);
            contentContainer = (FrameLayout) this.findViewById(ViewIds.fl_content);
            positiveButton = (Button) this.findViewById(ViewIds.btn1);
            negativeButton = (Button) this.findViewById(ViewIds.btn2);
            dividerView = this.findViewById(ViewIds.btn_divider);
            positiveButton.setOnClickListener(this);
            negativeButton.setOnClickListener(this);
        }
        // Mode 1 hides the title and recolours the text; mode 3 hides both title and text, leaving
        // the buttons and content area.
        if (mode == 1) {
            setTitleVisible(false);
            contentView.setTextColor(context.getResources().getColor(ColorRes.color_85000000));
        }
        if (mode == 3) {
            setTitleVisible(false);
            contentView.setVisibility(View.GONE);
        }

        Window window = this.getWindow();
        window.setWindowAnimations(StyleRes.dialogWindowAnim);
        window.setGravity(gravity);
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The flags field is assigned outright, so any earlier window flags are dropped; dimAmount
        // sets how dark the background becomes.
        lp.flags = 2;
        lp.dimAmount = 0.6f;
        if (fixedWidth) {
            // With fixedWidth the height wraps content; for example width 0 gives 560 dp converted
            // to pixels and width 800 gives 800 pixels.
            int dw = width == 0 ? (int) StringUtils2.dipToPx(this.getContext(), 560.0) : width;
            window.setLayout(dw, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void dismiss() {
        try {
            // The dialog's context is unwrapped to find the activity; if the cast fails the
            // exception is caught and logged, and the dialog stays open.
            Context context = ((ContextWrapper) this.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Dismissing while the activity is finishing or destroyed is skipped.
                if (!isActivityGone((Activity) context)) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (Exception t) {
            Logger2.logException(t);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing()) {
            return true;
        }
        return activity.isDestroyed();
    }

    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setPositiveText(String text) {
        if (positiveButton != null) {
            // Setting text makes the button visible again, but the divider hidden by an earlier
            // hide call stays hidden.
            setPositiveVisible(true);
            positiveButton.setText(text);
        }
    }

    public void setPositiveVisible(boolean visible) {
        if (positiveButton != null) {
            if (visible) {
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                // Hiding either button also hides the divider between them.
                hideDivider();
                positiveButton.setVisibility(View.GONE);
            }
        }
    }

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setNegativeText(String text) {
        if (negativeButton != null) {
            setNegativeVisible(true);
            negativeButton.setText(text);
        }
    }

    public void setNegativeVisible(boolean visible) {
        if (negativeButton != null) {
            if (visible) {
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                hideDivider();
                negativeButton.setVisibility(View.GONE);
            }
        }
    }

    public void setContentText(String text) {
        if (contentView != null) {
            // Setting text makes the content text visible, undoing mode 3's hidden state.
            setContentVisible(true);
            contentView.setText(text);
        }
    }

    public void setContentColor(int color) {
        if (contentView != null) {
            // color is a resource id, resolved through the dialog's context.
            contentView.setTextColor(this.getContext().getResources().getColor(color));
        }
    }

    public final void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons dismiss the dialog after their listener runs, so a listener cannot keep it
        // open.
        if (id == ViewIds.btn1) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
            dismiss();
        } else if (id == ViewIds.btn2) {
            if (negativeListener != null) {
                negativeListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs at creation, after any subclass constructor has finished setting its fields.
        attachContentView(this.createContentView());

    }

    public void setTitleVisible(boolean visible) {
        if (titleView != null) {
            if (visible) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setContentVisible(boolean visible) {
        if (contentView != null) {
            if (visible) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Routes the resource-id title into titleView, so it does nothing when the title view is
        // absent.
        setTitleText(getContext().getResources().getString(titleId));
    }
}
