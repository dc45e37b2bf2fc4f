// Stand-in for the Firebase Realtime Database client: the value at a path, nested values as maps.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        // Gives back the stored object, so an Integer stays an Integer, unlike Firebase, which
        // returns integral numbers as Long.
        return value;
    }
}
