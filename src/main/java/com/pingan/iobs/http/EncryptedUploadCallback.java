/*
 * Continues an upload after a file has been prepared by an earlier request. The success response
 * is taken as the resulting File, which is uploaded through RequestManager.uploadFile. If the task
 * under key was cancelled in the meantime, the file is deleted instead. Failures from the earlier
 * request and from starting the upload both reach the RequestListener as onError.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

import java.io.File;

public final class EncryptedUploadCallback extends RequestCallback
{
    public final RequestManager manager;
    public final String key;
    public final String bucket;
    public final String fileKey;
    public final String mimeType;
    public final String token;

    public final Configuration configuration;

    public final RequestListener listener;

    public EncryptedUploadCallback ( RequestManager manager, String key,
            String bucket, String fileKey, String mimeType, String token,
            Configuration configuration, RequestListener listener )
    {
        this.manager = manager;

        this.key = key;
        this.bucket = bucket;
        this.fileKey = fileKey;
        this.mimeType = mimeType;
        this.token = token;

        this.configuration = configuration;
        this.listener = listener;
    }

    @Override
    public final void onSuccess ( Object response )
    {
        // The response must be a File. Any other type throws ClassCastException here, outside the
        // try.
        File file = (File)response;
        try
        {
            if ( RequestManager.isCancelledFor( manager, key ) )
            {
                // 如果已经被 cancel 删除文件

                file.delete();

                return;
            }

            manager.uploadFile( key, bucket, fileKey, file, mimeType, token,
                    configuration, listener );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            // An exception while starting the upload reaches the listener with a fixed message and
            // no response.
            listener.onError( "加密文件上传错误", null );
        }
    }

    /**
     * Replies with a status code are ignored; only onSuccess(Object) moves on to the upload.
     */
    @Override
    public final void onSuccess ( int statusCode, Object response )
    {

    }

    @Override
    public final void onError ( RequestException error )
    {
        super.onError( error );

        // A null error is passed to super.onError but not to the listener.
        if ( error != null )
        {
            listener.onError( error.getMessage(), error.response );
        }
    }
}
