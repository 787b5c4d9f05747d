/*
 * Continues an upload once image compression finishes. Unless the task under key was cancelled,
 * the stored file is sent through RequestManager.uploadFile, passing uploadUrl. The response
 * object itself is ignored: the file given at construction is what gets uploaded, and on cancel
 * that same file is deleted. Compression errors and failures to start the upload both reach the
 * listener with the same fixed message and no response.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

import java.io.File;

public final class ImageCompressCallback extends RequestCallback
{
    public final RequestManager manager;
    public final String key;
    /**
     * File to upload or, if the task was cancelled, to delete. The success response never replaces
     * it.
     */
    public final File file;
    public final String bucket;
    public final String fileKey;
    public final String mimeType;
    public final String uploadUrl;

    public final Configuration configuration;

    public final RequestListener listener;

    public ImageCompressCallback ( RequestManager manager, String key, File file,
            String bucket, String fileKey, String mimeType, String uploadUrl,
            Configuration configuration, RequestListener listener )
    {
        this.manager = manager;

        this.key = key;
        this.file = file;
        this.bucket = bucket;
        this.fileKey = fileKey;
        this.mimeType = mimeType;
        this.uploadUrl = uploadUrl;

        this.configuration = configuration;
        this.listener = listener;
    }

    @Override
    public final void onSuccess ( Object response )
    {
        try
        {
            if ( RequestManager.isCancelledFor( manager, key ) )
            {
                // 如果已经被 cancel 删除文件
                file.delete();

                return;
            }

            manager.uploadFile( key, bucket, fileKey, file, mimeType,
                    uploadUrl, configuration, listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            listener.onError( "图片压缩错误", null );
        }
    }

    @Override
    public final void onSuccess ( int statusCode, Object response ) {

    }

    @Override
    public final void onError ( RequestException error ) {
        // The listener is told even for a null error, and the error's own message and response are
        // not passed on.
        super.onError( error );
        listener.onError( "图片压缩错误", null );
    }

}
