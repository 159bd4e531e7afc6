/*
 * Routes Realm operations for the three message models, Messages, MessageThreads and Recipients,
 * to their generated proxies. Each operation matches the class against the three in turn and calls
 * the corresponding proxy, throwing the missing-proxy exception for anything else. The model set,
 * the schema map and all dispatch chains must stay aligned on the same three classes.
 */
package io.realm;

import com.veldaren.app.data.db.MessageThreads;
import com.veldaren.app.data.db.Messages;
import com.veldaren.app.data.db.Recipients;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class MessagesRealmModuleMediator extends RealmProxyMediator {

    /**
     * Read-only set of the three message models, created once and returned as-is by
     * getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Capacity 3 matches the number of models added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(3);
        modelClasses.add(Messages.class);
        modelClasses.add(MessageThreads.class);
        modelClasses.add(Recipients.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Inserts or, with update set, updates an object through its model's proxy, using the column
     * info the realm schema holds for that model. Proxy instances are resolved to their superclass
     * and plain objects to their own class. Example: both a new Recipients and a managed
     * RecipientsRealmProxy resolve to Recipients.class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are proxy subclasses of the model class.
        Class<?> clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();
        if (clazz.equals(Messages.class)) {
            // The generic column info is narrowed to the type the Messages proxy's copyOrUpdate
            // accepts before delegating.
            return (E) clazz.cast(com_veldaren_app_data_db_MessagesRealmProxy.copyOrUpdate(realm, (io.realm.MessagesColumnInfo) realm.getSchema().getColumnInfo(Messages.class), (Messages) object, update, cache, flags));
        }
        if (clazz.equals(MessageThreads.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_MessageThreadsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_MessageThreadsRealmProxy.MessageThreadsColumnInfo) realm.getSchema().getColumnInfo(MessageThreads.class), (MessageThreads) object, update, cache, flags));
        }
        if (clazz.equals(Recipients.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_RecipientsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_RecipientsRealmProxy.RecipientsColumnInfo) realm.getSchema().getColumnInfo(Recipients.class), (Recipients) object, update, cache, flags));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Asks the matching proxy to build column info from the native schema info; the class is
     * validated by checkClass first.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(Messages.class)) {
            return com_veldaren_app_data_db_MessagesRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(MessageThreads.class)) {
            return com_veldaren_app_data_db_MessageThreadsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(Recipients.class)) {
            return com_veldaren_app_data_db_RecipientsRealmProxy.createColumnInfo(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Detaches a managed object into a plain copy that follows links down to maxDepth, beginning
     * at depth 0. The unconditional getSuperclass means only proxy instances resolve to a message
     * model here.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<?> clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(Messages.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_MessagesRealmProxy.createDetachedCopy((com.veldaren.app.data.db.Messages) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(MessageThreads.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_MessageThreadsRealmProxy.createDetachedCopy((com.veldaren.app.data.db.MessageThreads) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(Recipients.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_RecipientsRealmProxy.createDetachedCopy((com.veldaren.app.data.db.Recipients) realmObject, 0, maxDepth, cache));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Delegates JSON parsing to the proxy, which creates a new object or updates an existing one
     * depending on update; a parse error surfaces as JSONException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(Messages.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_MessagesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(MessageThreads.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_MessageThreadsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(Recipients.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_RecipientsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Freshly built per call with one expected-schema entry per message model.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(3);
        infoMap.put(Messages.class, com_veldaren_app_data_db_MessagesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(MessageThreads.class, com_veldaren_app_data_db_MessageThreadsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Recipients.class, com_veldaren_app_data_db_RecipientsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns a fixed string equal to the simple class name, such as "MessageThreads" for
     * MessageThreads.class; any other class throws.
     */
    @Override
    public String j(Class<? extends RealmModel> clazz) {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(Messages.class)) {
            return "Messages";
        }
        if (clazz.equals(MessageThreads.class)) {
            return "MessageThreads";
        }
        if (clazz.equals(Recipients.class)) {
            return "Recipients";
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Builds a proxy over an existing row. The no-argument constructors get the realm, row, column
     * info and field options from the shared object context, so the context is set before
     * construction.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(clazz);
            if (clazz.equals(Messages.class)) {
                return clazz.cast(new com_veldaren_app_data_db_MessagesRealmProxy());
            }
            if (clazz.equals(MessageThreads.class)) {
                return clazz.cast(new com_veldaren_app_data_db_MessageThreadsRealmProxy());
            }
            if (clazz.equals(Recipients.class)) {
                return clazz.cast(new com_veldaren_app_data_db_RecipientsRealmProxy());
            }
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // The finally block clears the context even when the class check or construction
            // throws, leaving nothing behind for the next call.
            objectContext.clear();
        }
    }

    /**
     * Returns true unconditionally.
     */
    @Override
    public boolean l() {
        return true;
    }
}
