/*
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): the in-memory JSON tree, the ordering
 * rules of queries, and the listeners, which are called on the main thread after each change they can see.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class Repo {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private long pushCounter;

    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener, Object last) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.last = last;
        }
    }

    static String normalizePath(String path) {
        if (path == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(part);
        }
        return sb.toString();
    }

    static String join(String path, String child) {
        String c = normalizePath(child);
        return path.isEmpty() ? c : c.isEmpty() ? path : path + "/" + c;
    }

    // ---- data ----

    synchronized Object get(String path) {
        Object node = root;
        if (!path.isEmpty())
            for (String part : path.split("/")) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
                if (node == null) return null;
            }
        return node instanceof Map && ((Map<?, ?>) node).isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        List<Runnable> events;
        synchronized (this) {
            Object node = normalize(value, System.currentTimeMillis());
            if (path.isEmpty()) {
                root.clear();
                if (node instanceof Map) root.putAll((Map<String, Object>) node);
            } else {
                String[] parts = path.split("/");
                Map<String, Object> parent = root;
                List<Map<String, Object>> chain = new ArrayList<>();
                for (int i = 0; i < parts.length - 1; i++) {
                    chain.add(parent);
                    Object next = parent.get(parts[i]);
                    if (!(next instanceof Map)) {
                        if (node == null) { parent = null; break; }
                        next = new HashMap<String, Object>();
                        parent.put(parts[i], next);
                    }
                    parent = (Map<String, Object>) next;
                }
                if (parent != null) {
                    if (node == null) parent.remove(parts[parts.length - 1]);
                    else parent.put(parts[parts.length - 1], node);
                    // a location without children does not exist: drop emptied parents
                    for (int i = chain.size() - 1; i >= 0 && parent.isEmpty(); i--) {
                        chain.get(i).remove(parts[i]);
                        parent = chain.get(i);
                    }
                }
            }
            events = changedEvents();
        }
        post(events);
    }

    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) { id[i] = PUSH_CHARS.charAt((int) (now % 64)); now /= 64; }
        // Only the first eight characters encode the time as in Firebase; the last twelve come
        // from this counter, where Firebase uses random characters bumped by one within the same
        // millisecond.
        long n = ++pushCounter;
        for (int i = 19; i >= 8; i--) { id[i] = PUSH_CHARS.charAt((int) (n % 64)); n /= 64; }
        return new String(id);
    }

    /** Plain tree values: String, Boolean, Long (integral numbers), Double, or a Map; null for nothing. */
    @SuppressWarnings("unchecked")
    private static Object normalize(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // A Character becomes a one-letter string in this stub; Firebase's mapper throws
        // DatabaseException for characters.
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = n.doubleValue();
                if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15) return (long) d;
                return d;
            }
            return n.longValue();
        }
        if (value instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) value;
            // The timestamp placeholder takes this device's clock at write time here, while
            // Firebase fills in the server's time.
            if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) return now;   // ServerValue.TIMESTAMP
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : in.entrySet()) {
                Object v = normalize(e.getValue(), now);
                // Any key is turned into a string without checking its type or characters, while
                // Firebase takes only String keys free of . # $ [ ] and throws DatabaseException
                // otherwise.
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        // Java arrays are stored like lists in this stub; Firebase's mapper throws
        // DatabaseException for arrays.
        if (value instanceof Collection || value.getClass().isArray()) {
            Map<String, Object> out = new HashMap<>();
            int i = 0;
            if (value instanceof Collection) {
                for (Object o : (Collection<?>) value) put(out, i++, normalize(o, now));
            } else {
                for (int k = 0; k < Array.getLength(value); k++) put(out, i++, normalize(Array.get(value, k), now));
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof JsonElement) return fromJson((JsonElement) value);
        // Gson takes every non-transient field, private ones included, and ignores getters,
        // whereas Firebase maps public fields and getters and honours its own annotations such as
        // Exclude and PropertyName.
        return fromJson(new Gson().toJsonTree(value));   // an app object: its fields, as the real mapper's properties
    }

    private static void put(Map<String, Object> out, int i, Object v) {
        if (v != null) out.put(String.valueOf(i), v);
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return normalize(p.getAsDouble(), 0);
            return p.getAsString();
        }
        Map<String, Object> out = new HashMap<>();
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> c : ((JsonObject) e).entrySet()) {
                Object v = fromJson(c.getValue());
                if (v != null) out.put(c.getKey(), v);
            }
        } else {
            int i = 0;
            for (JsonElement c : e.getAsJsonArray()) put(out, i++, fromJson(c));
        }
        return out.isEmpty() ? null : out;
    }

    // ---- ordering (keys: 32-bit integers first, by value, then strings; values: null, false, true, numbers, strings, objects) ----

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private static Integer intKey(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(k);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    /** A copy of the node with every level's children in key order. */
    static Object ordered(Object node) {
        if (!(node instanceof Map)) return node;
        List<String> keys = new ArrayList<>();
        for (Object k : ((Map<?, ?>) node).keySet()) keys.add((String) k);
        keys.sort(KEY_ORDER);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, ordered(((Map<?, ?>) node).get(k)));
        return out;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> ma = (Map<?, ?>) a, mb = (Map<?, ?>) b;
            if (ma.size() != mb.size()) return false;
            Iterator<? extends Map.Entry<?, ?>> ib = mb.entrySet().iterator();
            for (Map.Entry<?, ?> ea : ma.entrySet()) {
                Map.Entry<?, ?> eb = ib.next();
                if (!ea.getKey().equals(eb.getKey()) || !same(ea.getValue(), eb.getValue())) return false;
            }
            return true;
        }
        return Objects.equals(a, b);
    }

    // ---- listeners ----

    private static void post(List<Runnable> events) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable r : events) main.post(r);
    }


    void addValueListener(Query q, ValueEventListener l, boolean once) {
        Object view;
        synchronized (this) {
            view = q.view();
            if (!once) registrations.add(new Registration(q, l, null, view));
        }
        final DataSnapshot snap = new DataSnapshot(q.key(), view);
        post(java.util.Collections.singletonList(() -> l.onDataChange(snap)));
    }

    void addChildListener(Query q, ChildEventListener l) {
        Object view;
        synchronized (this) {
            view = q.view();
            registrations.add(new Registration(q, null, l, view));
        }
        List<Runnable> events = new ArrayList<>();
        childEvents(l, null, view, events);
        post(events);
    }

    synchronized void removeListener(Object l) {
        registrations.removeIf(reg -> reg.valueListener == l || reg.childListener == l);
    }

    private List<Runnable> changedEvents() {
        List<Runnable> events = new ArrayList<>();
        for (Registration reg : registrations) {
            Object now = reg.query.view();
            if (same(reg.last, now)) continue;
            Object before = reg.last;
            reg.last = now;
            if (reg.valueListener != null) {
                final DataSnapshot snap = new DataSnapshot(reg.query.key(), now);
                final ValueEventListener l = reg.valueListener;
                events.add(() -> l.onDataChange(snap));
            } else {
                childEvents(reg.childListener, before, now, events);
            }
        }
        return events;
    }

    /**
     * Only removals, additions and changes are reported in this stub; Firebase also calls
     * onChildMoved when a child's place in the query order shifts.
     */
    private static void childEvents(ChildEventListener l, Object before, Object now, List<Runnable> events) {
        Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new HashMap<>();
        Map<?, ?> cur = now instanceof Map ? (Map<?, ?>) now : new HashMap<>();
        for (Map.Entry<?, ?> e : old.entrySet())
            if (!cur.containsKey(e.getKey())) {
                final DataSnapshot snap = new DataSnapshot((String) e.getKey(), e.getValue());
                events.add(() -> l.onChildRemoved(snap));
            }
        String prev = null;
        for (Map.Entry<?, ?> e : cur.entrySet()) {
            final String prevName = prev;
            final DataSnapshot snap = new DataSnapshot((String) e.getKey(), e.getValue());
            if (!old.containsKey(e.getKey())) events.add(() -> l.onChildAdded(snap, prevName));
            else if (!same(old.get(e.getKey()), e.getValue())) events.add(() -> l.onChildChanged(snap, prevName));
            prev = (String) e.getKey();
        }
    }
}
