/*
 * Converts dp to pixels by scaling with densityDpi over 160, e.g. 10 dp at 480 dpi gives 30 px.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static float dpToPx(float dp, Context context){
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT );
    }
}
