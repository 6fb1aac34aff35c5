/*
 * Shows each DonationOption in a one-line list row by its description field.
 */
package com.brilaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The choices of a choice dialog, each shown by its description.
 */
public class DonationAdapter extends ArrayAdapter<DonationOption> {
    public DonationAdapter(Context context, List<DonationOption> options) {
        super(context, android.R.layout.simple_list_item_1, options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The built-in row layout is a single TextView, so the cast holds; the text ArrayAdapter
        // set from the item is then replaced by the description.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).description);
        return view;
    }
}
