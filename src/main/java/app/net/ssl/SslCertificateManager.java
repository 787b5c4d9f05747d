/*
 * Maintains the downloaded server certificates that CertificatePinner pins, and switches
 * ApiClient's certificate checking on or off. fetchCertificateInfo turns checking off and fetches
 * an info JSON from the environment's host. When the JSON's "verify" flag is true,
 * downloadCertificate skips a certificate whose md5 is already recorded, otherwise downloads the
 * file and checks its md5. It then appends an md5/path/effective_date record to the
 * "ssl_certificate" entry in LocalStoreUtils before turning checking on. prepare turns checking on
 * only if stored paths exist, and most outcomes end by calling the FinishListener, so callers can
 * continue after a failure too.
 */
package app.net.ssl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.tools.LocalStoreUtils;

import app.cache.Md5Utils;
import app.config.ServerConfig;
import app.log.Logger2;
import f.g.a.download.DownloadListener2;
import f.g.a.download.DownloadManager2;
import app.download.core.task.DownloadTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 证书下载/更新管理
 */
public final class SslCertificateManager {

    /**
     * Filled lazily from storage on the first getCertificatePaths call and then returned as is.
     * downloadCertificate writes new records to storage but not to this list.
     */
    public static List<String> cachedPaths;

    public static void download(JSONObject jsonObject, FinishListener listener) {
        downloadCertificate(jsonObject, listener);
    }

