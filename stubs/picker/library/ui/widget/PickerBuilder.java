// Stand-in for the option picker picker.library.ui.widget.PickerBuilder: a list of strings, one picked (shown by the cn.qqtheme.framework.picker.OptionPicker stand-in).
package picker.library.ui.widget;

import android.app.Activity;

import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;

public class PickerBuilder {
    private final OptionPicker picker;
    private String subtitle;
    private int topTextColor, cornerRadius;

    public PickerBuilder(Activity activity, List<String> items) {
        picker = new OptionPicker(activity, items);
    }

    public PickerBuilder(Activity activity, String[] items) {
        picker = new OptionPicker(activity, items);
    }

    public void setIsDialog(boolean canceledOnTouchOutside) {
        picker.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setStyle(int animationStyle) {
        picker.setAnimationStyle(animationStyle);
    }

    public void setSelectedIndex(int index) {
        picker.setSelectedIndex(index);
    }

    public void setCyclic(boolean cyclic) {
        picker.setCycleDisable(!cyclic);
    }

    public void setShowTopBar(boolean show) {
        picker.setTopLineVisible(show);
    }

    public void setTextSize(int size) {
        picker.setTextSize(size);
    }

    public void setTopBarColor(int color) {
        picker.setTopBackgroundColor(color);
    }

    public void setTopTextColor(int color) {
        topTextColor = color;
    }

    public void setCancelText(String text) {
        picker.setCancelText(text);
    }

    public void setEnsureText(String text) {
        picker.setSubmitText(text);
    }

    public void setDividerSize(float size) {
        picker.setLineSpaceMultiplier(size);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public void setCancelTextColor(int color) {
        picker.setCancelTextColor(color);
    }

    public void setEnsureTextColor(int color) {
        picker.setSubmitTextColor(color);
    }

    public void setItemTextColor(int color) {
        picker.setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        picker.setSelectedTextColor(color);
    }

    public void setTitle(String title) {
        picker.setTitleText(title);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        picker.setOnOptionPickListener(listener::onSelected);
    }

    public void show() {
        picker.show();
    }

    public interface OnItemSelectedListener {
        void onSelected(int index, String item);
    }
}
