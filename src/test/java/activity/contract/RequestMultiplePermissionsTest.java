/*
 * Checks the request-multiple-permissions contract against a Robolectric application whose granted
 * permissions each test sets. It covers the launch intent, the synchronous answer that lets a
 * caller skip launching, and the parsing of a result intent into a map from each name to whether
 * it was granted.
 */
package activity.contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestMultiplePermissionsTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;
    /**
     * These extra keys are spelled out here and must match the ones the contract writes and reads.
     * If they differ, the intents built below carry nothing the contract sees.
     */
    private static final String PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    private static final String GRANTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    private final RequestMultiplePermissions contract = new RequestMultiplePermissions();
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void createIntentCarriesTheNamesInTheRequestAction() {
        String[] names = {CAMERA, CONTACTS};
        Intent intent = contract.createIntent(context, names);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        assertArrayEquals(names, intent.getStringArrayExtra(PERMISSIONS));
    }

    @Test
    public void answersAtOnceOnlyWhenNothingIsMissing() {
        // An empty request is answered at once, with an empty map.
        assertEquals(Map.of(), contract.getSynchronousResult(context, new String[0]).getValue());

        shadowOf((Application) context).grantPermissions(CAMERA);
        // CAMERA is granted and CONTACTS is not, so the answer is null, meaning the request must
        // be launched.
        assertNull(contract.getSynchronousResult(context, new String[] {CAMERA, CONTACTS}));

        shadowOf((Application) context).grantPermissions(CONTACTS);
        Map<String, Boolean> all = new LinkedHashMap<>();
        all.put(CAMERA, true);
        all.put(CONTACTS, true);
        // Once both are granted, each name maps to true. Map equality ignores order.
        assertEquals(all, contract.getSynchronousResult(context, new String[] {CAMERA, CONTACTS}).getValue());
    }

    @Test
    public void parseResultPairsNamesWithGrantsOnlyForAnOkResultWithBothExtras() {
        // Three names meet two grant codes. "third" has no code and is left out of the result, so
        // pairing stops at the shorter array.
        Intent both = new Intent()
                .putExtra(PERMISSIONS, new String[] {CAMERA, CONTACTS, "third"})
                .putExtra(GRANTS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Map<String, Boolean> paired = new LinkedHashMap<>();
        paired.put(CAMERA, true);
        paired.put(CONTACTS, false);
        // PERMISSION_GRANTED pairs with true and PERMISSION_DENIED with false.
        assertEquals(paired, contract.parseResult(Activity.RESULT_OK, both));

        // A cancelled result, a null intent, or an intent missing either extra each gives an empty
        // map, not null.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, both).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK,
                new Intent().putExtra(PERMISSIONS, new String[] {CAMERA})).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK,
                new Intent().putExtra(GRANTS, new int[] {PackageManager.PERMISSION_GRANTED})).isEmpty());
    }
}
