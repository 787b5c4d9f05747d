/*
 * Holds a candidate count and an array of word candidates. The copy constructor builds a new array
 * and copies each candidate through TBNR_ACand's copy constructor, so the copy shares no array. A
 * null array stays null, and candNum is copied without checking it against the array length.
 */
package com.pingan.eimasrengine.tbnr;

import androidx.annotation.Keep;

@Keep
public class TBNR_WORDRESULT {
    public int candNum;
    public TBNR_ACand[] ACand;

    public TBNR_WORDRESULT(){}

    public TBNR_WORDRESULT(TBNR_WORDRESULT src){
        this.candNum = src.candNum;
        if (src.ACand != null) {
            this.ACand = new TBNR_ACand[src.ACand.length];
            for (int i=0; i< this.ACand.length;i++) {
                this.ACand[i] = new TBNR_ACand(src.ACand[i]);
            }
        }
    }

    public TBNR_ACand[] getACand() {
        return ACand;
    }

    public int getCandNum() {
        return candNum;
    }

    public void setACand(TBNR_ACand[] ACand) {
        this.ACand = ACand;
    }

    public void setCandNum(int candNum) {
        this.candNum = candNum;
    }


}
