/*
 * Stand-in for the Firebase Realtime Database client: one in-memory tree of values, addressed by
 * '/'-separated paths, shared by the whole process. It is seeded at first use from the class path
 * resource firebase-seed.json (a JSON object; objects become nodes). A node is a TreeMap from child
 * key to child value, so children are in key order; a node left without children disappears.
 * Writes are stored at once; value listeners are called afterwards on the main looper, each with a
 * copy of the value taken at the write.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final String SEED = "firebase-seed.json";

    private static FirebaseDatabase instance;
    private static long pushCount;

    private Object root;
    private final List<Listening> listenings = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(readSeed());
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new DatabaseReference(this, segments.toArray(new String[0]));
    }

    static synchronized String newPushKey() {
        pushCount++;
        return String.format(Locale.US, "-%013d%07d", System.currentTimeMillis(), pushCount);
    }

    synchronized void write(String[] path, Object value) {
        root = put(root, path, 0, toTree(value));
        for (Listening listening : listenings) {
            if (isPrefix(listening.path, path) || isPrefix(path, listening.path)) {
                deliver(listening.path, listening.listener);
            }
        }
    }

    synchronized void listen(String[] path, ValueEventListener listener, boolean keep) {
        if (keep) {
            listenings.add(new Listening(path, listener));
        }
        deliver(path, listener);
    }

    /** Posts the value now at path to the listener. */
    private void deliver(String[] path, final ValueEventListener listener) {
        Object value = root;
        for (int i = 0; i < path.length && value != null; i++) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(path[i]) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(path.length == 0 ? null : path[path.length - 1], copy(value));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Returns node with value set at path[from..]; null when nothing is left. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int from, Object value) {
        if (from == path.length) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(path[from]), path, from + 1, value);
        if (child == null) {
            map.remove(path[from]);
        } else {
            map.put(path[from], child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A Map becomes a node (null entries and empty nodes are left out); other values stay. */
    private static Object toTree(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null) {
                node.put(String.valueOf(entry.getKey()), child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            node.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return node;
    }

    private static boolean isPrefix(String[] prefix, String[] path) {
        return prefix.length <= path.length && Arrays.equals(prefix, Arrays.copyOf(path, prefix.length));
    }

    private static Object readSeed() {
        InputStream in = FirebaseDatabase.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IllegalStateException(SEED + " is not on the class path");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return fromJson(new JSONObject(bytes.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + SEED, e);
        }
    }

    /** A JSONObject becomes a node; JSON null is left out; other values stay. */
    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (!(json instanceof JSONObject)) {
            return json;
        }
        JSONObject object = (JSONObject) json;
        TreeMap<String, Object> node = new TreeMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object child = fromJson(object.get(key));
            if (child != null) {
                node.put(key, child);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static class Listening {

        final String[] path;
        final ValueEventListener listener;

        Listening(String[] path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
