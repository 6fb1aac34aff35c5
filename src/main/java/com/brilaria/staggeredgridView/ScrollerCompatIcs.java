/*
 * Hands back the current fling velocity of a platform Scroller unchanged.
 */
package com.brilaria.staggeredgridView;

import android.widget.Scroller;

class ScrollerCompatIcs {

    public static float getCurrVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }

}
