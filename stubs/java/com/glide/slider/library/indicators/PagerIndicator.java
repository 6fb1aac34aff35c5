// Stand-in for GlideSlider's page indicator (see SliderLayout).
package com.glide.slider.library.indicators;

public class PagerIndicator {
    public enum IndicatorVisibility { Visible, Invisible }
}
