package com.pingan.pfmcwebrtclib.meeting;

import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.pfmcwebrtclib.supermeeting.PFMCPublisherModel;
import java.util.List;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): events of the meeting room: joining, leaving, attendees, presenter, errors.
 */
public interface MeetingCallback {
    void onCreateMeeting(String meetingId);

    void onInMeeting(String userId, String msg);

    void onInMeeting(String userId, PFMCUserType pfmcUserType);

    void onRemoveMeeting();

    void onLeaveMeeting(String dstUserId, HangupCode hangupCode);

    void onRemoveAttendee(List<String> list);

    void onAcceptMeeting(String userId, boolean isAccept);

    void onAttendeeListInMeeting(List<String> list);

    void onSilence(String uid, String msg, boolean isSilence);

    void onCanceledMeeting();

    void onPresenterId(String userId);

    void onMeetingError(String id, int errcode);

    void onSubject(String subject);

    void onLockmeeting(String presenterId, boolean isLock);

    void startTime(String time);

    void onUsersInfo(List<UserState> list);

    void onChangepresenter(String presenterId, String dstUserId);

    void onCamerasWitchChange(String dstUserId, boolean isOpen);

    void onLocalClose();

    void didReceiveAudioHowlingStateChange(boolean howling);

    void didReceivePublishSuccessfullyInMeeting(List<PFMCPublisherModel> list);
}
