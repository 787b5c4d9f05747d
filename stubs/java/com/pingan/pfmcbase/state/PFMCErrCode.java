package com.pingan.pfmcbase.state;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the engine error codes, each with its number.
 */
public enum PFMCErrCode {
    PFMCErrWSConnectFailed(200),
    PFMCErrWSRefreshTokenFailed(201),
    PFMCErrWS9806Failed(202),
    PFMCErrWSBeKickedOff(203),
    PFMCErrSendOfferFailed(300),
    PFMCErrSendAnswerFailed(301),
    PFMCErrPeerConnectFailed(302),
    PFMCErrRoomJoinFailed(400),
    PFMCErrSuperMeetingJoinFailed(401),
    PFMCErrSuperMeetingNotExist(402),
    PFMCErrServerRecordActiveFailed(500),
    PFMCErrServerRecordAlreadyActive(501),
    PFMCErrServerRecordNotActive(502),
    PFMCErrEngineNotSetup(600),
    PFMCErrNotInRoom(601),
    CameraCapturerException(700),
    AudioCapturerException(701),
    ImageVideoCapturerException(702);

    private final int code;

    PFMCErrCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
