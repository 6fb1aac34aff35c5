/*
 * Builds the signed-in home screen from three sources. SCREENS and the dashboard_menu string array
 * are paired by index to make the toolbar menu items. The dashboard_tabs array sets the page count
 * of a pager that has two kinds of page. A menu tap opens the screen at the item's id, and coming
 * back to the first page tells any live NearYouFragment that it has appeared again.
 */
package com.brilaria;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brilaria.agora.activities.AgoraActivityCopy;
import com.brilaria.fragments.tabfragments.FollowingFragment;
import com.brilaria.fragments.tabfragments.NearYouFragment;

/**
 * The home screen after sign-in: the toolbar whose icons the tabs use, the "near you" and
 * "online" tabs, and a menu to the screens of the account.
 */
public class DashboardActivity extends AppCompatActivity {
    /**
     * Order matters here: a menu item's id is its index in this array, and the title at the same
     * index of dashboard_menu labels it, so both lists must stay aligned.
     */
    private static final Class<?>[] SCREENS = {EditProfileActivity.class, FavActivity.class, BlockListActivity.class,
            BonusActivity.class, HistoryActivity.class, PackageActivity.class, SubscriptionActivity.class,
            PrimeActivity.class, FeedbackActivity.class, SafetyTipsActivity.class, AgoraActivityCopy.class};
    public Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        mToolbar = findViewById(R.id.mToolbar);
        String[] titles = getResources().getStringArray(R.array.dashboard_menu);
        for (int i = 0; i < SCREENS.length; i++) mToolbar.getMenu().add(Menu.NONE, i, i, titles[i]);
        mToolbar.setOnMenuItemClickListener(item -> {
            // The item id is the index given when the item was added, so it picks the screen
            // directly; for example, id 2 opens BlockListActivity.
            startActivity(new Intent(this, SCREENS[item.getItemId()]));
            return true;
        });
        String[] tabs = getResources().getStringArray(R.array.dashboard_tabs);
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the nearby list; every other position gets a FollowingFragment,
                // however many titles dashboard_tabs holds.
                return position == 0 ? new NearYouFragment() : new FollowingFragment();
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // The Online tab hides the toolbar's filter, refresh and search; Near you shows them again.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a return to the first page matters here; the fragment manager can hold
                // several fragments, so each NearYouFragment found is told that it is visible.
                if (position != 0) return;
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof NearYouFragment) ((NearYouFragment) f).viewDidAppear();
                }
            }
        });
    }

    public static boolean isValidContextForGlide(final Context context) {
        return EditProfileActivity.isValidContextForGlide(context);
    }
}
