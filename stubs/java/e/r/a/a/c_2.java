// Stand-in for an unidentified library's start-up init (d() = its instance, g(context, flag) = init; the flag is not kept): keeps the application context.
package e.r.a.a;

import android.content.Context;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private Context context;

    public static c_2 d() {
        return INSTANCE;
    }

    public void g(Context context, boolean flag) {
        this.context = context.getApplicationContext();
    }
}
