// Stands in for the Dropbox SDK class com.dropbox.core.android.Auth: sign-in succeeds at once, the token kept in the app's SharedPreferences.
package com.dropbox.core.android;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Auth {
    private static final String PREFS = "dropbox_stub_auth";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Signs in at once: the next getOAuth2Token() returns the new token. */
    public static void startOAuth2Authentication(Context context, String appKey) {
        prefs(context).edit()
                .putString("token", UUID.randomUUID().toString())
                .putString("uid", "dbid:stub-" + appKey)
                .commit();
    }

    private static String read(String key) {
        Context app = ActivityThread.currentApplication();
        return app == null ? null : prefs(app).getString(key, null);
    }

    public static String getOAuth2Token() {
        return read("token");
    }

    public static String getUid() {
        return read("uid");
    }
}
