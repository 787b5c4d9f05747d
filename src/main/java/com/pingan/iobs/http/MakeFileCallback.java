/*
 * Handles the reply to the mkfile request that closes a resumable upload. A 200 reply with a
 * non-empty body deletes the local resume record and reports success through the uploader's
 * callback. Other replies are turned into an error and go through onError, which either reports
 * the error or asks the uploader to send mkfile again on a newly picked host. Step markers are
 * added to the uploader's shared step log, and the whole log is written out when the request ends.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.LogUtil;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.NonRetryableException;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.util.RecordUtil;
import com.pingan.iobs.util.StringUtil;

public final class MakeFileCallback extends RequestCallback
{
    public final ResumeUploader uploader;
    /**
     * ResumeUploader creates this callback with its retry count in this field and its block number
     * in retryCount, so here blockId counts mkfile attempts.
     */
    public final int blockId;
    public final String url;
    /**
     * Holds the block number uploadBlock was called with, which lies past the last block, so
     * passing it back to uploadBlock reaches the mkfile step again.
     */
    public final int retryCount;

    public MakeFileCallback ( ResumeUploader uploader, int blockId, String url, int retryCount )
    {
        this.uploader = uploader;

        this.blockId = blockId;
        this.url = url;
        this.retryCount = retryCount;
    }

    @Override
    public final void onProgress ( double bytesWritten, double totalSize )
    {
    }

    @Override
    public final void onSuccess ( int statusCode, Object response )
    {
        String responseData = (String)response;

        ResumeUploader.getStepLog( uploader ).append( "B15" );

        // Only status 200 with a non-empty body counts as done. Anything else is a failed attempt,
        // retried or reported as an error like one.
        if ( statusCode == 200 && StringUtil.isEmpty( responseData ) == false
                )
        {
            ResumeUploader.getStepLog( uploader ).append( "B16" );
            LogUtil.log( "ResumeUploader", "文件分块上传完毕 makeFile success" );

            // 删除本地续传记录文件
            RecordUtil.deleteRecord( ResumeUploader.getConfiguration( uploader ), ResumeUploader.getBucket( uploader ),
                    ResumeUploader.getFileKey( uploader ), ResumeUploader.getFile( uploader ) );

            ResumeUploader.getCallback( uploader ).onSuccess( statusCode, responseData );
        }
        else
        {
            // A bad reply is routed through onError, so it follows the same retry and record rules
            // as a failed request.
            onError( new RequestException( "makeFile failed" ) );
        }

        LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );
    }

    @Override
    public final void onSuccess ( Object response )
    {
        // This path reports success without checking the body and leaves the resume record in
        // place.
        String responseData = (String)response;

        ResumeUploader.getStepLog( uploader ).append( "B14" );
        LogUtil.log( "ResumeUploader", "文件分块上传完毕 makeFile success" );
        ResumeUploader.getCallback( uploader ).onSuccess( responseData );

        LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );
    }

    @Override
    public final void onError ( RequestException error )
    {
        ResumeUploader.getStepLog( uploader ).append( "B17" );
        LogUtil.log( "ResumeUploader", "文件分块上传完毕 makeFile error: " + error.toString() );
        // A non-retryable error is reported without deleting the resume record, unlike the branch
        // where retries run out.
        if ( error instanceof NonRetryableException )
        {
            ResumeUploader.getStepLog( uploader ).append( "B18" );
            LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );
            ResumeUploader.getCallback( uploader ).onError( error );
        }
        else if ( blockId >= ResumeUploader.getConfiguration( uploader ).retryMax )
        {
            ResumeUploader.getStepLog( uploader ).append( "B19" );
            LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );

            // 删除本地续传记录文件
            RecordUtil.deleteRecord( ResumeUploader.getConfiguration( uploader ), ResumeUploader.getBucket( uploader ),
                    ResumeUploader.getFileKey( uploader ), ResumeUploader.getFile( uploader ) );

            ResumeUploader.getCallback( uploader ).onError( error );
        }
        else
        {
            ResumeUploader.getStepLog( uploader ).append( "B20" );
            String host = ResumeUploader.getConfiguration( uploader ).zone.pickHost(
                    ResumeUploader.getConfiguration( uploader ).zone.hosts,
                    ResumeUploader.getConfiguration( uploader ).hostSelector, url );
            // Arguments follow uploadBlock's order (blockId, retried). retryCount carries the
            // block number and blockId + 1 the next attempt count, so uploadBlock rebuilds the
            // etag and posts mkfile again.
            ResumeUploader.uploadBlockOf( uploader, retryCount, blockId + 1, host );
        }
    }
}
