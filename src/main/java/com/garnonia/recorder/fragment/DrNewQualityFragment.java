/*
 * Shows one history record's check result. getInstance stores a DrHistoryRecordBean, a check-type
 * string and an entry-type string in the arguments, and onAttach reads them back. onCreateView
 * converts either the manual or the AI per-point results into QualityResult.NodeResult objects for
 * a ResultNodeAdapter. The entry type decides whether the upload-time row and result icon are
 * shown. The check type decides which result list is read, which icon method runs
 * (setHumanQualityRes or setQualityRes), and the checkType code ("01" or "02") given to the
 * adapter. An empty converted list shows the no-data view instead of the list.
 */
package com.garnonia.recorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.result.QualityResult;
import com.garnonia.recorder.base.DrQualityNopassAdapter;
import com.garnonia.recorder.bean.AiCheckResult;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.ManualCheckResult;
import com.garnonia.sdkbuilder.R;
import com.pingan.aicertification.activity.adapter.ResultNodeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版质检结果页面，支持历史记录显示
 */
public class DrNewQualityFragment extends Fragment {

    // fragment参数
    public static final String PARAM_QUALITY_DATA = "param_quality_d";
    public static final String QUALITY_TYPE = "quality_type"; // 质检类型
    public static final String ENTRY_TYPE = "entry_type"; // 页面入口类型
    public static final String ENTRY_HISTORY = "entry_history"; //历史记录页面进入
    public static final String ENTRY_RECORD_LIST = "entry_type"; //录制页面进入
    /**
     * Each method first hands its arguments to PatchProxy.proxy with this handle, and returns the
     * proxied result instead of running its body when isSupported is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onCreateView dereferences this bean without a null check, so the fragment must be created
     * with a non-null record.
     */
    private DrHistoryRecordBean drHistoryRecordBean;
    private Activity mActivity;

    private String qualityType; // 质检类型
    private String entryType; // 页面入口类型

    private TextView no_data;
    private LinearLayout ll_result;
    private TextView tv_update_time;
    private View view_line;
    private ImageView iv_record_result;
    private RecyclerView mNopassDetailsView; // 不通过项
    private RecyclerView rv_certification_res; // 质检结果列表
    private DrQualityNopassAdapter mNopassAdapter; // recyclerview -- adapter

