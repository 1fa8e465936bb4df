/*
 * Checks that the plain start-for-result contract passes its launch intent through and wraps
 * whatever result code and data come back, without looking inside them.
 */
package activity.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityForResultTest {

    @Test
    public void launchesTheInputAsIsAndWrapsAnyResult() {
        StartActivityForResult contract = new StartActivityForResult();
        Intent input = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("*/*");
        // assertSame requires the very same instance, not a copy.
        assertSame(input, contract.createIntent(ApplicationProvider.getApplicationContext(), input));

        Intent data = new Intent().putExtra("uid", "42");
        ActivityResult cancelled = contract.parseResult(Activity.RESULT_CANCELED, data);
        assertEquals(Activity.RESULT_CANCELED, cancelled.getResultCode());
        // A cancelled result keeps its data intent as it is.
        assertSame(data, cancelled.getData());

        ActivityResult ok = contract.parseResult(Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, ok.getResultCode());
        // An OK result with no data gives null data and no exception.
        assertNull(ok.getData());
    }
}
