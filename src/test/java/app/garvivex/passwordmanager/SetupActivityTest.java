/*
 * Checks how SetupActivity reacts to key presses in its key field. After startup the field has
 * focus, and keying 1 alone does not finish the activity. Keying 9 when the field holds four
 * characters finishes it 500 ms later.
 */
package app.garvivex.passwordmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
    @Test
    public void finishesHalfASecondAfterANineKeyedAfterFourCharacters() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        EditText key = activity.findViewById(R.id.key);
        // The looper runs before the focus check, so focus set from posted work is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(key.isFocused());
        assertFalse(activity.isFinishing());

        // A single key with a short field must not finish the activity, even after 600 ms.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.isFinishing());

        key.setText("1234");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        // Still running at 400 ms and finishing at 500 ms, which pins the delay within those
        // bounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }
}
