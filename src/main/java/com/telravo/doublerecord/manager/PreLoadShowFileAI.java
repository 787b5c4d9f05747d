/*
 * Preloads document files for numbered items and keeps a local cached copy in step with the server
 * by etag. loadItem asks the product-info URL about one document triple and reports through
 * onProductInfoResponse or onLoadFailed. For documents, loadItemAttempt calls readDocument, which
 * reads the cached file on the preload executor and stores the result as the target's signature.
 * requestDocument then sends that signature as etag, and the reply either marks the item loaded or
 * goes to cacheDocumentList, which rewrites the file in the background. Replies whose requestId no
 * longer equals the inherited sessionId are ignored.
 */
package com.telravo.doublerecord.manager;

import android.text.TextUtils;

import com.telravo.doublerecord.manager.bean.ProductInfoIntendResponseBean;
import com.telravo.doublerecord.manager.bean.ShowFilePreLoadGetDocumentFileResponseBean;

import app.http2.RecordCallback;
import app.http2.RecordRunnable;
import app.http2.TaskExecutor;
import com.telravo.common.util.PaRecoredSignUtil;
import app.preload.BasePreLoader;
import app.preload.FilePreLoadTask;
import app.preload.PreLoadExecutor;
import app.patch.model.PatchFileConfig;
import app.patch.model.StringTriple;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PreLoadShowFileAI extends BasePreLoader {

    /**
     * Charset used when readDocument reads a cached document file back.
     */
    public final String charset = "utf-8";

    public List<PatchFileConfig> documents = new ArrayList<>();

    public static final Set<String> sensitiveKeys = new HashSet<String>() {{
        add("mobile");
        add("empName");
        add("empNo");
        add("businessNo");
        add("empIdType");
        add("empIdNo");
        add("applicationName");
        add("applicationBirthday");
        add("applicationGender");
        add("appIdType");
        add("appIdNo");
        add("mainInsurantName");
        add("mobileNo");
        add("eachPremium");
        add("sourcePath");
        add("key");
        add("uploadTime");
        add("verifyParam");
    }};

    @Override
    public void loadItem(final int position) {
        // The request URL comes from config.getMimeType(), and the triple at position supplies
        // documentType (first value) and businessNo (second value).
        final String url = config.getMimeType();
        final StringTriple source = config.getDocuments().get(position);
        RecordCallback callback = new RecordCallback<ProductInfoIntendResponseBean>() {
            @Override
            public void onFailure(String failCode, String failureMsg) {
                super.onFailure(failCode, failureMsg);
                logDebug("position: " + position);
                logDebug("load onfailure failCode:" + failCode + ",failureMsg:" + failureMsg);
                onLoadFailed(failCode, failureMsg);

            }

            @Override
            public void onSuccess(ProductInfoIntendResponseBean data) {
                ProductInfoIntendResponseBean productInfoIntendResponseBean = data;
                super.onSuccess(productInfoIntendResponseBean);
                logDebug("position: " + position);
                logDebug("onSuccess : " + productInfoIntendResponseBean.toString());
                // "00000" is the only success code. On success the response is stamped with the
                // triple's three values before it is handed on; any other code becomes a load
                // failure carrying the server's code and message.
                if ("00000".equals(productInfoIntendResponseBean.getResultCode())) {
                    productInfoIntendResponseBean.setBusinessNo(source.getSecondValue());
                    productInfoIntendResponseBean.setDocumentType(source.getFirstValue());
                    productInfoIntendResponseBean.setScreenPositionCode(source.getThirdValue());
                    onProductInfoResponse(position, productInfoIntendResponseBean);
                } else {
                    onLoadFailed(productInfoIntendResponseBean.getResultCode(), productInfoIntendResponseBean.getResultMsg());
                }
            }
        };
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("appId", config.getAppId());
        requestParams.put("companyNo", config.getTitle());
        requestParams.put("empNo", config.getToken());
        requestParams.put("documentType", source.getFirstValue());
        requestParams.put("businessNo", source.getSecondValue());

        logDebug("入参：获取产品信息入参  intendPreLoad requestParams :" + requestParams.toString());
        // sign is added after the other fields and after logging, so generateSign receives exactly
        // the five request fields and the logged map carries no sign.
        requestParams.put("sign", PaRecoredSignUtil.generateSign(requestParams, config.getSource()));
        RecordRunnable indRun = new RecordRunnable(url, requestParams, callback);
        TaskExecutor.getInstance().execute(indRun);
    }

    @Override
    public void loadItemAttempt(int position, int failCount) {
        // position must be a valid index into config.getItems(), or get throws
        // IndexOutOfBoundsException.
        if (config != null) {
            logDebug("读取单证前 " + position + "  failCount:" + failCount);
            readDocument(position, failCount, config.getItems().get(position));
        }
    }

    /**
     * Validates the server's document list and writes it to the cache file for position. Success
     * is reported through onItemLoaded and every failure through onPreloadError with failCount. A
     * null list or a null entry makes isDocumentListValid throw NullPointerException, which the
     * catch turns into code -1003 with the exception message.
     */
    public final void cacheDocumentList(final int position, final int failCount, final ShowFilePreLoadGetDocumentFileResponseBean data) {
        try {
            List<String> documentList = data.getDocumentList();
            if (!isDocumentListValid(documentList)) {
                logDebug(" >>>>>>>>>>>>>单证内容有空");
                onPreloadError(position, failCount, data.getResultCode(), "单证内容有空");
                return;
            }
            if (!TextUtils.isEmpty(data.getEtag())) {
                String baseDir = config.getCacheKey();

                File checkBaseDir = new File(baseDir);
                if (!checkBaseDir.exists()) {
                    checkBaseDir.mkdirs();
                }
                // Paths are joined without a separator, so getCacheKey must end with one:
                // "/cache/" plus "a.json" gives "/cache/a.json".
                final String cacheFilePath = baseDir + config.getItems().get(position).getPatchFilePath();
                File targetFile = new File(cacheFilePath);
                // An existing cache file is deleted and recreated empty before the task writes the
                // new list.
                if (targetFile.exists()) {
                    targetFile.delete();
                    targetFile.createNewFile();
                }
                logDebug("缓存文件cacheFilePath:" + cacheFilePath);
                // The task gets the cache path, config.getFilePath(), the new etag, the list and
                // position, and its callback reports by the position the task hands back.
                FilePreLoadTask filePreLoadTask = new FilePreLoadTask(cacheFilePath, config.getFilePath(), data.getEtag(), documentList, position, new FilePreLoadTask.ResultCallback() {
                    @Override
                    public void onResult(int viewPosition, Object data) {
                        String result = (String) data;
                        if ("success" == result) {
                            onItemLoaded(viewPosition);
                        } else {
                            onPreloadError(viewPosition, failCount, "-1003", result);
                        }
                    }
                });
                PreLoadExecutor.getInstance().executeBackground(filePreLoadTask);
            } else {
                onPreloadError(position, failCount, "-1003", "etag为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onPreloadError(position, failCount, "-1003", e.getMessage());
        }
    }

    /**
     * 判断单证是否有空
     */
    public boolean isDocumentListValid(List<String> documentList) {
        // Counts entries equal to "" and returns false if there is at least one. For example,
        // ["a", ""] gives num 1 and false, while an empty list gives true; a null entry throws
        // NullPointerException.
        int num = 0;
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).equals("")) {
                ++num;
            }
        }
        if (num > 0) {
            return false;
        }
        return true;
    }

    /**
     * 读取单证路径
     */
    public final void readDocument(final int position, final int failCount, final PatchFileConfig target) {
        if (config == null) {
            return;
        }
        // A missing checksum fails the load through notifyLoadFailed with -1004, without going
        // through onPreloadError and its failCount.
        if (target.getChecksum() == null) {
            notifyLoadFailed("-1004", "产品信息异常");
            return;
        }
        String baseDir = config.getCacheKey();

        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Same path rule as in cacheDocumentList: the cache key followed directly by the item's
        // patch file path.
        String keyStr = baseDir + config.getItems().get(position).getPatchFilePath();
        FilePreLoadTask filePreLoadTask = new FilePreLoadTask(keyStr, charset, config.getFilePath(), position, new FilePreLoadTask.ResultCallback() {
            @Override
            public void onResult(int viewPosition, Object data) {
                String result = (String) data;
                logDebug("读取单证 " + viewPosition + "  eTag:" + result);
                // The string the read task returns becomes the target's signature and is later
                // sent as etag. sessionId is read when this callback runs, so the request is
                // tagged with the session current at that moment.
                target.setSignature(result);
                requestDocument(viewPosition, failCount, target, sessionId);
            }
        });
        PreLoadExecutor.getInstance().execute(filePreLoadTask);
    }

    /**
     * Asks the document URL taken from config.getEtag() for the target's document list, sends the
     * locally known etag, and routes the reply by result code.
     */
    public final void requestDocument(final int position, final int failCount, final PatchFileConfig target, final int requestId) {


        if (config == null) {
            return;
        }
        String url = config.getEtag();
        RecordCallback callback = new RecordCallback<ShowFilePreLoadGetDocumentFileResponseBean>() {
            @Override
            public void onFailure(String failCode, String failureMsg) {
                super.onFailure(failCode, failureMsg);
                // A reply tagged with an older session is only logged, so no load or error
                // callback fires for superseded work.
                if (requestId == sessionId) {
                    logDebug("单证 position: " + position);
                    logDebug("load onfailure failCode:" + failCode + ",failureMsg:" + failureMsg + ",FilePath:" + target.getPatchFilePath());
                    onPreloadError(position, failCount, failCode, failureMsg);
                } else {
                    logDebug("不是当前请求：请求回来ID：" + requestId + "--当前ID：" + sessionId);
                }
            }

            @Override
            public void onSuccess(ShowFilePreLoadGetDocumentFileResponseBean data) {
                ShowFilePreLoadGetDocumentFileResponseBean response = data;
                super.onSuccess(response);
                if (requestId == sessionId) {
                    List<String> documentList = response.getDocumentList();
                    logDebug("单证 position: " + position + "---单证个数--" + (documentList == null ? "空的" : (documentList.size() + "")) + " 后端返回eTAG: " + response.getEtag() + " 本地Etag: " + target.getSignature());
                    logDebug("onSuccess :" + response.toString());
                    if ("00000".equals(response.getResultCode())) {
                        // Matching etags mean the cached file is current and is kept. A different
                        // or null server etag replaces the signature and rewrites the file through
                        // cacheDocumentList.
                        if (response.getEtag() != null && response.getEtag().equals(target.getSignature())) {
                            logDebug("当前的是最新的");
                            onItemLoaded(position);
                        } else {
                            target.setSignature(response.getEtag());
                            logDebug("当前的不是最新或者本地没有需要更新写入文件");
                            cacheDocumentList(position, failCount, response);
                        }
                    } else if ("00404".equals(response.getResultCode())) {
                        logDebug("文件不存在 404");
                        onItemLoaded(position);
                    } else {
                        logDebug(response.getResultMsg());
                        onPreloadError(position, failCount, response.getResultCode(), response.getResultMsg());
                    }
                } else {
                    logDebug("不是当前请求：请求回来ID：" + requestId + "--当前ID：" + sessionId);
                }

            }
        };
        Map<String, Object> requestParams = buildBaseParams();
        // Target fields are mapped as stored: patch id to documentType, checksum to productCode,
        // download URL to screenPositionCode and base dir to businessNo.
        requestParams.put("documentType", target.getPatchId());
        requestParams.put("productCode", target.getChecksum());
        requestParams.put("screenPositionCode", target.getDownloadUrl());
        requestParams.put("businessNo", target.getBaseDir());
        // etag为空则不向服务器传
        String etag = target.getSignature();
        if (etag != null && etag.length() > 0) {
            requestParams.put("etag", etag);
        }
        logDebug("获取单证入参数 requestParams :" + requestParams.toString());
        // Signed last, after the optional etag, so generateSign sees every field sent except sign
        // itself.
        requestParams.put("sign", PaRecoredSignUtil.generateSign(requestParams, config.getSource()));
        RecordRunnable indRun = new RecordRunnable(url, requestParams, callback);
        TaskExecutor.getInstance().execute(indRun);

    }

    /**
     * Builds the common request fields from config in a TreeMap, so keys stay in ascending order
     * and the fields requestDocument adds later are sorted with them.
     */
    public final TreeMap<String, Object> buildBaseParams() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("appId", config.getAppId());
        params.put("empNo", config.getToken());
        params.put("companyNo", config.getTitle());
        params.put("empName", config.getUrl());
        params.put("orgCode", config.getUserId());
        return params;
    }
}
