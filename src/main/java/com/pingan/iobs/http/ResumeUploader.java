/*
 * Uploads a file in resumable pieces. The file is split into 4,194,304-byte blocks and each block
 * into slices of configuration.chunkSize bytes; each slice is sent as one multipart request added
 * to the RequestTask found under uploadToken. run loads or creates the per-block Context list from
 * the configured recorder, opens the file and sends the first request. After that,
 * BlockUploadCallback and MakeFileCallback drive each step through the static accessors: they
 * update the contexts, save the record and call uploadBlock again. When every block is done, a
 * mkfile request carrying the whole-file etag finishes the upload.
 */
package com.pingan.iobs.http;

import android.net.Uri;
import android.os.Build;

import com.pingan.iobs.Request;
import com.pingan.iobs.LogUtil;
import com.pingan.iobs.RequestTask;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.models.Context;
import com.pingan.iobs.models.FormFile;
import com.pingan.iobs.request.MultipartRequest;
import com.pingan.iobs.request.PostRequest;
import com.pingan.iobs.util.EncodeUtil;
import com.pingan.iobs.util.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 * 上传操作
 */
public final class ResumeUploader implements Runnable
{
    private final Configuration configuration;
    private final long fileSize; // 文件大小
    private final String bucket;
    private final String fileKey;
    private final HashMap headers;
    private final RequestCallback callback;
    /**
     * One slice buffer is reused for every read. Each uploadBlock call sends at most one request,
     * and the next read happens only when that request's callback calls uploadBlock again.
     */
    private final byte[] buffer; // 一片的数据
    private final String[] blockHashes; // 每块一项
    private final long lastModified; // 上次修改时间
    /**
     * Loaded or created in run. uploadBlock and the callbacks index it by blockId - 1.
     */
    private List<Context> contexts; // 分块状态
    private UpToken token; // 上传 token

    private RandomAccessFile accessFile; // 当前的文件对象
    private File file; // 当前的文件对象

    /**
     * Looked up by uploadToken in the constructor; if it is null, run returns at once without any
     * callback.
     */
    private RequestTask task;
	private String uploadToken;
	private boolean started = false;
    private HashUtil hasher;
    /**
     * Collects step markers from this class and its callbacks; the callbacks write the whole
     * string to the log at their end points.
     */
    private StringBuilder stepLog;

    /**
     * @param uploadToken 用于查找任务并标记请求
     * @param configuration 参数配置
     * @param file 文件
     * @param bucket bucket
     * @param fileKey 文件 key
     * @param token 上传 token
     * @param callback 回调函数
     */
    public ResumeUploader ( String uploadToken , Configuration configuration, File file, String bucket,
            String fileKey, UpToken token, RequestCallback callback )
    {
        task = RequestManager.getInstance().getTask( uploadToken );
        this.uploadToken = uploadToken;
        this.configuration = configuration;
        // 获取文件大小
        this.file = file;
        // fileSize is read once here, while blockSize and the mkfile parameters read file.length()
        // again each time they run.
        this.fileSize = file.length();
        this.bucket = bucket;
        this.fileKey = fileKey;
        this.headers = new HashMap();
        // Every slice and mkfile request sends this header; the token value also appears in the
        // query strings built below.
        this.headers.put( "Authorization", "UpToken " + token.value );
        this.accessFile = null;
        this.callback = callback;
        // Reads never exceed chunkSize bytes, since each slice size is the smaller of chunkSize
        // and what is left of the block.
        this.buffer = new byte[configuration.chunkSize];
        // 获取块个数（每块 4MB）
        this.blockHashes = new String[(int)( ( fileSize + 4194304 - 1 ) / 4194304 )];
        this.lastModified = file.lastModified();

        this.token = token;

        this.hasher = new HashUtil();

        LogUtil.log( "ResumeUploader",
                "手机型号：" + Build.MODEL + "， 系统版本：" + Build.VERSION.RELEASE );
        LogUtil.log( "ResumeUploader", "bucket:" + bucket + ", fileKey: " + fileKey
                        + ", path: " + file.getPath() );

        stepLog = new StringBuilder();
        stepLog.append( "A0" );
    }

