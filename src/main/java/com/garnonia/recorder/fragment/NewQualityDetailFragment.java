/*
 * Shows the quality-check details of one recording task: per-node check results in a list, an
 * optional policy-failure summary, and buttons for re-recording. getInstance packs the task beans
 * and type strings into the arguments. onAttach unpacks them, creates the loading dialog and, when
 * a list bean is present, fetches fresh details from the server. The fetched results are merged
 * into drHistoryRecordBean and drawn by refreshViewData, which onCreateView also calls. The
 * buttons lead to submitInstantRepeat or to BeforeRecordController, which starts the recording
 * flow.
 */
package com.garnonia.recorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.PolicyCheckResult;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.PaRecordedHomeActivity;
import com.garnonia.recorder.base.BeforeRecordController;
import com.garnonia.recorder.bean.ActionConfigList;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PointCheckResult;
import com.garnonia.recorder.bean.PointDetailBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.util.LocationUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.garnonia.recorder.util.TimeCompareUtil;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.adapter.FinalResultNodeAdapter;
import com.pingan.aicertification.activity.adapter.PolicyResultNodeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method first hands its arguments to PatchProxy.proxy and runs its own body only when the
 * returned result is not supported; when it is supported, the proxied result is returned instead.
 */
public class NewQualityDetailFragment extends Fragment {

    /**
     * Argument keys used by getInstance to write the Bundle and by onAttach to read it back;
     * changing one side without the other loses that value.
     */
    public static final String PARAM_QUALITY_DATA = "param_quality_d";

    /**
     * Static redirect shared by every PatchProxy.proxy call in this class; each anonymous inner
     * class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView no_data;

    /**
     * onAttach replaces this with the PARAM_QUALITY_DATA argument when one is given.
     */
    private DrHistoryRecordBean drHistoryRecordBean = new DrHistoryRecordBean();
    private String qualityType;

    public static final String QUALITY_TYPE = "quality_type";

    public static final String ENTRY_TYPE = "entry_type";
    /**
     * Holds the same text as ENTRY_TYPE, so both constants equal "entry_type". refreshViewData
     * compares entryType against that text to decide whether the re-record buttons are set up.
     */
    public static final String ENTRY_RECORD_LIST = "entry_type";
    private Activity mActivity;
    private RecyclerView mNopassDetailsView;
    private OcftDrCommonDialog loadingDialog;
    public static final String KEY_DATA = "keyData";
    private String entryType;
    /**
     * Task row from the list screen, read from the KEY_DATA argument. When non-null it drives the
     * detail request, the button states and the BeforeRecordController calls; when null, the
     * buttons stay hidden.
     */
    private PaRecoredRecordListBean paRecoredRecordListBean;
    public static final String ENTRY_HISTORY = "entry_history";

    private LinearLayout ll_result, fragmentRecordHistoryInfoContent, recodeAllTipLinearLayout;
    private RecyclerView rv_certification_res;

    private RelativeLayout resultFinalDetailContent, resultFinalTitleContent;
    private TextView failedTypeAndReasonTv;
    private View view_line, topView;
    private ImageView iv_record_result, arrowIv;
    private TextView tv_update_time;
    private TextView tv_left, tv_right;

