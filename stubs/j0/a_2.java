/*
 * Stand-in for the multi-dex installer that TownMapApplication.attachBaseContext calls as
 * j0.a_2.l(Context) (its name in the app's build): the runtimes this app runs on load every dex
 * file of the app themselves, so there is nothing to install.
 */
package j0;

import android.content.Context;

public final class a_2 {
    private a_2() {
    }

    public static void l(Context context) {
    }
}
