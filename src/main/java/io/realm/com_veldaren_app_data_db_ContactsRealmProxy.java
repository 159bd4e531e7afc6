/*
 * Binds the Contacts model to rows of the "Contacts" table in a Realm database and moves contact
 * data in and out of that table. Every accessor reads or writes one column, using a column key
 * held in a shared ContactsColumnInfo and the realm and row held in the proxy's ProxyState. Static
 * helpers create rows from a JSONObject or from streamed JSON, copy unmanaged objects in
 * (copyOrUpdate, then copy or update), write objects straight to the table without building
 * proxies (insert, insertOrUpdate), and copy managed rows back out to plain objects
 * (createDetachedCopy). Linked RawContacts, Groups, ContactColors and AvatarAssets objects are
 * handed to their own proxy classes, and a cache map passed through each operation lets a source
 * object that appears more than once be reused instead of copied again. A proxy is only
 * constructed after the thread's BaseRealm.objectContext has been pointed at the target row, and
 * that context is cleared right afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.AvatarAssets;
import com.veldaren.app.data.db.ContactColors;
import com.veldaren.app.data.db.Contacts;
import com.veldaren.app.data.db.Groups;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Contacts whose realmGet$ and realmSet$ methods read and write the bound table row
 * instead of plain fields, so a managed contact can be used wherever a Contacts is expected.
 */
