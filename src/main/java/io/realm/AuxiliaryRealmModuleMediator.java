/*
 * Routes Realm operations for four model classes (DynamicBanners, AppSettings, IceServers and
 * AppMetaDataTable) to the matching generated proxy class. Each dispatching method compares the
 * requested or resolved class with the four models in turn. It forwards to a static method or
 * constructor on that model's proxy, and throws the base class's missing-proxy exception when
 * nothing matches. The model set, the expected-schema map and every dispatch chain list the same
 * four classes, so adding or removing a model means changing all of them together.
 */
package io.realm;

import com.veldaren.app.data.db.AppMetaDataTable;
import com.veldaren.app.data.db.AppSettings;
import com.veldaren.app.data.db.DynamicBanners;
import com.veldaren.app.data.db.IceServers;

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
class AuxiliaryRealmModuleMediator extends RealmProxyMediator {

    /**
     * Built once in the static block and handed out as the same instance by every getModelClasses
     * call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(4);
        modelClasses.add(DynamicBanners.class);
        modelClasses.add(AppSettings.class);
        modelClasses.add(IceServers.class);
        modelClasses.add(AppMetaDataTable.class);
        // The unmodifiable view stops callers of getModelClasses from adding or removing models,
        // which would put the set out of step with the dispatch chains below.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Copies an object into the realm, or updates the stored row when update is true. It hands the
     * object to its model's proxy together with that model's column info from the realm schema.
     * Example: an unmanaged AppSettings has getClass() equal to AppSettings.class, while a managed
     * one is an AppSettingsRealmProxy whose superclass is AppSettings.class, so both reach the
     * same branch.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Managed objects are proxy subclasses of the model class.
        Class<?> clazz = (object instanceof RealmObjectProxy)
                ? object.getClass().getSuperclass()
                : object.getClass();
        if (clazz.equals(DynamicBanners.class)) {
            // The proxy's copyOrUpdate takes its own column-info type, so the generic ColumnInfo
            // from the schema is cast down first; cache and flags pass through so nested objects
            // share one cache.
            return (E) clazz.cast(com_veldaren_app_data_db_DynamicBannersRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_DynamicBannersRealmProxy.DynamicBannersColumnInfo) realm.getSchema().getColumnInfo(DynamicBanners.class), (DynamicBanners) object, update, cache, flags));
        }
        if (clazz.equals(AppSettings.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_AppSettingsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_AppSettingsRealmProxy.AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class), (AppSettings) object, update, cache, flags));
        }
        if (clazz.equals(IceServers.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_IceServersRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_IceServersRealmProxy.IceServersColumnInfo) realm.getSchema().getColumnInfo(IceServers.class), (IceServers) object, update, cache, flags));
        }
        if (clazz.equals(AppMetaDataTable.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_AppMetaDataTableRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_AppMetaDataTableRealmProxy.AppMetaDataTableColumnInfo) realm.getSchema().getColumnInfo(AppMetaDataTable.class), (AppMetaDataTable) object, update, cache, flags));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Builds one model's column info from the native schema info through its proxy; checkClass
     * runs before any comparison.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(DynamicBanners.class)) {
            return com_veldaren_app_data_db_DynamicBannersRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AppSettings.class)) {
            return com_veldaren_app_data_db_AppSettingsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(IceServers.class)) {
            return com_veldaren_app_data_db_IceServersRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(AppMetaDataTable.class)) {
            return com_veldaren_app_data_db_AppMetaDataTableRealmProxy.createColumnInfo(schemaInfo);
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object, following links up to maxDepth levels, with the
     * current depth starting at 0. The superclass is taken without the proxy check used in
     * copyOrUpdate, so the argument must be a proxy instance for its class to match a model.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Class<?> clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(DynamicBanners.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_DynamicBannersRealmProxy.createDetachedCopy((com.veldaren.app.data.db.DynamicBanners) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AppSettings.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_AppSettingsRealmProxy.createDetachedCopy((com.veldaren.app.data.db.AppSettings) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(IceServers.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_IceServersRealmProxy.createDetachedCopy((com.veldaren.app.data.db.IceServers) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(AppMetaDataTable.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_AppMetaDataTableRealmProxy.createDetachedCopy((com.veldaren.app.data.db.AppMetaDataTable) realmObject, 0, maxDepth, cache));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * The proxy reads the JSON fields itself, and any JSONException it raises propagates
     * unchanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(DynamicBanners.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_DynamicBannersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(AppSettings.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_AppSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(IceServers.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_IceServersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(AppMetaDataTable.class)) {
            return (E) clazz.cast(com_veldaren_app_data_db_AppMetaDataTableRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A fresh map is built on every call, pairing each model with the schema its proxy
        // expects; the capacity of 4 matches the four entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(4);
        infoMap.put(DynamicBanners.class, com_veldaren_app_data_db_DynamicBannersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AppSettings.class, com_veldaren_app_data_db_AppSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IceServers.class, com_veldaren_app_data_db_IceServersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(AppMetaDataTable.class, com_veldaren_app_data_db_AppMetaDataTableRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns a fixed string equal to the model's simple class name, for example "IceServers" for
     * IceServers.class, and throws for any other class.
     */
    @Override
    public String j(Class<? extends RealmModel> clazz) {
        RealmProxyMediator.checkClass(clazz);
        if (clazz.equals(DynamicBanners.class)) {
            return "DynamicBanners";
        }
        if (clazz.equals(AppSettings.class)) {
            return "AppSettings";
        }
        if (clazz.equals(IceServers.class)) {
            return "IceServers";
        }
        if (clazz.equals(AppMetaDataTable.class)) {
            return "AppMetaDataTable";
        }
        throw RealmProxyMediator.getMissingProxyClassException(clazz);
    }

    /**
     * Creates an empty proxy bound to an existing row. The proxy constructors take no arguments,
     * so the realm, row, column info, default-value flag and excluded fields reach them only
     * through the shared object context. That context must therefore be filled before any
     * constructor runs.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            RealmProxyMediator.checkClass(clazz);
            if (clazz.equals(DynamicBanners.class)) {
                return clazz.cast(new com_veldaren_app_data_db_DynamicBannersRealmProxy());
            }
            if (clazz.equals(AppSettings.class)) {
                return clazz.cast(new com_veldaren_app_data_db_AppSettingsRealmProxy());
            }
            if (clazz.equals(IceServers.class)) {
                return clazz.cast(new com_veldaren_app_data_db_IceServersRealmProxy());
            }
            if (clazz.equals(AppMetaDataTable.class)) {
                return clazz.cast(new com_veldaren_app_data_db_AppMetaDataTableRealmProxy());
            }
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        } finally {
            // Clearing in finally empties the context on both the return path and the throw path,
            // so values from this call cannot leak into the next object built from it.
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
