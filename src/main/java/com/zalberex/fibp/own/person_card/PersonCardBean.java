/*
 * Card model used by the preview, the medal picker and the editor route: it is parsed by Gson or
 * filled through setters, and travels between screens as a Serializable extra under
 * KEY_SERIALIXABLE. The scalar fields are volatile and are merged from another card by updata,
 * which turns null strings into "". The medal list is a single owned instance that setMedalList
 * refills in place, and getSelectedMedalList filters it by state. equals and hashCode use the
 * scalar fields only.
 */
package com.zalberex.fibp.own.person_card;

import app.log.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class PersonCardBean implements Serializable {

    public final static String KEY_SERIALIXABLE = "PersonCardBean_KEY";
    /**
     * PersonCardActivity refuses to share a card whose isComplete equals isComplete_Value_error.
     */
    public static String isComplete_Value_error = "Y";
    public static String isComplete_Value_ok = "N";
    private volatile String id;
    private volatile String userId;
    private volatile String userName;
    private volatile String mobileNo;
    private volatile String faviconurl;
    private volatile String wxpicurl;
    private volatile int medalSwitch;
    private volatile int advisorySwitch;
    private volatile int productSwitch;
    private volatile String isComplete;

    /**
     * Starts empty, so a card made with either constructor returns a list, not null, from
     * getMedalList; that getter hands out this live list, and MedalSelectActivity changes medal
     * states through it.
     */
    private ArrayList<AboutMedalBean> medalList = new ArrayList<>();

    public ArrayList<AboutMedalBean> getMedalList() {
        return medalList;
    }

    // medals whose state is 2 are the ones selected for display
    public ArrayList<AboutMedalBean> getSelectedMedalList() {
        // Builds a new list on each call, so adding to or removing from the result leaves
        // medalList alone; states 2, 0, 2 give a list of two.
        ArrayList<AboutMedalBean> aboutMedalBeen = new ArrayList<>();

        // A null medalList gives an empty result rather than an exception.
        if (medalList == null) {
            return aboutMedalBeen;
        }

        for (AboutMedalBean medalBean : medalList) {
            if (medalBean.getMedalState() == 2) {
                Logger2.logDebug("getChooseStatus==>" + medalBean.getChooseStatus());
                aboutMedalBeen.add(medalBean);
            }
        }

        return aboutMedalBeen;
    }

    public void setMedalList(ArrayList<AboutMedalBean> medalList) {
        // Without this check, passing the card's own list would clear it and then copy nothing
        // back.
        if (medalList == this.medalList) {
            return;
        }
        this.medalList.clear();

        // null just leaves the list empty.
        if (medalList == null) {

            return;
        }

        // Copies the entries, so later changes to the caller's list do not reach this card, though
        // the medal objects themselves are shared.
        this.medalList.addAll(medalList);
    }

    public PersonCardBean() {
    }

    /**
     * Goes through updata, so the new card gets the scalar fields but an empty medal list.
     */
    public PersonCardBean(PersonCardBean personCardBean) {
        updata(personCardBean);
    }

    public void updata(PersonCardBean personCardBean) {
        // A null source leaves this card unchanged.
        if (personCardBean == null) {
            return;
        }

        // A source with userName null and medalSwitch 1 gives userName "" and medalSwitch 1;
        // medalList is not copied.
        id = checkStr(personCardBean.getId());
        userId = checkStr(personCardBean.getUserId());
        userName = checkStr(personCardBean.getUserName());
        mobileNo = checkStr(personCardBean.getMobileNo());
        faviconurl = checkStr(personCardBean.getFaviconurl());
        wxpicurl = checkStr(personCardBean.getWxpicurl());
        medalSwitch = personCardBean.getMedalSwitch();
        advisorySwitch = personCardBean.getAdvisorySwitch();
        productSwitch = personCardBean.getProductSwitch();
        isComplete = checkStr(personCardBean.getIsComplete());
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFaviconurl() {
        return faviconurl;
    }

    public void setFaviconurl(String faviconurl) {
        this.faviconurl = faviconurl;
    }

    public String getWxpicurl() {
        return wxpicurl;
    }

    public void setWxpicurl(String wxpicurl) {
        this.wxpicurl = wxpicurl;
    }

    public int getMedalSwitch() {
        return medalSwitch;
    }

    public void setMedalSwitch(int medalSwitch) {
        this.medalSwitch = medalSwitch;
    }

    public int getAdvisorySwitch() {
        return advisorySwitch;
    }

    public void setAdvisorySwitch(int advisorySwitch) {
        this.advisorySwitch = advisorySwitch;
    }

    public int getProductSwitch() {
        return productSwitch;
    }

    public void setProductSwitch(int productSwitch) {
        this.productSwitch = productSwitch;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    private String checkStr(String text) {
        return text == null ? "" : text;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PersonCardBean)) {
            return false;
        }
        PersonCardBean other = (PersonCardBean) obj;
        // medalList is left out, so cards that differ only in medal choices are equal; hashCode
        // uses the same ten fields, which keeps the two consistent.
        return medalSwitch == other.medalSwitch
                && advisorySwitch == other.advisorySwitch
                && productSwitch == other.productSwitch
                && Objects.equals(id, other.id)
                && Objects.equals(userId, other.userId)
                && Objects.equals(userName, other.userName)
                && Objects.equals(mobileNo, other.mobileNo)
                && Objects.equals(faviconurl, other.faviconurl)
                && Objects.equals(wxpicurl, other.wxpicurl)
                && Objects.equals(isComplete, other.isComplete);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, userId, userName, mobileNo, faviconurl, wxpicurl,
                medalSwitch, advisorySwitch, productSwitch, isComplete);
    }
}
