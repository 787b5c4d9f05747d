/*
 * Shared constants for the certification flow, plus two functions that fold one party's pass or
 * fail into a combined status code. getAppResult and getEmpResult each first offer the call to
 * PatchDispatcher.dispatch as a static call. They then apply a fixed rule: the result is "01" or
 * "02" only when the current code is one in which that party takes part, and "03" otherwise.
 */
package com.pingan.aicertification.common;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

public class CertificationConstants {
    public static final String AUX = "AUX";
    /**
     * The command codes from BROADCAST_COMMAND 0 through WAIT_SIG_COMMAND 9 are all distinct, so
     * they can serve as switch labels without clashing.
     */
    public static final int BROADCAST_COMMAND = 0;
    public static final String BROADCAST_INIT_FAIL = "初始化失败,数据丢失或不支持";
    public static final String BROADCAST_INIT_SUCCESS = "初始化成功";
    public static final String BUSINESS_NO = "BUSINESS_NO";
    public static final String CERTIFICATION_AUDIO_ERROR = "02_1";
    public static final int CERTIFICATION_BACK = 1000;
    public static final String CERTIFICATION_GIVE_UP = "05";
    public static final String CERTIFICATION_NOT_PASS = "02";
    public static final String CERTIFICATION_NULL = "03";
    public static final String CERTIFICATION_PASS = "01";
    public static final int CERTIFICATION_RESULT_BACK = 1001;
    public static final int CERTIFICATION_RESULT_IGNORE = 1002;
    public static final String CERTIFICATION_RE_TRY = "03";
    /**
     * getEmpResult acts on the codes of CONTRASTCREW_EMP and CONTRASTCREW_EMP_APP, and
     * getAppResult acts on those of CONTRASTCREW_APP and CONTRASTCREW_EMP_APP.
     */
    public static final String CONTRASTCREW_APP = "02";
    public static final String CONTRASTCREW_EMP = "01";
    public static final String CONTRASTCREW_EMP_APP = "03";
    public static final String CONTRASTCREW_NULL = "00";
    public static final int FACE_RECOGNIZE_COMMAND = 2;
    public static final String KEY_WORDS_SPLITE = "、";
    public static final int LANG_NOT_SUPPORTED = 20000;
    public static final int LANG_SUPPORTED = 10000;
    public static final int LOCAL_SIG_COMMAND = 8;
    public static final String PITCH = "PITCH";
    public static final String SCENE_ID = "SCENE_ID";
    public static final int SHOW_AIRSIG_COMMAND = 7;
    public static final int SHOW_FILE_COMMAND = 5;
    public static final int SHOW_TIP_COMMAND = 4;
    public static final String SPEECH_RATE = "SPEECH_RATE";
    public static final String SPEECH_RATE_MAN = "SPEECH_RATE_MAN";
    public static final String SPEECH_RATE_WOMAN = "SPEECH_RATE_WOMAN";
    public static final int SPEECH_RECOGNIZE_COMMAND = 1;
    public static final int SUSPEND_COMMAND = 3;
    public static final int TIP_RECORD_GUIDE = 6;
    public static final String TTS_SPEAK_VOICE_MAN = "60190";
    public static final String TTS_SPEAK_VOICE_WOMAN = "65600";
    public static final int WAIT_SIG_COMMAND = 9;
    public static final String WORDS_SPLITE = ";";
    public static PatchChange changeQuickRedirect;

    public static String getAppResult(String currentResult, boolean passed) {
        Object[] args = new Object[2];
        args[0] = currentResult;
        // The flag is packed into the argument array as a Byte, 1 for true and 0 for false.
        args[1] = new Byte(passed ? (byte) 1 : (byte) 0);
        PatchResult patchResult = PatchDispatcher.dispatch(args, null, changeQuickRedirect, true, 6851, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // Example: ("03", true) gives "01", ("02", false) gives "02", and ("01", true) or a null
        // code gives "03"; equals is called on the literals, so a null code does not throw.
        if ("02".equals(currentResult) || "03".equals(currentResult)) {
            return passed ? "01" : "02";
        }
        return "03";
    }

    public static String getEmpResult(String currentResult, boolean passed) {
        Object[] args = new Object[2];
        args[0] = currentResult;
        args[1] = new Byte(passed ? (byte) 1 : (byte) 0);
        PatchResult patchResult = PatchDispatcher.dispatch(args, null, changeQuickRedirect, true, 6850, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (patchResult.handled) {
            return (String) patchResult.result;
        }
        // Example: ("01", false) gives "02", ("03", true) gives "01", and ("02", true) gives "03".
        if ("01".equals(currentResult) || "03".equals(currentResult)) {
            return passed ? "01" : "02";
        }
        return "03";
    }
}
