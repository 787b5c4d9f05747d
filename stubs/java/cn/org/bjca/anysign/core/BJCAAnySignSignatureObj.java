package cn.org.bjca.anysign.core;

/**
 * Stand-in for the BJCA AnySign SDK's single-input signature request (the SDK is not served): the
 * signature data, the title shown over the pad with its highlighted span, and whether strokes are
 * recorded.
 */
public class BJCAAnySignSignatureObj extends SignatureData {
    public String title;
    public int titleSpanFromOffset;
    public int titleSpanToOffset;
    public boolean enableSignatureRecording;
    /** How many failed recognitions are allowed before a character is taken as written. */
    public int ocrErrorTime;
    /** Whether the evidence photo is checked for a face. */
    public boolean openFaceDetection;
    /** The tip shown when the photo has no face. */
    public String checkfaceMarkedwords = "未检测到人脸";
    /** A character's size in the signature. */
    public float single_width = 60;
    public float single_height = 60;
    /** Characters a line in the two-line view. */
    public int doubleViewLineWords = 10;
}
