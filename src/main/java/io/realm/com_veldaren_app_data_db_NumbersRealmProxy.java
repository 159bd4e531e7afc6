/*
 * Backs the Numbers model with a proxy whose getters and setters read and write one table row
 * through proxyState, using the column keys held in NumbersColumnInfo. The static methods move
 * data into that table from org.json objects, Android JSON streams and plain Numbers instances.
 * They either copy through OsObjectBuilder or write straight through native Table calls, and
 * createDetachedCopy copies rows back out into unmanaged Numbers objects. formattedNumber is the
 * primary key column, and every lookup for an existing row searches it, treating a null key as a
 * value to match. Each proxy built here is constructed only after objectContext.g has filled the
 * thread context, and objectContext.a runs right after.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.NumberMetadata;
import com.veldaren.app.data.db.Numbers;
import com.veldaren.app.data.db.QUserInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance wraps one row reached through proxyState and takes the column keys for that row's
 * table from columnInfo; the qUserInfo link is delegated to the QUserInfo proxy's matching static
 * methods.
 */
@SuppressWarnings("all")
public class com_veldaren_app_data_db_NumbersRealmProxy extends Numbers
    implements RealmObjectProxy {

    /**
     * Holds one column key per persisted field of the "Numbers" schema, with super(8) sized for
     * the eight columns below. The call naming "numberMetadata", "NumberMetadata" and "number"
     * covers the computed entry, which has no key field here.
     */
    static final class NumbersColumnInfo extends ColumnInfo {
        long formattedNumber;
        long countryCode;
        long countryTag;
        long type;
        long frequencyWeight;
        long qUserInfo;
        long verificationStatus;
        long lastUpdatedAt;

        NumbersColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Numbers");
            // These names must match the ones given to the schema builder in
            // createExpectedObjectSchemaInfo. Adding or renaming a column means changing the
            // builder, this constructor and the c copy method together.
            this.formattedNumber = b("formattedNumber", "formattedNumber", objectSchemaInfo);
            this.countryCode = b("countryCode", "countryCode", objectSchemaInfo);
            this.countryTag = b("countryTag", "countryTag", objectSchemaInfo);
            this.type = b("type", "type", objectSchemaInfo);
            this.frequencyWeight = b("frequencyWeight", "frequencyWeight", objectSchemaInfo);
            this.qUserInfo = b("qUserInfo", "qUserInfo", objectSchemaInfo);
            this.verificationStatus = b("verificationStatus", "verificationStatus", objectSchemaInfo);
            this.lastUpdatedAt = b("lastUpdatedAt", "lastUpdatedAt", objectSchemaInfo);
            a(schemaInfo, "numberMetadata", "NumberMetadata", "number");
        }

        /**
         * Copies every key from src to dst, so both must be NumbersColumnInfo or the casts throw
         * ClassCastException. A new key field left out here would keep its old value in dst.
         */
        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final NumbersColumnInfo src1 = (NumbersColumnInfo) src;
            final NumbersColumnInfo dst1 = (NumbersColumnInfo) dst;
            dst1.formattedNumber = src1.formattedNumber;
            dst1.countryCode = src1.countryCode;
            dst1.countryTag = src1.countryTag;
            dst1.type = src1.type;
            dst1.frequencyWeight = src1.frequencyWeight;
            dst1.qUserInfo = src1.qUserInfo;
            dst1.verificationStatus = src1.verificationStatus;
            dst1.lastUpdatedAt = src1.lastUpdatedAt;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every accessor reads its column keys from here.
     */
    private NumbersColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. After that it is kept for the life of the proxy,
     * because that method returns early once the field is set.
     */
    private ProxyState<Numbers> proxyState;
    /**
     * Filled on the first call to realmGet$numberMetadata and returned unchanged by later calls.
     */
    private RealmResults<NumberMetadata> numberMetadataBacklinks;

    /**
     * Dereferences proxyState, so the field must already be non-null when this body runs, and the
     * only assignment to it in this class is in realm$injectObjectContext. Every construction site
     * here calls objectContext.g before new and objectContext.a after it.
     */
    com_veldaren_app_data_db_NumbersRealmProxy() {
        proxyState.p();
    }

    /**
     * Copies four values from the context obtained through BaseRealm.l into a new ProxyState, and
     * stores the context's c() value as columnInfo. The guard makes repeated calls do nothing. If
     * c() does not hold a NumbersColumnInfo, the cast throws ClassCastException.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        this.columnInfo = (NumbersColumnInfo) context.c();
        this.proxyState = new ProxyState<Numbers>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Like every accessor in this class, it runs proxyState.f().d() before touching the row, so a
     * failure there stops the read before any column is accessed.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$formattedNumber() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.formattedNumber);
    }

    /**
     * The primary key cannot be rewritten through a proxy. When proxyState.i() is true the value
     * is dropped silently; otherwise RealmException is thrown after the d() call. Import code
     * therefore supplies the key when the row is created, as copy does through the builder and
     * createOrUpdateUsingJsonObject does through x0.
     */
    @Override
    public void realmSet$formattedNumber(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().d();
        throw new RealmException("Primary key field 'formattedNumber' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$countryCode() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.countryCode);
    }

    /**
     * Two write paths are chosen by proxyState.i(). In the first, nothing is written unless
     * proxyState.d() is true, and the value goes through row.c() with the key from row.Q(). In the
     * second, proxyState.f().d() runs first and the row is written directly. On both paths a null
     * value goes to a separate null-writing call instead of being passed as a string.
     */
    @Override
    public void realmSet$countryCode(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.countryCode, row.Q(), true);
            } else {
                row.c().P(columnInfo.countryCode, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.countryCode);
            } else {
                proxyState.g().a(columnInfo.countryCode, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$countryTag() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.countryTag);
    }

    /**
     * Same two-path pattern and null handling as realmSet$countryCode, applied to the countryTag
     * column.
     */
    @Override
    public void realmSet$countryTag(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.countryTag, row.Q(), true);
            } else {
                row.c().P(columnInfo.countryTag, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.countryTag);
            } else {
                proxyState.g().a(columnInfo.countryTag, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.f().d();
        return (java.lang.String) proxyState.g().L(columnInfo.type);
    }

    /**
     * Same two-path pattern and null handling as realmSet$countryCode, applied to the type column.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.type, row.Q(), true);
            } else {
                row.c().P(columnInfo.type, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.type);
            } else {
                proxyState.g().a(columnInfo.type, value);
            }
        }
    }

    /**
     * The value comes from p on the frequencyWeight column; the cast only states the type.
     */
    @Override
    public double realmGet$frequencyWeight() {
        proxyState.f().d();
        return (double) proxyState.g().p(columnInfo.frequencyWeight);
    }

    /**
     * The parameter is a primitive double, so unlike the string setters there is no null branch.
     * Both JSON importers reject a JSON null for this field before reaching here.
     */
    @Override
    public void realmSet$frequencyWeight(double value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.c().K(columnInfo.frequencyWeight, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().N(columnInfo.frequencyWeight, value);
        }
    }

    /**
     * Returns null when the J check on the link column is true, so callers must handle a missing
     * QUserInfo. Otherwise it passes QUserInfo.class and the q value of that column to n on the
     * owning realm.
     */
    @Override
    public QUserInfo realmGet$qUserInfo() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.qUserInfo)) {
            return null;
        }
        return proxyState.f().n(QUserInfo.class, proxyState.g().q(columnInfo.qUserInfo), false, Collections.<String>emptyList());
    }

    /**
     * A null value clears the link through H on the row. An object that RealmObject.isManaged
     * reports as unmanaged is first replaced by the result of k0 on the owning Realm. The link is
     * then written from that object's own row key, read through its proxyState, and
     * proxyState.c(value) runs before the link write on both paths.
     */
    @Override
    public void realmSet$qUserInfo(QUserInfo value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // Fields excluded while the object is still being created are left untouched.
            if (!proxyState.e().contains("qUserInfo")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    // The cast requires the owning realm to be a Realm; another BaseRealm type
                    // would throw ClassCastException here.
                    value = ((Realm) proxyState.f()).k0(value);
                }
                final Row row = proxyState.g();
                if (value == null) {
                    row.H(columnInfo.qUserInfo);
                } else {
                    proxyState.c(value);
                    // The cast needs value to be a proxy at this point, and the unmanaged case
                    // above swaps it for the k0 result.
                    row.c().M(columnInfo.qUserInfo, row.Q(), ((RealmObjectProxy) value).realmGet$proxyState().g().Q(), true);
                }
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().H(columnInfo.qUserInfo);
            } else {
                proxyState.c(value);
                proxyState.g().g(columnInfo.qUserInfo, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * The stored column value is a long narrowed to int by the cast, so a stored 4294967297 would
     * read back as 1. Values written by the setter below stay in int range.
     */
    @Override
    public int realmGet$verificationStatus() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.verificationStatus);
    }

    /**
     * The int widens to a long for the integer column, so every int round-trips unchanged: -1 is
     * stored as -1L and the getter's cast returns -1.
     */
    @Override
    public void realmSet$verificationStatus(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.c().N(columnInfo.verificationStatus, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.verificationStatus, value);
        }
    }

    /**
     * Uses the same integer column calls as verificationStatus but keeps the full 64-bit value, so
     * no narrowing happens on this path.
     */
    @Override
    public long realmGet$lastUpdatedAt() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.lastUpdatedAt);
    }

    /**
     * Same two-path pattern as realmSet$verificationStatus. There is no null branch, because the
     * field is a primitive long.
     */
    @Override
    public void realmSet$lastUpdatedAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.c().N(columnInfo.lastUpdatedAt, row.Q(), value, true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.lastUpdatedAt, value);
        }
    }

    /**
     * The results are built once by RealmResults.D from the context, this row,
     * NumberMetadata.class and the field name "number", then cached. Every call, including later
     * ones that return the cached instance, still runs context.d() and proxyState.g().K() first.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults<NumberMetadata> realmGet$numberMetadata() {
        final BaseRealm context = proxyState.f();
        context.d();
        proxyState.g().K();
        if (numberMetadataBacklinks == null) {
            numberMetadataBacklinks = RealmResults.D(context, proxyState.g(), NumberMetadata.class, "number");
        }
        return numberMetadataBacklinks;
    }

    /**
     * Other code reads this object's row key through this state, as realmSet$qUserInfo does with
     * its argument and insert does with managed input.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Describes the table this proxy expects: eight column entries and one computed entry,
     * matching the counts 8 and 1 passed to the builder. Only formattedNumber has true in the
     * first flag position, the field the rest of the code treats as the primary key. Only
     * frequencyWeight, verificationStatus and lastUpdatedAt have true as the last flag, and these
     * are the three fields the JSON importers refuse to set to null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Numbers", 8, 1);
        builder.c("formattedNumber", RealmFieldType.STRING, true, false, false);
        builder.c("countryCode", RealmFieldType.STRING, false, false, false);
        builder.c("countryTag", RealmFieldType.STRING, false, false, false);
        builder.c("type", RealmFieldType.STRING, false, false, false);
        builder.c("frequencyWeight", RealmFieldType.DOUBLE, false, false, true);
        builder.b("qUserInfo", RealmFieldType.OBJECT, "QUserInfo");
        builder.c("verificationStatus", RealmFieldType.INTEGER, false, false, true);
        builder.c("lastUpdatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("numberMetadata", "NumberMetadata", "number");
        return builder.d();
    }

    /**
     * Returns the shared instance built at class load rather than building one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info from the given schema on each call; nothing is cached here.
     */
    public static NumbersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NumbersColumnInfo(schemaInfo);
    }

    /**
     * Must match the "Numbers" name used by the schema builder and by NumbersColumnInfo.
     */
    public static String getSimpleClassName() {
        return "Numbers";
    }

    /**
     * With update set, first looks for a row whose primary key equals the JSON formattedNumber
     * and, on a hit, wraps that row in a proxy; otherwise a new object is created with the key.
     * Each other field is applied only when its name is present, so absent names leave stored
     * values as they were. A null for one of the three primitive fields throws
     * IllegalArgumentException, and by then the fields handled before it have already been
     * written.
     */
    public static Numbers createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because qUserInfo is the only name ever added to this list.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_veldaren_app_data_db_NumbersRealmProxy obj = null;
        if (update) {
            Table table = realm.O0(Numbers.class);
            long pkColumnIndex = ((NumbersColumnInfo) realm.r().i(Numbers.class)).formattedNumber;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing name. So with
            // update set, input lacking formattedNumber is matched against a row whose key is
            // null.
            if (json.isNull("formattedNumber")) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, json.getString("formattedNumber"));
            }
            // On a hit, the existing row is reused and the creation branch below is skipped, so
            // the primary key is not written again.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(Numbers.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_NumbersRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }

        // Reached when update is false or no row matched. When the JSON has qUserInfo, the name
        // goes into excludeFields, which x0 receives; the link itself is set further down, once
        // the nested QUserInfo exists.
        if (obj == null) {
            if (json.has("qUserInfo")) {
                excludeFields.add("qUserInfo");
            }
            if (json.has("formattedNumber")) {
                if (json.isNull("formattedNumber")) {
                    obj = (com_veldaren_app_data_db_NumbersRealmProxy) realm.x0(Numbers.class, null, true, excludeFields);
                } else {
                    obj = (com_veldaren_app_data_db_NumbersRealmProxy) realm.x0(Numbers.class, json.getString("formattedNumber"), true, excludeFields);
                }
            } else {
                // With update off, or with update on and no matching row, input without
                // formattedNumber cannot produce an object.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'formattedNumber'.");
            }
        }
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                obj.realmSet$countryCode(null);
            } else {
                obj.realmSet$countryCode((String) json.getString("countryCode"));
            }
        }
        if (json.has("countryTag")) {
            if (json.isNull("countryTag")) {
                obj.realmSet$countryTag(null);
            } else {
                obj.realmSet$countryTag((String) json.getString("countryTag"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type((String) json.getString("type"));
            }
        }
        // A primitive double has no null, so a JSON null is rejected instead of being mapped to 0.
        if (json.has("frequencyWeight")) {
            if (json.isNull("frequencyWeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyWeight' to null.");
            } else {
                obj.realmSet$frequencyWeight((double) json.getDouble("frequencyWeight"));
            }
        }
        if (json.has("qUserInfo")) {
            if (json.isNull("qUserInfo")) {
                obj.realmSet$qUserInfo(null);
            } else {
                // The nested object goes through the QUserInfo proxy's own JSON import with the
                // same update flag, and the object it returns is linked here.
                QUserInfo qUserInfoObj = com_veldaren_app_data_db_QUserInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("qUserInfo"), update);
                obj.realmSet$qUserInfo(qUserInfoObj);
            }
        }
        if (json.has("verificationStatus")) {
            if (json.isNull("verificationStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verificationStatus' to null.");
            } else {
                // org.json's getInt coerces numeric values, so a JSON value of 2.7 is stored as 2.
                obj.realmSet$verificationStatus((int) json.getInt("verificationStatus"));
            }
        }
        if (json.has("lastUpdatedAt")) {
            if (json.isNull("lastUpdatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdatedAt' to null.");
            } else {
                obj.realmSet$lastUpdatedAt((long) json.getLong("lastUpdatedAt"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field into a plain Numbers, then passes it to realm.k0 and
     * returns that result. Unlike the JSONObject route there is no update lookup, and each
     * recognised field is assigned as soon as it is read. The primary key check happens only after
     * the whole object has been consumed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Numbers createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Numbers obj = new Numbers();
        boolean isPrimaryKeyValid = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("formattedNumber")) {
                // A null token still has to be consumed with skipValue, or the next nextName call
                // would meet a value where a name is expected.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$formattedNumber((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$formattedNumber(null);
                }
                // Set even when the value was JSON null, so {"formattedNumber": null} passes the
                // check below; only a missing name fails it.
                isPrimaryKeyValid = true;
            } else if (name.equals("countryCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$countryCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$countryCode(null);
                }
            } else if (name.equals("countryTag")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$countryTag((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$countryTag(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$type(null);
                }
            } else if (name.equals("frequencyWeight")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$frequencyWeight((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    // The null is consumed before the throw, matching the JSONObject route's
                    // rejection of null for primitive fields.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'frequencyWeight' to null.");
                }
            } else if (name.equals("qUserInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$qUserInfo(null);
                } else {
                    // The nested call shares this reader and must consume the whole nested value,
                    // so that the loop resumes at the next name of this object.
                    QUserInfo qUserInfoObj = com_veldaren_app_data_db_QUserInfoRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$qUserInfo(qUserInfoObj);
                }
            } else if (name.equals("verificationStatus")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$verificationStatus((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'verificationStatus' to null.");
                }
            } else if (name.equals("lastUpdatedAt")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$lastUpdatedAt((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdatedAt' to null.");
                }
            } else {
                // Names not in the model, such as "numberMetadata" or any unknown key, are skipped
                // value and all.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!isPrimaryKeyValid) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'formattedNumber'.");
        }
        // The plain object was built unmanaged; the caller gets what k0 returns for it.
        return realm.k0(obj);
    }

    /**
     * Managed, unfrozen input from the same file is returned unchanged, a live object whose realm
     * has a different d value is rejected, and an earlier result from cache is reused. Otherwise,
     * with update set, the row is looked up by formattedNumber. A hit wraps that row in a proxy,
     * caches it and overwrites it through update; a miss or update=false falls through to copy. A
     * frozen proxy skips the first check.
     */
    public static Numbers copyOrUpdate(Realm realm, NumbersColumnInfo columnInfo, Numbers object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().f() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().f();
            // Two realms with differing d values are refused, and the message names other threads.
            if (otherRealm.d != realm.d) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // Catches objects already handled earlier in the same import, so each source object yields
        // at most one result.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Numbers) cachedRealmObject;
        }

        Numbers realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(Numbers.class);
            long pkColumnIndex = columnInfo.formattedNumber;
            String value = object.realmGet$formattedNumber();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, value);
            }
            // No row has this key, so the object is copied as new even though update was
            // requested.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    com_veldaren_app_data_db_NumbersRealmProxy resultObj = new com_veldaren_app_data_db_NumbersRealmProxy();
                    realmObject = resultObj;
                    // Cached before update runs, so the nested QUserInfo copy, which receives the
                    // same cache, finds this proxy if it reaches the same source object again.
                    cache.put(object, resultObj);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's scalar fields in one OsObjectBuilder pass and wraps it in
     * a proxy. The link is set afterwards, because the linked QUserInfo may itself need copying
     * first. A cache hit returns the earlier copy instead.
     */
    public static Numbers copy(Realm realm, NumbersColumnInfo columnInfo, Numbers newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Numbers) cachedRealmObject;
        }

        Table table = realm.O0(Numbers.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k(columnInfo.formattedNumber, newObject.realmGet$formattedNumber());
        builder.k(columnInfo.countryCode, newObject.realmGet$countryCode());
        builder.k(columnInfo.countryTag, newObject.realmGet$countryTag());
        builder.k(columnInfo.type, newObject.realmGet$type());
        builder.b(columnInfo.frequencyWeight, newObject.realmGet$frequencyWeight());
        builder.d(columnInfo.verificationStatus, newObject.realmGet$verificationStatus());
        builder.e(columnInfo.lastUpdatedAt, newObject.realmGet$lastUpdatedAt());

        // The proxy over the row from builder.l() is cached before the link is resolved. A path
        // back to newObject during the nested copyOrUpdate therefore returns this copy instead of
        // copying again.
        com_veldaren_app_data_db_NumbersRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        cache.put(newObject, realmObjectCopy);

        QUserInfo qUserInfoObj = newObject.realmGet$qUserInfo();
        if (qUserInfoObj == null) {
            realmObjectCopy.realmSet$qUserInfo(null);
        } else {
            QUserInfo cachedqUserInfo = (QUserInfo) cache.get(qUserInfoObj);
            if (cachedqUserInfo != null) {
                realmObjectCopy.realmSet$qUserInfo(cachedqUserInfo);
            } else {
                // The nested copy gets the caller's update flag, whereas update() always passes
                // true for the link.
                realmObjectCopy.realmSet$qUserInfo(com_veldaren_app_data_db_QUserInfoRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_QUserInfoRealmProxy.QUserInfoColumnInfo) realm.r().i(QUserInfo.class), qUserInfoObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Passes the realm, row and Numbers column info to objectContext.g, constructs the proxy,
     * whose constructor relies on that context, and then runs objectContext.a.
     */
    private static com_veldaren_app_data_db_NumbersRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(Numbers.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_NumbersRealmProxy obj = new com_veldaren_app_data_db_NumbersRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Writes object straight into the table through native calls and returns its row key instead
     * of a proxy. Managed, unfrozen input from this same file is not written again. A null in any
     * of the three string fields is skipped rather than written, and a null qUserInfo leaves the
     * link untouched, which is where this differs from insertOrUpdate.
     */
    public static long insert(Realm realm, Numbers object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().g().Q();
        }
        Table table = realm.O0(Numbers.class);
        long tableNativePtr = table.getNativePtr();
        NumbersColumnInfo columnInfo = (NumbersColumnInfo) realm.r().i(Numbers.class);
        long pkColumnIndex = columnInfo.formattedNumber;
        String primaryKeyValue = (String) ((Numbers) object).realmGet$formattedNumber();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // When a row already has this key, Table.R is called with the key instead of creating a
        // row; if R returns normally, the writes below go to that existing row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.R(primaryKeyValue);
        }
        // Cached before the link is handled, so nested inserts sharing this cache can look up this
        // row's key.
        cache.put(object, rowIndex);

        String realmGet$countryCode = ((Numbers) object).realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCode, rowIndex, realmGet$countryCode, false);
        }

        String realmGet$countryTag = ((Numbers) object).realmGet$countryTag();
        if (realmGet$countryTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryTag, rowIndex, realmGet$countryTag, false);
        }

        String realmGet$type = ((Numbers) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.type, rowIndex, realmGet$type, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeight, rowIndex, ((Numbers) object).realmGet$frequencyWeight(), false);

        QUserInfo qUserInfoObj = ((Numbers) object).realmGet$qUserInfo();
        if (qUserInfoObj != null) {
            // A QUserInfo already inserted during this call is linked by its cached row key
            // instead of being inserted again.
            Long cacheqUserInfo = cache.get(qUserInfoObj);
            if (cacheqUserInfo == null) {
                cacheqUserInfo = com_veldaren_app_data_db_QUserInfoRealmProxy.insert(realm, qUserInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.qUserInfo, rowIndex, cacheqUserInfo, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.verificationStatus, rowIndex, ((Numbers) object).realmGet$verificationStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedAt, rowIndex, ((Numbers) object).realmGet$lastUpdatedAt(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. The table pointer and column info are fetched once for all elements,
     * and elements already present as cache keys are skipped entirely. Other elements follow the
     * same steps as the single-object insert, except that the link is written through table.M.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(Numbers.class);
        long tableNativePtr = table.getNativePtr();
        NumbersColumnInfo columnInfo = (NumbersColumnInfo) realm.r().i(Numbers.class);
        long pkColumnIndex = columnInfo.formattedNumber;
        Numbers object = null;
        while (objects.hasNext()) {
            object = (Numbers) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    // Same-file managed objects only record their existing row key, so later
                    // elements linking to them can use it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().g().Q());
                    continue;
                }
                String primaryKeyValue = (String) object.realmGet$formattedNumber();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.R(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                String realmGet$countryCode = object.realmGet$countryCode();
                if (realmGet$countryCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryCode, rowIndex, realmGet$countryCode, false);
                }
                String realmGet$countryTag = object.realmGet$countryTag();
                if (realmGet$countryTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryTag, rowIndex, realmGet$countryTag, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.type, rowIndex, realmGet$type, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeight, rowIndex, object.realmGet$frequencyWeight(), false);

                QUserInfo qUserInfoObj = object.realmGet$qUserInfo();
                if (qUserInfoObj != null) {
                    Long cacheqUserInfo = cache.get(qUserInfoObj);
                    if (cacheqUserInfo == null) {
                        cacheqUserInfo = com_veldaren_app_data_db_QUserInfoRealmProxy.insert(realm, qUserInfoObj, cache);
                    }
                    table.M(columnInfo.qUserInfo, rowIndex, cacheqUserInfo, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.verificationStatus, rowIndex, object.realmGet$verificationStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedAt, rowIndex, object.realmGet$lastUpdatedAt(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is reused without the Table.R call, and
     * every column is overwritten. Null strings are written as null, and a null qUserInfo clears
     * the link with nativeNullifyLink. The nested QUserInfo goes through its own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Numbers object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().g().Q();
        }
        Table table = realm.O0(Numbers.class);
        long tableNativePtr = table.getNativePtr();
        NumbersColumnInfo columnInfo = (NumbersColumnInfo) realm.r().i(Numbers.class);
        long pkColumnIndex = columnInfo.formattedNumber;
        String primaryKeyValue = (String) ((Numbers) object).realmGet$formattedNumber();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$countryCode = ((Numbers) object).realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCode, rowIndex, realmGet$countryCode, false);
        } else {
            // Writing null explicitly is what lets an update erase a stored value; insert leaves
            // the old value in place instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.countryCode, rowIndex, false);
        }

        String realmGet$countryTag = ((Numbers) object).realmGet$countryTag();
        if (realmGet$countryTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryTag, rowIndex, realmGet$countryTag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryTag, rowIndex, false);
        }

        String realmGet$type = ((Numbers) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.type, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.type, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeight, rowIndex, ((Numbers) object).realmGet$frequencyWeight(), false);

        QUserInfo qUserInfoObj = ((Numbers) object).realmGet$qUserInfo();
        if (qUserInfoObj != null) {
            Long cacheqUserInfo = cache.get(qUserInfoObj);
            if (cacheqUserInfo == null) {
                cacheqUserInfo = com_veldaren_app_data_db_QUserInfoRealmProxy.insertOrUpdate(realm, qUserInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.qUserInfo, rowIndex, cacheqUserInfo, false);
        } else {
            // Clears any earlier link, so the stored row ends with no QUserInfo when the source
            // has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.qUserInfo, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.verificationStatus, rowIndex, ((Numbers) object).realmGet$verificationStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedAt, rowIndex, ((Numbers) object).realmGet$lastUpdatedAt(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with table pointer and column info fetched once. Elements
     * already present as cache keys are skipped, and the rest get the full overwrite, including
     * explicit nulls and link clearing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(Numbers.class);
        long tableNativePtr = table.getNativePtr();
        NumbersColumnInfo columnInfo = (NumbersColumnInfo) realm.r().i(Numbers.class);
        long pkColumnIndex = columnInfo.formattedNumber;
        Numbers object = null;
        while (objects.hasNext()) {
            object = (Numbers) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).realmGet$proxyState().f() != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().g().Q());
                    continue;
                }
                String primaryKeyValue = (String) object.realmGet$formattedNumber();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                String realmGet$countryCode = object.realmGet$countryCode();
                if (realmGet$countryCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryCode, rowIndex, realmGet$countryCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryCode, rowIndex, false);
                }
                String realmGet$countryTag = object.realmGet$countryTag();
                if (realmGet$countryTag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryTag, rowIndex, realmGet$countryTag, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryTag, rowIndex, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.type, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.type, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.frequencyWeight, rowIndex, object.realmGet$frequencyWeight(), false);

                QUserInfo qUserInfoObj = object.realmGet$qUserInfo();
                if (qUserInfoObj != null) {
                    Long cacheqUserInfo = cache.get(qUserInfoObj);
                    if (cacheqUserInfo == null) {
                        cacheqUserInfo = com_veldaren_app_data_db_QUserInfoRealmProxy.insertOrUpdate(realm, qUserInfoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.qUserInfo, rowIndex, cacheqUserInfo, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.qUserInfo, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.verificationStatus, rowIndex, object.realmGet$verificationStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.lastUpdatedAt, rowIndex, object.realmGet$lastUpdatedAt(), false);
            }
        }
    }

    /**
     * Copies a row into unmanaged Numbers objects down to maxDepth levels of links. With maxDepth
     * 1, this object at depth 0 and its qUserInfo at depth 1 are copied, while anything requested
     * at depth 2 comes back null. The cache maps each source to its copy and the shallowest depth
     * it was reached at.
     */
    public static Numbers createDetachedCopy(Numbers realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check cache (We always need to copy either because cache miss or we are at a deeper level than previously cached)
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Numbers unmanagedObject;
        if (cachedObject == null) {
            // Cached before its fields are filled, so a link back to realmObject during the
            // qUserInfo copy returns this same instance.
            unmanagedObject = new Numbers();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object first cached at minDepth 2 and now reached at depth 1 is
                // filled again below and its minDepth becomes 1. A later visit at depth 3 returns
                // it as is.
                return (Numbers) cachedObject.object;
            }
            unmanagedObject = (Numbers) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$formattedNumber(realmObject.realmGet$formattedNumber());
        unmanagedObject.realmSet$countryCode(realmObject.realmGet$countryCode());
        unmanagedObject.realmSet$countryTag(realmObject.realmGet$countryTag());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$frequencyWeight(realmObject.realmGet$frequencyWeight());

        // Deep copy of qUserInfo
        unmanagedObject.realmSet$qUserInfo(com_veldaren_app_data_db_QUserInfoRealmProxy.createDetachedCopy(realmObject.realmGet$qUserInfo(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$verificationStatus(realmObject.realmGet$verificationStatus());
        unmanagedObject.realmSet$lastUpdatedAt(realmObject.realmGet$lastUpdatedAt());
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the row behind realmObject with newObject's values in one builder
     * pass ending in builder.m(), then returns realmObject itself. The link is resolved from cache
     * first, otherwise through the QUserInfo proxy's copyOrUpdate with update forced to true. A
     * null qUserInfo is passed to builder.g instead.
     */
    static Numbers update(Realm realm, NumbersColumnInfo columnInfo, Numbers realmObject, Numbers newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(Numbers.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k(columnInfo.formattedNumber, newObject.realmGet$formattedNumber());
        builder.k(columnInfo.countryCode, newObject.realmGet$countryCode());
        builder.k(columnInfo.countryTag, newObject.realmGet$countryTag());
        builder.k(columnInfo.type, newObject.realmGet$type());
        builder.b(columnInfo.frequencyWeight, newObject.realmGet$frequencyWeight());

        QUserInfo qUserInfoObj = newObject.realmGet$qUserInfo();
        if (qUserInfoObj == null) {
            builder.g(columnInfo.qUserInfo);
        } else {
            QUserInfo cachedqUserInfo = (QUserInfo) cache.get(qUserInfoObj);
            if (cachedqUserInfo != null) {
                builder.i(columnInfo.qUserInfo, cachedqUserInfo);
            } else {
                builder.i(columnInfo.qUserInfo, com_veldaren_app_data_db_QUserInfoRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_QUserInfoRealmProxy.QUserInfoColumnInfo) realm.r().i(QUserInfo.class), qUserInfoObj, true, cache, flags));
            }
        }

        builder.d(columnInfo.verificationStatus, newObject.realmGet$verificationStatus());
        builder.e(columnInfo.lastUpdatedAt, newObject.realmGet$lastUpdatedAt());
        builder.m();
        return realmObject;
    }

    /**
     * An invalid object prints "Invalid object" without reading any column. A valid one prints
     * like Numbers = proxy[{formattedNumber:a},{countryCode:null},...,{lastUpdatedAt:0}], and the
     * linked QUserInfo shows only as the word QUserInfo or null, never its contents.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Numbers = proxy[");
        stringBuilder.append("{formattedNumber:");
        stringBuilder.append(realmGet$formattedNumber() != null ? realmGet$formattedNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$countryCode() != null ? realmGet$countryCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryTag:");
        stringBuilder.append(realmGet$countryTag() != null ? realmGet$countryTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{frequencyWeight:");
        stringBuilder.append(realmGet$frequencyWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qUserInfo:");
        stringBuilder.append(realmGet$qUserInfo() != null ? "QUserInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{verificationStatus:");
        stringBuilder.append(realmGet$verificationStatus());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdatedAt:");
        stringBuilder.append(realmGet$lastUpdatedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes file path, table name and row key with the usual 17/31 scheme, so the value depends
     * on where the row lives and not on its field contents.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. Row key 5 gives 5, while 4294967301 gives (4294967301
        // ^ 1) cast to int, which is 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Proxies are equal when class, file path, v() result, the getVersionID() of the g field,
     * table name and row key all match. Every input of hashCode is among these, so equal proxies
     * hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An unmanaged Numbers is never equal to a proxy, because the classes differ.
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_NumbersRealmProxy aNumbers = (com_veldaren_app_data_db_NumbersRealmProxy)o;

        final BaseRealm otherRealm = aNumbers.proxyState.f();
        String path1 = proxyState.f().getPath();
        String path2 = otherRealm.getPath();
        // Two null paths count as equal, and a null against a non-null path does not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (proxyState.f().v() != otherRealm.v()) return false;
        if (!proxyState.f().g.getVersionID().equals(otherRealm.g.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().c().u();
        String otherTableName = aNumbers.proxyState.g().c().u();
        // Same null rule as the path check, applied to the two table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().Q() != aNumbers.proxyState.g().Q()) return false;

        return true;
    }
}
