/*
 * Extends the map adapter with a profile picture and a row tap. Subclasses choose only which keys
 * hold the name and the status. Screens recover the tapped user from the hidden id views in the
 * row they receive.
 */
package com.brilaria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brilaria.R;
import com.brilaria.retrofit.RestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A grid or list of users: picture, name and the hidden ids each screen reads back from the
 * tapped row. A tap goes to customButtonListener1.
 */
public class UserAdapter extends MapAdapter {
    private customButtonListener1 customListner1;

    public interface customButtonListener1 {
        void onButtonClickListner1(int position, View v);
    }

    UserAdapter(Context context, ArrayList<HashMap<String, String>> data, String nameKey, String onlineKey) {
        // Each key fills two views: the name into name_text and UsersName, user_id into id_text
        // and userid, and the status key into uid_text and status. liveUID fills liveId alone.
        super(context, data, R.layout.list_item_user,
                new String[]{nameKey, nameKey, "user_id", "user_id", onlineKey, onlineKey, "liveUID"},
                new int[]{R.id.name_text, R.id.UsersName, R.id.id_text, R.id.userid, R.id.uid_text, R.id.status, R.id.liveId});
    }

    public void setCustomButtonListner1(customButtonListener1 listener) {
        customListner1 = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row = super.getView(position, convertView, parent);
        String image = data.get(position).get("image");
        ImageView picture = row.findViewById(R.id.image);
        // An image value that is null, empty or begins with "default" shows the local placeholder
        // profile.
        if (image == null || image.isEmpty() || image.startsWith("default")) {
            Glide.with(context).load(R.drawable.placeholderprofile).into(picture);
        } else {
            // A value starting with "http" is loaded as given, while any other is treated as
            // relative; for example, "img/a.jpg" becomes baseUrl() + "img/a.jpg".
            Glide.with(context).load(image.startsWith("http") ? image : RestManager.baseUrl() + image)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation).error(R.drawable.placeholderprofile))
                    .into(picture);
        }
        row.setOnClickListener(v -> {
            // Passes the position bound here and the whole row, so a listener can read the hidden
            // id texts from it.
            if (customListner1 != null) customListner1.onButtonClickListner1(position, row);
        });
        return row;
    }
}
