// Stand-in for Realm: opens in-memory realms by file path and runs transactions, queries and copies on the app's own model objects (Realm's native core does not run on the JVM).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm extends BaseRealm {

    static volatile File applicationDirectory;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    public static synchronized void init(Context context) {
        applicationDirectory = context.getFilesDir();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        boolean[] created = new boolean[1];
        RealmStore store = RealmStore.open(configuration, created);
        Realm realm = new Realm(configuration, store);
        if (created[0] && configuration.getInitialDataTransaction() != null) {
            realm.executeTransaction(configuration.getInitialDataTransaction());
        }
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return RealmQuery.forTable(store, store.table(clazz), false);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        return (E) store.createObject(store.table(clazz), clazz, false, null);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return (E) store.createObject(store.table(clazz), clazz, true, primaryKeyValue);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E put(E object, boolean update, boolean copy) {
        checkOpen();
        store.checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return (E) store.store((RealmObject) object, update, copy, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return put(object, false, true);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return put(object, true, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E object : objects) out.add(put(object, true, true));
        return out;
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        checkOpen();
        store.checkInTransaction();
        RealmObjectSchema table = store.table(clazz);
        Gson gson = new Gson();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject fields = element.getAsJsonObject();
            RealmObject parsed = (RealmObject) gson.fromJson(fields, clazz);
            RealmObject existing = table.primaryKey == null ? null
                    : store.findByPrimaryKey(table, RealmObjectSchema.read(parsed, table.properties.get(table.primaryKey)));
            if (existing != null) {
                for (RealmObjectSchema.Property property : table.properties.values()) {
                    if (!fields.has(property.name)) RealmObjectSchema.write(parsed, property, RealmObjectSchema.read(existing, property));
                }
            }
            put(parsed, true, true);
        }
    }

    public void insert(RealmModel object) {
        put(object, false, true);
    }

    public void insertOrUpdate(RealmModel object) {
        put(object, true, true);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkOpen();
        RealmObject row = (RealmObject) realmObject;
        if (!row.isManaged() || !row.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) detachedCopy(row, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> out = new ArrayList<>();
        for (E object : realmObjects) out.add(copyFromRealm(object));
        return out;
    }

    private static RealmObject detachedCopy(RealmObject row, int depth, IdentityHashMap<RealmObject, RealmObject> seen) {
        if (seen.containsKey(row)) return seen.get(row);
        RealmObject copy = RealmStore.newInstance(row.getClass());
        seen.put(row, copy);
        for (RealmObjectSchema.Property property : row.realmTable.properties.values()) {
            Object value = RealmObjectSchema.read(row, property);
            if (property.kind == RealmObjectSchema.OBJECT) {
                value = value == null || depth <= 0 ? null : detachedCopy((RealmObject) value, depth - 1, seen);
            } else if (property.kind == RealmObjectSchema.LIST && value != null) {
                RealmList<Object> list = new RealmList<>();
                if (depth > 0 || property.target == null) {
                    for (Object element : (List<?>) value) {
                        list.add(element instanceof RealmObject ? detachedCopy((RealmObject) element, depth - 1, seen) : element);
                    }
                }
                value = list;
            }
            RealmObjectSchema.write(copy, property, value);
        }
        return copy;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.checkInTransaction();
        store.deleteAll(store.table(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        if (isInTransaction()) commitTransaction();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        Looper looper = Looper.myLooper();
        Handler handler = looper != null ? new Handler(looper) : null;
        ASYNC.execute(() -> {
            Throwable failure = null;
            Realm realm = getInstance(configuration);
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            Throwable error = failure;
            Runnable callback = () -> {
                if (error == null && onSuccess != null) onSuccess.onSuccess();
                if (error != null && onError != null) onError.onError(error);
            };
            if (handler != null) handler.post(callback);
            else callback.run();
        });
    }
}
