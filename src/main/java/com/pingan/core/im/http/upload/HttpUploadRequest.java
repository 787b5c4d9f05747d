/*
 * Uploads one file path, byte array or bitmap as a multipart POST and turns the server's JSON
 * reply into an HttpUploadResponse. isComplete checks that there is something to send. The
 * no-argument onPreExecute compresses images when needed, fetches a token, builds mMultipartEntity
 * and sets the URL. onPreExecute(conn) and writeParam use that entity, so they must run after it.
 * The value "Etc" in the token chooses a form with auth and action fields (fixed host) or a
 * token-field form posted to "uploadUrl", optionally in pages. onDoingExecute needs a non-empty
 * "hash" in the reply, and onPostExecute frees the bytes and any temporary compressed file.
 */
package com.pingan.core.im.http.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpWriteParamCallback;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.util.BitmapUtils;
import com.pingan.core.im.http.util.DownloadFileSaveUtil;
import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.http.util.InputStreamAt;
import com.pingan.core.im.http.util.MultipartEntity;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传请求
 */
public class HttpUploadRequest extends HttpRequest implements HttpWriteParamCallback {

    private final String TAG = "HttpUploadRequest";
    // 图片需要压缩的最大高 单位px（软件初始化默认值-当为图片时给客户端用为计算压缩比例使用）
    private int mMaxMeasureHeight = 960;
    // 图片需要压缩的最大宽
    private int mMaxMeasureWidth = 960;

    // 上传对象
    private MultipartEntity mMultipartEntity = null;
    // 上传的文件
    private String mUploadFilePath;
    // 上传的图片
    private Bitmap mUploadBitmap;
    // 上传文件类型
    private final String mFileType;
    // 业务类型
    private final String mBizType;
    // 获取Token监听
    private TokenCallback mTokenCallback;
    // 上下文
    private Context mContext;
    // 上传Host地址
    private String mHostUrl;
    // 压缩图片的临时存放路径
    private String mTempFilePath;
    // 上传字节数组
    private byte[] mUploadBytes;
    // 要展示UI的图片宽高大小
    private int mShowPictureWidth = -1;
    private int mShowPictureHeight = -1;
    // 要展示UI的图片是否要裁剪
    private boolean mShowIsNeedCut = false;
    // 保存压缩图片的文件夹路径
    private String mSmallBitmapSaveFolderPath;
    // 上传图片宽高大小
    private int mUploadPictureWidth = -1;
    /**
     * Stay -1 until isOutSize or onPreExecuteBitmap measures the image. They go into image file
     * names and into the image response.
     */
    private int mUploadPictureHeight = -1;

    // 是否分页上传
    private boolean isPageUpload;
    // 是否是最后一页
    private boolean isLastPage = false;
    // 当前分页数
    private int pageIndex;
    // 当前分页key
    private String key;
    /**
     * Set only by the paged constructor. It is the source of the extension for a byte upload and
     * of the length sent with the last page.
     */
    private String filePath;
    /**
     * Decided in initMultipartEntity(String) from the token's "Etc" value. It keeps false when
     * "Etc" is empty.
     */
    private boolean isQiNiu = false;// 是否走七牛上传

    public HttpUploadRequest(Context context, String uploadFilePath, String fileType,
            String bizType, TokenCallback callback) {
        super(null, "POST");
        // For this constructor mUploadFilePath is never null. The bitmap and byte constructors
        // leave it null, and the null checks in onPreExecuteBitmap and getExtensionName use that
        // to tell the sources apart.
        mUploadFilePath = uploadFilePath == null ? "" : uploadFilePath;
        this.mFileType = fileType == null ? "" : fileType;
        this.mBizType = bizType == null ? "" : bizType;
        mTokenCallback = callback;
        mContext = context;
    }

