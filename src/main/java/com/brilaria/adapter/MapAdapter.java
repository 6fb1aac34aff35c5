/*
 * A generic ListView adapter over maps of strings. Subclasses give a row layout plus matching key
 * and view-id arrays, and getView copies each key's value into its view.
 */
package com.brilaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of key-value maps: each listed key's value goes into the TextView of the matching id.
 */
public class MapAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<HashMap<String, String>> data;
    private final int layout;
    private final String[] keys;
    /**
     * keys[i] fills the view with id ids[i]; the loop runs over keys, so ids needs at least as
     * many entries.
     */
    private final int[] ids;

    MapAdapter(Context context, ArrayList<HashMap<String, String>> data, int layout, String[] keys, int[] ids) {
        this.context = context;
        this.data = data;
        this.layout = layout;
        this.keys = keys;
        this.ids = ids;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every listed view is rewritten below.
        if (convertView == null) convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        HashMap<String, String> row = data.get(position);
        for (int i = 0; i < keys.length; i++) {
            String value = row.get(keys[i]);
            ((TextView) convertView.findViewById(ids[i])).setText(value == null ? "" : value);
        }
        return convertView;
    }
}
