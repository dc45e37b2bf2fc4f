// Stand-in for the Realm database library: keeps the stored objects in memory for the process's life.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static final Realm instance = new Realm();
    private final List<Object> objects = new ArrayList<>();

    public static Realm getDefaultInstance() {
        return instance;
    }

    /**
     * No write transaction is needed here, while Realm throws when writing outside one.
     */
    public void insertOrUpdate(Object object) {
        if (!objects.contains(object)) objects.add(object);
    }

    public <E> RealmResults<E> where(Class<E> type) {
        RealmResults<E> results = new RealmResults<>();
        for (Object object : objects)
            if (type.isInstance(object)) results.add(type.cast(object));
        return results;
    }

    public void deleteAll() {
        objects.clear();
    }
}
