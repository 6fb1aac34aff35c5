/*
 * Shows one row per map, with a round profile picture, "Name: " followed by the "name" value, the
 * "id" value, and a tappable image in the unblock slot. Rows are recycled through a holder saved
 * as the view's tag, and each bind refills them from the map at that position. The picture comes
 * from the map's "image" value or, when that is absent, from a local placeholder. Taps on the
 * unblock image go to the listener set through setCustomButtonListner1, together with the position
 * and the row view.
 */
package com.brilaria.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilaria.R;
import com.brilaria.circular_imageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class BlockAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    Context context;
    ProgressDialog pd;
    HashMap<String, String> resultp = new HashMap<String, String>();
    private Activity activity;
    /**
     * Null until setCustomButtonListner1 is called; taps on the unblock image are ignored until
     * then.
     */
    customButtonListener1 customListner1;

    private static class MyViewHolder {
        public CircleImageView image;
        public TextView name, id;
        ImageView unblock;
    }

    public BlockAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
    }


    public interface customButtonListener1 {
        void onButtonClickListner1(int position, View v);
    }

    public void setCustomButtonListner1(customButtonListener1 listener) {
        this.customListner1 = listener;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Positions double as ids, so an id does not follow its item when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        // Inflates and looks up the child views only for a new row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_block, null, false);
            holder = new MyViewHolder();


            holder.image = convertView.findViewById(R.id.image);
            holder.id = convertView.findViewById(R.id.id);
            holder.name = convertView.findViewById(R.id.name);
            holder.unblock = convertView.findViewById(R.id.unblock);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        resultp = data.get(position);
        // A missing value, an empty string and the literal text "null" all count as no picture and
        // get the local placeholder. Any other value is handed to Glide as given.
        if (resultp.get("image") == null || resultp.get("image").isEmpty() || resultp.get("image").equals("null")) {
            Glide.with(context).load(R.drawable.placeholderprofile).into(holder.image);
        } else {
            // The request shows an animated placeholder while loading and a separate drawable if
            // the load fails, caches on disk and runs at high priority.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.progress_animation);
            requestOptions.error(R.drawable.loader);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.priority(Priority.HIGH);
            requestOptions.dontAnimate();
            requestOptions.dontTransform();
            Glide.with(context).load(resultp.get("image")).apply(requestOptions).into(holder.image);
        }
        final View finalItemView = convertView;
        // Set again on every bind, which replaces the listener left on a recycled row so the
        // reported position is the current one.
        holder.unblock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customListner1 != null) {
                    customListner1.onButtonClickListner1(position, finalItemView);
                }
            }
        });
        // The id view shows the raw "id" value with no label, unlike the name.
        holder.name.setText("Name: " + resultp.get("name"));
        holder.id.setText(resultp.get("id"));
        return convertView;
    }
}
