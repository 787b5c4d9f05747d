package cn.org.bjca.anysign.android.api.plugin.bean;

/** Stand-in for the BJCA AnySign SDK's texts (the SDK is not served). */
public final class Constants {
    public static final String PHOTO_ALERT_BTN_OK = "确定";
    public static final String PHOTO_ALERT_PROCESSING_PIC = "正在处理照片";

    private Constants() {
    }
}
