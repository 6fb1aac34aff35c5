/*
 * Second promotion page, showing entry 1 of the prime_pages array.
 */
package com.brilaria.fragments.tabfragments;

public class TwoFragment extends PromoFragment {
    public TwoFragment() {
        super(1);
    }
}
