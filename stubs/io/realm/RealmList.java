// Stand-in for Realm's RealmList: a plain list that the in-memory store adopts when its owner is managed (Realm's native core does not run on the JVM).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmList<E> extends AbstractRealmCollection<E> {

    private final List<Object> items;
    private final boolean dynamicView;

    public RealmList() {
        super(null);
        items = new ArrayList<>();
        dynamicView = false;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(null);
        items = new ArrayList<>(Arrays.asList(objects));
        dynamicView = false;
    }

    /** A view of a stored list whose rows are seen as DynamicRealmObjects, as a migration sees them. */
    RealmList(RealmStore store, List<Object> rows) {
        super(store);
        items = rows;
        dynamicView = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    List<E> current() {
        List<E> out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) out.add(get(i));
        return out;
    }

    @Override
    List<RealmObject> rows() {
        List<RealmObject> rows = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof RealmObject) rows.add((RealmObject) item);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int location) {
        Object item = items.get(location);
        return dynamicView && item instanceof RealmObject ? (E) new DynamicRealmObject((RealmObject) item) : (E) item;
    }

    @Override
    public int size() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public E set(int location, E object) {
        E previous = get(location);
        items.set(location, unwrap(object));
        modCount++;
        return previous;
    }

    @Override
    public void add(int location, E object) {
        items.add(location, unwrap(object));
        modCount++;
    }

    @Override
    public E remove(int location) {
        E previous = get(location);
        items.remove(location);
        modCount++;
        return previous;
    }

    private static Object unwrap(Object object) {
        return object instanceof DynamicRealmObject ? ((DynamicRealmObject) object).row : object;
    }

    @Override
    public RealmQuery<E> where() {
        return RealmQuery.forCollection(store, this, dynamicView);
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }

    @Override
    public boolean deleteAllFromRealm() {
        boolean any = super.deleteAllFromRealm();
        items.clear();
        return any;
    }
}
