/*
 * Stand-in for the engine's result task (com.pingan.eimasrengine, vendor engine, not here).
 */
package com.pingan.eimasrengine.tbnr;

public class TBNR_Task {
    public long dataTimestamp;
    public long dataTimestampEnd;
    public long saveFileIdx;
    public long sessionId;
    public int decoderId;
    public String jsonContext;
    public TBNR_WORDRESULT[] wordresult;

    public TBNR_Task() {
    }

    public TBNR_Task(TBNR_Task src) {
        dataTimestamp = src.dataTimestamp;
        dataTimestampEnd = src.dataTimestampEnd;
        saveFileIdx = src.saveFileIdx;
        sessionId = src.sessionId;
        decoderId = src.decoderId;
        jsonContext = src.jsonContext;
        if (src.wordresult != null) {
            wordresult = new TBNR_WORDRESULT[src.wordresult.length];
            for (int i = 0; i < wordresult.length; i++) {
                wordresult[i] = new TBNR_WORDRESULT(src.wordresult[i]);
            }
        }
    }

    public String getJsonContext() {
        return jsonContext;
    }

    @Override
    public String toString() {
        return "TBNR_Task{sessionId=" + sessionId + ", decoderId=" + decoderId + ", jsonContext=" + jsonContext + "}";
    }
}
