/*
 * A callback that receives a message to show, together with a braceLsh value.
 */
package com.garnonia.recorder;

public interface MiddleWaitRecordResponseListerer {

    void onShowMessage(String message, String braceLsh);

}
