/*
 * Stand-in for the engine's recognition candidate (com.pingan.eimasrengine, vendor engine, not
 * here): the fields its Java side fills and copies.
 */
package com.pingan.eimasrengine.tbnr;

public class TBNR_ACand {
    public String text;
    public String phone;
    public float score;
    public String segTime;
    public float startTime;
    public float endTime;

    public TBNR_ACand() {
    }

    public TBNR_ACand(TBNR_ACand src) {
        text = src.text;
        phone = src.phone;
        score = src.score;
        segTime = src.segTime;
        startTime = src.startTime;
        endTime = src.endTime;
    }
}
