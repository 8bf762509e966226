// Stand-in for the option picker wheel.picker.framework.picker.OptionPicker: a list of strings, one picked (shown by the cn.qqtheme.framework.picker.OptionPicker stand-in).
package wheel.picker.framework.picker;

import android.app.Activity;

/**
 * Wraps a cn.qqtheme OptionPicker and forwards most settings to it, with setCyclic passed as the
 * inverted cycle-disable flag; the divider, unit, top-line colour, offset, divider colour and
 * shadow settings are only stored here and never reach the shown picker.
 */
public class OptionPicker {
    private final cn.qqtheme.framework.picker.OptionPicker picker;
    private boolean showDivider;
    private String unit;
    private int topLineColor, offset, dividerColor, shadowColor;

    public OptionPicker(Activity activity, String[] items) {
        picker = new cn.qqtheme.framework.picker.OptionPicker(activity, items);
    }

    public void setCyclic(boolean cyclic) {
        picker.setCycleDisable(!cyclic);
    }

    public void setDialogStyle(int animationStyle) {
        picker.setAnimationStyle(animationStyle);
    }

    public void setSelectedIndex(int index) {
        picker.setSelectedIndex(index);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        picker.setCanceledOnTouchOutside(canceled);
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTextSize(int size) {
        picker.setTextSize(size);
    }

    public void setCancelText(String text) {
        picker.setCancelText(text);
    }

    public void setSubmitText(String text) {
        picker.setSubmitText(text);
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setCancelTextColor(int color) {
        picker.setCancelTextColor(color);
    }

    public void setLineSpacing(float spacing) {
        picker.setLineSpaceMultiplier(spacing);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextColor(int color) {
        picker.setTextColor(color);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setSelectedTextColor(int color) {
        picker.setSelectedTextColor(color);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        picker.setOnOptionPickListener(listener::onItemSelected);
    }

    public void show() {
        picker.show();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }
}
