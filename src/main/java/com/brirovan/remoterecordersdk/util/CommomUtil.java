/*
 * Converts I420 VideoFrame buffers into packed byte arrays (I420, NV12 or NV21, with or without
 * stride padding), converts between packed NV21 and I420 arrays, builds a rotated Bitmap from a
 * frame, packs and mixes 16-bit samples as bytes, picks an AVC encoder color format, and writes
 * bytes to a .yuv file. The frame methods call toI420 on the frame's buffer, read the Y, U and V
 * planes through their strides, and release the I420 buffer before returning. copyPlane is the
 * bulk copier shared by the fast paths. The ...AndCheck methods take a fast path only when the
 * strides fit the packed layout, and otherwise hand the buffer to a line-by-line copier, which
 * releases it. byteToShort, shortToBytes and getByteBuffer all follow the native byte order
 * reported by isBigEndCPU, so bytes written by one are read back by the other on the same device.
 * Shared static state is COLOR_FORMAT, written by getColorFormats, and the pre fields, written by
 * frameToI420.
 */
package com.brirovan.remoterecordersdk.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Looper;

import com.telravo.common.util.CheckPhoneSystem;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.hapsdk.VideoFrame;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for three jobs: turning I420 VideoFrame buffers into packed I420, NV12 or NV21
 * byte arrays; reading and writing 16-bit samples as bytes; and probing the encoder color format.
 * Each method first calls PatchProxy.f and, when the result's a flag is set, returns its b value without
 * running the body.
 */
public class CommomUtil {

    /**
     * Last format picked by getColorFormats, holding KI420 or KNV12 after a successful probe; it
     * starts at 0, which equals KI420, and a failed probe leaves the previous value in place.
     */
    public static int COLOR_FORMAT;
    /**
     * preW through preR record the width, height, Y/U/V strides and rotation of the most recent
     * frame passed to frameToI420, and are overwritten on every call; they are public static, so
     * every caller sees the same values.
     */
    public static int preW;
    public static int preH;
    public static int preY;
    public static int preU;
    public static int preV;
    public static int preR;
    /**
     * Format codes stored in COLOR_FORMAT; getColorFormats only ever assigns KI420 or KNV12.
     */
    public static final int KI420 = 0;
    public static final int KNV12 = 1;
    public static final int KNV21 = 2;
    // 热修复补丁入口，每个方法先交给补丁分发处理
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies the whole capacity of src into dst, starting from src position 0 whatever its current
     * position. dst must have at least src.capacity() bytes remaining, or put throws
     * BufferOverflowException.
     */
    private static void copyPlane(ByteBuffer src, ByteBuffer dst) {
        if (PatchProxy.proxy(new Object[]{src, dst}, null, changeQuickRedirect, true, 203,
                new Class[]{ByteBuffer.class, ByteBuffer.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        ((Buffer) src).position(0).limit(src.capacity());
        // After the copy, dst is reset to position 0 and a limit equal to its capacity. For a
        // buffer made with ByteBuffer.wrap(array, offset, length) that capacity is the whole
        // backing array, so a later copy into the same buffer starts again at array index 0.
        // frameToNv12AndCheck and frameToNv21AndCheckOld rely on this when they reuse one
        // temporary buffer for both chroma planes.
        dst.put(src);
        ((Buffer) dst).position(0).limit(dst.capacity());
    }

    /**
     * Builds NV12 by copying the Y plane with its stride padding, then interleaving U and V
     * samples two by two. Both the I420 buffer and the frame's buffer are released before
     * returning, so the frame's buffer must not be used afterwards.
     */
    public static byte[] frameToNv12(VideoFrame mVideoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mVideoFrame}, null, changeQuickRedirect, true, 208,
                new Class[]{VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        VideoFrame.Buffer videoBuffer = mVideoFrame.getBuffer();
        VideoFrame.I420Buffer buffer = videoBuffer.toI420();

        int height = buffer.getHeight();
        int width = buffer.getWidth();
        int strideY = buffer.getStrideY();
        int strideU = buffer.getStrideU();
        int strideV = buffer.getStrideV();
        ByteBuffer byteBufferY = buffer.getDataY();
        ByteBuffer byteBufferU = buffer.getDataU();
        ByteBuffer byteBufferV = buffer.getDataV();
        int rotation = mVideoFrame.getRotation();
        // The Y size uses strideY rather than width, so each output Y row keeps any padding bytes
        // at its end.
        int ySize = height * strideY;

        // Differing strides or a nonzero rotation are only logged. The copy below runs the same
        // way in either case and does not rotate.
        if (strideY != strideU
                || strideY != strideV
                || strideU != strideV
                || rotation != 0) {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String time = dataFormat.format(new Date());
            String msg = (time + ","
                    + "width = " + width + ","
                    + "strideY = " + strideY + ","
                    + "strideU = " + strideU + ","
                    + "strideV = " + strideV + ""
                    + " ,rotation = " + rotation + ""
                    + ",byteBufferY  =" + byteBufferY.limit() + ""
                    + ",byteBufferU = " + byteBufferU.limit() + ""
                    + ",byteBufferV = " + byteBufferV.limit() + "\n");
            PaLogger.d("frameToNv12 yuv跨度不一致 " + msg);
        }

        // For 640x480 with strideY 640, ySize is 307200 and the array is 460800 bytes. The chroma
        // loop fills 320*240 pairs, which is exactly the remaining 153600 bytes.
        byte[] hazScaleByte = new byte[ySize * 3 / 2];
        // Relative bulk get, which advances the Y plane's position. The plane must have ySize
        // bytes remaining from its current position, or BufferUnderflowException is thrown.
        byteBufferY.get(hazScaleByte, 0, ySize);
        int index = 0;
        // Chroma is read with absolute gets at row*stride+col, so only the first width/2 bytes of
        // each chroma row are used and the padding is skipped. U goes to even offsets and V to odd
        // offsets after ySize.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                byte u = byteBufferU.get(row * strideU + col);
                byte v = byteBufferV.get(row * strideV + col);

                hazScaleByte[ySize + index++] = u;
                hazScaleByte[ySize + index++] = v;
            }
        }
        buffer.release();
        videoBuffer.release();
        return hazScaleByte;
    }

    /**
     * Returns packed NV12. A bulk fast path runs when strideY equals the width and both chroma
     * strides equal strideY/2; any other layout goes to copyNv12LineByLine, which also releases
     * the I420 buffer.
     */
    public static byte[] frameToNv12AndCheck(VideoFrame mVideoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mVideoFrame}, null, changeQuickRedirect, true, 209,
                new Class[]{VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        VideoFrame.Buffer videoBuffer = mVideoFrame.getBuffer();
        VideoFrame.I420Buffer buffer = videoBuffer.toI420();
        int strideY = buffer.getStrideY();
        int strideU = buffer.getStrideU();
        int strideV = buffer.getStrideV();

        // The three checks make sure the fast path below can treat every plane as rows with no
        // padding. A stride wider than the picture sends the buffer to the per-pixel copy.
        if (strideY != videoBuffer.getWidth()) {
            return copyNv12LineByLine(buffer);
        }
        if (strideU != strideY / 2) {
            return copyNv12LineByLine(buffer);
        }
        if (strideV != strideY / 2) {
            return copyNv12LineByLine(buffer);
        }
        PaLogger.d("frameToNv12AndCheck I420Buffer yuv跨度-----不相等-----");
        // With strideY equal to the width and chroma strides of width/2, this equals
        // width*height*3/2. For example, 640x480 gives 307200 + 76800 + 76800 = 460800 bytes.
        byte[] bytes = new byte[buffer.getStrideY() * buffer.getHeight()
                + (buffer.getStrideU() * buffer.getHeight()) / 2
                + (buffer.getStrideV() * buffer.getHeight()) / 2];
        ByteBuffer byteBufferY =
                ByteBuffer.wrap(bytes, 0, buffer.getStrideY() * buffer.getHeight());
        copyPlane(buffer.getDataY(), byteBufferY);

        // One temporary array holds a whole chroma plane. It is filled with U first, scattered,
        // then overwritten with V. copyPlane needs the source plane's capacity to fit in this
        // array.
        byte[] byteBufferUV = new byte[(buffer.getStrideV() * buffer.getHeight()) / 2];
        ByteBuffer byteBufferV = ByteBuffer.wrap(byteBufferUV, 0,
                (buffer.getStrideV() * buffer.getHeight()) / 2);
        copyPlane(buffer.getDataU(), byteBufferV);

        // Target index = ySize + row*width + 2*col. For width 640, row 0, col 0 writes ySize+0 and
        // col 319 writes ySize+638. Row 1 starts at ySize+640, so each chroma row fills one output
        // row of width bytes.
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideU(); ++col) {
                bytes[buffer.getStrideY() * buffer.getHeight() + row * buffer.getWidth() + col * 2] =
                        byteBufferUV[row * buffer.getStrideU() + col];
            }
        }

