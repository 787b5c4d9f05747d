/*
 * Turns each PhoneStateListener call-state change into one of three no-argument CallListener
 * events. If no listener is set, the event is skipped. The state is then passed on to the
 * superclass.
 */
package com.garnonia.base.callback;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 监听电话呼叫状态
 */
public class PhoneCallLister extends PhoneStateListener {

    private static final String TAG = "PhoneCallLister";
    public CallListener listener;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Any state other than idle, off-hook or ringing is ignored, and the incoming number is
        // never forwarded to the listener.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (listener != null) {
                    listener.onCallIdle();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (listener != null) {
                    listener.onCalling();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (listener != null) {
                    listener.onCallRinging();
                }
                break;
            default:
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }

    /**
     * Replaces any earlier listener. Passing null silences all three events.
     */
    public void setCallListener(CallListener listener) {
        this.listener = listener;
    }

    public interface CallListener {

        void onCallIdle();
        void onCalling();
        void onCallRinging();
    }
}