    /**
     * certificateInfo must be non-null; its "certificate" field is a path appended directly to
     * getBaseUrl().
     */
    public static void downloadCertificate(JSONObject certificateInfo, final FinishListener listener) {
        try {
            // md5, certificate, effective_date
            final String md5 = certificateInfo.optString("md5");
            String localData = LocalStoreUtils.instance.getString("ssl_certificate");
            JSONArray certificateArray;
            if (TextUtils.isEmpty(localData)) {
                certificateArray = new JSONArray();
            } else {
                certificateArray = new JSONArray(localData);
            }
            // check the certificate is already has been exist in history.
            boolean isDownloaded = false;
            // A match on md5 alone counts as downloaded, even when the stored record's file no
            // longer exists.
            for (int idx = 0; idx < certificateArray.length(); idx++) {
                JSONObject element = certificateArray.optJSONObject(idx);
                if (element != null && TextUtils.equals(element.optString("md5"), md5)) {
                    isDownloaded = true;
                    break;
                }
            }

            if (isDownloaded) {
                Logger2.logDebug("Ssl certificate has already been downloaded");
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }

            String downloadUrl = certificateInfo.optString("certificate");
            if (TextUtils.isEmpty(downloadUrl)) {
                Logger2.logDebug("Download certificate failed: url is empty.");
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            String baseUrl = getBaseUrl();
            // Plain concatenation with no separator added: "/cert/a.cer" gives the host followed
            // by "/cert/a.cer", so the path needs its own leading slash.
            downloadUrl = baseUrl + downloadUrl;


            DownloadManager2 downloadManager = new DownloadManager2(CMUBaseApplication.getAppContext());

            final JSONArray cachedArray = certificateArray;
            String taskId = createDownloadTaskId();
            final String effectiveDate = certificateInfo.optString("effective_date");
            int result = downloadManager.download(taskId, downloadUrl, String.format("examplecorp_%s.cer", effectiveDate));
            // A result of -1 ends the attempt with onFinish, and no task listener is registered.
            if (-1 == result) {
                Logger2.logDebug("Download certificate interrupt, download start fail, file is already exist");
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            // Registered after download() returns; onStart, onProgress and onPause do nothing, so
            // only onError and onComplete call the FinishListener.
            downloadManager.setTaskListener(taskId, new DownloadListener2() {
                @Override
                public void onStart(DownloadTask task) {

                }

                @Override
                public void onProgress(DownloadTask task, boolean percent) {

                }

                @Override
                public void onError(DownloadTask task) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                @Override
                public void onPause(DownloadTask task, boolean percent) {

                }

                @Override
                public void onComplete(DownloadTask task) {
                    try {
                        // check file md5
                        if (!Md5Utils.checkFileMd5(task.getFilePath(), md5)) {
                            Logger2.logDebug("Download ssl certificate success, but check file md5 failed");
                            if (listener != null) {
                                listener.onFinish();
                            }
                            return;
                        }
                        JSONObject certificateObj = new JSONObject();
                        certificateObj.put("md5", md5);
                        certificateObj.put("certificate", task.getFilePath());
                        certificateObj.put("effective_date", effectiveDate);
                        // Appends to the array read at the start of downloadCertificate and saves
                        // the whole array back, replacing the stored entry.
                        cachedArray.put(certificateObj);
                        LocalStoreUtils.instance.save("ssl_certificate", cachedArray.toString());

                        // Turns checking on at once. The new file's key is pinned only when
                        // loadPinnedKeys next runs and getCertificatePaths lists the file.
                        ApiClient.getInstance().setSslEnabled(true);

                        if (listener != null) {
                            listener.onFinish();
                        }
                    } catch (JSONException e) {
                        Logger2.logException(e);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                }
            });
        } catch (JSONException e) {
            Logger2.logException(e);
            if (listener != null) {
                listener.onFinish();
            }
        }

    }

    /**
     * Runs before a start's first request: certificate checking is on when a certificate has been
     * stored (by download), then the start carries on through listener.
     */
    public static void prepare(FinishListener listener) {
        // After a parse failure getCertificatePaths returns an empty list, and that empty list
        // stays cached, so checking stays off until the list is rebuilt.
        ApiClient.getInstance().setSslEnabled(!getCertificatePaths().isEmpty());
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Based on milliseconds since boot, so ids created within the same millisecond are equal.
     */
    public static String createDownloadTaskId() {
        long time = SystemClock.elapsedRealtime();
        return "downloadSslTask_" + time;
    }

    public static List<String> getCertificatePaths() {
        try {
            // Once set, the list is returned without rereading storage.
            if (cachedPaths != null) {
                return cachedPaths;
            }
            cachedPaths = new ArrayList<>();
            String localData = LocalStoreUtils.instance.getString("ssl_certificate");
            JSONArray certificateArray;
            if (TextUtils.isEmpty(localData)) {
                certificateArray = new JSONArray();
            } else {
                certificateArray = new JSONArray(localData);
            }
            for (int idx = 0; idx < certificateArray.length(); idx++) {
                JSONObject element = certificateArray.optJSONObject(idx);
                if (element != null) {
                    // A record without "certificate" adds an empty string, which loadPinnedKeys
                    // skips because no such file exists.
                    String certificate = element.optString("certificate");
                    cachedPaths.add(certificate);
                }
            }
            return cachedPaths;
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return new ArrayList<>();
    }

    public static String getBaseUrl() {
        String url;
        int env = ServerConfig.getEnvironmentFlag();
        // Any non-zero environment flag selects the "-stg" host; 0 selects the other.
        if (env != 0) {
            url = "https://iss-stg.examplecorp.example";
        } else {
            url = "https://iss.examplecorp.example";
        }
        return url;
    }

    public interface FinishListener {

        /**
         * invoked when finished
         */
        void onFinish();
    }

    public static void fetchCertificateInfo(final FinishListener listener) {
        // Checking is turned off before this request, so the info file is fetched without pinning.
        // The current time in milliseconds is appended as the query string, which makes each
        // request URL distinct.
        ApiClient.getInstance().setSslEnabled(false);
        String baseUrl = getBaseUrl();
        ApiClient.getInstance().withBaseUrl(baseUrl).get(
                String.format("%s/web/fibp-rn/info.json?%s", getBaseUrl(), System.currentTimeMillis())
                , new BaseApiCallback() {
                    @Override
                    public void onError(String url, String errorCode, String message) {
                        super.onError(url, errorCode, message);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onException(Throwable e, String message) {
                        super.onException(e, message);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A missing "verify" counts as false: nothing is downloaded, stored
                            // records stay as they are, and checking stays off from the start of
                            // this method.
                            boolean enabled = jsonObject.optBoolean("verify", false);
                            if (!enabled) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                return;
                            }
                            SslCertificateManager.download(jsonObject, listener);
                        } catch (JSONException e) {
                            Logger2.logException(e);
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }
                    }
                });
    }
}
