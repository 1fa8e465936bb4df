package app.garvivex.passwordmanager;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new Application but keeps the files folder and library singletons
 * of the one before: this starts a test as a freshly installed app does.
 */
public final class FreshApp {

    public static Context start() {
        Context context = ApplicationProvider.getApplicationContext();
        for (File file : context.getFilesDir().listFiles()) file.delete();
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Util.init(context);
        return context;
    }
}
