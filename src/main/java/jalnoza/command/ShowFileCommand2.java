/*
 * Runs a document screen-share command: it fetches product documents over HTTP, passes them page
 * by page to a listener, and records a quality-check result when the command ends. startCommand
 * picks one of two request paths from the command's document-type code. One path requests a
 * product list, and showPage then walks the products one at a time. For each product it reads a
 * cached etag and page list from a text file in the cache dir on a background task, requests that
 * product's documents with the etag, and on reply either reuses the cached pages or saves the
 * returned list before moving on. The other path requests a single document list and reports it at
 * once. pageIndex, expectedCount and documentCache are shared by these asynchronous callbacks, and
 * finishing, passing or cancelling report either immediately or, when the remote role check
 * passes, after a countdown.
 */
package jalnoza.command;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.recording.location.RecordUserRole;
import app.facecompare.RecordTimer;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.bean.CountDownInfo;
import com.telravo.multicertification.bean.DocumentInfo;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.OcftDrDialogUtil;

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
 * 描述：新远程单证投屏指令处理
 */
public class ShowFileCommand2 extends VoiceGuideCommand {

    /**
     * 上下文
     */
    private Context instanceContext;

    /**
     * 产品列表
     */
    private List<Map> productList;

    /**
     * 产品单证当前页
     */
    private int pageIndex = 0;

    /**
     * 指令延时执行倒计时
     */
    private RecordCountDownTimer countDownTimer;

    /**
     * 保存的文件夹
     */
    private final String cacheDirName = "show_file_png";
    /**
     * Charset used to decode the cached page file when showPage reads it back.
     */
    private final String charsetName = "utf-8";
    /**
     * Separator in a cache file between the etag and each page id. For example, "e1@idA@idB"
     * splits into etag "e1" and pages idA and idB, so page ids must not contain this character.
     */
    private final String pageSeparator = "@";

    /**
     * 重新发起指令标志
     */
    private boolean restartPending = false;

    /**
     * 无单证的产品数
     */
    private int expectedCount = 0;

    /**
     * 延时执行的指令动作
     */
    private final String actionPlay = "1";
    /**
     * Action codes that startCountdown hands to its timer. onFinish switches on them to run
     * reportSuccess, reportPass or reportUserCancel. As final fields with literal values they are
     * compile-time constants, which is what lets them serve as case labels.
     */
    private final String actionPass = "2";
    private final String actionCancel = "3";

    /**
     * 实例
     */
    private static ShowFileCommand2 instance3;

