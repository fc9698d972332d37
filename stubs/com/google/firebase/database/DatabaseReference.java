// Stand-in for the Firebase Realtime Database (com.google.firebase.database): a path in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes and reads happen at once on the calling thread. Children are listed in key order.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path.replaceAll("^/+|/+$", "");
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Replaces whatever was at this path (the whole subtree); null removes it. A leaf above the
     * path gives way to the new node.
     */
    public void setValue(Object value) {
        synchronized (database.leaves) {
            descendants().clear();
            for (int i = path.indexOf('/'); i > 0; i = path.indexOf('/', i + 1)) {
                database.leaves.remove(path.substring(0, i));
            }
            if (value == null) {
                database.leaves.remove(path);
            } else {
                database.leaves.put(path, value);
            }
        }
    }

    public void removeValue() {
        setValue(null);
    }

    /**
     * The value stored at this path, or null when it holds none (nothing, or only children).
     */
    public Object getValue() {
        synchronized (database.leaves) {
            return database.leaves.get(path);
        }
    }

    public List<DatabaseReference> getChildren() {
        Set<String> keys = new LinkedHashSet<>();
        synchronized (database.leaves) {
            for (String leaf : descendants().keySet()) {
                String rest = leaf.substring(path.length() + 1);
                int slash = rest.indexOf('/');
                keys.add(slash < 0 ? rest : rest.substring(0, slash));
            }
        }
        List<DatabaseReference> children = new ArrayList<>();
        for (String key : keys) {
            children.add(child(key));
        }
        return children;
    }

    // '0' is the character after '/', so this range holds exactly the paths under this one.
    private Map<String, Object> descendants() {
        return database.leaves.subMap(path + "/", path + "0");
    }
}
