// Stand-in for the picker library's DatePicker: a year/month/day within a range, picked in an android.widget.DatePicker dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.Calendar;

public class DatePicker extends BasePicker {
    private int[] start, end, selected;
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private boolean useWeight, resetWhileWheel;
    private int textSize, topLineColor, topBackgroundColor;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    /** Range end; month 1-based. */
    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    /** Range start; month 1-based. */
    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    /** Selected date; month 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.topBackgroundColor = topBackgroundColor;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Unlike the picker library's year, month and day wheels, this stub shows the platform
        // date widget. The labels, text size, weight, wheel reset and top colors set above change
        // nothing here.
        final android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        if (selected != null) {
            picker.updateDate(selected[0], selected[1] - 1, selected[2]);
        }
        // set after the date, so that a date out of the range moves to its nearest end
        if (start != null) {
            picker.setMinDate(millis(start));
        }
        if (end != null) {
            picker.setMaxDate(millis(end));
        }
        show(dialogBuilder().setView(picker).setPositiveButton(submitText, (d, which) -> {
            if (listener != null) {
                listener.onDatePicked(String.valueOf(picker.getYear()), String.valueOf(picker.getMonth() + 1),
                        String.valueOf(picker.getDayOfMonth()));
            }
        }));
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    /** Called with the picked year, month (1-based) and day, as plain decimal strings. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
