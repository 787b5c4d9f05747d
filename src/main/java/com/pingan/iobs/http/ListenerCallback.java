/*
 * Passes a request's progress, result and error straight to an optional RequestListener, with no
 * retry and no task bookkeeping; these methods keep the manager reference but never use it.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;

public final class ListenerCallback extends RequestCallback
{
    public final RequestManager manager;
    public final RequestListener listener;

    public ListenerCallback ( RequestManager manager, RequestListener listener )
    {
        this.manager = manager;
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
        String jsonStr = (String)response;

        if ( listener != null )
        {
            listener.onSuccess( statusCode, jsonStr );
        }
    }

    @Override
    public final void onSuccess ( Object response )
    {
        // Success without a status code is reported as 200.
        String jsonStr = (String)response;
        if ( listener != null )
        {
            listener.onSuccess( 200, jsonStr );
        }
    }

    @Override
    public final void onError ( RequestException error )
    {
        if ( listener != null && error != null )
        {
            // Concatenating with an empty string turns a null message into the text "null" rather
            // than passing null on.
            listener.onError( error.getMessage() + "", error.response );
        }
    }
}
