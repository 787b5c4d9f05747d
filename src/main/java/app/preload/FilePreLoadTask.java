/*
 * Reads or writes a small cache file on whichever thread runs it, then posts the outcome to the
 * main thread. The write constructor stores an etag and document strings and writes them as the
 * etag, then a separator and the first document, then a separator and the next document, and so
 * on. The read constructor reads that layout back and reports only the leading etag. In both modes
 * the callback gets the constructor's index with a String result, so one callback can tell several
 * tasks apart.
 */
package app.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 文件预加载任务
 */
public class FilePreLoadTask implements Runnable {
    public static PatchChange quickRedirect;

    /**
     * 是否写模式
     */
    private boolean writeMode = false;
    private String filePath;
    private String charset = "utf-8";
    /**
     * Joins the etag and documents when writing. When reading it is passed to String.split, so it
     * is treated as a regular expression.
     */
    private String separator;
    private String etag;
    /**
     * Passed unchanged to the callback with each result.
     */
    private int index = 0;

    private List<String> documentList;
    /**
     * Both constructors bind this handler to the main looper, so onResult runs on the main thread.
     */
    private Handler mainHandler;
    private ResultCallback callback;

    /**
     * 写文件模式
     *
     * @param filePath     文件路径
     * @param separator    分隔符
     * @param etag         etag
     * @param documentList 单证数据
     * @param index        角标
     * @param callback     回调
     */
    public FilePreLoadTask(String filePath, String separator, String etag, List<String> documentList, int index, ResultCallback callback) {
        this.filePath = filePath;
        this.etag = etag;
        this.separator = separator;
        this.documentList = documentList;
        this.callback = callback;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.index = index;
        this.writeMode = true;
    }

    /**
     * 读文件模式
     *
     * @param filePath  文件路径
     * @param charset   字符集
     * @param separator 分隔符
     * @param index     角标
     * @param callback  回调
     */
    public FilePreLoadTask(String filePath, String charset, String separator, int index, ResultCallback callback) {
        this.filePath = filePath;
        this.charset = charset;
        this.separator = separator;
        this.callback = callback;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.index = index;
        this.writeMode = false;
    }

    @Override
    public void run() {
        if (PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1023, new Class[0], void.class).handled) {
            return;
        }
        // The constructor used fixes writeMode: true for the six-argument constructor, false for
        // the five-argument one.
        if (writeMode) {
            writeFile();
        } else {
            readFile();
        }
    }

    // 从文件中读取数据
    private void readFile() {
        if (PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1024, new Class[0], void.class).handled) {
            return;
        }
        try {
            File file = new File(filePath);
            // A file that is missing, not a regular file or unreadable gives a null result instead
            // of an error.
            if (!file.isFile() || !file.exists() || !file.canRead()) {
                postResult(null);
                return;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String lineTxt;
            StringBuffer strBuffer = new StringBuffer();
            try {
                // readLine drops line breaks, so a file spread over several lines is joined into
                // one string before splitting.
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    strBuffer.append(lineTxt);
                }
            } finally {
                bufferedReader.close();
                inputStreamReader.close();
            }

            // Example with separator "|": "e1|a|b" splits into three parts and reports "e1". A
            // file holding only "e1", or "e1|" (split drops trailing empty parts), gives one part
            // and reports null.
            String[] split = strBuffer.toString().split(separator);
            if (split != null && split.length >= 2) {
                postResult(split[0]);
            } else {
                postResult(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            postResult(null);
        }
    }

    // 写入文件
    private void writeFile() {
        if (PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1025, new Class[0], void.class).handled) {
            return;
        }

        try {
            // Both checks report a message without writing, so any existing file is left as it
            // was.
            if (TextUtils.isEmpty(this.etag)) {
                postResult("etag 为空");
                return;
            }
            if (this.documentList == null || this.documentList.size() == 0) {
                postResult("doucmentList 为空");
                return;
            }
            // FileOutputStream truncates an existing file, so each write replaces the earlier
            // contents.
            FileOutputStream outputStream = new FileOutputStream(filePath);
            try {
                StringBuffer buffer = new StringBuffer();
                buffer.append(etag);
                for (int i = 0; i < this.documentList.size(); i++) {
                    buffer.append(separator);
                    buffer.append(documentList.get(i));
                }
                // The bytes use the platform default charset, while reading uses the charset
                // field, which is utf-8 unless the read constructor sets another.
                outputStream.write(buffer.toString().getBytes());
            } finally {
                outputStream.close();
            }
            // Only a successful write reports "success". Failures report a fixed message or the
            // exception's message, which may be null.
            postResult("success");
        } catch (Exception e) {
            e.printStackTrace();
            postResult(e.getMessage());
        }
    }

    private void postResult(final String result) {
        if (PatchDispatcher.dispatch(new Object[]{result}, this, quickRedirect, false, 1026, new Class[]{String.class}, void.class).handled) {
            return;
        }

        // Posting moves the callback to the main thread even when the task itself runs on an
        // executor thread.
        mainHandler.post(new Runnable() {
            public static PatchChange quickRedirect;

            @Override
            public void run() {
                if (PatchDispatcher.dispatch(new Object[0], this, quickRedirect, false, 1027, new Class[0], void.class).handled) {
                    return;
                }
                // A null callback drops the result.
                if (callback != null) {
                    callback.onResult(index, result);
                    new StringBuilder().append("ShowFilePreLoadRunnable run: ").append(result).append(" ").append(writeMode ? "写文件" : "读文件").toString();
                }
            }
        });
    }

    /**
     * Generic in T, though this class passes only String results.
     */
    public interface ResultCallback<T> {
        void onResult(int index, T result);
    }
}
