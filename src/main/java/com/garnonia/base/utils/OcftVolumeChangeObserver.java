package com.garnonia.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the media (music stream) volume through the system's volume-changed broadcast and
 * reports it to the listener as a share of the maximum, 0..1.
 */
public class OcftVolumeChangeObserver {
    public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        void onVolumeChanged(float levelPercent);
    }

    public final Context context;
    public final AudioManager audioManager;
    public VolumeChangeListener listener;
    public BroadcastReceiver receiver;

    public OcftVolumeChangeObserver(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        this.listener = listener;
    }

    /** The current music volume as a share of its maximum; 0 when it can't be read. */
    public float getCurrentVolumePercent() {
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max <= 0 ? 0f : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }

    public void registerReceiver() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only changes of the music stream count; ring and alarm changes are ignored.
                if (ACTION_VOLUME_CHANGED.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && listener != null) {
                    listener.onVolumeChanged(getCurrentVolumePercent());
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_VOLUME_CHANGED);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver() {
        if (receiver == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // already unregistered
        }
        receiver = null;
    }
}
