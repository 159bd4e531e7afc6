// Stand-in for the Firebase Realtime Database client API (not served): the in-process tree that every reference reads and writes, with its listeners and disconnect writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class MemoryTree {
    private static final List<String> INFO_CONNECTED = Arrays.asList(".info", "connected");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<List<String>, Object> disconnectWrites = new LinkedHashMap<>();
    private TreeMap<String, Object> root = ValueMapper.newNode();
    private boolean connected = true;

    static List<String> parse(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (segment.matches(".*[.#$\\[\\]].*") && !(segments.isEmpty() && segment.equals(".info"))) {
                throw new DatabaseException("Invalid path: '" + path + "'. Paths must not contain '.', '#', '$', '[' or ']'");
            }
            segments.add(segment);
        }
        return segments;
    }

    synchronized Object read(List<String> path) {
        if (path.equals(INFO_CONNECTED)) return connected;
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    void write(List<String> path, Object storedValue) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, storedValue);
        write(writes);
    }

    void write(Map<List<String>, Object> writes) {
        synchronized (this) {
            for (Map.Entry<List<String>, Object> e : writes.entrySet()) {
                if (!e.getKey().isEmpty() && e.getKey().get(0).equals(".info")) {
                    throw new DatabaseException("Invalid write location: /" + String.join("/", e.getKey()));
                }
                put(e.getKey(), copy(e.getValue()));
            }
        }
        dispatch();
    }

    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root = value instanceof TreeMap ? castNode(value) : ValueMapper.newNode();
            return;
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object child = node.get(path.get(i));
            if (!(child instanceof TreeMap)) {
                if (value == null) return;
                child = ValueMapper.newNode();
                node.put(path.get(i), child);
            }
            node = castNode(child);
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
            for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                parents.get(i).remove(path.get(i));
                node = parents.get(i);
            }
        } else {
            node.put(last, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> castNode(Object value) {
        return (TreeMap<String, Object>) value;
    }

    private static Object copy(Object value) {
        if (!(value instanceof TreeMap)) return value;
        TreeMap<String, Object> node = ValueMapper.newNode();
        for (Map.Entry<String, Object> e : castNode(value).entrySet()) node.put(e.getKey(), copy(e.getValue()));
        return node;
    }

    void setConnected(boolean value) {
        synchronized (this) {
            if (connected == value) return;
            connected = value;
            if (!value) {
                for (Map.Entry<List<String>, Object> e : disconnectWrites.entrySet()) put(e.getKey(), copy(e.getValue()));
                disconnectWrites.clear();
            }
        }
        dispatch();
    }

    synchronized void onDisconnect(List<String> path, Object storedValue, boolean cancel) {
        if (cancel) {
            disconnectWrites.keySet().removeIf(p -> p.size() >= path.size() && p.subList(0, path.size()).equals(path));
        } else {
            disconnectWrites.put(path, storedValue);
        }
    }

    void addListener(DatabaseReference ref, Object listener, boolean once) {
        Registration registration = new Registration(ref, listener, once);
        synchronized (this) {
            registrations.add(registration);
        }
        dispatch();
    }

    synchronized void removeListener(List<String> path, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.ref.path.equals(path));
    }

    private void dispatch() {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : new ArrayList<>(registrations)) {
                Object now = read(registration.ref.path);
                if (registration.listener instanceof ValueEventListener) {
                    if (registration.started && Objects.equals(registration.last, now)) continue;
                    if (registration.once) registrations.remove(registration);
                    DataSnapshot snapshot = new DataSnapshot(registration.ref, now);
                    events.add(() -> {
                        if (registration.once || isRegistered(registration)) {
                            ((ValueEventListener) registration.listener).onDataChange(snapshot);
                        }
                    });
                } else {
                    childEvents(registration, children(registration.last), children(now), events);
                }
                registration.last = now;
                registration.started = true;
            }
        }
        for (Runnable event : events) mainHandler.post(event);
    }

    private void childEvents(Registration registration, Map<String, Object> before, Map<String, Object> after, List<Runnable> events) {
        ChildEventListener listener = (ChildEventListener) registration.listener;
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (after.containsKey(e.getKey())) continue;
            DataSnapshot snapshot = new DataSnapshot(registration.ref.child(e.getKey()), e.getValue());
            events.add(() -> {
                if (isRegistered(registration)) listener.onChildRemoved(snapshot);
            });
        }
        String previous = null;
        for (Map.Entry<String, Object> e : after.entrySet()) {
            String previousName = previous;
            previous = e.getKey();
            Object old = before.get(e.getKey());
            if (Objects.equals(old, e.getValue())) continue;
            DataSnapshot snapshot = new DataSnapshot(registration.ref.child(e.getKey()), e.getValue());
            boolean added = old == null;
            events.add(() -> {
                if (!isRegistered(registration)) return;
                if (added) {
                    listener.onChildAdded(snapshot, previousName);
                } else {
                    listener.onChildChanged(snapshot, previousName);
                }
            });
        }
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    private static Map<String, Object> children(Object node) {
        return node instanceof TreeMap ? castNode(node) : Collections.emptyMap();
    }

    private static final class Registration {
        final DatabaseReference ref;
        final Object listener;
        final boolean once;
        Object last;
        boolean started;

        Registration(DatabaseReference ref, Object listener, boolean once) {
            this.ref = ref;
            this.listener = listener;
            this.once = once;
        }
    }
}
