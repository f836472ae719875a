/*
 * Reads and writes strings in a single private preferences file that every instance opens by the
 * same name, so separate instances share stored values.
 */
package com.talvavel.hdwallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string preferences; an unset key reads as "".
 */
public class PrefManager {
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("hdwallpaper", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value in memory.
        preferences.edit().putString(key, value).apply();
    }
}
