// Stand-in for Realm's class io.realm.RealmConfiguration: file name and folder, key, schema version and migration of one Realm file.
package io.realm;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

public class RealmConfiguration {
    static final int KEY_LENGTH = 64;

    final String path;
    final byte[] key;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(String path, byte[] key, long schemaVersion, RealmMigration migration) {
        this.path = path;
        this.key = key;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    /** As in Realm, one file can't be open under two configurations that differ. */
    boolean sameAs(RealmConfiguration other) {
        return path.equals(other.path) && Arrays.equals(key, other.key)
                && schemaVersion == other.schemaVersion && Objects.equals(migration, other.migration);
    }

    public static class Builder {
        private String fileName = "default.realm";
        private byte[] key;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            this.fileName = filename;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            if (key == null) throw new IllegalArgumentException("A non-null key must be provided");
            if (key.length != KEY_LENGTH) {
                throw new IllegalArgumentException("The provided key must be " + KEY_LENGTH + " bytes. Yours was: " + key.length);
            }
            this.key = key.clone();
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) throw new IllegalArgumentException("A non-null migration must be provided");
            this.migration = migration;
            return this;
        }

        /** The folder is the files folder of the context given to Realm.init(Context). */
        public RealmConfiguration build() {
            // Realm throws this from the Builder's constructor. Here a Builder can be made before
            // Realm.init, and only build() needs the context, reading it at that moment.
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            File dir = Realm.applicationContext.getFilesDir();
            dir.mkdirs();
            File file = new File(dir, fileName);
            try {
                return new RealmConfiguration(file.getCanonicalPath(), key, schemaVersion, migration);
            } catch (IOException e) {
                return new RealmConfiguration(file.getAbsolutePath(), key, schemaVersion, migration);
            }
        }
    }
}
