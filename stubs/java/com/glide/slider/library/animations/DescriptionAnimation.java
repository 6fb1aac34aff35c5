// Stand-in for GlideSlider's description animation (see SliderLayout).
package com.glide.slider.library.animations;

public class DescriptionAnimation {
}
