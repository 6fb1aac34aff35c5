// Stand-in for Paper's Book (see Paper).
package io.paperdb;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class Book {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    Book(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public <T> Book write(String key, T value) {
        prefs.edit().putString(key, value.getClass().getName() + "\n" + gson.toJson(value)).commit();
        return this;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        String stored = prefs.getString(key, null);
        if (stored == null) return defaultValue;
        int cut = stored.indexOf('\n');
        try {
            // Only the top class survives; collection elements return as Gson maps or doubles,
            // unlike Paper.
            return (T) gson.fromJson(stored.substring(cut + 1), Class.forName(stored.substring(0, cut)));
        } catch (ClassNotFoundException e) {
            return defaultValue;
        }
    }
}
