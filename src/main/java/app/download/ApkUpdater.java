/*
 * Downloads an APK into targetFile over HTTP while a modal dialog shows progress. showDialog
 * builds the dialog and hands download to a thread pool. download sends one GET only to read the
 * content length, then starts a single DownloadThread covering bytes 0 to totalSize-1. That thread
 * fetches its range with a Range header, writes at the matching file offset, retries failed
 * attempts and posts messages through sendProgress. The handler callback adds up downloadedBytes,
 * updates the bar, and on the finish message compares the total with totalSize before calling
 * completeListener. The dialog button sets the volatile stopped flag, which the worker loops poll.
 */
package app.download;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.search.StringUtils2;
import app.log.Logger2;
import app.download.ssl.PinnedSslSocketFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 应用版本更新功能
 */
public class ApkUpdater {

    public Context context;
    /**
     * Opened on each attempt and written at offset start+done, so a retry continues where the
     * previous attempt stopped.
     */
    public File targetFile;
    public AlertDialog dialog; // 下载显示图层
    public String url; // 目标 URL
    /**
     * Written on the UI thread by the dialog button and read by the download thread on each loop
     * pass, hence volatile.
     */
    public volatile boolean stopped; // 线程是否被取消

    public ProgressBar progressBar;
    public TextView progressText;
    public Button okButton;

    /**
     * Created lazily by download or downloadRange and reused by every later request.
     */
    public HttpClient httpClient;

    /**
     * When true, the dialog button stops the download without calling cancelListener.
     */
    public boolean notifyCancel = false; // 为 true 时取消下载不回调取消监听
    public CompleteListener completeListener; // 下载完成通信
    public CancelListener cancelListener; // 下载取消监听

    /**
     * Stays -1 until download reads the response's content length; the progress and completion
     * checks compare against it.
     */
    public long totalSize = -1; // 目标文件大小

    /**
     * Changed only by the handler callback as BREAK_POINT messages arrive, so it counts bytes from
     * every attempt. The finish check requires it to equal totalSize exactly.
     */
    public long downloadedBytes = 0; // 已下载的字节数

    /**
     * 回调取消接口
     *
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * 回调完成接口
     *
     */
    public interface CompleteListener {
        void onComplete();
    }

