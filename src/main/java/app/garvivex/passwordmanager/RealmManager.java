package app.garvivex.passwordmanager;

import android.content.Context;
import android.util.Base64;

import java.security.SecureRandom;

import app.garvivex.passwordmanager.model.MyRealmMigration;
import app.garvivex.passwordmanager.v2.backup.BackupHelper;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the app's encrypted Realm, and the legacy backup.realm that the older backup screens write.
 */
public class RealmManager {

    /**
     * The key the older backup code encrypts backup.realm with.
     */
    public static final String BACKUP_KEY =
            "+xstJkR8spKsxi0jF9lpKn3gOq/xZWHguWCEsY/A6KlKCRcpjDyvvj9x0NhxDQf5yjOsjF4up634ruJMOcqeMQ==";

    /**
     * The key is made once at random, 64 bytes as Realm wants, and kept Base64 in the preferences.
     */
    public static Realm getInstance(Context context) {
        Realm.init(context);
        String storedKey = SharedPreferencesHelper.getStoredKey();
        if (storedKey == null) {
            byte[] key = new byte[64];
            new SecureRandom().nextBytes(key);
            storedKey = Base64.encodeToString(key, Base64.DEFAULT);
            SharedPreferencesHelper.setEKey(storedKey);
        }
        return Realm.getInstance(configuration(BackupHelper.BASE_FILE_NAME, Base64.decode(storedKey, Base64.DEFAULT)));
    }

    public Realm getBackupRealm() {
        return Realm.getInstance(configuration(BackupHelper.BACKUP_FILE_NAME_LEGACY, Base64.decode(BACKUP_KEY, Base64.DEFAULT)));
    }

    private static RealmConfiguration configuration(String name, byte[] key) {
        return new RealmConfiguration.Builder()
                .name(name)
                .schemaVersion(1)
                .migration(new MyRealmMigration())
                .encryptionKey(key)
                .build();
    }
}
