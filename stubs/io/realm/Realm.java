// Stand-in for Realm's class io.realm.Realm: an object store kept in memory per file path and saved, encrypted, in the configuration's file.
package io.realm;

import android.content.Context;

import com.google.gson.*;

import io.realm.exceptions.RealmFileException;

import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.*;

/**
 * One Realm instance per file, counted as Realm counts them: getInstance adds one, close takes one
 * away. When it is closed, its Store (the file's objects) is dropped and the next getInstance reads the file again.
 */
public final class Realm implements Closeable {
    static Context applicationContext;
    private static final Map<String, Store> STORES = new HashMap<>();

    final Store store;
    private final RealmConfiguration configuration;
    private int refCount;
    private boolean closed;

    private Realm(Store store, RealmConfiguration configuration) {
        this.store = store;
        this.configuration = configuration;
    }

    /** Keeps the application context; its files folder is the default folder of Realm files. */
    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext();
        if (app == null) app = context;
        // A new Application is a new process: nothing stays open from the one before.
        if (app != applicationContext) {
            synchronized (STORES) {
                STORES.clear();
            }
        }
        applicationContext = app;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        synchronized (STORES) {
            Store store = STORES.get(configuration.path);
            if (store == null) {
                store = new Store(configuration);
                STORES.put(configuration.path, store);
            } else if (!store.configuration.sameAs(configuration)) {
                throw new IllegalArgumentException(
                        "Configurations cannot be different if used to open the same file: " + configuration.path);
            } else {
                store.reloadIfChanged();
            }
            // One instance per file is shared by all threads, and the calling thread is never
            // checked. Realm gives each thread its own instance and throws when an instance or its
            // objects are used from another thread.
            if (store.instance == null) store.instance = new Realm(store, configuration);
            store.instance.refCount++;
            return store.instance;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        // Any class gets an empty list here, while Realm throws when the class is not part of the
        // configured schema.
        store.list(clazz);
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        checkOpen();
        if (store.writer != null) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath()
                    + ". Nested transactions are not allowed.");
        }
        store.writer = this;
    }

    /** Saves the file, then re-runs the live results and calls their change listeners. */
    public void commitTransaction() {
        checkOpen();
        if (store.writer != this) throw new IllegalStateException("Changes cannot be committed because no transaction is active");
        store.writer = null;
        store.save();
        // Listeners run here, synchronously inside commitTransaction on the committing thread,
        // while Realm delivers change notifications later through the Looper of each listening
        // thread.
        store.changed();
    }

    /** Drops the transaction's changes. */
    public void cancelTransaction() {
        checkOpen();
        if (store.writer != this) throw new IllegalStateException("Can't cancel a non-existing write transaction.");
        store.rollback();
    }

    /** Stores a managed copy of the object (and of model objects its fields hold) and returns it. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        if (store.writer == null) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return store.copyIn(object);
    }

    /** A detached deep copy: changing it changes nothing stored. */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        if (realmObject == null || !store.manages(realmObject)) throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        return Store.copy(realmObject, null);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        if (realmObjects == null) throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) copies.add(copyFromRealm(object));
        return copies;
    }

    public String getPath() { return configuration.path; }

    /** Writes the data to a new file in the same format, encrypted with key (plain when key is null). */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        checkOpen();
        if (destination == null) throw new IllegalArgumentException("The destination argument cannot be null");
        if (key != null && key.length != RealmConfiguration.KEY_LENGTH) throw new IllegalArgumentException("The provided key must be 64 bytes.");
        if (destination.exists()) {
            throw new RealmFileException("File at path '" + destination.getAbsolutePath() + "' already exists");
        }
        Store.write(destination, Store.seal(store.encode(), key));
    }

    @Override
    public void close() {
        synchronized (STORES) {
            if (closed || --refCount > 0) return;
            closed = true;
            if (store.writer == this) store.rollback();
            STORES.remove(configuration.path);
            store.listening.clear();
        }
    }

    public boolean isClosed() { return closed; }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    /** The objects of one file, its schema version and the results that listen to it. */
    static final class Store {
        /**
         * Files are JSON behind this header, not Realm's own file format, so files written by the
         * Realm library and files written by this stub can't open each other.
         */
        private static final byte[] MAGIC = "RLMSTUB1".getBytes(StandardCharsets.US_ASCII);
        private static final int HEADER = MAGIC.length + 1;
        private static final int IV_LENGTH = 12;
        private static final Gson GSON = new GsonBuilder().serializeNulls().create();
        private static final SecureRandom RANDOM = new SecureRandom();
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

        final RealmConfiguration configuration;
        final File file;
        final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
        Realm instance;
        final List<RealmResults<?>> listening = new ArrayList<>();
        Realm writer;
        /** Goes up on every change; live results re-run their query when it moved. */
        long version;
        private byte[] diskBytes;

        Store(RealmConfiguration configuration) {
            this.configuration = configuration;
            this.file = new File(configuration.path);
            byte[] bytes = read(file);
            if (bytes == null || bytes.length == 0) save(); else load(bytes);
        }

        List<Object> list(Class<?> clazz) { return objects.computeIfAbsent(clazz, c -> new ArrayList<>()); }

        boolean manages(Object object) {
            if (object instanceof RealmObject) return ((RealmObject) object).realmStore == this;
            return list(object.getClass()).stream().anyMatch(o -> o == object);
        }

        <E> E copyIn(E object) {
            if (manages(object)) return object;
            E copy = copy(object, this);
            list(copy.getClass()).add(copy);
            mark(copy, this);
            version++;
            return copy;
        }

        void delete(Object object) {
            if (writer == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            list(object.getClass()).removeIf(o -> o == object);
            mark(object, null);
            version++;
        }

        /** A new object with the same field values; model objects in fields are copied into target, or detached when it is null. */
        @SuppressWarnings("unchecked")
        static <E> E copy(E object, Store target) {
            E copy = (E) newInstance(object.getClass());
            for (Field f : fields(object.getClass())) {
                Object value = read(f, object);
                if (value instanceof RealmModel) value = target != null ? target.copyIn(value) : copy(value, null);
                set(f, copy, value);
            }
            return copy;
        }

        private static void mark(Object object, Store store) {
            if (object instanceof RealmObject) ((RealmObject) object).realmStore = store;
        }

        void listen(RealmResults<?> results, boolean add) {
            listening.removeIf(r -> r == results);
            if (add) listening.add(results);
        }

        /** Data changed: results re-run their query when next read, and their listeners are called now. */
        void changed() {
            version++;
            for (RealmResults<?> results : new ArrayList<>(listening)) results.notifyListeners();
        }

        /** Undoes the open transaction: each commit saved the file, so its last bytes are the committed state. */
        void rollback() {
            writer = null;
            // The saved bytes are parsed into new objects, so managed objects held from before the
            // transaction are detached afterwards. In Realm, objects that existed before a
            // cancelled transaction stay valid.
            load(diskBytes);
            version++;
        }

        /** Another file was put at this path (a restore, a copy): load it, as a restarted app would. */
        void reloadIfChanged() {
            byte[] bytes = read(file);
            if (writer != null || bytes == null || bytes.length == 0 || Arrays.equals(bytes, diskBytes)) return;
            load(bytes);
            changed();
        }

        private void load(byte[] bytes) {
            JsonObject root;
            try {
                root = GSON.fromJson(open(bytes), JsonObject.class);
            } catch (RealmFileException e) {
                throw e;
            } catch (RuntimeException e) {
                throw fileError("the file content is damaged", e);
            }
            long oldVersion = root.get("schemaVersion").getAsLong(), newVersion = configuration.schemaVersion;
            if (oldVersion > newVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + oldVersion + ".");
            }
            JsonObject classes = root.getAsJsonObject("classes");
            // Without a migration, a raised schema version just loads and saves the file, while
            // Realm throws RealmMigrationNeededException when the schema changed and no migration
            // is set. Whatever migrate does, rows are then read by the model classes' current
            // fields.
            if (oldVersion < newVersion && configuration.migration != null) {
                RealmSchema schema = new RealmSchema();
                for (String name : classes.keySet()) schema.add(name.substring(Math.max(name.lastIndexOf('.'), name.lastIndexOf('$')) + 1));
                configuration.migration.migrate(new DynamicRealm(schema), oldVersion, newVersion);
            }
            objects.values().forEach(list -> list.forEach(o -> mark(o, null)));
            objects.clear();
            for (Map.Entry<String, JsonElement> entry : classes.entrySet()) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(entry.getKey(), false, Realm.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw fileError("no class " + entry.getKey(), e);
                }
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    Object object = newInstance(clazz);
                    for (Field f : fields(clazz)) {
                        JsonElement value = row.getAsJsonObject().get(f.getName());
                        // Fields the file does not hold (added by a newer schema) load as null.
                        if (value != null && !value.isJsonNull()) set(f, object, GSON.fromJson(value, f.getGenericType()));
                        else if (!f.getType().isPrimitive()) set(f, object, null);
                    }
                    mark(object, this);
                    list(clazz).add(object);
                }
            }
            diskBytes = bytes;
            if (oldVersion != newVersion) save();
        }

        void save() {
            byte[] bytes = seal(encode(), configuration.key);
            write(file, bytes);
            diskBytes = bytes;
        }

        /** {"schemaVersion": n, "classes": {"[class name]": [{"[field]": value, ...}, ...]}} */
        String encode() {
            JsonObject classes = new JsonObject();
            for (Map.Entry<Class<?>, List<Object>> e : objects.entrySet()) {
                JsonArray rows = new JsonArray();
                for (Object o : e.getValue()) {
                    JsonObject row = new JsonObject();
                    for (Field f : fields(e.getKey())) row.add(f.getName(), GSON.toJsonTree(read(f, o), f.getGenericType()));
                    rows.add(row);
                }
                classes.add(e.getKey().getName(), rows);
            }
            JsonObject root = new JsonObject();
            root.addProperty("schemaVersion", configuration.schemaVersion);
            root.add("classes", classes);
            return GSON.toJson(root);
        }

        /** "RLMSTUB1", then 1, a 12-byte IV and AES-256/GCM (key bytes 0-31) of the JSON; or 0 and the plain JSON. */
        static byte[] seal(String json, byte[] key) {
            byte[] plain = json.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(MAGIC, 0, MAGIC.length);
            out.write(key == null ? 0 : 1);
            if (key != null) {
                try {
                    byte[] iv = new byte[IV_LENGTH];
                    RANDOM.nextBytes(iv);
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 32, "AES"), new GCMParameterSpec(128, iv));
                    cipher.updateAAD(out.toByteArray());
                    out.write(iv, 0, IV_LENGTH);
                    plain = cipher.doFinal(plain);
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException("AES/GCM is not available", e);
                }
            }
            out.write(plain, 0, plain.length);
            return out.toByteArray();
        }

        private String open(byte[] data) {
            byte[] key = configuration.key;
            if (data.length < HEADER || !Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC)) throw fileError("not a Realm file", null);
            boolean encrypted = data[MAGIC.length] == 1;
            if (encrypted != (key != null)) {
                throw fileError(key == null ? "the file is encrypted and no key was given" : "Realm file decryption failed", null);
            }
            if (!encrypted) return new String(data, HEADER, data.length - HEADER, StandardCharsets.UTF_8);
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 32, "AES"), new GCMParameterSpec(128, data, HEADER, IV_LENGTH));
                cipher.updateAAD(data, 0, HEADER);
                int start = HEADER + IV_LENGTH;
                return new String(cipher.doFinal(data, start, data.length - start), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                throw fileError("Realm file decryption failed", e);
            }
        }

        private RealmFileException fileError(String detail, Throwable cause) {
            return new RealmFileException("Unable to open a realm at path '" + file.getPath() + "': " + detail + ".", cause);
        }

        private static byte[] read(File file) {
            try {
                return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } catch (IOException e) {
                throw new RealmFileException("Cannot read " + file, e);
            }
        }

        /** Writes a temporary file and moves it over the old one, so a failed write leaves the old file. */
        static void write(File file, byte[] bytes) {
            File tmp = new File(file.getAbsoluteFile().getParentFile(), file.getName() + ".tmp");
            tmp.getParentFile().mkdirs();
            try {
                Files.move(Files.write(tmp.toPath(), bytes), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new RealmFileException("Cannot write " + file, e);
            }
        }

        /** The stored fields: instance fields, neither static nor transient, of the class and its superclasses below RealmObject. */
        static List<Field> fields(Class<?> clazz) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> out = new ArrayList<>();
                for (Class<?> t = c; t != null && t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                    for (Field f : t.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                        f.setAccessible(true);
                        out.add(f);
                    }
                }
                return out;
            });
        }

        /** The stored field of that name; null for a declared field that is not stored (never matches); an error for an unknown name. */
        static Field field(Class<?> clazz, String name) {
            for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
            for (Class<?> t = clazz; t != null; t = t.getSuperclass()) {
                for (Field f : t.getDeclaredFields()) if (f.getName().equals(name)) return null;
            }
            throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
        }

        static Object read(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object newInstance(Class<?> clazz) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(clazz.getName() + " needs a constructor without arguments", e);
            }
        }
    }
}
