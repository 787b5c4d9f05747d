/*
 * Shows the history of recording tasks for one business record and opens detail, playback or
 * delete actions from each history row. The record passed to newInstance goes into the fragment
 * arguments. initView finds the header views and the list, and initData fills the header and asks
 * the presenter for the history by business number. The presenter answers through
 * onGetHistoryRecords or onNetworkRequestFail, which post to the handler or switch straight to the
 * no-data view. updateRecyclerView binds mDatas to the adapter and installs click handlers that
 * read mDatas at click time, so each row index refers to whatever list is current then.
 */
package com.garnonia.recorder.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.activity.DrNewQualityDetails2Activity;
import com.garnonia.recorder.activity.DrQualityDetailsActivity;
import com.garnonia.recorder.activity.PaRecoredPlayVideoActivity;
import com.garnonia.recorder.adapter.DrHistoryTaskAdapter;
import com.garnonia.recorder.adapter.viewholder.DrHistoryTaskHolder;
import com.garnonia.recorder.bean.AiVideoResultItem;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.DrHistoryRecordListBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.mvp.DrHistoryRecordContract;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.presenter.DrHistoryTaskPresenter;
import com.garnonia.recorder.util.DrBusinessHelper;
import com.garnonia.sdkbuilder.R;
import com.pingan.insurance.DesensitizationUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View side of DrHistoryRecordContract; every method first asks PatchProxy, and when
 * it reports the call as supported, the proxy's result replaces the method body.
 */
