package com.pelmebex.rulottonew.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable rule group holding a title, a code, an enabled flag and a list of
 * LotteryChildrenRuleModel entries. writeToParcel and the Parcel constructor use the same field
 * order. The child list goes through the child class's own CREATOR.
 */
public class LotteryRuleModel implements Parcelable {
    private String title;
    private String code;
    private boolean enabled;
    private ArrayList<LotteryChildrenRuleModel> children;

    protected LotteryRuleModel(Parcel in) {
        title = in.readString();
        code = in.readString();
        enabled = in.readByte() != 0;
        // Rebuilds each child through LotteryChildrenRuleModel.CREATOR; a null list written by
        // writeTypedList comes back as null.
        children = in.createTypedArrayList(LotteryChildrenRuleModel.CREATOR);
    }

    public static final Creator<LotteryRuleModel> CREATOR = new Creator<LotteryRuleModel>() {
        @Override
        public LotteryRuleModel createFromParcel(Parcel in) {
            return new LotteryRuleModel(in);
        }

        @Override
        public LotteryRuleModel[] newArray(int size) {
            return new LotteryRuleModel[size];
        }
    };

    public String getCode() {
        return code;
    }

    /**
     * Returns the model's own list, so callers editing it change this model.
     */
    public ArrayList<LotteryChildrenRuleModel> getChildren() {
        return children;
    }

    public String getTitle() {
        return title;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(code);
        dest.writeByte((byte) (enabled ? 1 : 0));
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeTypedList(children);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
