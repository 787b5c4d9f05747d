/*
 * Relays audio recorder status events to the record-status listener held by an AnySignPlugin,
 * fetching that listener on every event so that a listener set or cleared later is honoured. Every
 * event is dropped silently when no listener is set. Saved, permission-denied and stopped events
 * also call AnySignPlugin.clearAudioInProgress with false, even when no listener is present. The
 * start event only forwards.
 */
package cn.org.bjca.anysign.android.api.plugin;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

public final class AudioRecordForwarder
extends OnRecordStatusListener {
    private AnySignPlugin manager;

    public AudioRecordForwarder(AnySignPlugin anySignPlugin) {
        this.manager = anySignPlugin;
    }

    @Override
    public final void onDataSaved(MediaType mediaType, Object data) {
        if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
            AnySignPlugin.getRecordStatusListener(this.manager).onDataSaved(MediaType.MEDIA_TYPE_AUDIO, data);
        }
        AnySignPlugin.clearAudioInProgress(this.manager, false);
    }

    @Override
    public final void onPermissionDenied() {
        if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
            AnySignPlugin.getRecordStatusListener(this.manager).onPermissionDenied();
        }
        AnySignPlugin.clearAudioInProgress(this.manager, false);
    }

    @Override
    public final void onStartRecording() {
        if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
            AnySignPlugin.getRecordStatusListener(this.manager).onStartRecording();
        }
    }

    @Override
    public final void onStopRecording() {
        if (AnySignPlugin.getRecordStatusListener(this.manager) != null) {
            AnySignPlugin.getRecordStatusListener(this.manager).onStopRecording();
        }
        AnySignPlugin.clearAudioInProgress(this.manager, false);
    }
}
