package app.garvivex.passwordmanager.v2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity start() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void startsWithTheAppNameAndOnlySetPinUntilAPinIsStored() {
        Context context = ApplicationProvider.getApplicationContext();
        ShadowBiometricManager sensor = Shadow.extract(context.getSystemService(BiometricManager.class));
        sensor.setCanAuthenticate(false);
        LoginActivity activity = start();
        assertEquals("Password Manager: Winter", ((TextView) activity.findViewById(R.id.tvApp)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSetPin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSetupBiometric).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnBiometric).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSkip).getVisibility());

        SharedPreferencesHelper.setAuthenticationPin("1234");
        activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSetPin).getVisibility());
    }
}
