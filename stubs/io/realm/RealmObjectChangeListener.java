// Stand-in for Realm's object change listener (Realm's native core does not run on the JVM).
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    void onChange(T t, ObjectChangeSet changeSet);
}
