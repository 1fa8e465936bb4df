/*
 * Building the object opens Drive's folder picker at once. BackupActivity later hands the picked
 * folder to uploadToDrive on the same object, which is why the activity is kept. The upload runs
 * off the UI thread and reports back with a toast on it.
 */
package app.garvivex.passwordmanager.backup;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.pmplus.GoogleDriveHelper;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.OpenFileActivityBuilder;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.util.Collections;

/**
 * Google Drive backup of the older backup screen: Drive's folder picker answers BackupActivity with
 * the picked folder's DriveId, and uploadToDrive puts the encrypted backup.realm into that folder.
 */
public class GoogleDriveBackup {
    /** BackupActivity.onActivityResult takes the folder picker's answer under this code. */
    public static final int REQUEST_CODE_PICK_FOLDER = 1002;
    /**
     * Needed later for the cache folder, the Drive client and the result toasts.
     */
    private final BackupActivity activity;

    public GoogleDriveBackup(BackupActivity activity) {
        this.activity = activity;
        // The MIME type limits the picker to Drive folders.
        activity.startActivityForResult(new OpenFileActivityBuilder()
                .setMimeType(new String[]{"application/vnd.google-apps.folder"}).build(), REQUEST_CODE_PICK_FOLDER);
    }

    public void uploadToDrive(final DriveId driveId) {
        // Runs the Realm copy and the network call on a background executor, because Android
        // refuses network calls on the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Realm instances work only on the thread that opened them, so the database is
                    // opened here. write deletes any earlier backup.realm in the cache folder
                    // before copying.
                    File backup = RealmBackupRestore.write(RealmManager.getInstance(activity), activity.getCacheDir());
                    com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File()
                            .setName(backup.getName()).setParents(Collections.singletonList(driveId.getResourceId()));
                    // setFields("id") asks Drive to return only the new file's id, and the
                    // response is not used.
                    drive(activity).files().create(metadata, new FileContent("application/octet-stream", backup))
                            .setFields("id").execute();
                    // Toasts are posted back to the UI thread, since this code runs on a worker
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.backup_save_drive_successful, Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (final Exception e) {
                    // The toast shows the exception's toString, and nothing is retried.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Error: " + e, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /** The Drive client GoogleDriveHelper uses: the signed-in account's stored token, the root URL setting. */
    static Drive drive(Activity activity) {
        return new GoogleDriveHelper(activity).driveService();
    }
}
