/*
 * Drives the entries screens under Robolectric, with a fresh app for each test. Entries are
 * written straight into Realm through add and delete, and screens are built from the intents the
 * entries screen starts. idle advances the paused main looper so that delayed or posted work runs.
 * The tests cover the sorted, counted and searchable list, the add, view and edit screens, the
 * delete confirmation, window insets and persistence after Realm is closed. add and
 * navigationBarPadding are also called from other test classes.
 */
package app.garvivex.passwordmanager.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.model.MyItem;
import app.garvivex.passwordmanager.v2.add.AddDataActivity;
import app.garvivex.passwordmanager.v2.edit.EditDataActivity;
import app.garvivex.passwordmanager.v2.view.ViewDataActivity;
import io.realm.Realm;

/** The entries screens, run from DataActivity as the login opens it. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {

    private Context context;

    @Before
    public void setUp() {
        context = FreshApp.start();
        // DataState.INSTANCE is static state that outlives each test, so the added-entry marker is
        // cleared first; the add and edit tests check its value.
        AppConfig.DataState.INSTANCE.setIS_ITEM_ADDED("");
    }

    /**
     * Writes one entry in its own transaction and returns the managed copy, which stays live for
     * later reads or deletion; the fourth constructor argument is always passed empty here.
     */
    public static MyItem add(Context context, String title, String username, String password, String remark, String website) {
        Realm realm = RealmManager.getInstance(context);
        realm.beginTransaction();
        MyItem item = realm.copyToRealm(new MyItem(title, username, password, "", remark, website));
        realm.commitTransaction();
        return item;
    }

    /**
     * An entry with this title must exist: with none, findFirst yields null and the call fails.
     */
    public static void delete(Context context, String title) {
        Realm realm = RealmManager.getInstance(context);
        realm.beginTransaction();
        realm.where(MyItem.class).equalTo("title", title).findFirst().deleteFromRealm();
        realm.commitTransaction();
    }

    /** Runs the main looper until background work has produced a value. */
    public static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        // Polls up to 1000 times, running due main-looper tasks and then sleeping 10 ms, so
        // background work gets about 10 seconds before the test fails; a null value means the work
        // is not ready yet.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            if (found != null) return found;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Moves the main looper's clock forward by millis and runs every task that falls due in that
     * span, which is how the tests let work the screens post with a delay happen.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private DataActivity openList() {
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        // Gives the new list screen 100 ms of looper time, so work it posts while starting has run
        // before any rows are read.
        idle(100);
        return activity;
    }

    /** Taps view on the entries screen and opens the screen it starts; the entries screen stays open behind it. */
    private static <T extends Activity> ActivityController<T> open(ActivityController<DataActivity> list, View view, Class<T> type) {
        view.performClick();
        idle(200);
        // Pausing and stopping the list mimics the new screen covering it, so a later restart runs
        // the list's return path.
        list.pause().stop();
        // Takes the very intent the click started, so the new screen gets the same extras, such as
        // the uid.
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static View rowIcon(ActivityController<DataActivity> list, int id) {
        // Needs at least one laid-out row, since findViewHolderForAdapterPosition returns null for
        // position 0 otherwise.
        return ((RecyclerView) list.get().findViewById(R.id.rvList)).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** The screen's bottom padding once insets with a 48 px navigation bar reach its window. */
    public static int navigationBarPadding(Activity screen) {
        // Sends the decor view insets whose only non-zero part is a 48 px bottom navigation bar,
        // so a screen that pads its window by the navigation bar reports 48.
        View decor = screen.getWindow().getDecorView();
        ViewCompat.dispatchApplyWindowInsets(decor, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build());
        return decor.getPaddingBottom();
    }

    private static String title(RecyclerView list, int position) {
        // Only positions the RecyclerView has already laid out have a view holder.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    private String clip() {
        // Reads the first item of the current primary clip, which each copy tap replaces.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void listIsSortedCountedAndRowsExpandAndCopy() {
        add(context, "beta", "bob", "pw2", "", "");
        // A website of a single space counts as empty: the expanded row hides its link chip, while
        // the non-empty remark shows.
        add(context, "Alpha", "al", "pw1", "a note", " ");
        DataActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.rvList);
        // txtCount shows the number of stored entries, here 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtCount)).getText().toString());
        assertEquals("Alpha", title(list, 0));
        assertEquals("beta", title(list, 1));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.cPassword).getVisibility());
        // A tap on the row expands it to show the password; a second tap collapses it again.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.cPassword).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.cRemark).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cLink).getVisibility());
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.cPassword).getVisibility());

        // The row's copy icon puts the password, not the title, on the clipboard.
        row.findViewById(R.id.ivCopy).performClick();
        assertEquals("pw1", clip());
        assertEquals("Password copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyAnEmptyListMakesTheAddButtonPulse() throws Exception {
        // Robolectric plays animations through at once, so the pulse is read from its animator
        // as the screen's resume starts or stops it.
        DataActivity activity = openList();
        // actionController is private, so it is reached through reflection to call updateFab with
        // a count directly.
        java.lang.reflect.Field field = DataActivity.class.getDeclaredField("actionController");
        field.setAccessible(true);
        ActionController controller = (ActionController) field.get(activity);
        // A count of 0 starts the pulse animator, and a count of 1 stops it.
        controller.updateFab(0);
        assertTrue(controller.getFabAnim().isStarted());
        add(context, "Bank", "alice", "pw", "", "");
        controller.updateFab(1);
        assertFalse(controller.getFabAnim().isStarted());
    }

    @Test
    public void searchNeedsEveryWordInSomeFieldAndClearingShowsAll() {
        add(context, "Bank", "alice", "x", "savings", "");
        add(context, "Mail", "ALICE", "y", "", "mail.example");
        add(context, "Shop", "carol", "z", "", "");
        DataActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.rvList);
        TextView search = activity.findViewById(R.id.etSearch);

        // Every word must match some field, ignoring case. alice matches Bank's and Mail's
        // usernames, but SAV only matches Bank's remark "savings", so one row remains.
        search.setText("alice SAV");
        // The looper is advanced so that any filtering the text change posts has run.
        idle(50);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Bank", title(list, 0));

        // A single word also matches the differently cased ALICE, so two rows show.
        search.setText("alice");
        idle(50);
        assertEquals(2, list.getAdapter().getItemCount());

        // An empty query shows all three entries again.
        search.setText("");
        idle(50);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void addSavesOnlyANonBlankTitleAndTheListShowsTheEntry() {
        // The list is kept as a controller so that it can be restarted once the add screen closes.
        ActivityController<DataActivity> listController = Robolectric.buildActivity(DataActivity.class).setup();
        DataActivity list = listController.get();
        idle(100);
        list.findViewById(R.id.fab).performClick();
        idle(200);
        listController.pause().stop();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddDataActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AddDataActivity> controller = Robolectric.buildActivity(AddDataActivity.class, next).setup();
        AddDataActivity add = controller.get();
        View save = add.findViewById(R.id.fabSave);
        TextView title = add.findViewById(R.id.etTitle);
        assertFalse(save.isEnabled());
        // A title made only of spaces keeps save disabled.
        title.setText("   ");
        assertFalse(save.isEnabled());
        // The title is trimmed when saved, because the query below finds "Zeta" without the
        // spaces.
        title.setText("  Zeta ");
        ((TextView) add.findViewById(R.id.etPassword)).setText("secret");
        assertTrue(save.isEnabled());
        save.performClick();
        idle(200);
        // Saving closes the add screen.
        assertTrue(add.isFinishing());

        MyItem stored = RealmManager.getInstance(context).where(MyItem.class).equalTo("title", "Zeta").findFirst();
        assertEquals("secret", stored.getPassword());
        // After an add, the added-entry marker holds the uid of the new entry.
        assertEquals(stored.getUid(), AppConfig.DataState.INSTANCE.getIS_ITEM_ADDED());
        // Returning to the list shows the new entry and a count of 1.
        listController.restart().start().resume();
        idle(100);
        RecyclerView rows = list.findViewById(R.id.rvList);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1", ((TextView) list.findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void viewShowsFilledFieldsHidesEmptyOnesAndCopiesEach() {
        MyItem item = add(context, "Bank", "alice", "pw", "", "bank.example");
        ViewDataActivity view = Robolectric.buildActivity(ViewDataActivity.class,
                new Intent(context, ViewDataActivity.class).putExtra("uid", item.getUid())).setup().get();
        assertEquals("Bank", ((TextView) view.findViewById(R.id.etTitle)).getText().toString());
        // The empty remark's whole field is hidden, while the filled website shows.
        assertEquals(View.GONE, view.findViewById(R.id.ilRemark).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.etWebsite).getVisibility());

        // ivCopy, ivCopy2 and ivCopy4 copy the username, the password and the website in that
        // order; this screen's toast is a plain "Copied".
        view.findViewById(R.id.ivCopy).performClick();
        assertEquals("alice", clip());
        view.findViewById(R.id.ivCopy2).performClick();
        assertEquals("pw", clip());
        view.findViewById(R.id.ivCopy4).performClick();
        assertEquals("bank.example", clip());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editLoadsTheEntryAndSavesChangesWithTheUpdatedDate() {
        MyItem item = add(context, "Bank", "alice", "pw", "", "");
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class,
                new Intent(context, EditDataActivity.class).putExtra("uid", item.getUid())).setup().get();
        // 300 ms lets the editor load the entry before its fields are read.
        idle(300);
        TextView username = edit.findViewById(R.id.etUsername);
        assertEquals("alice", username.getText().toString());
        username.setText("bob");
        edit.findViewById(R.id.fabSave).performClick();
        // 400 ms lets the save complete before the store is queried.
        idle(400);

        MyItem stored = RealmManager.getInstance(context).where(MyItem.class).equalTo("uid", item.getUid()).findFirst();
        assertEquals("bob", stored.getUsername());
        // Saving sets a non-empty last-updated date.
        assertNotEquals("", stored.getLastUpdatedDate());
    }

    @Test
    public void editWritesTheChangeBeforeItClosesSoTheListSeesIt() {
        MyItem item = add(context, "Bank", "alice", "pw", "", "");
        ActivityController<DataActivity> list = Robolectric.buildActivity(DataActivity.class).setup();
        idle(100);
        // The editor is opened from the row's edit icon, as a user would open it.
        EditDataActivity edit = open(list, rowIcon(list, R.id.ivEdit), EditDataActivity.class).get();
        idle(300);
        ((TextView) edit.findViewById(R.id.etUsername)).setText("bob");
        edit.findViewById(R.id.fabSave).performClick();
        // The change must be stored by the time the screen closes.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) idle(10);

        // The loop runs at most 100 steps of 10 ms, and the store is read with no further idling
        // afterwards.
        assertEquals("bob", RealmManager.getInstance(context).where(MyItem.class).equalTo("uid", item.getUid()).findFirst().getUsername());
        list.restart().start().resume();
        idle(500);
        // An edit leaves the added-entry marker empty, and returning to the list does not set it
        // either.
        assertEquals("", AppConfig.DataState.INSTANCE.getIS_ITEM_ADDED());
    }

    @Test
    public void viewShowsAFieldFilledInAfterItFirstLoaded() {
        // An empty username hides its field on the view screen.
        MyItem item = add(context, "Bank", "", "pw", "", "");
        ActivityController<DataActivity> list = Robolectric.buildActivity(DataActivity.class).setup();
        idle(100);
        ActivityController<ViewDataActivity> view = open(list, rowIcon(list, R.id.ivView), ViewDataActivity.class);
        idle(300);
        assertEquals(View.GONE, view.get().findViewById(R.id.ilUsername).getVisibility());

        // The editor fills the field in while the view screen waits behind it.
        view.pause().stop();
        // The editor is built straight from an intent carrying the uid, not through the view
        // screen.
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class,
                new Intent(context, EditDataActivity.class).putExtra("uid", item.getUid())).setup().get();
        idle(300);
        ((TextView) edit.findViewById(R.id.etUsername)).setText("alice");
        edit.findViewById(R.id.fabSave).performClick();
        idle(500);
        // Back on the same view screen, the filled username appears without the screen being
        // rebuilt, so the screen must pick up the change on restart or resume.
        view.restart().start().resume();
        assertEquals(View.VISIBLE, view.get().findViewById(R.id.ilUsername).getVisibility());
        view.get().findViewById(R.id.ivCopy).performClick();
        assertEquals("alice", clip());
    }

    @Test
    public void addAndEditKeepTheirContentAboveTheNavigationBar() {
        add(context, "Bank", "alice", "pw", "", "");
        ActivityController<DataActivity> list = Robolectric.buildActivity(DataActivity.class).setup();
        idle(100);
        // The add screen pads its window by the 48 px navigation bar.
        assertEquals(48, navigationBarPadding(open(list, list.get().findViewById(R.id.fab), AddDataActivity.class).get()));
        // open paused and stopped the list, so the list is brought back to resumed before it opens
        // another screen.
        list.restart().start().resume();
        idle(100);
        // The edit screen, reached through the row's edit icon, pads its window the same way.
        assertEquals(48, navigationBarPadding(open(list, rowIcon(list, R.id.ivEdit), EditDataActivity.class).get()));
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheEntry() {
        MyItem item = add(context, "Bank", "alice", "pw", "", "");
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class,
                new Intent(context, EditDataActivity.class).putExtra("uid", item.getUid())).setup().get();
        idle(300);
        // Delete first shows an AlertDialog, and the entry stays stored until the dialog is
        // answered.
        edit.findViewById(R.id.ivDelete).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, RealmManager.getInstance(context).where(MyItem.class).count());
        // The positive button confirms, and the entry is removed.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(0, RealmManager.getInstance(context).where(MyItem.class).count());
    }

    @Test
    public void entriesSurviveANewProcess() {
        add(context, "Bank", "alice", "pw", "", "");
        // A Realm instance stays open until it has been closed as often as it was obtained on the
        // thread, so close is repeated until isClosed; the next getInstance then opens the file
        // afresh.
        Realm realm = RealmManager.getInstance(context);
        while (!realm.isClosed()) realm.close();

        assertEquals("alice", RealmManager.getInstance(context).where(MyItem.class).findFirst().getUsername());
    }
}
