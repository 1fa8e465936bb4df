/*
 * Checks BackupHelper's file restore and CommonBackupUtil's cloud restore path under Robolectric.
 * The tests write backup files into the app's external files folder, then read back either the
 * result text or a dialog message, plus the Realm entry count. setUp builds a BUActivity and gives
 * BackupHelper a new TextView, so helper.restore writes its outcome there; the cloud path reports
 * through a dialog instead. Entries stay in the Realm between steps of one test, so counts add up
 * across restores.
 */
package app.garvivex.passwordmanager.v2.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.model.MyItem;
import app.garvivex.passwordmanager.pmplus.CommonBackupUtil;
import app.garvivex.passwordmanager.v2.EntriesTest;

@RunWith(RobolectricTestRunner.class)
public class BackupHelperTest {

    private Context context;
    private BUActivity screen;
    private TextView result;
    private BackupHelper helper;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        SharedPreferencesHelper.init(context);
        screen = Robolectric.buildActivity(BUActivity.class).setup().get();
        // The TextView is never added to the screen's layout; it only collects the text
        // BackupHelper writes, which the tests read with result.getText().
        result = new TextView(screen);
        helper = new BackupHelper(screen, result);
    }

    private static MyItem item(String uid, String password) {
        // Only the uid and password vary between items the tests build; title is derived from the
        // uid, e.g. item("a", "pa") has title "title a", and every other field is fixed.
        return new MyItem(uid, "title " + uid, "user", password, "", "", "01 Jan 2024", "");
    }

    /** A backup file as the app writes it: the entries' fields encrypted in a JSON list. */
    private File backupFile(String name, MyItem... items) throws Exception {
        File file = new File(context.getExternalFilesDir(null), name);
        // simplifyJsonData turns the items into the JSON string the app writes; Files.write stores
        // it as UTF-8, replacing any earlier file with the same name.
        Files.write(file.toPath(), CommonBackupUtil.Companion.simplifyJsonData(Arrays.asList(items)).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private void restore(File file) throws Exception {
        // The same file is passed both as a path and as a file Uri; the outcome lands in result,
        // not in a dialog.
        helper.restore(file.getPath(), Uri.fromFile(file));
    }

    private long count() {
        // Counts every MyItem row in the Realm, not only rows added by the latest restore.
        return RealmManager.getInstance(context).where(MyItem.class).count();
    }

    /** Restore from Google Drive or Dropbox: the result shows in a dialog. */
    private String restoreFromCloud(File file) {
        CommonBackupUtil.Companion.restore(screen, file.getPath());
        // The cloud restore's dialog is shown through the main looper, so the looper is idled
        // before the latest dialog is read; its text comes from the standard android.R.id.message
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void onlyBackupFileNamesAreRestored() throws Exception {
        // A name with a " (1)" suffix is still accepted, and its one entry is restored.
        restore(backupFile("pm.jollygoodlife (1)", item("a", "pa")));
        assertEquals("1 entry restored from file", result.getText().toString());

        // A file named jollygoodlife.json is refused with invalid_restore_file, and the count
        // staying at 1 shows entry "c" was not added.
        assertEquals(context.getString(R.string.invalid_restore_file), restoreFromCloud(backupFile("jollygoodlife.json", item("c", "pc"))));
        assertEquals(1, count());
    }

    @Test
    public void anEmptyBackupFileRestoresNothingAndLeavesRestoreWorking() throws Exception {
        File empty = new File(context.getExternalFilesDir(null), "pm.jollygoodlife");
        // A zero-byte file is reported as "0 entry restored from file", not as an error.
        Files.write(empty.toPath(), new byte[0]);
        restore(empty);
        assertEquals("0 entry restored from file", result.getText().toString());

        // The next restore still adds its entry, which shows the empty file left restore working.
        restore(backupFile("pm.jollygoodlife (1)", item("a", "pa")));
        assertEquals(1, count());
    }

    @Test
    public void aLegacyBackupThatCannotBeReadLeavesTheEntries() throws Exception {
        EntriesTest.add(context, "Bank", "alice", "pw", "", "");
        long entries = count();
        // Nothing ever creates moved/backup.realm, so this restore has no file to read; it must
        // report invalid_restore_file and leave the count taken just before unchanged.
        restore(new File(context.getExternalFilesDir(null), "moved/backup.realm"));

        assertEquals(context.getString(R.string.invalid_restore_file), result.getText().toString());
        assertEquals(entries, count());
    }
}
