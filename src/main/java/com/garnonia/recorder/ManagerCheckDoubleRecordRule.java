/*
 * Decides whether a recording item goes straight to fetching its dual-recording rule or must first
 * pass through the wait-join activity. The choice depends on a global flag and the item's record
 * mode. The caller learns the result only through its listener. openGetDoubleRecordRule is called
 * at once on the direct path. On the activity path, the activity's success and failure callbacks
 * are later forwarded to onWaitJoinStatusSuccess and fail.
 */
package com.garnonia.recorder;

import android.app.Activity;
import android.content.Context;

import com.garnonia.base.utils.CommonConstants;
import com.garnonia.recorder.activity.PaRecordWaitJoinActivity;
import com.garnonia.recorder.bean.PaRecoredRecordListBean;

import app.recording.location.WaitJoinStatusListener;

/**
 * desc   : 验证获取定位的
 **/
public class ManagerCheckDoubleRecordRule {
    public interface ManagerCheckDoubleRecordRuleListener {
        /**
         * 失败了
         */
        void fail();

        /**
         * 双录
         */
        void openGetDoubleRecordRule();

        /**
         * 定位成功
         */
        void onWaitJoinStatusSuccess(Object valueOf, Object doubleLimitTimes);
    }

    /**
     * Passes "3" as the default lsh value.
     */
    public static void managerCheckDoubleRecordRuleProxy(final Context context, PaRecoredRecordListBean itemBean, final ManagerCheckDoubleRecordRuleListener recordRuleListener) {
        managerCheckDoubleRecordRuleProxy(context, itemBean, "3", recordRuleListener);
    }

    public static void managerCheckDoubleRecordRuleProxy(final Context context, PaRecoredRecordListBean itemBean, String lsh, final ManagerCheckDoubleRecordRuleListener recordRuleListener) {
        boolean isAllLocation = "1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE);
        boolean isRecordModelSingleOrChatRoom = isAllLocation && "1".equals(itemBean.getRecordMode());
        // With the flag set to "1", a record mode of "1" takes the direct path and any other mode
        // opens the activity. With any flag value other than "1", every item takes the direct
        // path.
        if (!isAllLocation || isRecordModelSingleOrChatRoom) {
            recordRuleListener.openGetDoubleRecordRule();
        } else {
            // The context is cast to Activity, so any other Context type throws ClassCastException
            // here.
            PaRecordWaitJoinActivity.openActivity((Activity) context, itemBean, lsh, new WaitJoinStatusListener() {
                @Override
                public void onWaitJoinStatusSuccess(Object valueOf, Object doubleLimitTimes) {
                    recordRuleListener.onWaitJoinStatusSuccess(valueOf, doubleLimitTimes);
                }

                @Override
                public void onWaitJoinStatusFail(Context context) {
                    // The Context given to this callback is not passed on, because fail takes no
                    // arguments.
                    recordRuleListener.fail();
                }
            });
        }
    }
}
