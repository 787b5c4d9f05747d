/*
 * Shows a bottom or drop-down popup where the user picks remote or on-site dual recording, sees
 * masked applicant and insured contacts, and confirms with a next button. The constructor inflates
 * the layout, binds views and listeners, and builds the PopupWindow. setInitBean then fills the
 * bean and preselects a mode from the authority flags. A remote tap asks the host for roles
 * through RemoteRecordOnClick, and the host's CompleteClick answer configures the role rows. Next
 * writes the mode and role combination into the shared bean and hands it to PopCallBack before
 * closing. Every patch-guarded method returns early when PatchProxy reports a supported
 * replacement.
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
import android.widget.TextView;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.util.CombineViewDataHelper;
import com.garnonia.recorder.widget.combine.CombineView;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双录类型弹窗
 */
public class NewDoubleRecordPop {
    /**
     * Public key constant that no code in this class reads.
     */
    public static final String SP_IS_INVITE = "isinvite";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Roles from the last remote answer joined with "&"; next sends it only when the combine view
     * is hidden, so it keeps its previous value while the combine view is shown.
     */
    private String mCombinationRole;  // 原始角色组合

    /**
     * Implemented by the host: on a remote tap it gets a CompleteClick and must call it with the
     * role data for the popup to switch into remote mode.
     */
    public interface RemoteRecordOnClick {

        void onClick(CompleteClick completeClick);
    }

    public interface CompleteClick {

        /**
         * 请求完成
         *
         * @param isFirst    是否是第一被保险人
         * @param recordRole 角色集合
         */
        void completeClick(boolean isFirst, RecordRoleBean recordRole);
    }

    private PopCallBack callBack;

    private Activity act;
    private Context mContext;
    /**
     * The live attribute object of the activity window; writing alpha back through setAttributes
     * dims the screen behind the popup and restores it.
     */
    private WindowManager.LayoutParams lp;
    private PopupWindow popWind;
    private View contentView;
    private LayoutInflater inflater;
    private int screenWidth;
    private RemoteRecordOnClick remoteRecordOnClick;
    /**
     * When true, shouldShowCombineView always returns false, so the plain role rows are used.
     */
    private boolean inNewTaskPage;  // 是否进入任务页面
    private CombineView combineView;
    /**
     * Decided on each remote answer; next reads it to choose between the combine view's string and
     * mCombinationRole.
     */
    private boolean mShowCombineView; // 显示组合view;
    private View combineLayout;

    //初始化业务信息
    private PaRecoredRecordListBean mBean;

    //远程双录
    private TextView tv_remote;
    //现场双录
    private TextView tv_scence;
    //申请人布局
    private LinearLayout ll_application;

    //被保险人布局
    private LinearLayout insured_layout;

    //被保险人2布局
    private View second_insure_layout;
    private View remoteRoleInfoLayout;

    //下一步
    private TextView tv_next;
    //申请人
    private TextView tv_name;
    //申请人电话
    private TextView tv_phone;

    //被保险人
    private TextView tv_insured_title;
    private TextView tv_insured_name;
    private TextView tv_insured_phone;

    //第二被保险人
    private TextView tv_second_insured_name;
    private TextView tv_second_insured_phone;

    //邀约单选框
    private CheckBox box_invite;

    //申请人
    private TextView tv_applicant;
    //被保险人
    private TextView tv_insured;
    //第二被保险人
    private TextView tv_second_insured;

    /**
     * 初始模式
     */
    private String InitMode;
    /**
     * 用户点击之后的模式
     * 记录录制模式，判断录制模式是否发生变化
     **/
    private String SelectMode;
    /**
     * 录制方式是否发生了修改
     */
    private boolean hasModify;


