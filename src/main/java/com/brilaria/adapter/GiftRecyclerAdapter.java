/*
 * Binds gift maps into RecyclerView rows that show the gift name, a labelled amount and a picture.
 * onCreateViewHolder inflates a row and wraps it in a holder that finds its child views once.
 * onBindViewHolder then refills that holder from the map at the given position each time the row
 * is shown. getItemCount reads the size of the same list the binder indexes into.
 */
package com.brilaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilaria.R;
import com.brilaria.retrofit.RestManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter over the same gift rows, with the same image fallback and server address as
 * GiftAdapter.
 */
public class GiftRecyclerAdapter extends RecyclerView.Adapter<GiftRecyclerAdapter.MyViewHolder> {
    /**
     * Reassigned on every bind, so it only holds the map of the last bound row.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;
    Context context;

    public GiftRecyclerAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false applies the row root's layout
        // parameters while leaving the attaching to the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_gift_listitem_recycler, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The list is indexed directly, so it must not shrink between the size being reported and
        // this bind.
        resultp = data.get(position);
        holder.giftname.setText(resultp.get("giftname"));
        holder.amount.setText("Amount: " + resultp.get("amount"));

        // A missing, empty or literal "null" value shows the bundled no-image drawable instead of
        // a remote load.
        if (resultp.get("image") == null || resultp.get("image").isEmpty() || resultp.get("image").equals("null")) {
            Glide.with(context).load(R.drawable.no_image).into(holder.popular_img);
        } else {

            // Loading shows an animated placeholder, a separate drawable on failure, disk caching
            // and high priority.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.centerCrop();
            requestOptions.placeholder(R.drawable.progress_animation);
            requestOptions.error(R.drawable.loader);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.priority(Priority.HIGH);
            requestOptions.dontAnimate();
            requestOptions.dontTransform();

            // The image value is a relative path joined to the server address.
            Glide.with(context).load(RestManager.baseUrl() + resultp.get("image")).apply(requestOptions).into(holder.popular_img);
        }
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so it follows the caller's edits once the
        // adapter is told about them.
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView popular_img;
        public TextView giftname, amount;
        public Button send_gift;
        public MyViewHolder(View view) {
            // itemView is assigned by this super call, so every lookup below has to come after it.
            super(view);
            popular_img = itemView.findViewById(R.id.popular_img);
            giftname = itemView.findViewById(R.id.giftname);
            send_gift = itemView.findViewById(R.id.send_gift);
            amount = itemView.findViewById(R.id.amount);
        }
    }

}