    /**
     * Builds the fragment with all four values stored as arguments, so they are still available
     * after the framework recreates the fragment. The beans are stored with putParcelable and the
     * two strings with putString.
     */
    public static NewQualityDetailFragment getInstance(DrHistoryRecordBean bean, PaRecoredRecordListBean paRecoredRecordListBean, String qualityType, String entryType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean, paRecoredRecordListBean, qualityType, entryType}, null, changeQuickRedirect, true, 4780, new Class[]{DrHistoryRecordBean.class, PaRecoredRecordListBean.class, String.class, String.class}, NewQualityDetailFragment.class);
        if (proxyResult.isSupported) {
            return (NewQualityDetailFragment) proxyResult.result;
        }
        NewQualityDetailFragment fragment = new NewQualityDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_QUALITY_DATA, bean);
        bundle.putString(QUALITY_TYPE, qualityType);
        bundle.putString(ENTRY_TYPE, entryType);
        bundle.putParcelable(KEY_DATA, paRecoredRecordListBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before onCreateView, so loadingDialog and the argument fields are ready by the time the
     * views are bound or the detail request is sent.
     */
    @Override public void onAttach(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4781, new Class[]{Context.class}, Void.TYPE).isSupported) {
            super.onAttach(context);
            mActivity = (Activity) context;
            DrHistoryRecordBean qualityBean = getArguments().getParcelable(PARAM_QUALITY_DATA);
            if (null != qualityBean) {
                drHistoryRecordBean = qualityBean;
            }
            qualityType = getArguments().getString(QUALITY_TYPE);
            entryType = getArguments().getString(ENTRY_TYPE);
            paRecoredRecordListBean = getArguments().getParcelable(KEY_DATA);
            // Created here rather than in getHistoryData or submitInstantRepeat because both of
            // those show and dismiss this single dialog instance.
            loadingDialog = OcftDrDialogUtil.getLoadingDialog(getContext(), "加载中...");
            // When the list bean is present, the detail is always fetched, even if a quality bean
            // was also passed in. The request keys are businessNo, appId, companyNo and relateId.
            if (null != paRecoredRecordListBean) {
                String companyNo = paRecoredRecordListBean.getCompanyNo();
                String businessNo = paRecoredRecordListBean.getBusinessNo();
                String relateId = paRecoredRecordListBean.getRelateId();
                String appId = ULInsuranceHelper.APP_ID;

                Map<String, Object> params = new HashMap<>();
                params.put("businessNo", businessNo);
                params.put("appId", appId);
                params.put("companyNo", companyNo);

                params.put("relateId", relateId);
                getHistoryData(params);
            } else if (null == qualityBean) {
                // Both beans are missing, so there is nothing to show or fetch; the user is only
                // told to go back and refresh the list.
                PAFFToast.showCenter("列表数据异常，无法获取质检详情，请返回列表，重新刷新列表数据");
            }

        }
    }

    /**
     * Signs the parameters, shows the loading dialog and posts the request through
     * PaRecoredHttpManager. Each callback path dismisses the dialog, so every show here is paired
     * with a dismiss.
     */
    private void getHistoryData(Map<String, Object> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4782, new Class[]{Map.class}, Void.TYPE).isSupported) {
            String url = DrApiManager.getQualityRejection();

            // The sign is computed before the "sign" key is added, so it covers only the four
            // request fields. Adding the key first would change the signed content.
            String sign = PaRecoredSignUtil.generateParamStr(params, ULInsuranceHelper.SEC_KEY);
            params.put("sign", sign);
            loadingDialog.show();
            PaRecoredRunnable runnable = new PaRecoredRunnable(url, params, new PaRecoredHttpCallBack<PointDetailBean>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override public void onFailure(int failCode, String failureMsg) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 4795, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        super.onFailure(failCode, failureMsg);
                        loadingDialog.dismiss();
                        DrLogger.d("COMMON", "获取质检通过详情信息失败failureMsg：" + failureMsg + "failCode:" + failCode);
                    }
                }

                @Override public void onSuccess(PointDetailBean pointDetailBean) {
                    if (!PatchProxy.proxy(new Object[]{pointDetailBean}, this, changeQuickRedirect, false, 4794, new Class[]{PointDetailBean.class}, Void.TYPE).isSupported) {
                        super.onSuccess(pointDetailBean);
                        loadingDialog.dismiss();
                        PointDetailBean.DataBean data = pointDetailBean.getData();
                        DrLogger.d("COMMON", "获取质检通过详情信息成功===");
                        // A list is replaced only when the server returns it non-empty; an empty
                        // or null list keeps whatever the passed-in quality bean already held.
                        if (data.getPointCheckResultList() != null && data.getPointCheckResultList().size() > 0) {
                            NewQualityDetailFragment.this.drHistoryRecordBean.setPointCheckResultList(data.getPointCheckResultList());
                        }
                        if (data.getPolicyCheckResultList() != null && data.getPolicyCheckResultList().size() > 0) {
                            drHistoryRecordBean.setPolicyCheckResultList(data.getPolicyCheckResultList());
                        }
                        // If the fragment is no longer attached, getActivity returns null and the
                        // redraw is skipped. The merged data stays in drHistoryRecordBean for any
                        // later refreshViewData call.
                        Activity activity = NewQualityDetailFragment.this.getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4797, new Class[0], Void.TYPE).isSupported) {
                                    // The response can arrive before onCreateView has bound the
                                    // views. In that case the refresh is skipped, and onCreateView
                                    // draws the merged data itself when it calls refreshViewData.
                                    if (NewQualityDetailFragment.this.getView() != null) {
                                        NewQualityDetailFragment.this.refreshViewData();
                                    }
                                }
                            }
                        });

                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(runnable);
        }
    }

    /**
     * Binds every view field used by refreshViewData and statusRecord, then calls refreshViewData
     * once. Views must be bound here first, because both of those methods touch the fields without
     * null checks.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4775, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        drHistoryRecordBean.getPolicyCheckResultList();
        View view = inflater.inflate(R.layout.fragment_record_histroy_info_policy, container, false);
        topView = view.findViewById(R.id.top_view);
        failedTypeAndReasonTv = view.findViewById(R.id.result_final_detail);
        arrowIv = view.findViewById(R.id.result_final_arrow);
        // Toggles the policy failure text between visible and gone, and swaps the arrow between
        // the down and up icons to match.
        arrowIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4789, new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (failedTypeAndReasonTv.getVisibility() == View.VISIBLE) {
                        failedTypeAndReasonTv.setVisibility(View.GONE);
                        arrowIv.setImageResource(R.drawable.dr_ic_arrow_down_gray);
                    } else {
                        failedTypeAndReasonTv.setVisibility(View.VISIBLE);
                        arrowIv.setImageResource(R.drawable.dr_ic_arrow_up_gray);
                    }
                }
            }
        });
        recodeAllTipLinearLayout = view.findViewById(R.id.recodeAllTipLinearLayout);
        resultFinalTitleContent = view.findViewById(R.id.result_final_title_content);
        resultFinalDetailContent = view.findViewById(R.id.result_final_detail_content);
        fragmentRecordHistoryInfoContent = view.findViewById(R.id.fragment_record_history_info_content);
        no_data = view.findViewById(R.id.no_data); //无任何节点结果的
        ll_result = view.findViewById(R.id.ll_result);
        // ll_result is only hidden here; nothing else in this class shows it again.
        ll_result.setVisibility(View.GONE);

        view_line = view.findViewById(R.id.view_line);
        iv_record_result = view.findViewById(R.id.iv_record_result);
        tv_update_time = view.findViewById(R.id.tv_update_time);

        rv_certification_res = view.findViewById(R.id.rv_certification_res);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        rv_certification_res.setLayoutManager(manager);
        rv_certification_res.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        refreshViewData();

        return view;
    }

    /***
     * 格式化数据显示（核对政策的窗口）
     */
    private void refreshViewData() {
        // Rebuilds the whole screen from drHistoryRecordBean, so it is safe to call again after
        // the server data is merged. Node results become QualityResult.NodeResult items, and the
        // adapter choice depends on whether policy results exist.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4777, new Class[0], Void.TYPE).isSupported) {
            List<QualityResult.NodeResult> nodeResultslist = new ArrayList<>();
            List<PointCheckResult> pointCheckResultList = drHistoryRecordBean.getPointCheckResultList();//节点
            List<PolicyCheckResult> policyCheckResultList = drHistoryRecordBean.getPolicyCheckResultList();//政策
            // The policy header, tip row, title and top spacer all appear or hide together, based
            // on whether any policy result exists.
            if (null != policyCheckResultList && policyCheckResultList.size() > 0) {
                resultFinalDetailContent.setVisibility(View.VISIBLE);
                recodeAllTipLinearLayout.setVisibility(View.VISIBLE);

                resultFinalTitleContent.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);

            } else {
                resultFinalDetailContent.setVisibility(View.GONE);
                recodeAllTipLinearLayout.setVisibility(View.GONE);
                resultFinalTitleContent.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
            }
            // Buttons are configured only when a list bean exists and entryType is exactly
            // "entry_type". For any other entry type, both buttons are hidden.
            if (paRecoredRecordListBean != null && ENTRY_TYPE.equals(entryType)) {
                //是否展示按钮
                statusRecord();
            } else {
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
            }
            // Copies each PointCheckResult into a NodeResult with the same name, code and result.
            // A node without a failed-detail list gets no command list at all.
            if (pointCheckResultList != null && pointCheckResultList.size() > 0) {

                for (int i = 0; i < pointCheckResultList.size(); i++) {
                    QualityResult.NodeResult nodeResult = new QualityResult.NodeResult();
                    nodeResult.setPointName(pointCheckResultList.get(i).getPointName());
                    nodeResult.setPointCode(pointCheckResultList.get(i).getPointCode());
                    nodeResult.setPointResult(pointCheckResultList.get(i).getPointResult());

                    if (pointCheckResultList.get(i).getFailedDetailList() != null) {
                        List<QualityResult.CommandResult> commandResults = new ArrayList<>();

                        // Each failed detail becomes one CommandResult carrying its check result,
                        // failed type and failed reason, in the original order.
                        for (PointCheckResult.FailedDetail detail : pointCheckResultList.get(i).getFailedDetailList()) {
                            QualityResult.CommandResult commandResult = new QualityResult.CommandResult();
                            commandResult.setCheckResult(detail.getCheckResult());
                            commandResult.setAiCheckFailedType(detail.getFailedType());
                            commandResult.setAiCheckFailedReson(detail.getFailedReson());
                            commandResults.add(commandResult);
                        }
                        commandResults.removeAll(Collections.singleton(null));
                        nodeResult.setCmdList(commandResults);
                    }

                    nodeResultslist.add(nodeResult);
                }
            }
            // Policy results take priority: the policy adapter is used whenever they exist, even
            // if there are no node results to list.
            if (policyCheckResultList != null && policyCheckResultList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < policyCheckResultList.size(); i++) {
                    // Each policy entry becomes one line of "type;reason". For example, entries
                    // (A, x) and (B, y) give "A;x\nB;y\n", and trim then drops the final newline.
                    buffer.append(policyCheckResultList.get(i).getFailedType() + ";" + policyCheckResultList.get(i).getFailedReason() + "\n");
                }
                failedTypeAndReasonTv.setText(buffer.toString().trim());
                // The policy adapter gets the same node list as the other adapter; only the
                // adapter class and the absent side padding differ between the two branches.
                PolicyResultNodeAdapter adapter = new PolicyResultNodeAdapter(getContext(), nodeResultslist, "03");
                rv_certification_res.setAdapter(adapter);
                no_data.setVisibility(View.GONE);
                rv_certification_res.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();

            } else if (nodeResultslist.size() > 0) {
                // Used when there are nodes but no policy results. Here the list also gets 20dp of
                // left and right padding, converted to pixels for the current screen.
                FinalResultNodeAdapter adapter = new FinalResultNodeAdapter(getContext(), nodeResultslist, "03");
                rv_certification_res.setAdapter(adapter);
                no_data.setVisibility(View.GONE);
                rv_certification_res.setPadding(ScreenUtil.dip2px(getContext(), 20f),
                        0,
                        ScreenUtil.dip2px(getContext(), 20f),
                        0
                );
                rv_certification_res.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                // Neither policy nor node results exist, so the empty-state text replaces the
                // list.
                no_data.setVisibility(View.VISIBLE);
                rv_certification_res.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases the BeforeRecordController instance tied to this task's list bean when the fragment
     * is destroyed.
     */
    @Override public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4776, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            BeforeRecordController.getInstance(getActivity(), paRecoredRecordListBean).unInit();
        }
    }

    /**
     * Handles tasks flagged as a good start. Returns true when it has taken over the tap, so the
     * caller stops before the overdue check and the normal re-record path.
     */
    private boolean startRecordGoodStart(PaRecoredRecordListBean data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4779, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // For a "Y" flag, it stores a fixed set of recording settings in CommonConstants, shared
        // preferences and OcftCommonUtil, and sets record mode "1" on the bean. It then asks the
        // controller for local info with the LBS flag.
        if (TextUtils.equals("Y", data.getIsGoodStart())) {
            CommonConstants.setLiveDoubleRecordAuthority("1");
            CommonConstants.setAudioBroadType("0");
            PaRecordedSPUtils.putString(getContext(), "file_show_mode", "0");
            OcftCommonUtil.setRuleMode("2");
            PaRecordedSPUtils.putString(getContext(), "select_rule_mode", "2.0");
            data.setRecordMode("1");
            BeforeRecordController.getInstance(getActivity(), data).onLocalInfo(LocationUtil.LBS_FLAG);
            // The task's cache is cleared only when the bean's delete-cache flag is also "Y".
            if ("Y".equals(data.getIsDeleteCache())) {
                BeforeRecordController.getInstance(getActivity(), data).deleteCache(data);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when it has shown an overdue dialog, which blocks the re-record. Only tasks
     * with status "04" are ever checked, and a remove type of "2" exempts a task from both overdue
     * cases.
     */
    private boolean isOverDue(PaRecoredRecordListBean paRecoredBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paRecoredBean}, this, changeQuickRedirect, false, 4784, new Class[]{PaRecoredRecordListBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if ("04".equals(paRecoredBean.getStatus())) {
            // First case: the server has marked the task with exceed type "1". The dialog text is
            // shown inline and the task is blocked without any date check.
            if ("1".equals(paRecoredBean.getExceedType()) && !"2".equals(paRecoredBean.getRemoveType())) {
                DrLogger.d("TASK_LIST", "点击了超期状态的单，弹框显示");
                OcftDrDialogUtil.getCommonDialog(mActivity, "抱歉，您的双录任务已超期，无法重录，具体请联系分公司质检管理部门。", "确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4802, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            dialog.dismiss();
                        }
                    }
                });
                return true;
            } else if (!TextUtils.isEmpty(paRecoredBean.getExceedDate()) && !"2".equals(paRecoredBean.getRemoveType()) && TimeCompareUtil.getInstance().isOverdue(TimeCompareUtil.KEY_REJECT_LIST, paRecoredBean.getExceedDate())) {
                // Second case: the task has an exceed date, and TimeCompareUtil judges it overdue
                // under the reject-list key using local time. The message comes from a string
                // resource.
                OcftDrDialogUtil.getCommonDialog(mActivity, getString(R.string.ocft_state_biz_overd_due_tip), "确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4803, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            dialog.dismiss();
                        }
                    }
                });
                DrLogger.d("TASK_LIST", "点击了超期状态的单（本地时间差判断），弹框显示");
                return true;
            }
        }
        return false;
    }

    /***
     * 重新录制的按钮
     */
    private void statusRecord() {
        // Sets the button labels and click handlers from the task status and instant-repeat flag.
        // Status "15" without instant repeat shows both buttons; every other combination hides the
        // left one and labels the right one "重新录制".
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4778, new Class[0], Void.TYPE).isSupported) {
            if (TextUtils.equals("15", paRecoredRecordListBean.getStatus())) {
                if (TextUtils.equals("Y", paRecoredRecordListBean.getIsInstantRepeat())) {//是即时重录
                    tv_left.setVisibility(View.GONE);
                    tv_right.setText("重新录制");
                } else {
                    tv_left.setVisibility(View.VISIBLE);
                    tv_right.setText("立即重录");
                }
            } else {
                tv_left.setVisibility(View.GONE);
                tv_right.setText("重新录制");
            }
            // The left button abandons the re-record. After the user confirms, it sends operate
            // type "02" and, on success, returns to the home screen.
            tv_left.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4790, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OcftDrDialogUtil.getCommonDialog(getContext(), "确定等待人工质检该双录任务？", "确定",
                                "取消", new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onClick(DialogInterface dialog, int which) {
                                        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4791, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            dialog.dismiss();
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                submitInstantRepeat(0, paRecoredRecordListBean, "02");//02:放弃重录
                                            }
                                        }
                                    }
                                });
                    }
                }
            });
            // The right button rechecks the status and flag at tap time rather than relying on its
            // label. This matters because submitInstantRepeat sets the flag to "Y" after a
            // successful "01", which switches later taps to the direct re-record path.
            tv_right.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4792, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Status "15" without instant repeat first asks the server to confirm an
                        // instant re-record. The recording flow starts only after that request
                        // succeeds.
                        if ("15".equals(paRecoredRecordListBean.getStatus()) && !"Y".equals(paRecoredRecordListBean.getIsInstantRepeat())) {
                            OcftDrDialogUtil.getCommonDialog(getContext(), "确定立即重录该双录任务？", "确定",
                                    "取消", new DialogInterface.OnClickListener() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        public void onClick(DialogInterface dialog, int which) {
                                            if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4793, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                dialog.dismiss();
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    RecordTrack.startRecord(paRecoredRecordListBean.getBusinessNo(), "点击立即重录");
                                                    PAFFToast.showLong("请在10分钟内完成重录。");
                                                    submitInstantRepeat(1, paRecoredRecordListBean, "01");//01:确定重录
                                                }

                                            }
                                        }
                                    });
                        } else {
                            // The good-start path is checked before the overdue check, so a
                            // good-start task never reaches the overdue dialogs.
                            if (startRecordGoodStart(paRecoredRecordListBean)) {
                                return;
                            }
                            if (isOverDue(paRecoredRecordListBean)) {
                                return;
                            }
                            // Normal path: the start is tracked, then the controller fetches the
                            // action config for this task, with true as the second argument.
                            RecordTrack.startRecord(paRecoredRecordListBean.getBusinessNo(), "点击重新录制");
                            BeforeRecordController.getInstance(getActivity(), paRecoredRecordListBean).getActionConfig(paRecoredRecordListBean, true);
                        }

                    }
                }
            });
        }
    }

    /**
     * Sends the re-record decision to the server: "01" to re-record now, "02" to give it up.
     * Callers always pass the paRecoredRecordListBean field as mBean, so updates to either refer
     * to the same object.
     */
    private void submitInstantRepeat(int isLook, PaRecoredRecordListBean mBean, String operateType) {
        if (!PatchProxy.proxy(new Object[]{new Integer(isLook), mBean, operateType}, this, changeQuickRedirect, false, 4783, new Class[]{Integer.TYPE, PaRecoredRecordListBean.class, String.class}, Void.TYPE).isSupported) {
            loadingDialog.show();
            PaRecordedInputParams instance = PaRecordedSDK.getInstance().getInputParams();
            Map<String, Object> map = new HashMap<>();
            map.put("appId", instance.getAppId());
            map.put("companyNo", instance.getCompanyNo());
            map.put("businessNo", mBean.getBusinessNo());
            map.put("operateType", operateType);//操作类型  01:确定重录 02:放弃重录
            map.put("token", instance.getToken());
            // The sign covers appId, companyNo, businessNo, operateType and token. Unlike the
            // detail request, these values and the key come from the SDK input params rather than
            // ULInsuranceHelper.
            map.put("sign", PaRecoredSignUtil.generateParamStr(map, instance.getSceKey()));

            PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.submitInstantRepeat(), map, new PaRecoredHttpCallBack<ActionConfigList>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // On failure, the recording track is ended with the message and the dialog is
                // dismissed. A toast appears only when the message is non-empty.
                @Override public void onFailure(int failCode, String failureMsg) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(failCode), failureMsg}, this, changeQuickRedirect, false, 4799, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        super.onFailure(failCode, failureMsg);
                        RecordTrack.endRecord(failureMsg);
                        loadingDialog.dismiss();
                        if (!TextUtils.isEmpty(failureMsg)) {
                            PAFFToast.showShort(failureMsg);
                        }
                    }
                }

                @Override public void onSuccess(ActionConfigList data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4800, new Class[]{ActionConfigList.class}, Void.TYPE).isSupported) {
                        super.onSuccess(data);
                        loadingDialog.dismiss();
                        // Only result code "00000" counts as success; any other code ends the
                        // track and shows the server's message.
                        if ("00000".equals(data.getResultCode())) {
                            // After giving up, the home activity opens on its quality-in-progress
                            // tab, and the host activity is finished so the user cannot navigate
                            // back to this detail.
                            if (TextUtils.equals("02", operateType)) {
                                //放弃重录后跳转到首页
                                Intent intent = new Intent(getContext(), PaRecordedHomeActivity.class);
                                intent.putExtra("home_index", PaRecordedHomeActivity.INDEX_QUALITY_ING);
                                NewQualityDetailFragment.this.startActivity(intent);
                                getActivity().finish();
                            } else if (TextUtils.equals("01", operateType)) {
                                // The local flag is set to "Y" and the buttons are switched to the
                                // single "重新录制" state without reloading. The recording flow then
                                // starts at once.
                                mBean.setIsInstantRepeat("Y");
                                tv_left.setVisibility(View.GONE);
                                tv_right.setText("重新录制");
                                BeforeRecordController.getInstance(getActivity(), paRecoredRecordListBean).getActionConfig(paRecoredRecordListBean, true);
                            }

                        } else {
                            RecordTrack.endRecord(data.getResultMsg());
                            PAFFToast.showShort(data.getResultMsg());
                        }

                    }
                }

                // List responses are passed to the base callback and nothing more is done with
                // them.
                @Override public void onSuccessList(List<ActionConfigList> datas) {
                    if (!PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 4798, new Class[]{List.class}, Void.TYPE).isSupported) {
                        super.onSuccessList(datas);
                    }
                }
            });
            PaRecoredHttpManager.getInstance().execute(runnable);
        }
    }

    /**
     * Public no-argument constructor needed by the framework to recreate the fragment. The task
     * data always comes from the arguments set in getInstance.
     */
    public NewQualityDetailFragment() {
    }
}
