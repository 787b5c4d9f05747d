package cn.org.bjca.anysign.core;

/** Stand-in for the BJCA AnySign SDK's OCR hook the host app binds (the SDK is not served). */
public interface BJCAAnySignOCRCapture {
}
