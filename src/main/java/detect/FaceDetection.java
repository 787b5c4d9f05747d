/*
 * Counts faces in one NV21 camera frame with the platform FaceDetector. detectFaces converts the
 * frame through toBitmap, runs the detector and leaves the found faces in the shared faces array.
 * That array is sized once from maxFaces and reused by every call, so it reflects only the latest
 * detection. The agent flag only appears in log lines. detectFaces and toBitmap first consult
 * PatchDispatcher.proxy and return its result when isSupport is set.
 */
package detect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;

import com.garnonia.base.logframework.DrLogger;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FaceDetection {

    public static PatchChange $redirect;

    public FaceDetector.Face[] faces;
    public int maxFaces;
    public boolean agent;

    /**
     * maxFaces bounds both the length of faces and how many faces a single detection can report.
     */
    public FaceDetection(int maxFaces) {
        this.maxFaces = maxFaces;
        faces = new FaceDetector.Face[maxFaces];
    }

    /**
     * 返回人脸数
     */
    public int detectFaces(byte[] imageData, int imageWidth, int imageHeight) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{imageData, new Integer(imageWidth), new Integer(imageHeight)}, this, $redirect, false, 2466, new Class[]{byte[].class, int.class, int.class}, int.class);
        if (patchResult.isSupport) {
            return ((Integer) patchResult.result).intValue();
        }

        // A null frame is reported as zero faces without building a detector or touching the faces
        // array.
        if (imageData == null) {
            DrLogger.d("COMMON", "数据为空 isAgent = " + isAgent());
            return 0;
        }

        // A detector is built per call because its width and height must match the bitmap passed
        // to findFaces, which is made from the same imageWidth and imageHeight.
        FaceDetector faceDetector = new FaceDetector(imageWidth, imageHeight, maxFaces);
        long startTimeMillis = System.currentTimeMillis();
        // toBitmap runs inside this call, so the logged cost covers the NV21 conversion as well as
        // detection.
        int FaceCounts = faceDetector.findFaces(toBitmap(imageData, imageWidth, imageHeight), faces);
        long endTimeMillis = System.currentTimeMillis();
        DrLogger.d("COMMON", "detect face cost time is:" + (endTimeMillis - startTimeMillis) + " FaceCounts = " + FaceCounts
                + " isAgent = " + isAgent() + ",imgWidth=" + imageWidth + " ,imgHeight=" + imageHeight);
        return FaceCounts;
    }


    public boolean isAgent() {
        return agent;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    /**
     * yuv帧(NV21)转为Bitmap
     */
    public Bitmap toBitmap(byte[] data, int width, int height) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{data, new Integer(width), new Integer(height)}, this, $redirect, false, 2468, new Class[]{byte[].class, int.class, int.class}, Bitmap.class);
        if (patchResult.isSupport) {
            return (Bitmap) patchResult.result;
        }

        try {
            // data must hold an NV21 frame of width*height*3/2 bytes, for example 640x480 gives
            // 460800; the whole frame is compressed to JPEG at quality 100 and then decoded back.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);

            BitmapFactory.Options factory = new BitmapFactory.Options();
            // RGB_565 is the bitmap config that FaceDetector.findFaces accepts.
            factory.inPreferredConfig = Bitmap.Config.RGB_565;
            byte[] bytes = stream.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, factory);
            stream.close();

            return bitmap;
        } catch (IOException i) {
            i.printStackTrace();
        }

        // Reached only after an IOException was caught; null is then returned.
        return null;
    }
}
