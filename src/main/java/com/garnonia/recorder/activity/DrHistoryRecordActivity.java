/*
 * Shows the history of recording tasks for one business number. initData copies the applicant,
 * status, product and business id from the TASK_INFO bundle of the launching intent into header
 * views. Each onResume then asks the presenter for that business number's records when the network
 * is up. The presenter answers through onGetHistoryRecords or onNetworkRequestFail, and a Handler
 * message either fills the RecyclerView or shows the empty view. Tapping a row opens the quality
 * details with a bundle of manual and AI check results, plays the local mp4 named after the record
 * key, or deletes that file after a confirm dialog.
 */
package com.garnonia.recorder.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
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
import com.garnonia.recorder.adapter.DrHistoryTaskAdapter;
import com.garnonia.recorder.adapter.viewholder.DrHistoryTaskHolder;
import com.garnonia.recorder.base.PaRecoredBaseActivity;
import com.garnonia.recorder.bean.AiVideoResultItem;
import com.garnonia.recorder.bean.DrHistoryRecordBean;
import com.garnonia.recorder.bean.DrHistoryRecordListBean;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.mvp.DrHistoryRecordContract;
import com.garnonia.recorder.mvp.presenter.DrHistoryTaskPresenter;
import com.garnonia.recorder.util.DrBusinessHelper;
import com.garnonia.sdkbuilder.R;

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
 * 历史任务界面
 */
public class DrHistoryRecordActivity extends PaRecoredBaseActivity implements DrHistoryRecordContract.View {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method checks the proxy result
     * first, and when it reports isSupported the method returns at once, giving back the proxy's
     * result if the method is not void, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys read in initData from the bundle stored under TASK_INFO. A caller must put that bundle
     * in the intent, because initData reads from it without a null check.
     */
    public static final String APPLICANT = "applicant";
    public static final String BIS_ID = "bisId";
    public static final String PRODUCT_NAME = "productName";
    public static final String TASK_INFO = "taskInfo";
    public static final String TASK_STATUS = "taskStatus";

    /**
     * Header views filled once in initData. itemDivider is also shown or hidden together with the
     * list and the empty view.
     */
    private TextView applicantTv, statusTv, prdNameTv, buissnessIdTv;
    private View itemDivider;

    private RelativeLayout mHistoryRecordRl;
    private RecyclerView mRecyclerView;
    private DrHistoryTaskAdapter mAdapter;

    /**
     * Backing list shared by the adapter and the click handler. onGetHistoryRecords replaces it
     * with the presenter's list, and clicks index into it by adapter position, so it must be the
     * list the adapter was last given.
     */
    private List<DrHistoryRecordBean> mDatas = new LinkedList<>();
    /**
     * Business number from the intent, sent as businessNo on every onResume request.
     */
    private String mBusinessId;
    private TextView mNoDataTv;

    /**
     * Created while the activity is constructed, so its messages run on that thread's looper.
     * onGetHistoryRecords posts here, and the view changes happen in handleMessage rather than
     * directly in the presenter callback.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3907, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            // UPDATE_HISTORY_RECORD shows and refreshes the list. UPDATE_HISTORY_NODATA shows the
            // empty view. Other codes are ignored.
            switch (msg.what) {
                case UPDATE_HISTORY_RECORD:
                    updateRecyclerView();
                    break;
                case UPDATE_HISTORY_NODATA:
                    showNoDataView();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Computes the agent-side verdict from each item's employee result. "03" items are left out of
     * the count, and "01" is returned when the pass ratio over the whole list reaches passRate.
     * Example: passRate 0.8 and results 01, 02, 01 gives 2/3, so the result is "02". A null list
     * gives "03", and an empty list, one with only "03" items or one below the rate gives "02".
     */
    private String getAgentAiResult(float passRate, List<AiVideoResultItem> datas) {
        PatchProxyResult f = PatchProxy.proxy(new Object[]{new Float(passRate), datas}, this, changeQuickRedirect, false, 3897, new Class[]{Float.TYPE, List.class}, String.class);
        if (f.isSupported) {
            return (String) f.result;
        }

        if (datas == null) {
            return "03";
        }

        float totalCount = 0;
        float passCount = 0;
        String res;

        for (AiVideoResultItem bean : datas) {
            res = bean.getEmpResult();
            if (!"03".equals(res)) {
                totalCount += 1;
            }
            if ("01".equals(res)) {
                passCount += 1;
            }
        }
        // The totalCount guard keeps a list with no counted items at "02". The ratio is compared
        // in float, so four passes out of five meets a rate of 0.8.
        if (totalCount != 0 && (passCount / totalCount) >= passRate) {
            return "01";
        }

        return "02";
    }

