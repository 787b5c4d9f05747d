/*
 * Each instance is one party: joinMeeting and leaveMeeting keep the static ROOMS lists and call
 * the other parties' callbacks, so several instances in one process see each other as if on
 * separate devices. Device, renderer, subscription and callback setters only record values, and
 * the engine raises no audio, video, quality, first-packet or screen-share events.
 * startServerRecord and stopServerRecord write RECORDINGS and RECORDED for the room, which the
 * static recordingOf and recordedLengthOf read back.
 */
package com.pingan.pfmcwebrtclib.meeting;

import android.graphics.Bitmap;
import com.pingan.pfmc.callback.StartServerRecordCallback;
import com.pingan.pfmc.callback.StopServerRecordCallback;
import com.pingan.pfmc.callback.WatermarkCallback;
import com.pingan.pfmc.mode.PFMCWatermarkModel;
import com.pingan.pfmcbase.PFMCBase;
import com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.callback.AudioSamplesCallback;
import com.pingan.pfmcrtc.callback.FirstPacketReceived;
import com.pingan.pfmcrtc.callback.PFMCChatQualityCallback;
import com.pingan.pfmcrtc.callback.PFMCChatQualityModelCallback;
import com.pingan.pfmcrtc.callback.VideoFrameCallback;
import com.pingan.pfmcrtc.mode.PFMCVideoQuality;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.mediaplayer.PFMCMediaPlayer;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.screenshare.ScreenShareCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the meeting room: joining and leaving, renderers bound to users, devices, screen sharing, subscriptions, the local watermark and the server-side recording. Without a network it keeps the state each call sets and answers from it.
 */
public class MeetingEngine extends PFMCEngine {
    /** The meeting service's rooms for the process: room id -> the parties joined. */
    private static final Map<String, List<MeetingEngine>> ROOMS = new HashMap<>();
    /** The meeting service's server recordings: room id -> the file id of the room's last recording. */
    private static final Map<String, String> RECORDINGS = new java.util.concurrent.ConcurrentHashMap<>();
    /** When the room's last recording started and stopped (0 while it records), by the app's clock: room id -> {start, stop}. */
    private static final Map<String, long[]> RECORDED = new java.util.concurrent.ConcurrentHashMap<>();
    /** A client of its own user, as another device would join; null: the process's set-up user. */
    private final String userId;
    private final Map<String, Object> engineConfig = new HashMap<>();
    private final Map<String, RendererView> remoteRenderers = new HashMap<>();
    private final Set<String> subscribed = new HashSet<>();
    private String roomId;
    private boolean inTheRoom;
    private boolean serverRecording;
    private boolean screenSharing;
    private boolean microphoneOn = true;
    private boolean cameraOn = true;
    private boolean speakerOn;
    private boolean receiveAudio = true;
    private int sampleRate;
    private PFMCVideoQuality videoQuality;
    private RendererView localRenderer;
    private RendererView screenShareRenderer;
    private PFMCMediaPlayer mediaPlayer;
    private List<PFMCWatermarkModel> watermarks = new ArrayList<>();
    private PFMCStartServerRecordModel serverRecordModel;
    private MeetingCallback callback;
    private PFMCChatQualityCallback chatQualityCallback;
    private FirstPacketReceived firstPacketReceived;
    private ScreenShareCallback screenShareCallback;
    private AudioSamplesCallback inAudioSamplesCallback;
    private AudioSamplesCallback outAudioSamplesCallback;
    private VideoFrameCallback localVideoFrameCallback;
    private VideoFrameCallback remoteVideoFrameCallback;

    public MeetingEngine() {
        this(null);
    }

