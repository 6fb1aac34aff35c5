/*
 * Third promotion page, showing entry 2 of the prime_pages array.
 */
package com.brilaria.fragments.tabfragments;

public class ThreeFragment extends PromoFragment {
    public ThreeFragment() {
        super(2);
    }
}
