/*
 * Fourth promotion page, showing entry 3 of the prime_pages array.
 */
package com.brilaria.fragments.tabfragments;

public class FourFragment extends PromoFragment {
    public FourFragment() {
        super(3);
    }
}