    /**
     * Inflation must come before initViews, which looks up views in contentView. onDismissListener
     * is a field initializer, so Java sets it before this body runs and initPopWindow can attach
     * it.
     */
    public NewDoubleRecordPop(Activity context) {
        this.act = context;
        mContext = act.getApplicationContext();
        lp = act.getWindow().getAttributes();
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.new_parecord_pop_double_record, null);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initViews();
        initPopWindow();
        tv_next.setEnabled(false);
    }

    /*设置文字颜色和背景*/
    private void EnableView(TextView view, boolean enable) {
        // Pattern used throughout: if PatchProxy reports the call as supported, the body is
        // skipped and, for value-returning methods, the patched result is returned.
        if (PatchProxy.proxy(new Object[]{view, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5967, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Enabled means filled background with white text; disabled means outlined background with
        // colored text, so two buttons look like a selected/unselected pair.
        if (enable) {
            view.setTextColor(Color.WHITE);
            view.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
        } else {
            view.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_ff6600));
            view.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_corner_bg));
        }
    }

    /**
     * Swaps the combine area out for the plain remote role rows; showCombineView does the reverse.
     */
    private void hideCombineView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        combineLayout.setVisibility(View.GONE);
        remoteRoleInfoLayout.setVisibility(View.VISIBLE);
    }

    private String getOriginalCombineRole(List<RecordRoleBean.RoleInfo> userInfoList) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userInfoList}, this, changeQuickRedirect, false, 5965, new Class[]{List.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Joins roles in list order with "&" between them: roles "3" and "4" give "3&4", one role
        // gives just that role, and an empty list gives an empty string. A null list would throw
        // at size().
        StringBuilder result = new StringBuilder();
        final int size = userInfoList.size();
        for (int i = 0; i < size; i++) {
            result.append(userInfoList.get(i).getRole());
            if (i < size - 1) {
                result.append("&");
            }
        }
        return result.toString();
    }

    /**
     * Focusable popup that spans the width and wraps its content height; setWidth can narrow it
     * later.
     */
    private void initPopWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popWind = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so a touch outside closes
        // the popup, which fires onDismissListener.
        popWind.setBackgroundDrawable(new ColorDrawable());
        // 设置点击外部能隐藏
        popWind.setOutsideTouchable(true);
        popWind.setAnimationStyle(R.style.Animation_Bottom_Rising);
        //设置关闭监听
        popWind.setOnDismissListener(onDismissListener);

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_remote = contentView.findViewById(R.id.dr_pop_tv_remote);
        tv_scence = contentView.findViewById(R.id.dr_pop_tv_scence);
        ll_application = contentView.findViewById(R.id.dr_pop_ll_applicaiton);

        tv_name = contentView.findViewById(R.id.dr_pop_tv_application_name);
        tv_phone = contentView.findViewById(R.id.dr_pop_tv_application_phone);

        tv_next = contentView.findViewById(R.id.dr_pop_tv_next);
        tv_insured_name = contentView.findViewById(R.id.dr_pop_tv_insured_name);
        tv_insured_phone = contentView.findViewById(R.id.dr_pop_tv_insured_phone);

        tv_second_insured_name = contentView.findViewById(R.id.dr_pop_tv_second_insured_name);
        tv_second_insured_phone = contentView.findViewById(R.id.dr_pop_tv_second_insured_phone);

        box_invite = contentView.findViewById(R.id.dr_pop_radio_invite);

        tv_applicant = contentView.findViewById(R.id.dr_pop_radio_applicant);
        tv_insured = contentView.findViewById(R.id.dr_pop_radio_insured);
        tv_insured_title = contentView.findViewById(R.id.tv_insured_title);
        tv_second_insured = contentView.findViewById(R.id.dr_pop_radio_second_insured);

        insured_layout = contentView.findViewById(R.id.dr_pop_insured_info);
        second_insure_layout = contentView.findViewById(R.id.dr_pop_second_insured_info);

        remoteRoleInfoLayout = contentView.findViewById(R.id.remote_role_info_layout);
        combineLayout = contentView.findViewById(R.id.combine_layout);
        combineView = contentView.findViewById(R.id.ocft_combine_view);
        // Both role buttons start in the filled style, and the insured rows stay hidden until a
        // remote answer reports role "3".
        EnableView(tv_applicant, true);
        EnableView(tv_insured, true);
        insured_layout.setVisibility(View.GONE);
        setClick();

    }

    /**
     * 设置按钮点击事件
     */
    private void setClick() {
        // Wires the three buttons: remote and on-site each select a mode and enable next; next
        // commits the selection.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //远程双录
        tv_remote.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5982, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Nothing happens on a remote tap without a host listener; the UI only changes
                // when the host calls completeClick.
                if (remoteRecordOnClick != null) {
                    remoteRecordOnClick.onClick(new CompleteClick() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void completeClick(boolean isFirst, RecordRoleBean recordRole) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), recordRole}, this, changeQuickRedirect, false, 5983, new Class[]{Boolean.TYPE, RecordRoleBean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // With a null recordRole the role rows and combine state are left as
                            // they were, but the remote mode is still selected below.
                            if (recordRole != null) {
                                List<RecordRoleBean.RoleInfo> userInfoList = recordRole.getUserInfoList();
                                // The combine view and the plain rows are mutually exclusive; only
                                // the plain branch refreshes mCombinationRole.
                                mShowCombineView = shouldShowCombineView(userInfoList);
                                if (mShowCombineView) {
                                    showCombineView(userInfoList);
                                } else {
                                    hideCombineView();
                                    mCombinationRole = getOriginalCombineRole(userInfoList);
                                }
                                //判断是否有被保险人、第二被保险人角色
                                boolean hasInsRole = false;
                                boolean hasSecondInsRole = false;
                                // Role "3" turns on the insured button and rows and role "4" the
                                // second-insured ones; any other role leaves both hidden. Example:
                                // roles "1" and "3" show only the insured rows.
                                for (RecordRoleBean.RoleInfo roleInfo : userInfoList) {
                                    final String role = roleInfo.getRole();
                                    if (TextUtils.equals("3", role)) {
                                        hasInsRole = true;
                                    } else if (TextUtils.equals("4", role)) {
                                        hasSecondInsRole = true;
                                    }
                                }
                                if (hasInsRole) {
                                    tv_insured.setVisibility(View.VISIBLE);
                                    insured_layout.setVisibility(View.VISIBLE);
                                } else {
                                    tv_insured.setVisibility(View.GONE);
                                    insured_layout.setVisibility(View.GONE);
                                }
                                if (hasSecondInsRole) {
                                    tv_second_insured.setVisibility(View.VISIBLE);
                                    second_insure_layout.setVisibility(View.VISIBLE);
                                } else {
                                    tv_second_insured.setVisibility(View.GONE);
                                    second_insure_layout.setVisibility(View.GONE);
                                }
                                // isFirst only changes the insured label text, choosing the
                                // first-insured wording over the plain insured wording.
                                if (isFirst) {
                                    tv_insured_title.setText(R.string.pa_dr_pop_remote_first_insured);
                                    tv_insured.setText(R.string.pa_dr_pop_remote_first_insured);
                                } else {
                                    tv_insured_title.setText(R.string.pa_dr_pop_remote_insured);
                                    tv_insured.setText(R.string.pa_dr_pop_remote_insured);
                                }
                            }
                            // Same end state as the remote-only branch in setInitBean: remote
                            // filled, on-site outlined, applicant rows shown, next enabled.
                            EnableView(tv_remote, true);
                            EnableView(tv_scence, false);
                            ll_application.setVisibility(View.VISIBLE);
                            tv_next.setEnabled(true);
                            tv_next.setTextColor(Color.WHITE);
                            tv_next.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
                            // Remote is stored as "4" in both SelectMode and the bean's temporary
                            // mode. mBean is used without a null check here, so setInitBean must
                            // run before the user picks a mode.
                            SelectMode = "4";
                            mBean.setRecordModeTemp("4");
                        }
                    });
                }
            }
        });

        //现场双录
        tv_scence.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5984, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On-site selection hides the applicant rows and stores mode "1"; like the remote
                // path it expects mBean to be set.
                EnableView(tv_scence, true);
                EnableView(tv_remote, false);
                ll_application.setVisibility(View.GONE);
                tv_next.setEnabled(true);
                tv_next.setTextColor(Color.WHITE);
                tv_next.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
                SelectMode = "1";
                mBean.setRecordModeTemp("1");
            }
        });

        //下一步
        tv_next.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5985, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without both a callback and a bean nothing is tracked or delivered, but the
                // popup still closes below.
                if (callBack != null && mBean != null) {
                    Map<String, Object> attrs = new HashMap<>();
                    attrs.put("条形编码", mBean.getBusinessNo());
                    attrs.put("选择邀约", box_invite.isChecked() ? "发送" : "不发送");
                    SkyEyeUtil.onEvent(mContext, "选择邀约", "远程—代理人—录前—选择邀约", attrs);
                    // hasModify is only ever raised here and only cleared in setInitBean. Example:
                    // initial mode "1" and a remote choice "4" set it true; an empty initial mode
                    // never sets it.
                    if (!TextUtils.isEmpty(InitMode) && !TextUtils.isEmpty(SelectMode)) {
                        if (!TextUtils.equals(InitMode, SelectMode)) {
                            hasModify = true;
                        }
                    }
                    // The role combination comes from the user's arrangement in the combine view
                    // if it was shown, otherwise from the joined role list of the last remote
                    // answer.
                    if (mShowCombineView) {
                        final String combineRole = combineView.getCombineRoleString();
                        mBean.setExecuteRoleCombination(combineRole);
                    } else {
                        mBean.setExecuteRoleCombination(mCombinationRole);
                    }

                    callBack.onSuccess(mBean);
                }
                // dismiss clears the dismiss listener first, so confirming does not log the cancel
                // event that an outside touch would.
                dismiss();
            }
        });
    }

    /**
     * Checks in order: false inside the new task page, false without remote authority "1", then
     * true only for a non-null list of at least three roles with the combination flag on. Example:
     * two roles give false, so the joined string is used.
     */
    private boolean shouldShowCombineView(List<RecordRoleBean.RoleInfo> roleInfoList) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{roleInfoList}, this, changeQuickRedirect, false, 5962, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (inNewTaskPage) {
            return false;
        }
        // 没有新远程双录权限时不显示组合view
        if (!"1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()))
            return false;
        return roleInfoList != null && roleInfoList.size() >= 3 && CommonConstants.RECORD_MODE_COMBINATION;
    }

    private void showCombineView(List<RecordRoleBean.RoleInfo> roleInfoList) {
        if (PatchProxy.proxy(new Object[]{roleInfoList}, this, changeQuickRedirect, false, 5963, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        combineLayout.setVisibility(View.VISIBLE);
        remoteRoleInfoLayout.setVisibility(View.GONE);

        // The helper turns the role list into the config that sets up combineView; each call
        // rebuilds it from the current list.
        CombineViewDataHelper combineViewDataHelper = new CombineViewDataHelper(act, roleInfoList);
        CombineView.CombineConfig config = combineViewDataHelper.getCombineConfig();
        combineView.setup(config);
    }

    /*初始化*/
    public void init() {
        // Resets to no mode chosen: both buttons outlined, applicant rows hidden, next disabled
        // with the disabled background, invite checked. Button visibility and SelectMode are left
        // as they are.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EnableView(tv_remote, false);
        EnableView(tv_scence, false);
        ll_application.setVisibility(View.GONE);
        tv_next.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_ff6600));
        tv_next.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_disable_bg));
        tv_next.setEnabled(false);
        box_invite.setChecked(true);
    }

    /*关闭窗口*/
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores full window brightness and detaches the listener before closing, so the cancel
        // tracking in onDismissListener only runs when the popup closes another way.
        lp.alpha = 1f;
        act.getWindow().setAttributes(lp);
        popWind.setOnDismissListener(null);
        popWind.dismiss();
    }

    /**
     * 判断双录的录制方式是否发生了修改
     */
    public boolean isHasModify() {
        // Meaningful after next has been tapped, since only the next handler compares InitMode
        // with SelectMode.
        return hasModify;
    }

    /*获取邀约是否选中*/
    public boolean isInvite() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5974, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return box_invite.isChecked();
    }

    /*设置邀约是否显示*/
    public void isShowInvite(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5975, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The check state follows visibility, so a hidden invite box reads as not invited in
        // isInvite and in the next tracking event.
        box_invite.setVisibility(isShow ? View.VISIBLE : View.GONE);
        box_invite.setChecked(isShow);
    }

    /*判断是否在显示*/
    public boolean isShowing() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5973, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return popWind.isShowing();
    }

    /*设置回调*/
    public void setCallBack(PopCallBack call) {
        callBack = call;
    }

    /**
     * Read only in shouldShowCombineView, so set it before the remote answer arrives.
     */
    public void setInNewTaskPage(boolean inNewTaskPage) {
        this.inNewTaskPage = inNewTaskPage;
    }

    /**
     * 初始化业务信息
     *
     * @param bean 业务信息
     */
    public void setInitBean(PaRecoredRecordListBean bean) {
        // Only non-empty values are masked and shown; an empty field keeps whatever text the view
        // held before, including values from an earlier bean. A null bean throws at the first
        // getter.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5966, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mBean = bean;
        if (!TextUtils.isEmpty(bean.getApplicationName())) {
            String applicationName = DesensitizationUtil.desensitizeName(bean.getApplicationName());
            tv_name.setText(applicationName);
        }
        if (!TextUtils.isEmpty(bean.getApplicationTel())) {
            tv_phone.setText(DesensitizationUtil.desensitizePhone(bean.getApplicationTel()));
        }
        if (!TextUtils.isEmpty(bean.getMainInsurantName())) {
            String mainInsurantName = DesensitizationUtil.desensitizeName(bean.getMainInsurantName());
            tv_insured_name.setText(mainInsurantName);
        }
        if (!TextUtils.isEmpty(bean.getMainInsurantTel())) {
            tv_insured_phone.setText(DesensitizationUtil.desensitizePhone(bean.getMainInsurantTel()));
        }
        if (!TextUtils.isEmpty(bean.getInsSecondName())) {
            String insSecondName = DesensitizationUtil.desensitizeName(bean.getInsSecondName());
            tv_second_insured_name.setText(insSecondName);
        }
        if (!TextUtils.isEmpty(bean.getInsSecondTel())) {
            tv_second_insured_phone.setText(DesensitizationUtil.desensitizePhone(bean.getInsSecondTel()));
        }

        // The bean's mode at setup is the baseline that next compares SelectMode against; the
        // modify flag restarts here.
        InitMode = bean.getRecordMode();
        hasModify = false;

        // With both authorities both buttons show and nothing is preselected, so the user must tap
        // one. With remote only, remote is shown and preselected as "4"; with on-site only,
        // on-site is preselected as "1"; with neither, visibility is left unchanged.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && "1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
            tv_remote.setVisibility(View.VISIBLE);
            tv_scence.setVisibility(View.VISIBLE);
        } else if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
            tv_remote.setVisibility(View.VISIBLE);
            tv_scence.setVisibility(View.GONE);
            EnableView(tv_remote, true);
            EnableView(tv_scence, false);
            ll_application.setVisibility(View.VISIBLE);
            tv_next.setEnabled(true);
            tv_next.setTextColor(Color.WHITE);
            tv_next.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
            SelectMode = "4";
            mBean.setRecordModeTemp("4");
        } else if ("1".equals(CommonConstants.getLiveDoubleRecordAuthority())) {
            tv_remote.setVisibility(View.GONE);
            tv_scence.setVisibility(View.VISIBLE);
            EnableView(tv_remote, false);
            EnableView(tv_scence, true);
            ll_application.setVisibility(View.GONE);
            tv_next.setEnabled(true);
            tv_next.setTextColor(Color.WHITE);
            tv_next.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.parecored_shape_btn_fill_bg));
            SelectMode = "1";
            mBean.setRecordModeTemp("1");
        }
    }

    public void setRemoteRecordOnClick(RemoteRecordOnClick remoteRecordOnClick) {
        this.remoteRecordOnClick = remoteRecordOnClick;
    }

    /**
     * Width is screenWidth times rate, truncated: a 1000px screen with rate 0.333 gives 333px.
     */
    public void setWidth(double rate) {
        if (PatchProxy.proxy(new Object[]{new Double(rate)}, this, changeQuickRedirect, false, 5969, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = (int) ((double) screenWidth * rate);
        popWind.setWidth(width);
    }

    public void showAsDropDown(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5970, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing a popup over a finishing activity would fail, so the call is skipped and the
        // screen is not dimmed.
        if (act.isFinishing()) {
            return;
        }
        // Dims the host window to 70% alpha, and re-attaches the dismiss listener that dismiss
        // detached.
        lp.alpha = .7f;
        act.getWindow().setAttributes(lp);
        popWind.setOnDismissListener(onDismissListener);
        popWind.showAsDropDown(v);
    }

    public void showAtLocation(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5971, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (act.isFinishing()) {
            return;
        }
        // Same dimming and listener setup as showAsDropDown, but the popup is anchored to the
        // bottom of the window holding v.
        lp.alpha = .7f;
        act.getWindow().setAttributes(lp);
        popWind.setOnDismissListener(onDismissListener);
        popWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    //设置关闭监听

    private final PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5981, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            lp.alpha = 1.0f;
            act.getWindow().setAttributes(lp);
            RecordTrack.endRecord("取消选择双录模式");
        }
    };

}
