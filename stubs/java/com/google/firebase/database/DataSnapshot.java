/* Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): an immutable copy of a location's data. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object data;   // null, a leaf (String, Long, Double, Boolean) or an ordered Map of children

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean hasChildren() {
        return data instanceof Map && !((Map<?, ?>) data).isEmpty();
    }

    public long getChildrenCount() {
        return data instanceof Map ? ((Map<?, ?>) data).size() : 0;
    }

    public DataSnapshot child(String path) {
        Object node = data;
        String name = key;
        for (String part : Repo.normalizePath(path).split("/")) {
            if (part.isEmpty()) continue;
            name = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(name, node);
    }

    /** The children in the order of the query (or in key order). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (data instanceof Map)
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet())
                list.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        return list;
    }

    /** Leaves as String, Long, Double or Boolean; a location with children as a Map (copied); null if absent. */
    public Object getValue() {
        return copy(data);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
        return out;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + data + " }";
    }
}
