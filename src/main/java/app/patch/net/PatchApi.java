/*
 * Network calls of the hot-update flow. checkVersion posts signed identity data and turns the
 * decoded reply into a PatchInfo or a failure code for its callback. downloadPatch fetches the
 * patch file synchronously into PatchProvider.patchDirPath. uploadPatchLog posts a signed status
 * record and only logs the outcome. Both posts build their parameters the same way: the sign is
 * computed first, then the key and the userId swap are added.
 */
package app.patch.net;

import android.os.Build;
import android.text.TextUtils;

import com.telravo.common.net.okhttp.AiOkHttp;
import com.telravo.common.net.okhttp.callback.StringCallback;
import com.telravo.common.net.okhttp.convert.FileConvert;
import com.telravo.common.net.okhttp.request.PostRequest;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.encode.OcftDrResponseProcessor;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.FileUtil;

import app.patch.PatchManager;
import app.patch.update.PatchProvider;
import app.patch.verify.PatchInfo;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PatchApi {
    /*
     * 检查更新
     *
     * */
    public static void checkVersion(final CheckVersionCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sdkVersion", PatchManager.getInstance().config.getSdkVersion());
        params.put("requestSource", PatchManager.getInstance().config.getRequestSource());
        params.put("appType", "2");
        params.put("empNo", PatchManager.getInstance().config.getEmpNo());
        params.put("orgCode", PatchManager.getInstance().config.getOrgCode());
        params.put("appId", PaRecoredSignUtil.APP_ID);
        params.put("companyNo", PaRecoredSignUtil.COMPANY_NO);
        // The sign covers only the parameters present at this point, while empNo still holds the
        // employee number; the fields added after it are not part of the signed string.
        String paramStr = PaRecoredSignUtil.generateParamStr(params, "C003");
        params.put("sign", paramStr);
        //empNo用户userId
        params.put("encryptField", "empNo");
        params.put("secretKey", PatchManager.getInstance().config.getSecretKey());
        // Replaces the employee number under empNo with the userId; encryptField above names this
        // key.
        params.put("empNo", PatchManager.getInstance().config.getUserId());
        String json = new JSONObject(params).toString();
        //日志中不输出秘钥
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("secretKey");
        DrLogger.i("COMMON", "checkVersion paramStr" + new JSONObject(logParams).toString());
        PostRequest<String> stringPostRequest = AiOkHttp.<String>post(getCheckVersionUrl()).upJson(json);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(com.telravo.common.net.okhttp.model.Response<String> response) {
                try {
                    DrLogger.i("COMMON", "checkVersion onSuccess" + response.body());
                    //解密
                    String body = response.body();
                    // The reply is decoded before parsing; a missing resultCode, resultMsg or any
                    // later key throws and ends in onFail("-1", message) below.
                    body = OcftDrResponseProcessor.decodeSecurityFields(body);
                    JSONObject jsonObj = new JSONObject(body);
                    String resultCode = jsonObj.getString("resultCode");
                    String resultMsg = jsonObj.getString("resultMsg");
                    // "00000" is the only success code; any other code and message are passed to
                    // onFail unchanged.
                    if ("00000".equals(resultCode)) {
                        JSONObject obj = jsonObj.getJSONObject("data");
                        //没有补丁信息
                        if (obj == null || "{}".equals(obj.toString())) {
                            callback.onPatchInfo(null);
                            return;
                        }
                        PatchInfo info = new PatchInfo();
                        // md5Encrypt and zipUrl are read from the top level of the reply, while
                        // configId and newSdkVersion come from the data object.
                        info.md5 = jsonObj.getString("md5Encrypt");
                        info.zipUrl = jsonObj.getString("zipUrl");
                        info.configId = obj.getString("configId");
                        info.newSdkVersion = obj.getString("newSdkVersion");
                        callback.onPatchInfo(info);
                    } else {
                        callback.onFail(resultCode, resultMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFail("-1", e.getMessage());
                }
            }

            @Override
            public void onError(com.telravo.common.net.okhttp.model.Response<String> response) {
                DrLogger.i("COMMON", "checkVersion onError" + response.body());
                // Transport errors get the same "-1" code as parse errors.
                callback.onFail("-1", response.toString());
            }
        });
    }


    /**
     * 下载补丁
     */
    public static void downloadPatch(String url, final DownloadCallback callback) {
        //构建下载文件保存路径
        File targetFile = new File(PatchProvider.patchDirPath, "patch.jar");
        File tempFile = new File(PatchProvider.patchDirPath, "patch.jar.temp");

        try {
            // execute blocks the calling thread, so the callback has fired by the time
            // downloadPatch returns; PatchProvider.fetchRemotePatches relies on this to return a
            // filled list. PatchProvider.initPaths must already have set patchDirPath.
            okhttp3.Response response = AiOkHttp.<File>get(url).execute();

            if (response.isSuccessful()) {
                FileConvert fileConvert = new FileConvert(PatchProvider.patchDirPath, tempFile.getName());
                fileConvert.convertResponse(response);
                //暂时存储，等待MD5校验
                tempFile.renameTo(targetFile);
                if (callback != null) {
                    callback.onSuccess(targetFile.getAbsolutePath());
                }
            } else {
                // The unsuccessful response is closed before reporting, and its toString becomes
                // the failure message.
                response.close();
                if (callback != null) {
                    callback.onFail(response.toString());
                }
            }
        } catch (Exception e) {
            DrLogger.i("COMMON", "downloadPatchPackage Exception" + e.getMessage());
            FileUtil.deleteFileSafely(tempFile);
            if (callback != null) {
                callback.onFail(e.getMessage());
            }
        } catch (Throwable throwable) {
            DrLogger.i("COMMON", "downloadPatchPackage Throwable" + throwable.getMessage());
            FileUtil.deleteFileSafely(tempFile);
            if (callback != null) {
                callback.onFail(throwable.getMessage());
            }
        }
    }

    public static String getCheckVersionUrl() {
        return CommonConstants.getBaseUrl() + "/icpdr/appHotUpdateApi/getSDKHotUpdateInfo.api";
    }

    public static String getLogUrl() {
        return CommonConstants.getBaseUrl() + "/icpdr/appHotUpdateApi/updateSDKHotUpdateLog.api";
    }

    /**
     * Drops one trailing character per recursive call until the GBK encoding fits in maxLength
     * bytes; for example "abc中" is 5 bytes, so with maxLength 4 it becomes "abc" at 3 bytes. A
     * null input returns null.
     */
    public static String truncateToBytes(String str, int maxLength) {
        if (str == null) return null;
        byte[] bytes = str.getBytes(Charset.forName("GBK"));
        if (bytes.length <= maxLength) return str;
        else {
            String newStr = str.substring(0, str.length() - 1);
            return truncateToBytes(newStr, maxLength);
        }
    }

    /**
     * Sends a status record for one patch attempt. configId, code and msg are added only when
     * non-empty, and msg is cut to 99 GBK bytes. The outcome is only logged and never handed back
     * to the caller.
     */
    public static void uploadPatchLog(String result, String configId, String code, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestSource", PatchManager.getInstance().config.getRequestSource());
        params.put("appType", "2");
        params.put("empNo", PatchManager.getInstance().config.getEmpNo());
        params.put("orgCode", PatchManager.getInstance().config.getOrgCode());
        params.put("appId", PaRecoredSignUtil.APP_ID);
        params.put("companyNo", PaRecoredSignUtil.COMPANY_NO);
        params.put("mobileModel", Build.MODEL);
        params.put("status", result);
        if (!TextUtils.isEmpty(configId)) {
            params.put("configId", configId);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("resultType", code);
        }
        if (!TextUtils.isEmpty(msg)) {
            params.put("resultDesc", truncateToBytes(msg, 99));
        }
        // Signed the same way as checkVersion: after the optional fields, before the key and the
        // userId swap.
        params.put("sign", PaRecoredSignUtil.generateParamStr(params, "C003"));
        params.put("encryptField", "empNo");
        params.put("secretKey", PatchManager.getInstance().config.getSecretKey());
        params.put("empNo", PatchManager.getInstance().config.getUserId());
        String json = new JSONObject(params).toString();
        //日志中不输出秘钥
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("secretKey");
        DrLogger.i("COMMON", "updateSDKHotUpdateLog paramStr" + new JSONObject(logParams).toString());
        PostRequest<String> stringPostRequest = AiOkHttp.<String>post(getLogUrl()).upJson(json);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(com.telravo.common.net.okhttp.model.Response<String> response) {
                DrLogger.i("COMMON", "记录热更新升级信息：成功");
            }

            @Override
            public void onError(com.telravo.common.net.okhttp.model.Response<String> response) {
                DrLogger.e("COMMON", "记录热更新升级信息：失败" + response.body());
            }
        });

    }

    /**
     * onPatchInfo receives null when the server has no patch; onFail gets the server resultCode,
     * or "-1" for parse and transport errors.
     */
    public interface CheckVersionCallback {
        void onPatchInfo(PatchInfo info);

        void onFail(String code, String msg);
    }


    /**
     * onSuccess receives the absolute path of the renamed patch.jar.
     */
    public interface DownloadCallback {
        void onSuccess(String file);

        void onFail(String msg);
    }

}
