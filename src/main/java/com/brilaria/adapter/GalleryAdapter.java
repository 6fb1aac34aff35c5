/*
 * Binds a list of Image objects to grid cells. Each cell gets a Glide-loaded thumbnail and its URL
 * in a hidden text view. A tap on a cell is forwarded to the registered listener with the cell's
 * current position. url and bindThumbnail are the package-level hooks through which the video and
 * audio grids change where a URL comes from and what picture is drawn.
 */
package com.brilaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brilaria.R;
import com.brilaria.model.Image;

import java.util.ArrayList;

/**
 * A grid of photos; each row keeps its URL in the hidden content text. A tap goes to
 * customButtonListener with the row.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.Holder> {
    final Context context;
    /**
     * Held by reference: the owner mutates this list and calls notifyDataSetChanged.
     */
    final ArrayList<Image> images;
    private customButtonListener customListner;

    public interface customButtonListener {
        void onButtonClickListner(int position, View viewById);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView content;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            content = view.findViewById(R.id.content);
        }
    }

    public GalleryAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setCustomButtonListner(customButtonListener listener) {
        customListner = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The hidden text carries the URL, so handlers can read it back from the row view.
        holder.content.setText(url(position));
        bindThumbnail(holder.thumbnail, position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind, so it follows rows that have
            // moved since binding.
            if (customListner != null) customListner.onButtonClickListner(holder.getAdapterPosition(), holder.itemView);
        });
    }

    /**
     * The video adapter overrides this to read from its own URL list, and the audio adapter
     * overrides bindThumbnail to show an icon.
     */
    String url(int position) {
        return images.get(position).getMedium();
    }

    void bindThumbnail(ImageView thumbnail, int position) {
        Glide.with(context).load(url(position))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.progress_animation).error(R.drawable.no_image))
                .into(thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
