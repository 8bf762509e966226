// Stand-in for the picker library's DensityUtils (picker.library.ui.util): dp to px.
package picker.library.ui.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
