/*
 * Each test starts from FreshApp with the entries bank and mail, presses BackupActivity's buttons
 * and answers the pickers through the activity shadow. System properties point the Dropbox and
 * Drive code at fresh temporary folders and at a local DriveStubServer. tearDown stops the server
 * and deletes stored tokens, so no sign-in carries over to the next test. A backup is checked by
 * opening the written file as the backup realm. A restore is checked by polling the live entries
 * together with a scheduled alarm and the refused exit.
 */
package app.garvivex.passwordmanager.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.drive.DriveId;
import com.google.api.client.auth.oauth2.StoredCredential;
import com.google.api.client.util.store.FileDataStoreFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.v2.EntriesTest;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.model.MyItem;
import drivestub.DriveStubServer;
import io.realm.Realm;

/**
 * The older backup screen started directly: local, Dropbox, Google Drive and OneDrive backup and
 * restore against the stand-ins. A restore ends in a restart (System.exit): the test host refuses
 * the exit, so the test goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupActivityTest {
    /**
     * Authority of the external storage documents provider, used to build the picked document and
     * tree URIs.
     */
    private static final String DOCS = "com.android.externalstorage.documents";
    /**
     * Entries as "title:password" sorted by title: the expected content after each successful
     * backup or restore.
     */
    private static final List<String> BOTH = List.of("bank:1234", "mail:secret");

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    private Context context;
    private File dropbox;
    private File drive;
    private DriveStubServer server;

    /**
     * Set by NO_EXIT on whichever thread calls System.exit. It is volatile so the polling in
     * awaitRestore sees it.
     */
    private static volatile boolean exited;
    /**
     * Allows every permission check but records System.exit and turns it into a SecurityException.
     * The empty checkPermission keeps the installed manager from refusing anything else the test
     * does.
     */
    private static final SecurityManager NO_EXIT = new SecurityManager() {
        @Override public void checkPermission(Permission permission) {}
        @Override public void checkExit(int status) { exited = true; throw new SecurityException("restart"); }
    };

    @Before
    public void setUp() throws Exception {
        // Reset for each test because the flag is static.
        exited = false;
        System.setSecurityManager(NO_EXIT);
        context = FreshApp.start();
        // FileProvider keeps each authority's folders from the first test's app.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Storage permissions are granted so the local backup and restore can use external
        // storage.
        shadowOf((Application) context).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dropbox = temp.newFolder("dropbox");
        drive = temp.newFolder("drive");
        System.setProperty("dropbox.stub.root", dropbox.getPath());
        System.setProperty("drive.stub.root", drive.getPath());
        server = DriveStubServer.start();
        System.setProperty("drive.root.url", server.rootUrl());
        // Both entries get the email "<title>@mail" and empty remaining fields.
        add("bank", "1234");
        add("mail", "secret");
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
        server.stop();
        // listFiles returns null when no tokens folder was made, which is treated as empty.
        File[] tokens = new File(context.getFilesDir(), "tokens").listFiles();
        for (File file : tokens == null ? new File[0] : tokens) file.delete();
    }

    private void add(String title, String password) {
        EntriesTest.add(context, title, title + "@mail", password, "", "");
    }

    private static List<String> entries(Realm realm) {
        List<String> entries = new ArrayList<>();
        // Sorting by title makes comparisons independent of the order of insertion.
        for (MyItem item : realm.where(MyItem.class).findAll().sort("title")) {
            entries.add(item.getTitle() + ":" + item.getPassword());
        }
        return entries;
    }

    private List<String> entries() {
        return entries(RealmManager.getInstance(context));
    }

    /** The entries of a backup file, opened as backup.realm with the backup key; its bytes show no entry. */
    private static List<String> backupEntries(File file) throws Exception {
        // Read one char per byte, the file must not contain "bank", so titles are not stored as
        // plain text.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("bank"));
        // The file is copied over an open backup realm's path, and that instance is closed. A
        // fresh one is then opened, so its contents come from the copied bytes with the backup
        // key.
        Realm realm = new RealmManager().getBackupRealm();
        Files.copy(file.toPath(), new File(realm.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        realm.close();
        realm = new RealmManager().getBackupRealm();
        List<String> entries = entries(realm);
        realm.close();
        return entries;
    }

    /** A backup file of the current entries, as the screen writes it. */
    private File backupFile(File folder) {
        return RealmBackupRestore.write(RealmManager.getInstance(context), folder);
    }

    /** Waits for the restored entries, the restart's alarm and the exit (refused before tearDown lifts the refusal). */
    private void awaitRestore(List<String> expected) throws InterruptedException {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The lambda yields null until an alarm is scheduled, the exit has been refused and the
        // entries match.
        EntriesTest.await(() -> shadowOf(alarms).getNextScheduledAlarm() != null && exited && entries().equals(expected) ? true : null);
    }

    private static String toast() throws InterruptedException {
        // Waits until any toast text exists.
        return EntriesTest.await(ShadowToast::getTextOfLatestToast);
    }

    private static BackupActivity open() {
        return Robolectric.buildActivity(BackupActivity.class).setup().get();
    }

    /** Taps the button and answers the activity it starts for a result. */
    private static Intent tap(Activity screen, int button, int resultCode, Intent answer) {
        screen.findViewById(button).performClick();
        // The result is delivered with the started intent, so it reaches the handler for that
        // request. The intent is returned so callers can check its action or package.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, resultCode, answer);
        return started.intent;
    }

    private static Intent pickDocument(String documentId) {
        // The content URI a document picker returns for the given document id.
        return new Intent().setData(DocumentsContract.buildDocumentUri(DOCS, documentId));
    }

    private static Intent pickDrive(String resourceId) {
        // A Drive picker result carries its DriveId under "response_drive_id".
        return new Intent().putExtra("response_drive_id", new DriveId(resourceId));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void localBackupWritesAnEncryptedCopyToThePickedFolder() throws Exception {
        BackupActivity screen = open();
        assertEquals("Last backup: Never", text(screen, R.id.txtBackup));
        // The folder must exist before it is picked. mkdirs must also return true, which fails if
        // the folder is already there.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Backups").mkdirs());

        Intent picker = tap(screen, R.id.btnBackup, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri(DOCS, "primary:Backups")));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // The tree "primary:Backups" maps to Backups under external storage, where the backup is
        // written as backup.realm.
        assertEquals(BOTH, backupEntries(new File(Environment.getExternalStorageDirectory(), "Backups/backup.realm")));
        assertEquals("Last backup: " + new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(screen, R.id.txtBackup));
    }

    @Test
    public void localRestoreReplacesTheDatabaseWithAPickedRealmFileAndRestarts() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Backups");
        assertTrue(folder.mkdirs());
        // The backup is written while both entries exist. The database is then changed to mail
        // plus new, so the restore has something to undo.
        backupFile(folder);
        // A file that is not a realm, in the same folder, for the invalid case.
        Files.write(new File(folder, "notes.txt").toPath(), new byte[]{1});
        EntriesTest.delete(context, "bank");
        add("new", "n");
        BackupActivity screen = open();

        tap(screen, R.id.btnRestore, Activity.RESULT_OK, pickDocument("primary:Backups/notes.txt"));
        // An invalid file leaves the database unchanged.
        assertEquals("Invalid backup file", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("mail:secret", "new:n"), entries());

        // The valid restore reaches System.exit while the result is handled, so NO_EXIT's
        // exception comes out of tap. The test then waits for the rest of the restore.
        assertThrows(SecurityException.class,
                () -> tap(screen, R.id.btnRestore, Activity.RESULT_OK, pickDocument("primary:Backups/backup.realm")));
        awaitRestore(BOTH);
    }

    @Test
    public void dropboxSignsInThenBacksUpAndRestoresBackupRealm() throws Exception {
        BackupActivity screen = open();
        // The screen is clicked twice, and the upload toast is awaited only after the second
        // click.
        screen.findViewById(R.id.btnDropbox).performClick();
        screen.findViewById(R.id.btnDropbox).performClick();
        assertEquals("Backup file successfully uploaded!", toast());
        assertEquals(BOTH, backupEntries(new File(dropbox, "PasswordManager/backup.realm")));

        EntriesTest.delete(context, "bank");
        screen.findViewById(R.id.btnDropboxRestore).performClick();
        awaitRestore(BOTH);
    }

    @Test
    public void googleDriveBacksUpToThePickedFolderAndRestoresThePickedFile() throws Exception {
        // Seeds the tokens store with a credential for "user" before the screen opens.
        StoredCredential.getDefaultDataStore(new FileDataStoreFactory(new File(context.getFilesDir(), "tokens")))
                .set("user", new StoredCredential().setAccessToken("token"));
        BackupActivity screen = open();
        tap(screen, R.id.btnGoogleDrive, Activity.RESULT_OK, pickDrive("root"));
        assertEquals(context.getString(R.string.backup_save_drive_successful), toast());
        // Exactly one upload folder appears under the drive root, and its name is the id passed
        // back for the restore.
        File[] uploads = drive.listFiles();
        assertEquals(1, uploads.length);
        assertEquals(BOTH, backupEntries(new File(uploads[0], "backup.realm")));

        EntriesTest.delete(context, "bank");
        tap(screen, R.id.btnGoogleDriveRestore, Activity.RESULT_OK, pickDrive(uploads[0].getName()));
        // The block view is shown while the restore runs.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.block).getVisibility());
        awaitRestore(BOTH);
    }

    @Test
    public void oneDriveBackupSharesTheBackupWithTheOneDriveApp() throws Exception {
        BackupActivity screen = open();
        // The OneDrive button starts a chooser for a result, answered OK with no data.
        Intent chooser = tap(screen, R.id.btnOneDrive, Activity.RESULT_OK, null);
        assertEquals(context.getString(R.string.backup_save_drive_successful), ShadowToast.getTextOfLatestToast());

        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.microsoft.skydrive", share.getPackage());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share goes through the FileProvider authority, and "/files/backup.realm" maps to
        // backup.realm in the files folder.
        assertEquals("app.example.passwordmanagerplus", shared.getAuthority());
        assertEquals("/files/backup.realm", shared.getPath());
        assertEquals(BOTH, backupEntries(new File(context.getFilesDir(), "backup.realm")));
    }

    @Test
    public void oneDriveRestoreDownloadsThePickedLinkAndReplacesTheDatabase() throws Exception {
        File backup = backupFile(temp.newFolder("onedrive"));
        EntriesTest.delete(context, "bank");
        BackupActivity screen = open();
        // Answered with a file URI to the written backup, and the picker intent is addressed to
        // the OneDrive package.
        Intent picker = tap(screen, R.id.btnOneDriveRestore, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        assertEquals("com.microsoft.skydrive", picker.getPackage());
        awaitRestore(BOTH);
    }

    /** A OneDrive share's result reaches the OneDrive handler while a Drive backup waits for its folder. */
    @Test
    public void eachResultReachesItsOwnHandler() throws Exception {
        StoredCredential.getDefaultDataStore(new FileDataStoreFactory(new File(context.getFilesDir(), "tokens")))
                .set("user", new StoredCredential().setAccessToken("token"));
        BackupActivity screen = open();
        screen.findViewById(R.id.btnGoogleDrive).performClick();
        // The Drive picker is left unanswered and its intent kept to answer later.
        Intent drivePicker = shadowOf(screen).getNextStartedActivityForResult().intent;

        tap(screen, R.id.btnOneDrive, Activity.RESULT_OK, null);
        assertEquals(context.getString(R.string.backup_save_drive_successful), ShadowToast.getTextOfLatestToast());
        // The OneDrive result did not start a Drive upload.
        assertEquals(0, drive.listFiles().length);

        // Reset so that toast waits for a new toast, not the OneDrive one.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(drivePicker, Activity.RESULT_OK, pickDrive("root"));
        // Once the Drive toast appears, the single upload has been written.
        toast();
        assertEquals(1, drive.listFiles().length);
    }

    @Test
    public void leavingTheScreenAsksToLoginAgain() {
        ActivityController<BackupActivity> controller = Robolectric.buildActivity(BackupActivity.class).setup();
        // Taking the screen through pause, stop and destroy brings up the login-again toast.
        controller.pause().stop().destroy();
        assertEquals(context.getString(R.string.login_again), ShadowToast.getTextOfLatestToast());
    }

    private static int background(Activity screen) {
        // The background is read from the parent of the view with id parent.
        return ((ColorDrawable) ((View) screen.findViewById(R.id.parent).getParent()).getBackground()).getColor();
    }

    @Test
    public void theThemeColoursTheScreen() {
        // By default the screen is white with primary warning text, and theme 0 gives a primary
        // background with white text.
        int primary = context.getColor(R.color.colorPrimary);
        BackupActivity light = open();
        assertEquals(Color.WHITE, background(light));
        assertEquals(primary, ((TextView) light.findViewById(R.id.warning)).getCurrentTextColor());

        SharedPreferencesHelper.setTheme(0);
        BackupActivity dark = open();
        assertEquals(primary, background(dark));
        assertEquals(Color.WHITE, ((TextView) dark.findViewById(R.id.txtBackup)).getCurrentTextColor());
    }
}
