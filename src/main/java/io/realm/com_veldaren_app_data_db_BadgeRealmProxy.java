/*
 * Maps the Badge model onto one row of a Realm table: accessor overrides read and write the
 * fifteen Badge columns of the bound row, and static helpers copy, insert, upsert, detach and
 * JSON-import Badge graphs. Each proxy is bound once, in realm$injectObjectContext, to the
 * thread-local context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject fill
 * through g just before calling the constructor and reset through a just after, so construction
 * has to happen between those two calls. Column positions come from BadgeColumnInfo, which looks
 * fields up by name in the "Badge" schema that createExpectedObjectSchemaInfo declares. The copy
 * and insert helpers pass one cache map, keyed by source object, through the whole graph. They
 * register each Badge before following its uiScheme and shareDetails links, so an object reached
 * again reuses its first row, and they hand links to the BadgeUIScheme and BadgeShareDetails
 * proxies' matching static methods.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.Badge;
import com.veldaren.app.data.db.BadgeShareDetails;
import com.veldaren.app.data.db.BadgeUIScheme;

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
 * Realm proxy for {@link Badge}: reads and writes its fields through the managed row.
 */
@SuppressWarnings("all")
public class com_veldaren_app_data_db_BadgeRealmProxy extends com.veldaren.app.data.db.Badge
    implements RealmObjectProxy {

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo returns this same instance
     * every time.
     */
    private static final io.realm.internal.OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO = createExpectedObjectSchemaInfo();


    /**
     * Holds the column positions that every accessor reads. It is set only in
     * realm$injectObjectContext, so no accessor may run before injection.
     */
    private BadgeColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs, and the null check there is what limits
     * injection to a single run per proxy.
     */
    private ProxyState<com.veldaren.app.data.db.Badge> proxyState;

    com_veldaren_app_data_db_BadgeRealmProxy() {
        proxyState.p();
    }

    /**
     * Copies the values held by the current thread's context, from BaseRealm.l, into a new
     * ProxyState. Callers place realm, row, column info and a field list there with g just before
     * construction and call a afterwards, so this method only picks up the intended row inside
     * that window.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // A second call returns here and keeps the first binding. Without this guard a later call
        // could rebind the proxy to whatever the context holds at that moment.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        // The cast assumes the context was filled with Badge column info, which newProxyInstance,
        // copyOrUpdate and the JSON path supply by passing the Badge entry from r().i or the
        // caller's BadgeColumnInfo to g.
        columnInfo = (BadgeColumnInfo) context.c();
        proxyState = new ProxyState<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Each getter calls proxyState.f().d() before reading and then reads the column whose position
     * BadgeColumnInfo resolved for that field, here "id".
     */
    @Override
    public String realmGet$id() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.idIndex);
    }

    /**
     * The primary key can't change once the row exists. On the proxyState.i() path the new value
     * is silently ignored, and on the other path the setter always throws, so the value passed in
     * is never stored.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Primary key field 'id' cannot be changed after object was created.
            return;
        } else {
            // f().d() runs before the throw, so whatever that call rejects is reported ahead of
            // the primary key message.
            proxyState.f().d();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.nameIndex);
    }

    /**
     * Setters take one of two paths, chosen by proxyState.i(). On the first, nothing is written
     * unless proxyState.d() holds, and the write goes through the table from row.c() keyed by the
     * row index row.Q(). On the second, f().d() runs first and the row from proxyState.g() is
     * written directly.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            // When d() is false the value is dropped without any error, so the caller can't tell
            // that the write was skipped.
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            // Null goes to O and any other string to P, so the two cases take separate table
            // calls, each with the trailing true flag.
            if (value == null) {
                row.c().O(columnInfo.nameIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.nameIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        // On the direct path, null goes to m and non-null to a, matching the O/P split on the
        // other path.
        if (value == null) {
            proxyState.g().m(columnInfo.nameIndex);
            return;
        }
        proxyState.g().a(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.descriptionIndex);
    }

    /**
     * Follows the same two-path pattern as realmSet$name for the description column, with null
     * routed through O or m.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.descriptionIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.descriptionIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.descriptionIndex);
            return;
        }
        proxyState.g().a(columnInfo.descriptionIndex, value);
    }

    @Override
    public String realmGet$iconLink() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.iconLinkIndex);
    }

    /**
     * Follows the same pattern for iconLink. No check is made on the string's content, so any
     * text, including an empty one, is stored.
     */
    @Override
    public void realmSet$iconLink(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.iconLinkIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.iconLinkIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.iconLinkIndex);
            return;
        }
        proxyState.g().a(columnInfo.iconLinkIndex, value);
    }

    @Override
    public String realmGet$type() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.typeIndex);
    }

    /**
     * Follows the same two-path pattern for the type column. Any string is accepted, with no check
     * against a fixed set of values.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.typeIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.typeIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.typeIndex);
            return;
        }
        proxyState.g().a(columnInfo.typeIndex, value);
    }

    @Override
    public String realmGet$category() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.categoryIndex);
    }

    /**
     * Follows the same two-path pattern for the category column. Null clears it through O or m.
     */
    @Override
    public void realmSet$category(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.categoryIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.categoryIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.categoryIndex);
            return;
        }
        proxyState.g().a(columnInfo.categoryIndex, value);
    }

    /**
     * The value read by E is narrowed to int by the cast. realmGet$currencyAmount uses the same
     * read with a long cast to keep its wider range.
     */
    @Override
    public int realmGet$priority() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.priorityIndex);
    }

    /**
     * Integer setters have no null branch because the field is a primitive. Both paths write the
     * value, through N on the table or through i on the row.
     */
    @Override
    public void realmSet$priority(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.priorityIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.priorityIndex, value);
    }

    @Override
    public int realmGet$finishMilestone() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.finishMilestoneIndex);
    }

    /**
     * Works like realmSet$priority. Nothing here ties the value to startMilestone or progress, so
     * any int is stored as given.
     */
    @Override
    public void realmSet$finishMilestone(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.finishMilestoneIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.finishMilestoneIndex, value);
    }

    @Override
    public int realmGet$startMilestone() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.startMilestoneIndex);
    }

    /**
     * Works like realmSet$finishMilestone. No ordering against finishMilestone is enforced.
     */
    @Override
    public void realmSet$startMilestone(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.startMilestoneIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.startMilestoneIndex, value);
    }

    @Override
    public int realmGet$progress() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.progressIndex);
    }

    /**
     * Works like the other int setters. Progress isn't clamped to the milestone range, so for
     * example 150 is stored even when finishMilestone is 100.
     */
    @Override
    public void realmSet$progress(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.progressIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.progressIndex, value);
    }

    /**
     * Returns null when J reports the uiScheme link column empty. Otherwise f().n builds a
     * BadgeUIScheme for the linked row index read by q, passing false and an empty field list.
     */
    @Override
    public com.veldaren.app.data.db.BadgeUIScheme realmGet$uiScheme() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.uiSchemeIndex)) {
            return null;
        }
        return proxyState.f().n(com.veldaren.app.data.db.BadgeUIScheme.class, proxyState.g().q(columnInfo.uiSchemeIndex), false, Collections.<String>emptyList());
    }

    /**
     * Linking needs a managed target. On the proxyState.i() path, a field name listed by
     * proxyState.e() turns the call into a no-op, and an unmanaged value is first passed to the
     * Realm's k0. On the direct path the value must already be a proxy, and proxyState.c sees it
     * before its row index is stored.
     */
    @Override
    public void realmSet$uiScheme(com.veldaren.app.data.db.BadgeUIScheme value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // When "uiScheme" is in proxyState.e(), the setter returns before touching the row and
            // leaves any existing link in place.
            if (proxyState.e().contains("uiScheme")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    // The result of k0 replaces value, so the link points at the object k0
                    // returns, not at the caller's unmanaged instance.
                    value = ((Realm) proxyState.f()).k0(value);
                }
            }

            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.H(columnInfo.uiSchemeIndex);
            } else {
                // proxyState.c(value) runs before the link is written. The target's row index is
                // read from its own ProxyState through the RealmObjectProxy cast.
                proxyState.c(value);
                final io.realm.internal.Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().g();
                row.c().M(columnInfo.uiSchemeIndex, row.Q(), valueRow.Q(), true);
            }
            return;
        }

        // This path has no k0 step, so the value is cast straight to RealmObjectProxy and the
        // caller has to pass an object that already is one.
        proxyState.f().d();
        if (value == null) {
            // A null value clears the link through H rather than being passed on as a row index.
            proxyState.g().H(columnInfo.uiSchemeIndex);
            return ;
        }
        proxyState.c(value);
        proxyState.g().g(columnInfo.uiSchemeIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
    }

    /**
     * Works like realmGet$uiScheme for the shareDetails column: it returns null for an empty link
     * and otherwise builds a BadgeShareDetails through f().n.
     */
    @Override
    public com.veldaren.app.data.db.BadgeShareDetails realmGet$shareDetails() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.shareDetailsIndex)) {
            return null;
        }
        return proxyState.f().n(com.veldaren.app.data.db.BadgeShareDetails.class, proxyState.g().q(columnInfo.shareDetailsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Works like realmSet$uiScheme for the shareDetails column, skipping the write when
     * "shareDetails" is listed by proxyState.e().
     */
    @Override
    public void realmSet$shareDetails(com.veldaren.app.data.db.BadgeShareDetails value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("shareDetails")) {
                return;
            }
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    // An unmanaged BadgeShareDetails is replaced by the object the Realm's k0
                    // returns before it is linked.
                    value = ((Realm) proxyState.f()).k0(value);
                }
            }

            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.H(columnInfo.shareDetailsIndex);
            } else {
                proxyState.c(value);
                final io.realm.internal.Row valueRow = ((RealmObjectProxy) value).realmGet$proxyState().g();
                row.c().M(columnInfo.shareDetailsIndex, row.Q(), valueRow.Q(), true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().H(columnInfo.shareDetailsIndex);
            return ;
        }
        // As with uiScheme, proxyState.c sees the value before its row index is written into the
        // link column.
        proxyState.c(value);
        proxyState.g().g(columnInfo.shareDetailsIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
    }

    @Override
    public int realmGet$level() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.levelIndex);
    }

    /**
     * Works like the other int setters, with no null branch and both paths writing through N or i.
     */
    @Override
    public void realmSet$level(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.levelIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.levelIndex, value);
    }

    @Override
    public String realmGet$levelId() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.levelIdIndex);
    }

    /**
     * Works like the other string setters. Nothing checks that levelId agrees with level.
     */
    @Override
    public void realmSet$levelId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.levelIdIndex, row.Q(), true);
            } else {
                row.c().P(columnInfo.levelIdIndex, row.Q(), value, true);
            }
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.levelIdIndex);
            return;
        }
        proxyState.g().a(columnInfo.levelIdIndex, value);
    }

    /**
     * The long cast keeps the full 64-bit range, unlike the int fields read through the same call.
     */
    @Override
    public long realmGet$currencyAmount() {
        proxyState.f().d();
        return (long) proxyState.g().E(columnInfo.currencyAmountIndex);
    }

    /**
     * The long value goes through the same N and i calls that the int fields use.
     */
    @Override
    public void realmSet$currencyAmount(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.currencyAmountIndex, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.currencyAmountIndex, value);
    }

    /**
     * Declares the "Badge" object with 15 properties. That count matches the calls below: 13 plain
     * fields through c and the two links through b, which name their target classes.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Badge", 15, 0);
        // The third flag of c is true only for id, the field that every lookup searches and whose
        // setter refuses changes. The last flag is true exactly for the int and long fields, which
        // are also the ones JSON import refuses to set to null.
        builder.c("id", RealmFieldType.STRING, true, false, false);
        builder.c("name", RealmFieldType.STRING, false, false, false);
        builder.c("description", RealmFieldType.STRING, false, false, false);
        builder.c("iconLink", RealmFieldType.STRING, false, false, false);
        builder.c("type", RealmFieldType.STRING, false, false, false);
        builder.c("category", RealmFieldType.STRING, false, false, false);
        builder.c("priority", RealmFieldType.INTEGER, false, false, true);
        builder.c("finishMilestone", RealmFieldType.INTEGER, false, false, true);
        builder.c("startMilestone", RealmFieldType.INTEGER, false, false, true);
        builder.c("progress", RealmFieldType.INTEGER, false, false, true);
        // Links are declared through b with the target class name and no flags. Their getters
        // return null when the link is empty.
        builder.b("uiScheme", RealmFieldType.OBJECT, "BadgeUIScheme");
        builder.b("shareDetails", RealmFieldType.OBJECT, "BadgeShareDetails");
        builder.c("level", RealmFieldType.INTEGER, false, false, true);
        builder.c("levelId", RealmFieldType.STRING, false, false, false);
        builder.c("currencyAmount", RealmFieldType.INTEGER, false, false, true);
        return builder.d();
    }

    public static io.realm.internal.OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return EXPECTED_OBJECT_SCHEMA_INFO;
    }

    /**
     * Column positions are looked up by field name in the schemaInfo passed in, through
     * BadgeColumnInfo's constructor.
     */
    public static BadgeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BadgeColumnInfo(schemaInfo);
    }

    /**
     * This is the same "Badge" name used by the schema builder and by the BadgeColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "Badge";
    }

    /**
     * Puts realm, row, the Badge column info from r().i, false and an empty field list into the
     * thread-local context with g, builds the proxy while they are there, then calls a.
     * realm$injectObjectContext reads that same context, so this order has to be kept.
     */
    private static com_veldaren_app_data_db_BadgeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext rContext = BaseRealm.l.get();
        rContext.g(
                realm,
                row,
                realm.r().i(Badge.class),
                false,
                Collections.<String>emptyList());
        com_veldaren_app_data_db_BadgeRealmProxy obj = new com_veldaren_app_data_db_BadgeRealmProxy();
        rContext.a();
        return obj;
    }

    /**
     * Resolves a Badge to a managed object in realm. A non-frozen proxy with a realm at the same
     * path is returned unchanged, and one whose realm d differs from realm.d is rejected.
     * Otherwise the cache, and then a primary-key lookup when update is set, decide between update
     * on an existing row and copy into a new one.
     */
    @SuppressWarnings("cast")
    public static Badge copyOrUpdate(Realm realm, BadgeColumnInfo columnInfo, Badge object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().f();
            if (otherRealm != null) {
                // The message ties d to threads. Objects whose d matches but whose path differs
                // fall through and get copied into this realm.
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already belongs to this Realm file, so no copy
                // is made and no cache entry is added.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext rContext = BaseRealm.l.get();
        // The cache maps source objects to their managed copies, so an object reached twice in one
        // graph yields one managed object instead of two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Badge) cachedRealmObject;
        }

        com_veldaren_app_data_db_BadgeRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(Badge.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$id();
            long rowIndex = -1L;
            // A null id is looked up with i and any other id with j. A result of -1 means no row
            // matched, which turns update off and sends the object to copy.
            if (value == null) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The proxy for the found row is built inside try/finally, so a runs even if
                // construction throws and the next caller finds the context reset.
                try {
                    rContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_veldaren_app_data_db_BadgeRealmProxy();
                    // The proxy is cached before update runs, so links elsewhere in the graph that
                    // lead back to this object resolve to the same proxy.
                    cache.put(object, realmObject);
                } finally {
                    rContext.a();
                }
            }
        }

        // With update true and a row whose id is "b1" present, update rewrites that row. With
        // update false, or no "b1" row, copy creates a new one.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged Badge. All scalars, the primary key included, go into an
     * OsObjectBuilder in one pass. The links are set afterwards on the new proxy, each one taken
     * from the cache or copied recursively with copyOrUpdate using the same update flag and cache.
     */
    public static Badge copy(Realm realm, BadgeColumnInfo columnInfo, Badge newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Badge) cachedRealmObject;
        }

        Table table = realm.O0(Badge.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k(columnInfo.idIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$id());
        builder.k(columnInfo.nameIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$name());
        builder.k(columnInfo.descriptionIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$description());
        builder.k(columnInfo.iconLinkIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$iconLink());
        builder.k(columnInfo.typeIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$type());
        builder.k(columnInfo.categoryIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$category());
        // The int fields go through d, the strings through k, and currencyAmount through e,
        // matching each field's Java type.
        builder.d(columnInfo.priorityIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$priority());
        builder.d(columnInfo.finishMilestoneIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$finishMilestone());
        builder.d(columnInfo.startMilestoneIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$startMilestone());
        builder.d(columnInfo.progressIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$progress());
        builder.d(columnInfo.levelIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$level());
        builder.k(columnInfo.levelIdIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$levelId());
        builder.e(columnInfo.currencyAmountIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$currencyAmount());

        // Create the underlying object and cache it before setting any object references,
        // so that references back to this object resolve through the cache.
        Row row = builder.l();
        // The row has been produced by builder.l(). Wrapping it here lets the link setters below
        // run against a managed object instead of the caller's plain one.
        com_veldaren_app_data_db_BadgeRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally set the fields that reference other Realm objects
        BadgeUIScheme uiSchemeObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$uiScheme();
        if (uiSchemeObj == null) {
            // A null link is written explicitly, so the new row's uiScheme is cleared rather than
            // left as created.
            realmObjectCopy.realmSet$uiScheme(null);
        } else {
            // A hit means this BadgeUIScheme was already copied earlier in the same call, and
            // reusing it avoids a second row for one source object.
            BadgeUIScheme cacheuiScheme = (BadgeUIScheme) cache.get(uiSchemeObj);
            if (cacheuiScheme != null) {
                realmObjectCopy.realmSet$uiScheme(cacheuiScheme);
            } else {
                // The linked class's column info is fetched through realm.r().i before the
                // recursive copy, because copyOrUpdate needs the positions of that class rather
                // than Badge's.
                com_veldaren_app_data_db_BadgeUISchemeRealmProxy.BadgeUISchemeColumnInfo columnInfoBadgeUIScheme = (com_veldaren_app_data_db_BadgeUISchemeRealmProxy.BadgeUISchemeColumnInfo) realm.r().i(BadgeUIScheme.class);
                realmObjectCopy.realmSet$uiScheme(com_veldaren_app_data_db_BadgeUISchemeRealmProxy.copyOrUpdate(realm, columnInfoBadgeUIScheme, uiSchemeObj, update, cache, flags));
            }
        }

        // Handles the same three cases as uiScheme: null, already in the cache, or copied
        // recursively through BadgeShareDetails' copyOrUpdate.
        BadgeShareDetails shareDetailsObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$shareDetails();
        if (shareDetailsObj == null) {
            realmObjectCopy.realmSet$shareDetails(null);
        } else {
            BadgeShareDetails cacheshareDetails = (BadgeShareDetails) cache.get(shareDetailsObj);
            if (cacheshareDetails != null) {
                realmObjectCopy.realmSet$shareDetails(cacheshareDetails);
            } else {
                io.realm.BadgeShareDetailsColumnInfo columnInfoBadgeShareDetails = (io.realm.BadgeShareDetailsColumnInfo) realm.r().i(BadgeShareDetails.class);
                realmObjectCopy.realmSet$shareDetails(com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.copyOrUpdate(realm, columnInfoBadgeShareDetails, shareDetailsObj, update, cache, flags));
            }
        }

        // The returned object is the managed proxy, not newObject. The caller's own object stays
        // unmanaged and unchanged.
        return realmObjectCopy;
    }

    /**
     * Writes one Badge straight into the table and returns its row index without creating a proxy.
     * A non-frozen proxy whose realm has the same path simply returns its row index through Q().
     * Otherwise the row is found or created by primary key, cached, and its fields written through
     * Table's native setters.
     */
    public static long insert(Realm realm, Badge object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(Badge.class);
        long tableNativePtr = table.getNativePtr();
        BadgeColumnInfo columnInfo = (BadgeColumnInfo) realm.r().i(Badge.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        // Null and non-null keys are searched with different native calls, and either one returns
        // -1 when the key is absent.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // The new row is created with its key already set, which is why id is never written
            // among the fields below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, a key that is already present leads to Table.R with that
            // value instead of the existing row being reused silently.
            Table.R(primaryKeyValue); // primary key value already present
        }
        // The Badge is registered before its links are followed, so a linked object whose graph
        // leads back here gets this row index from the cache instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$name();
        // Null strings are skipped and the column keeps whatever the row holds. insertOrUpdate
        // writes explicit nulls instead.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$description = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$iconLink = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$iconLink();
        if (realmGet$iconLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconLinkIndex, rowIndex, realmGet$iconLink, false);
        }
        String realmGet$type = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$category = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        }
        // Primitive fields are always written, zero values included, because they have no null
        // case to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$priority(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.finishMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$finishMilestone(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$startMilestone(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.progressIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$progress(), false);

        BadgeUIScheme uiSchemeObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$uiScheme();
        // A link target with a cached row index is reused. Otherwise BadgeUIScheme's own insert
        // runs with the same cache and its returned index is linked. A null link is left
        // unwritten.
        if (uiSchemeObj != null) {
            Long cacheuiScheme = cache.get(uiSchemeObj);
            if (cacheuiScheme == null) {
                cacheuiScheme = com_veldaren_app_data_db_BadgeUISchemeRealmProxy.insert(realm, uiSchemeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.uiSchemeIndex, rowIndex, cacheuiScheme, false);
        }

        // Follows the same pattern for shareDetails, using BadgeShareDetails' insert for targets
        // not yet in the cache.
        BadgeShareDetails shareDetailsObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$shareDetails();
        if (shareDetailsObj != null) {
            Long cacheshareDetails = cache.get(shareDetailsObj);
            if (cacheshareDetails == null) {
                cacheshareDetails = com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.insert(realm, shareDetailsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shareDetailsIndex, rowIndex, cacheshareDetails, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$level(), false);
        String realmGet$levelId = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$levelId();
        if (realmGet$levelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelIdIndex, rowIndex, realmGet$levelId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyAmountIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$currencyAmount(), false);
        // Callers store this row index in their own caches when this Badge is itself a link
        // target.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, its native pointer and the column info are fetched once for
     * the whole iterator, and each object then goes through the same steps as the single-object
     * insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(Badge.class);
        long tableNativePtr = table.getNativePtr();
        BadgeColumnInfo columnInfo = (BadgeColumnInfo) realm.r().i(Badge.class);
        long pkColumnIndex = columnInfo.idIndex;
        Badge object = null;
        while (objects.hasNext()) {
            object = (Badge) objects.next();
            // Objects already in the cache are skipped entirely. These are objects inserted
            // earlier as a link target, or ones that appear twice in the iterator.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        // A managed object with the same path only has its existing row index
                        // recorded, and continue skips every write for it.
                        cache.put(object, proxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.R(primaryKeyValue); // primary key value already present
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$description = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                }
                String realmGet$iconLink = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$iconLink();
                if (realmGet$iconLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconLinkIndex, rowIndex, realmGet$iconLink, false);
                }
                String realmGet$type = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                }
                String realmGet$category = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$priority(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.finishMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$finishMilestone(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.startMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$startMilestone(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.progressIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$progress(), false);

                BadgeUIScheme uiSchemeObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$uiScheme();
                if (uiSchemeObj != null) {
                    Long cacheuiScheme = cache.get(uiSchemeObj);
                    if (cacheuiScheme == null) {
                        cacheuiScheme = com_veldaren_app_data_db_BadgeUISchemeRealmProxy.insert(realm, uiSchemeObj, cache);
                    }
                    // Here the link is written through table.M on the Table object rather than
                    // through Table.nativeSetLink, with the same column, row and target index.
                    table.M(columnInfo.uiSchemeIndex, rowIndex, cacheuiScheme, false);
                }

                BadgeShareDetails shareDetailsObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$shareDetails();
                if (shareDetailsObj != null) {
                    Long cacheshareDetails = cache.get(shareDetailsObj);
                    if (cacheshareDetails == null) {
                        cacheshareDetails = com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.insert(realm, shareDetailsObj, cache);
                    }
                    table.M(columnInfo.shareDetailsIndex, rowIndex, cacheshareDetails, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$level(), false);
                String realmGet$levelId = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$levelId();
                if (realmGet$levelId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelIdIndex, rowIndex, realmGet$levelId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.currencyAmountIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$currencyAmount(), false);
            }
        }
    }

    /**
     * Upsert form. It uses the same lookup as insert, but an existing row is reused and
     * overwritten field by field. Null strings are written as nulls and null links are cleared, so
     * no earlier value survives in a column the model covers.
     */
    public static long insertOrUpdate(Realm realm, Badge object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(Badge.class);
        long tableNativePtr = table.getNativePtr();
        BadgeColumnInfo columnInfo = (BadgeColumnInfo) realm.r().i(Badge.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // There is no R call when the key exists, and the found row simply becomes the target of
        // every write below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // An explicit null clears the old value. For example, a stored name "Gold" with an
            // incoming null name ends up null, whereas plain insert would skip the write.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$description = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$iconLink = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$iconLink();
        if (realmGet$iconLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconLinkIndex, rowIndex, realmGet$iconLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconLinkIndex, rowIndex, false);
        }
        String realmGet$type = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$category = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$priority(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.finishMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$finishMilestone(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.startMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$startMilestone(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.progressIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$progress(), false);

        BadgeUIScheme uiSchemeObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$uiScheme();
        if (uiSchemeObj != null) {
            Long cacheuiScheme = cache.get(uiSchemeObj);
            if (cacheuiScheme == null) {
                // Link targets are upserted too, so a linked BadgeUIScheme whose key already
                // exists is overwritten rather than failing or being duplicated.
                cacheuiScheme = com_veldaren_app_data_db_BadgeUISchemeRealmProxy.insertOrUpdate(realm, uiSchemeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.uiSchemeIndex, rowIndex, cacheuiScheme, false);
        } else {
            // Clearing the link when the incoming value is null removes a link left over on a
            // reused row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.uiSchemeIndex, rowIndex);
        }

        BadgeShareDetails shareDetailsObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$shareDetails();
        if (shareDetailsObj != null) {
            Long cacheshareDetails = cache.get(shareDetailsObj);
            if (cacheshareDetails == null) {
                cacheshareDetails = com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.insertOrUpdate(realm, shareDetailsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.shareDetailsIndex, rowIndex, cacheshareDetails, false);
        } else {
            // Clears any earlier shareDetails link on a reused row when the incoming object has
            // none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.shareDetailsIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$level(), false);
        String realmGet$levelId = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$levelId();
        if (realmGet$levelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.levelIdIndex, rowIndex, realmGet$levelId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyAmountIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$currencyAmount(), false);
        return rowIndex;
    }

    /**
     * Bulk upsert over an iterator. Each object not yet in the cache goes through the same steps
     * as the single insertOrUpdate, and the table, pointer and column info are shared across the
     * loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.O0(Badge.class);
        long tableNativePtr = table.getNativePtr();
        BadgeColumnInfo columnInfo = (BadgeColumnInfo) realm.r().i(Badge.class);
        long pkColumnIndex = columnInfo.idIndex;
        Badge object = null;
        while (objects.hasNext()) {
            object = (Badge) objects.next();
            // Skipping cached objects keeps one write per object, even when it was already
            // upserted as another Badge's link target.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                String primaryKeyValue = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$description = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$iconLink = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$iconLink();
                if (realmGet$iconLink != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconLinkIndex, rowIndex, realmGet$iconLink, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconLinkIndex, rowIndex, false);
                }
                String realmGet$type = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                String realmGet$category = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.priorityIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$priority(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.finishMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$finishMilestone(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.startMilestoneIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$startMilestone(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.progressIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$progress(), false);

                BadgeUIScheme uiSchemeObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$uiScheme();
                if (uiSchemeObj != null) {
                    Long cacheuiScheme = cache.get(uiSchemeObj);
                    if (cacheuiScheme == null) {
                        cacheuiScheme = com_veldaren_app_data_db_BadgeUISchemeRealmProxy.insertOrUpdate(realm, uiSchemeObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.uiSchemeIndex, rowIndex, cacheuiScheme, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.uiSchemeIndex, rowIndex);
                }

                BadgeShareDetails shareDetailsObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$shareDetails();
                if (shareDetailsObj != null) {
                    Long cacheshareDetails = cache.get(shareDetailsObj);
                    if (cacheshareDetails == null) {
                        cacheshareDetails = com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.insertOrUpdate(realm, shareDetailsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.shareDetailsIndex, rowIndex, cacheshareDetails, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.shareDetailsIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$level(), false);
                String realmGet$levelId = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$levelId();
                if (realmGet$levelId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.levelIdIndex, rowIndex, realmGet$levelId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.currencyAmountIndex, rowIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) object).realmGet$currencyAmount(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Badge from a managed one, following links down to maxDepth. Depth grows
     * by one per link, and past maxDepth null is returned. For example, maxDepth 0 copies Badge's
     * own fields and sets both links to null, because their depth of 1 exceeds 0.
     */
    public static Badge createDetachedCopy(Badge realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Cache entries hold the depth at which a copy was made in a and the copy itself in b,
        // which is how shared or cyclic references map to one copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Badge unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Badge();
            // The new copy is registered before its links are followed, so a cycle back to this
            // Badge finds it in the cache instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or a shallower one
            if (currentDepth >= cachedObject.a) {
                return (Badge) cachedObject.b;
            }
            // Reaching an object again at a shallower depth reuses the same instance, records the
            // new depth and refills it, so its links can now go deeper. For example, a copy first
            // made at depth 2 with maxDepth 2 and met again at depth 1 gets its links copied at
            // depth 2 instead of left null.
            unmanagedObject = (Badge) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$iconLink(realmObject.realmGet$iconLink());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$priority(realmObject.realmGet$priority());
        unmanagedObject.realmSet$finishMilestone(realmObject.realmGet$finishMilestone());
        unmanagedObject.realmSet$startMilestone(realmObject.realmGet$startMilestone());
        unmanagedObject.realmSet$progress(realmObject.realmGet$progress());

        // Linked objects are copied one level deeper
        BadgeUIScheme uiSchemeObj = realmObject.realmGet$uiScheme();
        // Both links are copied at the same next depth, each through its own class's
        // createDetachedCopy with the shared cache.
        int nextDepth = currentDepth + 1;
        unmanagedObject.realmSet$uiScheme(com_veldaren_app_data_db_BadgeUISchemeRealmProxy.createDetachedCopy(uiSchemeObj, nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$shareDetails(com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.createDetachedCopy(realmObject.realmGet$shareDetails(), nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$level(realmObject.realmGet$level());
        unmanagedObject.realmSet$levelId(realmObject.realmGet$levelId());
        unmanagedObject.realmSet$currencyAmount(realmObject.realmGet$currencyAmount());
        return unmanagedObject;
    }

    // Writes the values of newObject into the existing row behind realmObject.
    static Badge update(Realm realm, BadgeColumnInfo columnInfo, Badge realmObject, Badge newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Puts every field of newObject, links included, into an OsObjectBuilder aimed at the
        // Badge table and applies it with m(). realmObject itself is returned, so the caller keeps
        // the proxy that copyOrUpdate bound to the found row.
        Table table = realm.O0(Badge.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k(columnInfo.idIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$id());
        builder.k(columnInfo.nameIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$name());
        builder.k(columnInfo.descriptionIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$description());
        builder.k(columnInfo.iconLinkIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$iconLink());
        builder.k(columnInfo.typeIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$type());
        builder.k(columnInfo.categoryIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$category());
        builder.d(columnInfo.priorityIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$priority());
        builder.d(columnInfo.finishMilestoneIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$finishMilestone());
        builder.d(columnInfo.startMilestoneIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$startMilestone());
        builder.d(columnInfo.progressIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$progress());

        BadgeUIScheme uiSchemeObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$uiScheme();
        if (uiSchemeObj == null) {
            // A null link is recorded through g, so an update clears a link that newObject no
            // longer has.
            builder.g(columnInfo.uiSchemeIndex);
        } else {
            BadgeUIScheme cacheuiScheme = (BadgeUIScheme) cache.get(uiSchemeObj);
            if (cacheuiScheme != null) {
                // A linked object already in the cache is passed to the builder as is, without
                // another copy.
                builder.i(columnInfo.uiSchemeIndex, cacheuiScheme);
            } else {
                com_veldaren_app_data_db_BadgeUISchemeRealmProxy.BadgeUISchemeColumnInfo columnInfoBadgeUIScheme = (com_veldaren_app_data_db_BadgeUISchemeRealmProxy.BadgeUISchemeColumnInfo) realm.r().i(BadgeUIScheme.class);
                // Children are always resolved with update true here, whatever flag the outer
                // copyOrUpdate received, so linked objects whose keys exist are rewritten as well.
                builder.i(columnInfo.uiSchemeIndex, com_veldaren_app_data_db_BadgeUISchemeRealmProxy.copyOrUpdate(realm, columnInfoBadgeUIScheme, uiSchemeObj, true, cache, flags));
            }
        }

        BadgeShareDetails shareDetailsObj = ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$shareDetails();
        if (shareDetailsObj == null) {
            builder.g(columnInfo.shareDetailsIndex);
        } else {
            BadgeShareDetails cacheshareDetails = (BadgeShareDetails) cache.get(shareDetailsObj);
            if (cacheshareDetails != null) {
                builder.i(columnInfo.shareDetailsIndex, cacheshareDetails);
            } else {
                io.realm.BadgeShareDetailsColumnInfo columnInfoBadgeShareDetails = (io.realm.BadgeShareDetailsColumnInfo) realm.r().i(BadgeShareDetails.class);
                // Follows the same rule for shareDetails: an uncached target goes through
                // BadgeShareDetails' copyOrUpdate with update true.
                builder.i(columnInfo.shareDetailsIndex, com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.copyOrUpdate(realm, columnInfoBadgeShareDetails, shareDetailsObj, true, cache, flags));
            }
        }
        builder.d(columnInfo.levelIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$level());
        builder.k(columnInfo.levelIdIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$levelId());
        builder.e(columnInfo.currencyAmountIndex, ((com_veldaren_app_data_db_BadgeRealmProxyInterface) newObject).realmGet$currencyAmount());

        builder.m();
        return realmObject;
    }

    /**
     * Creates or updates a managed Badge from a JSONObject. With update set, an existing row whose
     * key matches the JSON id gets a proxy bound to it. Otherwise realm.x0 creates one with that
     * id. Each field present in the JSON is then written through its setter, and absent keys leave
     * the current value alone.
     */
    public static Badge createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 2 matches the two link fields that may be added to this list.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_veldaren_app_data_db_BadgeRealmProxy obj = null;
        if (update) {
            Table table = realm.O0(Badge.class);
            long pkColumnIndex = ((BadgeColumnInfo) realm.r().i(Badge.class)).idIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is also true when "id" is missing entirely, so with update set a
            // JSON object without an id looks up the row whose key is null.
            if (json.isNull("id")) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, json.getString("id"));
            }
            // Only a found row avoids creation. A result of -1 leaves obj null and falls through
            // to x0.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(Badge.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_BadgeRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Link fields present in the JSON are listed for x0 and filled in later from the
            // nested JSON objects.
            if (json.has("uiScheme")) {
                excludeFields.add("uiScheme");
            }
            if (json.has("shareDetails")) {
                excludeFields.add("shareDetails");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_veldaren_app_data_db_BadgeRealmProxy) realm.x0(Badge.class, null, true, excludeFields);
                } else {
                    obj = (com_veldaren_app_data_db_BadgeRealmProxy) realm.x0(Badge.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // An object can't be created without its key. This also throws when update was
                // requested, no row matched, and the JSON has no "id".
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // "id" is never written here. It served only to find or create the row, and its setter
        // would not change it anyway.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("iconLink")) {
            if (json.isNull("iconLink")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$iconLink(null);
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$iconLink((String) json.getString("iconLink"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$category(null);
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$category((String) json.getString("category"));
            }
        }
        // The int fields reject an explicit JSON null with IllegalArgumentException because they
        // are primitives. A missing key is allowed and leaves the value unchanged.
        if (json.has("priority")) {
            if (json.isNull("priority")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$priority((int) json.getInt("priority"));
            }
        }
        if (json.has("finishMilestone")) {
            if (json.isNull("finishMilestone")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finishMilestone' to null.");
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$finishMilestone((int) json.getInt("finishMilestone"));
            }
        }
        if (json.has("startMilestone")) {
            if (json.isNull("startMilestone")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startMilestone' to null.");
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$startMilestone((int) json.getInt("startMilestone"));
            }
        }
        if (json.has("progress")) {
            if (json.isNull("progress")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'progress' to null.");
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$progress((int) json.getInt("progress"));
            }
        }
        if (json.has("uiScheme")) {
            if (json.isNull("uiScheme")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$uiScheme(null);
            } else {
                // The nested object goes through BadgeUIScheme's own JSON import with the same
                // update flag, so it is created or updated by its own key before being linked.
                BadgeUIScheme uiSchemeObj = com_veldaren_app_data_db_BadgeUISchemeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("uiScheme"), update);
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$uiScheme(uiSchemeObj);
            }
        }
        if (json.has("shareDetails")) {
            if (json.isNull("shareDetails")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$shareDetails(null);
            } else {
                // The nested share details are imported the same way, through BadgeShareDetails'
                // JSON import with the same update flag.
                BadgeShareDetails shareDetailsObj = com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("shareDetails"), update);
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$shareDetails(shareDetailsObj);
            }
        }
        if (json.has("level")) {
            if (json.isNull("level")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'level' to null.");
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$level((int) json.getInt("level"));
            }
        }
        if (json.has("levelId")) {
            if (json.isNull("levelId")) {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$levelId(null);
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$levelId((String) json.getString("levelId"));
            }
        }
        // currencyAmount is read with getLong to keep its full range, while the int fields use
        // getInt.
        if (json.has("currencyAmount")) {
            if (json.isNull("currencyAmount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currencyAmount' to null.");
            } else {
                ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$currencyAmount((long) json.getLong("currencyAmount"));
            }
        }
        return obj;
    }

    /**
     * Parses a streaming JsonReader into an unmanaged Badge, then passes it to realm.k0 and
     * returns what k0 gives back. Keys may arrive in any order, and a repeated key is applied
     * again, so the later value wins. The TargetApi annotation marks the HONEYCOMB API level that
     * the JsonReader classes require.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static Badge createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Badge obj = new Badge();
        // Set by any "id" entry, even a null one, so only a missing key triggers the exception
        // after the loop.
        boolean hasIdentifiedPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                } else {
                    // peek only inspects the next token. A null token has to be consumed with
                    // skipValue before the next nextName, or the reader falls out of step.
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$id(null);
                }
                hasIdentifiedPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$description(null);
                }
            } else if (name.equals("iconLink")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$iconLink((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$iconLink(null);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$type(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$category(null);
                }
            } else if (name.equals("priority")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$priority((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'priority' to null.");
                }
            } else if (name.equals("finishMilestone")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$finishMilestone((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finishMilestone' to null.");
                }
            } else if (name.equals("startMilestone")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$startMilestone((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startMilestone' to null.");
                }
            } else if (name.equals("progress")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$progress((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'progress' to null.");
                }
            } else if (name.equals("uiScheme")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$uiScheme(null);
                } else {
                    // The nested object is read from the same reader by BadgeUIScheme's stream
                    // parser, which consumes that whole object before this loop continues.
                    BadgeUIScheme uiSchemeObj = com_veldaren_app_data_db_BadgeUISchemeRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$uiScheme(uiSchemeObj);
                }
            } else if (name.equals("shareDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$shareDetails(null);
                } else {
                    // BadgeShareDetails' stream parser consumes the nested object in the same way.
                    BadgeShareDetails shareDetailsObj = com_veldaren_app_data_db_BadgeShareDetailsRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$shareDetails(shareDetailsObj);
                }
            } else if (name.equals("level")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$level((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'level' to null.");
                }
            } else if (name.equals("levelId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$levelId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$levelId(null);
                }
            } else if (name.equals("currencyAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_veldaren_app_data_db_BadgeRealmProxyInterface) obj).realmSet$currencyAmount((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currencyAmount' to null.");
                }
            } else {
                // An unknown key is skipped together with its whole value, nested objects and
                // arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // This check runs only after endObject, so a missing id is reported once the whole object
        // has been read.
        if (!hasIdentifiedPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is handed to realm.k0 only after the whole JSON object has been read and the
        // id check has passed.
        return realm.k0(obj);
    }

    /**
     * Lists every field in declaration order. Links show only their class name or "null", so
     * printing never walks into linked objects. Output starts like "Badge =
     * proxy[{id:b1},{name:null},".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns fixed text without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Badge = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconLink:");
        stringBuilder.append(realmGet$iconLink() != null ? realmGet$iconLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? realmGet$category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priority:");
        stringBuilder.append(realmGet$priority());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{finishMilestone:");
        stringBuilder.append(realmGet$finishMilestone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startMilestone:");
        stringBuilder.append(realmGet$startMilestone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{progress:");
        stringBuilder.append(realmGet$progress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uiScheme:");
        stringBuilder.append(realmGet$uiScheme() != null ? "BadgeUIScheme" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareDetails:");
        stringBuilder.append(realmGet$shareDetails() != null ? "BadgeShareDetails" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append(realmGet$level());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{levelId:");
        stringBuilder.append(realmGet$levelId() != null ? realmGet$levelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currencyAmount:");
        stringBuilder.append(realmGet$currencyAmount());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, the table name from row.c().u() and the row index, starting from 17
     * and multiplying by 31 each step. A null path or name counts as 0. The row index is folded to
     * an int. For example, 4294967299 shifted right by 32 gives 1, XOR gives 4294967298, and the
     * int cast keeps the low 32 bits, which is 2.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, the same path, the same v() value
     * and the same version id of field g, sit in the same table, and point at the same row index.
     * hashCode uses a subset of these (path, table and row), so equal objects always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a plain unmanaged Badge never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_BadgeRealmProxy aBadge = (com_veldaren_app_data_db_BadgeRealmProxy)o;

        final BaseRealm realmContext = proxyState.f();
        final BaseRealm otherRealm = ((RealmObjectProxy) o).realmGet$proxyState().f();
        String path = realmContext.getPath();
        String otherPath = otherRealm.getPath();
        // The comparison handles null: two null paths count as equal, while exactly one null makes
        // the objects unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realmContext.v() != otherRealm.v()) return false;
        // The same row read at different versions of one Realm counts as unequal.
        if (!realmContext.g.getVersionID().equals(otherRealm.g.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().c().u();
        String otherTableName = aBadge.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // A row index alone decides the match once realm, version and table agree, so two proxies
        // for one row are equal even as separate instances.
        if (proxyState.g().Q() != aBadge.proxyState.g().Q()) return false;

        return true;
    }

    /**
     * Holds the column position of each of the fifteen Badge fields, looked up by name in the
     * "Badge" object schema. Accessors and the insert helpers read these positions to reach their
     * columns.
     */
    static final class BadgeColumnInfo extends ColumnInfo {
        long idIndex;
        long nameIndex;
        long descriptionIndex;
        long iconLinkIndex;
        long typeIndex;
        long categoryIndex;
        long priorityIndex;
        long finishMilestoneIndex;
        long startMilestoneIndex;
        long progressIndex;
        long uiSchemeIndex;
        long shareDetailsIndex;
        long levelIndex;
        long levelIdIndex;
        long currencyAmountIndex;

        BadgeColumnInfo(OsSchemaInfo schemaInfo) {
            // The 15 passed here matches the number of addColumnDetails calls below.
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Badge");
            // Both name arguments are the same string for every field, so each column is found
            // under its Java field name.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.iconLinkIndex = addColumnDetails("iconLink", "iconLink", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.priorityIndex = addColumnDetails("priority", "priority", objectSchemaInfo);
            this.finishMilestoneIndex = addColumnDetails("finishMilestone", "finishMilestone", objectSchemaInfo);
            this.startMilestoneIndex = addColumnDetails("startMilestone", "startMilestone", objectSchemaInfo);
            this.progressIndex = addColumnDetails("progress", "progress", objectSchemaInfo);
            this.uiSchemeIndex = addColumnDetails("uiScheme", "uiScheme", objectSchemaInfo);
            this.shareDetailsIndex = addColumnDetails("shareDetails", "shareDetails", objectSchemaInfo);
            this.levelIndex = addColumnDetails("level", "level", objectSchemaInfo);
            this.levelIdIndex = addColumnDetails("levelId", "levelId", objectSchemaInfo);
            this.currencyAmountIndex = addColumnDetails("currencyAmount", "currencyAmount", objectSchemaInfo);
        }

        /**
         * Copies all fifteen positions from src into dst. Both arguments are cast to
         * BadgeColumnInfo, so passing column info of another class throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BadgeColumnInfo src = (BadgeColumnInfo) rawSrc;
            final BadgeColumnInfo dst = (BadgeColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.iconLinkIndex = src.iconLinkIndex;
            dst.typeIndex = src.typeIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.priorityIndex = src.priorityIndex;
            dst.finishMilestoneIndex = src.finishMilestoneIndex;
            dst.startMilestoneIndex = src.startMilestoneIndex;
            dst.progressIndex = src.progressIndex;
            dst.uiSchemeIndex = src.uiSchemeIndex;
            dst.shareDetailsIndex = src.shareDetailsIndex;
            dst.levelIndex = src.levelIndex;
            dst.levelIdIndex = src.levelIdIndex;
            dst.currencyAmountIndex = src.currencyAmountIndex;
        }
    }
}
