// Stand-in for the Firebase Realtime Database client: a path below the database URL.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(String url, String path) {
        super(url, path, null);
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(url, path.isEmpty() ? name : path + "/" + name);
    }
}
