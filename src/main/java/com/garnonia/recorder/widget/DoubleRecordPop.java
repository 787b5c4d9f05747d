/*
 * Shows a bottom popup where the user picks one of two record modes, tv_remote or tv_scence, can
 * keep the invite box ticked, and confirms with tv_next. The constructor inflates the layout,
 * wires the clicks and builds the PopupWindow. setInitBean must be called before any choice is
 * clicked, because the click handlers write the chosen mode into mBean. A pick stores "2" or "1"
 * in SelectMode and in the bean's temporary mode, then enables tv_next. tv_next logs an event,
 * sets hasModify when the pick differs from the bean's initial mode, hands the bean to callBack
 * and closes. Showing dims the host window to 0.7 alpha, and both dismiss() and the dismiss
 * listener restore it to 1.
 */
package com.garnonia.recorder.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import java.util.HashMap;
import java.util.Map;

public class DoubleRecordPop {
    private Activity act;
    private Context mContext;
    private PopupWindow popWind;
    /**
     * The activity window's own attribute object, shared by the show and dismiss paths; changing
     * alpha here and passing it back to setAttributes dims or undims the whole screen.
     */
    private WindowManager.LayoutParams lp;
    private LayoutInflater inflater;
    private int screenWidth;

    private View contentView;
    private TextView tv_remote, tv_scence, tv_next, tv_name, tv_phone;
    private LinearLayout ll_application;
    private PaRecoredRecordListBean mBean;
    private boolean hasModify;
    /**
     * InitMode is the bean's mode captured in setInitBean and SelectMode is the latest pick; they
     * are compared only when both are non-empty.
     */
    private String InitMode, SelectMode;
    private CheckBox box_invite;
    public static final String SP_IS_INVITE = "isinvite";


    /**
     * Visibility and tick state move together: a shown box starts ticked, and a hidden box is
     * unticked, so isInvite then returns false.
     */
    public void isShowInvite(boolean bool_show) {
        if (bool_show) {
            box_invite.setVisibility(View.VISIBLE);
        } else {
            box_invite.setVisibility(View.GONE);
        }
        box_invite.setChecked(bool_show);
    }

    private RemoteRecordOnClick remoteRecordOnClick;

    public void setRemoteRecordOnClick(RemoteRecordOnClick remoteRecordOnClick) {
        this.remoteRecordOnClick = remoteRecordOnClick;
    }

    private PopCallBack callBack;

