package com.brilaria.adapter;

import android.content.Context;

import com.brilaria.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Notification rows: the text, and the hidden type ("1" chat, "2" live, "3" server notice).
 */
public class NotificationAdapter extends MapAdapter {
    public NotificationAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, data, R.layout.list_item_notification, new String[]{"desc", "type"}, new int[]{R.id.desc, R.id.type});
    }
}
