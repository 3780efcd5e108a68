// Stand-in for an unidentified library's start-up init (c(context)): keeps the application context.
package e.h.a;

import android.content.Context;

public class b_2 {
    private static Context context;

    public static void c(Context context) {
        b_2.context = context.getApplicationContext();
    }
}
