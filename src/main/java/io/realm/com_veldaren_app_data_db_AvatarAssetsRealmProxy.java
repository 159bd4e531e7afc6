/*
 * Maps the AvatarAssets model onto a database table through the Realm library, so that the field
 * accessors read and write the columns of one table row rather than plain Java fields. The nested
 * column-info class resolves seventeen column keys from the schema, and realm$injectObjectContext
 * copies the per-thread object context into a ProxyState before any accessor runs. The static
 * methods bring data in from a JSONObject, from a streaming JsonReader, from another model object
 * through copyOrUpdate, copy and update, or by direct native table writes in insert and
 * insertOrUpdate. createDetachedCopy copies data back out to plain objects. The single link,
 * avatarAssetCategory, is handled by calling the matching static method of the
 * AvatarAssetCategories proxy with the caller's cache map, so an object reached twice in one
 * operation is handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.veldaren.app.data.db.AvatarAssetCategories;
import com.veldaren.app.data.db.AvatarAssets;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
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
 * The field accessors here never touch the inherited AvatarAssets fields; they work on the row
 * held by proxyState, with column keys from columnInfo. Instances come from the static factories
 * below, which call objectContext.g just before the constructor and objectContext.a after it.
 */
@SuppressWarnings("all")
public class com_veldaren_app_data_db_AvatarAssetsRealmProxy extends AvatarAssets
    implements RealmObjectProxy {

    /**
     * Holds one column key per persisted field, all taken from the same schema. Each accessor and
     * each native write below passes one of these longs, so a field added to the model needs a key
     * here, a line in c, and a column in createExpectedObjectSchemaInfo.
     */
    static final class AvatarAssetsColumnInfo extends ColumnInfo {
        long idColKey;
        long updatedAtColKey;
        long createdAtColKey;
        long urlSvgColKey;
        long urlColKey;
        long nameColKey;
        long assetTypeColKey;
        long emojiNameColKey;
        long codeColKey;
        long textColKey;
        long recentlyAddedColKey;
        long keywordsColKey;
        long isActiveColKey;
        long appUserTypeColKey;
        long urlLottieColKey;
        long avatarAssetCategoryColKey;
        long localAssetColKey;

        AvatarAssetsColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 17 matches the seventeen addColumnDetails calls below and the
            // seventeen columns registered in createExpectedObjectSchemaInfo.
            super(17);
            // The table name passed here is the same "AvatarAssets" string that getSimpleClassName
            // returns and that the schema builder registers.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("AvatarAssets");
            // Each call here passes the Java field name and the column name as the same string,
            // and the key it returns is what later reads and writes use, so renaming one side
            // alone would break that lookup.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.updatedAtColKey = addColumnDetails("updatedAt", "updatedAt", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.urlSvgColKey = addColumnDetails("urlSvg", "urlSvg", objectSchemaInfo);
            this.urlColKey = addColumnDetails("url", "url", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.assetTypeColKey = addColumnDetails("assetType", "assetType", objectSchemaInfo);
            this.emojiNameColKey = addColumnDetails("emojiName", "emojiName", objectSchemaInfo);
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.textColKey = addColumnDetails("text", "text", objectSchemaInfo);
            this.recentlyAddedColKey = addColumnDetails("recentlyAdded", "recentlyAdded", objectSchemaInfo);
            this.keywordsColKey = addColumnDetails("keywords", "keywords", objectSchemaInfo);
            this.isActiveColKey = addColumnDetails("isActive", "isActive", objectSchemaInfo);
            this.appUserTypeColKey = addColumnDetails("appUserType", "appUserType", objectSchemaInfo);
            this.urlLottieColKey = addColumnDetails("urlLottie", "urlLottie", objectSchemaInfo);
            this.avatarAssetCategoryColKey = addColumnDetails("avatarAssetCategory", "avatarAssetCategory", objectSchemaInfo);
            this.localAssetColKey = addColumnDetails("localAsset", "localAsset", objectSchemaInfo);
        }

        @Override
        protected final void c(ColumnInfo src, ColumnInfo dst) {
            final AvatarAssetsColumnInfo srcInfo = (AvatarAssetsColumnInfo) src;
            final AvatarAssetsColumnInfo dstInfo = (AvatarAssetsColumnInfo) dst;
            dstInfo.idColKey = srcInfo.idColKey;
            dstInfo.updatedAtColKey = srcInfo.updatedAtColKey;
            dstInfo.createdAtColKey = srcInfo.createdAtColKey;
            dstInfo.urlSvgColKey = srcInfo.urlSvgColKey;
            dstInfo.urlColKey = srcInfo.urlColKey;
            dstInfo.nameColKey = srcInfo.nameColKey;
            dstInfo.assetTypeColKey = srcInfo.assetTypeColKey;
            dstInfo.emojiNameColKey = srcInfo.emojiNameColKey;
            dstInfo.codeColKey = srcInfo.codeColKey;
            dstInfo.textColKey = srcInfo.textColKey;
            dstInfo.recentlyAddedColKey = srcInfo.recentlyAddedColKey;
            dstInfo.keywordsColKey = srcInfo.keywordsColKey;
            dstInfo.isActiveColKey = srcInfo.isActiveColKey;
            dstInfo.appUserTypeColKey = srcInfo.appUserTypeColKey;
            dstInfo.urlLottieColKey = srcInfo.urlLottieColKey;
            dstInfo.avatarAssetCategoryColKey = srcInfo.avatarAssetCategoryColKey;
            dstInfo.localAssetColKey = srcInfo.localAssetColKey;
        }
    }

    /**
     * Built once when the class is initialised and then shared by every caller of
     * getExpectedObjectSchemaInfo, so the schema description is not rebuilt per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned in realm$injectObjectContext from the thread-local context and read by every
     * accessor to find its column.
     */
    private AvatarAssetsColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs, and every accessor dereferences it, so an
     * instance is only usable once that method has been called.
     */
    private ProxyState<AvatarAssets> proxyState;

    /**
     * proxyState must already be assigned when this line runs; the only assignment in this class
     * is in realm$injectObjectContext, so construction has to reach that method before this body.
     */
    com_veldaren_app_data_db_AvatarAssetsRealmProxy() {
        proxyState.p();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // BaseRealm.l is the thread-local that the factories here fill through objectContext.g
        // before each constructor call, so this reads the values set for the object now being
        // built.
        final BaseRealm.RealmObjectContext context = BaseRealm.l.get();
        // The cast requires the context to carry an AvatarAssetsColumnInfo; the factories pass one
        // obtained from realm.r().i(AvatarAssets.class) or the columnInfo argument of
        // copyOrUpdate.
        columnInfo = (AvatarAssetsColumnInfo) context.c();
        proxyState = new ProxyState<AvatarAssets>(this);
        // These four calls move four further values from the context into the new ProxyState, in
        // the order r, s, o, q, with the values of context.e, f, b and d respectively.
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$id() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // The primary key is ignored while the object is being constructed
            return;
        }
        // The guard call runs before the throw, so any exception it raises reaches the caller in
        // place of the RealmException.
        proxyState.f().d();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public long realmGet$updatedAt() {
        proxyState.f().d();
        // updatedAt and createdAt are stored as plain long integers through E, so whatever unit
        // the caller uses is stored unchanged.
        return proxyState.g().E(columnInfo.updatedAtColKey);
    }

    @Override
    public void realmSet$updatedAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            proxyState.g().c().N(
                columnInfo.updatedAtColKey,
                proxyState.g().Q(),
                value,
                true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.updatedAtColKey, value);
        }
    }

    @Override
    public long realmGet$createdAt() {
        proxyState.f().d();
        return proxyState.g().E(columnInfo.createdAtColKey);
    }

    @Override
    public void realmSet$createdAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            proxyState.g().c().N(
                columnInfo.createdAtColKey,
                proxyState.g().Q(),
                value,
                true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.createdAtColKey, value);
        }
    }

    @Override
    public String realmGet$urlSvg() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.urlSvgColKey);
    }

    @Override
    public void realmSet$urlSvg(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // row.Q() is the same value that insert and equals use as this object's row index, so
            // the table call targets this object's row and no other.
            if (value == null) {
                row.c().O(columnInfo.urlSvgColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.urlSvgColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            // Null passes through to the column without a check here, so reading the field back
            // after this returns null rather than an empty string.
            if (value == null) {
                proxyState.g().m(columnInfo.urlSvgColKey);
            } else {
                proxyState.g().a(columnInfo.urlSvgColKey, value);
            }
        }
    }

    @Override
    public String realmGet$url() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.urlColKey);
    }

    @Override
    public void realmSet$url(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.urlColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.urlColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.urlColKey);
            } else {
                proxyState.g().a(columnInfo.urlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.nameColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.nameColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.nameColKey);
            } else {
                proxyState.g().a(columnInfo.nameColKey, value);
            }
        }
    }

    @Override
    public String realmGet$assetType() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.assetTypeColKey);
    }

    @Override
    public void realmSet$assetType(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.assetTypeColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.assetTypeColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.assetTypeColKey);
            } else {
                proxyState.g().a(columnInfo.assetTypeColKey, value);
            }
        }
    }

    @Override
    public String realmGet$emojiName() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.emojiNameColKey);
    }

    @Override
    public void realmSet$emojiName(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.emojiNameColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.emojiNameColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.emojiNameColKey);
            } else {
                proxyState.g().a(columnInfo.emojiNameColKey, value);
            }
        }
    }

    @Override
    public String realmGet$code() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.codeColKey);
    }

    @Override
    public void realmSet$code(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.codeColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.codeColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.codeColKey);
            } else {
                proxyState.g().a(columnInfo.codeColKey, value);
            }
        }
    }

    @Override
    public String realmGet$text() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.textColKey);
    }

    @Override
    public void realmSet$text(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.textColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.textColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.textColKey);
            } else {
                proxyState.g().a(columnInfo.textColKey, value);
            }
        }
    }

    @Override
    public boolean realmGet$recentlyAdded() {
        proxyState.f().d();
        // Booleans are read with D and written with J or A, a separate set of calls from the E, N
        // and i used by the long and int columns.
        return proxyState.g().D(columnInfo.recentlyAddedColKey);
    }

    @Override
    public void realmSet$recentlyAdded(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            proxyState.g().c().J(
                columnInfo.recentlyAddedColKey,
                proxyState.g().Q(),
                value,
                true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.recentlyAddedColKey, value);
        }
    }

    @Override
    public String realmGet$keywords() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.keywordsColKey);
    }

    @Override
    public void realmSet$keywords(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.keywordsColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.keywordsColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.keywordsColKey);
            } else {
                proxyState.g().a(columnInfo.keywordsColKey, value);
            }
        }
    }

    @Override
    public boolean realmGet$isActive() {
        proxyState.f().d();
        return proxyState.g().D(columnInfo.isActiveColKey);
    }

    @Override
    public void realmSet$isActive(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            proxyState.g().c().J(
                columnInfo.isActiveColKey,
                proxyState.g().Q(),
                value,
                true);
        } else {
            proxyState.f().d();
            proxyState.g().A(columnInfo.isActiveColKey, value);
        }
    }

    @Override
    public int realmGet$appUserType() {
        proxyState.f().d();
        return (int) proxyState.g().E(columnInfo.appUserTypeColKey);
    }

    @Override
    public void realmSet$appUserType(int value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            proxyState.g().c().N(
                columnInfo.appUserTypeColKey,
                proxyState.g().Q(),
                value,
                true);
        } else {
            proxyState.f().d();
            proxyState.g().i(columnInfo.appUserTypeColKey, value);
        }
    }

    @Override
    public String realmGet$urlLottie() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.urlLottieColKey);
    }

    @Override
    public void realmSet$urlLottie(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.urlLottieColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.urlLottieColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.urlLottieColKey);
            } else {
                proxyState.g().a(columnInfo.urlLottieColKey, value);
            }
        }
    }

    @Override
    public AvatarAssetCategories realmGet$avatarAssetCategory() {
        proxyState.f().d();
        if (proxyState.g().J(columnInfo.avatarAssetCategoryColKey)) {
            return null;
        }
        return proxyState.f().n(AvatarAssetCategories.class, proxyState.g().q(columnInfo.avatarAssetCategoryColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$avatarAssetCategory(AvatarAssetCategories value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // A link named in proxyState.e() is skipped during this phase.
            // createOrUpdateUsingJsonObject puts "avatarAssetCategory" into its excludeFields list
            // whenever the JSON holds that key, and later sets the link itself from the nested
            // object.
            if (proxyState.e().contains("avatarAssetCategory")) {
                return;
            }
            if (value != null) {
                // An unmanaged category has no row yet, so it is passed through Realm.k0 and the
                // link is made to the result; a managed one is linked as given.
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = (AvatarAssetCategories) ((Realm) proxyState.f()).k0(value);
                }
            }
            Row row = proxyState.g();
            // A null value clears the link with row.H, leaving the category row itself in place;
            // only this row's reference is removed.
            if (value == null) {
                row.H(columnInfo.avatarAssetCategoryColKey);
            } else {
                // proxyState.c(value) runs before the link write in both paths, so any exception
                // it throws leaves the link column unchanged.
                proxyState.c(value);
                row.c().M(
                    columnInfo.avatarAssetCategoryColKey,
                    row.Q(),
                    ((RealmObjectProxy) value).realmGet$proxyState().g().Q(),
                    true);
            }
        } else {
            // In this path no conversion takes place: value is cast to RealmObjectProxy, so an
            // unmanaged AvatarAssetCategories that is not a proxy fails the cast instead of being
            // turned into a managed object.
            proxyState.f().d();
            if (value == null) {
                proxyState.g().H(columnInfo.avatarAssetCategoryColKey);
            } else {
                proxyState.c(value);
                proxyState.g().g(columnInfo.avatarAssetCategoryColKey, ((RealmObjectProxy) value).realmGet$proxyState().g().Q());
            }
        }
    }

    @Override
    public String realmGet$localAsset() {
        proxyState.f().d();
        return proxyState.g().L(columnInfo.localAssetColKey);
    }

    @Override
    public void realmSet$localAsset(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.c().O(columnInfo.localAssetColKey, row.Q(), true);
            } else {
                row.c().P(columnInfo.localAssetColKey, row.Q(), value, true);
            }
        } else {
            proxyState.f().d();
            if (value == null) {
                proxyState.g().m(columnInfo.localAssetColKey);
            } else {
                proxyState.g().a(columnInfo.localAssetColKey, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table with 17 as the column count and 0 as the third argument. The columns
        // are listed in the same order as the key lookups in AvatarAssetsColumnInfo, with c for
        // scalar columns and b for the single link.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AvatarAssets", 17, 0);
        // id is the only column registered with true as its third argument, and it is the column
        // that every lookup by primary key uses.
        builder.c("id", RealmFieldType.STRING, true, false, false);
        // The five columns given true as the last argument, updatedAt, createdAt, recentlyAdded,
        // isActive and appUserType, are exactly the fields whose JSON importers throw on null.
        builder.c("updatedAt", RealmFieldType.INTEGER, false, false, true);
        builder.c("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.c("urlSvg", RealmFieldType.STRING, false, false, false);
        builder.c("url", RealmFieldType.STRING, false, false, false);
        builder.c("name", RealmFieldType.STRING, false, false, false);
        builder.c("assetType", RealmFieldType.STRING, false, false, false);
        builder.c("emojiName", RealmFieldType.STRING, false, false, false);
        builder.c("code", RealmFieldType.STRING, false, false, false);
        builder.c("text", RealmFieldType.STRING, false, false, false);
        builder.c("recentlyAdded", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("keywords", RealmFieldType.STRING, false, false, false);
        builder.c("isActive", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("appUserType", RealmFieldType.INTEGER, false, false, true);
        builder.c("urlLottie", RealmFieldType.STRING, false, false, false);
        // The link names its target as "AvatarAssetCategories", which has to match the table name
        // declared by that model's proxy for the link to resolve.
        builder.b("avatarAssetCategory", RealmFieldType.OBJECT, "AvatarAssetCategories");
        builder.c("localAsset", RealmFieldType.STRING, false, false, false);
        return builder.d();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built at class initialisation, so every caller shares one object.
        return expectedObjectSchemaInfo;
    }

    public static AvatarAssetsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds fresh column info each time, with keys resolved from the schema it is given, so
        // keys from another realm's schema are not reused.
        return new AvatarAssetsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must stay equal to the table name used in the column lookup and in the schema builder.
        return "AvatarAssets";
    }

    public static AvatarAssets createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity is 1 because avatarAssetCategory is the only link this model can exclude.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_veldaren_app_data_db_AvatarAssetsRealmProxy obj = null;
        // When update is false no lookup happens, and every call goes to realm.x0 with the JSON
        // id.
        if (update) {
            Table table = realm.O0(AvatarAssets.class);
            long pkColumnIndex = ((AvatarAssetsColumnInfo) realm.r().i(AvatarAssets.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so JSON
            // without "id" looks up the row keyed by null here; if there is no such row, the
            // has("id") check below then throws.
            if (json.isNull("id")) {
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, json.getString("id"));
            }
            // A matching row is wrapped in a new proxy between objectContext.g and
            // objectContext.a, with the a call in finally so the thread-local context is reset
            // even if the constructor throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
                try {
                    objectContext.g(realm, table.x(rowIndex), realm.r().i(AvatarAssets.class), false, Collections.<String> emptyList());
                    obj = new com_veldaren_app_data_db_AvatarAssetsRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // obj stays null either when update is false or when no row matched, and both cases reach
        // realm.x0.
        if (obj == null) {
            if (json.has("avatarAssetCategory")) {
                excludeFields.add("avatarAssetCategory");
            }
            // The id is consumed only here and is not written again below, since the id setter
            // refuses changes outside its construction phase.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_veldaren_app_data_db_AvatarAssetsRealmProxy) realm.x0(AvatarAssets.class, null, true, excludeFields);
                } else {
                    obj = (com_veldaren_app_data_db_AvatarAssetsRealmProxy) realm.x0(AvatarAssets.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Keys are handled in a fixed order, so when a later non-nullable key such as isActive is
        // null, fields processed before it have already been written by the time the exception is
        // thrown.
        if (json.has("updatedAt")) {
            if (json.isNull("updatedAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
            } else {
                // getLong converts numeric strings and truncates fractional numbers, so
                // "updatedAt": 12.9 is stored as 12.
                obj.realmSet$updatedAt((long) json.getLong("updatedAt"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            } else {
                obj.realmSet$createdAt((long) json.getLong("createdAt"));
            }
        }
        // Nullable string fields map a JSON null to a cleared column rather than rejecting it,
        // unlike the five primitive fields.
        if (json.has("urlSvg")) {
            if (json.isNull("urlSvg")) {
                obj.realmSet$urlSvg(null);
            } else {
                obj.realmSet$urlSvg((String) json.getString("urlSvg"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                obj.realmSet$url(null);
            } else {
                obj.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("assetType")) {
            if (json.isNull("assetType")) {
                obj.realmSet$assetType(null);
            } else {
                obj.realmSet$assetType((String) json.getString("assetType"));
            }
        }
        if (json.has("emojiName")) {
            if (json.isNull("emojiName")) {
                obj.realmSet$emojiName(null);
            } else {
                obj.realmSet$emojiName((String) json.getString("emojiName"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                obj.realmSet$code(null);
            } else {
                obj.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("text")) {
            if (json.isNull("text")) {
                obj.realmSet$text(null);
            } else {
                obj.realmSet$text((String) json.getString("text"));
            }
        }
        // getBoolean also accepts the strings "true" and "false", in any letter case, besides JSON
        // booleans.
        if (json.has("recentlyAdded")) {
            if (json.isNull("recentlyAdded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recentlyAdded' to null.");
            } else {
                obj.realmSet$recentlyAdded((boolean) json.getBoolean("recentlyAdded"));
            }
        }
        if (json.has("keywords")) {
            if (json.isNull("keywords")) {
                obj.realmSet$keywords(null);
            } else {
                obj.realmSet$keywords((String) json.getString("keywords"));
            }
        }
        if (json.has("isActive")) {
            if (json.isNull("isActive")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isActive' to null.");
            } else {
                obj.realmSet$isActive((boolean) json.getBoolean("isActive"));
            }
        }
        if (json.has("appUserType")) {
            if (json.isNull("appUserType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'appUserType' to null.");
            } else {
                // getInt truncates toward zero, so 3.9 is stored as 3 and -3.9 as -3; a value that
                // is not a number or a numeric string throws JSONException.
                obj.realmSet$appUserType((int) json.getInt("appUserType"));
            }
        }
        if (json.has("urlLottie")) {
            if (json.isNull("urlLottie")) {
                obj.realmSet$urlLottie(null);
            } else {
                obj.realmSet$urlLottie((String) json.getString("urlLottie"));
            }
        }
        // Handled after the object exists, because the link goes through
        // realmSet$avatarAssetCategory, which needs a bound proxy.
        if (json.has("avatarAssetCategory")) {
            if (json.isNull("avatarAssetCategory")) {
                obj.realmSet$avatarAssetCategory(null);
            } else {
                AvatarAssetCategories avatarAssetCategoryObj = null;
                // The nested object is imported with the same update flag, so with update true an
                // existing category matching its key is reused or changed instead of created.
                avatarAssetCategoryObj = com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("avatarAssetCategory"), update);
                obj.realmSet$avatarAssetCategory(avatarAssetCategoryObj);
            }
        }
        if (json.has("localAsset")) {
            if (json.isNull("localAsset")) {
                obj.realmSet$localAsset(null);
            } else {
                obj.realmSet$localAsset((String) json.getString("localAsset"));
            }
        }
        // The result is the proxy itself, not a copy, so later changes through it act on the
        // stored row.
        return obj;
    }

    /**
     * JsonReader first appeared in Android API level 11, which is the reason for this annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static AvatarAssets createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set on any "id" key, even a null one, so null counts as a supplied key and only a
        // missing key fails the check after the loop.
        boolean jsonHasPrimaryKey = false;
        // A plain model object rather than a proxy, so the setters below store values in the
        // object itself and the id setter is the inherited one.
        final AvatarAssets obj = new AvatarAssets();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may come in any order because each branch matches by name; a key repeated in
            // the stream is applied twice, and the later value wins.
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("updatedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the throw, although the reader is still
                    // left partway through the object.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updatedAt' to null.");
                } else {
                    obj.realmSet$updatedAt((long) reader.nextLong());
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
                } else {
                    obj.realmSet$createdAt((long) reader.nextLong());
                }
            } else if (name.equals("urlSvg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$urlSvg(null);
                } else {
                    obj.realmSet$urlSvg((String) reader.nextString());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$url(null);
                } else {
                    obj.realmSet$url((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("assetType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$assetType(null);
                } else {
                    obj.realmSet$assetType((String) reader.nextString());
                }
            } else if (name.equals("emojiName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$emojiName(null);
                } else {
                    obj.realmSet$emojiName((String) reader.nextString());
                }
            } else if (name.equals("code")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$code(null);
                } else {
                    obj.realmSet$code((String) reader.nextString());
                }
            } else if (name.equals("text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$text(null);
                } else {
                    obj.realmSet$text((String) reader.nextString());
                }
            } else if (name.equals("recentlyAdded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recentlyAdded' to null.");
                } else {
                    obj.realmSet$recentlyAdded((boolean) reader.nextBoolean());
                }
            } else if (name.equals("keywords")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$keywords(null);
                } else {
                    obj.realmSet$keywords((String) reader.nextString());
                }
            } else if (name.equals("isActive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isActive' to null.");
                } else {
                    obj.realmSet$isActive((boolean) reader.nextBoolean());
                }
            } else if (name.equals("appUserType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'appUserType' to null.");
                } else {
                    obj.realmSet$appUserType((int) reader.nextInt());
                }
            } else if (name.equals("urlLottie")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$urlLottie(null);
                } else {
                    obj.realmSet$urlLottie((String) reader.nextString());
                }
            } else if (name.equals("avatarAssetCategory")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$avatarAssetCategory(null);
                } else {
                    // The nested category is read from the same reader, which consumes its whole
                    // object before this loop takes the next name.
                    obj.realmSet$avatarAssetCategory(com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("localAsset")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$localAsset(null);
                } else {
                    obj.realmSet$localAsset((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, including any nested objects or arrays they hold, so
                // extra server fields do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing id is reported after the whole object has
        // been read and before anything is passed on.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // realm.k0 receives the filled plain object; the same call converts unmanaged categories
        // in realmSet$avatarAssetCategory.
        return realm.k0(obj);
    }

    /**
     * Returns a proxy for object in this realm by one of three routes: object itself when it
     * already belongs to a realm at the same path, an earlier result found in cache, or the result
     * of update over an existing row with the same id, or else of copy into a new row.
     */
    public static AvatarAssets copyOrUpdate(Realm realm, AvatarAssetsColumnInfo columnInfo, AvatarAssets object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut even when they belong to this realm, so they are
        // copied or merged like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().f() != null) {
                final BaseRealm realm$realm = cachedRealmObject.realmGet$proxyState().f();
                // The d fields of the two realms are compared by reference, and any difference
                // throws before the path check runs.
                if (realm$realm.d != realm.d) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal d values but a different file path fall through, so the object is copied
                // into this realm as if it were unmanaged.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        // The cache is keyed by the source object, so a source reached twice through links in one
        // operation yields the same result both times.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AvatarAssets) cachedRealmObject;
        }

        AvatarAssets realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.O0(AvatarAssets.class);
            long pkColumnIndex = columnInfo.idColKey;
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                // A null id is looked up with table.i and a non-null one with table.j, mirroring
                // the two cases in createOrUpdateUsingJsonObject.
                rowIndex = table.i(pkColumnIndex);
            } else {
                rowIndex = table.j(pkColumnIndex, value);
            }
            // With no matching row, canUpdate turns false and the object is copied even though the
            // caller asked for update.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.x(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_veldaren_app_data_db_AvatarAssetsRealmProxy();
                    // The proxy is cached under the source object before update runs, so a link
                    // that leads back to this object during the update finds it in cache.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // copy receives the original update flag, which it passes on when copying the linked
        // category.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's scalar values through OsObjectBuilder, wraps it in a
     * proxy, and only then sets the link, which may need its own copy.
     */
    public static AvatarAssets copy(Realm realm, AvatarAssetsColumnInfo columnInfo, AvatarAssets newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AvatarAssets) cachedRealmObject;
        }

        Table table = realm.O0(AvatarAssets.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The link column is not given to the builder; the category is set through the proxy's
        // setter after the row exists.
        builder.k(columnInfo.idColKey, newObject.realmGet$id());
        builder.e(columnInfo.updatedAtColKey, newObject.realmGet$updatedAt());
        builder.e(columnInfo.createdAtColKey, newObject.realmGet$createdAt());
        builder.k(columnInfo.urlSvgColKey, newObject.realmGet$urlSvg());
        builder.k(columnInfo.urlColKey, newObject.realmGet$url());
        builder.k(columnInfo.nameColKey, newObject.realmGet$name());
        builder.k(columnInfo.assetTypeColKey, newObject.realmGet$assetType());
        builder.k(columnInfo.emojiNameColKey, newObject.realmGet$emojiName());
        builder.k(columnInfo.codeColKey, newObject.realmGet$code());
        builder.k(columnInfo.textColKey, newObject.realmGet$text());
        builder.a(columnInfo.recentlyAddedColKey, newObject.realmGet$recentlyAdded());
        builder.k(columnInfo.keywordsColKey, newObject.realmGet$keywords());
        builder.a(columnInfo.isActiveColKey, newObject.realmGet$isActive());
        builder.d(columnInfo.appUserTypeColKey, newObject.realmGet$appUserType());
        builder.k(columnInfo.urlLottieColKey, newObject.realmGet$urlLottie());
        builder.k(columnInfo.localAssetColKey, newObject.realmGet$localAsset());

        // builder.l() supplies the Row that newProxyInstance binds the new proxy to.
        com_veldaren_app_data_db_AvatarAssetsRealmProxy realmObject = newProxyInstance(realm, builder.l());
        // Cached before the link is resolved, so copying the category can find this object through
        // the shared cache if it links back.
        cache.put(newObject, realmObject);

        // Read through the source object's own getter, so for a proxy source this reads the linked
        // object from its realm.
        AvatarAssetCategories avatarAssetCategoryObj = newObject.realmGet$avatarAssetCategory();
        if (avatarAssetCategoryObj == null) {
            realmObject.realmSet$avatarAssetCategory(null);
        } else {
            AvatarAssetCategories cachedavatarAssetCategory = (AvatarAssetCategories) cache.get(avatarAssetCategoryObj);
            if (cachedavatarAssetCategory != null) {
                realmObject.realmSet$avatarAssetCategory(cachedavatarAssetCategory);
            } else {
                // An uncached category goes through the categories proxy's copyOrUpdate with the
                // same cache and flags, and its result becomes the link target.
                realmObject.realmSet$avatarAssetCategory(com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.AvatarAssetCategoriesColumnInfo) realm.r().i(AvatarAssetCategories.class), avatarAssetCategoryObj, update, cache, flags));
            }
        }
        return realmObject;
    }

    /**
     * Pairs objectContext.g and objectContext.a around the constructor, as the two lookup paths
     * do, so the constructor sees this row and this realm's column info.
     */
    private static com_veldaren_app_data_db_AvatarAssetsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.l.get();
        objectContext.g(realm, row, realm.r().i(AvatarAssets.class), false, Collections.<String>emptyList());
        com_veldaren_app_data_db_AvatarAssetsRealmProxy obj = new com_veldaren_app_data_db_AvatarAssetsRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Writes one object straight to the native table and returns its row index, without building a
     * proxy; primitive columns are written for every object, string columns only when non-null.
     */
    public static long insert(Realm realm, AvatarAssets object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final ProxyState proxyState = cachedRealmObject.realmGet$proxyState();
            // An object that already lives in a realm at this path is not written; its own row
            // index is returned unchanged.
            if (proxyState.f() != null && ((BaseRealm)proxyState.f()).getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(AvatarAssets.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetsColumnInfo columnInfo = (AvatarAssetsColumnInfo) realm.r().i(AvatarAssets.class);
        long pkColumnIndex = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null primary key is looked up with nativeFindFirstNull and any other with
        // nativeFindFirstString, in the id column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created with the primary key already set, so the id column is not written
        // again among the columns below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // When a row with this key already exists, Table.R is called with the key and no new
            // row is created.
            Table.R(primaryKeyValue);
        }
        // The row index is cached before the column writes, so a nested insert that comes back to
        // this object gets the index instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
        String realmGet$urlSvg = object.realmGet$urlSvg();
        // Null strings are skipped here, so the column keeps whatever value it already holds;
        // insertOrUpdate instead writes an explicit null.
        if (realmGet$urlSvg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlSvgColKey, rowIndex, realmGet$urlSvg, false);
        }
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$assetType = object.realmGet$assetType();
        if (realmGet$assetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assetTypeColKey, rowIndex, realmGet$assetType, false);
        }
        String realmGet$emojiName = object.realmGet$emojiName();
        if (realmGet$emojiName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emojiNameColKey, rowIndex, realmGet$emojiName, false);
        }
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        }
        String realmGet$text = object.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
        }
        // Primitive fields have no null case and are written unconditionally, false and 0
        // included.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.recentlyAddedColKey, rowIndex, object.realmGet$recentlyAdded(), false);
        String realmGet$keywords = object.realmGet$keywords();
        if (realmGet$keywords != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keywordsColKey, rowIndex, realmGet$keywords, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveColKey, rowIndex, object.realmGet$isActive(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.appUserTypeColKey, rowIndex, object.realmGet$appUserType(), false);
        String realmGet$urlLottie = object.realmGet$urlLottie();
        if (realmGet$urlLottie != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlLottieColKey, rowIndex, realmGet$urlLottie, false);
        }

        // A cached category reuses its row index; otherwise it is inserted first through the
        // categories proxy with the same cache, and the returned index is linked.
        AvatarAssetCategories avatarAssetCategoryObj = object.realmGet$avatarAssetCategory();
        if (avatarAssetCategoryObj != null) {
            Long cacheavatarAssetCategory = (Long) cache.get(avatarAssetCategoryObj);
            if (cacheavatarAssetCategory == null) {
                cacheavatarAssetCategory = com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.insert(realm, avatarAssetCategoryObj, cache);
            }
            // A null category leaves the link column as it is, because this method has no branch
            // that clears it.
            Table.nativeSetLink(tableNativePtr, columnInfo.avatarAssetCategoryColKey, rowIndex, cacheavatarAssetCategory, false);
        }
        String realmGet$localAsset = object.realmGet$localAsset();
        if (realmGet$localAsset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localAssetColKey, rowIndex, realmGet$localAsset, false);
        }
        // The index returned here is what callers, and linking rows, store in their cache maps.
        return rowIndex;
    }

    /**
     * Does the same per-object work as the single-object insert, but fetches the table, pointer
     * and column info once for the whole iterator. Each element is cast to AvatarAssets, so an
     * iterator of another model throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(AvatarAssets.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetsColumnInfo columnInfo = (AvatarAssetsColumnInfo) realm.r().i(AvatarAssets.class);
        long pkColumnIndex = columnInfo.idColKey;
        AvatarAssets object = null;
        while (objects.hasNext()) {
            object = (AvatarAssets) objects.next();
            // An object already in cache, whether met earlier in this iterator or inserted as a
            // link, is skipped, so duplicates in the iterator are written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    final ProxyState proxyState = proxy.realmGet$proxyState();
                    if (proxyState.f() != null && ((BaseRealm)proxyState.f()).getPath().equals(realm.getPath())) {
                        // A managed object from this realm is recorded under its existing row
                        // index and skipped, so links from later objects to it resolve through the
                        // cache.
                        cache.put(object, (proxy).realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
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
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
                String realmGet$urlSvg = object.realmGet$urlSvg();
                if (realmGet$urlSvg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlSvgColKey, rowIndex, realmGet$urlSvg, false);
                }
                String realmGet$url = object.realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$assetType = object.realmGet$assetType();
                if (realmGet$assetType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.assetTypeColKey, rowIndex, realmGet$assetType, false);
                }
                String realmGet$emojiName = object.realmGet$emojiName();
                if (realmGet$emojiName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emojiNameColKey, rowIndex, realmGet$emojiName, false);
                }
                String realmGet$code = object.realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
                }
                String realmGet$text = object.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.recentlyAddedColKey, rowIndex, object.realmGet$recentlyAdded(), false);
                String realmGet$keywords = object.realmGet$keywords();
                if (realmGet$keywords != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keywordsColKey, rowIndex, realmGet$keywords, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveColKey, rowIndex, object.realmGet$isActive(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.appUserTypeColKey, rowIndex, object.realmGet$appUserType(), false);
                String realmGet$urlLottie = object.realmGet$urlLottie();
                if (realmGet$urlLottie != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlLottieColKey, rowIndex, realmGet$urlLottie, false);
                }

                AvatarAssetCategories avatarAssetCategoryObj = object.realmGet$avatarAssetCategory();
                if (avatarAssetCategoryObj != null) {
                    Long cacheavatarAssetCategory = (Long) cache.get(avatarAssetCategoryObj);
                    if (cacheavatarAssetCategory == null) {
                        cacheavatarAssetCategory = com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.insert(realm, avatarAssetCategoryObj, cache);
                    }
                    // The link is written through table.M here, where the single-object insert
                    // uses nativeSetLink with the same key, row and target index.
                    table.M(columnInfo.avatarAssetCategoryColKey, rowIndex, cacheavatarAssetCategory, false);
                }
                String realmGet$localAsset = object.realmGet$localAsset();
                if (realmGet$localAsset != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localAssetColKey, rowIndex, realmGet$localAsset, false);
                }
            }
        }
    }

    /**
     * Like insert, but it makes the row match the object completely: null strings are written as
     * null, a null category clears the link, and an existing row with the same key is overwritten
     * instead of being passed to Table.R.
     */
    public static long insertOrUpdate(Realm realm, AvatarAssets object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final ProxyState proxyState = cachedRealmObject.realmGet$proxyState();
            if (proxyState.f() != null && ((BaseRealm)proxyState.f()).getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().g().Q();
            }
        }
        Table table = realm.O0(AvatarAssets.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetsColumnInfo columnInfo = (AvatarAssetsColumnInfo) realm.r().i(AvatarAssets.class);
        long pkColumnIndex = columnInfo.idColKey;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // An existing row is reused as is, so when the key matches, the writes below overwrite the
        // stored values field by field.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
        String realmGet$urlSvg = object.realmGet$urlSvg();
        if (realmGet$urlSvg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlSvgColKey, rowIndex, realmGet$urlSvg, false);
        } else {
            // The explicit null write is what separates this from insert: a field that is null on
            // the object is cleared in the stored row as well.
            Table.nativeSetNull(tableNativePtr, columnInfo.urlSvgColKey, rowIndex, false);
        }
        String realmGet$url = object.realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$assetType = object.realmGet$assetType();
        if (realmGet$assetType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assetTypeColKey, rowIndex, realmGet$assetType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.assetTypeColKey, rowIndex, false);
        }
        String realmGet$emojiName = object.realmGet$emojiName();
        if (realmGet$emojiName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emojiNameColKey, rowIndex, realmGet$emojiName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emojiNameColKey, rowIndex, false);
        }
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
        }
        String realmGet$text = object.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.recentlyAddedColKey, rowIndex, object.realmGet$recentlyAdded(), false);
        String realmGet$keywords = object.realmGet$keywords();
        if (realmGet$keywords != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keywordsColKey, rowIndex, realmGet$keywords, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keywordsColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveColKey, rowIndex, object.realmGet$isActive(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.appUserTypeColKey, rowIndex, object.realmGet$appUserType(), false);
        String realmGet$urlLottie = object.realmGet$urlLottie();
        if (realmGet$urlLottie != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlLottieColKey, rowIndex, realmGet$urlLottie, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlLottieColKey, rowIndex, false);
        }

        AvatarAssetCategories avatarAssetCategoryObj = object.realmGet$avatarAssetCategory();
        if (avatarAssetCategoryObj != null) {
            Long cacheavatarAssetCategory = (Long) cache.get(avatarAssetCategoryObj);
            if (cacheavatarAssetCategory == null) {
                // The categories proxy's insertOrUpdate is used, so a linked category with an
                // existing key is overwritten too, not just linked.
                cacheavatarAssetCategory = com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.insertOrUpdate(realm, avatarAssetCategoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.avatarAssetCategoryColKey, rowIndex, cacheavatarAssetCategory, false);
        } else {
            // Clears the link when the object has no category, so a link stored by an earlier
            // write is removed.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.avatarAssetCategoryColKey, rowIndex);
        }
        String realmGet$localAsset = object.realmGet$localAsset();
        if (realmGet$localAsset != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localAssetColKey, rowIndex, realmGet$localAsset, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localAssetColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip rules for cached and already-managed
     * objects as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.O0(AvatarAssets.class);
        long tableNativePtr = table.getNativePtr();
        AvatarAssetsColumnInfo columnInfo = (AvatarAssetsColumnInfo) realm.r().i(AvatarAssets.class);
        long pkColumnIndex = columnInfo.idColKey;
        AvatarAssets object = null;
        while (objects.hasNext()) {
            object = (AvatarAssets) objects.next();
            // The cache check comes first, so an object already handled in this batch or reached
            // as a link is not written a second time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    final ProxyState proxyState = proxy.realmGet$proxyState();
                    if (proxyState.f() != null && ((BaseRealm)proxyState.f()).getPath().equals(realm.getPath())) {
                        cache.put(object, (proxy).realmGet$proxyState().g().Q());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$id();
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
                Table.nativeSetLong(tableNativePtr, columnInfo.updatedAtColKey, rowIndex, object.realmGet$updatedAt(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColKey, rowIndex, object.realmGet$createdAt(), false);
                String realmGet$urlSvg = object.realmGet$urlSvg();
                if (realmGet$urlSvg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlSvgColKey, rowIndex, realmGet$urlSvg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlSvgColKey, rowIndex, false);
                }
                String realmGet$url = object.realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$assetType = object.realmGet$assetType();
                if (realmGet$assetType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.assetTypeColKey, rowIndex, realmGet$assetType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.assetTypeColKey, rowIndex, false);
                }
                String realmGet$emojiName = object.realmGet$emojiName();
                if (realmGet$emojiName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.emojiNameColKey, rowIndex, realmGet$emojiName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.emojiNameColKey, rowIndex, false);
                }
                String realmGet$code = object.realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
                }
                String realmGet$text = object.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textColKey, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.recentlyAddedColKey, rowIndex, object.realmGet$recentlyAdded(), false);
                String realmGet$keywords = object.realmGet$keywords();
                if (realmGet$keywords != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keywordsColKey, rowIndex, realmGet$keywords, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keywordsColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isActiveColKey, rowIndex, object.realmGet$isActive(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.appUserTypeColKey, rowIndex, object.realmGet$appUserType(), false);
                String realmGet$urlLottie = object.realmGet$urlLottie();
                if (realmGet$urlLottie != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlLottieColKey, rowIndex, realmGet$urlLottie, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlLottieColKey, rowIndex, false);
                }

                AvatarAssetCategories avatarAssetCategoryObj = object.realmGet$avatarAssetCategory();
                if (avatarAssetCategoryObj != null) {
                    Long cacheavatarAssetCategory = (Long) cache.get(avatarAssetCategoryObj);
                    if (cacheavatarAssetCategory == null) {
                        cacheavatarAssetCategory = com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.insertOrUpdate(realm, avatarAssetCategoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.avatarAssetCategoryColKey, rowIndex, cacheavatarAssetCategory, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.avatarAssetCategoryColKey, rowIndex);
                }
                String realmGet$localAsset = object.realmGet$localAsset();
                if (realmGet$localAsset != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localAssetColKey, rowIndex, realmGet$localAsset, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localAssetColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain AvatarAssets from a realm object, following the category link up to maxDepth
     * levels. The cache maps each source object to its copy and the depth where it was copied, so
     * shared and cyclic links produce one copy each.
     */
    public static AvatarAssets createDetachedCopy(AvatarAssets realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Depth counts from the caller's start: with maxDepth 0, this object is copied at depth 0
        // and the category call runs at depth 1, returns null, and leaves the copy's link null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AvatarAssets unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AvatarAssets();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy first made at this depth or a shallower one already has its links followed at
            // least as far as now, so it is returned without copying again.
            if (currentDepth >= cachedObject.a) {
                return (AvatarAssets) cachedObject.b;
            } else {
                // A copy first made deeper has its fields filled again and its depth lowered. For
                // example, first seen at depth 2 with maxDepth 2, its category was cut off at
                // depth 3; seen again at depth 1, its category is now copied at depth 2.
                unmanagedObject = (AvatarAssets) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // The id is copied too, so the detached copy keeps the key that insertOrUpdate or
        // copyOrUpdate later use to find the stored row.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$updatedAt(realmObject.realmGet$updatedAt());
        unmanagedObject.realmSet$createdAt(realmObject.realmGet$createdAt());
        unmanagedObject.realmSet$urlSvg(realmObject.realmGet$urlSvg());
        unmanagedObject.realmSet$url(realmObject.realmGet$url());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$assetType(realmObject.realmGet$assetType());
        unmanagedObject.realmSet$emojiName(realmObject.realmGet$emojiName());
        unmanagedObject.realmSet$code(realmObject.realmGet$code());
        unmanagedObject.realmSet$text(realmObject.realmGet$text());
        unmanagedObject.realmSet$recentlyAdded(realmObject.realmGet$recentlyAdded());
        unmanagedObject.realmSet$keywords(realmObject.realmGet$keywords());
        unmanagedObject.realmSet$isActive(realmObject.realmGet$isActive());
        unmanagedObject.realmSet$appUserType(realmObject.realmGet$appUserType());
        unmanagedObject.realmSet$urlLottie(realmObject.realmGet$urlLottie());

        // Deep copy of avatarAssetCategory
        unmanagedObject.realmSet$avatarAssetCategory(com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.createDetachedCopy(realmObject.realmGet$avatarAssetCategory(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$localAsset(realmObject.realmGet$localAsset());
        return unmanagedObject;
    }

    /**
     * Writes every field of newObject into the existing row behind realmObject through one
     * OsObjectBuilder and returns realmObject; null strings and a null category are recorded in
     * the builder, unlike insert, which skips them.
     */
    static AvatarAssets update(Realm realm, AvatarAssetsColumnInfo columnInfo, AvatarAssets realmObject, AvatarAssets newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.O0(AvatarAssets.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is added to the builder as well; copyOrUpdate found realmObject by this same id,
        // so the key column gets its current value.
        builder.k(columnInfo.idColKey, newObject.realmGet$id());
        builder.e(columnInfo.updatedAtColKey, newObject.realmGet$updatedAt());
        builder.e(columnInfo.createdAtColKey, newObject.realmGet$createdAt());
        builder.k(columnInfo.urlSvgColKey, newObject.realmGet$urlSvg());
        builder.k(columnInfo.urlColKey, newObject.realmGet$url());
        builder.k(columnInfo.nameColKey, newObject.realmGet$name());
        builder.k(columnInfo.assetTypeColKey, newObject.realmGet$assetType());
        builder.k(columnInfo.emojiNameColKey, newObject.realmGet$emojiName());
        builder.k(columnInfo.codeColKey, newObject.realmGet$code());
        builder.k(columnInfo.textColKey, newObject.realmGet$text());
        builder.a(columnInfo.recentlyAddedColKey, newObject.realmGet$recentlyAdded());
        builder.k(columnInfo.keywordsColKey, newObject.realmGet$keywords());
        builder.a(columnInfo.isActiveColKey, newObject.realmGet$isActive());
        builder.d(columnInfo.appUserTypeColKey, newObject.realmGet$appUserType());
        builder.k(columnInfo.urlLottieColKey, newObject.realmGet$urlLottie());

        AvatarAssetCategories avatarAssetCategoryObj = newObject.realmGet$avatarAssetCategory();
        // A null category is recorded with builder.g, while a non-null one is recorded with
        // builder.i and a managed category.
        if (avatarAssetCategoryObj == null) {
            builder.g(columnInfo.avatarAssetCategoryColKey);
        } else {
            AvatarAssetCategories cacheavatarAssetCategory = (AvatarAssetCategories) cache.get(avatarAssetCategoryObj);
            if (cacheavatarAssetCategory != null) {
                builder.i(columnInfo.avatarAssetCategoryColKey, cacheavatarAssetCategory);
            } else {
                // Here true is passed as the update flag, whatever the caller of copyOrUpdate
                // asked for, so a linked category with an existing key is updated as well.
                builder.i(columnInfo.avatarAssetCategoryColKey, com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.copyOrUpdate(realm, (com_veldaren_app_data_db_AvatarAssetCategoriesRealmProxy.AvatarAssetCategoriesColumnInfo) realm.r().i(AvatarAssetCategories.class), avatarAssetCategoryObj, true, cache, flags));
            }
        }
        builder.k(columnInfo.localAssetColKey, newObject.realmGet$localAsset());

        // builder.m() is the last step, after every column including the link has been given to
        // the builder; the proxy is returned unchanged.
        builder.m();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first so that an invalid object returns a fixed text instead of reaching the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AvatarAssets = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter runs twice, once for the test and once for the value, so for the
        // proxy this means two column reads.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedAt:");
        stringBuilder.append(realmGet$updatedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlSvg:");
        stringBuilder.append(realmGet$urlSvg() != null ? realmGet$urlSvg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assetType:");
        stringBuilder.append(realmGet$assetType() != null ? realmGet$assetType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emojiName:");
        stringBuilder.append(realmGet$emojiName() != null ? realmGet$emojiName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{recentlyAdded:");
        stringBuilder.append(realmGet$recentlyAdded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{keywords:");
        stringBuilder.append(realmGet$keywords() != null ? realmGet$keywords() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isActive:");
        stringBuilder.append(realmGet$isActive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appUserType:");
        stringBuilder.append(realmGet$appUserType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlLottie:");
        stringBuilder.append(realmGet$urlLottie() != null ? realmGet$urlLottie() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatarAssetCategory:");
        // The link is shown only by its class name and is not expanded, so the output stays one
        // level deep.
        stringBuilder.append(realmGet$avatarAssetCategory() != null ? "AvatarAssetCategories" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localAsset:");
        stringBuilder.append(realmGet$localAsset() != null ? realmGet$localAsset() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().c().u();
        long rowIndex = proxyState.g().Q();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded by XOR-ing its high half into its low half; a row index
        // of 5 has a high half of 0 and adds 5 to the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared exactly, so a plain AvatarAssets is never equal to a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_veldaren_app_data_db_AvatarAssetsRealmProxy aAvatarAssets = (com_veldaren_app_data_db_AvatarAssetsRealmProxy) o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aAvatarAssets.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Both the v() results and the version IDs of the two realms have to match, so proxies for
        // the same row taken at different versions of the realm are not equal.
        if (realm.v() != otherRealm.v()) return false;
        if (!realm.g.getVersionID().equals(otherRealm.g.getVersionID())) return false;

        String tableName = proxyState.g().c().u();
        String otherTableName = aAvatarAssets.proxyState.g().c().u();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last, after the realm and table checks, since equal indexes in
        // different tables or realms would refer to different rows.
        if (proxyState.g().Q() != aAvatarAssets.proxyState.g().Q()) return false;

        return true;
    }
}
