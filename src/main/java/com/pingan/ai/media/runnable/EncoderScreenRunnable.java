/*
 * Captures the screen through a MediaProjection virtual display and encodes it to H.264 with
 * MediaCodec on its own thread, passing encoded samples to an AiMediaMuxer held by weak reference.
 * initDate or initDateNew sets size and bit rate before construction. The constructor picks an
 * encoder and builds the format, and run() starts the codec, then loops until exit() sets the
 * flag; stopCodec then tears everything down on that same thread. In surface mode the virtual
 * display draws straight into the encoder's input surface and the loop only drains output. In
 * screenshot mode frames come from an ImageReader, are converted from RGBA to I420 or NV12 and are
 * queued by hand.
 */
package com.pingan.ai.media.runnable;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DataMonitorHandler;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.log.AppLogUtil;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.ai.media.muxer.MuxerData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class EncoderScreenRunnable implements Runnable {

    private static final String TAG = "EncoderScreenRunnable";

    //设置视频宽高
    private static int WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
    private static int HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
    //比特率
    public static int BIT_RATE = (WIDTH * HEIGHT) * 3 * 8 * 30 / 256;
    /**
     * Computed once when the class loads, from the initial preview size; initDate and initDateNew
     * reassign BIT_RATE but never this value, which is 864000 at 640x480.
     */
    public static final int BIT_RATE_CONSTANT = (WIDTH * HEIGHT) * 3 * 8  * 30 / 256;
    /**
     * Read by drainEncoder together with isScreenRecord; when both are false, every encoded buffer
     * is released without reaching the muxer, though encoding keeps running.
     */
    private boolean isFullScreen;

    private static final String MIME_TYPE = "video/avc"; //h.264 advanced video
    private static final int FRAME_RATE = 30;        //帧速率
    private static final int FRAME_INTERVAL = 1;       //秒I帧间隔

    /**
     * MediaCodec timeouts are in microseconds, so dequeueInputBuffer waits at most 10 ms for a
     * free input buffer.
     */
    private static final int TIMES_OUT = 10000;

    private MediaCodec mVideoEncodec;
    private int mDensty;
    private MediaProjection mediaProjection;
    private MediaCodecInfo mCodecInfo;
    private Surface mInputSurface;
    private ImageReader imageReader;
    private VirtualDisplay mVirtualDisplay;

    /**
     * Written by exit() from another thread and polled by the loop in run(), hence volatile; once
     * set, the loop ends and stopCodec runs.
     */
    private volatile boolean isExit = false;//标志位
    private boolean isEncoderStart = false;//标志位
    /**
     * Stays false until an IDR frame has been written to a started muxer, so the muxed stream
     * always begins on a keyframe; stopCodec resets it.
     */
    private boolean isAddKeyFrame = false;//开始添加关键帧
    private boolean isScreenRecord = false;//是否正在录屏

    /**
     * Counts consecutive INFO_TRY_AGAIN_LATER results from dequeueOutputBuffer; any other result
     * resets it to zero.
     */
    private int lostFrame = 0;
    /**
     * Shared budget for error logging in startCodec and run(), so at most five such reports are
     * sent per instance however often the loop fails.
     */
    private int EXCEPTION_LOG_COUNT = 5;
    public int count = 10;

    /**
     * Timestamp of the last sample handed to the muxer; getPTSUs never returns a value below it.
     */
    private long prevPresentationTimes;
    private WeakReference<AiMediaMuxer> muxerRunnableRf;
    /**
     * Read by initDate and initDateNew through AiMediaMuxer.compressionRatioToValue, so it must be
     * set before either is called.
     */
    public static String compressionRatio;

    public EncoderScreenRunnable(WeakReference<AiMediaMuxer> mediaMuxerRunnable, String mime, int density,
                                 MediaProjection mediaProjection, OnMixErrorListener mOnMixErrorListener) {
        this.muxerRunnableRf = mediaMuxerRunnable;
        this.mDensty = density;
        this.mediaProjection = mediaProjection;
        // Assigned before initMediaFormat runs so that an encoder creation failure there can
        // already be reported to the listener.
        this.mOnMixErrorListener = mOnMixErrorListener;
        // The format takes WIDTH, HEIGHT and BIT_RATE as they are at this moment, so a later
        // initDate call only affects instances built afterwards.
        initMediaFormat(mime);
    }

    /**
     * Recomputes the static size and bit rate from the current preview constants, delegating
     * entirely to initDateNew when the new encode flag is on.
     */
    public static void initDate() {
        if (CommonConstants.isNewEncode) {
            initDateNew();
            return ;
        }
        WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
        HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
        int compression = AiMediaMuxer.compressionRatioToValue(compressionRatio);
        // Worked number: 640x480 gives 307200*720/256 = 864000, and the divisor (307200/640/480)
        // is 1, so BIT_RATE = compression*86400. At 1280x720 the divisor is 3 by integer division.
        // Below 640*480 the divisor is taken as 1. The product stays inside int only up to about
        // 2.98 million pixels.
        BIT_RATE = compression * ((WIDTH * HEIGHT) * 3 * 8 * 30 / 256) / Math.max(1, (WIDTH * HEIGHT) / 640 / 480) / 10;
    }

    /**
     * Bit rate here is compression * (W*H*2) / 10, since W*H*3*2/3 is exactly W*H*2; at 640x480
     * with a compression value of 10 that is 614400.
     */
    public static void initDateNew() {
        WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
        HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
        int compression = AiMediaMuxer.compressionRatioToValue(compressionRatio);
        BIT_RATE = compression * ((WIDTH * HEIGHT) * 3 * 2 / 3) / 10;
    }

    /**
     * Picks the first encoder for the MIME type, falling back to video/avc when none is given,
     * then fills in the format that startCodec configures with.
     */
    private void initMediaFormat(String mime) {
        if (TextUtils.isEmpty(mime)) {
            mime = MIME_TYPE;
        }
        try {
            mCodecInfo = selectSupportCodec(mime);
            // Returning here leaves both mVideoEncodec and mediaFormat null; startCodec then does
            // nothing because it only acts on a non-null encoder.
            if (mCodecInfo == null) {
                AppLogUtil.addAndroidCodecError("screen匹配编码器失败" + mime, null);
                return;
            }
            mVideoEncodec = MediaCodec.createByCodecName(mCodecInfo.getName());
        } catch (Exception e) {
            if (mOnMixErrorListener != null) {
                mOnMixErrorListener.onError(e);
            }
            AppLogUtil.addAndroidCodecError("screen创建编码器失败", e);

            e.printStackTrace();
        }

        // Reached even when codec creation threw, so mediaFormat exists while mVideoEncodec is
        // null.
        mediaFormat = MediaFormat.createVideoFormat(mime, WIDTH, HEIGHT);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_CAPTURE_RATE, FRAME_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);

        //设置关键帧间隔时间
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, FRAME_INTERVAL);
        //没有新帧输入时，在该时间后重复提交上一帧
        mediaFormat.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 33333);// 1000000(us) / 30(fps)
        if (CommonConstants.isScreenShotRecord()) {
            //后处理格式,目前识别mp4支持2个格式COLOR_FORMAT_YUV420_PLANAR（I420）,COLOR_FORMAT_YUV420_SEMIPLANAR（NV12）
            colorFormat = selectSupportColorFormat(mCodecInfo, MIME_TYPE);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

            DrLogger.i("COMMON", "录屏采集的数据格式是=" + (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ? "I420" : "NV12"));
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        }
    }

    private int colorFormat;
    private MediaFormat mediaFormat;

    private boolean isKITKAT() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns the first encoder, in list order, whose supported types include the MIME type, or
     * null if none does; on Android 10+ devices with brand google the list is scanned from the
     * end, so the last match wins there.
     */
    private MediaCodecInfo selectSupportCodec(String mine) {
        int numCodes = MediaCodecList.getCodecCount() - 1;
        //Android 10及以上的google设备从后往前查找编码器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && "google".equals(Build.BRAND)) {
            for (int i = numCodes; i >= 0; i--) {
                if (getMediaCodecInfo(mine, i) != null) {
                    return getMediaCodecInfo(mine, i);
                }
            }
        } else {
            for (int i = 0; i <= numCodes; i++) {
                if (getMediaCodecInfo(mine, i) != null) {
                    return getMediaCodecInfo(mine, i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the codec at index i only if it is an encoder listing the type, compared ignoring
     * case; decoders and non-matching encoders give null.
     */
    private MediaCodecInfo getMediaCodecInfo(String mine, int i) {
        MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
        if (!mediaCodecInfo.isEncoder()) {
            return null;
        }
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            if (types[j].equalsIgnoreCase(mine)) {
                return mediaCodecInfo;
            }
        }
        return null;
    }

    //mediaCodec的颜色格式可以配置COLOR_FormatYUV420SemiPlanar，或COLOR_FormatYUV420Planar，都不支持时返回0。
    private int selectSupportColorFormat(MediaCodecInfo mediaCodecInfo, String mine) {
        // Takes whichever of the two YUV420 formats appears first in the codec's capability list,
        // so the codec's own order decides between NV12 and I420.
        int colorFormat = 0;
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mine);

        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int format = capabilities.colorFormats[i];
            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == format) {
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                break;
            } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == format) {
                colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
                break;
            }
        }

        return colorFormat;
    }

    /**
     * Configures and starts the encoder and creates the virtual display that feeds it; it runs
     * once from run() on the encoding thread.
     */
    private void startCodec() {

        try {
            // exit() may have been called during the 200 ms wait in run(), in which case nothing
            // is started.
            if (isExit) {
                return;
            }

            DataMonitorHandler.getInstance("baseRecordMonitor").startMsgForNoInVideo();
            if (null != mVideoEncodec) {
                //MediaProjection 是安卓5.0（Lollipop 21）及以上提供的用于抓屏的API
                if (CommonConstants.isScreenShotRecord()) {
                    //使用截图方式，配置、启动视频编码器
                    DrLogger.d("COMMON", "使用截图方式，配置、启动视频编码器");
                    mVideoEncodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    isEncoderStart = true;
                    // maxImages is 1, so each acquired image must be closed before the next can be
                    // acquired; the virtual display renders RGBA frames into this reader rather
                    // than into the encoder.
                    imageReader = ImageReader.newInstance(WIDTH, HEIGHT, PixelFormat.RGBA_8888, 1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mVirtualDisplay = mediaProjection.createVirtualDisplay("SCREENRECORDER", WIDTH, HEIGHT, mDensty, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, imageReader.getSurface(), null, null);
                    }
                    mVideoEncodec.start();
                } else {
                    //使用录屏方式，配置、启动视频编码器
                    DrLogger.d("COMMON", "配置、启动视频编码器");
                    mVideoEncodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    // MediaCodec requires createInputSurface between configure and start; the
                    // virtual display then renders straight into this surface, so no frames are
                    // queued by hand in this mode.
                    mInputSurface = mVideoEncodec.createInputSurface();
                    mVideoEncodec.start();
                    isEncoderStart = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mVirtualDisplay = mediaProjection.createVirtualDisplay("SCREENRECORDER", WIDTH, HEIGHT, mDensty, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mInputSurface, null, null);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged but not rethrown, so run() still enters its loop; each iteration
            // then fails and is caught there.
            if (EXCEPTION_LOG_COUNT > 0) {
                AppLogUtil.addAndroidCodecError("EncoderScreenRunnable的编码器启动异常", e);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类","前端基本信息类","EncoderScreenRunnable-startCodec异常：", "EncoderScreenRunnable的编码器启动异常："+e.getMessage());
                EXCEPTION_LOG_COUNT --;
            }
        }
    }

    /**
     * Releases in dependency order: the virtual display first so it stops producing into the
     * reader or surface, then the reader, then the encoder.
     */
    private void stopCodec() {
        DataMonitorHandler.getInstance("baseRecordMonitor").stopMsgForNoInVideo();
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (mVideoEncodec != null) {
            try {
                mVideoEncodec.stop();
            } catch (Exception e) {
                if (mOnMixErrorListener != null) {
                    mOnMixErrorListener.onError(e);
                }
                AppLogUtil.addAndroidCodecError("EncoderScreenRunnable-stopCodec异常", e);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类","前端基本信息类","EncoderScreenRunnable-stopCodec异常：", "EncoderScreenRunnable的编码器启动异常："+e.getMessage());
            } finally {
                // In finally so the encoder is released even when stop() throws, for example when
                // it was never started.
                mVideoEncodec.release();
                mVideoEncodec = null;
            }
        }
        if (mInputSurface != null) {
            mInputSurface.release();
        }
        mInputSurface = null;
        mediaProjection = null;
        isEncoderStart = false;
        isAddKeyFrame = false;
        mOnMixErrorListener = null;
    }

    /**
     * Only signals the run thread; teardown happens there after the current loop iteration
     * finishes.
     */
    public void exit() {
        DrLogger.d("AUDIO_VIDEO", "EncoderScreenRunnable | exit");
        isExit = true;
        DataMonitorHandler.getInstance("baseRecordMonitor").stopMsgForNoInVideo();
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        PaDebugUtil.d(TAG, "run");
        // isEncoderStart is false on a fresh instance, so the codec starts after a 200 ms delay on
        // this thread.
        if (!isEncoderStart) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startCodec();
        }

        while (!isExit) {
            try {
                if (CommonConstants.isScreenShotRecord()) {
                    //使用截图方式，从virtualDisplay中获取截图数据，然后编码mp4
                    Thread.sleep(CommonConstants.SCREEN_RECORD_INTERVAL);
                    // acquireLatestImage drops any older queued frames, so at most one frame per
                    // SCREEN_RECORD_INTERVAL is encoded.
                    Image image = imageReader.acquireLatestImage();
                    if (image != null) {
                        encodeImage(image);
                        // Closing the image frees the reader's single slot; without it the next
                        // acquire cannot get an image.
                        image.close();
                    }
                } else {
                    //使用录屏方式
                    drainEncoder();
                }
            } catch (Exception e) {
                if (EXCEPTION_LOG_COUNT > 0) {
                    AppLogUtil.addAndroidCodecError("EncoderScreenRunnable编码器异常", e);
                    EXCEPTION_LOG_COUNT --;
                }
                // A short pause keeps a repeating failure, such as a null reader after a failed
                // start, from spinning the CPU.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
        // Runs on the encoding thread once isExit is set, so codec teardown never overlaps
        // encoding.
        stopCodec();
    }


    //将RGBA8888格式的数据转为NV12
    private byte[] convertRGBA8888toNV12(Image img) {
        // Builds an NV12 frame: a full-resolution Y plane followed by interleaved U,V pairs, one
        // pair per 2x2 pixel block.
        int w = img.getWidth();
        int h = img.getHeight();
        Image.Plane[] planes = img.getPlanes();
        ByteBuffer rgbaBuf = planes[0].getBuffer();
        // For 640x480 this is 460800 bytes: 307200 of Y, then 320*240 = 76800 U,V pairs taking the
        // remaining 153600.
        int siz = w * h * 3 / 2;
        byte[] nv12 = new byte[siz];
        int y_ind = 0;
        int uv_ind = w * h;
        int rs = planes[0].getRowStride();
        int ps = planes[0].getPixelStride();
        int r, g, b, y, u, v;
        for (int j = 0; j < h; j++) {
            // Offsets use the plane's row and pixel stride, so any padding at the end of each row
            // is skipped.
            int rp = rs * j;
            for (int i = 0; i < w; i++) {
                int pp = rp + ps * i;
                //上面获取到的bytebuffer的顺序为RGBA，所以此处取数据时要依次取R,G,B
                r = (rgbaBuf.get(pp) & 0xff);
                g = (rgbaBuf.get(pp + 1) & 0xff);
                b = (rgbaBuf.get(pp + 2) & 0xff);
                rgbaBuf.get(pp + 3);

                //按照ITU-R BT.601
                y = (int) (r * 0.299 + g * 0.587 + b * 0.114);
                u = (int) ((b - y) * 0.565) + 128;
                // Example: pure red (255,0,0) gives y = 76, u = (int)(-42.94)+128 = 86, v =
                // (int)(127.63)+128 = 255; the clamps below keep each value in 0..255.
                v = (int) ((r - y) * 0.713) + 128;

                y = Math.max(0, Math.min(y, 255));
                u = Math.max(0, Math.min(u, 255));
                v = Math.max(0, Math.min(v, 255));

                nv12[y_ind++] = (byte) (y);
                // Chroma is sampled only on even rows and even columns, taking the top-left pixel
                // of each 2x2 block rather than an average.
                if (j % 2 == 0 && i % 2 == 0) {
                    nv12[uv_ind++] = (byte) (u);
                    nv12[uv_ind++] = (byte) (v);
                }
            }
        }
        return nv12;
    }

    //将RGBA8888数据转成YUV420(I420)数据
    private byte[] convertRGBA8888toYUV420(Image img) {
        int w = img.getWidth();
        int h = img.getHeight();
        int siz = w * h * 3 / 2;
        byte[] yuv420 = new byte[siz];
        int y_ind = 0;
        Image.Plane[] planes = img.getPlanes();
        ByteBuffer rgbaBuf = planes[0].getBuffer();
        int u_ind = w * h;
        // I420 keeps U and V in separate planes: for 640x480 the U plane starts at 307200 and the
        // V plane at 307200 + 76800 = 384000, each 76800 bytes.
        int v_ind = u_ind + u_ind / 4;
        int rs = planes[0].getRowStride();
        int ps = planes[0].getPixelStride();
        int r, g, b, y, u, v;
        for (int j = 0; j < h; j++) {
            int rp = rs * j;
            for (int i = 0; i < w; i++) {
                int pp = rp + ps * i;
                //上面获取到的bytebuffer的顺序为RGBA，所以此处取数据时要依次取R,G,B
                r = (rgbaBuf.get(pp) & 0xff);
                g = (rgbaBuf.get(pp + 1) & 0xff);
                b = (rgbaBuf.get(pp + 2) & 0xff);
                rgbaBuf.get(pp + 3);

                //按照ITU-R BT.601
                y = (int) (r * 0.299 + g * 0.587 + b * 0.114);
                u = (int) ((b - y) * 0.565) + 128;
                v = (int) ((r - y) * 0.713) + 128;

                y = Math.max(0, Math.min(y, 255));
                u = Math.max(0, Math.min(u, 255));
                v = Math.max(0, Math.min(v, 255));

                yuv420[y_ind++] = (byte) (y);
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420[u_ind++] = (byte) (u);
                    yuv420[v_ind++] = (byte) (v);
                }
            }
        }
        return yuv420;
    }


    /**
     * 将RGBA8888格式的截图数据送入编码器编码
     * @param image
     */
    private void encodeImage(Image image) {

        byte[] nv12Bytes;
        try {

            // Only a codec reporting YUV420Planar gets I420; every other value, including 0 when
            // no format matched, gets NV12.
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                nv12Bytes = convertRGBA8888toYUV420(image);
            } else {
                nv12Bytes = convertRGBA8888toNV12(image);
            }

            // Waits up to TIMES_OUT for a free input buffer; if none is free, the frame is dropped
            // and one output buffer is drained. If the frame is larger than that buffer, put
            // throws, and the catch below logs it.
            int inputBufferIndex = mVideoEncodec.dequeueInputBuffer(TIMES_OUT);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mVideoEncodec.getInputBuffer(inputBufferIndex);
                inputBuffer.clear();
                inputBuffer.put(nv12Bytes);
                // The timestamp comes from the wall clock at queue time rather than from the
                // image, and one output buffer is drained per queued frame.
                mVideoEncodec.queueInputBuffer(inputBufferIndex, 0, nv12Bytes.length, getPTSUs(), 0);
                drainEncoder();
            } else {
                drainEncoder();
            }
        } catch (Exception e) {
            e.printStackTrace();

            DrLogger.e("COMMON", "编码出错" + e.getMessage());
        }
    }

    private OnMixErrorListener mOnMixErrorListener;

    //取出编码后的数据写入混合器
    private void drainEncoder() {

        MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
        // Handles at most one output buffer per call; callers invoke it repeatedly from the loop
        // in run() or once per frame from encodeImage.
        int outputBufferIndex = mVideoEncodec.dequeueOutputBuffer(videoBufferInfo, CommonConstants.SCREEN_TIMEOUT);
        ByteBuffer[] outBuffers = mVideoEncodec.getOutputBuffers();
        if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            lostFrame++;
            // Warns on the 31st consecutive timeout, then restarts the count, so a long stall
            // raises a warning about every 31 attempts.
            if (lostFrame > 30) {
                lostFrame = 0;
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00203");
                AppUtil.sendInfoLogJgjPackageE(3,true,"录屏问题","录屏写入连续30帧数据超时",0);
            }
        } else {
            // Any result other than a timeout, including format or buffer changes, counts as
            // activity for the no-video monitor.
            lostFrame = 0;
            DataMonitorHandler.getInstance("baseRecordMonitor").sendMsgForNoInVideo();
        }
        if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat outputFormat = mVideoEncodec.getOutputFormat();
            AiMediaMuxer mMediaMuxerRunnable = muxerRunnableRf.get();
            if (null != mMediaMuxerRunnable) {
                // The output format is registered as track 0 of the muxer before any sample; if
                // the muxer has been collected, the format is not delivered.
                mMediaMuxerRunnable.setMediaFormat(0, outputFormat);
                PaDebugUtil.i(TAG, "编码器输出缓存区格式改变，添加视频轨道到混合器");
            }

        }
        if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (!isLollipop()) {
                // Before Lollipop, output buffers are reached through this array, which must be
                // refreshed when the codec replaces it.
                outBuffers = mVideoEncodec.getOutputBuffers();
            }
        }
        if (outputBufferIndex >= 0) {
            // The buffer must still be released to the codec, or it would run out of output
            // buffers.
            if (!isFullScreen && !isScreenRecord) {//既没有全屏也没有录屏，则直接释放掉，不进行混合
                mVideoEncodec.releaseOutputBuffer(outputBufferIndex, false);
                return;
            }
            ByteBuffer videoByteBuffer;
            if (!isLollipop()) {
                videoByteBuffer = outBuffers[outputBufferIndex];
            } else {
                videoByteBuffer = mVideoEncodec.getOutputBuffer(outputBufferIndex);
            }

            // Codec config data is dropped here by zeroing its size, so it is never written as a
            // sample.
            if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                videoBufferInfo.size = 0;
            }
            if (videoBufferInfo.size == 0) {
                videoByteBuffer = null;
            }
            if (videoByteBuffer != null) {
                videoByteBuffer.position(videoBufferInfo.offset);
                videoByteBuffer.limit(videoBufferInfo.offset + videoBufferInfo.size);
                AiMediaMuxer mMediaMuxerRunnable = muxerRunnableRf.get();
                // Byte 4 follows a four-byte start code; its low five bits are the NAL unit type,
                // e.g. 0x65 & 0x1F = 5 (IDR) and 0x67 & 0x1F = 7 (SPS).
                int type = videoByteBuffer.get(4) & 0x1F;
                //根据NALU type判断帧类型：7为SPS，8为PPS，5为IDR关键帧
                if (type == 7 || type == 8) {
                    // SPS and PPS carried inside ordinary output buffers are not written either.
                    videoBufferInfo.size = 0;
                } else if (type == 5) {
                    // A keyframe is written only once the muxer has started; if it has not, the
                    // frame is dropped and later non-key frames keep being skipped.
                    if (null != mMediaMuxerRunnable && mMediaMuxerRunnable.isMuxerStarted()) {
                        mMediaMuxerRunnable.addScreenData(new MuxerData(0, videoByteBuffer, videoBufferInfo));
                        prevPresentationTimes = videoBufferInfo.presentationTimeUs;
                        isAddKeyFrame = true;
                    }
                } else {
                    // Non-key frames before the first written keyframe are discarded, since they
                    // cannot be decoded without it.
                    if (isAddKeyFrame) {
                        if (null != mMediaMuxerRunnable && mMediaMuxerRunnable.isMuxerStarted()) {
                            mMediaMuxerRunnable.addScreenData(new MuxerData(0, videoByteBuffer, videoBufferInfo));
                            prevPresentationTimes = videoBufferInfo.presentationTimeUs;
                        }
                    }
                }
            }
            // Every buffer with a valid index is returned here, whether or not it was written.
            mVideoEncodec.releaseOutputBuffer(outputBufferIndex, false);
        }
    }

    /**
     * 获取系统时间，单位是微秒。
     */
    private long getPTSUs() {

        // Converts System.nanoTime to microseconds for MediaCodec presentation timestamps.
        long result = System.nanoTime() / 1000L;
        //presentationTimeUs should be monotonic
        if (result < prevPresentationTimes) {
            // This sum equals prevPresentationTimes: with prev 5000 and result 4990,
            // (5000-4990)+4990 = 5000, so timestamps never fall behind the last written sample.
            result = (prevPresentationTimes - result) + result;
        }
        return result;
    }

    //将NV21数据保存为jpeg文件
    public boolean saveImage(byte[] img, int width, int height) {
        // Writes one frame as a JPEG file in a yuv folder under the app's files directory, named
        // with the current time in milliseconds; it returns false only when img is null.
        if (img == null)
            return false;

        File file;
        try {
            //通过路径去找到这个文件夹目录
            file = new File(AppUtil.mContext.getFilesDir().getCanonicalPath() + "/远程双录/yuv/", "yuv" + System.currentTimeMillis() + ".jpeg");
        } catch (IOException e) {
            // getCanonicalPath can throw IOException; it is rethrown unchecked, so callers do not
            // handle it.
            throw new RuntimeException(e);
        }

        YuvImage yuvImage = new YuvImage(img, ImageFormat.NV21, width, height, null);//将NV21数据转成YuvImage
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//转成byte字节流
        // The YuvImage frame is first compressed at quality 80 into memory, then decoded to a
        // Bitmap and compressed again at quality 85 into the file below.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, baos);
        byte[] rawImage = baos.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);  //最后通过IO流将图片写入指定文件中

            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached even when opening or writing the file failed, since those exceptions are only
        // printed.
        return true;
    }

    /**
     * Controls, together with setScreenRecord, whether drainEncoder passes encoded samples to the
     * muxer or drops them.
     */
    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setScreenRecord(boolean isScreenRecord) {
        this.isScreenRecord = isScreenRecord;
    }
}
