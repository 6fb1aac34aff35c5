// Stand-in for a Firebase Realtime Database snapshot (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String s : FirebaseDatabase.segments(FirebaseDatabase.clean(path))) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public Object getValue() {
        return copy(value);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (type == String.class || type == Boolean.class || type == Map.class) {
            if (!type.isInstance(value)) {
                throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getSimpleName());
            }
            return (T) getValue();
        }
        if (type == Long.class && value instanceof Number) return (T) Long.valueOf(((Number) value).longValue());
        if (type == Double.class && value instanceof Number) return (T) Double.valueOf(((Number) value).doubleValue());
        // Other types go through Gson, which reads and writes fields directly and ignores
        // Firebase's @PropertyName, unlike Firebase's own mapper, which also uses public getters
        // and setters.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(getValue()), type);
    }
}
