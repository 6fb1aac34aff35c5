/*
 * First promotion page, showing entry 0 of the prime_pages array.
 */
package com.brilaria.fragments.tabfragments;

public class OneFragment extends PromoFragment {
    public OneFragment() {
        super(0);
    }
}
