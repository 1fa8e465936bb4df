/*
 * Backs up the app database to Dropbox and restores it from there, always at the path
 * /PasswordManager/backup.realm. init must be called first: it stores the context and, when
 * Dropbox Auth already holds an OAuth token, builds the client and runs backup() or restore() on
 * an AsyncTask thread. Because that work runs off the main thread, every message goes through
 * runOnUiThread on the context, which must be an Activity. restore() downloads into the backup
 * Realm file, and replace() makes it the main database and restarts the app.
 */
package app.garvivex.passwordmanager.backup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import app.garvivex.passwordmanager.MainActivity;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.model.MyRealmMigration;

import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.WriteMode;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.DbxException;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DropBoxHelper {
    /**
     * Set by init and used for toasts, the Realm lookup and the restart; it is cast to Activity
     * for runOnUiThread.
     */
    Context context;
    /**
     * Built in init only when a token exists; backup() and restore() expect it to be set.
     */
    DbxClientV2 client;
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";

    /**
     * Writes an encrypted copy of the current database to backup.realm, then uploads it; runs on
     * the AsyncTask thread from init.
     */
    private void backup() {
        try {

            // Opened only for its path, then closed, and the file is removed so the copy lands on
            // an empty path.
            Realm backupRealm = Realm.getInstance(new RealmConfiguration.Builder()
                    .name("backup.realm")
                    .schemaVersion(1L)
                    .migration(new MyRealmMigration())
                    .encryptionKey(Base64.decode(
                            "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT)
                    )
                    .build());

            File file = new File(backupRealm.getPath());
            backupRealm.close();
            if (file.exists()) {
                file.delete();
            }

            // write an encrypted copy of the current database to the backup file
            Realm currentRealm = RealmManager.getInstance(context);
            // Uses the same key as the backup configuration, so replace() can open a downloaded
            // copy of this file.
            currentRealm.writeEncryptedCopyTo(file, Base64.decode(
                    "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT));

            File tmpFile = new File(file.getPath());


            try (FileInputStream inputStream = new FileInputStream(tmpFile)) {
                // OVERWRITE replaces any earlier backup at the same Dropbox path instead of
                // keeping both.
                FileMetadata metadata = this.client.files().uploadBuilder("/PasswordManager/backup.realm").withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Auth.getUid();
                        Toast toast = Toast.makeText(context, "Backup file successfully uploaded!", Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            } catch (final UploadErrorException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, "Error uploading to Dropbox: " + e.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            } catch (final DbxException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, "Error uploading to Dropbox: " + e.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            } catch (final IOException ex) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, "Error reading from file \"" + tmpFile + "\": " + ex.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            }


        } catch (final Exception e) {

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any other failure, such as opening or copying the Realm, is shown as its
                    // toString().
                    Toast toast = Toast.makeText(context, e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    /**
     * Downloads the backup into the backup Realm's file from RealmManager, then calls replace(); a
     * failed download skips replace and shows an error instead.
     */
    private void restore() {

        try {
            File file = new File(new RealmManager().getBackupRealm().getPath());
            // try-with-resources closes the stream before replace() opens the downloaded file.
            try (OutputStream outputStream = new FileOutputStream(file)) {
                FileMetadata metadata = client.files().download("/PasswordManager/backup.realm").download(outputStream);
            }
            replace();

        } catch (final UploadErrorException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } catch (final DbxException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, "Error: Backup file not found.\nDetails: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } catch (final IOException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    /**
     * Without a stored token, this only starts the OAuth flow and returns; nothing is backed up or
     * restored until init is called again once a token is available.
     */
    public void init(Context context, final int type) {
        this.context = context;

        // Client identifier sent with each Dropbox request.
        com.dropbox.core.DbxRequestConfig config = new com.dropbox.core.DbxRequestConfig("dropbox/java-tutorial");
        if (Auth.getOAuth2Token() == null) {
            // no access token yet: start the Dropbox authentication
            Auth.startOAuth2Authentication(context, APP_KEY);
        } else {
            client = new DbxClientV2(config, Auth.getOAuth2Token());

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Any type other than BACKUP runs restore.
                    if (type == BackupActivity.BACKUP) {
                        backup();
                    } else {
                        restore();
                    }
                }
            });
        }
    }

    /**
     * Does the same as BackupActivity.replace but uses the stored context: deletes the main
     * database file, writes backup.realm there encrypted with the key from preferences, schedules
     * MainActivity 500 ms ahead and ends the process with System.exit(0).
     */
    public void replace() {
        Realm backupRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name("backup.realm")
                .schemaVersion(1L)
                .migration(new MyRealmMigration())
                .encryptionKey(Base64.decode(
                        "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT)
                )
                .build());

        // The main database path is read from the open instance before its file is deleted.
        Realm instance = RealmManager.getInstance(context);
        File file = new File(instance.getPath());

        if (file.exists()) {
            file.delete();
        }
        // re-encrypt the backup with the stored key as the new main database
        backupRealm.writeEncryptedCopyTo(file, Base64.decode(
                SharedPreferencesHelper.getStoredKey(), Base64.DEFAULT));


        // restart the app so the replaced database is loaded
        Intent mStartActivity = new Intent(context.getApplicationContext(), MainActivity.class);
        int mPendingIntentId = 1234567;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), mPendingIntentId, mStartActivity,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
        System.exit(0);
    }
}
