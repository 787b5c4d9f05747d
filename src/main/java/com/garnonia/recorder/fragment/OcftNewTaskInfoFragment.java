/*
 * Builds and shows a list of record tasks in a RecyclerView, and uploads local logs on request.
 * initData asks PaRecordedSDK for multi-emu info using signed parameters and stores the result in
 * MultipleEmuInfoListManager. setAdapterList then either fetches a merged task list by business
 * number or shows the single record bean. If either request fails, a retry/exit dialog opens, and
 * its mark string picks which request a retry repeats. mergeUploadLog uploads logs through
 * LogUploadManager, reports two items to OcftLogHttpUtil, and posts the log file name and size.
 * The size is held in logFileSize, which a file-size hook sets. All methods except
 * getContentViewResID first hand their arguments to PatchProxy and return early when it reports
 * isSupported.
 */
package com.garnonia.recorder.fragment;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recording.location.RtcLogUploader;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.RemoteRecordConfig;
import com.garnonia.base.UploadLogCallback;
import com.garnonia.base.bean.AppLocalLogInfo;
import com.garnonia.base.bean.PaRecordedBaseBean;
import com.garnonia.base.logframework.LogFileUploader;
import com.garnonia.base.logframework.LogInterface;
import com.garnonia.base.logupload.LogUploadManager;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.recorder.PaRecordedGetMulitiEmuInfoBeanListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.activity.contract.PaRecoredOperatListContract;
import com.garnonia.recorder.adapter.PaRecordMergeTaskAdapter;
import com.garnonia.recorder.bean.AccountCache;
import com.garnonia.recorder.bean.MultipleEmuInfoBean;
import com.garnonia.recorder.bean.PaRecoredMergeListBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.data.DrAppInfo;
import com.garnonia.recorder.manager.MultipleEmuInfoListManager;
import com.garnonia.recorder.util.ULInsuranceHelper;
import com.garnonia.sdkbuilder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mRecordListBean, mActivity, showLoading, hideLoading, setFileKeyState and threeClickEvent are
 * used here without being declared, so they come from OperatBaseFragment. The class implements the
 * adapter's merge listener so that enterAdapter can register itself.
 */
