/*
 * Lets a user export or inspect the recorded video files of one business record (a main file plus
 * an optional screen video) after a triple-tap. Each tap passes through a click-timing window,
 * then a signed permission (white-list) request, then a dialog that shows file keys, uploads the
 * files to IOBS storage, or copies them into the system album. The record bean read in onAttach
 * and the key and path saved by threeClickEvent are shared by all of these steps. Each upload
 * first fetches an IOBS token over HTTP and only uploads when the token call succeeds. The double
 * upload sends the screen video first and starts the main file only from that upload's success
 * callback.
 */
package com.garnonia.recorder.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.SaveUtils;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.recorder.PaRecordedBaseListener;
import com.garnonia.recorder.PaRecordedSDK;
import com.garnonia.recorder.bean.PaRecordedWhileListBean;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;
import com.garnonia.recorder.bean.PaRecoredTokenBean;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.mvp.PaRecoredIPresenter;
import com.garnonia.recorder.mvp.PaRecoredIView;
import com.garnonia.recorder.mvp.PaRecoredMvpFragment;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.recorder.util.PaRecoredFileUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.iobs.NetworkResponse;
import com.pingan.iobs.http.Configuration;
import com.pingan.iobs.http.FileRecorder;
import com.pingan.iobs.http.RequestListener;
import com.pingan.iobs.http.RequestManager;
import com.pingan.iobs.http.Zone;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract MVP fragment base holding the shared export and upload logic; subclasses provide the
 * view and presenter types and call threeClickEvent from their own click handlers.
 */
