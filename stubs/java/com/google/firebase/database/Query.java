// Stand-in for a Firebase Realtime Database query (see FirebaseDatabase): ordering by a child,
// equality on a String child and a last-N limit.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase db;
    final String path;
    String orderKey;
    String equal;
    int limitLast = -1;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(db, path);
        q.orderKey = orderKey;
        q.equal = equal;
        q.limitLast = limitLast;
        return q;
    }

    public Query orderByChild(String key) {
        Query q = copy();
        q.orderKey = key;
        return q;
    }

    /**
     * Only String values can be matched; Firebase also offers number and boolean overloads.
     */
    public Query equalTo(String value) {
        Query q = copy();
        q.equal = value;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        // Zero or negative limits are accepted here, whereas Firebase throws
        // IllegalArgumentException for a limit that is not positive.
        q.limitLast = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(db, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        synchronized (db) {
            db.listeners.add(new Object[]{this, listener});
        }
        db.deliver(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (db) {
            for (Iterator<Object[]> it = db.listeners.iterator(); it.hasNext(); ) {
                // This removes the listener from every query it was added to, not only this one,
                // as Firebase does.
                if (it.next()[1] == listener) it.remove();
            }
        }
    }

    DataSnapshot snapshot() {
        Object value = db.get(path);
        DatabaseReference ref = getRef();
        if (orderKey == null && equal == null && limitLast < 0) return new DataSnapshot(ref, value);
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                @SuppressWarnings("unchecked") Map.Entry<String, Object> entry = (Map.Entry<String, Object>) e;
                if (equal == null || equal.equals(childOf(entry.getValue()))) children.add(entry);
            }
        }
        if (orderKey != null) children.sort((a, b) -> compare(childOf(a.getValue()), childOf(b.getValue())));
        if (limitLast >= 0 && children.size() > limitLast) {
            children = children.subList(children.size() - limitLast, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children) result.put(e.getKey(), e.getValue());
        return new DataSnapshot(ref, result.isEmpty() ? null : result);
    }

    private Object childOf(Object node) {
        if (orderKey == null) return null;
        return node instanceof Map ? ((Map<?, ?>) node).get(orderKey) : null;
    }

    /** Firebase's order: missing values, false, true, numbers, then strings; ties keep key order. */
    private static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }
}
