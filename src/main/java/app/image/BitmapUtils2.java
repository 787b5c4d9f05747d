/*
 * Static helpers for decoding, sizing, cropping, rotating and saving bitmaps. The save path runs
 * on a new thread. It decodes a file with a sample size and resizes it, or scales a given bitmap,
 * then applies the source file's EXIF rotation. It writes the result through FileUtil and reports
 * the saved path, or null, to CompressCallback. resizeBitmap chooses between proportional scaling
 * (computeScaledSize, then scaleToSize) and a center crop (computeCutSize, then cropCenter).
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import app.log.Logger2;

import com.pingan.core.im.http.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class BitmapUtils2 {
    public static final Object LOCK = new Object();

    /**
     * 将Base64位编码的图片进行解码,并转成图片
     */
    public static Bitmap decodeBase64(String base64String) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 计算比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Compares the longer side with the matching requested side; for example, 4000x3000 with
        // 1000x1000 requested gives round(4000/1000) = 4. BitmapFactory treats results below 1 as
        // 1. A requested side of 0 makes the division infinite, which Math.round turns into
        // Integer.MAX_VALUE.
        if (height >= width) {
            inSampleSize = Math
                    .round((float) height / (float) reqHeight);
        } else {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }

        return inSampleSize;
    }

    /**
     * 将图片按比例进行缩放
     */
    public static Bitmap scaleBitmap(int width, int height, Bitmap bitmap) {
        return resizeBitmap(width, height, false, bitmap);
    }

    /**
     * 将图片按比例进行压缩，有可能不轻易压缩原图
     *
     * @param width  压缩宽度
     * @param height 压缩高度
     * @param bitmap 图片
     * @return 处理后的图片
     */
    public static Bitmap resizeBitmap(int width, int height, boolean isCut, Bitmap bitmap) {
        // 如果图片已经被释放，则不能再次使用:避免出现空指针错误
        if (bitmap == null || bitmap.isRecycled()) {
            Logger2.logInfo("httpFrame 不能改变一个已经被释放的图片的大小");
            return null;
        }
        Bitmap tempBitmap = bitmap;
        // Crop mode clamps each side to its maximum and center-crops. Scale mode keeps the aspect
        // ratio; when a side is 0 the computed size is null and the bitmap is returned unchanged.
        if (isCut) {
            int[] sise = computeCutSize(bitmap.getWidth(), bitmap.getHeight(), width, height);
            tempBitmap = cropCenter(sise[0], sise[1], bitmap);
        } else {
            int[] size = computeScaledSize(bitmap.getWidth(), bitmap.getHeight(), width, height);
            if (size != null) {
                tempBitmap = scaleToSize(size[0], size[1], bitmap);
            }
        }
        return tempBitmap;
    }

    /**
     * 将图片压缩成固定大小
     */
    public static Bitmap scaleToSize(float width, float height, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            Logger2.logInfo("httpFrame 不能改变一个已经被释放的图片的大小");
            return null;
        }
        float bWidth = bitmap.getWidth();
        float bHeight = bitmap.getHeight();
        // The bitmap is returned as is only when it is smaller than the target on both sides, for
        // example 100x100 for a 200x200 target. If either side reaches the target, the bitmap is
        // scaled to exactly the target size, which can enlarge the other side.
        if (bWidth < width && height > bHeight) {
            // 图片本身已经小于要求大小，不再执行压缩操作
            return bitmap;
        }

        Bitmap resizeBmp = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
        return resizeBmp;
    }

    /**
     * 剪切图片
     */
    public static Bitmap cropCenter(float destWidth, float destHeight, Bitmap bitmap) {
        float widthSize;
        float heightSize;
        // Scales the image so it covers the target box, then cuts out the middle. For example, a
        // 400x200 bitmap cropped to 100x100 is scaled to 200x100 and cut at x = 50, y = 0.
        if (destHeight >= destWidth) {
            widthSize = bitmap.getWidth() * destHeight / bitmap.getHeight();
            heightSize = destHeight;
        } else {
            heightSize = bitmap.getHeight() * destWidth / bitmap.getWidth();
            widthSize = destWidth;
        }
        // These two checks handle the case where scaling by the first chosen side leaves the other
        // side short of the target, so the scaled image covers the target on both sides.
        if (widthSize < destWidth) {
            heightSize = bitmap.getHeight() * destWidth / bitmap.getWidth();
            widthSize = destWidth;
        }
        if (heightSize < destHeight) {
            widthSize = bitmap.getWidth() * destHeight / bitmap.getHeight();
            heightSize = destHeight;
        }
        float x = Math.abs(destWidth - widthSize) / 2;
        float y = Math.abs(destHeight - heightSize) / 2;

        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, (int) widthSize, (int) heightSize, true);
        bitmap2 = Bitmap.createBitmap(bitmap2, (int) x, (int) y, (int) destWidth, (int) destHeight, null, false);

        return bitmap2;
    }

    public static void saveBitmapAsync(final String pathName, final Bitmap bmp,
                                       final String filePath, final int reqWidth,
                                       final int reqHeight, final CompressCallback cb) {
        // Everything below runs on a new background thread, and the callback is invoked on that
        // thread.
        new Thread() {
            @Override
            public void run() {
                // An empty path with no bitmap reports null straight away.
                if (TextUtils.isEmpty(filePath) && bmp == null) {
                    cb.compress(null);
                } else {
                    Bitmap bitmap;
                    // A file with a positive requested size is decoded with sampling and resized,
                    // and a file without one is decoded at full size. A given bitmap is scaled
                    // only when both requested sides are positive.
                    if (bmp == null && reqWidth > 0 && reqHeight > 0) {
                        bitmap = decodeSampledBitmapSync(filePath, reqWidth,
                                reqHeight, false, null);
                    } else if (bmp == null) {
                        bitmap = BitmapFactory.decodeFile(filePath);
                    } else {
                        // A caller bitmap that has already been recycled reports null.
                        if (bmp == null || bmp.isRecycled()) {
                            cb.compress(null);
                            return;
                        }
                        bitmap = reqWidth > 0 && reqHeight > 0
                                ? scaleBitmap(reqWidth, reqHeight, bmp) : bmp;
                    }
                    if (bitmap == null || bitmap.isRecycled()) {
                        cb.compress(null);
                    } else {
                        // The rotation comes from the EXIF data of filePath; with no readable file
                        // it is 0 and nothing is rotated. rotateBitmap recycles the bitmap it is
                        // given.
                        int degree = readExifRotation(filePath);
                        if (degree > 0) {
                            bitmap = rotateBitmap(degree, bitmap);
                        }
                        String picType = FileUtil.getExtensionName(filePath);
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                        // Only the extension jpg, in any case, selects JPEG; every other
                        // extension, including jpeg, is written as PNG.
                        if ("jpg".equalsIgnoreCase(picType)) {
                            format = Bitmap.CompressFormat.JPEG;
                        } else {
                            format = Bitmap.CompressFormat.PNG;
                        }
                        String path = FileUtil.saveBitmap(pathName, bitmap,
                                format,
                                picType);
                        cb.compress(path);
                    }
                    // A bitmap created here is always recycled after saving, even when the callback
                    // already got a path; the caller's bitmap is left to the caller.
                    if (bitmap != null && bitmap != bmp) {
                        bitmap.recycle();
                    }
                }
            }
        }.start();

    }

    public static void saveBitmap(final String pathName,
                                  final String filePath, final int reqWidth,
                                  final int reqHeight, final CompressCallback cb) {
        // File-only variant: no bitmap is passed, so the image is always decoded from filePath.
        saveBitmapAsync(pathName, null, filePath, reqWidth, reqHeight, cb);
    }

    public static Bitmap decodeSampledBitmapSync(String pathName, int reqWidth,
                                                 int reqHeight, boolean isCut, BitmapFactory.Options opt) {
        // Holding LOCK lets only one sampled decode and resize through this method run at a time.
        // A garbage collection is requested between decoding and resizing.
        synchronized (LOCK) {
            Bitmap tmpBmp = decodeSampledBitmap(pathName, reqWidth, reqHeight, opt);
            System.gc();

            return resizeBitmap(reqWidth, reqHeight, isCut, tmpBmp);
        }
    }

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight, BitmapFactory.Options opt) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels; the second pass
        // decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // A caller's options object keeps its other settings, but its inSampleSize and
        // inJustDecodeBounds are overwritten.
        if (opt == null) {
            opt = options;
        }
        opt.inSampleSize = options.inSampleSize;
        opt.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(pathName, opt);
        return bitmap;
    }

    /**
     * 计算图片剪切后的尺寸
     *
     * @return 返回的integer只有两个值，第一个是缩放后的宽度width，第二个是缩放后的高度height
     */
    public static int[] computeCutSize(int width, int height, int maxWidth, int maxHeight) {
        int finalWidth = width;
        int finalHeigth = height;

        // Each side is clamped on its own without keeping the aspect ratio; for example, 800x600
        // with a 400x400 maximum gives 400x400.
        if (finalHeigth > maxHeight) {
            finalHeigth = maxHeight;
        }
        if (finalWidth > maxWidth) {
            finalWidth = maxWidth;
        }

        Logger2.logWarn("getBitmapCutSize " + "计算后的宽高:" + finalWidth + ":"
                + finalHeigth);
        return new int[]{finalWidth, finalHeigth};
    }

    /**
     * 计算图片缩放后的尺寸。
     * width与height按固定比例，对图片进行缩放
     */
    public static int[] computeScaledSize(int width, int height, int maxWidth, int maxHeight) {

        if (height == 0 || width == 0) {
            return null;
        }
        float temp;
        float bWidth = width;
        float bHeight = height;
        // The longer side is set to its maximum and the other side is scaled by integer
        // arithmetic. The two later checks shrink again if a side still exceeds its maximum. For
        // example, 3000x1000 into 600x100 first gives 600x200, and the height check then gives
        // 300x100.
        if (bHeight >= bWidth) {
            bHeight = maxHeight;
            temp = width * maxHeight / height;
            bWidth = temp;
            Logger2.logWarn("tempBitmap height >= width", "bWidth:" + bWidth
                    + "--height" + maxHeight);
        } else {
            bWidth = maxWidth;
            temp = height * maxWidth / width;
            bHeight = temp;
        }
        if (bWidth > maxWidth) {
            bWidth = maxWidth;
            temp = height * maxWidth / width;
            bHeight = temp;
        }
        if (bHeight > maxHeight) {
            bHeight = maxHeight;
            temp = width * maxHeight / height;
            bWidth = temp;
        }
        return new int[]{(int) bWidth, (int) bHeight};
    }

    public static boolean fileExists(String strFile) {
        try {
            File f = new File(strFile);
            // Only regular files count; directories and a null path, whose NullPointerException is
            // caught, give false.
            if (f.isFile())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 获取图片旋转角度
     */
    public static int readExifRotation(String filePath) {
        if (AppUtils.isEmptyString(filePath) || !fileExists(filePath)) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int exif = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int rotate = 0;
            // Orientations other than the three rotations, such as mirrored ones, leave the result
            // at 0.
            switch (exif) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    rotate = 0;
                    break;
            }
            return rotate;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only when reading the EXIF data fails.
        return 0;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postRotate(rotate);
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
        // The source is recycled, so callers must not use the bitmap they passed in afterwards.
        bitmap.recycle();
        return rotateBitmap;
    }

    public interface CompressCallback {
        /**
         * 在图片压缩后，进行回调
         *
         * @param filePath 压缩后的地址
         */
        void compress(String filePath);
    }
}
