/*
 * Builds three tabs and shows one fragment per tab in a shared container. showTab hides the shown
 * fragment and adds or shows the chosen one in a single transaction. tabs and current record which
 * fragments exist and which is visible. Fragments carry the tags tab0, tab1 and tab2, so a
 * recreated screen can find them again.
 */
package com.tornebex.wallpaper.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.king.common.base.ui.BaseActivity;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.category.CategoryFragment;
import com.tornebex.wallpaper.main.home.HomeFragment;
import com.tornebex.wallpaper.main.me.MeFragment;

/**
 * The main screen: Home, Category and Me tabs. A tab's fragment is made the first time it is
 * chosen and kept, hidden, while another shows.
 */
public class MainActivity extends BaseActivity {

    private static final String TAB_TAG = "tab";

    /**
     * Indexed like the tab positions; current is -1 while no tab's fragment has been shown.
     */
    private final Fragment[] tabs = new Fragment[3];
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        TabLayout tabLayout = findViewById(R.id.main_tablayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.main_tab_home));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.main_tab_category));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.main_tab_me));
        // After the system recreates the screen, its restored tabs stay, and the one shown is
        // selected again.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
            if (tabs[i] != null && !tabs[i].isHidden()) {
                current = i;
                // Selected before the listener is added, so this does not run showTab a second
                // time for a fragment that is already showing.
                tabLayout.getTabAt(i).select();
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // With no restored visible tab, Home is shown directly. The first tab added to a TabLayout
        // is already selected, so the listener would not fire for it.
        if (current < 0) {
            showTab(0);
        }
    }

    @Override
    protected void initListeners() {
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            // Positions 0, 1 and 2 make Home, Category and Me. The tag lets the loop in initViews
            // find the fragment after recreation; for example, Me added while Home shows hides
            // tabs[0] and adds tab2.
            tabs[index] = index == 0 ? new HomeFragment() : index == 1 ? new CategoryFragment() : new MeFragment();
            transaction.add(R.id.main_container, tabs[index], TAB_TAG + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        current = index;
    }
}
