/*
 * Tests the backup screen opened from the entries screen, against a MediaStore Downloads provider
 * defined in the test. Backup writes the encrypted entries as a JSON file into Download. Restore
 * takes a file picked through ACTION_OPEN_DOCUMENT and either merges a JSON backup, skipping
 * duplicates, or replaces the database with a Realm file. Other tests cover which buttons are
 * enabled, a rejected file, insets and the entries screen's backup reminder. Each test starts from
 * FreshApp.start and a newly installed provider, so the first inserted row has id 1, which backup
 * relies on.
 */
package app.garvivex.passwordmanager.v2.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;


import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.garvivex.passwordmanager.FreshApp;
import app.garvivex.passwordmanager.v2.EntriesTest;
import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.crypto.CryptoHelper;
import app.garvivex.passwordmanager.model.MyItem;
import app.garvivex.passwordmanager.v2.DataActivity;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class BUActivityTest {

    /**
     * The MediaStore Downloads table as far as the backup uses it: a row per inserted name, its file
     * path, and its contents through the resolver's streams (a ParcelFileDescriptor needs java.io opened).
     */
    public static class Downloads extends ContentProvider {
        /**
         * Holds the inserted files in order; a row's id is its index plus one.
         */
        private final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // RELATIVE_PATH chooses the public folder and DISPLAY_NAME the file name, so a backup
            // into Download lands at the real path the tests read.
            File folder = Environment.getExternalStoragePublicDirectory(values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            File file = new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            files.add(file);
            // Ids start at 1 and grow with each insert, so the first backup in a test gets row 1.
            Uri row = ContentUris.withAppendedId(uri, files.size());
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            // The folder is only created when the app opens the row for writing.
            resolver.registerOutputStreamSupplier(row, () -> {
                folder.mkdirs();
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            resolver.registerInputStreamSupplier(row, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            return row;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns one row holding the DATA path of the file behind the uri,
            // whatever the projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        /**
         * Turns an id back into a list index; an id that insert never handed out throws.
         */
        private File file(Uri uri) { return files.get((int) ContentUris.parseId(uri) - 1); }

        /**
         * Type, delete and update are not used by these tests, and they return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Context context;

    @Before
    public void setUp() {
        context = FreshApp.start();
        // Installs the provider under the authority "media", which MediaStore uris use, so the
        // app's resolver calls reach it.
        Robolectric.setupContentProvider(Downloads.class, "media");
    }

    private DataActivity entryScreen() {
        return Robolectric.buildActivity(DataActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void addEntry(String title, String password) {
        EntriesTest.add(context, title, title + "@mail", password, "note " + title, title + ".example");
    }

    /**
     * Lists each stored entry as title:password, sorted by title, so a restore can be compared as
     * a single list.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (MyItem item : RealmManager.getInstance(context).where(MyItem.class).findAll().sort("title")) {
            titles.add(item.getTitle() + ":" + item.getPassword());
        }
        return titles;
    }

    private BUActivity openBackupScreen() {
        return openBackupScreen(Robolectric.buildActivity(DataActivity.class).setup());
    }

    /** The entries screen's backup icon opens the backup screen; the entries screen stays open behind it. */
    static BUActivity openBackupScreen(ActivityController<DataActivity> entries) {
        DataActivity data = entries.get();
        data.findViewById(R.id.ivBackup).performClick();
        // 60 ms lets the work the click posts start the backup screen.
        idle(60);
        Intent next = shadowOf(data).getNextStartedActivity();
        assertEquals(BUActivity.class.getName(), next.getComponent().getClassName());
        // Clearing the recorded start keeps later checks on the entries screen from reading it
        // again.
        shadowOf(data).clearNextStartedActivities();
        entries.pause().stop();
        // The entries screen stays alive behind the backup screen.
        assertFalse(data.isFinishing());
        BUActivity screen = Robolectric.buildActivity(BUActivity.class, next).setup().get();
        // Another 60 ms lets the new screen finish its delayed start-up work before the test reads
        // it.
        idle(60);
        return screen;
    }

    /** Restore asks for a file; the picker answers with uri. */
    private void pick(BUActivity screen, Uri uri) {
        screen.findViewById(R.id.btnRestore).performClick();
        // Restore must ask for a document through ACTION_OPEN_DOCUMENT, and the result is
        // delivered as if the user had picked uri.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static String result(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvResult)).getText().toString();
    }

    private Uri backup(BUActivity screen) {
        screen.findViewById(R.id.btnBackup).performClick();
        // Each test gets a new provider, so the backup file is row 1 of Downloads.
        return ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1);
    }

    @Test
    public void backupButtonsAreEnabledOnlyWhenThereAreEntries() {
        BUActivity screen = openBackupScreen();
        assertEquals("pm.jollygoodlife\nbackup.realm", ((TextView) screen.findViewById(R.id.tvValidFile)).getText().toString());
        // With no entries, both backup buttons are disabled while restore stays enabled.
        assertFalse(screen.findViewById(R.id.btnBackup).isEnabled());
        assertFalse(screen.findViewById(R.id.btnBackupDropBox).isEnabled());
        assertTrue(screen.findViewById(R.id.btnRestore).isEnabled());

        addEntry("mail", "secret");
        // A new backup screen is opened so that it counts the added entry.
        screen = openBackupScreen();
        assertTrue(screen.findViewById(R.id.btnBackup).isEnabled());
        assertTrue(screen.findViewById(R.id.btnBackupDropBox).isEnabled());
    }

    @Test
    public void backupWritesTheEncryptedEntriesIntoDownloads() throws Exception {
        addEntry("bank", "1234");
        addEntry("mail", "secret");
        BUActivity screen = openBackupScreen();
        backup(screen);

        // The result text names the file and its folder.
        assertEquals("\"pm.jollygoodlife\" created in Download", result(screen));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pm.jollygoodlife");
        // The file is a JSON array with one object for each entry.
        JsonArray list = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonArray.class);
        assertEquals(2, list.size());
        List<String> passwords = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            JsonObject entry = list.get(i).getAsJsonObject();
            // No object shows a plain title, and each object's d field decrypts with CryptoHelper
            // to that entry's password.
            assertFalse(entry.toString().contains("bank") || entry.toString().contains("mail"));
            passwords.add(CryptoHelper.INSTANCE.decrypt(entry.get("d").getAsString()));
        }
        assertTrue(passwords.contains("1234") && passwords.contains("secret"));
        // A finished backup stores a last-backup value other than Never, so a newly opened entries
        // screen shows no reminder tint.
        assertNotEquals("Never", SharedPreferencesHelper.getLastBackup());
        assertNull(remindedIcon().getColorFilter());
    }

    @Test
    public void restoreBringsTheEntriesBackAndSkipsDuplicates() {
        addEntry("bank", "1234");
        addEntry("mail", "secret");
        BUActivity screen = openBackupScreen();
        Uri file = backup(screen);
        // After the backup, bank is deleted, so the file holds one entry that is gone and one,
        // mail, that is still stored.
        Realm realm = RealmManager.getInstance(context);
        realm.beginTransaction();
        realm.where(MyItem.class).equalTo("title", "bank").findFirst().deleteFromRealm();
        realm.commitTransaction();

        pick(screen, file);

        // Of the two entries in the file, mail already exists and counts as a duplicate, while
        // bank is restored, which gives 1 / 2.
        assertEquals("1 / 2 entry restored from file\n1 duplicate entry not restored", result(screen));
        List<String> expected = new ArrayList<>();
        expected.add("bank:1234");
        expected.add("mail:secret");
        assertEquals(expected, titles());
        // The restored entry gets all of its fields back, not only the title and the password.
        MyItem bank = RealmManager.getInstance(context).where(MyItem.class).equalTo("title", "bank").findFirst();
        assertEquals("bank@mail", bank.getUsername());
        assertEquals("note bank", bank.getRemark());
        assertEquals("bank.example", bank.getWebsite());
    }

    @Test
    public void legacyBackupReplacesTheDatabaseBeforeTheRestart() throws Exception {
        // A Realm file from the app's backup Realm, holding one old entry, is copied under the
        // name backup.realm so the picker can hand it over.
        Realm legacy = new RealmManager().getBackupRealm();
        legacy.beginTransaction();
        legacy.copyToRealm(new MyItem("old", "me", "oldpass", "", "", ""));
        legacy.commitTransaction();
        File picked = new File(context.getExternalFilesDir(null), "backup.realm");
        Files.copy(new File(legacy.getPath()).toPath(), picked.toPath());
        addEntry("current", "now");
        BUActivity screen = openBackupScreen();

        pick(screen, Uri.fromFile(picked));

        // The restart follows 150 ms later and ends the process: the looper is not run that far.
        assertEquals(context.getString(R.string.restart_warning), result(screen));
        List<String> expected = new ArrayList<>();
        expected.add("old:oldpass");
        // The picked file replaces the database: the current entry is gone and only the old one
        // remains.
        assertEquals(expected, titles());
        // No backup.realm copy is left in the app's files folder.
        assertFalse(new File(context.getFilesDir(), "backup.realm").exists());
    }

    @Test
    public void anyOtherFileIsRejected() throws Exception {
        File other = new File(context.getExternalFilesDir(null), "notes.txt");
        // The file holds an empty JSON array under the name notes.txt.
        Files.write(other.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        BUActivity screen = openBackupScreen();

        pick(screen, Uri.fromFile(other));

        // After 700 ms of looper time, the result ends with the invalid-restore text and nothing
        // has been stored.
        idle(700);
        assertTrue(result(screen).endsWith(context.getString(R.string.invalid_restore)));
        assertTrue(titles().isEmpty());
    }

    @Test
    public void aBackupOfNoEntriesIsReportedAsFailed() {
        ActivityController<DataActivity> entries = Robolectric.buildActivity(DataActivity.class).setup();
        entries.get().findViewById(R.id.ivBackup).performClick();
        idle(60);
        entries.pause().stop();
        // The screen is built without idling, so it has not yet counted the entries.
        BUActivity screen = Robolectric.buildActivity(BUActivity.class, shadowOf(entries.get()).getNextStartedActivity()).setup().get();
        // Tapped before the screen has counted the entries (50 ms), the backup button is still enabled.
        backup(screen);

        // With nothing to write, the result is the backup error and the last backup stays Never.
        assertEquals(context.getString(R.string.backup_error), result(screen));
        assertEquals("Never", SharedPreferencesHelper.getLastBackup());
    }

    @Test
    public void theNavigationBarPadsTheScreenOnceHoweverOftenInsetsArrive() {
        BUActivity screen = openBackupScreen();
        // Insets arrive twice, yet the padding stays 48 rather than 96, so it is set rather than
        // added to.
        EntriesTest.navigationBarPadding(screen);
        assertEquals(48, EntriesTest.navigationBarPadding(screen));
    }

    private ImageView remindedIcon() {
        // A new entries screen starts without the reminder tint, and 2500 ms lets its reminder
        // check run.
        DataActivity data = entryScreen();
        ImageView icon = data.findViewById(R.id.ivBackup);
        assertNull(icon.getColorFilter());
        idle(2500);
        return icon;
    }

    @Test
    public void backupIconIsAnimatedWhenTheLastBackupIsOlderThan30Days() {
        // With no backup on record, the icon is tinted.
        assertNotNull(remindedIcon().getColorFilter());

        // A day in milliseconds is 86,400,000, and 29 days back lies inside the 30-day limit.
        long day = 24 * 60 * 60 * 1000L;
        // commit writes synchronously, so the next entries screen reads the new time.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("LAST_BACKUP_TIME", System.currentTimeMillis() - 29 * day).commit();
        // A backup that is 29 days old leaves the icon untinted.
        assertNull(remindedIcon().getColorFilter());
    }
}
