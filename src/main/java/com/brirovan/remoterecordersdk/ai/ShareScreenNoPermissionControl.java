/*
 * Shares the screen into a meeting using a MediaProjection the caller supplies, so no permission
 * prompt is made here. initData passes in the engine and projection. startShareScreen builds,
 * once, an ImageReader at CommonConstants.SHARE_WIDTH x SHARE_HEIGHT fed by a virtual display,
 * plus a ScreenCapTimer whose task pulls the latest image, draws it into a reused bitmap and sends
 * it to the engine. stopShareScreen stops and drops the timer and the reused bitmaps but keeps the
 * reader; destroy releases the display and reader. lock keeps a frame conversion from overlapping
 * stop clearing the bitmaps.
 */
package com.brirovan.remoterecordersdk.ai;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.util.ScreenCapTimer;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

import java.nio.ByteBuffer;

/**
 * @Description: 共享屏幕管理类，用于封装相关操作
 */
public class ShareScreenNoPermissionControl {
    /**
     * Debug messages print only while logCount is below 5, so each new timer logs its first five
     * counted events.
     */
    private static final int LOG_MAX = 5;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by the timer task while converting a frame and by stopShareScreen and destroy while
     * clearing buffers, so a frame never draws into a canvas that is being nulled.
     */
    private Object lock = new Object();
    /**
     * Created by getInstance and cleared by destroy; the next getInstance then builds a fresh
     * object that needs initData again.
     */
    private static ShareScreenNoPermissionControl instance;
    private MeetingEngine meetingEngine;
    private ScreenCapTimer screenCapTimer;
    private MediaProjection mediaProjection;
    private ImageReader mImageReader;
    private VirtualDisplay mVirtualDisplay;
    private Bitmap bitmapFrame;
    /**
     * Volatile because the timer task reads it to skip ticks, while start and stop may write it
     * from another thread.
     */
    private volatile boolean shareScreenState;
    /**
     * Conversion buffers are allocated on the first image after construction or after each stop.
     * bitmap holds the padded rows, and canvas draws into resultBitmap. resultBitmap is the same
     * object returned every frame, so each frame overwrites the last.
     */
    public Bitmap bitmap = null;
    public Bitmap resultBitmap = null;
    public Canvas canvas = null;
    /**
     * Counts timer ticks and null images and is reset only when a new timer is created. The error
     * flag below is reset at the same point.
     */
    private int logCount = 0;
    //获取bitmap时是否出错
    private boolean isGetScreenErorr = false;