    /**
     * Packs the record as a Parcelable and the two strings into the arguments bundle; onAttach
     * reads them back under the same keys.
     */
    public static DrNewQualityFragment getInstance(DrHistoryRecordBean drHistoryRecordbean, String qualityType, String entryType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{drHistoryRecordbean, qualityType, entryType}, null,
                changeQuickRedirect, true, 4750, new Class[]{DrHistoryRecordBean.class, String.class, String.class},
                DrNewQualityFragment.class);
        if (proxyResult.isSupported) {
            return (DrNewQualityFragment) proxyResult.result;
        }
        DrNewQualityFragment fragment = new DrNewQualityFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_QUALITY_DATA, drHistoryRecordbean);
        bundle.putString(QUALITY_TYPE, qualityType);
        bundle.putString(ENTRY_TYPE, entryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DrNewQualityFragment() {
        // Required empty public constructor
    }

    /**
     * "03" sets the passed icon. "04" and any other value, null included, set the not-through
     * icon.
     */
    private void setHumanQualityRes(String res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 4748, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if ("03".equals(res))
            iv_record_result.setImageResource(R.drawable.dr_ic_passed);
        else if ("04".equals(res)) {
            iv_record_result.setImageResource(R.drawable.dr_ic_not_through);
        } else {
            iv_record_result.setImageResource(R.drawable.dr_ic_not_through);
        }
    }

    /**
     * Icons are set in order, and the last one written wins. An aiResult of "01" first sets the
     * passed icon. Then, for each point in order, a point result of "03" sets not-through and
     * stops the loop before that point's commands are read. Otherwise, any command with
     * aiCheckResult "02" sets the recorded icon without stopping, so a later "03" point can still
     * replace it. For example, aiResult "01" with points [A: commands ["02"], B: "03"] ends on
     * not-through. If nothing matches, the icon is left unchanged.
     */
    private void setQualityRes(DrHistoryRecordBean drHistoryRecordBean) {
        if (PatchProxy.proxy(new Object[]{drHistoryRecordBean}, this, changeQuickRedirect, false, 4749,
                new Class[]{DrHistoryRecordBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("01".equals(drHistoryRecordBean.getAiResult()))
            iv_record_result.setImageResource(R.drawable.dr_ic_passed);

        List<AiCheckResult> aiCheckResultList = drHistoryRecordBean.getAiCheckResultList();
        if (aiCheckResultList != null) {
            for (AiCheckResult aiCheckResult : aiCheckResultList) {
                if ("03".equals(aiCheckResult.getPointResult())) { // 提问不通过
                    iv_record_result.setImageResource(R.drawable.dr_ic_not_through);
                    break;
                }
                List<AiCheckResult.AICommandList> aicommandList = aiCheckResult.getAicommandList();
                if (aicommandList != null){
                    for (AiCheckResult.AICommandList aiCommandList: aicommandList) {
                        if ("02".equals(aiCommandList.getAiCheckResult())){ // 指令不通过
                            iv_record_result.setImageResource(R.drawable.dr_ic_recorded);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4751, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // A non-Activity context throws ClassCastException at this cast, and missing arguments
        // throw NullPointerException on the next lines.
        mActivity = (Activity) context;
        drHistoryRecordBean = getArguments().getParcelable(PARAM_QUALITY_DATA);
        qualityType = getArguments().getString(QUALITY_TYPE);
        entryType = getArguments().getString(ENTRY_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 4747,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_record_histroy_info, container, false);

        no_data = rootView.findViewById(R.id.no_data);
        ll_result = rootView.findViewById(R.id.ll_result);
        view_line = rootView.findViewById(R.id.view_line);
        iv_record_result = rootView.findViewById(R.id.iv_record_result);
        tv_update_time = rootView.findViewById(R.id.tv_update_time);
        rv_certification_res = rootView.findViewById(R.id.rv_certification_res);

        // The result list is laid out vertically with a divider between items.
        rv_certification_res.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration didividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rv_certification_res.addItemDecoration(didividerItemDecoration);

        // Only an entry type equal to ENTRY_HISTORY shows the result row and line. Any other
        // value, null included, hides them.
        if (ENTRY_HISTORY.equals(entryType)){ // 历史记录入口，质检结果上传时间和质检结果都显示
            ll_result.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            // The upload time is appended to a fixed prefix. The result icon is still set below
            // even when its row is hidden.
            tv_update_time.setText("\u4e0a\u4f20\u89c6\u9891\u5b8c\u6210\u65f6\u95f4\uff1a" + drHistoryRecordBean.getUploadTime());
        } else {
            ll_result.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        // nodeResultList collects one NodeResult per point from whichever branch runs. checkType
        // stays "01" unless the AI branch runs.
        List<QualityResult.NodeResult> nodeResultList = new ArrayList<>();
        String checkType = "01";

        // Comparing against the literal keeps a null qualityType from throwing; null falls to the
        // AI branch.
        if ("\u4eba\u5de5\u8d28\u68c0".equals(qualityType)){ // 人工质检
            setHumanQualityRes(drHistoryRecordBean.getStatus());

            List<ManualCheckResult> manualCheckResultList = drHistoryRecordBean.getManualCheckResultList();
            if (manualCheckResultList != null){
                for (ManualCheckResult manualCheckResult : manualCheckResultList) {
                    QualityResult.NodeResult nodeResult = new QualityResult.NodeResult();
                    nodeResult.setRecordTime(manualCheckResult.getRecordTime());
                    nodeResult.setPointName(manualCheckResult.getPointName());
                    nodeResult.setAiCheckResult(manualCheckResult.getPointResult());

                    List<QualityResult.CommandResult> commandResultList = new ArrayList<>();
                    if (manualCheckResult.getManualcommandList() != null) {
                        for (ManualCheckResult.Manualcommand manualcommand : manualCheckResult.getManualcommandList()) {
                            QualityResult.CommandResult commandResult = new QualityResult.CommandResult();
                            commandResult.setCmdName(manualcommand.getCmdName());
                            // Manual command codes are remapped: "03" becomes "01", and any other
                            // value, null included, becomes "02". For example, "04" becomes "02".
                            commandResult.setCheckResult("03".equals(manualcommand.getManualCheckResult()) ? "01" : "02");
                            // Manual failure type and reason are written into the same Ai-named
                            // fields that the AI branch fills, so the adapter reads both branches
                            // from one place.
                            commandResult.setAiCheckFailedType(manualcommand.getManualCheckFailedType());
                            commandResult.setAiCheckFailedReson(manualcommand.getManualCheckFailedReson());
                            commandResultList.add(commandResult);
                        }
                    }
                    // A point with a null command list still gets an empty, non-null list.
                    nodeResult.setCmdList(commandResultList);
                    nodeResultList.add(nodeResult);
                }
            }
        } else {
            // The AI branch passes "02" as checkType to the adapter.
            checkType = "02";

            setQualityRes(drHistoryRecordBean);
            List<AiCheckResult> aiCheckResultList = drHistoryRecordBean.getAiCheckResultList();
            if (aiCheckResultList != null){
                for (AiCheckResult aiCheckResult : aiCheckResultList) {
                    QualityResult.NodeResult nodeResult = new QualityResult.NodeResult();
                    nodeResult.setRecordTime(aiCheckResult.getRecordTime());
                    nodeResult.setPointName(aiCheckResult.getPointName());
                    nodeResult.setAiCheckResult(aiCheckResult.getPointResult());

                    List<QualityResult.CommandResult> commandResultList = new ArrayList<>();
                    if (aiCheckResult.getAicommandList() != null) {
                        for (AiCheckResult.AICommandList aicommandList : aiCheckResult.getAicommandList()) {
                            QualityResult.CommandResult commandResult = new QualityResult.CommandResult();
                            commandResult.setCmdName(aicommandList.getCmdName());
                            // The AI branch copies checkResult, aiCheckResult and empCheckResult
                            // unchanged, unlike the manual branch, which derives checkResult
                            // alone.
                            commandResult.setCheckResult(aicommandList.getCheckResult());
                            commandResult.setAiCheckResult(aicommandList.getAiCheckResult());
                            commandResult.setEmpCheckResult(aicommandList.getEmpCheckResult());
                            commandResult.setAiCheckFailedType(aicommandList.getAiCheckFailedType());
                            commandResult.setAiCheckFailedReson(aicommandList.getAiCheckFailedReson());
                            commandResultList.add(commandResult);
                        }
                    }
                    nodeResult.setCmdList(commandResultList);
                    nodeResultList.add(nodeResult);
                }
            }
        }

        // The list is empty when the chosen result list is null or has no points. In that case
        // only the no-data view is visible, and no adapter is set.
        if (nodeResultList.size() > 0){
            ResultNodeAdapter resultNodeAdapter = new ResultNodeAdapter(getContext(), nodeResultList, checkType);
            rv_certification_res.setAdapter(resultNodeAdapter);
            no_data.setVisibility(View.GONE);
            rv_certification_res.setVisibility(View.VISIBLE);
        } else {
            no_data.setVisibility(View.VISIBLE);
            rv_certification_res.setVisibility(View.GONE);
        }
        return rootView;
    }
}
