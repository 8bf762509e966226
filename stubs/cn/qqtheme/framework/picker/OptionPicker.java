// Stand-in for the picker library's OptionPicker: a list of strings, one picked.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

public class OptionPicker extends BasePicker {
    private final String[] items;
    private int selectedIndex;
    private OnOptionPickListener listener;
    /**
     * These style fields are only stored; show() passes on just the items and the index, unlike
     * the library's picker, which styles its wheel and top bar with them.
     */
    private boolean cycleDisable, topLineVisible;
    private int textSize, topBackgroundColor, titleTextColor;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public OptionPicker(Activity activity, List<String> items) {
        this(activity, items.toArray(new String[0]));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        showList(items, selectedIndex, index -> {
            if (listener != null) {
                listener.onOptionPicked(index, items[index]);
            }
        });
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
