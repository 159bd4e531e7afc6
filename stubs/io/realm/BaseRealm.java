// Stand-in for the members Realm and DynamicRealm share, over the in-memory store (Realm's native core does not run on the JVM).
package io.realm;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRealm implements Closeable {

    final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;
    private boolean inTransaction;
    private final List<RealmStore.Registration> registrations = new ArrayList<>();

    BaseRealm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
        store.instances.add(this);
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public RealmSchema getSchema() {
        return store.schema;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public boolean isEmpty() {
        checkOpen();
        for (RealmObjectSchema table : store.schema.classes.values()) {
            if (!table.rows.isEmpty()) return false;
        }
        return true;
    }

    public void refresh() {
        checkOpen();
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        store.beginTransaction();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        inTransaction = false;
        store.commitTransaction();
    }

    void cancelTransaction() {
        inTransaction = false;
        store.cancelTransaction();
    }

    public void deleteAll() {
        checkOpen();
        store.checkInTransaction();
        for (RealmObjectSchema table : new ArrayList<>(store.schema.classes.values())) store.deleteAll(table);
    }

    public void addChangeListener(RealmChangeListener<? extends BaseRealm> listener) {
        checkOpen();
        registrations.add(store.register(this, listener));
    }

    public void removeChangeListener(RealmChangeListener<? extends BaseRealm> listener) {
        for (RealmStore.Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener) {
                registrations.remove(registration);
                store.unregister(registration);
            }
        }
    }

    public void removeAllChangeListeners() {
        for (RealmStore.Registration registration : registrations) store.unregister(registration);
        registrations.clear();
    }

    public void close() {
        if (closed) return;
        if (inTransaction) cancelTransaction();
        removeAllChangeListeners();
        closed = true;
        store.instances.remove(this);
    }
}