    public MeetingEngine(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserID() {
        return userId != null ? userId : super.getUserID();
    }

    public void updataEngineConfig(Map map) {
        if (map != null) {
            engineConfig.putAll(map);
        }
    }

    /** Once set up, the join connects, is told to those already in the room and lists them. */
    public void joinMeeting(String roomId) {
        this.roomId = roomId;
        inTheRoom = PFMCBase.isIsSetupEngine();
        if (!inTheRoom) {
            return;
        }
        List<MeetingEngine> parties = ROOMS.computeIfAbsent(roomId, k -> new ArrayList<>());
        // Removing first keeps a repeated join from listing the party twice or telling it of its
        // own arrival.
        parties.remove(this);
        List<String> others = new ArrayList<>();
        for (MeetingEngine party : new ArrayList<>(parties)) {
            others.add(party.getUserID());
            if (party.callback != null) {
                party.callback.onInMeeting(getUserID(), PFMCUserType.PFMCUserTypeNormal);
            }
        }
        parties.add(this);
        // Only the set-up client, the one with a null userId, reports onConnect, so extra clients
        // for other users do not signal a second connection.
        if (userId == null && stateCallback != null) {
            stateCallback.onConnect();
        }
        if (callback != null) {
            callback.onAttendeeListInMeeting(others);
        }
    }

    public boolean isInTheRoom() {
        return inTheRoom;
    }

    public void leaveMeeting(HangupCode hangupCode) {
        List<MeetingEngine> parties = ROOMS.get(roomId);
        if (inTheRoom && parties != null && parties.remove(this)) {
            for (MeetingEngine party : new ArrayList<>(parties)) {
                if (party.callback != null) {
                    party.callback.onLeaveMeeting(getUserID(), hangupCode);
                }
            }
        }
        inTheRoom = false;
        stopServerRecord(); // leaving ends the room's recording
        screenSharing = false;
        subscribed.clear();
    }

    public void setLocalRenderer(RendererView view) {
        localRenderer = view;
        if (view != null) {
            view.setUserId(getUserID());
        }
    }

    public void addRemoteRenderer(RendererView view, String userId) {
        if (view != null) {
            view.setUserId(userId);
            remoteRenderers.put(userId, view);
        }
    }

    public void addRemoteScreenShareRenderer(RendererView view, String userId) {
        screenShareRenderer = view;
        if (view != null) {
            view.setUserId(userId);
        }
    }

    public PFMCMediaPlayer createMediaPlayer() {
        mediaPlayer = new PFMCMediaPlayer();
        return mediaPlayer;
    }

    public void destroyMediaPlayer(PFMCMediaPlayer player) {
        PFMCMediaPlayer target = player != null ? player : mediaPlayer;
        if (target != null) {
            target.release();
        }
        if (target == mediaPlayer) {
            mediaPlayer = null;
        }
    }

    public void enableAllReceiveAudio(boolean enable) {
        receiveAudio = enable;
    }

    public void openMicrophone(boolean open) {
        microphoneOn = open;
    }

    public void openCamera(boolean open) {
        cameraOn = open;
    }

    public void openSpeaker(boolean open) {
        speakerOn = open;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setVideoQuality(PFMCVideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    /** Sharing is announced to the room only while in it. */
    public void enableScreenShare(boolean enable) {
        screenSharing = enable && inTheRoom;
    }

    public void startScreenShareCaptureWithImage(Bitmap bitmap, int frameRate, int rotation) {
    }

    public void setCallback(MeetingCallback callback) {
        this.callback = callback;
    }

    public void setChatQualityCallback(PFMCChatQualityCallback callback) {
        chatQualityCallback = callback;
    }

    public void setChatQualityCallback(PFMCChatQualityModelCallback callback) {
    }

    public void setFirstPacketReceived(FirstPacketReceived callback) {
        firstPacketReceived = callback;
    }

    public void setScreenShareCallback(ScreenShareCallback callback) {
        screenShareCallback = callback;
    }

    public void setInAudioSamplesCallback(AudioSamplesCallback callback) {
        inAudioSamplesCallback = callback;
    }

    public void setOutAudioSamplesCallback(AudioSamplesCallback callback) {
        outAudioSamplesCallback = callback;
    }

    public void setLocalVideoFrameCallback(VideoFrameCallback callback) {
        localVideoFrameCallback = callback;
    }

    public void setRemoteVideoFrameCallback(VideoFrameCallback callback) {
        remoteVideoFrameCallback = callback;
    }

    public void subscribeAttendeeInMeeting(String userId, EngineCallback callback) {
        subscribe(userId, true, callback);
    }

    public void unsubscribeAttendeeInMeeting(String userId, EngineCallback callback) {
        subscribe(userId, false, callback);
    }

    public void subscribeScreenSharing(String userId, EngineCallback callback) {
        subscribe("share:" + userId, true, callback);
    }

    public void unsubscribeScreenSharing(String userId, EngineCallback callback) {
        subscribe("share:" + userId, false, callback);
    }

    private void subscribe(String key, boolean on, EngineCallback callback) {
        if (!inTheRoom) {
            if (callback != null) {
                callback.onFailure(PFMCErrCode.PFMCErrNotInRoom);
            }
            return;
        }
        if (on) {
            subscribed.add(key);
        } else {
            subscribed.remove(key);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setWatermark(List<PFMCWatermarkModel> watermarks, WatermarkCallback callback) {
        if (!inTheRoom) {
            if (callback != null) {
                callback.onFailure(PFMCErrCode.PFMCErrNotInRoom, "not in the room");
            }
            return;
        }
        this.watermarks = watermarks;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** One server recording at a time, and only from inside the room. */
    public void startServerRecord(PFMCStartServerRecordModel model, StartServerRecordCallback callback) {
        PFMCErrCode error = null;
        if (!inTheRoom) {
            error = PFMCErrCode.PFMCErrServerRecordActiveFailed;
        } else if (serverRecording) {
            error = PFMCErrCode.PFMCErrServerRecordAlreadyActive;
        }
        if (error != null) {
            if (callback != null) {
                callback.onFailure(error);
            }
            return;
        }
        serverRecording = true;
        serverRecordModel = model;
        RECORDINGS.put(roomId, "rtc-" + java.util.UUID.randomUUID());
        // uptimeMillis does not advance in deep sleep, so recordedLengthOf leaves out any time the
        // device slept.
        RECORDED.put(roomId, new long[]{android.os.SystemClock.uptimeMillis(), 0});
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The file id of the room's last server recording; null when none was made. */
    public static String recordingOf(String roomId) {
        return RECORDINGS.get(roomId);
    }

    /** How long the room's last server recording lasted, in milliseconds; one not yet stopped lasts until now. */
    public static long recordedLengthOf(String roomId) {
        long[] times = RECORDED.get(roomId);
        return (times[1] == 0 ? android.os.SystemClock.uptimeMillis() : times[1]) - times[0];
    }

    public boolean isServerRecording() {
        return serverRecording;
    }

    public PFMCStartServerRecordModel getServerRecordModel() {
        return serverRecordModel;
    }

    public void stopServerRecord() {
        stopServerRecord(null);
    }

    public void stopServerRecord(StopServerRecordCallback callback) {
        boolean wasRecording = serverRecording;
        serverRecording = false;
        if (wasRecording) {
            RECORDED.get(roomId)[1] = android.os.SystemClock.uptimeMillis();
        }
        if (callback == null) {
            return;
        }
        if (wasRecording) {
            callback.onSuccess();
        } else {
            callback.onFailure(PFMCErrCode.PFMCErrServerRecordNotActive);
        }
    }
}
