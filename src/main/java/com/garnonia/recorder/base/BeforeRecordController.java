/*
 * Drives everything between choosing a recording task and starting the recording. It fetches
 * action-control settings and picks live or remote mode and a broadcast mode through popups and
 * dialogs. It may switch the mode on the server, then sends invites or a pending task for remote
 * sessions. Last it fetches location, sign phase and rules and hands off to QualityControl. One
 * activity-bound singleton holds the task bean, popups and caches, while choices pass between
 * steps through static CommonConstants fields and the select_rule_mode and file_show_mode
 * preferences. Network replies arrive in callbacks that call the next step, so the sequence is a
 * chain of callbacks.
 */
package com.garnonia.recorder.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.RemoteRecordStartCallback;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.PermissionUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.GetTokenAndRuleListRequest;
import com.garnonia.recorder.ManagerCheckDoubleRecordRule;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.DrNewQualityDetails2Activity;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.activity.PaRecoredHomeListPresenter;
import com.garnonia.recorder.activity.RecordInfoActivity;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.ActionDataItem;
import com.garnonia.recorder.bean.OcftSignPhaseRuleBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.ProductInfo;
import com.garnonia.recorder.bean.UpdateInfo;
import com.garnonia.recorder.callback.HomeListGetRuleListCallBack;
import com.garnonia.recorder.callback.OnCommonSingleParamCallback;
import com.garnonia.recorder.callback.PopCallBack;
import com.garnonia.recorder.fragment.PaRecordBeforePromptFragment;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.QualityControl;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.recorder.widget.DoubleRecordPop;
import com.garnonia.recorder.widget.NewDoubleRecordPop;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.bean.MinimumNumberOfPeopleDetectedBean;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.location.HostLocationManager;
import com.pingan.record.RecordEndPersonCtr;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Most methods first call PatchProxy.proxy with their arguments and return its result as soon as
 * isSupported is true; only otherwise does the body below run. The constructor is private, so
 * instances come only from getInstance, and each anonymous listener declares its own
 * changeQuickRedirect for the same check.
 */
public class BeforeRecordController {
    /**
     * Static hook handed to the PatchProxy.proxy calls of this class; it is shared by all
     * instances because it is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Result codes compared against server resultCode values: 10005 and 10006 lead to
     * jumpToLoginForToken, and 00000 marks success for the sign-phase, delete-cache and
     * mode-switch requests.
     */
    public static final String CODE_TOKEN_INVALID = "10005";
    public static final String CODE_HAS_LOGIN = "10006";
    public static final String CODE_RESPONSE_OK = "00000";
    public static final String CODE_FILE_KEY_INVALID = "44444";
    /**
     * Matched against the msg argument of the rule-list failure callback in
     * manageCheckDoubleRecordRuleProxy and turned into a parse-error message for
     * onNetworkRequestFail.
     */
    public static final String DATA_ANALY_ERROR = "01";
    public static final String TOKEN_INVALID = "13012";
    /**
     * Display name of the role being invited, written by sendInvite and formatted into the
     * share-confirm message of the dialog that sendInvite opens.
     */
    private String inviteUserType;
    /**
     * Set by gotoDoubleRecord: 1 on the live branch, 2 for the mode 2 single invite and 3 for the
     * mode 4 multi-role invite.
     */
    private int doubleRecordingType;
    /**
     * Label of the role after the current one, shown on the positive button of the invite dialog;
     * sendInvite changes it only when the next role is 3 or 4, so other next roles keep the label
     * from an earlier call.
     */
    public String inviteNextRole = "";
    /**
     * True while sendInvite handles the last entry of its list; the dialog then offers to start
     * recording instead of inviting another role, and its positive button submits the pending
     * task.
     */
    public boolean isLast = false;

    /**
     * Held weakly so the singleton does not keep the activity alive. Many methods call get()
     * without a null check and assume the activity still exists; showLoading, hideLoading,
     * openPaRecordBeforePrompt, selectBroadCastTypeDialog, checkLocationPermission and the
     * action-config callback return early when it is gone.
     */
    private WeakReference<FragmentActivity> contextWeakReference;
    /**
     * Role data per business number, filled by getRoleInfo only when the service returns 2 to 4
     * roles; a later tap on the same task reuses it without a request for as long as this
     * controller lives.
     */
    private Map<String, RecordRoleBean> cacheRole = new HashMap<>(); //角色缓存  businessNo - roleBean
    /**
     * Loading dialog created on the first showLoading call and reused afterwards; hideLoading only
     * hides it, and unInit drops the reference.
     */
    private Dialog mDialog;
    /**
     * The single shared controller; set by getInstance and cleared by unInit.
     */
    private static BeforeRecordController beforeRecordController;
    /**
     * Older mode popup, created on first use and reset with init() on later uses; gotoDoubleRecord
     * reads its invite choice for mode 2.
     */
    private DoubleRecordPop pop;
    /**
     * Newer popup with role combinations, created and reused the same way; gotoDoubleRecord reads
     * its invite choice for mode 4.
     */
    private NewDoubleRecordPop newDoubleRecordPop;
    /**
     * Task bean from the call that created the singleton. startDoubleRecordRule, onPrepareRecord
     * and hasPermissionToStartRecord read this field, not the bean passed along the chain, and
     * sendInvite reads its second-insured flag from here.
     */
    public PaRecoredRecordListBean mRecordListBean;
    /**
     * Copied from isSkyEye in gotoDoubleRecord so onPrepareRecord, which takes no arguments, knows
     * whether to record its event.
     */
    private boolean mSkyEye;
    /**
     * False after construction and on the live branch of gotoDoubleRecord; onPrepareRecord sets it
     * to true.
     */
    private boolean isRecord;
    /**
     * Rule-list request built lazily on the first rule fetch and reused for later fetches on this
     * controller.
     */
    private GetTokenAndRuleListRequest mGetTokenAndRuleListRequest;
    private HomeListGetRuleListCallBack mHomeListGetRuleListCallBack;
    /**
     * Last role data from getRoleInfo or initRole. gotoDoubleRecord walks its user list for mode 4
     * invites, and the newer popup passes it to RecordEndPersonCtr along with the chosen
     * combination.
     */
    private RecordRoleBean recordRoleBean;

    /**
     * Combination string chosen in the newer popup, for example 1&2/3; skipSendInvite splits it to
     * decide which roles get an invite.
     */
    private String mExecuteRoleCombination; //实际执行时的角色组合

    private final String TAG = getClass().getName();


    /**
     * Stores the activity weakly together with the task bean and starts with isRecord false; only
     * getInstance calls this.
     */
    private BeforeRecordController(FragmentActivity context, PaRecoredRecordListBean data) {
        contextWeakReference = new WeakReference<>(context);
        mRecordListBean = data;
        isRecord = false;
    }

