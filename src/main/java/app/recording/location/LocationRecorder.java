/*
 * Collects the applicant, insured, agent and second-insured locations for a recording room from a
 * server request, checks that the roles the current setup needs are present, retries on failure,
 * and distributes the locations to the remote recording ports. startLocationRecording needs roomNo
 * to be set first. startLocationFlow then either goes straight to proceedAfterLocations or calls
 * requestLocationsFromServer, whose reply fills the location fields, hands them to locationSender,
 * and then starts the serial send, continues the flow, or schedules a delayed retry through
 * handleRetry. The serial send copies the fields into locationsByRole and walks the remote ports
 * using portIndex, sending each port every stored location except its own role, one message at a
 * time through sendMessage3 callbacks. Subclasses supply messaging, progress, watermark, exit and
 * continuation steps through the abstract methods.
 */
package app.recording.location;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.bean.RecordPortInfo;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.LocationWatermarkResult;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.record.RecordEndPersonCtr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地理位置相关逻辑处理
 */

public abstract class LocationRecorder {

    /**
     * Per-role location strings, filled from the server reply or set to a placeholder text on
     * failure. getLocationByRole maps role 1 to applicantLocation, 2 to insuredLocation, 3 to
     * agentLocation and 4 to insuredSecondLocation.
     */
    public String applicantLocation = "";
    public String insuredLocation = "";
    public String agentLocation = "";
    /**
     * 连带被保人地理位置
     */
    public String insuredSecondLocation = "";
    /**
     * 重试次数
     */
    public int retryCount = 1;
    /**
     * Limit paired with retryCount, which starts at 1. isRetryLimitReached is true once retryCount
     * exceeds this value. With 1 and 2, the first two failures each schedule a retry and the third
     * failure stops retrying. Both retry listeners increment the same counter.
     */
    public int maxRetryCount = 2;
    /**
     * Used to build the location-failure dialog.
     */
    public Context context;
    /**
     * 房间号
     */
    public String roomNo;
    /**
     * appId
     */
    public String appId;
    /**
     * 机构
     */
    public String companyNo;
    /**
     * Set to true when a location send starts, in collectRemoteLocations or
     * sendLocationsByPeopleNum. startSerialSend only sends when this is already true; otherwise it
     * calls its callback directly.
     */
    public boolean started;

    /**
     * 本次外部通媒串行发送的所有地理位置信息，按照角色作为key进行过滤
     */
    public ArrayMap<String, MessageData.LocationObj> locationsByRole = new ArrayMap<>();

    /**
     * 外部通媒串行发送地理位置 -索引
     */
    public int portIndex = 0;


    /**
     * These accessors are public and not final, and getLocationByRole reads them rather than the
     * fields, so a subclass can supply role locations other than the raw fields.
     */
    public String getApplicantLocationValue() {
        return this.applicantLocation;
    }

    public String getInsuredLocationValue() {
        return this.insuredLocation;
    }

    public String getAgentLocationValue() {
        return this.agentLocation;
    }

    public String getInsuredSecondLocationValue() {
        return this.insuredSecondLocation;
    }

    // 构造方法
    public LocationRecorder(Context context, String appId, String companyNo) {
        // roomNo is not set here. It must be supplied through setRoomNo before
        // startLocationRecording, which rejects an empty room number.
        this.context = context;
        this.appId = appId;
        this.companyNo = companyNo;
        started = false;
    }

    /**
     * 根据角色获取对应地理位置
     *
     * @param role 角色
     * @return 地理位置
     */
    public final String getLocationByRole(String role) {
        // Role codes are compared as strings. A null role or any code other than 1 to 4 gives an
        // empty string; for example, role "3" returns getAgentLocationValue().
        String location = "";

        if (null != role) {
            switch (role) {
                case "1":
                    location = getApplicantLocationValue();
                    return location;
                case "2":
                    location = getInsuredLocationValue();
                    return location;
                case "3":
                    location = getAgentLocationValue();
                    return location;
                case "4":
                    location = getInsuredSecondLocationValue();
                    return location;
                default:
                    return "";
            }
        }

        return "";
    }