    // 获取当前块的大小
    private int blockSize ( int blockId )
    {
        // Size of a 1-based block: a full 4,194,304 bytes except for the last one. For a
        // 10,485,760-byte file, block 3 gives 10,485,760 - 8,388,608 = 2,097,152.
        return (int)Math.min( 4194304L, file.length() - ( blockId - 1 ) * 4194304L );
    }

    private void closeAccessFile ()
    {
        // Nothing is open before run opens the file, or when opening it failed.
        if ( accessFile == null )
        {
            return;
        }
        try
        {
            accessFile.close();
        }
        catch ( IOException e )
        {
            // 关闭失败不影响结果
        }
    }

    /**
     * 获取文件总的 etag
     * <p/>
     * 逐块计算摘要并拼接，再对拼接结果计算摘要，即为总 etag
     *
     * @param file 文件
     * @return etag
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    private static String blockEtag ( File file ) throws NoSuchAlgorithmException, IOException
    {
        StringBuilder etag = new StringBuilder();
        FileInputStream fileInputStream = new FileInputStream( file );
        byte[] b = new byte[4194304];
        int bytesRead = 0;

        try
        {
            while ( (bytesRead = fileInputStream.read( b )) != -1 )
            {
                String blockEtag = null;

                // A short read is taken as the last block and trimmed to file.length() % 4,194,304
                // bytes, so leftover bytes of the previous block in b are not hashed. A
                // 5,000,000-byte file gives a second block of 805,696 bytes.
                if ( bytesRead != 4194304 )
                {
                    byte[] newB = new byte[(int)( file.length() % 4194304L )];

                    System.arraycopy( b, 0, newB, 0, (int)( file.length() % 4194304L ) );

                    blockEtag = HashUtil.hash( newB );
                }
                else
                {
                    blockEtag = HashUtil.hash( b );
                }

                etag.append( blockEtag );
            }
        }
        finally
        {
            try
            {
                fileInputStream.close();
            }
            catch ( IOException e )
            {
                // 关闭失败不影响结果
            }
        }

        // getBytes uses the platform default charset on the concatenated digest strings.
        String result = HashUtil.hash( etag.toString().getBytes() );

        return result;
    }

    // 生成完整 url
    private static String buildUrl ( Map<String, String> params, String url )
    {
        StringBuffer sb = new StringBuffer();

        sb.append( url );
        sb.append( "?" );

        for ( String key : params.keySet() )
        {
            sb.append( key );
            sb.append( "=" );

            sb.append( params.get( key ) );
            sb.append( "&" );
        }

        // Drops the trailing & after the last pair, or the ? when params is empty. Pairs follow
        // HashMap order, and values are not encoded here, so fileName is passed through Uri.encode
        // before it is put in.
        return sb.substring( 0, sb.length() - 1 );
    }

    // 发起块上传请求
    private void uploadBlock ( int blockId, int retried, String host )
    {
        // blockId runs from 1; a value past the last context means every block is done, and the
        // file is finished with mkfile.
        if ( blockId > contexts.size() )
        {
            // uploaded all blocks, make file
            // 当块已经全部上传成功
            MakeFileCallback makeFileCallback = new MakeFileCallback( this,
                    retried, host, blockId );

            // 文件分块上传完成
            stepLog.append( "A13" );
            // Full progress is reported before the mkfile request is even sent.
            callback.onProgress( 100.0, 100.0 );

            // The random-access handle is no longer needed, because blockEtag opens its own
            // stream.
            closeAccessFile();

            String url = host + "/mkfile/" + bucket + "/" + fileKey;
            String params = url;
            try
            {
                Map<String, String> param = new HashMap<String, String>();
                // The etag reads the whole file again, block by block, on every mkfile attempt,
                // including retries.
                String etag = blockEtag( file );

                param.put( "token", token.value );
                param.put( "fileSize", String.valueOf( file.length() ) );

                param.put( "fileName", Uri.encode( file.getName() ) );
                param.put( "md5", etag );

                params = buildUrl( param, url );
            }
            catch ( Exception e )
            {
                // If the etag or URL cannot be built, no mkfile request is sent and the error
                // goes to the callback.
                callback.onError( new RequestException( "Exception:" + e.getMessage() ) );
                return;
            }

            // 日志中不输出上传 token
            String logParams = params;
            if ( token.value != null && token.value.length() > 0 )
            {
                logParams = params.replace( token.value, "***" );
            }
            LogUtil.log( "ResumeUploader", "文件分块上传完毕 makeFile, params: " + logParams );

            Request<String> request = new PostRequest( params,
                    makeFileCallback, headers, configuration, null );

            request.setTag( uploadToken );
            task.addRequest( request );
        }
        else if ( contexts.get( blockId - 1 ).isUploadOver() == true )
        {
            // 已经上传过的块，直接略过，上传下一块
            uploadBlock( blockId + 1, 0, host );
            // The marker is appended only after the recursive call returns, so it lands after the
            // markers of the later blocks' steps.
            stepLog.append( "A2" );
        }
        else
        {
            LogUtil.log( "ResumeUploader", "文件分块上传 blockId: " + blockId + ", retried: " + retried );
            // 上传块
            BlockUploadCallback uploadCallback = new BlockUploadCallback( this,
                    blockId, retried, host );

            // Byte offset of the block start in the file. It is widened to long before
            // multiplying, so block 513 and later do not overflow int.
            long offset = blockId - 1;
            offset *= 4194304;
            // Counts the done slices of this block plus all earlier blocks. With fileSize
            // 10,485,760, block 2, sliceId 1 and chunkSize 1,048,576 it gives (1,048,576 +
            // 4,194,304) / 10,485,760 * 100 = 50.
            int percent = (int)( ( ( contexts.get( blockId - 1 ).getSliceId() * configuration.chunkSize + offset ) / (double)fileSize ) * 100 );
            // Capped at 99, so 100 is reported only when the mkfile step starts.
            if ( percent > 99 )
            {
                percent = 99;
            }
            callback.onProgress( 100, percent );

            // Slice 0 opens the block with mkblk and carries no context; later slices use bput.
            if ( contexts.get( blockId - 1 ).getSliceId() == 0 )
            {
                // 发起创建块请求
                stepLog.append( "A3" );
                // A block smaller than chunkSize is sent whole in this one request.
                int chunkSize = Math.min( blockSize( blockId ), configuration.chunkSize );
                String url = host + "/mkblk/" + bucket + "/" + fileKey + "/"
                        + blockId + "?token=" + token.value;

                try
                {
                    // A failed read ends this step without sending a request and reports the
                    // error to the callback.
                    accessFile.seek( offset );
                    accessFile.read( buffer, 0, chunkSize );
                }
                catch ( IOException e )
                {
                    fail( this, new RequestException( "IOException:" + e.getMessage() ) );
                    return;
                }
                catch ( ArrayIndexOutOfBoundsException e )
                {
                    fail( this, new RequestException( "ArrayIndexOutOfBoundsException:" + e.getMessage() ) );
                    return;
                }

                try
                {
                    postChunk( url, buffer, chunkSize, uploadCallback );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
            else
            {
                stepLog.append( "A4" );
                // 发起创建片请求
                int chunkOffset = configuration.chunkSize * contexts.get( blockId - 1 ).getSliceId();
                long fileOffset = offset + chunkOffset;
                // The last slice of a block may be shorter: a 2,097,152-byte block with chunkSize
                // 1,500,000 gives slices of 1,500,000 and then 597,152.
                int chunkSize = Math.min( blockSize( blockId ) - chunkOffset, configuration.chunkSize );

                // The block's stored context, as JSON, is encoded with EncodeUtil and placed in
                // the bput path.
                String ctx = contexts.get( blockId - 1 ).toJson();
                String encodedCtx = EncodeUtil.encode( ctx );

                if ( LogUtil.enabled )
                {
                    LogUtil.debug( "UPDATA:%s", ctx );
                }

                String url = String.format(
                        Locale.ENGLISH,
                        "%s/bput/%s/%s/%s/%d?token=%s",
                        host, bucket, fileKey, encodedCtx, chunkOffset, token.value
                );

                try
                {
                    accessFile.seek( fileOffset );
                    accessFile.read( buffer, 0, chunkSize );
                }
                catch ( IOException e )
                {
                    fail( this, new RequestException( "IOException:" + e.getMessage() ) );
                    return;
                }
                catch ( ArrayIndexOutOfBoundsException e )
                {
                    fail( this, new RequestException( "ArrayIndexOutOfBoundsException:" + e.getMessage() ) );
                    return;
                }

                postChunk( url, buffer, chunkSize, uploadCallback );
            }
        }
    }

    // 发起分片上传请求
    private void postChunk ( String url, byte[] chunk, int chunkSize, RequestCallback chunkCallback )
    {
        // One form part holding the first chunkSize bytes of the shared buffer.
        FormFile[] files = new FormFile[1];

        files[0] = new FormFile( "0", chunk, chunkSize, "file", null, 0, chunkSize );
        Request<String> request = new MultipartRequest( url, chunkCallback, headers, configuration, files );

        request.setTag( uploadToken );
        task.addRequest( request );
    }

    /**
     * These static accessors give callbacks in this package the uploader's private state. They
     * return the live objects, so callbacks change the same contexts and step log.
     */
    public static StringBuilder getStepLog ( ResumeUploader uploader )
    {
        return uploader.stepLog;
    }

