// Stand-in for Realm's RealmObject: a managed object is the model instance stored in an in-memory realm (Realm's native core does not run on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RealmObject implements RealmModel {

    transient RealmStore realmStore;
    transient RealmObjectSchema realmTable;
    transient Map<String, Object> realmExtras;
    transient boolean realmRemoved;
    transient List<RealmStore.Registration> realmListeners;

    Map<String, Object> realmExtras() {
        if (realmExtras == null) realmExtras = new HashMap<>();
        return realmExtras;
    }

    void realmDetach() {
        realmRemoved = true;
    }

    public final boolean isValid() {
        return !realmRemoved;
    }

    public final boolean isManaged() {
        return realmStore != null;
    }

    public final boolean isLoaded() {
        return true;
    }

    public final boolean load() {
        return true;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realmRemoved) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        realmStore.checkInTransaction();
        realmStore.delete(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        listen(listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        listen(listener);
    }

    private void listen(Object listener) {
        if (realmStore == null) {
            throw new IllegalArgumentException("Only RealmObjects managed by Realm can be observed.");
        }
        if (realmListeners == null) realmListeners = new ArrayList<>();
        realmListeners.add(realmStore.register(this, listener));
    }

    public final void removeChangeListener(Object listener) {
        if (realmStore == null || realmListeners == null) return;
        for (RealmStore.Registration registration : new ArrayList<>(realmListeners)) {
            if (registration.listener == listener) {
                realmListeners.remove(registration);
                realmStore.unregister(registration);
            }
        }
    }

    public final void removeAllChangeListeners() {
        if (realmStore == null || realmListeners == null) return;
        for (RealmStore.Registration registration : realmListeners) realmStore.unregister(registration);
        realmListeners.clear();
    }
}
