package cn.org.bjca.anysign.android.api.plugin.bean;

/** Stand-in for the BJCA AnySign SDK's evidence kinds (the SDK is not served). */
public enum MediaType {
    MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO, MEDIA_TYPE_PHOTO
}
