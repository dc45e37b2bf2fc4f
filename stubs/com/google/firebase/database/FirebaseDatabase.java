// Stand-in for the Firebase Realtime Database client: one tree of values in memory, set by path; a
// value listener gets its path's value at once and after each change at, above or below it.
package com.google.firebase.database;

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

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("/")) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    synchronized void set(String path, Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new HashMap<String, Object>());
            node = (Map<String, Object>) node.get(keys[i]);
        }
        // Empty parent maps stay in this stub, unlike Firebase, where they read as null.
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
        new LinkedHashMap<>(listeners).forEach((listener, at) -> {
            if ((path + "/").startsWith(at + "/") || (at + "/").startsWith(path + "/")) listen(at, listener);
        });
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        // Calls back at once on the caller's thread, unlike Firebase, which delivers events on the
        // main thread.
        listener.onDataChange(new DataSnapshot(get(path)));
    }

    synchronized void stopListening(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
