/*
 * Shows a row with a left label, a right text value and a divider, and turns the right text into a
 * picker. Construction inflates a phone or tablet layout, stores the three children, then applies
 * XML attributes in init, which leaves the right text unclickable. setPopWinRvData then installs
 * the click handler. With a non-empty list, a tap hides the keyboard and opens a bottom popup
 * listing the strings; picking one sets the right text, reports it to the listener and closes the
 * popup. With a null or empty list, a tap only reports that there is no data, and
 * setOutSideRootView must be called before the first tap on a non-empty list because the popup is
 * shown over that view.
 */
package com.pingan.insurance.sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.sdk.adapter.OcftNewTaskPopWinAdapter;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.List;

public class OcftExtendedPopWin extends RelativeLayout {
    public static PatchChange changeQuickRedirect;
    private Context mContext;
    private View mDivider;
    private TextView leftTipsTv;
    /**
     * Read when the event fires, so setRightClickListener may be called before or after
     * setPopWinRvData. While it is null, picks still set the text and no-data taps do nothing.
     */
    private rightTvClickListener mListener;
    /**
     * Parent view passed to showAtLocation; it stays null until setOutSideRootView is called.
     */
    private View mOutSideRootView;
    private TextView rightTipsTv;
    /**
     * Holds the most recently opened popup. Each tap on a non-empty list creates a new one and
     * overwrites this field.
     */
    private PopupWindow popupWindow;

    /**
     * onClickNodataListener receives this view when the list was null or empty.
     * onRightTvClickListener receives this view and the picked or set string.
     */
    public interface rightTvClickListener {
        void onClickNodataListener(View view);

        void onRightTvClickListener(View view, String str);
    }

    public OcftExtendedPopWin(Context context) {
        this(context, null);
    }

