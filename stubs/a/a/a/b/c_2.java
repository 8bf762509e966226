// Stand-in for the obfuscated number picker a.a.a.b.c_2: the numbers start..end by step, one picked.
package a.a.a.b;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class c_2 extends BasePicker {
    private final List<Integer> numbers = new ArrayList<>();
    private int selectedIndex;
    private Integer selectedNumber;
    private String label = "";
    private int offset;
    private boolean cyclic, flag;
    private a_2 listener;

    public c_2(Activity activity) {
        super(activity);
    }

    /** Range start..end inclusive, by step. */
    public void a(int start, int end, int step) {
        numbers.clear();
        for (int n = start; n <= end; n += step) {
            numbers.add(n);
        }
    }

    public void m(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        selectedNumber = null;
    }

    /** Selects the given number (when it is in the range). */
    public void n(int selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    /** Label shown after each number. */
    public void a(String label) {
        this.label = label;
    }

    /** Visible rows around the selected one. */
    public void j(int offset) {
        this.offset = offset;
    }

    public void c(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void d(boolean flag) {
        this.flag = flag;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void f() {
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
                listener.b(picked, numbers.get(picked));
            }
        });
    }

    public interface a_2 {
        void b(int index, Number item);
    }
}