    /**
     * 获取最新的一帧
     */
    private Bitmap getFrameBuffer() {
        Bitmap bitmap = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 122, new Class[]{}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            // Before setupImageReader or after destroy there is no reader, so the last frame,
            // possibly null, is returned.
            if (mImageReader == null) {
                return bitmapFrame;
            }

            try {
                // Null means no new image arrived; bitmapFrame then stays at the previous frame.
                Image image = mImageReader.acquireLatestImage();
                if (image != null) {
                    try {
                        bitmap = getScreenBitmap(image);
                    } finally {
                        // finally closes the image even if conversion throws, freeing its slot in
                        // the three-image reader.
                        image.close();
                    }

                    bitmapFrame = bitmap;
                }
            } catch (Exception e) {
                // Only the first failure per timer is logged and uploaded, and a failed tick still
                // returns the previous frame.
                if (!isGetScreenErorr) {
                    isGetScreenErorr = true;

                    String error = e.getMessage();
                    DrLogger.d("REMOTE", "[远程投屏]:获取bitmap错误error=" + error);
                    OcftLogHttpUtil.getInstance()
                            .addUploadLogData("前端音视频信息类", "GetScreenBitmap",
                                    "error=" + error, "time=" + TimeUtil.getNewTimeStr());
                }
            }

            return bitmapFrame;
        }
    }

    public static ShareScreenNoPermissionControl getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 117, new Class[]{}, ShareScreenNoPermissionControl.class);
        if (proxyResult.isSupported) {
            return (ShareScreenNoPermissionControl) proxyResult.result;
        } else {
            // Double-checked creation; there is no argument, so the engine and projection come
            // later through initData.
            if (null == instance) {
                synchronized (ShareScreenNoPermissionControl.class) {
                    if (null == instance) {
                        instance = new ShareScreenNoPermissionControl();
                    }
                }
            }

            return instance;
        }
    }

    //获取每一帧图像
    private Bitmap getScreenBitmap(Image image) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 123, new Class[]{Image.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            if (null == image) {
                if (logCount < LOG_MAX) {
                    DrLogger.d("REMOTE", "[远程投屏]:系统Image为空");
                }

                logCount++;
                return null;
            }

            // Buffers are sized from the first image and reused until stopShareScreen nulls them;
            // the white fill is done only when they are allocated.
            if (null == bitmap) {
                final int width = image.getWidth();
                final int height = image.getHeight();
                final Image.Plane[] planes = image.getPlanes();

                //每个像素的间距
                final int pixelStride = planes[0].getPixelStride();
                //总的间距
                final int rowStride = planes[0].getRowStride();
                // For an image 800 pixels wide, pixelStride 4 and rowStride 3264 give rowPadding
                // 3264 - 3200 = 64 bytes, so bitmap is 800 + 64 / 4 = 816 pixels wide.
                final int rowPadding = rowStride - pixelStride * width;
                bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                // Exactly the share size, the same size the reader was created with.
                resultBitmap = Bitmap.createBitmap(CommonConstants.SHARE_WIDTH, CommonConstants.SHARE_HEIGHT, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(resultBitmap);
                canvas.drawColor(Color.WHITE);
            }

            final Image.Plane[] planes2 = image.getPlanes();
            final ByteBuffer buffer = planes2[0].getBuffer();
            // Copies the whole plane, padding included, into the wider bitmap. Drawing it at 0,0
            // into the share-size canvas leaves the padding columns outside the canvas, so they
            // are cut off without a new bitmap per frame.
            bitmap.copyPixelsFromBuffer(buffer);
            canvas.drawBitmap(bitmap, 0, 0, null);

            return resultBitmap;
        }
    }

    private void setupImageReader() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 121, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            PaLogger.d("setupImageReader......");
            // The reader and display are created once and survive stopShareScreen, so a restart
            // reuses them; only destroy nulls mImageReader.
            if (mImageReader == null) {
                PaLogger.d("create image reader instance...");

                int maxImages = 3;
                mImageReader = ImageReader.newInstance(CommonConstants.SHARE_WIDTH, CommonConstants.SHARE_HEIGHT, PixelFormat.RGBA_8888, maxImages);

                // Without a projection from initData, no virtual display is made and the reader
                // gets no images. Since the reader then already exists, a projection passed later
                // is used only after destroy clears it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjection != null) {
                    mVirtualDisplay = mediaProjection.createVirtualDisplay("SCREENRECORDER",
                            CommonConstants.SHARE_WIDTH,
                            CommonConstants.SHARE_HEIGHT,
                            1,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                            mImageReader.getSurface(), null, null);
                }

                mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // 帧由定时器主动拉取，这里不做处理
                    @Override
                    public void onImageAvailable(ImageReader imageReader) {
                    }
                }, null);
            }
        }
    }

    private void setupShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 120, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            setupImageReader();

            // stopShareScreen nulls the timer, so each start after a stop builds a new one with
            // fresh log counters and error flag.
            if (screenCapTimer == null) {
                PaLogger.d("create screen capture timer...");
                logCount = 0;
                isGetScreenErorr = false;
                screenCapTimer = new ScreenCapTimer(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 126, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Ticks that begin after stop cleared the state send nothing.
                            if (shareScreenState == false) {
                                return;
                            }

                            // Held so stopShareScreen cannot null bitmap or canvas midway through
                            // a conversion.
                            synchronized (lock) {
                                bitmapFrame = getFrameBuffer();
                            }

                            if (logCount < LOG_MAX) {
                               DrLogger.d("REMOTE", "[远程投屏]:Bitmap为空=" + (bitmapFrame == null));
                            }

                            logCount++;

                            if (meetingEngine != null) {
                                // The same resultBitmap object goes out every tick; it is null
                                // only before the first converted frame.
                                meetingEngine.startScreenShareCaptureWithImage(bitmapFrame, 5, 0);
                            }
                        }
                    }
                }, 150, 0);
            }
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 124, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            synchronized (lock) {
                // stopShareScreen takes lock again, which does not block because Java monitors are
                // reentrant. The display is released before the reader whose surface it renders
                // into.
                if (shareScreenState) {
                    stopShareScreen();
                }

                if (mVirtualDisplay != null) {
                    mVirtualDisplay.release();
                    mVirtualDisplay = null;
                }

                if (mImageReader != null) {
                    PaLogger.d("close image reader...");
                    mImageReader.close();
                    mImageReader = null;
                }

                instance = null;
            }
        }
    }

    /**
     * Must come before the first startShareScreen, because the projection is read only when the
     * reader is first created.
     */
    public void initData(MeetingEngine meetingEngine, MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
        this.meetingEngine = meetingEngine;
    }

    public boolean shareScreenState() {
        return shareScreenState;
    }

    /**
     * 开始共享屏幕
     */
    public void startShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 118, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            // Repeat calls return here, so the timer is never started twice.
            if (shareScreenState == true) {
                PaLogger.i("startShareScreen is called more than once!!!!");
                return;
            }

            PaLogger.d("startShareScreen...");
            shareScreenState = true;
            setupShareScreen();

            if (meetingEngine != null) {
                // The quality map is cleared on both start and stop, and only when an engine is
                // set.
                RemoteRecordManager.getInstance().clearScreenQualityMap();
                meetingEngine.enableScreenShare(true);
            }

            if (screenCapTimer != null) {
                screenCapTimer.start();
            }
        }
    }

    /**
     * 停止共享屏幕
     */
    public void stopShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 119, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            PaLogger.d("stopShareScreen...");
            // Cleared first, so ticks that begin after this return at their state check.
            shareScreenState = false;

            if (meetingEngine != null) {
                meetingEngine.enableScreenShare(false);
                RemoteRecordManager.getInstance().clearScreenQualityMap();
            }

            if (screenCapTimer != null) {
                screenCapTimer.stop();
                // Nulling the timer makes the next start build a new one.
                screenCapTimer = null;
                PaLogger.d("stop screen capture timer");
            }

            // Frees the conversion buffers under lock; bitmapFrame still points at the last
            // resultBitmap until the next frame replaces it.
            synchronized (lock) {
                bitmap = null;
                resultBitmap = null;
                canvas = null;
            }
        }
    }
}
