/*
 * Stand-in for Realm (io.realm), written for this project from the calls it makes; see
 * stubs/io/realm/README.md.
 *
 * Instances are counted per thread, as Realm does: getDefaultInstance on a thread that already
 * has an open instance returns that instance, and each close() undoes one getDefaultInstance;
 * the last close() closes it, and a closed instance refuses every use (IllegalStateException).
 * All instances of one file share one RealmStore (the records in memory); when the last
 * instance on any thread closes, the store is let go and the next open reads the file again.
 * Writes happen between beginTransaction and commitTransaction (one writer at a time; a second
 * thread waits); commitTransaction writes the file.
 */
package io.realm;

import android.content.Context;

import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {

    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final ThreadLocal<Map<String, Realm>> threadInstances = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };

    private final Map<String, Realm> ownerInstances;
    private final RealmSchema schema;
    private int referenceCount = 1;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Map<String, Realm> ownerInstances) {
        super(configuration);
        this.ownerInstances = ownerInstances;
        RealmStore.open(this);
        this.schema = new RealmSchema(store);
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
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
        // Init sets no default configuration here, so setDefaultConfiguration must come first;
        // Realm's init sets one for default.realm itself.
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and `Realm.setDefaultConfiguration(...)` before calling this method.");
        }
        Map<String, Realm> instances = threadInstances.get();
        Realm realm = instances.get(configuration.getPath());
        if (realm != null) {
            realm.referenceCount++;
            return realm;
        }
        realm = new Realm(configuration, instances);
        instances.put(configuration.getPath(), realm);
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getPath());
        }
        store.writeLock.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changes cannot be committed outside of a write transaction.");
        }
        try {
            store.save();
        } finally {
            inTransaction = false;
            store.writeLock.unlock();
        }
    }

    /** Adds the object as a new record, or replaces all fields of the record with its primary key. */
    public void insertOrUpdate(RealmModel object) {
        checkIfValid();
        if (object == null) {
            throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
        }
        configuration.mediatorFor(RealmStore.modelClassOf(object)).insertOrUpdate(this, object, new HashMap<RealmModel, Long>());
    }

    /** A detached copy (a plain model object) of a record; it stays usable after close(). */
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        return detachedCopy(realmObject, cache);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        if (realmObjects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache = new HashMap<>();
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            copies.add(detachedCopy(realmObject, cache));
        }
        return copies;
    }

    private <E extends RealmModel> E detachedCopy(E realmObject, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (!store.contains(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return configuration.mediatorFor(RealmStore.modelClassOf(realmObject)).createDetachedCopy(realmObject, Integer.MAX_VALUE, cache);
    }

    public RealmSchema getSchema() {
        checkIfValid();
        return schema;
    }

    /** Undoes one getDefaultInstance; the last call closes the instance (ending an open write transaction). */
    @Override
    public void close() {
        if (isClosed() || --referenceCount > 0) {
            return;
        }
        // Realm cancels an open transaction on close; here only the write lock is released, and no
        // rollback is called.
        if (inTransaction) {
            inTransaction = false;
            store.writeLock.unlock();
        }
        markClosed();
        ownerInstances.remove(configuration.getPath(), this);
        store.release();
    }

    void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
