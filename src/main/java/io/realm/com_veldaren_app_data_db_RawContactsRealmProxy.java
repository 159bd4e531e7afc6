/*
 * Maps the RawContacts model onto a Realm table row. The proxy subclass answers every field getter
 * and setter from the row it is bound to, using column indexes held in RawContactsColumnInfo. Its
 * static helpers build the expected schema, create or update rows from JSON, copy unmanaged object
 * graphs in, bulk-insert them, and detach managed objects back out. The account and
 * contactMetaData links and the numberMetadataList list are handled by the matching proxies for
 * Accounts, ContactMetaData and NumberMetadata, with one shared cache passed along so an object
 * reached twice maps to one row. rawContactId is the primary key and is used to find an existing
 * row before any update, while linkedContact is a read-only inverse of the rawContactList field of
 * Contacts.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.Accounts;
import com.veldaren.app.data.db.ContactMetaData;
import com.veldaren.app.data.db.Contacts;
import com.veldaren.app.data.db.NumberMetadata;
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

@SuppressWarnings("all")
public class com_veldaren_app_data_db_RawContactsRealmProxy extends RawContacts
        implements RealmObjectProxy {

    /**
     * Holds the table column index for each persisted field, resolved by field name from the
     * RawContacts object schema when built. The proxy's getters and setters read these indexes on
     * every call instead of looking names up.
     */
    static final class RawContactsColumnInfo extends ColumnInfo {
        /**
         * Each index pairs with the schema field of the same name in the constructor. A new field
         * needs an index here, a line in the constructor and a line in copy, or its index is lost
         * when copy runs.
         */
        long rawContactIdIndex;
        long accountIndex;
        long syncStatusIndex;
        long numberMetadataListIndex;
        long contactMetaDataIndex;

        /**
         * The count of 5 passed to the superclass matches the five addColumnDetails calls below.
         */
        RawContactsColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("RawContacts");
            this.rawContactIdIndex = addColumnDetails("rawContactId", "rawContactId", objectSchemaInfo);
            this.accountIndex = addColumnDetails("account", "account", objectSchemaInfo);
            this.syncStatusIndex = addColumnDetails("syncStatus", "syncStatus", objectSchemaInfo);
            this.numberMetadataListIndex = addColumnDetails("numberMetadataList", "numberMetadataList", objectSchemaInfo);
            this.contactMetaDataIndex = addColumnDetails("contactMetaData", "contactMetaData", objectSchemaInfo);
            // Registers linkedContact as the inverse of Contacts.rawContactList. This is the same
            // pairing that the expected schema declares and that realmGet$linkedContact queries.
            addBacklinkDetails(schemaInfo, "linkedContact", "Contacts", "rawContactList");
        }

        /**
         * Overwrites every index in the destination with the source's value. Both arguments must
         * be RawContactsColumnInfo instances, or the casts throw ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RawContactsColumnInfo src = (RawContactsColumnInfo) rawSrc;
            final RawContactsColumnInfo dst = (RawContactsColumnInfo) rawDst;
            dst.rawContactIdIndex = src.rawContactIdIndex;
            dst.accountIndex = src.accountIndex;
            dst.syncStatusIndex = src.syncStatusIndex;
            dst.numberMetadataListIndex = src.numberMetadataListIndex;
            dst.contactMetaDataIndex = src.contactMetaDataIndex;
        }
    }

    /**
     * Stays null until realm$injectObjectContext fills it, together with proxyState. Every
     * accessor below dereferences both.
     */
    private RawContactsColumnInfo columnInfo;
    private ProxyState<RawContacts> proxyState;
    /**
     * Lazily built wrapper over the row's list column. realmGet$numberMetadataList reuses it, so
     * repeated calls return the same RealmList instance.
     */
    private RealmList<NumberMetadata> numberMetadataListRealmList;
    /**
     * Lazily built result of Contacts objects that link to this row, kept for reuse once created.
     */
    private RealmResults<Contacts> linkedContactBacklinks;

    com_veldaren_app_data_db_RawContactsRealmProxy() {
        proxyState.p();
    }

    /**
     * Copies column info and proxy settings out of the thread-local context returned by
     * BaseRealm.l. The early return keeps a second call from replacing a proxyState that is
     * already set, so the proxy keeps whatever context existed at the first call.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        this.columnInfo = (RawContactsColumnInfo) context.c();
        this.proxyState = new ProxyState<RawContacts>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Reads the primary key from the bound row at rawContactIdIndex on each call. Nothing is
     * cached on the proxy for scalar fields.
     */
    @Override
    public long realmGet$rawContactId() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.rawContactIdIndex);
    }

    /**
     * When the first check passes, the call returns without touching the row. In every other case
     * a RealmException is thrown after the check on the realm, so a managed rawContactId cannot be
     * changed once its row exists.
     */
    @Override
    public void realmSet$rawContactId(long value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().d();
        throw new RealmException("Primary key field 'rawContactId' cannot be changed after object was created.");
    }

    /**
     * An empty link at accountIndex returns null. Otherwise each call asks the realm for an
     * Accounts object over the linked row; nothing is cached on this proxy, unlike the list and
     * backlink fields.
     */
    @Override
    public Accounts realmGet$account() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.accountIndex)) {
            return null;
        }
        return proxyState.f().n(Accounts.class, proxyState.g().q(columnInfo.accountIndex), false, Collections.<String>emptyList());
    }

    /**
     * Has two write paths. The first branch writes through the row's table with a call that takes
     * a trailing true flag, and the second writes directly on the row. Both store the target row's
     * index, so value must end up as a proxy backed by a row.
     */
    @Override
    public void realmSet$account(Accounts value) {
        if (proxyState.i()) {
            // Returns without writing when the preceding check fails or when "account" appears in
            // the field-name set checked here.
            if (!proxyState.d() || proxyState.e().contains("account")) {
                return;
            }
            // An unmanaged Accounts is first passed to the realm, and the result replaces value,
            // so that a row index can be read from it below.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.f()).k0((value));
            }

            final Row row = proxyState.g();
            // Null clears the link instead of storing a row index.
            if (value == null) {
                row.H(columnInfo.accountIndex);
            } else {
                proxyState.c(value);
                row.c().M(columnInfo.accountIndex, row.Q(), ((RealmObjectProxy)value).realmGet$proxyState().g().Q(), true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().H(columnInfo.accountIndex);
            return;
        }
        proxyState.c(value);
        // Stores the linked object's row index in accountIndex. This branch has no unmanaged
        // fallback, so value must already be a RealmObjectProxy or the cast throws.
        proxyState.g().g(columnInfo.accountIndex, ((RealmObjectProxy)value).realmGet$proxyState().g().Q());
    }

    /**
     * The column is read as a long and narrowed to int. Values written by this proxy fit, because
     * the setter only takes an int.
     */
    @Override
    public int realmGet$syncStatus() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.syncStatusIndex);
    }

    /**
     * Follows the same two-path pattern as realmSet$account, but without an excluded-field check:
     * the first branch writes through the table with a trailing true flag, and the second writes
     * on the row.
     */
    @Override
    public void realmSet$syncStatus(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }

            final Row row = proxyState.g();
            row.c().N(columnInfo.syncStatusIndex, row.Q(), value, true);
            return;
        }

        proxyState.f().d();
        proxyState.g().i(columnInfo.syncStatusIndex, value);
    }

    /**
     * The first call wraps the row's list column in a RealmList of NumberMetadata and caches it.
     * Later calls return that same instance, so changes made through it are visible to every
     * caller.
     */
    @Override
    public RealmList<NumberMetadata> realmGet$numberMetadataList() {
        proxyState.f().d();
        // use the cached value if available
        if (numberMetadataListRealmList != null) {
            return numberMetadataListRealmList;
        } else {
            OsList osList = proxyState.g().F(columnInfo.numberMetadataListIndex);
            numberMetadataListRealmList = new RealmList<NumberMetadata>(NumberMetadata.class, osList, proxyState.f());
            return numberMetadataListRealmList;
        }
    }

    /**
     * In the first branch, a list failing the check is rebuilt into a new RealmList: unmanaged
     * items are passed to the realm, while null or managed items are kept as they are. That branch
     * then falls through to the shared writing code below instead of returning.
     */
    @Override
    public void realmSet$numberMetadataList(RealmList<NumberMetadata> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("numberMetadataList")) {
                return;
            }
            if (value != null && !value.L0()) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<NumberMetadata> original = value;
                value = new RealmList<NumberMetadata>();
                for (NumberMetadata item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.k0(item));
                    }
                }
            }
        }

        proxyState.f().d();
        OsList links = proxyState.g().F(columnInfo.numberMetadataListIndex);
        // Equal lengths overwrite each position in place; for example, with 3 stored links and 3
        // new items, positions 0, 1 and 2 are replaced and the list is never emptied. Any other
        // length, or a null value, clears the list first.
        if (value != null && value.size() == links.M()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                NumberMetadata linkedObject = value.get(i);
                proxyState.c(linkedObject);
                // Writes the row index of item i at position i. Every item must be a
                // RealmObjectProxy, or the cast throws.
                links.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        } else {
            // Otherwise, remove existing links & add them all to the link list.
            links.B();
            // A null value after clearing leaves the list column empty, not null.
            if (value == null) {
                return;
            }
            int objects = value.size();
            // Appends each item's row index in the order of value.
            for (int i = 0; i < objects; i++) {
                NumberMetadata linkedObject = value.get(i);
                proxyState.c(linkedObject);
                links.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * Mirrors realmGet$account for the contactMetaData link. It returns null when the link column
     * is empty; otherwise it returns a new ContactMetaData object for the target row on every
     * call.
     */
    @Override
    public ContactMetaData realmGet$contactMetaData() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.contactMetaDataIndex)) {
            return null;
        }
        return proxyState.f().n(ContactMetaData.class, proxyState.g().q(columnInfo.contactMetaDataIndex), false, Collections.<String>emptyList());
    }

    /**
     * Uses the same two-path write as realmSet$account, applied to contactMetaDataIndex. It is
     * skipped when "contactMetaData" appears in the checked field set.
     */
    @Override
    public void realmSet$contactMetaData(ContactMetaData value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("contactMetaData")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.f()).k0((value));
            }

            final Row row = proxyState.g();
            if (value == null) {
                row.H(columnInfo.contactMetaDataIndex);
            } else {
                proxyState.c(value);
                row.c().M(columnInfo.contactMetaDataIndex, row.Q(), ((RealmObjectProxy)value).realmGet$proxyState().g().Q(), true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().H(columnInfo.contactMetaDataIndex);
            return;
        }
        proxyState.c(value);
        proxyState.g().g(columnInfo.contactMetaDataIndex, ((RealmObjectProxy)value).realmGet$proxyState().g().Q());
    }

    /**
     * Builds the backlink result only on the first call, querying Contacts whose rawContactList
     * holds this row. Later calls return the same RealmResults instance.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults<Contacts> realmGet$linkedContact() {
        final BaseRealm realm = proxyState.f();
        realm.d();
        proxyState.g().K();
        if (linkedContactBacklinks == null) {
            linkedContactBacklinks = RealmResults.D(realm, proxyState.g(), Contacts.class, "rawContactList");
        }
        return linkedContactBacklinks;
    }

    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return (ProxyState<?>) proxyState;
    }

    /**
     * Declares the schema this proxy expects: five persisted properties and one computed backlink,
     * which match the two counts given to the builder. Field names and link targets here must
     * agree with the names resolved in RawContactsColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RawContacts", 5, 1);
        builder.c("rawContactId", RealmFieldType.INTEGER, true, true, true);
        builder.b("account", RealmFieldType.OBJECT, "Accounts");
        builder.c("syncStatus", RealmFieldType.INTEGER, false, false, true);
        builder.b("numberMetadataList", RealmFieldType.LIST, "NumberMetadata");
        builder.b("contactMetaData", RealmFieldType.OBJECT, "ContactMetaData");
        // The backlink uses the same class and field pair that the column info registers with
        // addBacklinkDetails.
        builder.a("linkedContact", "Contacts", "rawContactList");
        return builder.d();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new column-info object from the given schema, resolving indexes by field
     * name.
     */
    public static RawContactsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RawContactsColumnInfo(schemaInfo);
    }

    /**
     * Returns the same table name that the schema builder and the column info use.
     */
    public static String getSimpleClassName() {
        return "RawContacts";
    }

    /**
     * With update true, a JSON object whose rawContactId matches an existing row is applied to
     * that row; otherwise a new object is created with the given key. Only keys present in the
     * JSON are written, so an absent key leaves the field as stored or as created. An explicit
     * null clears a link or the list but is rejected for syncStatus.
     */
    @SuppressWarnings("cast")
    public static RawContacts createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link field names present in the JSON. They go to the creation call, and
        // their values are filled in by the code further down.
        final List<String> excludeFields = new ArrayList<String>(3);
        RawContacts obj = null;
        // Only an update looks for an existing row; with update false a new object is created from
        // the JSON key.
        if (update) {
            Table table = realm.O0(RawContacts.class);
            final long pkColumnIndex = ((RawContactsColumnInfo) realm.r().i(RawContacts.class)).rawContactIdIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key. A null or missing rawContactId
            // therefore skips the lookup and leaves rowIndex at NO_MATCH.
            if (!json.isNull("rawContactId")) {
                rowIndex = table.h(pkColumnIndex, json.getLong("rawContactId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // realm$injectObjectContext reads realm, row and column info from this
                // thread-local context, so the context is prepared before the constructor runs.
                // The call in the finally block runs even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(RawContacts.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_RawContactsRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. The presence of the primary key decides
        // whether creation can go ahead.
        if (obj == null) {
            if (json.has("account")) {
                excludeFields.add("account");
            }
            if (json.has("numberMetadataList")) {
                excludeFields.add("numberMetadataList");
            }
            if (json.has("contactMetaData")) {
                excludeFields.add("contactMetaData");
            }
            // A present but null rawContactId passes a null key to the creation call. A missing
            // key is rejected by the else branch.
            if (json.has("rawContactId")) {
                if (json.isNull("rawContactId")) {
                    obj = (com_veldaren_app_data_db_RawContactsRealmProxy) realm.x0(RawContacts.class, null, true, excludeFields);
                } else {
                    obj = (com_veldaren_app_data_db_RawContactsRealmProxy) realm.x0(RawContacts.class, (Long) json.getLong("rawContactId"), true, excludeFields);
                }
            } else {
                // A missing key can reach here even with update true, since the lookup above was
                // skipped.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'rawContactId'.");
            }
        }

        // An absent account key leaves the link untouched, and null clears it. An object value is
        // built through the Accounts proxy with the same update flag before being linked.
        if (json.has("account")) {
            if (json.isNull("account")) {
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmSet$account(null);
            } else {
                Accounts accountObj = com_veldaren_app_data_db_AccountsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("account"), update);
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmSet$account(accountObj);
            }
        }
        // syncStatus is a required int: an absent key keeps the current value, null throws, and
        // any number is read with getInt.
        if (json.has("syncStatus")) {
            if (json.isNull("syncStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
            } else {
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmSet$syncStatus((int) json.getInt("syncStatus"));
            }
        }
        // A non-null array replaces the list contents. The list is emptied first, and then each
        // element is created or updated in array order and appended, so [a, b] leaves exactly two
        // links even if the row held five. Each element must be a JSON object, or getJSONObject
        // throws.
        if (json.has("numberMetadataList")) {
            if (json.isNull("numberMetadataList")) {
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmSet$numberMetadataList(null);
            } else {
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmGet$numberMetadataList().clear();
                JSONArray array = json.getJSONArray("numberMetadataList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    NumberMetadata numberMetadataObj = com_veldaren_app_data_db_NumberMetadataRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmGet$numberMetadataList().add(numberMetadataObj);
                }
            }
        }
        // Handled like account, but through the ContactMetaData proxy.
        if (json.has("contactMetaData")) {
            if (json.isNull("contactMetaData")) {
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmSet$contactMetaData(null);
            } else {
                ContactMetaData contactMetaDataObj = com_veldaren_app_data_db_ContactMetaDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("contactMetaData"), update);
                ((com_veldaren_app_data_db_RawContactsRealmProxy) obj).realmSet$contactMetaData(contactMetaDataObj);
            }
        }
        // Returns the managed object. Nested objects have already been linked to it as each key
        // was processed.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged RawContacts and passes it to the realm only at the
     * end, after the whole object has been read. Unknown keys are skipped. A missing or null
     * rawContactId, or a null syncStatus, throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static RawContacts createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final RawContacts obj = new RawContacts();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("rawContactId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader has moved past the
                    // value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rawContactId' to null.");
                } else {
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$rawContactId((long) reader.nextLong());
                }
                // Marks the key as seen. The check after endObject needs this flag, because a long
                // field's default of 0 cannot tell an absent key from an explicit 0.
                jsonHasPrimaryKey = true;
            } else if (name.equals("account")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$account(null);
                } else {
                    Accounts accountObj = com_veldaren_app_data_db_AccountsRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$account(accountObj);
                }
            } else if (name.equals("syncStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'syncStatus' to null.");
                } else {
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$syncStatus((int) reader.nextInt());
                }
            } else if (name.equals("numberMetadataList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$numberMetadataList(null);
                } else {
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$numberMetadataList(new RealmList<NumberMetadata>());
                    // Any array, even an empty one, replaces the list with a new RealmList before
                    // elements are appended; a JSON null sets the list to null instead.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        NumberMetadata item = com_veldaren_app_data_db_NumberMetadataRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmGet$numberMetadataList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("contactMetaData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$contactMetaData(null);
                } else {
                    ContactMetaData contactMetaDataObj = com_veldaren_app_data_db_ContactMetaDataRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) obj).realmSet$contactMetaData(contactMetaDataObj);
                }
            } else {
                // Unknown keys have their value consumed so that the loop can read the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object has been read, so a key appearing last is
        // still accepted.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'rawContactId'.");
        }
        return realm.k0(obj);
    }

    /**
     * Builds a proxy over an existing row by preparing the thread-local context that
     * realm$injectObjectContext reads during construction.
     */
    private static com_veldaren_app_data_db_RawContactsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(RawContacts.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_RawContactsRealmProxy proxyObject = new com_veldaren_app_data_db_RawContactsRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Returns object unchanged when it is a non-frozen proxy of a realm at the same path. A proxy
     * whose realm's d field differs from this realm's is rejected. Otherwise the shared cache is
     * checked first. With update true, an existing row with the same rawContactId is bound to a
     * new proxy and refreshed through update; with no match, or with update false, copy creates a
     * row.
     */
    public static RawContacts copyOrUpdate(Realm realm, RawContactsColumnInfo columnInfo, RawContacts object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().f();
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext contextObj = BaseRealm.l.get();
        // The cache maps source objects to their managed counterparts for the whole operation, so
        // an object reached twice in the graph is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RawContacts) cachedRealmObject;
        }

        RawContacts realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(RawContacts.class);
            long pkColumnIndex = columnInfo.rawContactIdIndex;
            long rowIndex = table.h(pkColumnIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId());
            // No row with this key exists, so the update path is abandoned and copy creates the
            // row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    contextObj.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_veldaren_app_data_db_RawContactsRealmProxy();
                    // Caching before update runs lets cyclic references back to this object
                    // resolve to the proxy already created.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    contextObj.a();
                }
            }
        }

        // update receives the update flag implicitly as true for nested objects, while copy passes
        // the caller's flag on.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a row from the scalar fields first and caches its proxy under newObject, then fills
     * in the links and the list. Nested objects go through their own proxies' copyOrUpdate with
     * the same update flag and cache.
     */
    public static RawContacts copy(Realm realm, RawContactsColumnInfo columnInfo, RawContacts newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier result if this object was already handled in the current operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RawContacts) cachedRealmObject;
        }

        Table table = realm.O0(RawContacts.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields

        builder.e(columnInfo.rawContactIdIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$rawContactId());
        builder.d(columnInfo.syncStatusIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$syncStatus());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic references in objects.
        com_veldaren_app_data_db_RawContactsRealmProxy realmObject = newProxyInstance(realm, builder.l());
        // Caching here, before any link is followed, lets a nested object that points back to
        // newObject resolve to this row instead of creating another.
        cache.put(newObject, realmObject);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Accounts accountObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$account();
        // A cached managed Accounts is reused; otherwise the source account is copied or updated.
        // A null source sets a null link.
        if (accountObj == null) {
            ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmSet$account(null);
        } else {
            Accounts cachedaccount = (Accounts) cache.get(accountObj);
            if (cachedaccount != null) {
                ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmSet$account(cachedaccount);
            } else {
                ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmSet$account(com_veldaren_app_data_db_AccountsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_AccountsRealmProxy.AccountsColumnInfo) realm.r().i(Accounts.class), accountObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list untouched. A non-null one is cleared and
        // rebuilt, with each element taken from the cache or copied in.
        RealmList<NumberMetadata> numberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$numberMetadataList();
        if (numberMetadataListList != null) {
            RealmList<NumberMetadata> numberMetadataListRealmList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmGet$numberMetadataList();
            numberMetadataListRealmList.clear();
            for (int i = 0; i < numberMetadataListList.size(); i++) {
                NumberMetadata numberMetadataListItem = numberMetadataListList.get(i);
                NumberMetadata cachenumberMetadataList = (NumberMetadata) cache.get(numberMetadataListItem);
                if (cachenumberMetadataList != null) {
                    numberMetadataListRealmList.add(cachenumberMetadataList);
                } else {
                    numberMetadataListRealmList.add(com_veldaren_app_data_db_NumberMetadataRealmProxy.copyOrUpdate(realm, (io.realm.NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class), numberMetadataListList.get(i), update, cache, flags));
                }
            }
        }

        // Follows the same cache-or-copy rule as account.
        ContactMetaData contactMetaDataObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$contactMetaData();
        if (contactMetaDataObj == null) {
            ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmSet$contactMetaData(null);
        } else {
            ContactMetaData cachedcontactMetaData = (ContactMetaData) cache.get(contactMetaDataObj);
            if (cachedcontactMetaData != null) {
                ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmSet$contactMetaData(cachedcontactMetaData);
            } else {
                ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmSet$contactMetaData(com_veldaren_app_data_db_ContactMetaDataRealmProxy.copyOrUpdate(realm, (io.realm.ContactMetaDataColumnInfo) realm.r().i(ContactMetaData.class), contactMetaDataObj, update, cache, flags));
            }
        }

        // Returns the managed proxy, not newObject; the caller's object stays unmanaged.
        return realmObject;
    }

    /**
     * Writes one object and the objects it links to directly through the table's native calls,
     * without creating proxies, and returns the row index. An object already managed by a realm at
     * this path returns its own row index and is not written.
     */
    public static long insert(Realm realm, RawContacts object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().g().Q();
        }
        // The row is looked up by primary key and created only when absent. When a row with the
        // key already exists, Table.R is called with the key and the method continues with that
        // row index.
        long rowIndex = Table.NO_MATCH;
        Table table = realm.O0(RawContacts.class);
        long tableNativePtr = table.getNativePtr();
        RawContactsColumnInfo columnInfo = (RawContactsColumnInfo) realm.r().i(RawContacts.class);
        long pkColumnInfo = columnInfo.rawContactIdIndex;
        long primaryKeyValue = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$rawContactId();
        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId());
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId());
        } else {
            Table.R(primaryKeyValue);
        }
        // Recording the row before following links lets a cycle back to this object reuse the
        // index instead of recursing without end.
        cache.put(object, rowIndex);

        // A null account leaves the link column as it is. A related object not yet in the cache is
        // inserted first, so that its row index exists before the link is set.
        Accounts accountObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$account();
        if (accountObj != null) {
            Long cacheaccount = cache.get(accountObj);
            if (cacheaccount == null) {
                cacheaccount = com_veldaren_app_data_db_AccountsRealmProxy.insert(realm, accountObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.accountIndex, rowIndex, cacheaccount, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$syncStatus(), false);

        RealmList<NumberMetadata> numberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$numberMetadataList();
        // Items are appended without clearing the list first.
        if (numberMetadataListList != null) {
            OsList numberMetadataListOsList = new OsList(table.x(rowIndex), columnInfo.numberMetadataListIndex);
            for (NumberMetadata numberMetadataListItem : numberMetadataListList) {
                Long cachenumberMetadataList = cache.get(numberMetadataListItem);
                if (cachenumberMetadataList == null) {
                    cachenumberMetadataList = com_veldaren_app_data_db_NumberMetadataRealmProxy.insert(realm, numberMetadataListItem, cache);
                }
                numberMetadataListOsList.i(cachenumberMetadataList);
            }
        }

        // Uses the same insert-then-link order as account.
        ContactMetaData contactMetaDataObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$contactMetaData();
        if (contactMetaDataObj != null) {
            Long cachecontactMetaData = cache.get(contactMetaDataObj);
            if (cachecontactMetaData == null) {
                cachecontactMetaData = com_veldaren_app_data_db_ContactMetaDataRealmProxy.insert(realm, contactMetaDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contactMetaDataIndex, rowIndex, cachecontactMetaData, false);
        }

        // The same index is also stored in cache, so callers linking to this object can read it
        // from there.
        return rowIndex;
    }

    /**
     * Batch form of insert for an iterator of RawContacts, sharing table, column info and cache
     * across all objects. Objects already in the cache are skipped, so a duplicate in the iterator
     * is written once. Each element must be a RawContacts, or the cast throws.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(RawContacts.class);
        long tableNativePtr = table.getNativePtr();
        RawContactsColumnInfo columnInfo = (RawContactsColumnInfo) realm.r().i(RawContacts.class);
        long pkColumnInfo = columnInfo.rawContactIdIndex;
        RawContacts object = null;
        while (objects.hasNext()) {
            object = (RawContacts) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    // A managed object of this realm only records its own row index, so later
                    // links to it can be resolved.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().g().Q());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                long primaryKeyValue = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$rawContactId();
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId());
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId());
                } else {
                    Table.R(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                Accounts accountObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$account();
                if (accountObj != null) {
                    Long cacheaccount = cache.get(accountObj);
                    if (cacheaccount == null) {
                        cacheaccount = com_veldaren_app_data_db_AccountsRealmProxy.insert(realm, accountObj, cache);
                    }
                    // Sets the link through the Table wrapper rather than the static native call
                    // used by the single-object insert.
                    table.M(columnInfo.accountIndex, rowIndex, cacheaccount, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$syncStatus(), false);

                RealmList<NumberMetadata> numberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$numberMetadataList();
                if (numberMetadataListList != null) {
                    OsList numberMetadataListOsList = new OsList(table.x(rowIndex), columnInfo.numberMetadataListIndex);
                    for (NumberMetadata numberMetadataListItem : numberMetadataListList) {
                        Long cachenumberMetadataList = cache.get(numberMetadataListItem);
                        if (cachenumberMetadataList == null) {
                            cachenumberMetadataList = com_veldaren_app_data_db_NumberMetadataRealmProxy.insert(realm, numberMetadataListItem, cache);
                        }
                        numberMetadataListOsList.i(cachenumberMetadataList);
                    }
                }

                ContactMetaData contactMetaDataObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$contactMetaData();
                if (contactMetaDataObj != null) {
                    Long cachecontactMetaData = cache.get(contactMetaDataObj);
                    if (cachecontactMetaData == null) {
                        cachecontactMetaData = com_veldaren_app_data_db_ContactMetaDataRealmProxy.insert(realm, contactMetaDataObj, cache);
                    }
                    table.M(columnInfo.contactMetaDataIndex, rowIndex, cachecontactMetaData, false);
                }
            }
        }
    }

    /**
     * Works like insert, but overwrites the stored row: null links are cleared, and the list is
     * either overwritten in place or replaced, so the row ends up matching the object.
     */
    public static long insertOrUpdate(Realm realm, RawContacts object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().g().Q();
        }
        Table table = realm.O0(RawContacts.class);
        long tableNativePtr = table.getNativePtr();
        RawContactsColumnInfo columnInfo = (RawContactsColumnInfo) realm.r().i(RawContacts.class);
        long pkColumnInfo = columnInfo.rawContactIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$rawContactId());
        }
        // Only a missing key creates a row. A found row is reused, and every field below is
        // written over it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$rawContactId());
        }
        // Recording the row before links are followed lets cycles resolve to this index.
        cache.put(object, rowIndex);

        Accounts accountObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$account();
        if (accountObj != null) {
            Long cacheaccount = cache.get(accountObj);
            if (cacheaccount == null) {
                cacheaccount = com_veldaren_app_data_db_AccountsRealmProxy.insertOrUpdate(realm, accountObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.accountIndex, rowIndex, cacheaccount, false);
        } else {
            // Unlike insert, a null account clears any existing link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.accountIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$syncStatus(), false);

        // Equal sizes overwrite links by position; otherwise the list is cleared and rebuilt, and
        // a null source leaves it empty. For example, with a stored list of 2 and a source of 3,
        // both old links are removed and three are appended.
        OsList numberMetadataListOsList = new OsList(table.x(rowIndex), columnInfo.numberMetadataListIndex);
        RealmList<NumberMetadata> numberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$numberMetadataList();
        if (numberMetadataListList != null && numberMetadataListList.size() == numberMetadataListOsList.M()) {
            int objectCount = numberMetadataListList.size();
            for (int i = 0; i < objectCount; i++) {
                NumberMetadata numberMetadataListItem = numberMetadataListList.get(i);
                Long cachenumberMetadataList = cache.get(numberMetadataListItem);
                if (cachenumberMetadataList == null) {
                    cachenumberMetadataList = com_veldaren_app_data_db_NumberMetadataRealmProxy.insertOrUpdate(realm, numberMetadataListItem, cache);
                }
                numberMetadataListOsList.K(i, cachenumberMetadataList);
            }
        } else {
            numberMetadataListOsList.B();
            if (numberMetadataListList != null) {
                for (NumberMetadata numberMetadataListItem : numberMetadataListList) {
                    Long cachenumberMetadataList = cache.get(numberMetadataListItem);
                    if (cachenumberMetadataList == null) {
                        cachenumberMetadataList = com_veldaren_app_data_db_NumberMetadataRealmProxy.insertOrUpdate(realm, numberMetadataListItem, cache);
                    }
                    numberMetadataListOsList.i(cachenumberMetadataList);
                }
            }
        }

        ContactMetaData contactMetaDataObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$contactMetaData();
        if (contactMetaDataObj != null) {
            Long cachecontactMetaData = cache.get(contactMetaDataObj);
            if (cachecontactMetaData == null) {
                cachecontactMetaData = com_veldaren_app_data_db_ContactMetaDataRealmProxy.insertOrUpdate(realm, contactMetaDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contactMetaDataIndex, rowIndex, cachecontactMetaData, false);
        } else {
            // A null contactMetaData clears the stored link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.contactMetaDataIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch insertOrUpdate over an iterator. It runs the same per-object steps as the single form,
     * and skips objects already in the cache so each distinct object is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(RawContacts.class);
        long tableNativePtr = table.getNativePtr();
        RawContactsColumnInfo columnInfo = (RawContactsColumnInfo) realm.r().i(RawContacts.class);
        long pkColumnInfo = columnInfo.rawContactIdIndex;
        RawContacts object = null;
        while (objects.hasNext()) {
            object = (RawContacts) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().g().Q());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) object).realmGet$rawContactId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$rawContactId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnInfo, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$rawContactId());
                }
                cache.put(object, rowIndex);

                Accounts accountObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$account();
                if (accountObj != null) {
                    Long cacheaccount = cache.get(accountObj);
                    if (cacheaccount == null) {
                        cacheaccount = com_veldaren_app_data_db_AccountsRealmProxy.insertOrUpdate(realm, accountObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.accountIndex, rowIndex, cacheaccount, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.accountIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.syncStatusIndex, rowIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$syncStatus(), false);

                // Uses the same size rule as the single form: equal lengths overwrite by position,
                // and anything else clears the list and appends.
                OsList numberMetadataListOsList = new OsList(table.x(rowIndex), columnInfo.numberMetadataListIndex);
                RealmList<NumberMetadata> numberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$numberMetadataList();
                if (numberMetadataListList != null && numberMetadataListList.size() == numberMetadataListOsList.M()) {
                    int objectCount = numberMetadataListList.size();
                    for (int i = 0; i < objectCount; i++) {
                        NumberMetadata numberMetadataListItem = numberMetadataListList.get(i);
                        Long cachenumberMetadataList = cache.get(numberMetadataListItem);
                        if (cachenumberMetadataList == null) {
                            cachenumberMetadataList = com_veldaren_app_data_db_NumberMetadataRealmProxy.insertOrUpdate(realm, numberMetadataListItem, cache);
                        }
                        numberMetadataListOsList.K(i, cachenumberMetadataList);
                    }
                } else {
                    numberMetadataListOsList.B();
                    if (numberMetadataListList != null) {
                        for (NumberMetadata numberMetadataListItem : numberMetadataListList) {
                            Long cachenumberMetadataList = cache.get(numberMetadataListItem);
                            if (cachenumberMetadataList == null) {
                                cachenumberMetadataList = com_veldaren_app_data_db_NumberMetadataRealmProxy.insertOrUpdate(realm, numberMetadataListItem, cache);
                            }
                            numberMetadataListOsList.i(cachenumberMetadataList);
                        }
                    }
                }

                ContactMetaData contactMetaDataObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface)object).realmGet$contactMetaData();
                if (contactMetaDataObj != null) {
                    Long cachecontactMetaData = cache.get(contactMetaDataObj);
                    if (cachecontactMetaData == null) {
                        cachecontactMetaData = com_veldaren_app_data_db_ContactMetaDataRealmProxy.insertOrUpdate(realm, contactMetaDataObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.contactMetaDataIndex, rowIndex, cachecontactMetaData, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.contactMetaDataIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Returns an unmanaged copy of the graph down to maxDepth, or null for a null input or when
     * past the limit. Related objects are copied at currentDepth + 1. With maxDepth 1 and a start
     * at 0, account, contactMetaData and list items are copied, but their own links at depth 2
     * come back null.
     */
    public static RawContacts createDetachedCopy(RawContacts realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RawContacts unmanagedObject;
        // A cached copy made at the same or a shallower depth is returned as is. A copy made
        // deeper, for example at depth 2 when the object is now reached at depth 1, is refilled
        // and its depth is lowered so more levels get copied into it.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (RawContacts) cachedObject.b;
            } else {
                unmanagedObject = (RawContacts) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new RawContacts();
            // Caching before fields are copied means a cycle back to this object returns this same
            // copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        // Deep copy of all fields - including direct relationships.
        ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) unmanagedObject).realmSet$rawContactId(((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmGet$rawContactId());
        ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) unmanagedObject).realmSet$account(com_veldaren_app_data_db_AccountsRealmProxy.createDetachedCopy(((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmGet$account(), currentDepth + 1, maxDepth, cache));
        ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) unmanagedObject).realmSet$syncStatus(((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmGet$syncStatus());

        // At the limit the list is set to null rather than to an empty list, so a detached object
        // at maxDepth has no list.
        if (currentDepth == maxDepth) {
            ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) unmanagedObject).realmSet$numberMetadataList(null);
        } else {
            RealmList<NumberMetadata> managednumberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmGet$numberMetadataList();
            RealmList<NumberMetadata> unmanagednumberMetadataListList = new RealmList<NumberMetadata>();
            ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) unmanagedObject).realmSet$numberMetadataList(unmanagednumberMetadataListList);
            // Each list item is copied one level deeper, and items beyond maxDepth come back null.
            int nextDepth = currentDepth + 1;
            int size = managednumberMetadataListList.size();
            for (int i = 0; i < size; i++) {
                NumberMetadata item = com_veldaren_app_data_db_NumberMetadataRealmProxy.createDetachedCopy(managednumberMetadataListList.get(i), nextDepth, maxDepth, cache);
                unmanagednumberMetadataListList.add(item);
            }
        }

        ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) unmanagedObject).realmSet$contactMetaData(com_veldaren_app_data_db_ContactMetaDataRealmProxy.createDetachedCopy(((com_veldaren_app_data_db_RawContactsRealmProxyInterface) realmObject).realmGet$contactMetaData(), currentDepth + 1, maxDepth, cache));

        // The returned object has no realm, so later changes to it do not reach the row.
        return unmanagedObject;
    }

    /**
     * Refreshes an existing row from newObject, staging every field in the builder, including the
     * key and the links. Related objects go through copyOrUpdate with update true. realmObject is
     * returned without being read or changed here.
     */
    static RawContacts update(Realm realm, RawContactsColumnInfo columnInfo, RawContacts realmObject, RawContacts newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.O0(RawContacts.class), flags);

        // When called from copyOrUpdate, the staged key equals the key the row was found by.
        builder.e(columnInfo.rawContactIdIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$rawContactId());

        Accounts accountObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$account();
        // A null link is staged as null, which clears whatever the row linked to before.
        if (accountObj == null) {
            builder.g(columnInfo.accountIndex);
        } else {
            Accounts cacheaccount = (Accounts) cache.get(accountObj);
            if (cacheaccount != null) {
                builder.i(columnInfo.accountIndex, cacheaccount);
            } else {
                builder.i(columnInfo.accountIndex, com_veldaren_app_data_db_AccountsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_AccountsRealmProxy.AccountsColumnInfo) realm.r().i(Accounts.class), accountObj, true, cache, flags));
            }
        }
        builder.d(columnInfo.syncStatusIndex, ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$syncStatus());

        RealmList<NumberMetadata> numberMetadataListList = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$numberMetadataList();
        if (numberMetadataListList != null) {
            RealmList<NumberMetadata> numberMetadataListRealmList = new RealmList<NumberMetadata>();
            for (int i = 0; i < numberMetadataListList.size(); i++) {
                NumberMetadata numberMetadataListItem = numberMetadataListList.get(i);
                NumberMetadata cachenumberMetadataList = (NumberMetadata) cache.get(numberMetadataListItem);
                if (cachenumberMetadataList != null) {
                    numberMetadataListRealmList.add(cachenumberMetadataList);
                } else {
                    numberMetadataListRealmList.add(com_veldaren_app_data_db_NumberMetadataRealmProxy.copyOrUpdate(realm, (io.realm.NumberMetadataColumnInfo) realm.r().i(NumberMetadata.class), numberMetadataListItem, true, cache, flags));
                }
            }
            builder.j(columnInfo.numberMetadataListIndex, numberMetadataListRealmList);
        } else {
            // A null list stages an empty list, so the stored list is emptied rather than kept.
            builder.j(columnInfo.numberMetadataListIndex, new RealmList<NumberMetadata>());
        }

        ContactMetaData contactMetaDataObj = ((com_veldaren_app_data_db_RawContactsRealmProxyInterface) newObject).realmGet$contactMetaData();
        if (contactMetaDataObj == null) {
            builder.g(columnInfo.contactMetaDataIndex);
        } else {
            ContactMetaData cachecontactMetaData = (ContactMetaData) cache.get(contactMetaDataObj);
            if (cachecontactMetaData != null) {
                builder.i(columnInfo.contactMetaDataIndex, cachecontactMetaData);
            } else {
                builder.i(columnInfo.contactMetaDataIndex, com_veldaren_app_data_db_ContactMetaDataRealmProxy.copyOrUpdate(realm, (io.realm.ContactMetaDataColumnInfo) realm.r().i(ContactMetaData.class), contactMetaDataObj, true, cache, flags));
            }
        }

        builder.m();
        return realmObject;
    }

    /**
     * Prints scalar values, but for links only the type name or null, and for the list only its
     * size. Example output: RawContacts =
     * proxy[{rawContactId:7},{account:Accounts},{syncStatus:0},{numberMetadataList:RealmList<NumberMetadata>[2]},{contactMetaData:null}].
     */
    @Override
    public String toString() {
        // An object that fails RealmObject.isValid prints a fixed string, since the getters below
        // read its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RawContacts = proxy[");
        stringBuilder.append("{rawContactId:");
        stringBuilder.append(realmGet$rawContactId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{account:");
        stringBuilder.append(realmGet$account() != null ? "Accounts" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{syncStatus:");
        stringBuilder.append(realmGet$syncStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberMetadataList:");
        stringBuilder.append("RealmList<NumberMetadata>[").append(realmGet$numberMetadataList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contactMetaData:");
        stringBuilder.append(realmGet$contactMetaData() != null ? "ContactMetaData" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Two proxies are equal only when they share class, realm path, the result of v(), version ID,
     * table name and row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_RawContactsRealmProxy aRawContacts = (com_veldaren_app_data_db_RawContactsRealmProxy)o;

        BaseRealm myRealm = proxyState.f();
        BaseRealm otherRealm = aRawContacts.proxyState.f();
        String path = myRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (myRealm.v() != otherRealm.v()) return false;

        // Objects from the same file but read at different versions compare unequal.
        if (!myRealm.g.getVersionID().equals(otherRealm.g.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().c().u();
        String otherTableName = aRawContacts.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, after the table names match, so the same index in another
        // table is not a match.
        if (proxyState.g().Q() != aRawContacts.proxyState.g().Q()) return false;

        return true;
    }

    /**
     * Combines realm path, table name and row index, which equal proxies share. The version that
     * equals checks is left out of the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits. For example, index 5 gives 5, while 4294967297
        // (2^32 + 1) gives 0, because its high and low words cancel out.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
