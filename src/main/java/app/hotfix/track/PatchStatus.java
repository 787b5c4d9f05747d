/*
 * Int codes for PatchManager.initState (the STATE_ values) and for the scene argument of
 * PatchResultReporter.report (the SCENE_ values). The fields are static but not final, so any code
 * can reassign them.
 */
package app.hotfix.track;

/**
 * for hotfix
 */

public class PatchStatus {

    public static int STATE_NONE = -1;
    public static int STATE_IDLE = 0;
    public static int SCENE_ERROR_CODE = 3;
    public static int SCENE_DATA_5 = 5;
    public static int SCENE_DATA_6 = 6;
    public static int SCENE_FAILED = 7;
    public static int SCENE_PARSE_FLAG = 8;
    public static int SCENE_DATA_11 = 11;
    public static int SCENE_DATA_13 = 13;
    public static int SCENE_DATA_14 = 14;
    public static int SCENE_DATA_15 = 15;
    public static int SCENE_DATA_16 = 16;
    public static int SCENE_SUCCESS = 17;
    public static int SCENE_DATA_20 = 20;
    public static int STATE_DONE = 21;

    public static int SCENE_EMPTY_PATCH = 22;
    public static int SCENE_DOWNLOAD_FAILED = 23;

}
