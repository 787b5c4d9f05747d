package com.pingan.core.im.utils;

import android.content.Context;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.http.HttpUtilsManager;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.upload.HttpUploadContinueRequest;
import com.pingan.core.im.http.upload.HttpUploadRequest;
import com.pingan.core.im.log.PALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @purpose: 管理Token
 */
public class PATokenManager implements TokenCallback {
    private static final String TAG = "PATokenManager";

    private static PATokenManager mInstance;

    private Context mContext;
    // 目前使用的“三方资源”，都是七牛
    private String provider = "qiniu";

    /**
     * Token对象
     */
    public static class Token {
        private final String mEtc;
        private final String mToken;
        private final long mBuildTime;
        private final String mOPType;//存储是upload or download 还是其他
        //有效时长
        private final long VALID_DOWNLOAD_TIME = 4 * 60 * 1000;//(单位毫秒)
        /**
         * Upload tokens expire after 14*60*1000 = 840,000 ms. Download tokens expire after
         * 4*60*1000 = 240,000 ms.
         */
        private final long VALID_UPLOAD_TIME = 14 * 60 * 1000;//(单位毫秒)
        public static final String OPERATION_TYPE_UPLOAD = "0"; // 上传
        public static final String OPERATION_TYPE_DOWNLOAD = "1"; // 下载
        public static final String UPLOAD_FILE_TYPE_OTHER = "0"; // 其他
        public static final String UPLOAD_FILE_TYPE_IMAGE = "1"; // 图片
        public static final String UPLOAD_FILE_TYPE_SOUND = "2"; // 录音
        public static final String UPLOAD_FILE_TYPE_VIDEO = "3"; // 视频
        public static final String UPLOAD_BIZ_TYPE_COMM = "1"; // 公共
        public static final String UPLOAD_BIZ_TYPE_PRIVATE = "0"; // 私有
        // 三方资源提供方
        public static final String PROVIDER_QI_NIU = "qiniu";
        public static final String PROVIDER_YU_POO = "yupoo";

        private String uploadUrl;
        private String durativeUploadUrl;
        private String finishUploadUrl;

        /**
         * Age is counted from when the reply was parsed into a Token, not from when the request
         * was sent.
         */
        private Token(final String token, final String etc, String optype) {
            this.mToken = token;
            this.mEtc = etc;
            mBuildTime = System.currentTimeMillis();
            mOPType = optype;
        }

        private Token(final String token, final String etc, String optype, String durativeUploadUrl, String finishUploadUrl, String uploadUrl) {
            this(token, etc, optype);
            this.uploadUrl = uploadUrl;
            this.durativeUploadUrl = durativeUploadUrl;
            this.finishUploadUrl = finishUploadUrl;
        }

        public String getEtc() {
            return mEtc;
        }

        public String getToken() {
            return mToken;
        }

        /**
         * Consumers read these exact keys. The URL values come from optString, so they are ""
         * rather than null when the server omits them.
         */
        public HashMap<String, String> getTokenMap(String jid) {
            HashMap<String, String> tokenMap = new HashMap<String, String>();
            tokenMap.put("jid", jid);
            tokenMap.put("Etc", mEtc);
            tokenMap.put("Token", mToken);
            tokenMap.put("finishUploadUrl", finishUploadUrl);
            tokenMap.put("durativeUploadUrl", durativeUploadUrl);
            tokenMap.put("uploadUrl", uploadUrl);
            return tokenMap;
        }

        //判断token是否有效
        private boolean isValid() {
            // Only types "0" and "1" have a lifetime. Any other type is logged and always counts
            // as valid.
            boolean isValid = true;
            long currentTime = System.currentTimeMillis();
            if (OPERATION_TYPE_DOWNLOAD.equals(mOPType)) {
                if (currentTime - mBuildTime > VALID_DOWNLOAD_TIME) {
                    isValid = false;
                }
            } else if (OPERATION_TYPE_UPLOAD.equals(mOPType)) {
                if (currentTime - mBuildTime > VALID_UPLOAD_TIME) {
                    isValid = false;
                }
            } else {
                PALog.e(TAG, "httpFrame  isValid  位置的token标示   mOPType：" + mOPType);
            }
            return isValid;
        }

