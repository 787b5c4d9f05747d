package com.garnonia.recorder.bean;

import com.garnonia.base.bean.PaRecordedBaseBean;

/**
 * Answer of the RTC play-address call: data.rtcUrl is the stream the player opens.
 */
public class OcftRTCPlayerBean extends PaRecordedBaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements java.io.Serializable {
        private String rtcUrl;

        public String getRtcUrl() {
            return rtcUrl;
        }

        public void setRtcUrl(String rtcUrl) {
            this.rtcUrl = rtcUrl;
        }
    }
}
