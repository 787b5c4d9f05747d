/*
 * Holds the cut-out service's answer: responseData carries the face count as text and one
 * FaceRectBean per face with its image data.
 */
package com.pingan.airequest.recorder.bean;

import java.util.List;

/**
 * The face cut-out service's answer: how many faces it found and, for each, the cut-out image
 * (base64).
 */
public class FaceImageCutoutBean {
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    public static class ResponseData {
        /**
         * Kept as text, not as a number, so callers must parse it.
         */
        private String faceNum;
        /**
         * Null until it is set.
         */
        private List<FaceRectBean> faceRects;

        public String getFaceNum() {
            return faceNum;
        }

        public void setFaceNum(String faceNum) {
            this.faceNum = faceNum;
        }

        public List<FaceRectBean> getFaceRects() {
            return faceRects;
        }

        public void setFaceRects(List<FaceRectBean> faceRects) {
            this.faceRects = faceRects;
        }

        public static class FaceRectBean {
            private String imgData;

            public String getImgData() {
                return imgData;
            }

            public void setImgData(String imgData) {
                this.imgData = imgData;
            }
        }
    }
}
