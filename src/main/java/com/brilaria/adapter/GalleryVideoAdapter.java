package com.brilaria.adapter;

import android.content.Context;

import com.brilaria.model.Image;

import java.util.ArrayList;

/**
 * A grid of videos, each shown by its first frame and keeping its URL in the content text.
 */
public class GalleryVideoAdapter extends GalleryAdapter {
    private final ArrayList<String> urls;

    public GalleryVideoAdapter(Context context, ArrayList<Image> images, ArrayList<String> urls) {
        super(context, images);
        this.urls = urls;
    }

    @Override
    String url(int position) {
        return urls.get(position);
    }
}
