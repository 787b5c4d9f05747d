/*
 * Adapts a request to a RequestListener like KeyedRequestCallback: on every completion it calls
 * resetBusy and removes the task under key before an optional listener is told. Its error message
 * differs, starting with the HTTP status code from the error's response when there is one.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

public final class StatusReportingCallback extends RequestCallback
{
    public final RequestManager manager;
    public final String key;
    public final RequestListener listener;

    public StatusReportingCallback ( RequestManager manager, String key, RequestListener listener )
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
        // Success without a status code is reported to the listener as 200.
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

        if ( listener != null )
        {
            // 没有状态码时按 200 处理
            listener.onSuccess( 200, jsonStr );
        }
    }

    @Override
    public final void onError ( RequestException error )
    {
        // Cleanup runs first, even when the error is null and the listener is not called.
        RequestManager.resetBusy( manager );
        RequestManager.removeTask( manager, key );

        if ( listener != null && error != null )
        {
            // With a response of status 404, the message is "404 " followed by the error text;
            // without a response, it starts with a lone space.
            String statusCode = error.response != null ? error.response.statusCode + "" : "";
            listener.onError( statusCode + " " + error.toString(), error.response );
        }

    }
}
