/*
 * Shares the phone screen into a meeting. A singleton holds an Activity, asks for screen capture
 * permission, mirrors the screen into an ImageReader, and hands the latest frame to the
 * MeetingEngine from a PaTimer. The first startShareScreen only launches the system capture
 * prompt. The host activity must pass its result to activityResult, which on approval builds the
 * projection, reader, virtual display and timer, then calls startShareScreen again to enable
 * sharing and start the timer. Frames go from the reader listener into bitmapFrame, which the
 * timer reads. initData must supply the engine before the timer starts ticking.
 */
package com.brirovan.remoterecordersdk.ai;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.util.PAFFToast;
import com.pingan.pfmcbase.util.PaTimer;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

import java.nio.ByteBuffer;

/**
 * @Description: 共享屏幕管理类，用于封装相关操作
 */
public class ShareScreenControl {
    /**
     * Passed to the PatchProxy.proxy calls below; when a call reports isSupported, its result is
     * returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by getInstance(Activity) and cleared by destroy. getInstance() returns it as is, so
     * it is null before the first getInstance(Activity) and after destroy.
     */
    private static ShareScreenControl instance;
    private MeetingEngine meetingEngine;
    private PaTimer paTimer;
    private MediaProjectionManager projectionManager;
    /**
     * Used for system services, the package manager and startActivityForResult. The capture result
     * only reaches this class if that same activity forwards it to activityResult.
     */
    private Activity context;
    private MediaProjection mediaProjection;
    private ImageReader mImageReader;
    /**
     * Written by getFrameBuffer from the reader listener and read by the timer. It is null until
     * the first image arrives and keeps the previous frame when no new image is ready.
     */
    private Bitmap bitmapFrame;
    /**
     * Becomes true on the first startShareScreen and false again if the user declines. While true,
     * start skips the permission request and only enables sharing and starts the timer.
     */
    private boolean requestPermission;
    /**
     * Set true as soon as start is requested, even while the prompt is still open, and set false
     * on stop or a declined prompt. switchShareScreen uses it to pick stop or start.
     */
    private boolean shareScreenState;
    private final int WIDTH = 960;//投影區域寬度
    private final int HEIGHT = 720;//投影區域高度
    private final int PERMISSION_RECORD_SCREEN = 10000; //录屏请求码

    private ShareScreenControl(Activity context) {
        this.context = context;
    }

