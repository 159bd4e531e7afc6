// Stand-in for Realm's change listener (Realm's native core does not run on the JVM).
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
