// Stand-in for the option picker wheel.picker.framework.picker.OptionPicker: a list of strings, one picked (shown by the a.a.a.b.d_2 stand-in).
package wheel.picker.framework.picker;

import android.app.Activity;

import a.a.a.b.d_2;

public class OptionPicker {
    private final d_2 picker;
    private boolean showDivider;
    private String unit;
    private int topLineColor, offset, dividerColor, shadowColor;

    public OptionPicker(Activity activity, String[] items) {
        picker = new d_2(activity, items);
    }

    public void setCyclic(boolean cyclic) {
        picker.c(cyclic);
    }

    public void setDialogStyle(int animationStyle) {
        picker.a(animationStyle);
    }

    public void setSelectedIndex(int index) {
        picker.m(index);
    }

    public void setCanceledOnTouchOutside(boolean canceled) {
        picker.a(canceled);
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTextSize(int size) {
        picker.l(size);
    }

    public void setCancelText(String text) {
        picker.a(text);
    }

    public void setSubmitText(String text) {
        picker.b(text);
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setCancelTextColor(int color) {
        picker.f(color);
    }

    public void setLineSpacing(float spacing) {
        picker.a(spacing);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTextColor(int color) {
        picker.k(color);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setSelectedTextColor(int color) {
        picker.h(color);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        picker.a(listener::onItemSelected);
    }

    public void show() {
        picker.f();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }
}
