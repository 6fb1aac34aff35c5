/*
 * Shows one entry of the prime_pages string array; subclasses fix the zero-based index through the
 * constructor, and the inflated layout is the whole view.
 */
package com.brilaria.fragments.tabfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brilaria.R;

/**
 * One page of the prime membership promotion: its text from R.array.prime_pages.
 */
public class PromoFragment extends Fragment {
    private final int page;

    /**
     * Package-private, so pages come from the no-argument subclasses, which the fragment manager
     * can recreate.
     */
    PromoFragment(int page) {
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a TextView, since it is cast directly.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_promo, container, false);
        view.setText(getResources().getStringArray(R.array.prime_pages)[page]);
        return view;
    }
}