    public static int blockSizeOf ( ResumeUploader uploader, int blockId )
    {
        return uploader.blockSize( blockId );
    }

    public static void uploadBlockOf ( ResumeUploader uploader, int blockId, int retried, String host )
    {
        uploader.uploadBlock( blockId, retried, host );
    }

    /**
     * Ends a failed upload: the file is closed and the error goes to the callback.
     */
    public static void fail ( ResumeUploader uploader, RequestException error )
    {
        // The file is closed before the caller hears of the failure.
        uploader.closeAccessFile();
        uploader.callback.onError( error );
    }

    public static RequestCallback getCallback ( ResumeUploader uploader )
    {
        return uploader.callback;
    }

    public static Configuration getConfiguration ( ResumeUploader uploader )
    {
        return uploader.configuration;
    }

    public static String getBucket ( ResumeUploader uploader )
    {
        return uploader.bucket;
    }

    public static String getFileKey ( ResumeUploader uploader )
    {
        return uploader.fileKey;
    }

    public static File getFile ( ResumeUploader uploader )
    {
        return uploader.file;
    }

    /**
     * Raw List of Context, so callers cast each element.
     */
    public static List getContexts ( ResumeUploader uploader )
    {
        return uploader.contexts;
    }

    /**
     * 保存分块上传状态，以便断点续传
     */
    public final void saveRecord ()
    {
        // A JSONException is printed and swallowed, and the upload goes on with whatever record
        // was saved last.
        try
        {
            String jsonRecord = FileRecorder.toJson( contexts );
            // Stored under bucket and fileKey, the same keys run uses to look the record up.
            configuration.recorder.set( bucket, fileKey, jsonRecord.getBytes() );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void run ()
    {
    	// Without a task there is nowhere to add requests, so the upload ends without telling the
    	// callback.
    	if ( task == null )
    	{
    		return;
    	}
        // 读取已有的分块记录，没有则新建
        if ( configuration.recorder.get( bucket, fileKey ) == null )
        {
            this.contexts = configuration.recorder.createContexts( file, bucket, fileKey );
        }
        else
        {
            this.contexts = configuration.recorder.loadContexts( bucket, fileKey );
        }

        LogUtil.log( "ResumeUploader", "文件分块 total: " + ( contexts == null ? 0 : contexts.size() ) );

        try
        {
            // The file is opened only after the contexts are ready. It stays open across requests
            // until closeAccessFile.
            accessFile = new RandomAccessFile( file, "r" );
        }
        catch ( FileNotFoundException e )
        {
            e.printStackTrace();
            // The error goes to the callback directly, as no file was opened.
            this.callback.onError( new RequestException( "FileNotFoundException:"
                    + e.getMessage() ) );

            return;
        }

        // Checked after opening, so fail closes the file.
        if ( configuration.zone == null || configuration.zone.hosts == null )
        {
            fail( this, new RequestException( "配置 zone 不能为空" ) );

            return;
        }

        stepLog.append( "A1" );
        // Every run starts at block 1 with no retries; blocks already marked done in a loaded
        // record are skipped by uploadBlock.
        uploadBlock(
                1,
                0,
                configuration.zone.pickHost( configuration.zone.hosts,
                        configuration.hostSelector, null )
        );
    }
}
