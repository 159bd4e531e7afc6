/*
 * Backs the Reactions model with a native Realm table row: a proxy subclass whose accessors read
 * and write the row through column keys, plus static helpers that copy, insert, update, detach and
 * parse Reactions objects. A proxy gets its realm, row and column info from the thread-local
 * BaseRealm.objectContext, which the code sets just before constructing a proxy and clears right
 * after; realm$injectObjectContext then moves those values into a ProxyState. The copy, insert and
 * update helpers pass one identity cache through their recursion, keyed by the source object, so
 * an object reached twice, including through a cycle, maps to a single row. The two list columns
 * hold links to VideoReactions and EmojiReactions rows, and the helpers handle those by calling
 * the matching proxies. linkedCollage is a computed backlink from ReactionCollages.reactionsList.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.EmojiReactions;
import com.veldaren.app.data.db.ReactionCollages;
import com.veldaren.app.data.db.Reactions;
import com.veldaren.app.data.db.VideoReactions;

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
 * Every proxy built in this file is constructed right after BaseRealm.objectContext has been set
 * for the target row, because the constructor relies on that context already being injected. Its
 * realmGet$ and realmSet$ methods replace the Reactions field accessors with reads and writes on
 * that row.
 */
@SuppressWarnings("all")
public class com_veldaren_app_data_db_ReactionsRealmProxy extends Reactions
    implements RealmObjectProxy {

    /**
     * Holds the native column keys of the Reactions table, looked up by property name in the
     * schema the realm was opened with. Accessors index the row with these longs instead of names.
     * The nine keys correspond one to one with the nine persisted properties in
     * createExpectedObjectSchemaInfo. The backlink is registered separately because it has no
     * column.
     */
    static final class ReactionsColumnInfo extends ColumnInfo {
        long reactionIdColumnIndex;
        long sessionIdColumnIndex;
        long sessionCallIdColumnIndex;
        long videoReactionsListColumnIndex;
        long emojiReactionsListColumnIndex;
        long videoIdColumnIndex;
        long shortenedUrlIdColumnIndex;
        long mongoObjectIdColumnIndex;
        long updatedAtColumnIndex;

        ReactionsColumnInfo(OsSchemaInfo schemaInfo) {
            // Nine matches the nine addColumnDetails calls that follow.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Reactions");
            this.reactionIdColumnIndex = addColumnDetails("reactionId", "reactionId", objectSchemaInfo);
            this.sessionIdColumnIndex = addColumnDetails("sessionId", "sessionId", objectSchemaInfo);
            this.sessionCallIdColumnIndex = addColumnDetails("sessionCallId", "sessionCallId", objectSchemaInfo);
            this.videoReactionsListColumnIndex = addColumnDetails("videoReactionsList", "videoReactionsList", objectSchemaInfo);
            this.emojiReactionsListColumnIndex = addColumnDetails("emojiReactionsList", "emojiReactionsList", objectSchemaInfo);
            this.videoIdColumnIndex = addColumnDetails("videoId", "videoId", objectSchemaInfo);
            this.shortenedUrlIdColumnIndex = addColumnDetails("shortenedUrlId", "shortenedUrlId", objectSchemaInfo);
            this.mongoObjectIdColumnIndex = addColumnDetails("mongoObjectId", "mongoObjectId", objectSchemaInfo);
            this.updatedAtColumnIndex = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            // linkedCollage has no column of its own; it is described as the reverse of the
            // reactionsList property of ReactionCollages. The same pair of names appears in
            // realmGet$linkedCollage and in createExpectedObjectSchemaInfo, so a rename has to be
            // made in all three places.
            addBacklinkDetails(schemaInfo, "linkedCollage", "ReactionCollages", "reactionsList");
        }

        /**
         * Copies each of the nine keys from one column info into another, field by field. A column
         * added to the class must also be copied here, or the destination keeps its old key for
         * that column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ReactionsColumnInfo src = (ReactionsColumnInfo) rawSrc;
            final ReactionsColumnInfo dst = (ReactionsColumnInfo) rawDst;
            dst.reactionIdColumnIndex = src.reactionIdColumnIndex;
            dst.sessionIdColumnIndex = src.sessionIdColumnIndex;
            dst.sessionCallIdColumnIndex = src.sessionCallIdColumnIndex;
            dst.videoReactionsListColumnIndex = src.videoReactionsListColumnIndex;
            dst.emojiReactionsListColumnIndex = src.emojiReactionsListColumnIndex;
            dst.videoIdColumnIndex = src.videoIdColumnIndex;
            dst.shortenedUrlIdColumnIndex = src.shortenedUrlIdColumnIndex;
            dst.mongoObjectIdColumnIndex = src.mongoObjectIdColumnIndex;
            dst.updatedAtColumnIndex = src.updatedAtColumnIndex;
        }
    }

    /**
     * Column keys for this proxy's table, taken from the object context on injection; null until
     * realm$injectObjectContext runs.
     */
    private ReactionsColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags. Every accessor goes through it, so it
     * must be set before any getter or setter is used.
     */
    private ProxyState<Reactions> proxyState;
    /**
     * Lazily created wrapper around the row's video list column, reused by every later
     * realmGet$videoReactionsList call on this proxy.
     */
    private RealmList<VideoReactions> videoReactionsListRealmList;
    /**
     * Lazily created wrapper around the row's emoji list column, reused by later
     * realmGet$emojiReactionsList calls.
     */
    private RealmList<EmojiReactions> emojiReactionsListRealmList;
    /**
     * Lazily created query results for ReactionCollages objects whose reactionsList contains this
     * row; built once and then reused.
     */
    private RealmResults<ReactionCollages> linkedCollageBacklinks;

    /**
     * proxyState is dereferenced here, so it has to be injected before this body runs.
     * setConstructionFinished closes the phase in which setters write defaults through the table
     * and the primary key setter returns silently.
     */
    com_veldaren_app_data_db_ReactionsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, the row, the column info, the accept-default flag and the excluded field
     * names from the thread-local object context into a new ProxyState. Callers set that context
     * immediately before constructing the proxy and clear it afterwards, so the values read here
     * belong to the row being wrapped.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot rebind the proxy to whatever row
        // the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        this.columnInfo = (ReactionsColumnInfo) objectContext.getColumnInfo();

        this.proxyState = new ProxyState<Reactions>(this);
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludeFields());
    }

    /**
     * Reads the primary key string from the row. Every getter runs checkIfValid first, so use of a
     * closed realm fails there before the native row is touched.
     */
    @SuppressWarnings("cast")
    public String realmGet$reactionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.reactionIdColumnIndex);
    }

    /**
     * The primary key can only be fixed when the row is created, which happens in
     * createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey in this file. During
     * construction the call is ignored. After construction every call throws, even one passing the
     * current value.
     */
    public void realmSet$reactionId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field cannot be changed.
            return;
        } else {
            // Validity is checked before the exception is raised, so a closed realm reports that
            // condition rather than the primary key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'reactionId' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$sessionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.sessionIdColumnIndex);
    }

    /**
     * Writes in two phases. While the proxy is under construction, the value counts as a model
     * default: it is written only if the context accepts defaults, and it goes through the table
     * with the default flag set. After construction, it is written through the row as an ordinary
     * change. sessionId is declared not required, so null clears the column instead of failing.
     */
    public void realmSet$sessionId(String value) {
        if (proxyState.isUnderConstruction()) {
            // Defaults are refused in newProxyInstance and in the lookups in copyOrUpdate and
            // createOrUpdateUsingJsonObject. In those cases a default assigned by the model
            // constructor never overwrites the stored value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value rather than a user change.
                row.getTable().setNull(columnInfo.sessionIdColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sessionIdColumnIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction, a write needs a usable realm; checkIfValid throws before any
        // column is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessionIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sessionIdColumnIndex, value);
    }

    /**
     * Same read pattern as realmGet$sessionId, for the nullable sessionCallId column.
     */
    @SuppressWarnings("cast")
    public String realmGet$sessionCallId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.sessionCallIdColumnIndex);
    }

    /**
     * Same two-phase write as realmSet$sessionId: defaults are written during construction only if
     * accepted, ordinary row writes happen afterwards, and null is allowed.
     */
    public void realmSet$sessionCallId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sessionCallIdColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sessionCallIdColumnIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sessionCallIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sessionCallIdColumnIndex, value);
    }

    /**
     * Returns one RealmList per proxy, backed by the row's OsList. Reads and writes through it go
     * straight to the stored links, and later calls get the same instance.
     */
    @SuppressWarnings("cast")
    public RealmList<VideoReactions> realmGet$videoReactionsList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (videoReactionsListRealmList != null) {
            return videoReactionsListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.videoReactionsListColumnIndex);
            videoReactionsListRealmList = new RealmList<VideoReactions>(VideoReactions.class, osList, proxyState.getRealm$realm());
            return videoReactionsListRealmList;
        }
    }

    /**
     * Replaces the row's video links with the given list. During construction, a default list is
     * written only when defaults are accepted and the field is not excluded. An unmanaged list is
     * first rebuilt: unmanaged elements are copied into the realm with copyToRealm, while managed
     * and null entries are kept. After construction no copying happens, so every element must
     * already be a valid managed object of this realm. A null value empties the list.
     */
    public void realmSet$videoReactionsList(RealmList<VideoReactions> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("videoReactionsList")) {
                return;
            }
            // Only unmanaged lists need copying; a managed RealmList already refers to rows and is
            // used as given.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<VideoReactions> original = value;
                value = new RealmList<VideoReactions>();
                for (VideoReactions item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both phases end here, where the stored list is rewritten from value by object key.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.videoReactionsListColumnIndex);
        // When sizes are equal, each slot is overwritten with setRow and the length stays fixed.
        // For example, a stored list of 3 and a new list of 3 give three setRow calls. A new list
        // of 2 falls to the else branch: removeAll, then two addRow calls.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                // checkValidObject rejects an element that is not a valid managed object of this
                // realm before its key is read through the proxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Remove all existing objects and replace them.
            osList.removeAll();
            // A null value stops after removeAll, leaving the stored list empty.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazily cached wrapper as realmGet$videoReactionsList, over the emoji list column.
     */
    @SuppressWarnings("cast")
    public RealmList<EmojiReactions> realmGet$emojiReactionsList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (emojiReactionsListRealmList != null) {
            return emojiReactionsListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.emojiReactionsListColumnIndex);
            emojiReactionsListRealmList = new RealmList<EmojiReactions>(EmojiReactions.class, osList, proxyState.getRealm$realm());
            return emojiReactionsListRealmList;
        }
    }

    /**
     * Same replacement rules as realmSet$videoReactionsList, applied to the emoji list. Unmanaged
     * elements are copied in during construction, slots are overwritten in place with setRow when
     * sizes match, otherwise the list is cleared and refilled, and null leaves an empty list.
     */
    public void realmSet$emojiReactionsList(RealmList<EmojiReactions> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("emojiReactionsList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<EmojiReactions> original = value;
                value = new RealmList<EmojiReactions>();
                for (EmojiReactions item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.emojiReactionsListColumnIndex);
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Remove all existing objects and replace them.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads the nullable videoId column; null comes back when the column holds null.
     */
    @SuppressWarnings("cast")
    public String realmGet$videoId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.videoIdColumnIndex);
    }

    /**
     * Same two-phase write as realmSet$sessionId, for videoId.
     */
    public void realmSet$videoId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.videoIdColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.videoIdColumnIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.videoIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.videoIdColumnIndex, value);
    }

    /**
     * Reads the nullable shortenedUrlId column, returning null when unset.
     */
    @SuppressWarnings("cast")
    public String realmGet$shortenedUrlId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.shortenedUrlIdColumnIndex);
    }

    /**
     * Same two-phase write as realmSet$sessionId, for shortenedUrlId.
     */
    public void realmSet$shortenedUrlId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shortenedUrlIdColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.shortenedUrlIdColumnIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shortenedUrlIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.shortenedUrlIdColumnIndex, value);
    }

    /**
     * Reads the nullable mongoObjectId column, returning null when unset.
     */
    @SuppressWarnings("cast")
    public String realmGet$mongoObjectId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.mongoObjectIdColumnIndex);
    }

    /**
     * Same two-phase write as realmSet$sessionId, for mongoObjectId.
     */
    public void realmSet$mongoObjectId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mongoObjectIdColumnIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.mongoObjectIdColumnIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mongoObjectIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mongoObjectIdColumnIndex, value);
    }

    /**
     * updatedAt is a required integer column, so the getter returns a primitive long and has no
     * null case.
     */
    public long realmGet$updatedAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updatedAtColumnIndex);
    }

    /**
     * The parameter is primitive, so no null branch is needed. During construction the value is
     * written as a default only if defaults are accepted.
     */
    public void realmSet$updatedAt(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updatedAtColumnIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updatedAtColumnIndex, value);
    }

    /**
     * Returns the ReactionCollages objects whose reactionsList links to this row, as live query
     * results created once and cached. checkIfAttached throws if the row has been deleted, so the
     * backlink query is not built for a removed object.
     */
    @SuppressWarnings("cast")
    public RealmResults<ReactionCollages> realmGet$linkedCollage() {
        BaseRealm realm = proxyState.getRealm$realm();
        realm.checkIfValid();
        proxyState.getRow$realm().checkIfAttached();
        if (linkedCollageBacklinks == null) {
            linkedCollageBacklinks = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), ReactionCollages.class, "reactionsList");
        }
        return linkedCollageBacklinks;
    }

    /**
     * Exposes the proxy state so other proxies and the static helpers here can reach this object's
     * realm and row, for example to read its object key when linking it into a list.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only if they point at the same object key in a table of the same name.
     * Their realms must also have the same path, the same v() result and the same shared realm
     * version. An object of any other class, including an unmanaged Reactions, is never equal to a
     * proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_ReactionsRealmProxy aReactions = (com_veldaren_app_data_db_ReactionsRealmProxy)o;

        final BaseRealm realm$proxyState = proxyState.getRealm$realm();
        final BaseRealm realm$proxyState$aReactions = aReactions.proxyState.getRealm$realm();
        String path$proxyState = realm$proxyState.getPath();
        String path$proxyState$aReactions = realm$proxyState$aReactions.getPath();
        // The path comparison tolerates a null path on either side; two null paths count as equal.
        if (path$proxyState != null ? !path$proxyState.equals(path$proxyState$aReactions) : path$proxyState$aReactions != null) return false;
        if (realm$proxyState.v() != realm$proxyState$aReactions.v()) {
            return false;
        }
        // Objects read at different versions of the same realm are treated as distinct, even when
        // they refer to the same row.
        if (!realm$proxyState.sharedRealm.getVersionID().equals(realm$proxyState$aReactions.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName$proxyState = proxyState.getRow$realm().getTable().getName();
        String tableName$proxyState$aReactions = aReactions.proxyState.getRow$realm().getTable().getName();
        if (tableName$proxyState != null ? !tableName$proxyState.equals(tableName$proxyState$aReactions) : tableName$proxyState$aReactions != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aReactions.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Combines the realm path, the table name and the object key with a multiplier of 31. Versions
     * are left out, which keeps hash codes consistent with equals, since equals also requires
     * these three values to match.
     */
    @Override
    public int hashCode() {
        final BaseRealm realm$proxyState = this.proxyState.getRealm$realm();
        String realmName = realm$proxyState.getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by xoring its two halves. For example, key 5 gives 5,
        // while key 4294967297 (2^32 + 1) gives 0 because both halves are 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Deleted objects and objects of a closed realm print as a fixed text instead of failing
        // inside the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Reactions = proxy[");
        stringBuilder.append("{reactionId:");
        // The primary key is appended directly; StringBuilder would print a null key as null
        // anyway.
        stringBuilder.append(realmGet$reactionId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessionId:");
        stringBuilder.append(realmGet$sessionId() != null ? realmGet$sessionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sessionCallId:");
        stringBuilder.append(realmGet$sessionCallId() != null ? realmGet$sessionCallId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoReactionsList:");
        // Lists are printed only by their size, for example RealmList<VideoReactions>[3], so
        // building the text does not read the linked objects.
        stringBuilder.append("RealmList<VideoReactions>[").append(realmGet$videoReactionsList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emojiReactionsList:");
        stringBuilder.append("RealmList<EmojiReactions>[").append(realmGet$emojiReactionsList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{videoId:");
        stringBuilder.append(realmGet$videoId() != null ? realmGet$videoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortenedUrlId:");
        stringBuilder.append(realmGet$shortenedUrlId() != null ? realmGet$shortenedUrlId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mongoObjectId:");
        stringBuilder.append(realmGet$mongoObjectId() != null ? realmGet$mongoObjectId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the schema built once at class load by createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema info. The accessors and static helpers here
     * cast the result of getColumnInfo(Reactions.class) to this type.
     */
    public static ReactionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReactionsColumnInfo(schemaInfo);
    }

    /**
     * Makes an unmanaged copy of a managed Reactions, following its lists down to maxDepth. The
     * cache maps each managed object to its copy and to the shallowest depth at which it was
     * reached, so shared or cyclic objects are copied once. Returns null for a null object or when
     * currentDepth exceeds maxDepth. For example, with maxDepth 1 the root at depth 0 gets both
     * lists filled, and each element is copied by its own proxy at depth 1, the limit.
     */
    public static Reactions createDetachedCopy(Reactions realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Reactions unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Reactions();
            // The entry is stored before any field is read, so a cycle leading back to this object
            // returns this instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // When the object is reached again at the same or a deeper level, the earlier copy
                // already holds at least as much, so it is returned unchanged.
                return (Reactions) cachedObject.object;
            }
            // When the object is reached at a shallower level, the same instance is refilled so
            // that list levels cut off before are now copied, and minDepth is lowered to the new
            // depth.
            unmanagedObject = (Reactions) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        unmanagedObject.realmSet$reactionId(realmObject.realmGet$reactionId());
        unmanagedObject.realmSet$sessionId(realmObject.realmGet$sessionId());
        unmanagedObject.realmSet$sessionCallId(realmObject.realmGet$sessionCallId());

        // Deep copy of videoReactionsList
        if (currentDepth == maxDepth) {
            // At the depth limit, the lists are set to null rather than empty, so a copy made at
            // the limit has null lists.
            unmanagedObject.realmSet$videoReactionsList(null);
        } else {
            RealmList<VideoReactions> managedvideoReactionsListList = realmObject.realmGet$videoReactionsList();
            RealmList<VideoReactions> unmanagedvideoReactionsListList = new RealmList<VideoReactions>();
            // The new list is attached before it is filled, so a cycle that returns this object
            // through the cache sees the same list instance.
            unmanagedObject.realmSet$videoReactionsList(unmanagedvideoReactionsListList);
            int nextDepth = currentDepth + 1;
            int size = managedvideoReactionsListList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied by the VideoReactions proxy one level deeper, sharing the
                // same cache.
                VideoReactions item = com_veldaren_app_data_db_VideoReactionsRealmProxy.createDetachedCopy(managedvideoReactionsListList.get(i), nextDepth, maxDepth, cache);
                unmanagedvideoReactionsListList.add(item);
            }
        }

        // Deep copy of emojiReactionsList
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$emojiReactionsList(null);
        } else {
            RealmList<EmojiReactions> managedemojiReactionsListList = realmObject.realmGet$emojiReactionsList();
            RealmList<EmojiReactions> unmanagedemojiReactionsListList = new RealmList<EmojiReactions>();
            unmanagedObject.realmSet$emojiReactionsList(unmanagedemojiReactionsListList);
            int nextDepth = currentDepth + 1;
            int size = managedemojiReactionsListList.size();
            for (int i = 0; i < size; i++) {
                EmojiReactions item = com_veldaren_app_data_db_EmojiReactionsRealmProxy.createDetachedCopy(managedemojiReactionsListList.get(i), nextDepth, maxDepth, cache);
                unmanagedemojiReactionsListList.add(item);
            }
        }
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
        unmanagedObject.realmSet$shortenedUrlId(realmObject.realmGet$shortenedUrlId());
        unmanagedObject.realmSet$mongoObjectId(realmObject.realmGet$mongoObjectId());
        unmanagedObject.realmSet$updatedAt(realmObject.realmGet$updatedAt());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject and returns
     * realmObject itself. All values are collected in an OsObjectBuilder and applied by
     * updateExistingObject. Lists are rebuilt from newObject's elements, each taken from the cache
     * or passed to its own proxy's copyOrUpdate with update set to true, so linked objects are
     * also matched by primary key.
     */
    static Reactions update(Realm realm, ReactionsColumnInfo columnInfo, Reactions realmObject, Reactions newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final Table table = realm.getTable(Reactions.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.reactionIdColumnIndex, newObject.realmGet$reactionId());
        builder.addString(columnInfo.sessionIdColumnIndex, newObject.realmGet$sessionId());
        builder.addString(columnInfo.sessionCallIdColumnIndex, newObject.realmGet$sessionCallId());

        // Add all object references and copy them into unmanaged
        RealmList<VideoReactions> videoReactionsListList = newObject.realmGet$videoReactionsList();
        if (videoReactionsListList != null) {
            RealmList<VideoReactions> videoReactionsListUnmanagedList = new RealmList<VideoReactions>();
            for (int i = 0; i < videoReactionsListList.size(); i++) {
                VideoReactions videoReactionsListItem = videoReactionsListList.get(i);
                // Elements already handled in this operation come from the cache as their managed
                // counterpart, so one source object never yields two rows.
                VideoReactions cachevideoReactionsList = (VideoReactions) cache.get(videoReactionsListItem);
                if (cachevideoReactionsList != null) {
                    videoReactionsListUnmanagedList.add(cachevideoReactionsList);
                } else {
                    videoReactionsListUnmanagedList.add(com_veldaren_app_data_db_VideoReactionsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_VideoReactionsRealmProxy.VideoReactionsColumnInfo) realm.getSchema().getColumnInfo(VideoReactions.class), videoReactionsListItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.videoReactionsListColumnIndex, videoReactionsListUnmanagedList);
        } else {
            // A null source list is written as an empty one, so update removes all of the row's
            // current video links.
            builder.addObjectList(columnInfo.videoReactionsListColumnIndex, new RealmList<VideoReactions>());
        }
        RealmList<EmojiReactions> emojiReactionsListList = newObject.realmGet$emojiReactionsList();
        if (emojiReactionsListList != null) {
            RealmList<EmojiReactions> emojiReactionsListUnmanagedList = new RealmList<EmojiReactions>();
            for (int i = 0; i < emojiReactionsListList.size(); i++) {
                EmojiReactions emojiReactionsListItem = emojiReactionsListList.get(i);
                EmojiReactions cacheemojiReactionsList = (EmojiReactions) cache.get(emojiReactionsListItem);
                if (cacheemojiReactionsList != null) {
                    emojiReactionsListUnmanagedList.add(cacheemojiReactionsList);
                } else {
                    emojiReactionsListUnmanagedList.add(com_veldaren_app_data_db_EmojiReactionsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_EmojiReactionsRealmProxy.EmojiReactionsColumnInfo) realm.getSchema().getColumnInfo(EmojiReactions.class), emojiReactionsListItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.emojiReactionsListColumnIndex, emojiReactionsListUnmanagedList);
        } else {
            // Same rule for emoji links: a null source list clears them on the existing row.
            builder.addObjectList(columnInfo.emojiReactionsListColumnIndex, new RealmList<EmojiReactions>());
        }
        builder.addString(columnInfo.videoIdColumnIndex, newObject.realmGet$videoId());
        builder.addString(columnInfo.shortenedUrlIdColumnIndex, newObject.realmGet$shortenedUrlId());
        builder.addString(columnInfo.mongoObjectIdColumnIndex, newObject.realmGet$mongoObjectId());
        builder.addInteger(columnInfo.updatedAtColumnIndex, newObject.realmGet$updatedAt());

        // Nothing reaches the row until this call; all the values added above are applied here
        // together.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Declares the schema this class expects for Reactions: nine persisted properties and one
     * computed one, matching the 9 and 1 given to the builder. reactionId is the primary key and
     * is required, updatedAt is a required integer, and the other strings may be null. The two
     * lists link to the VideoReactions and EmojiReactions tables.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Reactions", 9, 1);
        builder.addPersistedProperty("reactionId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("sessionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sessionCallId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("videoReactionsList", RealmFieldType.LIST, "VideoReactions");
        builder.addPersistedLinkProperty("emojiReactionsList", RealmFieldType.LIST, "EmojiReactions");
        builder.addPersistedProperty("videoId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shortenedUrlId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mongoObjectId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updatedAt", RealmFieldType.INTEGER, false, false, true);
        // linkedCollage stores nothing; it is computed from the ReactionCollages rows whose
        // reactionsList contains this object.
        builder.addComputedLinkProperty("linkedCollage", "ReactionCollages", "reactionsList");
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Returns the model name under which the schema above is declared.
     */
    public static String getSimpleClassName() {
        return "Reactions";
    }

    /**
     * Creates or updates a managed Reactions from a JSONObject, writing to the realm as it goes.
     * With update true, an existing row is found by reactionId and wrapped. Otherwise, or when no
     * row matches, a new row is created with the key from the JSON, and a missing reactionId
     * throws IllegalArgumentException. Each field is then set only if its key is present, so
     * absent keys leave an updated row's current value untouched.
     */
    @SuppressWarnings("cast")
    public static Reactions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the two list field names that may be excluded from defaults.
        final List<String> excludeFields = new ArrayList<String>(2);
        Reactions obj = null;
        if (update) {
            Table table = realm.getTable(Reactions.class);
            ReactionsColumnInfo columnInfo = (ReactionsColumnInfo) realm.getSchema().getColumnInfo(Reactions.class);
            long pkColumnIndex = columnInfo.reactionIdColumnIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the lookup, so the object is then created with a null primary
            // key.
            if (!json.isNull("reactionId")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("reactionId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are refused here, so the proxy constructor does not write model
                    // defaults over the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Reactions.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_veldaren_app_data_db_ReactionsRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // List fields present in the JSON are excluded from defaults, since their contents are
            // written from the JSON below. Any default list the model assigns would otherwise be
            // written first and then cleared.
            if (json.has("videoReactionsList")) {
                excludeFields.add("videoReactionsList");
            }
            if (json.has("emojiReactionsList")) {
                excludeFields.add("emojiReactionsList");
            }
            // A missing key is an error only on creation; an update that found a row never reaches
            // this check.
            if (json.has("reactionId")) {
                if (json.isNull("reactionId")) {
                    // Creates the row with a null primary key and accepts model defaults for every
                    // field not excluded.
                    obj = (io.realm.com_veldaren_app_data_db_ReactionsRealmProxy) realm.createObjectInternal(Reactions.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_veldaren_app_data_db_ReactionsRealmProxy) realm.createObjectInternal(Reactions.class, json.getString("reactionId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'reactionId'.");
            }
        }
        if (json.has("sessionId")) {
            if (json.isNull("sessionId")) {
                obj.realmSet$sessionId(null);
            } else {
                obj.realmSet$sessionId((String) json.getString("sessionId"));
            }
        }
        if (json.has("sessionCallId")) {
            if (json.isNull("sessionCallId")) {
                obj.realmSet$sessionCallId(null);
            } else {
                obj.realmSet$sessionCallId((String) json.getString("sessionCallId"));
            }
        }
        if (json.has("videoReactionsList")) {
            if (json.isNull("videoReactionsList")) {
                obj.realmSet$videoReactionsList(null);
            } else {
                // The list is cleared before the items are added, so the JSON array replaces it.
                // An array of two items on a row with three links leaves two.
                obj.realmGet$videoReactionsList().clear();
                JSONArray array = json.getJSONArray("videoReactionsList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each element is created or updated by the VideoReactions proxy with the same
                    // update flag, then appended in array order.
                    VideoReactions videoReactionsListItem = com_veldaren_app_data_db_VideoReactionsRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.realmGet$videoReactionsList().add(videoReactionsListItem);
                }
            }
        }
        if (json.has("emojiReactionsList")) {
            if (json.isNull("emojiReactionsList")) {
                obj.realmSet$emojiReactionsList(null);
            } else {
                obj.realmGet$emojiReactionsList().clear();
                JSONArray array = json.getJSONArray("emojiReactionsList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Emoji elements follow the same rule through the EmojiReactions proxy,
                    // keeping the order of the JSON array.
                    EmojiReactions emojiReactionsListItem = com_veldaren_app_data_db_EmojiReactionsRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.realmGet$emojiReactionsList().add(emojiReactionsListItem);
                }
            }
        }
        if (json.has("videoId")) {
            if (json.isNull("videoId")) {
                obj.realmSet$videoId(null);
            } else {
                obj.realmSet$videoId((String) json.getString("videoId"));
            }
        }
        if (json.has("shortenedUrlId")) {
            if (json.isNull("shortenedUrlId")) {
                obj.realmSet$shortenedUrlId(null);
            } else {
                obj.realmSet$shortenedUrlId((String) json.getString("shortenedUrlId"));
            }
        }
        if (json.has("mongoObjectId")) {
            if (json.isNull("mongoObjectId")) {
                obj.realmSet$mongoObjectId(null);
            } else {
                obj.realmSet$mongoObjectId((String) json.getString("mongoObjectId"));
            }
        }
        // updatedAt cannot be null: a JSON null throws, while an absent key leaves the stored
        // value as it is.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                obj.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged Reactions, then copies it into
     * the realm with copyToRealm and returns the managed result. Unknown names are skipped. The
     * reactionId name must appear, even with a null value, or IllegalArgumentException is thrown
     * after the whole object has been read. A null updatedAt throws at once.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Reactions createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final Reactions obj = new Reactions();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("reactionId")) {
                // A null token is consumed with skipValue before the field is set to null, since
                // nextString does not accept a null token.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$reactionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$reactionId(null);
                }
                // Presence of the name is what counts; a null key still sets the flag.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sessionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sessionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sessionId(null);
                }
            } else if (name.equals("sessionCallId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sessionCallId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sessionCallId(null);
                }
            } else if (name.equals("videoReactionsList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$videoReactionsList(null);
                } else {
                    // A fresh list is attached first and then filled through the getter, so each
                    // element goes into the list now held by obj.
                    obj.realmSet$videoReactionsList(new RealmList<VideoReactions>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is parsed by the VideoReactions proxy reading from
                        // the same reader, and the loop ends at the array's closing bracket.
                        VideoReactions item = com_veldaren_app_data_db_VideoReactionsRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$videoReactionsList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("emojiReactionsList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$emojiReactionsList(null);
                } else {
                    obj.realmSet$emojiReactionsList(new RealmList<EmojiReactions>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EmojiReactions item = com_veldaren_app_data_db_EmojiReactionsRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$emojiReactionsList().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("videoId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$videoId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$videoId(null);
                }
            } else if (name.equals("shortenedUrlId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$shortenedUrlId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$shortenedUrlId(null);
                }
            } else if (name.equals("mongoObjectId")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$mongoObjectId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$mongoObjectId(null);
                }
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                } else {
                    obj.realmSet$updatedAt((long) reader.nextLong());
                }
            } else {
                // Skipping the value of an unknown name keeps the reader positioned on the next
                // name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'reactionId'.");
        }
        // The unmanaged object and its lists are copied into the realm only after the whole JSON
        // object has been read and checked.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Reactions for object in realm. A live managed object of the same realm
     * file is returned as is, and one from a realm on another thread is rejected. Otherwise the
     * cache is consulted. When update is true, the row with the same reactionId is wrapped and
     * overwritten by update. If no such row exists, or update is false, copy makes a new row.
     */
    public static Reactions copyOrUpdate(Realm realm, ReactionsColumnInfo columnInfo, Reactions object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm realmObjectContext = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // A managed object is tied to the thread of its realm, so mixing threads is
                // refused with IllegalArgumentException.
                if (realmObjectContext.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives in this realm, so no
                // copy is needed.
                if (realmObjectContext.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        // The cache is checked before any lookup, so an object met earlier in the same operation
        // returns the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Reactions) cachedRealmObject;
        }

        Reactions realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row matches the key,
        // which sends the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Reactions.class);
            long pkColumnIndex = columnInfo.reactionIdColumnIndex;
            String value = object.realmGet$reactionId();
            // For example, if a row with reactionId r1 exists, an incoming object with r1 updates
            // that row, while an object with r2 falls through to copy and becomes a new row.
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Defaults are refused so constructing the proxy cannot overwrite fields of
                    // the row that update is about to rewrite.
                    threadContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_veldaren_app_data_db_ReactionsRealmProxy();
                    // Caching the wrapped row before update runs lets list elements that lead back
                    // to this object resolve to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContext.clear();
                }
            } else {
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
     * Creates a new row from newObject and returns its proxy. Scalar fields go through an
     * OsObjectBuilder and createNewObject. The proxy is then cached, and only after that are the
     * two lists filled. Each element is taken from the cache or passed to its own proxy's
     * copyOrUpdate with the caller's update flag.
     */
    public static Reactions copy(Realm realm, ReactionsColumnInfo columnInfo, Reactions newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Reactions) cachedRealmObject;
        }

        Table table = realm.getTable(Reactions.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.reactionIdColumnIndex, newObject.realmGet$reactionId());
        builder.addString(columnInfo.sessionIdColumnIndex, newObject.realmGet$sessionId());
        builder.addString(columnInfo.sessionCallIdColumnIndex, newObject.realmGet$sessionCallId());
        builder.addString(columnInfo.videoIdColumnIndex, newObject.realmGet$videoId());
        builder.addString(columnInfo.shortenedUrlIdColumnIndex, newObject.realmGet$shortenedUrlId());
        builder.addString(columnInfo.mongoObjectIdColumnIndex, newObject.realmGet$mongoObjectId());
        builder.addInteger(columnInfo.updatedAtColumnIndex, newObject.realmGet$updatedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_veldaren_app_data_db_ReactionsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<VideoReactions> videoReactionsListList = newObject.realmGet$videoReactionsList();
        // A null source list leaves the new row's list as it was created.
        if (videoReactionsListList != null) {
            RealmList<VideoReactions> videoReactionsListManagedList = realmObjectCopy.realmGet$videoReactionsList();
            // The fresh row's list is cleared before the elements are added, so it ends up holding
            // exactly the source elements, in order.
            videoReactionsListManagedList.clear();
            for (int i = 0; i < videoReactionsListList.size(); i++) {
                VideoReactions videoReactionsListItem = videoReactionsListList.get(i);
                VideoReactions cachevideoReactionsList = (VideoReactions) cache.get(videoReactionsListItem);
                if (cachevideoReactionsList != null) {
                    videoReactionsListManagedList.add(cachevideoReactionsList);
                } else {
                    videoReactionsListManagedList.add(com_veldaren_app_data_db_VideoReactionsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_VideoReactionsRealmProxy.VideoReactionsColumnInfo) realm.getSchema().getColumnInfo(VideoReactions.class), videoReactionsListItem, update, cache, flags));
                }
            }
        }
        RealmList<EmojiReactions> emojiReactionsListList = newObject.realmGet$emojiReactionsList();
        if (emojiReactionsListList != null) {
            RealmList<EmojiReactions> emojiReactionsListManagedList = realmObjectCopy.realmGet$emojiReactionsList();
            emojiReactionsListManagedList.clear();
            for (int i = 0; i < emojiReactionsListList.size(); i++) {
                EmojiReactions emojiReactionsListItem = emojiReactionsListList.get(i);
                EmojiReactions cacheemojiReactionsList = (EmojiReactions) cache.get(emojiReactionsListItem);
                if (cacheemojiReactionsList != null) {
                    emojiReactionsListManagedList.add(cacheemojiReactionsList);
                } else {
                    emojiReactionsListManagedList.add(com_veldaren_app_data_db_EmojiReactionsRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_EmojiReactionsRealmProxy.EmojiReactionsColumnInfo) realm.getSchema().getColumnInfo(EmojiReactions.class), emojiReactionsListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into realm directly through native table calls, without creating proxies, and
     * returns its object key. A managed object of the same realm file just returns its key. If a
     * row with the same reactionId already exists, throwDuplicatePrimaryKeyException is called.
     * Null strings are not written, so the new row keeps the values it was created with. List
     * elements are inserted recursively unless the cache already holds their key.
     */
    public static long insert(Realm realm, Reactions object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Reactions.class);
        long tableNativePtr = table.getNativePtr();
        ReactionsColumnInfo columnInfo = (ReactionsColumnInfo) realm.getSchema().getColumnInfo(Reactions.class);
        long pkColumnIndex = columnInfo.reactionIdColumnIndex;
        Object primaryKeyValue = object.realmGet$reactionId();
        long rowIndex = Table.NO_MATCH;
        // A null key skips the search, so this method creates a new row for it.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // insert never reuses a row; an existing key is an error here, and insertOrUpdate is
            // the variant that overwrites instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are written, so a cycle back to this object links to
        // this row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$sessionId = object.realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColumnIndex, rowIndex, realmGet$sessionId, false);
        }
        String realmGet$sessionCallId = object.realmGet$sessionCallId();
        if (realmGet$sessionCallId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionCallIdColumnIndex, rowIndex, realmGet$sessionCallId, false);
        }

        RealmList<VideoReactions> videoReactionsListList = object.realmGet$videoReactionsList();
        if (videoReactionsListList != null) {
            OsList videoReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.videoReactionsListColumnIndex);
            for (VideoReactions videoReactionsListItem : videoReactionsListList) {
                // Elements inserted earlier in this call tree are linked by their cached key;
                // others are inserted by the VideoReactions proxy, which returns the key to link.
                Long cacheItemIndexvideoReactionsList = cache.get(videoReactionsListItem);
                if (cacheItemIndexvideoReactionsList == null) {
                    cacheItemIndexvideoReactionsList = com_veldaren_app_data_db_VideoReactionsRealmProxy.insert(realm, videoReactionsListItem, cache);
                }
                videoReactionsListOsList.addRow(cacheItemIndexvideoReactionsList);
            }
        }

        RealmList<EmojiReactions> emojiReactionsListList = object.realmGet$emojiReactionsList();
        if (emojiReactionsListList != null) {
            OsList emojiReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emojiReactionsListColumnIndex);
            for (EmojiReactions emojiReactionsListItem : emojiReactionsListList) {
                // Same cache-or-insert step for emoji elements through the EmojiReactions proxy.
                Long cacheItemIndexemojiReactionsList = cache.get(emojiReactionsListItem);
                if (cacheItemIndexemojiReactionsList == null) {
                    cacheItemIndexemojiReactionsList = com_veldaren_app_data_db_EmojiReactionsRealmProxy.insert(realm, emojiReactionsListItem, cache);
                }
                emojiReactionsListOsList.addRow(cacheItemIndexemojiReactionsList);
            }
        }
        String realmGet$videoId = object.realmGet$videoId();
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumnIndex, rowIndex, realmGet$videoId, false);
        }
        String realmGet$shortenedUrlId = object.realmGet$shortenedUrlId();
        if (realmGet$shortenedUrlId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortenedUrlIdColumnIndex, rowIndex, realmGet$shortenedUrlId, false);
        }
        String realmGet$mongoObjectId = object.realmGet$mongoObjectId();
        if (realmGet$mongoObjectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdColumnIndex, rowIndex, realmGet$mongoObjectId, false);
        }
        // updatedAt is primitive and is written on every insert, with no null check.
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnIndex, rowIndex, object.realmGet$updatedAt(), false);
        return rowIndex;
    }

    /**
     * Inserts each Reactions from the iterator with the same rules as the single-object insert,
     * looking up the table, its native pointer and the column info once for the whole batch. Every
     * element is cast to Reactions, so the iterator must yield only Reactions objects. Objects
     * already in the cache, whether from earlier in the batch or reached as list elements, are
     * skipped. Managed objects of the same realm only record their key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Reactions.class);
        long tableNativePtr = table.getNativePtr();
        ReactionsColumnInfo columnInfo = (ReactionsColumnInfo) realm.getSchema().getColumnInfo(Reactions.class);
        long pkColumnIndex = columnInfo.reactionIdColumnIndex;
        Reactions object = null;
        while (objects.hasNext()) {
            object = (Reactions) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                    if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = object.realmGet$reactionId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sessionId = object.realmGet$sessionId();
                if (realmGet$sessionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColumnIndex, rowIndex, realmGet$sessionId, false);
                }
                String realmGet$sessionCallId = object.realmGet$sessionCallId();
                if (realmGet$sessionCallId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionCallIdColumnIndex, rowIndex, realmGet$sessionCallId, false);
                }

                RealmList<VideoReactions> videoReactionsListList = object.realmGet$videoReactionsList();
                if (videoReactionsListList != null) {
                    OsList videoReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.videoReactionsListColumnIndex);
                    for (VideoReactions videoReactionsListItem : videoReactionsListList) {
                        Long cacheItemIndexvideoReactionsList = cache.get(videoReactionsListItem);
                        if (cacheItemIndexvideoReactionsList == null) {
                            cacheItemIndexvideoReactionsList = com_veldaren_app_data_db_VideoReactionsRealmProxy.insert(realm, videoReactionsListItem, cache);
                        }
                        videoReactionsListOsList.addRow(cacheItemIndexvideoReactionsList);
                    }
                }

                RealmList<EmojiReactions> emojiReactionsListList = object.realmGet$emojiReactionsList();
                if (emojiReactionsListList != null) {
                    OsList emojiReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emojiReactionsListColumnIndex);
                    for (EmojiReactions emojiReactionsListItem : emojiReactionsListList) {
                        Long cacheItemIndexemojiReactionsList = cache.get(emojiReactionsListItem);
                        if (cacheItemIndexemojiReactionsList == null) {
                            cacheItemIndexemojiReactionsList = com_veldaren_app_data_db_EmojiReactionsRealmProxy.insert(realm, emojiReactionsListItem, cache);
                        }
                        emojiReactionsListOsList.addRow(cacheItemIndexemojiReactionsList);
                    }
                }
                String realmGet$videoId = object.realmGet$videoId();
                if (realmGet$videoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumnIndex, rowIndex, realmGet$videoId, false);
                }
                String realmGet$shortenedUrlId = object.realmGet$shortenedUrlId();
                if (realmGet$shortenedUrlId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortenedUrlIdColumnIndex, rowIndex, realmGet$shortenedUrlId, false);
                }
                String realmGet$mongoObjectId = object.realmGet$mongoObjectId();
                if (realmGet$mongoObjectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdColumnIndex, rowIndex, realmGet$mongoObjectId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnIndex, rowIndex, object.realmGet$updatedAt(), false);
            }
        }
    }

    /**
     * Inserts object, or overwrites the row with the same reactionId, and returns its object key.
     * Unlike insert, null strings are written as null, so stale values on an existing row are
     * cleared. Each list is reconciled: equal sizes are overwritten slot by slot, other sizes are
     * cleared and refilled, and a null source list leaves the stored list empty. List elements are
     * themselves inserted or updated unless the cache already has their key.
     */
    public static long insertOrUpdate(Realm realm, Reactions object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Reactions.class);
        long tableNativePtr = table.getNativePtr();
        ReactionsColumnInfo columnInfo = (ReactionsColumnInfo) realm.getSchema().getColumnInfo(Reactions.class);
        long pkColumnIndex = columnInfo.reactionIdColumnIndex;
        Object primaryKeyValue = object.realmGet$reactionId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
        }
        // There is no duplicate check here; a found row is reused and every field below is
        // overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$sessionId = object.realmGet$sessionId();
        if (realmGet$sessionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColumnIndex, rowIndex, realmGet$sessionId, false);
        } else {
            // Null is written explicitly because the previous value on an existing row would
            // otherwise survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdColumnIndex, rowIndex, false);
        }
        String realmGet$sessionCallId = object.realmGet$sessionCallId();
        if (realmGet$sessionCallId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sessionCallIdColumnIndex, rowIndex, realmGet$sessionCallId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sessionCallIdColumnIndex, rowIndex, false);
        }

        // The OsList is opened before the size comparison because the stored length decides
        // between in-place setRow and removeAll. A stored list of 4 with a source of 4 gives four
        // setRow calls; with a source of 2 it gives removeAll, then two addRow calls.
        OsList videoReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.videoReactionsListColumnIndex);
        RealmList<VideoReactions> videoReactionsListList = object.realmGet$videoReactionsList();
        if (videoReactionsListList != null && videoReactionsListList.size() == videoReactionsListOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = videoReactionsListList.size();
            for (int i = 0; i < objects; i++) {
                VideoReactions videoReactionsListItem = videoReactionsListList.get(i);
                Long cacheItemIndexvideoReactionsList = cache.get(videoReactionsListItem);
                if (cacheItemIndexvideoReactionsList == null) {
                    cacheItemIndexvideoReactionsList = com_veldaren_app_data_db_VideoReactionsRealmProxy.insertOrUpdate(realm, videoReactionsListItem, cache);
                }
                videoReactionsListOsList.setRow(i, cacheItemIndexvideoReactionsList);
            }
        } else {
            videoReactionsListOsList.removeAll();
            if (videoReactionsListList != null) {
                for (VideoReactions videoReactionsListItem : videoReactionsListList) {
                    Long cacheItemIndexvideoReactionsList = cache.get(videoReactionsListItem);
                    if (cacheItemIndexvideoReactionsList == null) {
                        cacheItemIndexvideoReactionsList = com_veldaren_app_data_db_VideoReactionsRealmProxy.insertOrUpdate(realm, videoReactionsListItem, cache);
                    }
                    videoReactionsListOsList.addRow(cacheItemIndexvideoReactionsList);
                }
            }
        }

        OsList emojiReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emojiReactionsListColumnIndex);
        RealmList<EmojiReactions> emojiReactionsListList = object.realmGet$emojiReactionsList();
        if (emojiReactionsListList != null && emojiReactionsListList.size() == emojiReactionsListOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = emojiReactionsListList.size();
            for (int i = 0; i < objects; i++) {
                EmojiReactions emojiReactionsListItem = emojiReactionsListList.get(i);
                Long cacheItemIndexemojiReactionsList = cache.get(emojiReactionsListItem);
                if (cacheItemIndexemojiReactionsList == null) {
                    cacheItemIndexemojiReactionsList = com_veldaren_app_data_db_EmojiReactionsRealmProxy.insertOrUpdate(realm, emojiReactionsListItem, cache);
                }
                emojiReactionsListOsList.setRow(i, cacheItemIndexemojiReactionsList);
            }
        } else {
            emojiReactionsListOsList.removeAll();
            if (emojiReactionsListList != null) {
                for (EmojiReactions emojiReactionsListItem : emojiReactionsListList) {
                    Long cacheItemIndexemojiReactionsList = cache.get(emojiReactionsListItem);
                    if (cacheItemIndexemojiReactionsList == null) {
                        cacheItemIndexemojiReactionsList = com_veldaren_app_data_db_EmojiReactionsRealmProxy.insertOrUpdate(realm, emojiReactionsListItem, cache);
                    }
                    emojiReactionsListOsList.addRow(cacheItemIndexemojiReactionsList);
                }
            }
        }
        String realmGet$videoId = object.realmGet$videoId();
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumnIndex, rowIndex, realmGet$videoId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoIdColumnIndex, rowIndex, false);
        }
        String realmGet$shortenedUrlId = object.realmGet$shortenedUrlId();
        if (realmGet$shortenedUrlId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortenedUrlIdColumnIndex, rowIndex, realmGet$shortenedUrlId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shortenedUrlIdColumnIndex, rowIndex, false);
        }
        String realmGet$mongoObjectId = object.realmGet$mongoObjectId();
        if (realmGet$mongoObjectId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdColumnIndex, rowIndex, realmGet$mongoObjectId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mongoObjectIdColumnIndex, rowIndex, false);
        }
        // updatedAt is always overwritten, since a primitive has no absent state.
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnIndex, rowIndex, object.realmGet$updatedAt(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules. The table, its native pointer
     * and the column info are resolved once, and objects whose key is already cached are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Reactions.class);
        long tableNativePtr = table.getNativePtr();
        ReactionsColumnInfo columnInfo = (ReactionsColumnInfo) realm.getSchema().getColumnInfo(Reactions.class);
        long pkColumnIndex = columnInfo.reactionIdColumnIndex;
        Reactions object = null;
        while (objects.hasNext()) {
            object = (Reactions) objects.next();
            // Objects already cached, from this batch or as list elements, are not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final BaseRealm proxyRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                    if (proxyRealm != null && proxyRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = object.realmGet$reactionId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sessionId = object.realmGet$sessionId();
                if (realmGet$sessionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionIdColumnIndex, rowIndex, realmGet$sessionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sessionIdColumnIndex, rowIndex, false);
                }
                String realmGet$sessionCallId = object.realmGet$sessionCallId();
                if (realmGet$sessionCallId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sessionCallIdColumnIndex, rowIndex, realmGet$sessionCallId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sessionCallIdColumnIndex, rowIndex, false);
                }

                OsList videoReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.videoReactionsListColumnIndex);
                RealmList<VideoReactions> videoReactionsListList = object.realmGet$videoReactionsList();
                if (videoReactionsListList != null && videoReactionsListList.size() == videoReactionsListOsList.size()) {
                    // For lists of equal lengths, set each element in place.
                    int objectsize = videoReactionsListList.size();
                    for (int i = 0; i < objectsize; i++) {
                        VideoReactions videoReactionsListItem = videoReactionsListList.get(i);
                        Long cacheItemIndexvideoReactionsList = cache.get(videoReactionsListItem);
                        if (cacheItemIndexvideoReactionsList == null) {
                            cacheItemIndexvideoReactionsList = com_veldaren_app_data_db_VideoReactionsRealmProxy.insertOrUpdate(realm, videoReactionsListItem, cache);
                        }
                        videoReactionsListOsList.setRow(i, cacheItemIndexvideoReactionsList);
                    }
                } else {
                    videoReactionsListOsList.removeAll();
                    if (videoReactionsListList != null) {
                        for (VideoReactions videoReactionsListItem : videoReactionsListList) {
                            Long cacheItemIndexvideoReactionsList = cache.get(videoReactionsListItem);
                            if (cacheItemIndexvideoReactionsList == null) {
                                cacheItemIndexvideoReactionsList = com_veldaren_app_data_db_VideoReactionsRealmProxy.insertOrUpdate(realm, videoReactionsListItem, cache);
                            }
                            videoReactionsListOsList.addRow(cacheItemIndexvideoReactionsList);
                        }
                    }
                }

                OsList emojiReactionsListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.emojiReactionsListColumnIndex);
                RealmList<EmojiReactions> emojiReactionsListList = object.realmGet$emojiReactionsList();
                if (emojiReactionsListList != null && emojiReactionsListList.size() == emojiReactionsListOsList.size()) {
                    // For lists of equal lengths, set each element in place.
                    int objectsize = emojiReactionsListList.size();
                    for (int i = 0; i < objectsize; i++) {
                        EmojiReactions emojiReactionsListItem = emojiReactionsListList.get(i);
                        Long cacheItemIndexemojiReactionsList = cache.get(emojiReactionsListItem);
                        if (cacheItemIndexemojiReactionsList == null) {
                            cacheItemIndexemojiReactionsList = com_veldaren_app_data_db_EmojiReactionsRealmProxy.insertOrUpdate(realm, emojiReactionsListItem, cache);
                        }
                        emojiReactionsListOsList.setRow(i, cacheItemIndexemojiReactionsList);
                    }
                } else {
                    emojiReactionsListOsList.removeAll();
                    if (emojiReactionsListList != null) {
                        for (EmojiReactions emojiReactionsListItem : emojiReactionsListList) {
                            Long cacheItemIndexemojiReactionsList = cache.get(emojiReactionsListItem);
                            if (cacheItemIndexemojiReactionsList == null) {
                                cacheItemIndexemojiReactionsList = com_veldaren_app_data_db_EmojiReactionsRealmProxy.insertOrUpdate(realm, emojiReactionsListItem, cache);
                            }
                            emojiReactionsListOsList.addRow(cacheItemIndexemojiReactionsList);
                        }
                    }
                }
                String realmGet$videoId = object.realmGet$videoId();
                if (realmGet$videoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoIdColumnIndex, rowIndex, realmGet$videoId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.videoIdColumnIndex, rowIndex, false);
                }
                String realmGet$shortenedUrlId = object.realmGet$shortenedUrlId();
                if (realmGet$shortenedUrlId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortenedUrlIdColumnIndex, rowIndex, realmGet$shortenedUrlId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shortenedUrlIdColumnIndex, rowIndex, false);
                }
                String realmGet$mongoObjectId = object.realmGet$mongoObjectId();
                if (realmGet$mongoObjectId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mongoObjectIdColumnIndex, rowIndex, realmGet$mongoObjectId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mongoObjectIdColumnIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColumnIndex, rowIndex, object.realmGet$updatedAt(), false);
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy. It sets the thread-local context for that row,
     * constructs the proxy while the context is set, and then clears the context so it cannot bind
     * a later construction on this thread.
     */
    private static com_veldaren_app_data_db_ReactionsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Reactions.class), false, Collections.<String>emptyList());
        io.realm.com_veldaren_app_data_db_ReactionsRealmProxy obj = new io.realm.com_veldaren_app_data_db_ReactionsRealmProxy();
        objectContext.clear();
        return obj;
    }
}
