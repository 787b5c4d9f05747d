/*
 * Reports the outcome of a patch load for a scene code in up to three ways: a log line, a server
 * patch log upload through PatchApi, and a track event handed to the configured store. The upload
 * happens only while PatchManager.initState is STATE_IDLE. The same call then moves initState to
 * STATE_NONE or STATE_DONE for the scenes it treats as final, so later reports skip the upload
 * until initState is STATE_IDLE again.
 */
package app.hotfix.track;

import android.text.TextUtils;

import com.garnonia.base.logframework.DrLogger;

import java.util.HashMap;

import app.patch.PatchManager;
import app.patch.net.PatchApi;

/**
 * 补丁效果上报
 */

public class PatchResultReporter {

    /**
     * extras carries the insurance number, and extraCode carries an error code or, for
     * SCENE_PARSE_FLAG, a boolean string. Scenes not handled below, such as SCENE_DATA_5, neither
     * upload nor change initState, and they track patchResult as false.
     */
    public static void report(int scene, String extras, String extraCode, String extraDesc) {
        DrLogger.i("COMMON", "scene=" + scene + ",extras=" + extras + ",extraCode=" + extraCode + ",extraDesc=" + extraDesc);
        boolean patchResult = false;
        //初始状态下上传补丁日志
        if (PatchManager.initState == PatchStatus.STATE_IDLE) {
            if (scene == PatchStatus.SCENE_ERROR_CODE) {
                String insuranceNo = extras;
                String patchState = "5";
                String reason = "错误码=" + extraCode + ",失败描述=" + extraDesc;
                PatchApi.uploadPatchLog("0", insuranceNo, patchState, reason);
            }
            if (scene == PatchStatus.SCENE_FAILED) {
                String insuranceNo = extras;
                String patchState = "1";
                String reason = "失败描述=" + extraDesc;
                PatchApi.uploadPatchLog("0", insuranceNo, patchState, reason);
            }
            if (scene == PatchStatus.SCENE_EMPTY_PATCH) {
                String insuranceNo = extras;
                String patchState = "4";
                String reason = "加载补丁包为空";
                PatchApi.uploadPatchLog("0", insuranceNo, patchState, reason);
            }
            if (scene == PatchStatus.SCENE_DOWNLOAD_FAILED) {
                String insuranceNo = extras;
                String patchState = "2";
                String reason = extraDesc;
                PatchApi.uploadPatchLog("0", insuranceNo, patchState, reason);
            }
            if (scene == PatchStatus.SCENE_PARSE_FLAG) {
                // Boolean.parseBoolean is true only for "true" in any letter case, so null or any
                // other text counts as failure. Example: extraCode "false" uploads status "0",
                // state "3" and extraDesc as the reason, while "true" uploads status "1" with an
                // empty state and reason.
                boolean result = Boolean.parseBoolean(extraCode);
                String status = "1";
                String insuranceNo = extras;
                String patchState = "";
                if (!result) {
                    status = "0";
                    patchState = "3";
                }
                String reason = "";
                if (result == false) {
                    reason = extraDesc;
                }
                PatchApi.uploadPatchLog(status, insuranceNo, patchState, reason);
            }
        }
        //还原初始化状态
        if (scene == PatchStatus.SCENE_ERROR_CODE
                || scene == PatchStatus.SCENE_SUCCESS
                || scene == PatchStatus.SCENE_FAILED
                || scene == PatchStatus.SCENE_EMPTY_PATCH
                || scene == PatchStatus.SCENE_DATA_20
                || scene == PatchStatus.SCENE_DOWNLOAD_FAILED
                ) {
            PatchManager.initState = PatchStatus.STATE_NONE;
            patchResult = true;
        }
        if (scene == PatchStatus.SCENE_PARSE_FLAG) {
            PatchManager.initState = PatchStatus.STATE_DONE;
            patchResult = true;
        }
        // The track event is sent only when both config and its store are set, and empty or null
        // extras, code and description are left out of the map.
        if (PatchManager.getInstance().config != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("patchResult", patchResult);
            map.put(TrackKeys.sceneKey, scene + "");

            if (!TextUtils.isEmpty(extras)) {
                map.put(TrackKeys.extrasKey, extras);
            }
            if (!TextUtils.isEmpty(extraCode)) {
                map.put(TrackKeys.extraCodeKey, extraCode);
            }
            if (!TextUtils.isEmpty(extraDesc)) {
                map.put(TrackKeys.descKey, extraDesc);
            }

            if (PatchManager.getInstance().config.store != null) {
                PatchManager.getInstance().config.store.onTrack(TrackKeys.eventKey, map);
            }
        }
    }
}
