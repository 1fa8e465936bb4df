package app.garvivex.passwordmanager.backup;

import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import app.garvivex.passwordmanager.RealmManager;
import app.garvivex.passwordmanager.SharedPreferencesHelper;
import app.garvivex.passwordmanager.v2.backup.BackupHelper;
import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Local backup and restore of the older backup screen: backup writes an encrypted copy of the app's
 * Realm as backup.realm into the chosen folder; restore puts a picked .realm file in place of
 * backup.realm and lets the screen replace the database with it.
 */
public class RealmBackupRestore {
    private final BackupActivity activity;
    private final Realm realm;
    private String location = Environment.getExternalStorageDirectory().getPath();

    public RealmBackupRestore(BackupActivity activity, Realm realm) {
        this.activity = activity;
        this.realm = realm;
    }

    public void setBackupLocation(String location) {
        this.location = location;
    }

    public void backup() {
        write(realm, new File(location));
        SharedPreferencesHelper.setLastBackup();
    }

    /** Writes backup.realm, encrypted with the backup key, into the folder and returns it. */
    static File write(Realm realm, File folder) {
        File file = new File(folder, BackupHelper.BACKUP_FILE_NAME_LEGACY);
        file.delete();
        realm.writeEncryptedCopyTo(file, Base64.decode(RealmManager.BACKUP_KEY, Base64.DEFAULT));
        return file;
    }

    public void restore(String path) {
        try {
            Files.copy(new File(path).toPath(), new File(new RealmManager().getBackupRealm().getPath()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Toast.makeText(activity, "Error: " + e, Toast.LENGTH_LONG).show();
            return;
        }
        activity.replace();
    }
}
