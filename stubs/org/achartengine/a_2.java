/*
 * Stand-in for the chart library's chart factory, under the name that the app's build gives it (the
 * library is not served).
 */
package org.achartengine;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    /** A view drawing the series as a pie with the renderer's colours. */
    public static GraphicalView b(Context context, e1.a_2 series, f1.b_2 renderer) {
        return new GraphicalView(context, series, renderer);
    }
}
