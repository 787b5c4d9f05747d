/*
 * Builds and starts a mixed audio-and-video server recording through the meeting engine, and
 * applies a client watermark with retries. A process-wide instance holds the engine passed to
 * initSetting; every engine call is skipped while that engine is null. startRecord first assigns
 * each stream a mix region from its role and the stream count, then turns each stream into a
 * layout entry with red watermark text, and sends the model to the engine. Engine results for
 * recording starts are re-posted to the main thread before reaching the caller's callback. The
 * watermark failure counter is shared across calls and resets on success or when a failure is
 * finally reported.
 */
package com.brirovan.remoterecordersdk.ai;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirovan.remoterecordersdk.ai.impl.StartServerRecordCallback;
import com.brirovan.remoterecordersdk.ai.impl.StopServerRecordCallback;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.bean.RecordPortInfo;
import com.orhanobut.logger.Logger;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.pfmc.callback.WatermarkCallback;
import com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel;
import com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCMuxFileConfigModel;
import com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCMuxLayoutModel;
import com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCServerWatermarkModel;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;

import java.util.List;

import static com.garnonia.base.utils.CommonConstants.BIT_RATE;
import static com.garnonia.base.utils.CommonConstants.FRAME_RATE;
import static com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCMuxLayoutMode.PFMCMuxLayoutModeMasterSub;
import static com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCMuxLayoutMode.PFMCMuxLayoutModeNormal;
import static com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCRecordType.PFMCRecordTypeAudioAndVideo;
import static com.pingan.pfmcbase.signaling.PFMCStartServerRecordModel.PFMCServerWatermarkFontColor.PFMCServerWatermarkFontColorRed;

/**
 * Singleton; getInstance creates it lazily, and destroy drops it so the next getInstance yields a
 * fresh instance with no engine.
 */
public class ServerRecordManager {

    /**
     * Failures since the last reset; setWatermark retries while this is below 3, so the fourth
     * consecutive failure is the one that reaches the caller.
     */
    private int waterMarkFailCount = 0;

    private static ServerRecordManager instance;

    private MeetingEngine meetingEngine;

    private String locationError = "未获取到地理位置信息";
    private String locationException = "获取到地理位置信息异常";
    private String locationEmpty = "未返回地理位置信息";

    /**
     * Bound to the main looper so start-record results reach the caller on the UI thread, whatever
     * thread the engine reports on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Default watermark offset and size used for every region; region 1 may override the Y offset
     * with 70 when stacked layouts need it.
     */
    private int seatX = 20;
    private int seatY = 20;
    private int fontSize = 18;

    //regionId定义 ，根据合流ID和合流水印区域相关
    private int firstRegionId = 1;

    /**
     * Region ids 1 to 4 are what setRegionIdToPortInfo writes into each stream and what the layout
     * entries send to the engine.
     */
    private int secondRegionId = 2;

    private int thirdRegionId = 3;

    private int fourRegionId = 4;


    /**
     * Double-checked creation: the outer null test avoids locking on every call, the inner one
     * stops two threads that both passed it from building two instances.
     */
    public static ServerRecordManager getInstance() {
        if (instance == null) {
            synchronized (ServerRecordManager.class) {
                if (instance == null) {
                    instance = new ServerRecordManager();
                }
            }
        }
        return instance;
    }


    /**
     * Only clears the static reference; the engine and any pending retries are not touched, and a
     * new instance needs initSetting again.
     */
    public void destroy() {
        if (instance != null) {
            instance = null;
        }
    }


    /**
     * Must run before setWatermark, startRecord or stopRecord, since each returns without effect
     * while the engine is null.
     */
    public void initSetting(MeetingEngine engine) {
        PaLogger.d("ServerRecordManager initSetting");
        this.meetingEngine = engine;
    }

