/*
 * User rows keyed by "username", with the "online" value filling the status views.
 */
package com.brilaria.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveUserAdapter extends UserAdapter {
    public LiveUserAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, data, "username", "online");
    }
}
