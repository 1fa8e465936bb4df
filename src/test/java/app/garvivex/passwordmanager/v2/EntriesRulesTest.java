/*
 * Checks that the entries screen's list follows the database while it is showing. An entry
 * committed after the screen is up raises the adapter count, and deleting it drops the count back
 * to zero. Nothing idles the looper or restarts the screen between each commit and its check.
 */
package app.garvivex.passwordmanager.v2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.model.MyItem;
import io.realm.Realm;

/** The rule the entries screens rest on: live lists. */
@RunWith(RobolectricTestRunner.class)
public class EntriesRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = FreshApp.start();
    }

    @Test
    public void theListFollowsCommitsWhileItShows() {
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(0, list.getAdapter().getItemCount());
        MyItem item = EntriesTest.add(context, "Bank", "alice", "pw", "", "");
        assertEquals(1, list.getAdapter().getItemCount());

        // item is the managed object add returned, so it can be deleted inside a transaction on
        // the same Realm.
        Realm realm = RealmManager.getInstance(context);
        realm.beginTransaction();
        item.deleteFromRealm();
        realm.commitTransaction();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
