/*
 * Records the screen into H.264 video and hands the encoded frames to a muxer that is held weakly.
 * The constructor picks an encoder and builds its format. run() then starts the codec and loops
 * until exit() is called. In screenshot mode each RGBA frame from an ImageReader is converted to
 * planar or semi-planar YUV, queued by hand and drained. In surface mode a virtual display draws
 * straight into the encoder's input surface, and the loop only drains output. stopCodec() runs on
 * the same thread after the loop and releases every resource. Width, height and bit rate are
 * static, so initDate() must run before the constructor.
 */
package com.pingan.ai.media.runnable;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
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
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DataMonitorHandler;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.ai.media.muxer.MuxerData;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 视频硬编码
 */


public class EncoderFullScreenRunnable implements Runnable {
    private static final String TAG = "EncoderFullScreenRunnable";
    /**
     * Written by exit() on another thread and read by the run() loop, so it is volatile to make
     * the change visible.
     */
    private volatile boolean isExit = false;
    private boolean isEncoderStart = false;
    /**
     * Stays false until an IDR frame reaches a started muxer. Until then, ordinary frames are
     * dropped so that the track begins on a key frame.
     */
    private boolean isAddKeyFrame = false;
    private MediaCodecInfo mCodecInfo;
    private MediaCodec mVideoEncodec;  // 视频编码器
    private MediaFormat mediaFormat;// MediaFormat对象用于描述视频数据的 数据格式
    /**
     * Set only in screenshot mode. In surface mode it stays 0, so encodeImage() would pick the
     * NV12 path.
     */
    private int colorFormat;// 视频的颜色格式，YUV处理视频数据的格式之一
    private Surface mInputSurface;
    // 比特率(比特率越高，传送数据越快)
    public static int BIT_RATE; //当前比特率
    /**
     * Base rate fixed once in the static block. Unlike BIT_RATE, initDate() does not change it.
     */
    public static final int BIT_RATE_CONSTANT; //初始比特率

    /**
     * Counts consecutive drains that found no output. Any other dequeue result resets it.
     */
    private int lostFrame = 0;
    private ImageReader imageReader;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mediaProjection;
    private OnMixErrorListener mOnMixErrorListener;