    /**
     * Same counting rule as getAgentAiResult, but it reads each item's app result. Example:
     * results 01, 03, 01, 02 with passRate 0.5 count three items and two passes, 0.67 >= 0.5, so
     * the result is "01". A null list gives "03".
     */
    private String getAppAiResult(float passRate, List<AiVideoResultItem> datas) {

        PatchProxyResult f = PatchProxy.proxy(new Object[]{new Float(passRate), datas}, this, changeQuickRedirect, false, 3898, new Class[]{Float.TYPE, List.class}, String.class);
        if (f.isSupported) {
            return (String) f.result;
        }

        if (datas == null) {
            return "03";
        }

        float totalCount = 0;
        float passCount = 0;
        String res;

        for (AiVideoResultItem bean : datas) {
            res = bean.getAppResult();
            if (!"03".equals(res)) {
                totalCount += 1;
            }
            if ("01".equals(res)) {
                passCount += 1;
            }
        }
        if (totalCount != 0 && (passCount / totalCount) >= passRate) {
            return "01";
        }
        return "02";
    }

    /**
     * Returns true at the first item whose app result is not "03". A null result also counts,
     * since "03".equals(null) is false. An empty list gives false, which makes the caller store
     * "03". The only caller passes a non-null list it built itself.
     */
    private boolean isNeedShowAppRes(List<AiVideoResultItem> datas) {
        PatchProxyResult f = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3896, new Class[]{List.class}, Boolean.TYPE);
        if (f.isSupported) {
            return ((Boolean) f.result).booleanValue();
        }