    /**
     * 获取某个角色之外的其他的地理位置
     */
    public final List<MessageData.LocationObj> getLocationsExcludingRole(String role) {
        // Builds a new list from the current values of locationsByRole, skipping any entry whose
        // role equals the given one; TextUtils.equals also treats two nulls as equal. With map
        // roles 1, 2 and 3 and role "2" excluded, the result holds the role 1 and role 3 entries,
        // in the map's iteration order.
        List<MessageData.LocationObj> locations = new ArrayList<>();
        for (MessageData.LocationObj entry : locationsByRole.values()) {
            if (TextUtils.equals(entry.getRole(), role)) {
                continue;
            }
            locations.add(entry);
        }
        return locations;
    }

    /**
     * Plain holder for the four role locations returned by buildLocationInfo. As a non-static
     * inner class, each instance is tied to the LocationRecorder that created it.
     */
    public class LocationInfo {
        public String applicantLocation;
        public String insuredLocation;
        public String agentLocation;
        public String insuredSecondLocation;

        public String getApplicantLocation() {
            return applicantLocation;
        }

        public String getInsuredLocation() {
            return insuredLocation;
        }

        public String getAgentLocation() {
            return agentLocation;
        }

        public String getInsuredSecondLocation() {
            return insuredSecondLocation;
        }

        public void setApplicantLocation(String s) {
            this.applicantLocation = s;
        }

        public void setInsuredLocation(String s) {
            this.insuredLocation = s;
        }

        public void setAgentLocation(String s) {
            this.agentLocation = s;
        }

        public void setInsuredSecondLocation(String s) {
            this.insuredSecondLocation = s;
        }
    }

    /**
     * 地理位置拼装（根据质检开关拼装）
     *
     * @return 地理位置信息
     */
    public LocationInfo buildLocationInfo() {

        LocationInfo locationInfo = new LocationInfo();

        // Copies the current fields only when the quality-check switch is on; otherwise every
        // value in the returned holder is an empty string.
        if (CommonConstants.isQualityOpen()) {
            locationInfo.setApplicantLocation(applicantLocation);
            locationInfo.setInsuredLocation(insuredLocation);
            locationInfo.setAgentLocation(agentLocation);
            locationInfo.setInsuredSecondLocation(insuredSecondLocation);
        } else {
            locationInfo.setApplicantLocation("");
            locationInfo.setInsuredLocation("");
            locationInfo.setAgentLocation("");
            locationInfo.setInsuredSecondLocation("");
        }

        return locationInfo;
    }

    /**
     * 角色流程是否全部获取到了地理位置
     */
    public final boolean isLocationsComplete(String agentLocation, String applicantLocation, String insuredLocation, String insuredSecondLocation) {
        // The required roles depend on DR_ROLE_NUM and DR_ROLE_LIST. With 2 roles: agent plus
        // applicant when role 2 is listed, otherwise agent plus insured. With 3 roles: agent,
        // applicant and second insured when role 4 is listed, otherwise agent, applicant and
        // insured. With 4 roles: all four. Any other count returns false. For example, DR_ROLE_NUM
        // 3 with role 4 listed ignores the insured value entirely.
        if (CommonConstants.DR_ROLE_NUM == 2) {
            if (CommonConstants.DR_ROLE_LIST.contains("2")) {
                return !isLocationEmpty(agentLocation) && !isLocationEmpty(applicantLocation);
            } else {
                return !isLocationEmpty(agentLocation) && !isLocationEmpty(insuredLocation);
            }
        } else if (CommonConstants.DR_ROLE_NUM == 3) {
            if (CommonConstants.DR_ROLE_LIST.contains("4")) {
                return !isLocationEmpty(agentLocation) && !isLocationEmpty(applicantLocation) && !isLocationEmpty(insuredSecondLocation);
            } else {
                return !isLocationEmpty(agentLocation) && !isLocationEmpty(applicantLocation) && !isLocationEmpty(insuredLocation);
            }
        } else if (CommonConstants.DR_ROLE_NUM == 4) {
            return !isLocationEmpty(agentLocation) && !isLocationEmpty(applicantLocation) && !isLocationEmpty(insuredLocation) && !isLocationEmpty(insuredSecondLocation);
        } else {
            // 不是上面这些场景，直接返回false
            return false;
        }
    }

