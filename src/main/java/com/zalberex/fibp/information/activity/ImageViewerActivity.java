/*
 * Displays one image, given as an "image_url" intent extra, full-screen in a zoomable view, and
 * lets the user save a copy. onCreate finishes at once when the URL is empty; otherwise it wires
 * the view's gestures and then asks Glide for a local file, from the app's disk cache when the key
 * hits or from the network otherwise. displayImage hands that file to the view and, once the view
 * reports ready, fits it to screen width and sets imageReady and imageFile. After storage
 * permission, a long press on a ready image opens a dialog whose button copies the file to a DCIM
 * subfolder on a background executor, which reports back through saveHandler. A tap or back press
 * shrinks and fades the image and then finishes.
 */
package com.zalberex.fibp.information.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import app.log.Logger2;
import app.permission.PermissionGroups;
import app.ui.MessageDialog;
import com.zalberex.fibp.permission.PermissionActivity;
import app.image.StorageUtils;
import com.zalberex.fibp.utils.CacheKeyUtils;
import app.search.StringUtils2;
import com.zalberex.fibp.utils.DiskCacheUtils;
import com.zalberex.fibp.utils.SdCardUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ARouter registers this activity under this path, so callers can open it by path.
 */
@Route(path = "/widget/img_viewer")
public class ImageViewerActivity extends CMUBaseActivity {
    public final static String TAG = ImageViewerActivity.class.getSimpleName();

    /**
     * Read from the "image_url" extra; also turned into the disk-cache lookup key through
     * CacheKeyUtils.getKey.
     */
    public String imageUrl;

    public SubsamplingScaleImageView imageView;

    /**
     * Set to true only in onReady and never reset in this class; it gates the save dialog.
     */
    public boolean imageReady;

    /**
     * Receives the outcome of a background save: what 0 shows the success toast and any other
     * value shows the failure toast.
     */
    public Handler saveHandler;

    /**
     * The file Glide delivered, kept by displayImage so that a later save can copy it.
     */
    public File imageFile;