    public void setNotifyCancel(boolean notifyCancel) {
        this.notifyCancel = notifyCancel;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Only stores its arguments; no network work starts until showDialog.
     */
    public ApkUpdater( Context context,File targetFile,  String url) {
        this.context = context;
        this.targetFile = targetFile;
        this.url = url;
    }

    /**
     * 显示下载进度界面
     */
    public void showDialog() {
        // Inflates layout_loadapk and keeps its bar, text and button, which the handler callback
        // later updates.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_loadapk, null);
        progressBar = (ProgressBar) view.findViewById(R.id.down_pb);
        progressText = (TextView) view.findViewById(R.id.tv);
        okButton = (Button) view.findViewById(R.id.ok_bt);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The button acts as cancel: it dismisses the dialog and sets stopped so the worker loops
        // exit. It then calls cancelListener unless notifyCancel is set.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                stopped = true;
                if (!notifyCancel && cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        // Not cancelable, so the dialog closes only through the button, which also stops the
        // download.
        builder.setCancelable(false);
        dialog = builder.show();
        // Dims the content behind the dialog to 0.3; the flag is added so the dim amount takes
        // effect.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The network calls run on the shared pool from StringUtils2, off the thread that shows
        // the dialog.
        ExecutorService es = StringUtils2.getThreadPool();
        es.submit(new Runnable() {

            @Override
            public void run() {
                // An empty url skips the download, which leaves the dialog showing with no
                // progress.
                if (!"".equals(url)) {
                    download(url);
                }

            }
        });
    }

    /**
     * 构造请求体
     */
    public final HttpGet buildGet(String url) {
        // Accept-Encoding identity asks for an uncompressed body, so the bytes read line up with
        // Content-Length and the Range offsets.
        HttpGet get = new HttpGet(url);
        get.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
        get.setHeader("Accept-Encoding", "identity");
        get.setHeader("Accept-Language", "zh-CN,zh;q=0.8,zh-TW;q=0.6");
        return get;
    }

    /**
     * 创建http 客户端
     */
    public static HttpClient createHttpClient() {
        // The trust store has the default type and is loaded with a null stream, which gives an
        // empty store; it is wrapped in PinnedSslSocketFactory. Plain http is registered on port
        // 80 and https on 443. ThreadSafeClientConnManager lets the pool thread and the download
        // thread share one client.
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            final SSLSocketFactory sf = new PinnedSslSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (RuntimeException e) {
            return new DefaultHttpClient();
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * 下载线程
     *
     */
    public class DownloadThread extends Thread {
        /**
         * start and end are inclusive byte offsets; for example, start 0 and end 999 give length
         * 1000.
         */
        public long start = 0; // 本线程负责下载的文件片段的开始位置
        public long end = 0; // 本线程负责下载的文件片段的结束位置
        /**
         * Grows across attempts, so each retry asks only for the bytes still missing.
         */
        public long done = 0; // 本线程已下载的字节数
        public long length = 0; // 本线程负责下载的文件大小
        public String url;
        /**
         * Incremented by run before each attempt and reset to 0 in downloadRange once a connection
         * is accepted. The limit of 30 therefore counts attempts made since the last accepted
         * response.
         */
        public int retryCount = 0;

        public DownloadThread(String url, File file, long start, long end) throws Exception {
            this.url = url;
            this.start = start;
            this.end = end;
            length = end - start + 1;
        }

        /**
         * 下载指定片段
         */
        public final boolean downloadRange() {
            boolean res = false;
            InputStream in = null;
            RandomAccessFile file = null;
            HttpGet get = null;
            try {
                if (getHttpClient() == null) {
                    setHttpClient(createHttpClient());
                }
                get = createGet(url);
                // 设置下载起始和结束位置
                get.setHeader("Range", "bytes=" + (start + done) + "-" + end);
                HttpResponse response = getHttpClient().execute(get);
                int status = response.getStatusLine().getStatusCode();
                // Accepts 206 Partial Content, or 200 only when asking from byte 0, where a full
                // body still matches the offsets. Any other status throws, so this attempt returns
                // false and run retries.
                if (status != 206 && !(status == 200 && start + done == 0)) {
                    throw new IOException("HTTP " + status);
                }
                in = response.getEntity().getContent();
                Logger2.logDebug(Thread.currentThread().getName() + "connet success");
                // Mode "rwd" writes file content to storage synchronously on each write.
                file = new RandomAccessFile(getTargetFile().getAbsolutePath(), "rwd");
                file.seek(start + done);
                byte[] buffer = new byte[2 * 1024];
                int hasread = 0;
                // 因为超时有重试线程，如果本次超时下次超时则重置
                retryCount = 0;
                // Every 2 KiB chunk is written, added to done and reported to the handler with its
                // size. The loop also stops once stopped is set.
                while ((hasread = in.read(buffer)) != -1 && !isStopped()) {
                    file.write(buffer, 0, hasread);
                    done += hasread;
                    sendProgress(MSG_WHAT_BREAK_POINT, hasread);
                }
                // An attempt succeeds when the whole range has arrived. Stopping also counts as
                // success, so run does not retry a cancelled download.
                res = done == length || isStopped();
            } catch (Exception e) {
                Logger2.logDebug(e.getMessage());
            } finally {
                // Closes the file and stream and aborts the request whether the attempt succeeded
                // or failed.
                try {
                    if (file != null) {
                        file.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    if (get != null) {
                        get.abort();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return res;
        }

        @Override
        public void run() {
            try {
                // 增加重试机制
                while (retryCount < 30 && done != length && !isStopped()) {
                    Logger2.logDebug( "retryCount=" + retryCount);
                    retryCount++;
                    // 如果下载成功则跳出循环
                    if (downloadRange()) {
                        break;
                    } else {
                        // 如果下载失败，2秒重试一次
                        try {
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The finish message is sent even when retries run out. The handler then sees
                // downloadedBytes != totalSize and turns it into a network error. Its argument is
                // the thread id cast to int, used only in the log.
                if (!isStopped()) {
                    sendProgress(MSG_WHAT_FINISH_THREAD, (int) Thread.currentThread().getId()); // 用于判断线程执行是否完毕
                }
            } catch (Exception e) {
                Logger2.logDebug(e.getMessage());
                sendProgress(MSG_WHAT_NET_ERROR, 0);
            }
        }

    }

    /**
     * Message codes: chunk progress, worker finished, and failure.
     */
    private final static int MSG_WHAT_BREAK_POINT = 1;
    private final static int MSG_WHAT_FINISH_THREAD = 2;
    private final static int MSG_WHAT_NET_ERROR = -1;

    private Handler.Callback ct = new Handler.Callback() {
        // Formats to at most two decimals; for example, 12.3456 becomes "12.35".
        DecimalFormat dft = new DecimalFormat("#.##");

        @Override
        public boolean handleMessage(Message msg) {
            try {
                int disview = 0;
                if (MSG_WHAT_BREAK_POINT == msg.what) {
                    // 更新进度
                    int tmpSize = msg.arg1 < 0 ? 0 : msg.arg1;
                    downloadedBytes += tmpSize;
                    if (null != dialog && dialog.isShowing()) {
                        // Guards against dividing by zero. For example, 512000 of 1024000 bytes
                        // gives 0.5, which becomes bar 50 and text "50%".
                        float prograssValue = (totalSize == 0 ? 0 : getDownloadedBytes() / (float) totalSize);
                        prograssValue *= 100;
                        progressBar.setProgress((int) prograssValue);
                        progressText.setText(dft.format(prograssValue) + "%");
                    }
                } else if (MSG_WHAT_FINISH_THREAD == msg.what) {
                    Logger2.logDebug( "Thread finish " + msg.arg1 + ";complete=" + getDownloadedBytes() + ";file=" + totalSize);
                    // 文件大小不对则提示下载失败
                    if (getDownloadedBytes() != totalSize) {
                        sendProgress(MSG_WHAT_NET_ERROR, disview);
                        return false;
                    }
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (null != completeListener) {
                        completeListener.onComplete();
                    }
                    return true;
                } else if (MSG_WHAT_NET_ERROR == msg.what) {
                    // On failure the bar is hidden and the dialog stays open with the error text;
                    // the button is the only way to close it.
                    progressBar.setVisibility(View.GONE);
                    progressText.setText("更新下载失败!");
                    return true;
                }
            } catch (Exception e) {
                Logger2.logDebug(e.getMessage());
            }
            return false;

        }
    };

    private boolean isStopped() {
        return stopped;
    }

    private long getDownloadedBytes() {
        return downloadedBytes;
    }

    private HttpClient getHttpClient() {
        return httpClient;
    }

    private File getTargetFile() {
        return targetFile;
    }
    private HttpGet createGet(String url) {
        return buildGet(url);
    }
    private HttpClient setHttpClient(HttpClient httpClient) {
        return this.httpClient = httpClient;
    }

    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
     * ApkUpdater. Because the callback touches views, that thread should be the UI thread.
     */
    public Handler messageHandler = new Handler(ct);

    /**
     * Any thread can call this; the message is handled on messageHandler's Looper thread in send
     * order.
     */
    public final void sendProgress(int what, int arg1) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        messageHandler.sendMessage(msg);

    }

    /**
     * The first GET is used only for its Content-Length and is aborted without reading the body. A
     * length of 0, or -1 when the server sends none, is reported as a failure.
     */
    public void download(String url) {
        try {
            // 全局http client
            if (httpClient == null) {
                httpClient = createHttpClient();
            }
            HttpGet get = buildGet(url);
            HttpResponse response = httpClient.execute(get);
            totalSize = response.getEntity().getContentLength();
            get.abort();

            // 判断服务器上目标文件大小
            if (totalSize <= 0) {
                // 服务端错误
                sendProgress(MSG_WHAT_NET_ERROR, 0);
                return;
            }
            // A single worker downloads the whole file; for example, totalSize 1000 gives the
            // range 0..999.
            DownloadThread dt = new DownloadThread(url, targetFile, 0, totalSize - 1);
            dt.start();
        } catch (Exception e) {
            Logger2.logDebug(e.getMessage());
            sendProgress(MSG_WHAT_NET_ERROR, 0);
        }
    }

}
