// Stand-in for the push SDK's device id helper: a random id made once and kept in the app's SharedPreferences.
package ams.identity.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UtdidHelper {
    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
