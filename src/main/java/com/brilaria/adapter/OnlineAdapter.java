/*
 * User rows keyed by "name", with the "status" value filling the status views.
 */
package com.brilaria.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineAdapter extends UserAdapter {
    public OnlineAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, data, "name", "status");
    }
}
