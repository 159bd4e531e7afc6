// Stand-in for Realm's DynamicRealmObject: a stored row read and written by field name, as migrations do (Realm's native core does not run on the JVM).
package io.realm;

import java.util.Date;
import java.util.List;

public class DynamicRealmObject {

    final RealmObject row;

    DynamicRealmObject(RealmObject row) {
        this.row = row;
    }

    private RealmObjectSchema.Property property(String fieldName) {
        RealmObjectSchema.Property property = row.realmTable.properties.get(fieldName);
        if (property == null) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + row.realmTable.className + "." + fieldName);
        }
        return property;
    }

    @SuppressWarnings("unchecked")
    public <E> E get(String fieldName) {
        RealmObjectSchema.Property property = property(fieldName);
        Object value = RealmObjectSchema.read(row, property);
        if (property.kind == RealmObjectSchema.OBJECT) {
            return value == null ? null : (E) new DynamicRealmObject((RealmObject) value);
        }
        if (property.kind == RealmObjectSchema.LIST) return (E) getList(fieldName);
        if (value instanceof Number && property.type != null) {
            return (E) RealmObjectSchema.convert(value, property.type);
        }
        return (E) value;
    }

    public String getString(String fieldName) {
        return (String) RealmObjectSchema.read(row, property(fieldName));
    }

    public int getInt(String fieldName) {
        return ((Number) RealmObjectSchema.read(row, property(fieldName))).intValue();
    }

    public long getLong(String fieldName) {
        return ((Number) RealmObjectSchema.read(row, property(fieldName))).longValue();
    }

    public double getDouble(String fieldName) {
        return ((Number) RealmObjectSchema.read(row, property(fieldName))).doubleValue();
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) RealmObjectSchema.read(row, property(fieldName));
    }

    public Date getDate(String fieldName) {
        return (Date) RealmObjectSchema.read(row, property(fieldName));
    }

    public DynamicRealmObject getObject(String fieldName) {
        Object value = RealmObjectSchema.read(row, property(fieldName));
        return value == null ? null : new DynamicRealmObject((RealmObject) value);
    }

    @SuppressWarnings("unchecked")
    public RealmList<DynamicRealmObject> getList(String fieldName) {
        RealmObjectSchema.Property property = property(fieldName);
        Object value = RealmObjectSchema.read(row, property);
        if (value == null) {
            value = new RealmList<>();
            RealmObjectSchema.write(row, property, value);
            value = RealmObjectSchema.read(row, property);
        }
        return new RealmList<>(row.realmStore, (List<Object>) value);
    }

    public void set(String fieldName, Object value) {
        RealmObjectSchema.Property property = property(fieldName);
        if (value instanceof DynamicRealmObject) value = ((DynamicRealmObject) value).row;
        if (property.kind == RealmObjectSchema.LIST && value instanceof List) value = rows((List<?>) value);
        if (property.kind == RealmObjectSchema.VALUE && property.type != null) value = RealmObjectSchema.convert(value, property.type);
        RealmObjectSchema.write(row, property, value);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setLong(String fieldName, long value) {
        set(fieldName, value);
    }

    public void setDouble(String fieldName, double value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setDate(String fieldName, Date value) {
        set(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value);
    }

    public <E> void setList(String fieldName, RealmList<E> list) {
        set(fieldName, list);
    }

    private static RealmList<Object> rows(List<?> list) {
        RealmList<Object> rows = new RealmList<>();
        for (int i = 0; i < list.size(); i++) {
            Object element = list.get(i);
            rows.add(element instanceof DynamicRealmObject ? ((DynamicRealmObject) element).row : element);
        }
        return rows;
    }

    public String getType() {
        return row.realmTable.className;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DynamicRealmObject && ((DynamicRealmObject) other).row == row;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(row);
    }
}
