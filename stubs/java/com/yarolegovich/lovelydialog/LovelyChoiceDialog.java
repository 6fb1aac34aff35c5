// Stand-in for LovelyDialog (not served here): a list dialog with a coloured top, a title and an
// icon; picking an item closes it and hands the item to the listener.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LovelyChoiceDialog extends LovelyDialog<LovelyChoiceDialog> {
    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    public LovelyChoiceDialog(Context context) {
        super(context, 0);
    }

    public <T> LovelyChoiceDialog setItems(ArrayAdapter<T> adapter, OnItemSelectedListener<T> listener) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onItemSelected(position, adapter.getItem(position));
        });
        content.addView(list);
        return this;
    }

    public LovelyChoiceDialog setSavedInstanceState(Bundle savedInstanceState) {
        return this;
    }
}
