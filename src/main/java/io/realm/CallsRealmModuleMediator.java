/*
 * Dispatches Realm operations for CallRecordings, CallLogs, LiveInteraction and CallNotes to each
 * class's generated proxy. Copying, detaching, JSON import, column-info creation and instantiation
 * all resolve a model class, match it against these four in sequence and call the proxy's static
 * method or constructor. An unmatched class ends in the missing-proxy exception. The static model
 * set and the expected-schema map must name the same classes as the dispatch chains.
 */
package io.realm;

import com.veldaren.app.data.db.CallLogs;
import com.veldaren.app.data.db.CallNotes;
import com.veldaren.app.data.db.CallRecordings;
import com.veldaren.app.data.db.LiveInteraction;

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
class CallsRealmModuleMediator extends RealmProxyMediator {

    /**
     * Shared, read-only set of the four call models, filled in the static initializer.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(4);
        modelClasses.add(CallRecordings.class);
        modelClasses.add(CallLogs.class);
        modelClasses.add(LiveInteraction.class);
        modelClasses.add(CallNotes.class);
        // Wrapped so the set handed out by getModelClasses cannot be changed by callers.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Persists an object as new or, when update is true, overwrites the matching stored row,
     * through the proxy of its model. Unmanaged objects are matched by their own class and managed
     * proxies by their superclass. Example: a managed CallNotes is a CallNotesRealmProxy, and
     * stepping up one level yields CallNotes.class.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are proxy subclasses of the model class.
        Class<?> clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();
        if (clazz.equals(CallRecordings.class)) {
            // The schema lookup returns plain ColumnInfo, so it is cast to the type this proxy's
            // copyOrUpdate expects; the cache is shared across every object reached during the
            // copy.
            return (E) clazz.cast(com_veldaren_app_data_db_CallRecordingsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallRecordingsRealmProxy.CallRecordingsColumnInfo) realm.getSchema().getColumnInfo(CallRecordings.class), (CallRecordings) object, update, cache, flags));
        }
        if (clazz.equals(CallLogs.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallLogsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallLogsRealmProxy.CallLogsColumnInfo) realm.getSchema().getColumnInfo(CallLogs.class), (CallLogs) object, update, cache, flags));
        }
        if (clazz.equals(LiveInteraction.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_LiveInteractionRealmProxy.copyOrUpdate(realm, (io.realm.LiveInteractionColumnInfo) realm.getSchema().getColumnInfo(LiveInteraction.class), (LiveInteraction) object, update, cache, flags));
        }
        if (clazz.equals(CallNotes.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallNotesRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CallNotesRealmProxy.CallNotesColumnInfo) realm.getSchema().getColumnInfo(CallNotes.class), (CallNotes) object, update, cache, flags));
        }
        // Thrown when the resolved class is none of the four call models.
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Creates column info for one model from the native schema info by delegating to its proxy,
     * after checkClass has validated the argument.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(CallRecordings.class)) {
            return com_veldaren_app_data_db_CallRecordingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CallLogs.class)) {
            return com_veldaren_app_data_db_CallLogsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(LiveInteraction.class)) {
            return com_veldaren_app_data_db_LiveInteractionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(CallNotes.class)) {
            return com_veldaren_app_data_db_CallNotesRealmProxy.createColumnInfo(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Produces an unmanaged copy whose linked objects are copied down to maxDepth, with the proxy
     * starting from depth 0. Because getSuperclass is applied unconditionally, an unmanaged model
     * instance resolves to its own parent class and matches no branch.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<?> clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(CallRecordings.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallRecordingsRealmProxy.createDetachedCopy((com.veldaren.app.data.db.CallRecordings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CallLogs.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallLogsRealmProxy.createDetachedCopy((com.veldaren.app.data.db.CallLogs) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(LiveInteraction.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_LiveInteractionRealmProxy.createDetachedCopy((com.veldaren.app.data.db.LiveInteraction) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(CallNotes.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallNotesRealmProxy.createDetachedCopy((com.veldaren.app.data.db.CallNotes) realmObject, 0, maxDepth, cache));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Builds or updates an object of the requested class from JSON, with field parsing done inside
     * the proxy; JSONException is declared and passed through.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(CallRecordings.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallRecordingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CallLogs.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallLogsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(LiveInteraction.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_LiveInteractionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(CallNotes.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_CallNotesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is returned each time, so callers may modify it without affecting later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(4);
        infoMap.put(CallRecordings.class, com_veldaren_app_data_db_CallRecordingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CallLogs.class, com_veldaren_app_data_db_CallLogsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LiveInteraction.class, com_veldaren_app_data_db_LiveInteractionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(CallNotes.class, com_veldaren_app_data_db_CallNotesRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps each call model to a fixed string identical to its simple class name, for example
     * "CallLogs" for CallLogs.class.
     */
    @Override
    public String j(Class<? extends RealmModel> clazz) {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(CallRecordings.class)) {
            return "CallRecordings";
        }
        if (clazz.equals(CallLogs.class)) {
            return "CallLogs";
        }
        if (clazz.equals(LiveInteraction.class)) {
            return "LiveInteraction";
        }
        if (clazz.equals(CallNotes.class)) {
            return "CallNotes";
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Constructs a proxy for an existing row. The realm, row, column info and field options are
     * placed in the shared object context first because the no-argument proxy constructors can
     * only obtain them from there.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(clazz);
            if (clazz.equals(CallRecordings.class)) {
                return clazz.cast(new com_veldaren_app_data_db_CallRecordingsRealmProxy());
            }
            if (clazz.equals(CallLogs.class)) {
                return clazz.cast(new com_veldaren_app_data_db_CallLogsRealmProxy());
            }
            if (clazz.equals(LiveInteraction.class)) {
                return clazz.cast(new com_veldaren_app_data_db_LiveInteractionRealmProxy());
            }
            if (clazz.equals(CallNotes.class)) {
                return clazz.cast(new com_veldaren_app_data_db_CallNotesRealmProxy());
            }
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // Runs whether construction returns or throws, so the context never keeps this call's
            // row or realm.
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
