/*
 * Maps the AppSettings model onto a database table with four columns: an int primary key
 * settingKey, an int, a long and a nullable string. A managed instance reads and writes its row
 * through a ProxyState and a ColumnInfo that hold the table's column indices. The static methods
 * build such rows from JSON objects or streams, copy unmanaged objects in (optionally updating
 * rows with a matching key), bulk-insert through native table calls, and make detached copies.
 * Each constructor call must be preceded by filling BaseRealm.objectContext with realm, row and
 * column info, and followed by clearing it; the callers here do this, some inside try/finally.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.AppSettings;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_veldaren_app_data_db_AppSettingsRealmProxy extends AppSettings
    implements RealmObjectProxy {

  /**
   * Holds the table's column index for each of the four persisted fields, looked up by name from
   * the schema so that the accessors never depend on column order.
   */
  @SuppressWarnings("all")
  static final class ColumnInfo extends io.realm.internal.ColumnInfo {
    long settingKeyIndex;
    long intSettingValueIndex;
    long longSettingValueIndex;
    long stringSettingValueIndex;

    ColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity passed up is four, one entry per persisted property registered below.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppSettings");
      // Each index comes back from the schema lookup; the same name is passed twice because the
      // Java field name and the stored column name are identical here.
      this.settingKeyIndex = addColumnDetails("settingKey", "settingKey", objectSchemaInfo);
      this.intSettingValueIndex = addColumnDetails("intSettingValue", "intSettingValue", objectSchemaInfo);
      this.longSettingValueIndex = addColumnDetails("longSettingValue", "longSettingValue", objectSchemaInfo);
      this.stringSettingValueIndex = addColumnDetails("stringSettingValue", "stringSettingValue", objectSchemaInfo);
    }

    /**
     * Copies every index from another ColumnInfo of this same class; the casts throw
     * ClassCastException if a ColumnInfo built for a different model is passed in.
     */
    @Override
    protected final void copy(io.realm.internal.ColumnInfo src,
        io.realm.internal.ColumnInfo dst) {
      final com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo srcInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) src;
      final com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo dstInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) dst;
      dstInfo.settingKeyIndex = srcInfo.settingKeyIndex;
      dstInfo.intSettingValueIndex = srcInfo.intSettingValueIndex;
      dstInfo.longSettingValueIndex = srcInfo.longSettingValueIndex;
      dstInfo.stringSettingValueIndex = srcInfo.stringSettingValueIndex;
    }
  }

  /**
   * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set together with proxyState in realm$injectObjectContext and used by every accessor to find
   * its column.
   */
  private com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo;
  private ProxyState<AppSettings> proxyState;

  com_veldaren_app_data_db_AppSettingsRealmProxy() {
    // Marks construction finished so that later setter calls write straight to the row instead of
    // taking the under-construction branch. proxyState must already be non-null when this runs,
    // which is why every caller sets BaseRealm.objectContext before invoking this constructor.
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the realm, row, column info, default-value flag and excluded fields from the thread's
   * object context into a new ProxyState. The null check makes the method idempotent: once a proxy
   * is bound to a row, a second call leaves it unchanged.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
    this.columnInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) threadContext.getColumnInfo();
    this.proxyState = new ProxyState<AppSettings>(this);
    proxyState.setRealm$realm(threadContext.getRealm());
    proxyState.setRow$realm(threadContext.getRow());
    proxyState.setAcceptDefaultValue$realm(threadContext.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(threadContext.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$settingKey() {
    // checkIfValid runs before every row access, so reading from a closed realm or from the wrong
    // thread fails here rather than inside the native row.
    proxyState.getRealm$realm().checkIfValid();
    // Integer columns are read back as long; the cast keeps the low 32 bits, which holds every
    // value that realmSet paths here store from an int.
    return (int) proxyState.getRow$realm().getLong(columnInfo.settingKeyIndex);
  }

  @Override
  public void realmSet$settingKey(int value) {
    // During construction the row was already created with its key, so the incoming value is
    // dropped instead of written.
    if (proxyState.isUnderConstruction()) {
      // The primary key is given when the row is created, so nothing is set here.
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    // Any call after construction ends in this exception, even if the value equals the current
    // key.
    throw new RealmException("Primary key field 'settingKey' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public int realmGet$intSettingValue() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.intSettingValueIndex);
  }

  @Override
  public void realmSet$intSettingValue(int value) {
    // While the object is being built, values coming from field initialisers are only written if
    // the context allows defaults; otherwise they are ignored so they cannot overwrite data
    // already in the row.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The write goes through the table with the row's object key, and the final true marks it as
      // a default value rather than an ordinary set.
      proxyState.getRow$realm().getTable().setLong(columnInfo.intSettingValueIndex, proxyState.getRow$realm().getObjectKey(), value, true);
    } else {
      // After construction the realm is validated and the row is written directly; this path is
      // the one reached from createOrUpdateUsingJsonObject, whose objects are already fully built.
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.intSettingValueIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$longSettingValue() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.longSettingValueIndex);
  }

  @Override
  public void realmSet$longSettingValue(long value) {
    // Same default-value rule as the int setter: ignored during construction unless defaults are
    // accepted, then written with the default flag.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      proxyState.getRow$realm().getTable().setLong(columnInfo.longSettingValueIndex, proxyState.getRow$realm().getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.longSettingValueIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$stringSettingValue() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stringSettingValueIndex);
  }

  @Override
  public void realmSet$stringSettingValue(String value) {
    // Follows the same construction rule as the numeric setters, and null is stored with setNull
    // because the string column is nullable.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (value == null) {
        proxyState.getRow$realm().getTable().setNull(columnInfo.stringSettingValueIndex, proxyState.getRow$realm().getObjectKey(), true);
      } else {
        proxyState.getRow$realm().getTable().setString(columnInfo.stringSettingValueIndex, proxyState.getRow$realm().getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      // A null argument clears the column instead of storing a string.
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.stringSettingValueIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.stringSettingValueIndex, value);
      }
    }
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares the four persisted properties and no computed ones.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppSettings", 4, 0);
    // The three flags make settingKey the primary key, indexed and required; the two numeric value
    // fields are required, and the string field's final flag is false so it may hold null.
    builder.addPersistedProperty("settingKey", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("intSettingValue", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("longSettingValue", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("stringSettingValue", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo createColumnInfo(
      OsSchemaInfo schemaInfo) {
    return new com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "AppSettings";
  }

  /**
   * Turns a JSONObject into a managed AppSettings. With update true it first looks for a row whose
   * settingKey equals the JSON key and wraps it; otherwise, or if no row matches, it creates a new
   * row. Only fields present in the JSON are then written, so absent keys leave existing or
   * default values in place.
   */
  public static AppSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    AppSettings obj = null;
    if (update) {
      Table table = realm.getTable(AppSettings.class);
      long pkColumnIndex = ((com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class)).settingKeyIndex;
      long rowIndex = -1L;
      // A missing or null settingKey leaves rowIndex at -1, so no existing row is reused and the
      // method falls through to create one.
      if (!json.isNull("settingKey")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("settingKey"));
      }
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        try {
          // The context is filled only for the constructor call and cleared in finally, so a
          // failing constructor never leaves a stale row bound to this thread.
          threadContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AppSettings.class), false, Collections.<String> emptyList());
          obj = new com_veldaren_app_data_db_AppSettingsRealmProxy();
        } finally {
          threadContext.clear();
        }
      }
    }
    if (obj == null) {
      // For example, {"settingKey": 7} creates a row with key 7; a JSON null key is passed as null
      // to createObjectInternal; a JSON without the key at all is rejected below.
      if (json.has("settingKey")) {
        if (json.isNull("settingKey")) {
          obj = (com_veldaren_app_data_db_AppSettingsRealmProxy) realm.createObjectInternal(AppSettings.class, null, true, excludeFields);
        } else {
          obj = (com_veldaren_app_data_db_AppSettingsRealmProxy) realm.createObjectInternal(AppSettings.class, json.getInt("settingKey"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'settingKey'.");
      }
    }
    // The numeric fields are required, so a present but null value is rejected instead of being
    // stored as zero.
    if (json.has("intSettingValue")) {
      if (json.isNull("intSettingValue")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'intSettingValue' to null.");
      } else {
        obj.realmSet$intSettingValue((int) json.getInt("intSettingValue"));
      }
    }
    if (json.has("longSettingValue")) {
      if (json.isNull("longSettingValue")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'longSettingValue' to null.");
      } else {
        obj.realmSet$longSettingValue((long) json.getLong("longSettingValue"));
      }
    }
    // The string field is nullable, so JSON null is written through as null.
    if (json.has("stringSettingValue")) {
      if (json.isNull("stringSettingValue")) {
        obj.realmSet$stringSettingValue(null);
      } else {
        obj.realmSet$stringSettingValue((String) json.getString("stringSettingValue"));
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object from the stream into an unmanaged AppSettings and then hands it to
   * realm.k0, whose result is returned. Unknown names are skipped, so extra JSON fields are
   * ignored.
   */
  @SuppressWarnings("cast")
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static AppSettings createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    AppSettings obj = new AppSettings();
    boolean hasSettingKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("settingKey")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null token is consumed before throwing, so the reader is left positioned after
          // this value.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'settingKey' to null.");
        } else {
          obj.realmSet$settingKey((int) reader.nextInt());
        }
        // Records that the key was seen; the check after endObject relies on this flag because an
        // unmanaged object's int key cannot show whether it was set.
        hasSettingKey = true;
      } else if (name.equals("intSettingValue")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'intSettingValue' to null.");
        } else {
          obj.realmSet$intSettingValue((int) reader.nextInt());
        }
      } else if (name.equals("longSettingValue")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'longSettingValue' to null.");
        } else {
          obj.realmSet$longSettingValue((long) reader.nextLong());
        }
      } else if (name.equals("stringSettingValue")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$stringSettingValue(null);
        } else {
          obj.realmSet$stringSettingValue((String) reader.nextString());
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after the whole object is read, so the key may appear in any position within
    // the JSON.
    if (!hasSettingKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'settingKey'.");
    }
    return realm.k0(obj);
  }

  /**
   * Returns a managed AppSettings for the given object. A live proxy from the same realm file is
   * returned as is; a proxy owned by another thread is rejected. Otherwise the cache is consulted,
   * and with update true a row with the same settingKey is wrapped and overwritten via update; if
   * no such row exists, update is switched off and copy creates a new row.
   */
  public static AppSettings copyOrUpdate(Realm realm,
      com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo, AppSettings object,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects and unmanaged objects skip this shortcut and are always copied into the
    // target realm.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherContext = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherContext.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Same path means the object already lives in this realm, so no copy is made.
      if (otherContext.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed copies, so an object met twice in one
    // operation yields one row.
    Object realmObject = cache.get(object);
    if (realmObject != null) {
      return (AppSettings) realmObject;
    }

    com_veldaren_app_data_db_AppSettingsRealmProxy realmObjectCopy = null;
    if (update) {
      Table table = realm.getTable(AppSettings.class);
      long pkColumnIndex = columnInfo.settingKeyIndex;
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$settingKey());
      if (rowIndex == -1L) {
        // No matching key means there is nothing to update, so the request falls back to inserting
        // a new row.
        update = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObjectCopy = new com_veldaren_app_data_db_AppSettingsRealmProxy();
          // The wrapper is cached before update runs, so later references to the same source
          // object return it.
          cache.put(object, realmObjectCopy);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (update) {
      return update(realm, columnInfo, realmObjectCopy, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Writes every field of newObject into a new row through OsObjectBuilder, wraps the row in a
   * proxy and caches it against newObject. The cache check at the start returns an existing copy
   * instead of creating a second row.
   */
  public static AppSettings copy(Realm realm,
      com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo, AppSettings newObject,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Object realmObject = cache.get(newObject);
    if (realmObject != null) {
      return (AppSettings) realmObject;
    }

    Table table = realm.getTable(AppSettings.class);
    // The flags are handed to the builder and govern how it writes the values.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.settingKeyIndex, newObject.realmGet$settingKey());
    builder.addInteger(columnInfo.intSettingValueIndex, newObject.realmGet$intSettingValue());
    builder.addInteger(columnInfo.longSettingValueIndex, newObject.realmGet$longSettingValue());
    builder.addString(columnInfo.stringSettingValueIndex, newObject.realmGet$stringSettingValue());

    com_veldaren_app_data_db_AppSettingsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Wraps an existing row in a proxy by filling the thread's object context just for the
   * constructor call and clearing it afterwards.
   */
  private static com_veldaren_app_data_db_AppSettingsRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(AppSettings.class), false, Collections.<String> emptyList());
    com_veldaren_app_data_db_AppSettingsRealmProxy proxyObject = new com_veldaren_app_data_db_AppSettingsRealmProxy();
    objectContext.clear();
    return proxyObject;
  }

  /**
   * Inserts one object with plain native calls and returns its object key, without creating a
   * proxy. A proxy already in this realm file just returns its own key. A key that already exists
   * in the table makes this method throw, unlike insertOrUpdate.
   */
  public static long insert(Realm realm, AppSettings object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(AppSettings.class);
    // The native pointer is fetched once and reused for each nativeSet call below.
    long tableNativePtr = table.getNativePtr();
    com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
    long pkColumnIndex = columnInfo.settingKeyIndex;
    long rowIndex = -1L;
    Integer primaryKeyValue = object.realmGet$settingKey();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$settingKey());
    }
    if (rowIndex == -1L) {
      // The row is created with its primary key set, so the remaining columns are filled in
      // afterwards by key.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$settingKey());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The cache entry is stored before the field writes and maps the source object to the row key
    // it was written to.
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.intSettingValueIndex, rowIndex, object.realmGet$intSettingValue(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.longSettingValueIndex, rowIndex, object.realmGet$longSettingValue(), false);
    String realmGet$stringSettingValue = object.realmGet$stringSettingValue();
    // A null string is simply not written; this method only ever writes to a freshly created row.
    if (realmGet$stringSettingValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stringSettingValueIndex, rowIndex, realmGet$stringSettingValue, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insert: the table, pointer and column info are resolved once, then each object
   * not already in the cache is inserted, or recorded with its own key if it is a proxy of this
   * realm file. A duplicate key throws and stops the loop, leaving earlier objects inserted.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(AppSettings.class);
    long tableNativePtr = table.getNativePtr();
    com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
    long pkColumnIndex = columnInfo.settingKeyIndex;
    AppSettings object = null;
    while (objects.hasNext()) {
      object = (AppSettings) objects.next();
      // Objects already in the cache were handled earlier in this operation and are skipped, so
      // repeated items in the iterator produce one row.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objectProxy = (RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$settingKey();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$settingKey());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$settingKey());
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.intSettingValueIndex, rowIndex, object.realmGet$intSettingValue(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.longSettingValueIndex, rowIndex, object.realmGet$longSettingValue(), false);
        String realmGet$stringSettingValue = object.realmGet$stringSettingValue();
        if (realmGet$stringSettingValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.stringSettingValueIndex, rowIndex, realmGet$stringSettingValue, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with the same settingKey is overwritten instead of causing an error,
   * and every field is written, so the result matches the object regardless of what the row held
   * before.
   */
  public static long insertOrUpdate(Realm realm, AppSettings object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(AppSettings.class);
    long tableNativePtr = table.getNativePtr();
    com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
    long pkColumnIndex = columnInfo.settingKeyIndex;
    long rowIndex = -1L;
    Integer primaryKeyValue = object.realmGet$settingKey();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$settingKey());
    }
    if (rowIndex == -1L) {
      // Only a missing key creates a new row; otherwise rowIndex stays on the existing row and its
      // columns are overwritten below.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$settingKey());
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.intSettingValueIndex, rowIndex, object.realmGet$intSettingValue(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.longSettingValueIndex, rowIndex, object.realmGet$longSettingValue(), false);
    String realmGet$stringSettingValue = object.realmGet$stringSettingValue();
    if (realmGet$stringSettingValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.stringSettingValueIndex, rowIndex, realmGet$stringSettingValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.stringSettingValueIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate with the same per-object rules; cached objects and same-realm
   * proxies are recorded without writing.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(AppSettings.class);
    long tableNativePtr = table.getNativePtr();
    com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo = (com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
    long pkColumnIndex = columnInfo.settingKeyIndex;
    AppSettings object = null;
    while (objects.hasNext()) {
      object = (AppSettings) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy objectProxy = (RealmObjectProxy) object;
          if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = -1L;
        Integer primaryKeyValue = object.realmGet$settingKey();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$settingKey());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$settingKey());
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.intSettingValueIndex, rowIndex, object.realmGet$intSettingValue(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.longSettingValueIndex, rowIndex, object.realmGet$longSettingValue(), false);
        String realmGet$stringSettingValue = object.realmGet$stringSettingValue();
        if (realmGet$stringSettingValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.stringSettingValueIndex, rowIndex, realmGet$stringSettingValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.stringSettingValueIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Copies a managed object into a plain AppSettings, honouring a depth limit and a cache that
   * records, per source object, the copy and the smallest depth at which it was made. Example:
   * with maxDepth 0, depth 0 copies and depth 1 returns null.
   */
  public static AppSettings createDetachedCopy(AppSettings realmObject, int currentDepth,
      int maxDepth, Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<AppSettings> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
    AppSettings unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new AppSettings();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy already made at this depth or shallower is reused as is; for example, cached
      // minDepth 1 and currentDepth 2 returns the cached copy.
      if (currentDepth >= cachedObject.minDepth) {
        return (AppSettings) cachedObject.object;
      }
      unmanagedObject = (AppSettings) cachedObject.object;
      // Reaching the object again at a smaller depth reuses the same instance, lowers its recorded
      // depth and refills its fields below.
      cachedObject.minDepth = currentDepth;
    }
    // Setting the key works here because unmanagedObject is a plain AppSettings, not a proxy, so
    // the key-change exception in this class does not apply.
    unmanagedObject.realmSet$settingKey(realmObject.realmGet$settingKey());
    unmanagedObject.realmSet$intSettingValue(realmObject.realmGet$intSettingValue());
    unmanagedObject.realmSet$longSettingValue(realmObject.realmGet$longSettingValue());
    unmanagedObject.realmSet$stringSettingValue(realmObject.realmGet$stringSettingValue());
    return unmanagedObject;
  }

  /**
   * Overwrites the row behind realmObject with every field value of newObject and returns
   * realmObject. The builder writes the primary key too; because copyOrUpdate found this row by
   * that same key, the value does not change.
   */
  static AppSettings update(Realm realm,
      com_veldaren_app_data_db_AppSettingsRealmProxy.ColumnInfo columnInfo, AppSettings realmObject,
      AppSettings newObject, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(AppSettings.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addInteger(columnInfo.settingKeyIndex, newObject.realmGet$settingKey());
    builder.addInteger(columnInfo.intSettingValueIndex, newObject.realmGet$intSettingValue());
    builder.addInteger(columnInfo.longSettingValueIndex, newObject.realmGet$longSettingValue());
    builder.addString(columnInfo.stringSettingValueIndex, newObject.realmGet$stringSettingValue());

    // The builder locates the row to update from the primary key added above rather than from
    // realmObject.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid object, such as one whose row is deleted or whose realm is closed, prints a fixed
    // marker instead of reading fields that would fail checkIfValid.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("AppSettings = proxy[");
    stringBuilder.append("{settingKey:");
    stringBuilder.append(realmGet$settingKey());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{intSettingValue:");
    stringBuilder.append(realmGet$intSettingValue());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{longSettingValue:");
    stringBuilder.append(realmGet$longSettingValue());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{stringSettingValue:");
    // The string column is the only nullable one, so it prints the word null when empty.
    stringBuilder.append(realmGet$stringSettingValue() != null ? realmGet$stringSettingValue() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Hashes the realm path, table name and object key, so two proxies of the same row share a hash.
   * The key is folded from 64 to 32 bits: for key 4294967297, key >>> 32 is 1, the XOR gives
   * 4294967296, and the int cast leaves 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is compared instead of instanceof, so only another proxy of this exact class can be
    // equal.
    if (o == null || getClass() != o.getClass()) return false;

    com_veldaren_app_data_db_AppSettingsRealmProxy aAppSettings = (com_veldaren_app_data_db_AppSettingsRealmProxy)o;

    BaseRealm realm = this.proxyState.getRealm$realm();
    BaseRealm otherRealm = aAppSettings.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Paths are compared null-safely: two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // A frozen and a live object of the same row are never equal, and neither are two frozen
    // objects taken from different realm versions.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = this.proxyState.getRow$realm().getTable().getName();
    String otherTableName = aAppSettings.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // With path, frozen state, version and table matching, the object key alone decides equality,
    // which keeps equals consistent with hashCode.
    if (this.proxyState.getRow$realm().getObjectKey() != aAppSettings.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
