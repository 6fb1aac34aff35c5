/*
 * Shows one list row per map in the caller's list, with the map's "image", "id" and "status"
 * strings beside a fixed music icon. getView inflates a row only when the list offers no recycled
 * view. It keeps the looked-up child views in a holder stored as the view's tag, then refills them
 * from the map at that position. A tap on the icon is passed, with the position and the row view,
 * to whichever listener was last set through setCustomButtonListner.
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
import com.brilaria.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AudioAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<HashMap<String, String>> data;
    ProgressDialog pd;
    HashMap<String, String> resultp = new HashMap<String, String>();
    LayoutInflater inflater;
    Context context;

    private static class MyViewHolder {
        public ImageView popular_img;
        public TextView id_text, file_type, status_text;

    }

    /**
     * The list is kept by reference, and getCount and getView read it directly on every call, so
     * they see the caller's later edits to it.
     */
    public AudioAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
    }

    /**
     * Null until setCustomButtonListner is called; icon taps before then do nothing.
     */
    customButtonListener customListner;

    public interface customButtonListener {
        public void onButtonClickListner(int position, View v);
    }

    public void setCustomButtonListner(customButtonListener listener) {
        this.customListner = listener;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Row ids are plain positions, so they do not stay tied to an item when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        // convertView is null only when there is no row to recycle; a recycled row reuses the
        // holder saved in its tag instead of searching the view tree again.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_audio_listitem, null, false);
            holder = new MyViewHolder();

            holder.popular_img = convertView.findViewById(R.id.popular_img);
            holder.file_type = convertView.findViewById(R.id.file_type);
            holder.id_text = convertView.findViewById(R.id.id_text);
            holder.status_text = convertView.findViewById(R.id.status_text);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Overwritten on every bind, so it only ever holds the map of the last row drawn.
        resultp = data.get(position);

        holder.file_type.setText(resultp.get("image"));
        holder.id_text.setText(resultp.get("id"));
        holder.status_text.setText(resultp.get("status"));
        Glide.with(context).load(R.drawable.music_file).into(holder.popular_img);

        final View finalItemView = convertView;
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.popular_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customListner != null) {
                    customListner.onButtonClickListner(position, finalItemView);
                }
            }
        });

        return convertView;
    }

}
