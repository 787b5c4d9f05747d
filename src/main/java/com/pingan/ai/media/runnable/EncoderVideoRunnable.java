/*
 * Encodes raw camera preview frames to H.264 on its own thread and passes the encoded samples to
 * an AiMediaMuxer. Producer threads call addData, which converts each frame to the encoder's
 * chosen color layout and appends it to a shared Vector. run starts the MediaCodec and takes
 * frames in arrival order, and encoderBytes queues each one and drains the ready output buffers.
 * The output format goes to the muxer as track 0; SPS/PPS units are dropped, and non-key frames
 * are forwarded only once a key frame has been. setBitRate and initDate must run before
 * construction, because the constructor copies the static BIT_RATE into the format.
 */
package com.pingan.ai.media.runnable;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.log.AppLogUtil;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.ai.media.muxer.MuxerData;
import com.pingan.ai.media.utils.YuvUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Vector;

/**
 * 类说明：视频编码类
 */
public class EncoderVideoRunnable implements Runnable {
    private static final String TAG = "EncoderVideoRunnable";
    /*视频格式*/
    private static final String MIME_TYPE = "video/avc";
    /*预览摄像头宽*/
    private static int WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
    /*预览摄像头高*/
    private static int HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
    /*码率*/
    public static int BIT_RATE = WIDTH * HEIGHT * 3 * 8 * 30 / 256 / 2;
    /**
     * Fixed default rate from the initial preview size; for a 640x480 preview it is
     * 307200*3*8*30/256/2 = 432000.
     */
    public static final int BIT_RATE_CONSTANT = WIDTH * HEIGHT * 3 * 8 * 30 / 256 / 2;
    /**
     * Ratio string stored by setBitRate; it is read only when initDate or initDateNew recomputes
     * BIT_RATE.
     */
    public static String compressionRatio;


    /*帧率*/
    private static final int FRAME_RATE = 30;

    /*I帧间隔*/
    private static final int FRAME_INTERVAL = 1;
    /*超时时间*/
    private static final int TIMES_OUT = 10000;

    /*视频编码器*/
    private MediaCodec mVideoEncodec;
    /**
     * Built once in the constructor and reused by every startCodec call.
     */
    private MediaFormat mFormat;
    /**
     * Stays null when no encoder supports MIME_TYPE.
     */
    private MediaCodecInfo mCodecInfo;
    /*格式化后的图像*/
    private byte[] temp;
    /*结束标记*/
    private volatile boolean isExit = false;
    /*混合线程封装类*/
    private WeakReference<AiMediaMuxer> muxerRunnableRf;
    /*编码类型*/
    private int colorFormat;
    /*参数*/
    private int imageWidth;
    private int imageHeight;
    /*原始的视频数据帧*/
    private Vector<byte[]> frameBytes;
    /*是否正在录*/
    private boolean isEncoderStart = false;
    /*前一个参考帧的时间戳*/
    private long prevPresentationTimes;
    /*是否添加关键帧*/
    private boolean isAddKeyFrame = false;
    private OnMixErrorListener mOnMixErrorListener;
    /**
     * Shared budget of five error log entries for startCodec and the encode loop, so a failing
     * codec cannot flood the log.
     */
    private int EXCEPTION_LOG_COUNT = 5;
    private boolean isFrontCamera;

    /**
     * Only builds the format and picks the codec here; the codec is configured and started on the
     * encoder thread in run.
     */
    public EncoderVideoRunnable(WeakReference<AiMediaMuxer> muxer, int imageWidth, int imageHeight,OnMixErrorListener mOnMixErrorListener) {
        this.muxerRunnableRf = muxer;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.mOnMixErrorListener = mOnMixErrorListener ;
        frameBytes = new Vector<>();
        initMediaFormat();
    }

