/*
 * Tests the Newest page of MainActivity's Home tab against the stub server. It covers the loading
 * view before the first page, a failed first load and its reload, paging at the list's end up to
 * the end footer, and a failed later page retried from the footer. Failures come from setting
 * ApiConfig.BASE_URL to a url whose requests fail and then setting it back. One test holds back
 * RxAndroid's main-thread work. tearDown restores both, so later tests see the server's url and
 * the default scheduler. Each test builds MainActivity itself through open, after setUp has
 * started the server.
 */
package com.tornebex.wallpaper.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.TestSupport;
import com.tornebex.wallpaper.config.ApiConfig;
import com.tornebex.wallpaper.detail.WallpaperDetailActivity;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.tornebex.wallpaper.newest.NewestFragment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Newest list as MainActivity shows it: first page, errors and reload, load more, the footer. */
@RunWith(RobolectricTestRunner.class)
public class NewestListTest {

    /**
     * Kept so that tearDown and the failure tests can point BASE_URL back at the server.
     */
    private String serverUrl;
    private MainActivity main;

    @Before
    public void setUp() {
        serverUrl = TestSupport.server().url();
    }

    @After
    public void tearDown() {
        // BASE_URL is a static field, so a url left changed would carry over into later tests.
        ApiConfig.BASE_URL = serverUrl;
        // Removes the main-thread scheduler handler that the loading test installs.
        RxAndroidPlugins.reset();
    }

    /** The Home tab's Newest page (not Recommend, which extends it). */
    private View newest() {
        return TestSupport.homePage(main, NewestFragment.class);
    }

    private RecyclerView list() {
        // Null while the page shows its loading or error view in place of the list.
        return newest().findViewById(R.id.newest_recyclerview);
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void showPage() {
        // The list being present with its adapter is taken as the first page being shown.
        TestSupport.waitFor("a page", () -> list() != null && list().getAdapter() != null);
    }

    private void scrollToEnd() {
        // The last adapter position is the footer; bringing it into view is what asks for the next
        // page in these tests.
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        TestSupport.waitFor("the layout", () -> true);
    }

    private boolean shows(int text) {
        return TestSupport.showsText(newest(), main.getString(text));
    }

    @Test
    public void theFirstPageShowsAfterTheLoadingView() {
        // Main-thread work of the requests waits until the loading view was seen, so a fast
        // answer can't replace it first.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        List<Runnable> held = new ArrayList<>();
        AtomicBoolean released = new AtomicBoolean();
        // Every task that RxAndroid sends to the main thread goes through this executor. Until
        // release, each task is queued in held and not run.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.from(task -> {
            // The lock keeps the flag check and the add apart from the release below, so a task
            // submitted during release is neither lost nor run before the held ones.
            synchronized (held) {
                if (released.get()) {
                    mainHandler.post(task);
                } else {
                    held.add(task);
                }
            }
        }));
        open();
        // The loading text is checked while no held task can have run, so a response cannot have
        // replaced it yet.
        assertTrue(shows(R.string.common_loading));
        synchronized (held) {
            released.set(true);
            // Held tasks go to the main looper in the order they were submitted; showPage's wait
            // then lets them run.
            held.forEach(mainHandler::post);
        }
        showPage();
        // 9 wallpapers a page, three a row, and the footer.
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorAndItsReloadLoadsAgain() {
        // Set before open so that the very first request fails.
        ApiConfig.BASE_URL = "http://127.0.0.1:1/";
        open();
        // The error state is recognised as no list and no loading text.
        TestSupport.waitFor("the error", () -> newest().findViewById(R.id.newest_recyclerview) == null
                && !shows(R.string.common_loading));
        // Restored before the reload tap, so the reload reaches the server.
        ApiConfig.BASE_URL = serverUrl;
        // The loading view's text: the error and the way to reload.
        ViewGroup loadingView = (ViewGroup) ((ViewGroup) newest().findViewById(R.id.content_layout)).getChildAt(0);
        TextView error = (TextView) loadingView.getChildAt(0);
        // The message starts with a fixed prefix, and the error follows it.
        assertTrue(error.getText().toString().startsWith("加载失败："));
        // Tapping the error text reloads; the loading text is expected at once, before any answer.
        error.performClick();
        assertTrue(shows(R.string.common_loading));
        showPage();
    }

    @Test
    public void theListsEndLoadsTheNextPagesUntilTheLast() {
        open();
        showPage();
        scrollToEnd();
        // Pages 0 and 1 give 6 rows, and with the footer that makes 7 items.
        TestSupport.waitFor("page 1", () -> list().getAdapter().getItemCount() == 7);
        // 31 wallpapers: pages 0-2 fill nine rows, page 3 adds a row and a partial one (w31 alone),
        // page 4 is the end.
        for (int i = 0; i < 100 && !shows(R.string.common_load_end); i++) {
            scrollToEnd();
            TestSupport.waitFor("another page", () -> true);
        }
        // 31 wallpapers fill 10 full rows and one row holding w31, so 11 rows plus the footer make
        // 12 items.
        assertEquals(12, list().getAdapter().getItemCount());
        View last = list().getLayoutManager().findViewByPosition(10);
        // w31 is alone in row 10, so the second cell is hidden.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.wallpaper_icon_2).getVisibility());
        last.findViewById(R.id.wallpaper_icon).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Row 10, first cell, gives position 10 * 3 + 0 = 30 in the list handed over.
        assertEquals(30, detail.getIntExtra(WallpaperDetailActivity.EXTRA_POSITION, -1));
        assertEquals("w31", ((WallpaperEntity) detail.getSerializableExtra(WallpaperDetailActivity.EXTRA_WALLPAPERS)).data.get(30).Id);
    }

    @Test
    public void aFailedPageShowsInTheFooterAndItsRetryLoadsIt() {
        open();
        showPage();
        // Changed after the first page, so only the next page's request fails.
        ApiConfig.BASE_URL = "http://127.0.0.1:1/";
        scrollToEnd();
        TestSupport.waitFor("the failed page", () -> shows(R.string.common_load_failed));
        ApiConfig.BASE_URL = serverUrl;
        RecyclerView list = list();
        // The last position is the footer, which shows the failure; tapping it retries that page.
        View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        footer.performClick();
        // After the retry, page 1 adds its three rows, giving 7 items as in the paging test.
        TestSupport.waitFor("page 1", () -> list().getAdapter().getItemCount() == 7);
    }
}
