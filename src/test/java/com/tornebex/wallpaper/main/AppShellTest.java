/*
 * Drives MainActivity under Robolectric against the server that TestSupport.server starts before
 * each test. Each test selects tabs through the TabLayout and taps views. It then checks which
 * screen opened, and with what extras, from the next started activity's intent or from the
 * activity that TestSupport.next returns. setUp builds a fresh activity through its whole
 * lifecycle for every test. selectTab and tapFirstWallpaper hold the steps the tests share:
 * reaching a tab, and tapping a list's first wallpaper to read what the detail screen was handed.
 */
package com.tornebex.wallpaper.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.TestSupport;
import com.tornebex.wallpaper.category.CategoryListActivity;
import com.tornebex.wallpaper.detail.WallpaperDetailActivity;
import com.tornebex.wallpaper.main.me.MeFragment;
import com.tornebex.wallpaper.more.AboutActivity;
import com.tornebex.wallpaper.more.CollectionActivity;
import com.tornebex.wallpaper.more.DownloadActivity;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.tornebex.wallpaper.recommend.RecommendFragment;
import com.tornebex.wallpaper.web.WebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** MainActivity's tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * The controller is kept so that a test can recreate this same activity; main must then be
     * reassigned to the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Started before the activity is built, since the activity's setup may already send
        // requests.
        TestSupport.server();
        // setup() runs the activity through create, start, resume and visible, so the tabs and the
        // Home tab's pages exist before each test starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private void selectTab(int index) {
        TabLayout tabs = main.findViewById(R.id.main_tablayout);
        // getTabAt returns null for an index past the last tab, so callers here pass only 0, 1 or
        // 2.
        tabs.getTabAt(index).select();
        // The condition holds at once; the call serves only as a settle step after the selection,
        // before the caller looks for the new tab's views.
        TestSupport.waitFor("the tab", () -> true);
    }

    /** Taps the first wallpaper of a list and returns the list the detail screen was handed. */
    private static WallpaperEntity tapFirstWallpaper(View content, int listId) {
        // More than one child means at least one wallpaper row is laid out, not just the list's
        // footer.
        TestSupport.waitFor("the list", () -> content.findViewById(listId) != null
                && ((RecyclerView) content.findViewById(listId)).getChildCount() > 1);
        ((RecyclerView) content.findViewById(listId)).getChildAt(0).findViewById(R.id.wallpaper_icon_2).performClick();
        // getNextStartedActivity also takes the intent off Robolectric's queue, so a later check
        // sees only activities started after this tap.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(WallpaperDetailActivity.EXTRA_POSITION, -1));
        // The extra carries the list the tap came from, not only the tapped item; index 1 of it is
        // the tapped wallpaper.
        return (WallpaperEntity) intent.getSerializableExtra(WallpaperDetailActivity.EXTRA_WALLPAPERS);
    }

    @Test
    public void recommendShowsTheRecommendedPages() {
        WallpaperEntity shown = tapFirstWallpaper(TestSupport.homePage(main, RecommendFragment.class), R.id.newest_recyclerview);
        // The stub recommends the even wallpapers; the Newest page starts w01, w02, w03.
        assertEquals("w02", shown.data.get(0).Id);
        // Index 1 is the tapped cell, and index 0 being w02 shows that the list handed over is the
        // recommended one, not the Newest one.
        assertEquals("w04", shown.data.get(1).Id);
    }

    @Test
    public void aCategoryTapOpensThatCategorysList() {
        // Tab 1 shows the category grid.
        selectTab(1);
        RecyclerView grid = main.findViewById(R.id.category_grid);
        // The grid is expected to hold exactly four category cells once its adapter is set. The
        // second cell is the one whose nick and list are checked next.
        TestSupport.waitFor("the categories", () -> grid.getAdapter() != null && grid.getChildCount() == 4);
        View city = grid.getChildAt(1);
        assertEquals("城市", ((TextView) city.findViewById(R.id.category_nick)).getText().toString());
        city.performClick();

        // Returns the screen the tap started, as a running activity of the given class, so its
        // views can be read.
        CategoryListActivity list = TestSupport.next(CategoryListActivity.class);
        assertEquals("城市", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        // The category list uses the same three-cell rows, so the tap helper and its position 1
        // apply here too.
        WallpaperEntity shown = tapFirstWallpaper(list.getWindow().getDecorView(), R.id.category_recyclerview);
        for (int i = 0; i < shown.data.size(); i++) {
            assertEquals("city", shown.data.get(i).category);
        }
        // Eight city wallpapers: one page whose last row holds the seventh and eighth, its third
        // cell hidden, then the end of pages in the footer.
        RecyclerView rows = list.findViewById(R.id.category_recyclerview);
        // Eight wallpapers at three a row make rows of 3, 3 and 2, so 3 rows plus the footer give
        // 4 items.
        assertEquals(4, rows.getAdapter().getItemCount());
        // Position 3 is the footer; it must come into view before its end-of-pages text can be
        // found.
        rows.scrollToPosition(3);
        TestSupport.waitFor("the end of pages", () -> TestSupport.showsText(list.getWindow().getDecorView(), list.getString(R.string.common_load_end)));
        // Position 2 is the last row, which holds the seventh and eighth wallpapers in its first
        // two cells.
        View last = rows.getLayoutManager().findViewByPosition(2);
        assertEquals(View.VISIBLE, last.findViewById(R.id.wallpaper_icon_2).getVisibility());
        // INVISIBLE, not GONE, so the empty third cell still takes its place in the row.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.wallpaper_icon_3).getVisibility());
    }

    @Test
    public void meEntriesOpenTheirScreensAndAboutShowsTheVersionAndPrivacyPage() {
        // Tab 2 shows the Me fragment.
        selectTab(2);
        View me = null;
        // The Me view is looked up through the fragment manager. If no MeFragment is attached, me
        // stays null and the lookups below throw.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = f.getView();
            }
        }
        // isShown is true only when the view and all its ancestors are visible, so this proves the
        // Me tab is the one on screen.
        assertTrue(me.findViewById(R.id.me_collection).isShown());
        assertEquals("我的", ((TextView) me.findViewById(R.id.title)).getText().toString());
        // The entries' attributes: title, icon, and a line under all but the last.
        View collection = me.findViewById(R.id.me_collection);
        assertEquals("我的收藏", ((TextView) collection.findViewById(R.id.strip_title)).getText().toString());
        assertTrue(collection.findViewById(R.id.strip_icon).isShown());
        assertTrue(collection.findViewById(R.id.strip_line).isShown());
        assertTrue(collection.findViewById(R.id.strip_arrow).isShown());
        // About is the last entry, so its separator line is the one that is not shown.
        assertTrue(!me.findViewById(R.id.me_about).findViewById(R.id.strip_line).isShown());

        // The Me fragment's views are in the activity's window, so they can be reached through
        // main as well.
        main.findViewById(R.id.me_collection).performClick();
        TestSupport.next(CollectionActivity.class);
        main.findViewById(R.id.me_download).performClick();
        TestSupport.next(DownloadActivity.class);
        main.findViewById(R.id.me_about).performClick();
        AboutActivity about = TestSupport.next(AboutActivity.class);

        // The About screen shows the app's version string in this exact form.
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_privacy).performClick();
        Activity web = TestSupport.next(WebPageActivity.class);
        // The web page opened from About takes its toolbar title from the same string resource as
        // the privacy entry.
        assertEquals(about.getString(R.string.about_privacy), ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(web.findViewById(R.id.web_view));
    }

    @Test
    public void theHomeTabComesBackAfterAnother() {
        selectTab(2);
        // The home pager still exists while another tab is shown, so findViewById finds it; it is
        // only not shown.
        assertTrue(!main.findViewById(R.id.home_viewpager).isShown());
        selectTab(0);
        assertTrue(main.findViewById(R.id.home_viewpager).isShown());
    }

    @Test
    public void aRecreatedScreenKeepsItsTabsAndTheOneShown() {
        selectTab(2);
        // recreate destroys the activity and builds a new one from its saved state, which is why
        // main is replaced here.
        main = controller.recreate().get();
        TestSupport.waitFor("the restored tabs", () -> true);
        // Only the two tabs that were visited, Home and Me, have views in the container. Finding
        // two again after Home is selected shows that the restored fragments are reused, not added
        // a second time.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.main_container)).getChildCount());
        assertEquals(2, ((TabLayout) main.findViewById(R.id.main_tablayout)).getSelectedTabPosition());
        assertTrue(main.findViewById(R.id.me_collection).isShown());
        assertTrue(!main.findViewById(R.id.home_viewpager).isShown());
        selectTab(0);
        assertTrue(main.findViewById(R.id.home_viewpager).isShown());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.main_container)).getChildCount());
    }
}
