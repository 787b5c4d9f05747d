package com.zalberex.fibp.own.person_card;

import java.io.Serializable;

/**
 * Serializable, so its fields travel with the bean when it is serialized.
 */
public class AboutMedalBean implements Serializable {

    private String id;
    private String medalCode;
    private String medalName;
    private String medalImgUrl;
    private String medalTxt;
    private int isAvailable;

    public native int getChooseStatus();

    private int chooseStatus;

    public native void setChooseStatus(int chooseStatus);

    public AboutMedalBean(String id, String medalCode, String medalName, String medalImgUrl, String medalTxt, int isAvailable, int chooseStatus) {
        this.id = id;
        this.medalCode = medalCode;
        this.medalName = medalName;
        this.medalImgUrl = medalImgUrl;
        this.medalTxt = medalTxt;
        this.isAvailable = isAvailable;

        // An unavailable medal (isAvailable 0) always starts unchosen, whatever chooseStatus was
        // passed in.
        this.chooseStatus = isAvailable == 0 ? 0 : chooseStatus;
    }

    public native boolean setMedalState(boolean isCheck);

    public native int getIsAvailable();

    public native void setIsAvailable(int isAvailable);

    public native int getMedalState();

    private native String checkValue(String checkValue);

    public native String getMedalTxt();

    public native void setMedalTxt(String medalTxt);

    public native String getId();

    public native void setId(String id);

    public native String getMedalCode();

    public native void setMedalCode(String medalCode);

    public native String getMedalName();

    public native void setMedalName(String medalName);

    public native String getMedalImgUrl();

    public native void setMedalImgUrl(String medalImgUrl);

    @Override
    public native boolean equals(Object obj);

    @Override
    public native int hashCode();
}
