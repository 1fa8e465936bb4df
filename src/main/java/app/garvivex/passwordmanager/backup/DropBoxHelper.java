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

import com.dropbox.core.android.a;
import com.dropbox.core.e.a_2;
import com.dropbox.core.e.b.ac;
import com.dropbox.core.e.b.i;
import com.dropbox.core.e.b.w;
import com.dropbox.core.g;

import io.realm.m;
import io.realm.q;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DropBoxHelper {
    Context context;
    a_2 client;
    private static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";

    private void backup() {
        try {

            m backupRealm = m.b(new q.a()
                    .a("backup.realm")
                    .a(1L)
                    .a(new MyRealmMigration())
                    .a(Base64.decode(
                            "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT)
                    )
                    .a());

            File file = new File(backupRealm.f());
            backupRealm.close();
            if (file.exists()) {
                file.delete();
            }

            // write an encrypted copy of the current database to the backup file
            m currentRealm = RealmManager.getInstance(context);
            currentRealm.a(file, Base64.decode(
                    "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT));

            File tmpFile = new File(file.getPath());


            try {
                FileInputStream inputStream = new FileInputStream(tmpFile);
                i metadata = this.client.a().b("/PasswordManager/backup.realm").a(ac.b_3).a(inputStream);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        a.b();
                        Toast toast = Toast.makeText(context, "Backup file successfully uploaded!", Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            } catch (final w e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(context, "Error uploading to Dropbox: " + e.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
            } catch (final g e) {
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
                    Toast toast = Toast.makeText(context, e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }
    }

    private void restore() {

        try {
            File file = new File(new RealmManager().getBackupRealm().f());
            OutputStream outputStream = new FileOutputStream(file);
            i metadata = client.a().a("/PasswordManager/backup.realm").a(outputStream);
            outputStream.close();
            replace();

        } catch (final w e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(context, "Error: " + e.toString(), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } catch (final g e) {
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

    public void init(Context context, final int type) {
        this.context = context;

        com.dropbox.core.i config = new com.dropbox.core.i("dropbox/java-tutorial");
        if (a.a() == null) {
            // no access token yet: start the Dropbox authentication
            a.a(context, APP_KEY);
        } else {
            client = new a_2(config, a.a());

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    if (type == BackupActivity.BACKUP) {
                        backup();
                    } else {
                        restore();
                    }
                }
            });
        }
    }

    public void replace() {
        m backupRealm = m.b(new q.a()
                .a("backup.realm")
                .a(1L)
                .a(new MyRealmMigration())
                .a(Base64.decode(
                        "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==", Base64.DEFAULT)
                )
                .a());

        m instance = RealmManager.getInstance(context);
        File file = new File(instance.f());

        if (file.exists()) {
            file.delete();
        }
        // re-encrypt the backup with the stored key as the new main database
        backupRealm.a(file, Base64.decode(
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