public class HistoryFragment extends OperatBaseFragment implements DrHistoryRecordContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These two values are the only message codes handleMessage acts on; any other what value is
     * ignored.
     */
    private static final int UPDATE_HISTORY_NODATA = 1;
    private static final int UPDATE_HISTORY_RECORD = 0;
    private TextView applicantTv;
    private TextView buissnessIdTv;
    private TextView itemDivider;
    private DrHistoryTaskAdapter mAdapter;
    private RelativeLayout mHistoryRecordRl;
    private TextView mNoDataTv;
    private RecyclerView mRecyclerView;
    /**
     * Starts as an empty list and is replaced by reference, not copied, whenever the presenter
     * delivers a non-null history list.
     */
    private List<DrHistoryRecordBean> mDatas = new LinkedList();
    /**
     * A Handler built with no looper argument binds to the looper of the thread that constructs
     * the fragment. View updates from the callbacks therefore run on that thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4771, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posting through the handler puts the view switch after the current message, on the
            // handler's thread, rather than running it inside the presenter callback.
            int what = msg.what;
            if (what == UPDATE_HISTORY_RECORD) {
                HistoryFragment.this.updateRecyclerView();
            } else if (what == UPDATE_HISTORY_NODATA) {
                HistoryFragment.this.showNoDataView();
            }
        }
    };
    private TextView prdNameTv;
    private TextView statusTv;

    /**
     * Builds the fragment with its record in the arguments Bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static HistoryFragment newInstance(PaRecoredRecordListBean paRecoredRecordListBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paRecoredRecordListBean}, null, changeQuickRedirect, true, 4752, new Class[]{PaRecoredRecordListBean.class}, HistoryFragment.class);
        if (proxyResult.isSupported) {
            return (HistoryFragment) proxyResult.result;
        }
        HistoryFragment historyFragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        // The record is stored under the key DATA; anything that reads the arguments must use the
        // same key.
        bundle.putParcelable("DATA", paRecoredRecordListBean);
        historyFragment.setArguments(bundle);
        return historyFragment;
    }

    // "01" once the share of passed items among the evaluated ones reaches passRate, "03" without data.
    private String getAgentAiResult(float passRate, List<AiVideoResultItem> list) {
        // When the patch proxy handles the call, its String is returned unchanged and the counting
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(passRate), list}, this, changeQuickRedirect, false, 4762, new Class[]{Float.TYPE, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (list == null) {
            return "03";
        }
        float evaluatedCount = 0.0f;
        float passedCount = 0.0f;
        // Items marked "03" are left out of the denominator but are still scanned, so they lower
        // neither the count nor the ratio.
        for (AiVideoResultItem aiVideoResultItem : list) {
            String empResult = aiVideoResultItem.getEmpResult();
            if (!"03".equals(empResult)) {
                evaluatedCount += 1.0f;
            }
            if ("01".equals(empResult)) {
                passedCount += 1.0f;
            }
        }
        // The ratio is taken over the whole list. With passRate 0.8 and results "01","02","02",
        // it is 1/3, so the result is "02". An empty list, or one with only "03" items, returns "02".
        if (evaluatedCount != 0.0f && passedCount / evaluatedCount >= passRate) {
            return "01";
        }
        return "02";
    }

    /**
     * Mirrors getAgentAiResult but reads getAppResult, so the same video list can give different
     * agent and applicant codes.
     */
    private String getAppAiResult(float passRate, List<AiVideoResultItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(passRate), list}, this, changeQuickRedirect, false, 4763, new Class[]{Float.TYPE, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (list == null) {
            return "03";
        }
        float evaluatedCount = 0.0f;
        float passedCount = 0.0f;
        for (AiVideoResultItem aiVideoResultItem : list) {
            String appResult = aiVideoResultItem.getAppResult();
            if (!"03".equals(appResult)) {
                evaluatedCount += 1.0f;
            }
            if ("01".equals(appResult)) {
                passedCount += 1.0f;
            }
        }
        // Same whole-list rule as the agent result, applied to appResult. With passRate 0.5 and
        // results "02","01", the ratio is 1/2 = 0.5 and the result is "01".
        if (evaluatedCount != 0.0f && passedCount / evaluatedCount >= passRate) {
            return "01";
        }
        return "02";
    }

    /**
     * Returns true as soon as one item has an app result other than "03". The list must not be
     * null, because it is iterated directly; the click handler always passes a fresh ArrayList.
     */
    private boolean isNeedShowAppRes(List<AiVideoResultItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4761, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        for (AiVideoResultItem aiVideoResultItem : list) {
            if (!"03".equals(aiVideoResultItem.getAppResult())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isNeedShowAppRes on the emp result. With results "03","03","01", the third item
     * makes it return true.
     */
    private boolean isNeedShowEmpRes(List<AiVideoResultItem> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4760, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        for (AiVideoResultItem aiVideoResultItem : list) {
            if (!"03".equals(aiVideoResultItem.getEmpResult())) {
                return true;
            }
        }
        return false;
    }

    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list area and the divider are hidden together, and the no-data text is shown alone.
        this.mHistoryRecordRl.setVisibility(View.GONE);
        this.itemDivider.setVisibility(View.GONE);
        this.mNoDataTv.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the handler thread after a non-null list arrives, and switches the screen back from
     * the no-data state before binding.
     */
    private void updateRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHistoryRecordRl.setVisibility(View.VISIBLE);
        this.itemDivider.setVisibility(View.VISIBLE);
        this.mNoDataTv.setVisibility(View.GONE);
        // The adapter is created once and reused afterwards; later calls only hand it the new
        // mDatas reference.
        if (this.mAdapter == null) {
            this.mAdapter = new DrHistoryTaskAdapter(getContext(), this.mDatas);
        } else {
            this.mAdapter.setDatas(this.mDatas);
        }
        this.mRecyclerView.setAdapter(this.mAdapter);
        // The listeners are installed again on every call; each new one replaces the previous one
        // on the same adapter.
        this.mAdapter.setOnItemClickListener(new DrHistoryTaskAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int i, DrHistoryTaskHolder drHistoryTaskHolder) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i), drHistoryTaskHolder}, this, changeQuickRedirect, false, 4772, new Class[]{View.class, Integer.TYPE, DrHistoryTaskHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                int id = view.getId();
                // The row is looked up in the current mDatas at click time, so the index must be
                // valid for the list last delivered by the presenter.
                DrHistoryRecordBean drHistoryRecordBean = HistoryFragment.this.mDatas.get(i);
                if (id == R.id.item_check_quality) {
                    // A "Y" mark sends the whole bean to the newer details screen and skips the
                    // bundle built below.
                    if ("Y".equals(drHistoryRecordBean.getAiCmdResultMark())) {
                        Intent intent = new Intent(HistoryFragment.this.mActivity, DrNewQualityDetails2Activity.class);
                        intent.putExtra("history_data", (Parcelable) drHistoryRecordBean);
                        intent.putExtra("entry_type", "entry_history");
                        HistoryFragment.this.startActivity(intent);
                        return;
                    }
                    Intent qualityIntent = new Intent(HistoryFragment.this.mActivity, DrQualityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The human check is treated as empty only when status, check view and extra
                    // check list are all empty or null. Otherwise the strings are passed even if
                    // one of them is empty.
                    if (TextUtils.isEmpty(drHistoryRecordBean.getStatus()) && TextUtils.isEmpty(drHistoryRecordBean.getCheckView()) && (drHistoryRecordBean.getExtendCheckList() == null || drHistoryRecordBean.getExtendCheckList().isEmpty())) {
                        bundle.putBoolean("param_humman_nodata", true);
                    } else {
                        bundle.putString("param_checkres", drHistoryRecordBean.getStatus());
                        bundle.putString("param_checkview", drHistoryRecordBean.getCheckView());
                        // A null extra check list becomes an empty ArrayList, so the receiver
                        // always gets a list in this branch.
                        ArrayList checkList = new ArrayList();
                        if (drHistoryRecordBean.getExtendCheckList() != null) {
                            checkList.addAll(drHistoryRecordBean.getExtendCheckList());
                        }
                        bundle.putParcelableArrayList("param_check_list", checkList);
                    }
                    // The AI part is flagged as empty only when the AI result text and both the
                    // video and audio result lists are empty or missing.
                    if (TextUtils.isEmpty(drHistoryRecordBean.getAiResult()) && (drHistoryRecordBean.getVideoResList() == null || drHistoryRecordBean.getVideoResList().isEmpty()) && (drHistoryRecordBean.getAudioResList() == null || drHistoryRecordBean.getAudioResList().isEmpty())) {
                        bundle.putBoolean("param_ai_nodata", true);
                    } else {
                        bundle.putString("param_quality_res", drHistoryRecordBean.getAiResult());
                        // Without an AI check type, both the agent and the applicant codes are
                        // fixed to "03" and the video list is not examined.
                        if (drHistoryRecordBean.getAiCheckType() == null) {
                            bundle.putString("param_agent", "03");
                            bundle.putString("param_applicant", "03");
                        } else {
                            ArrayList videoResList = new ArrayList();
                            if (drHistoryRecordBean.getVideoResList() != null) {
                                videoResList.addAll(drHistoryRecordBean.getVideoResList());
                            }
                            if (HistoryFragment.this.isNeedShowEmpRes(videoResList)) {
                                // The stored pass rate is a percentage and is divided by 100. For
                                // example, 80 gives 0.8; with emp results "01","01","03", two of
                                // two evaluated items pass, 1.0 >= 0.8, so the agent code is "01".
                                bundle.putString("param_agent", HistoryFragment.this.getAgentAiResult(Float.valueOf(drHistoryRecordBean.getAiVedioPassRate()).floatValue() / 100.0f, videoResList));
                            } else {
                                bundle.putString("param_agent", "03");
                            }
                            // The applicant side is decided separately. If every app result is
                            // "03", the applicant code is "03" even when the agent code was
                            // computed.
                            if (HistoryFragment.this.isNeedShowAppRes(videoResList)) {
                                bundle.putString("param_applicant", HistoryFragment.this.getAppAiResult(Float.valueOf(drHistoryRecordBean.getAiVedioPassRate()).floatValue() / 100.0f, videoResList));
                            } else {
                                bundle.putString("param_applicant", "03");
                            }
                        }
                        // The audio list is copied as it is, with no pass-rate calculation, and
                        // goes into the bundle whenever the AI part is not empty.
                        ArrayList audioResList = new ArrayList();
                        if (drHistoryRecordBean.getAudioResList() != null) {
                            audioResList.addAll(drHistoryRecordBean.getAudioResList());
                        }
                        bundle.putParcelableArrayList("param_audio_list", audioResList);
                    }
                    qualityIntent.putExtra("quality_info", bundle);
                    HistoryFragment.this.startActivity(qualityIntent);
                } else if (id == R.id.item_play_video) {
                    // The local video is found by the record key under the app file directory. Key
                    // abc gives <app dir>/abc.mp4; the same path is built for delete and for the
                    // row click.
                    String videoPath = DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext()).getAbsolutePath() + File.separator + drHistoryRecordBean.getKey() + ".mp4";
                    // When the file is missing, only a toast is shown and no screen is opened.
                    if (!FileUtil.fileIsExists(videoPath)) {
                        PAFFToast.showCenter("本地视频不存在!");
                        return;
                    }
                    Intent playIntent = new Intent(HistoryFragment.this.mActivity, PaRecoredPlayVideoActivity.class);
                    playIntent.putExtra("sourcePath", videoPath);
                    HistoryFragment.this.startActivity(playIntent);
                } else if (id == R.id.item_delete_iv) {
                    String filePath = DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext()).getAbsolutePath() + File.separator + drHistoryRecordBean.getKey() + ".mp4";
                    if (!FileUtil.fileIsExists(filePath)) {
                        PAFFToast.showCenter("本地视频不存在!");
                        return;
                    }
                    // Deletion is confirmed by a dialog; the path is checked first, so a missing
                    // file never reaches the dialog.
                    OcftDrDialogUtil.getAlertDialog(HistoryFragment.this.getContext(), "删除视频", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 4773, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Any button other than these two leaves the dialog open.
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialogInterface.dismiss();
                            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Only the file on disk is removed. mDatas keeps the row, and
                                // notifyDataSetChanged just rebinds the existing rows.
                                FileUtil.deleteFile(filePath);
                                HistoryFragment.this.mAdapter.notifyDataSetChanged();
                                dialogInterface.dismiss();
                            }
                        }
                    }).show();
                } else if (id == R.id.rl_layout) {
                    // A click on the row layout passes "1", the record key and the same local .mp4
                    // path to threeClickEvent from the base fragment.
                    HistoryFragment.this.threeClickEvent("1", drHistoryRecordBean.getKey(), DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext()).getAbsolutePath() + File.separator + drHistoryRecordBean.getKey() + ".mp4");
                }
            }
        });
        // A long press passes only the record key of the pressed row to setFileKeyState.
        this.mAdapter.setOnItemLongClickListener(new DrHistoryTaskAdapter.OnItemLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemLongClick(View view, int i, DrHistoryTaskHolder drHistoryTaskHolder) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(i), drHistoryTaskHolder}, this, changeQuickRedirect, false, 4774, new Class[]{View.class, Integer.TYPE, DrHistoryTaskHolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                HistoryFragment.this.setFileKeyState(HistoryFragment.this.mDatas.get(i).getKey());
            }
        });
        // Forces a full rebind, so rows reflect the new mDatas even when the adapter object was
        // reused.
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public PaRecoredIPresenter bindPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4764, new Class[0], PaRecoredIPresenter.class);
        if (proxyResult.isSupported) {
            return (PaRecoredIPresenter) proxyResult.result;
        }
        // Delegates to bindHistoryPresenter, so the presenter that initData casts to
        // DrHistoryRecordContract.Presenter is a DrHistoryTaskPresenter unless a patch supplies
        // another one.
        return bindHistoryPresenter();
    }

    @Override
    public int getContentViewResID() {
        return R.layout.dr_task_history_record;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first; the lines below read mRecordListBean and the header views, so
        // initView must already have run.
        super.initData();
        this.applicantTv.setText("投保人：" + DesensitizationUtil.desensitizeName(this.mRecordListBean.getApplicationName()));
        this.statusTv.setText(DrBusinessHelper.getQualityResForStatus(this.mRecordListBean.getStatus()));
        this.prdNameTv.setText(this.mRecordListBean.getProductName());
        this.buissnessIdTv.setText("条形码号/业务编号：" + this.mRecordListBean.getBusinessNo());
        // The request carries only the business number, under the key businessNo.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("businessNo", this.mRecordListBean.getBusinessNo());
        // Without a network, no request is sent and the loading indicator is never shown, so
        // nothing needs hiding later.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showError("请检查网络连接");
            showNoDataView();
            return;
        }
        // The loading indicator stays up until onGetHistoryRecords or onNetworkRequestFail hides
        // it.
        showLoading("正在获取历史任务信息！");
        ((DrHistoryRecordContract.Presenter) this.mPresenter).getTaskHistoryRecords(hashMap);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 4753, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the view first; the lookups below fill the fields that initData,
        // showNoDataView and updateRecyclerView use later.
        super.initView(view, bundle);
        this.mHistoryRecordRl = (RelativeLayout) view.findViewById(R.id.history_record_rl);
        this.mNoDataTv = (TextView) view.findViewById(R.id.dr_history_nodata);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.history_record_rv);
        // A vertical LinearLayoutManager is set once here; updateRecyclerView only swaps the
        // adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.applicantTv = (TextView) view.findViewById(R.id.item_applicant);
        this.statusTv = (TextView) view.findViewById(R.id.item_task_status);
        this.prdNameTv = (TextView) view.findViewById(R.id.item_product_name);
        this.buissnessIdTv = (TextView) view.findViewById(R.id.item_bis_name);
        this.itemDivider = (TextView) view.findViewById(R.id.item_divider);
    }

    @Override
    public void onGetHistoryRecords(DrHistoryRecordListBean drHistoryRecordListBean) {
        if (PatchProxy.proxy(new Object[]{drHistoryRecordListBean}, this, changeQuickRedirect, false, 4756, new Class[]{DrHistoryRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        // The bean itself must not be null, since it is read without a check.
        List<DrHistoryRecordBean> drHistoryRecordList = drHistoryRecordListBean.getDrHistoryRecordList();
        // A non-null but empty list still takes the record path, so the list area is shown with no
        // rows instead of the no-data text.
        if (drHistoryRecordList != null) {
            this.mDatas = drHistoryRecordList;
            this.handler.sendEmptyMessage(UPDATE_HISTORY_RECORD);
            return;
        }
        this.handler.sendEmptyMessage(UPDATE_HISTORY_NODATA);
    }

    @Override
    public void onNetworkRequestFail(String failureMsg) {
        if (PatchProxy.proxy(new Object[]{failureMsg}, this, changeQuickRedirect, false, 4757, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the success path, the no-data view is switched here directly, not through the
        // handler.
        hideLoading();
        showNoDataView();
        showError("当前网络异常，请检查网络设置，稍后重试！");
    }

    public DrHistoryRecordContract.Presenter bindHistoryPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4755, new Class[0], DrHistoryRecordContract.Presenter.class);
        if (proxyResult.isSupported) {
            return (DrHistoryRecordContract.Presenter) proxyResult.result;
        }
        // Builds a new presenter from the current Context each time it is called.
        return new DrHistoryTaskPresenter(getContext());
    }
}
