/*
 * Runs a screen-share document command: it fetches document images over HTTP, hands them to a
 * listener for display, and records a quality result and an analytics event when the command
 * succeeds, is passed, is cancelled or fails. startCommand and restartCommand choose one of two
 * flows. The first is a single signed-document request. The second first fetches a product list,
 * then requests each product's document in turn, reusing an eTag and image list cached on disk
 * when the server's eTag matches. Every asynchronous callback is registered in orderMap under a
 * "chapter-command" key and is ignored unless that key matches the activity's current command. In
 * remote, non-agent mode the success, pass and cancel outcomes wait behind a countdown timer.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.ShowFileCommandUtil;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.bean.CountDownInfo;
import com.pingan.aicertification.bean.DocumentInfo;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播报模式-单证投屏指令
 */

public class ShowFileCommand extends SuspendCommand {
    /**
     * Hook read by PatchProxy.proxy at the top of every method. When the proxy reports
     * isSupported, the method returns the proxy's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context given to the constructor. destroyCommand nulls it, and the callbacks test it so
     * late results are dropped. checkCurrentCommand needs it to be a NewCertificationActivity, and
     * delayExecCommand needs a FragmentActivity.
     */
    public Context mContext;
    /**
     * Shared instance created lazily by getInstance. destroyCommand clears it, so the next
     * getInstance builds a new object bound to the new context.
     */
    public static ShowFileCommand mInstance;

    /**
     * Subdirectory under the app cache dir that holds one tag file per product and document type.
     */
    private final String PNG_FILE_CACHE="show_file_png";
    /**
     * Charset used when reading tag files back in the background task of requestDocumentFile.
     */
    private final String CHARSET = "utf-8";
    /**
     * Separator in a tag file. A file holding "T1@a@b" splits into eTag "T1" and the image list
     * [a, b].
     */
    private final String BASE_STR_SPLIT = "@";

    private Map<String, Object> aiIdentifyResult;//AI身份证识别结果
    private Map<String, Object> aiSecondIdentifyResult;//第二次AI身份证识别结果
    /**
     * The product whose document request is in flight. requestDocumentFile replaces it for each
     * product. The main thread and AsyncTask background threads both read it, and volatile makes
     * the latest assignment visible to both.
     */
    private volatile ShowFileCommand.ProductInfo currentProductInfo;//当前文件信息
    private boolean isFailed = false;
    /**
     * Product maps from the product-code response. requestDocumentFile reads "productCode" and
     * "productName" from each entry in order.
     */
    private List<Map> productList;
    /**
     * Advanced by one after each product's document response is handled, whether it was a cache
     * hit, a fresh download or a non-"00000" code. The loop ends when the index reaches
     * productList.size().
     */
    private int productInfoIndex = 0;//产品列表索引
    /**
     * Static, so every getInstance call overwrites it for the shared instance. Together with
     * isAgent it decides whether files are fetched and whether outcomes are delayed.
     */
    private static boolean isRemote = false;
    private static boolean isAgent = false;
    /**
     * Number of products in this run whose document response carried a code other than "00000". It
     * is subtracted from productInfoIndex so shown documents keep contiguous indexes. Example:
     * products 0, 1 and 2, where product 1 fails, puts product 2 at index 1.
     */
    private int failCount = 0;

    @Override
    public boolean restartCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7486, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Passes the static mode flag to the superclass before super.restartCommand runs, so the
        // superclass sees the mode last set through getInstance.
        setIsRemote(isRemote);
        super.restartCommand(command);

        isFailed = false;

        // 判断网络
        if (execShowFileCommand()) {
            // checkNetwork already fails the command when offline, so no request starts. A null
            // command skips the fetch entirely.
            if (checkNetwork() && null != command) {
                // Commands that need a product code take the two-step flow (product list, then one
                // document per product). The others make one signed-document request.
                if (command.needGetProductCode()) {
                    getProductCode(command);
                } else {
                    getSignedDocumentFile(command);
                }
            }
        }