    /**
     * 单例构造
     *
     * @param context 上下文
     * @return 实例
     */
    public static ShowFileCommand2 getInstance3(Context context) {
        // Lazily creates the shared instance on the first call. Later calls return that instance
        // and ignore their context argument until destroyCommand sets instance3 back to null.
        if (instance3 == null) {
            instance3 = new ShowFileCommand2(context);
        }
        return instance3;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ShowFileCommand2(Context context) {
        super(context);
        // The context is used for toasts, dialogs, the cache directory and the countdown timer.
        // destroyCommand sets it to null, and every HTTP callback treats null as a signal to stop.
        this.instanceContext = context;
    }

    /**
     * 判断网络是否可用
     *
     * @return true 可用，false 不可用
     */
    private boolean isNetworkReady() {
        // When offline, the toast is posted to the main looper so it can show no matter which
        // thread calls this. The method then reports the failure itself, so callers only need to
        // stop when it returns false.
        if (!NetworkUtil.isNetworkAvailable(instanceContext)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PAFFToast.showBottom("当前网络不可用，请检查网络设置！");
                }
            });
            reportFailure("");
            return false;
        }
        return true;
    }

    /**
     * 通知失败
     *
     * @param failTipMsg 失败提示语
     */
    private void reportFailure(String failTipMsg) {

        // The error is tracked before the result is built, so it is still recorded if building the
        // result throws below.
        RecordTrack.recordError("单证投屏指令错误");

        NodeItem currItem = RecordFlow.getInstance().getCurrentNode();
        // When there is no current node, the module name falls back to an empty string.
        String point = currItem != null ? currItem.getPointName() : "";

        try {
            // The result carries the same check-type, time and module fields as the pass and
            // success results. It is saved under the command's chapter and command indices.
            QualityResult.AIResult result = new QualityResult.AIResult();

            //指令结果
            result.setCheckResult("02");
            //质检指令类型
            result.setCheckType(this.command.getCmdType());
            //AI质检指令类型
            result.setAiCheckType(this.command.getCmdSecondType());
            //开始执行指令时间
            result.setStartTime(startTime);
            //结束执行指令时间
            result.setEndTime(RecordTimer.getInstance().getTimeText());

            //失败原因
            result.setAiCheckFailedType("单证展示失败");
            // These failure texts are fixed, so every call to reportFailure, including network and
            // empty-list cases, stores the same reason. The failTipMsg argument goes only to the
            // listener.
            result.setAiCheckFailedReson("单证文件下载失败");

            //添加所属模块
            result.setModel(point);

            //添加质检结果
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex()
                    , command.getCommandIndex(), result);


            //显示弹框
            String promptContent = command.getFailureTips();
            // A dialog is shown only when the command defines non-empty failure tips and the
            // command has not been destroyed.
            if (promptContent != null && promptContent.length() > 0 && instanceContext != null) {
                OcftDrDialogUtil.showContentDialog(instanceContext, promptContent, false, 0);
            }

            // isRestart selects the flag passed to onCommandFailed: "0" for a first run, "1" for a
            // rerun. The message and the trailing 5 are the same in both branches.
            if (!isRestart) {
                if (listener != null) {
                    //#2 执行指令失败
                    listener.onCommandFailed(this.command, "0", failTipMsg, 5);
                }
            } else {
                if (listener != null) {
                    // #4 再次执行的指令失败
                    listener.onCommandFailed(this.command, "1", failTipMsg, 5);
                }
            }
        } catch (Exception e) {
            // Any exception here is only printed. If it is thrown before the listener call, the
            // listener is never told of the failure.
            e.printStackTrace();
        }
    }

    /**
     * 通知进度
     *
     * @param info 单证信息
     */
    private void reportProgress(DocumentInfo info) {
        // Forwards a DocumentInfo with the same trailing code 5 that the other progress calls use.
        // Without a listener it does nothing.
        if (listener != null) {
            listener.onCommandProcess(command, info, 5);
        }
    }

    /**
     * 远程录制角色校验处理
     *
     * @return true 匹配成功，false 匹配失败
     */
    private boolean isRecordRoleActive() {
        // True only when the user type is not the default one and it matches. Every command path
        // checks this before sending requests or starting a countdown.
        return !RecordUserRole.getInstance().isDefaultUserType() && RecordUserRole.getInstance().isUserTypeMatched();
    }

    /**
     * 执行业务指令延时操作
     *
     * @param action        业务指令
     * @param promptContent 放弃质检原因
     */
    private void startCountdown(final String action, final String promptContent) {
        // The countdown needs a FragmentActivity. With any other context it only logs, so the
        // pending action never runs.
        if (instanceContext != null && instanceContext instanceof FragmentActivity) {
            if (countDownTimer != null) {
                // Any earlier timer is cancelled first, so only the most recently requested action
                // can fire.
                countDownTimer.cancel();
            }
            // The timer runs for CommonConstants.CmdDelayTime and ticks once per second.
            countDownTimer = new RecordCountDownTimer((FragmentActivity) instanceContext, CommonConstants.CmdDelayTime, 1000,
                    new RecordCountDownTimer.CountDownTimerEvent() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (listener != null) {
                                CountDownInfo countDownInfo = new CountDownInfo();
                                // Ticks report the countdown as disabled with the remaining
                                // seconds. onFinish reports it as enabled, both under code 7.
                                countDownInfo.setCountDownEnabled(false);
                                // Integer division truncates the remaining time: 2500 ms left
                                // shows as 2 seconds.
                                countDownInfo.setCountDownSeconds((int) (millisUntilFinished / 1000));
                                listener.onCommandProcess(command, countDownInfo, 7);
                            }
                        }

                        @Override
                        public void onFinish() {
                            CountDownInfo countDownInfo = new CountDownInfo();
                            countDownInfo.setCountDownEnabled(true);
                            listener.onCommandProcess(command, countDownInfo, 7);
                            // An action matching none of the cases sends only the finish notice
                            // and reports no result.
                            switch (action) {
                                case actionPlay:
                                    reportSuccess();
                                    break;
                                case actionPass:
                                    reportPass();
                                    break;
                                case actionCancel:
                                    reportUserCancel(promptContent);
                                    break;
                            }
                        }
                    });
        } else {
            DrLogger.d("RECORDING",
                    "新远程单证投屏指令-delayExecCommand：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * 判断文档列表中是否不含空字符串
     *
     * @param documentList 文档列表
     * @return true 不含空字符串，false 含有空字符串
     */
    public boolean isDocumentListComplete(List<String> documentList) {

        int nullNum = 0;
        // Counts the entries that equal the empty string, and any single one makes the result
        // false. An empty list returns true, and entries must be non-null because equals is called
        // on each one.
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).equals("")) {
                nullNum++;
            }
        }

        if (nullNum > 0) {
            return false;
        }

        return true;
    }

    /**
     * 请求产品单证信息
     *
     * @param productCode     产品编号
     * @param screenDocuments 指令类型
     * @param etag            标签
     */
    private void requestDocumentInfo(String productCode, String screenDocuments, String etag) {
        // The product-document request comes from the registry under key "0". If the registry has
        // none, no request is sent and nothing is reported, so the page walk does not advance.
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("0");
        if (request != null) {
            DocumentResponse response = new DocumentResponse();
            // Each response object is registered with a "chapter-command" label, for example
            // chapter 2 and command 5 give "2-5". destroyCommand clears these entries.
            pendingTasks.put(response, command.getChapterIndex() + "-" + command.getCommandIndex());
            request.setHttpResponse(response);
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("documentType", screenDocuments);
            requestParam.put("productCode", productCode);
            requestParam.put("screenPositionCode", command.getScreenPositionCode());
            // The etag is sent only when showPage found one in the cache file. A null or empty
            // etag leaves the key out of the request.
            if (etag != null && etag.length() > 0) {
                requestParam.put("etag", etag);
            }
            //发送请求
            request.startHttpRequest(requestParam);
        }
    }

    /**
     * 请求产品列表信息
     *
     * @param command 指令对象
     */
    private void requestDetailInternal(Command command) {
        // The product-list request uses registry key "1". Its response drives the per-product walk
        // through ProductListResponse.
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("1");
        if (request != null) {
            ProductListResponse rsp = new ProductListResponse();
            pendingTasks.put(rsp, command.getChapterIndex() + "-" + command.getCommandIndex());
            request.setHttpResponse(rsp);
            Map<String, Object> map = new HashMap<String, Object>();
            //保险类型传13时需要带这个字段，其他则不带
            map.put("documentType", command.getScreenDocuments());
            // The screen position code is added only for document type "13". The comparison is
            // null-tolerant because it is written as "13".equals(...).
            if ("13".equals(command.getScreenDocuments())) {
                map.put("screenPositionCode", this.command.getScreenPositionCode());
            }
            //发送请求
            request.startHttpRequest(map);
        }
    }

    /**
     * 请求保险产品单证
     *
     * @param command 指令对象
     */
    private void requestDocumentsInternal(Command command) {
        // Non-special document types use one request carrying only the document type.
        // DocumentListResponse handles its reply.
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("0");
        if (request != null) {
            DocumentListResponse rsp = new DocumentListResponse();
            pendingTasks.put(rsp, command.getChapterIndex() + "-" + command.getCommandIndex());
            request.setHttpResponse(rsp);
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("documentType", command.getScreenDocuments());
            request.startHttpRequest(requestParam);
        }
    }

    /**
     * 校验特殊单证类型
     *
     * @param command 指令对象
     * @return true 特殊类型，false 非特殊类型
     */
    private boolean checkSpecialDocument(Command command) {
        // A null command counts as not special.
        if (command == null) {
            return false;
        }
        String screenDocuments = command.getScreenDocuments();
        // These four codes send the command down the per-product path. Every other code, including
        // null, gets the single document-list request.
        if ("4".equals(screenDocuments)
                || "5".equals(screenDocuments)
                || "13".equals(screenDocuments)
                || "20".equals(screenDocuments)) {
            return true;
        }
        return false;
    }

    /**
     * 处理用户主动放弃质检
     *
     * @param promptContent 放弃质检原因
     */
    private void reportUserCancel(String promptContent) {
        // Cancel results also carry the prompt content as the employee check result, alongside the
        // usual type, time and module fields.
        NodeItem currItem = RecordFlow.getInstance().getCurrentNode();
        String point = currItem != null ? currItem.getPointName() : "";

        try {
            QualityResult.AIResult result = new QualityResult.AIResult();

            //指令结果
            result.setCheckResult("02");
            result.setEmpCheckResult(promptContent);

            //质检指令类型
            result.setCheckType(this.command.getCmdType());
            //AI质检指令类型
            result.setAiCheckType(this.command.getCmdSecondType());
            //开始执行指令时间
            result.setStartTime(startTime);
            //结束执行指令时间
            result.setEndTime(RecordTimer.getInstance().getTimeText());

            //质检失败类型
            result.setAiCheckFailedType("用户主动放弃质检");
            // A prompt of "02" records the ignored-instruction reason. Any other value, including
            // null, records the abandoned-instruction reason.
            result.setAiCheckFailedReson("02".equals(promptContent) ? "用户忽略指令" : "用户放弃指令");

            //添加所属模块
            result.setModel(point);

            //添加质检结果
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex()
                    , command.getCommandIndex(), result);

            // With a listener and an active role, stopCommand runs only after the listener's
            // serial callback fires. Otherwise it runs right away.
            if (listener != null && isRecordRoleActive()) {
                listener.onAiCheckResult(command.getChapterIndex(), command.getCommandIndex(),
                        result, new MessageData.SerialCallback() {
                            @Override
                            public void serialExecute() {
                                PaLogger.i("ShowFileCommand processCancelCommand serialExecute!");
                                stopCommand();
                            }
                        });
            } else {
                stopCommand();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyCommand() {
        // The timer is cancelled first, so a countdown action cannot fire on a destroyed command.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        pendingTasks.clear();

        productList = null;
        documentCache = null;
        // With the context null, every HTTP response callback returns at its first check.
        instanceContext = null;
        // Clearing the singleton makes the next getInstance3 call build a fresh instance with the
        // new context.
        instance3 = null;
        super.destroyCommand();
    }

    /**
     * 产品列表响应
     */
    private class ProductListResponse implements ICommonHttpResponse {

        @Override
        public void onSuccess(Map<String, Object> normalControllerListData) {
            // After destroyCommand sets instanceContext to null, late responses return here without
            // reporting anything.
            if (instanceContext == null || !isValidResponse(this)) {
                return;
            }

            //初始化成功
            boolean result = false;

            // Success needs resultCode to equal "00000" and a productList key. Any other reply
            // shows a toast and then falls through to the failure report.
            if (normalControllerListData.containsKey("resultCode")
                    && "00000".equals(normalControllerListData
                    .get("resultCode"))
                    && normalControllerListData.containsKey("productList")) {
                try {
                    // This is an unchecked cast. A value that is not a list throws
                    // ClassCastException, which the catch prints, and result stays false so the
                    // failure is reported below.
                    productList = (List<Map>) normalControllerListData.get("productList");
                    if (productList != null && productList.size() > 0) {
                        // The page index and skip count are reset before the walk starts at the
                        // first product, so a rerun does not continue from an earlier walk.
                        pageIndex = 0;
                        expectedCount = 0;
                        showPage(pageIndex);
                        result = true;
                    } else {
                        reportFailure("");
                        // Returning here stops the failure from being reported a second time by
                        // the check at the end.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (instanceContext != null) {
                    PAFFToast.showBottom("获取产品编号异常！");
                }
            }

            if (!result) {
                //失败则通知指令失败
                reportFailure(normalControllerListData.get("resultMsg").toString());
            }
        }

        @Override
        public void onFailure(Map<String, Object> normalControllerListData) {
            if (instanceContext == null || !isValidResponse(this)) {
                return;
            }
            // The message defaults to an empty string when the response map or its resultMsg is
            // null.
            reportFailure(normalControllerListData != null && normalControllerListData.get("resultMsg") != null
                    ? normalControllerListData.get("resultMsg").toString() : "");
        }

        @Override
        public void onSuccessList() {
        }
    }

    /**
     * 显示保险产品信息
     *
     * @param page 产品页码
     */
    private void showPage(int page) {
        // An index past the end of the list means the walk is done and is reported as progress
        // 100.0f. For example, with 3 products, showPage(3) ends the walk.
        if (productList != null && page < productList.size()) {
            //获取产品编号
            if (productList.get(page).get("productCode") != null) {

                String productCode = productList.get(page).get("productCode").toString();
                String productName = productList.get(page).get("productName").toString();
                String screenDocuments = command.getScreenDocuments();
                // documentCache is replaced for each product. DocumentResponse reads it to get the
                // name, etag and pages of the product it is answering.
                documentCache = new DocumentCache(productCode, productName, screenDocuments);
                try {
                    String mPath = instanceContext.getCacheDir().getPath() + "/" + cacheDirName;
                    File myfilePath = new File(mPath);
                    if (!myfilePath.exists()) {
                        myfilePath.mkdirs();
                    }
                    // The cache file name joins the product code and document type, for example
                    // "P01_4.txt" under cacheDir/show_file_png. The save in DocumentResponse
                    // writes to the same path.
                    String filePath = mPath + "/" + productCode + "_" + screenDocuments + ".txt";
                    AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

                        @Override
                        protected String doInBackground(Void... voids) {
                            try {
                                File file = new File(filePath);
                                // A missing or unreadable file gives a null etag, so the request
                                // is sent without one.
                                if (file.isFile() && file.exists()) {
                                    if (file.canRead()) {
                                        InputStreamReader read = new InputStreamReader(new FileInputStream(file), charsetName);
                                        BufferedReader br = new BufferedReader(read);
                                        String line;
                                        StringBuffer content = new StringBuffer();
                                        // readLine drops line breaks, so the concatenated content
                                        // is split only on the page separator.
                                        while ((line = br.readLine()) != null) {
                                            content.append(line);
                                        }
                                        br.close();
                                        read.close();
                                        String[] pageList = content.toString().split(pageSeparator);
                                        // At least an etag and one page are required. String.split
                                        // drops trailing empty strings, so a file holding "e1" or
                                        // "e1@" yields no cache and returns null.
                                        if (pageList != null && pageList.length >= 2) {
                                            documentCache.setEtag(pageList[0]);
                                            List<String> pagelist = new ArrayList<String>();
                                            for (int j = 1; j < pageList.length; j++) {
                                                pagelist.add(pageList[j]);
                                            }
                                            documentCache.setPages(pagelist);
                                            // The etag is returned to onPostExecute, which runs on
                                            // the main thread. The pages are already stored in
                                            // documentCache for the eTag-match branch.
                                            return documentCache.getEtag();
                                        }
                                    } else {
                                        return null;
                                    }
                                }
                                return null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(String etag) {
                            // documentCache is null after destroyCommand, and in that case no
                            // request is sent.
                            if (documentCache == null || !isValidResponse(this)) {
                                return;
                            }
                            super.onPostExecute(etag);
                            requestDocumentInfo(documentCache.productCode, documentCache.screenDocuments, etag);

                        }

                    };
                    // The task is registered under the same "chapter-command" label as the HTTP
                    // responses.
                    pendingTasks.put(task, command.getChapterIndex() + "-" + command.getCommandIndex());
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If preparing or starting the read task throws, the product is still
                    // requested, just without a cached etag.
                    requestDocumentInfo(documentCache.productCode, documentCache.screenDocuments, null);
                }
            } else {
                if (instanceContext != null) {
                    PAFFToast.showBottom("产品信息异常！");
                }
                reportFailure("");
            }
        } else {
            if (listener != null) {
                listener.onCommandProcess(command, 100.0f, 5);
            }
        }
    }

    /**
     * 产品单证缓存数据
     */
    private volatile DocumentCache documentCache;

    /**
     * 产品单证缓存数据对象
     */
    private class DocumentCache {

        private String productCode;
        private String productName;
        private String screenDocuments;
        /**
         * The etag read from the cache file. DocumentResponse compares it with the server's eTag.
         */
        private String etag;
        /**
         * Page ids from the cache file, in file order. They are reused when the server's eTag
         * matches.
         */
        private List<String> pages;

        /**
         * 构造函数
         *
         * @param productCode     产品编号
         * @param productName     产品名称
         * @param screenDocuments 指令类型
         */
        public DocumentCache(String productCode, String productName, String screenDocuments) {
            // etag and pages stay null until showPage's background read fills them from a valid
            // cache file.
            this.productCode = productCode;
            this.productName = productName;
            this.screenDocuments = screenDocuments;
        }

        /**
         * 获取产品页列表
         *
         * @return 产品页列表
         */
        public List<String> getPages() {
            return pages;
        }

        /**
         * 获取产品名称
         *
         * @return 产品名称
         */
        public String getProductName() {
            return productName;
        }

        /**
         * 获取文件标签
         *
         * @return 文件标签
         */
        public String getEtag() {
            return etag;
        }

        /**
         * 设置产品页列表
         *
         * @param pages 产品页列表
         */
        public void setPages(List<String> pages) {
            this.pages = pages;
        }

        /**
         * 设置文件标签
         *
         * @param etag 文件标签
         */
        public void setEtag(String etag) {
            this.etag = etag;
        }
    }

    /**
     * 产品单证响应
     */
    private class DocumentResponse implements ICommonHttpResponse {
        @Override
        public void onSuccess(Map<String, Object> normalControllerListData) {
            if (instanceContext == null || !isValidResponse(this)) {
                return;
            }
            //初始化成功
            boolean result = false;

            // Both "00000" and "00404" count as handled when a documentList key is present. Only
            // "00000" shows documents; the other code skips the product.
            if (normalControllerListData.containsKey("resultCode")
                    && ("00000".equals(normalControllerListData.get("resultCode")) || "00404".equals(normalControllerListData.get("resultCode")))
                    && normalControllerListData.containsKey("documentList")) {
                try {
                    if ("00000".equals(normalControllerListData.get("resultCode"))) {
                        //成功则显示单证
                        DocumentInfo info = new DocumentInfo();
                        info.setDocumentName(documentCache.getProductName());
                        info.setVerified(true);
                        // The page number is the count of products shown before this one. For
                        // example, at pageIndex 3 with one skipped product it is 2.
                        info.setDocumentPages(pageIndex - expectedCount);

                        final Map<String, Object> data = normalControllerListData;

                        //eTag与缓存不一致时使用返回的单证列表
                        String eTag = (String) data.get("eTag");
                        // The server's list is used when its eTag is missing, empty or different
                        // from the cached one. A null cached etag never equals a returned eTag.
                        if (null == eTag || eTag.isEmpty() || !eTag.equals(documentCache.getEtag())) {

                            final List<String> documentList = (List<String>) data.get("documentList");
                            // 判断当前文档列表是否含有空字符串，存在空字符串则校验失败
                            if (!isDocumentListComplete(documentList)){
                                //产品单证列表中存在空字符串
                                DrLogger.i("RECORDING", ">>>>>>>>>>>>>单证内容有空");
                                // Returning here stops the walk at this product, and the failure
                                // is not reported a second time at the end.
                                reportFailure("投屏单证内容获取失败");
                                return;
                            }else{
                                DrLogger.i("RECORDING", ">>>>>>>>>>>>>单证内容正常");
                            }

                            info.setDocumentIds(documentList);

                            // Progress is reported before the list is saved, so the listener does
                            // not wait on file I/O.
                            reportProgress(info);
                            AsyncTask<Void, Void, Void> saveTask = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    // Without a non-empty eTag nothing is written, but
                                    // onPostExecute still moves on to the next product.
                                    if (data.get("eTag") != null && !data.get("eTag").toString().isEmpty()) {

                                        try {
                                            String mPath = instanceContext.getCacheDir().getPath() + "/" + cacheDirName;
                                            File myfilePath = new File(mPath);
                                            if (!myfilePath.exists()) {
                                                myfilePath.mkdirs();
                                            }
                                            // This path matches the one showPage reads, so a later
                                            // run with the same eTag reuses these pages.
                                            String filePath = mPath + "/" + documentCache.productCode + "_" + documentCache.screenDocuments + ".txt";
                                            File file = new File(filePath);
                                            if (file.exists()) {
                                                file.delete();
                                                file.createNewFile();
                                            }
                                            FileOutputStream output = new FileOutputStream(filePath);
                                            //写入需要缓存的文件
                                            StringBuffer info = new StringBuffer();
                                            // The stored layout is the eTag followed by
                                            // "@"-prefixed page ids, which is the same layout
                                            // showPage splits.
                                            info.append(data.get("eTag").toString());
                                            for (int j = 0; j < documentList.size(); j++) {
                                                info.append(pageSeparator);
                                                info.append(documentList.get(j));
                                            }
                                            // getBytes uses the platform default charset, which is
                                            // UTF-8 on Android and matches charsetName on read.
                                            output.write(info.toString().getBytes());
                                            output.close();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    if (!isValidResponse(this)) {
                                        return;
                                    }
                                    super.onPostExecute(aVoid);
                                    // The next product is requested only after this save finishes,
                                    // so only one product is in progress at a time.
                                    pageIndex++;
                                    showPage(pageIndex);
                                }
                            };
                            pendingTasks.put(saveTask, command.getChapterIndex() + "-" + command.getCommandIndex());
                            saveTask.execute();
                        } else {
                            //eTag一致，则从缓存中读取单证列表
                            info.setDocumentIds(documentCache.getPages());
                            reportProgress(info);

                            pageIndex++;
                            showPage(pageIndex);
                        }
                    } else {
                        // The product is counted as skipped and nothing is shown for it. For
                        // example, with A shown, B skipped and C next, C's page number is 2 - 1 =
                        // 1.
                        expectedCount++;
                        pageIndex++;
                        showPage(pageIndex);
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!result) {
                // This is reached when the result code or list key is missing, or when an
                // exception left result false.
                reportFailure(normalControllerListData.get("resultMsg").toString());
            }
        }

        @Override
        public void onFailure(Map<String, Object> normalControllerListData) {
            if (instanceContext == null || !isValidResponse(this)) {
                return;
            }
            String name = "";
            // The product name defaults to an empty string for the generic toast.
            if (documentCache.getProductName() != null) {
                name = documentCache.getProductName();
            }
            String resultMsg = normalControllerListData != null && normalControllerListData.get("resultMsg") != null
                    ? normalControllerListData.get("resultMsg").toString() : "";
            //响应异常提示
            if (normalControllerListData != null && "-1".equals(normalControllerListData.get("resultCode").toString())) {
                PAFFToast.showBottom(resultMsg);
            } else {
                if (instanceContext != null) {
                    PAFFToast.showBottom(name + "文件获取异常");
                }
            }
            reportFailure(resultMsg);
        }

        @Override
        public void onSuccessList() {
        }
    }

    /**
     * 保险单证响应
     */
    private class DocumentListResponse implements ICommonHttpResponse {

        @Override
        public void onFailure(Map<String, Object> normalControllerListData) {
            if (instanceContext == null || !isValidResponse(this)) {
                return;
            }
            //响应异常提示
            if (normalControllerListData != null && "-1".equals(normalControllerListData.get("resultCode").toString())) {
                PAFFToast.showBottom(normalControllerListData.get("resultMsg").toString());
            } else {
                if (instanceContext != null) {
                    PAFFToast.showBottom("文件获取异常");
                }
            }
            reportFailure(normalControllerListData != null && normalControllerListData.get("resultMsg") != null
                    ? normalControllerListData.get("resultMsg").toString() : "");
        }

        @Override
        public void onSuccess(Map<String, Object> normalControllerListData) {
            if (instanceContext == null || !isValidResponse(this)) {
                return;
            }
            //初始化成功
            boolean result = false;

            if (normalControllerListData.containsKey("resultCode")
                    && "00000".equals(normalControllerListData.get("resultCode"))
                    && normalControllerListData.containsKey("documentList")) {
                try {
                    // The whole list is reported in one DocumentInfo, unverified, with page 0 and
                    // no name, and is then completed with progress 100.0f.
                    List<String> documentList = (List<String>) normalControllerListData.get("documentList");
                    // A null or empty list leaves result false, so the command fails.
                    if (documentList != null && documentList.size() > 0) {
                        DocumentInfo info = new DocumentInfo();
                        info.setDocumentPages(0);
                        info.setVerified(false);
                        info.setDocumentName("");
                        info.setDocumentIds(documentList);
                        reportProgress(info);

                        if (listener != null) {
                            listener.onCommandProcess(command, 100.0f, 5);
                        }
                        result = true;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (result == false) {
                reportFailure(normalControllerListData.get("resultMsg").toString());
            }
        }

        @Override
        public void onSuccessList() {
        }
    }

    @Override
    public boolean startCommand(Command command) {
        // When the role check fails, nothing is requested, but true is still returned.
        super.startCommand(command);

        //当前还在执行的指令
        restartPending = false;

        if (isRecordRoleActive()) {
            // 网络状态判断
            if (isNetworkReady()) {
                // Special document types go through the per-product list. All others go through
                // the single document-list request.
                if (checkSpecialDocument(command)) {
                    // 查询产品列表
                    requestDetailInternal(command);
                } else {
                    // 查询保险产品单证
                    requestDocumentsInternal(command);
                }
            }
        }

        return true;
    }

    @Override
    public void passCommand() {
        // With an active role, the pass waits for the countdown. Otherwise it is reported at once.
        if (isRecordRoleActive()) {
            startCountdown(actionPass, null);
        } else {
             reportPass();
        }
    }

    @Override
    public void resumeCommand(Object o) {
        // Resuming only delegates to the base class.
        super.resumeCommand(o);
    }

    /**
     * 通知质检通过并结束指令
     */
    private void reportPass() {
        NodeItem currItem = RecordFlow.getInstance().getCurrentNode();
        String point = currItem != null ? currItem.getPointName() : "";

        try {
            QualityResult.AIResult result = new QualityResult.AIResult();

            //指令结果
            result.setCheckResult("02");
            // A pass stores the same check result and failure texts as reportFailure, but adds
            // employee check result "01", shows no dialog and ends with onCommandSuccess.
            result.setEmpCheckResult("01");
            //质检指令类型
            result.setCheckType(this.command.getCmdType());
            //AI质检指令类型
            result.setAiCheckType(this.command.getCmdSecondType());
            //开始执行指令时间
            result.setStartTime(startTime);
            //结束执行指令时间
            result.setEndTime(RecordTimer.getInstance().getTimeText());

            //失败原因
            result.setAiCheckFailedType("单证展示失败");
            result.setAiCheckFailedReson("单证文件下载失败");

            result.setModel(point);

            //添加质检结果
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), result);

            // With an active role, onCommandSuccess waits for the serial callback of
            // onAiCheckResult. Otherwise it is called directly. Without a listener the result is
            // only saved.
            if (listener != null) {
                if (isRecordRoleActive()) {
                    listener.onAiCheckResult(command.getChapterIndex(), command.getCommandIndex(),
                            result, new MessageData.SerialCallback() {
                                @Override
                                public void serialExecute() {
                                    PaLogger.i("ShowFileCommand processPassCommand serialExecute!");

                                    if (listener != null) {
                                        listener.onCommandSuccess(command, 5);
                                    }
                                }
                            });
                } else {
                    if (listener != null) {
                        listener.onCommandSuccess(command, 5);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failedCommand() {
        // Reports failure with an empty message through the same path as the network and response
        // errors.
        reportFailure("");
    }

    @Override
    public boolean restartCommand(final com.garnonia.base.bean.Command command) {
        // With a listener and an active role, an interim result ("02", employee "03") is sent
        // first. The request is rerun only inside its serial callback.
        super.restartCommand(command);
        if (listener != null && isRecordRoleActive()) {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");
            result.setEmpCheckResult("03");
            listener.onAiCheckResult(this.command.getChapterIndex(), this.command.getCommandIndex(),
                    result, new MessageData.SerialCallback() {
                        @Override
                        public void serialExecute() {
                            PaLogger.i("ShowFileCommand restartCommand serialExecute!");
                            restartPending = false;
                            // Role and network are checked again when the callback runs. A failed
                            // network check reports failure through isNetworkReady.
                            if (!isRecordRoleActive()) {
                                return;
                            }
                            if (!isNetworkReady()) {
                                return;
                            }
                            // The method's command parameter chooses the path and builds the
                            // request, just as in startCommand.
                            if (checkSpecialDocument(command)) {
                                requestDetailInternal(command);
                            } else {
                                requestDocumentsInternal(command);
                            }
                        }
                    });
        } else {
            restartPending = false;
        }

        return true;
    }

    @Override
    public void cancelCommand(String promptContent) {
        // With an active role, the cancel waits for the countdown. Otherwise it is recorded at
        // once with the given prompt.
        if (isRecordRoleActive()) {
            startCountdown(actionCancel, promptContent);
        } else {
            reportUserCancel(promptContent);
        }
    }

    @Override
    public void finishCommand() {
        // With an active role, success is reported after the countdown. Otherwise it is reported
        // immediately.
        if (isRecordRoleActive()) {
            startCountdown(actionPlay, null);
        } else {
            reportSuccess();
        }
    }

    /**
     * 通知质检成功并结束指令
     */
    private void reportSuccess() {
        NodeItem currItem = RecordFlow.getInstance().getCurrentNode();
        String point = currItem != null ? currItem.getPointName() : "";
        try {
            QualityResult.AIResult result = new QualityResult.AIResult();

            //指令结果
            result.setCheckResult("01");
            //质检指令类型
            result.setCheckType(this.command.getCmdType());
            //AI质检指令类型
            result.setAiCheckType(this.command.getCmdSecondType());
            //开始执行指令时间
            result.setStartTime(startTime);
            //结束执行指令时间
            result.setEndTime(RecordTimer.getInstance().getTimeText());

            //添加所属模块
            result.setModel(point);

            if (listener != null) {
                // As in reportPass, with an active role onCommandSuccess waits for the serial
                // callback. With an inactive role it is called directly.
                if (isRecordRoleActive()) {
                    listener.onAiCheckResult(command.getChapterIndex(), command.getCommandIndex(),
                            result, new MessageData.SerialCallback() {
                                @Override
                                public void serialExecute() {
                                    //#1指令执行成功
                                    if (listener != null) {
                                        listener.onCommandSuccess(command, 5);
                                    }
                                }
                            });
                } else {
                    //#1指令执行成功
                    if (listener != null) {
                        listener.onCommandSuccess(command, 5);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void offlineCommand() {
        // The timer is cancelled so a pending countdown action cannot fire after the command goes
        // offline.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.offlineCommand();
    }

    /**
     * 进行中的请求与任务
     */
    private Map<Object, String> pendingTasks = new ConcurrentHashMap<Object, String>();

    /**
     * 回调有效性校验，当前始终有效
     */
    private boolean isValidResponse(Object response) {
        // Returns true for every argument, so in the callbacks only the instanceContext null check can
        // stop a late response.
        return true;
    }
}