    /**
     * Feeds one converted frame to the codec, then drains output until dequeueOutputBuffer returns
     * a negative value.
     */
    @SuppressLint("NewApi")
    private void encoderBytes(byte[] bytes) {
        // Both arrays are only indexed on API levels below 21; newer levels fetch buffers by
        // index.
        ByteBuffer[] inputBuffers = mVideoEncodec.getInputBuffers();
        ByteBuffer[] outputBuffers = mVideoEncodec.getOutputBuffers();
        //dequeueInputBuffer（time）需要传入一个时间值，-1表示一直等待，0表示不需要等待，
        //马上返回，该方法可以在编码未完成时返回一个值大于0的整数，代表当前可以操作的input buffer,
        //以array[]形式返回.
        int inputBufferIndex = mVideoEncodec.dequeueInputBuffer(TIMES_OUT);
        // A negative index means no input buffer freed within TIMES_OUT (10000 microseconds), so
        // this frame is dropped, but pending output is still drained below.
        if (inputBufferIndex >= 0) {
            //输入指定编码格式的byte[]数据
            ByteBuffer inputBuffer;
            if (!isLollipop()) {
                inputBuffer = inputBuffers[inputBufferIndex];
            } else {
                inputBuffer = mVideoEncodec.getInputBuffer(inputBufferIndex);
            }
            // clear resets position to 0 so put writes the frame from the start; put throws
            // BufferOverflowException if the frame is larger than the buffer.
            inputBuffer.clear();
            inputBuffer.put(bytes);
            //他作用时告诉编码器将指定index的buffer放入队列中等待编码
            mVideoEncodec.queueInputBuffer(inputBufferIndex, 0, bytes.length, getPTSUs(), 0);
        }
        //dequeueOutputBuffer的第二个参数和dequeueInputBuffer一样，都是超时时间，
        //-1一直等待，0立即返回，第一个参数是MediaCodec.BufferInfo，该类提供了四个属性，
        //当执行完dequeueOutputBuffer后四个属性都会被赋值
        int outputBufferIndex;
        // Every INFO_ code is negative, so the loop also ends after a format or buffer change; any
        // remaining output is drained on the next frame.
        do {
            MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
            //输出需要的格式编码的buffer，index代表可以获取的buffer索引.
            //当outputBufferIndex大于0时，表示有编码好的数据
            outputBufferIndex = mVideoEncodec.dequeueOutputBuffer(mBufferInfo, CommonConstants.VIDEO_TIMEOUT);
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                //没有可用的buffer，大多是等待一段时间
                //当手机休眠或者熄屏的时候，就会执行该分支
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                //该状态时只有同步到API 21才会使用的，现在已经废弃
                if (!isLollipop()) {
                    outputBuffers = mVideoEncodec.getOutputBuffers();
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                //格式发生变化是调用，例如刚开始编码第一帧画面的时候
                //在其他状态之前会被调用，可以调用该方法获取到sps、pps的信息
                MediaFormat newFormat = mVideoEncodec.getOutputFormat();
                // The muxer is held weakly; if it has been collected, the format change is not
                // passed on.
                AiMediaMuxer videoMuxerRunnable = muxerRunnableRf.get();
                if (null != videoMuxerRunnable) {
                    //格式改变，添加视频轨道到混合器，别忘了之前的音频轨道
                    videoMuxerRunnable.setMediaFormat(0, newFormat);
                    PaDebugUtil.i(TAG, "编码器输出缓存区格式改变，添加视频轨道到混合器");
                }
            } else {
                // Any other non-negative index is a buffer holding encoded data.
                ByteBuffer outputBuffer;
                if (!isLollipop()) {
                    outputBuffer = outputBuffers[outputBufferIndex];
                } else {
                    outputBuffer = mVideoEncodec.getOutputBuffer(outputBufferIndex);
                }
                // On API 19 and lower the array buffer's position and limit are set to the valid
                // range from the BufferInfo; getOutputBuffer already returns them set.
                if (isKITKAT()) {
                    outputBuffer.position(mBufferInfo.offset);
                    outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                }
                AiMediaMuxer videoMuxerRunnable = muxerRunnableRf.get();
                /*视频为H264，取NALU类型*/
                byte nal_unit_type = (byte) (outputBuffer.get(4) & 0x1f);
                // SPS/PPS are not sent to the muxer; it gets them through the format passed in
                // setMediaFormat.
                if (nal_unit_type == 7 || nal_unit_type == 8) {
                    //这个Nal单元类型是SPS或PPS的话，需要丢掉
                    mBufferInfo.size = 0;
                } else if (nal_unit_type == 5) {//关键帧
                    // Key frames produced before the muxer starts are discarded, leaving
                    // isAddKeyFrame false.
                    if (null != videoMuxerRunnable && videoMuxerRunnable.isMuxerStarted()) {
                        //将视频数据传递到预览
                        videoMuxerRunnable.addPreviewData(new MuxerData(0, outputBuffer, mBufferInfo));
                        // Remembered so getPTSUs never returns a timestamp below the last
                        // forwarded frame.
                        prevPresentationTimes = mBufferInfo.presentationTimeUs;
                        isAddKeyFrame = true;
                    }
                } else { //非关键帧
                    // Until one key frame has been forwarded, every other frame is dropped so the
                    // stream starts on an IDR.
                    if (isAddKeyFrame&&null != videoMuxerRunnable && videoMuxerRunnable.isMuxerStarted()) {
                        //将视频数据传递到预览
                        videoMuxerRunnable.addPreviewData(new MuxerData(0, outputBuffer, mBufferInfo));
                        prevPresentationTimes = mBufferInfo.presentationTimeUs;
                    }
                }
                // Each output index must be returned to the codec, including dropped SPS/PPS, or
                // the codec runs out of output buffers.
                mVideoEncodec.releaseOutputBuffer(outputBufferIndex, false);
            }
        } while (outputBufferIndex >= 0);
    }

