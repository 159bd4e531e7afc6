// Stand-in for the Firebase Realtime Database client API (not served): turns app objects into stored values (maps, strings, numbers, booleans) and back.
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asIndex(a);
        Long y = asIndex(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private ValueMapper() {
    }

    static Long asIndex(String key) {
        if (key.isEmpty() || key.length() > 18) return null;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9' || (i == 0 && c == '0' && key.length() > 1)) return null;
        }
        return Long.parseLong(key);
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            TreeMap<String, Object> node = newNode();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                Object child = toStored(e.getValue());
                if (child != null) node.put((String) e.getKey(), child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) return listNode(((Collection<?>) value).toArray());
        if (value.getClass().isArray()) {
            Object[] items = new Object[Array.getLength(value)];
            for (int i = 0; i < items.length; i++) items[i] = Array.get(value, i);
            return listNode(items);
        }
        return toStored(beanToMap(value));
    }

    private static Object listNode(Object[] items) {
        TreeMap<String, Object> node = newNode();
        for (int i = 0; i < items.length; i++) {
            Object child = toStored(items[i]);
            if (child != null) node.put(String.valueOf(i), child);
        }
        return node.isEmpty() ? null : node;
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        for (Method method : bean.getClass().getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class || method.isAnnotationPresent(Exclude.class)) continue;
            String name = method.getName();
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = decapitalize(name.substring(3));
            } else if (name.startsWith("is") && name.length() > 2 && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = decapitalize(name.substring(2));
            } else {
                continue;
            }
            PropertyName annotated = method.getAnnotation(PropertyName.class);
            try {
                map.put(annotated != null ? annotated.value() : property, method.invoke(bean));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to read property " + property, e);
            }
        }
        for (Field field : bean.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())
                    || field.isAnnotationPresent(Exclude.class)) continue;
            PropertyName annotated = field.getAnnotation(PropertyName.class);
            try {
                map.put(annotated != null ? annotated.value() : field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Failed to read field " + field.getName(), e);
            }
        }
        return map;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) return stored;
        Map<?, ?> node = (Map<?, ?>) stored;
        if (isList(node)) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<?, ?> e : node.entrySet()) {
                int index = asIndex((String) e.getKey()).intValue();
                while (list.size() < index) list.add(null);
                list.add(toPlain(e.getValue()));
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : node.entrySet()) map.put((String) e.getKey(), toPlain(e.getValue()));
        return map;
    }

    private static boolean isList(Map<?, ?> node) {
        long max = -1;
        for (Object key : node.keySet()) {
            Long index = asIndex((String) key);
            if (index == null) return false;
            max = Math.max(max, index);
        }
        return !node.isEmpty() && max < 2L * node.size();
    }

    static Object convert(Object stored, Type type) {
        if (stored == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return toPlain(stored);
        if (raw == String.class) {
            if (stored instanceof String) return stored;
            throw mismatch(stored, raw);
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (stored instanceof Boolean) return stored;
            throw mismatch(stored, raw);
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class && raw != void.class)) {
            if (!(stored instanceof Number)) throw mismatch(stored, raw);
            Number number = (Number) stored;
            if (raw == Integer.class || raw == int.class) return number.intValue();
            if (raw == Long.class || raw == long.class) return number.longValue();
            if (raw == Double.class || raw == double.class) return number.doubleValue();
            if (raw == Float.class || raw == float.class) return number.floatValue();
            if (raw == Short.class || raw == short.class) return number.shortValue();
            if (raw == Byte.class || raw == byte.class) return number.byteValue();
            return number;
        }
        if (raw.isEnum()) {
            if (!(stored instanceof String)) throw mismatch(stored, raw);
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(stored)) return constant;
            }
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + stored + "\"");
        }
        if (!(stored instanceof Map)) throw mismatch(stored, raw);
        Map<?, ?> node = (Map<?, ?>) stored;
        if (Collection.class.isAssignableFrom(raw)) {
            Type item = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (Object value : node.values()) list.add(convert(value, item));
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type item = typeArgument(type, 1);
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : node.entrySet()) map.put((String) e.getKey(), convert(e.getValue(), item));
            return map;
        }
        return mapToBean(node, raw);
    }

    private static Object mapToBean(Map<?, ?> node, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + type.getName(), e);
        }
        Map<String, Method> setters = new HashMap<>();
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !method.getName().startsWith("set") || method.getName().length() <= 3
                    || method.isAnnotationPresent(Exclude.class)) continue;
            PropertyName annotated = method.getAnnotation(PropertyName.class);
            setters.put(annotated != null ? annotated.value() : decapitalize(method.getName().substring(3)), method);
        }
        Map<String, Field> fields = new HashMap<>();
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || field.isAnnotationPresent(Exclude.class)) continue;
            PropertyName annotated = field.getAnnotation(PropertyName.class);
            fields.put(annotated != null ? annotated.value() : field.getName(), field);
        }
        for (Map.Entry<?, ?> e : node.entrySet()) {
            try {
                Method setter = setters.get(e.getKey());
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (fields.containsKey(e.getKey())) {
                    Field field = fields.get(e.getKey());
                    field.set(bean, convert(e.getValue(), field.getGenericType()));
                }
            } catch (ReflectiveOperationException ex) {
                throw new DatabaseException("Failed to set " + e.getKey() + " on " + type.getName(), ex);
            }
        }
        return bean;
    }

    static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (arguments.length > index) return arguments[index];
        }
        return Object.class;
    }

    private static DatabaseException mismatch(Object stored, Class<?> type) {
        return new DatabaseException("Failed to convert value of type " + stored.getClass().getName() + " to " + type.getName());
    }
}
