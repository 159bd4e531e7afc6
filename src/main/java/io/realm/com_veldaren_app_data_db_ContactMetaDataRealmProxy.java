/*
 * Binds ContactMetaData to a Realm table row so every field read and write goes straight to the
 * stored row, keyed by the long primary key rawContactId, with a Name link, a nickname string, a
 * list of Data links and a computed backlink from RawContacts. Static methods move objects between
 * plain and managed form: copyOrUpdate looks up the primary key to choose between update and copy,
 * createDetachedCopy walks the graph back out to plain objects, the JSON methods build from a
 * stream or a JSONObject, and insert and insertOrUpdate write rows through the native table
 * without making proxies. The recursive methods share a cache keyed by the source object, so
 * shared or circular references resolve to one row or one copy. A proxy takes its realm, row and
 * column info from the per-thread object context, which callers set just before construction and
 * clear afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.ContactMetaData;
import com.veldaren.app.data.db.Data;
import com.veldaren.app.data.db.Name;
import com.veldaren.app.data.db.RawContacts;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_veldaren_app_data_db_ContactMetaDataRealmProxy extends ContactMetaData
    implements RealmObjectProxy {

  /**
   * Built once when the class loads, with the four persisted properties and one computed property.
   * getExpectedObjectSchemaInfo hands it out.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Column keys for this table. They are taken from the thread context in
   * realm$injectObjectContext, and every accessor reads its column key from here.
   */
  private ContactMetaDataColumnInfo columnInfo;
  /**
   * Set in realm$injectObjectContext. The constructor body dereferences it, so it must already be
   * non-null by then.
   */
  private ProxyState<ContactMetaData> proxyState;
  /**
   * Created on the first realmGet$dataList call and returned by every later call, so callers share
   * one live list wrapper.
   */
  private RealmList<Data> dataListRealmList;
  /**
   * Created on the first realmGet$rawContact call and reused after that. It holds the RawContacts
   * rows whose contactMetaData link points at this row.
   */
  private RealmResults<RawContacts> rawContactBacklinks;

  /**
   * Ends the construction phase. Before this, the setters take their under-construction branch,
   * which writes without the realm validity check and silently ignores the primary key setter.
   */
  com_veldaren_app_data_db_ContactMetaDataRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Creates a new row for newObject and returns its proxy, or returns the copy already in the
   * cache when this object graph met newObject earlier. rawContactId and nickname go into the
   * builder so the row is created with them in one step. The name link and dataList need an
   * existing row and a cache entry first, so they are filled in afterwards. The update flag is
   * passed unchanged to the nested Name and Data copies.
   */
  @SuppressWarnings("cast")
  public static ContactMetaData copy(Realm realm, ContactMetaDataColumnInfo columnInfo,
      ContactMetaData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ContactMetaData) cachedRealmObject;
    }

    Table table = realm.getTable(ContactMetaData.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The primary key must be present when the row is created, so it goes in with the builder
    // rather than through the setter, which only accepts it during construction.
    builder.addInteger(columnInfo.rawContactIdColumn, newObject.realmGet$rawContactId());
    builder.addString(columnInfo.nicknameColumn, newObject.realmGet$nickname());

    // Creates an Object Graph by putting the new struct in the cache immediately to support
    // circular references.
    com_veldaren_app_data_db_ContactMetaDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObjectCopy);

    // A null source name clears the link. A Name already in the cache is linked directly. Any
    // other Name is handed to the Name proxy's copyOrUpdate with the same update flag and cache.
    Name nameObj = newObject.realmGet$name();
    if (nameObj == null) {
      realmObjectCopy.realmSet$name(null);
    } else {
      Name cachenameObj = (Name) cache.get(nameObj);
      if (cachenameObj != null) {
        realmObjectCopy.realmSet$name(cachenameObj);
      } else {
        realmObjectCopy.realmSet$name(com_veldaren_app_data_db_NameRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_NameRealmProxy.NameColumnInfo) realm.getSchema().getColumnInfo(Name.class), nameObj, update, cache, flags));
      }
    }

    // A null source list leaves the new row's list as it is. Otherwise the managed list is cleared
    // and refilled in source order. A Data object already in the cache is linked again rather than
    // copied a second time.
    RealmList<Data> dataListList = newObject.realmGet$dataList();
    if (dataListList != null) {
      RealmList<Data> dataListRealmList = realmObjectCopy.realmGet$dataList();
      dataListRealmList.clear();
      for (int i = 0; i < dataListList.size(); i++) {
        Data dataListItem = dataListList.get(i);
        Data cachedataListItem = (Data) cache.get(dataListItem);
        if (cachedataListItem != null) {
          dataListRealmList.add(cachedataListItem);
        } else {
          dataListRealmList.add(com_veldaren_app_data_db_DataRealmProxy.copyOrUpdate(realm, (io.realm.DataColumnInfo) realm.getSchema().getColumnInfo(Data.class), dataListItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Gives back a managed ContactMetaData for object. A live object of a Realm at the same path is
   * returned unchanged, and one from a Realm on another thread throws. With update true, a stored
   * row with the same rawContactId is wrapped and overwritten through update. With no such row, or
   * with update false, copy creates a new one. Example: update true and rawContactId 42 stored →
   * row 42 is overwritten; rawContactId 43 absent → a new row 43 is created.
   */
  public static ContactMetaData copyOrUpdate(Realm realm, ContactMetaDataColumnInfo columnInfo,
      ContactMetaData object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen proxies skip this branch, so they are treated like plain objects and copied by value.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm context = objProxy.realmGet$proxyState().getRealm$realm();
        if (context.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at the same path needs no copy, and the caller gets
        // the same instance back.
        if (context.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ContactMetaData) cachedRealmObject;
    }

    com_veldaren_app_data_db_ContactMetaDataRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ContactMetaData.class);
      long pkColumnIndex = columnInfo.rawContactIdColumn;
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$rawContactId());
      if (rowIndex != io.realm.internal.Table.NO_MATCH) {
        try {
          // The proxy constructor reads realm, row and column info from this thread context. The
          // finally block clears it even if construction throws, so a later proxy on this thread
          // cannot pick up this row.
          threadContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_veldaren_app_data_db_ContactMetaDataRealmProxy();
          // Cached before update recurses into links, so a nested object that points back here
          // resolves to this existing row.
          cache.put(object, realmObject);
        } finally {
          threadContext.clear();
        }
      } else {
        // No stored row has this key, so the object is created instead of updated.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Builds a plain, unmanaged copy of a managed object graph, cut off at maxDepth. Past maxDepth,
   * or for a null object, it returns null. The cache records each managed object's copy and the
   * shallowest depth where it was reached. Meeting an object again at that depth or deeper returns
   * the earlier copy. Meeting it shallower refills the same copy, so its links can reach further.
   * Example: maxDepth 1 and depth 0 → name and each Data are copied at depth 1, and their own
   * links stop there.
   */
  public static ContactMetaData createDetachedCopy(ContactMetaData realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ContactMetaData unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ContactMetaData();
      // Recorded before the links are followed, so a cycle back to this object returns this copy
      // instead of recursing forever.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ContactMetaData) cachedObject.object;
      } else {
        unmanagedObject = (ContactMetaData) cachedObject.object;
        // The depth drops to the shallower value, and the fields below are rewritten so the deeper
        // links get filled in.
        cachedObject.minDepth = currentDepth;
      }
    }
    // Scalars are copied by value at any depth. Only links are cut by maxDepth.
    unmanagedObject.realmSet$rawContactId(realmObject.realmGet$rawContactId());

    // Deep copy of name
    unmanagedObject.realmSet$name(com_veldaren_app_data_db_NameRealmProxy.createDetachedCopy(realmObject.realmGet$name(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$nickname(realmObject.realmGet$nickname());

    // Deep copy of dataList
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$dataList(null);
    } else {
      RealmList<Data> manageddataListList = realmObject.realmGet$dataList();
      RealmList<Data> unmanageddataListList = new RealmList<Data>();
      unmanagedObject.realmSet$dataList(unmanageddataListList);
      int nextDepth = currentDepth + 1;
      int size = manageddataListList.size();
      for (int i = 0; i < size; i++) {
        Data item = com_veldaren_app_data_db_DataRealmProxy.createDetachedCopy(manageddataListList.get(i), nextDepth, maxDepth, cache);
        unmanageddataListList.add(item);
      }
    }
    return unmanagedObject;
  }

  /**
   * Declares the schema this class expects: the sizes 4 and 1 match the persisted and computed
   * properties added below. rawContactId is the primary key, indexed and required. nickname is an
   * optional string. rawContact is computed from RawContacts.contactMetaData and has no column of
   * its own.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ContactMetaData", 4, 1);
    builder.addPersistedProperty("rawContactId", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedLinkProperty("name", RealmFieldType.OBJECT, "Name");
    builder.addPersistedProperty("nickname", RealmFieldType.STRING, false, false, false);
    builder.addPersistedLinkProperty("dataList", RealmFieldType.LIST, "Data");
    builder.addComputedLinkProperty("rawContact", "RawContacts", "contactMetaData");
    return builder.build();
  }

  /**
   * Overwrites every persisted field of the existing row behind realmObject with newObject's
   * values in a single builder pass, then returns realmObject. Nested Name and Data objects are
   * passed on with update forced to true, so their stored rows are overwritten as well. A null
   * name clears the link, a null nickname stores null, and a null dataList stores an empty list.
   */
  static ContactMetaData update(Realm realm, ContactMetaDataColumnInfo columnInfo,
      ContactMetaData realmObject, ContactMetaData newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    Table table = realm.getTable(ContactMetaData.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Writes the same key value that copyOrUpdate used to find this row, so the row's identity
    // stays the same.
    builder.addInteger(columnInfo.rawContactIdColumn, newObject.realmGet$rawContactId());

    Name nameObj = newObject.realmGet$name();
    if (nameObj == null) {
      builder.addNull(columnInfo.nameColumn);
    } else {
      Name cachenameObj = (Name) cache.get(nameObj);
      if (cachenameObj != null) {
        builder.addObject(columnInfo.nameColumn, cachenameObj);
      } else {
        builder.addObject(columnInfo.nameColumn, com_veldaren_app_data_db_NameRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_NameRealmProxy.NameColumnInfo) realm.getSchema().getColumnInfo(Name.class), nameObj, true, cache, flags));
      }
    }

    builder.addString(columnInfo.nicknameColumn, newObject.realmGet$nickname());

    // Unlike copy, the elements are gathered into a fresh unmanaged list that the builder writes
    // as a whole, replacing the stored list.
    RealmList<Data> dataListList = newObject.realmGet$dataList();
    if (dataListList != null) {
      RealmList<Data> dataListManagedCopy = new RealmList<Data>();
      for (int i = 0; i < dataListList.size(); i++) {
        Data dataListItem = dataListList.get(i);
        Data cachedataListItem = (Data) cache.get(dataListItem);
        if (cachedataListItem != null) {
          dataListManagedCopy.add(cachedataListItem);
        } else {
          dataListManagedCopy.add(com_veldaren_app_data_db_DataRealmProxy.copyOrUpdate(realm, (io.realm.DataColumnInfo) realm.getSchema().getColumnInfo(Data.class), dataListItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.dataListColumn, dataListManagedCopy);
    } else {
      builder.addObjectList(columnInfo.dataListColumn, new RealmList<Data>());
    }

    builder.m();
    return realmObject;
  }

  /**
   * Runs at most once per proxy, and later calls return at once. It copies the realm, row, column
   * info, default-value flag and excluded field names from the thread's object context, so the
   * caller must have set that context first.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ContactMetaDataColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ContactMetaData>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$rawContactId() {
    // checkIfValid runs before every read, so using a proxy of a closed realm fails here instead
    // of reading a stale row.
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.rawContactIdColumn);
  }

  /**
   * During construction the key is already in the row, so the call is ignored. After construction
   * every call throws, once the realm has passed its validity check.
   */
  @Override
  public void realmSet$rawContactId(long value) {
    if (proxyState.isUnderConstruction()) {
      // Primary Key
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'rawContactId' cannot be changed after object was created.");
  }

  /**
   * Returns null for an empty link. Otherwise each call builds a new proxy for the linked Name
   * row, so two calls return distinct but equal objects.
   */
  @Override
  @SuppressWarnings("cast")
  public Name realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.nameColumn)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Name.class, proxyState.getRow$realm().getLink(columnInfo.nameColumn), false, Collections.<String>emptyList());
  }

  /**
   * During construction the write is dropped when default values are not accepted or when "name"
   * is in the excluded fields, because the caller sets it later. Otherwise the link is written
   * through the table, with the trailing flag true. After construction the realm must be valid,
   * and the value must be a managed object of this realm or checkValidObject throws.
   */
  @Override
  public void realmSet$name(Name value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("name")) {
        return;
      }
      // Unmanaged objects are copied into the Realm before they are linked.
      if (value != null && !RealmObject.isManaged(value)) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        value = realm.k0(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.nameColumn);
        return;
      }
      // checkValidObject runs only after a plain value has gone through realm.k0, so the value it
      // sees is the one actually linked.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.nameColumn, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.nameColumn);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.nameColumn, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$nickname() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nicknameColumn);
  }

  @Override
  public void realmSet$nickname(String value) {
    // Unlike the link setters, there is no excluded-field check here. Only the default-value flag
    // can skip this write during construction.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nicknameColumn, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.nicknameColumn, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.nicknameColumn);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.nicknameColumn, value);
  }

  /**
   * The wrapper is live. Later changes to the stored list show through the same returned object
   * without another call.
   */
  @Override
  public RealmList<Data> realmGet$dataList() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (dataListRealmList != null) {
      return dataListRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dataListColumn);
      dataListRealmList = new RealmList<Data>(Data.class, osList, proxyState.getRealm$realm());
      return dataListRealmList;
    }
  }

  /**
   * Replaces the stored list with value's elements. During construction the call returns early
   * when defaults are not accepted or "dataList" is excluded. A plain list is rebuilt so that each
   * unmanaged element is replaced by the result of realm.k0, while nulls and managed elements are
   * kept as they are. Both phases then share the write below.
   */
  @Override
  public void realmSet$dataList(RealmList<Data> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) { return; }
      if (proxyState.getExcludeFields$realm().contains("dataList")) { return; }
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<Data> original = value;
        value = new RealmList<Data>();
        for (Data item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.k0(item));
          }
        }
      }
    }
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.dataListColumn);
    // Different sizes, or a null value, empty the list and refill it. Equal sizes overwrite each
    // slot in place. Example: 3 stored and 3 given → three setRow calls; 3 stored and 2 given →
    // removeAll, then two addRow calls. A null value leaves the list empty.
    if (value == null || value.size() != osList.size()) {
      osList.removeAll();
      if (value == null) {
        return;
      }
      for (Object linkedObject : value) {
        // Every element must be a valid managed object of this realm, or checkValidObject throws.
        proxyState.checkValidObject((RealmModel) linkedObject);
        Row row = ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm();
        osList.addRow(row.getObjectKey());
      }
    } else {
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        Row row = ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm();
        osList.setRow(i, row.getObjectKey());
      }
    }
  }

  /**
   * The row must still be attached, or checkIfAttached throws. The results are built on the first
   * call and reused on later ones, and they follow the link that RawContacts.contactMetaData
   * holds.
   */
  @Override
  public RealmResults<RawContacts> realmGet$rawContact() {
    final BaseRealm context = proxyState.getRealm$realm();
    context.checkIfValid();
    proxyState.getRow$realm().checkIfAttached();
    if (rawContactBacklinks == null) {
      rawContactBacklinks = RealmResults.createBacklinkResults(context, proxyState.getRow$realm(), RawContacts.class, "contactMetaData");
    }
    return rawContactBacklinks;
  }

  /**
   * Returns the schema built once at class load. Callers share this single instance.
   */
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves this class's column keys against the given schema. The constructor below does the
   * lookups.
   */
  @SuppressWarnings("cast")
  public static ContactMetaDataColumnInfo createColumnInfo(
      OsSchemaInfo schemaInfo) {
    return new ContactMetaDataColumnInfo(schemaInfo);
  }

  /**
   * The model name used for the table and the schema entry. It must match the name given to the
   * schema builder above.
   */
  @SuppressWarnings("cast")
  public static String getSimpleClassName() {
    return "ContactMetaData";
  }

  /**
   * Reads one JSON object into a plain ContactMetaData, then returns the result of passing it to
   * realm.k0. Keys may come in any order, and unknown keys are skipped. A null rawContactId throws
   * once its value is consumed. A missing one throws only after the whole object has been read.
   * Nested name objects and dataList items are parsed by the Name and Data proxies' stream
   * readers.
   */
  @TargetApi(11)
  @SuppressWarnings("cast")
  public static ContactMetaData createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    ContactMetaData obj = new ContactMetaData();
    reader.beginObject();
    boolean hasRawContactId = false;
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("rawContactId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'rawContactId' to null.");
        } else {
          obj.realmSet$rawContactId((long) reader.nextLong());
        }
        hasRawContactId = true;
      } else if (name.equals("name")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$name(null);
        } else {
          obj.realmSet$name(com_veldaren_app_data_db_NameRealmProxy.createUsingJsonStream(realm, reader));
        }
      } else if (name.equals("nickname")) {
        if (reader.peek() != JsonToken.NULL) {
          obj.realmSet$nickname((java.lang.String) reader.nextString());
        } else {
          reader.skipValue();
          obj.realmSet$nickname(null);
        }
      } else if (name.equals("dataList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$dataList(null);
        } else {
          // The empty list is installed first, and each parsed item is then appended through
          // realmGet$dataList.
          obj.realmSet$dataList(new RealmList<Data>());
          reader.beginArray();
          while (reader.hasNext()) {
            Data item = com_veldaren_app_data_db_DataRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$dataList().add(item);
          }
          reader.endArray();
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    if (!hasRawContactId) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'rawContactId'.");
    }
    return realm.k0(obj);
  }

  /**
   * With update true and a non-null rawContactId already stored, wraps that row and overwrites
   * only the fields present in json. Otherwise a new row is created through createObjectInternal,
   * and a missing rawContactId throws. Fields absent from json keep their stored or creation
   * values. Nested name and dataList items are built with the same update flag.
   */
  @SuppressWarnings("cast")
  public static ContactMetaData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Room for the two link fields that can be excluded from creation.
    ArrayList<String> excludeFields = new ArrayList<String>(2);
    com_veldaren_app_data_db_ContactMetaDataRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(ContactMetaData.class);
      long pkColumnIndex = ((ContactMetaDataColumnInfo) realm.getSchema().getColumnInfo(ContactMetaData.class)).rawContactIdColumn;
      long rowIndex = Table.NO_MATCH;
      if (!json.isNull("rawContactId")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("rawContactId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        try {
          threadContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ContactMetaData.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_veldaren_app_data_db_ContactMetaDataRealmProxy();
        } finally {
          threadContext.clear();
        }
      }
    }
    if (obj == null) {
      // Link fields present in json are excluded while the row is created, because the code below
      // sets them anyway.
      if (json.has("name")) {
        excludeFields.add("name");
      }
      if (json.has("dataList")) {
        excludeFields.add("dataList");
      }
      if (!json.has("rawContactId")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'rawContactId'.");
      }
      // A JSON null key is passed to createObjectInternal as a null primary key.
      if (json.isNull("rawContactId")) {
        obj = (io.realm.com_veldaren_app_data_db_ContactMetaDataRealmProxy) realm.createObjectInternal(ContactMetaData.class, null, true, excludeFields);
      } else {
        obj = (io.realm.com_veldaren_app_data_db_ContactMetaDataRealmProxy) realm.createObjectInternal(ContactMetaData.class, json.getLong("rawContactId"), true, excludeFields);
      }
    }
    if (json.has("name")) {
      if (json.isNull("name")) {
        obj.realmSet$name(null);
      } else {
        Name nameObj = com_veldaren_app_data_db_NameRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("name"), update);
        obj.realmSet$name(nameObj);
      }
    }
    if (json.has("nickname")) {
      if (json.isNull("nickname")) {
        obj.realmSet$nickname(null);
      } else {
        obj.realmSet$nickname((String) json.getString("nickname"));
      }
    }
    if (json.has("dataList")) {
      if (json.isNull("dataList")) {
        obj.realmSet$dataList(null);
      } else {
        // The list is cleared first, so the stored list ends up holding exactly the array's items
        // in array order.
        obj.realmGet$dataList().clear();
        JSONArray array = json.getJSONArray("dataList");
        for (int i = 0; i < array.length(); i++) {
          JSONObject item = array.getJSONObject(i);
          Data data = com_veldaren_app_data_db_DataRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
          obj.realmGet$dataList().add(data);
        }
      }
    }
    return obj;
  }

  /**
   * Writes a plain object straight into the table through native calls and returns the new row's
   * object key. A live object of a Realm at the same path just returns its own key. A stored row
   * with the same rawContactId throws a duplicate primary key exception. Null name and nickname
   * are skipped rather than cleared, since the row was just created. The cache maps written
   * objects to keys, so a shared Name or Data object is inserted once.
   */
  @SuppressWarnings("cast")
  public static long insert(Realm realm, ContactMetaData object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ContactMetaData.class);
    long tableNativePtr = table.getNativePtr();
    ContactMetaDataColumnInfo columnInfo = (ContactMetaDataColumnInfo) realm.getSchema().getColumnInfo(ContactMetaData.class);
    long pkColumnIndex = columnInfo.rawContactIdColumn;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = object.realmGet$rawContactId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$rawContactId());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$rawContactId());
    } else {
      // The duplicate throws before any field of this object is written.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before the links are written, so nested objects that refer back here reuse this row.
    cache.put(object, rowIndex);

    Name nameObj = object.realmGet$name();
    if (nameObj != null) {
      Long cachenameObj = cache.get(nameObj);
      if (cachenameObj == null) {
        cachenameObj = com_veldaren_app_data_db_NameRealmProxy.insert(realm, nameObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.nameColumn, rowIndex, cachenameObj, false);
    }
    String realmGet$nickname = object.realmGet$nickname();
    if (realmGet$nickname != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
    }

    RealmList<Data> dataListList = object.realmGet$dataList();
    if (dataListList != null) {
      // The row is new, so its list starts empty and items are appended in source order.
      OsList dataListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataListColumn);
      for (Data dataListItem : dataListList) {
        Long cacheItemIndexdataList = cache.get(dataListItem);
        if (cacheItemIndexdataList == null) {
          cacheItemIndexdataList = com_veldaren_app_data_db_DataRealmProxy.insert(realm, dataListItem, cache);
        }
        dataListOsList.addRow(cacheItemIndexdataList);
      }
    }
    return rowIndex;
  }

  /**
   * Batch form of the single insert, reading ContactMetaData objects from the iterator. An object
   * already in the cache is skipped, so one listed twice is written once. A managed object of the
   * same path only records its existing key. The table, native pointer and column keys are looked
   * up once for the whole batch.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ContactMetaData.class);
    long tableNativePtr = table.getNativePtr();
    ContactMetaDataColumnInfo columnInfo = (ContactMetaDataColumnInfo) realm.getSchema().getColumnInfo(ContactMetaData.class);
    long pkColumnIndex = columnInfo.rawContactIdColumn;
    while (objects.hasNext()) {
      ContactMetaData object = (ContactMetaData) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy objProxy = (RealmObjectProxy) object;
        if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = object.realmGet$rawContactId();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$rawContactId());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$rawContactId());
      } else {
        // As in the single insert, a key that is already stored throws before any of this object's
        // fields are written.
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);

      Name nameObj = object.realmGet$name();
      if (nameObj != null) {
        Long cachenameObj = cache.get(nameObj);
        if (cachenameObj == null) {
          cachenameObj = com_veldaren_app_data_db_NameRealmProxy.insert(realm, nameObj, cache);
        }
        table.setLink(columnInfo.nameColumn, rowIndex, cachenameObj, false);
      }
      String realmGet$nickname = object.realmGet$nickname();
      if (realmGet$nickname != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
      }

      RealmList<Data> dataListList = object.realmGet$dataList();
      if (dataListList != null) {
        OsList dataListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataListColumn);
        for (Data dataListItem : dataListList) {
          Long cacheItemIndexdataList = cache.get(dataListItem);
          if (cacheItemIndexdataList == null) {
            cacheItemIndexdataList = com_veldaren_app_data_db_DataRealmProxy.insert(realm, dataListItem, cache);
          }
          dataListOsList.addRow(cacheItemIndexdataList);
        }
      }
    }
  }

  /**
   * Like insert, but a stored row with the same rawContactId is reused instead of rejected, and
   * every field is overwritten. A null name nullifies the link and a null nickname stores null, so
   * the row ends up matching the object. Nested Name and Data objects go through their own
   * insertOrUpdate. Returns the row's key.
   */
  @SuppressWarnings("cast")
  public static long insertOrUpdate(Realm realm, ContactMetaData object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ContactMetaData.class);
    long tableNativePtr = table.getNativePtr();
    ContactMetaDataColumnInfo columnInfo = (ContactMetaDataColumnInfo) realm.getSchema().getColumnInfo(ContactMetaData.class);
    long pkColumnIndex = columnInfo.rawContactIdColumn;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = object.realmGet$rawContactId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$rawContactId());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$rawContactId());
    }
    // Cached before the links, so nested objects that point back here reuse this row instead of
    // looking it up again.
    cache.put(object, rowIndex);

    Name nameObj = object.realmGet$name();
    if (nameObj != null) {
      Long cachenameObj = cache.get(nameObj);
      if (cachenameObj == null) {
        cachenameObj = com_veldaren_app_data_db_NameRealmProxy.insertOrUpdate(realm, nameObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.nameColumn, rowIndex, cachenameObj, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColumn, rowIndex);
    }
    String realmGet$nickname = object.realmGet$nickname();
    if (realmGet$nickname != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nicknameColumn, rowIndex, false);
    }

    OsList dataListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataListColumn);
    RealmList<Data> dataListList = object.realmGet$dataList();
    if (dataListList != null && dataListList.size() == dataListOsList.size()) {
      // Lists of equal length are updated element by element.
      int objects = dataListList.size();
      for (int i = 0; i < objects; i++) {
        Data dataListItem = dataListList.get(i);
        Long cacheItemIndexdataList = cache.get(dataListItem);
        if (cacheItemIndexdataList == null) {
          cacheItemIndexdataList = com_veldaren_app_data_db_DataRealmProxy.insertOrUpdate(realm, dataListItem, cache);
        }
        dataListOsList.setRow(i, cacheItemIndexdataList);
      }
    } else {
      // Sizes differ or the list is null: empty the list, then rebuild it. Example: 3 stored and 5
      // given → removeAll, then five addRow calls. A null list leaves the stored list empty.
      dataListOsList.removeAll();
      if (dataListList != null) {
        for (Data dataListItem : dataListList) {
          Long cacheItemIndexdataList = cache.get(dataListItem);
          if (cacheItemIndexdataList == null) {
            cacheItemIndexdataList = com_veldaren_app_data_db_DataRealmProxy.insertOrUpdate(realm, dataListItem, cache);
          }
          dataListOsList.addRow(cacheItemIndexdataList);
        }
      }
    }
    return rowIndex;
  }

  /**
   * Batch form of the single insertOrUpdate. Objects already in the cache are skipped, and managed
   * objects of the same path only record their key. The same overwrite rules apply to each object:
   * null fields are cleared, and lists are set in place or rebuilt depending on size.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ContactMetaData.class);
    long tableNativePtr = table.getNativePtr();
    ContactMetaDataColumnInfo columnInfo = (ContactMetaDataColumnInfo) realm.getSchema().getColumnInfo(ContactMetaData.class);
    long pkColumnIndex = columnInfo.rawContactIdColumn;
    while (objects.hasNext()) {
      ContactMetaData object = (ContactMetaData) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy objProxy = (RealmObjectProxy) object;
        if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      Object primaryKeyValue = object.realmGet$rawContactId();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$rawContactId());
      }
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$rawContactId());
      }
      cache.put(object, rowIndex);

      Name nameObj = object.realmGet$name();
      if (nameObj != null) {
        Long cachenameObj = cache.get(nameObj);
        if (cachenameObj == null) {
          cachenameObj = com_veldaren_app_data_db_NameRealmProxy.insertOrUpdate(realm, nameObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.nameColumn, rowIndex, cachenameObj, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.nameColumn, rowIndex);
      }
      String realmGet$nickname = object.realmGet$nickname();
      if (realmGet$nickname != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nicknameColumn, rowIndex, realmGet$nickname, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nicknameColumn, rowIndex, false);
      }

      OsList dataListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.dataListColumn);
      RealmList<Data> dataListList = object.realmGet$dataList();
      if (dataListList != null && dataListList.size() == dataListOsList.size()) {
        // Lists of equal length are updated element by element.
        int objectsCount = dataListList.size();
        for (int i = 0; i < objectsCount; i++) {
          Data dataListItem = dataListList.get(i);
          Long cacheItemIndexdataList = cache.get(dataListItem);
          if (cacheItemIndexdataList == null) {
            cacheItemIndexdataList = com_veldaren_app_data_db_DataRealmProxy.insertOrUpdate(realm, dataListItem, cache);
          }
          dataListOsList.setRow(i, cacheItemIndexdataList);
        }
      } else {
        dataListOsList.removeAll();
        if (dataListList != null) {
        for (Data dataListItem : dataListList) {
          Long cacheItemIndexdataList = cache.get(dataListItem);
          if (cacheItemIndexdataList == null) {
            cacheItemIndexdataList = com_veldaren_app_data_db_DataRealmProxy.insertOrUpdate(realm, dataListItem, cache);
          }
          dataListOsList.addRow(cacheItemIndexdataList);
        }
        }
      }
    }
  }

  /**
   * Wraps row in a new proxy by placing the realm, the row and this class's column info in the
   * thread context for the constructor. It passes false for accepting default values and an empty
   * list of excluded fields. The context is cleared straight after construction.
   */
  @SuppressWarnings("cast")
  private static com_veldaren_app_data_db_ContactMetaDataRealmProxy newProxyInstance(
      BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
    threadContext.set(realm, row,
        realm.getSchema().getColumnInfo(ContactMetaData.class),
        false, Collections.<String>emptyList());
    io.realm.com_veldaren_app_data_db_ContactMetaDataRealmProxy obj = new io.realm.com_veldaren_app_data_db_ContactMetaDataRealmProxy();
    threadContext.clear();
    return obj;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * True only for two proxies of this class that point at the same row: the same Realm path, the
   * same frozen state, the same shared-Realm version, the same table name and the same object key.
   * A frozen proxy and a live proxy of the same row are never equal, and neither are two proxies
   * read at different versions.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    com_veldaren_app_data_db_ContactMetaDataRealmProxy aContactMetaData = (com_veldaren_app_data_db_ContactMetaDataRealmProxy)o;

    BaseRealm objectContext = proxyState.getRealm$realm();
    BaseRealm otherObjectContext = aContactMetaData.proxyState.getRealm$realm();
    String path = objectContext.getPath();
    String otherPath = otherObjectContext.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (objectContext.isFrozen() != otherObjectContext.isFrozen()) return false;

    if (!objectContext.sharedRealm.getVersionID().equals(otherObjectContext.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aContactMetaData.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getObjectKey() != aContactMetaData.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * Combines path, table name and object key in the 17/31 scheme, XORing the key's two 32-bit
   * halves before the cast to int. Frozen state and version are left out, so proxies that equals
   * treats as equal always get the same hash.
   */
  @Override
  public int hashCode() {
    String path = proxyState.getRealm$realm().getPath();
    String realmName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((path != null) ? path.hashCode() : 0);
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Proxies of a deleted object or a closed realm print a fixed text instead of touching the
    // row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Links are shown only as "Name" or "null", and the list only by its size. Example:
    // ContactMetaData =
    // proxy[{rawContactId:7},{name:null},{nickname:null},{dataList:RealmList<Data>[0]}].
    StringBuilder stringBuilder = new StringBuilder("ContactMetaData = proxy[");
    stringBuilder.append("{rawContactId:");
    stringBuilder.append(realmGet$rawContactId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? "Name" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nickname:");
    stringBuilder.append(realmGet$nickname() != null ? realmGet$nickname() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{dataList:");
    stringBuilder.append("RealmList<Data>[").append(realmGet$dataList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Holds the column keys of the four persisted properties, looked up by name in the schema the
   * realm actually has. It also registers the rawContact backlink against
   * RawContacts.contactMetaData.
   */
  static final class ContactMetaDataColumnInfo extends ColumnInfo {
    long rawContactIdColumn;
    long nameColumn;
    long nicknameColumn;
    long dataListColumn;

    ContactMetaDataColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity matches the four addColumnDetails calls below.
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ContactMetaData");
      this.rawContactIdColumn = addColumnDetails("rawContactId", "rawContactId", objectSchemaInfo);
      this.nameColumn = addColumnDetails("name", "name", objectSchemaInfo);
      this.nicknameColumn = addColumnDetails("nickname", "nickname", objectSchemaInfo);
      this.dataListColumn = addColumnDetails("dataList", "dataList", objectSchemaInfo);
      addBacklinkDetails(schemaInfo, "rawContact", "RawContacts", "contactMetaData");
    }

    /**
     * Copies src's four column keys into dst. Both arguments must be instances of this class, or
     * the casts throw ClassCastException.
     */
    @Override
    @SuppressWarnings("cast")
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ContactMetaDataColumnInfo src = (ContactMetaDataColumnInfo) rawSrc;
      final ContactMetaDataColumnInfo dst = (ContactMetaDataColumnInfo) rawDst;
      dst.rawContactIdColumn = src.rawContactIdColumn;
      dst.nameColumn = src.nameColumn;
      dst.nicknameColumn = src.nicknameColumn;
      dst.dataListColumn = src.dataListColumn;
    }
  }
}