public abstract class OperatBaseFragment<V extends PaRecoredIView, P extends PaRecoredIPresenter<V>>
    extends PaRecoredMvpFragment<V, P> {
    /**
     * Shared static redirect handed to every PatchProxy.proxy call below; when a call reports
     * isSupported, the method returns at once (with the proxy result where the method has one) and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //复制文件的方式
    public static final String COPY_FILE = "1";
    //设置key的方式
    public static final String FILE_KEY = "2";
    //连续点击的有效时间范围
    public static final long DURATION = 5 * 1000; //5s
    /**
     * Number of taps required inside DURATION; it also sizes mHits, so changing it changes the
     * window length.
     */
    public static final int COUNTS = 3; //将要点击的次数
    /**
     * Ring of the last COUNTS tap times from SystemClock.uptimeMillis(); index 0 holds the oldest
     * tap and the last index the newest. Starts as all zeros and is reset to zeros after each
     * trigger.
     */
    public long[] mHits = new long[COUNTS];    //记录最近几次点击的时间
    /**
     * Key and local path of the main video, written by threeClickEvent on every tap (even taps
     * that trigger nothing) and read later by the white-list dialog, the second upload step and
     * the album copy.
     */
    String mFileKey, mFilePath;
    /**
     * Record taken from the fragment arguments; its company and business numbers, keys and source
     * paths feed every request and file check here, so it must be set before any of them runs.
     */
    public PaRecoredRecordListBean mRecordListBean;

    /**
     * Reads the record as soon as the fragment attaches, so that taps arriving later can use it.
     */
    @Override public void onAttach(Context context) {
        // Patch guard: when the proxy reports it handled the call, the normal attach logic,
        // including super.onAttach, does not run.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4838,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(context);
        // Requires arguments carrying a parcelable under "DATA"; without arguments getArguments()
        // returns null and this line throws.
        mRecordListBean = getArguments().getParcelable("DATA");
    }

    /**
     * 设置文件KEY状态
     *
     * @param fileKey 文件key，为null时表示不存在
     */
    public void setFileKeyState(String fileKey) {
        // Called from threeClickEvent for the FILE_KEY type, so it runs only after a successful
        // triple tap.
        if (PatchProxy.proxy(new Object[]{fileKey}, this, changeQuickRedirect, false, 4840,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null key means the record has no file key; the user sees a one-button tip and no
        // network request is made.
        if (fileKey == null) {
            showDialogTip("文件KEY不存在", "知道了", null, false);
        } else {
            // Stores the key before the request so the white-list success callback can build the
            // "WhiteList_" message from mFileKey.
            mFileKey = fileKey;
            getWhileList(FILE_KEY);
        }
    }

    /**
     * 在5秒内连续点击3次才触发对应操作
     */
    public void threeClickEvent(String type, String fileKey, String filePath) {
        // Counts taps over a sliding window and dispatches by type only when COUNTS taps fall
        // within DURATION.
        if (PatchProxy.proxy(new Object[]{type, fileKey, filePath}, this, changeQuickRedirect, false,
                4839, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // These fields are overwritten on every tap, so the last tap decides which key and path
        // later steps use.
        mFileKey = fileKey;
        mFilePath = filePath;
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Triggers when the oldest of the last three taps is no older than DURATION. Example: taps
        // at 1000, 3000 and 4500 ms leave mHits = [1000, 3000, 4500]; 1000 >= 4500 - 5000 holds,
        // so it fires. Taps at 1000, 3000 and 7000 ms fail, because 1000 < 2000.
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {  //在有效时间内连续点击了3次
            // Clearing the history means a fourth quick tap starts a new count instead of firing
            // again straight away.
            mHits = new long[COUNTS];//重新赋值数组
            switch (type) {
                case FILE_KEY:
                    setFileKeyState(fileKey);
                    break;
                // The copy path continues when either the main file or the screen video exists;
                // only when both are missing is the request refused with a toast.
                case COPY_FILE:
                    //判断文件是否存在
                    if (!FileUtil.fileIsExists(filePath) && !FileUtil.fileIsExists(
                            mRecordListBean.getScreenVideoSourcePath())) {
                        PAFFToast.showCenter("文件不存在，无法操作此单");
                    } else {
                        getWhileList(COPY_FILE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //获取文件key白名单
    public void getWhileList(String type) {
        // Asks the server whether the current user may act on this record, then runs the action
        // chosen by type ("1" copy, "2" file key) in the success callback.
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 4841,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator is hidden in both onSuccess and onFailure; if neither callback
        // runs it stays on screen.
        showLoading("正在加载...");
        //生成sign
        Map<String, Object> params = new HashMap<>();
        params.put("appId", DrManager.getInstance().getDrAppInfo().getAppId());
        params.put("companyNo", mRecordListBean.getCompanyNo());
        params.put("businessNo", mRecordListBean.getBusinessNo());
        // Token is added only when present and non-empty, so the signed parameter set has either
        // four or five entries.
        if (DrManager.getInstance().getToken() != null && !DrManager.getInstance()
                .getToken()
                .isEmpty()) {
            params.put("token", DrManager.getInstance().getToken());
        }
        // The signature is computed over the parameters before "sign" is added, so it never covers
        // itself; the secret key comes from the app info held by DrManager.
        String sign = PaRecoredSignUtil.generateParamStr(params, DrManager.getInstance().getDrAppInfo()
                .getSecKey());
        params.put("sign", sign);
        // The listener captures type, so one request method serves both actions; the record and
        // mFileKey are read only once the response arrives.
        PaRecordedSDK.getInstance().getWhileList(getContext(), params, new PaRecordedBaseListener<PaRecordedWhileListBean>() {
            @Override
            public void onSuccess(PaRecordedWhileListBean paRecoredWhileListBean) {
                if (PatchProxy.proxy(new Object[]{paRecoredWhileListBean}, this, changeQuickRedirect, false,
                        4848, new Class[]{PaRecordedWhileListBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                switch (type) {
                    case COPY_FILE: //拷贝文件
                        // Only the exact string "Y" grants access; any other value, or null, shows
                        // the no-permission tip.
                        if ("Y".equals(paRecoredWhileListBean.getAccessPermission())) {
                            showSelectWhileListDialog();
                        } else {
                            showDialogTip("您暂无权限导出此单视频", null, "知道了", false);
                        }
                        break;
                    case FILE_KEY: //文件key
                        if ("Y".equals(paRecoredWhileListBean.getAccessPermission())) {
                            // Shows keys with the same "WhiteList_" prefix the uploads below use
                            // for object names; a second line is added only when the record has a
                            // non-empty screen video key.
                            String message = "WhiteList_" + mFileKey;
                            if (!TextUtils.isEmpty(mRecordListBean.getScreenVideoKey())) {
                                message += "\nWhiteList_" + mRecordListBean.getScreenVideoKey();
                            }
                            showDialogTip(message, "知道了", null, false);
                        } else {
                            showDialogTip("您暂无权限查看此单文件KEY", null, "知道了", false);
                        }
                        break;
                    default:
                        break;
                }
            }

            // The server error text is shown as the dialog message with a single confirm button.
            @Override public void onFailure(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4849,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                showDialogTip(error, null, "确认", false);
            }
        });
    }

    /**
     * 初始化上传签名的信息
     */
    final Map getTokenParams(boolean isScreen) {
        // Builds the signed parameter map for an IOBS token request. isScreen chooses the screen
        // video key or the main key as "key", and the other fields are as in getWhileList but
        // without a token.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isScreen ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 4843, new Class[]{boolean.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        //初始化上传签名的信息
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", DrManager.getInstance().getDrAppInfo().getAppId());
        params.put("companyNo", mRecordListBean.getCompanyNo());
        params.put("businessNo", mRecordListBean.getBusinessNo());
        // The chosen key is stored in the map so uploadSimpleFile can read it back from the same
        // map and keep the uploaded object name in step with the signed request.
        if (isScreen) {
            params.put("key", mRecordListBean.getScreenVideoKey());//file key
        } else {
            params.put("key", mRecordListBean.getKey());
        }
        // As in getWhileList, sign is derived from appId, companyNo, businessNo and key before it
        // is put into the map.
        String sign = PaRecoredSignUtil.generateParamStr(params, DrManager.getInstance().getDrAppInfo()
                .getSecKey());
        PaLogger.d("initData: sing" + sign);
        params.put("sign", sign);
        return params;

    }

    /**
     * Builds a MediaStore-style row for a video file: the file name is used for both title and
     * display name, the MIME type is fixed to video/mp4, and the size is read from the file at
     * call time.
     */
    public static ContentValues getVideoContentValues(File file, long time) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, new Long(time)}, null,
                changeQuickRedirect, true, 4845, new Class[]{File.class, long.class}, ContentValues.class);
        if (proxyResult.isSupported) {
            return (ContentValues) proxyResult.result;
        }
        ContentValues values = new ContentValues();
        values.put("title", file.getName());
        values.put("_display_name", file.getName());
        values.put("mime_type", "video/mp4");
        // The same time value fills the taken, modified and added columns; the method does not
        // convert its units.
        values.put("datetaken", Long.valueOf(time));
        values.put("date_modified", Long.valueOf(time));
        values.put("date_added", Long.valueOf(time));
        values.put("_data", file.getAbsolutePath());
        values.put("_size", Long.valueOf(file.length()));
        return values;
    }

    /**
     * 弹出选择列表
     */
    private void showSelectWhileListDialog() {
        // Shows the choice between uploading and copying, reached only after the server grants
        // copy permission.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4842, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The layout supplies two radio buttons; only the first one's checked state is read, and
        // any other state leads to the copy confirmation.
        View contentView = View.inflate(getContext(), R.layout.ocft_dialog_while_select_mode, null);
        RadioButton rbSimple = contentView.findViewById(R.id.show_model_one);
        RadioButton rbDouble = contentView.findViewById(R.id.show_model_two);
        // The dialog is built on mActivity, which PaRecoredMvpFragment provides.
        final OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(mActivity);
        builder.setContentView(contentView);
        builder.setTitle("请选择以下方式继续上传视频");
        // The positive button holds the whole upload workflow; the helper methods below are
        // members of this anonymous listener, so they see the fragment's fields and the final
        // local rbSimple.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                        false, 4852, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The choice dialog is dismissed first, so the upload or the copy confirmation
                // runs without it on screen.
                dialog.dismiss();
                //选择了上传方式则上传，否则拷贝到相册
                if (rbSimple.isChecked()) {
                    // The toast is shown before any request starts; real results arrive later as
                    // toasts from the upload callbacks.
                    PAFFToast.showCenter("视频正在后台上传中，上传结果稍后为您呈现");//后台上传
                    String screenVideoKey = mRecordListBean.getScreenVideoKey();
                    // Picks what to upload from which local files exist: no screen video means
                    // only the main file, no main file means only the screen video, and both
                    // present means the two-step upload. When both are missing, the first branch
                    // applies and the main file is tried.
                    if (!FileUtil.fileIsExists(mRecordListBean.getScreenVideoSourcePath())) {
                        uploadSimpleFile(false);
                    } else if (!FileUtil.fileIsExists(mRecordListBean.getSourcePath())) {
                        uploadSimpleFile(true);
                    } else if (FileUtil.fileIsExists(mRecordListBean.getSourcePath()) && FileUtil.fileIsExists(
                            mRecordListBean.getScreenVideoSourcePath())) {
                        uploadDoubleFileOneStep();
                    }
                } else {
                    // The one call here that passes isPositiveEvent = true, so only this tip can
                    // start the album copy.
                    showDialogTip("双录请不要随意外传，违反可能将受到相关处罚，确认拷贝视频到相册中吗？", "取消", "确定", true);
                }
            }

            /**
             * 双视频上传第一步：上传Screen视频，成功后继续上传主视频
             */
            private void uploadDoubleFileOneStep() {
                // Step one fetches a token signed for the screen video key and uploads the screen
                // video; its success callback starts step two.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4854,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The runnable pairs the token URL with the signed screen parameters and the
                // callback; nothing is sent until it is executed at the end of this method.
                PaRecoredRunnable recoredRunnable = new PaRecoredRunnable(DrApiManager.getIOBSTokenUrl(),
                        getTokenParams(true), new PaRecoredHttpCallBack<PaRecoredTokenBean>() {
                    @Override public void onFailure(int statusCode, String error_msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error_msg}, this,
                                changeQuickRedirect, false, 4868, new Class[]{int.class, String.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(statusCode, error_msg);
                        // A failed token call stops the chain here, so the main file is never
                        // uploaded.
                        PAFFToast.showCenter("获取Screen的IOBS的token失败，失败原因:" + error_msg);
                    }

                    @Override public void onSuccess(PaRecoredTokenBean paRecoredTokenBean) {
                        if (PatchProxy.proxy(new Object[]{paRecoredTokenBean}, this, changeQuickRedirect,
                                false, 4869, new Class[]{PaRecoredTokenBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener is built before the result code is checked, but it is only
                        // used when the code is "00000".
                        super.onSuccess(paRecoredTokenBean);
                        //获取IOBS的token，获取成功才进行文件上传
                        String resultCode = paRecoredTokenBean.getResultCode();
                        RequestListener listener = new RequestListener() {
                            @Override public void onSuccess(int statusCode, String message) {
                                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message}, this,
                                        changeQuickRedirect, false, 4871, new Class[]{int.class, String.class},
                                        Void.TYPE).isSupported) {
                                    return;
                                }
                                // Chaining happens only on success; on error the user sees a toast
                                // and the main file is not uploaded.
                                uploadDoubleFileTwoStep();
                            }

                            // The screen upload counts as the first half of progress: a
                            // currentSize of 40 is shown as 20, so if it runs up to 100 the toast
                            // climbs to 50.
                            @Override public void onProgress(double percent, final double currentSize) {
                                if (PatchProxy.proxy(new Object[]{new Double(percent),
                                        new Double(currentSize)}, this, changeQuickRedirect, false, 4872,
                                        new Class[]{double.class, double.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Posts the toast through the main looper so it is shown on the
                                // main thread whatever thread delivers progress.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                                4874, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        //代表在主线程
                                        PAFFToast.showCenter("上传进度：" + currentSize * 0.5);
                                    }
                                });
                            }

                            @Override
                            public void onError(String errorMessage, NetworkResponse networkResponse) {
                                if (PatchProxy.proxy(new Object[]{errorMessage, networkResponse}, this,
                                        changeQuickRedirect, false, 4873,
                                        new Class[]{String.class, NetworkResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Reads statusCode from networkResponse without a null check.
                                PAFFToast.showCenter("Screen视频上传失败,code码:" + networkResponse.statusCode + " 失败描述:" + errorMessage);
                            }
                        };
                        // The upload starts only when the token call returns result code "00000";
                        // any other code shows the server's result message.
                        if ("00000".equals(resultCode)) {
                            try {
                                // The zone lists the same IOBS host four times, so every upload
                                // endpoint of the zone points at that host.
                                Zone z = new Zone(new String[]{DrApiManager.getIOBSHost(), DrApiManager.getIOBSHost(),
                                        DrApiManager.getIOBSHost(), DrApiManager.getIOBSHost()});

                                // Folder for the FileRecorder, which stores upload state so an
                                // interrupted upload can resume.
                                String iobsFolder = DeviceUtil.getExternalFilesDir(getContext(), "iobs/");
                                //分割文件的数据块大小
                                if ("".equals(OcftCommonUtil.FILE_FRAGMENT_NUM)
                                        || OcftCommonUtil.FILE_FRAGMENT_NUM > 1024 * 4
                                        || OcftCommonUtil.FILE_FRAGMENT_NUM <= 0) {
                                    // Keeps the chunk count between 1 and 4096; anything outside
                                    // falls back to 256. This writes the shared static, so later
                                    // uploads also see 256. With 256 the chunk size below is 1024
                                    // * 256 = 262144 bytes.
                                    OcftCommonUtil.FILE_FRAGMENT_NUM = 256;
                                }
                                // HTTPS is on and the timeout value passed to the builder is
                                // 300000; the other uploads in this fragment use the same
                                // settings.
                                Configuration config =
                                        new Configuration.Builder().zone(z) //设置上传区域
                                                .recorder(new FileRecorder(iobsFolder)) //设置断点上传
                                                .useHttps(true) // 启用https
                                                .chunkSize(1024 * OcftCommonUtil.FILE_FRAGMENT_NUM) //分片大小
                                                .setTimeout(300000) //设置超时
                                                .build();
                                // Keys containing "_origin" go up as plain files; other keys use
                                // encodeFileUpload with the IOBS password. The object name is the
                                // key prefixed with "WhiteList_".
                                if (mRecordListBean.getScreenVideoKey().contains("_origin")) {
                                    RequestManager.getInstance()
                                            .uploadFile(DrApiManager.getIOBSBucket(),
                                                    "WhiteList_" + mRecordListBean.getScreenVideoKey(),
                                                    mRecordListBean.getScreenVideoSourcePath(),
                                                    paRecoredTokenBean.getToken(), config, listener);
                                } else {
                                    RequestManager.getInstance()
                                            .encodeFileUpload(
                                                    DrApiManager.getIOBSBucket(),
                                                    "WhiteList_" + mRecordListBean.getScreenVideoKey(),
                                                    new File(mRecordListBean.getScreenVideoSourcePath()),
                                                    paRecoredTokenBean.getToken(), DrApiManager.getIOBSPwd(), config,
                                                    listener);
                                }
                            } catch (Exception e) {
                                // Any exception from configuration or from starting the upload
                                // becomes a toast; no later step runs.
                                PAFFToast.showCenter("视频上传失败,原因:" + e.getMessage());
                            }
                        } else {
                            PAFFToast.showCenter(
                                    "Screen获取IOBS的token失败，失败原因:" + paRecoredTokenBean.getResultMsg());
                        }
                    }
                });
                // Hands the token request to the shared HTTP manager; the callbacks above run when
                // the response arrives.
                PaRecoredHttpManager.getInstance().execute(recoredRunnable);
            }

            /**
             * 双视频上传第二步：上传主视频文件至IOBS
             */
            final void uploadDoubleFileTwoStep() {
                // Step two repeats the token and upload flow for the main file, using a token
                // signed for the record's main key.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4855,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The token is signed for mRecordListBean.getKey(), while the upload below uses
                // mFileKey and mFilePath from the last tap; both are expected to name the same
                // file.
                PaRecoredRunnable recoredRunnableOne = new PaRecoredRunnable(DrApiManager.getIOBSTokenUrl(),
                        getTokenParams(false), new PaRecoredHttpCallBack<PaRecoredTokenBean>() {
                    @Override public void onFailure(int statusCode, String error_msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error_msg}, this,
                                changeQuickRedirect, false, 4875, new Class[]{int.class, String.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(statusCode, error_msg);
                        PAFFToast.showCenter("获取IOBS的token失败，失败原因:" + error_msg);
                    }

                    @Override public void onSuccess(PaRecoredTokenBean paRecoredTokenBean) {
                        if (PatchProxy.proxy(new Object[]{paRecoredTokenBean}, this, changeQuickRedirect,
                                false, 4876, new Class[]{PaRecoredTokenBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(paRecoredTokenBean);
                        // The same "00000" gate as step one applies; other codes show the server
                        // message.
                        if ("00000".equals(paRecoredTokenBean.getResultCode())) {
                            try {
                                // Zone, recorder folder, chunk clamp and configuration match step
                                // one, so the two files are sent with identical settings.
                                Zone z = new Zone(new String[]{DrApiManager.getIOBSHost(), DrApiManager.getIOBSHost(),
                                        DrApiManager.getIOBSHost(), DrApiManager.getIOBSHost()});

                                String iobsFolder = DeviceUtil.getExternalFilesDir(getContext(), "iobs/");
                                if ("".equals(OcftCommonUtil.FILE_FRAGMENT_NUM)
                                        || OcftCommonUtil.FILE_FRAGMENT_NUM > 1024 * 4
                                        || OcftCommonUtil.FILE_FRAGMENT_NUM <= 0) {
                                    OcftCommonUtil.FILE_FRAGMENT_NUM = 256;
                                }
                                Configuration config =
                                        new Configuration.Builder().zone(z) //设置上传区域
                                                .recorder(new FileRecorder(iobsFolder)) //设置断点上传
                                                .useHttps(true) // 启用https
                                                .chunkSize(1024 * OcftCommonUtil.FILE_FRAGMENT_NUM) //分片大小
                                                .setTimeout(300000) //设置超时
                                                .build();
                                // Success here is the end of the two-step upload, so this toast is
                                // the final result the user sees.
                                RequestListener listener = new RequestListener() {
                                    @Override public void onSuccess(int statusCode, String message) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message},
                                                this, changeQuickRedirect, false, 4878,
                                                new Class[]{int.class, String.class}, Void.TYPE).isSupported) {

                                            return;
                                        }
                                        PAFFToast.showCenter("视频上传成功");//后台上传
                                    }

                                    @Override public void onProgress(double percent, double currentSize) {
                                        if (PatchProxy.proxy(new Object[]{new Double(percent),
                                                new Double(currentSize)}, this, changeQuickRedirect, false, 4879,
                                                new Class[]{double.class, double.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // Second half of progress: currentSize is mapped to 50 +
                                        // currentSize * 0.5, so 40 shows as 70. Unlike step one,
                                        // this toast is not posted to the main looper.
                                        PAFFToast.showCenter("上传进度：" + (50 + currentSize * 0.5));
                                    }

                                    @Override public void onError(String errorMessage,
                                            NetworkResponse networkResponse) {
                                        if (PatchProxy.proxy(new Object[]{errorMessage, networkResponse}, this,
                                                changeQuickRedirect, false, 4880,
                                                new Class[]{String.class, NetworkResponse.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        PAFFToast.showCenter(
                                                "视频上传失败,code码:" + networkResponse.statusCode + " 失败描述:" + errorMessage);
                                    }
                                };
                                // The same "_origin" rule as step one, applied to mFileKey.
                                if (mFileKey.contains("_origin")) {
                                    RequestManager.getInstance()
                                        .uploadFile(DrApiManager.getIOBSBucket(), "WhiteList_" + mFileKey, mFilePath,
                                            paRecoredTokenBean.getToken(), config, listener);
                                } else {
                                    RequestManager.getInstance()
                                        .encodeFileUpload(DrApiManager.getIOBSBucket(), "WhiteList_" + mFileKey,
                                            new File(mFilePath), paRecoredTokenBean.getToken(), DrApiManager.getIOBSPwd(),
                                            config, listener);
                                }

                            } catch (Exception e) {
                                PAFFToast.showCenter("视频上传失败,原因:" + e.getMessage());
                            }
                        } else {
                            PAFFToast.showCenter("获取IOBS的token失败，失败原因:" + paRecoredTokenBean.getResultMsg());
                        }
                    }
                });
                // Starts step two's token request; it is only called from step one's upload
                // success.
                PaRecoredHttpManager.getInstance().execute(recoredRunnableOne);
            }

            /**
             * 单视频文件上传至IOBS
             */
            private void uploadSimpleFile(boolean isScreenFile) {
                // Uploads a single file, either the screen video or the main file, in one
                // token-then-upload pass.
                if (PatchProxy.proxy(new Object[]{new Byte(isScreenFile ? (byte) 1 : (byte) 0)},
                        this, changeQuickRedirect, false, 4853, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The key and sign come from the same map, so the object name below always matches
                // the key the token was signed for.
                Map params = getTokenParams(isScreenFile);
                final String key = (String) params.get("key");
                final String filePath;
                // Unlike step two, the main file path comes from the record bean, not from
                // mFilePath.
                if (isScreenFile) {
                    filePath = mRecordListBean.getScreenVideoSourcePath();
                } else {
                    filePath = mRecordListBean.getSourcePath();
                }
                // The signed parameter map built above is reused as the request body.
                PaRecoredRunnable recoredRunnable = new PaRecoredRunnable(DrApiManager.getIOBSTokenUrl(),
                        params, new PaRecoredHttpCallBack<PaRecoredTokenBean>() {
                    @Override public void onFailure(int statusCode, String error_msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error_msg}, this,
                                changeQuickRedirect, false, 4857, new Class[]{int.class, String.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFailure(statusCode, error_msg);
                        PAFFToast.showCenter("获取IOBS的token失败，失败原因:" + error_msg);
                    }

                    @Override public void onSuccess(PaRecoredTokenBean paRecoredTokenBean) {
                        if (PatchProxy.proxy(new Object[]{paRecoredTokenBean}, this, changeQuickRedirect,
                                false, 4858, new Class[]{PaRecoredTokenBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(paRecoredTokenBean);
                        //获取IOBS的token，获取成功才进行文件上传
                        if ("00000".equals(paRecoredTokenBean.getResultCode())) {
                            // The same zone, resume folder, chunk clamp and HTTPS configuration as
                            // the two-step upload.
                            try {
                                Zone z = new Zone(new String[]{DrApiManager.getIOBSHost(), DrApiManager.getIOBSHost(),
                                        DrApiManager.getIOBSHost(), DrApiManager.getIOBSHost()});

                                String iobsFolder = DeviceUtil.getExternalFilesDir(getContext(), "iobs/");
                                //分割文件的数据块大小
                                if ("".equals(OcftCommonUtil.FILE_FRAGMENT_NUM)
                                        || OcftCommonUtil.FILE_FRAGMENT_NUM > 1024 * 4
                                        || OcftCommonUtil.FILE_FRAGMENT_NUM <= 0) {
                                    OcftCommonUtil.FILE_FRAGMENT_NUM = 256;
                                }
                                Configuration config =
                                        new Configuration.Builder().zone(z) //设置上传区域
                                                .recorder(new FileRecorder(iobsFolder)) //设置断点上传
                                                .useHttps(true) // 启用https
                                                .chunkSize(1024 * OcftCommonUtil.FILE_FRAGMENT_NUM) //分片大小
                                                .setTimeout(300000) //设置超时
                                                .build();
                                // The "_origin" check picks a plain upload or an encoded upload;
                                // both are named "WhiteList_" + key.
                                if (key.contains("_origin")) {
                                    RequestManager.getInstance()
                                            .uploadFile(DrApiManager.getIOBSBucket(), "WhiteList_" + key, filePath,
                                                    paRecoredTokenBean.getToken(), config, new RequestListener() {
                                                        @Override
                                                        public void onError(String errorMessage,
                                                                NetworkResponse networkResponse) {
                                                            if (PatchProxy.proxy(
                                                                    new Object[]{errorMessage, networkResponse}, this,
                                                                    changeQuickRedirect, false, 4862,
                                                                    new Class[]{String.class, NetworkResponse.class},
                                                                    Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            PAFFToast.showCenter(
                                                                    "视频上传失败,code码:" + networkResponse.statusCode + " 失败描述:"
                                                                            + errorMessage);
                                                        }

                                                        @Override
                                                        public void onProgress(double percent, double current) {
                                                            if (PatchProxy.proxy(
                                                                    new Object[]{new Double(percent), new Double(current)},
                                                                    this, changeQuickRedirect, false, 4861,
                                                                    new Class[]{double.class, double.class},
                                                                    Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            final double currentSize = current;
                                                            // The progress value is copied to a final local so
                                                            // the posted runnable can read it; the toast shows
                                                            // it unscaled, because a single upload has no
                                                            // halves.
                                                            Handler handler = new Handler(Looper.getMainLooper());
                                                            handler.post(new Runnable() {
                                                                @Override public void run() {
                                                                    if (PatchProxy.proxy(new Object[0], this,
                                                                            changeQuickRedirect, false, 4863,
                                                                            new Class[0], Void.TYPE).isSupported) {
                                                                        return;
                                                                    }
                                                                    //代表在主线程
                                                                    PAFFToast.showCenter("上传进度：" + currentSize);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onSuccess(int statusCode, String message) {
                                                            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message},
                                                                            this, changeQuickRedirect, false, 4860,
                                                                            new Class[]{int.class, String.class},
                                                                            Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            PAFFToast.showCenter("视频上传成功");//后台上传
                                                        }
                                                    });
                                } else {
                                    // Encoded branch: same callbacks as the plain branch, with the
                                    // IOBS password added and the path wrapped in a File.
                                    RequestManager.getInstance()
                                            .encodeFileUpload(DrApiManager.getIOBSBucket(), "WhiteList_" + key,
                                                    new File(filePath), paRecoredTokenBean.getToken(),
                                                    DrApiManager.getIOBSPwd(), config, new RequestListener() {
                                                        @Override
                                                        public void onSuccess(int statusCode, String message) {
                                                            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message},
                                                                            this, changeQuickRedirect, false, 4864,
                                                                            new Class[]{int.class, String.class},
                                                                            Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            PAFFToast.showCenter("视频上传成功");//后台上传
                                                        }

                                                        @Override
                                                        public void onProgress(double percent, final double currentSize) {
                                                            if (PatchProxy.proxy(
                                                                    new Object[]{new Double(percent), new Double(currentSize)},
                                                                    this, changeQuickRedirect, false, 4865,
                                                                    new Class[]{double.class, double.class},
                                                                    Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            Handler handler = new Handler(Looper.getMainLooper());
                                                            handler.post(new Runnable() {
                                                                @Override public void run() {
                                                                    if (PatchProxy.proxy(new Object[0], this,
                                                                            changeQuickRedirect, false, 4867,
                                                                            new Class[0], Void.TYPE).isSupported) {
                                                                        return;
                                                                    }
                                                                    //代表在主线程
                                                                    PAFFToast.showCenter("上传进度：" + currentSize);
                                                                }

                                                            });
                                                        }

                                                        @Override
                                                        public void onError(String errorMessage,
                                                                NetworkResponse networkResponse) {
                                                            if (PatchProxy.proxy(
                                                                    new Object[]{errorMessage, networkResponse}, this,
                                                                    changeQuickRedirect, false, 4866,
                                                                    new Class[]{String.class, NetworkResponse.class},
                                                                    Void.TYPE).isSupported) {
                                                                return;
                                                            }
                                                            PAFFToast.showCenter(
                                                                    "视频上传失败,code码:" + networkResponse.statusCode + " 失败描述:"
                                                                            + errorMessage);
                                                        }
                                                    });
                                }

                            } catch (Exception e) {
                                PAFFToast.showCenter("视频上传失败,原因:" + e.getMessage());
                            }
                        } else {
                            PAFFToast.showCenter("获取IOBS的token失败，失败原因:" + paRecoredTokenBean.getResultMsg());
                        }
                    }
                });
                // Executing the runnable is the only thing that starts the network work in this
                // method.
                PaRecoredHttpManager.getInstance().execute(recoredRunnable);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel only dismisses the choice dialog; no request or copy is started.
            @Override public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect,
                        false, 4851, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 显示提示信息框
     */
    public void showDialogTip(String message, String positiveMessage, String negativeMessage,
            final boolean isPositiveEvent) {
        // Shows a common dialog. The copy logic runs only when isPositiveEvent is true and the
        // positive button is pressed; every other press just dismisses it.
        if (PatchProxy.proxy(new Object[]{message, positiveMessage, negativeMessage,
                new Byte(isPositiveEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4844,
                new Class[]{String.class, String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // getCommonDialog receives the negative text before the positive text, the reverse of this
        // method's parameter order.
        OcftDrDialogUtil.getCommonDialog(mActivity, message, negativeMessage, positiveMessage,
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this,
                            changeQuickRedirect, false, 4881, new Class[]{DialogInterface.class, int.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // which is checked against BUTTON_POSITIVE so the other button of a copy
                    // dialog does nothing beyond dismissing.
                    if (isPositiveEvent && which == DialogInterface.BUTTON_POSITIVE) {
                        //拷贝视频文件至相册
                        if (PaRecoredFileUtil.getFreeSpace() < PaRecoredFileUtil.getFileSpace(
                                mFilePath) + PaRecoredFileUtil.getFileSpace(
                                mRecordListBean.getScreenVideoSourcePath())) {
                            // Requires free space at least equal to the main file size plus the
                            // screen video size. On shortfall the handler returns before dismiss,
                            // so nothing is copied.
                            PAFFToast.showCenter("系统空间不足，无法拷贝");
                            return;
                        }
                        PAFFToast.showCenter("视频正在后台拷贝中，拷贝结果稍后为您呈现！");
                        // Copying runs in an AsyncTask; doInBackground does the file work and
                        // onPostExecute reports a single boolean.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override protected Boolean doInBackground(Void... voids) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voids}, this,
                                        changeQuickRedirect, false, 4882, new Class[]{Void[].class},
                                        Boolean.class);
                                if (proxyResult.isSupported) {
                                    return (Boolean) proxyResult.result;
                                }
                                // All copies go into a subfolder of the app's external files
                                // directory, then each copy is registered in the album.
                                String destPath = DeviceUtil.getExternalFilesDir(getContext(), "智能双录");
                                // Three cases: both files exist, so both are copied; only the
                                // screen video exists; otherwise the main file is tried. The
                                // earlier check in threeClickEvent makes sure at least one existed
                                // at tap time.
                                if (FileUtil.fileIsExists(mRecordListBean.getScreenVideoSourcePath())
                                    && FileUtil.fileIsExists(mFilePath)) {
                                    DrLogger.d(TAG, "mFilePath:" + mFilePath + "||destPath：" + destPath);
                                    File srcEvtFile = new File(mFilePath); //原始文件
                                    // The main file is renamed to mFileKey + ".mp4" in the
                                    // destination, while the screen video keeps its original file
                                    // name.
                                    boolean isCopyEvt =
                                            PaRecoredFileUtil.copyFile(srcEvtFile, destPath, mFileKey + ".mp4");
                                    String fileNameEvt = destPath + File.separator + mFileKey + ".mp4";
                                    // saveVideoToAlbum is called whether or not the copy
                                    // succeeded.
                                    SaveUtils.saveVideoToAlbum(getContext(), fileNameEvt); //保存至系统相册
                                    //拷贝Screen文件至相册
                                    DrLogger.d(TAG, "screenVideoSourcePath:"
                                            + mRecordListBean.getScreenVideoSourcePath()
                                            +
                                            "||destPath："
                                            + destPath);
                                    File screenVideoSourcePath = new File(mRecordListBean.getScreenVideoSourcePath());
                                    boolean isCopyScreen =
                                            PaRecoredFileUtil.copyFile(screenVideoSourcePath, destPath,
                                                    screenVideoSourcePath.getName());

                                    String screenFileName =
                                            destPath + File.separator + screenVideoSourcePath.getName();
                                    SaveUtils.saveVideoToAlbum(getContext(), screenFileName); //保存至系统相册
                                    // The result is true only when both copies succeed; one
                                    // failure makes the whole copy report failure.
                                    if (isCopyEvt && isCopyScreen) { //两个文件都拷贝成功才返回true
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    // Screen-only case: the result reflects only the screen copy.
                                    if (FileUtil.fileIsExists(mRecordListBean.getScreenVideoSourcePath())) {
                                        DrLogger.d(TAG, "screenVideoSourcePath:"
                                                + mRecordListBean.getScreenVideoSourcePath()
                                                +
                                                "||destPath："
                                                + destPath);
                                        File screenVideoSourcePath = new File(mRecordListBean.getScreenVideoSourcePath());
                                        boolean isCopyScreen =
                                                PaRecoredFileUtil.copyFile(screenVideoSourcePath, destPath,
                                                        screenVideoSourcePath.getName());
                                        String screenFileName =
                                                destPath + File.separator + screenVideoSourcePath.getName();
                                        SaveUtils.saveVideoToAlbum(getContext(), screenFileName); //保存至系统相册
                                        return isCopyScreen;
                                    } else {
                                        // Fallback when the screen video is missing: only the main
                                        // file is copied, and its copy result is returned.
                                        DrLogger.d(TAG, "mFilePath:" + mFilePath + "||destPath：" + destPath);
                                        File srcEvtFile = new File(mFilePath); //原始文件
                                        boolean isCopyEvt =
                                                PaRecoredFileUtil.copyFile(srcEvtFile, destPath, mFileKey + ".mp4");
                                        String fileNameEvt = destPath + File.separator + mFileKey + ".mp4";
                                        SaveUtils.saveVideoToAlbum(getContext(), fileNameEvt); //保存至系统相册
                                        return isCopyEvt;
                                    }
                                }
                            }

                            @Override protected void onPostExecute(Boolean result) {
                                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                                        4883, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onPostExecute(result);
                                // Unboxes the Boolean; every branch of doInBackground returns true
                                // or false, but a non-null value from the proxy path is also
                                // expected.
                                if (result) {
                                    PAFFToast.showCenter("视频拷贝成功，请至相册中查看！");
                                } else {
                                    PAFFToast.showCenter("视频拷贝失败，建议重试！");
                                }
                            }
                        }.execute();
                    }
                    dialog.dismiss();
                }
            }).show();
    }

    /**
     * Returns null, so this base binds no presenter; subclasses can override it.
     */
    @Override public P bindPresenter() {
        return null;
    }

    /**
     * Empty hook; this base needs no extra data loading beyond the record read in onAttach.
     */
    @Override public void initData() {

    }

    /**
     * Empty hook; the views used here are created in the dialogs, not in the fragment layout.
     */
    @Override public void initView(View root, Bundle savedInstanceState) {

    }

    /**
     * Empty hook; this base has no empty-data state to show.
     */
    @Override public void setNoDataStatus(boolean show) {

    }
}
