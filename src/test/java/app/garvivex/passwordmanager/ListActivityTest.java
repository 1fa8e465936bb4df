/*
 * Drives the list screen under Robolectric. Each test starts a fresh app, builds the activity, and
 * advances the main looper's clock by set amounts so panel slides, delayed launch prompts and list
 * refreshes finish before the checks. It checks the binding's views, the clipboard, the stored
 * preferences and the database. Entries are read back through the same encrypted Realm the screen
 * writes, so stored values are checked directly as well as through the rows.
 */
package app.garvivex.passwordmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.garvivex.passwordmanager.databinding.ActivityListBinding;
import app.garvivex.passwordmanager.databinding.ActivityListBindingSw600dpImpl;
import app.garvivex.passwordmanager.drawer.MyDialogFragment;
import app.garvivex.passwordmanager.model.MyItem;

/** The older version's list screen, started directly; entries are made through its own panel. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private Context context;
    private ListActivity activity;
    /**
     * The screen's own binding, so assertions see the views the screen updates. Its class differs
     * under the sw600dp qualifier.
     */
    private ActivityListBinding bind;

    @Before
    public void setUp() {
        // Clears the files folder and library singletons left by the previous test in this
        // process.
        context = FreshApp.start();
        // A static field outlives each test, so it is reset to 0 before every screen is built.
        MainActivity.currentTheme = 0;
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible.
        activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        bind = activity.bind;
        // Lets work the screen posted at start-up, with a delay within 600 ms, run before the test
        // looks.
        idle(600);
    }

    private static void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the panel with the FAB, fills it and taps add. */
    private void add(String title, String username, String password) {
        bind.fab.performClick();
        // Gives the panel's opening slide time to finish before its fields are filled.
        idle(600);
        bind.etTitle.setText(title);
        bind.etUsername.setText(username);
        bind.etPassword.setText(password);
        bind.btnAdd.performClick();
        // The longer wait covers the store, the panel closing and the list refresh.
        idle(1500);
    }

    /** Robolectric does not draw, so the drawer's slide is run on as a draw pass would run it. */
    private void settleDrawer() {
        bind.drawerLayout.computeScroll();
        // Lets the drawer's closing callbacks posted by that pass run.
        idle(100);
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    private View row(int position) {
        // A child index equals the adapter position only while the list shows its first row, which
        // holds for the few entries these tests add.
        return bind.listView.getChildAt(position);
    }

    private String rowText(int position, int id) {
        return text(row(position).findViewById(id));
    }

    /** Expands the row and taps its edit button, which opens the entry in the panel. */
    private void edit(int position) {
        // The first tap expands the row. Its edit button only becomes visible after that.
        row(position).performClick();
        idle(600);
        row(position).findViewById(R.id.btnEdit).performClick();
        idle(600);
    }

    private String clip() {
        // Reads the text of the first item on the primary clip, the one the last copy put there.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String title() {
        // Takes the toolbar's first child as its title view.
        return text((TextView) bind.toolbar.getChildAt(0));
    }

    private MyItem stored(String title) {
        // findFirst gives null when no entry has exactly this title, which the delete checks rely
        // on.
        return RealmManager.getInstance(context).where(MyItem.class).equalTo("title", title).findFirst();
    }

    @Test
    public void listIsSortedAndCountedAndRowsExpandAndCopy() {
        start();
        // The word "entry" is used for zero as well as one.
        assertEquals("0 entry", text(bind.txtCount));
        assertEquals(View.VISIBLE, bind.emptyView.getVisibility());
        assertEquals("No entries yet", text(bind.txtEmpty));

        add("beta", "bob", "pw2");
        assertEquals("1 entry", text(bind.txtCount));
        assertEquals(View.GONE, bind.emptyView.getVisibility());
        add("Alpha", "al", "pw1");
        add("gamma", "gil", "pw3");
        assertEquals("3 entries", text(bind.txtCount));
        // The rows were added as beta, Alpha, gamma and are shown ordered by title.
        assertEquals("Alpha", rowText(0, R.id.txtTitle));
        assertEquals("beta", rowText(1, R.id.txtTitle));
        assertEquals("gamma", rowText(2, R.id.txtTitle));

        View row = row(1);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btnEdit).getVisibility());
        row.performClick();
        idle(600);
        // Expanding grows the row from 60 dp to 150 dp. Util.density converts dp to pixels with
        // the same int truncation.
        assertEquals((int) (150 * Util.density), row.findViewById(R.id.parent).getLayoutParams().height);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnEdit).getVisibility());
        assertEquals("bob", rowText(1, R.id.txtUsername));
        assertEquals("pw2", rowText(1, R.id.txtPassword));
        // An empty remark still shows its label.
        assertEquals("Remark: ", rowText(1, R.id.txtRemark));
        row.performClick();
        idle(600);
        assertEquals((int) (60 * Util.density), row.findViewById(R.id.parent).getLayoutParams().height);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btnEdit).getVisibility());

        // Copy works from the row after it has collapsed again.
        row.findViewById(R.id.btnCopyPassword).performClick();
        assertEquals("pw2", clip());
        assertEquals("Password copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addNeedsATitleStoresOnceAndClosesThePanel() {
        start();
        bind.fab.performClick();
        idle(600);
        // isOpen is the screen's flag for the panel, which sits at x 0 while open.
        assertTrue(activity.isOpen);
        assertEquals(View.VISIBLE, bind.viewAdd.getVisibility());
        assertEquals(0f, bind.viewAdd.getX(), 0f);
        assertEquals("Create", title());
        // A new entry has no creation date to show.
        assertEquals(View.GONE, bind.txtCreated.getVisibility());

        bind.etUsername.setText("al");
        bind.btnAdd.performClick();
        idle(1500);
        // The error is set on the title field, the panel stays open and nothing is stored.
        assertEquals("Title cannot be empty", bind.etTitle.getError().toString());
        assertTrue(activity.isOpen);
        assertEquals(0, RealmManager.getInstance(context).where(MyItem.class).count());

        // A second tap while the first add is held only closes the panel.
        bind.etTitle.setText(" Bank ");
        bind.btnAdd.performClick();
        idle(1500);
        // equalTo matches exactly, so " Bank " must have been stored trimmed. A new entry's update
        // date reads "Never".
        assertEquals("al", stored("Bank").getUsername());
        assertEquals("Never", stored("Bank").getLastUpdatedDate());
        assertFalse(activity.isOpen);
        // A closed panel sits off the right edge, at x equal to the parent's width.
        assertEquals(bind.parent.getWidth(), bind.viewAdd.getX(), 0f);
        assertEquals("", text(bind.etTitle));
        assertEquals("1 entry", text(bind.txtCount));

        // A second tap while the first add is held does not store the entry twice.
        bind.fab.performClick();
        idle(600);
        bind.etTitle.setText("Mail");
        // Two taps with no looper time between them.
        bind.btnAdd.performClick();
        bind.btnAdd.performClick();
        idle(1500);
        // Bank plus Mail: the double tap stored Mail once.
        assertEquals(2, RealmManager.getInstance(context).where(MyItem.class).count());
        assertEquals("2 entries", text(bind.txtCount));
    }

    @Test
    public void editFillsThePanelSavesChangesAndDeleteRemovesTheEntry() {
        start();
        add("Bank", "alice", "pw");
        // The date the screen shows is the default-locale form of today in this pattern.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        edit(0);
        assertEquals("Update", title());
        assertEquals("alice", text(bind.etUsername));
        assertEquals("Created: " + today, text(bind.txtCreated));
        assertEquals("Updated: Never", text(bind.txtUpdated));
        // The delete button is fully opaque while an entry is being edited.
        assertEquals(1f, bind.btnDelete.getAlpha(), 0f);

        bind.etUsername.setText("bob");
        bind.btnAdd.performClick();
        idle(1500);
        assertEquals("bob", stored("Bank").getUsername());
        // Saving an edit sets the update date to today.
        assertEquals(today, stored("Bank").getLastUpdatedDate());
        assertFalse(activity.isOpen);
        assertEquals("", text(bind.etTitle));

        row(0).findViewById(R.id.btnEdit).performClick();
        idle(600);
        // Reopening shows the date the save wrote.
        assertEquals("Updated: " + today, text(bind.txtUpdated));
        bind.btnDelete.performClick();
        idle(1500);
        assertNull(stored("Bank"));
        assertFalse(activity.isOpen);
        assertEquals("0 entry", text(bind.txtCount));
        assertEquals(View.VISIBLE, bind.emptyView.getVisibility());
    }

    @Test
    public void deleteRemovesTheEntryThePanelOpened() {
        start();
        add("Bank", "alice", "pw");
        add("Bank", "bob", "pw");
        add("Mail", "carol", "pw");
        // Both rows are titled Bank. Row 1 holds bob, as checked next, and delete removes that
        // entry rather than the first one found by the same title.
        edit(1);
        assertEquals("bob", rowText(1, R.id.txtUsername));
        bind.btnDelete.performClick();
        idle(1500);
        assertEquals("alice", stored("Bank").getUsername());
        assertEquals(2, RealmManager.getInstance(context).where(MyItem.class).count());

        edit(1);
        // The changed title is never saved. Delete still removes "Mail", so it goes by the entry
        // that was opened, not by the text in the field.
        bind.etTitle.setText("Mail2");
        bind.btnDelete.performClick();
        idle(1500);
        assertNull(stored("Mail"));
        assertEquals("1 entry", text(bind.txtCount));
    }

    @Test
    public void searchFiltersOnEveryWordAndClearShowsAll() {
        start();
        add("Bank", "alice", "x");
        add("Mail", "ALICE", "y");
        add("Shop", "carol", "z");

        // Every word must match and case is ignored. "alice" hits Bank and Mail (ALICE), but only
        // Bank also holds "ban".
        bind.etSearch.setText("alice ban");
        // The count changes at once with the text, while the rows are only checked after the
        // looper has run.
        assertEquals("1 entry", text(bind.txtCount));
        assertEquals(View.VISIBLE, bind.btnClearSearch.getVisibility());
        idle(100);
        assertEquals("Bank", rowText(0, R.id.txtTitle));
        bind.etSearch.setText("alice");
        assertEquals("2 entries", text(bind.txtCount));
        bind.etSearch.setText("nothing");
        assertEquals(View.VISIBLE, bind.emptyView.getVisibility());
        // A search that finds nothing shows a different empty text from an empty list.
        assertEquals("No entries found", text(bind.txtEmpty));

        bind.btnClearSearch.performClick();
        assertEquals("", text(bind.etSearch));
        assertEquals(View.GONE, bind.btnClearSearch.getVisibility());
        assertEquals("3 entries", text(bind.txtCount));
    }

    @Test
    public void drawerSettingsStoreAndActAndManageShowsTheCategoryPanel() {
        start();
        assertEquals("Ver. 1.0", text(bind.txtVersion));

        bind.pinContainer.performClick();
        // Tapping the container turns the random PIN setting on, and tapping the toggle itself
        // turns it off again.
        assertTrue(SharedPreferencesHelper.getRandomPin());
        bind.toggleRandomPin.performClick();
        assertFalse(SharedPreferencesHelper.getRandomPin());

        int primary = ContextCompat.getColor(context, R.color.colorPrimary);
        // With theme 0 the toggle is checked, the list background is the primary color and the
        // hints are white.
        assertTrue(bind.toggleTheme.isChecked());
        assertEquals(primary, ((ColorDrawable) bind.listView.getBackground()).getColor());
        assertEquals(Color.WHITE, bind.ilTitle.getDefaultHintTextColor().getDefaultColor());
        bind.themeContainer.performClick();
        // Gives the theme switch time to apply before its colors and stored value are read.
        idle(1000);
        assertEquals(1, SharedPreferencesHelper.getTheme());
        assertEquals(Color.WHITE, ((ColorDrawable) bind.listView.getBackground()).getColor());
        assertEquals(primary, bind.etTitle.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(context, R.color.offBlack), bind.ilTitle.getDefaultHintTextColor().getDefaultColor());
        assertEquals("Light theme", text(bind.txtTheme));

        String first = text(bind.txtPasswordGenerated);
        // 16 is PasswordGenerator.LENGTH.
        assertEquals(16, first.length());
        bind.ivGenerate.performClick();
        idle(1000);
        // A new password equal to the first is vanishingly unlikely, so inequality shows that a
        // new one was made.
        assertNotEquals(first, text(bind.txtPasswordGenerated));
        bind.ivCopy.performClick();
        assertEquals(text(bind.txtPasswordGenerated), clip());

        bind.backupContainer.performClick();
        // Only the started screen's class name is checked, and nothing is launched further.
        assertEquals("app.garvivex.passwordmanager.backup.BackupActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With animation off, the drawer opens at once.
        bind.drawerLayout.openDrawer(Gravity.START, false);
        idle(500);
        // The menu handler is called directly, as a tap on the item would call it.
        activity.onNavigationItemSelected(bind.navView.getMenu().findItem(R.id.nav_manage));
        idle(500);
        settleDrawer();
        assertFalse(bind.drawerLayout.isDrawerOpen(Gravity.START));
        View panel = activity.findViewById(R.id.btnClose);
        // The category panel is added over the window's content view.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof MyDialogFragment);
        panel.performClick();
        idle(500);
        // Closing pops the panel off the back stack, so its close button is no longer in the
        // window.
        assertNull(activity.findViewById(R.id.btnClose));
    }

    @Test
    public void rateButtonsStoreTheirLaunchCountsAndYesOpensTheStoreWhenHandled() {
        start();
        // The first start counts as launch 1.
        assertEquals(1, SharedPreferencesHelper.getLaunchCount());
        // The stored launch counts after Later, No and Yes in turn. Each tap also closes the
        // dialog.
        int[] counts = {2, 0, -1};
        int[] buttons = {R.id.btnLater, R.id.btnNo, R.id.btnYes};
        for (int i = 0; i < 3; i++) {
            bind.rateContainer.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(counts[i], SharedPreferencesHelper.getLaunchCount());
        }
        // Nothing handles the store URI yet, so Yes started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Registering a handler for the store URI lets Yes start it.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        bind.rateContainer.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void theFifthLaunchAsksForARatingAndAYesIsNeverAskedAgain() {
        // Preferences persist across start() calls within one test, so each call is a new launch.
        // Launches 1 to 4 ask nothing.
        for (int launch = 1; launch <= 4; launch++) {
            start();
            assertEquals(launch, SharedPreferencesHelper.getLaunchCount());
            idle(1000);
            assertNull(ShadowDialog.getLatestDialog());
        }
        start();
        // The fifth launch resets the count to 0 and shows the prompt after a delay.
        assertEquals(0, SharedPreferencesHelper.getLaunchCount());
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        // Clears the dialog record, so the check below sees only the sixth launch.
        ShadowDialog.reset();
        start();
        idle(1000);
        // After a Yes the count stays at -1 and no prompt appears.
        assertEquals(-1, SharedPreferencesHelper.getLaunchCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void backClosesTheDrawerThenThePanelThenLeaves() {
        start();
        // The qualifier makes the screen inflate its sw600dp layout, whose tag selects this
        // binding class.
        assertTrue(bind instanceof ActivityListBindingSw600dpImpl);
        bind.drawerLayout.openDrawer(Gravity.START, false);
        bind.fab.performClick();
        idle(600);
        // The drawer and the panel are both open, and the first back closes only the drawer.
        activity.onBackPressed();
        idle(500);
        settleDrawer();
        assertFalse(bind.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(activity.isOpen);
        activity.onBackPressed();
        idle(1000);
        // The second back closes the panel without leaving the screen.
        assertFalse(activity.isOpen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Only the third back finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
