package cn.org.bjca.anysign.core;

/** Stand-in for the BJCA AnySign SDK's OCR holder (the SDK is not served): the bound capture. */
final class BJCAAnySignOCRObj {
    private static final BJCAAnySignOCRObj SINGLETON = new BJCAAnySignOCRObj();
    private BJCAAnySignOCRCapture capture;
    /** Whether this phone recognizes handwriting (no recognition engine here). */
    boolean PHONE_DIS;

    static BJCAAnySignOCRObj getSingleton() {
        return SINGLETON;
    }

    void setOCRCapture(BJCAAnySignOCRCapture capture) {
        this.capture = capture;
    }

    BJCAAnySignOCRCapture getOCRCapture() {
        return capture;
    }
}
