// Stand-in for Realm's live query results over the in-memory store (Realm's native core does not run on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractRealmCollection<E> {

    final RealmQuery<E> query;
    private List<E> cache;
    private long evaluatedAt = -1;
    boolean asyncPending;

    RealmResults(RealmQuery<E> query) {
        super(query.store);
        this.query = query;
    }

    /** Backlinks: the rows of the source class whose field links to the owner. */
    RealmResults(RealmStore store, Class<?> sourceClass, RealmObject owner, String sourceField) {
        this(new RealmQuery<>(store, false, () -> {
            List<RealmObject> rows = new ArrayList<>();
            RealmObjectSchema source = store.schema.get(sourceClass.getSimpleName());
            if (source == null || owner.realmTable == null) return rows;
            for (RealmObject row : store.rows(source)) {
                for (RealmObjectSchema.Property property : source.properties.values()) {
                    if (!owner.realmTable.className.equals(property.target)) continue;
                    if (sourceField != null && !sourceField.equals(property.name)) continue;
                    Object value = RealmObjectSchema.read(row, property);
                    if (value == owner || value instanceof List && ((List<?>) value).stream().anyMatch(element -> element == owner)) {
                        rows.add(row);
                        break;
                    }
                }
            }
            return rows;
        }));
    }

    @Override
    List<E> current() {
        if (store == null || cache == null || evaluatedAt != store.changeCount || store.writeLock.isHeldByCurrentThread()) {
            long at = store == null ? 0 : store.changeCount;
            cache = query.evaluate();
            evaluatedAt = at;
        }
        return cache;
    }

    @Override
    List<RealmObject> rows() {
        return query.rows();
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(current()).iterator();
    }

    @Override
    public RealmQuery<E> where() {
        return RealmQuery.forCollection(store, this, query.dynamic);
    }

    @Override
    public boolean isManaged() {
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listen(listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        unlisten(listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        unlisten(listener);
    }
}
