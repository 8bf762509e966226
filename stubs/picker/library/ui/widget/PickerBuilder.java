// Stand-in for the option picker picker.library.ui.widget.PickerBuilder: a list of strings, one picked (shown by the a.a.a.b.d_2 stand-in).
package picker.library.ui.widget;

import android.app.Activity;

import java.util.List;

import a.a.a.b.d_2;

public class PickerBuilder {
    private final d_2 picker;
    private String subtitle;
    private int topTextColor, cornerRadius;

    public PickerBuilder(Activity activity, List<String> items) {
        picker = new d_2(activity, items);
    }

    public PickerBuilder(Activity activity, String[] items) {
        picker = new d_2(activity, items);
    }

    public void setIsDialog(boolean canceledOnTouchOutside) {
        picker.a(canceledOnTouchOutside);
    }

    public void setStyle(int animationStyle) {
        picker.a(animationStyle);
    }

    public void setSelectedIndex(int index) {
        picker.m(index);
    }

    public void setCyclic(boolean cyclic) {
        picker.c(cyclic);
    }

    public void setShowTopBar(boolean show) {
        picker.b(show);
    }

    public void setTextSize(int size) {
        picker.l(size);
    }

    public void setTopBarColor(int color) {
        picker.b(color);
    }

    public void setTopTextColor(int color) {
        topTextColor = color;
    }

    public void setCancelText(String text) {
        picker.a(text);
    }

    public void setEnsureText(String text) {
        picker.b(text);
    }

    public void setDividerSize(float size) {
        picker.a(size);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void setCancelTextColor(int color) {
        picker.f(color);
    }

    public void setEnsureTextColor(int color) {
        picker.i(color);
    }

    public void setItemTextColor(int color) {
        picker.k(color);
    }

    public void setSelectedTextColor(int color) {
        picker.h(color);
    }

    public void setTitle(String title) {
        picker.c(title);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        picker.a(listener::onSelected);
    }

    public void show() {
        picker.f();
    }

    public interface OnItemSelectedListener {
        void onSelected(int index, String item);
    }
}