    /**
     * Returns the codec at index only if it is an encoder listing mine (case-insensitive) among
     * its types; otherwise null.
     */
    private MediaCodecInfo getMediaCodecInfo(String mine, int index) {
        MediaCodecInfo mediaCodecInfo = null;
        MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(index);
        if (!codecInfo.isEncoder()) {
            return null;
        }
        String[] types = codecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            if (types[j].equalsIgnoreCase(mine)) {
                return codecInfo;
            }
        }
        return mediaCodecInfo;
    }
    /**
     * 获得视频的时间戳（microseconds )
     * 取当前系统时间，单位为微秒
     */
    private long getPTSUs() {
        long result = System.nanoTime() / 1000;
        //如果时间戳小于之前的时间戳，则使用之前的时间戳
        if (result < prevPresentationTimes) {
            // This equals prevPresentationTimes: with prev 5000 and now 4000, (5000-4000)+4000 =
            // 5000.
            result = (prevPresentationTimes - result) + result;
        }
        return result;
    }

    /**
     * Picks one of two bit-rate formulas by CommonConstants.isNewEncode and also refreshes WIDTH
     * and HEIGHT.
     */
    public static void initDate(){
        if(CommonConstants.isNewEncode){
            initDateNew();
        }else {
            //编码,分辨率要改
            WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
            HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
            // The divisor scales down sizes above 640x480; for 1280x720 and a ratio value of 10:
            // 10*1296000 = 12960000, /3 = 4320000, /10 = 432000.
            BIT_RATE = AiMediaMuxer.compressionRatioToValue(compressionRatio) * (WIDTH * HEIGHT * 3 * 8 * 30 / 256 / 2) / Math.max(1, WIDTH * HEIGHT / (480 * 640)) / 10;
        }
    }
    //新的码率计算方式
    public static void initDateNew(){
        //编码,分辨率要改
        WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
        HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
        // For 640x480 and a ratio value of 10: 307200*3*2/3 = 614400, *10/10 = 614400.
        BIT_RATE = AiMediaMuxer.compressionRatioToValue(compressionRatio) * (WIDTH * HEIGHT * 3 * 2 / 3) / 10;
    }

    /*初始化编码器*/
    private void initMediaFormat() {
        // Creation failures are reported and logged, and the format is still built, leaving
        // mVideoEncodec null so startCodec skips it.
        try {
            //获取编码器
            mCodecInfo = selectSupportCodec(MIME_TYPE);
            if (mCodecInfo == null) {
                //没有匹配的编码器，则抛弃此次初始化，并将异常加入日志
                AppLogUtil.addAndroidCodecError("video匹配编码器失败" + MIME_TYPE, null);
                // Leaves mFormat and mVideoEncodec null; startCodec then does nothing.
                return;
            }
            //根据编码器名称创建编码器
            mVideoEncodec = MediaCodec.createByCodecName(mCodecInfo.getName());
        } catch (Exception ex) {
            if (mOnMixErrorListener != null) {
                mOnMixErrorListener.onError(ex);
            }
            AppLogUtil.addAndroidCodecError("video创建编码器失败", ex);
            ex.printStackTrace();
        }
        //mine type 表示编码类型，height、width 为视频的宽高
        mFormat = MediaFormat.createVideoFormat(MIME_TYPE, imageWidth, imageHeight);  //第一个参数为：mine type
        //码率
        mFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        //帧率
        mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        //选择一个支持的数据格式
        colorFormat = selectSupportColorFormat(mCodecInfo, MIME_TYPE);
        // colorFormat is also used by addData to convert each incoming frame to this layout; it is
        // 0 if the codec lists neither supported format.
        mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        //I帧间隔，单位为秒
        mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, FRAME_INTERVAL);
    }

    private boolean isKITKAT() {
        // True for every level up to and including 19.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private MediaCodecInfo selectSupportCodec(String mine) {
        //编码器的个数
        int numCodecs = MediaCodecList.getCodecCount();
        // On API 29 with brand "google" the list is searched from its end, so the last matching
        // encoder wins; elsewhere the first match is taken.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && "google".equals(Build.BRAND)) {
            //倒序查找编码器
            for (int i = numCodecs - 1; i >= 0; i--) {
                // Calls getMediaCodecInfo twice for the same index; both calls return the same
                // entry.
                if (getMediaCodecInfo(mine, i) != null) {
                    return getMediaCodecInfo(mine, i);
                }
            }
        } else {
            //遍历每个编码器
            for (int i = 0; i < numCodecs; i++) {
                if (getMediaCodecInfo(mine, i) != null) {
                    return getMediaCodecInfo(mine, i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first of semi-planar or planar YUV420 in the codec's own listing order, or 0 if
     * neither appears.
     */
    private int selectSupportColorFormat(MediaCodecInfo mediaCodecInfo, String mine) {
        int matchColorFormat = 0;
        //获取指定mine的编码段的能力(对编，解码器的细节描述类)
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mine);
        //遍历该编码器支持的颜色格式
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            //数据格式
            int colorFormat = capabilities.colorFormats[i];
            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == colorFormat) {
                matchColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                break;
            } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == colorFormat) {
                matchColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                break;
            }
        }
        return matchColorFormat;
    }

    /**
     * Stores the ratio only; BIT_RATE changes when initDate is next called, and encoders already
     * constructed keep their format.
     */
    public static void setBitRate(String bit){
        compressionRatio = bit;
    }

    /*开启编码器*/
    private void startCodec() {
        // Frames queued before the codec starts are discarded.
        frameBytes.clear();
        if (null != mVideoEncodec) {
            try {
                /**
                 * 配置编码器
                 * 第一个参数：配置编码信息（码率,帧率等）
                 * 第二个:Surface: 如果视频转码有用，则第二个为输出Surface
                 * 第三个:MediaCrypto 用于设置DRM
                 * 第四个:标记将配置的组件作为音视频编码器
                 */
                mVideoEncodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mVideoEncodec.start();
                // Set only after start succeeds; stopCodec calls stop only when this is true.
                isEncoderStart = true;
                PaDebugUtil.d(TAG, "配置、启动视频编码器");
            } catch (Exception e) {
                if (mOnMixErrorListener != null) {
                    mOnMixErrorListener.onError(e);
                }
                if (EXCEPTION_LOG_COUNT>0) {
                    AppLogUtil.addAndroidCodecError("Video初始化异常",e);
                    EXCEPTION_LOG_COUNT--;
                }
            }

        }
    }

    /*关闭编码器*/
    private void stopCodec() {
        // stop runs only for a started codec, but release always runs in finally, and the field is
        // nulled so later calls do nothing.
        if (null != mVideoEncodec) {
            try {
                if(isEncoderStart){
                    mVideoEncodec.stop();
                }
            } catch (Exception e){
                if (mOnMixErrorListener!=null) {
                    mOnMixErrorListener.onError(e);
                }
                AppLogUtil.addAndroidCodecError("EncoderVideoRunnable的编码器启动异常",e);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "前端基本信息类","EncoderVideoRunnable-stopCodec异常：","EncoderVideoRunnable的编码器启动异常："+e.getMessage());
            } finally {
                mVideoEncodec.release();
                mVideoEncodec = null;
            }
            isAddKeyFrame = false;
            isEncoderStart = false;
            // Errors raised after this point are no longer reported to the listener.
            mOnMixErrorListener = null;
            PaDebugUtil.d(TAG, "关闭视频编码器");
        }
    }

    /**
     * Runs on the caller's thread; the time-consuming format conversion happens here, before the
     * frame is queued for the encoder thread.
     */
    public void addData(byte[] bytes) {
        //格式转换
        long s = System.currentTimeMillis();
        byte[] data = YuvUtil.swapdata(bytes, colorFormat, false);
        long e = System.currentTimeMillis();
        // A conversion slower than 200 ms is logged and shown as a dialog only when
        // TIMEOUT_DIALOG_ENABLE is "1".
        if((e-s)>200){
            if("1".equals(CommonConstants.TIMEOUT_DIALOG_ENABLE)){
                AppUtil.sendInfoLogJgjPackageE(3,true,"低帧问题","格式转换时长为"+(e-s)+ ";分辨率是"+ CommonConstants.CAMERA_PREVIEW_WIDTH +"*"+CommonConstants.CAMERA_PREVIEW_HEIGHT,0);
                RecordTrack.recordError("格式转换时间过长");
                OcftDrDialogUtil.getInstance().showDialog("格式转换时间过长，上传视频前请先回放视频确认是否卡顿！","知道了","退出录制");
            }
        }

        if (null != frameBytes) {
            frameBytes.add(data);
        }
    }

    /**
     * isExit is volatile so the encoder thread sees it; frames still queued are not encoded.
     */
    public void exit() {
        isExit = true;
    }

    /**
     * Runs on the encoder thread and owns the codec from start to release.
     */
    @Override
    public void run() {
        if (!isEncoderStart) {
            try {
                // Waits 200 ms before starting the codec.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startCodec();
        }
        // Polls the queue without blocking while it is empty, until exit is called.
        while (!isExit) {
            if (!frameBytes.isEmpty()) {
                // remove(0) takes the oldest frame, keeping arrival order.
                temp = frameBytes.remove(0);
                try {
                    /*停止写入数据时不编码直接跳过*/
                    if (!AiMediaMuxer.isStopWriteDate) {

                        //编码
                        long s = System.currentTimeMillis();
                        // Frames taken while AiMediaMuxer.isStopWriteDate is true are discarded
                        // without encoding.
                        encoderBytes(temp);
                        long e = System.currentTimeMillis();
                        if((e-s)>200){
                            if("1".equals(CommonConstants.TIMEOUT_DIALOG_ENABLE)){
                                AppUtil.sendInfoLogJgjPackageE(3,true,"低帧问题","视频编码时长为"+(e-s),0);
                                RecordTrack.recordError("视频编码时间过长");
                                OcftDrDialogUtil.getInstance().showDialog("视频编码时间过长，上传视频前请先回放视频确认是否卡顿！","知道了","退出录制");
                            }
                        }

                    }
                } catch (IllegalStateException e) {
                    // Codec state and null errors are caught per frame so the loop keeps running;
                    // only the first few are logged.
                    if (EXCEPTION_LOG_COUNT>0) {
                        AppLogUtil.addAndroidCodecError("捕获因中断线程并停止混合dequeueOutputBuffer报的状态异常", e);
                        EXCEPTION_LOG_COUNT--;
                    }
                    e.printStackTrace();
                } catch (NullPointerException ee) {
                    if (EXCEPTION_LOG_COUNT>0) {
                        AppLogUtil.addAndroidCodecError("捕获因中断线程并停止混合MediaCodec为NULL异常", ee);
                        EXCEPTION_LOG_COUNT--;
                    }
                    ee.printStackTrace();
                }
            }
        }
        // Reached only after exit, so the codec is always stopped and released on this thread.
        stopCodec();
    }

    public void setFrontCamera(boolean frontCamera) {
        isFrontCamera = frontCamera;
    }
}