        for (AiVideoResultItem item : datas) {
            if (!"03".equals(item.getAppResult())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isNeedShowAppRes, applied to each item's employee result.
     */
    private boolean isNeedShowEmpRes(List<AiVideoResultItem> datas) {
        PatchProxyResult f = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 3895, new Class[]{List.class}, Boolean.TYPE);
        if (f.isSupported) {
            return ((Boolean) f.result).booleanValue();
        }
        for (AiVideoResultItem item : datas) {
            if (!"03".equals(item.getEmpResult())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the list container and divider and shows the no-data text. This is the mirror of the
     * visibility steps in updateRecyclerView.
     */
    private void showNoDataView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3893, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mHistoryRecordRl.setVisibility(View.GONE);
        itemDivider.setVisibility(View.GONE);
        mNoDataTv.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is created on the first call and later given the new mDatas through setDatas. On
     * each call it is set on the RecyclerView again, its click listener is registered again, and
     * it is then told to redraw.
     */
    private void updateRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3894, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mHistoryRecordRl.setVisibility(View.VISIBLE);
        itemDivider.setVisibility(View.VISIBLE);
        mNoDataTv.setVisibility(View.GONE);

        if (mAdapter == null) {
            mAdapter = new DrHistoryTaskAdapter(DrHistoryRecordActivity.this, mDatas);
        } else {
            mAdapter.setDatas(mDatas);
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new DrHistoryTaskAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position, DrHistoryTaskHolder holder) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(position), holder}, this, changeQuickRedirect, false, 3908, new Class[]{View.class, Integer.TYPE, DrHistoryTaskHolder.class}, Void.TYPE).isSupported) {
                    return;
                }

                int viewId = view.getId();
                // position indexes mDatas, so this relies on the adapter showing mDatas in the
                // same order.
                DrHistoryRecordBean drHistoryRecordBean = mDatas.get(position);
                if (viewId == R.id.item_check_quality) {
                    Intent intent = new Intent(DrHistoryRecordActivity.this, DrQualityDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // 录音录像检核
                    if (TextUtils.isEmpty(drHistoryRecordBean.getStatus()) && TextUtils.isEmpty(drHistoryRecordBean.getCheckView())
                            && (drHistoryRecordBean.getExtendCheckList() == null || drHistoryRecordBean.getExtendCheckList().isEmpty())) {
                        //人工检核没有数据
                        bundle.putBoolean("param_humman_nodata", true);
                    } else {
                        // Manual check data exists, so the status, the check view and a copy of
                        // the extend check list are stored. A null check list becomes an empty
                        // ArrayList, so the receiver always gets a list.
                        bundle.putString("param_checkres", drHistoryRecordBean.getStatus());
                        bundle.putString("param_checkview", drHistoryRecordBean.getCheckView());
                        ArrayList list = new ArrayList<>();
                        if (drHistoryRecordBean.getExtendCheckList() != null) {
                            list.addAll(drHistoryRecordBean.getExtendCheckList());
                        }
                        bundle.putParcelableArrayList("param_check_list", list);
                    }

                    //ai检核
                    if (TextUtils.isEmpty(drHistoryRecordBean.getAiResult())
                            && (drHistoryRecordBean.getVideoResList() == null || drHistoryRecordBean.getVideoResList()
                            .isEmpty()) && (drHistoryRecordBean.getAudioResList() == null || drHistoryRecordBean.getAudioResList().isEmpty())) {
                        // The AI no-data flag is set only when the AI result is empty and both the
                        // video and audio lists are null or empty.
                        bundle.putBoolean("param_ai_nodata", true);
                    } else {
                        bundle.putString("param_quality_res", drHistoryRecordBean.getAiResult());
                        // With no AI check type, both verdicts are "03" whatever the video list
                        // holds.
                        if (drHistoryRecordBean.getAiCheckType() == null) {
                            bundle.putString("param_agent", "03");
                            bundle.putString("param_applicant", "03");
                        } else {
                            //有检核结果情况
                            List<AiVideoResultItem> list = new ArrayList<>();
                            // The video list is copied so that a null list becomes an empty one
                            // before the two checks below.
                            if (drHistoryRecordBean.getVideoResList() != null) {
                                list.addAll(drHistoryRecordBean.getVideoResList());
                            }

                            if (isNeedShowEmpRes(list)) {
                                // The pass rate is read as a percentage and divided by 100, so 80
                                // becomes 0.8 before the ratio test.
                                String agentResult = getAgentAiResult(Float.valueOf(drHistoryRecordBean.getAiVedioPassRate()) / 100, list);
                                bundle.putString("param_agent", agentResult);
                            } else {
                                bundle.putString("param_agent", "03");
                            }

                            if (isNeedShowAppRes(list)) {
                                String appResult = getAppAiResult(Float.valueOf(drHistoryRecordBean.getAiVedioPassRate()) / 100, list);
                                bundle.putString("param_applicant", appResult);
                            } else {
                                bundle.putString("param_applicant", "03");
                            }


                        }
                        // The audio list is stored whenever any AI data exists, with null turned
                        // into an empty list, whether or not an AI check type is present.
                        ArrayList list = new ArrayList<>();
                        if (drHistoryRecordBean.getAudioResList() != null) {
                            list.addAll(drHistoryRecordBean.getAudioResList());
                        }
                        bundle.putParcelableArrayList("param_audio_list", list);
                    }

                    // The receiving activity reads the whole result set from this one bundle under
                    // "quality_info".
                    intent.putExtra("quality_info", bundle);
                    startActivity(intent);
                } else if (viewId == R.id.item_play_video) {
                    // The local video is <app file dir>/<record key>.mp4. Playback and deletion
                    // both stop with a toast when that file is missing.
                    String filePath = DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext())
                            .getAbsolutePath() + File.separator + drHistoryRecordBean.getKey() + ".mp4";
                    if (!FileUtil.fileIsExists(filePath)) {
                        PAFFToast.showCenter("本地视频不存在!");
                        return;
                    }
                    Intent intent = new Intent(DrHistoryRecordActivity.this, PaRecoredPlayVideoActivity.class);
                    intent.putExtra("sourcePath", filePath);
                    startActivity(intent);
                } else if (viewId == R.id.item_delete_iv) {
                    final String filePath = DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext())
                            .getAbsolutePath() + File.separator + drHistoryRecordBean.getKey() + ".mp4";
                    if (!FileUtil.fileIsExists(filePath)) {
                        PAFFToast.showCenter("本地视频不存在!");
                        return;
                    }

                    // The file path is captured as final so the dialog listener can delete it
                    // after the user confirms.
                    OcftDrDialogUtil.getAlertDialog(DrHistoryRecordActivity.this, "删除视频", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 3909, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }

                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Only the local file is deleted. The record stays in mDatas,
                                    // and notifyDataSetChanged redraws the rows before the dialog
                                    // closes.
                                    FileUtil.deleteFile(filePath);
                                    mAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }

                        }
                    }).show();
                }
            }
        });

        // Redraws after the adapter is set or given new data, so rows reflect the current mDatas.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Message codes for handler. They must stay distinct, since handleMessage switches on them.
     */
    private static final int UPDATE_HISTORY_RECORD = 0;
    private static final int UPDATE_HISTORY_NODATA = 1;


    /**
     * The presenter is built with this view. onResume later casts mPresenter back to
     * DrHistoryRecordContract.Presenter to request records.
     */
    @Override
    public DrHistoryRecordContract.Presenter bindPresener() {
        PatchProxyResult f = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3890, new Class[0], DrHistoryRecordContract.Presenter.class);
        if (f.isSupported) {
            return (DrHistoryRecordContract.Presenter) f.result;
        }
        return new DrHistoryTaskPresenter(this);
    }


    /**
     * The layout must contain every id that initView looks up.
     */
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dr_task_history_record;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.parecored_arrow_back;
    }

    @Override
    public String getToolBarTitle() {
        return "历史记录";
    }

    @Override
    public boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Looks up the views and gives the RecyclerView a vertical layout manager before any adapter
     * is set. onCreate runs this before initData, which writes to the header views found here.
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHistoryRecordRl = (RelativeLayout) findViewById(R.id.history_record_rl);
        mNoDataTv = (TextView) findViewById(R.id.dr_history_nodata);
        mRecyclerView = (RecyclerView) findViewById(R.id.history_record_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        applicantTv = (TextView) findViewById(R.id.item_applicant);
        statusTv = (TextView) findViewById(R.id.item_task_status);
        prdNameTv = (TextView) findViewById(R.id.item_product_name);
        buissnessIdTv = (TextView) findViewById(R.id.item_bis_name);
        itemDivider = findViewById(R.id.item_divider);

    }

    /**
     * Left empty because the item click listeners are attached in updateRecyclerView whenever data
     * arrives.
     */
    @Override
    public void setListener() {

    }

    /**
     * The order matters: super.onCreate first, then initView, then initData, so the header views
     * exist before they are filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3886, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // getBundleExtra returns null when TASK_INFO is absent, and the next line reads from the
        // bundle directly.
        Bundle bundle = getIntent().getBundleExtra(TASK_INFO);
        String applicant = bundle.getString(APPLICANT);
        String taskStatus = bundle.getString(TASK_STATUS);
        String productName = bundle.getString(PRODUCT_NAME);
        mBusinessId = bundle.getString(BIS_ID);

        applicantTv.setText("投保人：" + applicant);
        // The raw status code is turned into display text by DrBusinessHelper.
        statusTv.setText(DrBusinessHelper.getQualityResForStatus(taskStatus));
        prdNameTv.setText(productName);
        buissnessIdTv.setText("条形码号/业务编号：" + mBusinessId);

    }

    /**
     * Runs on every return to this screen, so coming back from the details or playback screen
     * reloads the history. Without a network it shows an error and no request is sent.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3889, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        Map<String, Object> params = new HashMap<>();
        params.put("businessNo", mBusinessId);
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoading("正在获取历史任务信息！");
            ((DrHistoryRecordContract.Presenter) mPresenter).getTaskHistoryRecords(params);
        } else {
            showError("当前网络不可用，请检查网络设置！");
        }

    }

    /**
     * Hides the loading view and shows an error. The list and empty views stay as they were.
     */
    @Override
    public void onNetworkRequestFail(String errorInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 3892, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        showError("当前网络异常，请检查网络设置，稍后重试！");
    }

    /**
     * A null record list leads to the empty view. A non-null list, even an empty one, replaces
     * mDatas and takes the list path, which then shows zero rows.
     */
    @Override
    public void onGetHistoryRecords(final DrHistoryRecordListBean recordListBean) {
        if (PatchProxy.proxy(new Object[]{recordListBean}, this, changeQuickRedirect, false, 3891, new Class[]{DrHistoryRecordListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        List<DrHistoryRecordBean> datas = recordListBean.getDrHistoryRecordList();
        if (datas != null) {
            mDatas = datas;
            handler.sendEmptyMessage(UPDATE_HISTORY_RECORD);
        } else {
            handler.sendEmptyMessage(UPDATE_HISTORY_NODATA);
        }
    }

    /**
     * Every menu item, including the home-up arrow, closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PatchProxyResult f = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3899, new Class[]{MenuItem.class}, Boolean.TYPE);
        if (f.isSupported) {
            return ((Boolean) f.result).booleanValue();
        }
        finish();
        return true;
    }


    /**
     * Left empty; the empty view is driven by onGetHistoryRecords through handler instead.
     */
    @Override
    public void setNoDataStatus(boolean status) {

    }
}
