package com.brilaria.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brilaria.R;
import com.brilaria.model.Image;

import java.util.ArrayList;

/**
 * A grid of audio files, each shown by the music icon and keeping its URL in the content text.
 */
public class GalleryAudioAdapter extends GalleryAdapter {
    private final ArrayList<String> urls;

    public GalleryAudioAdapter(Context context, ArrayList<Image> images, ArrayList<String> urls) {
        super(context, images);
        this.urls = urls;
    }

    @Override
    String url(int position) {
        return urls.get(position);
    }

    @Override
    void bindThumbnail(ImageView thumbnail, int position) {
        thumbnail.setImageResource(R.drawable.music_file);
    }
}