        //从返回的json构建Token
        public static Token parseIQ(JSONObject body, String optype) {
            // Returns null unless code is 200 and both Token and Etc are non-empty. A missing code
            // or a null body throws inside the try and also ends as null.
            try {
                if (body.getInt("code") == 200) {
                    JSONObject data = body.getJSONObject("body");
                    final String retToken = data.optString("Token");
                    final String retEtc = data.optString("Etc");
                    String uploadUrl = data.optString("uploadurl");
                    data.optString("bucket");
                    String durativeUploadUrl = data.optString("durativeUploadUrl");
                    String finishUploadUrl = data.optString("finishUploadUrl");

                    if (retToken != null && retEtc != null && !"".equals(retToken) && !"".equals(retEtc)) {
                        PALog.i(TAG, "httpFrame token信息  etc:" + retEtc);
                        return new Token(retToken, retEtc, optype, durativeUploadUrl, finishUploadUrl, uploadUrl);
                    } else {
                        PALog.e(TAG, "httpFrame 找不到相应的iq");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private Token mTempToken;

    /**
     * Stays null until init has been called.
     */
    public static PATokenManager getInstance() {
        return mInstance;
    }

    /**
     * Only the first call creates the instance. Later calls, even with another context, are
     * ignored.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new PATokenManager(context);
        }
    }

    private PATokenManager(Context ct) {
        mContext = ct;
    }

    // token缓存
    private HashMap<String, Token> mTokenSaveMap = new HashMap<String, Token>();

    /**
     * Purges every expired entry before the lookup, so the map shrinks on each read.
     */
    private Token getTokenFromCache(String key) {
        synchronized (mTokenSaveMap) {
            removeAllIsValidToken();
            Token token = mTokenSaveMap.get(key);
            if (token != null && token.isValid()) {
                return token;
            } else {
                return null;
            }
        }
    }

    private void printDebuggerLog(String threadType, String optype, boolean synORRef, String fileType, String bizType, String fileUrl, String style) {
        String out = "";
        if (synORRef) {
            out += "同步线程  ";
        } else {
            out += "异步线程  ";
        }
        boolean error = false;
        // Types are compared by reference (==). Only the Token constants or identical interned
        // literals match. An equal string built at runtime is reported as unknown.
        if (optype == Token.OPERATION_TYPE_DOWNLOAD) {
            if (fileUrl == null || "".equals(fileUrl))
                error = true;
            out += "下载Token  " + "文件名：" + fileUrl + "  资源样式：" + style;
        } else if (optype == Token.OPERATION_TYPE_UPLOAD) {
            out += "上传token";
            if (fileType == Token.UPLOAD_FILE_TYPE_IMAGE) {
                out += "  上传文件类型：图片";
            } else if (fileType == Token.UPLOAD_FILE_TYPE_OTHER) {
                out += "  上传文件类型：其他";
            } else if (fileType == Token.UPLOAD_FILE_TYPE_SOUND) {
                out += "  上传文件类型：音频";
            } else if (fileType == Token.UPLOAD_FILE_TYPE_VIDEO) {
                out += "  上传文件类型：视频";
            } else {
                out += "  上传文件类型：未知";
                error = true;
            }
            if (bizType == Token.UPLOAD_BIZ_TYPE_PRIVATE) {
                out += "  上传资源类型：私有";
            } else if (bizType == Token.UPLOAD_BIZ_TYPE_COMM) {
                out += "  上传资源类型：公共";
            } else {
                out += "  上传资源类型：未知";
                error = true;
            }
        } else {
            out += "未知token";
        }
        if (error) {
            PALog.e(TAG, threadType + out);
        } else {
            PALog.i(TAG, threadType + out);
        }
    }

    /**
     * 清理过期 token
     */
    private void removeAllIsValidToken() {
        synchronized (mTokenSaveMap) {
            // Keys are copied first so entries can be removed without disturbing iteration over
            // keySet.
            Iterator<String> iterator = mTokenSaveMap.keySet().iterator();
            List<String> keyList = new ArrayList<String>();
            while (iterator.hasNext()) {
                keyList.add(iterator.next());
            }
            for (int i = 0; i < keyList.size(); i++) {
                String key = keyList.get(i);
                Token token = mTokenSaveMap.get(key);
                // Never null here, because only non-null tokens are put into the map.
                if (!token.isValid()) {
                    mTokenSaveMap.remove(key);
                }
            }
        }
    }

    /**
     * TokenCallback接口，下载图片使用
     */
    @Override
    public String getDownloadUrl(String name, int w, int h, int source) {
        String url = null;
        mTempToken = null;
        // Sizes of zero or less become 100×100. The adjusted values also go into the cache key.
        if (w <= 0) {
            w = 100;
        }
        if (h <= 0) {
            h = 100;
        }
        PALog.e("LoadImageUrl", w + ":" + h);
        Token tokenIq = getTokenByIQ("1", true, "", "", name, w, h, source);
        if (tokenIq != null) {
            url = tokenIq.getToken();
        }
        return url;
    }

    /**
     * 下载或上传请求返回token
     */
    @Override
    public HashMap<String, String> getToken(HttpRequest request) {
        mTempToken = null;
        HashMap<String, String> token = null;
        String optype = null; //文件下载或上传
        String fileName = null; //下载的文件名
        String fileType = null; //上传图片，音频，视频（fileType =1，2，3）
        String bizType = null; //上传公共，私有 (bizType = 0,1)
        String style = null;// 下载的样式
        if (request instanceof HttpDownloadRequest) {
            optype = "1";
            fileType = "";
            bizType = "";
            HttpDownloadRequest downloadRequest = (HttpDownloadRequest) request;
            fileName = downloadRequest.getFileName();
            style = downloadRequest.getStyleName();
        } else if (request instanceof HttpUploadRequest) {
            optype = "0";
            HttpUploadRequest uploadResquest = (HttpUploadRequest) request;
            fileType = uploadResquest.getFileType();
            // Sound uploads ("2") are requested as "spx". Continued uploads keep the raw type.
            if (fileType.equals("2")) {
                fileType = "spx";
            }
            bizType = uploadResquest.getBizType();
        } else if (request instanceof HttpUploadContinueRequest) {
            optype = "0";
            HttpUploadContinueRequest uploadResquest = (HttpUploadContinueRequest) request;
            fileType = uploadResquest.getFileType();
            bizType = uploadResquest.getBizType();
        }
        // For any other request type every field stays null. StringBuilder then writes them as
        // "null" in the cache key.
        Token tokenIq = getTokenByIQ(optype, true, fileType, bizType, fileName, style);
        if (tokenIq != null) {
            // The current username is sent as the jid entry.
            token = tokenIq.getTokenMap(IMClientConfig.getInstance().getUsername());
        }
        return token;
    }

    /**
     * @param opType       操作类型，上传文件or下载文件
     * @param synORRef     同步线程or异步线程
     * @param mime_type    上传的文件类型
     * @param buisness_id  上传的资源类型
     * @param fileUrl      下载的文件名
     * @param format_style 下载的资源样式
     * @return Token 返回token
     * @Purpose 优先从缓存取Token，否则同步请求服务器获取
     */
    public Token getTokenByIQ(String opType, boolean synORRef, String mime_type, String buisness_id, String fileUrl, String format_style) {
        Token token = null;
        if (PALog.IS_DEBUG)
            printDebuggerLog("httpFrame Token正在请求  ", opType, synORRef, mime_type, buisness_id, fileUrl, format_style);
        // The key joins the fields with a '\u0000' separator after each one, so different
        // field splits never produce the same key.
        StringBuilder sb = new StringBuilder();
        sb.append(opType).append('\u0000');
        sb.append(mime_type).append('\u0000');
        sb.append(buisness_id).append('\u0000');
        sb.append(fileUrl).append('\u0000');
        sb.append(format_style);
        String key = sb.toString();
        // A valid cached token skips the blocking server request entirely.
        token = getTokenFromCache(key);
        if (token != null) {
            PALog.i(TAG, "httpFrame Token已经从缓存中拿取");
            return token;
        }
        // 执行上传或下载请求
        JSONObject object = HttpUtilsManager.Factory.create().syncGetQiNiuToken(
                opType, provider, mime_type == null ? "" : mime_type, buisness_id, fileUrl,
                format_style == null ? "" : format_style, "2.0", mContext);
        PALog.i(TAG, "token data received");
        if (PALog.IS_DEBUG)
            printDebuggerLog("httpFrame Token返回处理  ", opType, synORRef, mime_type, buisness_id, fileUrl, format_style);

        // Parsing and insertion happen under one lock. Two threads that both missed the cache
        // still both request, and the later put replaces the earlier one.
        synchronized (mTokenSaveMap) {
            token = Token.parseIQ(object, opType);

            if (token != null) {
                //加入缓存
                mTokenSaveMap.put(key, token);
            }
        }
        return token;
    }

    /**
     * 对请求三方资源TOKEN
     */

    public Token getTokenByIQ(String opType, boolean synORRef, String mime_type, String buisness_id, String fileUrl, int w, int h, int source) {
        // Same flow as the overload above, but the key uses w, h and source instead of a style. A
        // null reply is skipped before parsing.
        Token token = null;
        StringBuilder sb = new StringBuilder();
        sb.append(opType).append('\u0000');
        sb.append(mime_type).append('\u0000');
        sb.append(buisness_id).append('\u0000');
        sb.append(fileUrl).append('\u0000');
        // Separated as above, so "a1" at 0x0 and "a" at 10x0 get different keys.
        sb.append(w).append('\u0000');
        sb.append(h).append('\u0000');
        sb.append(source);
        String key = sb.toString();
        // 缓存中没有可用token时，重新请求

        token = getTokenFromCache(key);
        if (token != null) {
            PALog.i(TAG, "httpFrame Token已经从缓存中拿取");
            return token;
        }
        // 执行上传或下载请求
        JSONObject object = HttpUtilsManager.Factory.create().syncGetQiNiuToken(opType, provider, mime_type == null ? "" : mime_type, buisness_id, fileUrl, w, h, "2.0", source);
        if (object != null) {
            synchronized (mTokenSaveMap) {
                token = Token.parseIQ(object, opType);
                if (token != null) {
                    mTokenSaveMap.put(key, token);
                }
            }
        }
        return token;
    }

}
