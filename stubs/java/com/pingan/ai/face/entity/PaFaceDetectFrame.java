package com.pingan.ai.face.entity;

/**
 * Stand-in for the face-detection engine's result frame (outside code, not served): the captured
 * image as JPEG bytes and as Base64.
 */
public class PaFaceDetectFrame {
    public byte[] imageFrame;
    public String imageBase64;
}
