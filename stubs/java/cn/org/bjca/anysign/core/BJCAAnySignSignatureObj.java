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
}
