/*
 * Maps the ReactionCollages model onto a stored table row. The instance accessors read and write
 * columns through the Row held by proxyState, using the long column keys that
 * ReactionCollagesColumnInfo resolves by name from the schema. The static methods move data in:
 * createOrUpdateUsingJsonObject and createUsingJsonStream parse JSON, copyOrUpdate, copy and
 * update turn a plain object into a managed one, and insert and insertOrUpdate write straight into
 * the table with native setters. All of them recurse into the proxies of Reactions,
 * CollageOGMetaData and ScratchCard for related objects, and they pass one cache map down the
 * recursion so that an object reached twice is written once and cycles end. createDetachedCopy
 * works in the other direction and builds plain objects down to a depth limit. Every place here
 * that constructs a proxy calls objectContext.g on the RealmObjectContext from BaseRealm.l just
 * before the constructor and objectContext.a just after it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.CollageOGMetaData;
import com.veldaren.app.data.db.ReactionCollages;
import com.veldaren.app.data.db.Reactions;
import com.veldaren.app.data.db.ScratchCard;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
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
 * Managed subclass of ReactionCollages: each instance stands for one row, and its
 * realmGet$/realmSet$ overrides go to that row instead of to Java fields. Per-instance state is
 * columnInfo and proxyState, set by realm$injectObjectContext, plus the two list wrappers that the
 * list getters create on first use and then keep.
 */
