package cn.org.bjca.anysign.android.api.core.core.bean.signature;

/** Stand-in for the BJCA AnySign SDK's recorded strokes (the SDK is not served). */
public class PlainData {
    public String Data;
}