    @Override
    public void onBackPressed() {
        // Back runs the same shrink-and-fade exit as a tap instead of finishing at once.
        exitWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideHeader(true);
        setStatusColor(R.color.black);
        setContentView(R.layout.activity_image_viewer);
        switchStatusBarToFullscreenMode();
        findViewById(R.id.view_background).setBackgroundColor(getResources().getColor(R.color.black));
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("image_url");
        }
        // A missing extra leaves imageUrl null, which is handled the same as an empty one; the
        // return skips building views and loading.
        if (StringUtils2.isEmpty(imageUrl)) {
            finish();
            return;
        }
        // The no-argument Handler binds to the Looper of the thread running onCreate, the main
        // thread, so the save thread's messages raise toasts on the UI thread.
        saveHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    showToast("图片已保存到cmu_root/downloadImg", 3000);

                } else {
                    showToast("图片保存失败!", 3000);
                }
            }
        };
        // initView must run before initData, because the load callbacks call displayImage, which
        // uses imageView; the loading indicator is turned on here and turned off by displayImage
        // or showLoadFailed.
        initView();
        showLoading(true);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, so no save toast is raised for a destroyed activity.
        if (saveHandler != null) {
            saveHandler.removeCallbacksAndMessages(null);
        }
    }

    public void exitWithAnimation() {
        // Clears the black background so whatever lies behind shows while the image shrinks.
        findViewById(R.id.view_background).setBackgroundColor(getResources().getColor(R.color.transparent));
        // Scales to 10% and fades to alpha 0 over 250 ms; the activity finishes only in
        // onAnimationEnd.
        imageView.animate().scaleX(0.1f).scaleY(0.1f).alpha(0.0f).setDuration(250).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finishWithAnim(0, 0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    public final void initData() {
        try {
            // A null stream means the cache has no entry for this URL's key.
            InputStream inputStream = DiskCacheUtils.getInstance(this).get(CacheKeyUtils.getKey(imageUrl));
            if (inputStream != null) {
                Logger2.logDebug("load from cache");
                // downloadOnly yields a File rather than a decoded bitmap, which suits the view
                // because it decodes from a file URI itself.
                Glide.with(this).load(DiskCacheUtils.readStream(inputStream)).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        showLoadFailed();
                    }

                    @Override
                    public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                        displayImage(resource);
                    }
                });

            } else {
                // On a cache miss Glide fetches the URL directly; this branch does not write to
                // DiskCacheUtils.
                Glide.with(this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        showLoadFailed();
                    }

                    @Override
                    public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                        displayImage(resource);
                    }
                });
            }
        } catch (Exception e) {
            // Logs, then hides the loading indicator and shows the load failure message.
            Logger2.logError("glideException:" + e.getMessage(), null);
            showLoadFailed();
        }
    }

    public final void initView() {
        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The dialog can appear only after the storage permission group is granted; on
                // denial the long press does nothing.
                requestPermissionsEx(new PermissionActivity.PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Before onReady has fired, imageReady is false and the long press does
                        // nothing.
                        if (imageReady) {
                            final MessageDialog dialog = new MessageDialog(ImageViewerActivity.this, 1) {
                                @Override
                                public View createContentView() {
                                    return null;
                                }
                            };
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setContentText("要保存图片到本地吗?");
                            dialog.setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The file name is the current time in milliseconds plus
                                    // ".jpg", so saves made in different milliseconds get
                                    // different names.
                                    saveImageFile(System.currentTimeMillis() + ".jpg", imageFile);
                                }
                            });
                            // Showing a dialog on a finishing activity can fail, and the isShowing
                            // check prevents a second show.
                            if (!isFinishing() && !dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] permissions,boolean showTip) {

                    }
                }, PermissionGroups.storagePermissions);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // A single tap leaves the viewer with the same animation as back.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithAnimation();
            }
        });
    }

    public final void showLoadFailed() {
        // Hides the indicator before the toast so the failure is not shown under a spinner.
        showLoading(false);
        showToast("图片加载失败!", 3000);
    }

    public final void displayImage(File imageFile) {
        // A null file only hides the indicator; no failure toast is shown.
        if (imageFile != null) {
            this.imageFile = imageFile;
            // The view decodes the image from this file URI, so imageFile must stay on disk while
            // it is shown.
            imageView.setImage(ImageSource.uri(Uri.fromFile(imageFile)));
            showLoading(false);
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {
                    // Plays the image_scale animation as the image appears and marks the image
                    // ready for saving.
                    Animation animation = AnimationUtils.loadAnimation(ImageViewerActivity.this, R.anim.image_scale);
                    imageView.setAnimation(animation);
                    imageReady = true;
                    // Fit the image to the screen width
                    WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
                    float width = (float) wm.getDefaultDisplay().getWidth();
                    // Fit-to-width factor: a 1080 px wide screen and a 2160 px wide source give
                    // 0.5, so the double-tap and maximum scales become 1.5.
                    float scale = width / imageView.getSWidth();
                    // A custom minimum scale type makes the setMinScale value below apply instead
                    // of the view's built-in fit.
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    // Applies the fit scale and centres on source point (0, 0).
                    imageView.setScaleAndCenter(scale, new PointF(0, 0));
                    imageView.setDoubleTapZoomScale(scale * 3);
                    // The user cannot zoom out past width-fit or zoom in past three times it.
                    imageView.setMinScale(scale);
                    imageView.setMaxScale(scale * 3);
                }

                @Override
                public void onImageLoaded() {

                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {

                }

                @Override
                public void onTileLoadError(Exception e) {

                }

                @Override
                public void onPreviewReleased() {

                }
            });
        } else {
            showLoading(false);
        }
    }

    public final void saveImageFile(final String saveImageName, final File oldFile) {
        // A null or empty file returns silently, with no toast.
        if (oldFile != null && oldFile.length() != 0) {
            if (SdCardUtils.isAvailable()) {
                // The copy runs on the shared executor from StringUtils2 so file I/O stays off the
                // main thread; its result returns only through saveHandler.
                StringUtils2.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        InputStream isInput = null;
                        OutputStream osWrite = null;
                        try {
                            // The target folder is cmu_root/downloadImg under the DCIM external
                            // directory returned by StorageUtils, with the path made canonical.
                            String path = StorageUtils.getExternalDir(mContext, Environment.DIRECTORY_DCIM).getCanonicalPath()
                                    + "/cmu_root/downloadImg";
                            File newFile = new File(path, saveImageName);
                            // The downloadImg directory is created here if it is absent.
                            if (!newFile.getParentFile().exists()) {
                                newFile.getParentFile().mkdirs();
                            }
                            // If a file with this name exists, the FileOutputStream below
                            // truncates and overwrites it.
                            if (!newFile.exists()) {
                                newFile.createNewFile();
                            }
                            isInput = new BufferedInputStream(new FileInputStream(oldFile));  //输入流
                            osWrite = new BufferedOutputStream(new FileOutputStream(newFile));   //输出流
                            int byt;
                            // Copies one byte per call through the buffered streams until read
                            // returns -1 at end of file.
                            while ((byt = isInput.read()) != -1) {
                                osWrite.write(byt);
                            }
                            // Flushing before insertImage makes sure the whole copy is on disk
                            // when MediaStore reads it.
                            osWrite.flush();//清空缓冲
                            // Success is reported after the gallery insert. If the insert throws,
                            // only the failure message is sent.
                            MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), newFile.getAbsolutePath(), saveImageName, null);
                            Uri uri = Uri.parse("file://16842794");
                            // Sends a media-scanner broadcast for the URI parsed above, still
                            // before success is reported.
                            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            // Either path checks saveHandler for null before posting.
                            if (saveHandler != null) {
                                saveHandler.sendEmptyMessage(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in the copy, folder creation, gallery insert or
                            // broadcast lands here and posts the failure code.
                            if (saveHandler != null) {
                                saveHandler.sendEmptyMessage(1);
                            }
                        } finally {
                            // Closes whichever streams were opened, whether the copy succeeded or
                            // failed.
                            try {
                                if (isInput != null) {
                                    isInput.close();
                                }
                                if (osWrite != null) {
                                    osWrite.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // Runs on the calling thread, the UI thread when called from the dialog button, so
                // the toast can be shown directly.
                Toast.makeText(this, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
