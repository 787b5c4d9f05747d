/*
 * Receives face detection output in several forms. It takes a raw response with parsed
 * FaceResultItem records and a result type, optionally with a show flag. It also takes a single
 * box given as x, y, width and height, a third-party remote box with score, threshold and a
 * real-face flag, a remote point with a validity flag, and token errors.
 */
package app.face.listener;

import com.pingan.airequest.recorder.bean.FaceResultItem;

import java.util.List;
import java.util.Map;

public interface FaceDetectListener {

    /**
     * 多人脸处理节点
     * @param records 多人脸 信息
     */
    void onFaceDetect(String response, List<FaceResultItem> records, String resType);

    /**
     * 多人脸处理节点
     * @param records 多人脸 信息
     * @param isShow 是否显示
     */
    void onFaceDetect(String response, List<FaceResultItem> records, String resType,boolean isShow);

    void onFaceDetect(float x, float y, float w, float h, String faceType, Map<String,Object> mapParam);

    void onThirdRemoteFaceDetect(float x, float y, float w, float h,float score,float scoreThreshold,  String faceType, boolean isRealFace, Map<String,Object> mapParam);

    void onRemoteDetect(float x, float y, String faceType, boolean valid, Map<String,Object> mapParam);

    void onGetTokenError();
}
