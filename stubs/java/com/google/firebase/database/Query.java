/* Stand-in for Firebase Realtime Database's Query (see FirebaseDatabase): a location with an order, an end point and a limit. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final Repo repo;
    final String path;
    private final String orderByChild;   // null: by key
    private final boolean hasEnd;
    private final Object endValue;
    private final int limitLast;          // 0: no limit

    Query(Repo repo, String path, String orderByChild, boolean hasEnd, Object endValue, int limitLast) {
        this.repo = repo;
        this.path = path;
        this.orderByChild = orderByChild;
        this.hasEnd = hasEnd;
        this.endValue = endValue;
        this.limitLast = limitLast;
    }

    /**
     * A second orderBy call replaces the first in this stub; Firebase throws
     * IllegalArgumentException when orderBy calls are combined.
     */
    public Query orderByChild(String path) {
        return new Query(repo, this.path, Repo.normalizePath(path), hasEnd, endValue, limitLast);
    }

    public Query orderByKey() {
        return new Query(repo, path, null, hasEnd, endValue, limitLast);
    }

    /**
     * Setting a limit again replaces the old one here; Firebase throws IllegalArgumentException if
     * a limit is already set.
     */
    public Query limitToLast(int limit) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        return new Query(repo, path, orderByChild, hasEnd, endValue, limit);
    }

    /**
     * A second endAt replaces the first here, where Firebase throws IllegalArgumentException.
     */
    public Query endAt(String value) {
        return new Query(repo, path, orderByChild, true, value, limitLast);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeListener(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** What this query sees now: its children ordered, cut at the end point and to the limit. */
    Object view() {
        Object node = repo.get(path);
        if (!(node instanceof Map)) return node;
        List<Map.Entry<?, ?>> entries = new ArrayList<>(((Map<?, ?>) node).entrySet());
        entries.sort((a, b) -> {
            int c = orderByChild == null ? 0 : Repo.compareValues(sortValue(a), sortValue(b));
            return c != 0 ? c : Repo.KEY_ORDER.compare((String) a.getKey(), (String) b.getKey());
        });
        if (hasEnd) {
            List<Map.Entry<?, ?>> kept = new ArrayList<>();
            for (Map.Entry<?, ?> e : entries) {
                int c = orderByChild == null
                        ? (endValue == null ? 1 : Repo.KEY_ORDER.compare((String) e.getKey(), String.valueOf(endValue)))
                        : Repo.compareValues(sortValue(e), endValue);
                if (c <= 0) kept.add(e);
            }
            entries = kept;
        }
        if (limitLast > 0 && entries.size() > limitLast) entries = entries.subList(entries.size() - limitLast, entries.size());
        if (entries.isEmpty()) return null;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : entries) out.put((String) e.getKey(), Repo.ordered(e.getValue()));
        return out;
    }

    private Object sortValue(Map.Entry<?, ?> child) {
        Object v = child.getValue();
        for (String part : orderByChild.split("/")) v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        return v;
    }
}