    /**
     * 获取最新的一帧
     */
    private Bitmap getFrameBuffer() {
        Bitmap bitmap = null;

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 112, new Class[]{}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            // acquireLatestImage drops older queued images and returns the newest, or null when
            // nothing new arrived; on null the last frame is kept so the timer still has something
            // to send.
            Image image = mImageReader.acquireLatestImage();
            if (image == null) {
                return bitmapFrame;
            }

            bitmap = getScreenBitmap(image);
            // Closing frees the image's slot, since the reader holds at most three images at once.
            image.close();

            bitmapFrame = bitmap;
            return bitmapFrame;
        }
    }

    /**
     * Returns the existing singleton without creating one.
     */
    public static ShareScreenControl getInstance() {
        return instance;
    }

    //获取每一帧图像
    private Bitmap getScreenBitmap(Image image) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{image}, this, changeQuickRedirect, false, 113, new Class[]{Image.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            if (null == image) {
                return null;
            }

            final int width = image.getWidth();
            final int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();

            final ByteBuffer buffer = planes[0].getBuffer();
            //每个像素的间距
            final int pixelStride = planes[0].getPixelStride();
            //总的间距
            final int rowStride = planes[0].getRowStride();
            // Plane rows can be wider than the visible pixels. For example, width 960, pixelStride
            // 4 and rowStride 3904 give rowPadding 3904 - 3840 = 64 bytes, so the temporary bitmap
            // is 960 + 64 / 4 = 976 pixels wide and copyPixelsFromBuffer can copy the buffer row
            // for row.
            final int rowPadding = rowStride - pixelStride * width;
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            // 裁剪掉行尾的填充部分
            Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);

            image.close();
            return resultBitmap;
        }
    }

    private void requestScreenRecordPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 109, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MediaProjectionManager exists only from Lollipop; below that the manager stays
                // null and the toast branch runs.
                projectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && projectionManager != null) {
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                // The prompt is launched only if some activity can handle the capture intent;
                // otherwise nothing is launched and no message is shown.
                if (null != context.getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    // The answer comes back through the activity's onActivityResult with request
                    // code 10000, which activityResult matches.
                    context.startActivityForResult(captureIntent, PERMISSION_RECORD_SCREEN);
                }
            } else {
                PAFFToast.showCenter("设备系统版本低，请更换设备重试！");
            }

        }
    }

    private void setupImageReader() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 111, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            int maxImages = 3;
            // The reader is fixed at 960 x 720 RGBA_8888 and holds up to three images. The virtual
            // display below renders into its surface at that size, whatever the real screen size.
            mImageReader = ImageReader.newInstance(WIDTH, HEIGHT, PixelFormat.RGBA_8888, maxImages);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Needs mediaProjection, which activityResult sets right before calling
                // setupShareScreen; the display renders at density 1 into the reader's surface.
                mediaProjection.createVirtualDisplay("SCREENRECORDER",
                        WIDTH,
                        HEIGHT,
                        1,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        mImageReader.getSurface(), null, null);
            }

            // With a null handler the listener runs on the calling thread's Looper; each new image
            // is converted at once, so bitmapFrame tracks the newest image.
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    if (PatchProxy.proxy(new Object[]{imageReader}, this, changeQuickRedirect, false, 116, new Class[]{ImageReader.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        getFrameBuffer();
                    }
                }
            }, null);
        }
    }

    private void setupShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 110, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            setupImageReader();
            // The timer is created only once; a later permission grant reuses it, while
            // setupImageReader still builds a new reader.
            if (paTimer == null) {
                paTimer = new PaTimer(100) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 115, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // Hands the current bitmapFrame to the engine on every tick; the frame
                            // is null until the first image arrives, and meetingEngine is used
                            // without a null check.
                            meetingEngine.startScreenShareCaptureWithImage(bitmapFrame, 10, 0);
                        }
                    }
                };
            }
        }
    }

    /**
     * 处理请求结果
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 108, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            //录屏请求码，由开发者指定
            if (requestCode == PERMISSION_RECORD_SCREEN) {
                //通过请求码判断是录屏权限后，需要再判断是否用户授予该权限
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // getMediaProjection needs the resultCode and data Intent from the prompt.
                        // setupShareScreen must follow it. The second startShareScreen call then
                        // sees requestPermission true and starts sharing.
                        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                        setupShareScreen();
                        startShareScreen();
                    }
                } else {
                    //用户拒绝授予录屏权限
                    requestPermission = false;
                    // Resetting requestPermission makes the next start show the prompt again.
                    // Clearing shareScreenState keeps switchShareScreen in step with the declined
                    // request.
                    shareScreenState = false;
                    PAFFToast.showCenter("请赋予屏幕录制权限,没有屏幕录制权限无法共享屏幕");
                }
            }
        }
    }

    public void destroy() {
        // The timer is stopped first so no more frames are pushed, then the projection, then the
        // reader it fed. Clearing instance makes the next getInstance(Activity) build a fresh
        // object for the new activity.
        if (paTimer != null) {
            paTimer.stop();
        }
        // Stopping the projection also tears down the virtual display it created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        paTimer = null;
        context = null;
        instance = null;
    }

    /**
     * Stores the engine that receives enableScreenShare and the frames; it must be set before the
     * timer starts ticking.
     */
    public void initData(MeetingEngine meetingEngine) {
        this.meetingEngine = meetingEngine;
    }

    public boolean shareScreenState() {
        return shareScreenState;
    }

    /**
     * 开始共享屏幕
     */
    public void startShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 105, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            // Set before the branch, so a pending prompt already counts as sharing for
            // switchShareScreen.
            shareScreenState = true;
            if (!requestPermission) {
                // First call only launches the prompt; sharing is enabled later, when
                // activityResult calls back into this method.
                requestScreenRecordPermission();
                requestPermission = true;
            } else {
                // Later calls start the timer built by setupShareScreen. If the prompt is still
                // unanswered, paTimer is null and only enableScreenShare runs.
                if (meetingEngine != null) {
                    meetingEngine.enableScreenShare(true);
                }
                if (paTimer != null) {
                    paTimer.start();
                }
            }
        }
    }

    /**
     * 停止共享屏幕
     */
    public void stopShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            // Stops pushing frames but keeps the projection, reader and timer, so a later start
            // resumes through paTimer.start without a new prompt.
            shareScreenState = false;
            if (meetingEngine != null) {
                meetingEngine.enableScreenShare(false);
            }
            if (paTimer != null) {
                paTimer.stop();
            }
        }
    }

    public void switchShareScreen() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 107, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            if (shareScreenState) {
                stopShareScreen();
            } else {
                startShareScreen();
            }
        }
    }

    public static ShareScreenControl getInstance(Activity context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 104, new Class[]{Activity.class}, ShareScreenControl.class);
        if (proxyResult.isSupported) {
            return (ShareScreenControl) proxyResult.result;
        } else {
            // Double-checked creation: the first Activity passed wins, and later calls ignore
            // their argument until destroy clears the instance.
            if (null == instance) {
                synchronized (ShareScreenControl.class) {
                    if (null == instance) {
                        instance = new ShareScreenControl(context);
                    }
                }
            }

            return instance;
        }
    }
}
