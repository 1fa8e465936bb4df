/*
 * Drives the PIN screens under Robolectric by clicking through them as a user would. Each test
 * builds a first activity, then reaches each next screen by taking the intent the last one started
 * and building that activity from it. It types a PIN into etPin and presses btnOkay, and reads or
 * seeds the stored PIN through SharedPreferencesHelper. The tests cover setting a first PIN,
 * logging in with a wrong and a right PIN, and changing the PIN, after which only the new one
 * opens DataActivity.
 */
package app.garvivex.passwordmanager.v2.changepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.Util;
import app.garvivex.passwordmanager.v2.DataActivity;
import app.garvivex.passwordmanager.v2.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class PinActivitiesTest {

    @Before
    public void noBiometricsAndFreshPrefs() {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowBiometricManager sensor = Shadow.extract(context.getSystemService(BiometricManager.class));
        // Makes the shadowed BiometricManager report that authentication is not possible, so no
        // test depends on a sensor.
        sensor.setCanAuthenticate(false);
        // Runs before any test reads or writes the PIN through SharedPreferencesHelper.
        Util.init(context);
    }

    private LoginActivity login() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // listeners are attached.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The intent the given activity started last, checked to open the given class. */
    private static Intent opened(Activity from, Class<? extends Activity> type) {
        // Each call removes one intent from the shadow's queue, oldest first, and gives null when
        // none is left. In that case the next line throws and fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Building from the started intent means the new activity sees whatever extras and flags
        // the previous screen put on it.
        return Robolectric.buildActivity(type, opened(from, type)).setup().get();
    }

    private static void enter(Activity activity, String pin) {
        ((EditText) activity.findViewById(R.id.etPin)).setText(pin);
        // The text is set before the click, so the handler reads the PIN just entered.
        activity.findViewById(R.id.btnOkay).performClick();
    }

    private static CharSequence error(Activity activity) {
        return ((TextInputLayout) activity.findViewById(R.id.ilPin)).getError();
    }

    @Test
    public void setsTheFirstPinAndOpensTheEntries() {
        LoginActivity login = login();
        login.findViewById(R.id.btnSetPin).performClick();
        SetupPinActivity setup = next(login, SetupPinActivity.class);

        // The button stays disabled while the field is empty, and also while it holds only spaces.
        assertFalse(setup.findViewById(R.id.btnOkay).isEnabled());
        ((EditText) setup.findViewById(R.id.etPin)).setText("   ");
        assertFalse(setup.findViewById(R.id.btnOkay).isEnabled());
        ((EditText) setup.findViewById(R.id.etPin)).setText("2468");
        assertTrue(setup.findViewById(R.id.btnOkay).isEnabled());

        // Pressing okay stores the PIN and goes on to the entries screen.
        setup.findViewById(R.id.btnOkay).performClick();
        assertEquals("2468", SharedPreferencesHelper.getAuthenticationPin());
        opened(setup, DataActivity.class);
    }

    @Test
    public void logsInWithTheRightPinOnly() {
        SharedPreferencesHelper.setAuthenticationPin("1234");
        LoginActivity login = login();
        login.findViewById(R.id.btnPin).performClick();
        PinLoginActivity pin = next(login, PinLoginActivity.class);

        enter(pin, "9999");
        // A wrong PIN empties the field, sets the error and starts nothing.
        assertEquals("", ((EditText) pin.findViewById(R.id.etPin)).getText().toString());
        assertEquals("Incorrect Pin", error(pin).toString());
        assertEquals(null, shadowOf(pin).getNextStartedActivity());

        enter(pin, "1234");
        // A correct PIN leaves no error on the layout.
        assertTrue(TextUtils.isEmpty(error(pin)));
        opened(pin, DataActivity.class);
    }

    @Test
    public void changesThePinAfterTheCurrentOneMatches() {
        SharedPreferencesHelper.setAuthenticationPin("1234");
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();

        enter(change, "4321");
        assertEquals("Incorrect Pin", error(change).toString());
        // Advances the main looper's clock by 100 ms and runs what fell due, so work the screen
        // posted with a short delay has run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(null, shadowOf(change).getNextStartedActivity());

        enter(change, "1234");
        // The same idle is needed before the next screen's intent can be expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SetupPinActivity setup = next(change, SetupPinActivity.class);
        enter(setup, "5678");
        assertEquals("5678", SharedPreferencesHelper.getAuthenticationPin());
        Intent back = opened(setup, LoginActivity.class);
        // Checks the single bit, since other flags may be set as well.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from the returned intent, as the app would be after the change.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        login.findViewById(R.id.btnPin).performClick();
        PinLoginActivity pin = next(login, PinLoginActivity.class);
        // The old PIN is now rejected, so the change replaced the stored value rather than adding
        // a second one.
        enter(pin, "1234");
        assertEquals("Incorrect Pin", error(pin).toString());
        enter(pin, "5678");
        opened(pin, DataActivity.class);
    }
}
