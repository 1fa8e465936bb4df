/*
 * Tests which login buttons LoginActivity shows and where biometric login leads, with Robolectric
 * shadows in place of the biometric sensor and prompt. The sensor state and the PIN are set
 * through the shadow and SharedPreferencesHelper before a screen is built or resumed. The tests
 * then check button visibility after setup and after a pause and resume, and they check the
 * intents the screen starts.
 */
package app.garvivex.passwordmanager.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.Util;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity start() {
        Context context = ApplicationProvider.getApplicationContext();
        // The screen is started from the package's launch intent, which must point at
        // LoginActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void startsWithTheAppNameAndOnlySetPinUntilAPinIsStored() {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowBiometricManager sensor = Shadow.extract(context.getSystemService(BiometricManager.class));
        // With no usable sensor and no stored PIN, the screen offers only setting up a PIN or
        // biometrics.
        sensor.setCanAuthenticate(false);
        LoginActivity activity = start();
        assertEquals("Password Manager: Winter", ((TextView) activity.findViewById(R.id.tvApp)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSetPin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSetupBiometric).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnBiometric).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSkip).getVisibility());

        // Storing a PIN and building a new screen replaces the set-PIN button with the PIN login
        // button.
        SharedPreferencesHelper.setAuthenticationPin("1234");
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSetPin).getVisibility());
    }

    /**
     * Sets whether the shadow biometric manager can authenticate, then calls Util.init again so
     * the change is in place before the next screen is built.
     */
    private static void sensor(boolean canAuthenticate) {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowBiometricManager sensor = Shadow.extract(context.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(canAuthenticate);
        Util.init(context);
    }

    @Test
    public void logsInWithBiometricsAndShowsTheErrorOnARejectedAttempt() {
        sensor(true);
        LoginActivity activity = start();
        // Idling lets the screen show its biometric prompt, which it opens at start without any
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnBiometric).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSetupBiometric).getVisibility());
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());

        // A failed attempt shows a dialog with the error text and starts no other screen.
        ShadowBiometricPrompt.failCurrentSessionOnce();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Authentication failed for an unknown reason",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A successful attempt on the same prompt opens the entries screen.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsFollowTheSensorAndThePinOnEachResume() {
        // with biometrics, setting a PIN is not offered and the prompt opens on the first resume only
        sensor(true);
        // A plain launch without the launch intent is enough here.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.btnSetPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPin).getVisibility());
        // Cancelling the first prompt and then resetting the shadow makes getCurrentPrompt report
        // only prompts opened afterwards.
        ShadowBiometricPrompt.cancelCurrentSession();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.reset();
        // A pause and resume opens no new prompt, but a tap on the biometric button does.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        activity.findViewById(R.id.btnBiometric).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());

        // without biometrics, a blank PIN counts as none; a PIN stored meanwhile shows on resume
        sensor(false);
        // A PIN made only of spaces counts as no PIN.
        SharedPreferencesHelper.setAuthenticationPin("  ");
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSetPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPin).getVisibility());
        // Without a usable sensor, the biometric setup button starts the system's set-new-password
        // action.
        activity.findViewById(R.id.btnSetupBiometric).performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD,
                shadowOf(activity).getNextStartedActivity().getAction());
        // The PIN is stored while the same screen stays up, so a pause and resume alone must bring
        // up the PIN button.
        SharedPreferencesHelper.setAuthenticationPin("1234");
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSetPin).getVisibility());
    }
}
