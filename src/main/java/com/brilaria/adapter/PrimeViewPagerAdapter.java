/*
 * Serves fragments as pager pages, in the order addFragment was called.
 */
package com.brilaria.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the prime membership promotion.
 */
public class PrimeViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public PrimeViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Nothing here notifies a pager of a change, so pages are added before the adapter is attached
     * to one.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
