// Stand-in for the members Realm's results and lists share (Realm's native core does not run on the JVM).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

abstract class AbstractRealmCollection<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    RealmStore store;
    private List<RealmStore.Registration> registrations;

    AbstractRealmCollection(RealmStore store) {
        this.store = store;
    }

    abstract List<E> current();

    abstract List<RealmObject> rows();

    @Override
    public E first() {
        List<E> items = current();
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(0);
    }

    @Override
    public E first(E defaultValue) {
        List<E> items = current();
        return items.isEmpty() ? defaultValue : items.get(0);
    }

    @Override
    public E last() {
        List<E> items = current();
        if (items.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return items.get(items.size() - 1);
    }

    @Override
    public E last(E defaultValue) {
        List<E> items = current();
        return items.isEmpty() ? defaultValue : items.get(items.size() - 1);
    }

    @Override
    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    @Override
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    @Override
    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return where().sort(fieldName1, sortOrder1, fieldName2, sortOrder2).findAll();
    }

    @Override
    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    @Override
    public Number min(String fieldName) {
        return RealmQuery.aggregate(rows(), fieldName, false);
    }

    @Override
    public Number max(String fieldName) {
        return RealmQuery.aggregate(rows(), fieldName, true);
    }

    @Override
    public Number sum(String fieldName) {
        return RealmQuery.sum(rows(), fieldName);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<RealmObject> rows = rows();
        for (RealmObject row : rows) row.deleteFromRealm();
        return !rows.isEmpty();
    }

    @Override
    public boolean deleteFirstFromRealm() {
        List<RealmObject> rows = rows();
        if (rows.isEmpty()) return false;
        rows.get(0).deleteFromRealm();
        return true;
    }

    @Override
    public boolean deleteLastFromRealm() {
        List<RealmObject> rows = rows();
        if (rows.isEmpty()) return false;
        rows.get(rows.size() - 1).deleteFromRealm();
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    void listen(Object listener) {
        if (store == null) throw new IllegalStateException("Only managed collections can be observed.");
        if (registrations == null) registrations = new ArrayList<>();
        registrations.add(store.register(this, listener));
    }

    void unlisten(Object listener) {
        if (registrations == null) return;
        for (RealmStore.Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener) {
                registrations.remove(registration);
                store.unregister(registration);
            }
        }
    }

    public void removeAllChangeListeners() {
        if (registrations == null) return;
        for (RealmStore.Registration registration : registrations) store.unregister(registration);
        registrations.clear();
    }
}
