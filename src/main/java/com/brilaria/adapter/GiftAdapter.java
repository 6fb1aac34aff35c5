/*
 * Shows one row per gift map, with the "giftname" value, "Amount: " plus the "amount" value, a
 * picture, and a send button. The picture comes from a path relative to the server address, or
 * from a bundled drawable when the map has none. Rows are recycled through a holder stored as the
 * view's tag and rebound from the map at that position. A tap on the send button calls the
 * listener set through setCustomButtonListner. It passes the position, the row view and the amount
 * text currently shown in that row.
 */
package com.brilaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilaria.R;
import com.brilaria.retrofit.RestManager;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftAdapter extends BaseAdapter {
    private Activity activity;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<String, String>();
    LayoutInflater inflater;
    Context context;

    private static class MyViewHolder {
        public ImageView popular_img;
        public TextView giftname, amount;
        public Button send_gift;

    }

    public GiftAdapter(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        data = arraylist;
    }

    /**
     * Null until setCustomButtonListner is called; send taps are ignored until then.
     */
    customButtonListener customListner;

    public interface customButtonListener {
        void onButtonClickListner(int position, View v, String amount);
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

    public long getItemId(int position) {
        // Ids are positions, not anything taken from the gift data.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        // A new row is inflated with its views cached in a holder; a recycled row reuses that
        // holder from its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_gift_listitem, null, false);
            holder = new MyViewHolder();

            holder.popular_img = convertView.findViewById(R.id.popular_img);
            holder.giftname = convertView.findViewById(R.id.giftname);
            holder.send_gift = convertView.findViewById(R.id.send_gift);
            holder.amount = convertView.findViewById(R.id.amount);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        resultp = data.get(position);
        holder.giftname.setText(resultp.get("giftname"));
        // The amount is shown with a label, and that labelled text is what the send listener later
        // receives.
        holder.amount.setText("Amount: " + resultp.get("amount"));

        // A missing value, an empty string or the literal text "null" counts as no picture and
        // gets the bundled no-image drawable.
        if (resultp.get("image") == null || resultp.get("image").isEmpty() || resultp.get("image").equals("null")) {
            Glide.with(context).load(R.drawable.no_image).into(holder.popular_img);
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

            // The stored image value is a relative path appended to the server address, so a full
            // address in the data would end up after that prefix.
            Glide.with(context).load(RestManager.baseUrl() + resultp.get("image")).apply(requestOptions).into(holder.popular_img);
        }
        final View finalItemView = convertView;
        // Captures the holder for the click handler, which reads the amount view at tap time, so
        // the text matches whatever row the view shows then.
        final MyViewHolder holder1 = holder;
        // The handler is replaced on every bind, so a recycled row reports its current position.
        holder.send_gift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (customListner != null) {
                    // The third argument is the displayed text, not the raw value: an amount of
                    // "50" arrives as "Amount: 50", so a listener that needs the number has to
                    // strip the label.
                    customListner.onButtonClickListner(position, finalItemView, holder1.amount.getText().toString());
                }
            }
        });
        return convertView;
    }

}
