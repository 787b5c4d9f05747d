/*
 * Holds one row of the customer-center list: a customer's identity, contact, tag and status
 * fields, plus view state such as the section letter, the top title and the batch-selection flag.
 * As a Parcelable it can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the same fields in one fixed order, and CREATOR rebuilds instances through
 * that constructor. A shared static Gson instance turns the tag list into a JSON string when
 * asked.
 */
package com.zalberex.fibp.customercenter.sort;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class CustomCenterBean implements Parcelable {

    /**
     * Shared by every instance; getTagStr uses it to serialize tags.
     */
    public static Gson mGson = new Gson();
    /**
     * Android reads this static field to unparcel instances: createFromParcel passes the parcel to
     * the Parcel constructor, and newArray allocates an empty array of the requested length.
     */
    public static final Creator<CustomCenterBean> CREATOR = new Creator<CustomCenterBean>() {
        @Override
        public CustomCenterBean createFromParcel(Parcel parcel) {
            return new CustomCenterBean(parcel);
        }

        @Override
        public CustomCenterBean[] newArray(int i) {
            return new CustomCenterBean[i];
        }
    };
    /**
     * letter : #
     * pinyin : #
     * isLetter : true
     * interactionStatus : 1
     * sourceTag : 2
     * orderTag : 0
     * clueTag : 0
     * name :
     * headUrl :
     * birthday :
     * memoName :
     * status : 1
     */

    private String letter;
    private String pinyin;
    private boolean isLetter;
    private String id;
    private String userId;
    private String phone;
    private int interactionStatus;
    private int sourceTag;
    private int orderTag;
    //是否有效订单客户
    private String orderType;
    private int clueTag;
    private String name;
    private String headUrl;
    private String birthday;
    private String memoName;
    private String mergeId;
    private String openId;
    // 区分微信状态
    private int status;
    /**
     * Elements are parceled through TagsBean's own writeToParcel and read back through
     * TagsBean.CREATOR.
     */
    private List<TagsBean> tags;
    // 待处理客户
    private int recommendInWeek = -1;

    //批量分组选择
    private boolean checked;

    private String topTitle;

    /**
     * Set by setTagStr and carried through the parcel; getTagStr does not read it.
     */
    private String tagStr;

    /**
     * Leaves every field at its Java default except recommendInWeek, which its initializer sets to
     * -1, so a customer built this way, or by Gson from JSON without that key, reports -1.
     */
    public CustomCenterBean() {
    }

    public String getBirthday() {
        return birthday;
    }

    public int getClueTag() {
        return clueTag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public int getInteractionStatus() {
        return interactionStatus;
    }

    public String getLetter() {
        return letter;
    }

    public String getMemoName() {
        return memoName;
    }

    public String getMergeId() {
        return mergeId;
    }

    public String getName() {
        return name;
    }

    public String getOpenId() {
        return openId;
    }

    public int getOrderTag() {
        return orderTag;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getRecommendInWeek() {
        return recommendInWeek;
    }

    public int getSourceTag() {
        return sourceTag;
    }

    public int getStatus() {
        return status;
    }

    //自定义Json格式数组
    public String getTagStr() {
        // Built from tags on every call; for one tag with id "1", tagName "A" and tagNo 0 the
        // result is [{"id":"1","tagName":"A","tagNo":0}], because Gson's default settings leave
        // out the null customerId, and a null list gives the text null.
        return mGson.toJson(tags);
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isLetter() {
        return isLetter;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClueTag(int clueTag) {
        this.clueTag = clueTag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteractionStatus(int interactionStatus) {
        this.interactionStatus = interactionStatus;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setMemoName(String memoName) {
        this.memoName = memoName;
    }

    public void setMergeId(String mergeId) {
        this.mergeId = mergeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOrderTag(int orderTag) {
        this.orderTag = orderTag;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRecommendInWeek(int recommendInWeek) {
        this.recommendInWeek = recommendInWeek;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CustomCenterBean{" +
                "letter='" + letter + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", isLetter=" + isLetter +
                ", id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", phone='" + phone + '\'' +
                ", interactionStatus=" + interactionStatus +
                ", orderTag=" + orderTag +
                ", orderType='" + orderType + '\'' +
                ", clueTag=" + clueTag +
                ", name='" + name + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", tags=" + tags +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: the Parcel constructor must read the same
        // types in the same sequence, so adding, removing or reordering one write without the
        // matching read shifts every later value.
        dest.writeString(this.letter);
        dest.writeString(this.pinyin);
        // Booleans are stored as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.isLetter ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeString(this.phone);
        dest.writeInt(this.interactionStatus);
        dest.writeInt(this.sourceTag);
        dest.writeInt(this.orderTag);
        dest.writeString(this.orderType);
        dest.writeInt(this.clueTag);
        dest.writeString(this.name);
        dest.writeString(this.headUrl);
        dest.writeString(this.birthday);
        dest.writeString(this.memoName);
        dest.writeString(this.mergeId);
        dest.writeString(this.openId);
        dest.writeInt(this.status);
        // Each TagsBean writes itself through its own writeToParcel; a null list is written as a
        // -1 length, so it comes back as null rather than empty.
        dest.writeTypedList(this.tags);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.topTitle);
        dest.writeString(this.tagStr);
    }

    /**
     * Called through CREATOR; reads each field back in exactly the order writeToParcel wrote it.
     */
    public CustomCenterBean(Parcel in) {
        this.letter = in.readString();
        this.pinyin = in.readString();
        this.isLetter = in.readByte() != 0;
        this.id = in.readString();
        this.userId = in.readString();
        this.phone = in.readString();
        this.interactionStatus = in.readInt();
        this.sourceTag = in.readInt();
        this.orderTag = in.readInt();
        this.orderType = in.readString();
        this.clueTag = in.readInt();
        this.name = in.readString();
        this.headUrl = in.readString();
        this.birthday = in.readString();
        this.memoName = in.readString();
        this.mergeId = in.readString();
        this.openId = in.readString();
        this.status = in.readInt();
        // Rebuilds each tag through TagsBean.CREATOR, matching the element type written by
        // writeTypedList.
        this.tags = in.createTypedArrayList(TagsBean.CREATOR);
        this.checked = in.readByte() != 0;
        this.topTitle = in.readString();
        this.tagStr = in.readString();
    }

    /**
     * Overloads setLetter: this boolean version sets the isLetter flag, while the String version
     * sets the letter text.
     */
    public void setLetter(boolean letter) {
        isLetter = letter;
    }

}
