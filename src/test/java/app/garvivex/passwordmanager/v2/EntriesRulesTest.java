package app.garvivex.passwordmanager.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.model.MyItem;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmFileException;

/** The rules the entries screens rest on: search, sort, live lists, the key and the migration. */
@RunWith(RobolectricTestRunner.class)
public class EntriesRulesTest {

    private Context context;

    @Before
    public void setUp() {
        context = FreshApp.start();
    }

    private static List<String> titles(List<MyItem> items) {
        List<String> titles = new ArrayList<>();
        for (MyItem item : items) titles.add(item.getTitle());
        return titles;
    }

    @Test
    public void searchWantsEveryWordInSomeFieldIgnoringCaseAndSortsByTitle() {
        EntriesTest.add(context, "mail", "Alice", "x", "", "");
        EntriesTest.add(context, "Bank", "alice", "y", "old account", "");
        EntriesTest.add(context, "Shop", "bob", "z", "", "alice.example");

        assertEquals(List.of("Bank", "mail", "Shop"), titles(NewUtil.Companion.searchDatabase2(context, MyItem.class, "ALICE")));
        assertEquals(List.of("Bank"), titles(NewUtil.Companion.searchDatabase2(context, MyItem.class, "alice OLD")));
        assertEquals(List.of(), titles(NewUtil.Companion.searchDatabase2(context, MyItem.class, "bob old")));
        assertEquals(3, NewUtil.Companion.searchDatabase2(context, MyItem.class, "").size());
    }

    @Test
    public void theListFollowsCommitsWhileItShows() {
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvList);
        assertEquals(0, list.getAdapter().getItemCount());
        MyItem item = EntriesTest.add(context, "Bank", "alice", "pw", "", "");
        assertEquals(1, list.getAdapter().getItemCount());

        Realm realm = RealmManager.getInstance(context);
        realm.beginTransaction();
        item.deleteFromRealm();
        realm.commitTransaction();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theDatabaseRefusesAnotherKey() {
        EntriesTest.add(context, "Bank", "alice", "pw", "", "");
        Realm realm = RealmManager.getInstance(context);
        while (!realm.isClosed()) realm.close();

        SharedPreferencesHelper.setEKey(Base64.encodeToString(new byte[64], Base64.DEFAULT));
        assertThrows(RealmFileException.class, () -> RealmManager.getInstance(context));
    }

    @Test
    public void aVersionZeroFileIsMigratedWhenOpened() {
        byte[] key = new byte[64];
        key[0] = 7;
        SharedPreferencesHelper.setEKey(Base64.encodeToString(key, Base64.DEFAULT));
        Realm.init(context);
        Realm old = Realm.getInstance(new RealmConfiguration.Builder()
                .name("encrypted.realm").schemaVersion(0).encryptionKey(key).build());
        old.beginTransaction();
        old.copyToRealm(new MyItem("Bank", "alice", "pw", "", "", ""));
        old.commitTransaction();
        while (!old.isClosed()) old.close();

        MyItem item = RealmManager.getInstance(context).where(MyItem.class).findFirst();
        assertEquals("alice", item.getUsername());
    }
}
