/*
 * Shows one call-history row per map, with a round profile picture, "Name: " plus the "name"
 * value, a date, a duration, and an incoming or outgoing icon. The icon and the id shown depend on
 * whether the map's "usedby" value equals the user id stored in preferences. Rows are recycled
 * through a holder stored as the view's tag, and each bind rewrites every child view from the map
 * at that position. The picture comes from the "image" value, or from a local placeholder when
 * there is none.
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
import com.brilaria.util.SharePreferenceClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HistoryAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    Context context;
    ProgressDialog pd;
    /**
     * Overwritten on every bind, so it holds only the last row drawn.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    private Activity activity;


    private static class MyViewHolder {
        public CircleImageView image;
        public TextView date, name, id,duration;
        ImageView incoming;
    }

    public HistoryAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions and do not identify a call.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        // A new row is inflated and its six child views are cached; a recycled row reuses the
        // cached holder from its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_history, null, false);
            holder = new MyViewHolder();


            holder.image = convertView.findViewById(R.id.image);
            holder.date = convertView.findViewById(R.id.date);
            holder.duration = convertView.findViewById(R.id.duration);
            holder.name = convertView.findViewById(R.id.name);
            holder.incoming = convertView.findViewById(R.id.incoming);
            holder.id = convertView.findViewById(R.id.id);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        resultp = data.get(position);
        // A missing, empty or literal "null" value shows the local placeholder; anything else is
        // passed to Glide as given.
        if (resultp.get("image") == null || resultp.get("image").isEmpty() || resultp.get("image").equals("null")) {
            Glide.with(context).load(R.drawable.placeholderprofile).into(holder.image);
        } else {
            // The remote load shows an animated placeholder while loading and a separate drawable
            // on failure. It caches on disk and runs at high priority.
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
        // Outgoing call when the current user placed it; otherwise show the caller's id
        if (String.valueOf(SharePreferenceClass.
                getUseridPreferences(context, "user_id")).equals(resultp.get("usedby"))) {
            // The match is an exact string comparison, so a missing "usedby" value never matches
            // and falls to the other branch.
            Glide.with(context).load(R.drawable.outgoing).into(holder.incoming);
            holder.id.setText(resultp.get("id"));

        } else {
            // Here the id view shows the "usedby" value instead of the row's "id", so the two
            // branches fill the same view from different keys.
            holder.id.setText(resultp.get("usedby"));
            Glide.with(context).load(R.drawable.incoming).into(holder.incoming);
        }
        holder.name.setText("Name: " + resultp.get("name"));
        // "date" must be present. Only the part before the first space is parsed as yyyy-MM-dd and
        // shown as dd MMM yyyy. With no space or a failed parse, the date view stays empty.
        holder.date.setText("");
        // The date view is cleared just before this because a recycled row would otherwise keep
        // its previous date. Lenient parsing by SimpleDateFormat rolls an out-of-range day or
        // month into a later date, and the month name follows the default locale.
        if (resultp.get("date").contains(" ")) {
            String date = resultp.get("date").split(" ")[0];
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date2 = null;
            try {
                date2 = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date2 != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String dateString = sdf.format(date2);
                holder.date.setText("Date: " + dateString);
            }
        }
        // The duration is shown exactly as stored, with no unit or formatting added.
        holder.duration.setText("Call Duration: "+resultp.get("duration"));

        return convertView;
    }
}
