/*
 * Stand-in for pl.tajchert.nammu.Nammu (a runtime-permission helper library, not served here): the app only
 * initialises it with the application context, which it keeps.
 */
package pl.tajchert.nammu;

import android.content.Context;

public class Nammu {
    private static Context context;

    private Nammu() {
    }

    public static void init(Context context) {
        Nammu.context = context.getApplicationContext();
    }
}
