/*
 * Drives Dropbox and Google Drive backup and restore through BUActivity's buttons. System
 * properties point each service's storage at new temporary folders, and Drive requests go to a
 * DriveStubServer started for each test. Entries are added and deleted through EntriesTest
 * helpers. Results are read from the newest dialog or toast, waiting through EntriesTest.await
 * because they can arrive after the tap returns. When a backup of two entries is restored after
 * one of them was deleted, the tests expect one entry to be added and the other reported as a
 * duplicate. listShown then checks that the entries screen left behind the backup screen shows
 * both entries.
 */
package app.garvivex.passwordmanager.v2.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.v2.EntriesTest;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.crypto.CryptoHelper;
import app.garvivex.passwordmanager.v2.DataActivity;
import app.garvivex.passwordmanager.model.MyItem;
import drivestub.DriveStubServer;

/** Dropbox and Google Drive backup and restore from the backup screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {

    /**
     * TemporaryFolder gives each test new, empty dropbox and drive folders and removes them
     * afterwards.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    private Context context;
    private File dropbox;
    private File drive;
    private DriveStubServer server;

    @Before
    public void setUp() throws Exception {
        context = FreshApp.start();
        dropbox = temp.newFolder("dropbox");
        drive = temp.newFolder("drive");
        // All three properties are set before any screen is opened. The Drive URL can only be set
        // after start(), because the server supplies it.
        System.setProperty("dropbox.stub.root", dropbox.getPath());
        System.setProperty("drive.stub.root", drive.getPath());
        server = DriveStubServer.start();
        System.setProperty("drive.root.url", server.rootUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        // listFiles returns null when no tokens folder exists, as in tests that never call
        // driveTap, so null is replaced by an empty array before the stored tokens are deleted.
        File[] tokens = new File(context.getFilesDir(), "tokens").listFiles();
        for (File file : tokens == null ? new File[0] : tokens) file.delete();
    }

    private void addEntry(String title, String password) {
        // The user name is derived from the title, so the title alone names an entry in these
        // tests.
        EntriesTest.add(context, title, title + "@mail", password, "", "");
    }

    private List<String> entries() {
        List<String> entries = new ArrayList<>();
        // Sorting by title keeps the list in a fixed order whatever the Realm returns, and each
        // entry reads as "title:password", e.g. "bank:1234".
        for (MyItem item : RealmManager.getInstance(context).where(MyItem.class).findAll().sort("title")) {
            entries.add(item.getTitle() + ":" + item.getPassword());
        }
        return entries;
    }

    /**
     * Kept in a field so listShown can bring back the same entries screen that open() started
     * from.
     */
    private ActivityController<DataActivity> list;

    /** The backup screen as the app opens it: from the entries screen, which stays open behind it. */
    private BUActivity open() {
        list = Robolectric.buildActivity(DataActivity.class).setup();
        return BUActivityTest.openBackupScreen(list);
    }

    /** Back on the entries screen: the titles of its rows and its count. */
    private List<String> listShown() {
        // Restart, start and resume replay a return to the entries screen. The main looper then
        // runs for 100 ms before the RecyclerView's rows are read.
        list.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = list.get().findViewById(R.id.rvList);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        // The count text is added after the row titles, so two entries give ["bank", "mail", "2"].
        shown.add(((TextView) list.get().findViewById(R.id.txtCount)).getText().toString());
        return shown;
    }

    private static String dialogAfter(Dialog before) throws InterruptedException {
        // Waits until the newest dialog is not the one passed in. Pass null when no dialog has
        // been shown yet, or the earlier dialog so the test skips past it.
        Dialog dialog = EntriesTest.await(() -> ShadowDialog.getLatestDialog() != before ? ShadowDialog.getLatestDialog() : null);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String toast() throws InterruptedException {
        // Waits for any toast text; tests call ShadowToast.reset first when an earlier toast must
        // not count.
        return EntriesTest.await(ShadowToast::getTextOfLatestToast);
    }

    /** The backup holds both entries, encrypted. */
    private static void assertBackup(File file) throws Exception {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The plaintext title "bank" and password "1234" must not appear anywhere in the stored
        // JSON.
        assertFalse(json.contains("bank") || json.contains("1234"));
        JsonArray list = new Gson().fromJson(json, JsonArray.class);
        List<String> passwords = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each array element's "d" field decrypts to a password, so the decrypted list must
            // hold both "1234" and "secret".
            passwords.add(CryptoHelper.INSTANCE.decrypt(list.get(i).getAsJsonObject().get("d").getAsString()));
        }
        assertTrue(passwords.contains("1234") && passwords.contains("secret"));
    }

    /**
     * Two entries are backed up and one is deleted before the restore, so only the deleted one
     * comes back and the other is counted as a duplicate.
     */
    private static final String RESTORED = "1 / 2 entry restored from file\n1 duplicate entry not restored";

    @Test
    public void dropboxSignsInThenBacksUpAndRestores() throws Exception {
        addEntry("bank", "1234");
        addEntry("mail", "secret");
        BUActivity screen = open();
        File backup = new File(dropbox, "PasswordManager/pm.jollygoodlife");

        // The first tap leaves no backup file; only the second tap uploads it.
        screen.findViewById(R.id.btnBackupDropBox).performClick();
        assertFalse(backup.exists());
        screen.findViewById(R.id.btnBackupDropBox).performClick();
        assertEquals("Backup file successfully uploaded to DropBox", dialogAfter(null));
        assertBackup(backup);

        EntriesTest.delete(context, "bank");
        // The upload dialog is remembered so dialogAfter waits for the restore's own dialog
        // instead of returning this one.
        Dialog uploaded = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.btnRestoreDropBox).performClick();
        assertEquals(RESTORED, dialogAfter(uploaded));
        assertEquals(List.of("bank:1234", "mail:secret"), entries());
        // The entries screen behind the backup screen shows both titles and a count of 2.
        assertEquals(List.of("bank", "mail", "2"), listShown());
    }

    @Test
    public void dropboxReportsAMissingBackupAndAFailedUpload() throws Exception {
        addEntry("bank", "1234");
        BUActivity screen = open();
        screen.findViewById(R.id.btnRestoreDropBox).performClick();
        // The same two taps are needed here; with no backup file, the result is an error toast.
        screen.findViewById(R.id.btnRestoreDropBox).performClick();
        assertTrue(toast().startsWith("Error: Backup file not found."));

        ShadowToast.reset();
        // Creating a directory at the backup file's path makes the upload fail. The failure shows
        // as a toast and no dialog appears.
        assertTrue(new File(dropbox, "PasswordManager/pm.jollygoodlife").mkdirs());
        screen.findViewById(R.id.btnBackupDropBox).performClick();
        assertTrue(toast().startsWith("Error uploading to Dropbox: "));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dropboxRestoresAnEmptyBackupAndReportsABrokenOne() throws Exception {
        BUActivity screen = open();
        screen.findViewById(R.id.btnBackupDropBox).performClick();
        screen.findViewById(R.id.btnBackupDropBox).performClick();
        // Backs up an empty Realm and waits for the upload dialog before restoring.
        Dialog uploaded = EntriesTest.await(ShadowDialog::getLatestDialog);
        screen.findViewById(R.id.btnRestoreDropBox).performClick();
        assertEquals("0 entry restored from file", dialogAfter(uploaded));

        // A lone "[" is not valid JSON, and the toast carries the Gson exception's class name.
        Files.write(new File(dropbox, "PasswordManager/pm.jollygoodlife").toPath(), "[".getBytes(StandardCharsets.UTF_8));
        screen.findViewById(R.id.btnRestoreDropBox).performClick();
        assertTrue(toast().startsWith("Error: com.google.gson.JsonSyntaxException"));
    }

    /** Taps the button and answers the sign-in as Google would, with a stored token for the account. */
    private void driveTap(BUActivity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        // Waits for the sign-in activity started for a result. getNextStartedActivityForResult
        // then takes it off the queue so it is not seen again.
        Intent signIn = EntriesTest.await(() -> shadowOf(screen).peekNextStartedActivityForResult()).intent;
        shadowOf(screen).getNextStartedActivityForResult();
        // An access token is stored under "user" in the tokens folder before the result is
        // delivered, so it is in place when the app continues after sign-in.
        StoredCredential.getDefaultDataStore(new FileDataStoreFactory(new File(context.getFilesDir(), "tokens")))
                .set("user", new StoredCredential().setAccessToken("token"));
        // The reply carries a GoogleSignInAccount under the "googleSignInAccount" extra, returned
        // with RESULT_OK.
        Intent answer = new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.fromAccount(new Account("me@example.com", "com.google")));
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, answer);
    }

    private File[] driveFiles() {
        return drive.listFiles();
    }

    @Test
    public void googleDriveBacksUpAndRestores() throws Exception {
        addEntry("bank", "1234");
        addEntry("mail", "secret");
        BUActivity screen = open();

        driveTap(screen, R.id.btnBackupGoogleDrive);
        // Waits until the drive folder holds exactly one entry that contains pm.jollygoodlife, and
        // returns that backup file.
        File backup = EntriesTest.await(() -> {
            File[] files = driveFiles();
            return files.length == 1 && new File(files[0], "pm.jollygoodlife").exists() ? new File(files[0], "pm.jollygoodlife") : null;
        });
        assertBackup(backup);

        EntriesTest.delete(context, "bank");
        driveTap(screen, R.id.btnRestoreGoogleDrive);
        assertEquals(RESTORED, dialogAfter(null));
        assertEquals(List.of("bank:1234", "mail:secret"), entries());
        assertEquals(List.of("bank", "mail", "2"), listShown());
        // The restore creates nothing more in the drive folder; there is still only the one entry
        // from the backup.
        assertEquals(1, driveFiles().length);
    }

    @Test
    public void googleDriveRestoreWithoutABackupReportsIt() throws Exception {
        BUActivity screen = open();
        driveTap(screen, R.id.btnRestoreGoogleDrive);
        // With no backup on Drive, the FileNotFoundException message is shown as a toast and the
        // drive folder stays empty.
        assertEquals("Error: java.io.FileNotFoundException: Backup file not found", toast());
        assertEquals(0, driveFiles().length);
    }
}
