/*
 * Routes the meeting engine's audio and video streams to a MeetingCallbackAdapter through one
 * singleton. initAudioVideoStream stores the engine and adapter and registers four engine
 * callbacks: local and remote video frames, and incoming and outgoing audio samples. Each callback
 * reads the adapter field when it fires and forwards only if it is non-null. initDataVideo swaps
 * the engine and adapter and clears isStopRecord without registering again, so existing callbacks
 * switch to the new adapter.
 */
package com.brirovan.remoterecordersdk.ai;

import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.pingan.ai.log.SpeechRecognizeBuriedPoint;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.pfmcrtc.callback.AudioSamplesCallback;
import com.pingan.pfmcrtc.callback.VideoFrameCallback;
import com.pingan.pfmcrtc.mode.AudioSamples;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

/**
 * @Description: 音视频流类，负责采集音视频流和设置音视频帧回调
 */
public class StreamControl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public byte[] localVideoFrame;
    public byte[] remoteVideoFrame;
    /**
     * Static, so it outlives destroy and carries into the next instance, and volatile so writes
     * are visible across threads. initAudioVideoStream and destroy set it true; initDataVideo sets
     * it false.
     */
    public static volatile boolean isStopRecord = true;
    //第二个音源数据是否到来
    public boolean secondAudioStart = false;

    private MeetingEngine meetingEngine;
    private MeetingCallbackAdapter meetingCallbackAdapter;
    private static StreamControl instance;

    private StreamControl() {
    }

    public static StreamControl getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 127, new Class[]{}, StreamControl.class);
        if (proxyResult.isSupported) {
            return (StreamControl) proxyResult.result;
        } else {
            // Double-checked creation; after destroy, a new instance starts with no engine or
            // adapter.
            if (null == instance) {
                synchronized (StreamControl.class) {
                    if (null == instance) {
                        instance = new StreamControl();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Uses meetingEngine without a check; initAudioVideoStream assigns it before calling this.
     */
    private void setAudioInSample() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 131, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            meetingEngine.setInAudioSamplesCallback(new AudioSamplesCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAudioSamples(AudioSamples audioSamples) {
                    if (PatchProxy.proxy(new Object[]{audioSamples}, this, changeQuickRedirect, false, 135, new Class[]{AudioSamples.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // The sample format is reported on every incoming batch before forwarding,
                        // and only the raw data reaches the adapter.
                        SpeechRecognizeBuriedPoint.getInstance().setIsGetPcm(
                                audioSamples.sampleRate, audioSamples.channelCount, audioSamples.audioFormat
                        );
                        if (meetingCallbackAdapter != null) {
                            meetingCallbackAdapter.onLocalAudioSamples(audioSamples.data);
                        }

                    }
                }
            });
        }
    }

    private void setAudioOutSample() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 132, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            meetingEngine.setOutAudioSamplesCallback(new AudioSamplesCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAudioSamples(AudioSamples audioSamples) {
                    if (PatchProxy.proxy(new Object[]{audioSamples}, this, changeQuickRedirect, false, 136, new Class[]{AudioSamples.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Set on the first outgoing batch and never reset, so it stays true for
                        // this instance's lifetime.
                        secondAudioStart = true;
                        if (meetingCallbackAdapter != null) {
                            meetingCallbackAdapter.onRemoteAudioSamples(audioSamples.data);
                        }
                    }
                }
            });
        }

    }

    private void setVideoLocalFrame() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 129, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            meetingEngine.setLocalVideoFrameCallback(new VideoFrameCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFrame(String s, VideoFrame videoFrame) {
                    if (PatchProxy.proxy(new Object[]{s, videoFrame}, this, changeQuickRedirect, false, 133, new Class[]{String.class, VideoFrame.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // The stream id s and the frame go to the adapter unchanged.
                        if (meetingCallbackAdapter != null) {
                            meetingCallbackAdapter.onLocalVideoFrame(s, videoFrame);

                        }
                    }
                }
            });
        }

    }

    private void setVideoRemoteFrame() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 130, new Class[]{}, Void.TYPE).isSupported) {
            return;
        } else {
            meetingEngine.setRemoteVideoFrameCallback(new VideoFrameCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;


                @Override
                public void onFrame(String s, VideoFrame videoFrame) {
                    if (PatchProxy.proxy(new Object[]{s, videoFrame}, this, changeQuickRedirect, false, 134, new Class[]{String.class, VideoFrame.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Same forwarding as the local callback, but to the remote handler.
                        if (meetingCallbackAdapter != null) {
                            meetingCallbackAdapter.onRemoteVideoFrame(s, videoFrame);
                        }
                    }
                }
            });
        }

    }

    /**
     * Clearing instance makes getInstance build a new object, and the static isStopRecord stays
     * true for it.
     */
    public void destroy() {
        isStopRecord = true;
        instance = null;
    }

    /**
     * Returns the array reference itself, not a copy; the remote getter below does the same.
     */
    public byte[] getLocalFrameData() {
        return localVideoFrame;
    }

    public byte[] getRemoteFrameData() {
        return remoteVideoFrame;
    }

    public void initAudioVideoStream(MeetingEngine meetingEngine, MeetingCallbackAdapter meetingCallbackAdapter) {
        if (PatchProxy.proxy(new Object[]{meetingEngine, meetingCallbackAdapter}, this, changeQuickRedirect, false, 128, new Class[]{MeetingEngine.class, MeetingCallbackAdapter.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // isStopRecord stays true after this call until initDataVideo clears it.
            isStopRecord = true;
            this.meetingEngine = meetingEngine;
            this.meetingCallbackAdapter = meetingCallbackAdapter;
            // All four setters use the meetingEngine assigned above, so the assignments must come
            // first.
            setVideoLocalFrame();
            setVideoRemoteFrame();
            setAudioInSample();
            setAudioOutSample();
        }
    }

    /**
     * 录制视频时调用
     */
    public void initDataVideo(MeetingEngine meetingEngine, MeetingCallbackAdapter meetingCallbackAdapter) {
        // Registers nothing and relies on an earlier initAudioVideoStream on this instance. Those
        // callbacks read meetingCallbackAdapter when they fire, so they forward to the adapter
        // given here.
        isStopRecord = false;
        this.meetingEngine = meetingEngine;
        this.meetingCallbackAdapter = meetingCallbackAdapter;
    }
}
