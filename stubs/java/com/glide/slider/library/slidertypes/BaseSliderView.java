// Stand-in for GlideSlider's slide (see SliderLayout): an image loaded with Glide; a tap calls the
// slide's listener.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public abstract class BaseSliderView {
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final ImageView view;
    private String url;
    private RequestOptions options = new RequestOptions();

    protected BaseSliderView(Context context) {
        view = new ImageView(context);
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * No progress bar is shown here.
     */
    public BaseSliderView setProgressBarVisible(boolean visible) {
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        view.setOnClickListener(v -> listener.onSliderClick(this));
        return this;
    }

    /**
     * The bundle is dropped; GlideSlider keeps it for getBundle.
     */
    public BaseSliderView bundle(Bundle bundle) {
        return this;
    }

    public View getView() {
        Glide.with(view.getContext()).load(url).apply(options).into(view);
        return view;
    }
}