    /**
     * 判断地理位置信息是否为默认值
     *
     * @param location 地理位置信息
     * @return 地理位置信息为空，返回true
     */
    public final boolean isLocationEmpty(String location) {
        // Treats null, empty and any text containing the location keyword as missing. Both the
        // server's no-location message and the placeholder written by this class contain that
        // keyword, so both count as empty.
        return TextUtils.isEmpty(location) || location.contains("地理位置");
    }

    /**
     * 判断是否已到达重试次数上限
     */
    public final boolean isRetryLimitReached() {
        return retryCount > maxRetryCount;
    }

    /**
     * 处理地理位置获取失败重试逻辑
     *
     * @param listener 重试方式监听接口
     */
    public final void handleRetry(final RetryListener listener) {
        // At the limit no retry is scheduled and the listener is not called. Instead a pre-warning
        // is recorded, progress is dismissed, and the watermark is enabled only when the remote
        // watermark control equals "1".
        if (isRetryLimitReached()) {
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00107");

            dismissProgress();
            if ("1".equals(CommonConstants.ANDROID_REMOTE_WATER_MARK_CONTROL)) {
                setWatermarkEnabled(true);

            } else {
                setWatermarkEnabled(false);

            }
        } else {
            // 延迟重试
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                // Posts to the main looper after 1500 ms, so onRetry and everything it starts run
                // on the UI thread whichever thread called handleRetry. The listener must be
                // non-null on this path.
                @Override
                public void run() {
                    listener.onRetry();
                }
            }, 1500);

        }
    }

    public void scheduleDefaultRetry() {
        // This default retry resends the already stored locations to the remote ports instead of
        // asking the server again; it shares retryCount with the server retry.
        handleRetry(new RestartFlowRetryListener());
    }

    /**
     * 主动请求地理位置接口
     */
    public final void requestLocationsFromServer() {
        String commandId = "10";
        // Looks up the preconfigured request for command "10". If none is registered, the method
        // returns and nothing further happens: no callback, no retry and no sender call.
        ICommonHttpRequest requestTemplate = CommonHttpRequestList.getInstance().getCommonHttpRequest(commandId);
        if (null == requestTemplate) {
            return;
        }
        // The response handler is attached before startHttpRequest, so it is in place whenever the
        // reply arrives.
        requestTemplate.setHttpResponse(new ICommonHttpResponse() {
            @Override
            public void onSuccessList() {
                // A list-type success only hides progress; location handling happens in onSuccess.
                dismissProgress();
            }

            @Override
            public void onSuccess(Map<String, Object> response) {
                // Each code is read from the reply through a pair of keys. These raw values, not
                // the fields, are what isLocationsComplete checks below.
                String locationCode = GsonUtil.getValueByKey(response, "locationViewCode", "locationCode");
                String applicationLocationCode = GsonUtil.getValueByKey(response, "applicationInsuranceLocationViewCode", "applicationInsuranceLocationCode");
                String mainInsuredLocationCode = GsonUtil.getValueByKey(response, "mainInsurantlocationViewCode", "mainInsurantlocationCode");
                String insSecondLocationCode = GsonUtil.getValueByKey(response, "insSecondLocationViewCode", "insSecondLocationCode");
                // Only resultcode "00000" counts as success. Any other code puts the placeholder
                // in all four fields and schedules a server retry.
                if ("00000".equals(response.get("resultcode"))) {
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "角色地理位置", "", "代理人位置：" + locationCode + "\n投保人位置：" + applicationLocationCode + "\n被保人位置：" + mainInsuredLocationCode);
                    // Empty or no-location values become the placeholder text. Fields are filled
                    // in the pairing shown: locationCode goes to applicantLocation,
                    // applicationLocationCode to insuredLocation, and mainInsuredLocationCode to
                    // agentLocation.
                    if (TextUtils.isEmpty(locationCode) || "未返回地理位置信息".equals(locationCode)) {
                        applicantLocation = "无法获取到地理位置";
                    } else {
                        applicantLocation = locationCode;
                    }
                    if (TextUtils.isEmpty(applicationLocationCode) || "未返回地理位置信息".equals(applicationLocationCode)) {
                        insuredLocation = "无法获取到地理位置";
                    } else {
                        insuredLocation = applicationLocationCode;
                    }
                    if (TextUtils.isEmpty(mainInsuredLocationCode) || "未返回地理位置信息".equals(mainInsuredLocationCode)) {
                        agentLocation = "无法获取到地理位置";
                    } else {
                        agentLocation = mainInsuredLocationCode;
                    }
                    if (TextUtils.isEmpty(insSecondLocationCode) || "未返回地理位置信息".equals(insSecondLocationCode)) {
                        insuredSecondLocation = "无法获取到地理位置";
                    } else {
                        insuredSecondLocation = insSecondLocationCode;
                    }
                    // The raw codes are passed in the agent, applicant, insured, second-insured
                    // order that isLocationsComplete expects, so locationCode is checked as the
                    // agent location. When the check passes, the flow either starts the serial
                    // send to remote ports or, with recording labels off, dismisses progress and
                    // continues.
                    if (isLocationsComplete(locationCode, applicationLocationCode, mainInsuredLocationCode, insSecondLocationCode)) {
                        // 地理位置全部获取完成
                        if (CommonConstants.isRecordOpen()) {
                            collectRemoteLocations();
                        } else {
                            dismissProgress();
                            DrLogger.d("RECORDING", "不显示录制端标签，直接保存地理位置继续流程");
                            proceedAfterLocations();
                        }
                    } else {
                        // Chooses the log text by checking only whether locationCode is empty,
                        // then retries with a fresh server request.
                        if (TextUtils.isEmpty(locationCode)) {
                            DrLogger.d("RECORDING", "代理人位置为空");
                        } else {
                            DrLogger.d("RECORDING", "投保人位置为空");
                        }
                        handleRetry(new ResetLocationsRetryListener());
                    }
                } else {
                    applicantLocation = "无法获取到地理位置";
                    insuredLocation = "无法获取到地理位置";
                    agentLocation = "无法获取到地理位置";
                    insuredSecondLocation = "无法获取到地理位置";
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "地理位置接口失败", "resultcode = " + response.get("resultcode"));
                    handleRetry(new ResetLocationsRetryListener());
                }
                // Runs after every success-branch outcome, including the retry paths, so
                // setLocationSender must have been called before the reply arrives. Roles that
                // were missing reach the sender as the placeholder text.
                locationSender.sendLocations(applicantLocation, insuredLocation, agentLocation, insuredSecondLocation);
            }

            @Override
            public void onFailure(Map<String, Object> response) {
                // On a transport failure every field becomes the placeholder, the whole reply is
                // logged as JSON through Gson, and a server retry is scheduled. The placeholders
                // are still passed to locationSender.
                applicantLocation = "无法获取到地理位置";
                insuredLocation = "无法获取到地理位置";
                agentLocation = "无法获取到地理位置";
                insuredSecondLocation = "无法获取到地理位置";
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "地理位置接口失败", "", "response = " + new Gson().toJson(response));
                handleRetry(new ResetLocationsRetryListener());
                locationSender.sendLocations(applicantLocation, insuredLocation, agentLocation, insuredSecondLocation);
            }
        });
        // The request body carries roomNo, appId and companyNo. roomNo is only checked for
        // emptiness in startLocationRecording, not when startLocationFlow is called directly.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("roomNo", roomNo);
        requestData.put("appId", appId);
        requestData.put("companyNo", companyNo);
        requestTemplate.startHttpRequest(requestData);
    }

    /**
     * 开始地理位置采集流程前的入口方法
     */
    public void startLocationRecording() {
        // Entry-point guard: a null or empty room number shows a toast and nothing is requested.
        if (TextUtils.isEmpty(roomNo)) {
            PAFFToast.showBottom("请先设置房间号");
            return;
        }
        startLocationFlow();
    }

    /**
     * 根据地理位置水印配置启动地理位置采集流程
     */
    public final void startLocationFlow() {
        // When both recording labels and quality checks are closed, no locations are needed, so
        // progress is dismissed and the flow continues without a server call. Any other watermark
        // result asks the server.
        if (CommonConstants.locationWatermarkResult == LocationWatermarkResult.RECORD_CLOSE_QUALITY_CLOSE) {
            dismissProgress();
            proceedAfterLocations();
        } else {
            requestLocationsFromServer();
        }
    }

    public final void sendLocationMessage(String role, String location, String targetUserId) {
        // Wraps one role and location in a LocationObj and sends it as message type "26" to a
        // single user. No card id and no serial callback are passed, so successive calls are not
        // chained.
        MessageData.LocationObj locationObj = new MessageData.LocationObj();
        locationObj.setRole(role);
        locationObj.setLocation(location);
        PaLogger.i(targetUserId + "===" + role + "===" + location);
        sendMessage3(locationObj, "26", targetUserId, null, null);
    }

    /**
     * 根据场景向视频端发送不同的地理位置信息
     */
    public void sendLocationsByPeopleNum() {
        // Sending is marked as started before the switch, so startSerialSend will later run even
        // when DR_PEOPLE_NUM matches no case and nothing is sent here.
        started = true;
        switch (CommonConstants.DR_PEOPLE_NUM) {
            case 2:
                // Two people: only the role 1 location goes out, with a null target user id.
                MessageData.LocationObj locationObj = new MessageData.LocationObj();
                locationObj.setRole("1");
                locationObj.setLocation(applicantLocation);
                sendMessage3(locationObj, "26", null, null, null);
                break;
            case 3:
                // Three people: each of two users receives role 1 plus one other role. With role 4
                // listed, the applicant user gets roles 1 and 4 and the second-insured user gets
                // roles 1 and 2. Otherwise, the applicant user gets roles 1 and 3 and the insured
                // user gets roles 1 and 2.
                if (CommonConstants.DR_ROLE_LIST.contains("4")) {
                    // 代理人、投保人、连带被保人
                    sendLocationMessage("1", applicantLocation, CommonConstants.APPLICANT_USER_ID);
                    sendLocationMessage("4", insuredSecondLocation, CommonConstants.APPLICANT_USER_ID);

                    sendLocationMessage("1", applicantLocation, CommonConstants.INSURED_SEC_USER_ID);
                    sendLocationMessage("2", insuredLocation, CommonConstants.INSURED_SEC_USER_ID);
                } else {
                    // 代理人、投保人、被保人
                    sendLocationMessage("1", applicantLocation, CommonConstants.APPLICANT_USER_ID);
                    sendLocationMessage("3", agentLocation, CommonConstants.APPLICANT_USER_ID);

                    sendLocationMessage("1", applicantLocation, CommonConstants.INSURED_USER_ID);
                    sendLocationMessage("2", insuredLocation, CommonConstants.INSURED_USER_ID);
                }
                break;
            // Four people: each of the three users receives three locations, nine messages in all.
            case 4:
                // 代理人、投保人、连带被保人、被保人
                sendLocationMessage("1", applicantLocation, CommonConstants.APPLICANT_USER_ID);
                sendLocationMessage("3", agentLocation, CommonConstants.APPLICANT_USER_ID);
                sendLocationMessage("4", insuredSecondLocation, CommonConstants.APPLICANT_USER_ID);

                sendLocationMessage("1", applicantLocation, CommonConstants.INSURED_USER_ID);
                sendLocationMessage("2", insuredLocation, CommonConstants.INSURED_USER_ID);
                sendLocationMessage("4", insuredSecondLocation, CommonConstants.INSURED_USER_ID);

                sendLocationMessage("1", applicantLocation, CommonConstants.INSURED_SEC_USER_ID);
                sendLocationMessage("2", insuredLocation, CommonConstants.INSURED_SEC_USER_ID);
                sendLocationMessage("3", agentLocation, CommonConstants.INSURED_SEC_USER_ID);
                break;
            default:

                break;
        }
    }

    /**
     * Continuation hook. It is called when locations are skipped, when recording labels are off
     * after a complete fetch, and when the user chooses to continue from the failure dialog.
     */
    public abstract void proceedAfterLocations();

    /**
     * Hides progress. It is called on skip, at the retry limit, when a serial send finishes, after
     * a complete fetch with labels off, from the continue button, and on a list-type success.
     */
    public abstract void dismissProgress();

    /**
     * Receives true at the retry limit only when the remote watermark control is "1", otherwise
     * false.
     */
    public abstract void setWatermarkEnabled(boolean enabled);

    /**
     * 设置地理位置发送相关设置
     */
    public void setLocationSender(LocationSender locationSender) {
        this.locationSender = locationSender;
    }

    /**
     * 设置房间号
     */
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    /**
     * Receives the four fields after every server reply and is called directly, so it must be set
     * before requestLocationsFromServer gets a response.
     */
    public LocationSender locationSender;

    /**
     * Callback that receives the four locations, in applicant, insured, agent, second-insured
     * order, after each server reply.
     */
    public interface LocationSender {
        void sendLocations(String applicantLocation, String insuredLocation, String agentLocation, String insuredSecondLocation);
    }

    /**
     * Retry that shows a toast, sends a type "27" retry notice with no target, reruns the serial
     * send of the stored locations, and then counts the attempt.
     */
    public class RestartFlowRetryListener implements RetryListener {  // 重新串行发送地理位置
        @Override
        public void onRetry() {
            PAFFToast.showBottom("地理位置同步失败，自动重试中");
            MessageData.LocationFailRetryObj locationFailRetryObj = new MessageData.LocationFailRetryObj();
            locationFailRetryObj.setTip("地理位置同步失败，自动重试中");
            sendMessage3(locationFailRetryObj, "27", null, null, null);
            collectRemoteLocations();
            retryCount++;
        }
    }

    /**
     * Retry that shows the same toast and notice, blanks all four fields, asks the server again,
     * and then counts the attempt; the count rises after the new request has been started.
     */
    public class ResetLocationsRetryListener implements RetryListener {  // 清空地理位置，重新调用地理位置接口
        @Override
        public void onRetry() {
            PAFFToast.showBottom("地理位置同步失败，自动重试中");
            MessageData.LocationFailRetryObj locationFailRetryObj = new MessageData.LocationFailRetryObj();
            locationFailRetryObj.setTip("地理位置同步失败，自动重试中");
            sendMessage3(locationFailRetryObj, "27", null, null, null);
            applicantLocation = "";
            insuredLocation = "";
            agentLocation = "";
            insuredSecondLocation = "";
            requestLocationsFromServer();

            retryCount++;
        }
    }

    /**
     * Single-method hook that handleRetry runs after its delay when the limit is not yet reached.
     */
    public interface RetryListener {
        void onRetry();
    }

    /**
     * Sends one message object with a type code, "26" for locations and "27" for retry notices, to
     * a target user and card. The serial chains advance only when the implementation calls
     * serialExecute on the callback passed in; other callers pass null.
     */
    public abstract void sendMessage3(MessageData.MessageCommonObj object, String type, String targetUserId, String cardId, MessageData.SerialCallback serialCallback);

    /**
     * 构建【地理位置获取失败】的对话框
     *
     * @param disableRecord 是否禁用【继续录制】（地理位置获取失败且达到最大失败次数，则需要禁用“继续录制”）
     */
    public OcftDrCommonDialog.Builder buildLocationFailDialog(boolean disableRecord) {
        String message;
        // With disableRecord set, only the exit button is offered; otherwise a continue button is
        // added as well.
        if (disableRecord) {
            message = "地理位置获取失败，暂无法录制。";
        } else {
            message = "地理位置获取失败，是否继续录制？";
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context).setMessage(message);
        if (disableRecord) {
            builder.setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitRecording();
                }
            });
        } else {
            builder.setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitRecording();
                }
            }).setNegativeButton("继续录制", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Continuing without complete locations: with recording labels on, the current
                    // fields are broadcast by people count and the run is treated as fully sent;
                    // otherwise the normal continuation runs.
                    if (CommonConstants.isRecordOpen()) {
                        sendLocationsByPeopleNum();
                        dismissProgress();
                        onAllLocationsSent();
                    } else {
                        proceedAfterLocations();
                    }
                }
            });
        }

        return builder;
    }

    /**
     * Called by the failure dialog's exit button.
     */
    public abstract void exitRecording();

    /**
     * Called once all location messages have been sent: at the end of the chain started by
     * collectRemoteLocations, and after continuing from the failure dialog.
     */
    public abstract void onAllLocationsSent();

    /**
     * 与外部通媒串行发送地理位置
     */
    public final void collectRemoteLocations() {
        // Fills locationsByRole from the current fields: first this device's own role (USER_TYPE),
        // then each remote port's role, each looked up through getLocationByRole. Entries are
        // keyed by role, so a repeated role overwrites the earlier entry, and entries from an
        // earlier run stay unless overwritten.
        started = true;
        List<RecordPortInfo> remotePorts = RecordEndPersonCtr.getInstance().getRemotePorts();
        // portIndex must restart at 0 before sendNextPort so the walk begins at the first port.
        portIndex = 0;

        MessageData.LocationObj locationObj = new MessageData.LocationObj();
        locationObj.setRole(CommonConstants.USER_TYPE);
        locationObj.setLocation(getLocationByRole(CommonConstants.USER_TYPE));
        locationsByRole.put(CommonConstants.USER_TYPE, locationObj);

        for (RecordPortInfo port : remotePorts) {
            // 按角色记录各录制端的地理位置
            locationObj = new MessageData.LocationObj();
            locationObj.setRole(port.getRoleType());
            locationObj.setLocation(getLocationByRole(port.getRoleType()));
            locationsByRole.put(port.getRoleType(), locationObj);
        }
        // Example: own role 3 with remote ports of roles 1 and 2. The map holds roles 3, 1 and 2.
        // The role 1 port receives the role 3 and role 2 entries, in map order, then the role 2
        // port receives roles 3 and 1, and finally onAllLocationsSent runs.
        sendNextPort(remotePorts);
    }

    // region 串行发送地理位置

    public final void sendLocationToOnePortExcluding(final List<RecordPortInfo> ports, final String cardId, final List<MessageData.LocationObj> locations, final int index) {
        DrLogger.d("MESSAGE", "sendLocationToOnePortExcludeHimSelf locationIndex" + index);

        // Sends the location at index to one port, using the card id as both target and card, and
        // sends the next item only from the serial callback. Once the index passes the end of the
        // list, portIndex advances and sendNextPort moves to the next port. An empty list skips
        // the port immediately.
        if (locations.size() > index) {
            sendMessage3(locations.get(index), "26", cardId, cardId, new MessageData.SerialCallback() {
                @Override
                public void serialExecute() {
                    sendLocationToOnePortExcluding(ports, cardId, locations, index + 1);
                }
            });
        } else {
            portIndex = portIndex + 1;
            sendNextPort(ports);
        }
    }

    public void sendNextPort(List<RecordPortInfo> ports) {
        int portSize = ports.size();
        // While portIndex is inside the port list, this starts sending the current port every
        // location except its own role. Past the end, including with an empty port list, it
        // dismisses progress and calls onAllLocationsSent.
        if (portSize > portIndex) {
            RecordPortInfo port = ports.get(portIndex);
            // 排除该端自身角色的地理位置
            List<MessageData.LocationObj> locations = getLocationsExcludingRole(port.getRoleType());
            sendLocationToOnePortExcluding(ports, port.getCardId(), locations, 0);
        } else {
            dismissProgress();
            DrLogger.d("RECORDING", "地理位置信令已全部发送完毕");
            onAllLocationsSent();
        }
    }

    // endregion

    // region 串行发送地理位置（带串行结束回调）

    public final void sendLocationToOnePortWithCallback(final List<RecordPortInfo> ports, final String cardId, final List<MessageData.LocationObj> locations, final int index, final MessageData.SerialCallback callback) {
        DrLogger.d("MESSAGE", "sendLocationToOnePortExcludeHimSelf locationIndex" + index);

        // Same chain as sendLocationToOnePortExcluding, but it carries the caller's callback
        // through to the end instead of calling onAllLocationsSent.
        if (locations.size() > index) {
            sendMessage3(locations.get(index), "26", cardId, cardId, new MessageData.SerialCallback() {
                @Override
                public void serialExecute() {
                    sendLocationToOnePortWithCallback(ports, cardId, locations, index + 1, callback);
                }
            });
        } else {
            portIndex = portIndex + 1;
            sendNextPortWithCallback(ports, callback);
        }
    }

    public final void sendNextPortWithCallback(List<RecordPortInfo> ports, MessageData.SerialCallback callback) {
        int portSize = ports.size();
        if (portSize > portIndex) {
            RecordPortInfo port = ports.get(portIndex);
            // 排除该端自身角色的地理位置
            List<MessageData.LocationObj> locations = getLocationsExcludingRole(port.getRoleType());
            sendLocationToOnePortWithCallback(ports, port.getCardId(), locations, 0, callback);
        } else {
            // Past the last port, progress is dismissed and the caller's callback, if non-null,
            // runs in place of onAllLocationsSent.
            dismissProgress();
            DrLogger.d("RECORDING", "地理位置信令已全部发送完毕");
            if (callback != null) callback.serialExecute();
        }
    }

    /**
     * 与外部通媒串行发送地理位置
     */
    public void startSerialSend(MessageData.SerialCallback callback) {
        // Resends only after an earlier send has set started; otherwise the callback runs
        // immediately and nothing is sent. The body fills locationsByRole the same way
        // collectRemoteLocations does and walks the ports from index 0, advancing the same
        // portIndex field that chain uses.
        if (started) {
            started = true;
            List<RecordPortInfo> remotePorts = RecordEndPersonCtr.getInstance().getRemotePorts();
            portIndex = 0;

            MessageData.LocationObj locationObj = new MessageData.LocationObj();
            locationObj.setRole(CommonConstants.USER_TYPE);
            locationObj.setLocation(getLocationByRole(CommonConstants.USER_TYPE));
            locationsByRole.put(CommonConstants.USER_TYPE, locationObj);

            for (RecordPortInfo port : remotePorts) {
                // 按角色记录各录制端的地理位置
                locationObj = new MessageData.LocationObj();
                locationObj.setRole(port.getRoleType());
                locationObj.setLocation(getLocationByRole(port.getRoleType()));
                locationsByRole.put(port.getRoleType(), locationObj);
            }
            sendNextPortWithCallback(remotePorts, callback);
        } else {
            if (callback != null) callback.serialExecute();
        }
    }

    // endregion 串行发送地理位置（带串行结束回调）
}
