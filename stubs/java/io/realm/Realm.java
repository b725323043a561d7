// Stand-in for Realm's io.realm.Realm (the real library needs native code that cannot load on the
// JVM). Each instance is a handle on an in-memory store shared by every instance opened with the
// same file path in this process; see RealmStore. Unlike the real Realm, an instance is not tied
// to the thread that opened it.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

public class Realm implements Closeable {
    private static File filesDir;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private volatile boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * Remembers the context's files dir, where configurations built afterwards name their stores,
     * and makes "default.realm" the default configuration.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initDirectory(context.getFilesDir());
    }

    static void initDirectory(File directory) {
        synchronized (Realm.class) {
            filesDir = directory.getAbsoluteFile();
        }
        setDefaultConfiguration(new RealmConfiguration.Builder().build());
    }

    static synchronized File filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException(
                    "Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Opens the configuration's store, creating it empty at the configured schema version, or
     * migrating it when the configured version is higher than the store's.
     *
     * @throws IllegalArgumentException if the configured version is lower than the store's
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Every call returns a new handle with its own closed flag, whereas the library hands back
        // one cached, reference-counted instance per thread.
        return new Realm(RealmStore.open(configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Starts a write transaction. Waits while another thread holds one on the same store.
     *
     * @throws IllegalStateException if this thread already holds a write transaction on the store
     */
    public void beginTransaction() {
        checkOpen();
        store.begin(this);
    }

    public void commitTransaction() {
        checkOpen();
        store.end(this, true);
    }

    /**
     * Ends the write transaction and undoes its changes to the store's objects.
     */
    public void cancelTransaction() {
        checkOpen();
        store.end(this, false);
    }

    public boolean isInTransaction() {
        // A closed instance answers false here, while the library's isInTransaction throws
        // IllegalStateException on a closed Realm.
        return !closed && store.isWriter(this);
    }

    /**
     * Creates, stores and returns a new object with the given primary key. The returned object is
     * the stored one, so its setters change the store.
     *
     * @throws IllegalArgumentException if the key is null, of the wrong type or already used
     * @throws IllegalStateException    outside a write transaction
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return store.create(this, clazz, primaryKeyValue);
    }

    /**
     * Copies the object's fields into the stored object with the same primary key (kept in its
     * place), or into a new stored object, and returns that stored object.
     *
     * @throws IllegalArgumentException if the object or its primary key is null
     * @throws IllegalStateException    outside a write transaction
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkOpen();
        return store.copyOrUpdate(this, object);
    }

    /**
     * Runs the transaction inside begin/commit. If it throws, the changes are cancelled and the
     * exception is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        if (isInTransaction()) {
            commitTransaction();
        }
    }

    /**
     * Closes this instance; an open write transaction of this thread is cancelled. Objects and
     * results read through it stay readable.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (store.isWriter(this)) {
            store.end(this, false);
        }
        // The library invalidates objects read through a closed Realm, and touching them throws;
        // here nothing is invalidated, so such reads succeed only in this version.
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
    }
}
