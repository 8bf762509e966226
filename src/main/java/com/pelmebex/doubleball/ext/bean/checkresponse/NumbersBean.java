/*
 * One number in a winning combination: its int value plus the extra, selected and set flags, all
 * defaulting to false or 0 until set.
 */
package com.pelmebex.doubleball.ext.bean.checkresponse;

public class NumbersBean {

    private boolean extra;
    private boolean selected;
    /**
     * The field is named set, which gives the accessor pair getSet and setSet.
     */
    private boolean set;
    private int value;

    public boolean getExtra() {
        return extra;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getSet() {
        return set;
    }

    public int getValue() {
        return value;
    }

    public void setExtra(boolean extra) {
        this.extra = extra;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    public void setValue(int value) {
        this.value = value;
    }


}
