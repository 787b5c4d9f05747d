/*
 * Adapts a request to a RequestListener while keeping RequestManager's bookkeeping. Each
 * completion, success or error, first calls resetBusy and removes the task stored under key. Then,
 * if a listener was given, it hands the listener the body as a String. Progress is passed through
 * unchanged.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

public final class KeyedRequestCallback extends RequestCallback
{
    public final RequestManager manager;
    public final String key;
    public final RequestListener listener;

    public KeyedRequestCallback ( RequestManager manager, String key, RequestListener listener )
    {
        this.manager = manager;

        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onProgress ( double bytesWritten, double totalSize )
    {
        if ( listener != null )
        {
            listener.onProgress( bytesWritten, totalSize );
        }
    }

    @Override
    public final void onSuccess ( int statusCode, Object response )
    {
        // The cast comes before the manager is touched, so a body that is not a String throws and
        // leaves the task registered.
        String jsonStr = (String)response;
        RequestManager.resetBusy( manager );
        RequestManager.removeTask( manager, key );

        if ( listener != null )
        {
            listener.onSuccess( statusCode, jsonStr );
        }
    }

    @Override
    public final void onSuccess ( Object response )
    {
        String jsonStr = (String)response;
        RequestManager.resetBusy( manager );
        RequestManager.removeTask( manager, key );

        // Success without a status code is reported to the listener as 200.
        if ( listener != null )
        {
            // 没有状态码时按 200 处理
            listener.onSuccess( 200, jsonStr );
        }
    }

    @Override
    public final void onError ( RequestException error )
    {
        RequestManager.resetBusy( manager );
        RequestManager.removeTask( manager, key );

        // A null error still clears the task but tells the listener nothing; otherwise the
        // listener gets the error's toString text and its response.
        if ( listener != null && error != null )
        {
            listener.onError( error.toString() + "", error.response );
        }
    }
}
