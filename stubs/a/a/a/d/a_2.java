// Stand-in for the picker library's obfuscated conversion util a.a.a.d.a_2 (dp to px).
package a.a.a.d;

import android.content.Context;

public class a_2 {
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
