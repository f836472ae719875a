// Stand-in for the Firebase Realtime Database client: one read of GET <url>/<path>.json on a
// background thread, answered on the main thread; children ordered by the named child.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Query {
    final String url;
    final String path;
    final String orderBy;

    Query(String url, String path, String orderBy) {
        this.url = url;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String name) {
        return new Query(url, path, name);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // The request carries no auth token and no query parameters, so ordering happens
                // only in DataSnapshot; the Firebase client instead sends the signed-in user's
                // credentials and keeps a local cache.
                HttpURLConnection connection = (HttpURLConnection) new URL(url + "/" + path + ".json").openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonElement value = new JsonParser().parse(reader);
                    DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value, orderBy);
                    main.post(() -> listener.onDataChange(snapshot));
                }
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        }).start();
    }
}
