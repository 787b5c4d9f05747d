package com.pingan.bitmapfun.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.bitmapfun.entity.LoadImage;

import java.io.FileDescriptor;

/**
 * 图片压缩
 */
public class ImageResizer extends ImageWorker {
    private static final String TAG = "ImageResizer";

    /**
     * 构造方法
     * 
     * @param context
     */
    public ImageResizer(Context context) {
        super(context);
    }

    /**
     * 对外公布的方法，模板方法模式
     */
    @Override
    public Bitmap processBitmap(LoadImage data) {
        // Returning null here means a load that misses the disk cache ends with no bitmap and is
        // reported as an error, unless a subclass overrides this method.
        return null;
    }

    /**
     * 返回合适的图片缩放比例<br>
     * 注：这里仅仅近似的达到了目标宽高，而非精确达到
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return 图片压缩的缩放比例.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 图片原始宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Downsampling happens only when both sides exceed the request; if either side already
        // fits, the method returns 1 and the image decodes at full size.
        if (height > reqHeight && width > reqWidth) {

            // 宽高都大于请求的宽高时，按2的倍数增大inSampleSize
            while ((height / inSampleSize) > reqHeight
                    && (width / inSampleSize) > reqWidth) {
                // Doubling keeps inSampleSize a power of two. For a 4000x3000 source and a 500x500
                // request the loop goes 1, 2, 4, 8 and stops at 8, where the height is 375 and no
                // longer above 500.
                inSampleSize *= 2;
            }

            // 先达到请求值的一边若已小于请求值，则回退一倍
            boolean heightReached = (height / inSampleSize) <= reqHeight;
            // In the 4000x3000 example the height of 375 is below 500, so 8 halves to 4. That
            // decodes 1000x750, which is at least the requested size on both sides.
            if (heightReached ? (height / inSampleSize) < reqHeight : (width / inSampleSize) < reqWidth) {
                if (inSampleSize != 1) {
                    inSampleSize /= 2;
                }
            }

            long totalPixels = (long) width * height / ((long) inSampleSize * inSampleSize);
            // 压缩后图片最大像素大小
            final long totalReqPixelsCap = (long) reqWidth * reqHeight * 2;

            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        // The result is 1 or a power of two, and it is written into Options.inSampleSize by the
        // decode methods below.
        return inSampleSize;
    }

    /**
     * 通过压缩图片绑定到指定的目标宽高，减少占用的内存. 同时图片的最终占用内存大小为:<br>
     * (dst image size) x Bytes per pixel (ARGB_8888 is 4 bytes per pixel).
     * 
     * @param res
     * @param resId
     * @param reqWidth 宽度像素
     * @param reqHeight 高度像素
     * @return 压缩后的图片
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
            int resId, int reqWidth, int reqHeight, ImageCache cache) {

        // 第一个:检查图片的尺寸，并不是整一张图片放进去
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // decodeResource之前，要把inJustDecodeBounds属性设为true
        options.inJustDecodeBounds = true;

        // 这里只读取图片的宽高和mime type，并不返回bitmap
        BitmapFactory.decodeResource(res, resId, options);

        // 计算图片缩放比例
        options.inSampleSize = calculateInSampleSize(options, reqWidth,	reqHeight);

        // API Level 11以上设置复用选项
        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        // decodeResource之后，要把inJustDecodeBounds属性设回false.
        options.inJustDecodeBounds = false;
        // The first decode returned only outWidth and outHeight. This second pass reads the
        // resource again with inSampleSize set, so only the downsampled bitmap is allocated.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 通过压缩文件到指定的宽高，减少图片占用的内存 => (dst image size) x Bytes per pixel (ARGB_8888 is
     * 4 bytes per pixel).
     * 
     * @param filename filename of the binary data
     * @param reqWidth 请求展示图片的宽
     * @param reqHeight 请求展示图片的高
     * @return 自定义压缩包图片.
     */
    public static Bitmap decodeSampledBitmapFromFile(String filename,
            int reqWidth, int reqHeight, ImageCache cache) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,	reqHeight);

        // 如果是Android 3.0上面的
        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        // decodeFile之后，要把inJustDecodeBounds值设为false
        options.inJustDecodeBounds = false;
        // The file is read twice: once for the bounds and once for the sampled pixels.
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * 通过压缩输入压缩流的指定宽高，减少图片占用的内存 => (dst image size) x Bytes per pixel
     * (ARGB_8888 is 4 bytes per pixel).
     * 
     * @param fileDescriptor A valid FileDescriptor to decode
     * @param reqWidth 请求展示图片的宽
     * @param reqHeight 请求展示图片的高
     * @return 自定义输入流图片.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(
            FileDescriptor fileDescriptor, int reqWidth, int reqHeight,
            ImageCache cache) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        String.format("%s/%s/%s/%s/%s", options.inSampleSize, options.outWidth, options.outHeight, reqWidth, reqHeight);

        // decodeFileDescriptor之后，要把inJustDecodeBounds值设为false
        options.inJustDecodeBounds = false;
        // 是否运行更改图片的高宽
        options.inPurgeable = true;
        // 解码后的bitmap数据是否可以可以被共享，解码器内部默认也会设置为true
        options.inInputShareable = true;

        // 如果是Android 3.0上面的
        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        // The same descriptor is decoded a second time, now with inSampleSize, inPurgeable and
        // inInputShareable applied.
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }
    
    /**
     * 预留的复用Bitmap配置项(BitmapFactory.Options)设置，目前不做任何处理
     * 
     * @param options {@link BitmapFactory.Options}
     * @param cache 图片缓存
     */
    @TargetApi(11)
    private static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {
    }

}
