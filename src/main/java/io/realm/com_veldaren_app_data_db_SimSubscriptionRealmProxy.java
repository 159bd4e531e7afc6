/*
 * Stores SimSubscription objects in a thirteen-column table and reads them back. A nested
 * ColumnInfo holds one column index per field, and the instance getters and setters read and write
 * the Row reached through proxyState at those indices. The static methods move data in: from JSON
 * objects or streams, from other objects via copyOrUpdate, copy and update, and straight through
 * Table's native setters in the insert and insertOrUpdate pairs. createDetachedCopy moves data out
 * into plain SimSubscription objects. subscriptionId is the primary key, so copyOrUpdate and
 * createOrUpdateUsingJsonObject (when update is true), insert and insertOrUpdate all search that
 * column before creating a row. Instance methods need realm$injectObjectContext to have set
 * columnInfo and proxyState first.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.SimSubscription;

import io.realm.exceptions.RealmException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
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

/**
 * Extends the model so it can be used wherever a SimSubscription is expected, while overriding
 * every realmGet$ and realmSet$ accessor so reads and writes go to the table row instead of the
 * superclass fields.
 */
public class com_veldaren_app_data_db_SimSubscriptionRealmProxy extends SimSubscription
    implements RealmObjectProxy {

    /**
     * Holds one long per stored field, each locating that field's column. Getters, setters and the
     * static writers all take their column positions from an instance of this class, so its fields
     * must line up with the columns declared in createExpectedObjectSchemaInfo.
     */
    static final class SimSubscriptionColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key; the static import paths also pass it when searching for an
         * existing row by subscriptionId.
         */
        long subscriptionIdIndex;
        long iccIdIndex;
        long phoneAccountHandleIdIndex;
        long simSlotIndex;
        long displayNameIndex;
        long carrierNameIndex;
        long iconTintIndex;
        long dataRoamingIndex;
        long mccIndex;
        long mncIndex;
        long countryIsoIndex;
        long statusIndex;
        long simPhoneNumberIndex;

        /**
         * Each index comes from b, called with the field name against the SimSubscription entry of
         * the given schema rather than from a fixed position, so the values follow whatever that
         * schema holds.
         */
        SimSubscriptionColumnInfo(OsSchemaInfo schemaInfo) {
            // 13 matches the number of index fields assigned below and the number of columns
            // declared in createExpectedObjectSchemaInfo; a new field has to be added in all three
            // places together.
            super(13);
            // This name must equal getSimpleClassName() and the Builder's table name, because all
            // three refer to the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SimSubscription");
            // Both name arguments are identical for every field here, since each stored column
            // carries the same name as its Java field.
            this.subscriptionIdIndex = this.b("subscriptionId", "subscriptionId", objectSchemaInfo);
            this.iccIdIndex = this.b("iccId", "iccId", objectSchemaInfo);
            this.phoneAccountHandleIdIndex = this.b("phoneAccountHandleId", "phoneAccountHandleId", objectSchemaInfo);
            this.simSlotIndex = this.b("simSlot", "simSlot", objectSchemaInfo);
            this.displayNameIndex = this.b("displayName", "displayName", objectSchemaInfo);
            this.carrierNameIndex = this.b("carrierName", "carrierName", objectSchemaInfo);
            this.iconTintIndex = this.b("iconTint", "iconTint", objectSchemaInfo);
            this.dataRoamingIndex = this.b("dataRoaming", "dataRoaming", objectSchemaInfo);
            this.mccIndex = this.b("mcc", "mcc", objectSchemaInfo);
            this.mncIndex = this.b("mnc", "mnc", objectSchemaInfo);
            this.countryIsoIndex = this.b("countryIso", "countryIso", objectSchemaInfo);
            this.statusIndex = this.b("status", "status", objectSchemaInfo);
            this.simPhoneNumberIndex = this.b("simPhoneNumber", "simPhoneNumber", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments must really be
         * SimSubscriptionColumnInfo, or the casts throw ClassCastException. A field left out of
         * this list would keep its old index in dst.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final SimSubscriptionColumnInfo src2 = (SimSubscriptionColumnInfo) src;
            final SimSubscriptionColumnInfo dst2 = (SimSubscriptionColumnInfo) dst;
            dst2.subscriptionIdIndex = src2.subscriptionIdIndex;
            dst2.iccIdIndex = src2.iccIdIndex;
            dst2.phoneAccountHandleIdIndex = src2.phoneAccountHandleIdIndex;
            dst2.simSlotIndex = src2.simSlotIndex;
            dst2.displayNameIndex = src2.displayNameIndex;
            dst2.carrierNameIndex = src2.carrierNameIndex;
            dst2.iconTintIndex = src2.iconTintIndex;
            dst2.dataRoamingIndex = src2.dataRoamingIndex;
            dst2.mccIndex = src2.mccIndex;
            dst2.mncIndex = src2.mncIndex;
            dst2.countryIsoIndex = src2.countryIsoIndex;
            dst2.statusIndex = src2.statusIndex;
            dst2.simPhoneNumberIndex = src2.simPhoneNumberIndex;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so the
     * description is not rebuilt on each request.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column positions for this proxy. Null until realm$injectObjectContext runs, and every
     * accessor dereferences it.
     */
    private SimSubscriptionColumnInfo columnInfo;
    /**
     * Set once by realm$injectObjectContext. Its Row from g() backs every getter and setter, and
     * equals and hashCode read its f() and g() as well.
     */
    private ProxyState<SimSubscription> proxyState;

    /**
     * Within this file, every call site fills the BaseRealm.l context object with g(...) just
     * before calling this constructor and releases it with a() afterward.
     */
    com_veldaren_app_data_db_SimSubscriptionRealmProxy() {
        // proxyState is not assigned in this body, so it must already hold the state stored by
        // realm$injectObjectContext when this line runs; if it were still null, this line would
        // throw NullPointerException.
        this.proxyState.p();
    }

    /**
     * The body runs only once per object, because the early return stops a second call from
     * replacing proxyState. It copies the column info and four further values out of the object
     * returned by BaseRealm.l.get(), so that object must have been filled by g(...) before this
     * runs.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        // The cast relies on the context holding this class's column info. Every g(...) call in
        // this file passes the SimSubscription entry or a SimSubscriptionColumnInfo.
        this.columnInfo = (SimSubscriptionColumnInfo) objectContext.c();
        // A new ProxyState is created for this proxy, and each of the four calls that follow
        // copies one value from the context into it.
        this.proxyState = new ProxyState<SimSubscription>(this);
        this.proxyState.r(objectContext.e());
        this.proxyState.s(objectContext.f());
        this.proxyState.o(objectContext.b());
        this.proxyState.q(objectContext.d());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Every getter calls f().d() on the BaseRealm before reading. This one returns L on the Row at
     * iccIdIndex, which may be null because the column is declared not required.
     */
    @Override
    public String realmGet$iccId() {
        this.proxyState.f().d();
        return this.proxyState.g().L(this.columnInfo.iccIdIndex);
    }

    /**
     * Setters take one of two paths. When i() is false, f().d() runs and the write goes straight
     * to the Row from g(), with null going through m and a value through a. When i() is true, the
     * write happens only if d() is also true, and then it goes through row.c() with the row's Q()
     * value and a trailing true; otherwise nothing is written.
     */
    @Override
    public void realmSet$iccId(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            if (value == null) {
                this.proxyState.g().m(this.columnInfo.iccIdIndex);
            } else {
                this.proxyState.g().a(this.columnInfo.iccIdIndex, value);
            }
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            if (value == null) {
                // On this path a null goes through O and a value through P, matching the m and a
                // split on the direct path above.
                row.c().O(this.columnInfo.iccIdIndex, row.Q(), true);
            } else {
                row.c().P(this.columnInfo.iccIdIndex, row.Q(), value, true);
            }
        }
    }

    /**
     * Nullable String column read by L, the same as iccId.
     */
    @Override
    public String realmGet$phoneAccountHandleId() {
        this.proxyState.f().d();
        return this.proxyState.g().L(this.columnInfo.phoneAccountHandleIdIndex);
    }

    /**
     * Same two-path shape as realmSet$iccId; the only difference is the column index.
     */
    @Override
    public void realmSet$phoneAccountHandleId(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            if (value == null) {
                this.proxyState.g().m(this.columnInfo.phoneAccountHandleIdIndex);
            } else {
                this.proxyState.g().a(this.columnInfo.phoneAccountHandleIdIndex, value);
            }
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            if (value == null) {
                row.c().O(this.columnInfo.phoneAccountHandleIdIndex, row.Q(), true);
            } else {
                row.c().P(this.columnInfo.phoneAccountHandleIdIndex, row.Q(), value, true);
            }
        }
    }

    /**
     * E returns a long that is cast to int. A stored value of 2147483648 would come back as
     * -2147483648, so only int-range values round-trip through this getter.
     */
    @Override
    public int realmGet$iconTint() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.iconTintIndex);
    }

    /**
     * The int columns are declared required, so unlike the String setters there is no null branch.
     * The direct path writes through i and the other path through N.
     */
    @Override
    public void realmSet$iconTint(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            this.proxyState.g().i(this.columnInfo.iconTintIndex, value);
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            row.c().N(this.columnInfo.iconTintIndex, row.Q(), value, true);
        }
    }

    /**
     * Same long-to-int cast as the other int getters, reading mncIndex.
     */
    @Override
    public int realmGet$mnc() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.mncIndex);
    }

    /**
     * Int setter with the same two paths as realmSet$iconTint; only the column differs.
     */
    @Override
    public void realmSet$mnc(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            this.proxyState.g().i(this.columnInfo.mncIndex, value);
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            row.c().N(this.columnInfo.mncIndex, row.Q(), value, true);
        }
    }

    /**
     * Reads mccIndex through E and narrows it to int.
     */
    @Override
    public int realmGet$mcc() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.mccIndex);
    }

    /**
     * Same pattern as realmSet$mnc, writing mccIndex.
     */
    @Override
    public void realmSet$mcc(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            this.proxyState.g().i(this.columnInfo.mccIndex, value);
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            row.c().N(this.columnInfo.mccIndex, row.Q(), value, true);
        }
    }

    /**
     * status is a required int column, so this getter never yields null and reads through E like
     * the other int getters.
     */
    @Override
    public int realmGet$status() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.statusIndex);
    }

    /**
     * Writes statusIndex through i, or through N when i() is true and d() is also true.
     */
    @Override
    public void realmSet$status(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            this.proxyState.g().i(this.columnInfo.statusIndex, value);
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            row.c().N(this.columnInfo.statusIndex, row.Q(), value, true);
        }
    }

    /**
     * Nullable String column; a cleared value reads back as null.
     */
    @Override
    public String realmGet$displayName() {
        this.proxyState.f().d();
        return this.proxyState.g().L(this.columnInfo.displayNameIndex);
    }

    /**
     * Null clears the column through m or O, and any other value is written through a or P.
     */
    @Override
    public void realmSet$displayName(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            if (value == null) {
                this.proxyState.g().m(this.columnInfo.displayNameIndex);
            } else {
                this.proxyState.g().a(this.columnInfo.displayNameIndex, value);
            }
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            if (value == null) {
                row.c().O(this.columnInfo.displayNameIndex, row.Q(), true);
            } else {
                row.c().P(this.columnInfo.displayNameIndex, row.Q(), value, true);
            }
        }
    }

    /**
     * Reads the primary key column. The value is narrowed to int even though lookups elsewhere in
     * this file use getLong.
     */
    @Override
    public int realmGet$subscriptionId() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.subscriptionIdIndex);
    }

    /**
     * The primary key cannot change once the row exists. When i() is false the call throws after
     * f().d(). When i() is true the method does nothing, so the value passed in is discarded
     * without error.
     */
    @Override
    public void realmSet$subscriptionId(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            throw new RealmException("Primary key field 'subscriptionId' cannot be changed after object was created.");
        }
    }

    /**
     * Required int column read through E.
     */
    @Override
    public int realmGet$simSlot() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.simSlotIndex);
    }

    /**
     * Same shape as the other int setters, writing simSlotIndex.
     */
    @Override
    public void realmSet$simSlot(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            this.proxyState.g().i(this.columnInfo.simSlotIndex, value);
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            row.c().N(this.columnInfo.simSlotIndex, row.Q(), value, true);
        }
    }

    /**
     * Nullable String column read through L.
     */
    @Override
    public String realmGet$carrierName() {
        this.proxyState.f().d();
        return this.proxyState.g().L(this.columnInfo.carrierNameIndex);
    }

    /**
     * Same null and value split as the other String setters, on carrierNameIndex.
     */
    @Override
    public void realmSet$carrierName(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            if (value == null) {
                this.proxyState.g().m(this.columnInfo.carrierNameIndex);
            } else {
                this.proxyState.g().a(this.columnInfo.carrierNameIndex, value);
            }
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            if (value == null) {
                row.c().O(this.columnInfo.carrierNameIndex, row.Q(), true);
            } else {
                row.c().P(this.columnInfo.carrierNameIndex, row.Q(), value, true);
            }
        }
    }

    /**
     * Reads countryIsoIndex, which may be null.
     */
    @Override
    public String realmGet$countryIso() {
        this.proxyState.f().d();
        return this.proxyState.g().L(this.columnInfo.countryIsoIndex);
    }

    /**
     * Same two-path String setter, on countryIsoIndex.
     */
    @Override
    public void realmSet$countryIso(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            if (value == null) {
                this.proxyState.g().m(this.columnInfo.countryIsoIndex);
            } else {
                this.proxyState.g().a(this.columnInfo.countryIsoIndex, value);
            }
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            if (value == null) {
                row.c().O(this.columnInfo.countryIsoIndex, row.Q(), true);
            } else {
                row.c().P(this.columnInfo.countryIsoIndex, row.Q(), value, true);
            }
        }
    }

    /**
     * Stored as a required int column, so the result is a number, never null.
     */
    @Override
    public int realmGet$dataRoaming() {
        this.proxyState.f().d();
        return (int) this.proxyState.g().E(this.columnInfo.dataRoamingIndex);
    }

    /**
     * Int setter with no null branch, writing dataRoamingIndex.
     */
    @Override
    public void realmSet$dataRoaming(int value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            this.proxyState.g().i(this.columnInfo.dataRoamingIndex, value);
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            row.c().N(this.columnInfo.dataRoamingIndex, row.Q(), value, true);
        }
    }

    /**
     * The last of the six nullable String columns.
     */
    @Override
    public String realmGet$simPhoneNumber() {
        this.proxyState.f().d();
        return this.proxyState.g().L(this.columnInfo.simPhoneNumberIndex);
    }

    /**
     * Same two-path String setter, on simPhoneNumberIndex.
     */
    @Override
    public void realmSet$simPhoneNumber(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().d();
            if (value == null) {
                this.proxyState.g().m(this.columnInfo.simPhoneNumberIndex);
            } else {
                this.proxyState.g().a(this.columnInfo.simPhoneNumberIndex, value);
            }
            return;
        }
        if (this.proxyState.d()) {
            final Row row = this.proxyState.g();
            if (value == null) {
                row.c().O(this.columnInfo.simPhoneNumberIndex, row.Q(), true);
            } else {
                row.c().P(this.columnInfo.simPhoneNumberIndex, row.Q(), value, true);
            }
        }
    }

    /**
     * Declares the thirteen columns. All seven INTEGER columns are required and all six STRING
     * columns are optional, which is why the setters accept null only for Strings and the JSON
     * readers reject null only for ints.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 13 is the column count and must match the number of c calls below. The table name
        // matches getSimpleClassName().
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SimSubscription", 13, 0);
        // name, type, primary key, indexed, required
        builder.c("subscriptionId", RealmFieldType.INTEGER, true, true, true);
        builder.c("iccId", RealmFieldType.STRING, false, false, false);
        builder.c("phoneAccountHandleId", RealmFieldType.STRING, false, false, false);
        builder.c("simSlot", RealmFieldType.INTEGER, false, false, true);
        builder.c("displayName", RealmFieldType.STRING, false, false, false);
        builder.c("carrierName", RealmFieldType.STRING, false, false, false);
        builder.c("iconTint", RealmFieldType.INTEGER, false, false, true);
        builder.c("dataRoaming", RealmFieldType.INTEGER, false, false, true);
        builder.c("mcc", RealmFieldType.INTEGER, false, false, true);
        builder.c("mnc", RealmFieldType.INTEGER, false, false, true);
        builder.c("countryIso", RealmFieldType.STRING, false, false, false);
        builder.c("status", RealmFieldType.INTEGER, false, false, true);
        builder.c("simPhoneNumber", RealmFieldType.STRING, false, false, false);
        // The finished description is what expectedObjectSchemaInfo keeps for the life of the
        // class.
        return builder.d();
    }

    /**
     * Returns the single shared instance built at class load, not a fresh build.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new SimSubscriptionColumnInfo resolved against the schema passed in.
     */
    public static SimSubscriptionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SimSubscriptionColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the table name used in the schema builder and the ColumnInfo constructor.
     */
    public static String getSimpleClassName() {
        return "SimSubscription";
    }

    /**
     * Imports one JSON object. With update true, it first searches for a row whose key equals the
     * JSON subscriptionId and, if found, wraps that row in a new proxy. Otherwise, or when update
     * is false, it creates an object keyed by subscriptionId through x0. Then each field present
     * in the JSON is written through the proxy setters; fields absent from the JSON are not
     * written.
     */
    public static SimSubscription createOrUpdateUsingJsonObject(final Realm realm, final JSONObject json, final boolean update) throws JSONException {
        // Passed to x0 so that no field is excluded.
        final List<String> excludeFields = Collections.emptyList();
        com_veldaren_app_data_db_SimSubscriptionRealmProxy obj = null;
        if (update) {
            final Table table = realm.O0(SimSubscription.class);
            // Column info comes from realm.r().i(SimSubscription.class); the cast assumes that
            // entry has this class's type.
            final long pkColumnIndex = ((SimSubscriptionColumnInfo) realm.r().i(SimSubscription.class)).subscriptionIdIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and for an explicit null, so either
            // case skips the search and leaves rowIndex at NO_MATCH.
            if (!json.isNull("subscriptionId")) {
                // For example, a subscriptionId of 7 in the JSON makes h search the key column for
                // 7.
                rowIndex = table.h(pkColumnIndex, json.getLong("subscriptionId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context object is filled before new and released with a() in finally, so an
                // exception while building the proxy still clears it.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(SimSubscription.class), false, Collections.<String>emptyList());
                    obj = new com_veldaren_app_data_db_SimSubscriptionRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. Here a missing key is an error, while an
        // explicit null is passed on to x0 as the key.
        if (obj == null) {
            if (json.has("subscriptionId")) {
                if (json.isNull("subscriptionId")) {
                    obj = (com_veldaren_app_data_db_SimSubscriptionRealmProxy) realm.x0(SimSubscription.class,null, true, excludeFields);
                } else {
                    // Creation reads the key with getInt, while the lookup above used getLong.
                    obj = (com_veldaren_app_data_db_SimSubscriptionRealmProxy) realm.x0(SimSubscription.class, json.getInt("subscriptionId"), true, excludeFields);
                }
            } else {
                // For example, an object containing iccId but no subscriptionId fails here before
                // any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'subscriptionId'.");
            }
        }
        // Every key from here on is handled the same way: absent means untouched, null clears a
        // String field, and a value is written through the setter.
        if (json.has("iccId")) {
            if (json.isNull("iccId")) {
                obj.realmSet$iccId(null);
            } else {
                obj.realmSet$iccId((String) json.getString("iccId"));
            }
        }
        if (json.has("phoneAccountHandleId")) {
            if (json.isNull("phoneAccountHandleId")) {
                obj.realmSet$phoneAccountHandleId(null);
            } else {
                obj.realmSet$phoneAccountHandleId((String) json.getString("phoneAccountHandleId"));
            }
        }
        // Required int field. An explicit null throws IllegalArgumentException, but fields handled
        // earlier in this method have already been written to obj by then.
        if (json.has("simSlot")) {
            if (json.isNull("simSlot")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'simSlot' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as a number.
                obj.realmSet$simSlot((int) json.getInt("simSlot"));
            }
        }
        if (json.has("displayName")) {
            if (json.isNull("displayName")) {
                obj.realmSet$displayName(null);
            } else {
                obj.realmSet$displayName((String) json.getString("displayName"));
            }
        }
        if (json.has("carrierName")) {
            if (json.isNull("carrierName")) {
                obj.realmSet$carrierName(null);
            } else {
                obj.realmSet$carrierName((String) json.getString("carrierName"));
            }
        }
        if (json.has("iconTint")) {
            if (json.isNull("iconTint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'iconTint' to null.");
            } else {
                obj.realmSet$iconTint((int) json.getInt("iconTint"));
            }
        }
        if (json.has("dataRoaming")) {
            if (json.isNull("dataRoaming")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dataRoaming' to null.");
            } else {
                obj.realmSet$dataRoaming((int) json.getInt("dataRoaming"));
            }
        }
        if (json.has("mcc")) {
            if (json.isNull("mcc")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mcc' to null.");
            } else {
                obj.realmSet$mcc((int) json.getInt("mcc"));
            }
        }
        if (json.has("mnc")) {
            if (json.isNull("mnc")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mnc' to null.");
            } else {
                obj.realmSet$mnc((int) json.getInt("mnc"));
            }
        }
        if (json.has("countryIso")) {
            if (json.isNull("countryIso")) {
                obj.realmSet$countryIso(null);
            } else {
                obj.realmSet$countryIso((String) json.getString("countryIso"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                obj.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("simPhoneNumber")) {
            if (json.isNull("simPhoneNumber")) {
                obj.realmSet$simPhoneNumber(null);
            } else {
                obj.realmSet$simPhoneNumber((String) json.getString("simPhoneNumber"));
            }
        }
        // The result is the proxy, whether its row was found by key or newly created.
        return obj;
    }

    /**
     * The annotation marks the android.util.JsonReader use as needing API level 11 or above.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SimSubscription createUsingJsonStream(final Realm realm, final JsonReader reader) throws IOException {
        // A plain model instance, so the setters called below are SimSubscription's own, not this
        // proxy's.
        final SimSubscription obj = new SimSubscription();
        // Set only after a non-null subscriptionId has been read, and checked once the whole
        // object has been consumed.
        boolean jsonHasPrimaryKey = false;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("subscriptionId")) {
                // On a null token the value is skipped first and then the exception is thrown, so
                // the reader sits just past that value with the rest of the object unread.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'subscriptionId' to null.");
                } else {
                    obj.realmSet$subscriptionId((int) reader.nextInt());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("iccId")) {
                // Null is allowed for String fields, so the token is consumed and the field set to
                // null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$iccId(null);
                } else {
                    obj.realmSet$iccId((String) reader.nextString());
                }
            } else if (name.equals("phoneAccountHandleId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$phoneAccountHandleId(null);
                } else {
                    obj.realmSet$phoneAccountHandleId((String) reader.nextString());
                }
            } else if (name.equals("simSlot")) {
                // Same rule as subscriptionId: a null in any required int field stops the import.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'simSlot' to null.");
                } else {
                    obj.realmSet$simSlot((int) reader.nextInt());
                }
            } else if (name.equals("displayName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$displayName(null);
                } else {
                    obj.realmSet$displayName((String) reader.nextString());
                }
            } else if (name.equals("carrierName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$carrierName(null);
                } else {
                    obj.realmSet$carrierName((String) reader.nextString());
                }
            } else if (name.equals("iconTint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'iconTint' to null.");
                } else {
                    obj.realmSet$iconTint((int) reader.nextInt());
                }
            } else if (name.equals("dataRoaming")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dataRoaming' to null.");
                } else {
                    obj.realmSet$dataRoaming((int) reader.nextInt());
                }
            } else if (name.equals("mcc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mcc' to null.");
                } else {
                    obj.realmSet$mcc((int) reader.nextInt());
                }
            } else if (name.equals("mnc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mnc' to null.");
                } else {
                    obj.realmSet$mnc((int) reader.nextInt());
                }
            } else if (name.equals("countryIso")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$countryIso(null);
                } else {
                    obj.realmSet$countryIso((String) reader.nextString());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    obj.realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("simPhoneNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$simPhoneNumber(null);
                } else {
                    obj.realmSet$simPhoneNumber((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra keys,
                // including nested objects or arrays, do not stop the import.
                reader.skipValue();
            }
        }
        // The key check comes after endObject, so an object without subscriptionId is read in full
        // before it is rejected. For example, an object holding only mcc: 1 consumes both tokens
        // and then throws.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'subscriptionId'.");
        }
        // Only a fully read object that carries its key reaches k0.
        return realm.k0(obj);
    }

    /**
     * Returns a managed SimSubscription for object. Objects already managed by a Realm with the
     * same path are returned unchanged, and objects already handled in this operation come back
     * from cache. With update true, an existing row with the same subscriptionId is overwritten
     * through update; otherwise copy creates a new row.
     */
    public static SimSubscription copyOrUpdate(final Realm realm, final SimSubscriptionColumnInfo columnInfo, final SimSubscription object, final boolean update, final Map<RealmModel,RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        // Frozen objects skip the shortcut below and go through the same copy or update steps as
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().f() != null) {
                final BaseRealm objectContext = objectProxy.realmGet$proxyState().f();
                // If the object's BaseRealm has a different d than realm, it is refused with
                // IllegalArgumentException before anything is written.
                if (objectContext.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already belongs to this Realm file, so nothing is
                // copied.
                if (objectContext.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext2 = BaseRealm.l.get();
        // The cache maps source objects to the proxies already made in this operation, so an
        // object reached twice ends up with one proxy.
        final RealmObjectProxy realmObjectProxy = cache.get(object);
        if (realmObjectProxy != null) {
            return (SimSubscription)realmObjectProxy;
        }
        com_veldaren_app_data_db_SimSubscriptionRealmProxy obj = null;
        // Starts equal to update and becomes false when no row carries this key, which sends the
        // object to copy instead.
        boolean areBothObjectsManaged = update;
        if (areBothObjectsManaged) {
            final Table table = realm.O0(SimSubscription.class);
            // Despite its name, this local holds the result of h searching the key column for the
            // object's subscriptionId; it is compared with NO_MATCH and passed to x.
            final long pkColumnIndex = table.h(columnInfo.subscriptionIdIndex, object.realmGet$subscriptionId());
            if (pkColumnIndex == Table.NO_MATCH) {
                areBothObjectsManaged = false;
            } else {
                try {
                    objectContext2.g(realm, table.x(pkColumnIndex), columnInfo, false, Collections.<String>emptyList());
                    obj = new com_veldaren_app_data_db_SimSubscriptionRealmProxy();
                    // Caching before update runs means a later reference to the same source object
                    // reuses this proxy.
                    cache.put(object, obj);
                } finally {
                    objectContext2.a();
                }
            }
        }
        if (areBothObjectsManaged) {
            // update writes object's fields onto obj's row and returns obj.
            return update(realm, columnInfo, obj, object, cache, flags);
        }
        // update is passed along, although copy itself does not read it.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values through OsObjectBuilder, or returns the proxy
     * already made for newObject in this operation.
     */
    public static SimSubscription copy(final Realm realm, final SimSubscriptionColumnInfo columnInfo, final SimSubscription newObject, final boolean update, final Map<RealmModel,RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SimSubscription)cachedRealmObject;
        }

        final Table table = realm.O0(SimSubscription.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All 13 columns, the primary key included, go into the builder: ints through d and
        // Strings through k, with null Strings passed as they are.
        builder.d(columnInfo.subscriptionIdIndex, newObject.realmGet$subscriptionId());
        builder.k(columnInfo.iccIdIndex, newObject.realmGet$iccId());
        builder.k(columnInfo.phoneAccountHandleIdIndex, newObject.realmGet$phoneAccountHandleId());
        builder.d(columnInfo.simSlotIndex, newObject.realmGet$simSlot());
        builder.k(columnInfo.displayNameIndex, newObject.realmGet$displayName());
        builder.k(columnInfo.carrierNameIndex, newObject.realmGet$carrierName());
        builder.d(columnInfo.iconTintIndex, newObject.realmGet$iconTint());
        builder.d(columnInfo.dataRoamingIndex, newObject.realmGet$dataRoaming());
        builder.d(columnInfo.mccIndex, newObject.realmGet$mcc());
        builder.d(columnInfo.mncIndex, newObject.realmGet$mnc());
        builder.k(columnInfo.countryIsoIndex, newObject.realmGet$countryIso());
        builder.d(columnInfo.statusIndex, newObject.realmGet$status());
        builder.k(columnInfo.simPhoneNumberIndex, newObject.realmGet$simPhoneNumber());

        // builder.l() yields the Row that newProxyInstance wraps.
        com_veldaren_app_data_db_SimSubscriptionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        // Cached so that later references to newObject in the same operation map to this copy.
        cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table through native calls and returns the long row
     * value without making a proxy. A non-frozen managed object from the same path returns its
     * Row's Q() value, and nothing is written.
     */
    public static long insert(final Realm realm, final SimSubscription object, final Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().g().Q();
            }
        }
        // The table, pointer and column info are fetched on each call; the iterator overload
        // fetches them once for all objects.
        final Table table = realm.O0(SimSubscription.class);
        long tableNativePtr = table.getNativePtr();
        final SimSubscriptionColumnInfo columnInfo = (SimSubscriptionColumnInfo)realm.r().i(SimSubscription.class);
        final long pkColumnIndex = columnInfo.subscriptionIdIndex;
        final Integer primaryKeyValue = object.realmGet$subscriptionId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$subscriptionId());
        }
        // When no row matches, a new row is created keyed by subscriptionId. When one matches, R
        // is called with the key instead, rowIndex keeps the match, and if R returns, the writes
        // below go to that row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$subscriptionId());
        } else {
            Table.R(primaryKeyValue);
        }
        // Recorded before the fields are written, keyed by the source object.
        cache.put(object, rowIndex);
        // A null String is skipped rather than written, so on a matched row the old value in that
        // column stays; insertOrUpdate writes null instead.
        final String realmGet$iccId = object.realmGet$iccId();
        if (realmGet$iccId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iccIdIndex, rowIndex, realmGet$iccId, false);
        }
        final String realmGet$phoneAccountHandleId = object.realmGet$phoneAccountHandleId();
        if (realmGet$phoneAccountHandleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneAccountHandleIdIndex, rowIndex, realmGet$phoneAccountHandleId, false);
        }
        // Int fields are written on every call because they cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.simSlotIndex, rowIndex, object.realmGet$simSlot(), false);
        final String realmGet$displayName = object.realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        }
        final String realmGet$carrierName = object.realmGet$carrierName();
        if (realmGet$carrierName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carrierNameIndex, rowIndex, realmGet$carrierName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.iconTintIndex, rowIndex, object.realmGet$iconTint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataRoamingIndex, rowIndex, object.realmGet$dataRoaming(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mccIndex, rowIndex, object.realmGet$mcc(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mncIndex, rowIndex, object.realmGet$mnc(), false);
        final String realmGet$countryIso = object.realmGet$countryIso();
        if (realmGet$countryIso != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIsoIndex, rowIndex, realmGet$countryIso, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
        final String realmGet$simPhoneNumber = object.realmGet$simPhoneNumber();
        if (realmGet$simPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.simPhoneNumberIndex, rowIndex, realmGet$simPhoneNumber, false);
        }
        return rowIndex;
    }

    /**
     * The same writes as the single-object insert, looped over objects. An object already in cache
     * is skipped, so an object repeated in the iterator is written once. A non-frozen managed
     * object from the same path only records its Row's Q() value in cache.
     */
    public static void insert(final Realm realm, final Iterator<? extends RealmModel> objects, final Map<RealmModel,Long> cache) {
        final Table table = realm.O0(SimSubscription.class);
        long tableNativePtr = table.getNativePtr();
        final SimSubscriptionColumnInfo columnInfo = (SimSubscriptionColumnInfo)realm.r().i(SimSubscription.class);
        final long pkColumnIndex = columnInfo.subscriptionIdIndex;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields another model type.
            final SimSubscription object = (SimSubscription)objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            final Integer primaryKeyValue = object.realmGet$subscriptionId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$subscriptionId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$subscriptionId());
            } else {
                // Same as the single-object form: R receives the key of a row that already exists.
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            final String realmGet$iccId = object.realmGet$iccId();
            if (realmGet$iccId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iccIdIndex, rowIndex, realmGet$iccId, false);
            }
            final String realmGet$phoneAccountHandleId = object.realmGet$phoneAccountHandleId();
            if (realmGet$phoneAccountHandleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneAccountHandleIdIndex, rowIndex, realmGet$phoneAccountHandleId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.simSlotIndex, rowIndex, object.realmGet$simSlot(), false);
            final String realmGet$displayName = object.realmGet$displayName();
            if (realmGet$displayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
            }
            final String realmGet$carrierName = object.realmGet$carrierName();
            if (realmGet$carrierName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carrierNameIndex, rowIndex, realmGet$carrierName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.iconTintIndex, rowIndex, object.realmGet$iconTint(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataRoamingIndex, rowIndex, object.realmGet$dataRoaming(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mccIndex, rowIndex, object.realmGet$mcc(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mncIndex, rowIndex, object.realmGet$mnc(), false);
            final String realmGet$countryIso = object.realmGet$countryIso();
            if (realmGet$countryIso != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryIsoIndex, rowIndex, realmGet$countryIso, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
            final String realmGet$simPhoneNumber = object.realmGet$simPhoneNumber();
            // A null last field ends this pass with continue, which has the same effect as the
            // single-object version's if-block, since nothing follows it.
            if (realmGet$simPhoneNumber == null) {
                continue;
            }
            Table.nativeSetString(tableNativePtr, columnInfo.simPhoneNumberIndex, rowIndex, realmGet$simPhoneNumber, false);
        }
    }

    /**
     * Like insert, but a matched row is reused without calling R, and null Strings are written as
     * null, so afterward every column of the row holds the object's value.
     */
    public static long insertOrUpdate(final Realm realm, final SimSubscription object, final Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy)object;
            if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().g().Q();
            }
        }
        final Table table = realm.O0(SimSubscription.class);
        long tableNativePtr = table.getNativePtr();
        final SimSubscriptionColumnInfo columnInfo = (SimSubscriptionColumnInfo)realm.r().i(SimSubscription.class);
        final long pkColumnIndex = columnInfo.subscriptionIdIndex;
        final Integer primaryKeyValue = object.realmGet$subscriptionId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$subscriptionId());
        }
        // No else branch: an existing row with the key is simply reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$subscriptionId());
        }
        cache.put(object, rowIndex);
        final String realmGet$iccId = object.realmGet$iccId();
        if (realmGet$iccId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iccIdIndex, rowIndex, realmGet$iccId, false);
        } else {
            // Clearing the column stops an earlier value from surviving when the object's field is
            // null. For example, a row whose carrierName was set ends up null when updated from an
            // object whose carrierName is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.iccIdIndex, rowIndex, false);
        }
        final String realmGet$phoneAccountHandleId = object.realmGet$phoneAccountHandleId();
        if (realmGet$phoneAccountHandleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneAccountHandleIdIndex, rowIndex, realmGet$phoneAccountHandleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneAccountHandleIdIndex, rowIndex, false);
        }
        // Required ints are overwritten on every call, matched row or new.
        Table.nativeSetLong(tableNativePtr, columnInfo.simSlotIndex, rowIndex, object.realmGet$simSlot(), false);
        final String realmGet$displayName = object.realmGet$displayName();
        if (realmGet$displayName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
        }
        final String realmGet$carrierName = object.realmGet$carrierName();
        if (realmGet$carrierName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.carrierNameIndex, rowIndex, realmGet$carrierName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.carrierNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.iconTintIndex, rowIndex, object.realmGet$iconTint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dataRoamingIndex, rowIndex, object.realmGet$dataRoaming(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mccIndex, rowIndex, object.realmGet$mcc(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.mncIndex, rowIndex, object.realmGet$mnc(), false);
        final String realmGet$countryIso = object.realmGet$countryIso();
        if (realmGet$countryIso != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIsoIndex, rowIndex, realmGet$countryIso, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIsoIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
        final String realmGet$simPhoneNumber = object.realmGet$simPhoneNumber();
        if (realmGet$simPhoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.simPhoneNumberIndex, rowIndex, realmGet$simPhoneNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.simPhoneNumberIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache rules as the batch insert: objects already
     * cached are skipped, and non-frozen managed objects from the same path are only recorded.
     */
    public static void insertOrUpdate(final Realm realm, final Iterator<? extends RealmModel> objects, final Map<RealmModel,Long> cache) {
        final Table table = realm.O0(SimSubscription.class);
        long tableNativePtr = table.getNativePtr();
        final SimSubscriptionColumnInfo columnInfo = (SimSubscriptionColumnInfo)realm.r().i(SimSubscription.class);
        final long pkColumnIndex = columnInfo.subscriptionIdIndex;
        while (objects.hasNext()) {
            final SimSubscription object = (SimSubscription)objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy objectProxy = (RealmObjectProxy)object;
                if (objectProxy.realmGet$proxyState().f() != null && objectProxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objectProxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            // Same lookup as the single-object form; a match is reused and a miss creates a row
            // keyed by subscriptionId.
            long rowIndex = Table.NO_MATCH;
            final Integer primaryKeyValue = object.realmGet$subscriptionId();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$subscriptionId());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$subscriptionId());
            }
            cache.put(object, rowIndex);
            final String realmGet$iccId = object.realmGet$iccId();
            if (realmGet$iccId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iccIdIndex, rowIndex, realmGet$iccId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iccIdIndex, rowIndex, false);
            }
            final String realmGet$phoneAccountHandleId = object.realmGet$phoneAccountHandleId();
            if (realmGet$phoneAccountHandleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneAccountHandleIdIndex, rowIndex, realmGet$phoneAccountHandleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.phoneAccountHandleIdIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.simSlotIndex, rowIndex, object.realmGet$simSlot(), false);
            final String realmGet$displayName = object.realmGet$displayName();
            if (realmGet$displayName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.displayNameIndex, rowIndex, realmGet$displayName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.displayNameIndex, rowIndex, false);
            }
            final String realmGet$carrierName = object.realmGet$carrierName();
            if (realmGet$carrierName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.carrierNameIndex, rowIndex, realmGet$carrierName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.carrierNameIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.iconTintIndex, rowIndex, object.realmGet$iconTint(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.dataRoamingIndex, rowIndex, object.realmGet$dataRoaming(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mccIndex, rowIndex, object.realmGet$mcc(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.mncIndex, rowIndex, object.realmGet$mnc(), false);
            final String realmGet$countryIso = object.realmGet$countryIso();
            if (realmGet$countryIso != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryIsoIndex, rowIndex, realmGet$countryIso, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countryIsoIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.statusIndex, rowIndex, object.realmGet$status(), false);
            final String realmGet$simPhoneNumber = object.realmGet$simPhoneNumber();
            if (realmGet$simPhoneNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.simPhoneNumberIndex, rowIndex, realmGet$simPhoneNumber, false);
            } else {
                // Unlike the batch insert, this loop writes null here rather than skipping, so
                // every column is set for every object.
                Table.nativeSetNull(tableNativePtr, columnInfo.simPhoneNumberIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged SimSubscription holding copies of realmObject's values. Returns null
     * when currentDepth exceeds maxDepth or realmObject is null; for example, currentDepth 1 with
     * maxDepth 0 gives null.
     */
    public static SimSubscription createDetachedCopy(final SimSubscription realmObject, final int currentDepth, final int maxDepth, final Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // For each source object, the cache holds the copy made and the smallest depth it was made
        // at.
        final CacheData<RealmModel> cachedObject = (CacheData<RealmModel>)cache.get(realmObject);
        SimSubscription unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SimSubscription();
            // A first visit records the copy at currentDepth before any field is filled.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a smaller depth is reused as is; for example, a cached
            // minDepth of 1 with currentDepth 2 returns the cached copy.
            if (currentDepth >= cachedObject.minDepth) {
                return (SimSubscription)cachedObject.object;
            }
            // Reached at a smaller depth than before, for example cached at 2 and now at 1: the
            // same copy is refilled and minDepth is lowered to 1.
            unmanagedObject = (SimSubscription)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // All 13 values are read through realmObject's getters, so when realmObject is a proxy
        // each read goes through its Row.
        unmanagedObject.realmSet$subscriptionId(realmObject.realmGet$subscriptionId());
        unmanagedObject.realmSet$iccId(realmObject.realmGet$iccId());
        unmanagedObject.realmSet$phoneAccountHandleId(realmObject.realmGet$phoneAccountHandleId());
        unmanagedObject.realmSet$simSlot(realmObject.realmGet$simSlot());
        unmanagedObject.realmSet$displayName(realmObject.realmGet$displayName());
        unmanagedObject.realmSet$carrierName(realmObject.realmGet$carrierName());
        unmanagedObject.realmSet$iconTint(realmObject.realmGet$iconTint());
        unmanagedObject.realmSet$dataRoaming(realmObject.realmGet$dataRoaming());
        unmanagedObject.realmSet$mcc(realmObject.realmGet$mcc());
        unmanagedObject.realmSet$mnc(realmObject.realmGet$mnc());
        unmanagedObject.realmSet$countryIso(realmObject.realmGet$countryIso());
        unmanagedObject.realmSet$status(realmObject.realmGet$status());
        unmanagedObject.realmSet$simPhoneNumber(realmObject.realmGet$simPhoneNumber());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with newObject's values and returns realmObject, not
     * newObject. The builder carries all 13 columns, subscriptionId included, and m() is called
     * once after all of them are set; cache is not read here.
     */
    static SimSubscription update(final Realm realm, final SimSubscriptionColumnInfo columnInfo, final SimSubscription realmObject, final SimSubscription newObject, final Map<RealmModel, RealmObjectProxy> cache, final Set<ImportFlag> flags) {
        final Table table = realm.O0(SimSubscription.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.d(columnInfo.subscriptionIdIndex, newObject.realmGet$subscriptionId());
        builder.k(columnInfo.iccIdIndex, newObject.realmGet$iccId());
        builder.k(columnInfo.phoneAccountHandleIdIndex, newObject.realmGet$phoneAccountHandleId());
        builder.d(columnInfo.simSlotIndex, newObject.realmGet$simSlot());
        builder.k(columnInfo.displayNameIndex, newObject.realmGet$displayName());
        builder.k(columnInfo.carrierNameIndex, newObject.realmGet$carrierName());
        builder.d(columnInfo.iconTintIndex, newObject.realmGet$iconTint());
        builder.d(columnInfo.dataRoamingIndex, newObject.realmGet$dataRoaming());
        builder.d(columnInfo.mccIndex, newObject.realmGet$mcc());
        builder.d(columnInfo.mncIndex, newObject.realmGet$mnc());
        builder.k(columnInfo.countryIsoIndex, newObject.realmGet$countryIso());
        builder.d(columnInfo.statusIndex, newObject.realmGet$status());
        builder.k(columnInfo.simPhoneNumberIndex, newObject.realmGet$simPhoneNumber());
        builder.m();
        return realmObject;
    }

    /**
     * Reads every field through the getters. The output looks like SimSubscription =
     * proxy[{subscriptionId:7},{iccId:null},...,{simPhoneNumber:null}], with null Strings printed
     * as the word null.
     */
    @Override
    public String toString() {
        // An invalid object gives this fixed text and no column is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("SimSubscription = proxy[");
        stringBuilder.append("{subscriptionId:");
        stringBuilder.append(this.realmGet$subscriptionId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iccId:");
        stringBuilder.append((this.realmGet$iccId() != null) ? this.realmGet$iccId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneAccountHandleId:");
        stringBuilder.append((this.realmGet$phoneAccountHandleId() != null) ? this.realmGet$phoneAccountHandleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{simSlot:");
        stringBuilder.append(this.realmGet$simSlot());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayName:");
        stringBuilder.append((this.realmGet$displayName() != null) ? this.realmGet$displayName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{carrierName:");
        stringBuilder.append((this.realmGet$carrierName() != null) ? this.realmGet$carrierName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconTint:");
        stringBuilder.append(this.realmGet$iconTint());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dataRoaming:");
        stringBuilder.append(this.realmGet$dataRoaming());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mcc:");
        stringBuilder.append(this.realmGet$mcc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mnc:");
        stringBuilder.append(this.realmGet$mnc());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryIso:");
        stringBuilder.append((this.realmGet$countryIso() != null) ? this.realmGet$countryIso() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(this.realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{simPhoneNumber:");
        stringBuilder.append((this.realmGet$simPhoneNumber() != null) ? this.realmGet$simPhoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Fills the BaseRealm.l context object with objectContext, row and the SimSubscription column
     * info, constructs the proxy, then releases the context with a(). This is the same context
     * object that realm$injectObjectContext reads.
     */
    private static com_veldaren_app_data_db_SimSubscriptionRealmProxy newProxyInstance(final BaseRealm objectContext, final Row row) {
        final BaseRealm.RealmObjectContext objectContextThreadContext = BaseRealm.l.get();
        objectContextThreadContext.g(objectContext, row, objectContext.r().i(SimSubscription.class), false, Collections.<String>emptyList());
        final com_veldaren_app_data_db_SimSubscriptionRealmProxy obj = new com_veldaren_app_data_db_SimSubscriptionRealmProxy();
        objectContextThreadContext.a();
        return obj;
    }

    /**
     * Two proxies are equal only when they share class, Realm path, v(), the version ID from g,
     * the table name from c().u() and the row's Q() value. So two proxies over the same row but
     * from Realms at different versions compare unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Compares getClass rather than using instanceof, so a plain SimSubscription is never
        // equal to a proxy.
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final com_veldaren_app_data_db_SimSubscriptionRealmProxy other = (com_veldaren_app_data_db_SimSubscriptionRealmProxy)o;
        final BaseRealm realm = this.proxyState.f();
        final BaseRealm otherRealm = other.proxyState.f();
        final String path = realm.getPath();
        final String path2 = otherRealm.getPath();
        // Null-safe path comparison in which two null paths count as equal.
        if (path == null) {
            if (path2 != null) {
                return false;
            }
        }
        else if (!path.equals(path2)) {
            return false;
        }
        if (realm.v() != otherRealm.v()) {
            return false;
        }
        if (!realm.g.getVersionID().equals(otherRealm.g.getVersionID())) {
            return false;
        }
        // Same null-safe comparison as for the path, applied to the name from c().u().
        final String tableName = this.proxyState.g().c().u();
        final String otherTableName = other.proxyState.g().c().u();
        if (tableName == null) {
            if (otherTableName != null) {
                return false;
            }
        }
        else if (!tableName.equals(otherTableName)) {
            return false;
        }
        // The final test compares the Q() values of the two Rows.
        return this.proxyState.g().Q() == other.proxyState.g().Q();
    }

    /**
     * Hashes the path, the c().u() name and the Q() value. equals checks these three and more, so
     * equal proxies always produce the same hash.
     */
    @Override
    public int hashCode() {
        final String path = this.proxyState.f().getPath();
        final String tableName = this.proxyState.g().c().u();
        final long rowKey = this.proxyState.g().Q();
        int hashCode;
        if (path != null) {
            hashCode = path.hashCode();
        }
        else {
            hashCode = 0;
        }
        int hashCode2;
        if (tableName != null) {
            hashCode2 = tableName.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        // Starts from 17, since 17*31 = 527, and folds in each part. With a null path and name and
        // a Q() of 5, the result is ((0+527)*31+0)*31+5 = 506452. The shift and XOR fold the high
        // half of the long into the low half, so 4294967299 (2^32+3) contributes 2.
        return ((hashCode + 527) * 31 + hashCode2) * 31 + (int)(rowKey ^ rowKey >>> 32);
    }
}
