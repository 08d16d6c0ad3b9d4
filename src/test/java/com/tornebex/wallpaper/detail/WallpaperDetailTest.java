/*
 * Exercises WallpaperDetailActivity as a user reaches it: each test makes a fresh MainActivity and
 * taps the second image in the first row of the Recommend list. The detail screen is then built
 * from the intent that tap started. The tests follow the collection and download marks through
 * WallpaperCollectionManager into CollectionActivity and DownloadActivity, into the downloaded
 * file on disk, and through a repeated application start that reloads them from the database. The
 * last test checks that a running download updates the button only on its own page.
 */
package com.tornebex.wallpaper.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.king.common.download.config.DownloadConfig;
import com.tornebex.stubserver.StubServer;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.TestSupport;
import com.tornebex.wallpaper.ad.WallpaperCollectionManager;
import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.tornebex.wallpaper.main.MainActivity;
import com.tornebex.wallpaper.more.CollectionActivity;
import com.tornebex.wallpaper.more.DownloadActivity;
import com.tornebex.wallpaper.recommend.RecommendFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Collecting and downloading from the detail screen that a list opens. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the second wallpaper of the Recommend list: w04. */
    private WallpaperDetailActivity openDetail() {
        // The Recommend page is found by exact class, because it extends the Newest page, which is
        // also among the Home tab's pages.
        View page = TestSupport.homePage(main, RecommendFragment.class);
        // More than one child means the first row has been bound and its images can be tapped.
        TestSupport.waitFor("the list", () -> page.findViewById(R.id.newest_recyclerview) != null
                && ((RecyclerView) page.findViewById(R.id.newest_recyclerview)).getChildCount() > 1);
        ((RecyclerView) page.findViewById(R.id.newest_recyclerview)).getChildAt(0).findViewById(R.id.wallpaper_icon_2).performClick();
        WallpaperDetailActivity detail = TestSupport.next(WallpaperDetailActivity.class);
        // wallpaper_icon_2 of row 0 is the list's second wallpaper, so the pager opens on index 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.detail_viewpager)).getCurrentItem());
        return detail;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void collectShowsInTheCollectionAndUncollectTakesItOff() {
        WallpaperDetailActivity detail = openDetail();
        View collect = detail.findViewById(R.id.detail_collect);
        // The wallpaper must start uncollected here; a collection left from another test would
        // show the uncollect text instead.
        assertEquals(detail.getString(R.string.detail_collect), text(collect));
        collect.performClick();
        assertTrue(collect.isSelected());
        assertEquals(detail.getString(R.string.detail_uncollect), text(collect));

        // The controller is kept so the collection screen can be paused and resumed around the
        // change made on the detail screen.
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        CollectionActivity collection = controller.get();
        RecyclerView grid = collection.findViewById(R.id.category_colleciton);
        TestSupport.waitFor("the grid", () -> grid.getChildCount() == 1);
        assertEquals(View.GONE, collection.findViewById(R.id.empty_view).getVisibility());
        grid.getChildAt(0).performClick();
        WallpaperDetailActivity again = TestSupport.next(WallpaperDetailActivity.class);
        // The collection screen opens the detail on a list holding only the collected wallpaper,
        // so w04 is at index 0.
        assertEquals("w04", again.wallpapers.data.get(0).Id);

        // Uncollecting while the collection screen is paused, then resuming it, checks that the
        // grid is reloaded on resume and ends empty with the empty view shown.
        controller.pause();
        collect.performClick();
        assertFalse(collect.isSelected());
        controller.resume();
        TestSupport.waitFor("the empty grid", () -> grid.getChildCount() == 0);
        assertEquals(View.VISIBLE, collection.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void downloadWritesTheServedFileAndBothMarksSurviveAReload() throws Exception {
        WallpaperDetailActivity detail = openDetail();
        // Collected as well, so the reload at the end can check both marks.
        detail.findViewById(R.id.detail_collect).performClick();
        View download = detail.findViewById(R.id.detail_download);
        download.performClick();
        TestSupport.waitFor("the download", () -> text(download).equals(detail.getString(R.string.detail_download_done)));
        // Downloaded again, it is still one entry of the Download screen.
        download.performClick();
        // The second wait does see the second run finish, because the click calls download, which
        // sets the progress text at once and so replaces the earlier done text.
        TestSupport.waitFor("the second download", () -> text(download).equals(detail.getString(R.string.detail_download_done)));
        // The bytes on disk must equal what the stub serves for w04.png, saved under
        // DownloadConfig.FILE_PREFIX with the image's file name.
        assertArrayEquals(server.image("w04.png"), Files.readAllBytes(new File(DownloadConfig.FILE_PREFIX + "w04.png").toPath()));

        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView grid = downloads.findViewById(R.id.download_colleciton);
        // One child after two downloads: the repeated download does not add a second entry.
        TestSupport.waitFor("the grid", () -> grid.getChildCount() == 1);
        assertEquals(View.GONE, downloads.findViewById(R.id.empty_view).getVisibility());

        // The next start loads both marks from the database into the emptied cache.
        WallpaperCollectionManager cache = WallpaperCollectionManager.getInstance();
        // Emptying the in-memory lists and then calling the application's onCreate again acts as a
        // new start, so any entry found afterwards can only have come from the database.
        cache.getDownloadList().clear();
        cache.getCollectionList().clear();
        RuntimeEnvironment.getApplication().onCreate();
        WallpaperDataEntity w04 = cache.getDownloadList().get(0);
        assertEquals("w04", w04.Id);
        assertEquals("w04", cache.getCollectionList().get(0).Id);
        // Clicking collect again uncollects w04, undoing the collection this test made.
        detail.findViewById(R.id.detail_collect).performClick();
    }

    @Test
    public void aDownloadShowsOnlyOnItsOwnPage() {
        WallpaperDetailActivity detail = openDetail();
        View download = detail.findViewById(R.id.detail_download);
        // Starts the download on page 1, then moves to page 2, where onPageSelected resets the
        // label to the plain download text.
        download.performClick();
        ((ViewPager) detail.findViewById(R.id.detail_viewpager)).setCurrentItem(2);
        // A non-empty download list means onComplete has run, and it ran while page 2 was shown.
        TestSupport.waitFor("the download", () -> !WallpaperCollectionManager.getInstance().getDownloadList().isEmpty());
        // The finished download of page 1's wallpaper left page 2's label untouched.
        assertEquals(detail.getString(R.string.detail_download), text(download));
    }
}
