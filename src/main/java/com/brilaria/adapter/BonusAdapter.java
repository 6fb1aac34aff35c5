/*
 * Shows one row per map, with a fixed rose picture, "Amount: " followed by the "amount" value, and
 * a date taken from "created_datetime". Rows are recycled through a holder stored as the view's
 * tag. Each bind refills every child view from the map at the current position. The date text is
 * cleared first and only filled when parsing succeeds.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BonusAdapter extends BaseAdapter {
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    Context context;
    ProgressDialog pd;
    /**
     * Reassigned on each bind, so it only reflects the most recently drawn row.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    private Activity activity;


    private static class MyViewHolder {
        public ImageView image;
        public TextView date, amount, id;
    }

    public BonusAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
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
        // Ids are positions and carry no meaning beyond the current order.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        // A new row is inflated and its views are cached; a recycled row reuses the cached holder
        // from its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_bonus, null, false);
            holder = new MyViewHolder();


            holder.image = convertView.findViewById(R.id.image);
            holder.date = convertView.findViewById(R.id.date);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.id = convertView.findViewById(R.id.id);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        resultp = data.get(position);
        // The same bundled drawable is loaded for every row, whatever the map holds.
        Glide.with(context).load(R.drawable.rose).into(holder.image);
        holder.amount.setText("Amount: " + resultp.get("amount"));

        // "created_datetime" must be present. Only the part before the first space is parsed as
        // yyyy-MM-dd and shown as dd MMM yyyy. If there is no space, or the parse fails, the date
        // view stays empty.
        holder.date.setText("");
        // The clearing just before this matters because a recycled row still shows the date of the
        // item it last displayed. A value that begins with a space splits into an empty first
        // part, which fails to parse and leaves the view blank.
        if (resultp.get("created_datetime").contains(" ")) {
            String date = resultp.get("created_datetime").split(" ")[0];
            // SimpleDateFormat parses leniently by default, so an out-of-range day or month rolls
            // over into a later date instead of failing.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date2 = null;
            try {
                date2 = format.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date2 != null) {
                // The three-letter month name follows the device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String dateString = sdf.format(date2);

                holder.date.setText("Date: " + dateString);
            }
        }
        return convertView;
    }
}