    /**
     * 
     * @param context
     * @param smallBitmapSaveFolderPath
     * @param uploadFilePath
     * @param fileType
     * @param bizType
     * @param callback
     */
    public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
            String uploadFilePath, String fileType, String bizType, TokenCallback callback) {
        super(null, "POST");
        mUploadFilePath = uploadFilePath == null ? "" : uploadFilePath;
        this.mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
        this.mFileType = fileType == null ? "" : fileType;
        this.mBizType = bizType == null ? "" : bizType;
        mTokenCallback = callback;
        mContext = context;
    }

    /**
     * Bitmap source: mUploadFilePath stays null, so the extension comes from the bitmap config
     * rather than from a path.
     */
    public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath, Bitmap uploadBitmap,
            String fileType, String bizType, TokenCallback callback) {
        super(null, "POST");
        this.mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
        this.mUploadBitmap = uploadBitmap;
        this.mFileType = fileType == null ? "" : fileType;
        this.mBizType = bizType == null ? "" : bizType;
        mTokenCallback = callback;
        mContext = context;
    }

    /**
     * Byte source without paging: filePath stays null, so the non-image branch of onPreExecute
     * takes the extension from a null path.
     */
    public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
            byte[] uploadBytes, String fileType, String bizType, TokenCallback callback) {
        super(null, "POST");
        this.mSmallBitmapSaveFolderPath = smallBitmapSaveFolderPath;
        this.mUploadBytes = uploadBytes;
        this.mFileType = fileType == null ? "" : fileType;
        this.mBizType = bizType == null ? "" : bizType;
        mTokenCallback = callback;
        mContext = context;
    }

    /**
     * Paged byte upload. smallBitmapSaveFolderPath is stored in filePath, not in
     * mSmallBitmapSaveFolderPath, and is used as the original file's path. setPageUrl increments
     * index before use, so passing 0 sends index=1.
     */
    public HttpUploadRequest(Context context, String smallBitmapSaveFolderPath,
            byte[] uploadBytes, String fileType, String bizType, String key, int index,
            boolean isLastPage, boolean isPageUpload, TokenCallback callback) {
        super(null, "POST");
        this.filePath = smallBitmapSaveFolderPath;
        this.mUploadBytes = uploadBytes;
        this.mFileType = fileType == null ? "" : fileType;
        this.mBizType = bizType == null ? "" : bizType;
        mTokenCallback = callback;
        mContext = context;
        this.isLastPage = isLastPage;
        this.isPageUpload = isPageUpload;
        this.key = key;
        this.pageIndex = index;
    }

    @Override
    public long getConnectTimeout() {
        // Also bounds the wait for a 171-byte file in initMultipartEntity(String, String), since
        // getReadTimeout returns the same 60 s.
        return 60000L;
    }

    @Override
    public HttpResponse createErrorResponse(int errorCode, HttpRequest req) {
        return new HttpUploadResponse(errorCode, req);
    }

    @Override
    public int getFirstLevel() {
        return mFirstLevel;
    }

    @Override
    public long getReadTimeout() {
        return 60000L;
    }

    @Override
    public int getRequestType() {
        return 3;
    }

    @Override
    public boolean isComplete() {
        // 检查上传文件
        if (!Tools.isEmpty(mUploadFilePath)) {

            // 判断文件是否存在
            File file = new File(mUploadFilePath);
            if (file.isFile()) {
                return true;
            } else {
                PALog.e(TAG, "httpFrame isComplete 上传的文件不存在");
            }
        } else if (mUploadBytes != null) {
            if (mUploadBytes.length > 0) {
                return true;
            } else {
                PALog.e(TAG, "httpFrame isComplete 上传的字节数组不能为空");
            }
        } else if (mUploadBitmap != null) {// 检查上传图片
            if (!mUploadBitmap.isRecycled()) {
                return true;
            } else {
                PALog.e(TAG, "httpFrame isComplete 上传的图片已经被释放 无法上传");
            }
        } else {
            PALog.e(TAG, "httpFrame isComplete 没有可上传的东西");
        }
        return false;
    }

    @Override
    public Object getParamData() throws Exception {

        // Returns this request, which supplies the body through its own writeParam as an
        // HttpWriteParamCallback.
        return this;
    }

    @Override
    public void onPreExecute(HttpURLConnection conn) throws Exception {
        // mMultipartEntity is null until the no-argument onPreExecute has built it.
        mMultipartEntity.setHttpUrlConnection(conn);
    }

    @Override
    public HttpResponse onPreExecute() throws Exception {
        // Every image type goes through compression whatever its source. Other types prefer a
        // non-empty path over bytes. The bytes branch takes its extension from filePath, which
        // only the paged constructor sets. The method always returns null.
        if (HttpUploadRequest.FILE_TYPE_IMAGE.equals(mFileType)) {
            onPreExecuteBitmap();
        } else if (!TextUtils.isEmpty(mUploadFilePath)) {
            String file = mUploadFilePath;

            String imgFormat = FileUtil.getExtensionName(file);
            initMultipartEntity(file, imgFormat);
        } else if (mUploadBytes != null) {
            String filePath = this.filePath;
            String imgFormat = FileUtil.getExtensionName(filePath);
            initMultipartEntity(mUploadBytes, imgFormat);

        }
        return null;
    }

    @Override
    public HttpResponse onDoingExecute(HttpURLConnection conn) throws Exception {
        InputStream is = null;
        is = conn.getInputStream();
        String text;
        try {
            text = Tools.inputStream2String(is);
        } finally {
            is.close();
        }
        JSONObject jo = new JSONObject(text);
        String hash = jo.getString("hash");
        HttpResponse response;
        // 判断是否返回正确响应
        if (hash == null || hash.length() <= 0) {
            response = new HttpUploadResponse(1, this);
        } else {
            if (FILE_TYPE_IMAGE.equals(mFileType)) {
                String tepmPath = null;
                // The compressed temp path is handed to the response only when the caller gave a
                // save folder. Otherwise onPostExecute deletes that file after the request.
                if (mSmallBitmapSaveFolderPath != null) {
                    tepmPath = mTempFilePath;
                } else {
                    tepmPath = null;
                }
                response = new HttpUploadResponse(0, this, tepmPath, jo, mHostUrl,
                        mUploadPictureWidth, mUploadPictureHeight);
            } else {
                // 保存上传的文件
                response = new HttpUploadResponse(0, this, jo, mHostUrl);
                HttpUploadResponse res = (HttpUploadResponse) response;

                // For non-image uploads, the returned download URL is passed to
                // DownloadFileSaveUtil together with the local file path.
                DownloadFileSaveUtil.saveFile(mContext, res.getDownloadUrl(),
                        new DownloadFileSaveUtil.DownloadFileSave(mUploadFilePath));

            }
        }
        return response;
    }

    @Override
    public void onPostExecute(boolean isSucess) {
        // Runs whether or not the upload succeeded. The delete rule matches onDoingExecute: a temp
        // file is kept only when a save folder was given.
        mUploadBytes = null;
        if (mSmallBitmapSaveFolderPath == null) {
            // 删除临时产生的压缩文件 
            FileUtil.deleteFile(mTempFilePath, true);
        }
    }

    @Override
    public void writeParam(HttpURLConnection conn) throws Exception {
        // The content length is cast to int, so the entity must fit in the int range for
        // fixed-length streaming.
        conn.setFixedLengthStreamingMode((int) mMultipartEntity.getContentLength());
        conn.setUseCaches(false);
        conn.setAllowUserInteraction(false);
        conn.setRequestProperty("Connection", "close");
        // Setting this system property turns off keep-alive for every HttpURLConnection in the
        // process, not only this one.
        System.setProperty("http.keepAlive", "false");
        mMultipartEntity.writeTo(conn.getOutputStream());
    }

    public static final String FILE_TYPE_GIF = "0"; // 上传形式Gif的图片
    public static final String FILE_TYPE_IMAGE = "1"; // 上传文件为图片
    public static final String FILE_TYPE_SOUND = "2"; // 上传文件为音频
    /**
     * FILE_TYPE_VIDEO and FILE_TYPE_FILE share the value "3", so any comparison of mFileType
     * treats them the same.
     */
    public static final String FILE_TYPE_VIDEO = "3"; // 上传文件为视频
    public static final String FILE_TYPE_FILE = "3"; // 上传文件为文件

    /**
     * In initMultipartEntity(String), mHostUrl is taken from the token only when the business type
     * is not this value.
     */
    public static final String BIZ_TYPE_PRIVATE = "0"; // 业务1对1
    public static final String BIZ_TYPE_COMM = "1"; // 业务群聊

    /**
     * With no callback, falls back to AuthPolicy's default token. A callback that returns null is
     * logged and turned into an exception, which aborts onPreExecute before any entity is built.
     */
    private HashMap<String, String> getToken() throws Exception {
        HashMap<String, String> token = null;
        if (mTokenCallback == null) {
            token = AuthPolicy.getDefaultToken();
        } else {
            token = mTokenCallback.getToken(this);
            if (token == null) {
                PALog.e(TAG, "httpFrame  " + getClass().getSimpleName() + "  "
                        + "threadName:" + Thread.currentThread().getName()
                        + " getToken  token 获取失败", PALog.FILE_NAME_DEFAULT,
                        Tools.getHttpFileLogName(this));
                throw new Exception("httpFrame getToken  token 获取失败");
            }
        }
        return token;
    }

    /**
     * Returns the "Token" entry, or null after logging when getToken gives null. Only the
     * default-token branch can give null.
     */
    private String getTokenStr() throws Exception {
        HashMap<String, String> p = getToken();
        if (p != null) {
            return p.get("Token");
        } else {
            PALog.e(TAG, "httpFrame  " + getClass().getSimpleName() + "  "
                    + "threadName:" + Thread.currentThread().getName()
                    + " getTokenStr  token 获取失败", PALog.FILE_NAME_DEFAULT,
                    Tools.getHttpFileLogName(this));
            return null;
        }
    }

    /**
     * Hands setHeaderMap a new map that holds at most Content-Type. With a null content type the
     * map is empty.
     */
    private void initHeader(String contentType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (contentType != null) {
            map.put("Content-Type", contentType);
        }
        setHeaderMap(map);
    }

    private void initMultipartEntity(byte[] bytes, String format) throws Exception {

        String fileName = initMultipartEntity(format);

        // The bytes are wrapped as a stream under the multipart field "file", the same field name
        // the path variant uses.
        mMultipartEntity.addFile("file", "application/octet-stream", fileName,
                InputStreamAt.fromString(bytes));

    }

    private void initMultipartEntity(String path, String format) throws Exception {

        // The name comes back already prefixed for the chosen host. The "file" part therefore
        // carries the same name that the non-paged URL ends with.
        String fileName = initMultipartEntity(format);

        File file = new File(path);
        long socketSize = file.length();
        PALog.i("audio : ", "httpuploadrequest文件的大小，，，，" + socketSize);
        // 文件大小为171时等待文件写入完成
        if (socketSize == 171) {
            // Polls every 10 ms while the size stays at 171, for at most the 60 s read timeout. An
            // interrupt restores the thread's flag and stops waiting. Whatever the size is at that
            // point is uploaded.
            long deadline = System.currentTimeMillis() + getReadTimeout();
            while (socketSize == 171 && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    break;
                }
                socketSize = file.length();
            }
        }
        mMultipartEntity.addFile("file", "application/octet-stream", fileName,
                InputStreamAt.fromFile(file, false));
    }

    private String initMultipartEntity(String format) throws Exception {
        // 生成Key  
        HashMap<String, String> token = getToken();
        String fileName = makeFileName(format, token);

        if (!mBizType.equals(BIZ_TYPE_PRIVATE)) {
            mHostUrl = token.get("Etc");
        }

        if (!TextUtils.isEmpty(token.get("Etc"))) {
            // isQiNiu is true when "Etc" contains "qiniudn". In that case the form gets auth and
            // action fields, is posted to HttpUploadUtil.UP_HOST_URL, and its name gets no "pa_"
            // prefix.
            isQiNiu = isQiNiu(token.get("Etc"));
        }

        if (isQiNiu) {
            makeQINIUFormPacket(token, fileName);
            setUrl(HttpUploadUtil.UP_HOST_URL);
        } else {
            // Example: "txt_u1_T_.mp3" becomes "pa_txt_u1_T_.mp3". Without paging, the URL is
            // uploadUrl + "/pa_txt_u1_T_.mp3".
            fileName = "pa_" + fileName;
            if (isPageUpload) {
                setPageUrl(token);
                // The paged entity is built with the extra true flag and gets only the token
                // field. Its URL comes from setPageUrl just above.
                mMultipartEntity = new MultipartEntity(this, mContext, true);
                initHeader(mMultipartEntity.getContentType());
                String tok = token.get("Token");
                mMultipartEntity.addField("token", tok);
            } else {
                makePinganForPacket(token, fileName);
                String url = token.get("uploadUrl") + "/" + fileName;
                setUrl(url);
            }
        }
        PALog.i("audio : ", "上 传" + "  url。" + getUrl());
        return fileName;

    }

    /**
     * 设置上传图片大小限制
     * 
     * @param width
     * @param height
     */
    public void setImgMeasureSize(int width, int height) {
        // Read only by onPreExecuteBitmap, so it has to be called before the request runs. The
        // default is 960 by 960.
        mMaxMeasureWidth = width;
        mMaxMeasureHeight = height;
    }

    /**
     * 设置要展示UI的图片大小
     * 
     * @param width
     * @param height
     * @param isNeedCut 是否需要裁剪
     */
    public void setShowPictureSize(int width, int height, boolean isNeedCut) {
        mShowPictureHeight = height;
        mShowPictureWidth = width;
        mShowIsNeedCut = isNeedCut;
    }

    private void makePinganForPacket(HashMap<String, String> auth, String fileName) {
        // A new entity replaces any earlier one, holding the token field. The caller adds the
        // "file" part afterwards.
        mMultipartEntity = new MultipartEntity(this, mContext);
        // 组装Header
        initHeader(mMultipartEntity.getContentType());
        String tok = auth.get("Token");

        // 组装文件流
        mMultipartEntity.addField("token", tok);
    }

    public String getFilePath() {
        return mUploadFilePath;
    }

    public String getFileType() {
        return mFileType;
    }

    public String getBizType() {
        return mBizType;
    }

    /**
     * Decodes bounds only, without loading pixels, and records the size in mUploadPictureWidth and
     * mUploadPictureHeight as a side effect. A null or missing path returns false, which sends the
     * image through compression.
     */
    private boolean isOutSize(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            mUploadPictureWidth = options.outWidth;
            mUploadPictureHeight = options.outHeight;
            return BitmapUtils.isOutSize(mUploadPictureWidth, mUploadPictureHeight);
        } else {
            return false;
        }
    }

    private void onPreExecuteBitmap() throws Exception {
        String suffix;
        // 获取图片
        Bitmap tepm = null;

        // 检查图片尺寸是否超出限制
        if (!isOutSize(mUploadFilePath)) {
            //获取图片宽高
            if (mUploadBytes != null) {
                tepm = BitmapUtils.getBitmap(mUploadBytes, mMaxMeasureWidth,
                        mMaxMeasureHeight, false);
            }
            if (mUploadBitmap != null) {
                tepm = BitmapUtils.changeBitmapSize(mMaxMeasureWidth, mMaxMeasureHeight,
                        mUploadBitmap);
            }
            if (mUploadFilePath != null) {
                // 获取压缩后的图片  
                tepm = BitmapUtils.getBitmap(mUploadFilePath, mMaxMeasureWidth,
                        mMaxMeasureHeight, false);
                //查看原图中的图片是否需要旋转。
                int degree = BitmapUtils.readPictureDegree(mUploadFilePath);

                //旋转图片 动作
                if (degree > 0) {
                    tepm = BitmapUtils.rotaingImageView(degree, tepm);
                }
            }
            // 获取图片后缀 
            suffix = getExtensionName(tepm);
            // 获取压缩后的图片宽高
            mUploadPictureWidth = tepm.getWidth();
            mUploadPictureHeight = tepm.getHeight();
            // 压缩图片到临时文件，失败时改用字节数组上传
            mTempFilePath = getCompressImagePath(tepm, suffix);
            // With no folder that has enough free space, or after an IOException, the image is
            // sent as compressed bytes instead of a temp file.
            if (mTempFilePath == null) {
                mUploadBytes = FileUtil.compressImageByte(tepm, suffix);
                initMultipartEntity(mUploadBytes, suffix);
            } else {
                initMultipartEntity(mTempFilePath, suffix);
            }
        } else {
            suffix = FileUtil.getExtensionName(mUploadFilePath);
            initMultipartEntity(mUploadFilePath, suffix);
        }
    }

    /**
     * Builds "txt_" + jid + "_" + time + "_" + size + "." + suffix. Example: jid "u1", time "T",
     * 640x480, jpg gives "txt_u1_T_640x480.jpg". Types other than image and GIF leave out the
     * size: "txt_u1_T_.mp3".
     */
    private String makeFileName(String suffix, HashMap<String, String> token) throws Exception {
        String fileName;
        String tag;
        String userName = token.get("jid");

        if (FILE_TYPE_IMAGE.equals(mFileType)) {// 如果是图片
            tag = "txt_";

            fileName = tag + userName + "_" + FileUtil.getTimeMillisFileName() + "_"
                    + mUploadPictureWidth + "x" + mUploadPictureHeight + "." + suffix;
        } else {

            tag = "txt_";
            if (FILE_TYPE_GIF.equals(mFileType)) {
                // GIF size comes from decoding the bounds of mUploadFilePath. If that fails, width
                // or height is not positive and the size is left out, giving "txt_u1_T_.gif".
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(mUploadFilePath, options);
                int width = options.outWidth;
                int height = options.outHeight;
                if (width > 0 && height > 0) {
                    fileName = tag + userName + "_" + FileUtil.getTimeMillisFileName() + "_"
                            + width + "x" + height + "." + suffix;
                } else {
                    fileName = tag + userName + "_" + FileUtil.getTimeMillisFileName() + "_"
                            + "." + suffix;
                }
            } else {
                fileName = tag + userName + "_" + FileUtil.getTimeMillisFileName() + "_" + "."
                        + suffix;
            }
        }
        return fileName;
    }

    private String getCompressImagePath(Bitmap bitmap, String suffix) {
        // 生成临时文件路径 
        try {
            // Uses the caller's folder when its free space is larger than the bitmap's byte size,
            // otherwise FileUtil.ROOT_PATH under the same test, otherwise none. Returns null when
            // no folder qualifies or an IOException occurs.
            long bitmapSize = FileUtil.getBitmapLength(bitmap);
            // 判断路径是否设置过 或者可用空间要大余图片
            String tmpPath = null;
            if (mSmallBitmapSaveFolderPath != null
                    && FileUtil.getSDFreeSize(mSmallBitmapSaveFolderPath) > bitmapSize) {
                tmpPath = mSmallBitmapSaveFolderPath;
            } else if (FileUtil.getSDFreeSize(FileUtil.ROOT_PATH) > bitmapSize) {
                tmpPath = FileUtil.ROOT_PATH;
            } else {
                tmpPath = null;
            }
            // 压缩图片
            if (tmpPath != null) {
                return FileUtil.compressImagePath(bitmap, tmpPath, suffix);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getExtensionName(Bitmap bitmap) {
        String suffix;
        // Any non-null path decides the extension. Without one, an RGB_565 bitmap is saved as jpg
        // and any other config as png.
        if (mUploadFilePath != null) {
            suffix = FileUtil.getExtensionName(mUploadFilePath);
        } else if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
            suffix = "jpg";
        } else {
            suffix = "png";
        }
        return suffix;
    }

    public boolean isQiNiu(String url) {
        // A plain substring test on "qiniudn". Empty or null input gives false.
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            if (url.contains("qiniudn")) {
                return true;
            }
            return false;
        }
    }

    private void makeQINIUFormPacket(HashMap<String, String> auth, String uniqueKey) {

        mMultipartEntity = new MultipartEntity(this, mContext);
        // 组装Header
        initHeader(mMultipartEntity.getContentType());
        // 组装文件流
        String tok = auth.get("Token");
        // "auth" carries the token. "action" is "/rs-put/" plus the URL-safe encoded "bucket:key",
        // then "/mimeType/" plus the encoded "application/octet-stream". The bucket is taken from
        // the "Etc" value.
        mMultipartEntity.addField("auth", tok);
        String bucketName = AuthPolicy.getBucketName(auth.get("Etc"));
        String entryStr = bucketName + ":" + uniqueKey;
        String entry = HttpUploadUtil.urlsafeEncodeString(entryStr
                .getBytes());
        String type = HttpUploadUtil.urlsafeEncodeString("application/octet-stream"
                .getBytes());
        mMultipartEntity.addField("action", "/rs-put/" + entry + "/mimeType/" + type);

    }

    /**
     * 分片上传，设置当前分片的URL
     */
    public void setPageUrl(HashMap<String, String> auth) {
        final String token = auth.get("Token");
        // Each call increments pageIndex and adds "pa_" to key again, so it is meant to run once
        // per request. A second call would send index+2 and "pa_pa_" + key.
        pageIndex++;
        key = "pa_" + key;
        if (!isQiNiu && !isLastPage) {
            final String durativeUploadUrl = auth.get("durativeUploadUrl") + "?key=" + key
                    + "&index=" + pageIndex + "&token=" + token;
            setUrl(durativeUploadUrl);

        } else if (!isQiNiu && isLastPage) {
            // The last page reports the current length of the file at filePath, read when the URL
            // is built. When isQiNiu is true no URL is set, but initMultipartEntity calls this
            // only when it is false.
            final File file = new File(filePath);
            long length = file.length();
            final String finishUploadUrl = auth.get("finishUploadUrl") + "?key=" + key
                    + "&index=" + pageIndex + "&length=" + length + "&token=" + token;
            setUrl(finishUploadUrl);
        }
    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof HttpUploadRequest) {
            HttpUploadRequest request = (HttpUploadRequest) o;
            // Two requests are equal when any one source matches (path, bytes or bitmap, each
            // checked only when non-null on this side) and the file and business types are equal.
            if (!(mUploadFilePath != null && Tools.equals(mUploadFilePath, request.getFilePath()))
                    && !(mUploadBytes != null && Tools.equals(mUploadBytes, request.mUploadBytes))
                    && !(mUploadBitmap != null && Tools.equals(mUploadBitmap,
                            request.mUploadBitmap))) {
                return false;
            }

            if (!Tools.equals(mFileType, request.getFileType())) {
                return false;
            }

            if (!Tools.equals(mBizType, request.getBizType())) {
                return false;
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Meaningful only after the no-argument onPreExecute has read the token. Before that it is
     * false.
     */
    public boolean getIsQiniu() {
        return isQiNiu;
    }
}