public class OcftNewTaskInfoFragment extends
        OperatBaseFragment<PaRecoredOperatListContract.View, PaRecoredOperatListContract.Presenter> implements PaRecordMergeTaskAdapter.OnMergerClickListener {

    /**
     * Passed to every PatchProxy.proxy call of the outer class. Each anonymous class below
     * declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initView. initView must therefore run before enterAdapter or productScrollBy
     * touch the recycler.
     */
    private RecyclerView mRecycler;
    /**
     * Size in bytes of the last file measured by the LogFileOperate hook set in uploadLog.
     * updateLogInfo reads it, and it stays 0 if the hook never ran.
     */
    private long logFileSize;

    @Override
    public int getContentViewResID() {
        return R.layout.fragment_merge_task;
    }

    @Override
    public void initData() {
        // When PatchProxy reports the call as supported, this body is skipped entirely. Every
        // method below repeats the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4805, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        getMultipleEmuInfoList();
    }

    public void getMultipleEmuInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The sign is computed over the map as it stands, so it must be added last. Any key put
        // afterwards would not be covered by the signature.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("emuTypes", MultipleEmuInfoListManager.getInstance().getNewTaskInfoList());
        hashMap.put("appId", ULInsuranceHelper.APP_ID);
        hashMap.put("companyNo", mRecordListBean.getCompanyNo());
        hashMap.put("sign", PaRecoredSignUtil.generateParamStr(hashMap, ULInsuranceHelper.SEC_KEY));

        PaRecordedSDK.getInstance().getMultipleEmuInfoList(mActivity, hashMap, new PaRecordedGetMulitiEmuInfoBeanListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(MultipleEmuInfoBean paRecoredMultipleEmuInfoListBean) {
                if (PatchProxy.proxy(new Object[]{paRecoredMultipleEmuInfoListBean}, this, changeQuickRedirect, false, 4835, new Class[]{MultipleEmuInfoBean.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A null bean is handled like a failure. The mark "emuInfo" makes the dialog's
                // retry repeat this request rather than the list request.
                if (paRecoredMultipleEmuInfoListBean != null) {
                    MultipleEmuInfoListManager.getInstance().setMultipleEmuInfoBean(paRecoredMultipleEmuInfoListBean);
                    // The emu info is stored in the manager before the adapter list is built, so
                    // the list is only built after a successful fetch.
                    setAdapterList();
                } else {
                    showMultipleEmuInfoDialogTips("加载数据失败", "emuInfo");
                }
            }

            @Override
            public void onFailure(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 4836, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                showMultipleEmuInfoDialogTips(message, "emuInfo");
            }
        });
    }

    /**
     * Shows a two-button dialog. The mark "emuInfo" makes retry call getMultipleEmuInfoList, and
     * any other mark makes it call getBusinessNoList.
     */
    private void showMultipleEmuInfoDialogTips(String prompt, final String mark) {
        if (PatchProxy.proxy(new Object[]{prompt, mark}, this, changeQuickRedirect, false, 4818, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        OcftDrDialogUtil.getCommonDialog(mActivity, prompt, "重试", "退出", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 4837, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Any other button value matches no case and does nothing.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:// 点击退出按钮
                        // The end-of-record event is tracked before the host activity is finished.
                        RecordTrack.endRecord("点击弹窗退出");
                        mActivity.finish();
                        break;

                    case DialogInterface.BUTTON_POSITIVE:// 点击重试按钮
                        if ("emuInfo".equals(mark)) {
                            getMultipleEmuInfoList();
                        } else {
                            getBusinessNoList();
                        }

                        break;
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4806, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        mRecycler = (RecyclerView) view.findViewById(R.id.merge_task_recycler_view);
        // Sets a vertical, non-reversed linear layout. Items are added later by enterAdapter.
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void clickEvent(String eventId, String way) {
        if (PatchProxy.proxy(new Object[]{eventId, way}, this, changeQuickRedirect, false, 4807, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The way argument is not used. The call always passes "1", the event id and the record
        // bean's source path.
        threeClickEvent("1", eventId, mRecordListBean.getSourcePath());
    }

    @Override
    public void mergeUploadLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4808, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //上传app的日志文件
        uploadLog();
    }

    /**
     * Checks run in order: remote config, then business number, then sysId, secretKey and employee
     * number. The first failing check shows a toast and returns, so no upload starts.
     */
    private void uploadLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4811, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        RemoteRecordConfig remoteRecordConfig = CommonConstants.remoteRecordConfig;
        if (remoteRecordConfig == null) {
            Toast.makeText(mActivity, "上传失败，配置为空", Toast.LENGTH_SHORT).show();
            return;
        }

        final String businessNo = mRecordListBean.getBusinessNo();
        if (TextUtils.isEmpty(businessNo)) {
            Toast.makeText(mActivity, "上传失败，单号为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Application application = getActivity().getApplication();
        final String sysId = remoteRecordConfig.getSysId();
        final String secretKey = remoteRecordConfig.getSecretKey();
        final String userId = AccountCache.getInstance().getEmpNo();
        if (TextUtils.isEmpty(sysId) || TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(userId)) {
            Toast.makeText(mActivity, "上传失败，参数为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // An RtcLogUploader is created only when AppUtil.hasRtcLib() is true; otherwise null goes
        // to LogUploadManager.
        RtcLogUploader rtcLogUploader = AppUtil.hasRtcLib() ? new RtcLogUploader(application,
                CommonConstants.env, sysId, secretKey, userId) : null;
        LogUploadManager logUploadManager = new LogUploadManager(application,
                CommonConstants.env, userId, rtcLogUploader);
        Toast.makeText(mActivity, "开始上传日志", Toast.LENGTH_SHORT).show();
        logUploadManager.upload(new UploadLogCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String localLog) {
                if (PatchProxy.proxy(new Object[]{localLog}, this, changeQuickRedirect, false, 4825, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The full localLog path goes to addHttpLog, while updateLogInfo gets only the
                // name after the last separator. For example, "/sdcard/log/a.zip" gives "a.zip". A
                // path with no separator gives lastIndexOf of -1, so start index 0 keeps the whole
                // trimmed string.
                addHttpLog(businessNo, sysId, secretKey, userId, localLog);
                Toast.makeText(mActivity, "日志上传成功", Toast.LENGTH_SHORT).show();
                String logName = "";
                // When localLog is null, no local-log info is posted, but the success toast has
                // already been shown.
                if (localLog != null) {
                    logName = localLog.trim().substring(localLog.trim().
                            lastIndexOf(File.separator) + 1);
                    updateLogInfo(logName);
                }
            }


            @Override
            public void onFailure(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4826, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                Toast.makeText(mActivity, "日志上传失败，" + e, Toast.LENGTH_SHORT).show();
            }
        });

        // The hook is installed after upload() is called. Besides returning the file length, it
        // stores that length in logFileSize, which updateLogInfo later reads.
        LogFileUploader.setLogFileOperate(new LogInterface.LogFileOperate() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public long getFileSize(File file) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4827, new Class[]{File.class}, Long.TYPE);
                if (proxyResult.isSupported) {
                    return (Long) proxyResult.result;
                }
                return logFileSize = file.length();
            }
        });
    }

    /**
     * 创建一个新的OcftNewTaskInfoFragment
     */
    public static OcftNewTaskInfoFragment newInstance(PaRecoredRecordListBean selectedBean) {
        // As a static method it passes null as the target and true as the static flag to
        // PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{selectedBean}, null, changeQuickRedirect, true, 4804, new Class[]{PaRecoredRecordListBean.class}, OcftNewTaskInfoFragment.class);
        if (proxyResult.isSupported) {
            return (OcftNewTaskInfoFragment) proxyResult.result;
        }

        OcftNewTaskInfoFragment newInstanceFragment = new OcftNewTaskInfoFragment();
        Bundle bundle = new Bundle();
        // The selected bean goes into the fragment arguments under the key "DATA".
        bundle.putParcelable("DATA", selectedBean);
        newInstanceFragment.setArguments(bundle);
        return newInstanceFragment;
    }

    @Override
    public void productScrollBy(int dy) {
        if (PatchProxy.proxy(new Object[]{dy}, this, changeQuickRedirect, false, 4810, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Scrolls the list vertically only, by dy pixels, with no horizontal offset.
        mRecycler.scrollBy(0, dy);
    }

    @Override
    public void fileKeyState(String fileKey) {
        if (PatchProxy.proxy(new Object[]{fileKey}, this, changeQuickRedirect, false, 4809, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Hands the file key straight to the inherited setFileKeyState.
        setFileKeyState(fileKey);
    }

    /**
     * 上传本地日志文件信息
     */
    private void updateLogInfo(String logKey) {
        if (PatchProxy.proxy(new Object[]{logKey}, this, changeQuickRedirect, false, 4813, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only companyNo and appId are in the map when the sign is made. appLocalLogInfoList is
        // added after signing, so it is outside the signed set.
        HashMap<String, Object> hashMap = new HashMap<>();
        DrAppInfo drAppInfo = DrManager.getInstance().getDrAppInfo();
        hashMap.put("companyNo", drAppInfo.getCompanyNo());
        hashMap.put("appId", drAppInfo.getAppId());
        hashMap.put("sign", PaRecoredSignUtil.generateParamStr(hashMap, ULInsuranceHelper.SEC_KEY));

        List<AppLocalLogInfo> appLocalLogInfoList = new ArrayList<>();
        AppLocalLogInfo appLocalLogInfo = new AppLocalLogInfo();
        appLocalLogInfo.setEmpNo(AccountCache.getInstance().getEmpNo());
        appLocalLogInfo.setKey(logKey);
        appLocalLogInfo.setBusinessType("05");
        // Converts bytes to kilobytes as a float string. For example, 2048 bytes becomes 2048 /
        // 1024.0f = 2.0, sent as "2.0". If the hook never ran, 0.0 is sent.
        appLocalLogInfo.setFileSize(logFileSize / 1024.0f + "");//转换Byte为kb

        appLocalLogInfoList.add(appLocalLogInfo);
        hashMap.put("appLocalLogInfoList", appLocalLogInfoList);

        String uploadUrl = DrApiManager.uploadLocalLogInfo();
        // Each callback only delegates to the base callback, so the outcome of this post is never
        // shown to the user.
        PaRecoredRunnable runnable = new PaRecoredRunnable(uploadUrl, hashMap, new PaRecoredHttpCallBack<PaRecordedBaseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(PaRecordedBaseBean paRecordedBaseBean) {
                if (PatchProxy.proxy(new Object[]{paRecordedBaseBean}, this, changeQuickRedirect, false, 4830, new Class[]{PaRecordedBaseBean.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onSuccess(paRecordedBaseBean);
            }

            @Override
            public void onSuccessList(List data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4828, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onSuccessList(data);
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                if (PatchProxy.proxy(new Object[]{resultCode, resultMsg}, this, changeQuickRedirect, false, 4829, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onFailure(resultCode, resultMsg);
            }
        });
        // The request runs through the shared PaRecoredHttpManager, and this method returns before
        // any response arrives.
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    /**
     * 加入日志上传的任务单
     */
    private void addHttpLog(String businessNo, String sysId, String secretKey, String userId, String localLog) {
        if (PatchProxy.proxy(new Object[]{businessNo, sysId, secretKey, userId, localLog}, this, changeQuickRedirect, false, 4812, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The business number is set before the items are added and uploaded, so both items go out
        // under this business number.
        OcftLogHttpUtil.getInstance().setBusinessNo(businessNo);

        OcftLogDataBean.ItemList itemInfo = new OcftLogDataBean.ItemList();
        itemInfo.setItemType("前端基本信息类");
        itemInfo.setItemName("富尔本地日志");
        itemInfo.setItemResult("本地日志上传成功");
        // The item value is set only for a non-null path, using the same last-separator name
        // extraction as the upload success callback.
        if (localLog != null) {
            itemInfo.setItemValue(localLog.trim().substring(localLog.trim().
                    lastIndexOf(File.separator) + 1));
        }

        OcftLogDataBean.ItemList itemInfoRTC = new OcftLogDataBean.ItemList();
        itemInfoRTC.setItemType("前端基本信息类");
        itemInfoRTC.setItemName("富尔 RTC日志");
        itemInfoRTC.setItemResult("RTC日志上传成功");
        // The RTC item records sysId and userId. It is added even when no RtcLogUploader was
        // created.
        itemInfoRTC.setItemValue("sysId=" + sysId + "," + "userId=" + userId);

        OcftLogHttpUtil.getInstance().addUploadLogData(itemInfo);
        OcftLogHttpUtil.getInstance().addUploadLogData(itemInfoRTC);
        // Both items are queued first, then sent together by a single uploadLogData call.
        OcftLogHttpUtil.getInstance().uploadLogData();
    }

    private void enterAdapter(List<PaRecoredRecordListBean> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 4816, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each call builds a new adapter that replaces any earlier one, and registers this
        // fragment as its merge click listener.
        PaRecordMergeTaskAdapter adapter = new PaRecordMergeTaskAdapter(dataList, getActivity());
        adapter.setMergerClickListener(this);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setAdapter(adapter);
    }

    private void getBusinessNoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4814, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The loading indicator is hidden in both the success and failure callbacks before any
        // dialog opens.
        showLoading("正在加载...");
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appId", DrManager.getInstance().getDrAppInfo().getAppId());
        paramsMap.put("companyNo", mRecordListBean.getCompanyNo());
        paramsMap.put("businessNo", mRecordListBean.getBusinessNo());

        // A token is sent only when it is neither null nor empty, so it is included in the sign
        // only in that case.
        if (DrManager.getInstance().getToken() != null && !DrManager.getInstance()
                .getToken().isEmpty()) {
            paramsMap.put("token", DrManager.getInstance().getToken());
        }

        // This request signs with the DrAppInfo key, whereas getMultipleEmuInfoList signs with
        // ULInsuranceHelper.SEC_KEY.
        paramsMap.put("sign", PaRecoredSignUtil.generateParamStr(paramsMap,
                DrManager.getInstance().getDrAppInfo().getSecKey()));

        PaRecoredRunnable runnable = new PaRecoredRunnable(DrApiManager.getNewDoubleRecordeUrl(), paramsMap, new PaRecoredHttpCallBack<PaRecoredMergeListBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(PaRecoredMergeListBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 4832, new Class[]{PaRecoredMergeListBean.class}, Void.TYPE).isSupported) {
                    return;
                }

                hideLoading();
                // Only the result code "00000" counts as success. A null or empty list still opens
                // the dialog, with the "adapter" mark so retry repeats this request.
                if ("00000".equals(bean.getResultCode())) {
                    List<PaRecoredRecordListBean> beanList = bean.getData().getList();
                    if (beanList != null && beanList.size() > 0) {
                        enterAdapter(beanList);
                    } else {
                        showMultipleEmuInfoDialogTips("未获取到列表数据", "adapter");
                    }
                } else {
                    showMultipleEmuInfoDialogTips(bean.getResultMsg(), "adapter");
                }
            }

            @Override
            public void onFailure(int resultCode, String resultMsg) {
                if (PatchProxy.proxy(new Object[]{resultCode, resultMsg}, this, changeQuickRedirect, false, 4833, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The base failure handling runs first, then loading is hidden, then the retry
                // dialog shows the server message.
                super.onFailure(resultCode, resultMsg);
                hideLoading();
                showMultipleEmuInfoDialogTips(resultMsg, "adapter");
            }

        });

        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    private void setAdapterList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4815, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only the exact value "Y" fetches the merged list from the server. Any other value,
        // including null, shows a one-item list holding this fragment's own record bean.
        if ("Y".equals(mRecordListBean.getIsConsolidation())) {
            getBusinessNoList();
        } else {
            List<PaRecoredRecordListBean> dataList = new ArrayList<>();
            dataList.add(mRecordListBean);
            enterAdapter(dataList);
        }
    }
}
