// Stand-in for the Firebase Realtime Database (not served here): one JSON-like tree in memory per
// process. Listeners are told of changes on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private Object root;
    final List<Object[]> listeners = new ArrayList<>(); // {Query, ValueEventListener}

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, clean(path));
    }

    static String clean(String path) {
        return path.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String s : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    /** Writes each path of the map; one notice goes to the listeners afterwards. */
    void write(Map<String, Object> values) {
        List<String> changed = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String path = clean(e.getKey());
                Object value = normalize(e.getValue());
                if (Objects.equals(get(path), value)) continue;
                root = put(root, segments(path), 0, value);
                changed.add(path);
            }
        }
        notifyListeners(changed);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> map = node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    static Object normalize(Object value) {
        // This uses the device clock, whereas Firebase fills in its server's time.
        if (value == ServerValue.TIMESTAMP) return System.currentTimeMillis();
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) map.put(String.valueOf(e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        // Custom objects and lists fail here, whereas Firebase's setValue converts objects through
        // their getters and fields and stores lists as maps keyed by index.
        throw new DatabaseException("Unsupported value type " + value.getClass().getName());
    }

    /** Tells each listener whose location one of the paths touches, once per write. */
    private void notifyListeners(List<String> paths) {
        List<Object[]> hit = new ArrayList<>();
        synchronized (this) {
            for (Object[] l : listeners) {
                String q = ((Query) l[0]).path;
                for (String path : paths) {
                    if (q.isEmpty() || path.isEmpty() || path.equals(q) || path.startsWith(q + "/") || q.startsWith(path + "/")) {
                        hit.add(l);
                        break;
                    }
                }
            }
        }
        for (Object[] l : hit) deliver((Query) l[0], (ValueEventListener) l[1], false);
    }

    /**
     * onCancelled is never called from this class, because nothing here can deny access the way
     * Firebase's security rules can.
     */
    void deliver(Query query, ValueEventListener listener, boolean once) {
        post(() -> {
            synchronized (this) {
                if (!once && !containsListener(listener)) return;
            }
            listener.onDataChange(query.snapshot());
        });
    }

    private boolean containsListener(ValueEventListener listener) {
        for (Object[] l : listeners) if (l[1] == listener) return true;
        return false;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
