package app.garvivex.passwordmanager.backup;

import android.os.AsyncTask;
import android.widget.Toast;

import app.garvivex.passwordmanager.RealmManager;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.OpenFileActivityBuilder;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Google Drive restore of the older backup screen: Drive's file picker answers BackupActivity with
 * the picked file's DriveId, and downloadFromDrive puts that file in place of backup.realm and lets
 * the screen replace the database with it.
 */
public class GoogleDriveRestore {
    /** BackupActivity.onActivityResult takes the file picker's answer under this code. */
    public static final int REQUEST_CODE_OPEN_FILE = 1001;

    public GoogleDriveRestore(BackupActivity activity) {
        activity.startActivityForResult(new OpenFileActivityBuilder().build(), REQUEST_CODE_OPEN_FILE);
    }

    public void downloadFromDrive(final BackupActivity activity, final DriveFile driveFile) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try (OutputStream output = new FileOutputStream(new RealmManager().getBackupRealm().getPath())) {
                        GoogleDriveBackup.drive(activity).files().get(driveFile.getDriveId().getResourceId())
                                .executeMediaAndDownloadTo(output);
                    }
                    activity.replace();
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.hideBlock();
                            Toast.makeText(activity, "Error: " + e, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }
}
