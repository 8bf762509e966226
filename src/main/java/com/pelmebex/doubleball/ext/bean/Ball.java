/*
 * Carries one ball's value, type and special flag between screens, either as a Parcelable or
 * through Java serialization.
 */
package com.pelmebex.doubleball.ext.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Ball implements Parcelable, Serializable {

    public String value;
    public int type;
    public boolean isSpecialNums;

    public Ball(boolean isSpecialNums, String value, int type){
        this.isSpecialNums = isSpecialNums;
        this.value = value;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of value, type and flag must match the read order in Ball(Parcel);
        // reordering one side corrupts every field read after it.
        dest.writeString(this.value);
        dest.writeInt(this.type);
        // The flag travels as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (this.isSpecialNums ? 1 : 0));
    }

    protected Ball(Parcel in) {
        this.value = in.readString();
        this.type = in.readInt();
        this.isSpecialNums = in.readByte() != 0;
    }

    /**
     * CREATOR is the factory Android looks up to rebuild Balls and Ball arrays from a Parcel.
     */
    public static final Creator<Ball> CREATOR = new Creator<Ball>() {
        @Override
        public Ball createFromParcel(Parcel source) {
            return new Ball(source);
        }

        @Override
        public Ball[] newArray(int size) {
            return new Ball[size];
        }
    };
}
