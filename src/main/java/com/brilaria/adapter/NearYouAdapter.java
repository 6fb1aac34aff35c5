/*
 * User rows keyed by "name", with the "friend_status" value filling the status views.
 */
package com.brilaria.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class NearYouAdapter extends UserAdapter {
    public NearYouAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, data, "name", "friend_status");
    }
}