    /**
     * Builds mediaFormat from the static WIDTH, HEIGHT and BIT_RATE as they are at construction
     * time. If no encoder matches, it returns early and leaves both mediaFormat and mVideoEncodec
     * null. If codec creation throws, the listener is told, but the format is still built.
     */
    private void initMediaFormat(String mMimeType) {
        if (TextUtils.isEmpty(mMimeType)) {
            mMimeType = MIME_TYPE;
        }
        try {
            mCodecInfo = selectSupportCodec(mMimeType);
            if (null != mCodecInfo) {
                // 创建编码器
                mVideoEncodec = MediaCodec.createByCodecName(mCodecInfo.getName());
            } else {
                DrLogger.e("AUDIO_VIDEO", "全程录屏｜录屏匹配编码器失败" + mMimeType);
                return;
            }
        } catch (Exception e) {
            if (mOnMixErrorListener != null) {
                mOnMixErrorListener.onError(e);
            }
            DrLogger.e("AUDIO_VIDEO", "全程录屏｜录屏创建编码器失败=" + e.getMessage());
            e.printStackTrace();
        }


        // Called with the default type, the AVC MIME string is used here, and the same string is
        // used for the codec search.
        mediaFormat = MediaFormat.createVideoFormat(mMimeType, WIDTH, HEIGHT);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_CAPTURE_RATE, FRAME_RATE);
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, FRAME_INTERVAL);
        // The value is in microseconds: 1000*1000/30 = 33,333. With surface input, the encoder
        // repeats the last frame if no new one arrives within about one frame period.
        mediaFormat.setLong("repeat-previous-frame-after", 1000 * 1000 / FRAME_RATE);
        // Screenshot mode feeds byte buffers, so it needs a real YUV layout the codec supports.
        // Surface mode uses the opaque surface format instead.
        if (CommonConstants.isScreenShotRecord()) {
            colorFormat = selectSupportColorFormat(mCodecInfo, "video/avc");
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        } else {
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        }
    }

    /**
     * Static and mutable: initDate() and initDateNew() overwrite these, and every later instance
     * uses the new values.
     */
    private static int WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;//分辨率
    private static int HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;//分辨率
    /**
     * Must be assigned before initDate() or initDateNew(), which turn it into the compression
     * factor.
     */
    public static String compressionRatio;

    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int FRAME_INTERVAL = 1; // 1 second between I-frames
    private static final int TIMES_OUT = 10000;

    static {
        // Static initializers run in textual order, so WIDTH and HEIGHT above are already set
        // here. For 1280x720 the sum is 921600*3*8*30/256 = 2,592,000 bps.
        BIT_RATE = WIDTH * HEIGHT * 3 * 8 * FRAME_RATE / 256;
        BIT_RATE_CONSTANT = WIDTH * HEIGHT * 3 * 8 * FRAME_RATE / 256;
    }

    private WeakReference<FullScreenMediaMuxer> muxerRunnableRf;
    /**
     * Passed as the density of the virtual display.
     */
    private int mDensty;

    /**
     * @param muxerRunnableRf 合成编辑器
     */
    public EncoderFullScreenRunnable(WeakReference<FullScreenMediaMuxer> muxerRunnableRf, String mymeType, int desnty, MediaProjection mediaProjection, OnMixErrorListener l) {
        this.muxerRunnableRf = muxerRunnableRf;
        this.mDensty = desnty;
        this.mediaProjection = mediaProjection;
        this.mOnMixErrorListener = l;
        // The format is built here rather than in run(), so the static sizes and rate in effect at
        // construction are the ones encoded.
        initMediaFormat(mymeType);
    }

    /**
     * Writes a full-resolution Y plane, then a single interleaved U,V plane. Chroma is taken from
     * the top-left pixel of each 2x2 block, without averaging. For 4x2 the array has 12 bytes: Y
     * fills 0..7, and the pixels (0,0) and (0,2) write U,V at 8..11. With even width and height
     * the chroma writes fill the array exactly.
     */
    private byte[] convertRGBA8888toNV12(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride, rowStride;
        byte[] nv12 = new byte[width * height * 3 / 2];
        int yLen = 0;
        // UV交错数据紧跟在Y平面之后
        int uvIndex = width * height;
        int i, j, offset;

        int r, g, b, y, u, v;
        rowStride = planes[0].getRowStride();
        pixelStride = planes[0].getPixelStride();
        for (i = 0; i < height; i++) {
            // Rows are addressed by rowStride rather than width*pixelStride, because the reader's
            // rows may carry padding past the last pixel.
            offset = i * rowStride;
            for (j = 0; j < width; j++) {

                r = buffer.get(offset + j * pixelStride) & 0xff;
                g = buffer.get(offset + j * pixelStride + 1) & 0xff;
                b = buffer.get(offset + j * pixelStride + 2) & 0xff;
                buffer.get(i * rowStride + j * pixelStride + 3);

                y = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                u = (int) ((b - y) * 0.565) + 128;
                v = (int) ((r - y) * 0.713) + 128;
                // Clamping keeps each component within 0..255 before the byte cast. For example,
                // pure blue gives u = (255-29)*0.565+128 = 255.
                y = Math.max(0, Math.min(y, 255));
                u = Math.max(0, Math.min(u, 255));
                v = Math.max(0, Math.min(v, 255));
                nv12[yLen++] = (byte) y;
                if (i % 2 == 0 && j % 2 == 0) {
                    nv12[uvIndex++] = (byte) u;
                    nv12[uvIndex++] = (byte) v;
                }
            }
        }
        return nv12;
    }

    /**
     * Same sampling as the NV12 path, but U and V go into separate quarter-size planes. U starts
     * at w*h and V at w*h*5/4. For 4x2, U takes bytes 8..9 and V takes 10..11.
     */
    private byte[] convertRGBA8888toYUV420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] yuv = new byte[width * height * 3 / 2];
        int i, j, uIndex, vIndex, index = 0;
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        uIndex = width * height;
        vIndex = width * height / 4 + uIndex;
        int r, g, b, y, u, v;
        int rowStride, pixelStride, offset;
        rowStride = planes[0].getRowStride();
        pixelStride = planes[0].getPixelStride();
        for (i = 0; i < height; i++) {
            offset = i * rowStride;
            for (j = 0; j < width; j++) {
                r = buffer.get(offset + j * pixelStride) & 0xff;
                g = buffer.get(offset + j * pixelStride + 1) & 0xff;
                b = buffer.get(offset + j * pixelStride + 2) & 0xff;
                buffer.get(i * rowStride + j * pixelStride + 3);

                y = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                u = (int) ((b - y) * 0.565) + 128;
                v = (int) ((r - y) * 0.713) + 128;
                y = Math.max(0, Math.min(y, 255));
                u = Math.max(0, Math.min(u, 255));
                v = Math.max(0, Math.min(v, 255));
                yuv[index++] = (byte) y;
                if (i % 2 == 0 && j % 2 == 0) {
                    yuv[uIndex++] = (byte) u;
                    yuv[vIndex++] = (byte) v;
                }
            }
        }
        return yuv;
    }

    /**
     * 将图像数据压入硬编码器
     *
     * @param image 图像数据
     */
    private void encodeImage(Image image) {
        try {
            byte[] yuv;
            // Any color format other than planar, including 0 when no YUV format matched, takes
            // the semi-planar NV12 layout.
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                yuv = convertRGBA8888toYUV420(image);
            } else {
                yuv = convertRGBA8888toNV12(image);
            }
            // A timeout of -1 blocks until the codec frees an input buffer, so a stalled encoder
            // stalls the capture loop.
            int inputBufferIndex = mVideoEncodec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mVideoEncodec.getInputBuffer(inputBufferIndex);
                inputBuffer.clear();
                inputBuffer.put(yuv);
                // Presentation time is the monotonic clock in microseconds. Each queued frame is
                // followed by one drain attempt.
                mVideoEncodec.queueInputBuffer(inputBufferIndex, 0, yuv.length, System.nanoTime() / 1000, 0);
                drainEncoder();
            }
        } catch (Exception e) {
            // Conversion or codec errors drop only this frame. The loop continues with the next
            // image.
            e.printStackTrace();
            DrLogger.e("COMMON", "编码出错" + e.getMessage());
        }
    }

    /**
     * 创建编码器
     *
     * @param mimeType mimeType
     * @param index    索引
     * @return 编码器
     */
    private MediaCodecInfo getMediaCodecInfo(String mimeType, int index) {
        // Returns the codec at this index only if it is an encoder and one of its supported types
        // matches the MIME case-insensitively. Otherwise it returns null.
        MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(index);
        if (!mediaCodecInfo.isEncoder()) { // 判断是否为编码器，如果不是，就不管
            return null;
        }
        String[] types = mediaCodecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            if (types[j].equalsIgnoreCase(mimeType)) {
                return mediaCodecInfo;
            }
        }
        return null;
    }

    public static void initDate() {
        if (CommonConstants.isNewEncode){
            initDateNew();
        }else {
            EncoderFullScreenRunnable.WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
            EncoderFullScreenRunnable.HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
            // The factor from the muxer scales the base rate in tenths, so a factor of 10 keeps
            // the base rate before the pixel-ratio division.
            int compression = FullScreenMediaMuxer.compressionRatioToValue(compressionRatio);
            // Integer division: below 640*480 the pixel ratio is taken as 1. For 1280x720 the
            // pixel ratio is 3 and the base rate is 2,592,000, so compression 10 gives
            // 10*2592000/3/10 = 864,000 bps.
            EncoderFullScreenRunnable.BIT_RATE = compression * (WIDTH * HEIGHT * 3 * 8 * FRAME_RATE / 256) / Math.max(1, WIDTH * HEIGHT / (640 * 480)) / 10;
        }
    }
    /**
     * 按新的比特率计算公式更新分辨率和比特率
     */
    public static void initDateNew() {
        WIDTH = CommonConstants.CAMERA_PREVIEW_WIDTH;
        HEIGHT = CommonConstants.CAMERA_PREVIEW_HEIGHT;
        int compression = FullScreenMediaMuxer.compressionRatioToValue(compressionRatio);
        // Equals compression*W*H*2/10. For 1280x720 with a factor of 10 that is 1,843,200 bps,
        // with no pixel-ratio divisor.
        BIT_RATE = compression * (WIDTH * HEIGHT * 3 * 2 / 3) / 10;
    }

    /**
     * 选择编码器
     */
    private MediaCodecInfo selectSupportCodec(String mimeType) {
        // Returns the first matching encoder in list order. On API 29+ devices whose brand is
        // "google", the list is scanned from the end instead. It returns null when no encoder
        // supports the type.
        int count = MediaCodecList.getCodecCount();
        int maxApiVersion = 29;
        if (Build.VERSION.SDK_INT >= maxApiVersion && "google".equals(Build.BRAND)) {// google品牌机器倒序查找编码器
            MediaCodecInfo mediaCodecInfo;
            for (int i = count - 1; i >= 0; i--) {
                mediaCodecInfo = getMediaCodecInfo(mimeType, i);
                if (mediaCodecInfo != null) {
                    return mediaCodecInfo;
                }
            }
        } else {
            MediaCodecInfo mediaCodecInfo;
            for (int i = 0; i < count; i++) {
                mediaCodecInfo = getMediaCodecInfo(mimeType, i);
                if (mediaCodecInfo != null) {
                    return mediaCodecInfo;
                }
            }
        }

        return null;
    }

    /**
     * 选择支持的颜色格式COLOR_FormatYUV420SemiPlanar或COLOR_FormatYUV420Planar
     *
     * @param mimeType mimeType
     * @return 支持的颜色格式
     */
    private int selectSupportColorFormat(MediaCodecInfo mediaCodecInfo, String mimeType) {
        // Takes the first YUV420 semi-planar or planar entry in the codec's own order, so the
        // codec's preference decides between them. It returns 0 when neither is listed.
        MediaCodecInfo.CodecCapabilities capabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < capabilities.colorFormats.length; i++) {
            int colorFormat = capabilities.colorFormats[i];

            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == colorFormat) {
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == colorFormat) {
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
            // TODO 如果都没发现，那么开发者可以继续往下写
        }
        return 0;
    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void drainEncoder() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Handles at most one dequeue result per call. Callers drain once per queued frame in
        // screenshot mode, or once per loop pass in surface mode.
        final int index = mVideoEncodec.dequeueOutputBuffer(bufferInfo, CommonConstants.SCREEN_TIMEOUT);
        ByteBuffer[] byteBuffers = mVideoEncodec.getOutputBuffers();
        if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            lostFrame++;
            // After more than 30 consecutive empty drains, that is on the 31st, a pre-warning code
            // is posted and the count restarts.
            if (lostFrame > FRAME_RATE) {
                lostFrame = 0;
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00203");
            }
        } else {
            lostFrame = 0;

               // Any result other than try-again, including format or buffer changes, is reported
               // to the full-screen monitor.
               DataMonitorHandler.getInstance("fullScreenMonitor").sendMsgForNoInVideo();

        }
        // The new format goes to track 0 of the muxer, which it needs before any sample data can
        // be added.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // should happen before receiving buffers, and should only happen
            // once
            MediaFormat newFormat = mVideoEncodec.getOutputFormat();
            FullScreenMediaMuxer mediaMuxer = muxerRunnableRf.get();
            if (null != mediaMuxer) {
                mediaMuxer.setMediaFormat(0, newFormat);
            }

        }

        // Before Lollipop, output buffers are read from the array, so the array must be fetched
        // again when the codec reports it changed.
        if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && !isLollipop()) {
            byteBuffers = mVideoEncodec.getOutputBuffers();
        }
        if (index >= 0) {
            ByteBuffer buffer;
            if (!isLollipop()) {
                buffer = byteBuffers[index];
            } else {
                buffer = mVideoEncodec.getOutputBuffer(index);
            }

            // Size 0 makes the buffer null below, so codec config data is never written as a
            // sample.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // The codec config data was pulled out and fed to the muxer
                // when we got
                // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                bufferInfo.size = 0;
            }
            if (bufferInfo.size == 0) {
                buffer = null;
            }
            if (buffer != null) {

                // Position and limit restrict the muxer's view to this sample's bytes.
                buffer.position(bufferInfo.offset);
                buffer.limit(bufferInfo.offset + bufferInfo.size);
                FullScreenMediaMuxer mediaMuxer = muxerRunnableRf.get();
                // 获取帧类型，非网络类型的 00 00 00 01 后的第一个字节的后5位
                int nalu_type = (buffer.get(4) & 0x1f);
                // 5是I帧,7是sps,8是pps
                if (nalu_type == 7 || nalu_type == 8) {
                    // 去掉 sps 和 pps
                    bufferInfo.size = 0;
                } else if (nalu_type == 5) {

                    if (mediaMuxer != null && mediaMuxer.isMuxerStarted()) {
                        mediaMuxer.addScreenData(new MuxerData(0, buffer, bufferInfo));
                        // 已写入I帧，之后的普通帧才写入
                        isAddKeyFrame = true;
                    }
                } else {
                    if (isAddKeyFrame && mediaMuxer != null && mediaMuxer.isMuxerStarted()) {
                        mediaMuxer.addScreenData(new MuxerData(0, buffer, bufferInfo));
                    }
                }
            }

            // Every dequeued buffer is returned to the codec, whether or not it was written, so
            // the codec does not run out of output buffers.
            mVideoEncodec.releaseOutputBuffer(index, false);
        }
    }

    /**
     * 开启编码器(必须是Surface进行录像,得到对应surface进行录像)
     */
    private void startCodec() {
        // Encoder setup follows the MediaCodec order of configure, then start. In surface mode the
        // input surface must be created between those two calls.
        try {
            // 启动开始无输入视频计时器
            DataMonitorHandler.getInstance("fullScreenMonitor").startMsgForNoInVideo();
            if (CommonConstants.isScreenShotRecord()) {
                DrLogger.d("COMMON", "使用截图方式，配置、启动视频编码器");
                mVideoEncodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                isEncoderStart = true;
                // The reader holds at most one image, so each frame has to be closed before the
                // next one can be acquired.
                imageReader = ImageReader.newInstance(WIDTH, HEIGHT, PixelFormat.RGBA_8888, 1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The projected screen renders into the reader's surface, and run() polls it
                    // for RGBA frames.
                    mVirtualDisplay = mediaProjection.createVirtualDisplay("SCREENRECORDER", WIDTH, HEIGHT, mDensty,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                            imageReader.getSurface(),
                            null, null
                    );
                }
                mVideoEncodec.start();
            } else {
                DrLogger.d("COMMON", "配置、启动视频编码器");
                mVideoEncodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);// 视频编码配置
                mInputSurface = mVideoEncodec.createInputSurface();
                // 获取编码画面到输入surface indexInputSurface
                mVideoEncodec.start();
                isEncoderStart = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Here the projected screen draws directly into the encoder's input surface,
                    // so no frames are copied in Java.
                    mVirtualDisplay = mediaProjection.createVirtualDisplay("SCREENRECORDER", WIDTH, HEIGHT, mDensty,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                            mInputSurface,
                            null, null
                    );
                }
            }
        } catch (Exception e) {
            // A failed start is logged and uploaded only. The loop still runs afterwards.
            DrLogger.e("AUDIO_VIDEO", "全程录屏｜编码器启动异常：" + e.getMessage());
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "全程录屏退出录制", "全程录屏｜录屏编码器启动异常:" + e.getMessage());
        }

    }

    /**
     * 停止编码器
     */
    private void stopCodec() {
        // Teardown goes from source to sink. The display stops drawing first, and then the codec,
        // its surface and the reader are released.
        DataMonitorHandler.getInstance("fullScreenMonitor").stopMsgForNoInVideo();
        if (null != mVirtualDisplay) {
            mVirtualDisplay.release();
        }
        mVirtualDisplay = null;
        if (null != mVideoEncodec) {
            try {
                mVideoEncodec.stop();
            } catch (Exception e) {
                if (mOnMixErrorListener != null) {
                    mOnMixErrorListener.onError(e);
                }
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "全程录屏退出录制", "全程录屏|停止编码器异常:" + e.getMessage());

            } finally {
                // release() runs in the finally block, so the codec is freed even if stop()
                // throws.
                mVideoEncodec.release();
                mVideoEncodec = null;
            }

        }
        if (null != mInputSurface) {
            mInputSurface.release();
        }
        mInputSurface = null;
        if (null != imageReader) {
            imageReader.close();
        }
        imageReader = null;
        if (null != mediaProjection) {
            // Only the reference is dropped here. The projection itself is not stopped.
            mediaProjection = null;
        }
        // The flags are reset so that no state from this recording carries over.
        isEncoderStart = false;
        isAddKeyFrame = false;
        this.mOnMixErrorListener = null;
        isExit = false;
    }

    /**
     * Only raises the flag. The loop leaves after its current pass, and stopCodec() then runs on
     * the recording thread.
     */
    public void exit() {
        DrLogger.d("AUDIO_VIDEO", "全程录屏｜录屏线程exit");
        isExit = true;
        DataMonitorHandler.getInstance("fullScreenMonitor").stopMsgForNoInVideo();
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        PaDebugUtil.d("EncoderFullScreenRunnable","run");
        // The codec is started only once per run. The fixed 200 ms wait comes before
        // configuration.
        if (!isEncoderStart) {
            try {
                // 为保证配置mVideoEncodec之前初始化MediaFormat参数
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startCodec();
        }
        while (!isExit) {
            try {
                if (CommonConstants.isScreenShotRecord()) {
                    // Screenshot mode polls at a fixed interval. acquireLatestImage() skips any
                    // older frames, so the frame rate follows the interval, not the display.
                    Thread.sleep(CommonConstants.SCREEN_RECORD_INTERVAL);
                    Image image = imageReader.acquireLatestImage();
                    if (image != null) {
                        encodeImage(image);
                        // Closing the image frees the reader's single slot for the next frame.
                        image.close();
                    }
                } else {
                    drainEncoder();
                }


            } catch (Exception e) {
                // 忽略单次循环中的异常，继续录制; without an encoder there is nothing to record
                if (null == mVideoEncodec) {
                    break;
                }
            }

        }
        // Cleanup runs on the same thread as the codec, after the loop has ended.
        stopCodec();
    }
}
