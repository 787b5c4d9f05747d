/*
 * Wraps a download callback so that failed attempts are retried on a newly picked host before the
 * caller hears of them. Progress and success go straight to the wrapped callback, and the success
 * paths then drop the task stored under key from the manager. An error either starts
 * RequestManager.downloadFor again with retryCount + 1, keeping the task registered, or, once
 * retryMax is reached, is forwarded and the task removed.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

public final class ChainedRetryCallback extends RequestCallback
{
    public final RequestManager manager;
    public final RequestCallback callback;

    public final int retryCount;
    public final Configuration configuration;
    public final String key, bucket, fileName, mimeType, token;

    public ChainedRetryCallback ( RequestManager manager, RequestCallback callback, String key,
            int retryCount, Configuration configuration, String bucket,
            String fileName, String mimeType, String token )
    {
        this.manager = manager;
        this.callback = callback;

        this.key = key;
        this.retryCount = retryCount;
        this.configuration = configuration;
        this.bucket = bucket;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.token = token;
    }

    @Override
    public final void onProgress ( double bytesWritten, double totalSize )
    {
        callback.onProgress( bytesWritten, totalSize );
    }

    @Override
    public final void onSuccess ( int statusCode, Object response )
    {
        // The caller is told before the task is removed from the manager.
        callback.onSuccess( statusCode, response );

        RequestManager.removeTask( manager, key );
    }

    @Override
    public final void onError ( RequestException error )
    {
        // With retryMax 3, attempts with counts 0 to 2 retry and the one with count 3 reports the
        // error, so four attempts are made in all.
        if ( retryCount >= configuration.retryMax )
        {
            callback.onError( error );

            RequestManager.removeTask( manager, key );

            return;
        }

        String host = configuration.zone.pickHost( configuration.zone.hosts,
                configuration.hostSelector, bucket );
        // The wrapped callback, not this object, is passed to the next attempt, together with the
        // same key, file name, MIME type and token.
        RequestManager.downloadFor( manager, key, host, fileName,
                configuration, callback, mimeType, token, retryCount + 1 );

    }

    @Override
    public final void onSuccess ( Object response )
    {
        callback.onSuccess( response );

        RequestManager.removeTask( manager, key );
    }
}
