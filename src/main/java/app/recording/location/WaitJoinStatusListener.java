/*
 * Callback pair for a wait-join result: failure receives a Context, success receives two untyped
 * values.
 */
package app.recording.location;

import android.content.Context;

public interface WaitJoinStatusListener {

    void onWaitJoinStatusFail(Context mContext);

    void onWaitJoinStatusSuccess(Object object, Object extend);
}
