// Stand-in for the obfuscated date picker a.a.a.b.a_2: a year/month/day within a range, picked in a DatePicker dialog.
package a.a.a.b;

import android.app.Activity;
import android.widget.DatePicker;

import java.util.Calendar;

public class a_2 extends BasePicker {
    private int[] start, end, selected;
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    private boolean flagE, flagF;
    private int textSize, topLineColor, topBarColor;
    private f_2 listener;

    public a_2(Activity activity) {
        super(activity);
    }

    public void a(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    /** Range end; month 1-based. */
    public void c(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    /** Range start; month 1-based. */
    public void d(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    /** Selected date; month 1-based. */
    public void e(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void c(String title) {
        this.title = title;
    }

    public void e(int textSize) {
        this.textSize = textSize;
    }

    public void d(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void b(int topBarColor) {
        this.topBarColor = topBarColor;
    }

    public void e(boolean flag) {
        flagE = flag;
    }

    public void f(boolean flag) {
        flagF = flag;
    }

    public void a(f_2 listener) {
        this.listener = listener;
    }

    @Override
    public void f() {
        final DatePicker picker = new DatePicker(activity);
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
                listener.a(String.valueOf(picker.getYear()), String.valueOf(picker.getMonth() + 1),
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
    public interface f_2 {
        void a(String year, String month, String day);
    }
}
