/*
 * Forwards each environment-detection event to the certification activity's UI thread, so the
 * detector may call it from any thread. Each handler first asks the patch dispatcher whether it
 * has taken the call. If not, it packs the event's arguments into a small Runnable that holds this
 * callback and reaches the activity through the callback's activity field. That Runnable is then
 * queued with runOnUiThread, so all view changes and result bookkeeping happen on the main thread
 * in the order the events arrive.
 */
package com.telravo.multicertification.activity;

import com.garnonia.base.utils.EnvironmentDetectorUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class DetectionCallback implements EnvironmentDetectorUtil.EnvironmentDetectorCallBack {
    // Patch redirect; when the dispatcher reports a call as handled, the method returns early.
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Every result task reads the activity through this field, so one callback instance serves all
     * tasks of a detection run.
     */
    public final MultiRecordCertificationActivity activity;

    public DetectionCallback(MultiRecordCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartDetection() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new StartDetectionUiTask(this));
    }

    @Override
    public void onFinishDetection(boolean hasGotEnvResult, boolean withCancel) {
        // The dispatcher's argument array holds boxed bytes for the two booleans, 1 for true and 0
        // for false, and the class array keeps Boolean.TYPE. For example, hasGotEnvResult true and
        // withCancel false gives {1, 0}.
        Object[] objArr = {new Byte(hasGotEnvResult ? (byte) 1 : 0), new Byte(withCancel ? (byte) 1 : 0)};
        if (PatchProxy.proxy(objArr, this, patchRedirect, false, 1375, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // hasGotEnvResult becomes the task's passed flag, which picks the pass or fail layout in
        // FinishDetectionUiTask.
        activity.runOnUiThread(new FinishDetectionTask(this, hasGotEnvResult, withCancel));
    }

    @Override
    public void onVolDetection(boolean isQualified) {
        if (PatchProxy.proxy(new Object[]{new Byte(isQualified ? (byte) 1 : 0)}, this, patchRedirect, false, 1377, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new VolResultTask(this, isQualified));
    }

    @Override
    public void onLightDetection(boolean isQualified) {
        if (PatchProxy.proxy(new Object[]{new Byte(isQualified ? (byte) 1 : 0)}, this, patchRedirect, false, 1378, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new LightResultTask(this, isQualified));
    }

    @Override
    public void onStoreDetection(boolean isQualified) {
        if (PatchProxy.proxy(new Object[]{new Byte(isQualified ? (byte) 1 : 0)}, this, patchRedirect, false, 1379, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new StoreResultTask(this, isQualified));
    }

    @Override
    public void onNoiseDetection(boolean isQualified) {
        if (PatchProxy.proxy(new Object[]{new Byte(isQualified ? (byte) 1 : 0)}, this, patchRedirect, false, 1380, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new NoiseResultTask(this, isQualified));
    }

    @Override
    public void onNetworkSpeedDetection(boolean isQualified) {
        if (PatchProxy.proxy(new Object[]{new Byte(isQualified ? (byte) 1 : 0)}, this, patchRedirect, false, 1381, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new NetworkSpeedResultTask(this, isQualified));
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No per-check result is set here. The task ends detection as a whole and moves on to
        // preparing the recording.
        activity.runOnUiThread(new ErrorTask(this));
    }

    @Override
    public void onElectricDetection(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 1376, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string is passed through unchanged. ElectricResultTask acts only on three exact
        // values and ignores any other.
        activity.runOnUiThread(new ElectricResultTask(this, result));
    }
}
