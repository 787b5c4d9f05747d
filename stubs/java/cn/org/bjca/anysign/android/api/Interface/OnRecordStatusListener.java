package cn.org.bjca.anysign.android.api.Interface;

import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

/**
 * Stand-in for the BJCA AnySign SDK's recording listener (the SDK is not served): each event does
 * nothing unless overridden.
 */
public abstract class OnRecordStatusListener {
    public void onDataSaved(MediaType mediaType, Object data) {
    }

    public void onPermissionDenied() {
    }

    public void onStartRecording() {
    }

    public void onStopRecording() {
    }
}
