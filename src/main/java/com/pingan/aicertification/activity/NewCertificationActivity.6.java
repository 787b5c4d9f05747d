package com.pingan.aicertification.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.manager.ShowFilePreLoadManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.location.HostLocationManager;
import com.pingan.sign.SignCompareCtr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener
        , OnCertificationControlListener, OnChronometerListener, OnIgnoreListener
        , OnVoiceSpeechListener, OcftVolumeChangeObserver.VolumeChangeListener {
    /**
     * Until a config request succeeds, signing waits under "Y" and certificate checks stay "N".
     */
    private boolean isSignControl = false;
    private String isVerifyForceControl ="N";
    private String isLicensedForceControl="N";
    private String waitSignControl = "Y";
    private Command mCurrentCommand;
    private FrameLayout fl_preview;
    private Map<String, String> params;
    private ExecutorService executor;
    private boolean isSetLocationAbnormal;
    private RelativeLayout show_file_ll;
    private LinearLayout tipContentLL;
    private ShowFilePreLoadManager mShowFilePreLoadManager;
    private HostLocationManager hostLocationManager;
    /**
     * Holds the cached PDF preview box. It is filled at most once while it stays non-empty.
     */
    public ArrayList<QualityResult.LoactionList> mImageLoactionList = new ArrayList<>();

    /**
     * 查询人脸采集接口
     */
    private void getFaceCollect(Command mCurrentCommand) {
        //AI检测项5开启且签署文件类型为7时才采集人脸
        if (CommonConstants.getAiCheckByIndex(5)
                && TextUtils.equals("7", mCurrentCommand.getSignDocuments())) {
            List<Map<String, String>> faceMapList = new ArrayList<>();
            Map<String, String> faceMap = new HashMap<>();

            // Roles "2", "3" and "4" are sent as "7", "8" and "27" with that person's ID type and
            // number. Any other role is sent unchanged with no ID fields.
            if ("2".equals(mCurrentCommand.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "7");
                faceMap.put("idType", params.get("appIdType"));
                faceMap.put("idNo", params.get("appNo"));
            } else if ("3".equals(mCurrentCommand.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "8");
                faceMap.put("idType", params.get("mainInsuranIdType"));
                faceMap.put("idNo", params.get("mainInsuranIdNo"));
            } else if ("4".equals(mCurrentCommand.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "27");
                faceMap.put("idType", params.get("insSecondIdType"));
                faceMap.put("idNo", params.get("secondInsuranIdNo"));
            } else {
                faceMap.put("drRole", mCurrentCommand.getRemoteSignRuleRole());
            }
            // faceMapBusinessNo is always set, taking it from the loop command when there is one
            // and otherwise from the AI settings.
            if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand)) {
                faceMap.put("faceMapBusinessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
            } else {
                faceMap.put("faceMapBusinessNo", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            }
            faceMapList.add(faceMap);

            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("type", "1");
            requestParams.put("faceMapList", faceMapList);
            // The top-level businessNo is added only for loop commands.
            if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand)) {
                requestParams.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
            }
            SignCompareCtr.getInstance().callFaceCollectRequest(requestParams);
        }
    }

    /**
     * 同框检测强弱控配置
     */
    private void getFaceDetectionControl() {
        // This local map shadows the field. Values read through this.params come from the
        // activity's params.
        Map<String, String> params = new HashMap<>();
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand)) {
            params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
        } else {
            params.put("businessNo", this.params.get("businessNo"));
        }
        params.put("appId", this.params.get("appId"));
        params.put("companyNo", this.params.get("companyNo"));
        //1证件识别强弱控，2同框检测强弱控，3签名强弱控
        params.put("configType", "2");

        // If no request is registered under "20", nothing is sent and the global setting keeps its
        // value.
        ICommonHttpRequest getCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("20");
        if (getCommonHttpRequest != null) {
            getCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    // "00000" stores the server value and "A0003" clears it to "". Any other code
                    // leaves the previous global value in place.
                    if ("00000".equals(result.get("resultCode"))) {
                        //存储强弱控配置信息
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = (String) result.get("isForceControl");
                    } else if ("A0003".equals(result.get("resultCode"))) {
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = "";
                    }
                }

                @Override
                public void onSuccessList() {
                }

                @Override
                public void onFailure(Map<String, Object> result) {
                    DrLogger.d("COMMON", "获取同框检测强弱控配置失败：" + result.get("resultMsg").toString());
                }
            });
            getCommonHttpRequest.startHttpRequest(params);
        }
    }
    /**
     * Returns "" when no display mode has been saved.
     */
    private String getFileShowMode() {
        SharedPreferences sp = NewCertificationActivity.this.getSharedPreferences("pa_recorded", Context.MODE_PRIVATE);
        return sp.getString("file_show_mode", "");
    }
    /**
     * 获取IDVerify强弱控配置
     */
    private void getIDVerifyControl(String cardType, final String configType) {
        Map<String, String> params = new HashMap<>();
        // The loop command's business number is used only for signature config. Other types always
        // use the one in params.
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand) && "3".equals(configType)) {
            params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
        } else {
            params.put("businessNo", this.params.get("businessNo"));
        }
        params.put("appId", this.params.get("appId"));
        // cardType is sent only for certificate recognition ("1").
        if ("1".equals(configType)) {
            //0营业执照，1身份证
            params.put("cardType", cardType);
        }
        params.put("companyNo", this.params.get("companyNo"));
        //1证件识别强弱控，2同框检测强弱控，3签名强弱控
        params.put("configType", configType);

        showLoading("加载中...");
        ICommonHttpRequest getCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("14");
        if (getCommonHttpRequest != null) {
            getCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    hideLoading();
                    if ("00000".equals(result.get("resultCode"))) {
                        // Signature config ("3") always sends message 3, whether the request
                        // succeeds, returns another code, or fails, so the flow continues. Only
                        // success sets isSignControl and replaces waitSignControl.
                        if ("3".equals(configType)) {
                            waitSignControl = (String) result.get("isForceControl");
                            isSignControl = true;
                            mHandler.sendEmptyMessage(3);
                        } else {
                            //存储强弱控配置信息
                            if ("1".equals((String) result.get("cardType"))) {
                                isVerifyForceControl = (String) result.get("isForceControl");
                            } else {
                                isLicensedForceControl = (String) result.get("isForceControl");
                            }

                        }
                    } else {
                        DrLogger.d("RECORDING", "未获取到AI强弱控配置code = " + result.get("resultCode"));
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "未获取到AI强弱控配置", "waitSignControl= "+waitSignControl+"；isVerifyForceControl"+isVerifyForceControl+"；isLicensedForceControl"+isLicensedForceControl, TimeUtil.getTimeStr());
                        if ("3".equals(configType)) {
                            mHandler.sendEmptyMessage(3);
                        }

                    }
                }

                @Override
                public void onSuccessList() {
                }

                @Override
                public void onFailure(Map<String, Object> result) {
                    hideLoading();
                    DrLogger.d("RECORDING", "调用AI强弱控接口失败");
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "调用AI强弱控接口失败", "waitSignControl= "+waitSignControl+"；isVerifyForceControl"+isVerifyForceControl+"；isLicensedForceControl"+isLicensedForceControl, TimeUtil.getTimeStr());
                    if ("3".equals(configType)) {
                        RecordTrack.recordError("获取签名管控失败");
                        mHandler.sendEmptyMessage(3);
                    }

                }
            });
            getCommonHttpRequest.startHttpRequest(params);
        }
    }

    private void getLocationControlConfig() {
        ICommonHttpRequest getCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("11");
        if (getCommonHttpRequest != null) {
            getCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    // This endpoint's result is read with lowercase keys, unlike the other config
                    // requests.
                    String resultCode = (String) result.get("resultcode");
                    String resultmsg = (String) result.get("resultmsg");
                    if ("00000".equals(resultCode)) {
                        DrLogger.d("RECORDING", "新现场 | getLocationControlConfig()，获取位置管控成功，"
                                + "iscandr = " + result.get("iscandr")
                                + "，isforcecontrol = " + result.get("isforcecontrol")
                                + "，dialogtips = " + result.get("dialogtips"));
                        hideLoading();
                        // "0" means recording is not allowed here. Weak control shows the tip and
                        // records the abnormal location; strong control shows a dialog to confirm
                        // and exit.
                        if ("0".equals(result.get("iscandr"))) {
                            if ("N".equals(result.get("isforcecontrol"))) {//弱控
                                RecordTrack.recordError("弱控：" + result.get("dialogtips"));
                                executeAlertView((String) result.get("dialogtips"));
                                // The abnormal location is recorded only when the flag is not
                                // already set.
                                if(!isSetLocationAbnormal){
                                    setIsLocationAbnormal("1","02","代理人位置不符合管控要求");
                                }
                            } else {//强控
                                executeAlertView((String) result.get("dialogtips"), "确认并退出", "位置管控强控");
                            }

                        } else {
                            hasAllCommandAuthority();
                        }
                    } else {
                        // Any code other than "00000" shows the retry dialog.
                        DrLogger.d("RECORDING", "新现场 | getLocationControlConfig()，获取位置管控失败，重试，resultmsg = " + resultmsg);
                        showLocationControlFailDialog(resultmsg);
                    }
                }

                @Override
                public void onSuccessList() {
                    hideLoading();
                }

                @Override
                public void onFailure(Map<String, Object> result) {
                    DrLogger.d("RECORDING", "新现场 | getLocationControlConfig()，获取位置管控失败, failureMsg = " + result.get("failureMsg"));
                    showLocationControlFailDialog((String) result.get("failureMsg"));
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("orgCode", this.params.get("orgCode"));
            params.put("appType", "1");
            params.put("recordMode", this.params.get("recordMode"));
            params.put("locationCode", this.params.get("locationCode"));

            params.put("businessNo", this.params.get("businessNo"));
            params.put("appId", this.params.get("appId"));
            params.put("token", this.params.get("token"));
            params.put("companyNo", this.params.get("companyNo"));
            getCommonHttpRequest.startHttpRequest(params);
        }
    }

    private void getLocationToStartRecord() {

        // The executor is created once and reused, so location lookups run one at a time.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        RecordTrack.recordEvent("获取地理位置信息");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // When there is no host location manager, the task does nothing and no loading is
                // shown.
                if (hostLocationManager != null) {
                    hostLocationManager.getLocationFromHost(NewCertificationActivity.this, new HostLocationManager.HostLocationCallBack() {

                        @Override
                        public void onStart() {
                            showLoading("加载中");
                        }

                        @Override
                        public void onRusult(int type, Map<String, String> map) {
                            hideLoading();
                            // The host's location results are merged into the shared params, so
                            // requests built from params later in this flow can read them.
                            params.putAll(map);
                            if (mShowFilePreLoadManager.isEnterPreLoadShowFile()) {
                                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "准备开始录制", "预加载页面 ,type=" + type, TimeUtil.getTimeStr());
                            } else {
                                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "准备开始录制", "展示环节信息页面 ,type=" + type, TimeUtil.getTimeStr());
                            }
                            // Only type 11000 goes on to the location-control check. Every other
                            // type shows an alert and stops the flow.
                            if (type == 11000) {                            //执行位置管控校验
                                getLocationControlConfig();
                                // This flag decides at the check below whether an abnormal
                                // location still needs to be recorded.
                                isSetLocationAbnormal = false;
                            } else {
                                RecordTrack.recordError("获取地理位置失败");
                                executeAlertView(type);
                            }

                        }
                    });
                }
            }
        });
    }

    private void getRenderViewCoordinates(boolean isPdfShowView){
        // Location boxes are produced only when the AI check string contains "1". Otherwise
        // nothing is updated.
        if(!CommonConstants.AICHECK.contains("1"))
            return;
        // The zero-size checks keep the divisions below from producing Infinity or NaN. Any zero
        // size, or a non-PDF page, falls back to the whole frame (0,0)-(1,1).
        if(!isPdfShowView || tipContentLL.getHeight()==0 || tipContentLL.getWidth()==0 || show_file_ll.getWidth()==0) {
            //非pdf展示页面
            ArrayList<QualityResult.LoactionList> mImageLoactionList = new ArrayList<>();
            QualityResult.LoactionList item = new QualityResult.LoactionList();
            item.setRoleType("1");
            //除PDF以外的页面，x1，y1，x2，y2传0,1
            item.setX1("0");
            item.setY1("0");
            item.setX2("1");
            item.setY2("1");
            mImageLoactionList.add(item);
            QualityResultControl.getInstance().updateLoactionList(mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(), mImageLoactionList);
        }else{
            // The box is computed only while the field is empty. Later calls resend the first box
            // even if the layout has changed since.
            if(mImageLoactionList.isEmpty()) {
                Rect renderRect = new Rect();
                fl_preview.getGlobalVisibleRect(renderRect);
                // Maps the preview into the screen layout. m is the camera preview width scaled to
                // the screen's height-to-width ratio, n is half of what is left of the preview
                // height, and k shrinks a screen fraction into that band. For example, if the
                // preview were 640 by 480 and the panes 2000 wide and 1000 high, then m = 320, n =
                // 80 and k ≈ 0.667.
                float m = (float) (CommonConstants.CAMERA_PREVIEW_WIDTH * tipContentLL.getHeight())/(tipContentLL.getWidth() + show_file_ll.getWidth());
                float n = (CommonConstants.CAMERA_PREVIEW_HEIGHT - m)/2;
                float k = m/CommonConstants.CAMERA_PREVIEW_HEIGHT;
                float x1 = (float) (renderRect.left)/(tipContentLL.getWidth() + show_file_ll.getWidth());

                float y1 = (float) (renderRect.top)/(tipContentLL.getHeight())*k;

                float x2 = (float) (renderRect.right)/(tipContentLL.getWidth() + show_file_ll.getWidth());

                float y2 = (float) (renderRect.bottom)/(tipContentLL.getHeight())*k;

                // Every edge is rounded to 5 decimals with half-down rounding before it is stored
                // as a string.
                x1 = BigDecimal.valueOf(x1).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();
                // The y values are shifted down by n/height to sit in the centred band. With the
                // numbers above, a top edge of 100 px gives 0.1 * 0.667 + 80/480 ≈ 0.233.
                y1 = BigDecimal.valueOf(y1 + n/CommonConstants.CAMERA_PREVIEW_HEIGHT).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();
                x2 = BigDecimal.valueOf(x2).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();
                y2 = BigDecimal.valueOf(y2 + n/CommonConstants.CAMERA_PREVIEW_HEIGHT).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();

                DrLogger.i("CERTIFICATION", "左边距：" + x1 +"||右边距：" + x2+"||上边距：" + y1 +"||下边距：" + y2 );

                QualityResult.LoactionList item = new QualityResult.LoactionList();
                item.setRoleType("1");
                item.setX1(x1 + "");
                item.setY1(y1 + "");
                item.setX2(x2 + "");
                item.setY2(y2 + "");
                mImageLoactionList.add(item);
            }
            QualityResultControl.getInstance().updateLoactionList(mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(), mImageLoactionList);
        }
    }
}
