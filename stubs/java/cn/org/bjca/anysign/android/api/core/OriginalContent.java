package cn.org.bjca.anysign.android.api.core;

/** Stand-in for the BJCA AnySign SDK's template content (the SDK is not served). */
public class OriginalContent {
    public final int templateType;
    public final byte[] contentUtf8;
    public final String businessId;
    public final String templateSerial;

    public OriginalContent(int templateType, byte[] contentUtf8, String businessId, String templateSerial) {
        this.templateType = templateType;
        this.contentUtf8 = contentUtf8;
        this.businessId = businessId;
        this.templateSerial = templateSerial;
    }
}
