// Stand-in for the obfuscated option picker a.a.a.b.d_2: a list of strings, one picked.
package a.a.a.b;

import android.app.Activity;

import java.util.List;

public class d_2 extends BasePicker {
    private final String[] items;
    private int selectedIndex;
    private a_2 listener;
    private boolean cyclic, showTopBar;
    private int textSize, topBarColor, topTextColor;

    public d_2(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    public d_2(Activity activity, List<String> items) {
        this(activity, items.toArray(new String[0]));
    }

    public void m(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void c(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void b(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    public void l(int textSize) {
        this.textSize = textSize;
    }

    public void b(int topBarColor) {
        this.topBarColor = topBarColor;
    }

    public void c(int topTextColor) {
        this.topTextColor = topTextColor;
    }

    public void a(String cancelText) {
        this.cancelText = cancelText;
    }

    public void b(String submitText) {
        this.submitText = submitText;
    }

    public void c(String title) {
        this.title = title;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void f() {
        showList(items, selectedIndex, index -> {
            if (listener != null) {
                listener.b(index, items[index]);
            }
        });
    }

    public interface a_2 {
        void b(int index, String item);
    }
}
