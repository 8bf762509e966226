// Stand-in for the picker library's NumberPicker: the numbers start..end by step, one picked.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends BasePicker {
    private final List<Integer> numbers = new ArrayList<>();
    private int selectedIndex;
    private Integer selectedNumber;
    private String label = "";
    /**
     * offset, cycleDisable and dividerVisible are only stored and show() never reads them, so they
     * change nothing on screen here, while the library's picker lays out its wheel with them.
     */
    private int offset;
    private boolean cycleDisable, dividerVisible;
    private OnNumberPickListener listener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** Range start..end inclusive, by step. */
    public void setRange(int start, int end, int step) {
        numbers.clear();
        for (int n = start; n <= end; n += step) {
            numbers.add(n);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        selectedNumber = null;
    }

    /** Selects the given number (when it is in the range). */
    public void setSelectedItem(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    /** Label shown after each number. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** Visible rows around the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        String[] labels = new String[numbers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = numbers.get(i) + label;
        }
        int index = selectedIndex;
        if (selectedNumber != null && numbers.contains(selectedNumber)) {
            index = numbers.indexOf(selectedNumber);
        }
        showList(labels, index, picked -> {
            if (listener != null) {
                listener.onNumberPicked(picked, numbers.get(picked));
            }
        });
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
