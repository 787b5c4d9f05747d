/*
 * Holds the outcome of an upload request. The JSON constructors read the stored file name under
 * "key" and the content hash under "hash", and build a download URL by putting the bucket in front
 * of the name. The image variant also keeps the local path and pixel size. createSameResponse
 * clones the outcome for another request, and toString treats state code 0 as success.
 */
package com.pingan.core.im.http.upload;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUploadResponse extends HttpResponse {

    public static final String KEY_FILE_NAME = "key";
    public static final String KEY_HASH = "hash";

    /**
     * Any field a constructor does not reach keeps its "" or 0 default, for example when a JSON
     * read throws.
     */
    private String mImageLocalPath = "";

    private String mFileName = "";

    private String mHash = "";

    private String mDownloadUrl = "";

    private int mImageWidth = 0;
    private int mImageHeight = 0;


    public HttpUploadResponse(int stateCode, HttpRequest httpTask) {
        super(stateCode, httpTask);
    }


    public String getDownloadUrl() {
        return mDownloadUrl;
    }


    public String getFileName() {
        return mFileName;
    }


    public String getHash() {
        return mHash;
    }


    public String getImageLocalPath() {
        return mImageLocalPath;
    }


    public int getUploadImageHeight() {
        return mImageHeight;
    }


    public int getUploadImageWidth() {
        return mImageWidth;
    }


    /**
     * With bucket "b" and key "a.jpg" the URL becomes "b/a.jpg", and a null bucket leaves "a.jpg".
     * A missing "key" is logged and leaves name, URL and hash empty. A missing "hash" keeps the
     * name and URL.
     */
    public HttpUploadResponse(int stateCode, HttpRequest httpTask, JSONObject result, String bucket) {
        super(stateCode, httpTask);

        try {
            mFileName = result.getString(KEY_FILE_NAME);
            if (bucket != null) {
                mDownloadUrl = bucket + "/" + mFileName;

            } else {
                mDownloadUrl = mFileName;
            }
            mHash = result.getString(KEY_HASH);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only name, hash and URL are copied, so the copy has an empty local path and a 0 image size.
     */
    private HttpUploadResponse(int stateCode, HttpRequest httpTask, String mFileName, String mHash, String mDownloadUrl) {
        super(stateCode, httpTask);
        this.mFileName = mFileName;
        this.mHash = mHash;
        this.mDownloadUrl = mDownloadUrl;
    }


    @Override
    public HttpResponse createSameResponse(HttpRequest httpTask) {

        return new HttpUploadResponse(getStateCode(), httpTask, getFileName(), mHash, mDownloadUrl);

    }


    @Override
    public String toString() {

        // A nonzero code is reported as a failure and also shows the request URL.
        if (getStateCode() == 0)
            return "文件上传成功     " + "文件名称:" + mFileName + "  mHash:" + mHash + "  文件地址:" + mDownloadUrl + "  mImageLocalPath:" + mImageLocalPath;
        else

            return "文件上传失败     " + "URL : " + mHttpTask.getUrl() + " 文件名称:" + mFileName + "  mHash:" + mHash + "  文件地址:" + mDownloadUrl + "  mImageLocalPath:" + mImageLocalPath;
    }


    /**
     * Path, hash and size are set only after "key" is read, so a missing "key" leaves them all at
     * defaults. A missing "hash" keeps the local path but leaves the width and height at 0.
     */
    public HttpUploadResponse(int stateCode, HttpRequest httpTask, String localPath, JSONObject result, String bucket,
            int width, int height) {
        super(stateCode, httpTask);

        try {
            mFileName = result.getString(KEY_FILE_NAME);
            if (bucket != null) {
                mDownloadUrl = bucket + "/" + mFileName;

            } else {
                mDownloadUrl = mFileName;
            }
            mImageLocalPath = localPath;
            mHash = result.getString(KEY_HASH);
            mImageWidth = width;
            mImageHeight = height;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