        return true;
    }

    /**
     * Picks a request by document type, registers the response object in orderMap, and starts the
     * request with documentType and an optional businessNo. The reply goes to
     * GetSignedDocumentFileResponse.
     */
    private void getSignedDocumentFile(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7489, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        ICommonHttpRequest commonHttpRequest = null;
        // For document types "21" and "22", request key "28" is used only when the type is not a
        // web-view type and native auto scroll is enabled. Every other case uses key "0".
        if ("21".equals(command.getScreenDocuments()) || "22".equals(command.getScreenDocuments())) {
            if (!CommonConstants.isWebView(command.getScreenDocuments()) && CommonConstants.enableNativeAutoScroll()) {
                commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("28");
            } else {
                commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("0");
            }
        } else {
            commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("0");
        }

        if (commonHttpRequest != null) {
            GetSignedDocumentFileResponse response = new GetSignedDocumentFileResponse();

            // The key has the form "chapter-command", for example chapter 2, command 5 gives
            // "2-5". It must be stored before startHttpRequest, because the response looks it up
            // and removes it.
            orderMap.put(response, command.getChapterIndex() + "-" +
                    command.getCommandIndex());
            commonHttpRequest.setHttpResponse(response);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("documentType", command.getScreenDocuments());

            // businessNo is sent only when the command carries one for a loop.
            if (null != command.getBusinessNoForLoop()) {
                params.put("businessNo", command.getBusinessNoForLoop());
            }

            commonHttpRequest.startHttpRequest(params);
        }
    }

    /**
     * Callback for the single signed-document request. Both callbacks return silently when the
     * context is gone or when checkCurrentCommand rejects this response as stale.
     */
    public class GetSignedDocumentFileResponse implements ICommonHttpResponse {

        public static ChangeQuickRedirect changeQuickRedirect;

        private GetSignedDocumentFileResponse() {
        }

        @Override
        public void onSuccess(Map<String, Object> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7540, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext) {
                return;
            }
            // 判断该指令是否当前指令
            if (!checkCurrentCommand(this)) {
                return;
            }

            // For a web-view document type whose reply includes webParam, the command is marked
            // not occupational with auth-code checking on, and webParam goes to the listener with
            // code 5. With no listener it falls through to the native handling below.
            if (CommonConstants.isWebView(currentCommand.getScreenDocuments())
                    && response.containsKey("webParam")) {
                // H5
                if (null != mHandleListener) {
                    currentCommand.setOccupational(false);
                    currentCommand.setCheckAuthCode(true);
                    mHandleListener.onCommandProcess(currentCommand, response.get("webParam"), 5);
                    DrLogger.d("RECORDING", "单证投屏走H5" + currentCommand.getScreenDocuments());

                    return;
                }
            }

            // Native handling, which branches on resultCode.
            handSignedDocumentFile(response);
        }

        @Override
        public void onSuccessList() {

        }

        /**
         * Shows the server message when resultCode is "-1" and a generic "file fetch error" toast
         * otherwise, then fails the command. The second argument is true only when resultCode
         * equals the string "-1", and that suppresses the failure-tips dialog in commandFailed.
         */
        @Override
        public void onFailure(Map<String, Object> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7539, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext) {
                return;
            }
            // 判断该指令是否当前指令
            if (!checkCurrentCommand(this)) {
                return;
            }

            if (null != response && "-1".equals(response.get("resultCode").toString())) {
                PAFFToast.showCenter(response.get("resultMsg").toString());
            } else {
                if (null != mContext) {
                    PAFFToast.showCenter("文件获取异常");
                }
            }
            commandFailed(response.get("resultMsg") != null ? response.get("resultMsg").toString() : "", "-1".equals(response.get("resultCode")));
        }
    }

    /**
     * Handles result codes "00406", "00407" and "00000". With an occupationalCertificateUrl the
     * flow goes through a web view. Without one, documentList is shown natively. Any other code
     * fails the command with resultMsg.
     */
    private void handSignedDocumentFile(Map<String, Object> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7505, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("00406".equals(response.get("resultCode")) || "00407".equals(response.get("resultCode")) || "00000".equals(response.get("resultCode"))) {
            try {
                // Web-view path. A copy of the response without the URL is parked in
                // ShowFileCommandUtil together with a callback. The URL goes to the listener, and
                // when the web view finishes, onBack displays the returned documentList.
                if (response.get("occupationalCertificateUrl")!=null){
                    //走webView
                    Map<String,Object> data=new HashMap<>();
                    // Copying keeps the original map intact, so the URL can still be read and
                    // logged below while the parked copy omits it.
                    data.putAll(response);

                    data.remove("occupationalCertificateUrl");
                    ShowFileCommandUtil.getInstance().setResponse(data);
                    ShowFileCommandUtil.getInstance().setWebShowFileToShowFileBack(new ShowFileCommandUtil.WebShowFileToShowFileBack() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onBack(Map<String, Object> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7530, new Class[]{Map.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null map from the web view means no document content came back,
                            // and the command fails with that reason.
                            if (response!=null) {
                                List<String> documentList = (List<String>) response.get("documentList");
                                //走调用showFileCommand展示投屏单证的流程
                                showDocumentFile(documentList, response);
                            } else {
                                commandFailed("投屏单证内容获取失败", false);
                            }
                            // Released after either branch, so the util does not keep the callback
                            // or the parked response past this one use.
                            ShowFileCommandUtil.getInstance().toRelease();
                        }
                    });
                    // Flags are set before the URL is handed over, so the listener sees an
                    // occupational command that needs an auth-code check.
                    currentCommand.setOccupational(true);
                    currentCommand.setCheckAuthCode(true);
                    Object occupationalCertificateUrl = response.get("occupationalCertificateUrl");
                    mHandleListener.onCommandProcess(currentCommand, occupationalCertificateUrl, 5);

                    //上传日志
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","电子执业证链接","现场",occupationalCertificateUrl.toString());
                    DrLogger.d("RECORDING", "单证投屏走原生webView:" + currentCommand.getScreenDocuments());
                }else {
                    //不走webView,上传日志
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","电子执业证链接","现场","occupationalCertificateUrl为空");
                    DrLogger.d("RECORDING", "单证投屏走原生界面" + currentCommand.getScreenDocuments());
                    //没有链接，走原生的流程
                    List<String> documentList = (List<String>) response.get("documentList");
                    //走调用showFileCommand展示投屏单证的流程
                    showDocumentFile(documentList, response);
                }
            } catch (Exception e) {
                // Any exception raised while dispatching either path fails the command with the
                // server's resultMsg and no reset of the retry number.
                e.printStackTrace();
                commandFailed(response.get("resultMsg").toString(), false);
            }
        } else if (!response.containsKey("resultCode") || !"00000".equals(response.get("resultCode"))
                || !response.containsKey("documentList")) {
            // Here resultCode is none of the three codes above, so the "00000" test is true and
            // every such response fails the command with its resultMsg.
            commandFailed(response.get("resultMsg").toString(), false);
        }
    }

    /**
     * Keeps only non-empty image strings. If any remain, it builds an untitled DocumentInfo at
     * index 0, sends it to the listener, then reports progress 100. If none remain, the command
     * fails.
     */
    private void showDocumentFile(List<String> documentList, Map<String, Object> response) {
        if (PatchProxy.proxy(new Object[]{documentList, response}, this, changeQuickRedirect, false, 7506, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // 过滤空的单证内容
        List<String> imageList = new ArrayList<String>();
        // A null documentList is treated as empty, which leads to the failure branch below.
        for (int i = 0; documentList != null && i < documentList.size(); i++) {
            String image = documentList.get(i);
            if (!TextUtils.isEmpty(image)) {
                imageList.add(image);
            }
        }
        // Example: [a, "", b] becomes [a, b] and is shown. ["", ""] becomes empty and fails the
        // command.
        if (imageList.size() > 0) {
            currentCommand.setOccupational(false);
            currentCommand.setCheckAuthCode(false);
            DocumentInfo documentInfo = new DocumentInfo();
            documentInfo.setDocumentIndex(0);
            documentInfo.setShowTitle(false);
            documentInfo.setDocumentTitle("");
            documentInfo.setImageList(imageList);
            // These two codes still display the images, but they carry the server message as an
            // on-screen tip and log it as missing insured-person documents.
            if ("00406".equals(response.get("resultCode")) || "00407".equals(response.get("resultCode"))) {
                documentInfo.setTip(response.get("resultMsg").toString());
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "被保人证件投屏缺失", response.get("resultMsg").toString());
            }
            // fixedDirection is optional and is passed through as a string only when present.
            if (response.containsKey("fixedDirection")) {
                documentInfo.setFixedDirection((String) response.get("fixedDirection"));
            }
            // The document is sent before progress 100, so the listener has content before it is
            // told loading is complete.
            commandProcess(documentInfo);
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(currentCommand, (float) 100, 5);
            }
        } else {
            commandFailed(response.get("resultMsg").toString(), false);
        }
    }

    /**
     * Returns false only when the mode is both remote and agent. In that case startCommand and
     * restartCommand skip fetching any file.
     */
    private boolean execShowFileCommand() {
        boolean flag = true;
        if (isRemote) {
            if (isAgent) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Creates the instance with the first context it gets. Later calls keep that context but
     * always overwrite both static flags. Example: getInstance(a, true, false) followed by
     * getInstance(b, false, false) returns the same object, still bound to a, now in non-remote
     * mode.
     */
    public static ShowFileCommand getInstance(Context context, boolean isRemote, boolean isAgent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(isRemote ? (byte) 1 : (byte) 0), new Byte(isAgent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7484, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, ShowFileCommand.class);
        if (proxyResult.isSupported) {
            return (ShowFileCommand) proxyResult.result;
        }

        if (mInstance == null) {
            mInstance = new ShowFileCommand(context);
        }
        ShowFileCommand.isRemote = isRemote;
        ShowFileCommand.isAgent = isAgent;
        return mInstance;
    }

    /**
     * When offline, it posts a toast to the main looper, which lets it be called from any thread.
     * It then fails the command with an empty reason and returns false.
     */
    private boolean checkNetwork() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7487, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // 判断网络
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7523, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            PAFFToast.showCenter("当前网络不可用，请检查网络设置！");
                        }
                    });

            // 结束指令
            commandFailed("", false);
            return false;
        }
        return true;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ShowFileCommand(Context context) {
        super(context);

        this.mContext = context;
    }

    @Override
    public void passCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isRemote) {
            if (!isAgent) {
                //投屏单证延迟执行处理
                delayExecCommand(PASS_COMMAND, null);
            } else {
                processPassCommand();
            }
        } else {
            processPassCommand();
        }
    }

    @Override
    public void commandSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isRemote) {
            if (!isAgent) {
                //投屏单证延迟执行处理
                delayExecCommand(COMMAND_SUCCESS, null);
            } else {
                processCommandSuccess();
            }
        } else {
            processCommandSuccess();
        }
    }

    @Override
    public void cancelCommand(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 7498, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isRemote) {
            if (!isAgent) {
                //投屏单证延迟执行处理
                delayExecCommand(CANCEL_COMMAND, code);
            } else {
                processCancelCommand(code);
            }
        } else {
            processCancelCommand(code);
        }
    }

    @Override
    public void failedCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commandFailed("", false);
    }


    @Override
    public void resumeCommand(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7503, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.resumeCommand(obj);
    }

    /**
     * Sends a DocumentInfo to the listener with code 5. Nothing is sent when no listener is set.
     */
    private void commandProcess(DocumentInfo documentInfo) {
        if (PatchProxy.proxy(new Object[]{documentInfo}, this, changeQuickRedirect, false, 7502, new Class[]{DocumentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHandleListener != null) {
            mHandleListener.onCommandProcess(currentCommand, documentInfo, 5);
        }
    }

    /**
     * Sends a progress value to the listener with code 5. The outcome handlers send 1.0 first, and
     * the fetch flows send 100 when done.
     */
    private void commandProcess(float process) {
        if (PatchProxy.proxy(new Object[]{process}, this, changeQuickRedirect, false, 7501, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mHandleListener != null) {
            mHandleListener.onCommandProcess(currentCommand, process, 5);
        }
    }

    /**
     * Records a failed result ("02") for the current command, sends an analytics event, counts the
     * retry, may show the command's failure tips, and then notifies the listener. Any exception is
     * printed and swallowed, so a throw before the last step leaves the listener unnotified.
     */
    private void commandFailed(String reson, boolean isResetCommandNumber) {
        if (PatchProxy.proxy(new Object[]{reson, new Byte(isResetCommandNumber ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7493, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tracked before anything else, so the error is recorded even when the rest of the method
        // throws.
        RecordTrack.recordError("单证投屏指令错误");
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        String modelName = "";
        if (chapter != null) {
            modelName = chapter.getPointName();
        }
        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());

            // startTime comes from the superclass. The end time is the chronometer's current audio
            // time.
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer.getInstance()
                    .getAudioTime());
            aiResult.setAiCheckFailedType("单证展示失败");
            aiResult.setAiCheckFailedReson("单证文件下载失败");
            aiResult.setModel(modelName);
            // 保存存储指令结果
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(), aiResult);

            Map<String, Object> skyeye = new HashMap<>();
            skyeye.put("条形编码", CertificationManager.getInstance().getAiSettings()
                    .getBusinessNo());
            skyeye.put("环节名称", modelName);
            skyeye.put("指令编码", currentCommand.getCmdCode());
            skyeye.put("单证结果", "失败");
            skyeye.put("失败原因", "单证文件下载失败");
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏",
                    skyeye);

            // Incremented before the dialog test. Example, with SCREENFAILTOMANUAL equal to "1" in
            // restart mode: the first failure makes retryCount 1 and shows the dialog, the second
            // makes it 2 and hides the dialog.
            retryCount++;
            String tips = currentCommand.getFailureTips();
            if (tips != null && tips.length() > 0) {
                // The dialog needs a context and a non-reset failure, plus either manual fallback
                // turned off or fewer than two retries so far.
                if (mContext != null && (!"1".equals(CommonConstants.SCREENFAILTOMANUAL) || retryCount < 2) && !isResetCommandNumber) {
                    OcftDrDialogUtil.showContentDialog(mContext, tips, false, 0);
                }
            }
            // Outside restart mode the count goes back to 0 and the listener receives "0". In
            // restart mode the listener receives the running count, such as "1" or "2".
            if (!isRestartCommand) {
                retryCount = 0;
                if (mHandleListener != null) {
                    mHandleListener.onCommandFailed(currentCommand, "0", reson, 5);
                }
            } else {
                if (mHandleListener != null) {
                    mHandleListener.onCommandFailed(currentCommand, String.valueOf(retryCount), reson, 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports progress 1.0, saves a failed result ("02") with its AI data, sends an event, then
     * calls stopCommand. The listener gets no success or failure call here.
     */
    private void processCancelCommand(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 7499, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        commandProcess((float) 1.0);
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        String model = "";
        try {
            if (nodeItem != null) {
                model = nodeItem.getPointName();
            }
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            // Code "03" is stored as employee check result "02" with certificate-specific failure
            // reasons. Any other code is stored as given.
            if ("03".equals(code)) {
                //表示电子执业证投屏失败
                aiResult.setEmpCheckResult("02");
            } else {
                aiResult.setEmpCheckResult(code);
            }

            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer
                    .getInstance().getAudioTime());
            //如果是电子执业证 投屏失败的话
            if ("03".equals(code)) {
                aiResult.setAiCheckFailedType("新电子执业证投屏失败");
                aiResult.setAiCheckFailedReson("未获取到有效电子执业证信息");
            } else {
                // Code "02" gives the "user gave up / ignored" texts. Any other code apart from
                // "03" gives the "screen check failed / download failed" texts.
                aiResult.setAiCheckFailedType("02".equals(code) ? "用户放弃指令" : "投屏质检不合格");
                aiResult.setAiCheckFailedReson("02".equals(code) ? "用户忽略指令" : "单证下载失败");
            }
            aiResult.setModel(model);
            QualityResult.CmdAiResult cmdAiResult = getCmdAiResult();
            // 保存存储指令结果
            QualityResultControl.getInstance().saveCommandResult(
                    currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(), aiResult, cmdAiResult);

            Map<String, Object> skyeye = new HashMap<>();
            skyeye.put("条形编码", CertificationManager.getInstance()
                    .getAiSettings().getBusinessNo());
            skyeye.put("环节名称", model);
            skyeye.put("指令编码", currentCommand.getCmdCode());
            skyeye.put("单证结果", "失败");
            if ("03".equals(code)) {
                skyeye.put("失败原因", "未获取到有效电子执业证信息");
            } else {
                skyeye.put("失败原因", !"02".equals(code) ? "用户放弃指令" : "用户忽略指令");
            }
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏", skyeye);

            stopCommand();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports progress 1.0 and saves check result "02" with employee check "01" and AI data. It
     * then sends an event and tells the listener the command succeeded, so a passed command moves
     * on like a success.
     */
    private void processPassCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commandProcess((float) 1.0);
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        String model = "";
        try {
            if (nodeItem != null) {
                model = nodeItem.getPointName();
            }
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult("01");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer
                    .getInstance().getAudioTime());
            aiResult.setAiCheckFailedType("单证展示失败");
            aiResult.setAiCheckFailedReson("单证文件下载失败");
            aiResult.setModel(model);
            QualityResult.CmdAiResult cmdAiResult = getCmdAiResult();
            // 保存存储指令结果
            QualityResultControl.getInstance().saveCommandResult(
                    currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(), aiResult, cmdAiResult);

            Map<String, Object> skyeye = new HashMap<>();
            skyeye.put("条形编码", CertificationManager.getInstance()
                    .getAiSettings().getBusinessNo());
            skyeye.put("环节名称", model);
            skyeye.put("指令编码", currentCommand.getCmdCode());
            skyeye.put("单证结果", "成功");
            skyeye.put("失败原因", "单证文件下载失败");
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏", skyeye);

            if (mHandleListener != null) {
                mHandleListener.onCommandSuccess(currentCommand, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports progress 1.0, builds a passing result ("01") with any AI check data, sends an event,
     * and notifies the listener of success.
     */
    private void processCommandSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commandProcess((float) 1.0);
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        String model = "";
        try {
            if (nodeItem != null) {
                model = nodeItem.getPointName();
            }
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("01");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer
                    .getInstance().getAudioTime());
            aiResult.setModel(model);
            QualityResult.CmdAiResult cmdAiResult = getCmdAiResult();

            // 保存存储指令结果
            if (!isRemote) {
                QualityResultControl.getInstance().saveCommandResult(
                        currentCommand.getChapterIndex(),
                        currentCommand.getCommandIndex(), aiResult, cmdAiResult);
            }

            Map<String, Object> skyeye = new HashMap<>();
            skyeye.put("条形编码", CertificationManager.getInstance()
                    .getAiSettings().getBusinessNo());
            skyeye.put("环节名称", model);
            skyeye.put("指令编码", currentCommand.getCmdCode());
            skyeye.put("单证结果", "成功");
            skyeye.put("失败原因", "");
            SkyEyeUtil.onEvent(mContext, "单证投屏", "播报模式_单证投屏", skyeye);

            if (mHandleListener != null) {
                mHandleListener.onCommandSuccess(currentCommand, 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Failure count used by commandFailed. It runs across failures only in restart mode and is
     * reset to 0 after each failure otherwise.
     */
    private volatile int retryCount = 0;

    /**
     * Outcome tags passed to delayExecCommand and matched in its switch when the timer finishes.
     */
    private final String COMMAND_SUCCESS = "1";
    private final String PASS_COMMAND = "2";
    private final String CANCEL_COMMAND = "3";
    private final int FILE_RENDER_VIEW = 1;

    /**
     * First step of the product flow. It requests the product list with request key "1", registers
     * the response in orderMap, and replies to GetProductCodeResponse. documentType comes from the
     * argument, while screenPositionCode and businessNo are read from currentCommand.
     */
    private void getProductCode(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7492, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList
                .getInstance().getCommonHttpRequest("1");
        if (commonHttpRequest != null) {
            GetProductCodeResponse response = new GetProductCodeResponse();
            orderMap.put(response, command.getChapterIndex() + "-" +
                    command.getCommandIndex());
            commonHttpRequest.setHttpResponse(response);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("documentType", command.getScreenDocuments());
            // Only document type "13" sends a screenPositionCode with this request.
            if ("13".equals(command.getScreenDocuments())) {
                params.put("screenPositionCode", currentCommand.getScreenPositionCode());
            }

            if (null != currentCommand.getBusinessNoForLoop()) {
                params.put("businessNo", currentCommand.getBusinessNoForLoop());
            }

            commonHttpRequest.startHttpRequest(params);
        }
    }

    /**
     * Callback for the product list. On a usable list it resets the loop state and starts
     * requestDocumentFile at index 0. Stale responses are ignored.
     */
    public class GetProductCodeResponse implements ICommonHttpResponse {
        public static ChangeQuickRedirect changeQuickRedirect;

        private GetProductCodeResponse() {
        }

        @Override
        public void onSuccess(Map<String, Object> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7538, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext) {
                return;
            }
            // 判断该指令是否当前指令
            if (!checkCurrentCommand(this)) {
                return;
            }

            // Web-view branch as in GetSignedDocumentFileResponse, but the command's occupational
            // and auth-code flags are left unchanged.
            if (CommonConstants.isWebView(currentCommand.getScreenDocuments())
                    && response.containsKey("webParam")) {
                // H5
                if (null != mHandleListener) {
                    mHandleListener.onCommandProcess(currentCommand, response.get("webParam"), 5);
                    DrLogger.d("RECORDING", "单证投屏走H5" + currentCommand.getScreenDocuments());

                    return;
                }
            }

            // Validation runs only when preloading is off: it needs resultCode "00000" and a
            // productList key, or the command fails with a toast. When preloading is on, the reply
            // goes straight to reading productList.
            if (CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE == false) {
                if (response.containsKey("resultCode")
                        && "00000".equals(response.get("resultCode"))
                        && response.containsKey("productList")) {

                } else {
                    if (null != mContext) {
                        PAFFToast.showCenter("获取产品编号异常！");
                    }
                    commandFailed(response.get("resultMsg").toString(), false);
                    return;
                }
            }

            try {
                // A missing key gives null, and an empty list fails the command with an empty
                // reason below.
                productList = (List<Map>) response.get("productList");

                if (null != productList && productList.size() > 0) {
                    // Both counters restart, so a new list never inherits indexes from an earlier
                    // run.
                    productInfoIndex = 0;
                    failCount = 0;
                    requestDocumentFile(productInfoIndex);
                    DrLogger.d("RECORDING", "---单证预加载 单证投屏走原生" + currentCommand.getScreenDocuments());
                } else {
                    commandFailed("", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                commandFailed(response.get("resultMsg").toString(), false);
            }
        }

        @Override
        public void onSuccessList() {

        }

        @Override
        public void onFailure(Map<String, Object> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7537, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext) {
                return;
            }
            // 判断该指令是否当前指令
            if (!checkCurrentCommand(this)) {
                return;
            }

            commandFailed(response.get("resultMsg") != null ? response.get("resultMsg").toString() : "", false);
        }
    }

    /**
     * Maps each pending response or AsyncTask to the "chapter-command" key it was started for. It
     * is concurrent because entries are added and removed from callbacks. Each entry is removed
     * when checkCurrentCommand tests it, and the whole map is cleared in destroyCommand.
     */
    private Map<Object, String> orderMap = new ConcurrentHashMap<Object, String>();

    /**
     * Handles the product at the given index. It reads the product code and name, sets
     * currentProductInfo, and reads the cached tag file on a background thread. It then requests
     * the document with the cached eTag. Past the last product it reports progress 100 instead.
     */
    private void requestDocumentFile(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 7490, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != productList && index < productList.size()) {//当前索引小于产品列表大小
            String productCode = null;
            // A product without a code stops the whole loop: a toast is shown and the command
            // fails with an empty reason.
            if (productList.get(index).get("productCode") != null) {
                productCode = productList.get(index).get("productCode").toString();
            } else {
                if (null != mContext) {
                    PAFFToast.showCenter("产品信息异常！");
                }
                commandFailed("", false);
                return;
            }

            String productName = productList.get(index).get("productName").toString();
            String documentType = currentCommand.getScreenDocuments();

            currentProductInfo = new ShowFileCommand.ProductInfo(productCode, productName, documentType);

            try {
                // For example <cacheDir>/show_file_png. It is created on first use.
                String filePathString = mContext.getCacheDir().getPath() + "/" + PNG_FILE_CACHE;
                File file = new File(filePathString);

                if (!file.exists()) {
                    file.mkdirs();
                }

                // 缓存文件内容：eTag@图片1@图片2...
                String tagFileCache = filePathString + "/" + productCode + "_" + documentType + ".txt";
                AsyncTask<Void, Void, String> getTagTask = new AsyncTask<Void, Void, String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String doInBackground(Void... params) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7524, new Class[]{Void[].class}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }
                        String eTag = null;

                        try {
                            File file = new File(tagFileCache);
                            if (!file.isFile() || !file.exists() || !file.canRead()) {
                                return eTag;
                            }

                            StringBuffer fileData = new StringBuffer();
                            BufferedReader reader;
                            InputStreamReader inputStreamReader;

                            inputStreamReader = new InputStreamReader(new FileInputStream(file), CHARSET);
                            reader = new BufferedReader(inputStreamReader);

                            String text = null;
                            // readLine drops line breaks, so all lines are joined before splitting
                            // on the separator.
                            while ((text = reader.readLine()) != null) {
                                fileData.append(text);
                            }

                            reader.close();
                            inputStreamReader.close();

                            String[] fileNames = fileData.toString().split(BASE_STR_SPLIT);
                            // At least an eTag plus one image is needed. A file holding only "T1"
                            // yields null and no cached images.
                            if (null != fileNames && fileNames.length >= 2) {
                                currentProductInfo.seteTag(fileNames[0]);

                                List<String> imageList = new ArrayList<String>();
                                for (int i = 1; i < fileNames.length; i++) {
                                    imageList.add(fileNames[i]);
                                }
                                currentProductInfo.setImageList(imageList);
                                eTag = currentProductInfo.geteTag();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return eTag;
                    }

                    @Override
                    public void onPostExecute(String result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7525, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 判断该指令是否当前指令
                        if (!checkCurrentCommand(this)) {
                            return;
                        }
                        super.onPostExecute(result);
                        getDocumentFile(currentProductInfo.productCode, currentProductInfo.documentType, result);
                    }
                };
                // Registered before execute, so onPostExecute can find its key.
                orderMap.put(getTagTask, currentCommand.getChapterIndex() + "-" + currentCommand.getCommandIndex());
                getTagTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
                // If setting up the cache read throws, the document is requested without an eTag.
                getDocumentFile(currentProductInfo.productCode, currentProductInfo.documentType, null);
            }
        } else {
            // The index has passed the last product, so progress 100 signals that every product
            // has been handled.
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(currentCommand, (float) 100, 5);
            }
        }
    }

    /**
     * Requests one product's document with request key "0". screenPositionCode is always sent,
     * businessNo only when present, and etag only when non-empty. A reply with the same eTag lets
     * the cached images be reused.
     */
    private void getDocumentFile(String productCode, String documentType, String eTag) {
        if (PatchProxy.proxy(new Object[]{productCode, documentType, eTag}, this, changeQuickRedirect, false, 7491, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList
                .getInstance().getCommonHttpRequest("0");
        if (commonHttpRequest != null) {
            GetDocumentFileResponse response = new GetDocumentFileResponse();
            orderMap.put(response, currentCommand.getChapterIndex() + "-" + currentCommand.getCommandIndex());

            commonHttpRequest.setHttpResponse(response);

            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("documentType", documentType);
            params.put("productCode", productCode);

            params.put("screenPositionCode", currentCommand.getScreenPositionCode());

            if (null != currentCommand.getBusinessNoForLoop()) {
                params.put("businessNo", currentCommand.getBusinessNoForLoop());
            }

            if (null != eTag && eTag.length() > 0) {
                params.put("etag", eTag);
            }

            commonHttpRequest.startHttpRequest(params);
        }
    }

    /**
     * Callback for one product's document. After it handles a product it advances productInfoIndex
     * and calls requestDocumentFile, so at most one product request is in flight at a time.
     */
    public class GetDocumentFileResponse implements ICommonHttpResponse {

        public static ChangeQuickRedirect changeQuickRedirect;

        private GetDocumentFileResponse() {
        }

        @Override
        public void onSuccess(Map<String, Object> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7532, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext) {
                return;
            }
            // 判断该指令是否当前指令
            if (!checkCurrentCommand(this)) {
                return;
            }

            // When preloading is off, only "00000" or "00404" replies carrying documentList are
            // accepted. Anything else fails the command.
            if (CommonConstants.ANDROID_SHOWFILE_PRELOAD_FILE == false) {
                if (response.containsKey("resultCode")
                        && ("00000".equals(response.get("resultCode"))
                        || "00404".equals(response.get("resultCode")))
                        && response.containsKey("documentList")) {

                } else {
                    commandFailed(response.get("resultMsg").toString(), false);
                    return;
                }
            }

            try {
                if ("00000".equals(response.get("resultCode"))) {
                    DocumentInfo documentInfo = new DocumentInfo();

                    documentInfo.setDocumentTitle(currentProductInfo.getProductName());
                    documentInfo.setShowTitle(true);
                    // Example: at productInfoIndex 3 with one earlier failure, this document is
                    // shown at index 2.
                    documentInfo.setDocumentIndex(productInfoIndex - failCount);

                    String eTag = (String) response.get("eTag");
                    // Cache hit: the server's eTag matches the one read from disk, so the cached
                    // images are shown and the response's documentList is not used.
                    if (null != eTag && !eTag.isEmpty() && eTag.equals(currentProductInfo.geteTag())) {
                        documentInfo.setImageList(currentProductInfo.getImageList());
                        commandProcess(documentInfo);
                        productInfoIndex++;

                        requestDocumentFile(productInfoIndex);
                    } else {
                        //判断单证响应文档是否有空内容
                        List<String> documentList = (List<String>) response.get("documentList");
                        // Unlike showDocumentFile, which filters out empty entries, here a single
                        // empty entry fails the whole command.
                        if (!documentContentCheck(documentList)) {
                            DrLogger.i("RECORDING", ">>>>>>>>>>>>>单证内容有空");
                            commandFailed("投屏单证内容获取失败", false);
                            return;
                        }
                        DrLogger.i("RECORDING", ">>>>>>>>>>>>>单证内容正常");

                        // The document is shown before the cache is written, so display does not
                        // wait on disk I/O.
                        documentInfo.setImageList((List<String>) response.get("documentList"));
                        commandProcess(documentInfo);

                        AsyncTask<Void, Void, Void> setTagTask = new AsyncTask<Void, Void, Void>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Void doInBackground(Void... params) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7533, new Class[]{Void[].class}, Void.class);
                                if (proxyResult.isSupported) {
                                    return (Void) proxyResult.result;
                                }
                                // With no eTag in the response nothing is written, but
                                // onPostExecute still advances to the next product.
                                if (response.get("eTag") != null && !response.get("eTag").toString().isEmpty()) {
                                    try {
                                        String filePathString = mContext.getCacheDir().getPath() + "/" + PNG_FILE_CACHE;
                                        File file = new File(filePathString);

                                        if (!file.exists()) {
                                            file.mkdirs();
                                        }

                                        // currentProductInfo still refers to this product here,
                                        // because the next requestDocumentFile call only happens
                                        // in this task's onPostExecute.
                                        String tagFileCache = filePathString + "/" + currentProductInfo.productCode + "_" + currentProductInfo.documentType + ".txt";
                                        file = new File(tagFileCache);
                                        if (file.exists()) {    // 如果已存在,删除旧文件
                                            file.delete();
                                            file.createNewFile();
                                        }

                                        FileOutputStream fileOutputStream = new FileOutputStream(tagFileCache);
                                        StringBuffer saveData = new StringBuffer();

                                        String eTag = response.get("eTag").toString();
                                        saveData.append(eTag);

                                        // Writes the new eTag followed by each image, joined by
                                        // the separator. This is the layout the reader in
                                        // requestDocumentFile expects.
                                        for (int i = 0; i < documentList.size(); i++) {
                                            saveData.append(BASE_STR_SPLIT);
                                            saveData.append(documentList.get(i));
                                        }

                                        fileOutputStream.write(saveData.toString().getBytes());
                                        fileOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                return null;
                            }

                            @Override
                            public void onPostExecute(Void v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7534, new Class[]{Void.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // 判断该指令是否当前指令
                                if (!checkCurrentCommand(this)) {
                                    return;
                                }
                                super.onPostExecute(v);

                                // Advancing only after the write finishes, or is skipped, keeps
                                // products strictly one at a time.
                                productInfoIndex++;
                                requestDocumentFile(productInfoIndex);
                            }
                        };
                        orderMap.put(setTagTask, currentCommand.getChapterIndex() + "-" + currentCommand.getCommandIndex());
                        setTagTask.execute();
                    }
                } else {
                    // 处理不为00000的情况
                    failCount++;
                    productInfoIndex++;
                    requestDocumentFile(productInfoIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                commandFailed(response.get("resultMsg").toString(), false);
            }
        }

        @Override
        public void onSuccessList() {

        }

        /**
         * Shows the server message when resultCode is "-1", otherwise "<productName> file fetch
         * error". It then fails the command, passing the reset flag only for "-1".
         */
        @Override
        public void onFailure(Map<String, Object> response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7531, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == mContext) {
                return;
            }
            // 判断该指令是否当前指令
            if (!checkCurrentCommand(this)) {
                return;
            }

            String productName = "";
            if (currentProductInfo.getProductName() != null) {
                productName = currentProductInfo.getProductName();
            }
            if (null != response && "-1".equals(response.get("resultCode").toString())) {
                PAFFToast.showCenter(response.get("resultMsg").toString());
            } else {
                if (null != mContext) {
                    PAFFToast.showCenter(productName + "文件获取异常");
                }
            }
            commandFailed(response.get("resultMsg") != null ? response.get("resultMsg").toString() : "", "-1".equals(response.get("resultCode").toString()));
        }
    }

    /**
     * Returns true only when the object was registered in orderMap and its key equals the
     * activity's current "chapter-command" key. Example: a task stored under "1-3" while the
     * activity is at "1-4" returns false, and its result is dropped.
     */
    private boolean checkCurrentCommand(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7488, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String taskKey = "";
        if (null != o) {
            // remove makes the check single-use: a second call with the same object finds no key
            // and returns false.
            taskKey = orderMap.remove(o);
        }

        String currentKey = "";
        // If the context is not a NewCertificationActivity, currentKey stays "" and every check
        // fails.
        if (mContext instanceof NewCertificationActivity) {
            NewCertificationActivity newCertificationActivity = (NewCertificationActivity) mContext;
            Command currentCommand = newCertificationActivity.getCurrentCommand();
            if (currentCommand != null) {
                currentKey = currentCommand.getChapterIndex() + "-" +
                        currentCommand.getCommandIndex();
            }
        }
        if (TextUtils.isEmpty(taskKey) || !taskKey.equals(currentKey)) {
            return false;
        }

        return true;
    }

    public void setAiIdverifyResult(Map<String, Object> params) {
        this.aiIdentifyResult = params;
    }

    public void setAiSecondIdverifyResult(Map<String, Object> params) {
        this.aiSecondIdentifyResult = params;
    }


    @Override
    public void destroyCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCounterTimer) {
            mCounterTimer.cancel();
            mCounterTimer = null;
        }

        // After clearing, any responses or tasks still outstanding find no key in
        // checkCurrentCommand and are ignored.
        orderMap.clear();
        productList = null;
        currentProductInfo = null;
        mContext = null;
        mInstance = null;

        super.destroyCommand();
    }

    /**
     * At most one timer is kept. A new delay cancels the previous one, and destroyCommand and
     * offlineCommand cancel it and set it to null.
     */
    private RecordCountDownTimer mCounterTimer;//定时器

    /**
     * 投屏单证延迟执行指令
     *
     * @param type 单证投屏指令类型
     */
    private void delayExecCommand(String type, String parm) {
        // Needs a FragmentActivity context. It cancels any earlier timer and builds a
        // RecordCountDownTimer of CmdDelayTime with one-second ticks. Ticks report the remaining
        // seconds with code 7, and on finish it reports the end and then runs the chosen outcome.
        // With any other context it only logs, and the outcome never runs.
        if (PatchProxy.proxy(new Object[]{type, parm}, this, changeQuickRedirect, false, 7500, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mContext && mContext instanceof FragmentActivity) {
            if (null != mCounterTimer) {
                mCounterTimer.cancel();
            }
            mCounterTimer = new RecordCountDownTimer((FragmentActivity) mContext, CommonConstants.CmdDelayTime, 1000,
                    new RecordCountDownTimer.CountDownTimerEvent() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onTick(long l) {
                            if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 7528, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // 通知主活动剩余时间
                            if (mHandleListener != null) {
                                CountDownInfo countDownInfo = new CountDownInfo();
                                countDownInfo.setEnd(false);
                                // Milliseconds are truncated to whole seconds, for example 4999
                                // gives 4.
                                countDownInfo.setCountTime((int) (l / 1000));
                                mHandleListener.onCommandProcess(currentCommand, countDownInfo, 7);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7529, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // 通知主活动完成
                            CountDownInfo countDownInfo = new CountDownInfo();
                            countDownInfo.setEnd(true);
                            mHandleListener.onCommandProcess(currentCommand, countDownInfo, 7);

                            // 执行相应指令
                            switch (type) {
                                case COMMAND_SUCCESS:
                                    processCommandSuccess();
                                    break;
                                case PASS_COMMAND:
                                    processPassCommand();
                                    break;
                                case CANCEL_COMMAND:
                                    processCancelCommand(parm);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            DrLogger.d("RECORDING", "单证投屏指令-delayExecCommand：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * Sends an event with the product, document type and the two given sizes as strings.
     */
    private void setSkyEye(int imageFileSize, int base64Size, String productCode, String productName) {
        if (PatchProxy.proxy(new Object[]{new Integer(imageFileSize), new Integer(base64Size), productCode, productName}, this, changeQuickRedirect, false, 7508, new Class[]{Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> skyeye = new HashMap<>();
        skyeye.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        skyeye.put("产品编号", productCode);
        skyeye.put("产品名称", productName);
        skyeye.put("文件类型", currentCommand.getScreenDocuments());
        skyeye.put("原图片文件大小", "" + imageFileSize);
        skyeye.put("base64数组大小", "" + base64Size);
        SkyEyeUtil.onEvent(mContext, "单证投屏", "单证投屏_白屏", skyeye);
    }

    /**
     * Returns null unless an AI check flag and the document type both match. Flag index 2 covers
     * types "14", "26" and "15" (the last only when isSecondEmp is set). Index 8 covers "21" and
     * "22" (the latter only when isSecondEmp is set). Each test compares the same type with a
     * different literal, so at most one branch applies.
     */
    public QualityResult.CmdAiResult getCmdAiResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7509, new Class[0], QualityResult.CmdAiResult.class);
        if (proxyResult.isSupported) {
            return (QualityResult.CmdAiResult) proxyResult.result;
        }
        QualityResult.CmdAiResult cmdAiResult = null;
        CertificateDetectionResults detectionResult = currentCommand.getDetectionResult();

        if (CommonConstants.getAiCheckByIndex(2)) {
            DrLogger.d("RECORDING", "记录身份证异常数据");
            if ("14".equals(currentCommand.getScreenDocuments())) {
                cmdAiResult = QualityResultControl.getInstance().createIdVerify(
                        CertificationChronometer.getInstance().getAudioTime(), detectionResult.getAiIdentifyResult());
            }

            if ("26".equals(currentCommand.getScreenDocuments())) {
                cmdAiResult = QualityResultControl.getInstance().createIdVerify(
                        CertificationChronometer.getInstance().getAudioTime(), detectionResult.getAiDepartureIdentifyResult());
            }

            if (("15".equals(currentCommand.getScreenDocuments())) && CommonConstants.isSecondEmp) {
                cmdAiResult = QualityResultControl.getInstance().createIdVerify(
                        CertificationChronometer.getInstance().getAudioTime(), detectionResult.getAiSecondIdentifyResult());
            }
        }

        if (CommonConstants.getAiCheckByIndex(8)) {
            DrLogger.d("RECORDING", "记录执业证异常数据");
            if ("21".equals(currentCommand.getScreenDocuments())) {
                cmdAiResult = QualityResultControl.getInstance().createLicenseVerify(
                        CertificationChronometer.getInstance().getAudioTime(), detectionResult.getAiLicensedResult());
            }
            
            if ("22".equals(currentCommand.getScreenDocuments()) && CommonConstants.isSecondEmp) {
                cmdAiResult = QualityResultControl.getInstance().createLicenseVerify(
                        CertificationChronometer.getInstance().getAudioTime(), detectionResult.getAiSecondLicensedResult());
            }
        }

        return cmdAiResult;
    }

    /**
     * Returns true when no entry equals "". An empty list counts as valid.
     */
    public boolean documentContentCheck(List<String> documentList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{documentList}, this, changeQuickRedirect, false, 7510, new Class[]{List.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        //判断是否有空值
        int emptyCount = 0;
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).equals("")) {
                emptyCount++;
            }
        }

        return emptyCount <= 0;
    }

    @Override
    public void offlineCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCounterTimer) {
            mCounterTimer.cancel();
            mCounterTimer = null;
        }

        super.offlineCommand();
    }

    /**
     * One product's identity plus the eTag and image list read from its tag file. Those two stay
     * null until a cache file is parsed.
     */
    public class ProductInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String productCode;
        private String productName;
        private String documentType;
        public List<String> imageList;
        private String eTag;

        public ProductInfo(String productCode, String productName, String documentType) {
            this.productCode = productCode;
            this.productName = productName;
            this.documentType = documentType;
        }

        public String getDocumentType() {
            return documentType;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String geteTag() {
            return eTag;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void seteTag(String eTag) {
            this.eTag = eTag;
        }
    }

    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7485, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        setIsRemote(isRemote);
        super.startCommand(command);

        isFailed = false;

        if (!execShowFileCommand()) {
            return true;
        }

        // 判断网络
        if (checkNetwork() && null != command) {
            if (command.needGetProductCode()) {
                getProductCode(command);
            } else {
                getSignedDocumentFile(command);
            }
        }

        String opText = command.getBeforOperationText();
        if (null != opText && opText.length() > 0) {
            // Posted to the main looper so the toast works from any calling thread. mContext is
            // checked when the post runs, since destroyCommand may have cleared it by then.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7522, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != mContext) {
                        PAFFToast.showCenter(opText);
                    }
                }
            });
        }

        return true;
    }
}
