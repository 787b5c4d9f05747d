/*
 * Converts image data between forms: a Bitmap to PNG bytes, an NV21 camera frame to a Bitmap, and
 * an NV21 frame to size-limited JPEG bytes. The NV21-to-Bitmap step is done either through an
 * in-memory JPEG or by per-pixel YUV-to-RGB arithmetic. The methods share no state and do not call
 * one another. Each first hands its arguments to PatchProxy.proxy with its own index and returns
 * the proxied result when isSupported is true; only otherwise does the local conversion run.
 */
package com.brirovan.remoterecordersdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.utils.CommonConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 184, new Class[]{Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nv21, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 187, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bmp = null;
        try {
            // The array must hold a full NV21 frame: width*height luma bytes plus half as many
            // chroma bytes. The JPEG round trip at quality 80 makes the result lossy, and on
            // IOException the stack trace is printed and null is returned.
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 80, stream);
            bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 185, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Y plane followed by interleaved chroma pairs, one pair per 2x2 block
        int size = width * height;
        int[] pixels = new int[size];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int Y = data[(i * width) + j] & 255;
                // Each chroma row serves two luma rows and is width bytes long, and j & -2 clears
                // the low bit so columns 2k and 2k+1 share one pair. For width 4 and height 4
                // (size 16), pixel i=3, j=3 gives 1*4 + 16 + 2 = 22, so U is data[22] and V is
                // data[23].
                int uvIndex = ((i >> 1) * width) + size + (j & -2);
                int U = data[uvIndex + 0] & 255;
                int V = data[uvIndex + 1] & 255;
                // Clamping Y to 16 keeps the luma term non-negative; the factors below are the
                // studio-range YUV-to-RGB coefficients.
                if (Y < 16) {
                    Y = 16;
                }
                float luma = (Y - 16) * 1.164f;
                float v = V - 128;
                int R = Math.round(1.596f * v + luma);
                float u = U - 128;
                int G = Math.round(luma - v * 0.813f - 0.391f * u);
                int B = Math.round(luma + u * 2.018f);
                // Rounding and the chroma offsets can push a channel outside 0..255, so each one
                // is clamped before packing.
                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }
                // -16777216 is 0xFF000000, so the packed int has alpha 255, B in bits 16-23, G in
                // bits 8-15 and R in bits 0-7.
                pixels[(i * width) + j] = (B << 16) - 16777216 + (G << 8) + R;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return bmp;
    }

    public static byte[] yuv2Bytes(byte[] data, int w, int h) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(w), new Integer(h)}, null, changeQuickRedirect, true, 186, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        try {
            // The frame is encoded with the camera preview size
            int width = CommonConstants.CAMERA_PREVIEW_WIDTH;
            int height = CommonConstants.CAMERA_PREVIEW_HEIGHT;
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            int quality = 90;
            // Integer division means recompression starts only above 1,049,600 bytes (1025 KiB).
            // Each pass lowers quality by 10, trying 90, 80, 70, 60 and 50 in turn.
            while (stream.size() / 1024 > 1024) {
                if (quality > 40) {
                    stream.reset();
                    image.compressToJpeg(new Rect(0, 0, width, height), quality, stream);
                    quality -= 10;
                } else {
                    // Once quality has dropped to 40, the quality-50 output is returned even if it
                    // is still over the limit.
                    stream.close();
                    return stream.toByteArray();
                }
            }
            stream.close();
            return stream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
