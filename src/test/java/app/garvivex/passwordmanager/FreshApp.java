package app.garvivex.passwordmanager;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArraySet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Robolectric gives each test a new Application but keeps the files folder and library singletons
 * of the one before (the broadcast manager's context, the screens a night-mode change recreates, the night mode):
 * this starts a test as a freshly installed app does.
 */
public final class FreshApp {

    public static Context start() {
        Context context = ApplicationProvider.getApplicationContext();
        for (File file : context.getFilesDir().listFiles()) file.delete();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ArraySet<?> screens = ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates");
        screens.clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Util.init(context);
        return context;
    }
}