    /**
     * Returns the one shared controller and creates it on the first call. The arguments are used
     * only at creation: a later call with another activity or bean gets the existing controller
     * with its original activity and mRecordListBean until unInit clears the static field.
     */
    public static BeforeRecordController getInstance(FragmentActivity context, PaRecoredRecordListBean data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, data}, null, changeQuickRedirect, true, 4423, new Class[]{FragmentActivity.class, PaRecoredRecordListBean.class}, BeforeRecordController.class);
        if (proxyResult.isSupported) {
            return (BeforeRecordController) proxyResult.result;
        }
        // The null check sits inside the class lock, so two threads calling at once cannot create
        // two controllers; each call pays for the lock.
        synchronized (BeforeRecordController.class) {
            if (beforeRecordController == null) {
                beforeRecordController = new BeforeRecordController(context, data);
            }
        }
        return beforeRecordController;
    }

    /**
     * Returns the singleton without creating one, so it is null before the first getInstance and
     * after unInit.
     */
    public static BeforeRecordController getCurrentController() {
        return beforeRecordController;
    }

    /**
     * Handles a task whose batchNo is above zero, a retry. It restores the file show mode and rule
     * version stored on the task into the preferences. It then goes straight to checkRecordRule,
     * or it shows a mode popup as selectRuleMode does, but without the live or remote split and
     * with isFirstRecord false.
     */
    private void retryRecordProcess(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4424, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("retryRecordProcess:" + mBean.getRecordMode());
        // An empty or null fileShowMode leaves the stored file_show_mode preference as it is.
        if (mBean.getFileShowMode() != null && !mBean.getFileShowMode().isEmpty()) {
            // A previous 2.0 session with screen-cast display (file mode 0) cannot be repeated
            // below Android 5.0 (LOLLIPOP), so the retry stops with a toast before any preference
            // is written.
            if ("2.0".equals(mBean.getRuleVersion()) && "0".equals(mBean.getFileShowMode()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                PAFFToast.showShort("本单双录上次录制在更高版本的手机上使用了单证系统投屏录屏功能，当前手机无法支持，请使用安卓5.0及以上手机");
                return;
            }
            PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", mBean.getFileShowMode());
        }
        // Stores the task's own rule version, which signControl and the rule parameters read later
        // as select_rule_mode.
        PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", mBean.getRuleVersion());
        // Without a popup, hasModify and hasPop are both false, so checkRecordRule goes to
        // gotoDoubleRecord unless the location-first flag and a temp mode of 4 or 5 force
        // changeRecordMode.
        if (!isShowSwitchModePop(mBean)) {
            RecordTrack.updateClientName(mBean.getRecordMode());
            checkRecordRule(mBean, isSkyEye, false, false);
            return;
        }
        // The new remote authority is 1 when an action item carried record mode 4 or 5; such tasks
        // use the newer role popup instead of DoubleRecordPop.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
            showSelectRecordModelPop(mBean, null, isSkyEye, false);
            return;
        }
        // The popup is created once and reset with init() on later taps, so one instance serves
        // every retry on this controller.
        if (pop == null) {
            pop = new DoubleRecordPop(contextWeakReference.get());
        } else {
            pop.init();
        }
        // Remote recording is gated on the applicant's ID type: any type other than the
        // identity-card key shows a dialog, and completeClick is not called, so the remote choice
        // does not finish.
        pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DoubleRecordPop.CompleteClick completeClick) {
                if (PatchProxy.proxy(new Object[]{completeClick}, this, changeQuickRedirect, false, 4489, new Class[]{DoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                    return;
                }
                //证件类型非身份证,不可远程双录
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4490, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    completeClick.onCompleteClick();
                }
            }
        });
        pop.setInitBean(mBean);
        pop.showAtLocation(contextWeakReference.get().getWindow().getDecorView());
        // The popup reports the chosen bean; hasPop is true and the popup's modify flag decides
        // whether the mode is first switched on the server.
        pop.setCallBack(new PopCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4517, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (obj instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                    RecordTrack.updateClientName(bean.getRecordMode());
                    checkRecordRule(bean, isSkyEye, pop.isHasModify(), true);
                }
            }
        });

    }

    /**
     * Maps task status to the title key passed to the invite callback, ignoring case: 04 or 15
     * give typeReject, 02 typeUpload, 01 typeRecord and anything else an empty string.
     */
    private String getInviteTitle(PaRecoredRecordListBean mBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4441, new Class[]{PaRecoredRecordListBean.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("04".equalsIgnoreCase(mBean.getStatus()) || "15".equalsIgnoreCase(mBean.getStatus())) {
            return "typeReject";
        } else if ("02".equalsIgnoreCase(mBean.getStatus())) {
            return "typeUpload";
        } else if ("01".equalsIgnoreCase(mBean.getStatus())) {
            return "typeRecord";
        } else {
            return "";
        }
    }

    /**
     * True for status 02, 04 or 15, ignoring case. These are the statuses for which
     * performWaitDispose pushes a pending task and the popups offer the invite option; status 01
     * is not included, so it starts recording without a pending task.
     */
    private boolean getInviteWaitDisposeState(PaRecoredRecordListBean mBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4472, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "02".equalsIgnoreCase(mBean.getStatus()) || "04".equalsIgnoreCase(mBean.getStatus()) || "15".equalsIgnoreCase(mBean.getStatus());
    }

    /**
     * Builds a new listener on each call. Cancelling a dialog, which the platform does on back or
     * an outside tap but not on dismiss(), ends the record track with the cancel-broadcast reason.
     */
    private DialogInterface.OnCancelListener getDialogCancelListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4431, new Class[0], DialogInterface.OnCancelListener.class);
        if (proxyResult.isSupported) {
            return (DialogInterface.OnCancelListener) proxyResult.result;
        }
        return new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 4496, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord("取消选择播报模式");
            }
        };
    }

    /**
     * Next step after action config succeeds. It records the start event, then takes one of three
     * paths. A task without applicant age goes straight to checkRecordRule, and a positive batchNo
     * is a retry for retryRecordProcess. Anything else is a first recording whose mode comes from
     * the task or from a popup.
     */
    private void selectRuleMode(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4432, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d(">>>>>selectRuleMode");
        Map map = new HashMap();
        map.put("代理人编号", mBean.getEmpNo());
        // The business number in this event comes from CertificationManager's AI settings, not
        // from mBean.
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("状态", "成功");
        SkyEyeUtil.onEvent(contextWeakReference.get(), "开始录制", "远程—代理人—录前—开始录制", map);

        // With no age, both popups and the broadcast dialog are skipped, and checkRecordRule runs
        // with hasModify false and hasPop false.
        if (mBean.getApplicationAge() == null || mBean.getApplicationAge().isEmpty()) {
            PaLogger.e("00000000");
            checkRecordRule(mBean, isSkyEye, false);
        } else if (!TextUtils.isEmpty(mBean.getBatchNo()) && Integer.parseInt(mBean.getBatchNo()) > 0) {
            //重试过程需要判断
            retryRecordProcess(mBean, isSkyEye);
        } else {
            // A first recording needs the mode recorded when the task was created; without it the
            // flow stops with a toast.
            if (TextUtils.isEmpty(mBean.getRecordMode())) {
                PAFFToast.showShort("当前任务首录后台没有记录双录模式！");
                return;
            }
            // isShowSwitchModePop is false only for mode 1 with ACTION_CONFIG_LIST exactly "1", so
            // this branch handles a live-only configuration without any popup.
            if (!isShowSwitchModePop(mBean)) {
                if (!"2".equalsIgnoreCase(mBean.getRecordMode()) && !"4".equalsIgnoreCase(mBean.getRecordMode())) {
                    firstLiveRecord(mBean, isSkyEye, false);
                    return;
                }
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4500, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                    return;
                }
                RecordTrack.updateClientName(mBean.getRecordMode());
                checkRecordRule(mBean, isSkyEye, false, true);
                return;
            }
            // Same choice as in retryRecordProcess, but isFirstRecord is true, so the newer popup
            // can offer invites and route live choices to firstLiveRecord.
            if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority())) {
                showSelectRecordModelPop(mBean, null, isSkyEye, true);
                return;
            }
            if (pop == null) {
                pop = new DoubleRecordPop(contextWeakReference.get());
            } else {
                pop.init();
            }
            pop.setRemoteRecordOnClick(new DoubleRecordPop.RemoteRecordOnClick() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DoubleRecordPop.CompleteClick completeClick) {
                    if (PatchProxy.proxy(new Object[]{completeClick}, this, changeQuickRedirect, false, 4497, new Class[]{DoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    //证件类型非身份证,不可远程双录
                    if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                        OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4498, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogInterface.dismiss();
                            }
                        });
                    } else {
                        completeClick.onCompleteClick();
                    }
                }
            });
            pop.setInitBean(mBean);
            // The older popup offers invites only for statuses 02, 04 and 15, the same test that
            // decides whether a pending task is pushed later.
            pop.isShowInvite(getInviteWaitDisposeState(mBean));
            pop.showAtLocation(contextWeakReference.get().getWindow().getDecorView());
            pop.setCallBack(new PopCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Object obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4499, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // getRecordModeTemp of 1 means the user chose live; any other value is remote,
                    // which fixes rule version 2.0 with file show mode 0 before checkRecordRule.
                    if (obj instanceof PaRecoredRecordListBean) {
                        PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                        boolean isSite = TextUtils.equals(bean.getRecordModeTemp(), "1");
                        RecordTrack.updateClientName(bean.getRecordMode());
                        // The popup's choice is logged with the org code, business number and
                        // chosen method only when isSkyEye is set.
                        if (isSkyEye) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("二级机构编码", mBean.getOrgCode());
                            map.put("条形编码", mBean.getBusinessNo());
                            map.put("双录方式", isSite ? "现场" : "远程");
                            SkyEyeUtil.onEvent(contextWeakReference.get(), "选择双录方式", "代理人—录前—选择双录方式", map);
                        }
                        if (isSite) {
                            firstLiveRecord(bean, isSkyEye, pop.isHasModify());
                        } else {
                            PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
                            PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
                            checkRecordRule(bean, isSkyEye, pop.isHasModify(), true);
                        }
                    }
                }
            });
        }

    }

    /**
     * Settles rule version and file display for a live recording from RULE_MODE and
     * AUDIO_BROAD_TYPE. Example: no-limit opens the broadcast dialog with ruleType 1; audio with
     * type 0 writes 2.0/0 after a version check; audio with type 1 writes 2.0/1; audio with any
     * other type opens the dialog with ruleType 3. Any other RULE_MODE writes 1.0. Paths that
     * continue call checkRecordRule with hasPop false.
     */
    private void firstLiveRecord(PaRecoredRecordListBean bean, boolean isSkyEye, boolean hasModify) {
        if (PatchProxy.proxy(new Object[]{bean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(hasModify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4429, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (OcftCommonUtil.RULE_MODE_NO_LIMIT.equals(OcftCommonUtil.RULE_MODE)) { //不限
            selectBroadCastTypeDialog(bean, isSkyEye, "1", hasModify);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) && //语音
                "0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            // Screen-cast recording needs Android 5.0 or later, so older devices get a dialog and
            // the flow stops here without writing preferences.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "您的手机无法投屏录屏，请升级系统至5.0及以上或更换手机", "知道了", null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4554, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                    }
                });
            } else {
                PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
                checkRecordRule(bean, isSkyEye, hasModify);
            }
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE) &&
                "1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
            // Manual display only: rule 2.0 with file mode 1 is stored and the flow continues with
            // no dialog for the user.
            PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
            PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "1");
            checkRecordRule(bean, isSkyEye, hasModify);
        } else if (OcftCommonUtil.RULE_MODE_AUDIO.equals(OcftCommonUtil.RULE_MODE)) {  //语音
            selectBroadCastTypeDialog(bean, isSkyEye, "3", hasModify);
        } else {
            // The 1.0 path writes no file_show_mode, so any earlier value stays;
            // getRemindRuleParamsDetail removes fileShowMode for 1.0 requests.
            PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "1.0");
            checkRecordRule(bean, isSkyEye, hasModify);
        }
    }

    /**
     * False only when the task mode is 1 (case ignored) and ACTION_CONFIG_LIST is exactly "1".
     * Example: mode 1 with list "1" gives false and no popup; mode 1 with list "14", or mode 2
     * with list "1", gives true. getActionConfig builds the list by joining the record modes of
     * the action items.
     */
    private boolean isShowSwitchModePop(PaRecoredRecordListBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4425, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return !"1".equalsIgnoreCase(bean.getRecordMode()) || !OcftCommonUtil.ACTION_CONFIG_LIST.equalsIgnoreCase("1");
    }

    /**
     * Turns a remote action item into global flags. Modes 4 and 5 switch the new remote authority
     * on and the old one off, and 2 and 3 do the reverse; other modes change neither. The
     * city-control flag is stored for every item, so with several remote items the last one
     * processed wins.
     */
    private void saveRemoteRecordAction(ActionDataItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4446, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String recordMode = item.getRecordMode();
        String isCityControl = item.getIsCityControl();
        PaLogger.i("getActionConfig  recordMode " + recordMode);
        PaLogger.i("getActionConfig  isCityConntrol " + isCityControl);
        CommonConstants.setIsCityControl(isCityControl);
        switch (recordMode) {
            case "4":
            case "5":
                CommonConstants.setNewRemoteDoubleRecordAuthority("1");
                CommonConstants.setRemoteDoubleRecordAuthority("0");
                break;
            case "2":
            case "3":
                CommonConstants.setRemoteDoubleRecordAuthority("1");
                CommonConstants.setNewRemoteDoubleRecordAuthority("0");
                break;
        }
    }

    /**
     * Stores live settings. The live authority becomes 1, file show mode 0 or 1 becomes
     * AUDIO_BROAD_TYPE and the file_show_mode preference, and broadcastType 0, 1 or 2 becomes
     * RULE_MODE. Example: fileShowMode 1 with broadcastType 2 gives AUDIO_BROAD_TYPE 1,
     * file_show_mode 1, RULE_MODE 2 and select_rule_mode 2.0.
     */
    private void saveLiveRecordActionData(ActionDataItem data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4445, new Class[]{ActionDataItem.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("保存现场数据");
        CommonConstants.setLiveDoubleRecordAuthority("1");
        String fileShowMode = data.getFileShowMode();
        PaLogger.i("getActionConfig  recordMode 1  fileShowMode" + fileShowMode);
        if ("0".equals(fileShowMode) || "1".equals(fileShowMode)) {
            CommonConstants.setAudioBroadType(fileShowMode);
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {      //单证系统投屏录屏录制
                PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) { //人工展示
                PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "1");
            }
        } else {
            // Any other file show mode stores the literal text audioBroadType, which never matches
            // 0 or 1, so firstLiveRecord in audio mode falls through to its ruleType 3 dialog.
            CommonConstants.setAudioBroadType("audioBroadType");
        }
        String ruleMode = data.getBroadcastType();
        PaLogger.i("getActionConfig  recordMode 1  ruleMode" + ruleMode);
        // broadcastType 0 sets RULE_MODE but writes no select_rule_mode; null or any other value
        // leaves RULE_MODE unchanged.
        if (ruleMode != null && ("1".equals(ruleMode) || "2".equals(ruleMode) || "0".equals(ruleMode))) {
            OcftCommonUtil.setRuleMode(ruleMode);
            if ("1".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "1.0");
            } else if ("2".equals(OcftCommonUtil.RULE_MODE)) {
                PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
            }
        }
    }

    /**
     * Builds a new list of roles to invite. Role 1 is kept in every case, and other roles are
     * dropped when skipSendInvite returns true. A null or empty input is returned unchanged rather
     * than copied. Example: with combination mode on and combination 1&2, roles 1, 2, 3 become 1,
     * 2.
     */
    private List<RecordRoleBean.RoleInfo> filterRoleInfoList(List<RecordRoleBean.RoleInfo> roleInfoList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roleInfoList}, this, changeQuickRedirect, false, 4438, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (roleInfoList != null && !roleInfoList.isEmpty()) {
            List<RecordRoleBean.RoleInfo> roleInfos = new ArrayList<>();
            for (RecordRoleBean.RoleInfo item : roleInfoList) {
                if (!TextUtils.equals("1", item.getRole())
                        && skipSendInvite(item)) {
                    DrLogger.d("RECORD_BEFORE", "filterRoleInfoList() | 跳过邀约, role = " + item.getRole() + ", name = " + item.getName());
                } else {
                    DrLogger.d("RECORD_BEFORE", "filterRoleInfoList() | 添加到邀约列表, role = " + item.getRole() + ", name = " + item.getName());
                    roleInfos.add(item);
                }
            }
            return roleInfos;
        }
        return roleInfoList;
    }

    //如果有邀约,走邀约流程
    private void sendInvite(List<RecordRoleBean.RoleInfo> userInfoList, int i, PaRecoredRecordListBean mBean, boolean isSkyEye) {
        // Invites the role at index i through the host's recordInviteCallback, then chains: the
        // dialog's positive button calls sendInvite with i + 1 until the last entry, whose button
        // calls performWaitDispose. Example with roles 1, 2, 3 from i = 1: role 2 is the applicant
        // with empType 01, and the button names role 3 next. At i = 2 role 3 is the insured with
        // empType 02, and isLast is true.
        if (PatchProxy.proxy(new Object[]{userInfoList, new Integer(i), mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4439, new Class[]{List.class, Integer.TYPE, PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults used when i is outside the list or the role is not 2, 3 or 4: empty phone and
        // empType 01.
        String mobileNo = "";
        String empType = "01";
        // Fields change only for an index inside the list, and roles other than 2, 3 and 4 leave
        // inviteUserType as it was.
        if (userInfoList != null && !userInfoList.isEmpty() && userInfoList.size() > i) {
            RecordRoleBean.RoleInfo roleInfo = userInfoList.get(i);
            isLast = userInfoList.size() - 1 == i;
            switch (roleInfo.getRole()) {
                case "2":
                    inviteUserType = getString(R.string.applicant);
                    mobileNo = mBean.getApplicationTel();
                    break;
                case "3":
                    // Role 3 is labelled as the first insured when the second-insured flag is Y;
                    // the flag is read from mRecordListBean, not from mBean.
                    inviteUserType = getString(TextUtils.equals("Y", mRecordListBean.getHasSecondInsurant())
                            ? R.string.insurance_one : R.string.insurance);
                    mobileNo = mBean.getMainInsurantTel();
                    empType = "02";
                    break;
                case "4":
                    inviteUserType = getString(R.string.insurance_sec);
                    mobileNo = mBean.getInsSecondTel();
                    empType = "04";
                    break;
            }
            // Looks one entry ahead to name the next role on the button; the isLast test guards
            // the i + 1 access.
            if (!isLast && TextUtils.equals("3", userInfoList.get(i + 1).getRole())) {
                inviteNextRole = getString(TextUtils
                        .equals("Y", mRecordListBean.getHasSecondInsurant()) ? R.string.insurance_one : R.string.insurance);
            } else if (!isLast && TextUtils.equals("4", userInfoList.get(i + 1).getRole())) {
                inviteNextRole = getString(R.string.insurance_sec);
            }
        }
        // gotoDoubleRecord checks recordInviteCallback for null before starting this chain, and
        // each later step reaches it only through that chain.
        CommonConstants.recordInviteCallback.invite(mBean.getBusinessNo(), mBean.getEmpNo(), empType, mobileNo, getInviteTitle(mBean), new RemoteRecordStartCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void fail(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 4506, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                PAFFToast.showShort(errorMsg);
                PaLogger.w(errorMsg);
                RecordTrack.endRecord(errorMsg);
            }

            @Override
            public void start() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4505, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                new OcftDrCommonDialog.Builder(contextWeakReference.get())
                        .setMessage(BeforeRecordController.this.getString(BeforeRecordController.this.isLast
                                ? R.string.invite_sure_share_after : R.string.invite_suer_share
                                , inviteUserType))
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4508, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(BeforeRecordController.this.isLast
                                ? BeforeRecordController.this.getString(R.string.start_record_remote)
                                : BeforeRecordController.this.getString(R.string.send_invite_role, inviteNextRole), new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4507, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The last role moves on to the pending task, or straight to
                                // recording for other statuses; earlier roles trigger the invite
                                // for the next index.
                                if (isLast) {
                                    //提交待办任务
                                    performWaitDispose(mBean);
                                    dialog.dismiss();
                                } else {
                                    //发送邀约给下一个
                                    sendInvite(userInfoList, i + 1, mBean, isSkyEye);
                                    dialog.dismiss();
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Decides whether a role is left out of the invite list. It returns false, keeping the role,
     * for a null item, an empty role, combination mode off or no chosen combination. Otherwise it
     * splits the combination on &, keeps each group whole or only the first alternative of a /
     * group, and returns true when the role is missing. Example: 1&2/3&4 gives [1, 2, 4], so role
     * 3 returns true.
     */
    private boolean skipSendInvite(RecordRoleBean.RoleInfo item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4437, new Class[]{RecordRoleBean.RoleInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (item == null) {
            return false;
        }

        String role = item.getRole();

        if (TextUtils.isEmpty(role)) {
            return false;
        }

        if (CommonConstants.RECORD_MODE_COMBINATION) { //如果可以按角色组合跳转
            if (TextUtils.isEmpty(mExecuteRoleCombination)) { //且没有指定按什么规则组合
                return false;
            }

            List<String> role_list = new ArrayList<>();
            String[] e_lists = mExecuteRoleCombination.split("&");
            for (int i = 0; i < e_lists.length; i++) { //i负责循环录制角色片段
                String group = e_lists[i];
                // Alternatives inside a group are in priority order, so only the first one counts
                // as the role recorded next.
                if (group.indexOf("/") == -1) {
                    role_list.add(group);
                } else { //有优先级先拿出最初优先级作为下次录制的角色
                    String[] tempLists = group.split("/");
                    if (tempLists != null && tempLists.length > 0) {
                        role_list.add(tempLists[0]);
                    }
                }
            }

            //包含角色直接返回
            if (role_list.contains(role)) {
                return false;
            }
        } else { // 不是角色组合执行的,直接执行就可以
            return false;
        }

        return true;
    }

    /**
     * Resolves a string resource through the held activity, so it needs the activity to still
     * exist.
     */
    private String getString(int res) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 4470, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return contextWeakReference.get().getString(res);
    }

    /**
     * Public formatted variant; formatArgs fill the placeholders of the resource, as in the invite
     * dialog text.
     */
    public String getString(int res, Object... formatArgs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(res), formatArgs}, this, changeQuickRedirect, false, 4471, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return contextWeakReference.get().getString(res, formatArgs);
    }

    /**
     * Asks the server for the task's sign phase and stores it in CommonConstants.SignPhase. Phases
     * 4 and 5 go straight to the rule check; any other phase opens the pre-record prompt fragment
     * first. A failed request notifies the listener and toasts; a non-OK result shows the server
     * message and stops.
     */
    private void getSignPhaseInfo(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4458, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d(">>>>>getSignPhaseInfo");
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        showLoading("正在加载...");
        Map map = new HashMap();
        map.put("appId", params.getAppId());
        map.put("companyNo", params.getCompanyNo());
        map.put("businessNo", bean.getBusinessNo());
        map.put("orgCode", bean.getOrgCode());
        map.put("empNo", bean.getEmpNo());
        // drType goes out as 2 for POS-type tasks and 1 otherwise, the same mapping
        // getActionConfig uses.
        if (CommonConstants.isPosType(bean.getDrType())) {
            map.put("drType", "2");
        } else {
            map.put("drType", "1");
        }
        map.put("channelCode", bean.getChannelCode());
        map.put("insuranceChannel", bean.getInsuranceChannel());
        // The three optional flags are sent only when non-empty, so blank values never reach the
        // sign.
        if (!TextUtils.isEmpty(bean.getIsControlRecord()))
            map.put("isControlRecord", bean.getIsControlRecord());
        if (!TextUtils.isEmpty(bean.getIsBaofRecord()))
            map.put("isBaofRecord", bean.getIsBaofRecord());
        if (!TextUtils.isEmpty(bean.getIsSelfRec()))
            map.put("isSelfRec", bean.getIsSelfRec());
        map.put("applicantAge", bean.getApplicationAge());
        map.put("recordMode", bean.getRecordMode());
        // The sign is generated from the map as filled so far; entries put after this line are not
        // in the map at signing time.
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, params.getSceKey()));
        PaRecoredRunnable request = new PaRecoredRunnable(DrApiManager.getSignPhaseInfo(), map, new PaRecoredHttpCallBack<OcftSignPhaseRuleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessList(List t) {
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMsg}, this, changeQuickRedirect, false, 4530, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BeforeRecordController.this.hideLoading();
                BeforeRecordController.this.onNetworkRequestFail(errorMsg);
            }

            public void onSuccess(OcftSignPhaseRuleBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4531, new Class[]{OcftSignPhaseRuleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                BeforeRecordController.this.hideLoading();
                // Only code 00000 continues the flow; the loading dialog is hidden before this
                // check, so other codes just leave a centred message.
                if (CODE_RESPONSE_OK.equals(data.getResultCode())) {
                    String signPhase = data.getData().getSignPhase();
                    CommonConstants.SignPhase = signPhase;
                    PaLogger.d(">>>>>>" + signPhase);
                    if (!"4".equals(signPhase) && !"5".equals(signPhase)) {
                        openPaRecordBeforePrompt(bean, signPhase);
                    } else {
                        manageCheckDoubleRecordRuleProxy(bean);
                    }

                } else {
                    PAFFToast.showCenter(data.getResultMsg());
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(request);
    }

    /**
     * Shows the pre-record prompt fragment tagged my_fragment on the home or quality-details
     * activity and waits for all documents to be signed before the rule check. Any other activity
     * type, or a gone activity, ends the flow with nothing shown. When the fragment is not
     * attached, the rule check runs at once.
     */
    private void openPaRecordBeforePrompt(PaRecoredRecordListBean bean, String signPhase) {
        FragmentActivity activity;
        if (PatchProxy.proxy(new Object[]{bean, signPhase}, this, changeQuickRedirect, false, 4459, new Class[]{PaRecoredRecordListBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contextWeakReference.get() == null) return;
        if (contextWeakReference.get() instanceof PaRecordedHomeActivity) {
            activity = (PaRecordedHomeActivity) contextWeakReference.get();
        } else if (contextWeakReference.get() instanceof DrNewQualityDetails2Activity) {
            activity = (DrNewQualityDetails2Activity) contextWeakReference.get();
        } else {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        PaRecordBeforePromptFragment fragment = (PaRecordBeforePromptFragment) manager.findFragmentByTag("my_fragment");
        if (fragment != null) {
            fragment.setData(bean.getBusinessNo(), bean.getEmpNo(), signPhase, null);
            // The callback hides the fragment again and continues with the same bean, so the
            // prompt can be shown again on a later task.
            fragment.setCheckDocumentSignCallback(new PaRecordBeforePromptFragment.CheckDocumentSignCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAllDocumentsAreSigned() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4533, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    manager.beginTransaction().hide(fragment).commit();
                    manageCheckDoubleRecordRuleProxy(bean);
                }
            });
            manager.beginTransaction().show(fragment).commit();
        } else {
            DrLogger.d("RECORD_BEFORE", "PaRecordBeforePromptFragment is null");
            manageCheckDoubleRecordRuleProxy(bean);
        }
    }

    /**
     * Newer popup where the user picks live or remote and a role combination. Choosing remote
     * loads roles through getRoleInfo after the ID check. The result callback stores the
     * combination and passes it to RecordEndPersonCtr. For a first recording live choices then go
     * to firstLiveRecord; remote choices, and every choice on a retry, go to checkRecordRule with
     * hasPop true.
     */
    private void showSelectRecordModelPop(PaRecoredRecordListBean mBean, RecordRoleBean roleBean, boolean isSkyEye, boolean isFirstRecord) {
        if (PatchProxy.proxy(new Object[]{mBean, roleBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(isFirstRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4427, new Class[]{PaRecoredRecordListBean.class, RecordRoleBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //新版-双录-选角色
        if (newDoubleRecordPop == null) {
            newDoubleRecordPop = new NewDoubleRecordPop(contextWeakReference.get());
        } else {
            newDoubleRecordPop.init();
        }
        newDoubleRecordPop.setRemoteRecordOnClick(new NewDoubleRecordPop.RemoteRecordOnClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(NewDoubleRecordPop.CompleteClick completeClick) {
                if (PatchProxy.proxy(new Object[]{completeClick}, this, changeQuickRedirect, false, 4541, new Class[]{NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
                    return;
                }
                //证件类型非身份证,不可远程双录
                if (!mBean.getAppIdType().equals(ULInsuranceHelper.idTypeKey2Value("身份证"))) {
                    OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "投保人证件类型非身份证，不可远程双录！", "确定", null, new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4542, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    getRoleInfo(mBean, completeClick);
                }
            }
        });
        newDoubleRecordPop.setInitBean(mBean);
        // Invites are offered only on first recordings, and only for statuses 02, 04 and 15.
        if (isFirstRecord)
            newDoubleRecordPop.isShowInvite(getInviteWaitDisposeState(mBean));
        newDoubleRecordPop.setInNewTaskPage(false);
        newDoubleRecordPop.showAtLocation(contextWeakReference.get().getWindow().getDecorView());
        newDoubleRecordPop.setCallBack(new PopCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4550, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (obj instanceof PaRecoredRecordListBean) {
                    PaRecoredRecordListBean bean = (PaRecoredRecordListBean) obj;
                    // The combination is kept for skipSendInvite and merged by RecordEndPersonCtr
                    // with the role data and the second-agent and second-insured flags.
                    String roleCombination = bean.getExecuteRoleCombination();

                    mExecuteRoleCombination = roleCombination;

                    RecordEndPersonCtr.getInstance().setRecordRoleList(roleCombination, recordRoleBean, mBean.getIsSecondEmp(), mBean.getHasSecondInsurant());
                    DrLogger.d("RECORD_BEFORE", BeforeRecordController.this.getClass().getSimpleName() + " showSelectRecordModelPop() | 合并后的分组：" + RecordEndPersonCtr.getInstance().getRoleCombination());

                    // Logs the temporary mode because the chosen mode has not yet been written
                    // into recordMode.
                    RecordTrack.updateClientName(bean.getRecordModeTemp());
                    if (isFirstRecord) {
                        if (TextUtils.equals(bean.getRecordModeTemp(), "1")) {
                            firstLiveRecord(bean, isSkyEye, newDoubleRecordPop.isHasModify());
                        } else {
                            PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
                            PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
                            // Compares the combination's port count with the task's drPeopleNum as
                            // strings. Example: 3 ports and drPeopleNum "3" keep the popup's
                            // modify flag; 3 ports and "2" force hasModify true, so
                            // changeRecordMode sends the new count to the server first.
                            if (("" + RecordEndPersonCtr.getInstance().getRecordPortSize()).equals(bean.getDrPeopleNum())) {
                                checkRecordRule(bean, isSkyEye, newDoubleRecordPop.isHasModify(), true);
                            } else {
                                // 组合条件变了
                                checkRecordRule(bean, isSkyEye, true, true);
                            }
                        }
                    } else {
                        // Retries skip live handling; both outcomes reach checkRecordRule with the
                        // same count comparison as above.
                        if (("" + RecordEndPersonCtr.getInstance().getRecordPortSize()).equals(bean.getDrPeopleNum())) {
                            checkRecordRule(bean, isSkyEye, newDoubleRecordPop.isHasModify(), true);
                        } else {
                            // 组合条件变了
                            checkRecordRule(bean, isSkyEye, true, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Supplies role data to the popup, from cacheRole when this business number was loaded before,
     * otherwise from the SDK. Only answers with 2 to 4 roles are cached and passed on; 0 or 1
     * roles show an error toast, and more roles do nothing further. A null role list or a failed
     * request hides loading and ends the track.
     */
    private void getRoleInfo(PaRecoredRecordListBean mBean, NewDoubleRecordPop.CompleteClick completeClick) {
        if (PatchProxy.proxy(new Object[]{mBean, completeClick}, this, changeQuickRedirect, false, 4428, new Class[]{PaRecoredRecordListBean.class, NewDoubleRecordPop.CompleteClick.class}, Void.TYPE).isSupported) {
            return;
        }
        // The second-insured test ignores case here, unlike the exact Y checks in the rule
        // parameters.
        boolean isSecondInsurance = "Y".equalsIgnoreCase(mBean.getHasSecondInsurant());
        // A cache hit still runs initRole, so the global role count and list match this task, not
        // the last one loaded.
        if (cacheRole.get(mBean.getBusinessNo()) != null) {  //走缓存
            initRole(cacheRole.get(mBean.getBusinessNo()));
            completeClick.completeClick(isSecondInsurance, cacheRole.get(mBean.getBusinessNo()));
            return;
        }
        //走接口
        PaRecordedSDK.getInstance().getRoleInfo(contextWeakReference.get(), mBean.getBusinessNo(), mBean.getCompanyNo(), new PaRecordedBaseListener<RecordRoleBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RecordRoleBean roleBean) {
                if (PatchProxy.proxy(new Object[]{roleBean}, this, changeQuickRedirect, false, 4551, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (roleBean.getUserInfoList() != null) {
                    initRole(roleBean);
                    PaLogger.e("drRoleList----" + CommonConstants.DR_ROLE_LIST);

                    // Set before the count is checked, so even a rejected answer replaces the
                    // previous role data.
                    recordRoleBean = roleBean;
                    int roleNum = roleBean.getUserInfoList().size();
                    switch (roleNum) {
                        case 0:
                        case 1:
                            PAFFToast.showShort("获取角色信息有误");
                            break;
                        case 2:
                        case 3:
                        case 4:
                            cacheRole.put(mBean.getBusinessNo(), roleBean);
                            completeClick.completeClick(isSecondInsurance, roleBean);
                            break;
                    }
                } else {
                    BeforeRecordController.this.hideLoading();
                    RecordTrack.endRecord("获取角色出错");
                    PAFFToast.showShort("获取角色出错");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 4552, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                BeforeRecordController.this.hideLoading();
                RecordTrack.endRecord(errorMsg);
                PAFFToast.showShort(errorMsg);
            }
        });
    }

    /**
     * Publishes the role list to CommonConstants: DR_ROLE_NUM is the count and DR_ROLE_LIST the
     * roles joined by commas. Example: roles 1, 2, 3 build "1,2,3," and the trailing comma is cut
     * to give "1,2,3". An empty list leaves count 0 and an empty string. These globals feed
     * changeRecordMode and the rule parameters.
     */
    private void initRole(RecordRoleBean recordRoleBean) {
        if (PatchProxy.proxy(new Object[]{recordRoleBean}, this, changeQuickRedirect, false, 4433, new Class[]{RecordRoleBean.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonConstants.DR_ROLE_NUM = recordRoleBean.getUserInfoList().size();
        CommonConstants.DR_ROLE_LIST = "";
        this.recordRoleBean = recordRoleBean;
        for (RecordRoleBean.RoleInfo info : recordRoleBean.getUserInfoList()) {
            CommonConstants.DR_ROLE_LIST = CommonConstants.DR_ROLE_LIST + info.getRole() + ",";
        }
        // 去掉末尾的逗号
        if (CommonConstants.DR_ROLE_LIST.length() > 0) {
            String roleList = CommonConstants.DR_ROLE_LIST;
            CommonConstants.DR_ROLE_LIST = roleList.substring(0, roleList.length() - 1);
        }
    }

    /**
     * For statuses 02, 04 and 15 pushes a pending task to the server before recording; for any
     * other status it starts at once through onPrepareRecord.
     */
    private void performWaitDispose(PaRecoredRecordListBean mBean) {
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4440, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getInviteWaitDisposeState(mBean)) {
            addWaitDisposeTask(mBean);
        } else {
            onPrepareRecord();
        }
    }

    /**
     * 已修改，或需先获取位置且临时双录模式为 4/5 时，先切换双录模式再进入双录
     */
    private void checkRecordRule(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean hasModify, boolean hasPop) {
        // Needs a network connection and stops with a toast without one. Example: hasModify false,
        // location-first flag 1 and temp mode 4 lead to changeRecordMode; the same with temp mode
        // 1 leads to gotoDoubleRecord. hasPop is passed on unchanged.
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(hasModify ? (byte) 1 : (byte) 0), new Byte(hasPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4435, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d(">>>>>>>checkRecordRule");
        if (!NetworkUtil.isNetworkAvailable(contextWeakReference.get())) {
            PAFFToast.showShort("当前无网络，请检查网络设置！");
            return;
        }
        // && binds tighter than ||, so this reads: not modified, and either the flag is not 1 or
        // the temp mode is neither 4 nor 5.
        if (!hasModify && (!"1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)
                || !"4".equals(mBean.getRecordModeTemp()) && !"5".equals(mBean.getRecordModeTemp()))) {
            PaLogger.e("pdx-----false");
            gotoDoubleRecord(mBean, isSkyEye, hasPop);
        } else {
            PaLogger.e("pdx-----true");
            changeRecordMode(mBean, isSkyEye, hasPop);
        }
    }

    private void checkRecordRule(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean hasModify) {
        // Shorthand with hasPop false, used by the live, broadcast-dialog and no-age paths.
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(hasModify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4434, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkRecordRule(mBean, isSkyEye, hasModify, false);
    }

    /**
     * Opens RecordInfoActivity with the task bean as the TASK_INFO extra; the cast needs the bean
     * to implement Parcelable at run time.
     */
    private void checkHistoryRecords(PaRecoredRecordListBean recoredRecoredListBean) {
        if (PatchProxy.proxy(new Object[]{recoredRecoredListBean}, this, changeQuickRedirect, false, 4426, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(contextWeakReference.get(), RecordInfoActivity.class);
        intent.putExtra("TASK_INFO", (Parcelable) recoredRecoredListBean);
        contextWeakReference.get().startActivity(intent);

    }

    /**
     * Dialog for choosing how the script is broadcast and how files are shown. ruleType 1 offers
     * manual or voice broadcast plus a group with intelligent cast or manual show. ruleType 3
     * offers only intelligent cast or manual show, and ruleType 2 manual or voice without the
     * group. Each radio click writes the preferences at once; confirm checks the device version
     * and manual-show warnings before checkRecordRule.
     */
    private void selectBroadCastTypeDialog(PaRecoredRecordListBean mBean, boolean isSkyEye, String ruleType, boolean hasModify) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), ruleType, new Byte(hasModify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4430, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (contextWeakReference.get() == null) return;
        RecordTrack.recordEvent("选择播报模式");
        // The layout supplies the four radio buttons and audio_model_group; which buttons carry
        // which text depends on ruleType below.
        View view = View.inflate(contextWeakReference.get(), R.layout.ocft_dialog_rule_mode, null);
        RadioButton showModelOne = (RadioButton) view.findViewById(R.id.show_model_one);
        RadioButton showModelTwo = (RadioButton) view.findViewById(R.id.show_model_two);
        RadioButton showModelThree = (RadioButton) view.findViewById(R.id.intelligent_pdf);
        RadioButton showModelFour = (RadioButton) view.findViewById(R.id.manual_pdf);
        LinearLayout audioModelGroup = (LinearLayout) view.findViewById(R.id.audio_model_group);
        SpannableString manualBroadcastText = new SpannableString("人工播报模式\n需要代理人全程口述话术");
        SpannableString voiceBroadcastText = new SpannableString("语音播报模式\n机器全程智能播报话术");
        SpannableString intelligentCastText = new SpannableString("智能投屏");
        SpannableString manualShowText = new SpannableString("人工展示");
        if ("1".equals(ruleType)) {
            // Index 0 to 6 covers the six-character title and 7 to the end the line after the
            // newline at index 6. The title gets 16 dp and a dark colour, the line below 14 dp and
            // grey.
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D"))
                    , 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelOne.setText(manualBroadcastText);

            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D"))
                    , 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelTwo.setText(voiceBroadcastText);

            // The group of intelligent cast and manual show is visible only for ruleType 1; types
            // 2 and 3 hide it.
            audioModelGroup.setVisibility(View.VISIBLE);

            intelligentCastText.setSpan(new AbsoluteSizeSpan(14, true), 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            intelligentCastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333"))
                    , 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelThree.setText(intelligentCastText);

            manualShowText.setSpan(new AbsoluteSizeSpan(14, true), 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualShowText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333"))
                    , 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelFour.setText(manualShowText);
            // With AUDIO_BROAD_TYPE 0 only intelligent cast is offered, so a stored manual show
            // (file mode 1) is rewritten to 0; type 1 does the reverse.
            if ("0".equals(CommonConstants.AUDIO_BROAD_TYPE)) {//只有智能投屏
                showModelFour.setVisibility(View.GONE);
                if ("1".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode"))) {
                    PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
                }
            } else if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {//只有人工展示
                showModelThree.setVisibility(View.GONE);
                if ("0".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode"))) {
                    PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "1");
                }
            }
        } else if ("3".equals(ruleType)) {
            intelligentCastText.setSpan(new AbsoluteSizeSpan(16, true), 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            intelligentCastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333"))
                    , 0, intelligentCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelOne.setText(intelligentCastText);

            manualShowText.setSpan(new AbsoluteSizeSpan(16, true), 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualShowText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333"))
                    , 0, manualShowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelTwo.setText(manualShowText);

            audioModelGroup.setVisibility(View.GONE);
            showModelTwo.setEnabled(true);
        } else if ("2".equals(ruleType)) {
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            manualBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D"))
                    , 7, manualBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelOne.setText(manualBroadcastText);

            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(16, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new AbsoluteSizeSpan(14, true), 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceBroadcastText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9D9D9D"))
                    , 7, voiceBroadcastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            showModelTwo.setText(voiceBroadcastText);

            audioModelGroup.setVisibility(View.GONE);
            showModelTwo.setEnabled(true);
        }

        // showModelOne means manual broadcast (1.0) for ruleTypes 1 and 2, and intelligent cast
        // (2.0 with file mode 0) for ruleType 3.
        showModelOne.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4555, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showModelTwo.setChecked(false);
                showModelFour.setChecked(false);
                showModelThree.setChecked(false);
                showModelOne.setChecked(true);
                if ("3".equals(ruleType)) {
                    PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
                    PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
                } else {
                    PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "1.0");
                }
            }
        });
        showModelTwo.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4556, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For ruleType 1 the voice option also picks a group option by simulated click:
                // manual show when AUDIO_BROAD_TYPE is 1, otherwise intelligent cast. For types 3
                // and 2 it stores file mode 1. select_rule_mode becomes 2.0 in every case.
                if ("1".equals(ruleType)) {
                    if ("1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                        showModelFour.performClick();
                    } else {
                        showModelThree.performClick();
                    }
                } else if ("3".equals(ruleType) || "2".equals(ruleType)) {
                    PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "1");
                }
                PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
            }
        });
        showModelThree.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4557, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Picking a group option also ticks the voice option so the outer choice stays
                // voice, and file mode 0 marks intelligent cast.
                showModelTwo.setChecked(true);
                showModelFour.setChecked(false);
                PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "0");
            }
        });
        showModelFour.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4491, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Manual show unticks intelligent cast, ticks voice and stores file mode 1.
                showModelFour.setChecked(true);
                showModelThree.setChecked(false);
                showModelTwo.setChecked(true);
                PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
                PaRecordedSPUtils.putString(contextWeakReference.get(), "file_show_mode", "1");
            }
        });

        // 按上次保存的选择恢复选中项
        if ("".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "select_rule_mode")) && "".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode"))) {
            if ("1".equals(ruleType)) {
                showModelThree.performClick();
            } else if ("3".equals(ruleType)) {
                showModelOne.performClick();
            }
        } else if (!"1.0".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "select_rule_mode"))
                && (!"0".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode")) || !"3".equals(ruleType))) {
            if ("1".equals(ruleType)) {
                if ("1".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode"))) {
                    showModelFour.performClick();
                } else {
                    showModelThree.performClick();
                }
            } else if ("3".equals(ruleType) || "2".equals(ruleType)) {
                if ("1".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode"))) {
                    showModelTwo.performClick();
                } else {
                    showModelOne.performClick();
                }
            }
            PaRecordedSPUtils.putString(contextWeakReference.get(), "select_rule_mode", "2.0");
        } else {
            showModelOne.performClick();
        }

        OcftDrCommonDialog alertDialog = new OcftDrCommonDialog.Builder(contextWeakReference.get())
                .setTitle("播报模式选择")
                .setContentView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4492, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        // Only ruleTypes 1 and 3 have cast and manual-show options to inspect;
                        // ruleType 2 leaves both flags false and continues directly.
                        boolean isLiveCheck = false;//单证系统投屏录屏录制
                        boolean isManualCheck = false;//人工展示
                        if ("1".equals(ruleType)) {
                            isLiveCheck = showModelThree.isChecked();
                            isManualCheck = showModelFour.isChecked();
                        } else if ("3".equals(ruleType)) {
                            isLiveCheck = showModelOne.isChecked();
                            isManualCheck = showModelTwo.isChecked();
                        }

                        // Intelligent cast below Android 5.0 cannot go on: a dialog explains it
                        // and the track ends while the preferences keep the choice.
                        if (isLiveCheck && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "您的手机无法投屏录屏，若想使用投屏录屏，请升级系统至5.0及以上或者更换手机", "知道了", null, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 4493, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogInterface.dismiss();
                                }
                            });
                            RecordTrack.endRecord("取消选择播报模式");

                        } else if (isManualCheck && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !"1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                            // Manual show, unless it is the only configured type, asks for
                            // confirmation because retakes and supplementary recordings will use
                            // it too; on older devices the text adds an upgrade hint.
                            OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "选择人工展示后，补录和重录也执行人工展示模式。若想使用投屏录屏，请升级系统至5.0及以上或者更换手机", "确认", "取消", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4494, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    // Any button other than the positive one ends tracking.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        checkRecordRule(mBean, isSkyEye, hasModify);
                                    } else {
                                        RecordTrack.endRecord("取消选择播报模式");
                                    }
                                }
                            }).setOnCancelListener(getDialogCancelListener());
                        } else if (isManualCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !"1".equals(CommonConstants.AUDIO_BROAD_TYPE)) {
                            OcftDrDialogUtil.getCommonDialog(contextWeakReference.get(), "选择人工展示后，补录和重录也执行人工展示模式", "确认", "取消", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4495, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        checkRecordRule(mBean, isSkyEye, hasModify);
                                    } else {
                                        RecordTrack.endRecord("取消选择播报模式");
                                    }
                                }
                            }).setOnCancelListener(getDialogCancelListener());
                        } else {
                            checkRecordRule(mBean, isSkyEye, hasModify);
                        }
                    }
                }).create();
        // Cancelling the main dialog ends the track; the positive button dismisses it, which does
        // not trigger the cancel listener.
        alertDialog.setOnCancelListener(getDialogCancelListener());
        alertDialog.show();
    }

    /**
     * Tells the server the task's new record mode from getRecordModeTemp, then continues to
     * gotoDoubleRecord on result 00000. With the location-first flag it also sends the role list,
     * plus the merged combination for temp modes 4 or 5 in combination mode. The new remote
     * authority adds drPeopleNum when the port count is not zero. Any failure toasts and ends the
     * track.
     */
    private void changeRecordMode(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(hasPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4442, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("切换双录模式");
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        map.put("appId", params.getAppId());
        map.put("companyNo", mBean.getCompanyNo());
        map.put("businessNo", mBean.getBusinessNo());
        map.put("empNo", mBean.getEmpNo());
        map.put("recordMode", mBean.getRecordModeTemp());
        // Role data is sent only under the location-first flag, which is also what brings modes 4
        // and 5 here without a modification.
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            map.put("drRoleList", CommonConstants.DR_ROLE_LIST);
            if (("4".equals(mBean.getRecordModeTemp())
                    || "5".equals(mBean.getRecordModeTemp())) && CommonConstants.RECORD_MODE_COMBINATION) {
                map.put("executeRoleCombination", RecordEndPersonCtr.getInstance().getRoleCombination());
            }
        }
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) &&
                RecordEndPersonCtr.getInstance().getRecordPortSize() != 0) {
            map.put("drPeopleNum", RecordEndPersonCtr.getInstance().getRecordPortSize());
        }
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, params.getSceKey()));
        PaRecoredRunnable request = new PaRecoredRunnable(DrApiManager.getUpdateRecordMode(), map, new PaRecoredHttpCallBack<UpdateInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessList(List t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4509, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(t);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMsg}, this, changeQuickRedirect, false, 4510, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMsg);
                PaLogger.d("http Msg =======> " + errorMsg);
                PAFFToast.showShort("切换双录模式失败");
                RecordTrack.endRecord("切换双录模式失败");
            }

            public void onSuccess(UpdateInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4511, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(data);
                PaLogger.d("http Msg =======> " + data.getResultMsg());
                if (TextUtils.equals(data.getResultCode(), "00000")) {
                    // Must come before gotoDoubleRecord, which branches on recordMode and would
                    // otherwise still see the old mode.
                    mBean.setRecordMode(mBean.getRecordModeTemp());
                    gotoDoubleRecord(mBean, isSkyEye, hasPop);
                } else {
                    PaLogger.d("DoubleRecordPop Msg =======> " + data.getResultMsg());
                    PAFFToast.showShort("切换双录模式失败");
                    RecordTrack.endRecord("切换双录模式失败");
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(request);
    }

    /**
     * Splits by the final record mode. Mode 2 with insurance channel 02 or 03 is refused with a
     * toast. Modes other than 2 and 4 are live: the type becomes 1 and the rule sequence starts
     * through onLocalInfo. Modes 2 and 4 are remote and send invites when the popup chose invite,
     * a host invite callback exists and the status is 02, 04 or 15; otherwise performWaitDispose
     * runs.
     */
    private void gotoDoubleRecord(PaRecoredRecordListBean mBean, boolean isSkyEye, boolean hasPop) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0), new Byte(hasPop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4436, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Kept for onPrepareRecord, which is reached later through dialogs and requests that do
        // not carry this flag.
        mSkyEye = isSkyEye;
        if (mBean.getInsuranceChannel() != null
                && ("02".equals(mBean.getInsuranceChannel()) ||
                "03".equals(mBean.getInsuranceChannel())) &&
                TextUtils.equals("2", mBean.getRecordMode())) {
            PAFFToast.showShort("只有投单渠道是掌上保的才能进行远程双录");
        } else {
            if (!TextUtils.equals("2", mBean.getRecordMode())
                    && !TextUtils.equals("4", mBean.getRecordMode())) {
                doubleRecordingType = 1;
                isRecord = false;
                if (isSkyEye) {
                    Map map = new HashMap<>();
                    map.put("条形码号", mBean.getBusinessNo());
                    SkyEyeUtil.onEvent(contextWeakReference.get(), "重新录制", "列表_点击_重新录制_新", map);
                }
                // onLocalInfo starts the rule sequence from mRecordListBean, not from mBean.
                onLocalInfo(LocationUtil.LBS_FLAG);
            } else {
                PaLogger.e("pdx------" + mBean.getRecordMode());
                // Mode 4 reads the invite choice from the newer popup and mode 2 from the older
                // one; a popup that was never created counts as no invite.
                boolean isInvite = TextUtils.equals("4", mBean.getRecordMode()) ? newDoubleRecordPop != null ? newDoubleRecordPop.isInvite() : false : pop != null ? pop.isInvite() : false;
                if (isInvite && CommonConstants.recordInviteCallback != null
                        && getInviteWaitDisposeState(mBean)) {
                    if (TextUtils.equals("4", mBean.getRecordMode())) {
                        doubleRecordingType = 3;
                        Map map = new HashMap<>();
                        for (int i = 0; i < recordRoleBean.getUserInfoList().size(); i++) {
                            switch (recordRoleBean.getUserInfoList().get(i).getRole()) {
                                case "2":
                                    map.put("2", mBean.getApplicationTel());
                                    break;
                                case "3":
                                    map.put("3", mBean.getMainInsurantTel());
                                    break;
                            }
                        }
                        // Invites start at index 1 of the filtered list, so its first entry gets
                        // no invite; recordRoleBean must already hold this task's roles.
                        sendInvite(filterRoleInfoList(recordRoleBean.getUserInfoList()), 1, mBean, isSkyEye);
                    } else {
                        doubleRecordingType = 2;
                        // Mode 2 invites only the applicant, with empType 01 and the applicant's
                        // phone; confirming after the share submits the pending task.
                        CommonConstants.recordInviteCallback.invite(mBean.getBusinessNo(), mBean.getEmpNo(),
                                "01", mBean.getApplicationTel(),
                                getInviteTitle(mBean), new RemoteRecordStartCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void start() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4501, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (isSkyEye) {
                                    Map map = new HashMap<>();
                                    map.put("条形码号", mBean.getBusinessNo());
                                    SkyEyeUtil.onEvent(contextWeakReference.get(), "重新录制", "列表_点击_重新录制_新", map);
                                }
                                new OcftDrCommonDialog.Builder(contextWeakReference.get())
                                        .setMessage("请确认在分享成功后进入远程双录")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4504, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                dialog.dismiss();
                                                // Cancelling here ends the track, unlike the
                                                // multi-role invite dialog, whose cancel only
                                                // dismisses.
                                                RecordTrack.endRecord("取消远程双录");
                                            }
                                        })
                                        .setPositiveButton("开始录制", new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4503, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                //提交待办任务
                                                performWaitDispose(mBean);
                                                dialog.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }

                            @Override
                            public void fail(String errorCode, String errorMsg) {
                                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 4502, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                PAFFToast.showShort(errorMsg);
                                RecordTrack.endRecord(errorMsg);
                                PaLogger.w(errorMsg);
                            }
                        });
                    }
                } else {
                    // Without an invite the remote task goes straight to the pending-task push or
                    // to recording.
                    performWaitDispose(mBean);
                }
            }
        }
    }

    /**
     * Pushes a pending task to the server listing the applicant and, in mode 4, the main insured
     * and any second insured. TreeMap keeps the keys ordered. Result 00000 or 00501 starts
     * recording through onPrepareRecord; any other result or a failure opens the retry dialog of
     * onFailRecord.
     */
    public void addWaitDisposeTask(PaRecoredRecordListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4455, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        Map map = new TreeMap();
        map.put("appId", params.getAppId());
        map.put("businessNo", bean.getBusinessNo());
        map.put("companyNo", bean.getCompanyNo());
        map.put("empNo", bean.getEmpNo());
        map.put("orgCode", bean.getOrgCode());
        map.put("productName", bean.getProductName());
        map.put("empName", bean.getEmpName());
        // The sign covers only the seven entries above; appIdType, appIdNo and userInfos are added
        // after signing.
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, PaRecordedSDK.getInstance().getInputParams().getSceKey()));

        map.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getAppIdType()));
        map.put("appIdNo", bean.getAppIdNo());

        List userInfos = new ArrayList();

        Map map1 = new TreeMap();
        map1.put("appIdNo", bean.getAppIdNo());
        map1.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getAppIdType()));
        map1.put("applicationBirthday", bean.getApplicationBirthday());
        map1.put("applicationGender", bean.getApplicationGender());
        map1.put("applicationName", bean.getApplicationName());
        // Here role numbers are 1 for the applicant, 2 for the main insured and 3 for the second
        // insured, unlike the 2, 3, 4 numbering read in sendInvite.
        map1.put("role", "1");
        userInfos.add(map1);

        if ("4".equals(bean.getRecordMode())) {
            Map map2 = new TreeMap();
            map2.put("appIdNo", bean.getMainInsuranIdNo());
            map2.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getMainInsuranIdType()));
            map2.put("applicationBirthday", bean.getMainInsurantBirthday());
            map2.put("applicationGender", bean.getMainInsurantGender());
            map2.put("applicationName", bean.getMainInsurantName());
            map2.put("role", "2");
            userInfos.add(map2);

            // The second insured is listed only in mode 4 and only when the flag is Y, case
            // ignored.
            if ("Y".equalsIgnoreCase(bean.getHasSecondInsurant())) {
                Map map3 = new TreeMap();
                map3.put("appIdNo", bean.getInsSecondNo());
                map3.put("appIdType", ULInsuranceHelper.idTypeServerKey2BackgroundKey(bean.getInsSecondIdType()));
                map3.put("applicationBirthday", bean.getInsSecondBirthday());
                map3.put("applicationGender", bean.getInsSecondGender());
                map3.put("applicationName", bean.getInsSecondName());
                map3.put("role", "3");
                userInfos.add(map3);
            }
        }

        map.put("userInfos", userInfos);
        showLoading("正在加载...");
        PaLogger.d("金管家待办任务params:" + map);
        PaRecoredRunnable request = new PaRecoredRunnable(DrApiManager.getNewWaitDispose(), map, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessList(List t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4526, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(t);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMsg}, this, changeQuickRedirect, false, 4527, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMsg);
                onFailRecord(bean);
            }

            public void onSuccess(PaRecordedBaseBean data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4528, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(data);

                if (data != null && (TextUtils.equals(data.getResultCode(), "00000")
                        || TextUtils.equals(data.getResultCode(), "00501"))) {
                    onPrepareRecord();
                    PaLogger.e("待办任务推送成功");
                } else {
                    onFailRecord(bean);
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(request);
    }

    /**
     * Public entry for starting a recording from a task. It shows loading and sends a signed
     * action-config request, after resetting the remote and live authorities and maybe deleting
     * the server cache. On success it rebuilds ACTION_CONFIG_LIST and the per-mode globals from
     * each action item and hands over to selectRuleMode. Token codes jump to login, while failures
     * or an empty config end the track with a message.
     */
    public void getActionConfig(PaRecoredRecordListBean mBean, boolean isSkyEye) {
        if (PatchProxy.proxy(new Object[]{mBean, new Byte(isSkyEye ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4443, new Class[]{PaRecoredRecordListBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showLoading("正在加载...");
        RecordTrack.recordEvent("获取行为管控");
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        OcftLogHttpUtil.getInstance().setItemRelIMap(mBean.getBusinessNo());
        Map map = new HashMap();
        map.put("appId", params.getAppId());
        map.put("companyNo", params.getCompanyNo());
        if (!TextUtils.isEmpty(mBean.getBarCode())) {
            map.put("barCode", mBean.getBarCode());
        }
        // Org and agent numbers come from the SDK input parameters here, not from the task bean as
        // in the sign-phase request.
        map.put("orgCode", params.getOrgCode());
        map.put("empNo", params.getEmpNo());
        if (CommonConstants.isPosType(mBean.getDrType())) {
            map.put("drType", "2");
        } else {
            map.put("drType", "1");
        }
        map.put("channelCode", mBean.getChannelCode());
        map.put("insuranceChannel", mBean.getInsuranceChannel());
        map.put("token", params.getToken());
        if (!TextUtils.isEmpty(mBean.getIsControlRecord()))
            map.put("isControlRecord", mBean.getIsControlRecord());
        if (!TextUtils.isEmpty(mBean.getIsBaofRecord()))
            map.put("isBaofRecord", mBean.getIsBaofRecord());
        if (!TextUtils.isEmpty(mBean.getIsSelfRec()))
            map.put("isSelfRec", mBean.getIsSelfRec());
        map.put("applicantAge", mBean.getApplicationAge());
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, params.getSceKey()));
        //====赋为初始值====
        CommonConstants.resetDoubleRecordAuthority();
        // The cache deletion runs alongside the action-config request and is not awaited; its
        // success only sets isDeleteCache to N on the bean.
        if ("Y".equals(mBean.getIsDeleteCache())) {
            deleteCache(mBean);
        }
        PaRecoredRunnable request = new PaRecoredRunnable(DrApiManager.getActionConfig(), map, new PaRecoredHttpCallBack<ActionConfigList>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccessList(List t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4513, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccessList(t);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMsg}, this, changeQuickRedirect, false, 4514, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMsg);
                BeforeRecordController.this.hideLoading();
                if (!TextUtils.isEmpty(errorMsg)) {
                    PAFFToast.showShort(errorMsg);
                }
                RecordTrack.endRecord("行为管控接口请求错误");
            }

            public void onSuccess(ActionConfigList data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4515, new Class[]{ActionConfigList.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(data);
                // The activity may have gone while the request ran; the flow then ends with the
                // track closed and loading left as it is.
                if (contextWeakReference.get() == null) {
                    PaLogger.d("Context已销毁，不再走后续逻辑");
                    RecordTrack.endRecord("Context已销毁，不再走后续逻辑");
                    return;
                }
                BeforeRecordController.this.hideLoading();
                CommonConstants.reset();
                // 10006 means logged in elsewhere and 10005 an invalid token; both jump to login,
                // end the track and log a failed-upload event.
                if (data != null && (CODE_HAS_LOGIN.equals(data.getResultCode())
                        || CODE_TOKEN_INVALID.equals(data.getResultCode()))) { //异地登录或者token失效
                    PaRecoredHomeListPresenter.jumpToLoginForToken(data.getResultCode());
                    RecordTrack.endRecord("已登录或token失效跳登录页面");
                    setSkyEyeUpload(mBean.getBusinessNo(), data.getResultCode(), data.getResultMsg());
                } else { //处理行为管控数据
                    // A non-OK code, missing data, isCanDR other than 1 or missing action data all
                    // go to showActionConfigErrorMsg and stop the flow.
                    if (data == null || !TextUtils.equals(data.getResultCode(), CODE_RESPONSE_OK)
                            || data.getData() == null
                            || !data.getData().getIsCanDR().equals("1")
                            || data.getData().getActionData() == null) {
                        PaLogger.i("getActionConfig fail");
                        showActionConfigErrorMsg(data);
                        return;
                    }
                    List<ActionDataItem> lists = data.getData().getActionData();
                    if (lists == null || lists.size() < 1) {
                        PaLogger.i("getActionConfig data null");
                        showActionConfigErrorMsg(data);
                    } else {
                        // Rebuilt from scratch: each non-null item appends its mode, so items 1
                        // and 4 give "14", which isShowSwitchModePop compares with "1".
                        OcftCommonUtil.ACTION_CONFIG_LIST = "";
                        for (int j = 0; j < lists.size(); j++) {
                            ActionDataItem item = data.getData().getActionData().get(j);
                            if (item == null) {
                                continue;
                            }
                            String recordMode = item.getRecordMode();
                            OcftCommonUtil.ACTION_CONFIG_LIST = OcftCommonUtil.ACTION_CONFIG_LIST + recordMode;
                            PaLogger.i("getActionConfig onSuccess recordMode" + recordMode);
                            if ("1".equals(recordMode)) {
                                //现场数据
                                saveLiveRecordActionData(item);
                            } else {
                                //远程数据
                                saveRemoteRecordAction(item);
                            }
                        }
                        // Runs once, after all items are stored, so selectRuleMode sees the
                        // combined flags.
                        selectRuleMode(mBean, isSkyEye);
                    }
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(request);

    }

    /**
     * isCanDR 0 means the task may not be recorded. Otherwise the server message is shown, or a
     * default text when the data or its message is empty. Every branch ends the track.
     */
    private void showActionConfigErrorMsg(ActionConfigList data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4447, new Class[]{ActionConfigList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.getData() != null && data.getData().getIsCanDR().equals("0")) {
            PAFFToast.showShort("根据双录行为管控，此单不可双录，请联系机构管理员处理。");
            RecordTrack.endRecord("根据双录行为管控，此单不可双录");
        } else {
            PaLogger.i("getActionConfig null");
            if (data == null || TextUtils.isEmpty(data.getResultMsg())) {
                PAFFToast.showShort("行为控制配置数据未配置");
                RecordTrack.endRecord("行为控制配置数据未配置");
            } else {
                PAFFToast.showShort(data.getResultMsg());
                RecordTrack.endRecord(data.getResultMsg());
            }
        }
    }

    /**
     * Starts the rule sequence from mRecordListBean; live and remote paths both come through here.
     */
    public void onLocalInfo(String responseCity) {
        if (PatchProxy.proxy(new Object[]{responseCity}, this, changeQuickRedirect, false, 4453, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        startDoubleRecordRule();
    }

    /**
     * Public step that hands the bean to signControl; the location callback comes back here after
     * filling locationCode.
     */
    public void checkDoubleRecordRule(PaRecoredRecordListBean params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4461, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        signControl(params);
    }

    /**
     * Clears the previous sign phase and merged items, then decides whether the sign-phase check
     * runs. It runs only with a saved rule version other than 1.0 (1.0 is the default), a present
     * applicant age, no retry and no IsGoodStart Y. The channel must also not be 02 or 03, the POS
     * type must not apply, and the applicant ID type must be 01. Other cases go to
     * manageCheckDoubleRecordRuleProxy, which hides this loading.
     */
    private void signControl(PaRecoredRecordListBean mRecordListBean) {
        if (PatchProxy.proxy(new Object[]{mRecordListBean}, this, changeQuickRedirect, false, 4457, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading("正在加载...");
        //先将上次的数据信息初始化
        CommonConstants.SignPhase = "";
        if (CommonConstants.mergeSignPhaseItem != null) {
            CommonConstants.mergeSignPhaseItem.clear();
            CommonConstants.mergeSignPhaseItem = null;
        }
        //老规则无需确认
        if (!"1.0".equals(PaRecordedSPUtils.getString(contextWeakReference.get(), "select_rule_mode", "1.0")) && mRecordListBean.getApplicationAge() != null) {
            //重试或 IsGoodStart 为 Y 时直接获取规则
            if (!TextUtils.isEmpty(mRecordListBean.getBatchNo()) && Integer.parseInt(mRecordListBean.getBatchNo()) > 0
                    || TextUtils.equals("Y", mRecordListBean.getIsGoodStart())) {
                manageCheckDoubleRecordRuleProxy(mRecordListBean);
            } else if (!"02".equals(mRecordListBean.getInsuranceChannel())
                    && !"03".equals(mRecordListBean.getInsuranceChannel())
                    && !CommonConstants.isPosType(mRecordListBean.getPosType())
                    && "01".equals(mRecordListBean.getAppIdType())) {
                //这里走签约接口
                getSignPhaseInfo(mRecordListBean);
            } else {
                manageCheckDoubleRecordRuleProxy(mRecordListBean);
            }
            return;
        }
        manageCheckDoubleRecordRuleProxy(mRecordListBean);
    }

    /**
     * Hides loading and lets ManagerCheckDoubleRecordRule decide how rules are fetched. The
     * listener handles three outcomes: open a rule fetch, a ready result from the wait-join
     * status, or failure.
     */
    public void manageCheckDoubleRecordRuleProxy(PaRecoredRecordListBean mRecordListBean) {
        if (PatchProxy.proxy(new Object[]{mRecordListBean}, this, changeQuickRedirect, false, 4460, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        ManagerCheckDoubleRecordRule.managerCheckDoubleRecordRuleProxy(contextWeakReference.get(), mRecordListBean, new ManagerCheckDoubleRecordRule.ManagerCheckDoubleRecordRuleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void openGetDoubleRecordRule() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4534, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                if (mGetTokenAndRuleListRequest == null) {
                    mGetTokenAndRuleListRequest = new GetTokenAndRuleListRequest(contextWeakReference.get());
                }
                mGetTokenAndRuleListRequest.getHomeListRuleListManager(mRecordListBean, new HomeListGetRuleListCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4537, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onCheckRecordRuleSuc((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) data, mRecordListBean);
                    }

                    @Override
                    public void onFail(String error, String msg) {
                        if (PatchProxy.proxy(new Object[]{error, msg}, this, changeQuickRedirect, false, 4538, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // msg carries the code compared here, and onCheckRecordRuleFail receives
                        // msg then error, so showError displays error.
                        if (DATA_ANALY_ERROR.equals(msg)) {
                            onNetworkRequestFail("数据解析出错");
                        } else if (CODE_HAS_LOGIN.equals(msg) || CODE_TOKEN_INVALID.equals(msg)) {
                            jumpToLoginForToken(msg);
                        } else {
                            onCheckRecordRuleFail(msg, error);
                        }
                    }
                });

            }

            @Override
            public void onWaitJoinStatusSuccess(Object data, Object extra) {
                if (PatchProxy.proxy(new Object[]{data, extra}, this, changeQuickRedirect, false, 4535, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The wait-join result is handled exactly like freshly fetched rules.
                onCheckRecordRuleSuc((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) data, mRecordListBean);
            }

            @Override
            public void fail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4536, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On failure only the loading dialog is hidden; the track is left open and no
                // message is shown here.
                BeforeRecordController.this.hideLoading();
            }
        });
    }

    /**
     * 规则请求成功
     */
    public void onCheckRecordRuleSuc(PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData data, PaRecoredRecordListBean params) {
        // Builds QualitySettings from the task and SDK input and a parameter map, then starts
        // QualityControl. When the switch read with getAiCheckByIndex(3) or (9) is on, the minimum
        // number of people is checked first, and a failure there destroys the RemoteRecordManager
        // instance. Success jumps to the wait-upload page.
        if (PatchProxy.proxy(new Object[]{data, params}, this, changeQuickRedirect, false, 4466, new Class[]{PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        PaRecordedInputParams paRecordedInputParams = PaRecordedSDK.getInstance().getInputParams();
        QualitySettings qualitySettings = new QualitySettings(params.getApplicationName(),
                params.getAppIdNo(), params.getAppIdType(), paRecordedInputParams.getAppId(),
                paRecordedInputParams.getSceKey(), params.getBusinessNo(), params.getEmpNo(),
                params.getEmpName(), params.getEmpIdNo(), params.getEmpIdType(),
                params.getCompanyNo(), paRecordedInputParams.getEmpBitmap(), params.getOrgCode());
        qualitySettings.setBatchNo(params.getBatchNo());

        qualitySettings.setSecondEmpIdNo(params.getSecondEmpIdNo());
        qualitySettings.setSecondEmpIdType(params.getSecondEmpIdType());
        qualitySettings.setSecondEmpName(params.getSecondEmpName());
        qualitySettings.setSecondEmpNo(params.getSecondEmpNo());

        qualitySettings.setMainInsuranName(params.getMainInsurantName());
        qualitySettings.setMainInsuranNo(params.getMainInsuranIdNo());
        qualitySettings.setMainInsuranType(params.getMainInsuranIdType());

        qualitySettings.setInsSecondName(params.getInsSecondName());
        qualitySettings.setInsSecondNo(params.getInsSecondNo());
        qualitySettings.setInsSecondIdType(params.getInsSecondIdType());

        Map map = new HashMap();
        map.put("appId", paRecordedInputParams.getAppId());
        map.put("companyNo", paRecordedInputParams.getCompanyNo());
        map.put("token", paRecordedInputParams.getToken());
        String userId;
        String userType;
        // Insurance hosts identify themselves by the applicant ID number with userType 2, others
        // by the agent ID number with userType 1; the device id is sent either way.
        if (CommonConstants.HOST_TYPE == RemoteCertificationConstants.USER_TYPE_INSURANCE) {
            userType = "2";
            userId = params.getAppIdNo();
            map.put("deviceId", OcftCommonUtil.getDeviceId(contextWeakReference.get()));
        } else {
            userType = "1";
            userId = params.getEmpIdNo();
            map.put("deviceId", OcftCommonUtil.getDeviceId(contextWeakReference.get()));
        }
        map.put("userType", userType);

        map.put("businessNo", params.getBusinessNo());
        map.put("userId", userId);

        // empNo gets the agent's ID number and empID the agent number, the reverse of the bean
        // getter names.
        map.put("empNo", params.getEmpIdNo());
        map.put("empID", params.getEmpNo());
        map.put("empName", params.getEmpName());
        map.put("appNo", params.getAppIdNo());
        map.put("appIdType", params.getAppIdType());
        map.put("appName", params.getApplicationName());
        map.put("recordMode", params.getRecordMode());

        map.put("mainInsuranIdType", params.getMainInsuranIdType());
        map.put("mainInsuranIdNo", params.getMainInsuranIdNo());
        map.put("mainInsuranName", params.getMainInsurantName());
        map.put("applicationAge", params.getApplicationAge());
        map.put("mainInsurantAge", params.getMainInsurantAge());

        map.put("secondInsuranName", params.getInsSecondName());
        map.put("insSecondIdType", params.getInsSecondIdType());
        map.put("secondInsuranIdNo", params.getInsSecondNo());
        map.put("hasSecondInsurant", params.getHasSecondInsurant());
        //存第二被保人年龄
        if ("Y".equals(params.getHasSecondInsurant()))
            map.put("insSecondAge", params.getInsSecondAge());

        // Second-agent name and numbers go out only when the flag is exactly Y.
        map.put("issecondemp", params.getIsSecondEmp());
        if ("Y".equals(params.getIsSecondEmp())) {
            map.put("secondempname", params.getSecondEmpName());
            map.put("secondempno", params.getSecondEmpNo());
            map.put("secondempidno", params.getSecondEmpIdNo());
        }

        map.put("orgCode", paRecordedInputParams.getOrgCode());
        map.put("applyDate", params.getApplyDate());
        map.put("drType", params.getDrType());
        map.put("secKey", ULInsuranceHelper.SEC_KEY);
        // 身份验证开关
        boolean facialCheck = CommonConstants.getAiCheckByIndex(3);
        boolean recordOne = CommonConstants.getAiCheckByIndex(9);

        // faceType is 0 when both switches are off, 2 when only index 9 is on and 1 otherwise.
        // Example: index 3 off and 9 on gives 2. Only zero against non-zero changes the flow
        // below.
        int faceType = 0; // 身份验证开关是否打开  0.都没开

        boolean isOpenFaceCheck = facialCheck || recordOne;
        if (isOpenFaceCheck) {
            faceType = 1;
            if (!facialCheck && recordOne) {
                faceType = 2;
            }
        }

        if (faceType != 0) {
            QualityControl.getInstance().minimumNumberOfPeopleDetected(contextWeakReference.get(), params.getRecordMode(), qualitySettings, data.getRuleList(), new OnCommonSingleParamCallback<List<MinimumNumberOfPeopleDetectedBean.ResultListDTO>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<MinimumNumberOfPeopleDetectedBean.ResultListDTO> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4543, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    QualityControl.getInstance().startQualityControl(contextWeakReference.get(), qualitySettings, data, new QualityControlCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(PaRecordedBaseBean data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4547, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            PaLogger.e("onCheckRecordRuleSuc ---- onSuccess");
                            PaRecordedSDK.jumpToWaitUploadFragment();
                        }

                        @Override
                        public void onError(Context context, int errorCode, String errorMsg) {
                            if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 4546, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            PaLogger.e("onCheckRecordRuleSuc ---- error");
                            // Error 4 shows a fixed retake message and passes errorMsg to the
                            // wait-upload page; error 1 jumps without a message, and other codes
                            // only toast.
                            if (4 == errorCode) {
                                PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                                PaRecordedSDK.jumpToWaitUploadFragment(errorMsg);
                            } else {
                                if (errorMsg != null) {
                                    PAFFToast.showShort(errorMsg);
                                }
                                if (1 == errorCode) {
                                    PaRecordedSDK.jumpToWaitUploadFragment();
                                }
                            }
                        }
                    }, false, map);
                }

                @Override
                public void onError(String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 4544, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RemoteRecordManager.getInstance().newDestroy();
                    PAFFToast.showCenter(errorMessage);
                }
            });
        } else {
            // Same handling as the face-check path, without the people-count step before it.
            QualityControl.getInstance().startQualityControl(contextWeakReference.get(), qualitySettings, data, new QualityControlCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(PaRecordedBaseBean data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4549, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaLogger.e("onCheckRecordRuleSuc ---- onSuccess");
                    PaRecordedSDK.jumpToWaitUploadFragment();
                }

                @Override
                public void onError(Context context, int errorCode, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{context, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 4548, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaLogger.e("onCheckRecordRuleSuc ---- error");
                    if (4 == errorCode) {
                        PAFFToast.showCenter("文件视频处理失败，请重新录制。");
                        PaRecordedSDK.jumpToWaitUploadFragment(errorMsg);
                    } else {
                        if (errorMsg != null) {
                            PAFFToast.showShort(errorMsg);
                        }
                        if (1 == errorCode) {
                            PaRecordedSDK.jumpToWaitUploadFragment();
                        }
                    }
                }
            }, false, map);
        }
    }

    /**
     * 规则请求失败
     */
    public void onCheckRecordRuleFail(String errorMsg, String msg) {
        if (PatchProxy.proxy(new Object[]{errorMsg, msg}, this, changeQuickRedirect, false, 4467, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows only the second argument, the one showError receives.
        showError(msg);
    }


    public void showError(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4468, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the text as a bottom toast; a null text is passed to PAFFToast as it is.
        PAFFToast.showBottom(error);
    }

    //网络连接失败处理
    public void onNetworkRequestFail(String failureMsg) {
        if (PatchProxy.proxy(new Object[]{failureMsg}, this, changeQuickRedirect, false, 4469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports a request error to the SDK listener, then shows the failure text in a centred
        // toast.
        PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
        PAFFToast.showCenter("网络处理异常，异常原因:" + failureMsg);
    }

    public void hasPermissionToStartRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Continues with the location lookup for mRecordListBean once location permission is held.
        getLocationToStartRecord(mRecordListBean);
    }

    private void checkLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs both fine and coarse location. Held: the lookup continues. Missing:
        // PermissionUtil.getPermissionTime picks either a rationale dialog or an error dialog
        // about the rejection. The rationale's confirm requests again with code 311 and its
        // decline records the refusal. This method does not continue after the request is sent.
        FragmentActivity activity = contextWeakReference.get();
        if (activity == null) {
            PAFFToast.showCenter("双录异常");
            DrLogger.d("RECORD_BEFORE", "checkLocationPermission context is null");
            return;
        }
        String[] strings = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        boolean hasPermission = com.yanzhenjie.permission.AndPermission.hasPermission(activity, strings);

        if (!hasPermission) {
            if (PermissionUtil.getPermissionTime(activity, strings)) {
                PermissionUtil.permissionDialog(activity,
                        getString(R.string.apply_loc_permission),
                        new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4521, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                com.yanzhenjie.permission.AndPermission.with(activity).requestCode(311).permission(strings).send();
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4522, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                PermissionUtil.checkDisagreePermission(activity, strings);
                                dialog.dismiss();
                            }
                        });
            } else {
                PermissionUtil.permissionErrorDialog(activity, getString(R.string.permission_loc_reject_tips), false);
            }
        } else {
            hasPermissionToStartRecord();
        }
    }

    private void getLocationToStartRecord(PaRecoredRecordListBean params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4451, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks the host for a location on a one-off single-thread executor. The
        // HostLocationManager observes the activity lifecycle while the request runs and is
        // removed when the result arrives. The result's locationCode is stored on the bean before
        // the rule sequence resumes in checkDoubleRecordRule.
        HostLocationManager hostLocationManager = new HostLocationManager();
        contextWeakReference.get().getLifecycle().addObserver(hostLocationManager);
        ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
        singleThreadPool.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4523, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hostLocationManager.getLocationFromHost((Activity) contextWeakReference.get(), new HostLocationManager.HostLocationCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4524, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().showLoading(contextWeakReference.get());
                    }

                    @Override
                    public void onRusult(int code, Map<String, String> result) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), result}, this, changeQuickRedirect, false, 4525, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        PaRecordedSDK.getInstance().hideLoading();
                        contextWeakReference.get().getLifecycle().removeObserver(hostLocationManager);
                        params.setLocationCode(result.get("locationCode"));
                        checkDoubleRecordRule(params);
                    }
                });

            }
        });
        // shutdown lets the submitted task run to the end and accepts no more tasks, so the thread
        // ends after it.
        singleThreadPool.shutdown();
    }

    /**
     * Builds the signed parameter map for a rule request from the task bean, SDK input,
     * preferences and CommonConstants. Optional fields go in only when not empty, and second or
     * other insured details only with flag Y. Without a product list, one main product is built
     * from the bean's own fields.
     */
    private Map getRemindRuleParamsDetail(PaRecoredRecordListBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4456, new Class[]{PaRecoredRecordListBean.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        map.put("appId", params.getAppId());
        map.put("companyNo", bean.getCompanyNo());
        // The org code comes from AccountCache, not from the bean or the SDK input.
        map.put("orgCode", AccountCache.getInstance().getOrgCode());
        map.put("businessNo", bean.getBusinessNo());
        map.put("empName", bean.getEmpName());
        map.put("empNo", bean.getEmpNo());
        map.put("channelCode", bean.getChannelCode());
        map.put("empIdType", bean.getEmpIdType());
        map.put("empIdNo", bean.getEmpIdNo());
        map.put("applicationName", bean.getApplicationName());
        map.put("isNew", "N");
        map.put("insBeneType", bean.getInsBeneType());
        map.put("insSecondBeneType", bean.getInsSecondBeneType());
        map.put("appIdType", bean.getAppIdType());
        map.put("appIdNo", bean.getAppIdNo());
        if ("Y".equals(bean.getHasSecondInsurant())) {
            map.put("hasSecondInsurant", bean.getHasSecondInsurant());
            map.put("insSecondIdType", bean.getInsSecondIdType());
            map.put("insSecondNo", bean.getInsSecondNo());
            map.put("insSecondName", bean.getInsSecondName());
            map.put("insSecondGender", bean.getInsSecondGender());
            map.put("insSecondAge", bean.getInsSecondAge());
            map.put("insSecondTel", bean.getInsSecondTel());
            map.put("insSecondAddress", bean.getInsSecondAddress());
            map.put("insSecondAppRelation", bean.getInsSecondAppRelation());
            map.put("applyAndinsSecondIsOne", bean.getApplyAndinsSecondIsOne());
        } else {
            map.put("hasSecondInsurant", "N");
        }
        if (!TextUtils.isEmpty(bean.getApplicationRevenue())) {
            map.put("applicationRevenue", bean.getApplicationRevenue());
        }
        if (!TextUtils.isEmpty(bean.getMainInsurantRevenue())) {
            map.put("mainInsurantRevenue", bean.getMainInsurantRevenue());
        }
        if (!TextUtils.isEmpty(bean.getOtherInsurantRevenue())) {
            map.put("otherInsurantRevenue", bean.getOtherInsurantRevenue());
        }
        // hasOtherInsurant defaults to N; the Y branch below puts the same value again with the
        // other insured's details.
        if (TextUtils.isEmpty(bean.getHasOtherInsurant())) {
            map.put("hasOtherInsurant", "N");
        } else {
            map.put("hasOtherInsurant", bean.getHasOtherInsurant());
        }
        if ("Y".equals(bean.getHasOtherInsurant())) {
            map.put("hasOtherInsurant", bean.getHasOtherInsurant());
            map.put("otherInsuranIdType", bean.getOtherInsuranIdType());
            map.put("otherInsurantNo", bean.getOtherInsurantNo());
            map.put("otherInsurantAge", bean.getOtherInsurantAge());
            map.put("otherInsurantGender", bean.getOtherInsurantGender());
            map.put("otherInsurantName", bean.getOtherInsurantName());
            map.put("otherInsurantBirthday", bean.getOtherInsurantBirthday());
            map.put("otherInsurantIndustry", bean.getOtherInsurantIndustry());
            map.put("otherInsurantTel", bean.getOtherInsurantTel());
            map.put("otherInsurantAddress", bean.getOtherInsurantAddress());
            map.put("otherToApplicationRelationShip", bean.getOtherToApplicationRelationShip());
            map.put("otherToMainInsurantRelationShip", bean.getOtherToMainInsurantRelationShip());
        }
        if (!bean.getIsControlComplaintMoreThanTwo().equals("")) {
            map.put("isControlComplaintMoreThanTwo", bean.getIsControlComplaintMoreThanTwo());
        }
        if (!TextUtils.isEmpty(bean.getMainInsuranIdType())) {
            map.put("mainInsuranIdType", bean.getMainInsuranIdType());
        }
        if (!TextUtils.isEmpty(bean.getMainInsuranIdNo())) {
            map.put("mainInsuranIdNo", bean.getMainInsuranIdNo());
        }
        if (!TextUtils.isEmpty(bean.getMainInsurantName())) {
            map.put("mainInsurantName", bean.getMainInsurantName());
        }
        map.put("isSameOne", bean.getIsSameOne());
        if (!TextUtils.isEmpty(bean.getApplicationAge())) {
            map.put("applicationAge", bean.getApplicationAge());
        }
        if (!TextUtils.isEmpty(params.getToken())) {
            map.put("token", params.getToken());
        }
        if (!TextUtils.isEmpty(params.getPhoneNo())) {
            map.put("mobileNo", params.getPhoneNo());
        }
        if (!TextUtils.isEmpty(bean.getDrLocation())) {
            map.put("drLocation", bean.getDrLocation());
        }
        // locationCode goes out only for live mode under the location-first flag, the case in
        // which startDoubleRecordRule fetches it.
        if ("1".equals(bean.getRecordMode()) && "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)
                && !TextUtils.isEmpty(bean.getLocationCode())) {
            map.put("locationCode", bean.getLocationCode());
        }
        map.put("firstPremium", bean.getFirstPremium());
        // A task with no applicant age and no IsGoodStart Y keeps the version and broadcast type
        // stored on it; others use the preferences. Example: saved 2.0 on Android 4.4 sends
        // fileShowMode 1 and broadcastType 2; saved 1.0 sends broadcastType 1 and no fileShowMode.
        if (bean.getApplicationAge() == null && !TextUtils.equals("Y", bean.getIsGoodStart())) {
            map.put("ruleVersion", bean.getRuleVersion());
            map.put("broadcastType", bean.getBroadcastType());
        } else {
            map.put("ruleVersion", PaRecordedSPUtils.getString(contextWeakReference.get(), "select_rule_mode", "1.0"));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && "2.0".equals(map.get("ruleVersion"))) {
                map.put("fileShowMode", "1");
            } else {
                map.put("fileShowMode", PaRecordedSPUtils.getString(contextWeakReference.get(), "file_show_mode"));
            }
            if ("1.0".equals(map.get("ruleVersion"))) {
                map.put("broadcastType", "1");
                map.remove("fileShowMode");
            } else {
                map.put("broadcastType", "2");
            }
        }
        map.put("insuranceChannel", bean.getInsuranceChannel());
        map.put("appInsRelation", bean.getAppInsRelation());
        map.put("applicationAge", bean.getApplicationAge());
        map.put("mainInsurantAge", bean.getMainInsurantAge());
        if (bean.getApplicationBirthday() != null) {
            map.put("applicationBirthday", bean.getApplicationBirthday());
        }
        if (bean.getMainInsurantBirthday() != null) {
            map.put("mainInsurantBirthday", bean.getMainInsurantBirthday());
        }
        map.put("isControlRecord", bean.getIsControlRecord());
        map.put("isBaofRecord", bean.getIsBaofRecord());
        map.put("isSelfRec", bean.getIsSelfRec());
        map.put("applicationGender", bean.getApplicationGender());
        map.put("batchNo", bean.getBatchNo());
        // sourceChannel is 1 only for appId a001 and 0 for every other appId.
        if ("a001".equals(params.getAppId())) {
            map.put("sourceChannel", "1");
        } else {
            map.put("sourceChannel", "0");
        }
        map.put("secondOrgName", bean.getSecondOrgName());
        map.put("isSecondEmp", bean.getIsSecondEmp());
        map.put("secondEmpIdType", bean.getSecondEmpIdType());
        map.put("secondEmpIdNo", bean.getSecondEmpIdNo());
        map.put("secondEmpName", bean.getSecondEmpName());
        if (!TextUtils.isEmpty(bean.getSecondEmpNo())) {
            map.put("secondEmpNo", bean.getSecondEmpNo());
        }
        map.put("applicationAddress", bean.getApplicationAddress());
        map.put("applicationIndustry", bean.getApplicationIndustry());
        map.put("applicationTel", bean.getApplicationTel());
        map.put("mainInsurantIndustry", bean.getMainInsurantIndustry());
        map.put("mainInsurantTel", bean.getMainInsurantTel());
        map.put("mainInsurantAddress", bean.getMainInsurantAddress());
        map.put("cashValue", bean.getCashValue());
        map.put("recordMode", bean.getRecordMode());
        map.put("getRuleRole", bean.getGetRuleRole());
        // A people count of 0 counts as not set and is left out.
        int drPeopleNum = CommonConstants.DR_PEOPLE_NUM;
        if (drPeopleNum != 0) {
            map.put("drPeopleNum", drPeopleNum);
        }
        if (!TextUtils.isEmpty(bean.getMainInsurantGender())) {
            map.put("mainInsurantGender", bean.getMainInsurantGender());
        }
        if (!TextUtils.isEmpty(CommonConstants.DR_ROLE_LIST)) {
            map.put("drRoleList", CommonConstants.DR_ROLE_LIST);
        }
        if (!TextUtils.isEmpty(OcftLogHttpUtil.getInstance().getOperationCode())) {
            map.put("operationCode", OcftLogHttpUtil.getInstance().getOperationCode());
        }
        if (!TextUtils.isEmpty(bean.getPosType())) {
            map.put("posType", bean.getPosType());
        }
        map.put("operateFrom", "3");
        // The merged combination goes out only with the new remote authority, combination mode on,
        // a non-empty combination and more than two roles.
        if ("1".equals(CommonConstants.getNewRemoteDoubleRecordAuthority()) && CommonConstants.RECORD_MODE_COMBINATION
                && !TextUtils.isEmpty(RecordEndPersonCtr.getInstance().getRoleCombination())
                && CommonConstants.DR_ROLE_NUM > 2) {
            map.put("executeRoleCombination", RecordEndPersonCtr.getInstance().getRoleCombination());
        }
        if (CommonConstants.isSupportPolyphonic()) {
            map.put("polyphonicControlSwitch", "ON");
        }
        // Signed before productList and benesInfoList are added, so those two entries are not in
        // the map at signing time.
        String sign = PaRecoredSignUtil.generateParamStr(map, params.getSceKey());
        PaLogger.d("initData: sing" + sign);
        map.put("sign", sign);
        // A null or empty product list is replaced by one entry marked main and first main, built
        // from the bean's single-product fields.
        if (bean.getProductList() != null && bean.getProductList().size() != 0) {
            map.put("productList", bean.getProductList());
        } else {
            // 没有产品列表时用单个主险信息组装
            List productList = new ArrayList();
            ProductInfo info = new ProductInfo();
            info.setIsMain("Y");
            info.setIsFirstMain("Y");
            info.setPaymentNo(bean.getPaymentNo());
            info.setEachPremium(bean.getEachPremium());
            info.setPaymentPeriod(bean.getPaymentPeriod());
            info.setInsurancePeriodType(bean.getInsurancePeriodType());
            info.setInsurancePeriod(bean.getInsurancePeriod());
            info.setProductType(bean.getProductType());
            info.setProductName(bean.getProductName());
            if (!TextUtils.isEmpty(bean.getProductCode())) {
                info.setProductCode(bean.getProductCode());
            }
            if (bean.getIsSaleDeathInsurance() != null) {
                info.setSaleDeathInsurance(bean.getIsSaleDeathInsurance());
            }
            productList.add(info);
            map.put("productList", productList);
        }
        map.put("benesInfoList", bean.getBenesInfoList());
        return map;
    }

    private void startDoubleRecordRule() {
        // Starts the rule sequence for mRecordListBean. Tasks with status 01 or 04 are first
        // cached by DrOptimizationHandler. Live tasks under the location-first flag need a
        // location: from Android 6.0 (M) runtime permission is checked first, below it location is
        // requested directly. All other tasks go straight to checkDoubleRecordRule.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.e("pdx------" + mRecordListBean.getRecordMode() + ":" + mRecordListBean.getRecordModeTemp());
        if ("01".equals(mRecordListBean.getStatus())
                || "04".equals(mRecordListBean.getStatus())) {
            DrOptimizationHandler.getInstance().cacheStayRecordBean(mRecordListBean);
        }
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE) && "1".equals(mRecordListBean.getRecordMode())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkLocationPermission();
            } else {
                hasPermissionToStartRecord();
            }
        } else {
            checkDoubleRecordRule(mRecordListBean);
        }
    }

    /**
     * 启动录制
     */
    public void onPrepareRecord() {
        // Marks isRecord, records the event when gotoDoubleRecord saw isSkyEye, and restarts
        // through onLocalInfo; remote paths arrive here after invites or the pending task.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecord = true;
        if (mSkyEye) {
            Map map = new HashMap<>();
            map.put("条形码号", mRecordListBean.getBusinessNo());
            SkyEyeUtil.onEvent(contextWeakReference.get(), "重新录制", "列表_点击_重新录制_新", map);
        }
        onLocalInfo(LocationUtil.LBS_FLAG);
    }

    public void onFailRecord(PaRecoredRecordListBean mBean) {
        // Hides loading, reports a request error to the listener and asks whether to retry the
        // pending-task push or carry on without it. The negative button retries through
        // addWaitDisposeTask, the positive one starts recording anyway.
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4462, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_REQUEST_ERROR);
        new OcftDrCommonDialog.Builder(contextWeakReference.get())
                .setMessage("向投保人推送双录待办任务失败，请重试！")
                .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4540, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        addWaitDisposeTask(mBean);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4539, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPrepareRecord();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void deleteCache(PaRecoredRecordListBean mBean) {
        // Asks the server to drop its cache for the business number; on 00000 the bean is marked N
        // so getActionConfig skips the deletion next time. Failures go only to the base callback.
        if (PatchProxy.proxy(new Object[]{mBean}, this, changeQuickRedirect, false, 4444, new Class[]{PaRecoredRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }

        PaRecordedInputParams params = PaRecordedSDK.getInstance().getInputParams();
        Map map = new HashMap();
        map.put("appId", params.getAppId());
        map.put("companyNo", params.getCompanyNo());
        map.put("businessNo", mBean.getBusinessNo());
        if (!TextUtils.isEmpty(params.getToken())) {
            map.put("token", params.getToken());
        }
        map.put("sign", PaRecoredSignUtil.generateParamStr(map, params.getSceKey()));
        PaRecoredRunnable request = new PaRecoredRunnable(DrApiManager.getDeleteCacheUrl(), map, new PaRecoredHttpCallBack<UpdateInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), errorMsg}, this, changeQuickRedirect, false, 4518, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(statusCode, errorMsg);
            }

            public void onSuccess(UpdateInfo data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4519, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(data);
                if (CODE_RESPONSE_OK.equals(data.getResultCode())) {
                    mBean.setIsDeleteCache("N");
                }
            }
        });
        PaRecoredHttpManager.getInstance().execute(request);
    }

    /**
     * Drops the dialog and popups and clears the singleton, so the next getInstance builds a new
     * controller with the current activity and bean.
     */
    public void unInit() {
        mDialog = null;
        pop = null;
        newDoubleRecordPop = null;
        beforeRecordController = null;
    }

    public void showLoading(String msg) {
        // Creates the loading dialog once with the first message; later calls reuse it, so a
        // different msg is not shown. Does nothing when the activity is gone.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4464, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contextWeakReference == null || contextWeakReference.get() == null) {
            PaLogger.d("Activity已销毁, 不再弹出对话框");
            return;
        }
        if (mDialog == null) {
            mDialog = OcftDrDialogUtil.getLoadingDialog(contextWeakReference.get(), msg);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        // Hides rather than dismisses, keeping the dialog for the next showLoading; does nothing
        // when the activity is gone.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contextWeakReference == null || contextWeakReference.get() == null) {
            PaLogger.d("Activity已销毁, 不再隐藏对话框");
            return;
        }
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    public static void jumpToLoginForToken(String code) {
        // Static, so callers without a controller can use it. 10006 shows the logged-in-elsewhere
        // text and reports HAS_LOGGED, 10005 shows the invalid-login text and reports
        // TOKEN_FAILURE, and other codes do nothing.
        if (PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 4463, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CODE_HAS_LOGIN.equals(code)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext()
                    .getString(R.string.ocft_has_login));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_HAS_LOGGED);
        } else if (CODE_TOKEN_INVALID.equals(code)) {
            PAFFToast.showCenter(PaRecordedSDK.getInstance().getApplicationContext().
                    getString(R.string.ocft_login_invalid));
            PaRecordedSDK.getInstance().getListener().verifyListener(true, PaRecordedSDK.RECOREDSDK_TIP_TOKEN_FAILURE);
        }
    }

    private void setSkyEyeUpload(String businessNo, String failCode, String failType) {
        // Records a failed-upload event with the business number, code and message, but only while
        // the activity still exists.
        if (PatchProxy.proxy(new Object[]{businessNo, failCode, failType}, this, changeQuickRedirect, false, 4448, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contextWeakReference.get() != null) {
            Map map = new HashMap<>();
            map.put("条形码号", businessNo);
            map.put("上传结果", "失败");
            map.put("失败类型", failCode);
            map.put("失败原因", failType);
            SkyEyeUtil.onEvent(contextWeakReference.get(), "开始上传", "列表_点击_开始上传", map);
        }
    }

}
