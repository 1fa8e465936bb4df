/*
 * Tests MainActivity's PIN pad by clicking its digit and enter buttons and reading the note text.
 * It covers first-PIN setup, login, the block after three wrong PINs, PIN change, the fingerprint
 * notes, and the shuffled keys with theme colours. start builds a fresh activity and keeps its
 * content binding in pad, and every helper then works on that pad. So each test calls start before
 * entering anything, and calls it again whenever settings must be read anew at creation. Time
 * moves only through idle, so the waits between presses decide which posted work and timers have
 * run. The stored PIN and the failure count are read back through SharedPreferencesHelper.
 */
package app.garvivex.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowServiceManager;

import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidkeystore.AndroidKeyStoreProvider;
import app.garvivex.passwordmanager.databinding.ContentMainBinding;

/** The older version's PIN pad. The app's classes are instrumented so that its clock follows the looper's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.garvivex.passwordmanager")
public class MainActivityTest {
    /**
     * The list activity's class name, compared against the component of the started intent.
     */
    private static final String LIST = "app.garvivex.passwordmanager.ListActivity";

    private MainActivity activity;
    private ContentMainBinding pad;

    /**
     * Builds a new MainActivity through create, start and resume, replacing the one held in
     * activity and pad. It then runs 500 ms of posted work so the first assertions see the pad
     * after startup.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pad = activity.bind.main;
        idle(500);
    }

    /**
     * Advances the paused main looper by the given time and runs each task that falls due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses the digit keys labelled with the PIN's digits, then the enter key. */
    private void enter(String pin) {
        // Each digit is matched against the labels the keys show now, not against a fixed button,
        // so the same PIN works when the keys are shuffled. For "12" it clicks whichever key reads
        // "1", then whichever reads "2". A digit that no key shows is skipped silently.
        for (char digit : pin.toCharArray()) {
            for (View key : keys()) {
                if (((TextView) key).getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
            // Lets each press's posted work run before the next press.
            idle(200);
        }
        pad.btnEnter.performClick();
        // The 700 ms wait lets the pad's response to enter run before the caller reads the note.
        idle(700);
    }

    private List<View> keys() {
        return Arrays.asList(pad.btn0, pad.btn1, pad.btn2, pad.btn3, pad.btn4, pad.btn5, pad.btn6, pad.btn7, pad.btn8, pad.btn9);
    }

    private String note() {
        return pad.txtNote.getText().toString();
    }

    /** The seconds left in the note "Login blocked for N seconds". */
    private int blockedSeconds() {
        // Fails with the actual note as the message when it is not a block note. For "Login
        // blocked for 59 seconds", splitting on spaces puts "59" at index 3.
        assertTrue(note(), note().startsWith("Login blocked for ") && note().endsWith(" seconds"));
        return Integer.parseInt(note().split(" ")[3]);
    }

    private Intent started() {
        // Pops the next intent the activity started, or returns null if there is none, so each
        // call consumes one start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storesTheFirstPinThenOpensTheListWithIt() {
        start();
        // With nothing stored, the first entry is taken as the new PIN rather than checked.
        assertEquals(activity.getString(R.string.login_no_pin_yet), note());

        enter("1234");
        assertEquals("PIN set", note());
        assertEquals("1234", SharedPreferencesHelper.getAuthenticationPin());
        // After the PIN is stored, the typed field is cleared for the login that follows.
        assertEquals("", pad.txtPin.getText().toString());

        // Enter is clicked directly rather than through enter, so the note's animation can be seen
        // before idle lets it finish.
        pad.btnEnter.performClick();
        assertNotNull(pad.txtNote.getAnimation());
        idle(700);
        assertEquals("PIN empty", note());

        // A wrong PIN of a different length is reported as incorrect and starts nothing.
        enter("99");
        assertEquals("Incorrect PIN", note());
        assertNull(started());

        enter("1234");
        assertEquals(LIST, started().getComponent().getClassName());
        // A successful login resets the failure count to 0, so the earlier "99" does not carry
        // over.
        assertEquals(0, SharedPreferencesHelper.getFailedLoginAttempts());
    }

    @Test
    public void theThirdWrongPinBlocksLoginForAMinute() {
        start();
        enter("1234");
        // After the PIN is stored, the wrong PINs "1" and "2" only show "Incorrect PIN". The third
        // wrong PIN turns the note into the countdown.
        enter("1");
        enter("2");
        assertEquals("Incorrect PIN", note());
        enter("3");
        int seconds = blockedSeconds();
        // Either value is accepted because part of a second may pass during the waits in enter
        // before the note is drawn.
        assertTrue(String.valueOf(seconds), seconds == 59 || seconds == 60);
        idle(1000);
        // One more second of looper time lowers the count by exactly one, so the note follows the
        // running clock.
        assertEquals(seconds - 1, blockedSeconds());

        // While the block lasts, even the right PIN starts nothing.
        enter("1234");
        assertNull(started());
        assertTrue(note(), note().startsWith("Login blocked for"));

        // After a full minute the block has ended, the pad asks for the PIN again and the right
        // PIN opens the list.
        idle(60_000);
        assertEquals("Key in your PIN", note());
        enter("1234");
        assertEquals(LIST, started().getComponent().getClassName());
    }

    @Test
    public void changingThePinAsksForTheCurrentOneFirst() {
        start();
        // With no PIN stored, choosing change PIN only shows the no-PIN note, and the next entry
        // sets the first PIN.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_pin));
        idle(700);
        assertEquals(activity.getString(R.string.login_no_pin_yet), note());
        enter("1234");

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_pin));
        idle(700);
        assertEquals("Key in your current PIN", note());
        // A wrong current PIN cancels the change and leaves "1234" stored.
        enter("4321");
        assertEquals("PIN change cancelled", note());
        assertEquals("1234", SharedPreferencesHelper.getAuthenticationPin());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_pin));
        // The right current PIN moves the pad to asking for the new one, and the next entry
        // replaces the stored PIN.
        enter("1234");
        assertEquals("Key in your new PIN", note());
        enter("5678");
        assertEquals("PIN changed", note());
        assertEquals("5678", SharedPreferencesHelper.getAuthenticationPin());

        // The new PIN then works for login.
        enter("5678");
        assertEquals(LIST, started().getComponent().getClassName());
    }

    @Test
    public void wrongCurrentPinsWhenChangingThePinBlockLikeWrongLogins() {
        start();
        enter("1234");
        // Two wrong current PINs each cancel the change. The third wrong one brings up the same
        // countdown that three wrong logins do.
        for (int i = 0; i < 2; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_pin));
            enter("4321");
            assertEquals("PIN change cancelled", note());
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_pin));
        enter("4321");
        // Called only for its assertion that the note is a block note.
        blockedSeconds();

        // While blocked, the correct current PIN neither moves on to a new PIN nor opens the list,
        // and the stored PIN stays.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_pin));
        enter("1234");
        assertTrue(note(), note().startsWith("Login blocked for"));
        assertNull(started());
        assertEquals("1234", SharedPreferencesHelper.getAuthenticationPin());
    }

    @Test
    public void noFingerprintServiceShowsNoFingerprintNote() {
        // Set before start so the activity finds no fingerprint service. The note stays hidden and
        // PIN setup still works.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        start();
        assertEquals(View.GONE, pad.txtFingerprintNote.getVisibility());
        enter("1234");
        assertEquals("PIN set", note());
    }

    @Test
    public void fingerprintNoteTellsTheDeviceStateAndAKnownFingerOpensTheList() {
        // Registers the provider named "AndroidKeyStore" so key code that asks for that store can
        // run on the JVM. The test's last line removes it again.
        Security.addProvider(new AndroidKeyStoreProvider());
        // The sensor's shadow is taken once, and each activity started later in this test sees the
        // settings made on it.
        ShadowFingerprintManager sensor = Shadow.extract(ApplicationProvider.getApplicationContext().getSystemService(FingerprintManager.class));
        start();
        // With no hardware detected, the note stays hidden.
        assertEquals(View.GONE, pad.txtFingerprintNote.getVisibility());

        // From here each condition is changed one at a time and the activity is restarted, so each
        // note names the first condition still unmet.
        sensor.setIsHardwareDetected(true);
        start();
        assertEquals("Fingerprint permission not granted", fingerprintNote());

        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        start();
        assertEquals("Register a fingerprint in the device settings", fingerprintNote());

        sensor.setDefaultFingerprints(1);
        start();
        assertEquals("Enable a lock screen in the device settings", fingerprintNote());

        ShadowKeyguardManager keyguard = Shadow.extract(activity.getSystemService(KeyguardManager.class));
        keyguard.setIsKeyguardSecure(true);
        // Once a lock screen is secure and a PIN is stored, the note is hidden, and a simulated
        // successful scan opens the list after 500 ms of looper time.
        SharedPreferencesHelper.setAuthenticationPin("1234");
        start();
        assertEquals(View.GONE, pad.txtFingerprintNote.getVisibility());
        sensor.authenticationSucceeds();
        idle(500);
        assertEquals(LIST, started().getComponent().getClassName());
        Security.removeProvider("AndroidKeyStore");
    }

    private String fingerprintNote() {
        // Visibility is checked first so that stale text on a hidden note cannot pass.
        assertEquals(View.VISIBLE, pad.txtFingerprintNote.getVisibility());
        return pad.txtFingerprintNote.getText().toString();
    }

    @Test
    public void randomPinShufflesTheKeysAndTheStoredThemeColoursThePad() {
        // The settings are written before start because the activity reads them when it is
        // created.
        SharedPreferencesHelper.init(ApplicationProvider.getApplicationContext());
        SharedPreferencesHelper.setRandomPin(true);
        SharedPreferencesHelper.setTheme(0);
        start();

        List<String> labels = new ArrayList<>();
        for (View key : keys()) labels.add(((TextView) key).getText().toString());
        // Read in button order btn0 to btn9, the labels must differ from the ordered digits yet
        // sort back to them. So the ten keys carry each digit once, only reordered.
        assertFalse(labels.equals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")));
        labels.sort(null);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), labels);
        // enter finds keys by label, so the PIN is stored as typed despite the shuffle.
        enter("1234");
        assertEquals("1234", SharedPreferencesHelper.getAuthenticationPin());

        // Theme 0 gives a colorPrimary background with white note text, and theme 1 swaps the two
        // colours.
        int primary = ContextCompat.getColor(activity, R.color.colorPrimary);
        assertEquals(primary, ((ColorDrawable) pad.contentMain.getBackground()).getColor());
        assertEquals(Color.WHITE, pad.txtNote.getCurrentTextColor());

        SharedPreferencesHelper.setTheme(1);
        start();
        assertEquals(Color.WHITE, ((ColorDrawable) pad.contentMain.getBackground()).getColor());
        assertEquals(primary, pad.txtNote.getCurrentTextColor());
    }
}
