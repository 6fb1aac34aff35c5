package com.brilaria.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brilaria.R;
import com.brilaria.model.Image;

import java.util.ArrayList;

/**
 * A grid of audio files: like the video grid it keeps each URL in the content text, but shows
 * the music icon.
 */
public class GalleryAudioAdapter extends GalleryVideoAdapter {

    public GalleryAudioAdapter(Context context, ArrayList<Image> images, ArrayList<String> urls) {
        super(context, images, urls);
    }

    @Override
    void bindThumbnail(ImageView thumbnail, int position) {
        thumbnail.setImageResource(R.drawable.music_file);
    }
}
