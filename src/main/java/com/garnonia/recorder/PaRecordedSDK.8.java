package com.garnonia.recorder;

import android.content.Context;
import android.os.Bundle;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.RecordRoleBean;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.callback.GetRuleListCallBack;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * @File : PaRecordedSDK
 * description :录音工具sdk入口
 */

public class PaRecordedSDK implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void jumpToWaitUploadFragment(String schedulingType) {
        int homeIndex = 1;
        // When the result's flag a is set, the method returns before doing anything. Every method
        // here starts with the same check under its own number.
        if (PatchProxy.proxy(new Object[]{schedulingType}, null, changeQuickRedirect, true, 3762, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the scheduling type to a home tab: "01" opens tab 0, "04" and "15" keep tab 1, and
        // any other value, null included, opens tab 2.
        if ("01".equals(schedulingType)) {
            homeIndex = 0;
        } else if (!"04".equals(schedulingType) && !"15".equals(schedulingType)) {
            homeIndex = 2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("home_index", homeIndex);
        RecordCompleteManager.getInstance().fromIgnoreToNext(PaRecordedHomeActivity.class, bundle);
    }

    public interface SignControlInterceptor {
        void onSignControl(String phone, SignControlLogic signLogic);
    }

    public interface SignControlLogic {
        void execute();
    }

    public interface SignControlLogicNewFlow {
        void execute(Context context);

    }

    /**
     * Builds the task identity from inputParams, which must be non-null, then runs the rule check.
     * Rule results reach recoredListener through the callback below.
     */
    public void manageCheckDoubleRecordRuleProxy(final Context context, final PaRecordedInputParams inputParams, final PaRecordedListener recoredListener, boolean isAllSecondListener) {
        if (PatchProxy.proxy(new Object[]{context, inputParams, recoredListener, Byte.valueOf(isAllSecondListener ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3750, new Class[]{Context.class, PaRecordedInputParams.class, PaRecordedListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PaRecoredRecordListBean taskIdData = new PaRecoredRecordListBean();
        taskIdData.setEmpIdNo(inputParams.getEmpIdNo());
        taskIdData.setAppIdNo(inputParams.getApplicationIdCardNo());
        taskIdData.setMainInsuranIdNo(inputParams.getMainInsuranNo());
        taskIdData.setInsSecondNo(inputParams.getInsSecondNo());
        taskIdData.setBusinessNo(inputParams.getBusinessNo());
        taskIdData.setRecordMode(inputParams.getRecordMode());
        taskIdData.setOrgCode(inputParams.getOrgCode());
        taskIdData.setNewTask(true);
        taskIdData.setNewTaskThree(false);
        // By default the task is new and not "three". With isAllSecondListener it becomes "three",
        // and it stops being new only when isNew is exactly "N". Null or other values keep it new.
        if (isAllSecondListener) {
            taskIdData.setNewTaskThree(true);
            if ("N".equals(inputParams.getIsNew())) {
                taskIdData.setNewTask(false);
            }
        }
        // Built before the check starts so openGetDoubleRecordRule can hand it to
        // getRuleListManager.
        final GetRuleListCallBack getRuleListCallBack = new GetRuleListCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onSuccess(Object data, PaRecordedInputParams inputParams) {
                if (PatchProxy.proxy(new Object[]{data, inputParams}, this, changeQuickRedirect, false, 3835, new Class[]{Object.class, PaRecordedInputParams.class}, Void.TYPE).isSupported) {
                    return;
                }
                // data must be a PaRecoredRecorderRuleRemindData. Any other type throws
                // ClassCastException here.
                PaRecordedSDK.this.recoredRuleSuccess((PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) data, recoredListener, inputParams, context);
            }

            @Override
            public void onVerifySuccess(boolean isLogin, int code) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLogin ? (byte) 1 : 0), Integer.valueOf(code)}, this, changeQuickRedirect, false, 3836, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 106: the current token is no longer valid
                if (code == 106) {
                    // The token is cleared before handleTokenExpired runs. The early return means
                    // verifyListener is never told about code 106.
                    CommonConstants.clearCurrentToken();
                    PaRecordedSDK.this.handleTokenExpired(context, inputParams, recoredListener);
                    return;
                }
                recoredListener.verifyListener(isLogin, code);
            }
        };
        ManagerCheckDoubleRecordRule.managerCheckDoubleRecordRuleProxy(context, taskIdData, inputParams.getOperateFrom(), new ManagerCheckDoubleRecordRule.ManagerCheckDoubleRecordRuleListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void openGetDoubleRecordRule() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3859, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PaRecordedSDK.this.getRuleListManager(context, getRuleListCallBack);
            }

            public void fail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.endRecord("等待加入失败");
                DrLogger.d("RECORD_BEFORE", "等待加入失败");
                PaRecordedSDK.this.hideLoading();
            }

            public void onWaitJoinStatusSuccess(Object data, Object params) {
                if (PatchProxy.proxy(new Object[]{data, params}, this, changeQuickRedirect, false, 3860, new Class[]{Object.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData ruleRemind = null;
                if (data instanceof PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) {
                    ruleRemind = (PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData) data;
                }
                Context newContext = null;
                PaRecordedInputParams newInputParams = null;
                // params is either a [Context, PaRecordedInputParams] list or the input params themselves
                if (params instanceof List) {
                    List<Object> paramsList = (List) params;
                    // A list with fewer than two items leaves both values null, which ends in
                    // fail(). A non-Context first item falls back to the outer context.
                    if (paramsList.size() >= 2) {
                        Object paramContext = paramsList.get(0);
                        Object paramInputParams = paramsList.get(1);
                        if (paramContext instanceof Context) {
                            newContext = (Context) paramContext;
                        }
                        if (paramInputParams instanceof PaRecordedInputParams) {
                            newInputParams = (PaRecordedInputParams) paramInputParams;
                        }
                    }
                } else if (params instanceof PaRecordedInputParams) {
                    newInputParams = (PaRecordedInputParams) params;
                } else {
                    // Null or any other type falls back to this SDK's own input params.
                    newInputParams = PaRecordedSDK.this.getInputParams();
                }
                // Without rule data or params, the failure path runs and verifyListener is not
                // called.
                if (ruleRemind == null || newInputParams == null) {
                    fail();
                    return;
                }
                // Success is reported with code 100 before the rules are applied.
                recoredListener.verifyListener(true, 100);
                if (newContext != null) {
                    PaRecordedSDK.this.recoredRuleSuccess(newInputParams, ruleRemind, newContext);
                } else {
                    PaRecordedSDK.this.recoredRuleSuccess(newInputParams, ruleRemind, context);
                }
            }
        });
    }

    private void showRoleConfigErrorMsg(Context context, RecordRoleBean roleBean) {
    }

}