        // The reuse works because copyPlane left byteBufferV at position 0 with the full array as
        // its limit. V values then go to the odd offsets, next to their U values.
        copyPlane(buffer.getDataV(), byteBufferV);
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideV(); ++col) {
                bytes[buffer.getStrideY() * buffer.getHeight() + row * buffer.getWidth() + col * 2
                        + 1] =
                        byteBufferUV[row * buffer.getStrideV() + col];
            }
        }
        buffer.release();
        return bytes;
    }

    /**
     * Copies Y rows of width bytes each, then width/2 U,V pairs per chroma row, each plane
     * read through its own stride. The buffer is released here, so callers must not use it
     * afterwards.
     */
    public static byte[] copyNv12LineByLine(VideoFrame.I420Buffer buffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer}, null, changeQuickRedirect, true, 210,
                new Class[]{VideoFrame.I420Buffer.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Output rows carry no stride padding. A 642-wide frame gives 642*height*3/2 bytes,
        // whatever strideY is.
        byte[] bytes = new byte[buffer.getWidth() * buffer.getHeight() * 3 / 2];
        int pos = 0;
        for (int row = 0; row < buffer.getHeight(); ++row) {
            for (int col = 0; col < buffer.getWidth(); ++col) {
                // row*strideY skips each row's padding, so only the first width bytes of every
                // stored Y row reach the output.
                bytes[pos++] = buffer.getDataY().get(row * buffer.getStrideY() + col);
            }
        }
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getWidth() / 2; ++col) {
                bytes[pos++] = buffer.getDataU().get(row * buffer.getStrideU() + col);
                bytes[pos++] = buffer.getDataV().get(row * buffer.getStrideV() + col);
            }
        }
        buffer.release();
        PaLogger.d("copyNv12LineByLine I420Buffer yuv跨度-----相等相等-----");
        return bytes;
    }

    /**
     * Copies the three planes one after another, keeping stride padding, into one array in Y, U, V
     * order, which is stride-padded I420. count is only used in the log lines.
     */
    public static byte[] frameToI420(VideoFrame mVideoFrame, int count) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mVideoFrame, Integer.valueOf(count)}, null,
                changeQuickRedirect, true, 202, new Class[]{VideoFrame.class, Integer.TYPE},
                byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        VideoFrame.Buffer videoBuffer = mVideoFrame.getBuffer();
        VideoFrame.I420Buffer buffer = videoBuffer.toI420();
        int height = buffer.getHeight();
        int width = buffer.getWidth();

        int strideY = buffer.getStrideY();
        int strideU = buffer.getStrideU();
        int strideV = buffer.getStrideV();

        ByteBuffer byteBufferY = buffer.getDataY();
        ByteBuffer byteBufferU = buffer.getDataU();
        ByteBuffer byteBufferV = buffer.getDataV();

        // These writes happen before any copy, so the pre fields describe the last frame even if a
        // copy below throws.
        preW = buffer.getWidth();
        preH = buffer.getHeight();
        preY = buffer.getStrideY();
        preU = buffer.getStrideU();
        preV = buffer.getStrideV();
        preR = mVideoFrame.getRotation();

        PaLogger.d("frameToI420=====index:" + count
                + " ;strideY:" + strideY
                + " ;strideU:" + strideU
                + " ; strideV:" + strideV
                + " ,uszie" + strideU * strideY / strideU / 2
                + " ,vszie" + strideV * strideY / strideV / 2);
        // For strides 640/320/320 and height 480: 307200 + 76800 + 76800 = 460800 bytes. Each
        // plane must have a capacity no larger than its slice here, or copyPlane throws.
        int allSize = (strideY * height) + (strideU * height) / 2 + (strideV * height) / 2;
        byte[] byteArray = new byte[allSize];

        int ySize = strideY * height;
        int uSize = (strideU * height) / 2;
        int vSize = (strideV * height) / 2;

        // Each destination is a window on byteArray at its own offset. The U window starts at
        // ySize and the V window at ySize+uSize, so the copies cannot overlap.
        ByteBuffer destinationY = ByteBuffer.wrap(byteArray, 0, ySize);
        copyPlane(byteBufferY, destinationY);

        ByteBuffer destinationU = ByteBuffer.wrap(byteArray, ySize, uSize);
        copyPlane(byteBufferU, destinationU);

        ByteBuffer destinationV = ByteBuffer.wrap(byteArray, ySize + uSize, vSize);
        copyPlane(byteBufferV, destinationV);

        PaLogger.d("frameToI420=====index:" + count +
                " ;bytes:" + allSize +
                " ;strideY:" + strideY +
                " ;strideU:" + strideU +
                " ; strideV:" + strideV +
                " ; height:" + height +
                " ; width:" + width +
                " ;Y capacity:" + byteBufferY.capacity() +
                " ;U capacity:" + byteBufferU.capacity() +
                " ;V capacity:" + byteBufferV.capacity());

        // Only the I420 buffer is released here; the byte array is independent of it.
        buffer.release();

        return byteArray;
    }

    /**
     * NV21 counterpart of frameToNv12AndCheck, with the same stride checks and fallback. The only
     * difference is the chroma order: V goes to the even offsets and U to the odd offsets after
     * the Y plane.
     */
    public static byte[] frameToNv21AndCheckOld(VideoFrame mVideoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mVideoFrame}, null, changeQuickRedirect, true, 206,
                new Class[]{VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        VideoFrame.Buffer videoBuffer = mVideoFrame.getBuffer();
        VideoFrame.I420Buffer buffer = videoBuffer.toI420();
        int strideY = buffer.getStrideY();
        int strideU = buffer.getStrideU();
        int strideV = buffer.getStrideV();

        if (strideY != videoBuffer.getWidth()) {
            return copyNv21LineByLine(buffer);
        }
        if (strideU != strideY / 2) {
            return copyNv21LineByLine(buffer);
        }
        if (strideV != strideY / 2) {
            return copyNv21LineByLine(buffer);
        }
        // Under the fast-path conditions this is width*height*3/2, the same size as the NV12
        // version.
        byte[] bytes = new byte[buffer.getStrideY() * buffer.getHeight()
                + (buffer.getStrideV() * buffer.getHeight()) / 2
                + (buffer.getStrideU() * buffer.getHeight()) / 2];
        ByteBuffer byteBufferY =
                ByteBuffer.wrap(bytes, 0, buffer.getStrideY() * buffer.getHeight());
        copyPlane(buffer.getDataY(), byteBufferY);

        // Temporary chroma plane, filled with V first this time, then reused for U after copyPlane
        // resets its position to 0.
        byte[] byteBufferUV = new byte[(buffer.getStrideV() * buffer.getHeight()) / 2];
        ByteBuffer byteBufferV = ByteBuffer.wrap(byteBufferUV, 0,
                (buffer.getStrideV() * buffer.getHeight()) / 2);
        copyPlane(buffer.getDataV(), byteBufferV);

        // Same index formula as the NV12 version, ySize + row*width + 2*col, with V landing at the
        // even offsets.
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideV(); ++col) {
                bytes[buffer.getStrideY() * buffer.getHeight() + row * buffer.getWidth() + col * 2] =
                        byteBufferUV[row * buffer.getStrideV() + col];
            }
        }

        // U overwrites the temporary array and goes to the odd offsets, completing each V,U pair.
        copyPlane(buffer.getDataU(), byteBufferV);
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideU(); ++col) {
                bytes[buffer.getStrideY() * buffer.getHeight() + row * buffer.getWidth() + col * 2
                        + 1] =
                        byteBufferUV[row * buffer.getStrideU() + col];
            }
        }
        buffer.release();
        return bytes;
    }

    /**
     * Returns NV21 at the preview size CAMERA_PREVIEW_WIDTH x CAMERA_PREVIEW_HEIGHT. If the
     * frame's rotated size already matches in either orientation, it delegates to
     * frameToNv21AndCheckOld. Otherwise it resamples by nearest neighbour to the preview size.
     */
    public static byte[] frameToNv21AndCheck(VideoFrame mVideoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mVideoFrame}, null, changeQuickRedirect, true, 205,
                new Class[]{VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }


        int width = CommonConstants.CAMERA_PREVIEW_WIDTH;
        int height = CommonConstants.CAMERA_PREVIEW_HEIGHT;
        int rotateWidth = mVideoFrame.getRotatedWidth();
        int rotateHeight = mVideoFrame.getRotatedHeight();

        // Accepting the swapped pair lets a frame rotated by 90 or 270 degrees count as a match.
        // The delegated path copies the buffer as stored and does not rotate it.
        if ((rotateWidth == width && rotateHeight == height)
                || (rotateWidth == height && rotateHeight == width)) {
            return frameToNv21AndCheckOld(mVideoFrame);
        } else {
            // The output always has the preview size, for example 640x480 gives 460800 bytes,
            // however large the source is.
            byte[] nv21Buff = new byte[width * height * 3 / 2];
            int offset = 0;

            VideoFrame.Buffer videoBuffer = mVideoFrame.getBuffer();
            VideoFrame.I420Buffer buffer = videoBuffer.toI420();

            int strideWidth = buffer.getStrideY();
            int strideHeight = buffer.getStrideV();
            int strideUHeight = buffer.getStrideU();
            int srcHeight = buffer.getHeight();
            // f1 spreads output columns over the source width, and f2 spreads output rows
            // over source rows. For example, a source width of 1280 with width 640 gives f1 = 2.0,
            // so column j reads source column 2j.
            float f1 = buffer.getWidth() * 1.0F / width;
            float f2 = srcHeight * 1.0F / height;

            // Each output pixel (i, j) reads source row (int)(i*f2) and column (int)(j*f1). The
            // casts truncate, so sampling always picks the pixel at or before the exact position.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    nv21Buff[offset++] =
                            buffer.getDataY().get((int) (i * f2) * strideWidth + (int) (j * f1));
                }
            }

            // Chroma uses the same f1 and f2 on the half-size planes, so output chroma (i, j)
            // reads source chroma ((int)(i*f2), (int)(j*f1)). strideHeight holds the V stride and
            // strideUHeight the U stride. V is written before U in each pair to give NV21.
            for (int i = 0; i < height / 2; i++) {
                for (int j = 0; j < width / 2; j++) {
                    nv21Buff[offset++] = buffer.getDataV()
                            .get((int) (i * f2) * strideHeight + (int) (j * f1));
                    nv21Buff[offset++] = buffer.getDataU()
                            .get((int) (i * f2) * strideUHeight + (int) (j * f1));
                }
            }
            buffer.release();
            return nv21Buff;

        }

    }

    /**
     * Builds NV21 by copying width*height Y bytes and then interleaving V,U pairs. On the branch
     * chosen below, the chroma part may be left as zeros.
     */
    public static byte[] frameToNv21(VideoFrame mVideoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mVideoFrame}, null, changeQuickRedirect, true, 204,
                new Class[]{VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        VideoFrame.Buffer videoBuffer = mVideoFrame.getBuffer();
        VideoFrame.I420Buffer buffer = videoBuffer.toI420();
        int height = buffer.getHeight();
        int width = buffer.getWidth();

        int strideY = buffer.getStrideY();
        int StrideU = buffer.getStrideU();
        buffer.getStrideV();

        ByteBuffer byteBufferY = buffer.getDataY();
        ByteBuffer byteBufferU = buffer.getDataU();
        ByteBuffer byteBufferV = buffer.getDataV();

        // Chroma dimensions are half of the luma dimensions, using integer division, so for odd
        // sizes the last row or column is dropped.
        int strideUHeight = height / 2;
        int strideUWidth = width / 2;

        byte[] nv21ByteBuff = new byte[width * height * 3 / 2];
        // Relative bulk get of width*height contiguous bytes from the Y plane's current position,
        // with no stride skipping. Rows line up in the output only when strideY equals the width.
        byteBufferY.get(nv21ByteBuff, 0, width * height);


        // When CheckPhoneSystem.isHarmonyOs() is true, HARMONYOS_CHECK_YUV is "1" and the Y and U
        // strides differ, the chroma half of the array is left at 0 and only Y is returned.
        if (CheckPhoneSystem.isHarmonyOs() && "1".equals(CommonConstants.HARMONYOS_CHECK_YUV)
                && strideY != StrideU) {
            // oneTimeSwitch is shared static state. Clearing it before the upload makes the log
            // entry go out once per process, not once per frame.
            if (CommonConstants.oneTimeSwitch) {
                CommonConstants.oneTimeSwitch = false;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "鸿蒙手机", "鸿蒙手机只生成Y数据");
            }
            buffer.release();
        } else {
            int index = 0;
            // Chroma is read through each plane's own stride, for width/2 columns per row, and
            // written as V,U pairs starting right after width*height.
            for (int row = 0; row < strideUHeight; row++) {
                for (int col = 0; col < strideUWidth; col++) {
                    byte u = byteBufferU.get(row * StrideU + col);
                    byte v = byteBufferV.get(row * buffer.getStrideV() + col);
                    nv21ByteBuff[width * height + index++] = v;
                    nv21ByteBuff[width * height + index++] = u;
                }
            }

            buffer.release();
            videoBuffer.release();
        }

        return nv21ByteBuff;
    }

    /**
     * Returns NV21 that keeps stride padding. Each Y row copies all strideY bytes, and each chroma
     * row gives strideY/2 V,U pairs. The buffer is released here.
     */
    public static byte[] copyNv21LineByLine(VideoFrame.I420Buffer buffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer}, null, changeQuickRedirect, true, 207,
                new Class[]{VideoFrame.I420Buffer.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // For strideY 704 and height 480, the array is 704*480*3/2 = 506880 bytes; the chroma part
        // is 240 rows of 352 pairs.
        byte[] bytes = new byte[buffer.getStrideY() * buffer.getHeight() * 3 / 2];
        int pos = 0;
        for (int row = 0; row < buffer.getHeight(); ++row) {
            for (int col = 0; col < buffer.getStrideY(); ++col) {
                bytes[pos++] = buffer.getDataY().get(row * buffer.getStrideY() + col);
            }
        }
        // Chroma columns are bounded by strideY/2 and not by the chroma strides, while each chroma
        // row starts at row*strideV or row*strideU in its own plane.
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideY() / 2; ++col) {
                bytes[pos++] = buffer.getDataV().get(row * buffer.getStrideV() + col);
                bytes[pos++] = buffer.getDataU().get(row * buffer.getStrideU() + col);
            }
        }
        buffer.release();
        return bytes;
    }

    /**
     * Builds a planar layout: Y is bulk-copied with padding, then U rows, then V rows, each chroma
     * row contributing half of its stride's bytes. The buffer is released here.
     */
    private static byte[] copyLineByLine(VideoFrame.I420Buffer buffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer}, null, changeQuickRedirect, true, 201,
                new Class[]{VideoFrame.I420Buffer.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        PaLogger.d("copyLineByLine I420Buffer yuv跨度相等");
        byte[] bytes = new byte[buffer.getHeight() * buffer.getStrideY() * 3 / 2];
        ByteBuffer byteBufferY =
                ByteBuffer.wrap(bytes, 0, buffer.getStrideY() * buffer.getHeight());
        copyPlane(buffer.getDataY(), byteBufferY);

        // pos starts just after the Y region, because copyPlane resets byteBufferY and does not
        // report how far it wrote.
        int pos = buffer.getStrideY() * buffer.getHeight();
        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideU() / 2; ++col) {
                bytes[pos] = buffer.getDataU().get(row * buffer.getStrideU() + col);
                ++pos;
            }
        }

        for (int row = 0; row < buffer.getHeight() / 2; ++row) {
            for (int col = 0; col < buffer.getStrideV() / 2; ++col) {
                bytes[pos] = buffer.getDataV().get(row * buffer.getStrideV() + col);
                ++pos;
            }
        }
        buffer.release();
        return bytes;
    }

    /**
     * Packs tightly laid out I420 (Y, then U, then V) by reading each plane with flat indexes.
     * This matches the frame only when the planes have no row padding. Each plane must hold at
     * least width*height, or width*height/4 for chroma, bytes, or get throws
     * IndexOutOfBoundsException.
     */
    public static byte[] videoFrameToI420Data(VideoFrame videoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoFrame}, null, changeQuickRedirect, true, 213,
                new Class[]{VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        int width = videoFrame.getBuffer().getWidth();
        int height = videoFrame.getBuffer().getHeight();
        //分配需要的byte
        byte[] bytes = new byte[width * height + width * height / 2];

        //创建对应的ByteBuffer
        ByteBuffer byteBufferY = ByteBuffer.wrap(bytes, 0, width * height);
        ByteBuffer byteBufferU = ByteBuffer.wrap(bytes, width * height, width * height / 4);
        ByteBuffer byteBufferV =
                ByteBuffer.wrap(bytes, width * height + width * height / 4, width * height / 4);

        VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
        // One loop fills all three planes. For 640x480, Y takes 307200 steps and U and V take the
        // first 76800 steps each, written at offsets 307200 and 384000.
        for (int i = 0; i < width * height; i++) {
            byteBufferY.put(i420Buffer.getDataY().get(i));
            if (i < width * height / 4) {
                byteBufferU.put(i420Buffer.getDataU().get(i));
                byteBufferV.put(i420Buffer.getDataV().get(i));
            }
        }
        i420Buffer.release();
        return bytes;
    }

    /**
     * Output is 3*width*height bytes: the first frame's Y, then the second frame's Y, then a
     * region where, for each i below size/4, the bytes V1, V2, U1, U2 are written in turn. With a
     * null second frame, its Y slot stays zero and the last region holds only V1,U1 pairs in its
     * first half.
     */
    public static byte[] I420ToNV21(VideoFrame i420, VideoFrame nv21) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{i420, nv21}, null, changeQuickRedirect, true, 212,
                new Class[]{VideoFrame.class, VideoFrame.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        // The size comes from the first frame only. The second frame's planes are indexed over the
        // same range, so they must be at least as large.
        int size = i420.getBuffer().getWidth() * i420.getBuffer().getHeight();
        //分配需要的byte
        byte[] bytes = new byte[size * 2 + size];

        //创建对应的ByteBuffer
        ByteBuffer byteBufferY = ByteBuffer.wrap(bytes, 0, size);
        ByteBuffer byteBufferSecondY = ByteBuffer.wrap(bytes, size, size);
        ByteBuffer byteBufferVU = ByteBuffer.wrap(bytes, size * 2, size);

        VideoFrame.I420Buffer firstBuffer = i420.getBuffer().toI420();
        VideoFrame.I420Buffer secondBuffer = nv21 != null ? nv21.getBuffer().toI420() : null;
        // Four chroma bytes per index i < size/4 fill exactly size bytes of the last region when
        // both frames are present.
        for (int i = 0; i < size; i++) {
            byteBufferY.put(firstBuffer.getDataY().get(i));
            if (nv21 != null) {
                byteBufferSecondY.put(secondBuffer.getDataY().get(i));
            }
            if (i < size / 4) {
                byteBufferVU.put(firstBuffer.getDataV().get(i));
                if (nv21 != null) {
                    byteBufferVU.put(secondBuffer.getDataV().get(i));
                }
                byteBufferVU.put(firstBuffer.getDataU().get(i));
                if (nv21 != null) {
                    byteBufferVU.put(secondBuffer.getDataU().get(i));
                }
            }
        }
        firstBuffer.release();
        if (secondBuffer != null) {
            secondBuffer.release();
        }
        return bytes;
    }

    /**
     * Copies the bytes from position to limit and advances the buffer's position to its limit, so
     * the caller's buffer is consumed. An empty buffer gives a zero-length array.
     */
    public static byte[] byteBufferToByte(ByteBuffer byteBuffer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{byteBuffer}, null, changeQuickRedirect, true, 214,
                new Class[]{ByteBuffer.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        int size = limit - position;
        byte[] bytes = new byte[size];
        byteBuffer.get(bytes);
        return bytes;
    }

    /**
     * The output keeps the input length and writes Y at its input offsets, then interleaved V,U
     * pairs after it. Bytes past width*height*3/2 stay zero. The input must hold at least
     * width*height*3/2 bytes.
     */
    public static byte[] I420ToNV21(byte[] i420, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{i420, Integer.valueOf(width), Integer.valueOf(height)}, null,
                changeQuickRedirect, true, 215, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE},
                byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        int length = i420.length;
        //分配需要的byte
        byte[] bytes = new byte[length];

        //创建对应的ByteBuffer
        ByteBuffer byteBufferY = ByteBuffer.wrap(bytes, 0, width * height);

        byteBufferY.put(i420, 0, width * height);

        // V comes from the second quarter-plane and U from the first. For width 4 and height 2
        // (width*height = 8, quarter = 2), i = 0 writes bytes[8] = i420[10] and bytes[9] =
        // i420[8].
        for (int i = 0; i < width * height / 4; i++) {
            bytes[width * height + 2 * i] = i420[width * height + i + width * height / 4];
            bytes[width * height + 2 * i + 1] = i420[width * height + i];
        }
        return bytes;
    }


    /**
     * Splits NV21 chroma into separate U and V planes after a straight Y copy. The output has the
     * input's length, and wrap throws IndexOutOfBoundsException if that is shorter than
     * width*height*3/2.
     */
    public static byte[] nv21ToI420(byte[] nv21, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nv21, Integer.valueOf(width), Integer.valueOf(height)}, null,
                changeQuickRedirect, true, 216, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE},
                byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        int length = nv21.length;
        //分配需要的byte
        byte[] bytes = new byte[length];

        //创建对应的ByteBuffer
        ByteBuffer byteBufferY = ByteBuffer.wrap(bytes, 0, width * height);
        ByteBuffer byteBufferU = ByteBuffer.wrap(bytes, width * height, width * height / 4);
        ByteBuffer byteBufferV =
                ByteBuffer.wrap(bytes, width * height + width * height / 4, width * height / 4);

        byteBufferY.put(nv21, 0, width * height);

        // Each step takes one V,U pair. Chroma bytes past width*height/2 make the V put throw
        // BufferOverflowException once the slice is full. An odd number of chroma bytes makes
        // nv21[i+1] go out of bounds.
        for (int i = width * height; i < nv21.length; i += 2) {
            byteBufferV.put(nv21[i]);
            byteBufferU.put(nv21[i + 1]);
        }
        return bytes;
    }

    /**
     * Joins two bytes into a short in native order. On little-endian, b is the low byte: b=0x34,
     * b1=0x12 gives 0x1234. On big-endian, b is the high byte and the same input gives 0x3412.
     * Masking with 0xFF stops sign extension of negative bytes.
     */
    public static short byteToShort(byte b, byte b1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(b), Byte.valueOf(b1)}, null, changeQuickRedirect, true, 218,
                new Class[]{Byte.TYPE, Byte.TYPE}, Short.TYPE);
        if (proxyResult.isSupported) {
            return (Short) proxyResult.result;
        }
        short result = 0;
        if (isBigEndCPU()) {
            result = (short) (result | (short) (b & 0xFF));
            result = (short) (result << 8);
            result = (short) (result | (short) (b1 & 0xFF));
        } else {
            result = (short) (result | (short) (b & 0xFF));
            result = (short) (result | (short) (b1 & 0xFF) << 8);
        }
        return result;
    }

    /**
     * Decodes two samples with byteToShort and mixes them as s1*weight1 + s2*weight2 in float,
     * saturating to the short range instead of wrapping.
     */
    public static short weightShort(byte b, byte b1,
                                    byte b2, byte b3,
                                    float weight1, float weight2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(b), Byte.valueOf(b1),
                Byte.valueOf(b2), Byte.valueOf(b3), Float.valueOf(weight1),
                Float.valueOf(weight2)}, null, changeQuickRedirect, true, 221,
                new Class[]{Byte.TYPE, Byte.TYPE,
                        Byte.TYPE, Byte.TYPE,
                        Float.TYPE, Float.TYPE}, Short.TYPE);
        if (proxyResult.isSupported) {
            return (Short) proxyResult.result;
        }
        short s1 = CommomUtil.byteToShort(b, b1);
        short s2 = CommomUtil.byteToShort(b2, b3);
        float s = s1 * weight1 + s2 * weight2;

        // For example, 30000 and 10000 with both weights 1.0 gives 40000, which returns 32767.
        // Inside the range, the cast truncates toward zero.
        if (s > Short.MAX_VALUE) {
            return Short.MAX_VALUE;
        }

        if (s < Short.MIN_VALUE) {
            return Short.MIN_VALUE;
        }
        return (short) s;
    }

    /**
     * Returns the plain sum as an int, with no clamping, so the result can range from -65536 to
     * 65534. The caller must saturate it if it needs a short.
     */
    public static int weightShort(byte b, byte b1,
                                  byte b2, byte b3) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(b), Byte.valueOf(b1),
                Byte.valueOf(b2), Byte.valueOf(b3)}, null, changeQuickRedirect, true, 222,
                new Class[]{Byte.TYPE, Byte.TYPE,
                        Byte.TYPE, Byte.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        short s1 = CommomUtil.byteToShort(b, b1);
        short s2 = CommomUtil.byteToShort(b2, b3);
        return s1 + s2;
    }

    /**
     * Averages two decoded samples by halving each first, which keeps the int sum inside the short
     * range.
     */
    public static short averageShort(byte b, byte b1,
                                     byte b2, byte b3) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(b), Byte.valueOf(b1),
                Byte.valueOf(b2), Byte.valueOf(b3)}, null, changeQuickRedirect, true, 220,
                new Class[]{Byte.TYPE, Byte.TYPE,
                        Byte.TYPE, Byte.TYPE}, Short.TYPE);
        if (proxyResult.isSupported) {
            return (Short) proxyResult.result;
        }
        short s1 = CommomUtil.byteToShort(b, b1);
        short s2 = CommomUtil.byteToShort(b2, b3);
        // Each half uses integer division that truncates toward zero: 100 and -50 give 50 + (-25)
        // = 25.
        float v = (s1 / 2 + s2 / 2);
        return (short) v;
    }

    /**
     * Same average as averageShort, returned as two bytes in native order by shortToBytes.
     */
    public static byte[] averageShortByteArray(byte b, byte b1,
                                               byte b2, byte b3) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(b), Byte.valueOf(b1),
                Byte.valueOf(b2), Byte.valueOf(b3)}, null, changeQuickRedirect, true, 219,
                new Class[]{Byte.TYPE, Byte.TYPE,
                        Byte.TYPE, Byte.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        short s1 = CommomUtil.byteToShort(b, b1);
        short s2 = CommomUtil.byteToShort(b2, b3);
        float v = (s1 / 2 + s2 / 2);
        return CommomUtil.shortToBytes((short) v);
    }

    /**
     * Inverse of byteToShort in both byte orders: shortToBytes(byteToShort(b, b1)) gives {b, b1}
     * again.
     */
    public static byte[] shortToBytes(short number) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Short.valueOf(number)}, null, changeQuickRedirect, true, 217,
                new Class[]{Short.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] b = new byte[2];
        if (isBigEndCPU()) {
            b[1] = (byte) (number & 0xFF);
            b[0] = (byte) ((number >> 8) & 0xFF);
        } else {
            b[0] = (byte) (number & 0xFF);
            b[1] = (byte) ((number >> 8) & 0xFF);
        }
        return b;
    }

    /**
     * Decides the byte order for every sample conversion here, from ByteOrder.nativeOrder().
     */
    public static boolean isBigEndCPU() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 226,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            return true;//大端
        }
        return false;//小端
    }

    /**
     * Builds a directory under the app's files dir and creates it if it is missing. The result
     * ends with a slash so a file name can be appended. It is null if getCanonicalPath throws
     * IOException.
     */
    private static String getYUVFilePath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 228,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Starts as null, so a failure in the try block shows up as a null return and not as an
        // exception.
        String DIR_FILES_PATH = null;
        try {
            DIR_FILES_PATH = AppUtil.mContext.getFilesDir().getCanonicalPath()
                    + "/远程双录/yuv/";
            File dirOcrFiles = new File(DIR_FILES_PATH);
            if (!dirOcrFiles.exists()) {
                dirOcrFiles.mkdirs();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return DIR_FILES_PATH;
    }

    /**
     * Writes bytes to a new file in the directory from getYUVFilePath, copying them in 1 KB
     * chunks. The name uses the time down to the second, so two calls within one second write to
     * the same file, and the later one replaces the earlier.
     */
    public static void writeBytesToFile(byte[] bytes) throws IOException {
        if (PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 227,
                new Class[]{byte[].class}, Void.TYPE)
                .isSupported) {
            return;
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time = dataFormat.format(new Date());
        // FileOutputStream truncates any existing file with this name.
        OutputStream output = new FileOutputStream(getYUVFilePath() + time + ".yuv");
        InputStream input = new ByteArrayInputStream(bytes);
        byte[] buf = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buf)) != -1) {
            output.write(buf, 0, bytesRead);
        }
        input.close();
        output.close();
    }

    /**
     * Converts the whole array; same as getByteBuffer(shortS, shortS.length).
     */
    public static byte[] getByteBuffer(short[] shortS) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shortS}, null, changeQuickRedirect, true, 224,
                new Class[]{short[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        return CommomUtil.getByteBuffer(shortS, shortS.length);
    }

    /**
     * Writes the first len samples as two bytes each, in the same native order as shortToBytes.
     */
    public static byte[] getByteBuffer(short[] shortS, int len) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{shortS, Integer.valueOf(len)}, null, changeQuickRedirect, true, 225,
                new Class[]{short[].class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        int length = shortS.length;
        // len is capped at the array length. A negative len makes new byte[len*2] throw
        // NegativeArraySizeException.
        len = len > length ? length : len;
        byte[] byteBuffer = new byte[len * 2];
        for (int i = 0; i < len; ++i) {
            short s = shortS[i];
            if (CommomUtil.isBigEndCPU()) {
                byteBuffer[(i * 2) + 1] = (byte) (s & 0xFF);
                byteBuffer[(i * 2)] = (byte) ((s >> 8) & 0xFF);
            } else {
                byteBuffer[(i * 2)] = (byte) (s & 0xFF);
                byteBuffer[(i * 2) + 1] = (byte) ((s >> 8) & 0xFF);
            }
        }
        return byteBuffer;
    }

    /**
     * Returns the codec at index i only if it is an encoder that lists mimeType, compared ignoring
     * case; decoders and non-matching codecs give null.
     */
    private static MediaCodecInfo getMediaCodecInfo(String mimeType, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mimeType, Integer.valueOf(i)}, null, changeQuickRedirect, true, 232,
                new Class[]{String.class, Integer.TYPE}, MediaCodecInfo.class);
        if (proxyResult.isSupported) {
            return (MediaCodecInfo) proxyResult.result;
        }
        MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(i);
        if (!mediaCodecInfo.isEncoder()) {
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

    /**
     * Returns the first encoder for mimeType in list order, or null if none is found.
     */
    private static MediaCodecInfo selectSupportCodec(String mimeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mimeType}, null, changeQuickRedirect, true, 231,
                new Class[]{String.class}, MediaCodecInfo.class);
        if (proxyResult.isSupported) {
            return (MediaCodecInfo) proxyResult.result;
        }
        int numCodecs = MediaCodecList.getCodecCount();
        // On API level Q with the brand in this check, the list is scanned from the end, so the
        // last matching encoder wins instead of the first.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && "google".equals(Build.BRAND)) {
            for (int i = numCodecs - 1; i >= 0; i--) {
                if (getMediaCodecInfo(mimeType, i) != null) {
                    return getMediaCodecInfo(mimeType, i);
                }
            }
        } else {
            for (int i = 0; i < numCodecs; i++) {
                if (getMediaCodecInfo(mimeType, i) != null) {
                    return getMediaCodecInfo(mimeType, i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first of semi-planar or planar in the order the codec lists its formats, or 0 if
     * it offers neither. The codec must not be null.
     */
    private static int selectSupportColorFormat(MediaCodecInfo mediaCodecInfo, String mimeType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaCodecInfo, mimeType}, null, changeQuickRedirect, true, 230,
                new Class[]{MediaCodecInfo.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(mimeType);
        // Formats other than the two YUV420 ones are skipped, so a codec that lists a vendor
        // format first still matches on a later entry.
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++) {
            int colorformat = codecCapabilities.colorFormats[i];
            if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == colorformat) {
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            } else if (MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == colorformat) {
                return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
            }
        }
        return 0;
    }

    /**
     * Probes the first AVC encoder and maps planar to KI420 and semi-planar to KNV12, storing the
     * result in COLOR_FORMAT.
     */
    public static int getColorFormats() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 229,
                new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        MediaCodecInfo mediaCodecInfo = selectSupportCodec("video/avc");

        int colorFormat = selectSupportColorFormat(mediaCodecInfo, "video/avc");

        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
            COLOR_FORMAT = KI420;
            return KI420;
        } else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            COLOR_FORMAT = KNV12;
            return KNV12;
        }
        // Neither format matched, so the value from an earlier call, or the initial 0 (KI420), is
        // returned and kept.
        return COLOR_FORMAT;
    }

    /**
     * Converts a frame to an ARGB Bitmap with BT.601 limited-range coefficients, then rotates it
     * by the frame's rotation. The I420 buffer is released before the Bitmap is built.
     */
    public static Bitmap frame2Bimap(VideoFrame videoFrame) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoFrame}, null, changeQuickRedirect, true, 211,
                new Class[]{VideoFrame.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
        // w holds the buffer height and h its width, so i walks rows and j walks columns. Each 2x2
        // block of pixels shares the U and V sample at (i/2, j/2).
        int w = i420Buffer.getHeight();
        int h = i420Buffer.getWidth();
        int sy = i420Buffer.getStrideY();
        int su = i420Buffer.getStrideU();
        int sv = i420Buffer.getStrideV();
        int rotation = videoFrame.getRotation();
        ByteBuffer bufferY = i420Buffer.getDataY();
        ByteBuffer bufferU = i420Buffer.getDataU();
        ByteBuffer bufferV = i420Buffer.getDataV();
        int[] colors = new int[w * h];
        // 遍历像素
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                int y = bufferY.get(i * sy + j) & 0xFF;
                int u = bufferU.get((i / 2) * su + j / 2) & 0xFF;
                int v = bufferV.get((i / 2) * sv + j / 2) & 0xFF;
                // Luma below 16 is raised to 16, so y-16 is never negative. For example, y=16 with
                // u=v=128 gives black, and y=235 gives 1.164*219 ≈ 255, which is white.
                y = y < 16 ? 16 : y;

                // 计算RGB值
                int r = Math.round(1.164f * (y - 16) + 1.596f * (v - 128));
                // Each channel is rounded and then clamped to 0..255 below, so strong chroma
                // values saturate instead of wrapping.
                int g = Math.round(1.164f * (y - 16) - 0.813f * (v - 128)
                        - 0.391f * (u - 128));
                int b = Math.round(1.164f * (y - 16) + 2.018f * (u - 128));
                // 进行颜色取值

                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);
                // -16777216 is 0xFF000000, so every pixel is fully opaque. r, g and b fill bits
                // 16-23, 8-15 and 0-7.
                colors[i * h + j] = -16777216 + (r << 16) + (g << 8) + b;
            }
        }
        i420Buffer.release();
        // The bitmap is the buffer width wide and the buffer height tall. The stride passed to
        // setPixels is h, matching how colors was filled.
        Bitmap bitmap = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colors, 0, h, 0, 0, h, w);
        Matrix mx = new Matrix();
        mx.postScale(1f, 1f);
        // postRotate turns about the origin, and createBitmap fits the result to its bounds. For a
        // rotation of 90, a 640x480 frame becomes 480x640. The scale of 1 leaves the size as it
        // is.
        mx.postRotate(rotation);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), mx, true);
        return bitmap;
    }

    /**
     * True when the calling thread's Looper is the main Looper. A thread with no Looper gets null
     * from myLooper() and so false.
     */
    public static boolean IsInMainThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 223,
                new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
