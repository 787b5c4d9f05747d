/*
 * Callback interface reporting, through onJump, a boolean flag and a target string.
 */
package com.telravo.common;

public interface JumpRecordCallBack {
    void onJump(boolean isJump, String jumpTo);
}
