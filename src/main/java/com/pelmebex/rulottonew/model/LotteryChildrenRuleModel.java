package com.pelmebex.rulottonew.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rule entry carrying name, code, enabled flag, description and sort order. It is
 * written and read back in that fixed field order. The public ruleId and desShow fields are not
 * written to the parcel, so a copy rebuilt through CREATOR has them as null and false.
 */
public class LotteryChildrenRuleModel implements Parcelable {
    private String name;
    private String code;
    private boolean enabled;
    private String description;
    private int sortOrder;
    public String ruleId;
    public boolean desShow;

    /**
     * Autoboxes the primitive flag, so the result is never null.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later value.
     */
    protected LotteryChildrenRuleModel(Parcel in) {
        name = in.readString();
        code = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
        enabled = in.readByte() != 0;
        description = in.readString();
        sortOrder = in.readInt();
    }

    /**
     * Required by Parcelable so Android can rebuild instances and typed arrays, and used by
     * LotteryRuleModel for its child list.
     */
    public static final Creator<LotteryChildrenRuleModel> CREATOR = new Creator<LotteryChildrenRuleModel>() {
        @Override
        public LotteryChildrenRuleModel createFromParcel(Parcel in) {
            return new LotteryChildrenRuleModel(in);
        }

        @Override
        public LotteryChildrenRuleModel[] newArray(int size) {
            return new LotteryChildrenRuleModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(description);
        dest.writeInt(sortOrder);
    }

    /**
     * Unboxes the argument; passing null throws NullPointerException.
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
