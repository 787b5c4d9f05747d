/*
 * Wraps an upload callback so that retryable errors start RequestManager.uploadFor again on a
 * newly picked host, up to configuration.retryMax retries. Progress is converted to a percentage
 * before it is forwarded. The first form file is deleted through
 * RequestManager.deleteEncryptedFile after a success with a status code, or once a retryable error
 * has used every retry. A non-retryable error and onSuccess(Object) leave the file in place.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.NonRetryableException;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.models.FormFile;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public final class RetryUploadCallback extends RequestCallback
{
    public final RequestManager manager;
    public final RequestCallback callback;

    public final FormFile[] files;

    public final int retryCount;
    public final Configuration configuration;
    public final String key, uploadToken, mimeType;
    public final HashMap headers, params;
    /**
     * Passed unchanged to each new attempt; the retry limit checked here is
     * configuration.retryMax.
     */
    public final int maxRetries;

    public RetryUploadCallback ( RequestManager manager, RequestCallback callback,
            FormFile[] files, int retryCount, Configuration configuration,
            String key, String uploadToken, String mimeType,
            HashMap headers, HashMap params, int maxRetries ) {

        this.manager = manager;
        this.callback = callback;

        this.files = files;

        this.retryCount = retryCount;
        this.configuration = configuration;
        this.key = key;
        this.uploadToken = uploadToken;
        this.mimeType = mimeType;
        this.headers = headers;
        this.params = params;
        this.maxRetries = maxRetries;
    }

    /**
     * A totalSize of 0 gives NaN or infinity rather than an exception, since the division is done
     * in floating point.
     */
    @Override
    public final void onProgress ( double bytesWritten, double totalSize )
    {
        // Reports a percentage out of 100, taken as the bytes written over the total. Arguments
        // (50, 200) give 25.
        callback.onProgress( 100.0, (float)( bytesWritten * 1.0 / totalSize ) * 100f );
    }

    @Override
    public final void onSuccess ( int statusCode, Object response )
    {
        // Deletion needs a non-null array, a first part and a file in that part; otherwise the
        // result is only forwarded.
        if ( files != null && files[ 0 ] != null && files[ 0 ].getFile() != null)
        {
            // 上传成功后删除文件
            RequestManager.deleteEncryptedFile( files[ 0 ].getFile().getPath() );
        }

        callback.onSuccess( statusCode, response );
    }

    @Override
    public final void onError ( RequestException error )
    {
        if ( ( error instanceof NonRetryableException ) == false )
        {
            if ( retryCount < configuration.retryMax )
            {
                String host = configuration.zone.pickHost( configuration.zone.hosts,
                        configuration.hostSelector, key );

                try
                {
                    // The caller's callback, not this wrapper, goes to the next attempt along with
                    // the same files, headers and params. retryCount + 1 is how the limit is
                    // eventually reached.
                    RequestManager.uploadFor( manager, uploadToken, host,
                            mimeType, headers, configuration, callback, params,
                            files, retryCount + 1, maxRetries );

                    return;
                }
                catch ( UnsupportedEncodingException e )
                {
                    // If the retry cannot be built, the error is printed and the callback hears
                    // nothing.
                    e.printStackTrace();

                    return;
                }
            }

            if ( files != null && files[ 0 ] != null && files[ 0 ].getFile() != null)
            {
                // 超出重试次数后删除文件
                RequestManager.deleteEncryptedFile( files[ 0 ].getFile().getPath() );
            }
        }

        // Reached at once for a non-retryable error, or for any other error once retryCount
        // reaches retryMax.
        callback.onError( error );
    }

    @Override
    public final void onSuccess ( Object response )
    {
        callback.onSuccess( response );
    }
}
