/*
 * Builds a settings row with a left explanatory label, a platform Switch, a right-hand result
 * label and an optional divider. The constructor inflates a tablet or phone layout and looks up
 * the four child views by id. It then applies XML attributes through init and registers this view
 * as the Switch's change listener. From then on every toggle passes through onCheckedChanged,
 * which writes a yes or no string into the result label unless a registered callback returns
 * false. Most methods first ask PatchDispatcher whether an installed patch handles the call and
 * return early if it does.
 */
package com.pingan.insurance.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class OcftExtendedSwitch extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    // Hot-patch hook: when an installed patch handles a call, the original body is skipped.
    public static PatchChange changeQuickRedirect;
    private Context mContext;
    private View mDivider;
    private TextView mExplainTv;
    /**
     * Optional callback. When set, its return value decides whether the result label follows a
     * toggle; null means the label always follows.
     */
    private onCheckedChangedListener mListener;
    private Switch mSwitch;
    /**
     * Result label on the right. It is rewritten by onCheckedChanged and by setChecked, so text
     * given through setRightText lasts only until the next state change.
     */
    private TextView mSwitchResTv;

    public interface onCheckedChangedListener {
        boolean onCheckedChanged(View view, boolean isChecked);
    }

    public OcftExtendedSwitch(Context context) {
        this(context, null);
    }

    public OcftExtendedSwitch(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OcftExtendedSwitch(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        // Both layouts must contain the four ids looked up below, or the fields stay null and
        // later calls throw NullPointerException.
        if (ScreenUtil.isTablet(context)) {
            LayoutInflater.from(context).inflate(R.layout.newtask_switch_layout_tablet, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.newtask_switch_layout, this, true);
        }
        this.mDivider = findViewById(R.id.view_switch_divider);
        this.mExplainTv = (TextView) findViewById(R.id.tv_left_explain);
        this.mSwitch = (Switch) findViewById(R.id.switch_right);
        this.mSwitchResTv = (TextView) findViewById(R.id.tv_switch_res);
        // Attributes are applied before the listener is attached. From here on, user toggles and
        // setChecked both reach onCheckedChanged.
        init(context, attributeSet, defStyleAttr);
        this.mSwitch.setOnCheckedChangeListener(this);
        // Older platforms need an explicit switch size
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // The cast requires the Switch's parent in both layouts to be a LinearLayout; any
            // other parent throws ClassCastException. The 40 by 16 dp size is converted to pixels
            // for the current screen.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mSwitch.getLayoutParams();
            layoutParams.width = ScreenUtil.dip2px(context, 40.0f);
            layoutParams.height = ScreenUtil.dip2px(context, 16.0f);
            this.mSwitch.setLayoutParams(layoutParams);
        }
    }

    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchDispatcher.dispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8316, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).handled) {
            return;
        }
        // With the one-argument constructor the attribute set is null, so every lookup below
        // returns its default: texts stay as laid out, the left text turns black and the divider
        // stays visible.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.OcftExtendedSwitch);
        if (typedArray != null) {
            String leftText = typedArray.getString(R.styleable.OcftExtendedSwitch_leftTipsText);
            // The default is opaque black. The color is always applied, so a
            // missing attribute still overrides the layout's text color.
            int color = typedArray.getColor(R.styleable.OcftExtendedSwitch_leftTipsColor, Color.BLACK);
            String rightText = typedArray.getString(R.styleable.OcftExtendedSwitch_rightSwitchResText);
            // The divider defaults to visible. Only an explicit false hides it, and init never
            // makes it visible again.
            boolean dividerVisible = typedArray.getBoolean(R.styleable.OcftExtendedSwitch_ex_divider_visible, true);
            // A missing or empty attribute leaves the layout's own text in place rather than
            // clearing it.
            if (!TextUtils.isEmpty(leftText)) {
                this.mExplainTv.setText(leftText);
            }
            this.mExplainTv.setTextColor(color);
            if (!TextUtils.isEmpty(rightText)) {
                this.mSwitchResTv.setText(rightText);
            }
            if (!dividerVisible) {
                this.mDivider.setVisibility(View.GONE);
            }
            // Recycle must come after the last read, because the array may be reused afterwards.
            typedArray.recycle();
        }
    }

    /**
     * Reads the Switch itself, not the label. The two can disagree after a listener returned
     * false.
     */
    public boolean getIsChecked() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8325, new Class[0], Boolean.TYPE);
        return patchResult.handled ? ((Boolean) patchResult.result).booleanValue() : this.mSwitch.isChecked();
    }

    public String getLeftText() {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 8319, new Class[0], String.class);
        return patchResult.handled ? (String) patchResult.result : this.mExplainTv.getText().toString();
    }

    /**
     * Exposes the inner Switch. Calling setChecked on it skips this class's setChecked but still
     * reaches onCheckedChanged.
     */
    public Switch getmSwitch() {
        return this.mSwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The boolean is passed to the dispatcher boxed as a Byte of 1 or 0, while its declared
        // type is Boolean.TYPE.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{compoundButton, new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8323, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // There are three outcomes. With no listener the label is updated. With a listener that
        // returns true it is updated. With false the label is left alone while the Switch stays
        // toggled, so turning the Switch on leaves the previous "no" text showing.
        if (this.mListener != null) {
            if (this.mListener.onCheckedChanged(this, checked)) {
                this.mSwitchResTv.setText(checked ? R.string.ul_sdk_select_yes : R.string.ul_sdk_select_no);
                return;
            }
            return;
        }
        this.mSwitchResTv.setText(checked ? R.string.ul_sdk_select_yes : R.string.ul_sdk_select_no);
    }

    public void setChecked(boolean checked) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Byte(checked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8326, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // This fires onCheckedChanged only if the state actually changes. The next line then
        // writes the label unconditionally, so a programmatic change overrides a listener's false.
        this.mSwitch.setChecked(checked);
        this.mSwitchResTv.setText(checked ? R.string.ul_sdk_select_yes : R.string.ul_sdk_select_no);
    }

    public void setDividerVisible(int visibility) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8317, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
        this.mDivider.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean enabled) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8324, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // super.setEnabled is not called, so isEnabled() on this row keeps its earlier value and
        // only the inner Switch changes.
        this.mSwitch.setEnabled(enabled);
    }

    public void setLeftText(String text) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{text}, this, changeQuickRedirect, false, 8318, new Class[]{String.class}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        this.mExplainTv.setText(text);
    }

    public void setLeftTextColor(int color) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8320, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        this.mExplainTv.setTextColor(color);
    }

    public void setOnCheckedListener(onCheckedChangedListener listener) {
        // Unlike the other setters there is no patch dispatch. Passing null restores unconditional
        // label updates.
        this.mListener = listener;
    }

    public void setRightText(String text) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{text}, this, changeQuickRedirect, false, 8321, new Class[]{String.class}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        this.mSwitchResTv.setText(text);
    }

    public void setRightTextColor(String color) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{color}, this, changeQuickRedirect, false, 8322, new Class[]{String.class}, Void.TYPE);
        if (patchResult.handled) {
            return;
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unparsable string. For example, "#FF0000" gives opaque
        // red.
        this.mSwitchResTv.setTextColor(Color.parseColor(color));
    }
}
