// Stand-in for GlideSlider (not served here): shows its slides' images one at a time; the
// current position can be set. Transformers, indicators and animations are accepted and not drawn.
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {
    public enum Transformer { Default, Accordion }

    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final List<ViewPagerEx.OnPageChangeListener> listeners = new ArrayList<>();
    private int current = -1;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        if (current < 0) setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        if (position < 0 || position >= slides.size()) return;
        current = position;
        removeAllViews();
        // Only the current slide is a child, unlike GlideSlider's pager.
        addView(slides.get(position).getView());
        for (ViewPagerEx.OnPageChangeListener l : listeners) l.onPageSelected(position);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Empty here; GlideSlider applies transformers, indicators and animations.
     */
    public void setPresetTransformer(Transformer transformer) {
    }

    public void setPresetIndicator(PresetIndicators indicator) {
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
    }

    public void setDuration(long millis) {
    }

    public void stopAutoCycle() {
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
    }
}
