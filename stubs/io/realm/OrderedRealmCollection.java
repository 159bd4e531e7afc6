// Stand-in for Realm's ordered collection interface (Realm's native core does not run on the JVM).
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
    RealmQuery<E> where();

    E first();

    E first(E defaultValue);

    E last();

    E last(E defaultValue);

    RealmResults<E> sort(String fieldName);

    RealmResults<E> sort(String fieldName, Sort sortOrder);

    RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2);

    RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders);

    Number min(String fieldName);

    Number max(String fieldName);

    Number sum(String fieldName);

    boolean deleteAllFromRealm();

    boolean deleteFirstFromRealm();

    boolean deleteLastFromRealm();

    boolean isValid();

    boolean isManaged();

    boolean isLoaded();

    boolean load();
}
