/*
 * Builds the home screen as two swipeable pages with a tab strip above them. initData gives the
 * ViewPager an adapter that creates the page fragments on demand and keeps each one in
 * fragmentCache under its position. It then links the TabLayout so tab labels come from
 * getPageTitle and taps switch pages. Both bound views must already be set when initData runs,
 * since it calls into each of them.
 */
package com.tornebex.wallpaper.main.home;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.newest.NewestFragment;
import com.tornebex.wallpaper.recommend.RecommendFragment;
import com.king.common.base.ui.BaseFragment;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.home_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.home_viewpager)
    ViewPager mHomeViewPager;

    /**
     * Holds one fragment per page index; getItem fills an entry on the first request and returns
     * the stored instance on later requests for that index.
     */
    SparseArrayCompat<Fragment> fragmentCache = new SparseArrayCompat<>();

    /**
     * Tab labels by position; the array has two entries to match getCount, so getPageTitle only
     * receives indexes 0 and 1 and stays in range.
     */
    String[] titles = new String[]{"推荐", "最新"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        mHomeViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                Fragment fragment = fragmentCache.get(i);
                if (fragment == null) {
                    switch (i) {
                        case 0:
                            fragment = new RecommendFragment();
                            break;
                        case 1:
                            fragment = new NewestFragment();
                            break;
                        // Any index other than 0 or 1 also yields a recommend page, though
                        // getCount limits requests to 0 and 1.
                        default:
                            fragment = new RecommendFragment();
                            break;
                    }
                    fragmentCache.put(i, fragment);
                }
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Creates one tab per adapter page, labelled by getPageTitle, and keeps the selected tab
        // in step with swiping.
        mTabLayout.setupWithViewPager(mHomeViewPager);
    }

    @Override
    protected void initListeners() {

    }
}
