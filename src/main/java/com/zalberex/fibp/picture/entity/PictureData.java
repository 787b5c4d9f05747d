/*
 * Carries one picture or media file between screens as a Parcelable: its path, a media type code,
 * a selected flag and a display name. writeToParcel and CREATOR must keep the same field order.
 * selected is not written, so an unparcelled copy always has it false.
 */
package com.zalberex.fibp.picture.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureData
        implements Parcelable {
    public static final Parcelable.Creator<PictureData> CREATOR = new Parcelable.Creator<PictureData>() {
        @Override
        public PictureData createFromParcel(Parcel parcel) {
            PictureData data = new PictureData();
            data.filePath = parcel.readString();
            data.mediaType = parcel.readInt();
            data.name = parcel.readString();
            return data;
        }

        @Override
        public PictureData[] newArray(int n) {
            return new PictureData[n];
        }
    };

    public String filePath;
    public int mediaType;
    public boolean selected;
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath(){
        return filePath;
    }

    public String getName(){
        return name;
    }

    public int getMediaType(){
        return mediaType;
    }

    public boolean isSelected(){
        return selected;
    }

    public void setFilePath(String filePath){
        this.filePath = filePath;
    }

    /**
     * Sets the path and the type, and takes the name from after the last '/': "dir/sub/a.jpg"
     * gives "a.jpg", and a path with no '/' gives the whole path, since lastIndexOf returns -1 and
     * -1 + 1 is 0.
     */
    public void setFileAndType(String filePath, int  type){
        this.filePath = filePath;
        this.mediaType = type;
        this.name = this.filePath.substring(filePath.lastIndexOf("/")+1);
    }

    public void setSelected(boolean isChecked){
        this.selected = isChecked;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.filePath);
        out.writeInt(this.mediaType);
        out.writeString(this.name);
    }

}
