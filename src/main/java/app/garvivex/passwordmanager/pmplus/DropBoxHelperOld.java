/*
 * Backs up and restores the app's encrypted Realm database through Dropbox. init checks
 * authentication first. With no OAuth2 token it only starts the sign-in flow, and init must be
 * called again to go on; with a token it builds the client and runs backup or restore on
 * AsyncTask's background executor. backup writes an encrypted copy of the live Realm to
 * backup.realm and uploads it to /PasswordManager/backup.realm. restore writes that remote file
 * over the local backup path, then replace rebuilds the live database from it. All feedback is
 * posted to the UI thread, so context must be an Activity.
 */
package app.garvivex.passwordmanager.pmplus;

import S.m_2;

import Z.a_2;

import Z0.b_2;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.Toast;

import app.garvivex.passwordmanager.R;
import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.model.MyRealmMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import j0.B_2;
import j0.j_2;
import j0.v_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public class DropBoxHelperOld {
    public static final int BACKUP = 1;
    public static final int RESTORE = 2;
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
    a_2 client;
    Context context;

    public void init(Context context, int type) {
        this.context = context;
        m_2 config = new m_2("dropbox/java-tutorial");
        String accessToken = com.dropbox.core.android.Auth.getOAuth2Token();

        // With no token yet, this call only launches authentication and does no backup or restore.
        if (accessToken == null) {
            com.dropbox.core.android.Auth.startOAuth2Authentication(context, APP_KEY);
        } else {
            client = new a_2(config, accessToken);

            // File and network work run off the main thread, which is why every Toast and dialog
            // below goes through runOnUiThread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Any type other than BACKUP, not only RESTORE, leads to restore.
                    if (type == BACKUP) {
                        backup();
                    } else {
                        restore();
                    }
                }
            });
        }
    }

    private void restore() {
        try {
            // The target is the path RealmManager reports for the backup Realm; FileOutputStream
            // truncates any file already there.
            File file = new File(new RealmManager().getBackupRealm().getPath());

            OutputStream devFile = new FileOutputStream(file);

            // The stream is closed in finally even when the transfer throws, so replace never
            // reads a file that is still open for writing.
            try {
                j_2 metadata =
                        client.a().b("/PasswordManager/backup.realm")
                                .a(devFile);
            } finally {
                devFile.close();
            }
            // replace runs only when the transfer finished without an exception; every failure is
            // shown as a long Toast instead.
            replace();
        } catch (v_2 e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (S.j_2 e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Error: Backup file not found.\nDetails: " + e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (IOException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void backup() {
        try {
            // The same key encrypts the copy written below, and replace decodes the same string to
            // open backup.realm again.
            byte[] key = Base64.decode("YOUR_BASE64_ENCRYPTION_KEY",0);

            // backup.realm is opened here only to learn its file path. It is then closed and
            // deleted because writeEncryptedCopyTo refuses to write over an existing file.
            Realm backupRealm = Realm.getInstance(new RealmConfiguration.Builder()
                    .name("backup.realm")
                    .schemaVersion(1)
                    .migration(new MyRealmMigration())
                    .encryptionKey(key)
                    .build());

            String filePath = backupRealm.getPath();
            backupRealm.close();

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            Realm myRealm = RealmManager.getInstance(context);
            // Writes a copy of the live database encrypted with key, so the uploaded file opens
            // only with that key.
            myRealm.writeEncryptedCopyTo(file, key);


            File tmpFile = new File(file.getPath());
            try (FileInputStream inputStream = new FileInputStream(tmpFile)) {
                // try-with-resources closes the input stream whether the upload succeeds or
                // throws.
                j_2 metadata = client.a().d("/PasswordManager/backup.realm")
                        .d(B_2.d)
                        .b(inputStream);

                ((Activity) context).runOnUiThread(() -> {
                    b_2 dialog = new b_2(context);
                    dialog
                            .o("Completed")
                            .z("Backup file successfully uploaded to DropBox")
                            .D(R.string.okay, (dialog1, i) -> dialog1.dismiss()).q();
                });
            } catch (v_2 e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error uploading to Dropbox: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (S.j_2 e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error uploading to Dropbox: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error reading from file \"" + tmpFile + "\": " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Must run after restore has written the downloaded file, because it opens backup.realm with
     * the backup key, schema version 1 and the migration in order to read it.
     */
    public void replace() {

        byte[] key = Base64.decode("YOUR_BASE64_ENCRYPTION_KEY",0);
        Realm backupRealm = Realm.getInstance(new RealmConfiguration.Builder()
                .name("backup.realm")
                .schemaVersion(1)
                .migration(new MyRealmMigration())
                .encryptionKey(key)
                .build());


        Realm myRealm = RealmManager.getInstance(context);
        // The live Realm is closed before its file is deleted, and the file is removed so that
        // writeEncryptedCopyTo can create it at that path.
        File file = new File(myRealm.getPath());
        myRealm.close();
        if(file.exists()) {
            file.delete();
        }

        // Overwrite the local database with the backup, re-encrypted with the stored key
        backupRealm.writeEncryptedCopyTo(file, Base64.decode(SharedPreferencesHelper.getStoredKey(),0));
        backupRealm.close();

        // restore() runs on a background thread, so the dialog is shown on the UI thread
        ((Activity) context).runOnUiThread(() -> {
            b_2 dialog = new b_2(context);
            dialog
                    .o("Completed")
                    .z("Successfully restored from DropBox")
                    .D(R.string.okay, (dialog1, i) -> dialog1.dismiss()).q();
        });
    }
}
