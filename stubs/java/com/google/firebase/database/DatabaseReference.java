/*
 * Stand-in for the Firebase Realtime Database client: a '/'-separated path in the in-memory tree
 * of FirebaseDatabase.
 */
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    /** A new child with a unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        String[] child = new String[path.length + 1];
        System.arraycopy(path, 0, child, 0, path.length);
        child[path.length] = FirebaseDatabase.newPushKey();
        return new DatabaseReference(database, child);
    }

    /**
     * Stores the value (a Map becomes a node with one child per entry; null removes) at once;
     * the value listeners of this path, its parents and its children are called afterwards.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /** The listener is called on the main looper now and after each change at or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, true);
        return listener;
    }

    /** The listener is called once, on the main looper, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, false);
    }
}