    /**
     * Returns silently, with no callback, when either the manager or the engine is missing.
     */
    public void setWatermark(final WatermarkManager watermarkManager) {
        PaLogger.d("ServerRecordManager setWatermark");
        if (watermarkManager == null) {
            return;
        }
        if (meetingEngine == null) {
            return;
        }
        // The watermark comes from the manager on each attempt, so a retry sends whatever the
        // manager returns at that moment.
        meetingEngine.setWatermark(watermarkManager.getWatermark(), new WatermarkCallback() {
            @Override
            public void onFailure(PFMCErrCode pfmcErrCode, String s) {
                PaLogger.d("ServerRecordManager setWatermark onFailure");
                // 失败后最多重试3次
                if (waterMarkFailCount < 3) {
                    // Retries after one second through the same method, so the engine is looked up
                    // again and the null checks re-run. This Handler uses the calling thread's
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setWatermark(watermarkManager);
                        }
                    }, 1000);
                    // Counted as a retry is scheduled; with failures 1, 2 and 3 the count goes 0
                    // to 3, and failure 4 falls into the else branch.
                    waterMarkFailCount++;
                } else {
                    // When there is no callback, the count stays at 3, so every later failure
                    // skips retrying until a success resets it.
                    if (watermarkManager.getWatermarkCallback() != null) {
                        waterMarkFailCount = 0;
                        watermarkManager.getWatermarkCallback().onFailure(pfmcErrCode, s);
                    }
                }
            }

