/*
 * Holds one medal's data plus an availability flag and a choice flag. getMedalState combines the
 * two flags into a three-state value. setMedalState refuses changes for unavailable medals, and
 * the constructor clears the choice for them. String getters turn null into "", and equality and
 * hashing use only the id and the code.
 */
package com.zalberex.fibp.own.person_card;

import java.io.Serializable;

public class AboutMedalBean implements Serializable {

    private String id;
    private String medalCode;
    private String medalName;
    private String medalImgUrl;
    private String medalTxt;
    /**
     * Only 0 means unavailable; every check compares against 0, so any other value counts as
     * available.
     */
    private int isAvailable;

    public int getChooseStatus() {
        return chooseStatus;
    }

    /**
     * Only 1 counts as chosen in getMedalState; any other value reads as not chosen.
     */
    private int chooseStatus;

    /**
     * Unlike setMedalState, this setter skips the availability check. An unavailable medal with
     * chooseStatus 1 still reports state 0.
     */
    public void setChooseStatus(int chooseStatus) {
        this.chooseStatus = chooseStatus;
    }

    public AboutMedalBean(String id, String medalCode, String medalName, String medalImgUrl, String medalTxt, int isAvailable, int chooseStatus) {
        this.id = id;
        this.medalCode = medalCode;
        this.medalName = medalName;
        this.medalImgUrl = medalImgUrl;
        this.medalTxt = medalTxt;
        this.isAvailable = isAvailable;

        // An unavailable medal starts unchosen whatever chooseStatus was passed in.
        this.chooseStatus = isAvailable == 0 ? 0 : chooseStatus;
    }

    /**
     * Chooses or unchooses the medal; an unavailable one can't be chosen (false, unchanged).
     */
    public boolean setMedalState(boolean isCheck) {
        if (isAvailable == 0) {
            return false;
        }
        chooseStatus = isCheck ? 1 : 0;
        return true;
    }

    public int getIsAvailable() {
        return isAvailable;
    }

    /**
     * Setting this to 0 leaves chooseStatus as it was, so making the medal available again brings
     * back its earlier choice.
     */
    public void setIsAvailable(int isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**
     * 0 not available, 1 available and not chosen, 2 chosen (shown on the card).
     */
    public int getMedalState() {
        if (isAvailable == 0) {
            return 0;
        }
        // For example, isAvailable 1 with chooseStatus 1 gives 2, while chooseStatus 0 or 3 gives
        // 1.
        return chooseStatus == 1 ? 2 : 1;
    }

    /**
     * The getters, equals and hashCode all route through this, so a null id matches an empty id.
     */
    private String checkValue(String checkValue) {
        return checkValue == null ? "" : checkValue;
    }

    public String getMedalTxt() {
        return checkValue(medalTxt);
    }

    public void setMedalTxt(String medalTxt) {
        this.medalTxt = medalTxt;
    }

    public String getId() {
        return checkValue(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMedalCode() {
        return checkValue(medalCode);
    }

    public void setMedalCode(String medalCode) {
        this.medalCode = medalCode;
    }

    public String getMedalName() {
        return checkValue(medalName);
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getMedalImgUrl() {
        return checkValue(medalImgUrl);
    }

    public void setMedalImgUrl(String medalImgUrl) {
        this.medalImgUrl = medalImgUrl;
    }

    /**
     * The same medal: same id and code.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AboutMedalBean)) {
            return false;
        }
        AboutMedalBean other = (AboutMedalBean) obj;
        return checkValue(id).equals(other.checkValue(other.id)) && checkValue(medalCode).equals(other.checkValue(other.medalCode));
    }

    @Override
    public int hashCode() {
        // This agrees with equals because both read id and code through checkValue, so equal beans
        // always hash alike.
        return 31 * checkValue(id).hashCode() + checkValue(medalCode).hashCode();
    }
}
