/*
 * Tracks remote participants who drop out during a recording and decides whether the recording may
 * resume after they return. Callers report leaving, data stalls, data recovery and rejoin signals
 * through the hand* methods. These methods update the shared static state map, the earliest
 * offline time and the set of people still away, then drive the mask fragment's UI states and post
 * stop, end or timeout messages. A DelayMsgHandler on the main looper holds a single pending
 * timeout, and while that timeout is queued an interruption counts as in progress. When everyone
 * is back, the interval is stored relative to the recording start, and the earliest checkpoint and
 * command index reported by returning users becomes the resume point; startContinueRecord then
 * uses up one allowed interruption.
 */
package com.telravo.common.continuerecord;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 断线续录manager
 */
public class ContinueRecordManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "断线续录|";
    private Handler mHandler;
    private RecordMaskFragment mMaskFragment; //弹窗

    //断线续录相关
    public static final Integer USER_STATE_NO_DATA = 1; //无数据
    public static final Integer USER_STATE_LEAVE_MEET = 2; //退出会议
    public static final Integer USER_STATE_IN_MEET = 3; //在会议内
    public static final Integer USER_STATE_ON_FRAME = 4; //在帧内
    /**
     * Most codes go to the caller's handler as message.what; MSG_RECORD_TIME_CONTROL and
     * MSG_SCREEN_SHARE_PROBLEM are posted to DelayMsgHandler instead.
     */
    public static final int MSG_RECORD_COMMAND_STOP = 1017; //断线续录-停止录制
    public static final int MSG_RECORD_TIME_CONTROL = 1018; //断线续录-延时发送
    public static final int MSG_RECORD_END = 1019;          //断线续录-录制结束
    public static final int MSG_RECORD_DIALOG_END = 1020;   //断线续录-弹框录制结束（不可续录）
    /**
     * These values travel in arg1 of a MSG_RECORD_DIALOG_END message, so the receiver can tell why
     * the recording ended.
     */
    public static final int DIALOG_END_PERSONS_OFFLINE = 99; //断线续录-两个人都离开-录制结束
    public static final int DIALOG_END_SKIP_ADDITIONAL = 100; //断线续录-补录次数不一致-录制结束

    public static final int MSG_RECORD_CONTINUE = 1021;           //断线续录-继续录制消息
    public static final int MSG_REQUEST_CONTINUE_ERROR = 1022;    //断线续录-请求开关异常（继续延时2秒请求）
    public static final int MSG_START_ADDITIONAL_RECORD = 1023;   //断线续录-补录
    public static final int MSG_SCREEN_SHARE_PROBLEM = 1024;   //断线续录-共享屏幕异常

    /**
     * Absolute recording start in ms, set through setStartRecordTime; computeDisConnectTime
     * subtracts it so intervals are relative to the recording. It is static, so all instances
     * share it, and destroy resets it to 0.
     */
    private static long ABS_START_RECORD_TIME = 0;//视频开始录制绝对时间
    /**
     * Static and shared: keyed by remote user id, each value is one of the USER_STATE_* constants.
     * The hand* methods and the two-person and all-recording checks read it, and destroy clears
     * it.
     */
    private static final ConcurrentHashMap<String, Integer> REMOTE_USER_STATE_MAP = new ConcurrentHashMap<>(); //其他远端用户状态列表
    private static final ConcurrentHashMap<String, String> COMMAND_CONTINUE_MAP = new ConcurrentHashMap<>(); //续正指令
    /**
     * Per-user offline timestamps stored by saveOffLineUerTime; a missing entry reads back as 0.
     */
    private ConcurrentHashMap<String, Long> mOffLineUerTimeMap; //离线时间
    private List<DisconnectionTimeBean> disconnectionTimeBeansList;
    /**
     * Ids whose online signal is being processed; handOtherOnLineMsg adds an id on entry and
     * removes it on each return after that, so a repeated signal for the same id during processing
     * is ignored.
     */
    private Set<String> mIosOnlineSet; //正在处理上线信令的用户
    /**
     * Users who left the meeting and have not yet sent an online signal; while this is non-empty,
     * isAllPersonRecording is false and handOtherAllOnFrame does nothing.
     */
    private Set<String> leaveRecordPersons; //正在离线，处于弹框中的人
    /**
     * Earliest offline time of the current interruption, or -1 when there is none. Each stall or
     * leave keeps the smaller of this and that user's stored time, and it goes back to -1 once the
     * interval is recorded or everyone has data again.
     */
    private long mRealOfflineStartTime = -1; //最早离线时间
    /**
     * Example: if CONTINUERECORDTIME is "3", this is 3 * 1000 * 60 = 180000 ms.
     */
    private final long supportContinueTime; //支持断线续录的最长中断时间(仅含一人中断)
    /**
     * Decremented by startContinueRecord; once it reaches 0, getSupportContinue returns false and
     * requestSupportContinue skips the request.
     */
    private int continueCount; //支持断线续录的最多中断次数
    private DelayMsgHandler mDelayMsgHandler;
    /**
     * -1 means no resume point is known yet; findCrashIndex fills both indices, and
     * handOtherAllOnFrame needs both set before it finishes an interruption.
     */
    private int crashCpIndex = -1; //崩溃环节标记
    private int crashCmdIndex = -1; //崩溃指令标记
    /**
     * Limits the configuration log in getSupportContinue to MAX_LOG_COUNT calls;
     * startContinueRecord resets it.
     */
    private int mCurrentLogCount = 0;
    /**
     * Number of additional recordings started locally; an online signal carrying a different count
     * ends the recording.
     */
    private int repeatCount = 0;
    private static final int MAX_LOG_COUNT = 10;
    /**
     * Server-side switch, false until a successful response carries "Y"; getSupportContinue
     * requires it.
     */
    private boolean configSwitch = false; //断线续录配置
    /**
     * Lets only the first failed switch request schedule an automatic retry.
     */
    private boolean isFirstRequest;  //是否是第一次请求

    public ContinueRecordManager(Handler mHandler, FragmentManager recordContext, int state) {
        this.mHandler = mHandler;
        // Integer.parseInt throws NumberFormatException if either configured limit is not a whole
        // number.
        supportContinueTime = Integer.parseInt(CommonConstants.CONTINUERECORDTIME) * 1000 * 60L;
        continueCount = Integer.parseInt(CommonConstants.CONTINUERECORDCOUNT);
        mMaskFragment = RecordMaskFragment.newInstance();
        mMaskFragment.initData(this, recordContext, state);
        // Timeout and screen-share messages run on the main thread, whichever thread calls the
        // manager.
        mDelayMsgHandler = new DelayMsgHandler(Looper.getMainLooper(), mMaskFragment, mHandler);
        mOffLineUerTimeMap = new ConcurrentHashMap<>();
        disconnectionTimeBeansList = new ArrayList<>();
        mIosOnlineSet = new HashSet<>();
        mCurrentLogCount = 0;
        repeatCount = 0;
        leaveRecordPersons = new HashSet<>();
        isFirstRequest = true;
        DrLogger.d("RECORDING",TAG + "掉线限时：" + supportContinueTime + "掉线限次：" + continueCount);
    }

    /**
     * 结束断线续录功能
     */
    public void destroy() {
        // When the patch proxy reports isSupported, the method returns without running its body;
        // the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0], void.class).isSupported) {
            return;
        }
        configSwitch = false;
        mOffLineUerTimeMap.clear();
        getRemoteUserStateMap().clear();
        mIosOnlineSet.clear();
        // Static state is cleared here too, so destroying one instance also resets what other
        // instances see.
        ABS_START_RECORD_TIME = 0;
        getCommandContinueMap().clear();
        if (mMaskFragment != null) {
            mMaskFragment.destroy(mHandler);
        }
        mMaskFragment = null;
        if (mDelayMsgHandler != null) {
            mDelayMsgHandler.removeMessages(MSG_RECORD_TIME_CONTROL);
            mDelayMsgHandler.destroy();
        }
        mDelayMsgHandler = null;
        // With the handler and list nulled, later calls skip their null-guarded steps, and
        // getDisconnectionTimeBeansList returns null.
        mHandler = null;
        disconnectionTimeBeansList = null;
        mCurrentLogCount = 0;
        repeatCount = 0;
        leaveRecordPersons.clear();
    }

    /**
     * 静态方法，获取远端用户状态表
     * @return 用户状态表
     */
    public static Map<String, Integer> getRemoteUserStateMap() {
        return REMOTE_USER_STATE_MAP;
    }

    /**
     * 静态方法，获取续正指令表
     * @return 用户续正指令表
     */
    public static Map<String, String> getCommandContinueMap() {
        return COMMAND_CONTINUE_MAP;
    }

    /**
     * 静态方法，设置视频录制开始的绝对时间
     * @param time 绝对时间
     */
    public static void setStartRecordTime(long time) {
        ABS_START_RECORD_TIME = time;
    }

    /**
     * 保存一个人的离线时间
     * @param userId 其他用户
     * @param offlineTime 离线时间
     */
    public void saveOffLineUerTime(String userId, long offlineTime) {
        if (PatchProxy.proxy(new Object[]{userId, offlineTime}, this, changeQuickRedirect, false, 311, new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        if (mOffLineUerTimeMap != null) {
            mOffLineUerTimeMap.put(userId, offlineTime);
        }
    }

    /**
     * 获取一个人掉线时间
     * @param userId 其他用户
     * @return 离线时间，没有记录时为0
     */
    public long getOffLineUerTime(String userId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 312, new Class[]{String.class}, long.class);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        }

        // Stays 0 when the map is gone or the user has no entry.
        long offLineTime = 0;
        if (mOffLineUerTimeMap != null) {
            Long offTime = mOffLineUerTimeMap.get(userId);
            if (offTime != null) {
                offLineTime = offTime;
            }
        }
        return offLineTime;
    }

    /**
     * 是否支持断线续录功能（次数+限时）
     * @param isResultPage 是否结果页
     * @param isCommand 是否是指令
     * @param isAdditionalRecord 是否是补录
     * @return 是否支持断线续录
     */
    public boolean getSupportContinue(boolean isResultPage, boolean isCommand, boolean isAdditionalRecord) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{(byte) (isResultPage ? 1 : 0), (byte) (isCommand ? 1 : 0), (byte) (isAdditionalRecord ? 1 : 0)}, this, changeQuickRedirect, false, 314, new Class[]{boolean.class, boolean.class, boolean.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        // Only the first MAX_LOG_COUNT calls since construction or the last startContinueRecord
        // are logged, but the counter grows on every call.
        if (mCurrentLogCount < MAX_LOG_COUNT) {
            DrLogger.d("RECORDING",TAG + "当前配置：" + "结果页=" + isResultPage + "指令=" + isCommand + "补录=" + isAdditionalRecord
                    + "续录=" + configSwitch + "限时=" + supportContinueTime + "次数=" + continueCount);
        }
        mCurrentLogCount++;
        // 结果页时关闭弹框
        if (isResultPage && mMaskFragment != null && mMaskFragment.getShowState() != RecordMaskFragment.UI_STATE_INIT) {
            mMaskFragment.refresh("", RecordMaskFragment.UI_STATE_INIT, mHandler);
        }
        // When the global flag disables additional recording, additional-record checks fail
        // whatever the other conditions are.
        if (!CommonConstants.isSupportAdditionalRecord && isAdditionalRecord) {
            return false;
        }
        // Every condition must hold. For example, with configSwitch true and both limits positive,
        // a command outside the result page gets true; after enough startContinueRecord calls
        // bring continueCount to 0, the same call gets false.
        return !isResultPage && isCommand && configSwitch && supportContinueTime > 0 && continueCount > 0;
    }

    /**
     * 查看是否有两个人正在掉线
     * @return true表示有两个人同时掉线，false表示只有一个人掉线或者都没掉线
     */
    private boolean hasTwoPersonOffline() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 315, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }

        //支持多人掉线时不限制掉线人数
        if (CommonConstants.isSupportMultiOffline) {
            return false;
        } else {
            int count = 0;
            Map<String, Integer> map = getRemoteUserStateMap();
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                Integer value = entry.getValue();
                // Every state other than ON_FRAME counts as away, including NO_DATA and
                // LEAVE_MEET, so one stalled user plus one departed user makes 2.
                if (!USER_STATE_ON_FRAME.equals(value)) {
                    count++;
                }
            }
            return count >= 2;
        }
    }

    /**
     *  处理收到其他人正常退出
     * @param abilityId 用户ID
     */
    public void handOtherLeavingMeeting(final String abilityId) {
        if (PatchProxy.proxy(new Object[]{abilityId}, this, changeQuickRedirect, false, 316, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        Integer state = getRemoteUserStateMap().get(abilityId);
        // Proceeds only for IN_MEET, ON_FRAME or NO_DATA; a null state for an unknown user, or
        // LEAVE_MEET for a leave already handled, returns here.
        if (!USER_STATE_IN_MEET.equals(state) && !USER_STATE_ON_FRAME.equals(state)) {
           if(!USER_STATE_NO_DATA.equals(state)) {
               return;//不是可录制状态，代表此时已经结束录制或没有开始录制，不需要处理
           }
        }

        // The state and away set are updated before the two-person check so that this user is
        // included in the count.
        getRemoteUserStateMap().put(abilityId, USER_STATE_LEAVE_MEET);
        leaveRecordPersons.add(abilityId);
        //允许中断的人数有限制
        if (hasTwoPersonOffline()) {
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = MSG_RECORD_DIALOG_END;
                message.arg1 = DIALOG_END_PERSONS_OFFLINE;
                mHandler.sendMessage(message);
            }
            return;
        }

        DrLogger.d("RECORDING",TAG + "处理其他人退出=" + abilityId);
        long offTime = getOffLineUerTime(abilityId);

        // Keeps the earliest offline time across overlapping interruptions; with no saved time,
        // offTime is 0 and becomes the start.
        if (mRealOfflineStartTime == -1 || offTime < mRealOfflineStartTime) {
            mRealOfflineStartTime = offTime;
        }
        long currentTime = System.currentTimeMillis();
        // Elapsed time since the earliest disconnect; for example, a 180000 ms limit with 30000 ms
        // elapsed schedules the timeout 150000 ms from now.
        long showTime = currentTime - mRealOfflineStartTime;
        String userType = TextUtils.isEmpty(abilityId) ? "有人" : getUserTypeById(abilityId);
        // Past the limit, the time-out mask is shown at once and no timer or stop message is sent.
        if (showTime > supportContinueTime) {
            if (mMaskFragment != null) {
                mMaskFragment.refresh(userType, RecordMaskFragment.UI_STATE_TIME_OUT, mHandler);
            }
            return;
        } else {
            if (mDelayMsgHandler != null) {
                if (!mDelayMsgHandler.hasMessages(MSG_RECORD_TIME_CONTROL)) {
                    // An existing timeout is removed and re-sent, so the single pending message
                    // always reflects the latest remaining time.
                    mDelayMsgHandler.sendEmptyMessageDelayed(MSG_RECORD_TIME_CONTROL, supportContinueTime - showTime);
                } else {
                    mDelayMsgHandler.removeMessages(MSG_RECORD_TIME_CONTROL);
                    mDelayMsgHandler.sendEmptyMessageDelayed(MSG_RECORD_TIME_CONTROL, supportContinueTime - showTime);
                }
            }
            if (mHandler != null) {
                // A leave stops command playback; the stall path in handOtherLongTimeNoData does
                // not send this.
                mHandler.sendEmptyMessage(MSG_RECORD_COMMAND_STOP);
            }
            if (mMaskFragment != null) {
                mMaskFragment.refresh(userType, RecordMaskFragment.UI_STATE_LEAVE_MEET, mHandler);
            }
        }
    }


    /**
     * 处理其他人长时间无数据
     * @param abilityId 其他人的ID
     */
    public void handOtherLongTimeNoData(final String abilityId) {
        if (PatchProxy.proxy(new Object[]{abilityId}, this, changeQuickRedirect, false, 317, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Screen-share streams carry this suffix and only trigger a toast 6000 ms later; the
        // hasMessages check keeps at most one toast pending.
        if (abilityId.contains("@screenSharing")) {
            if (mDelayMsgHandler != null) {
                if (!mDelayMsgHandler.hasMessages(MSG_SCREEN_SHARE_PROBLEM)) {
                    // The suffix is stripped so the sharing user's role label can be looked up.
                    String replace = abilityId.replace("@screenSharing", "");
                    String userType = getUserTypeById(replace);
                    Message message = Message.obtain();
                    message.what = MSG_SCREEN_SHARE_PROBLEM;
                    message.obj = userType;
                    mDelayMsgHandler.sendMessageDelayed(message, 6000L);
                }
            }
            return;
        }

        Integer state = getRemoteUserStateMap().get(abilityId);
        // Only a user currently on frame moves to NO_DATA; any other state, including null,
        // returns, so repeated stall reports don't restart the timer.
        if (USER_STATE_ON_FRAME.equals(state)) {
            getRemoteUserStateMap().put(abilityId, USER_STATE_NO_DATA);
        } else {
            return;
        }

        //允许中断的人数有限制
        if (hasTwoPersonOffline()) {
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = MSG_RECORD_DIALOG_END;
                message.arg1 = DIALOG_END_PERSONS_OFFLINE;
                mHandler.sendMessage(message);
            }
            return;
        }

        DrLogger.d("RECORDING",TAG + "处理其他人长时间没有数据=" + abilityId);
        long offTime = getOffLineUerTime(abilityId);
        if (mRealOfflineStartTime == -1 || offTime < mRealOfflineStartTime) {
            mRealOfflineStartTime = offTime;
        }
        long currentTime = System.currentTimeMillis();
        long showTime = currentTime - mRealOfflineStartTime;
        String userType = TextUtils.isEmpty(abilityId) ? "有人" : getUserTypeById(abilityId);
        if (showTime > supportContinueTime) {
            if (mMaskFragment != null) {
                mMaskFragment.refresh(userType, RecordMaskFragment.UI_STATE_TIME_OUT, mHandler);
            }
            return;
        } else {
            if (mDelayMsgHandler != null) {
                if (!mDelayMsgHandler.hasMessages(MSG_RECORD_TIME_CONTROL)) {
                    mDelayMsgHandler.sendEmptyMessageDelayed(MSG_RECORD_TIME_CONTROL, supportContinueTime - showTime);
                } else {
                    mDelayMsgHandler.removeMessages(MSG_RECORD_TIME_CONTROL);
                    mDelayMsgHandler.sendEmptyMessageDelayed(MSG_RECORD_TIME_CONTROL, supportContinueTime - showTime);
                }
            }
            if (mMaskFragment != null) {
                // handOtherNoDataToFrame later clears this mask, but only while the mask is still
                // in this state.
                mMaskFragment.refresh(userType, RecordMaskFragment.UI_STATE_NO_DATA, mHandler);
            }
        }
    }

    /**
     * 处理其他人长时间无数据后重新收到数据
     * @param abilityId 其他人的ID
     */
    public void handOtherNoDataToFrame(final String abilityId) {
        if (PatchProxy.proxy(new Object[]{abilityId}, this, changeQuickRedirect, false, 318, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Acts only while a timeout is pending, meaning an interruption is being timed, or after
        // the delay handler has been destroyed.
        if (mDelayMsgHandler == null || mDelayMsgHandler.hasMessages(MSG_RECORD_TIME_CONTROL)) {
            DrLogger.d("RECORDING",TAG + "其他人长时间无数据后重新收到数据=" + abilityId);
            boolean isAllPersonRecording = isAllPersonRecording();
            // Recovery is declared only when the away set is empty and every mapped user is
            // ON_FRAME; otherwise the timer keeps running.
            if (isAllPersonRecording) {
                mRealOfflineStartTime = -1;
                if (mDelayMsgHandler != null) {
                    mDelayMsgHandler.removeMessages(MSG_RECORD_TIME_CONTROL);
                }
                // A leave-meeting or on-frame mask stays up; only the no-data mask is cleared
                // here.
                if (mMaskFragment != null && mMaskFragment.getShowState() == RecordMaskFragment.UI_STATE_NO_DATA) {
                    mMaskFragment.refresh("", RecordMaskFragment.UI_STATE_INIT, mHandler);
                }
            }
        }
    }

    /**
     * 检测是不是所有的人都上线了
     *
     * @return 上线了为true，没上线为false
     */
    private boolean isAllPersonRecording() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 319, new Class[0], boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // An empty state map with nobody away returns true.
        if (!leaveRecordPersons.isEmpty()) {
            return false;
        }
        Map<String, Integer> map = getRemoteUserStateMap();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            Integer value = entry.getValue();
            if (!USER_STATE_ON_FRAME.equals(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     *  处理其他人上线
     * @param abilityId 其他人的ID
     * @param continueCpIndex 续正点CP条件
     * @param continueCommandIndex 续正点指令条件
     * @param repeat 补录次数
     */
    public synchronized void handOtherOnLineMsg(
            final String abilityId, int continueCpIndex, int continueCommandIndex, int repeat) {
        // Synchronized so that two online signals cannot interleave their updates to the away set,
        // the crash indexes and the timers.
        if (PatchProxy.proxy(new Object[]{abilityId, continueCpIndex, continueCommandIndex, repeat}, this, changeQuickRedirect, false, 320, new Class[]{String.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (mIosOnlineSet.contains(abilityId)) {
            DrLogger.d("RECORDING",TAG + "已经处理过他的上线信令=" + abilityId);
            return;
        }
        DrLogger.d("RECORDING",TAG + "收到其他人发过来的上线信令=" + abilityId + "," + continueCpIndex + "-" + continueCommandIndex
                + "-" + repeat);
        // The user leaves the away set before the checks below, so even a repeat mismatch counts
        // them as returned.
        leaveRecordPersons.remove(abilityId);
        mIosOnlineSet.add(abilityId);
        // Both sides must have made the same number of additional recordings; for example, local
        // repeatCount 1 against an incoming 0 ends the recording with DIALOG_END_SKIP_ADDITIONAL.
        if (repeat != repeatCount) {
            if (mHandler != null) {
                Message message = Message.obtain();
                message.what = MSG_RECORD_DIALOG_END;
                message.arg1 = DIALOG_END_SKIP_ADDITIONAL;
                mHandler.sendMessage(message);
            }
            mIosOnlineSet.remove(abilityId);
            return;
        }

        // With no pending timeout, no interruption is being timed, so the signal only releases its
        // in-progress mark.
        if (mDelayMsgHandler != null && !mDelayMsgHandler.hasMessages(MSG_RECORD_TIME_CONTROL)) {
            mIosOnlineSet.remove(abilityId);
            return;
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_RECORD_COMMAND_STOP);
        }
        // Indices are merged before handOtherAllOnFrame runs, because its check needs both indices
        // set; findCrashIndex is called only from here.
        findCrashIndex(continueCpIndex, continueCommandIndex);
        handOtherAllOnFrame(abilityId);
        mIosOnlineSet.remove(abilityId);
    }

    /**
     * 从服务器获取断线续录开关配置
     */
    public void requestSupportContinue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 313, new Class[0], void.class).isSupported) {
            return;
        }

        // Skips the request when either limit is not positive, including after continueCount is
        // used up.
        if (supportContinueTime <= 0 || continueCount <= 0) {
            return; //不支持续录，就不用请求了
        }
        // The request is looked up by this key; nothing happens if none is registered.
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("25");
        if (commonHttpRequest == null) {
            return;
        }
        // An empty parameter map; the failure log also prints it.
        final Map requestParams = new HashMap<>();

        commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Map<String, Object> entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 328, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                if (entity != null) {
                    Object obj = entity.get("configSwitch");
                    // Only a String value changes the switch: "Y" turns it on and any other string
                    // turns it off, while a missing or non-string value keeps the previous
                    // setting.
                    if (obj instanceof String) {
                        configSwitch = "Y".equals(obj.toString());
                    }
                }
                DrLogger.d("RECORDING",TAG + "configSwitch：" + configSwitch);
            }

            @Override
            public void onSuccessList() {
            }

            @Override
            public void onFailure(Map<String, Object> error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 329, new Class[]{Map.class}, void.class).isSupported) {
                    return;
                }
                Object failureMsg = "error";
                if (error != null) {
                    failureMsg = error.get("failureMsg");
                }
                // The caller hears about every failure, with failureMsg from the error map or
                // "error" when the map is null.
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = MSG_REQUEST_CONTINUE_ERROR;
                    message.obj = failureMsg;
                    mHandler.sendMessage(message);
                }
                DrLogger.d("RECORDING",TAG + "configSwitch-error：" + failureMsg + " params:" + String.valueOf(requestParams));
                // isFirstRequest is cleared only here, so exactly one retry is scheduled, 2000 ms
                // after the first failure; later failures are only reported.
                if (isFirstRequest) {
                    isFirstRequest = false;
                    if (mHandler != null) {
                        // 如果首次请求过程出现异常，过2s后再请求一次
                        mHandler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 330, new Class[0], void.class).isSupported) {
                                    return;
                                }
                                requestSupportContinue();
                            }
                        }, 2000);
                    }
                }
            }
        });
        commonHttpRequest.startHttpRequest(requestParams);
    }

    /**
     * 当前有人在帧内了，所有人都已经到齐
     */
    public void handOtherAllOnFrame(String abilityId) {
        if (PatchProxy.proxy(new Object[]{abilityId}, this, changeQuickRedirect, false, 322, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Waits until nobody is left in the away set and a resume point exists; without an online
        // signal the crash indexes stay -1, so a stall-only interruption is cleared by
        // handOtherNoDataToFrame instead.
        if (leaveRecordPersons.isEmpty() && (crashCpIndex != -1) && (crashCmdIndex != -1)) {
            DrLogger.d("RECORDING",TAG + "所有人都已经到齐了=" + abilityId);
            // The interval is recorded before the timer is removed; computeDisConnectTime uses and
            // then resets mRealOfflineStartTime.
            computeDisConnectTime();

            if (mDelayMsgHandler != null) {
                mDelayMsgHandler.removeMessages(MSG_RECORD_TIME_CONTROL);
            }

            String userType = TextUtils.isEmpty(abilityId) ? "有人" : getUserTypeById(abilityId);
            if (mMaskFragment != null) {
                mMaskFragment.refresh(userType, RecordMaskFragment.UI_STATE_ON_FRAME, mHandler);
            }
        }
    }

    /**
     * 开始续录：清除超时消息，可续录次数减1，并重置掉线环节
     */
    public void startContinueRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 323, new Class[0], void.class).isSupported) {
            return;
        }
        if (mDelayMsgHandler != null) {
            mDelayMsgHandler.removeMessages(MSG_RECORD_TIME_CONTROL);
        }
        // Uses up one allowed interruption; clearing the crash indexes makes handOtherAllOnFrame
        // wait for fresh indices in the next interruption.
        continueCount--; //允许最长中断次数减1
        crashCpIndex = -1;
        crashCmdIndex = -1;
        mCurrentLogCount = 0;
    }


    /**
     * 计算离线时间
     */
    private void computeDisConnectTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324, new Class[0], void.class).isSupported) {
            return;
        }

        DisconnectionTimeBean disconnectionTimeBean = new DisconnectionTimeBean();
        // Example: with the recording started at 1000000 ms and the earliest offline time at
        // 1060000, this is 60000 ms, logged as 1:0.
        long tempOfflineStartTimeFormat = mRealOfflineStartTime - ABS_START_RECORD_TIME;
        //根据最早的掉线人得到实际的掉线流逝时间
        long tempOfflineEndTimeFormat = System.currentTimeMillis() - 1000L - ABS_START_RECORD_TIME;
        String startTime = getStringOfTime(tempOfflineStartTimeFormat);
        String endTime = getStringOfTime(tempOfflineEndTimeFormat);

        disconnectionTimeBean.setStartTime(startTime);
        disconnectionTimeBean.setEndTime(endTime);

        if (null != disconnectionTimeBeansList) {
            disconnectionTimeBeansList.add(disconnectionTimeBean);
        }
        // Cleared so the next interruption starts fresh.
        mRealOfflineStartTime = -1; //一次起止操作之后就要重置掉线时间
    }

    /**
     * 获取一个断开的相对时间
     *
     * @param offlineTime 掉线时间
     * @return 相对时间字符串
     */
    private String getStringOfTime(long offlineTime) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{offlineTime}, this, changeQuickRedirect, false, 325, new Class[]{long.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        // Whole seconds, truncated: 125999 ms gives 125 s, which is 2 minutes 5 seconds; hours are
        // passed as 0, so minutes may exceed 59.
        int waitTime = (int) (offlineTime / 1000);
        int minutes = waitTime / 60;
        int seconds = waitTime % 60;
        DrLogger.d("RECORDING",TAG + "掉线相对时间=" + minutes + ":" + seconds);
        return TimeUtil.getRecordTime(seconds, minutes, 0);
    }

    private String getUserTypeById(String userId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 310, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }

        DrLogger.d("RECORDING",TAG + "userId=" + userId + ",1=" + CommonConstants.AGENT_USER_ID + ",2="
                + CommonConstants.APPLICANT_USER_ID + ",3=" + CommonConstants.INSURED_USER_ID + ",4="
                + CommonConstants.INSURED_SEC_USER_ID);
        // Roles are checked in a fixed order by substring match, skipping empty configured ids;
        // the first match wins, and an id matching none gets the same label as the first branch.
        if (!TextUtils.isEmpty(CommonConstants.AGENT_USER_ID) && userId.contains(CommonConstants.AGENT_USER_ID)) {
            return "代理人";
        } else if (!TextUtils.isEmpty(CommonConstants.APPLICANT_USER_ID) && userId.contains(CommonConstants.APPLICANT_USER_ID)) {
            return "投保人";
        } else if (!TextUtils.isEmpty(CommonConstants.INSURED_USER_ID) && userId.contains(CommonConstants.INSURED_USER_ID)) {
            return "被保人一";
        } else if (!TextUtils.isEmpty(CommonConstants.INSURED_SEC_USER_ID) && userId.contains(CommonConstants.INSURED_SEC_USER_ID)) {
            return "被保人二";
        } else {
            return "代理人";
        }
    }

    /**
     * 查找崩溃环节
     *
     * @param cpIndex 第几个点
     * @param cmdIndex 第几个指令
     */
    private void findCrashIndex(int cpIndex, int cmdIndex) {
        if (PatchProxy.proxy(new Object[]{cpIndex, cmdIndex}, this, changeQuickRedirect, false, 321, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }

        // Keeps the earliest point: while (3,5) is held, (2,7) replaces both indices, (3,2)
        // replaces only the command index, and (4,0) is ignored.
        if ((crashCpIndex != -1) && (crashCmdIndex != -1)) {
            if (cpIndex < crashCpIndex) { //值较小的点，更靠前
                crashCpIndex = cpIndex;
                crashCmdIndex = cmdIndex;
            } else if ((cpIndex == crashCpIndex) && (cmdIndex < crashCmdIndex)) { //点相同，指令序号较小的更靠前
                crashCmdIndex = cmdIndex;
            }
        } else { //首次操作
            // The first report fills whichever index is still -1.
            if (crashCpIndex == -1) {
                crashCpIndex = cpIndex;
            }
            if (crashCmdIndex == -1) {
                crashCmdIndex = cmdIndex;
            }
        }
        DrLogger.d("RECORDING",TAG + "找到掉线的环节和指令=" + crashCpIndex + "," + crashCmdIndex);
    }

    /**
     * -1 until an online signal has been processed, and again after startContinueRecord.
     */
    public int getCrashCpIndex() {
        return crashCpIndex;
    }

    public int getCrashCmdIndex() {
        return crashCmdIndex;
    }

    /**
     * Intervals build up across interruptions in the order they end; null after destroy.
     */
    public List<DisconnectionTimeBean> getDisconnectionTimeBeansList() {
        return disconnectionTimeBeansList;
    }

    public void startAdditionalRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 326, new Class[0], void.class).isSupported) {
            return;
        }
        // Incremented before sending, so the message carries the new count; handOtherOnLineMsg
        // compares this count with incoming repeat values.
        repeatCount++;
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = ContinueRecordManager.MSG_START_ADDITIONAL_RECORD;
            message.arg1 = repeatCount;
            mHandler.sendMessage(message);
            DrLogger.d("RECORDING",TAG + "准备开始补录=" + repeatCount);
        }
    }

    /**
     * Runs on the looper it is given, which is the main looper when the manager creates it; it
     * holds the mask and the caller's handler until destroy.
     */
    public static class DelayMsgHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RecordMaskFragment mMaskFragment;
        private Handler mHandler;

        public DelayMsgHandler(Looper looper, RecordMaskFragment maskFragment, Handler handler) {
            super(looper);
            this.mMaskFragment = maskFragment;
            this.mHandler = handler;
        }

        public void destroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 332, new Class[0], void.class).isSupported) {
                return;
            }

            // A null token removes all pending messages and callbacks, including a queued timeout
            // or toast.
            removeCallbacksAndMessages(null);
            mMaskFragment = null;
            mHandler = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 331, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }

            super.handleMessage(msg);
            // The timeout fired because nobody returned in time; the mask gets a generic label,
            // since the message carries no user.
            if (ContinueRecordManager.MSG_RECORD_TIME_CONTROL == msg.what) {
                if (null != mMaskFragment) {
                    mMaskFragment.refresh("有人", RecordMaskFragment.UI_STATE_TIME_OUT, mHandler); //弹窗
                }
            }
            if (ContinueRecordManager.MSG_SCREEN_SHARE_PROBLEM == msg.what) {
                if (msg.obj instanceof String) {
                    String userType = (String) msg.obj;
                    PAFFToast.showCenter(userType + "共享屏幕异常");
                    // Removes any duplicate screen-share message queued in the meantime.
                    removeMessages(MSG_SCREEN_SHARE_PROBLEM);
                }

            }
        }
    }
}
