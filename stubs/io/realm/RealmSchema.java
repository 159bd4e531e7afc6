// Stand-in for Realm's schema: the classes of one in-memory realm (Realm's native core does not run on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {

    final LinkedHashMap<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(this, className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    public RealmObjectSchema createWithPrimaryKeyField(String className, String primaryKeyFieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmObjectSchema objectSchema = create(className);
        objectSchema.addField(primaryKeyFieldName, fieldType, attributes);
        objectSchema.primaryKey = primaryKeyFieldName;
        return objectSchema;
    }

    public void remove(String className) {
        RealmObjectSchema objectSchema = classes.get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        for (RealmObjectSchema other : classes.values()) {
            for (RealmObjectSchema.Property property : other.properties.values()) {
                if (className.equals(property.target) && other != objectSchema) {
                    throw new IllegalStateException("Cannot remove class '" + className + "': '" + other.className + "." + property.name + "' links to it");
                }
            }
        }
        for (RealmObject row : objectSchema.rows) row.realmDetach();
        classes.remove(className);
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        RealmObjectSchema objectSchema = get(oldClassName);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Cannot rename class because it doesn't exist in this Realm: " + oldClassName);
        }
        if (classes.containsKey(newClassName)) {
            throw new IllegalArgumentException("Class already exists: " + newClassName);
        }
        LinkedHashMap<String, RealmObjectSchema> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, RealmObjectSchema> entry : classes.entrySet()) {
            renamed.put(entry.getKey().equals(oldClassName) ? newClassName : entry.getKey(), entry.getValue());
        }
        classes.clear();
        classes.putAll(renamed);
        objectSchema.className = newClassName;
        for (RealmObjectSchema other : classes.values()) {
            for (RealmObjectSchema.Property property : other.properties.values()) {
                if (oldClassName.equals(property.target)) property.target = newClassName;
            }
        }
        objectSchema.modelClass = null;
        for (RealmObject row : new ArrayList<>(objectSchema.rows)) row.realmTable = objectSchema;
        return objectSchema;
    }
}
