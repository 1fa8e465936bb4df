/*
 * Shows a ManageCategoryDialog over a SetupActivity once for each of the two close controls, and
 * checks that clicking btnClose, and then close, each dismisses it. A new dialog is built and
 * shown on each pass, and getLatestDialog confirms it is the one on screen before the click.
 */
package app.garvivex.passwordmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ManageCategoryDialogTest {
    @Test
    public void eitherCloseControlDismissesTheDialog() {
        Activity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        for (int control : new int[] { R.id.btnClose, R.id.close }) {
            ManageCategoryDialog dialog = new ManageCategoryDialog(activity);
            dialog.show();
            assertSame(dialog, ShadowDialog.getLatestDialog());
            assertTrue(dialog.isShowing());
            dialog.findViewById(control).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
