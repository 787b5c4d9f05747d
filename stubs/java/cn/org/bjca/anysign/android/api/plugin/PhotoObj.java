package cn.org.bjca.anysign.android.api.plugin;

/**
 * Stand-in for the BJCA AnySign SDK's photo evidence request (the SDK is not served): the JPEG
 * quality, and whether a face is looked for and a photo without one refused (with the message).
 */
public class PhotoObj {
    public int Cid;
    public String Data;
    public int quality = 80;
    public boolean openFaceDetection;
    public boolean forceRejectWhenNoFaces;
    public String rejectMsg = "未检测到人脸，请重新拍摄";
}
