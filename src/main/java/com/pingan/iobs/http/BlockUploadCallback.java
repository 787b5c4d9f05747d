/*
 * Handles the reply to one slice request of a block during a resumable upload and decides the next
 * step. On a 200 reply with a body, it advances the block's slice counter in the uploader's shared
 * contexts list and marks the block done once every slice is sent. It then saves the record and
 * calls back into the uploader to send the next slice. On a bad reply or an error, it retries on a
 * newly picked host until retryMax, then ends the upload through ResumeUploader.fail. Step markers
 * go to the uploader's shared step log, so one string records the path taken.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.LogUtil;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.NonRetryableException;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.models.Context;

public final class BlockUploadCallback extends RequestCallback
{
    public final ResumeUploader uploader;
    /**
     * The block number is 1-based, so its context sits at index blockId - 1 in the uploader's
     * contexts list.
     */
    public final int blockId;
    /**
     * Retries already spent on this block. A successful slice passes the count on unchanged, so
     * retries add up over all slices of the same block.
     */
    public final int retryCount;
    /**
     * Host the request went to; it is also handed to pickHost when a retry host is chosen.
     */
    public final String url;

    public BlockUploadCallback ( ResumeUploader uploader, int blockId, int retryCount, String url )
    {
        this.uploader = uploader;

        this.blockId = blockId;
        this.retryCount = retryCount;
        this.url = url;
    }

    @Override
    public final void onProgress ( double v, double v1 )
    {

    }

    @Override
    public final void onSuccess ( Object response )
    {
    }

    @Override
    public final void onSuccess ( int statusCode, Object response )
    {
        String responseData = (String)response;

        ResumeUploader.getStepLog( uploader ).append( "B5" );

        if ( statusCode == 200 && responseData != null )
        {
            // 如果成功，更新 sliceId
            int sliceId = ( (Context)ResumeUploader.getContexts( uploader ).get( blockId - 1 ) ).getSliceId() + 1;
            ( (Context)ResumeUploader.getContexts( uploader ).get( blockId - 1 ) ).setSliceId( sliceId );
            LogUtil.log( "ResumeUploader", "当前分块 blockId: " + blockId
                    + ", 当前分片 sliceId: " + sliceId + "已上传成功" );

            // Slice count of the block, rounded up. A 4,194,304-byte block with chunkSize
            // 1,048,576 gives 4, and a 2,500,000-byte last block gives 3.
            int count = (int)Math.ceil( ResumeUploader.blockSizeOf( uploader, blockId )
                    / (double)ResumeUploader.getConfiguration( uploader ).chunkSize );

            // Once sliceId reaches the count, the block is flagged done, so the uploadBlockOf call
            // below skips to the next block with retries reset to 0.
            if ( count == sliceId )
            {
                ( (Context)ResumeUploader.getContexts( uploader ).get( blockId - 1 ) ).setUploadOver( true );
            }

            // In this branch nothing further happens: no record is saved, no request is sent and
            // the callback is not told.
            if ( sliceId > count )
            {
                // 分片数超出该块的分片总数，属异常情况
                ResumeUploader.getStepLog( uploader ).append( "B6" );
                LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );

                LogUtil.log( "ResumeUploader", "异常分块 blockId: " + blockId + "，sliceId > count" );
            }
            else
            {
                // The record is written before the next slice is sent, so a later run resumes
                // after the slice that just succeeded.
                uploader.saveRecord(); // 存储分块信息

                ResumeUploader.uploadBlockOf( uploader, blockId, retryCount, url ); // 继续上传下一片
            }
        }
        else
        {
            // Reached for a non-200 status or a null body. With retries at or above retryMax the
            // upload ends with a generic error; otherwise the same slice is sent again.
            if ( retryCount >= ResumeUploader.getConfiguration( uploader ).retryMax )
            {
                ResumeUploader.getStepLog( uploader ).append( "B7" );
                LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );

                LogUtil.log( "ResumeUploader", "异常分块 blockId: " + blockId + "，retry over" );

                // 重试失败，返回出错提示
                ResumeUploader.fail( uploader, new RequestException( "retry over" ) );
            }
            else
            {
                ResumeUploader.getStepLog( uploader ).append( "B8" );
                // 重试次数小于重传上限，继续尝试重传
                String host = ResumeUploader.getConfiguration( uploader ).zone.pickHost( ResumeUploader.getConfiguration( uploader ).zone.hosts,
                        ResumeUploader.getConfiguration( uploader ).hostSelector, url );

                // The slice counter is unchanged, so uploadBlock resends the same slice to the new
                // host with one more retry counted.
                ResumeUploader.uploadBlockOf( uploader, blockId, retryCount + 1, host );
            }
        }
    }

    @Override
    public final void onError ( RequestException error )
    {
        ResumeUploader.getStepLog( uploader ).append( "B9" );

        LogUtil.log( "ResumeUploader", "异常分块 blockId: " + blockId + "，error:" + error.toString() );

        // A non-retryable error ends the upload at once, whatever retries remain.
        if ( error instanceof NonRetryableException )
        {
            ResumeUploader.getStepLog( uploader ).append( "B10" );
            LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );

            ResumeUploader.fail( uploader, error );
        }
        else if ( retryCount >= ResumeUploader.getConfiguration( uploader ).retryMax )
        {
        	// 重试失败，返回出错提示
            ResumeUploader.getStepLog( uploader ).append( "B11" );
            LogUtil.log( "ResumeUploader", "step: " + ResumeUploader.getStepLog( uploader ).toString() );

            LogUtil.log( "ResumeUploader", "异常分块 blockId: " + blockId + "，retry over" );

            ResumeUploader.fail( uploader, error );
        }
        else
        {
            ResumeUploader.getStepLog( uploader ).append( "B12" );

            String host = ResumeUploader.getConfiguration( uploader ).zone.pickHost( ResumeUploader.getConfiguration( uploader ).zone.hosts,
                    ResumeUploader.getConfiguration( uploader ).hostSelector, url );

            // This is the same path as a bad status reply: same slice, new host, retry count plus
            // one.
            ResumeUploader.uploadBlockOf( uploader, blockId, retryCount + 1, host );
        }
    }
}
