package app.garvivex.passwordmanager;

import android.content.Context;

public class Util {

    public static float density;

    /**
     * Reads the screen density and starts SharedPreferencesHelper, which every screen reads.
     */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        SharedPreferencesHelper.init(context);
    }
}
