// Stand-in for GlideSlider's pager listener (see SliderLayout).
package com.glide.slider.library.tricks;

public class ViewPagerEx {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
