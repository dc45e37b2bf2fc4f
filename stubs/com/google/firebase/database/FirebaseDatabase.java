// Stand-in for the Firebase Realtime Database client: one tree of values in memory for the process,
// set by path; a value listener gets its path's snapshot at once and after each change at, above or below it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> root = new HashMap<>();
    private final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : path.split("/"))
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        synchronized (this) {
            String[] keys = path.split("/");
            Map<String, Object> node = root;
            for (int i = 0; i < keys.length - 1; i++) {
                Object child = node.get(keys[i]);
                if (!(child instanceof Map)) node.put(keys[i], child = new HashMap<String, Object>());
                node = (Map<String, Object>) child;
            }
            if (value == null) node.remove(keys[keys.length - 1]);
            else node.put(keys[keys.length - 1], value);
        }
        for (Map.Entry<ValueEventListener, String> entry : new ArrayList<>(listeners.entrySet()))
            if ((path + "/").startsWith(entry.getValue() + "/") || (entry.getValue() + "/").startsWith(path + "/"))
                notify(entry.getKey(), entry.getValue());
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        notify(listener, path);
    }

    void stopListening(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void notify(ValueEventListener listener, String path) {
        listener.onDataChange(new DataSnapshot(path, get(path)));
    }
}
