/*
 * Calls ToastUtil.show from a worker thread and checks that no toast exists once that thread has
 * ended. A toast with the app name appears only after the main looper runs, so show hands its work
 * to the main thread.
 */
package app.garvivex.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showFromABackgroundThreadShowsTheToastOnTheMainThread() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(() -> ToastUtil.INSTANCE.show(activity, R.string.app_name));
        worker.start();
        // join makes sure show has returned before the first check.
        worker.join();
        assertNull(ShadowToast.getLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password Manager", ShadowToast.getTextOfLatestToast());
    }
}
