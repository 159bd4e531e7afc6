// Stand-in for Realm's storage core: one in-memory store of model objects per realm file path, with schema versions, migrations, transactions and change notifications (Realm's native core does not run on the JVM).
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.LinkingObjects;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    static final class Registration {
        final Object owner;
        final Object listener;
        final Handler handler;
        Object snapshot;

        Registration(Object owner, Object listener, Handler handler) {
            this.owner = owner;
            this.listener = listener;
            this.handler = handler;
        }
    }

    private static final class DynamicRow extends RealmObject {
    }

    private static final OrderedCollectionChangeSet CHANGE_SET = new OrderedCollectionChangeSet() {
    };

    final File file;
    final RealmSchema schema = new RealmSchema();
    long version = -1;
    boolean created;
    boolean anyClass;
    volatile long changeCount;
    final ReentrantLock writeLock = new ReentrantLock();
    private IdentityHashMap<RealmObjectSchema, List<RealmObject>> before;
    private final IdentityHashMap<RealmObject, Map<String, Object>> saved = new IdentityHashMap<>();
    final List<BaseRealm> instances = new CopyOnWriteArrayList<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private RealmStore(File file) {
        this.file = file;
    }

    /** Opens the store of the configuration's file, creating or migrating it; true when it was created now. */
    static RealmStore open(RealmConfiguration configuration, boolean[] created) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new RealmStore(new File(configuration.getPath()));
                STORES.put(configuration.getPath(), store);
            }
        }
        synchronized (store) {
            if (store.created && !store.file.exists()) store.reset();
            created[0] = !store.created;
            if (store.created) {
                if (store.version > configuration.getSchemaVersion()) {
                    throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                            + " is less than last set version " + store.version + ".");
                }
                String differences = store.version == configuration.getSchemaVersion() ? store.differences(configuration) : null;
                if (store.version < configuration.getSchemaVersion() || differences != null) {
                    if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                        store.reset();
                        created[0] = true;
                    } else if (configuration.getMigration() == null) {
                        throw new RealmMigrationNeededException(configuration.getPath(), "Migration is required due to the following errors:\n"
                                + (differences != null ? differences : "- Schema version changed from " + store.version + " to " + configuration.getSchemaVersion()));
                    } else {
                        store.migrate(configuration);
                    }
                }
            }
            if (created[0]) store.create(configuration);
            store.bind(configuration);
        }
        return store;
    }

    private void reset() {
        for (RealmObjectSchema table : schema.classes.values()) {
            for (RealmObject row : table.rows) row.realmDetach();
        }
        schema.classes.clear();
        created = false;
        version = -1;
        changeCount++;
    }

    private void create(RealmConfiguration configuration) {
        anyClass = configuration.getModelClasses() == null;
        if (!anyClass) {
            for (Class<?> type : configuration.getModelClasses()) {
                schema.create(type.getSimpleName()).addPropertiesOf(type);
            }
        }
        version = configuration.getSchemaVersion();
        created = true;
        try {
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new RealmException("Could not create " + file, e);
        }
    }

    private void migrate(RealmConfiguration configuration) {
        DynamicRealm dynamicRealm = new DynamicRealm(configuration, this);
        LinkedHashMap<String, RealmObjectSchema> classes = new LinkedHashMap<>(schema.classes);
        Map<RealmObjectSchema, Object[]> shapes = new IdentityHashMap<>();
        for (RealmObjectSchema table : classes.values()) {
            LinkedHashMap<String, RealmObjectSchema.Property> properties = new LinkedHashMap<>();
            for (RealmObjectSchema.Property property : table.properties.values()) properties.put(property.name, property.copy());
            shapes.put(table, new Object[]{table.className, table.modelClass, table.primaryKey, properties});
        }
        dynamicRealm.beginTransaction();
        try {
            configuration.getMigration().migrate(dynamicRealm, version, configuration.getSchemaVersion());
            String differences = differences(configuration);
            if (differences != null) {
                throw new RealmMigrationNeededException(configuration.getPath(), "Migration is required due to the following errors:\n" + differences);
            }
        } catch (RuntimeException e) {
            schema.classes.clear();
            schema.classes.putAll(classes);
            for (Map.Entry<RealmObjectSchema, Object[]> entry : shapes.entrySet()) {
                RealmObjectSchema table = entry.getKey();
                table.className = (String) entry.getValue()[0];
                table.modelClass = (Class<?>) entry.getValue()[1];
                table.primaryKey = (String) entry.getValue()[2];
                table.properties.clear();
                @SuppressWarnings("unchecked") Map<String, RealmObjectSchema.Property> properties = (Map<String, RealmObjectSchema.Property>) entry.getValue()[3];
                table.properties.putAll(properties);
            }
            dynamicRealm.cancelTransaction();
            dynamicRealm.close();
            throw e;
        }
        version = configuration.getSchemaVersion();
        dynamicRealm.commitTransaction();
        dynamicRealm.close();
    }

    private String differences(RealmConfiguration configuration) {
        if (configuration.getModelClasses() == null) return null;
        StringBuilder out = new StringBuilder();
        for (Class<?> type : configuration.getModelClasses()) {
            RealmObjectSchema table = schema.get(type.getSimpleName());
            if (table == null) {
                out.append("- Class '").append(type.getSimpleName()).append("' has been added.\n");
                continue;
            }
            Set<String> fields = new LinkedHashSet<>();
            for (Field field : RealmObjectSchema.fieldsOf(type).values()) {
                if (!RealmObjectSchema.isPersisted(field)) continue;
                fields.add(field.getName());
                RealmObjectSchema.Property property = table.properties.get(field.getName());
                if (property == null) {
                    out.append("- Property '").append(table.className).append('.').append(field.getName()).append("' has been added.\n");
                } else if (!RealmObjectSchema.matches(field, property)) {
                    out.append("- Property '").append(table.className).append('.').append(field.getName()).append("' has been changed.\n");
                }
            }
            for (String name : table.properties.keySet()) {
                if (!fields.contains(name)) {
                    out.append("- Property '").append(table.className).append('.').append(name).append("' has been removed.\n");
                }
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    /** Makes every stored row an instance of its model class, so typed queries return the app's own objects. */
    private void bind(RealmConfiguration configuration) {
        if (configuration.getModelClasses() == null) return;
        IdentityHashMap<RealmObject, RealmObject> replaced = new IdentityHashMap<>();
        for (Class<?> type : configuration.getModelClasses()) {
            RealmObjectSchema table = schema.get(type.getSimpleName());
            if (table.modelClass == type) continue;
            table.modelClass = type;
            for (int i = 0; i < table.rows.size(); i++) {
                RealmObject old = table.rows.get(i);
                if (old.getClass() == type) continue;
                RealmObject row = newInstance(type);
                row.realmStore = this;
                row.realmTable = table;
                for (RealmObjectSchema.Property property : table.properties.values()) {
                    RealmObjectSchema.write(row, property, RealmObjectSchema.read(old, property));
                }
                replaced.put(old, row);
                table.rows.set(i, row);
                table.keyIndex = null;
                old.realmDetach();
            }
        }
        if (!replaced.isEmpty()) {
            for (RealmObjectSchema table : schema.classes.values()) {
                for (RealmObject row : table.rows) {
                    for (RealmObjectSchema.Property property : table.properties.values()) {
                        Object value = RealmObjectSchema.read(row, property);
                        if (property.kind == RealmObjectSchema.OBJECT && replaced.containsKey(value)) {
                            RealmObjectSchema.write(row, property, replaced.get(value));
                        } else if (property.kind == RealmObjectSchema.LIST && value instanceof List) {
                            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) value;
                            for (int i = 0; i < list.size(); i++) {
                                if (replaced.containsKey(list.get(i))) list.set(i, replaced.get(list.get(i)));
                            }
                        }
                    }
                }
            }
        }
        for (Class<?> type : configuration.getModelClasses()) {
            for (RealmObject row : schema.get(type.getSimpleName()).rows) managed(row);
        }
    }

    static RealmObject newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + type.getName(), e);
        }
    }

    RealmObjectSchema table(Class<?> type) {
        RealmObjectSchema table = schema.get(type.getSimpleName());
        if (table == null && anyClass) {
            table = schema.create(type.getSimpleName());
            table.addPropertiesOf(type);
        }
        if (table == null) {
            throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return table;
    }

    RealmObjectSchema table(String className) {
        RealmObjectSchema table = schema.get(className);
        if (table == null) throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        return table;
    }

    List<RealmObject> rows(RealmObjectSchema table) {
        synchronized (this) {
            return new ArrayList<>(table.rows);
        }
    }

    /** Gives a managed object its store and live backlink results. */
    private void managed(RealmObject row) {
        for (Field field : RealmObjectSchema.fieldsOf(row.getClass()).values()) {
            LinkingObjects linking = field.getAnnotation(LinkingObjects.class);
            if (linking == null && !RealmResults.class.isAssignableFrom(field.getType())) continue;
            try {
                Object current = field.get(row);
                if (current instanceof RealmResults && ((RealmResults<?>) current).store == this) continue;
                field.set(row, new RealmResults<>(this, RealmObjectSchema.elementType(field), row, linking != null ? linking.value() : null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void attach(RealmObject row, RealmObjectSchema table) {
        row.realmStore = this;
        row.realmTable = table;
        row.realmRemoved = false;
        synchronized (this) {
            table.rows.add(row);
            if (table.keyIndex != null) {
                table.keyIndex.put(key(RealmObjectSchema.read(row, table.properties.get(table.primaryKey))), row);
            }
        }
        managed(row);
    }

    RealmObject createObject(RealmObjectSchema table, Class<?> type, boolean withKey, Object primaryKeyValue) {
        checkInTransaction();
        if (table.primaryKey != null && !withKey) {
            throw new RealmException("'" + table.className + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        if (table.primaryKey == null && withKey) {
            throw new RealmException("'" + table.className + "' has no primary key.");
        }
        if (withKey && findByPrimaryKey(table, primaryKeyValue) != null) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKeyValue + " .");
        }
        RealmObject row = type != null ? newInstance(type) : new DynamicRow();
        row.realmTable = table;
        for (RealmObjectSchema.Property property : table.properties.values()) {
            if (RealmObjectSchema.backingField(row, property) == null || property.kind == RealmObjectSchema.LIST) {
                RealmObjectSchema.write(row, property, RealmObjectSchema.defaultValue(property));
            }
        }
        if (withKey) RealmObjectSchema.write(row, table.properties.get(table.primaryKey), primaryKeyValue);
        attach(row, table);
        adoptLinks(row, new IdentityHashMap<>());
        changeCount++;
        return row;
    }

    /** Looks a row up by primary key through the table's key index, built on first use. */
    RealmObject findByPrimaryKey(RealmObjectSchema table, Object value) {
        synchronized (this) {
            if (table.keyIndex == null) {
                table.keyIndex = new HashMap<>();
                RealmObjectSchema.Property key = table.properties.get(table.primaryKey);
                for (RealmObject row : table.rows) table.keyIndex.put(key(RealmObjectSchema.read(row, key)), row);
            }
            return table.keyIndex.get(key(value));
        }
    }

    private static Object key(Object value) {
        if (value instanceof Number && !(value instanceof Double || value instanceof Float)) return ((Number) value).longValue();
        return value;
    }

    /** Puts an object graph into the store: copying it or adopting the given objects, updating rows that share a primary key. */
    RealmObject store(RealmObject object, boolean update, boolean copy, IdentityHashMap<RealmObject, RealmObject> seen) {
        if (object.realmStore == this && !object.realmRemoved) return object;
        if (seen.containsKey(object)) return seen.get(object);
        if (object.realmStore != null && !object.realmRemoved) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        RealmObjectSchema table = table(object.getClass());
        RealmObject existing = table.primaryKey == null ? null
                : findByPrimaryKey(table, RealmObjectSchema.read(object, table.properties.get(table.primaryKey)));
        if (existing != null && !update) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: "
                    + RealmObjectSchema.read(object, table.properties.get(table.primaryKey)) + " .");
        }
        RealmObject target = existing != null ? existing : copy ? newInstance(object.getClass()) : object;
        seen.put(object, target);
        for (RealmObjectSchema.Property property : table.properties.values()) {
            Object value = RealmObjectSchema.read(object, property);
            if (property.kind == RealmObjectSchema.OBJECT) {
                value = value == null ? null : store((RealmObject) value, update, copy, seen);
            } else if (property.kind == RealmObjectSchema.LIST && value != null) {
                RealmList<Object> list = target == object ? listOf(value) : new RealmList<>();
                @SuppressWarnings("unchecked") List<Object> source = new ArrayList<>((List<Object>) value);
                list.clear();
                for (Object element : source) {
                    list.add(element instanceof RealmObject ? store((RealmObject) element, update, copy, seen) : element);
                }
                list.store = this;
                value = list;
            }
            if (target != object || property.kind != RealmObjectSchema.VALUE) RealmObjectSchema.write(target, property, value);
        }
        if (existing == null) attach(target, table);
        changeCount++;
        return target;
    }

    @SuppressWarnings("unchecked")
    private static RealmList<Object> listOf(Object value) {
        if (value instanceof RealmList) return (RealmList<Object>) value;
        RealmList<Object> list = new RealmList<>();
        list.addAll((Collection<Object>) value);
        return list;
    }

    private void adoptLinks(RealmObject row, IdentityHashMap<RealmObject, RealmObject> seen) {
        for (RealmObjectSchema.Property property : row.realmTable.properties.values()) {
            if (property.kind == RealmObjectSchema.VALUE) continue;
            Object value = RealmObjectSchema.read(row, property);
            if (value instanceof RealmObject) {
                RealmObject linked = (RealmObject) value;
                if (linked.realmStore != this || linked.realmRemoved) {
                    RealmObjectSchema.write(row, property, linked.realmRemoved && linked.realmStore == this ? null : store(linked, true, false, seen));
                }
            } else if (value instanceof List) {
                RealmList<Object> list = listOf(value);
                for (int i = list.size() - 1; i >= 0; i--) {
                    Object element = list.get(i);
                    if (element instanceof RealmObject && ((RealmObject) element).realmStore == this && ((RealmObject) element).realmRemoved) {
                        list.remove(i);
                    } else if (element instanceof RealmObject && ((RealmObject) element).realmStore != this) {
                        list.set(i, store((RealmObject) element, true, false, seen));
                    }
                }
                list.store = this;
                if (list != value) RealmObjectSchema.write(row, property, list);
            }
        }
    }

    void delete(RealmObject row) {
        synchronized (this) {
            RealmObjectSchema table = row.realmTable;
            for (int i = 0; i < table.rows.size(); i++) {
                if (table.rows.get(i) == row) {
                    table.rows.remove(i);
                    if (table.keyIndex != null) {
                        table.keyIndex.remove(key(RealmObjectSchema.read(row, table.properties.get(table.primaryKey))), row);
                    }
                    break;
                }
            }
            for (RealmObjectSchema other : schema.classes.values()) {
                for (RealmObjectSchema.Property property : other.properties.values()) {
                    if (!table.className.equals(property.target)) continue;
                    for (RealmObject source : other.rows) {
                        Object value = RealmObjectSchema.read(source, property);
                        if (value == row) {
                            RealmObjectSchema.write(source, property, null);
                        } else if (value instanceof List) {
                            List<?> list = (List<?>) value;
                            for (int i = list.size() - 1; i >= 0; i--) {
                                if (list.get(i) == row) list.remove(i);
                            }
                        }
                    }
                }
            }
            row.realmDetach();
            changeCount++;
        }
    }

    void deleteAll(RealmObjectSchema table) {
        for (RealmObject row : rows(table)) delete(row);
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void beginTransaction() {
        writeLock.lock();
        if (writeLock.getHoldCount() == 1) {
            before = new IdentityHashMap<>();
            for (RealmObjectSchema table : schema.classes.values()) {
                List<RealmObject> rows = rows(table);
                before.put(table, rows);
                for (RealmObject row : rows) {
                    Map<String, Object> values = new HashMap<>();
                    for (RealmObjectSchema.Property property : table.properties.values()) {
                        Object value = RealmObjectSchema.read(row, property);
                        values.put(property.name, value instanceof List ? new ArrayList<>((List<?>) value) : value);
                    }
                    saved.put(row, values);
                }
            }
        }
    }

    /** Puts back every row and value as they were when the transaction began. */
    @SuppressWarnings("unchecked")
    void cancelTransaction() {
        if (before != null && writeLock.getHoldCount() == 1) {
            synchronized (this) {
                for (Map.Entry<RealmObjectSchema, List<RealmObject>> entry : before.entrySet()) {
                    RealmObjectSchema table = entry.getKey();
                    for (RealmObject row : table.rows) {
                        if (!saved.containsKey(row)) row.realmDetach();
                    }
                    table.rows.clear();
                    table.rows.addAll(entry.getValue());
                    table.keyIndex = null;
                    for (RealmObject row : table.rows) {
                        row.realmRemoved = false;
                        for (RealmObjectSchema.Property property : table.properties.values()) {
                            Object value = saved.get(row).get(property.name);
                            Object current = RealmObjectSchema.read(row, property);
                            if (value instanceof List && current instanceof List) {
                                ((List<Object>) current).clear();
                                ((List<Object>) current).addAll((List<Object>) value);
                            } else {
                                RealmObjectSchema.write(row, property, value);
                            }
                        }
                    }
                }
            }
            changeCount++;
        }
        end();
    }

    private void end() {
        if (writeLock.getHoldCount() == 1) {
            before = null;
            saved.clear();
        }
        writeLock.unlock();
    }

    void commitTransaction() {
        IdentityHashMap<RealmObject, RealmObject> seen = new IdentityHashMap<>();
        for (RealmObjectSchema table : new ArrayList<>(schema.classes.values())) {
            if (table.properties.values().stream().allMatch(property -> property.kind == RealmObjectSchema.VALUE)) continue;
            for (RealmObject row : rows(table)) {
                if (!row.realmRemoved) adoptLinks(row, seen);
            }
        }
        changeCount++;
        end();
        for (Registration registration : registrations) {
            registration.handler.post(() -> deliver(registration, false));
        }
    }

    Registration register(Object owner, Object listener) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Realm cannot be automatically updated on a thread without a looper.");
        }
        Registration registration = new Registration(owner, listener, new Handler(looper));
        registration.snapshot = snapshot(owner);
        registrations.add(registration);
        if (owner instanceof RealmResults && ((RealmResults<?>) owner).asyncPending) {
            ((RealmResults<?>) owner).asyncPending = false;
            registration.handler.post(() -> deliver(registration, true));
        }
        return registration;
    }

    void unregister(Registration registration) {
        registrations.remove(registration);
    }

    void unregisterAll(Object owner) {
        for (Registration registration : registrations) {
            if (registration.owner == owner) registrations.remove(registration);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Registration registration, boolean force) {
        if (!registrations.contains(registration)) return;
        Object owner = registration.owner;
        if (owner instanceof BaseRealm) {
            if (!((BaseRealm) owner).isClosed()) ((RealmChangeListener) registration.listener).onChange(owner);
            return;
        }
        Object now = snapshot(owner);
        Object before = registration.snapshot;
        if (!force && Objects.equals(now, before)) return;
        registration.snapshot = now;
        if (owner instanceof RealmObject) {
            RealmObject row = (RealmObject) owner;
            if (row.realmRemoved) registrations.remove(registration);
            if (registration.listener instanceof RealmObjectChangeListener) {
                Set<String> changed = new LinkedHashSet<>();
                if (!row.realmRemoved && before instanceof Map) {
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) now).entrySet()) {
                        if (!Objects.equals(entry.getValue(), ((Map<String, Object>) before).get(entry.getKey()))) changed.add(entry.getKey());
                    }
                }
                ((RealmObjectChangeListener) registration.listener).onChange((RealmModel) row, new ObjectChangeSet(changed, row.realmRemoved));
            } else {
                ((RealmChangeListener) registration.listener).onChange(row);
            }
        } else if (registration.listener instanceof OrderedRealmCollectionChangeListener) {
            ((OrderedRealmCollectionChangeListener) registration.listener).onChange(owner, CHANGE_SET);
        } else {
            ((RealmChangeListener) registration.listener).onChange(owner);
        }
    }

    private static Object snapshot(Object owner) {
        if (owner instanceof RealmObject) {
            RealmObject row = (RealmObject) owner;
            if (row.realmRemoved) return "deleted";
            Map<String, Object> values = new LinkedHashMap<>();
            for (RealmObjectSchema.Property property : row.realmTable.properties.values()) {
                values.put(property.name, flat(RealmObjectSchema.read(row, property)));
            }
            return values;
        }
        if (owner instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object element : new ArrayList<>((List<?>) owner)) {
                values.add(element instanceof RealmObject ? Arrays.asList(System.identityHashCode(element), snapshot(element)) : element);
            }
            return values;
        }
        return null;
    }

    private static Object flat(Object value) {
        if (value instanceof RealmObject) return System.identityHashCode(value);
        if (value instanceof byte[]) return Arrays.toString((byte[]) value);
        if (value instanceof List) {
            List<Object> values = new ArrayList<>();
            for (Object element : (List<?>) value) values.add(flat(element));
            return values;
        }
        return value;
    }
}