public class com_veldaren_app_data_db_ContactsRealmProxy extends Contacts
    implements RealmObjectProxy {

  /**
   * Holds the table column key of each of the 17 persisted Contacts fields, resolved once by name
   * from the schema so that the accessors can address columns by key without searching by name on
   * every call.
   */
  static final class ContactsColumnInfo extends ColumnInfo {
    /**
     * Key of the primary key column; every find-by-key lookup in copyOrUpdate, insert,
     * insertOrUpdate and the JSON import searches this column.
     */
    long contactIdIndex;
    long displayNameIndex;
    long lookupKeyIndex;
    long profilePictureUriIndex;
    long lastUpdatedTimestampIndex;
    long starredIndex;
    long frequencyWeightSumIndex;
    long nameRawContactIdIndex;
    long hasPhoneNumberIndex;
    /**
     * Key of a list column; unlike scalar keys it is passed to getModelList or OsList to reach the
     * list of linked RawContacts rows.
     */
    long rawContactListIndex;
    long syncStatusIndex;
    long displayNameSourceIndex;
    long groupListIndex;
    long contactColorsListIndex;
    long flagIndex;
    long createdAtIndex;
    /**
     * Key of the single-object link column; accessors go through isNullLink, getLink, setLink and
     * nullifyLink rather than value getters.
     */
    long contactAvatarAssetIndex;

    /**
     * The 17 passed to the super constructor equals the number of addColumnDetails calls below.
     * Each call pairs the Java field name with the name stored in the database and returns the key
     * of that column in the "Contacts" object schema, which must already be present in schemaInfo.
     */
    ContactsColumnInfo(OsSchemaInfo schemaInfo) {
      super(17);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Contacts");
      this.contactIdIndex = addColumnDetails("contactId", "contactId", objectSchemaInfo);
      this.displayNameIndex = addColumnDetails("displayName", "displayName", objectSchemaInfo);
      this.lookupKeyIndex = addColumnDetails("lookupKey", "lookupKey", objectSchemaInfo);
      this.profilePictureUriIndex = addColumnDetails("profilePictureUri", "profilePictureUri", objectSchemaInfo);
      this.lastUpdatedTimestampIndex = addColumnDetails("lastUpdatedTimestamp", "lastUpdatedTimestamp", objectSchemaInfo);
      this.starredIndex = addColumnDetails("starred", "starred", objectSchemaInfo);
      this.frequencyWeightSumIndex = addColumnDetails("frequencyWeightSum", "frequencyWeightSum", objectSchemaInfo);
      this.nameRawContactIdIndex = addColumnDetails("nameRawContactId", "nameRawContactId", objectSchemaInfo);
      this.hasPhoneNumberIndex = addColumnDetails("hasPhoneNumber", "hasPhoneNumber", objectSchemaInfo);
      this.rawContactListIndex = addColumnDetails("rawContactList", "rawContactList", objectSchemaInfo);
      this.syncStatusIndex = addColumnDetails("syncStatus", "syncStatus", objectSchemaInfo);
      this.displayNameSourceIndex = addColumnDetails("displayNameSource", "displayNameSource", objectSchemaInfo);
      this.groupListIndex = addColumnDetails("groupList", "groupList", objectSchemaInfo);
      // The Java field contactColorsList is stored under the column name contactColor, so the two
      // names differ only here; createExpectedObjectSchemaInfo declares the same contactColor
      // name, while JSON input and the excluded-field checks keep using the Java name
      // contactColorsList.
      this.contactColorsListIndex = addColumnDetails("contactColorsList", "contactColor", objectSchemaInfo);
      this.flagIndex = addColumnDetails("flag", "flag", objectSchemaInfo);
      this.createdAtIndex = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
      this.contactAvatarAssetIndex = addColumnDetails("contactAvatarAsset", "contactAvatarAsset", objectSchemaInfo);
    }

    /**
     * Overwrites every column key in dst with the key held by src. Both arguments must be
     * ContactsColumnInfo, or the casts throw ClassCastException; a new persisted field needs a
     * line here as well as in the constructor, otherwise dst keeps its old key for that field.
     */
    @Override
    protected final void copy(ColumnInfo src, ColumnInfo dst) {
      final ContactsColumnInfo src1 = (ContactsColumnInfo) src;
      final ContactsColumnInfo dst1 = (ContactsColumnInfo) dst;
      dst1.contactIdIndex = src1.contactIdIndex;
      dst1.displayNameIndex = src1.displayNameIndex;
      dst1.lookupKeyIndex = src1.lookupKeyIndex;
      dst1.profilePictureUriIndex = src1.profilePictureUriIndex;
      dst1.lastUpdatedTimestampIndex = src1.lastUpdatedTimestampIndex;
      dst1.starredIndex = src1.starredIndex;
      dst1.frequencyWeightSumIndex = src1.frequencyWeightSumIndex;
      dst1.nameRawContactIdIndex = src1.nameRawContactIdIndex;
      dst1.hasPhoneNumberIndex = src1.hasPhoneNumberIndex;
      dst1.rawContactListIndex = src1.rawContactListIndex;
      dst1.syncStatusIndex = src1.syncStatusIndex;
      dst1.displayNameSourceIndex = src1.displayNameSourceIndex;
      dst1.groupListIndex = src1.groupListIndex;
      dst1.contactColorsListIndex = src1.contactColorsListIndex;
      dst1.flagIndex = src1.flagIndex;
      dst1.createdAtIndex = src1.createdAtIndex;
      dst1.contactAvatarAssetIndex = src1.contactAvatarAssetIndex;
    }
  }

  /**
   * Built once when the class is loaded and returned unchanged by getExpectedObjectSchemaInfo, so
   * every caller gets the same schema description instance.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only in realm$injectObjectContext from the thread's object context; every getter and
   * setter reads its column keys from here.
   */
  private ContactsColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs; afterwards it carries the realm, the row, the
   * default-value flag, the excluded field names and the construction state that every setter
   * checks first.
   */
  private ProxyState<Contacts> proxyState;
  /**
   * Lazily created wrapper around the rawContactList column, filled by the first
   * realmGet$rawContactList call and returned by later calls; the two fields below work the same
   * way for groupList and contactColorsList.
   */
  private RealmList<RawContacts> rawContactListRealmList;
  private RealmList<Groups> groupListRealmList;
  private RealmList<ContactColors> contactColorsListRealmList;

  /**
   * The body dereferences proxyState, so realm$injectObjectContext must already have run when it
   * executes. Marking construction finished here is what later makes isUnderConstruction false,
   * moving every setter from the default-value path to the normal checked write.
   */
  com_veldaren_app_data_db_ContactsRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies the thread's object context into a new ProxyState and takes the column info from it.
   * The null check lets the binding happen once: a second call returns at once and keeps the realm
   * and row from the first call.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    // Reads the thread-local context that callers fill with objectContext.set just before
    // constructing a proxy, which is why newProxyInstance, copyOrUpdate and
    // createOrUpdateUsingJsonObject set it first and clear it after.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    this.columnInfo = (ContactsColumnInfo) objectContext.getColumnInfo();

    this.proxyState = new ProxyState<Contacts>(this);
    proxyState.setRealm$realm(objectContext.getRealm());
    proxyState.setRow$realm(objectContext.getRow());
    proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
  }

  /**
   * Every scalar getter first calls checkIfValid on the realm, so reading a proxy whose realm is
   * no longer usable throws there; the value is then read from the bound row by column key.
   */
  @SuppressWarnings("cast")
  public long realmGet$contactId() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.contactIdIndex);
  }

  /**
   * String columns are declared optional in the schema, so this getter can return null for a
   * stored null cell.
   */
  @SuppressWarnings("cast")
  public String realmGet$displayName() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayNameIndex);
  }

  @SuppressWarnings("cast")
  public String realmGet$lookupKey() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lookupKeyIndex);
  }

  @SuppressWarnings("cast")
  public String realmGet$profilePictureUri() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.profilePictureUriIndex);
  }

  @SuppressWarnings("cast")
  public long realmGet$lastUpdatedTimestamp() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.lastUpdatedTimestampIndex);
  }

  /**
   * starred is stored in an INTEGER column and read back as a long, then narrowed to int; the
   * setters only ever write int values, so a value written through them comes back unchanged.
   */
  @SuppressWarnings("cast")
  public int realmGet$starred() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.starredIndex);
  }

  /**
   * frequencyWeightSum lives in a DOUBLE column and is returned without any conversion.
   */
  @SuppressWarnings("cast")
  public double realmGet$frequencyWeightSum() {
    proxyState.getRealm$realm().checkIfValid();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.frequencyWeightSumIndex);
  }

  @SuppressWarnings("cast")
  public long realmGet$nameRawContactId() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.nameRawContactIdIndex);
  }

  /**
   * hasPhoneNumber is a required BOOLEAN column, so a stored row always yields true or false here.
   */
  @SuppressWarnings("cast")
  public boolean realmGet$hasPhoneNumber() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasPhoneNumberIndex);
  }

  /**
   * The first call wraps the row's OsList in a RealmList and keeps it in rawContactListRealmList;
   * every later call returns that same instance, so callers holding an earlier result see the same
   * list. The wrapper belongs to this row, so adding or removing through it changes the stored
   * list.
   */
  public RealmList<RawContacts> realmGet$rawContactList() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (rawContactListRealmList != null) {
      return rawContactListRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.rawContactListIndex);
      rawContactListRealmList = new RealmList<RawContacts>(RawContacts.class, osList, proxyState.getRealm$realm());
      return rawContactListRealmList;
    }
  }

  /**
   * syncStatus and the other int fields below use the same long-to-int read as starred.
   */
  @SuppressWarnings("cast")
  public int realmGet$syncStatus() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.syncStatusIndex);
  }

  @SuppressWarnings("cast")
  public int realmGet$displayNameSource() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.displayNameSourceIndex);
  }

  /**
   * Same caching scheme as realmGet$rawContactList, over the groupList column.
   */
  public RealmList<Groups> realmGet$groupList() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (groupListRealmList != null) {
      return groupListRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groupListIndex);
      groupListRealmList = new RealmList<Groups>(Groups.class, osList, proxyState.getRealm$realm());
      return groupListRealmList;
    }
  }

  /**
   * Same caching scheme, over the column that stores contactColorsList under the name
   * contactColor.
   */
  public RealmList<ContactColors> realmGet$contactColorsList() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (contactColorsListRealmList != null) {
      return contactColorsListRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.contactColorsListIndex);
      contactColorsListRealmList = new RealmList<ContactColors>(ContactColors.class, osList, proxyState.getRealm$realm());
      return contactColorsListRealmList;
    }
  }

  @SuppressWarnings("cast")
  public int realmGet$flag() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.flagIndex);
  }

  /**
   * createdAt is read as a plain long with no conversion into any time type.
   */
  @SuppressWarnings("cast")
  public long realmGet$createdAt() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.createdAtIndex);
  }

  /**
   * A null link returns null without touching the AvatarAssets table. Otherwise a fresh
   * AvatarAssets object is built for the linked row on every call, with default values refused and
   * no excluded fields, so two calls return two distinct instances for the same row.
   */
  public AvatarAssets realmGet$contactAvatarAsset() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.contactAvatarAssetIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(AvatarAssets.class, proxyState.getRow$realm().getLink(columnInfo.contactAvatarAssetIndex), false, Collections.<String>emptyList());
  }

  /**
   * contactId is the primary key. While the proxy is under construction the call is ignored,
   * because the key was fixed when the row was created; after construction every call throws
   * RealmException, even when the value equals the stored key, once checkIfValid has passed.
   */
  public void realmSet$contactId(long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is the primary key, it cannot be changed after the object is created.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'contactId' cannot be changed after object was created.");
  }

  /**
   * Under construction, the value is written only when the context accepts default values, and
   * then straight through the table with the trailing true flagging it as a default-value write.
   * After construction the write goes through the row after checkIfValid. A null value stores a
   * null cell, which the optional string column allows.
   */
  public void realmSet$displayName(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.displayNameIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.displayNameIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.displayNameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.displayNameIndex, value);
    }
  }

  /**
   * Same two-path write as realmSet$displayName, for lookupKey.
   */
  public void realmSet$lookupKey(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.lookupKeyIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.lookupKeyIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.lookupKeyIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.lookupKeyIndex, value);
    }
  }

  /**
   * Same two-path write as realmSet$displayName, for profilePictureUri.
   */
  public void realmSet$profilePictureUri(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.profilePictureUriIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.profilePictureUriIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.profilePictureUriIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.profilePictureUriIndex, value);
    }
  }

  /**
   * Primitive fields have no null case, so both paths simply store the long; the construction path
   * still depends on the default-value flag and skips the write when it is false.
   */
  public void realmSet$lastUpdatedTimestamp(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.lastUpdatedTimestampIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.lastUpdatedTimestampIndex, value);
  }

  /**
   * The int is widened to long for the INTEGER column, so any int value round-trips through
   * realmGet$starred unchanged.
   */
  public void realmSet$starred(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.starredIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.starredIndex, value);
  }

  /**
   * Same two-path pattern for the DOUBLE column.
   */
  public void realmSet$frequencyWeightSum(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.frequencyWeightSumIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setDouble(columnInfo.frequencyWeightSumIndex, value);
  }

  public void realmSet$nameRawContactId(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.nameRawContactIdIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.nameRawContactIdIndex, value);
  }

  /**
   * Same two-path pattern for the BOOLEAN column.
   */
  public void realmSet$hasPhoneNumber(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.hasPhoneNumberIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.hasPhoneNumberIndex, value);
  }

  /**
   * Under construction, nothing happens if default values are refused or if rawContactList was
   * named in the excluded fields, which createOrUpdateUsingJsonObject does when its JSON holds
   * that key so the JSON list is the only content. An unmanaged list is rebuilt first: unmanaged
   * elements are copied into the realm with copyToRealm, while null and already managed elements
   * are kept as they are.
   */
  public void realmSet$rawContactList(RealmList<RawContacts> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("rawContactList")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<RawContacts> original = value;
        value = new RealmList<RawContacts>();
        for (RawContacts item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // The stored list is then made to match value. Equal sizes overwrite slot by slot; otherwise
    // the list is emptied and refilled in order. For example stored [A,B,C] with value [D,E,F]
    // gives three setRow calls, value [D,E] gives removeAll then two addRow calls, and null gives
    // removeAll and returns.
    proxyState.getRealm$realm().checkIfValid();
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.rawContactListIndex);
    if (value != null && value.size() == links.size()) {
      // For lists of equal lengths, set each element directly
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        // checkValidObject runs on every element before its object key is read, and the cast to
        // RealmObjectProxy relies on each element being a managed proxy by this point.
        proxyState.checkValidObject(linkedObject);
        links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      links.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * syncStatus, displayNameSource, flag and createdAt setters below repeat the scalar two-path
   * pattern.
   */
  public void realmSet$syncStatus(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.syncStatusIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.syncStatusIndex, value);
  }

  public void realmSet$displayNameSource(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.displayNameSourceIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.displayNameSourceIndex, value);
  }

  /**
   * Same construction handling and list reconciliation as realmSet$rawContactList, for groupList,
   * with "groupList" as the excluded-field name.
   */
  public void realmSet$groupList(RealmList<Groups> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("groupList")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<Groups> original = value;
        value = new RealmList<Groups>();
        for (Groups item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.groupListIndex);
    if (value != null && value.size() == links.size()) {
      // For lists of equal lengths, set each element directly
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      links.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  /**
   * Same handling for contactColorsList; the excluded-field check uses the Java name
   * contactColorsList even though the column is stored as contactColor.
   */
  public void realmSet$contactColorsList(RealmList<ContactColors> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("contactColorsList")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<ContactColors> original = value;
        value = new RealmList<ContactColors>();
        for (ContactColors item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList links = proxyState.getRow$realm().getModelList(columnInfo.contactColorsListIndex);
    if (value != null && value.size() == links.size()) {
      // For lists of equal lengths, set each element directly
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    } else {
      links.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
      }
    }
  }

  public void realmSet$flag(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.flagIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.flagIndex, value);
  }

  public void realmSet$createdAt(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.createdAtIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setLong(columnInfo.createdAtIndex, value);
  }

  /**
   * Under construction the link is skipped when default values are refused or the field is
   * excluded; an unmanaged value is first copied into the realm, a null value clears the link, and
   * a managed value is checked and linked with the default flag. After construction no copy is
   * made, so the value passed must already be a managed object accepted by checkValidObject.
   */
  public void realmSet$contactAvatarAsset(AvatarAssets value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("contactAvatarAsset")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.contactAvatarAssetIndex);
        return;
      }

      proxyState.checkValidObject(value);

      row.getTable().setLink(columnInfo.contactAvatarAssetIndex, row.getObjectKey(),
          ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    // checkIfValid runs before the null test, so even clearing the link fails on an unusable
    // realm.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.contactAvatarAssetIndex);
      return;
    }

    proxyState.checkValidObject(value);

    proxyState.getRow$realm().setLink(columnInfo.contactAvatarAssetIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Describes the table this proxy expects: the builder is told 17 persisted properties and 0
   * computed ones. After the type, the three flags are primary key, indexed and required;
   * contactId has all three, the three strings are optional, and every other scalar is required,
   * which is why JSON nulls for those fields are rejected. Each link property names its target
   * class.
   */
  @SuppressWarnings("cast")
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Contacts", 17, 0);
    builder.addPersistedProperty("contactId", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("displayName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("lookupKey", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("profilePictureUri", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("lastUpdatedTimestamp", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("starred", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("frequencyWeightSum", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("nameRawContactId", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("hasPhoneNumber", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedLinkProperty("rawContactList", RealmFieldType.LIST, "RawContacts");
    builder.addPersistedProperty("syncStatus", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("displayNameSource", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedLinkProperty("groupList", RealmFieldType.LIST, "Groups");
    // The list of ContactColors is declared under the stored name contactColor, matching the
    // second name given to addColumnDetails for contactColorsListIndex.
    builder.addPersistedLinkProperty("contactColor", RealmFieldType.LIST, "ContactColors");
    builder.addPersistedProperty("flag", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("createdAt", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedLinkProperty("contactAvatarAsset", RealmFieldType.OBJECT, "AvatarAssets");
    return builder.build();
  }

  /**
   * Returns the instance built once in expectedObjectSchemaInfo, never a new one.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds column info for the given schema; the "Contacts" object schema must exist in it, since
   * the constructor looks it up by that name.
   */
  public static ContactsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ContactsColumnInfo(schemaInfo);
  }

  /**
   * The table and object schema name used for Contacts; it matches the name passed to the builder
   * in createExpectedObjectSchemaInfo.
   */
  public static String getSimpleClassName() {
    return "Contacts";
  }

  /**
   * Finds or creates the row, then applies only the keys present in json; keys that are absent
   * leave the row's current or default values in place. With update true and a non-null contactId
   * that matches a row, that row is edited; otherwise a new row is created, which requires the
   * contactId key to be present. Nested objects are created or updated with the same update flag.
   */
  @SuppressWarnings("cast")
  public static Contacts createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Room for the four link fields that may be added below; the list is only used when a new row
    // is created.
    final List<String> excludeFields = new ArrayList<String>(4);
    com_veldaren_app_data_db_ContactsRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(Contacts.class);
      ContactsColumnInfo columnInfo = (ContactsColumnInfo) realm.getSchema().getColumnInfo(Contacts.class);
      long pkColumnIndex = columnInfo.contactIdIndex;
      // A missing or null contactId leaves rowIndex at NO_MATCH, so even with update true the code
      // falls through to creating a row.
      long rowIndex = Table.NO_MATCH;
      if (!json.isNull("contactId")) {
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("contactId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is cleared in finally so that a failure while constructing the proxy does
          // not leave the thread pointed at this row. Default values are refused because the row
          // already holds data.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Contacts.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_veldaren_app_data_db_ContactsRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched. Each link field present in the JSON is
    // excluded from default initialisation of the new row, so the values written below are its
    // only contents; for example {"contactId":5,"groupList":[]} leaves groupList empty.
    if (obj == null) {
      if (json.has("rawContactList")) {
        excludeFields.add("rawContactList");
      }
      if (json.has("groupList")) {
        excludeFields.add("groupList");
      }
      if (json.has("contactColorsList")) {
        excludeFields.add("contactColorsList");
      }
      if (json.has("contactAvatarAsset")) {
        excludeFields.add("contactAvatarAsset");
      }
      if (json.has("contactId")) {
        if (json.isNull("contactId")) {
          // A JSON null key is passed to createObjectInternal as a null primary key value.
          obj = (io.realm.com_veldaren_app_data_db_ContactsRealmProxy) realm.createObjectInternal(Contacts.class, null, true, excludeFields);
        } else {
          obj = (io.realm.com_veldaren_app_data_db_ContactsRealmProxy) realm.createObjectInternal(Contacts.class, json.getLong("contactId"), true, excludeFields);
        }
      } else {
        // A JSON object with no contactId key cannot create a row and is rejected here, before any
        // field is written.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'contactId'.");
      }
    }
    // The three string fields accept JSON null and store a null cell.
    if (json.has("displayName")) {
      if (json.isNull("displayName")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$displayName(null);
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$displayName((String) json.getString("displayName"));
      }
    }
    if (json.has("lookupKey")) {
      if (json.isNull("lookupKey")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$lookupKey(null);
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$lookupKey((String) json.getString("lookupKey"));
      }
    }
    if (json.has("profilePictureUri")) {
      if (json.isNull("profilePictureUri")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$profilePictureUri(null);
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$profilePictureUri((String) json.getString("profilePictureUri"));
      }
    }
    // Required scalar fields reject JSON null. By the time this throws, the row already exists and
    // the fields handled earlier in this method have been written to it.
    if (json.has("lastUpdatedTimestamp")) {
      if (json.isNull("lastUpdatedTimestamp")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdatedTimestamp' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$lastUpdatedTimestamp((long) json.getLong("lastUpdatedTimestamp"));
      }
    }
    if (json.has("starred")) {
      if (json.isNull("starred")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'starred' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$starred((int) json.getInt("starred"));
      }
    }
    if (json.has("frequencyWeightSum")) {
      if (json.isNull("frequencyWeightSum")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyWeightSum' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$frequencyWeightSum((double) json.getDouble("frequencyWeightSum"));
      }
    }
    if (json.has("nameRawContactId")) {
      if (json.isNull("nameRawContactId")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'nameRawContactId' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$nameRawContactId((long) json.getLong("nameRawContactId"));
      }
    }
    if (json.has("hasPhoneNumber")) {
      if (json.isNull("hasPhoneNumber")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'hasPhoneNumber' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$hasPhoneNumber((boolean) json.getBoolean("hasPhoneNumber"));
      }
    }
    // JSON null clears the list through the setter. An array first clears the stored list, so an
    // update replaces the old elements rather than appending to them, then adds each nested object
    // as created or updated by the RawContacts proxy.
    if (json.has("rawContactList")) {
      if (json.isNull("rawContactList")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$rawContactList(null);
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$rawContactList().clear();
        JSONArray array = json.getJSONArray("rawContactList");
        for (int i = 0; i < array.length(); i++) {
          RawContacts item = com_veldaren_app_data_db_RawContactsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$rawContactList().add(item);
        }
      }
    }
    if (json.has("syncStatus")) {
      if (json.isNull("syncStatus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$syncStatus((int) json.getInt("syncStatus"));
      }
    }
    if (json.has("displayNameSource")) {
      if (json.isNull("displayNameSource")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'displayNameSource' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$displayNameSource((int) json.getInt("displayNameSource"));
      }
    }
    // Same replace-then-fill handling for groupList, using the Groups proxy for each element.
    if (json.has("groupList")) {
      if (json.isNull("groupList")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$groupList(null);
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$groupList().clear();
        JSONArray array = json.getJSONArray("groupList");
        for (int i = 0; i < array.length(); i++) {
          Groups item = com_veldaren_app_data_db_GroupsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$groupList().add(item);
        }
      }
    }
    // Same handling for the contactColorsList key, which fills the list stored in the contactColor
    // column.
    if (json.has("contactColorsList")) {
      if (json.isNull("contactColorsList")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactColorsList(null);
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$contactColorsList().clear();
        JSONArray array = json.getJSONArray("contactColorsList");
        for (int i = 0; i < array.length(); i++) {
          ContactColors item = com_veldaren_app_data_db_ContactColorsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$contactColorsList().add(item);
        }
      }
    }
    if (json.has("flag")) {
      if (json.isNull("flag")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'flag' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$flag((int) json.getInt("flag"));
      }
    }
    if (json.has("createdAt")) {
      if (json.isNull("createdAt")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
      } else {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$createdAt((long) json.getLong("createdAt"));
      }
    }
    // JSON null removes the avatar link; a nested object is created or updated by the AvatarAssets
    // proxy and then linked.
    if (json.has("contactAvatarAsset")) {
      if (json.isNull("contactAvatarAsset")) {
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactAvatarAsset(null);
      } else {
        AvatarAssets contactAvatarAssetObj = com_veldaren_app_data_db_AvatarAssetsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("contactAvatarAsset"), update);
        ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactAvatarAsset(contactAvatarAssetObj);
      }
    }
    // For an existing row this is the proxy bound to it; for a new row it is the object returned
    // by createObjectInternal, now holding the JSON values.
    return obj;
  }

  /**
   * Parses one JSON object from the stream into a plain, unmanaged Contacts and only copies it
   * into the realm at the end with copyToRealm. There is no update mode and no excluded-field list
   * here: unlike the JSONObject path, every field is filled on the plain object before any
   * Contacts row is written.
   */
  @SuppressWarnings("cast")
  @TargetApi(11)
  public static Contacts createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    final Contacts obj = new Contacts();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("contactId")) {
        // skipValue consumes the null token before throwing, so the reader is left past the value.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'contactId' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactId((long) reader.nextLong());
        }
        // Recorded so that an object without contactId is rejected after the whole object has been
        // read.
        jsonHasPrimaryKey = true;
      } else if (name.equals("displayName")) {
        // Nullable strings store null on a JSON null; every other recognised field follows the
        // same peek-then-read pattern.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$displayName(null);
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$displayName((String) reader.nextString());
        }
      } else if (name.equals("lookupKey")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$lookupKey(null);
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$lookupKey((String) reader.nextString());
        }
      } else if (name.equals("profilePictureUri")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$profilePictureUri(null);
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$profilePictureUri((String) reader.nextString());
        }
      } else if (name.equals("lastUpdatedTimestamp")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdatedTimestamp' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$lastUpdatedTimestamp((long) reader.nextLong());
        }
      } else if (name.equals("starred")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'starred' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$starred((int) reader.nextInt());
        }
      } else if (name.equals("frequencyWeightSum")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyWeightSum' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$frequencyWeightSum((double) reader.nextDouble());
        }
      } else if (name.equals("nameRawContactId")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'nameRawContactId' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$nameRawContactId((long) reader.nextLong());
        }
      } else if (name.equals("hasPhoneNumber")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'hasPhoneNumber' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$hasPhoneNumber((boolean) reader.nextBoolean());
        }
      } else if (name.equals("rawContactList")) {
        // A JSON null sets the list to null; an array installs a new unmanaged RealmList and
        // appends each element in stream order as parsed by the RawContacts proxy.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$rawContactList(null);
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$rawContactList(new RealmList<RawContacts>());
          // beginArray and endArray must bracket the element loop, or the reader is left inside
          // the array and the next nextName call fails.
          reader.beginArray();
          while (reader.hasNext()) {
            RawContacts item = com_veldaren_app_data_db_RawContactsRealmProxy.createUsingJsonStream(realm, reader);
            ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$rawContactList().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("syncStatus")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$syncStatus((int) reader.nextInt());
        }
      } else if (name.equals("displayNameSource")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'displayNameSource' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$displayNameSource((int) reader.nextInt());
        }
      } else if (name.equals("groupList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$groupList(null);
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$groupList(new RealmList<Groups>());
          reader.beginArray();
          while (reader.hasNext()) {
            Groups item = com_veldaren_app_data_db_GroupsRealmProxy.createUsingJsonStream(realm, reader);
            ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$groupList().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("contactColorsList")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactColorsList(null);
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactColorsList(new RealmList<ContactColors>());
          reader.beginArray();
          while (reader.hasNext()) {
            ContactColors item = com_veldaren_app_data_db_ContactColorsRealmProxy.createUsingJsonStream(realm, reader);
            ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmGet$contactColorsList().add(item);
          }
          reader.endArray();
        }
      } else if (name.equals("flag")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'flag' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$flag((int) reader.nextInt());
        }
      } else if (name.equals("createdAt")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
        } else {
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$createdAt((long) reader.nextLong());
        }
      } else if (name.equals("contactAvatarAsset")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactAvatarAsset(null);
        } else {
          AvatarAssets contactAvatarAssetObj = com_veldaren_app_data_db_AvatarAssetsRealmProxy.createUsingJsonStream(realm, reader);
          ((com_veldaren_app_data_db_ContactsRealmProxyInterface) obj).realmSet$contactAvatarAsset(contactAvatarAssetObj);
        }
      } else {
        // Unrecognised names are skipped together with their whole value, nested objects included,
        // so extra keys do not stop parsing.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so the object is fully consumed even when it is then rejected.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'contactId'.");
    }
    // The returned object is the managed copy made by copyToRealm, not the parsed obj.
    return realm.copyToRealm(obj);
  }

  /**
   * Builds a proxy for an existing row: the thread context is set to the row with default values
   * refused and no excluded fields, the proxy is constructed, and the context is cleared again.
   */
  private static com_veldaren_app_data_db_ContactsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Builds a proxy bound to the given row
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(Contacts.class), false, Collections.<String>emptyList());
    com_veldaren_app_data_db_ContactsRealmProxy obj = new io.realm.com_veldaren_app_data_db_ContactsRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns object unchanged when it is already managed, not frozen, and held by a realm with the
   * same path; a managed object from a realm on another thread is rejected. Otherwise the cache
   * may supply an earlier copy from the same operation. With update true, a row whose contactId
   * matches is edited through update; with no match, or with update false, copy creates a new row.
   */
  public static Contacts copyOrUpdate(Realm realm, ContactsColumnInfo columnInfo, Contacts object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      // The thread check comes before the path check, so an object from the same file opened on
      // another thread still throws.
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache is keyed by source object, so the same unmanaged Contacts reached twice through
    // links is written once and both links point at one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Contacts) cachedRealmObject;
    }

    Contacts realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Contacts.class);
      long pkColumnIndex = columnInfo.contactIdIndex;
      long rowIndex = table.findFirstLong(pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
      // No row with this key exists, so the update request falls back to creating the row through
      // copy.
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_veldaren_app_data_db_ContactsRealmProxy();
          // The proxy is cached before update runs, so a nested object that links back to this
          // contact resolves to this proxy instead of being copied again.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row holding the scalar fields of newObject, wraps it in a proxy, caches it, and
   * only then fills the three lists and the avatar link. Caching before the links are copied ends
   * cycles: a child that points back to this contact finds it in the cache.
   */
  public static Contacts copy(Realm realm, ContactsColumnInfo columnInfo, Contacts newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Contacts) cachedRealmObject;
    }

    com_veldaren_app_data_db_ContactsRealmProxyInterface realmObjectSource = (com_veldaren_app_data_db_ContactsRealmProxyInterface) newObject;

    Table table = realm.getTable(Contacts.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Plain values are written first, references after the row exists
    builder.addInteger(columnInfo.contactIdIndex, realmObjectSource.realmGet$contactId());
    // displayName and the other strings may be null, and the builder writes null for them.
    builder.addString(columnInfo.displayNameIndex, realmObjectSource.realmGet$displayName());
    builder.addString(columnInfo.lookupKeyIndex, realmObjectSource.realmGet$lookupKey());
    builder.addString(columnInfo.profilePictureUriIndex, realmObjectSource.realmGet$profilePictureUri());
    builder.addInteger(columnInfo.lastUpdatedTimestampIndex, realmObjectSource.realmGet$lastUpdatedTimestamp());
    builder.addInteger(columnInfo.starredIndex, realmObjectSource.realmGet$starred());
    builder.addDouble(columnInfo.frequencyWeightSumIndex, realmObjectSource.realmGet$frequencyWeightSum());
    builder.addInteger(columnInfo.nameRawContactIdIndex, realmObjectSource.realmGet$nameRawContactId());
    builder.addBoolean(columnInfo.hasPhoneNumberIndex, realmObjectSource.realmGet$hasPhoneNumber());
    builder.addInteger(columnInfo.syncStatusIndex, realmObjectSource.realmGet$syncStatus());
    builder.addInteger(columnInfo.displayNameSourceIndex, realmObjectSource.realmGet$displayNameSource());
    builder.addInteger(columnInfo.flagIndex, realmObjectSource.realmGet$flag());
    builder.addInteger(columnInfo.createdAtIndex, realmObjectSource.realmGet$createdAt());

    // createNewObject writes the row from the values collected so far and returns it; the links
    // added afterwards need this row to exist.
    com_veldaren_app_data_db_ContactsRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    // The new proxy is cached under the source object before any linked object is processed.
    cache.put(newObject, realmObject);

    // A null source list leaves the new row's list as created. Otherwise the list is cleared and
    // each element added in order, taken from the cache when it was already handled in this
    // operation, or else passed to the RawContacts proxy's copyOrUpdate with the same update flag.
    RealmList<RawContacts> rawContactListList = realmObjectSource.realmGet$rawContactList();
    if (rawContactListList != null) {
      RealmList<RawContacts> rawContactListRealmList = realmObject.realmGet$rawContactList();
      rawContactListRealmList.clear();
      for (int i = 0; i < rawContactListList.size(); i++) {
        RawContacts rawContactListItem = rawContactListList.get(i);
        RawContacts cachecrawContactList = (RawContacts) cache.get(rawContactListItem);
        if (cachecrawContactList != null) {
          rawContactListRealmList.add(cachecrawContactList);
        } else {
          rawContactListRealmList.add(com_veldaren_app_data_db_RawContactsRealmProxy.copyOrUpdate(realm, (io.realm.RawContactsColumnInfo) realm.getSchema().getColumnInfo(RawContacts.class), rawContactListItem, update, cache, flags));
        }
      }
    }

    // Same cache-first copying for groupList through the Groups proxy.
    RealmList<Groups> groupListList = realmObjectSource.realmGet$groupList();
    if (groupListList != null) {
      RealmList<Groups> groupListRealmList = realmObject.realmGet$groupList();
      groupListRealmList.clear();
      for (int i = 0; i < groupListList.size(); i++) {
        Groups groupListItem = groupListList.get(i);
        Groups cachegroupList = (Groups) cache.get(groupListItem);
        if (cachegroupList != null) {
          groupListRealmList.add(cachegroupList);
        } else {
          groupListRealmList.add(com_veldaren_app_data_db_GroupsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_GroupsRealmProxy.GroupsColumnInfo) realm.getSchema().getColumnInfo(Groups.class), groupListItem, update, cache, flags));
        }
      }
    }

    // Same cache-first copying for contactColorsList through the ContactColors proxy.
    RealmList<ContactColors> contactColorsListList = realmObjectSource.realmGet$contactColorsList();
    if (contactColorsListList != null) {
      RealmList<ContactColors> contactColorsListRealmList = realmObject.realmGet$contactColorsList();
      contactColorsListRealmList.clear();
      for (int i = 0; i < contactColorsListList.size(); i++) {
        ContactColors contactColorsListItem = contactColorsListList.get(i);
        ContactColors cachecontactColorsList = (ContactColors) cache.get(contactColorsListItem);
        if (cachecontactColorsList != null) {
          contactColorsListRealmList.add(cachecontactColorsList);
        } else {
          contactColorsListRealmList.add(com_veldaren_app_data_db_ContactColorsRealmProxy.copyOrUpdate(realm, (io.realm.ContactColorsColumnInfo) realm.getSchema().getColumnInfo(ContactColors.class), contactColorsListItem, update, cache, flags));
        }
      }
    }

    // A null source avatar clears the link; otherwise the cached copy is linked, or the
    // AvatarAssets proxy copies or updates it first.
    AvatarAssets contactAvatarAssetObj = realmObjectSource.realmGet$contactAvatarAsset();
    if (contactAvatarAssetObj == null) {
      realmObject.realmSet$contactAvatarAsset(null);
    } else {
      AvatarAssets cachecontactAvatarAsset = (AvatarAssets) cache.get(contactAvatarAssetObj);
      if (cachecontactAvatarAsset != null) {
        realmObject.realmSet$contactAvatarAsset(cachecontactAvatarAsset);
      } else {
        realmObject.realmSet$contactAvatarAsset(com_veldaren_app_data_db_AvatarAssetsRealmProxy.copyOrUpdate(realm, (io.realm.AvatarAssetsColumnInfo) realm.getSchema().getColumnInfo(AvatarAssets.class), contactAvatarAssetObj, update, cache, flags));
      }
    }

    // The returned proxy is the one already stored in the cache for newObject.
    return realmObject;
  }

  /**
   * Overwrites the existing row bound to realmObject with every field of newObject in one builder.
   * A null source list is written as an empty list and a null avatar as a null link, so the row
   * ends up matching newObject rather than merging with its old values. Nested objects are always
   * passed with update true.
   */
  static Contacts update(Realm realm, ContactsColumnInfo columnInfo, Contacts realmObject, Contacts newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    com_veldaren_app_data_db_ContactsRealmProxyInterface realmObjectSource = (com_veldaren_app_data_db_ContactsRealmProxyInterface) newObject;
    Table table = realm.getTable(Contacts.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The key written here is the value that copyOrUpdate used to find this row, so it matches the
    // stored key.
    builder.addInteger(columnInfo.contactIdIndex, realmObjectSource.realmGet$contactId());
    builder.addString(columnInfo.displayNameIndex, realmObjectSource.realmGet$displayName());
    builder.addString(columnInfo.lookupKeyIndex, realmObjectSource.realmGet$lookupKey());
    builder.addString(columnInfo.profilePictureUriIndex, realmObjectSource.realmGet$profilePictureUri());
    builder.addInteger(columnInfo.lastUpdatedTimestampIndex, realmObjectSource.realmGet$lastUpdatedTimestamp());
    builder.addInteger(columnInfo.starredIndex, realmObjectSource.realmGet$starred());
    builder.addDouble(columnInfo.frequencyWeightSumIndex, realmObjectSource.realmGet$frequencyWeightSum());
    builder.addInteger(columnInfo.nameRawContactIdIndex, realmObjectSource.realmGet$nameRawContactId());
    builder.addBoolean(columnInfo.hasPhoneNumberIndex, realmObjectSource.realmGet$hasPhoneNumber());

    // Elements already handled in this operation come from the cache; the rest are copied or
    // updated by the RawContacts proxy before the whole managed list is given to the builder.
    RealmList<RawContacts> rawContactListList = realmObjectSource.realmGet$rawContactList();
    if (rawContactListList != null) {
      RealmList<RawContacts> rawContactListManagedList = new RealmList<RawContacts>();
      for (int i = 0; i < rawContactListList.size(); i++) {
        RawContacts rawContactListItem = rawContactListList.get(i);
        RawContacts cacherawContactList = (RawContacts) cache.get(rawContactListItem);
        if (cacherawContactList != null) {
          rawContactListManagedList.add(cacherawContactList);
        } else {
          rawContactListManagedList.add(com_veldaren_app_data_db_RawContactsRealmProxy.copyOrUpdate(realm, (io.realm.RawContactsColumnInfo) realm.getSchema().getColumnInfo(RawContacts.class), rawContactListItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.rawContactListIndex, rawContactListManagedList);
    } else {
      // A null source list is written as an empty list, removing every element the row held
      // before.
      builder.addObjectList(columnInfo.rawContactListIndex, new RealmList<RawContacts>());
    }

    builder.addInteger(columnInfo.syncStatusIndex, realmObjectSource.realmGet$syncStatus());
    builder.addInteger(columnInfo.displayNameSourceIndex, realmObjectSource.realmGet$displayNameSource());

    RealmList<Groups> groupListList = realmObjectSource.realmGet$groupList();
    if (groupListList != null) {
      RealmList<Groups> groupListManagedList = new RealmList<Groups>();
      for (int i = 0; i < groupListList.size(); i++) {
        Groups groupListItem = groupListList.get(i);
        Groups cachegroupList = (Groups) cache.get(groupListItem);
        if (cachegroupList != null) {
          groupListManagedList.add(cachegroupList);
        } else {
          groupListManagedList.add(com_veldaren_app_data_db_GroupsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_GroupsRealmProxy.GroupsColumnInfo) realm.getSchema().getColumnInfo(Groups.class), groupListItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.groupListIndex, groupListManagedList);
    } else {
      builder.addObjectList(columnInfo.groupListIndex, new RealmList<Groups>());
    }

    RealmList<ContactColors> contactColorsListList = realmObjectSource.realmGet$contactColorsList();
    if (contactColorsListList != null) {
      RealmList<ContactColors> contactColorsListManagedList = new RealmList<ContactColors>();
      for (int i = 0; i < contactColorsListList.size(); i++) {
        ContactColors contactColorsListItem = contactColorsListList.get(i);
        ContactColors cachecontactColorsList = (ContactColors) cache.get(contactColorsListItem);
        if (cachecontactColorsList != null) {
          contactColorsListManagedList.add(cachecontactColorsList);
        } else {
          contactColorsListManagedList.add(com_veldaren_app_data_db_ContactColorsRealmProxy.copyOrUpdate(realm, (io.realm.ContactColorsColumnInfo) realm.getSchema().getColumnInfo(ContactColors.class), contactColorsListItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.contactColorsListIndex, contactColorsListManagedList);
    } else {
      builder.addObjectList(columnInfo.contactColorsListIndex, new RealmList<ContactColors>());
    }

    builder.addInteger(columnInfo.flagIndex, realmObjectSource.realmGet$flag());
    builder.addInteger(columnInfo.createdAtIndex, realmObjectSource.realmGet$createdAt());

    AvatarAssets contactAvatarAssetObj = realmObjectSource.realmGet$contactAvatarAsset();
    if (contactAvatarAssetObj == null) {
      // A null source avatar removes any existing link from the row.
      builder.addNull(columnInfo.contactAvatarAssetIndex);
    } else {
      AvatarAssets cachecontactAvatarAsset = (AvatarAssets) cache.get(contactAvatarAssetObj);
      if (cachecontactAvatarAsset != null) {
        builder.addObject(columnInfo.contactAvatarAssetIndex, cachecontactAvatarAsset);
      } else {
        builder.addObject(columnInfo.contactAvatarAssetIndex, com_veldaren_app_data_db_AvatarAssetsRealmProxy.copyOrUpdate(realm, (io.realm.AvatarAssetsColumnInfo) realm.getSchema().getColumnInfo(AvatarAssets.class), contactAvatarAssetObj, true, cache, flags));
      }
    }

    // The values collected above are applied to the existing row here, matched through the
    // contactId written first.
    builder.updateExistingTopLevelObject();
    // Returns the proxy that copyOrUpdate already bound to this row and put in the cache.
    return realmObject;
  }

  /**
   * Writes object straight into the table without building a proxy and returns its row key. An
   * object already managed at the same path returns its own key. A new row is created from
   * contactId, and a row already holding that key makes the call throw. The cache maps each
   * written source object to its key so shared children are inserted once.
   */
  public static long insert(Realm realm, Contacts object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Contacts.class);
    long tableNativePtr = table.getNativePtr();
    ContactsColumnInfo columnInfo = (ContactsColumnInfo) realm.getSchema().getColumnInfo(Contacts.class);
    long pkColumnIndex = columnInfo.contactIdIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
    } else {
      // insert never overwrites: for example inserting two objects that both have contactId 7
      // creates the first row and throws on the second.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before any child is inserted, so a child that links back to this contact
    // finds it.
    cache.put(object, rowIndex);
    String realmGet$displayName = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayName();
    // A null string is skipped, leaving the cell of the freshly created row as it was created.
    if (realmGet$displayName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
    }
    String realmGet$lookupKey = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lookupKey();
    if (realmGet$lookupKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.lookupKeyIndex, rowIndex, realmGet$lookupKey, false);
    }
    String realmGet$profilePictureUri = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$profilePictureUri();
    if (realmGet$profilePictureUri != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
    }
    // The scalar writes pass false as the last argument, unlike the true used by the setters'
    // construction path.
    Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedTimestampIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lastUpdatedTimestamp(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.starredIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$starred(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeightSumIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$frequencyWeightSum(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.nameRawContactIdIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$nameRawContactId(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasPhoneNumberIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$hasPhoneNumber(), false);

    RealmList<RawContacts> rawContactListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$rawContactList();
    // A null list leaves the new row's list untouched. Each element's key comes from the cache or
    // from inserting it through the RawContacts proxy, and is appended in order; nested insert
    // applies its own duplicate-key rule to each element.
    if (rawContactListList != null) {
      OsList rawContactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.rawContactListIndex);
      for (RawContacts rawContactListItem : rawContactListList) {
        Long cacheItemIndexrawContactList = cache.get(rawContactListItem);
        if (cacheItemIndexrawContactList == null) {
          cacheItemIndexrawContactList = com_veldaren_app_data_db_RawContactsRealmProxy.insert(realm, rawContactListItem, cache);
        }
        rawContactListOsList.addRow(cacheItemIndexrawContactList);
      }
    }

    Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$syncStatus(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.displayNameSourceIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayNameSource(), false);

    RealmList<Groups> groupListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$groupList();
    // Same append-by-key handling for groupList.
    if (groupListList != null) {
      OsList groupListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupListIndex);
      for (Groups groupListItem : groupListList) {
        Long cacheItemIndexgroupList = cache.get(groupListItem);
        if (cacheItemIndexgroupList == null) {
          cacheItemIndexgroupList = com_veldaren_app_data_db_GroupsRealmProxy.insert(realm, groupListItem, cache);
        }
        groupListOsList.addRow(cacheItemIndexgroupList);
      }
    }

    RealmList<ContactColors> contactColorsListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactColorsList();
    // Same append-by-key handling for contactColorsList.
    if (contactColorsListList != null) {
      OsList contactColorsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactColorsListIndex);
      for (ContactColors contactColorsListItem : contactColorsListList) {
        Long cacheItemIndexcontactColorsList = cache.get(contactColorsListItem);
        if (cacheItemIndexcontactColorsList == null) {
          cacheItemIndexcontactColorsList = com_veldaren_app_data_db_ContactColorsRealmProxy.insert(realm, contactColorsListItem, cache);
        }
        contactColorsListOsList.addRow(cacheItemIndexcontactColorsList);
      }
    }

    Table.nativeSetLong(tableNativePtr, columnInfo.flagIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$flag(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$createdAt(), false);

    AvatarAssets contactAvatarAssetObj = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactAvatarAsset();
    // A null avatar leaves the link unset; otherwise the avatar is inserted or taken from the
    // cache and linked.
    if (contactAvatarAssetObj != null) {
      Long cacheItemIndexcontactAvatarAsset = cache.get(contactAvatarAssetObj);
      if (cacheItemIndexcontactAvatarAsset == null) {
        cacheItemIndexcontactAvatarAsset = com_veldaren_app_data_db_AvatarAssetsRealmProxy.insert(realm, contactAvatarAssetObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contactAvatarAssetIndex, rowIndex, cacheItemIndexcontactAvatarAsset, false);
    }
    // The returned key is also the value stored in cache for object.
    return rowIndex;
  }

  /**
   * Inserts every object the iterator yields, sharing one table lookup, native pointer and column
   * info across all of them. Objects already in the cache are skipped, so a duplicate reference in
   * the iterator is written once; managed objects at the same path only record their existing key.
   * The rest follow the same steps and duplicate-key rule as the single-object insert.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Contacts.class);
    long tableNativePtr = table.getNativePtr();
    ContactsColumnInfo columnInfo = (ContactsColumnInfo) realm.getSchema().getColumnInfo(Contacts.class);
    long pkColumnIndex = columnInfo.contactIdIndex;
    RealmModel object = null;
    while (objects.hasNext()) {
      object = (RealmModel) objects.next();
      // Also skips objects inserted earlier as children of another contact in this same batch.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
      } else {
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$displayName = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayName();
        if (realmGet$displayName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        }
        String realmGet$lookupKey = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lookupKey();
        if (realmGet$lookupKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.lookupKeyIndex, rowIndex, realmGet$lookupKey, false);
        }
        String realmGet$profilePictureUri = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$profilePictureUri();
        if (realmGet$profilePictureUri != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedTimestampIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lastUpdatedTimestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.starredIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$starred(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeightSumIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$frequencyWeightSum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nameRawContactIdIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$nameRawContactId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasPhoneNumberIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$hasPhoneNumber(), false);

        RealmList<RawContacts> rawContactListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$rawContactList();
        if (rawContactListList != null) {
          OsList rawContactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.rawContactListIndex);
          for (RawContacts rawContactListItem : rawContactListList) {
            Long cacheItemIndexrawContactList = cache.get(rawContactListItem);
            if (cacheItemIndexrawContactList == null) {
              cacheItemIndexrawContactList = com_veldaren_app_data_db_RawContactsRealmProxy.insert(realm, rawContactListItem, cache);
            }
            rawContactListOsList.addRow(cacheItemIndexrawContactList);
          }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$syncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayNameSourceIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayNameSource(), false);

        RealmList<Groups> groupListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$groupList();
        if (groupListList != null) {
          OsList groupListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupListIndex);
          for (Groups groupListItem : groupListList) {
            Long cacheItemIndexgroupList = cache.get(groupListItem);
            if (cacheItemIndexgroupList == null) {
              cacheItemIndexgroupList = com_veldaren_app_data_db_GroupsRealmProxy.insert(realm, groupListItem, cache);
            }
            groupListOsList.addRow(cacheItemIndexgroupList);
          }
        }

        RealmList<ContactColors> contactColorsListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactColorsList();
        if (contactColorsListList != null) {
          OsList contactColorsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactColorsListIndex);
          for (ContactColors contactColorsListItem : contactColorsListList) {
            Long cacheItemIndexcontactColorsList = cache.get(contactColorsListItem);
            if (cacheItemIndexcontactColorsList == null) {
              cacheItemIndexcontactColorsList = com_veldaren_app_data_db_ContactColorsRealmProxy.insert(realm, contactColorsListItem, cache);
            }
            contactColorsListOsList.addRow(cacheItemIndexcontactColorsList);
          }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.flagIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$flag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$createdAt(), false);

        AvatarAssets contactAvatarAssetObj = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactAvatarAsset();
        if (contactAvatarAssetObj != null) {
          Long cacheItemIndexcontactAvatarAsset = cache.get(contactAvatarAssetObj);
          if (cacheItemIndexcontactAvatarAsset == null) {
            cacheItemIndexcontactAvatarAsset = com_veldaren_app_data_db_AvatarAssetsRealmProxy.insert(realm, contactAvatarAssetObj, cache);
          }
          // Links through table.setLink rather than the native call used by the single-object
          // insert, with the same column, row and target key.
          table.setLink(columnInfo.contactAvatarAssetIndex, rowIndex, cacheItemIndexcontactAvatarAsset, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row that already holds the key is overwritten instead of causing an
   * exception. Null strings and a null avatar are written as nulls, and each list is reconciled to
   * the object's contents, so the row ends up matching object even when it held other values
   * before.
   */
  public static long insertOrUpdate(Realm realm, Contacts object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Contacts.class);
    long tableNativePtr = table.getNativePtr();
    ContactsColumnInfo columnInfo = (ContactsColumnInfo) realm.getSchema().getColumnInfo(Contacts.class);
    long pkColumnIndex = columnInfo.contactIdIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
    }
    // The key is cached before children are written so that links back to this contact resolve to
    // it.
    cache.put(object, rowIndex);
    String realmGet$displayName = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayName();
    if (realmGet$displayName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
    } else {
      // Writing null explicitly clears a value left in an existing row; insert skips this because
      // its rows are always new.
      Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
    }
    String realmGet$lookupKey = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lookupKey();
    if (realmGet$lookupKey != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.lookupKeyIndex, rowIndex, realmGet$lookupKey, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.lookupKeyIndex, rowIndex, false);
    }
    String realmGet$profilePictureUri = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$profilePictureUri();
    if (realmGet$profilePictureUri != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedTimestampIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lastUpdatedTimestamp(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.starredIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$starred(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeightSumIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$frequencyWeightSum(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.nameRawContactIdIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$nameRawContactId(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.hasPhoneNumberIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$hasPhoneNumber(), false);

    // The stored list is made to match the object's list. Equal sizes overwrite by index;
    // otherwise the list is emptied and refilled in order, and a null source list leaves it empty.
    // For example a stored list of 2 with a source list of 2 gives two setRow calls, while a
    // source list of 3 gives removeAll and three addRow calls.
    OsList rawContactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.rawContactListIndex);
    RealmList<RawContacts> rawContactListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$rawContactList();
    if (rawContactListList != null && rawContactListList.size() == rawContactListOsList.size()) {
      // For lists of equal lengths, set each element directly
      int objects = rawContactListList.size();
      for (int i = 0; i < objects; i++) {
        RawContacts rawContactListItem = rawContactListList.get(i);
        Long cacheItemIndexrawContactList = cache.get(rawContactListItem);
        if (cacheItemIndexrawContactList == null) {
          // Elements not yet seen in this operation are themselves inserted or updated by the
          // RawContacts proxy before their key is stored.
          cacheItemIndexrawContactList = com_veldaren_app_data_db_RawContactsRealmProxy.insertOrUpdate(realm, rawContactListItem, cache);
        }
        rawContactListOsList.setRow(i, cacheItemIndexrawContactList);
      }
    } else {
      rawContactListOsList.removeAll();
      if (rawContactListList != null) {
        for (RawContacts rawContactListItem : rawContactListList) {
          Long cacheItemIndexrawContactList = cache.get(rawContactListItem);
          if (cacheItemIndexrawContactList == null) {
            cacheItemIndexrawContactList = com_veldaren_app_data_db_RawContactsRealmProxy.insertOrUpdate(realm, rawContactListItem, cache);
          }
          rawContactListOsList.addRow(cacheItemIndexrawContactList);
        }
      }
    }

    Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$syncStatus(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.displayNameSourceIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayNameSource(), false);

    // Same reconciliation for groupList through the Groups proxy.
    OsList groupListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupListIndex);
    RealmList<Groups> groupListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$groupList();
    if (groupListList != null && groupListList.size() == groupListOsList.size()) {
      // For lists of equal lengths, set each element directly
      int objects = groupListList.size();
      for (int i = 0; i < objects; i++) {
        Groups groupListItem = groupListList.get(i);
        Long cacheItemIndexgroupList = cache.get(groupListItem);
        if (cacheItemIndexgroupList == null) {
          cacheItemIndexgroupList = com_veldaren_app_data_db_GroupsRealmProxy.insertOrUpdate(realm, groupListItem, cache);
        }
        groupListOsList.setRow(i, cacheItemIndexgroupList);
      }
    } else {
      groupListOsList.removeAll();
      if (groupListList != null) {
        for (Groups groupListItem : groupListList) {
          Long cacheItemIndexgroupList = cache.get(groupListItem);
          if (cacheItemIndexgroupList == null) {
            cacheItemIndexgroupList = com_veldaren_app_data_db_GroupsRealmProxy.insertOrUpdate(realm, groupListItem, cache);
          }
          groupListOsList.addRow(cacheItemIndexgroupList);
        }
      }
    }

    // Same reconciliation for the contactColorsList column through the ContactColors proxy.
    OsList contactColorsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactColorsListIndex);
    RealmList<ContactColors> contactColorsListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactColorsList();
    if (contactColorsListList != null && contactColorsListList.size() == contactColorsListOsList.size()) {
      // For lists of equal lengths, set each element directly
      int objects = contactColorsListList.size();
      for (int i = 0; i < objects; i++) {
        ContactColors contactColorsListItem = contactColorsListList.get(i);
        Long cacheItemIndexcontactColorsList = cache.get(contactColorsListItem);
        if (cacheItemIndexcontactColorsList == null) {
          cacheItemIndexcontactColorsList = com_veldaren_app_data_db_ContactColorsRealmProxy.insertOrUpdate(realm, contactColorsListItem, cache);
        }
        contactColorsListOsList.setRow(i, cacheItemIndexcontactColorsList);
      }
    } else {
      contactColorsListOsList.removeAll();
      if (contactColorsListList != null) {
        for (ContactColors contactColorsListItem : contactColorsListList) {
          Long cacheItemIndexcontactColorsList = cache.get(contactColorsListItem);
          if (cacheItemIndexcontactColorsList == null) {
            cacheItemIndexcontactColorsList = com_veldaren_app_data_db_ContactColorsRealmProxy.insertOrUpdate(realm, contactColorsListItem, cache);
          }
          contactColorsListOsList.addRow(cacheItemIndexcontactColorsList);
        }
      }
    }

    Table.nativeSetLong(tableNativePtr, columnInfo.flagIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$flag(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$createdAt(), false);

    AvatarAssets contactAvatarAssetObj = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactAvatarAsset();
    if (contactAvatarAssetObj != null) {
      Long cacheItemIndexcontactAvatarAsset = cache.get(contactAvatarAssetObj);
      if (cacheItemIndexcontactAvatarAsset == null) {
        cacheItemIndexcontactAvatarAsset = com_veldaren_app_data_db_AvatarAssetsRealmProxy.insertOrUpdate(realm, contactAvatarAssetObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contactAvatarAssetIndex, rowIndex, cacheItemIndexcontactAvatarAsset, false);
    } else {
      // A null avatar removes any link the existing row had.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.contactAvatarAssetIndex, rowIndex);
    }
    // Returns the key of the created or overwritten row, also stored in cache.
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: shares table, pointer and column info across the iterator, skips
   * objects already cached, records keys of managed objects at the same path, and otherwise
   * overwrites or creates each row exactly as the single-object form does.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Contacts.class);
    long tableNativePtr = table.getNativePtr();
    ContactsColumnInfo columnInfo = (ContactsColumnInfo) realm.getSchema().getColumnInfo(Contacts.class);
    long pkColumnIndex = columnInfo.contactIdIndex;
    RealmModel object = null;
    while (objects.hasNext()) {
      object = (RealmModel) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
      } else {
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactId());
        }
        cache.put(object, rowIndex);
        String realmGet$displayName = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayName();
        if (realmGet$displayName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
        }
        String realmGet$lookupKey = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lookupKey();
        if (realmGet$lookupKey != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.lookupKeyIndex, rowIndex, realmGet$lookupKey, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.lookupKeyIndex, rowIndex, false);
        }
        String realmGet$profilePictureUri = ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$profilePictureUri();
        if (realmGet$profilePictureUri != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, realmGet$profilePictureUri, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.profilePictureUriIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedTimestampIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$lastUpdatedTimestamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.starredIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$starred(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeightSumIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$frequencyWeightSum(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.nameRawContactIdIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$nameRawContactId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hasPhoneNumberIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$hasPhoneNumber(), false);

        OsList rawContactListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.rawContactListIndex);
        RealmList<RawContacts> rawContactListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$rawContactList();
        // Same equal-size overwrite or clear-and-refill rule as the single-object form;
        // objectsCount avoids clashing with the objects iterator parameter.
        if (rawContactListList != null && rawContactListList.size() == rawContactListOsList.size()) {
          int objectsCount = rawContactListList.size();
          for (int i = 0; i < objectsCount; i++) {
            RawContacts rawContactListItem = rawContactListList.get(i);
            Long cacheItemIndexrawContactList = cache.get(rawContactListItem);
            if (cacheItemIndexrawContactList == null) {
              cacheItemIndexrawContactList = com_veldaren_app_data_db_RawContactsRealmProxy.insertOrUpdate(realm, rawContactListItem, cache);
            }
            rawContactListOsList.setRow(i, cacheItemIndexrawContactList);
          }
        } else {
          rawContactListOsList.removeAll();
          if (rawContactListList != null) {
            for (RawContacts rawContactListItem : rawContactListList) {
              Long cacheItemIndexrawContactList = cache.get(rawContactListItem);
              if (cacheItemIndexrawContactList == null) {
                cacheItemIndexrawContactList = com_veldaren_app_data_db_RawContactsRealmProxy.insertOrUpdate(realm, rawContactListItem, cache);
              }
              rawContactListOsList.addRow(cacheItemIndexrawContactList);
            }
          }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$syncStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayNameSourceIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$displayNameSource(), false);

        OsList groupListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groupListIndex);
        RealmList<Groups> groupListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$groupList();
        if (groupListList != null && groupListList.size() == groupListOsList.size()) {
          int objectsCount = groupListList.size();
          for (int i = 0; i < objectsCount; i++) {
            Groups groupListItem = groupListList.get(i);
            Long cacheItemIndexgroupList = cache.get(groupListItem);
            if (cacheItemIndexgroupList == null) {
              cacheItemIndexgroupList = com_veldaren_app_data_db_GroupsRealmProxy.insertOrUpdate(realm, groupListItem, cache);
            }
            groupListOsList.setRow(i, cacheItemIndexgroupList);
          }
        } else {
          groupListOsList.removeAll();
          if (groupListList != null) {
            for (Groups groupListItem : groupListList) {
              Long cacheItemIndexgroupList = cache.get(groupListItem);
              if (cacheItemIndexgroupList == null) {
                cacheItemIndexgroupList = com_veldaren_app_data_db_GroupsRealmProxy.insertOrUpdate(realm, groupListItem, cache);
              }
              groupListOsList.addRow(cacheItemIndexgroupList);
            }
          }
        }

        OsList contactColorsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.contactColorsListIndex);
        RealmList<ContactColors> contactColorsListList = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactColorsList();
        if (contactColorsListList != null && contactColorsListList.size() == contactColorsListOsList.size()) {
          int objectsCount = contactColorsListList.size();
          for (int i = 0; i < objectsCount; i++) {
            ContactColors contactColorsListItem = contactColorsListList.get(i);
            Long cacheItemIndexcontactColorsList = cache.get(contactColorsListItem);
            if (cacheItemIndexcontactColorsList == null) {
              cacheItemIndexcontactColorsList = com_veldaren_app_data_db_ContactColorsRealmProxy.insertOrUpdate(realm, contactColorsListItem, cache);
            }
            contactColorsListOsList.setRow(i, cacheItemIndexcontactColorsList);
          }
        } else {
          contactColorsListOsList.removeAll();
          if (contactColorsListList != null) {
            for (ContactColors contactColorsListItem : contactColorsListList) {
              Long cacheItemIndexcontactColorsList = cache.get(contactColorsListItem);
              if (cacheItemIndexcontactColorsList == null) {
                cacheItemIndexcontactColorsList = com_veldaren_app_data_db_ContactColorsRealmProxy.insertOrUpdate(realm, contactColorsListItem, cache);
              }
              contactColorsListOsList.addRow(cacheItemIndexcontactColorsList);
            }
          }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.flagIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$flag(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, rowIndex, ((com_veldaren_app_data_db_ContactsRealmProxyInterface)object).realmGet$createdAt(), false);

        AvatarAssets contactAvatarAssetObj = ((com_veldaren_app_data_db_ContactsRealmProxyInterface) object).realmGet$contactAvatarAsset();
        if (contactAvatarAssetObj != null) {
          Long cacheItemIndexcontactAvatarAsset = cache.get(contactAvatarAssetObj);
          if (cacheItemIndexcontactAvatarAsset == null) {
            cacheItemIndexcontactAvatarAsset = com_veldaren_app_data_db_AvatarAssetsRealmProxy.insertOrUpdate(realm, contactAvatarAssetObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.contactAvatarAssetIndex, rowIndex, cacheItemIndexcontactAvatarAsset, false);
        } else {
          // Clears a previous avatar link when the source object has none.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.contactAvatarAssetIndex, rowIndex);
        }
      }
    }
  }

  /**
   * Copies a managed contact into a new unmanaged Contacts, following links until maxDepth.
   * Returns null for a null input or when currentDepth exceeds maxDepth. The cache maps each
   * managed object to its unmanaged copy and the smallest depth at which it was filled, so shared
   * and cyclic links produce one copy each.
   */
  public static Contacts createDetachedCopy(Contacts realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
    Contacts unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Contacts();
      // The copy is cached before its fields are filled, so a cycle that returns to this contact
      // gets the same unmanaged object instead of recursing forever.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // A copy first made at an equal or shallower depth is reused as is. If it was made deeper,
        // it is refilled at this smaller depth so that more of its links fit under maxDepth; for
        // example a copy made at depth 3 with maxDepth 3 has null lists, and meeting the same
        // object at depth 1 refills it with lists copied to depth 2.
        return (Contacts)cachedObject.object;
      }
      unmanagedObject = (Contacts)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    com_veldaren_app_data_db_ContactsRealmProxyInterface unmanagedCopy = (com_veldaren_app_data_db_ContactsRealmProxyInterface) unmanagedObject;
    com_veldaren_app_data_db_ContactsRealmProxyInterface realmSource = (com_veldaren_app_data_db_ContactsRealmProxyInterface) realmObject;
    // Scalar fields are copied at every depth; only links depend on the depth limit.
    unmanagedCopy.realmSet$contactId(realmSource.realmGet$contactId());
    unmanagedCopy.realmSet$displayName(realmSource.realmGet$displayName());
    unmanagedCopy.realmSet$lookupKey(realmSource.realmGet$lookupKey());
    unmanagedCopy.realmSet$profilePictureUri(realmSource.realmGet$profilePictureUri());
    unmanagedCopy.realmSet$lastUpdatedTimestamp(realmSource.realmGet$lastUpdatedTimestamp());
    unmanagedCopy.realmSet$starred(realmSource.realmGet$starred());
    unmanagedCopy.realmSet$frequencyWeightSum(realmSource.realmGet$frequencyWeightSum());
    unmanagedCopy.realmSet$nameRawContactId(realmSource.realmGet$nameRawContactId());
    unmanagedCopy.realmSet$hasPhoneNumber(realmSource.realmGet$hasPhoneNumber());

    // Deep copy of rawContactList
    if (currentDepth == maxDepth) {
      // At maxDepth lists are set to null rather than empty, so a list cut off by the depth limit
      // differs from a list that really is empty.
      unmanagedCopy.realmSet$rawContactList(null);
    } else {
      RealmList<RawContacts> managedrawContactListList = realmSource.realmGet$rawContactList();
      RealmList<RawContacts> unmanagedrawContactListList = new RealmList<RawContacts>();
      unmanagedCopy.realmSet$rawContactList(unmanagedrawContactListList);
      // Each element is copied one level deeper, and nested calls use the same cache, so an
      // element seen elsewhere is reused.
      int nextDepth = currentDepth + 1;
      int size = managedrawContactListList.size();
      for (int i = 0; i < size; i++) {
        RawContacts item = com_veldaren_app_data_db_RawContactsRealmProxy.createDetachedCopy(managedrawContactListList.get(i), nextDepth, maxDepth, cache);
        unmanagedrawContactListList.add(item);
      }
    }

    unmanagedCopy.realmSet$syncStatus(realmSource.realmGet$syncStatus());
    unmanagedCopy.realmSet$displayNameSource(realmSource.realmGet$displayNameSource());

    // Deep copy of groupList
    if (currentDepth == maxDepth) {
      // Same depth cut-off for groupList.
      unmanagedCopy.realmSet$groupList(null);
    } else {
      RealmList<Groups> managedgroupListList = realmSource.realmGet$groupList();
      RealmList<Groups> unmanagedgroupListList = new RealmList<Groups>();
      unmanagedCopy.realmSet$groupList(unmanagedgroupListList);
      int nextDepth = currentDepth + 1;
      int size = managedgroupListList.size();
      for (int i = 0; i < size; i++) {
        Groups item = com_veldaren_app_data_db_GroupsRealmProxy.createDetachedCopy(managedgroupListList.get(i), nextDepth, maxDepth, cache);
        unmanagedgroupListList.add(item);
      }
    }

    // Deep copy of contactColorsList
    if (currentDepth == maxDepth) {
      // Same depth cut-off for contactColorsList.
      unmanagedCopy.realmSet$contactColorsList(null);
    } else {
      RealmList<ContactColors> managedcontactColorsListList = realmSource.realmGet$contactColorsList();
      RealmList<ContactColors> unmanagedcontactColorsListList = new RealmList<ContactColors>();
      unmanagedCopy.realmSet$contactColorsList(unmanagedcontactColorsListList);
      int nextDepth = currentDepth + 1;
      int size = managedcontactColorsListList.size();
      for (int i = 0; i < size; i++) {
        ContactColors item = com_veldaren_app_data_db_ContactColorsRealmProxy.createDetachedCopy(managedcontactColorsListList.get(i), nextDepth, maxDepth, cache);
        unmanagedcontactColorsListList.add(item);
      }
    }

    unmanagedCopy.realmSet$flag(realmSource.realmGet$flag());
    // The avatar link that follows is copied at currentDepth + 1 with no depth test of its own
    // here; the nested createDetachedCopy call decides what it returns at that depth.
    unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());

    // Deep copy of contactAvatarAsset
    unmanagedCopy.realmSet$contactAvatarAsset(com_veldaren_app_data_db_AvatarAssetsRealmProxy.createDetachedCopy(realmSource.realmGet$contactAvatarAsset(), currentDepth + 1, maxDepth, cache));

    // Returns the same instance stored in the cache, so other references to this row in the same
    // copy share it.
    return unmanagedObject;
  }

  /**
   * Returns "Invalid object" for a proxy whose row is no longer valid, without reading any column.
   * Otherwise every field appears as {name:value} in a comma-separated list inside "Contacts =
   * proxy[...]", for example "Contacts = proxy[{contactId:7},{displayName:null},...]".
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Contacts = proxy[");
    stringBuilder.append("{contactId:");
    stringBuilder.append(realmGet$contactId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{displayName:");
    stringBuilder.append(realmGet$displayName() != null ? realmGet$displayName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lookupKey:");
    stringBuilder.append(realmGet$lookupKey() != null ? realmGet$lookupKey() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{profilePictureUri:");
    stringBuilder.append(realmGet$profilePictureUri() != null ? realmGet$profilePictureUri() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastUpdatedTimestamp:");
    stringBuilder.append(realmGet$lastUpdatedTimestamp());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{starred:");
    stringBuilder.append(realmGet$starred());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{frequencyWeightSum:");
    stringBuilder.append(realmGet$frequencyWeightSum());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nameRawContactId:");
    stringBuilder.append(realmGet$nameRawContactId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{hasPhoneNumber:");
    stringBuilder.append(realmGet$hasPhoneNumber());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rawContactList:");
    // Lists are shown only by element type and size, such as RealmList<RawContacts>[2]; calling
    // the getter also creates and caches the list wrapper.
    stringBuilder.append("RealmList<RawContacts>[").append(realmGet$rawContactList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{syncStatus:");
    stringBuilder.append(realmGet$syncStatus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{displayNameSource:");
    stringBuilder.append(realmGet$displayNameSource());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{groupList:");
    stringBuilder.append("RealmList<Groups>[").append(realmGet$groupList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contactColorsList:");
    stringBuilder.append("RealmList<ContactColors>[").append(realmGet$contactColorsList().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{flag:");
    stringBuilder.append(realmGet$flag());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{createdAt:");
    stringBuilder.append(realmGet$createdAt());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contactAvatarAsset:");
    // The avatar is shown only as the type name when linked, or null, never by its contents.
    stringBuilder.append(realmGet$contactAvatarAsset() != null ? "AvatarAssets" : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns the state set in realm$injectObjectContext; other proxies and the static helpers read
   * the realm and row of a linked object through this.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Combines the realm path, table name and row key, the same three things equals compares, so
   * equal proxies hash equally. The 64-bit key is folded by XOR of its halves: key 5 gives 5,
   * while key 4294967297 (2^32 + 1) gives 4294967296, which casts to 0.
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

  /**
   * Two proxies are equal only when they are the same proxy class, come from realms with the same
   * path, the same frozen state and the same version, and point to rows in the same table with the
   * same object key; field values are never compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_veldaren_app_data_db_ContactsRealmProxy aContacts = (com_veldaren_app_data_db_ContactsRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aContacts.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Proxies of the same row read at different realm versions are not equal, so a frozen snapshot
    // never equals a live object.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aContacts.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getObjectKey() != aContacts.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
