/*
 * Holds a recognition result as a code, a message and a payload carrying one long value, with
 * accessors for each. @Keep stops code shrinking from removing or renaming the class.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.config;

import androidx.annotation.Keep;

@Keep
public class AsrResultPojo {

    private String resultCode;
    private String resultMsg;
    private Payload data;


    public Payload getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setData(Payload data) {
        this.data = data;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public static class Payload{
        /**
         * The value is public and has a setter but no getter, so readers use the field directly.
         */
        public long value;

        public void setValue(long value) {
            this.value = value;
        }
    }
}
