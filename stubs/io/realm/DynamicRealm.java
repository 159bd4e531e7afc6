// Stand-in for Realm's DynamicRealm: the string-keyed view a migration gets of the in-memory store (Realm's native core does not run on the JVM).
package io.realm;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkOpen();
        return RealmQuery.forTable(store, store.table(className), true);
    }

    public DynamicRealmObject createObject(String className) {
        checkOpen();
        RealmObjectSchema table = store.table(className);
        return new DynamicRealmObject(store.createObject(table, table.modelClass, false, null));
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        checkOpen();
        RealmObjectSchema table = store.table(className);
        return new DynamicRealmObject(store.createObject(table, table.modelClass, true, primaryKeyValue));
    }

    public void delete(String className) {
        checkOpen();
        store.checkInTransaction();
        store.deleteAll(store.table(className));
    }
}