            @Override
            public void onSuccess() {
                PaLogger.d("ServerRecordManager setWatermark onSuccess");
                // A success clears the count so a later watermark call gets its full three retries
                // again.
                waterMarkFailCount = 0;
                if (watermarkManager.getWatermarkCallback() != null) {
                    watermarkManager.getWatermarkCallback().onSuccess();
                }
            }
        });
    }

    /**
     * Public entry; the list is modified, since each element gets its region id written before the
     * layout is built.
     */
    public void startRecord(List<RecordPortInfo> mixStreams, StartServerRecordCallback callback) {
        startServerRecord(mixStreams, callback);
    }

    /**
     * Builds the whole record model first and only then checks for the engine, so with no engine
     * it returns without calling the callback.
     */
    private void startServerRecord(List<RecordPortInfo> mixStreams, final StartServerRecordCallback callback) {
        PaLogger.d("ServerRecordManager startRecord");

        DrLogger.d("AUDIO_VIDEO", "ServerRecordManager | startServerRecord");
        // Logs the recording start with the current time string to the upload log before any
        // engine call.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RTC开始录制", TimeUtil.getTimeStr() + "");
        PFMCStartServerRecordModel mode = new PFMCStartServerRecordModel();
        // 录制模式为混合
        mode.setMux(true);
        // 是否需要全程录制
        mode.setEntirety(true);
        // 录制音视频
        mode.setRecordType(PFMCRecordTypeAudioAndVideo);
        // 是否是混合流
        mode.setMux(true);
        // 是否需要填充
        mode.setPadding(true);
        // Width is fixed at 1280; height is 960 for four streams and 720 for any other count, so
        // four streams get a 4:3 frame and others 16:9.
        PFMCMuxFileConfigModel muxFileConf = mode.getMuxFileConf();
        // 压缩比特率
        muxFileConf.setBitRate(BIT_RATE);
        muxFileConf.setWidth(1280);
        if (mixStreams.size() == 4) {
            muxFileConf.setHeight(960);

        } else {

            muxFileConf.setHeight(720);
        }
        // 压缩帧率
        muxFileConf.setFrameRate(FRAME_RATE);
        // 关键帧个数
        muxFileConf.setKeyFrameNum(10);

        // Chooses the layout mode and whether region 1's watermark moves down: two streams, or
        // three with layout flag "0", use master-sub; every other case, including one or five
        // streams, uses normal.
        boolean iswatermark = false;
        // 合流模式
        if (mixStreams.size() == 2 || (mixStreams.size() == 3 && TextUtils.equals(CommonConstants.ANDROID_REMOTE_LAYOUT_MODE, "0"))) {
            muxFileConf.setLayoutMode(PFMCMuxLayoutModeMasterSub);
        } else {
            muxFileConf.setLayoutMode(PFMCMuxLayoutModeNormal);
        }

        // Worked cases: four streams always set the flag; three streams set it only when the
        // layout flag is not "0"; two streams never do. With three streams and flag "0" the layout
        // is master-sub and the flag stays false.
        if (!TextUtils.equals(CommonConstants.ANDROID_REMOTE_LAYOUT_MODE, "0") && (mixStreams.size() == 3 || mixStreams.size() == 4)) {
            iswatermark = true;
        } else if (mixStreams.size() == 4) {
            iswatermark = true;
        } else {
            iswatermark = false;
        }

        // Must run before the loop below, which reads each stream's region id.
        setRegionIdToPortInfo(mixStreams);

        // One layout entry per stream, in list order, carrying the stream's user id, region id and
        // its own watermark text.
        for (int i = 0; i < mixStreams.size(); i++) {
            RecordPortInfo recordPortInfo = mixStreams.get(i);
            PFMCMuxLayoutModel muxLayoutInfo = new PFMCMuxLayoutModel();
            muxLayoutInfo.setUserId(recordPortInfo.getRtcUserId());
            muxLayoutInfo.setRegionId(recordPortInfo.getRegionId());
            muxLayoutInfo.getWatermarkInfo().setX(seatX);
            int seat = 0;
            int regionId = recordPortInfo.getRegionId();

            // When the flag is set, region 1 text sits at Y 70 instead of 20; for example four
            // streams with role "2" in region 1 put that watermark at (20, 70).
            if (iswatermark && regionId == firstRegionId) {
                seat = 70;
            } else {
                seat = seatY;
            }
            muxLayoutInfo.getWatermarkInfo().setY(seat);
            muxLayoutInfo.getWatermarkInfo().setFontSize(fontSize);
            muxLayoutInfo.getWatermarkInfo().setFontColor(PFMCServerWatermarkFontColorRed);
            muxLayoutInfo.getWatermarkInfo().setText(recordPortInfo.getPortWatherMark());
            muxFileConf.addLayoutInfo(muxLayoutInfo);
            DrLogger.d("REMOTE", "startServerRecord |role :" + recordPortInfo.getRoleType() + " |rtcUserid:" + recordPortInfo.getRtcUserId() + " |RegionId:" + recordPortInfo.getRegionId());
        }
        // Checked after the model is built, so a missing engine wastes the work but changes
        // nothing else.
        if (meetingEngine == null) {
            return;
        }
        // Both outcomes are forwarded only when a callback was given, each posted to the main
        // thread.
        meetingEngine.startServerRecord(mode, new com.pingan.pfmc.callback.StartServerRecordCallback() {
            @Override
            public void onFailure(final PFMCErrCode pfmcErrCode) {
                DrLogger.d("AUDIO_VIDEO", "ServerRecordManager | startServerRecord(), onFailure(), pfmcErrCode = " + pfmcErrCode);
                PaLogger.d("ServerRecordManager startRecord onFailure");
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(pfmcErrCode);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                DrLogger.d("AUDIO_VIDEO", "ServerRecordManager | startServerRecord(), onSuccess()");
                PaLogger.d("ServerRecordManager startRecord onSuccess");
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });
    }

    // 根据角色类型和流数量分配合流区域
    private void setRegionIdToPortInfo(List<RecordPortInfo> mixStreams) {
        // Two streams: role "1" takes region 1 and every other role takes region 2, so two non-"1"
        // streams both end up in region 2.
        if (mixStreams.size() == 2) {
            for (RecordPortInfo recordPortInfo : mixStreams) {
                if (TextUtils.equals(recordPortInfo.getRoleType(), "1")) {
                    recordPortInfo.setRegionId(firstRegionId);
                } else {
                    recordPortInfo.setRegionId(secondRegionId);
                }
            }
        } else if (mixStreams.size() == 4) {

            // Four streams: roles "1" to "4" map to regions 2, 1, 3 and 4; a stream with any other
            // role keeps whatever region id it already had.
            for (RecordPortInfo recordPortInfo : mixStreams) {
                if (TextUtils.equals(recordPortInfo.getRoleType(), "1")) {
                    recordPortInfo.setRegionId(secondRegionId);
                } else if (TextUtils.equals(recordPortInfo.getRoleType(), "2")) {
                    recordPortInfo.setRegionId(firstRegionId);
                } else if (TextUtils.equals(recordPortInfo.getRoleType(), "3")) {
                    recordPortInfo.setRegionId(thirdRegionId);
                } else if (TextUtils.equals(recordPortInfo.getRoleType(), "4")) {
                    recordPortInfo.setRegionId(fourRegionId);
                }
            }
        } else if (mixStreams.size() == 3) {
            // Three streams: the choice depends on whether this stream's own roles map has key
            // "2". Example with the key present: roles "1", "3" and "4" all go to region 1;
            // without it, role "1" goes to region 2 and roles "3" and "4" to region 3. Role "2"
            // always takes region 1.
            for (RecordPortInfo recordPortInfo : mixStreams) {
                if (TextUtils.equals(recordPortInfo.getRoleType(), "1")) {

                    if (recordPortInfo.getRoles().containsKey("2")) {
                        recordPortInfo.setRegionId(firstRegionId);
                    } else {
                        recordPortInfo.setRegionId(secondRegionId);
                    }
                } else if (TextUtils.equals(recordPortInfo.getRoleType(), "2")) {
                    recordPortInfo.setRegionId(firstRegionId);
                } else if (TextUtils.equals(recordPortInfo.getRoleType(), "3")) {
                    if (recordPortInfo.getRoles().containsKey("2")) {
                        //如果2也在房间 那么3与2同水印
                        recordPortInfo.setRegionId(firstRegionId);
                    } else {
                        recordPortInfo.setRegionId(thirdRegionId);
                    }
                } else if (TextUtils.equals(recordPortInfo.getRoleType(), "4")) {
                    if (recordPortInfo.getRoles().containsKey("2")) {
                        //如果2也在房间 那么4与2同水印
                        recordPortInfo.setRegionId(firstRegionId);
                    } else {
                        recordPortInfo.setRegionId(thirdRegionId);
                    }
                }
            }
        }
    }

    /**
     * Passes the caller's callback straight to the engine; with no engine nothing happens and the
     * callback is never called.
     */
    public void stopRecord(final StopServerRecordCallback callback) {
        PaLogger.d("ServerRecordManager stopRecord");
        if (meetingEngine != null) {
            meetingEngine.stopServerRecord(callback);
        }
    }

    /**
     * Fills a two-region master-sub layout from the user ids in CommonConstants: the agent id in
     * region 1 and the application id in region 2, each with the default watermark position.
     */
    private void twoDoubleRecord(final PFMCMuxFileConfigModel muxFileConf, String agentWatermark, String applicationWatermark) {
        muxFileConf.setLayoutMode(PFMCMuxLayoutModeMasterSub);

        PFMCMuxLayoutModel top_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel top_watermarkInfo = top_muxLayoutInfo.getWatermarkInfo();
        top_muxLayoutInfo.setUserId(CommonConstants.AgentUserId);
        top_muxLayoutInfo.setRegionId(firstRegionId);
        top_watermarkInfo.setX(seatX);
        top_watermarkInfo.setY(seatY);
        top_watermarkInfo.setFontSize(fontSize);
        top_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        top_watermarkInfo.setText(agentWatermark);
        muxFileConf.addLayoutInfo(top_muxLayoutInfo);

        PFMCMuxLayoutModel bot_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel bot_watermarkInfo = bot_muxLayoutInfo.getWatermarkInfo();
        bot_muxLayoutInfo.setUserId(CommonConstants.ApplicationUserId);
        bot_muxLayoutInfo.setRegionId(secondRegionId);
        bot_watermarkInfo.setX(seatX);
        bot_watermarkInfo.setY(seatY);
        bot_watermarkInfo.setFontSize(fontSize);
        bot_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        bot_watermarkInfo.setText(applicationWatermark);
        muxFileConf.addLayoutInfo(bot_muxLayoutInfo);

        Logger.e("startRecord---" + CommonConstants.AgentUserId + "-----" + CommonConstants.ApplicationUserId);
    }

    /**
     * Three-region layout: agent id in region 2, application id in region 1 and the given user id
     * in region 3. Master-sub is used only when the layout flag is "0".
     */
    private void threeDoubleRecord(final PFMCMuxFileConfigModel muxFileConf, String agentWatermark, String applicationWatermark, String insuredWatermark, final String userId) {
        if ("0".equals(CommonConstants.ANDROID_REMOTE_LAYOUT_MODE)) {
            muxFileConf.setLayoutMode(PFMCMuxLayoutModeMasterSub);
        } else {
            muxFileConf.setLayoutMode(PFMCMuxLayoutModeNormal);
        }

        PFMCMuxLayoutModel top_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel top_watermarkInfo = top_muxLayoutInfo.getWatermarkInfo();
        top_muxLayoutInfo.setUserId(CommonConstants.AgentUserId);
        top_muxLayoutInfo.setRegionId(secondRegionId);
        top_watermarkInfo.setX(seatX);
        top_watermarkInfo.setY(seatY);
        top_watermarkInfo.setFontSize(fontSize);
        top_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        top_watermarkInfo.setText(agentWatermark);
        muxFileConf.addLayoutInfo(top_muxLayoutInfo);

        PFMCMuxLayoutModel middle_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel middle_watermarkInfo = middle_muxLayoutInfo.getWatermarkInfo();
        middle_muxLayoutInfo.setUserId(CommonConstants.ApplicationUserId);
        middle_muxLayoutInfo.setRegionId(firstRegionId);
        middle_watermarkInfo.setX(seatX);
        // Mirrors startServerRecord: region 1 text moves to Y 70 only in the normal layout.
        if ("0".equals(CommonConstants.ANDROID_REMOTE_LAYOUT_MODE)) {
            middle_watermarkInfo.setY(seatY);
        } else {
            middle_watermarkInfo.setY(70);

        }
        middle_watermarkInfo.setFontSize(fontSize);
        middle_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        middle_watermarkInfo.setText(applicationWatermark);
        muxFileConf.addLayoutInfo(middle_muxLayoutInfo);

        PFMCMuxLayoutModel bot_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel bot_watermarkInfo = bot_muxLayoutInfo.getWatermarkInfo();
        bot_muxLayoutInfo.setUserId(userId);
        bot_muxLayoutInfo.setRegionId(thirdRegionId);
        bot_watermarkInfo.setX(seatX);
        bot_watermarkInfo.setY(seatY);
        bot_watermarkInfo.setFontSize(fontSize);
        bot_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        bot_watermarkInfo.setText(insuredWatermark);
        muxFileConf.addLayoutInfo(bot_muxLayoutInfo);

        Logger.e("startRecord---" + CommonConstants.AgentUserId + "-----" + CommonConstants.ApplicationUserId + "------" + CommonConstants.InsuredUserId);
    }

    /**
     * Four-region normal layout from the user ids in CommonConstants, in the same region order as
     * the four-stream role mapping: agent 2, application 1, insured 3, second insured 4.
     */
    private void fourDoubleRecord(final PFMCMuxFileConfigModel muxFileConf, String agentWatermark, String applicationWatermark, String insuredWatermark, String secondInsuredWatermark) {
        muxFileConf.setLayoutMode(PFMCMuxLayoutModeNormal);

        PFMCMuxLayoutModel top_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel top_watermarkInfo = top_muxLayoutInfo.getWatermarkInfo();
        top_muxLayoutInfo.setUserId(CommonConstants.AgentUserId);
        top_muxLayoutInfo.setRegionId(secondRegionId);
        top_watermarkInfo.setX(seatX);
        top_watermarkInfo.setY(seatY);
        top_watermarkInfo.setFontSize(fontSize);
        top_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        top_watermarkInfo.setText(agentWatermark);
        muxFileConf.addLayoutInfo(top_muxLayoutInfo);

        PFMCMuxLayoutModel middle_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel middle_watermarkInfo = middle_muxLayoutInfo.getWatermarkInfo();
        middle_muxLayoutInfo.setUserId(CommonConstants.ApplicationUserId);
        middle_muxLayoutInfo.setRegionId(firstRegionId);
        middle_watermarkInfo.setX(seatX);
        // Region 1 text is always at Y 70 here, matching startServerRecord, where four streams
        // always set the watermark flag.
        middle_watermarkInfo.setY(70);
        middle_watermarkInfo.setFontSize(fontSize);
        middle_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        middle_watermarkInfo.setText(applicationWatermark);
        muxFileConf.addLayoutInfo(middle_muxLayoutInfo);

        PFMCMuxLayoutModel bot_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel bot_watermarkInfo = bot_muxLayoutInfo.getWatermarkInfo();
        bot_muxLayoutInfo.setUserId(CommonConstants.InsuredUserId);
        bot_muxLayoutInfo.setRegionId(thirdRegionId);
        bot_watermarkInfo.setX(seatX);
        bot_watermarkInfo.setY(seatY);
        bot_watermarkInfo.setFontSize(fontSize);
        bot_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        bot_watermarkInfo.setText(insuredWatermark);
        muxFileConf.addLayoutInfo(bot_muxLayoutInfo);

        PFMCMuxLayoutModel second_muxLayoutInfo = new PFMCMuxLayoutModel();
        PFMCServerWatermarkModel second_watermarkInfo = second_muxLayoutInfo.getWatermarkInfo();
        second_muxLayoutInfo.setUserId(CommonConstants.SecondInsuredUserId);
        second_muxLayoutInfo.setRegionId(fourRegionId);
        second_watermarkInfo.setX(seatX);
        second_watermarkInfo.setY(seatY);
        second_watermarkInfo.setFontSize(fontSize);
        second_watermarkInfo.setFontColor(PFMCServerWatermarkFontColorRed);
        second_watermarkInfo.setText(secondInsuredWatermark);
        muxFileConf.addLayoutInfo(second_muxLayoutInfo);
        Logger.e("startRecord---" + CommonConstants.AgentUserId + "-----" + CommonConstants.ApplicationUserId
                + "------" + CommonConstants.InsuredUserId + "------" +
                CommonConstants.SecondInsuredUserId);
    }
}
