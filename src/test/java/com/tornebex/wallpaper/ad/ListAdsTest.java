/*
 * Drives MainActivity against the shared stub server with the ad switch on and checks where ad
 * views appear: rows 2 and 7 of the Newest list, the Me tab and a category list. Each test gets a
 * fresh MainActivity in setUp. The server is shared, so tearDown puts its ad settings back.
 * adContainerOf scrolls and idles the looper until a row exists and is laid out. The tests then
 * read that row's ad container for visibility, child count and text.
 */
package com.tornebex.wallpaper.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.king.common.config.CommonConfig;
import com.tornebex.stubserver.StubServer;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.TestSupport;
import com.tornebex.wallpaper.category.CategoryListActivity;
import com.tornebex.wallpaper.main.MainActivity;
import com.tornebex.wallpaper.main.me.MeFragment;
import com.tornebex.wallpaper.newest.NewestFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads in the lists and on the Me tab, with the ad switch on. */
@RunWith(RobolectricTestRunner.class)
public class ListAdsTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
        server.setAdSwitch(CommonConfig.AD_SWITCH_CODE, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The stub server lives across tests and test classes, so the switch and the ad type changed
     * here must be restored, or later tests would still see ads.
     */
    @After
    public void tearDown() {
        server.setAdSwitch(CommonConfig.AD_SWITCH_CODE, 0);
        server.setAdType("1006", "5002");
    }

    private RecyclerView newestList() {
        return TestSupport.homePage(main, NewestFragment.class).findViewById(R.id.newest_recyclerview);
    }

    /** Loads pages until the list has the row, and returns that row's ad container once laid out. */
    private ViewGroup adContainerOf(int row) {
        // Each retry runs the looper once, so loaded pages and bound rows appear between checks.
        TestSupport.waitFor("row " + row, () -> {
            RecyclerView list = newestList();
            if (list == null) {
                return false;
            }
            // Scrolls only as far as the loaded rows allow, and reaching the end lets the next
            // page load. For row 10 with 8 rows loaded, it scrolls to 7 and retries until more
            // rows arrive.
            list.scrollToPosition(Math.min(row, list.getAdapter().getItemCount() - 1));
            // Requires a row after the wanted one, so the wanted row is never the list's last
            // item, and it requires a laid-out view for it.
            return row < list.getAdapter().getItemCount() - 1 && list.getLayoutManager().findViewByPosition(row) != null;
        });
        return newestList().getLayoutManager().findViewByPosition(row).findViewById(R.id.wallpaper_ad_container);
    }

    @Test
    public void rowsTwoAndSevenCarryFeedAdsAndAClosedOneStaysClosed() {
        // The ad fills in asynchronously, so the wait is on the container becoming visible rather
        // than on the row existing.
        TestSupport.waitFor("the ads", () -> adContainerOf(2).getVisibility() == View.VISIBLE);
        ViewGroup row2 = adContainerOf(2);
        assertTrue(TestSupport.showsText(row2, "Ad stub_csj_app/stub_csj_feed #1"));
        // Row 3 has an ad container too, but keeps it hidden.
        assertEquals(View.GONE, adContainerOf(3).getVisibility());
        assertEquals(View.VISIBLE, adContainerOf(7).getVisibility());

        // Tapping the dislike control closes this ad. Rebinding every row afterwards checks that
        // the closed state holds when rows are bound again, while row 7 keeps its ad.
        adContainerOf(2).findViewById(R.id.iv_listitem_dislike).performClick();
        newestList().getAdapter().notifyDataSetChanged();
        TestSupport.waitFor("the closed ad", () -> adContainerOf(2).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, adContainerOf(7).getVisibility());
    }

    @Test
    public void otherAdTypesShowExpressAdsInTheListAndOnTheMeTab() {
        // With this type the ad shows up as a child added to the container, so the wait below is
        // on the child count rather than on visibility.
        server.setAdType("1006", "2002");
        TestSupport.waitFor("the ads", () -> adContainerOf(2).getChildCount() > 0);
        assertTrue(TestSupport.showsText(adContainerOf(2), "Ad stub_csj_app/stub_csj_feed #1"));

        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(2).select();
        // A condition that holds at once still idles the main looper once, which runs the tab
        // switch's fragment transaction before the fragments are read.
        TestSupport.waitFor("the Me tab", () -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                ViewGroup ad = f.getView().findViewById(R.id.wallpaper_ad_container);
                TestSupport.waitFor("the Me ad", () -> ad.getChildCount() == 1);
                assertTrue(TestSupport.showsText(ad, "Ad stub_csj_app/stub_csj_feed #1"));
            }
        }
    }

    @Test
    public void expressAdsSurviveScrollingDownThePagesAndBack() {
        server.setAdType("1006", "2002");
        TestSupport.waitFor("the ads", () -> adContainerOf(2).getChildCount() > 0);
        // Called only to load pages and scroll down until row 10 exists, so the check on row 2
        // comes after scrolling away from it and back.
        adContainerOf(10);
        assertTrue(TestSupport.showsText(adContainerOf(2), "Ad stub_csj_app/stub_csj_feed #1"));
    }

    @Test
    public void anExpressAdShowsInACategoryList() {
        server.setAdType("1006", "2002");
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(1).select();
        // Idles the looper once so the Category tab's fragment is added and its grid can be found.
        TestSupport.waitFor("the Category tab", () -> true);
        RecyclerView grid = main.findViewById(R.id.category_grid);
        // The stub server serves four categories; tapping the second starts CategoryListActivity,
        // which TestSupport.next builds from that intent.
        TestSupport.waitFor("the categories", () -> grid.getChildCount() == 4);
        grid.getChildAt(1).performClick();
        RecyclerView rows = TestSupport.next(CategoryListActivity.class).findViewById(R.id.category_recyclerview);
        TestSupport.waitFor("the third row", () -> rows.getChildCount() > 2);
        // Child index 2 among the list's current child views, which is the third row only while
        // the list is at its top.
        ViewGroup ad = rows.getChildAt(2).findViewById(R.id.wallpaper_ad_container);
        TestSupport.waitFor("the ad", () -> ad.getChildCount() == 1);
        assertTrue(TestSupport.showsText(ad, "Ad stub_csj_app/stub_csj_feed #1"));
    }
}