public class com_veldaren_app_data_db_ReactionCollagesRealmProxy extends ReactionCollages
    implements RealmObjectProxy {

    /**
     * Runs at most once per instance. The null check on proxyState turns every later call into a
     * no-op, so the column info and the four values copied into the new ProxyState are taken from
     * the RealmObjectContext in BaseRealm.l as it stands at the first call. The constructor
     * dereferences proxyState, so this has to have run before the constructor body does.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        // The cast ties this proxy to ReactionCollagesColumnInfo. If the context holds column info
        // for another class, this line throws ClassCastException before proxyState is ever
        // created.
        this.columnInfo = (ReactionCollagesColumnInfo) context.c();
        this.proxyState = new ProxyState<ReactionCollages>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Holds the 19 column keys of the ReactionCollages table, looked up once from the live schema.
     * The accessors then address each column by a long key instead of by its name. Each field here
     * has exactly one line in the constructor and one line in c, so adding a column touches both.
     */
    static final class ReactionCollagesColumnInfo extends ColumnInfo {

        long collageIdColumn;
        long creatorUserIdColumn;
        long videoIdColumn;
        long isLockedColumn;
        long reactionsListColumn;
        long openedAtColumn;
        long createdAtColumn;
        long contentUrlColumn;
        long modifiedUrlColumn;
        long customisedModifiedUrlColumn;
        long modifiedUrlAuthorityColumn;
        long modifiedUrlCustomisablePathColumn;
        long openCountColumn;
        long openUsersCountColumn;
        long ogMetaDataColumn;
        long contentIdPrefixColumn;
        long telvoRioListColumn;
        long infoColumn;
        long currencyColumn;

        ReactionCollagesColumnInfo(OsSchemaInfo schemaInfo) {
            // 19 equals the number of addColumnDetails calls below and the property count given to
            // the builder in createExpectedObjectSchemaInfo. Adding a field means raising both
            // counts.
            super(19);
            // The lookup uses the name ReactionCollages. This is the same name that
            // getSimpleClassName returns and that the schema builder declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ReactionCollages");
            this.collageIdColumn = addColumnDetails("collageId", "collageId", objectSchemaInfo);
            this.creatorUserIdColumn = addColumnDetails("creatorUserId", "creatorUserId", objectSchemaInfo);
            this.videoIdColumn = addColumnDetails("videoId", "videoId", objectSchemaInfo);
            this.isLockedColumn = addColumnDetails("isLocked", "isLocked", objectSchemaInfo);
            this.reactionsListColumn = addColumnDetails("reactionsList", "reactionsList", objectSchemaInfo);
            this.openedAtColumn = addColumnDetails("openedAt", "openedAt", objectSchemaInfo);
            this.createdAtColumn = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.contentUrlColumn = addColumnDetails("contentUrl", "contentUrl", objectSchemaInfo);
            this.modifiedUrlColumn = addColumnDetails("modifiedUrl", "modifiedUrl", objectSchemaInfo);
            this.customisedModifiedUrlColumn = addColumnDetails("customisedModifiedUrl", "customisedModifiedUrl", objectSchemaInfo);
            this.modifiedUrlAuthorityColumn = addColumnDetails("modifiedUrlAuthority", "modifiedUrlAuthority", objectSchemaInfo);
            this.modifiedUrlCustomisablePathColumn = addColumnDetails("modifiedUrlCustomisablePath", "modifiedUrlCustomisablePath", objectSchemaInfo);
            this.openCountColumn = addColumnDetails("openCount", "openCount", objectSchemaInfo);
            this.openUsersCountColumn = addColumnDetails("openUsersCount", "openUsersCount", objectSchemaInfo);
            // The first name is the Java field and the second is the column name declared in
            // createExpectedObjectSchemaInfo. Here they differ, so the field ogMetaData is stored
            // in the column ogMetadata, while the JSON importers still read the key ogMetaData.
            this.ogMetaDataColumn = addColumnDetails("ogMetaData", "ogMetadata", objectSchemaInfo);
            this.contentIdPrefixColumn = addColumnDetails("contentIdPrefix", "contentIdPrefix", objectSchemaInfo);
            this.telvoRioListColumn = addColumnDetails("telvoRioList", "telvoRioList", objectSchemaInfo);
            this.infoColumn = addColumnDetails("info", "info", objectSchemaInfo);
            // This has the same split as ogMetaData: the field is currency, but the stored column
            // is Currency. Both JSON importers read the key currency.
            this.currencyColumn = addColumnDetails("currency", "Currency", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst, so one info object can take over another's
         * keys. Both arguments must be ReactionCollagesColumnInfo, or the casts throw
         * ClassCastException. A field that is added to the class but not copied here keeps its old
         * key in dst.
         */
        @Override
        protected final void c(final ColumnInfo src, final ColumnInfo dst) {
            final ReactionCollagesColumnInfo srcInfo = (ReactionCollagesColumnInfo) src;
            final ReactionCollagesColumnInfo dstInfo = (ReactionCollagesColumnInfo) dst;
            dstInfo.collageIdColumn = srcInfo.collageIdColumn;
            dstInfo.creatorUserIdColumn = srcInfo.creatorUserIdColumn;
            dstInfo.videoIdColumn = srcInfo.videoIdColumn;
            dstInfo.isLockedColumn = srcInfo.isLockedColumn;
            dstInfo.reactionsListColumn = srcInfo.reactionsListColumn;
            dstInfo.openedAtColumn = srcInfo.openedAtColumn;
            dstInfo.createdAtColumn = srcInfo.createdAtColumn;
            dstInfo.contentUrlColumn = srcInfo.contentUrlColumn;
            dstInfo.modifiedUrlColumn = srcInfo.modifiedUrlColumn;
            dstInfo.customisedModifiedUrlColumn = srcInfo.customisedModifiedUrlColumn;
            dstInfo.modifiedUrlAuthorityColumn = srcInfo.modifiedUrlAuthorityColumn;
            dstInfo.modifiedUrlCustomisablePathColumn = srcInfo.modifiedUrlCustomisablePathColumn;
            dstInfo.openCountColumn = srcInfo.openCountColumn;
            dstInfo.openUsersCountColumn = srcInfo.openUsersCountColumn;
            dstInfo.ogMetaDataColumn = srcInfo.ogMetaDataColumn;
            dstInfo.contentIdPrefixColumn = srcInfo.contentIdPrefixColumn;
            dstInfo.telvoRioListColumn = srcInfo.telvoRioListColumn;
            dstInfo.infoColumn = srcInfo.infoColumn;
            dstInfo.currencyColumn = srcInfo.currencyColumn;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo returns this same instance on
     * every call and never rebuilds it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext. Every getter and setter indexes the row with the keys
     * held here.
     */
    private ReactionCollagesColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext assigns it. The accessors, hashCode and equals all
     * dereference it without a check.
     */
    private ProxyState<ReactionCollages> proxyState;
    /**
     * The RealmList for reactionsList, created by the first realmGet$reactionsList call and
     * returned unchanged by every later call. The setter works on a fresh OsList each time and
     * does not touch this field.
     */
    private RealmList<Reactions> reactionsListRealmList;
    /**
     * The cached wrapper for telvoRioList, managed the same way as reactionsListRealmList.
     */
    private RealmList<ScratchCard> telvoRioListRealmList;

    /**
     * proxyState must already be non-null when this body runs, because proxyState.p() is called on
     * it directly. That value comes from an earlier realm$injectObjectContext call on this
     * instance.
     */
    com_veldaren_app_data_db_ReactionCollagesRealmProxy() {
        proxyState.p();
    }

    /**
     * Reads the primary key string from the row. proxyState.f().d() runs first, here and in every
     * other getter, before any column is read.
     */
    @Override
    public String realmGet$collageId() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.collageIdColumn);
    }

    /**
     * The primary key is never written by this setter. When proxyState.i() is true it returns
     * silently; otherwise it throws RealmException after proxyState.f().d(). The key is instead
     * set when the row is created, through OsObjectBuilder in copy or through realm.x0 and
     * createRowWithPrimaryKey elsewhere.
     */
    @Override
    public void realmSet$collageId(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }
        proxyState.f().d();
        throw new io.realm.exceptions.RealmException("Primary key field 'collageId' cannot be changed after object was created.");
    }

    /**
     * This column is declared with a true last flag in the schema builder, and its setter refuses
     * null. insert skips writing it when the source value is null, so such a row keeps the value
     * it got at creation.
     */
    @Override
    public String realmGet$creatorUserId() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.creatorUserIdColumn);
    }

    /**
     * There are two write paths. When proxyState.i() is true, nothing is written unless
     * proxyState.d() is true, and the write then goes through row.c().P with the row key from
     * row.Q() and a final true. Otherwise proxyState.f().d() runs and the write goes through the
     * row with a. Both paths refuse null with IllegalArgumentException.
     */
    @Override
    public void realmSet$creatorUserId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            // The null test comes before any write, so a refused value leaves the stored string as
            // it was. createOrUpdateUsingJsonObject passes a JSON null straight here, so that
            // input fails at this point.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creatorUserId' to null.");
            }
            row.c().P(columnInfo.creatorUserIdColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'creatorUserId' to null.");
        }
        proxyState.g().a(columnInfo.creatorUserIdColumn, value);
    }

    /**
     * videoId and creatorUserId are the two strings whose setters refuse null. collageId is the
     * third string with a true last flag in the schema, but it cannot be set through its setter at
     * all.
     */
    @Override
    public String realmGet$videoId() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.videoIdColumn);
    }

    /**
     * This follows the same two-path shape as realmSet$creatorUserId and is also non-nullable. For
     * example, the JSON {"videoId": null} in createOrUpdateUsingJsonObject reaches this with value
     * null and throws before anything is written.
     */
    @Override
    public void realmSet$videoId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'videoId' to null.");
            }
            row.c().P(columnInfo.videoIdColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'videoId' to null.");
        }
        proxyState.g().a(columnInfo.videoIdColumn, value);
    }

    /**
     * A boolean column read through D. As a primitive it has no null state, so the JSON importers
     * throw on a null isLocked themselves instead of calling the setter.
     */
    @Override
    public boolean realmGet$isLocked() {
        proxyState.f().d();
        return proxyState.g().D(columnInfo.isLockedColumn);
    }

    /**
     * Unlike the string setters, there is no null case here. The proxyState.i() path writes
     * through row.c().J with the row key, and the other path writes through the row with A.
     */
    @Override
    public void realmSet$isLocked(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            row.c().J(columnInfo.isLockedColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().A(columnInfo.isLockedColumn, value);
    }

    /**
     * The first call wraps the stored list column in a RealmList bound to this proxy's realm and
     * keeps it in reactionsListRealmList. Later calls skip the OsList lookup and return that kept
     * instance, so repeated calls in one loop, as in createOrUpdateUsingJsonObject, all add to the
     * same object.
     */
    @Override
    public RealmList<Reactions> realmGet$reactionsList() {
        proxyState.f().d();
        if (reactionsListRealmList != null) {
            return reactionsListRealmList;
        }
        OsList osList = proxyState.g().F(columnInfo.reactionsListColumn);
        reactionsListRealmList = new RealmList<Reactions>(Reactions.class, osList, proxyState.f());
        return reactionsListRealmList;
    }

    /**
     * Replaces the stored reactionsList with the elements of value. In the proxyState.i() branch
     * it returns early when proxyState.d() is false or when proxyState.e() contains reactionsList.
     * If value.L0() is false, the setter rebuilds the list: null elements and
     * RealmObject.isManaged elements are kept, and every other element is replaced by
     * realm.k0(item). The code after the branch casts each element to RealmObjectProxy to read its
     * row key.
     */
    @Override
    public void realmSet$reactionsList(RealmList<Reactions> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("reactionsList")) {
                return;
            }
            if (value != null && !value.L0()) {
                Realm realm = (Realm) proxyState.f();
                RealmList<Reactions> original = value;
                value = new RealmList<Reactions>();
                for (Reactions item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.k0(item));
                    }
                }
            }
        }
        proxyState.f().d();
        OsList osList = proxyState.g().F(columnInfo.reactionsListColumn);
        // A null value is counted as length 0, but the equality test below also requires a
        // non-null value. A null value therefore takes the else branch even when the stored list
        // is empty.
        int objs = (value != null) ? value.size(): 0;
        // Example: with 3 stored links and 3 new elements, positions 0, 1 and 2 are each replaced
        // through K with the new row keys, and osList.B() is never called.
        if (value != null && objs == osList.M()) {
            // Lists of equal length are overwritten element by element
            for (int i = 0; i < objs; i++) {
                Reactions linkedObject = value.get(i);
                // proxyState.c is called on each element before its row is read, in both branches.
                // The element is then cast to RealmObjectProxy, so it has to be a proxy object; a
                // null element cannot go through that cast-and-call.
                proxyState.c(linkedObject);
                osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        } else {
            // This branch is reached for a null value or when the lengths differ. After
            // osList.B(), a null value returns at once. Otherwise every element's row key is
            // appended with i in value order, for example 2 new elements against 3 stored give two
            // appends.
            osList.B();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objs; i++) {
                Reactions linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * openedAt, createdAt, openCount, openUsersCount and currency all share this long column
     * access: E to read, table N or row i to write. None of them has a null state.
     */
    @Override
    public long realmGet$openedAt() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.openedAtColumn);
    }

    /**
     * This setter pattern is shared by every long field. Under proxyState.i(), the table write
     * uses the row key and is skipped when proxyState.d() is false. Otherwise the row write
     * follows proxyState.f().d().
     */
    @Override
    public void realmSet$openedAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.openedAtColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.openedAtColumn, value);
    }

    /**
     * Read the same way as openedAt. The JSON object importer takes it with getLong, and Android's
     * org.json coerces a numeric string such as "5" to 5 there.
     */
    @Override
    public long realmGet$createdAt() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.createdAtColumn);
    }

    /**
     * The same long write as realmSet$openedAt, against createdAtColumn.
     */
    @Override
    public void realmSet$createdAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.createdAtColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.createdAtColumn, value);
    }

    /**
     * A nullable string: a stored null comes back as null, and toString prints it as the text
     * null.
     */
    @Override
    public String realmGet$contentUrl() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.contentUrlColumn);
    }

    /**
     * This is the first of the seven nullable string setters. Null is not refused but stored as
     * null: through row.c().O in the proxyState.i() branch, or through the row's m otherwise. The
     * return after each null write keeps the value write from running. Any other string is written
     * exactly like the required strings.
     */
    @Override
    public void realmSet$contentUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.contentUrlColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.contentUrlColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.contentUrlColumn);
            return;
        }
        proxyState.g().a(columnInfo.contentUrlColumn, value);
    }

    /**
     * A nullable string with the same read path as contentUrl. insertOrUpdate writes null into it
     * when the source is null, while insert leaves it untouched.
     */
    @Override
    public String realmGet$modifiedUrl() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.modifiedUrlColumn);
    }

    /**
     * Same nullable pattern as realmSet$contentUrl. For example, {"modifiedUrl": null} given to
     * createOrUpdateUsingJsonObject clears this column instead of throwing.
     */
    @Override
    public void realmSet$modifiedUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.modifiedUrlColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.modifiedUrlColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.modifiedUrlColumn);
            return;
        }
        proxyState.g().a(columnInfo.modifiedUrlColumn, value);
    }

    /**
     * A nullable string. It is printed in full by toString, or as null when empty.
     */
    @Override
    public String realmGet$customisedModifiedUrl() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.customisedModifiedUrlColumn);
    }

    /**
     * Same nullable pattern. Null goes to O on the table in the proxyState.i() branch, or to m on
     * the row otherwise, and never to the string writers.
     */
    @Override
    public void realmSet$customisedModifiedUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.customisedModifiedUrlColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.customisedModifiedUrlColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.customisedModifiedUrlColumn);
            return;
        }
        proxyState.g().a(columnInfo.customisedModifiedUrlColumn, value);
    }

    /**
     * A nullable string read like the other URL fields.
     */
    @Override
    public String realmGet$modifiedUrlAuthority() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.modifiedUrlAuthorityColumn);
    }

    /**
     * Same nullable pattern. A value and a null take separate writes, and each returns before the
     * other can run.
     */
    @Override
    public void realmSet$modifiedUrlAuthority(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.modifiedUrlAuthorityColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.modifiedUrlAuthorityColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.modifiedUrlAuthorityColumn);
            return;
        }
        proxyState.g().a(columnInfo.modifiedUrlAuthorityColumn, value);
    }

    /**
     * A nullable string. copy and update pass it to OsObjectBuilder.k, which also receives the
     * null values.
     */
    @Override
    public String realmGet$modifiedUrlCustomisablePath() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.modifiedUrlCustomisablePathColumn);
    }

    /**
     * Same nullable pattern as the other URL setters, applied to modifiedUrlCustomisablePath.
     */
    @Override
    public void realmSet$modifiedUrlCustomisablePath(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.modifiedUrlCustomisablePathColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.modifiedUrlCustomisablePathColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.modifiedUrlCustomisablePathColumn);
            return;
        }
        proxyState.g().a(columnInfo.modifiedUrlCustomisablePathColumn, value);
    }

    /**
     * A long column with no null state. The JSON importers throw on a null openCount before
     * reaching the setter.
     */
    @Override
    public long realmGet$openCount() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.openCountColumn);
    }

    /**
     * The same long write as realmSet$openedAt, against openCountColumn.
     */
    @Override
    public void realmSet$openCount(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.openCountColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.openCountColumn, value);
    }

    /**
     * A long column read like openCount.
     */
    @Override
    public long realmGet$openUsersCount() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.openUsersCountColumn);
    }

    /**
     * The same long write, against openUsersCountColumn. A JSON null for this field throws in the
     * importers before this is called.
     */
    @Override
    public void realmSet$openUsersCount(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.openUsersCountColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.openUsersCountColumn, value);
    }

    /**
     * Returns null when J reports the link column as empty. Otherwise it asks proxyState.f().n for
     * a CollageOGMetaData bound to the linked row key from q. No wrapper is cached, unlike the
     * list getters, so each call makes a new n call.
     */
    @Override
    public CollageOGMetaData realmGet$ogMetaData() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.ogMetaDataColumn)) {
            return null;
        }
        return proxyState.f().n(CollageOGMetaData.class, proxyState.g().q(columnInfo.ogMetaDataColumn), false, Collections.<String>emptyList());
    }

    /**
     * The link setter. In the proxyState.i() branch it returns early when proxyState.d() is false
     * or when proxyState.e() contains ogMetaData. A value that is not managed is first replaced by
     * realm.k0(value). Then null clears the link with H, and anything else has its row key stored
     * through row.c().M. Outside that branch, the value is cast to RealmObjectProxy as given, with
     * no conversion.
     */
    @Override
    public void realmSet$ogMetaData(CollageOGMetaData value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // The name checked is the field name ogMetaData, not the stored column name
            // ogMetadata.
            if (proxyState.e().contains("ogMetaData")) {
                return;
            }
            // This conversion happens only in the proxyState.i() branch. In the other branch, a
            // value that is not a proxy fails on the RealmObjectProxy cast.
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.f();
                value = realm.k0(value);
            }

            final io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.H(columnInfo.ogMetaDataColumn);
            } else {
                proxyState.c(value);
                row.c().M(columnInfo.ogMetaDataColumn, row.Q(), ((RealmObjectProxy) value).realmGet$proxyState().g().Q(), true);
            }
            return;
        }

        proxyState.f().d();
        if (value == null) {
            proxyState.g().H(columnInfo.ogMetaDataColumn);
        } else {
            proxyState.c(value);
            proxyState.g().g(columnInfo.ogMetaDataColumn, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
        }
    }

    /**
     * A nullable string. The schema declares it with a false last flag, like the other six strings
     * whose setters accept null.
     */
    @Override
    public String realmGet$contentIdPrefix() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.contentIdPrefixColumn);
    }

    /**
     * Same nullable pattern as realmSet$contentUrl, against contentIdPrefixColumn.
     */
    @Override
    public void realmSet$contentIdPrefix(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.contentIdPrefixColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.contentIdPrefixColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.contentIdPrefixColumn);
            return;
        }
        proxyState.g().a(columnInfo.contentIdPrefixColumn, value);
    }

    /**
     * The same lazy wrapping as realmGet$reactionsList, but for ScratchCard rows. The first call
     * fixes telvoRioListRealmList, and later calls return it.
     */
    @Override
    public RealmList<ScratchCard> realmGet$telvoRioList() {
        proxyState.f().d();
        if (telvoRioListRealmList != null) {
            return telvoRioListRealmList;
        }
        OsList osList = proxyState.g().F(columnInfo.telvoRioListColumn);
        telvoRioListRealmList = new RealmList<ScratchCard>(ScratchCard.class, osList, proxyState.f());
        return telvoRioListRealmList;
    }

    /**
     * Mirrors realmSet$reactionsList for ScratchCard elements. It has the same early returns, the
     * same realm.k0 conversion of elements that are not managed, and the same choice between
     * overwriting in place on equal length and B() followed by appends.
     */
    @Override
    public void realmSet$telvoRioList(RealmList<ScratchCard> value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("telvoRioList")) {
                return;
            }
            // The list is rebuilt only when value.L0() is false. Otherwise value is used as given,
            // and each element must then already be a proxy for the cast below.
            if (value != null && !value.L0()) {
                Realm realm = (Realm) proxyState.f();
                RealmList<ScratchCard> original = value;
                value = new RealmList<ScratchCard>();
                for (ScratchCard item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.k0(item));
                    }
                }
            }
        }
        proxyState.f().d();
        OsList osList = proxyState.g().F(columnInfo.telvoRioListColumn);
        int objs = (value != null) ? value.size(): 0;
        // Example: 1 stored ScratchCard and a value of 1 element replace position 0 through K; a
        // value of 0 elements takes the else branch, where only osList.B() runs.
        if (value != null && objs == osList.M()) {
            // Lists of equal length are overwritten element by element
            for (int i = 0; i < objs; i++) {
                ScratchCard linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.K(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        } else {
            osList.B();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objs; i++) {
                ScratchCard linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.i(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().Q());
            }
        }
    }

    /**
     * A nullable string, printed in full by toString.
     */
    @Override
    public String realmGet$info() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.infoColumn);
    }

    /**
     * Same nullable pattern as the other optional strings, against infoColumn.
     */
    @Override
    public void realmSet$info(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.infoColumn, row.Q(), true);
                return;
            }
            row.c().P(columnInfo.infoColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        if (value == null) {
            proxyState.g().m(columnInfo.infoColumn);
            return;
        }
        proxyState.g().a(columnInfo.infoColumn, value);
    }

    /**
     * A long column stored under the name Currency. The field and the JSON key are both currency.
     */
    @Override
    public long realmGet$currency() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.currencyColumn);
    }

    /**
     * The same long write as realmSet$openedAt, against currencyColumn.
     */
    @Override
    public void realmSet$currency(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            io.realm.internal.Row row = proxyState.g();
            row.c().N(columnInfo.currencyColumn, row.Q(), value, true);
            return;
        }
        proxyState.f().d();
        proxyState.g().i(columnInfo.currencyColumn, value);
    }

    /**
     * Declares the expected layout of the ReactionCollages table: 19 properties, in the same order
     * as the column info. The first boolean is true only for collageId, the column every
     * primary-key lookup in this class searches. The last boolean is true for the required strings
     * and the primitives, and false for exactly the seven strings whose setters accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ReactionCollages", 19, 0);
        builder.c("collageId", RealmFieldType.STRING, true, false, true);
        builder.c("creatorUserId", RealmFieldType.STRING, false, false, true);
        builder.c("videoId", RealmFieldType.STRING, false, false, true);
        builder.c("isLocked", RealmFieldType.BOOLEAN, false, false, true);
        // Link properties go through b with the target class name instead of flags. reactionsList
        // points at Reactions rows.
        builder.b("reactionsList", RealmFieldType.LIST, "Reactions");
        builder.c("openedAt", RealmFieldType.INTEGER, false, false, true);
        builder.c("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.c("contentUrl", RealmFieldType.STRING, false, false, false);
        builder.c("modifiedUrl", RealmFieldType.STRING, false, false, false);
        builder.c("customisedModifiedUrl", RealmFieldType.STRING, false, false, false);
        builder.c("modifiedUrlAuthority", RealmFieldType.STRING, false, false, false);
        builder.c("modifiedUrlCustomisablePath", RealmFieldType.STRING, false, false, false);
        builder.c("openCount", RealmFieldType.INTEGER, false, false, true);
        builder.c("openUsersCount", RealmFieldType.INTEGER, false, false, true);
        // The stored name ogMetadata here matches the second argument in the column info. It
        // differs from the Java field ogMetaData.
        builder.b("ogMetadata", RealmFieldType.OBJECT, "CollageOGMetaData");
        builder.c("contentIdPrefix", RealmFieldType.STRING, false, false, false);
        // The list of ScratchCard rows, declared like reactionsList.
        builder.b("telvoRioList", RealmFieldType.LIST, "ScratchCard");
        builder.c("info", RealmFieldType.STRING, false, false, false);
        // The stored name is Currency with a capital letter, while the field and the JSON key are
        // currency.
        builder.c("Currency", RealmFieldType.INTEGER, false, false, true);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves all 19 column keys against the given schema. The schema must contain the
     * ReactionCollages table under that name for the lookups to succeed.
     */
    public static ReactionCollagesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReactionCollagesColumnInfo(schemaInfo);
    }

    /**
     * The same name is used by the schema builder and by the column info lookup. Renaming the
     * table means changing all three places.
     */
    public static String getSimpleClassName() {
        return "ReactionCollages";
    }

    /**
     * When update is true and the JSON has a non-null collageId, the key is searched first, and on
     * a hit a proxy is built on that row. Otherwise a new object is created through realm.x0 with
     * the key. If the JSON has no collageId at all, IllegalArgumentException is thrown. Each key
     * present in the JSON is then applied through a proxy setter, and absent keys leave their
     * columns alone. For example, update true with {"collageId":"a","openCount":2} on an existing
     * row a changes only openCount.
     */
    public static ReactionCollages createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // A capacity of 3 fits the three relation fields that may be added to the list below.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_veldaren_app_data_db_ReactionCollagesRealmProxy obj = null;
        if (update) {
            Table table = realm.O0(ReactionCollages.class);
            long pkColumnIndex = ((ReactionCollagesColumnInfo) realm.r().i(ReactionCollages.class)).collageIdColumn;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the search, so rowIndex stays NO_MATCH and the method falls
            // through to creation with a null key. org.json also reports a missing key as null
            // here, so that case reaches the creation branch and throws there.
            if (!json.isNull("collageId")) {
                rowIndex = table.j(pkColumnIndex, json.getString("collageId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                // objectContext.a sits in finally, so it runs even when the constructor throws.
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(ReactionCollages.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_ReactionCollagesRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or when no row had the key. Relation fields present in the
        // JSON are named in excludeFields for the creation call, and their values are filled in by
        // the list and link handling further down.
        if (obj == null) {
            if (json.has("reactionsList")) {
                excludeFields.add("reactionsList");
            }
            if (json.has("ogMetaData")) {
                excludeFields.add("ogMetaData");
            }
            if (json.has("telvoRioList")) {
                excludeFields.add("telvoRioList");
            }
            if (json.has("collageId")) {
                if (json.isNull("collageId")) {
                    obj = (io.realm.com_veldaren_app_data_db_ReactionCollagesRealmProxy) realm.x0(ReactionCollages.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_veldaren_app_data_db_ReactionCollagesRealmProxy) realm.x0(ReactionCollages.class, json.getString("collageId"), true, excludeFields);
                }
            } else {
                // Thrown only on the creation path. An update that found its row never checks for
                // the key again.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'collageId'.");
            }
        }

        // From here on, each present key is written through a proxy setter, in field order. A JSON
        // null for creatorUserId or videoId reaches a setter that throws, while the primitive
        // fields check for null here.
        if (json.has("creatorUserId")) {
            if (json.isNull("creatorUserId")) {
                obj.realmSet$creatorUserId(null);
            } else {
                obj.realmSet$creatorUserId((String) json.getString("creatorUserId"));
            }
        }
        if (json.has("videoId")) {
            if (json.isNull("videoId")) {
                obj.realmSet$videoId(null);
            } else {
                obj.realmSet$videoId((String) json.getString("videoId"));
            }
        }
        // isLocked cannot hold null, so a JSON null throws before any setter is called. Keys
        // handled earlier in this list have already been written to the object by that point.
        if (json.has("isLocked")) {
            if (json.isNull("isLocked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isLocked' to null.");
            } else {
                obj.realmSet$isLocked((boolean) json.getBoolean("isLocked"));
            }
        }
        // A JSON null goes to the setter with null. An array replaces the contents: the list is
        // cleared, and each element is created or updated by the Reactions proxy with the same
        // update flag and appended in array order. For example, [r1, r2] leaves exactly two links,
        // whatever was stored before.
        if (json.has("reactionsList")) {
            if (json.isNull("reactionsList")) {
                obj.realmSet$reactionsList(null);
            } else {
                // realmGet$reactionsList is called again on every add, but it returns the same
                // cached RealmList each time, so all adds go to the list cleared here.
                obj.realmGet$reactionsList().clear();
                JSONArray array = json.getJSONArray("reactionsList");
                for (int i = 0; i < array.length(); i++) {
                    Reactions item = com_veldaren_app_data_db_ReactionsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$reactionsList().add(item);
                }
            }
        }
        // getLong accepts a JSON number or a string that Android's org.json coerces to a long. A
        // JSON null throws here instead of reaching the setter.
        if (json.has("openedAt")) {
            if (json.isNull("openedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'openedAt' to null.");
            } else {
                obj.realmSet$openedAt((long) json.getLong("openedAt"));
            }
        }
        // Handled the same way as openedAt, with createdAt written through its own setter.
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            } else {
                obj.realmSet$createdAt((long) json.getLong("createdAt"));
            }
        }
        // A nullable string, so a JSON null is stored as null instead of throwing.
        if (json.has("contentUrl")) {
            if (json.isNull("contentUrl")) {
                obj.realmSet$contentUrl(null);
            } else {
                obj.realmSet$contentUrl((String) json.getString("contentUrl"));
            }
        }
        if (json.has("modifiedUrl")) {
            if (json.isNull("modifiedUrl")) {
                obj.realmSet$modifiedUrl(null);
            } else {
                obj.realmSet$modifiedUrl((String) json.getString("modifiedUrl"));
            }
        }
        if (json.has("customisedModifiedUrl")) {
            if (json.isNull("customisedModifiedUrl")) {
                obj.realmSet$customisedModifiedUrl(null);
            } else {
                obj.realmSet$customisedModifiedUrl((String) json.getString("customisedModifiedUrl"));
            }
        }
        if (json.has("modifiedUrlAuthority")) {
            if (json.isNull("modifiedUrlAuthority")) {
                obj.realmSet$modifiedUrlAuthority(null);
            } else {
                obj.realmSet$modifiedUrlAuthority((String) json.getString("modifiedUrlAuthority"));
            }
        }
        if (json.has("modifiedUrlCustomisablePath")) {
            if (json.isNull("modifiedUrlCustomisablePath")) {
                obj.realmSet$modifiedUrlCustomisablePath(null);
            } else {
                obj.realmSet$modifiedUrlCustomisablePath((String) json.getString("modifiedUrlCustomisablePath"));
            }
        }
        // A null count throws, and any other value goes through getLong to the long setter.
        if (json.has("openCount")) {
            if (json.isNull("openCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'openCount' to null.");
            } else {
                obj.realmSet$openCount((long) json.getLong("openCount"));
            }
        }
        if (json.has("openUsersCount")) {
            if (json.isNull("openUsersCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'openUsersCount' to null.");
            } else {
                obj.realmSet$openUsersCount((long) json.getLong("openUsersCount"));
            }
        }
        // The nested object goes through the CollageOGMetaData proxy's own JSON import with the
        // same update flag, and its result becomes the link target. A JSON null removes the link.
        if (json.has("ogMetaData")) {
            if (json.isNull("ogMetaData")) {
                obj.realmSet$ogMetaData(null);
            } else {
                CollageOGMetaData ogMetaDataObj = com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ogMetaData"), update);
                obj.realmSet$ogMetaData(ogMetaDataObj);
            }
        }
        if (json.has("contentIdPrefix")) {
            if (json.isNull("contentIdPrefix")) {
                obj.realmSet$contentIdPrefix(null);
            } else {
                obj.realmSet$contentIdPrefix((String) json.getString("contentIdPrefix"));
            }
        }
        // The same clear-then-append handling as reactionsList, with each element built by the
        // ScratchCard proxy's JSON import.
        if (json.has("telvoRioList")) {
            if (json.isNull("telvoRioList")) {
                obj.realmSet$telvoRioList(null);
            } else {
                obj.realmGet$telvoRioList().clear();
                JSONArray array = json.getJSONArray("telvoRioList");
                for (int i = 0; i < array.length(); i++) {
                    ScratchCard item = com_veldaren_app_data_db_ScratchCardRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$telvoRioList().add(item);
                }
            }
        }
        if (json.has("info")) {
            if (json.isNull("info")) {
                obj.realmSet$info(null);
            } else {
                obj.realmSet$info((String) json.getString("info"));
            }
        }
        // The key read is currency, the Java field name, even though the stored column is
        // Currency.
        if (json.has("currency")) {
            if (json.isNull("currency")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currency' to null.");
            } else {
                obj.realmSet$currency((long) json.getLong("currency"));
            }
        }
        // Returns the proxy whether it was found or created. With update false, the search above
        // is skipped and creation through realm.x0 is always attempted.
        return obj;
    }

    /**
     * Streams one JSON object into a new plain ReactionCollages, then passes it to realm.k0 and
     * returns that result. Nested objects and list elements are handed, with the realm, to their
     * proxies' stream importers as they are met. Unknown keys are skipped, and a null for a
     * primitive throws once its token is consumed. The TargetApi annotation matches
     * android.util.JsonReader, which exists from Honeycomb on.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ReactionCollages createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final ReactionCollages obj = new ReactionCollages();
        // Set whenever collageId is seen, even with a null value, so {"collageId": null} passes
        // the final key check.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("collageId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$collageId((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, so the reader stays positioned on the
                    // next name.
                    reader.skipValue();
                    obj.realmSet$collageId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("creatorUserId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$creatorUserId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$creatorUserId(null);
                }
            } else if (name.equals("videoId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$videoId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$videoId(null);
                }
            } else if (name.equals("isLocked")) {
                // The null token is consumed before the throw, so the reader is past the value
                // when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isLocked' to null.");
                } else {
                    obj.realmSet$isLocked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("reactionsList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$reactionsList(null);
                } else {
                    // A fresh RealmList is set first. Each element read by the Reactions stream
                    // importer is then added to what realmGet$reactionsList returns, in array
                    // order.
                    obj.realmSet$reactionsList(new RealmList<Reactions>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Reactions item = com_veldaren_app_data_db_ReactionsRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$reactionsList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("openedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'openedAt' to null.");
                } else {
                    obj.realmSet$openedAt((long) reader.nextLong());
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
                } else {
                    obj.realmSet$createdAt((long) reader.nextLong());
                }
            } else if (name.equals("contentUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$contentUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$contentUrl(null);
                }
            } else if (name.equals("modifiedUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$modifiedUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$modifiedUrl(null);
                }
            } else if (name.equals("customisedModifiedUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$customisedModifiedUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$customisedModifiedUrl(null);
                }
            } else if (name.equals("modifiedUrlAuthority")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$modifiedUrlAuthority((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$modifiedUrlAuthority(null);
                }
            } else if (name.equals("modifiedUrlCustomisablePath")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$modifiedUrlCustomisablePath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$modifiedUrlCustomisablePath(null);
                }
            } else if (name.equals("openCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'openCount' to null.");
                } else {
                    obj.realmSet$openCount((long) reader.nextLong());
                }
            } else if (name.equals("openUsersCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'openUsersCount' to null.");
                } else {
                    obj.realmSet$openUsersCount((long) reader.nextLong());
                }
            } else if (name.equals("ogMetaData")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$ogMetaData(null);
                } else {
                    // The nested object is read by the CollageOGMetaData stream importer, which
                    // advances the reader past it, and the result is set as the link.
                    CollageOGMetaData ogMetaDataObj = com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$ogMetaData(ogMetaDataObj);
                }
            } else if (name.equals("contentIdPrefix")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$contentIdPrefix((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$contentIdPrefix(null);
                }
            } else if (name.equals("telvoRioList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$telvoRioList(null);
                } else {
                    // Handled like reactionsList: a new RealmList is set, then each array entry is
                    // read by the ScratchCard stream importer and added.
                    obj.realmSet$telvoRioList(new RealmList<ScratchCard>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ScratchCard item = com_veldaren_app_data_db_ScratchCardRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$telvoRioList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("info")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$info((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$info(null);
                }
            } else if (name.equals("currency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'currency' to null.");
                } else {
                    obj.realmSet$currency((long) reader.nextLong());
                }
            } else {
                // Keys with no matching field are consumed with skipValue, whole nested objects
                // and arrays included, so the loop stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so when collageId is missing the whole object has already
        // been consumed before the exception.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'collageId'.");
        }
        // realm.k0 receives the fully filled object. Nothing for this object goes through the
        // realm until every key has been read.
        return realm.k0(obj);
    }

    /**
     * An unfrozen proxy that already belongs to a realm at this path is returned as it is. One
     * whose realm has a d value different from this realm's is refused with
     * IllegalArgumentException. The cache then short-circuits objects already handled in this call
     * tree. With update true, the key is searched; a hit wraps that row in a new proxy and goes to
     * update. A miss, or update false, goes to copy.
     */
    public static ReactionCollages copyOrUpdate(Realm realm, ReactionCollagesColumnInfo columnInfo,
        ReactionCollages object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Frozen objects and objects that are not proxies skip this shortcut and are handled like
        // plain objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().f();
                if (otherRealm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Returning the input here avoids copying an object into the realm at the path it
                // already belongs to.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ReactionCollages) cachedRealmObject;
        }

        com_veldaren_app_data_db_ReactionCollagesRealmProxy realmObject = null;
        boolean updateExisting = update;
        if (update) {
            Table table = realm.O0(ReactionCollages.class);
            long pkColumnIndex = columnInfo.collageIdColumn;
            String value = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$collageId();
            long rowIndex = table.j(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                // No row has this key, so the call falls back to copy. The update value is still
                // passed through, so children are handled with update true.
                updateExisting = false;
            } else {
                try {
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_veldaren_app_data_db_ReactionCollagesRealmProxy();
                    // The new proxy is cached before update runs, so a child that points back to
                    // this object gets this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return updateExisting ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from a plain source. Scalar and string fields are staged in an
     * OsObjectBuilder, and its l() result backs a new proxy. Links and lists are then set on that
     * proxy, recursing through each child proxy's copyOrUpdate unless the child is already in the
     * cache.
     */
    public static ReactionCollages copy(Realm realm, ReactionCollagesColumnInfo columnInfo,
        ReactionCollages newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // Repeats the cache check from copyOrUpdate, so a direct call to copy also returns an
        // existing copy instead of making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ReactionCollages) cachedRealmObject;
        }

        com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface realmObjectSource = (com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) newObject;

        Table table = realm.O0(ReactionCollages.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Plain fields go through the builder; links and lists are set on the created proxy
        builder.k(columnInfo.collageIdColumn, realmObjectSource.realmGet$collageId());
        builder.k(columnInfo.creatorUserIdColumn, realmObjectSource.realmGet$creatorUserId());
        builder.k(columnInfo.videoIdColumn, realmObjectSource.realmGet$videoId());
        builder.a(columnInfo.isLockedColumn, realmObjectSource.realmGet$isLocked());
        builder.e(columnInfo.openedAtColumn, realmObjectSource.realmGet$openedAt());
        builder.e(columnInfo.createdAtColumn, realmObjectSource.realmGet$createdAt());
        builder.k(columnInfo.contentUrlColumn, realmObjectSource.realmGet$contentUrl());
        builder.k(columnInfo.modifiedUrlColumn, realmObjectSource.realmGet$modifiedUrl());
        builder.k(columnInfo.customisedModifiedUrlColumn, realmObjectSource.realmGet$customisedModifiedUrl());
        builder.k(columnInfo.modifiedUrlAuthorityColumn, realmObjectSource.realmGet$modifiedUrlAuthority());
        builder.k(columnInfo.modifiedUrlCustomisablePathColumn, realmObjectSource.realmGet$modifiedUrlCustomisablePath());
        builder.e(columnInfo.openCountColumn, realmObjectSource.realmGet$openCount());
        builder.e(columnInfo.openUsersCountColumn, realmObjectSource.realmGet$openUsersCount());
        builder.k(columnInfo.contentIdPrefixColumn, realmObjectSource.realmGet$contentIdPrefix());
        builder.k(columnInfo.infoColumn, realmObjectSource.realmGet$info());
        builder.e(columnInfo.currencyColumn, realmObjectSource.realmGet$currency());

        com_veldaren_app_data_db_ReactionCollagesRealmProxy realmObjectCopy = newProxyInstance(realm, builder.l());
        // Cached before the relations are walked, so a child whose relations lead back to
        // newObject receives this copy from the cache instead of creating another row.
        cache.put(newObject, realmObjectCopy);

        RealmList<Reactions> reactionsListList = realmObjectSource.realmGet$reactionsList();
        // A null source list leaves the new row's list untouched. A non-null list is cleared and
        // refilled in source order. For example, a source of [x, x] adds the same managed copy
        // twice, because the second x is found in the cache.
        if (reactionsListList != null) {
            RealmList<Reactions> reactionsListRealmList = realmObjectCopy.realmGet$reactionsList();
            reactionsListRealmList.clear();
            for (int i = 0; i < reactionsListList.size(); i++) {
                Reactions reactionsListItem = reactionsListList.get(i);
                Reactions cachereactionsList = (Reactions) cache.get(reactionsListItem);
                if (cachereactionsList != null) {
                    reactionsListRealmList.add(cachereactionsList);
                } else {
                    // The caller's update flag is passed on unchanged here. update, by contrast,
                    // always passes true to its children.
                    reactionsListRealmList.add(com_veldaren_app_data_db_ReactionsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ReactionsRealmProxy.ReactionsColumnInfo) realm.r().i(Reactions.class), reactionsListItem, update, cache, flags));
                }
            }
        }

        CollageOGMetaData ogMetaDataObj = realmObjectSource.realmGet$ogMetaData();
        // A null source link is written as null on the copy, and a non-null one is copied or taken
        // from the cache first.
        if (ogMetaDataObj != null) {
            CollageOGMetaData cacheogMetaData = (CollageOGMetaData) cache.get(ogMetaDataObj);
            if (cacheogMetaData != null) {
                realmObjectCopy.realmSet$ogMetaData(cacheogMetaData);
            } else {
                realmObjectCopy.realmSet$ogMetaData(com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.CollageOGMetaDataColumnInfo) realm.r().i(CollageOGMetaData.class), ogMetaDataObj, update, cache, flags));
            }
        } else {
            realmObjectCopy.realmSet$ogMetaData(null);
        }

        RealmList<ScratchCard> telvoRioListList = realmObjectSource.realmGet$telvoRioList();
        if (telvoRioListList != null) {
            RealmList<ScratchCard> telvoRioListRealmList = realmObjectCopy.realmGet$telvoRioList();
            telvoRioListRealmList.clear();
            for (int i = 0; i < telvoRioListList.size(); i++) {
                ScratchCard telvoRioListItem = telvoRioListList.get(i);
                ScratchCard cachescratchCardsList = (ScratchCard) cache.get(telvoRioListItem);
                if (cachescratchCardsList != null) {
                    telvoRioListRealmList.add(cachescratchCardsList);
                } else {
                    // ScratchCard uses the top-level io.realm.ScratchCardColumnInfo, while
                    // Reactions and CollageOGMetaData use column info classes nested in their
                    // proxies.
                    telvoRioListRealmList.add(com_veldaren_app_data_db_ScratchCardRealmProxy.copyOrUpdate(realm, (io.realm.ScratchCardColumnInfo) realm.r().i(ScratchCard.class), telvoRioListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table through native setters, without proxies, and
     * returns its row key. A managed, unfrozen object from a realm at this path returns its
     * current row key, and nothing is written. Otherwise, a missing key creates a row, and an
     * existing key leads to Table.R being called with it. Null strings and a null link are skipped
     * instead of written.
     */
    public static long insert(Realm realm, ReactionCollages object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(ReactionCollages.class);
        // The native table pointer is read once and reused by every native setter below.
        long tableNativePtr = table.getNativePtr();
        ReactionCollagesColumnInfo columnInfo = (ReactionCollagesColumnInfo) realm.r().i(ReactionCollages.class);
        long pkColumnIndex = columnInfo.collageIdColumn;
        String primaryKeyValue = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$collageId();
        long rowIndex = Table.NO_MATCH;
        // A null key is never searched; it goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, an existing row with this key is not reused quietly; Table.R
            // is called with the key.
            Table.R(primaryKeyValue);
        }
        // The row key is cached before relations are walked, so a child that refers back to this
        // object links to this row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$creatorUserId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$creatorUserId();
        if (realmGet$creatorUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorUserIdColumn, rowIndex, realmGet$creatorUserId, false);
        }
        String realmGet$videoId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$videoId();
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumn, rowIndex, realmGet$videoId, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$isLocked(), false);

        RealmList<Reactions> reactionsListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$reactionsList();
        // Elements are only appended, by row key. An element already in the cache, even one
        // inserted earlier in this same call, is linked without being inserted again.
        if (reactionsListList != null) {
            OsList reactionsListOsList = new OsList(table.x(rowIndex), columnInfo.reactionsListColumn);
            for (Reactions reactionsListItem : reactionsListList) {
                Long cacheItemIndex = cache.get(reactionsListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_ReactionsRealmProxy.insert(realm, reactionsListItem, cache);
                }
                reactionsListOsList.i(cacheItemIndex);
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.openedAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$createdAt(), false);
        String realmGet$contentUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentUrl();
        if (realmGet$contentUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentUrlColumn, rowIndex, realmGet$contentUrl, false);
        }
        String realmGet$modifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrl();
        if (realmGet$modifiedUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlColumn, rowIndex, realmGet$modifiedUrl, false);
        }
        String realmGet$customisedModifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$customisedModifiedUrl();
        if (realmGet$customisedModifiedUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customisedModifiedUrlColumn, rowIndex, realmGet$customisedModifiedUrl, false);
        }
        String realmGet$modifiedUrlAuthority = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlAuthority();
        if (realmGet$modifiedUrlAuthority != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlAuthorityColumn, rowIndex, realmGet$modifiedUrlAuthority, false);
        }
        String realmGet$modifiedUrlCustomisablePath = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlCustomisablePath();
        if (realmGet$modifiedUrlCustomisablePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlCustomisablePathColumn, rowIndex, realmGet$modifiedUrlCustomisablePath, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.openCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.openUsersCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openUsersCount(), false);

        CollageOGMetaData ogMetaDataObj = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$ogMetaData();
        if (ogMetaDataObj != null) {
            Long cacheogMetaData = cache.get(ogMetaDataObj);
            if (cacheogMetaData == null) {
                cacheogMetaData = com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.insert(realm, ogMetaDataObj, cache);
            }
            // Stores the child's row key, taken either from the cache or from inserting the child
            // just now.
            Table.nativeSetLink(tableNativePtr, columnInfo.ogMetaDataColumn, rowIndex, cacheogMetaData, false);
        }

        String realmGet$contentIdPrefix = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentIdPrefix();
        if (realmGet$contentIdPrefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIdPrefixColumn, rowIndex, realmGet$contentIdPrefix, false);
        }

        RealmList<ScratchCard> telvoRioListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$telvoRioList();
        if (telvoRioListList != null) {
            OsList telvoRioListOsList = new OsList(table.x(rowIndex), columnInfo.telvoRioListColumn);
            for (ScratchCard telvoRioListItem : telvoRioListList) {
                Long cacheItemIndex = cache.get(telvoRioListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_ScratchCardRealmProxy.insert(realm, telvoRioListItem, cache);
                }
                telvoRioListOsList.i(cacheItemIndex);
            }
        }

        String realmGet$info = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$info();
        if (realmGet$info != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$currency(), false);
        return rowIndex;
    }

    /**
     * The batch form of insert, sharing one table pointer and one column info across the loop.
     * Objects already in the cache are skipped, and managed objects of this realm only have their
     * row key recorded. The rest go through the same key search and field writes as the
     * single-object insert, except that the ogMetaData link is written with table.M instead of
     * Table.nativeSetLink.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(ReactionCollages.class);
        long tableNativePtr = table.getNativePtr();
        ReactionCollagesColumnInfo columnInfo = (ReactionCollagesColumnInfo) realm.r().i(ReactionCollages.class);
        long pkColumnIndex = columnInfo.collageIdColumn;
        ReactionCollages object = null;
        while (objects.hasNext()) {
            object = (ReactionCollages) objects.next();
            // Lets an object that appears twice in the iterator, or that was already written as a
            // child of an earlier object, be written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            String primaryKeyValue = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$collageId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            } else {
                Table.R(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$creatorUserId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$creatorUserId();
            if (realmGet$creatorUserId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.creatorUserIdColumn, rowIndex, realmGet$creatorUserId, false);
            }
            String realmGet$videoId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$videoId();
            if (realmGet$videoId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumn, rowIndex, realmGet$videoId, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$isLocked(), false);

            RealmList<Reactions> reactionsListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$reactionsList();
            if (reactionsListList != null) {
                OsList reactionsListOsList = new OsList(table.x(rowIndex), columnInfo.reactionsListColumn);
                for (Reactions reactionsListItem : reactionsListList) {
                    Long cacheItemIndex = cache.get(reactionsListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_ReactionsRealmProxy.insert(realm, reactionsListItem, cache);
                    }
                    reactionsListOsList.i(cacheItemIndex);
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.openedAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$createdAt(), false);
            String realmGet$contentUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentUrl();
            if (realmGet$contentUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentUrlColumn, rowIndex, realmGet$contentUrl, false);
            }
            String realmGet$modifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrl();
            if (realmGet$modifiedUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlColumn, rowIndex, realmGet$modifiedUrl, false);
            }
            String realmGet$customisedModifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$customisedModifiedUrl();
            if (realmGet$customisedModifiedUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customisedModifiedUrlColumn, rowIndex, realmGet$customisedModifiedUrl, false);
            }
            String realmGet$modifiedUrlAuthority = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlAuthority();
            if (realmGet$modifiedUrlAuthority != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlAuthorityColumn, rowIndex, realmGet$modifiedUrlAuthority, false);
            }
            String realmGet$modifiedUrlCustomisablePath = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlCustomisablePath();
            if (realmGet$modifiedUrlCustomisablePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlCustomisablePathColumn, rowIndex, realmGet$modifiedUrlCustomisablePath, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.openCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.openUsersCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openUsersCount(), false);

            CollageOGMetaData ogMetaDataObj = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$ogMetaData();
            if (ogMetaDataObj != null) {
                Long cacheogMetaData = cache.get(ogMetaDataObj);
                if (cacheogMetaData == null) {
                    cacheogMetaData = com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.insert(realm, ogMetaDataObj, cache);
                }
                table.M(columnInfo.ogMetaDataColumn, rowIndex, cacheogMetaData, false);
            }

            String realmGet$contentIdPrefix = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentIdPrefix();
            if (realmGet$contentIdPrefix != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentIdPrefixColumn, rowIndex, realmGet$contentIdPrefix, false);
            }

            RealmList<ScratchCard> telvoRioListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$telvoRioList();
            if (telvoRioListList != null) {
                OsList telvoRioListOsList = new OsList(table.x(rowIndex), columnInfo.telvoRioListColumn);
                for (ScratchCard telvoRioListItem : telvoRioListList) {
                    Long cacheItemIndex = cache.get(telvoRioListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_ScratchCardRealmProxy.insert(realm, telvoRioListItem, cache);
                    }
                    telvoRioListOsList.i(cacheItemIndex);
                }
            }

            String realmGet$info = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$info();
            if (realmGet$info != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$currency(), false);
        }
    }

    /**
     * Works like insert, but an existing row with the same key is reused and overwritten. Absent
     * values are written too: null strings are set null, a null link is nullified, and both lists
     * are rewritten from the object's lists. Children go through their proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, ReactionCollages object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(ReactionCollages.class);
        long tableNativePtr = table.getNativePtr();
        ReactionCollagesColumnInfo columnInfo = (ReactionCollagesColumnInfo) realm.r().i(ReactionCollages.class);
        long pkColumnIndex = columnInfo.collageIdColumn;
        String primaryKeyValue = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$collageId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // On a key hit the found row is used as it is, which is the main difference from insert's
        // Table.R call.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$creatorUserId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$creatorUserId();
        if (realmGet$creatorUserId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorUserIdColumn, rowIndex, realmGet$creatorUserId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creatorUserIdColumn, rowIndex, false);
        }
        String realmGet$videoId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$videoId();
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumn, rowIndex, realmGet$videoId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoIdColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$isLocked(), false);

        // The OsList is bound to the row first, because its current length decides which branch
        // runs below.
        OsList reactionsListOsList = new OsList(table.x(rowIndex), columnInfo.reactionsListColumn);
        RealmList<Reactions> reactionsListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$reactionsList();
        if (reactionsListList != null && reactionsListList.size() == reactionsListOsList.M()) {
            // Lists of equal length are overwritten element by element
            int objects = reactionsListList.size();
            for (int i = 0; i < objects; i++) {
                Reactions reactionsListItem = reactionsListList.get(i);
                Long cacheItemIndex = cache.get(reactionsListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_ReactionsRealmProxy.insertOrUpdate(realm, reactionsListItem, cache);
                }
                reactionsListOsList.K(i, cacheItemIndex);
            }
        } else {
            // Reached when the lengths differ or the object's list is null. B() runs, and a null
            // list stops there. Otherwise every element is appended, for example 3 elements
            // against 2 stored gives three appends.
            reactionsListOsList.B();
            if (reactionsListList != null) {
                for (Reactions reactionsListItem : reactionsListList) {
                    Long cacheItemIndex = cache.get(reactionsListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_ReactionsRealmProxy.insertOrUpdate(realm, reactionsListItem, cache);
                    }
                    reactionsListOsList.i(cacheItemIndex);
                }
            }
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.openedAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$createdAt(), false);
        String realmGet$contentUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentUrl();
        if (realmGet$contentUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentUrlColumn, rowIndex, realmGet$contentUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentUrlColumn, rowIndex, false);
        }
        String realmGet$modifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrl();
        if (realmGet$modifiedUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlColumn, rowIndex, realmGet$modifiedUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedUrlColumn, rowIndex, false);
        }
        String realmGet$customisedModifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$customisedModifiedUrl();
        if (realmGet$customisedModifiedUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customisedModifiedUrlColumn, rowIndex, realmGet$customisedModifiedUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customisedModifiedUrlColumn, rowIndex, false);
        }
        String realmGet$modifiedUrlAuthority = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlAuthority();
        if (realmGet$modifiedUrlAuthority != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlAuthorityColumn, rowIndex, realmGet$modifiedUrlAuthority, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedUrlAuthorityColumn, rowIndex, false);
        }
        String realmGet$modifiedUrlCustomisablePath = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlCustomisablePath();
        if (realmGet$modifiedUrlCustomisablePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlCustomisablePathColumn, rowIndex, realmGet$modifiedUrlCustomisablePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedUrlCustomisablePathColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.openCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.openUsersCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openUsersCount(), false);

        CollageOGMetaData ogMetaDataObj = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$ogMetaData();
        if (ogMetaDataObj != null) {
            Long cacheogMetaData = cache.get(ogMetaDataObj);
            if (cacheogMetaData == null) {
                cacheogMetaData = com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.insertOrUpdate(realm, ogMetaDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.ogMetaDataColumn, rowIndex, cacheogMetaData, false);
        } else {
            // A null ogMetaData removes any link left on a reused row, instead of keeping it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.ogMetaDataColumn, rowIndex);
        }

        String realmGet$contentIdPrefix = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentIdPrefix();
        if (realmGet$contentIdPrefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIdPrefixColumn, rowIndex, realmGet$contentIdPrefix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.contentIdPrefixColumn, rowIndex, false);
        }

        // Bound the same way as reactionsList, because the stored length decides between
        // overwriting in place and appending.
        OsList telvoRioListOsList = new OsList(table.x(rowIndex), columnInfo.telvoRioListColumn);
        RealmList<ScratchCard> telvoRioListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$telvoRioList();
        if (telvoRioListList != null && telvoRioListList.size() == telvoRioListOsList.M()) {
            // Lists of equal length are overwritten element by element
            int objects = telvoRioListList.size();
            for (int i = 0; i < objects; i++) {
                ScratchCard telvoRioListItem = telvoRioListList.get(i);
                Long cacheItemIndex = cache.get(telvoRioListItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_veldaren_app_data_db_ScratchCardRealmProxy.insertOrUpdate(realm, telvoRioListItem, cache);
                }
                telvoRioListOsList.K(i, cacheItemIndex);
            }
        } else {
            telvoRioListOsList.B();
            if (telvoRioListList != null) {
                for (ScratchCard telvoRioListItem : telvoRioListList) {
                    Long cacheItemIndex = cache.get(telvoRioListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_ScratchCardRealmProxy.insertOrUpdate(realm, telvoRioListItem, cache);
                    }
                    telvoRioListOsList.i(cacheItemIndex);
                }
            }
        }

        String realmGet$info = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$info();
        if (realmGet$info != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.infoColumn, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$currency(), false);
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate. It skips objects already in the cache, records the row key
     * of managed objects from this realm, and writes every other object with the same overwrite
     * rules as the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
        Map<RealmModel, Long> cache) {
        Table table = realm.O0(ReactionCollages.class);
        long tableNativePtr = table.getNativePtr();
        ReactionCollagesColumnInfo columnInfo = (ReactionCollagesColumnInfo) realm.r().i(ReactionCollages.class);
        long pkColumnIndex = columnInfo.collageIdColumn;
        ReactionCollages object = null;
        while (objects.hasNext()) {
            object = (ReactionCollages) objects.next();
            // An object already cached, for example one written earlier as a child of another
            // object in this batch, is not written again.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().f() != null && proxy.realmGet$proxyState().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().g().Q());
                    continue;
                }
            }
            String primaryKeyValue = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$collageId();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$creatorUserId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$creatorUserId();
            if (realmGet$creatorUserId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.creatorUserIdColumn, rowIndex, realmGet$creatorUserId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creatorUserIdColumn, rowIndex, false);
            }
            String realmGet$videoId = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$videoId();
            if (realmGet$videoId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumn, rowIndex, realmGet$videoId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.videoIdColumn, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLockedColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$isLocked(), false);

            OsList reactionsListOsList = new OsList(table.x(rowIndex), columnInfo.reactionsListColumn);
            RealmList<Reactions> reactionsListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$reactionsList();
            if (reactionsListList != null && reactionsListList.size() == reactionsListOsList.M()) {
                // Lists of equal length are overwritten element by element
                int objectsCount = reactionsListList.size();
                for (int i = 0; i < objectsCount; i++) {
                    Reactions reactionsListItem = reactionsListList.get(i);
                    Long cacheItemIndex = cache.get(reactionsListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_ReactionsRealmProxy.insertOrUpdate(realm, reactionsListItem, cache);
                    }
                    reactionsListOsList.K(i, cacheItemIndex);
                }
            } else {
                reactionsListOsList.B();
                if (reactionsListList != null) {
                    for (Reactions reactionsListItem : reactionsListList) {
                        Long cacheItemIndex = cache.get(reactionsListItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_veldaren_app_data_db_ReactionsRealmProxy.insertOrUpdate(realm, reactionsListItem, cache);
                        }
                        reactionsListOsList.i(cacheItemIndex);
                    }
                }
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.openedAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openedAt(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$createdAt(), false);
            String realmGet$contentUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentUrl();
            if (realmGet$contentUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentUrlColumn, rowIndex, realmGet$contentUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentUrlColumn, rowIndex, false);
            }
            String realmGet$modifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrl();
            if (realmGet$modifiedUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlColumn, rowIndex, realmGet$modifiedUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modifiedUrlColumn, rowIndex, false);
            }
            String realmGet$customisedModifiedUrl = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$customisedModifiedUrl();
            if (realmGet$customisedModifiedUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customisedModifiedUrlColumn, rowIndex, realmGet$customisedModifiedUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customisedModifiedUrlColumn, rowIndex, false);
            }
            String realmGet$modifiedUrlAuthority = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlAuthority();
            if (realmGet$modifiedUrlAuthority != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlAuthorityColumn, rowIndex, realmGet$modifiedUrlAuthority, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modifiedUrlAuthorityColumn, rowIndex, false);
            }
            String realmGet$modifiedUrlCustomisablePath = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$modifiedUrlCustomisablePath();
            if (realmGet$modifiedUrlCustomisablePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.modifiedUrlCustomisablePathColumn, rowIndex, realmGet$modifiedUrlCustomisablePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.modifiedUrlCustomisablePathColumn, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.openCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openCount(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.openUsersCountColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$openUsersCount(), false);

            CollageOGMetaData ogMetaDataObj = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$ogMetaData();
            if (ogMetaDataObj != null) {
                Long cacheogMetaData = cache.get(ogMetaDataObj);
                if (cacheogMetaData == null) {
                    cacheogMetaData = com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.insertOrUpdate(realm, ogMetaDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.ogMetaDataColumn, rowIndex, cacheogMetaData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.ogMetaDataColumn, rowIndex);
            }

            String realmGet$contentIdPrefix = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$contentIdPrefix();
            if (realmGet$contentIdPrefix != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.contentIdPrefixColumn, rowIndex, realmGet$contentIdPrefix, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.contentIdPrefixColumn, rowIndex, false);
            }

            OsList telvoRioListOsList = new OsList(table.x(rowIndex), columnInfo.telvoRioListColumn);
            RealmList<ScratchCard> telvoRioListList = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$telvoRioList();
            if (telvoRioListList != null && telvoRioListList.size() == telvoRioListOsList.M()) {
                // Lists of equal length are overwritten element by element
                int objectsCount = telvoRioListList.size();
                for (int i = 0; i < objectsCount; i++) {
                    ScratchCard telvoRioListItem = telvoRioListList.get(i);
                    Long cacheItemIndex = cache.get(telvoRioListItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_veldaren_app_data_db_ScratchCardRealmProxy.insertOrUpdate(realm, telvoRioListItem, cache);
                    }
                    telvoRioListOsList.K(i, cacheItemIndex);
                }
            } else {
                telvoRioListOsList.B();
                if (telvoRioListList != null) {
                    for (ScratchCard telvoRioListItem : telvoRioListList) {
                        Long cacheItemIndex = cache.get(telvoRioListItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_veldaren_app_data_db_ScratchCardRealmProxy.insertOrUpdate(realm, telvoRioListItem, cache);
                        }
                        telvoRioListOsList.i(cacheItemIndex);
                    }
                }
            }

            String realmGet$info = ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$info();
            if (realmGet$info != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.infoColumn, rowIndex, realmGet$info, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.infoColumn, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.currencyColumn, rowIndex, ((com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) object).realmGet$currency(), false);
        }
    }

    /**
     * Builds a plain copy down to maxDepth levels of relations; a null source, or currentDepth
     * greater than maxDepth, gives null. The cache records each copy with the shallowest depth it
     * was made at. Meeting the object again at the same or a greater depth returns that copy,
     * while a shallower meeting refills it and lowers minDepth. ogMetaData is handed to its child
     * call at currentDepth + 1 without a check here, so with maxDepth 0 the copy gets no
     * ogMetaData.
     */
    public static ReactionCollages createDetachedCopy(ReactionCollages realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ReactionCollages unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ReactionCollages();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: with maxDepth 2, an object first copied at depth 2 had its lists set to
            // null. Met again at depth 1, it is refilled, and its list elements are then copied at
            // depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (ReactionCollages)cachedObject.object;
            }
            unmanagedObject = (ReactionCollages)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface unmanagedCopy = (com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) unmanagedObject;
        com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface realmSource = (com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$collageId(realmSource.realmGet$collageId());
        unmanagedCopy.realmSet$creatorUserId(realmSource.realmGet$creatorUserId());
        unmanagedCopy.realmSet$videoId(realmSource.realmGet$videoId());
        unmanagedCopy.realmSet$isLocked(realmSource.realmGet$isLocked());

        // Deep copy of reactionsList
        if (currentDepth == maxDepth) {
            // At the limit, both lists are set to null instead of empty lists, which keeps a
            // cut-off list distinguishable from an empty one.
            unmanagedCopy.realmSet$reactionsList(null);
        } else {
            RealmList<Reactions> managedreactionsListList = realmSource.realmGet$reactionsList();
            RealmList<Reactions> unmanagedreactionsListList = new RealmList<Reactions>();
            // The new list is attached before its elements are copied, and each element is copied
            // one level deeper than this object.
            unmanagedCopy.realmSet$reactionsList(unmanagedreactionsListList);
            int nextDepth = currentDepth + 1;
            int size = managedreactionsListList.size();
            for (int i = 0; i < size; i++) {
                Reactions item = com_veldaren_app_data_db_ReactionsRealmProxy.createDetachedCopy(managedreactionsListList.get(i), nextDepth, maxDepth, cache);
                unmanagedreactionsListList.add(item);
            }
        }

        unmanagedCopy.realmSet$openedAt(realmSource.realmGet$openedAt());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedCopy.realmSet$contentUrl(realmSource.realmGet$contentUrl());
        unmanagedCopy.realmSet$modifiedUrl(realmSource.realmGet$modifiedUrl());
        unmanagedCopy.realmSet$customisedModifiedUrl(realmSource.realmGet$customisedModifiedUrl());
        unmanagedCopy.realmSet$modifiedUrlAuthority(realmSource.realmGet$modifiedUrlAuthority());
        unmanagedCopy.realmSet$modifiedUrlCustomisablePath(realmSource.realmGet$modifiedUrlCustomisablePath());
        unmanagedCopy.realmSet$openCount(realmSource.realmGet$openCount());
        unmanagedCopy.realmSet$openUsersCount(realmSource.realmGet$openUsersCount());

        // Deep copy of ogMetaData
        unmanagedCopy.realmSet$ogMetaData(com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.createDetachedCopy(realmSource.realmGet$ogMetaData(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$contentIdPrefix(realmSource.realmGet$contentIdPrefix());

        // Deep copy of telvoRioList
        if (currentDepth == maxDepth) {
            // The same cut-off as reactionsList: at maxDepth, telvoRioList is null, and below it
            // each ScratchCard is copied one level deeper.
            unmanagedCopy.realmSet$telvoRioList(null);
        } else {
            RealmList<ScratchCard> managedscratchCardsListList = realmSource.realmGet$telvoRioList();
            RealmList<ScratchCard> unmanagedscratchCardsListList = new RealmList<ScratchCard>();
            unmanagedCopy.realmSet$telvoRioList(unmanagedscratchCardsListList);
            int nextDepth = currentDepth + 1;
            int size = managedscratchCardsListList.size();
            for (int i = 0; i < size; i++) {
                ScratchCard item = com_veldaren_app_data_db_ScratchCardRealmProxy.createDetachedCopy(managedscratchCardsListList.get(i), nextDepth, maxDepth, cache);
                unmanagedscratchCardsListList.add(item);
            }
        }

        unmanagedCopy.realmSet$info(realmSource.realmGet$info());
        unmanagedCopy.realmSet$currency(realmSource.realmGet$currency());
        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a proxy. objectContext.g receives the realm, the row and this
     * class's column info just before the constructor, and objectContext.a is called right after.
     */
    private static com_veldaren_app_data_db_ReactionCollagesRealmProxy newProxyInstance(BaseRealm realm,
        io.realm.internal.Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(ReactionCollages.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_ReactionCollagesRealmProxy proxyObject = new com_veldaren_app_data_db_ReactionCollagesRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Rewrites every column of an existing row from newObject. Values and relations are staged in
     * an OsObjectBuilder, builder.m() is called last, and the same realmObject passed in is
     * returned. Relations are resolved with update true whatever the caller asked. A null list is
     * staged as an empty RealmList, and a null link goes through g instead of i.
     */
    static ReactionCollages update(Realm realm, ReactionCollagesColumnInfo columnInfo, ReactionCollages realmObject,
        ReactionCollages newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface realmObjectSource = (com_veldaren_app_data_db_ReactionCollagesRealmProxyInterface) newObject;
        Table table = realm.O0(ReactionCollages.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The key is staged too. When called from copyOrUpdate, it is the same value the row was
        // found by.
        builder.k(columnInfo.collageIdColumn, realmObjectSource.realmGet$collageId());
        builder.k(columnInfo.creatorUserIdColumn, realmObjectSource.realmGet$creatorUserId());
        builder.k(columnInfo.videoIdColumn, realmObjectSource.realmGet$videoId());
        builder.a(columnInfo.isLockedColumn, realmObjectSource.realmGet$isLocked());

        RealmList<Reactions> reactionsListList = realmObjectSource.realmGet$reactionsList();
        if (reactionsListList != null) {
            RealmList<Reactions> reactionsListManagedCopy = new RealmList<Reactions>();
            for (int i = 0; i < reactionsListList.size(); i++) {
                Reactions reactionsListItem = reactionsListList.get(i);
                Reactions cachereactionsList = (Reactions) cache.get(reactionsListItem);
                if (cachereactionsList != null) {
                    reactionsListManagedCopy.add(cachereactionsList);
                } else {
                    reactionsListManagedCopy.add(com_veldaren_app_data_db_ReactionsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_ReactionsRealmProxy.ReactionsColumnInfo) realm.r().i(Reactions.class), reactionsListItem, true, cache, flags));
                }
            }
            // Children are resolved into managed objects before being staged, either from the
            // cache or through their proxies' copyOrUpdate with update true.
            builder.j(columnInfo.reactionsListColumn, reactionsListManagedCopy);
        } else {
            builder.j(columnInfo.reactionsListColumn, new RealmList<Reactions>());
        }

        builder.e(columnInfo.openedAtColumn, realmObjectSource.realmGet$openedAt());
        builder.e(columnInfo.createdAtColumn, realmObjectSource.realmGet$createdAt());
        builder.k(columnInfo.contentUrlColumn, realmObjectSource.realmGet$contentUrl());
        builder.k(columnInfo.modifiedUrlColumn, realmObjectSource.realmGet$modifiedUrl());
        builder.k(columnInfo.customisedModifiedUrlColumn, realmObjectSource.realmGet$customisedModifiedUrl());
        builder.k(columnInfo.modifiedUrlAuthorityColumn, realmObjectSource.realmGet$modifiedUrlAuthority());
        builder.k(columnInfo.modifiedUrlCustomisablePathColumn, realmObjectSource.realmGet$modifiedUrlCustomisablePath());
        builder.e(columnInfo.openCountColumn, realmObjectSource.realmGet$openCount());
        builder.e(columnInfo.openUsersCountColumn, realmObjectSource.realmGet$openUsersCount());

        CollageOGMetaData ogMetaDataObj = realmObjectSource.realmGet$ogMetaData();
        if (ogMetaDataObj == null) {
            builder.g(columnInfo.ogMetaDataColumn);
        } else {
            CollageOGMetaData cacheogMetaData = (CollageOGMetaData) cache.get(ogMetaDataObj);
            if (cacheogMetaData != null) {
                builder.i(columnInfo.ogMetaDataColumn, cacheogMetaData);
            } else {
                builder.i(columnInfo.ogMetaDataColumn, com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_CollageOGMetaDataRealmProxy.CollageOGMetaDataColumnInfo) realm.r().i(CollageOGMetaData.class), ogMetaDataObj, true, cache, flags));
            }
        }

        builder.k(columnInfo.contentIdPrefixColumn, realmObjectSource.realmGet$contentIdPrefix());

        RealmList<ScratchCard> telvoRioListList = realmObjectSource.realmGet$telvoRioList();
        if (telvoRioListList != null) {
            RealmList<ScratchCard> telvoRioListManagedCopy = new RealmList<ScratchCard>();
            for (int i = 0; i < telvoRioListList.size(); i++) {
                ScratchCard telvoRioListItem = telvoRioListList.get(i);
                ScratchCard cachescratchCardsList = (ScratchCard) cache.get(telvoRioListItem);
                if (cachescratchCardsList != null) {
                    telvoRioListManagedCopy.add(cachescratchCardsList);
                } else {
                    telvoRioListManagedCopy.add(com_veldaren_app_data_db_ScratchCardRealmProxy.copyOrUpdate(realm, (io.realm.ScratchCardColumnInfo) realm.r().i(ScratchCard.class), telvoRioListItem, true, cache, flags));
                }
            }
            builder.j(columnInfo.telvoRioListColumn, telvoRioListManagedCopy);
        } else {
            builder.j(columnInfo.telvoRioListColumn, new RealmList<ScratchCard>());
        }

        builder.k(columnInfo.infoColumn, realmObjectSource.realmGet$info());
        builder.e(columnInfo.currencyColumn, realmObjectSource.realmGet$currency());
        builder.m();

        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Lists appear only as their type and size, and the link only as the name CollageOGMetaData or
     * null, so printing does not walk related objects. An object that fails RealmObject.isValid
     * prints as Invalid object before any column is read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ReactionCollages = proxy[");
        stringBuilder.append("{collageId:");
        stringBuilder.append(realmGet$collageId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creatorUserId:");
        stringBuilder.append(realmGet$creatorUserId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoId:");
        stringBuilder.append(realmGet$videoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLocked:");
        stringBuilder.append(realmGet$isLocked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reactionsList:");
        stringBuilder.append("RealmList<Reactions>[").append(realmGet$reactionsList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openedAt:");
        stringBuilder.append(realmGet$openedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentUrl:");
        stringBuilder.append(realmGet$contentUrl() != null ? realmGet$contentUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedUrl:");
        stringBuilder.append(realmGet$modifiedUrl() != null ? realmGet$modifiedUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customisedModifiedUrl:");
        stringBuilder.append(realmGet$customisedModifiedUrl() != null ? realmGet$customisedModifiedUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedUrlAuthority:");
        stringBuilder.append(realmGet$modifiedUrlAuthority() != null ? realmGet$modifiedUrlAuthority() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedUrlCustomisablePath:");
        stringBuilder.append(realmGet$modifiedUrlCustomisablePath() != null ? realmGet$modifiedUrlCustomisablePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openCount:");
        stringBuilder.append(realmGet$openCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openUsersCount:");
        stringBuilder.append(realmGet$openUsersCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ogMetaData:");
        stringBuilder.append(realmGet$ogMetaData() != null ? "CollageOGMetaData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{contentIdPrefix:");
        stringBuilder.append(realmGet$contentIdPrefix() != null ? realmGet$contentIdPrefix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{telvoRioList:");
        stringBuilder.append("RealmList<ScratchCard>[").append(realmGet$telvoRioList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{info:");
        stringBuilder.append(realmGet$info() != null ? realmGet$info() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        stringBuilder.append(realmGet$currency());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the realm path, the table name and the row key with the 17/31 scheme, so the result
     * depends on where the object is stored and not on its field values. equals compares these
     * three and more, so equal proxies hash alike. The row key is folded to 32 bits by xor with
     * its high half: row 4294967297 gives (2^32+1) ^ 1 = 2^32, which casts to 0, the same
     * contribution as row 0.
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
     * Two proxies are equal only when both are this exact class and point at the same row key in
     * tables of the same name. Their realms must also match: same path, same v() result, and equal
     * getVersionID() from the g field. Field values are never compared, so copies of the same row
     * read at different versions are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // An exact class match is required, so a plain ReactionCollages holding the same values is
        // never equal to a proxy.
        if (getClass() != o.getClass()) {
            return false;
        }
        com_veldaren_app_data_db_ReactionCollagesRealmProxy aReactionCollages = (com_veldaren_app_data_db_ReactionCollagesRealmProxy)o;

        String path = proxyState.f().getPath();
        String otherPath = aReactionCollages.proxyState.f().getPath();
        // A null-aware path comparison: two null paths count as equal, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        if (proxyState.f().v() != aReactionCollages.proxyState.f().v()) {
            return false;
        }
        if (!proxyState.f().g.getVersionID().equals(aReactionCollages.proxyState.f().g.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().c().u();
        String otherTableName = aReactionCollages.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        return proxyState.g().Q() == aReactionCollages.proxyState.g().Q();
    }
}
