/*
 * Static helpers for encoding a bitmap as Base64 JPEG text, downloading a URL to a file, keeping a
 * random app identifier, MD5 hashing, UTF-8 file I/O and converting JSON into plain Java
 * collections. Downloads run from saveImageFromUrl through downloadFileAsync, which runs
 * downloadFile on a new thread and reports through a ProgressListener, so callbacks on that path
 * arrive on the background thread. getUUID combines readFile, md5 and writeFile to keep one
 * identifier in the app's files directory. jsonToMap delegates to toMap and toList, which call
 * each other for nested JSON. The only state the methods share is the files they write.
 */
package com.zalberex.fibp.msds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import app.image.StorageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** File utility class */
public class FileUtils {

    /** write到目标文件时的缓存大小 */
    private static final int WRITE_BUFFER_SIZE = 8 * 1024;
    /** 下载(网络访问)时的缓存大小 */
    private static final int DOWNLOAD_BUFFER_SIZE = 256 * 1024;


    /**
     * Scales the bitmap down to fit inside width x height while keeping its aspect ratio,
     * compresses it as JPEG at quality (0-100) and returns the Base64 text, or null if an
     * IOException is caught. The width limit is applied first and the height limit second, with
     * both derived from the original size, so the result satisfies both bounds; bitmaps already
     * inside the box are encoded at their own size and never enlarged.
     */
    public static String bitmapToBase64(Bitmap bitmap, int width, int height, int quality) {
        int realWidth = bitmap.getWidth();
        int realHeight = bitmap.getHeight();

        // 如果宽度大于设定的宽度
        if (bitmap.getWidth() > width) {
            realWidth = width;
            // Integer division truncates. For example, a 1000x500 bitmap with width 800 gives
            // realWidth 800 and realHeight 500*800/1000 = 400.
            realHeight = (bitmap.getHeight() * realWidth) / bitmap.getWidth();
        }

        // 如果高度大于设定的高度
        if (realHeight > height) {
            // Continuing the example with height 300: 400 > 300, so realHeight becomes 300 and
            // realWidth is recomputed from the original as 1000*300/500 = 600, giving 600x300.
            realHeight = height;
            realWidth = (bitmap.getWidth() * realHeight) / bitmap.getHeight();
        }
        width = realWidth;
        height = realHeight;

        // Resizes only when a limit changed the size, so a bitmap that already fits is encoded
        // without making a scaled copy.
        if (width != bitmap.getWidth() || height != bitmap.getHeight()) {
            bitmap = setBitmapSize(bitmap, width, height);
        }

        String result = null;
        if (bitmap != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                baos.flush();
                baos.close();

                // Reading the bytes after close still works, because closing a
                // ByteArrayOutputStream leaves its buffer intact.
                byte[] bitmapBytes = baos.toByteArray();
                // Base64.DEFAULT breaks the output into lines, so the returned string contains
                // newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Streams requestUrl into savePath and reports a percentage after every chunk when
     * Content-Length is known. progressListener must be non-null. Throws IOException if the URL
     * is malformed or the byte count differs from a known Content-Length.
     */
    public static boolean downloadFile(String requestUrl, String savePath, ProgressListener progressListener) throws IOException {
        URL url;
        HttpURLConnection connection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        FileOutputStream fileOutputStream = null;
        long bytesRead = 0;
        long total = 0;

        try {
            url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Requests an unencoded body, so the number of bytes read matches the Content-Length
            // used for progress and for the final length check.
            connection.setRequestProperty("Accept-Encoding", "identity");

            in = new BufferedInputStream(connection.getInputStream());
            //获取长度
            total = connection.getContentLength();
            File file = new File(savePath);
            fileOutputStream = new FileOutputStream(file);
            // The file is opened and truncated only after getInputStream has succeeded, so an HTTP
            // error thrown there leaves any existing file at savePath untouched.
            out = new BufferedOutputStream(fileOutputStream, DOWNLOAD_BUFFER_SIZE);
            int bytesCopied = 0;
            byte[] buffer = new byte[DOWNLOAD_BUFFER_SIZE];
            byte[] headBytes = new byte[4];

            // Loops until read returns -1. Each pass copies at most DOWNLOAD_BUFFER_SIZE bytes
            // straight into the buffered file stream.
            while ((bytesCopied = in.read(buffer, 0, DOWNLOAD_BUFFER_SIZE)) >= 0) {
                // 记录文件头的前4个字节
                if (bytesRead < 4) {
                    for (int i = 0; i < bytesCopied; i++) {
                        if ((int) bytesRead + i < 4) {
                            headBytes[(int) bytesRead + i] = buffer[i];
                        } else {
                            break;
                        }
                    }
                }
                bytesRead += bytesCopied;
                out.write(buffer, 0, bytesCopied);
                if (total > 0) {
                    // getContentLength returns -1 when the length is unknown, and no progress is
                    // reported then. bytesRead is a long, so bytesRead * 100 does not overflow for
                    // large files; for example, 262144 of 1048576 bytes reports 25.
                    progressListener.onProgress((int)((bytesRead * 100) / total));
                }
            }

            // An unknown length (-1) skips this check. A known length, including 0, must match
            // exactly; otherwise an IOException is thrown and the bytes already written stay in
            // the file.
            if (total >= 0 && total != bytesRead) {
                throw new IOException("Received " + bytesRead + " bytes, expected " + total);
            }
        } catch (MalformedURLException e) {
            // Wraps the URL error so that callers only have to handle IOException.
            throw new IOException(requestUrl, e);
        } finally {
            try {
                // Closing the buffered stream first flushes its pending bytes into the file stream
                // before the underlying streams are closed.
                if (out != null) {
                    out.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Any close failure is rethrown wrapped. If the try block had already thrown, this
                // exception takes the place of that one.
                throw new IOException("Error closing IO resources.", e);
            }
        }
        // Reached only when the whole body was copied; every failure leaves the method as an
        // exception.
        return true;
    }

    /**
     * Starts a new thread that runs downloadFile and returns immediately. When listener is
     * non-null it receives onFinished exactly once, on that thread, so any UI work must be posted
     * to the main thread by the listener.
     */
    public static void downloadFileAsync(final Context context, final String url, final String path, final ProgressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    success = downloadFile(url, path, listener);
                } catch (Exception e) {
                    // Any exception, including runtime ones, is reported as success = false and is
                    // not propagated.
                    success = false;
                } finally {
                    if (listener != null) {
                        listener.onFinished(success);
                    }
                }
            }
        }).start();
    }

    /**
     * 获取本机UUID，并将其保存在files目录中
     * @return UUID
     */
    public static String getUUID(Context context) {
        // The identifier is stored in a dot-prefixed file in the app's private files directory, so
        // it lasts until the app's data is cleared.
        String path = context.getFilesDir() + File.separator + ".paiuuid";
        String uuid = "";
        if (new File(path).exists()) {
            uuid = readFile(path);
        }

        // readFile returns null for a missing or empty file, and isEmpty covers both null and
        // empty text, so either case creates a new identifier.
        if (TextUtils.isEmpty(uuid)) {
            // The new identifier is the 32-character MD5 hex of the text form of a random double.
            // A failed write is only logged, so the next call would create a different identifier.
            String seed = "" + Math.random();
            uuid = md5(seed);
            writeFile(uuid, path);
        }
        return uuid;
    }

    /**
     * jsonToMap
     * @param object JSONObject
     * @return 含有值的Map或者空Map
     */
    public static Map<String, Object> jsonToMap(JSONObject object) {
        // Starts as an empty map, so a JSONObject.NULL input or a conversion error yields an empty
        // map and not null.
        Map<String, Object> map = new HashMap<>();
        if (object != JSONObject.NULL) {
            try {
                map = toMap(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * md5
     * @param src byte[]类型的字符串
     * @return md5的字符串
     */
    public static String md5(byte[] src) {
        // Returns the lowercase hex MD5 digest of src, or null when the MD5 algorithm is
        // unavailable.
        byte[] tmp = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src);
            tmp = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        final StringBuilder md5 = new StringBuilder(tmp.length * 2);
        for (final byte b : tmp) {
            // Masking with 0xff turns a signed byte into 0-255; for example, -1 becomes 255
            // ("ff"). Values below 0x10 get a leading zero (10 becomes "0a"), so each byte gives
            // two characters and the result is 32 characters long.
            final int i = ((int) b) & 0xff;
            if (i < 0x10) {
                md5.append("0");
            }
            md5.append(Integer.toHexString(i));
        }
        return md5.toString();
    }

    /**
     * md5()
     * @param src 字符串
     * @return md5的字符串
     */
    public static String md5(String src) {
        try {
            // Hashes the UTF-8 bytes of src, so equal text gives the same hash on any platform.
            // src must be non-null.
            return md5(src.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取目标文件内容
     * @param path 目标文件路径
     * @return 内容
     */
    public static String readFile(String path) {
        File file = new File(path);
        // Returns null for a missing file, an empty file or any IOException. Otherwise the file is
        // read into one array sized by its length cast to int.
        if (file.exists() && file.length() > 0) {
            byte[] buffer = new byte[(int)file.length()];
            FileInputStream in = null;
            try {
                in = new FileInputStream(path);
                in.read(buffer);
                // Decodes as UTF-8, the same charset writeFile uses, so getUUID reads back exactly
                // what it stored.
                return new String(buffer, Charset.forName("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public static void saveImageFromUrl(final Context context, String url, final ProgressListener listener) {
        // Files are saved under DCIM/Camera inside the directory returned by
        // StorageUtils.getExternalDir, and the folders are created when they are absent.
        File destPath = new File(StorageUtils.getExternalDir(context, null).getPath() + "/DCIM/Camera");
        if (!destPath.exists()) {
            destPath.mkdirs();
        }

        String[] split = url.split(".");
        String postfix = "jpg";
        if (split.length > 0) {
            postfix = split[split.length - 1];
        }

        // A random UUID name keeps repeated downloads of the same URL from overwriting one
        // another.
        final String savedName = UUID.randomUUID().toString() + "." + postfix;
        final File savedFile = new File(destPath, savedName);
        // listener must be non-null, because both forwarding callbacks call it without checking,
        // on the download thread.
        downloadFileAsync(context, url, savedFile.getAbsolutePath(), new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFinished(boolean success) {
                // 通知系统刷新相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The media scan broadcast is sent whether or not the download succeeded, and it
                // is sent before the caller's onFinished.
                intent.setData(Uri.fromFile(savedFile));
                context.sendBroadcast(intent);
                listener.onFinished(success);
            }
        });
    }

    /**
     * 设置Bitmap大小
     * @param bitmap 原Bitmap
     * @param width 新宽度
     * @param height 新高度
     * @return 新Bitmap
     */
    public static Bitmap setBitmapSize(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();

        // 计算缩放比例
        float scaleWidth = ((float) width / bitmapWidth);
        // The x and y scale factors are computed independently, so the aspect ratio changes unless
        // width and height match the original ratio. For example, scaling 1000x500 to 600x300 uses
        // 0.6 on both axes.
        float scaleHeight = ((float) height / bitmapHeight);

        // 设置缩放比例
        matrix.postScale(scaleWidth, scaleHeight);

        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        // bitmap now refers to the scaled result of createBitmap, which was built with filtering
        // on for smoother scaling. The caller's original bitmap is not recycled here.
        return bitmap;
    }

    /**
     * toList
     * @param array JSONArray
     * @return List
     * @throws JSONException
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        // Converts depth-first and keeps element order. Nested arrays become Lists and nested
        // objects become Maps through toMap; strings, numbers, booleans and JSONObject.NULL are
        // added as they are.
        List<Object> list = new ArrayList<>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * toMap
     * @param object JSONObject
     * @return Map
     * @throws JSONException
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // Builds a HashMap, so the JSON key order is not kept. Nested values are converted the
        // same way as in toList, recursing once per level of nesting.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * 将内容写入目标文件
     * @param data   内容
     * @param path 目标文件路径
     */
    public static void writeFile(String data, String path) {
        // Replaces any existing content with the UTF-8 bytes of data, since the stream is not
        // opened in append mode. Failures are only printed, so callers cannot tell whether the
        // write happened.
        FileOutputStream file = null;
        try {
            file = new FileOutputStream(path);
            file.write(data.getBytes(Charset.forName("UTF-8")));
            file.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onProgress receives a whole percentage of a known Content-Length after each chunk.
     * onFinished is sent once per downloadFileAsync call.
     */
    public interface ProgressListener {
        void onProgress(int progress);

        void onFinished(boolean success);
    }
}