    public void setCallBack(PopCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fires when the popup closes without dismiss(), for example on an outside touch; it restores
     * full alpha and ends the RecordTrack record with its label.
     */
    private final OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            lp.alpha = 1.0f;
            act.getWindow().setAttributes(lp);
            RecordTrack.endRecord("取消选择双录模式");
        }
    };

    /**
     * Detaching the listener first stops onDismissListener from firing, so a confirmed close logs
     * no RecordTrack event; alpha is restored here instead. Both show methods reattach the
     * listener for the next showing.
     */
    public void dismiss() {
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
        popWind.setOnDismissListener(null);
        popWind.dismiss();
    }

    public DoubleRecordPop(Activity act) {
        this.act = act;
        this.mContext = act.getApplicationContext();
        this.lp = act.getWindow().getAttributes();
        inflater = LayoutInflater.from(act);

        // Inflated without a parent, so the root's layout params are not applied; the PopupWindow
        // sets width and height itself.
        contentView = inflater.inflate(R.layout.parecord_pop_double_record, null);
        screenWidth = act.getResources().getDisplayMetrics().widthPixels;

        initViews();
        initPopWindow();
        // Stays disabled until a mode is picked, either by a click or by setInitBean preselecting
        // one.
        tv_next.setEnabled(false);
    }

    /**
     * Returns the view to its "nothing picked" state: both options unselected, applicant row
     * hidden, tv_next disabled with the disabled background, and invite ticked. SelectMode,
     * InitMode and mBean keep their values.
     */
    public void init() {

        EnableView(tv_remote, false);
        EnableView(tv_scence, false);
        ll_application.setVisibility(View.GONE);
        tv_next.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
        tv_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_disable_bg));
        tv_next.setEnabled(false);


        box_invite.setChecked(true);

    }

    /**
     * True only after tv_next was pressed with non-empty, different InitMode and SelectMode;
     * setInitBean resets it to false.
     */
    public boolean isHasModify() {
        return hasModify;
    }


    private void initViews() {
        tv_remote = (TextView) contentView.findViewById(R.id.dr_pop_tv_remote);
        tv_scence = (TextView) contentView.findViewById(R.id.dr_pop_tv_scence);
        ll_application = (LinearLayout) contentView.findViewById(R.id.dr_pop_ll_applicaiton);
        tv_name = (TextView) contentView.findViewById(R.id.dr_pop_tv_application_name);
        tv_phone = (TextView) contentView.findViewById(R.id.dr_pop_tv_application_phone);
        tv_next = (TextView) contentView.findViewById(R.id.dr_pop_tv_next);

        box_invite = (CheckBox) contentView.findViewById(R.id.dr_pop_radio_invite);
        setClick();
    }

    private void setClick() {

        // The remote pick is not applied on the click itself: it waits until the host calls
        // onCompleteClick on the object passed in. With no RemoteRecordOnClick set, the click does
        // nothing.
        tv_remote.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (remoteRecordOnClick != null) {
                    remoteRecordOnClick.onClick(new CompleteClick() {
                        @Override
                        public void onCompleteClick() {
                            EnableView(tv_remote, true);
                            EnableView(tv_scence, false);
                            ll_application.setVisibility(View.VISIBLE);
                            tv_next.setEnabled(true);
                            tv_next.setTextColor(Color.WHITE);
                            tv_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
                            //记录双录模式
                            SelectMode = "2";
                            // mBean is dereferenced without a check, so setInitBean must have run
                            // first.
                            mBean.setRecordModeTemp("2");
                        }
                    });
                }

            }
        });
        // Applied at once, with no host step; the applicant row is hidden because it is shown only
        // for the remote pick.
        tv_scence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnableView(tv_scence, true);
                EnableView(tv_remote, false);
                ll_application.setVisibility(View.GONE);
                tv_next.setEnabled(true);
                tv_next.setTextColor(Color.WHITE);
                tv_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
                //记录双录模式
                SelectMode = "1";
                mBean.setRecordModeTemp("1");
            }
        });
        tv_next.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a callback or a bean, nothing is logged or reported, but the popup still
                // closes below.
                if (callBack != null && mBean != null) {
                    Map<String, Object> labelMap = new HashMap<>();
                    labelMap.put("条形编码", mBean.getBusinessNo());
                    labelMap.put("选择邀约", box_invite.isChecked() ? "发送" : "不发送");
                    SkyEyeUtil.onEvent(mContext, "选择邀约", "远程—代理人—录前—选择邀约", labelMap);

                    // Example: InitMode "1" and SelectMode "2" set hasModify to true. If the bean
                    // had no mode, InitMode is empty and hasModify stays false. The flag is never
                    // cleared here.
                    if (!TextUtils.isEmpty(InitMode) && !TextUtils.isEmpty(SelectMode)) {
                        if (!TextUtils.equals(InitMode, SelectMode)) {
                            hasModify = true;
                        }
                    }
                    // The callback gets the same bean instance, whose temporary record mode the
                    // last pick already set.
                    callBack.onSuccess(mBean);
                }
                dismiss();
            }
        });

    }

    /**
     * Only styles an option as selected (white text, filled background) or unselected
     * (color_ff6600 text, corner background); it does not change the enabled state.
     */
    private void EnableView(TextView tv, boolean isEnable) {
        if (isEnable) {
            tv.setTextColor(Color.WHITE);
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff6600));
            tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_corner_bg));
        }
    }

    private void initPopWindow() {

        // Focusable, full width and as tall as its content. The non-null background drawable,
        // together with setOutsideTouchable, lets a touch outside close the popup through
        // onDismissListener.
        popWind = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWind.setBackgroundDrawable(new ColorDrawable());
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(R.style.Animation_Bottom_Rising);
        popWind.setOnDismissListener(onDismissListener);
    }


    /**
     * parms is a fraction of the screen width. Example: 0.9 on a 1080 px screen gives (int) 972.0,
     * which is 972 px.
     */
    public void setWidth(double parms) {
        int width = (int) (screenWidth * parms);
        popWind.setWidth(width);
    }

    /**
     * PopWindow出现在anchor下方
     * anchor: 相对哪个View
     */
    public void showAsDropDown(View anchor) {
        // Returns before dimming, so a finishing activity is never left with a dimmed window.
        if (act.isFinishing()) {
            return;
        }
        lp.alpha = 0.7f;
        act.getWindow().setAttributes(lp);
        // Reattached because dismiss() clears it.
        popWind.setOnDismissListener(onDismissListener);
        popWind.showAsDropDown(anchor);
    }

    /**
     * PopWindow基于屏幕
     */
    public void showAtLocation(View location) {
        if (act.isFinishing()) {
            return;
        }
        lp.alpha = 0.7f;
        act.getWindow().setAttributes(lp);
        popWind.setOnDismissListener(onDismissListener);
        // Anchored to the bottom of the window that holds location, with no offset.
        popWind.showAtLocation(location, Gravity.BOTTOM, 0, 0);
    }

    public boolean isInvite() {
        return box_invite.isChecked();
    }

    public boolean isShowing() {
        return popWind.isShowing();
    }

    /**
     * Names and phones are masked by DesensitizationUtil before display. An empty value is
     * skipped, so the TextView keeps whatever text it had before.
     */
    public void setInitBean(PaRecoredRecordListBean bean) {
        mBean = bean;
        if (!TextUtils.isEmpty(bean.getApplicationName())) {
            tv_name.setText(DesensitizationUtil.desensitizeName(bean.getApplicationName()));
        }
        if (!TextUtils.isEmpty(bean.getApplicationTel())) {
            tv_phone.setText(DesensitizationUtil.desensitizePhone(bean.getApplicationTel()));
        }
        // Captured for the comparison made when tv_next is pressed.
        InitMode = bean.getRecordMode();
        hasModify = false;
        // Authority flags choose the options. If both flags are "1", both options show and the
        // user must pick. If only remote is "1", remote is preselected with "2". If only live is
        // "1", tv_scence is preselected with "1". If neither is "1", visibility and selection are
        // left as they were.
        if ("1".equals(CommonConstants.getRemoteDoubleRecordAuthority()) &&
                "1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
            tv_remote.setVisibility(View.VISIBLE);
            tv_scence.setVisibility(View.VISIBLE);
        } else if ("1".equals(CommonConstants.getRemoteDoubleRecordAuthority())) {
            tv_remote.setVisibility(View.VISIBLE);
            tv_scence.setVisibility(View.GONE);
            EnableView(tv_remote, true);
            EnableView(tv_scence, false);
            ll_application.setVisibility(View.VISIBLE);
            tv_next.setEnabled(true);
            tv_next.setTextColor(Color.WHITE);
            tv_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
            //记录双录模式
            SelectMode = "2";
            mBean.setRecordModeTemp("2");
        } else if ("1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
            tv_remote.setVisibility(View.GONE);
            tv_scence.setVisibility(View.VISIBLE);
            EnableView(tv_remote, false);
            EnableView(tv_scence, true);
            ll_application.setVisibility(View.GONE);
            tv_next.setEnabled(true);
            tv_next.setTextColor(Color.WHITE);
            tv_next.setBackground(ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
            //记录双录模式
            SelectMode = "1";
            mBean.setRecordModeTemp("1");
        }

    }

    /**
     * 远程双录点击事件
     */
    public interface RemoteRecordOnClick {
        /**
         * The host must call completeClick.onCompleteClick() for the remote pick to take effect;
         * it can choose not to call it.
         */
        void onClick(CompleteClick completeClick);
    }

    public interface CompleteClick {
        void onCompleteClick();
    }


}
