// Stand-in for Realm's class schema, holding the class's fields and its stored rows in memory (Realm's native core does not run on the JVM).
package io.realm;

import io.realm.annotations.Index;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    static final int VALUE = 0;
    static final int OBJECT = 1;
    static final int LIST = 2;

    static final class Property {
        String name;
        int kind;
        Class<?> type;
        String target;
        boolean required;
        boolean indexed;

        Property(String name, int kind, Class<?> type, String target) {
            this.name = name;
            this.kind = kind;
            this.type = type;
            this.target = target;
        }

        Property copy() {
            Property copy = new Property(name, kind, type, target);
            copy.required = required;
            copy.indexed = indexed;
            return copy;
        }
    }

    private static final Map<Class<?>, Map<String, Field>> FIELD_CACHE = new HashMap<>();

    final RealmSchema schema;
    String className;
    Class<?> modelClass;
    final LinkedHashMap<String, Property> properties = new LinkedHashMap<>();
    String primaryKey;
    final List<RealmObject> rows = new ArrayList<>();
    Map<Object, RealmObject> keyIndex;

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return properties.containsKey(fieldName);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        keyIndex = null;
        Property property = new Property(fieldName, VALUE, fieldType, null);
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.REQUIRED) property.required = true;
            if (attribute == FieldAttribute.INDEXED) property.indexed = true;
            if (attribute == FieldAttribute.PRIMARY_KEY) primaryKey = fieldName;
        }
        properties.put(fieldName, property);
        Object initial = defaultValue(property);
        for (RealmObject row : rows) write(row, property, initial);
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        properties.put(fieldName, new Property(fieldName, OBJECT, null, objectSchema.className));
        for (RealmObject row : rows) write(row, properties.get(fieldName), null);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        properties.put(fieldName, new Property(fieldName, LIST, null, objectSchema.className));
        for (RealmObject row : rows) write(row, properties.get(fieldName), new RealmList<>());
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        checkNewField(fieldName);
        properties.put(fieldName, new Property(fieldName, LIST, primitiveType, null));
        for (RealmObject row : rows) write(row, properties.get(fieldName), new RealmList<>());
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        Property property = checkField(fieldName);
        keyIndex = null;
        for (RealmObject row : rows) {
            if (backingField(row, property) == null) row.realmExtras().remove(fieldName);
        }
        properties.remove(fieldName);
        if (fieldName.equals(primaryKey)) primaryKey = null;
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        Property property = checkField(currentFieldName);
        keyIndex = null;
        checkNewField(newFieldName);
        List<Object> values = new ArrayList<>();
        for (RealmObject row : rows) values.add(read(row, property));
        for (RealmObject row : rows) row.realmExtras().remove(currentFieldName);
        LinkedHashMap<String, Property> renamed = new LinkedHashMap<>();
        for (Map.Entry<String, Property> entry : properties.entrySet()) {
            renamed.put(entry.getKey().equals(currentFieldName) ? newFieldName : entry.getKey(), entry.getValue());
        }
        properties.clear();
        properties.putAll(renamed);
        property.name = newFieldName;
        if (currentFieldName.equals(primaryKey)) primaryKey = newFieldName;
        for (int i = 0; i < rows.size(); i++) write(rows.get(i), property, values.get(i));
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        checkField(fieldName).required = !nullable;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (RealmObject row : new ArrayList<>(rows)) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private Property checkField(String fieldName) {
        Property property = properties.get(fieldName);
        if (property == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return property;
    }

    private void checkNewField(String fieldName) {
        if (properties.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }

    static Object defaultValue(Property property) {
        if (property.kind == LIST) return new RealmList<>();
        if (property.kind == OBJECT) return null;
        Class<?> type = unbox(property.type);
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == boolean.class) return false;
        if (type == double.class) return 0.0;
        if (type == float.class) return 0f;
        if (type == String.class && property.required) return "";
        return null;
    }

    static Class<?> unbox(Class<?> type) {
        if (type == Integer.class) return int.class;
        if (type == Long.class) return long.class;
        if (type == Short.class) return short.class;
        if (type == Byte.class) return byte.class;
        if (type == Boolean.class) return boolean.class;
        if (type == Double.class) return double.class;
        if (type == Float.class) return float.class;
        return type;
    }

    static Map<String, Field> fieldsOf(Class<?> type) {
        synchronized (FIELD_CACHE) {
            Map<String, Field> fields = FIELD_CACHE.get(type);
            if (fields == null) {
                fields = new LinkedHashMap<>();
                for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                        if (fields.containsKey(field.getName())) continue;
                        field.setAccessible(true);
                        fields.put(field.getName(), field);
                    }
                }
                FIELD_CACHE.put(type, fields);
            }
            return fields;
        }
    }

    static boolean isPersisted(Field field) {
        return !RealmResults.class.isAssignableFrom(field.getType()) && !field.isAnnotationPresent(LinkingObjects.class);
    }

    static Property propertyOf(Field field) {
        Class<?> type = field.getType();
        Property property;
        if (RealmList.class.isAssignableFrom(type)) {
            Class<?> element = elementType(field);
            if (RealmModel.class.isAssignableFrom(element)) {
                property = new Property(field.getName(), LIST, null, element.getSimpleName());
            } else {
                property = new Property(field.getName(), LIST, element, null);
            }
        } else if (RealmModel.class.isAssignableFrom(type)) {
            property = new Property(field.getName(), OBJECT, null, type.getSimpleName());
        } else {
            property = new Property(field.getName(), VALUE, type, null);
            property.required = type.isPrimitive() || field.isAnnotationPresent(Required.class);
        }
        property.indexed = field.isAnnotationPresent(Index.class);
        return property;
    }

    static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (argument instanceof Class) return (Class<?>) argument;
            if (argument instanceof java.lang.reflect.WildcardType) {
                Type[] upper = ((java.lang.reflect.WildcardType) argument).getUpperBounds();
                if (upper.length > 0 && upper[0] instanceof Class) return (Class<?>) upper[0];
            }
        }
        return Object.class;
    }

    static String primaryKeyOf(Class<?> type) {
        for (Field field : fieldsOf(type).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field.getName();
        }
        return null;
    }

    void addPropertiesOf(Class<?> type) {
        modelClass = type;
        primaryKey = primaryKeyOf(type);
        for (Field field : fieldsOf(type).values()) {
            if (isPersisted(field)) properties.put(field.getName(), propertyOf(field));
        }
    }

    /** The row's own Java field holding this property, or null when the value lives in the row's extras. */
    static Field backingField(RealmObject row, Property property) {
        Field field = fieldsOf(row.getClass()).get(property.name);
        return field != null && isPersisted(field) && matches(field, property) ? field : null;
    }

    static boolean matches(Field field, Property property) {
        Class<?> type = field.getType();
        switch (property.kind) {
            case OBJECT:
                return RealmModel.class.isAssignableFrom(type) && type.getSimpleName().equals(property.target);
            case LIST:
                if (!RealmList.class.isAssignableFrom(type)) return false;
                Class<?> element = elementType(field);
                return property.target != null
                        ? element.getSimpleName().equals(property.target) || element == Object.class
                        : unbox(element) == unbox(property.type);
            default:
                return !RealmModel.class.isAssignableFrom(type) && !RealmList.class.isAssignableFrom(type)
                        && unbox(type) == unbox(property.type);
        }
    }

    static Object read(RealmObject row, Property property) {
        Field field = backingField(row, property);
        if (field == null) {
            Map<String, Object> extras = row.realmExtras();
            return extras.containsKey(property.name) ? extras.get(property.name) : defaultValue(property);
        }
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void write(RealmObject row, Property property, Object value) {
        Field field = backingField(row, property);
        if (field == null) {
            row.realmExtras().put(property.name, value);
            return;
        }
        try {
            if (value == null && field.getType().isPrimitive()) {
                value = defaultValue(new Property(property.name, VALUE, field.getType(), null));
            }
            if (property.kind == LIST && value != null && !(value instanceof RealmList)) {
                RealmList list = new RealmList();
                list.addAll((List) value);
                value = list;
            }
            field.set(row, convert(value, field.getType()));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) return value;
        Number number = (Number) value;
        Class<?> target = unbox(type);
        if (target == int.class) return number.intValue();
        if (target == long.class) return number.longValue();
        if (target == short.class) return number.shortValue();
        if (target == byte.class) return number.byteValue();
        if (target == double.class) return number.doubleValue();
        if (target == float.class) return number.floatValue();
        return value;
    }
}
