package com.pelmebex.rulottonew.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable draw result holding an index, a list of number strings, a date and a summary. The
 * Parcel constructor reads these fields in the same order writeToParcel writes them.
 */
public class LuckeyLotteryResultDetailModel implements Parcelable {
    private int index;
    private List<String> numbers;
    private String date;
    private String summary;

    protected LuckeyLotteryResultDetailModel(Parcel in) {
        index = in.readInt();
        // Pairs with writeStringList below; a null list is written as a marker and read back as
        // null rather than empty.
        numbers = in.createStringArrayList();
        date = in.readString();
        summary = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeStringList(numbers);
        dest.writeString(date);
        dest.writeString(summary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LuckeyLotteryResultDetailModel> CREATOR = new Creator<LuckeyLotteryResultDetailModel>() {
        @Override
        public LuckeyLotteryResultDetailModel createFromParcel(Parcel in) {
            return new LuckeyLotteryResultDetailModel(in);
        }

        @Override
        public LuckeyLotteryResultDetailModel[] newArray(int size) {
            return new LuckeyLotteryResultDetailModel[size];
        }
    };
}
