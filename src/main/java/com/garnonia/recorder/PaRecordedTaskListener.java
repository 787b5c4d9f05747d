/*
 * A callback told through newRecoredTask, with a Context, to start a new recording task.
 */
package com.garnonia.recorder;

import android.content.Context;

public interface PaRecordedTaskListener {

    void newRecoredTask(Context activity);
}