    /**
     * Runs after the constructor has found the divider and both text views, which it uses
     * directly. An empty or missing left or right text keeps the layout's text.
     */
    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8306, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.OcftExtendedPopWin);
        if (typedArray != null) {
            boolean dividerVisible = typedArray.getBoolean(R.styleable.OcftExtendedPopWin_view_divider_visible, true);
            String leftText = typedArray.getString(R.styleable.OcftExtendedPopWin_tv_lefttips_text);
            typedArray.getColor(R.styleable.OcftExtendedPopWin_tv_lefttips_textcolor, Color.BLACK);
            String rightText = typedArray.getString(R.styleable.OcftExtendedPopWin_tv_righttips_text);
            typedArray.getColor(R.styleable.OcftExtendedPopWin_tv_righttips_textcolor, Color.BLACK);
            if (!dividerVisible) {
                this.mDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(leftText)) {
                this.leftTipsTv.setText(leftText);
            }
            if (!TextUtils.isEmpty(rightText)) {
                this.rightTipsTv.setText(rightText);
            }
            // The right text stays unclickable until setPopWinRvData installs a handler.
            this.rightTipsTv.setClickable(false);
            typedArray.recycle();
        }
    }

    public View getDivider() {
        return this.mDivider;
    }

    public TextView getRightTextView() {
        return this.rightTipsTv;
    }

    /**
     * Returns what the right text currently shows: the layout text, the XML text, a picked value
     * or a value from setRightTvText.
     */
    public String getRightTvText() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 8308, new Class[0], String.class);
        return patchResult.isSupported ? (String) patchResult.result : this.rightTipsTv.getText().toString();
    }

    /**
     * Also disables the right text. A disabled view does not fire its click listener, so neither
     * the popup nor the no-data callback can be reached.
     */
    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8311, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setEnabled(enabled);
        this.rightTipsTv.setEnabled(enabled);
    }

    public void setOutSideRootView(ViewGroup viewGroup) {
        this.mOutSideRootView = viewGroup;
    }

    /**
     * Each call replaces the right text's click listener. The captured list is handed to a new
     * adapter on every tap, so the popup shows the list's contents at tap time.
     */
    public void setPopWinRvData(final List<String> list) {
        if (PatchDispatcher.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8307, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // For example, a list of three strings takes the popup branch, while null or an empty list
        // takes the no-data branch below.
        if (list != null && list.size() != 0) {
            this.rightTipsTv.setClickable(true);
            this.rightTipsTv.setOnClickListener(new View.OnClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8312, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ((InputMethodManager) OcftExtendedPopWin.this.mContext.getSystemService("input_method")).hideSoftInputFromWindow(OcftExtendedPopWin.this.rightTipsTv.getWindowToken(), 0);
                    // Inflated with no parent, so the root's layout params are not applied; the
                    // width and height set below size the popup instead.
                    View inflate = LayoutInflater.from(OcftExtendedPopWin.this.mContext).inflate(R.layout.ocft_newtask_popupwindow, (ViewGroup) null);
                    OcftExtendedPopWin.this.popupWindow = new PopupWindow(OcftExtendedPopWin.this.mContext);
                    OcftExtendedPopWin.this.popupWindow.setContentView(inflate);
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the popup spans the full width
                    // and is as tall as its content.
                    OcftExtendedPopWin.this.popupWindow.setWidth(-1);
                    OcftExtendedPopWin.this.popupWindow.setHeight(-2);
                    // A focusable popup takes key events, including back.
                    OcftExtendedPopWin.this.popupWindow.setFocusable(true);
                    // 80 is Gravity.BOTTOM, so with zero offsets the popup sits at the bottom of
                    // the window holding mOutSideRootView.
                    OcftExtendedPopWin.this.popupWindow.showAtLocation(OcftExtendedPopWin.this.mOutSideRootView, 80, 0, 0);
                    OcftExtendedPopWin.this.popupWindow.setOutsideTouchable(true);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rc_task_datasource);
                    final OcftNewTaskPopWinAdapter ocftNewTaskPopWinAdapter = new OcftNewTaskPopWinAdapter(OcftExtendedPopWin.this.mContext, list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OcftExtendedPopWin.this.mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(ocftNewTaskPopWinAdapter);
                    // A pick runs the same steps as setRightTvText, setting the text and then
                    // notifying the listener, and afterwards dismisses the popup.
                    ocftNewTaskPopWinAdapter.setOnItemClickListener(new OcftNewTaskPopWinAdapter.OnItemClickListener() {
                        public static PatchChange changeQuickRedirect;

                        @Override // com.pingan.insurance.sdk.adapter.OcftNewTaskPopWinAdapter.OnItemClickListener
                        public void onItemClick(View itemView, String str) {
                            if (PatchDispatcher.proxy(new Object[]{itemView, str}, this, changeQuickRedirect, false, 8313, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            OcftExtendedPopWin.this.rightTipsTv.setText(str);
                            if (OcftExtendedPopWin.this.mListener != null) {
                                OcftExtendedPopWin.this.mListener.onRightTvClickListener(OcftExtendedPopWin.this, str);
                            }
                            if (OcftExtendedPopWin.this.popupWindow != null) {
                                OcftExtendedPopWin.this.popupWindow.dismiss();
                            }
                        }
                    });
                    ocftNewTaskPopWinAdapter.notifyDataSetChanged();
                    ((TextView) inflate.findViewById(R.id.tv_popwindow_cancel)).setOnClickListener(new View.OnClickListener() {
                        public static PatchChange changeQuickRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View cancelView) {
                            if (PatchDispatcher.proxy(new Object[]{cancelView}, this, changeQuickRedirect, false, 8314, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancel closes the popup without changing the right text or calling
                            // the listener.
                            OcftExtendedPopWin.this.popupWindow.dismiss();
                        }
                    });
                }
            });
        } else {
            // The right text is made clickable here too, but a tap only passes this view to
            // onClickNodataListener.
            this.rightTipsTv.setClickable(true);
            this.rightTipsTv.setOnClickListener(new View.OnClickListener() {
                public static PatchChange changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchDispatcher.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8315, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (OcftExtendedPopWin.this.mListener != null) {
                        OcftExtendedPopWin.this.mListener.onClickNodataListener(OcftExtendedPopWin.this);
                    }
                }
            });
        }
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    public void setRightClickListener(rightTvClickListener rightTvClickListener) {
        this.mListener = rightTvClickListener;
    }

    /**
     * Calls the listener just as a pick from the popup does, so code that reacts to picks also
     * runs for values set here.
     */
    public void setRightTvText(String str) {
        if (PatchDispatcher.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8309, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rightTipsTv.setText(str);
        rightTvClickListener listener = this.mListener;
        if (listener != null) {
            listener.onRightTvClickListener(this, str);
        }
    }

    public void setRightTvTextColor(int color) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8310, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.rightTipsTv.setTextColor(color);
    }

    public OcftExtendedPopWin(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Tablets get the tablet layout. Both layouts must provide the popwin_view_divider,
     * tv_left_tips and tv_right_tips ids that the lookups below rely on.
     */
    public OcftExtendedPopWin(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        if (ScreenUtil.isTablet(context)) {
            LayoutInflater.from(context).inflate(R.layout.ocft_extended_popwin_tablet, (ViewGroup) this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.ocft_extended_popwin, (ViewGroup) this, true);
        }
        this.mDivider = findViewById(R.id.popwin_view_divider);
        this.leftTipsTv = (TextView) findViewById(R.id.tv_left_tips);
        this.rightTipsTv = (TextView) findViewById(R.id.tv_right_tips);
        init(context, attributeSet, defStyleAttr);
    }
}
