/*
 * Shows a swipeable pager over the wallpaper list passed in the intent, opened at the passed
 * position, with a collect toggle and a download button that act on the page in view. current()
 * ties both buttons to the pager's current item, and showCollectState redraws the collect button
 * from WallpaperCollectionManager after every page change and toggle. A download keeps a reference
 * to its wallpaper and records it in the manager on completion. It updates the label only while
 * that same wallpaper is the current page. initData must run before initViews, because the adapter
 * and the first collect state read wallpapers.
 */
package com.tornebex.wallpaper.detail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.common.base.ui.BaseActivity;
import com.king.common.download.config.DownloadConfig;
import com.king.common.net.interior.DownloadListener;
import com.king.common.net.interior.ErrorBody;
import com.king.common.ui.utils.ImageLoader;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.ad.WallpaperCollectionManager;
import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;

import java.io.File;

/**
 * One wallpaper a page, from the list the screen was opened with at the tapped position; the shown
 * one can be collected, uncollected and downloaded.
 */
public class WallpaperDetailActivity extends BaseActivity {

    /**
     * Intent keys: the whole WallpaperEntity as a Serializable, and the index of the page to open
     * first, 0 when absent.
     */
    public static final String EXTRA_WALLPAPERS = "EXTRA_WALLPAPERS";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Its data list backs every page index, since getCount, instantiateItem and current() all
     * index into it; it is package-visible and the detail tests read it directly.
     */
    WallpaperEntity wallpapers;
    ViewPager mViewPager;
    TextView mCollect;
    TextView mDownload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    protected void initData() {
        wallpapers = (WallpaperEntity) getIntent().getSerializableExtra(EXTRA_WALLPAPERS);
    }

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.detail_viewpager);
        mCollect = findViewById(R.id.detail_collect);
        mDownload = findViewById(R.id.detail_download);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return wallpapers.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a plain ImageView, cropped to fill; isViewFromObject holds because
                // the view itself is returned as the page's key, and destroyItem removes it again.
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.load(activity, wallpapers.data.get(position).url, imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index is in range; showCollectState then reads the tapped
        // wallpaper, not page 0.
        mViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        showCollectState();
    }

    @Override
    protected void initListeners() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCollectState();
                // The label may still show another page's download progress or result, so a page
                // change resets it to the plain download text.
                mDownload.setText(R.string.detail_download);
            }
        });
        // Toggles the shown wallpaper's collection and then redraws from the manager, so the label
        // follows the stored state rather than the click.
        mCollect.setOnClickListener(v -> {
            WallpaperCollectionManager manager = WallpaperCollectionManager.getInstance();
            if (manager.isCollected(current())) {
                manager.removeCollection(current());
            } else {
                manager.addCollection(current());
            }
            showCollectState();
        });
        mDownload.setOnClickListener(v -> download(current()));
    }

    /**
     * The entity at the pager's current index; the download callbacks compare it by reference with
     * the wallpaper they were started for.
     */
    private WallpaperDataEntity current() {
        return wallpapers.data.get(mViewPager.getCurrentItem());
    }

    private void showCollectState() {
        // Selected state and label both follow the manager: a collected wallpaper shows the
        // uncollect text.
        boolean collected = WallpaperCollectionManager.getInstance().isCollected(current());
        mCollect.setSelected(collected);
        mCollect.setText(collected ? R.string.detail_uncollect : R.string.detail_collect);
    }

    private void download(WallpaperDataEntity wallpaper) {
        // Makes sure the download directory exists before the request; a directory that is already
        // there is left as it is.
        new File(DownloadConfig.FILE_PREFIX).mkdirs();
        mDownload.setText(getString(R.string.detail_download_progress, 0));
        // The button tells of this download only while its wallpaper is the page shown.
        new WallpaperApi().downloadFile(wallpaper.url, new DownloadListener() {
            @Override
            public void onProgress(long downloaded, long total) {
                if (current() == wallpaper) {
                    // The percentage is multiplied in long before dividing, so it is not cut to
                    // zero early: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    mDownload.setText(getString(R.string.detail_download_progress, (int) (downloaded * 100 / total)));
                }
            }

            @Override
            public void onComplete(String savePath) {
                // Recorded in the manager whatever page is shown, so a download that finishes
                // after paging away still counts.
                WallpaperCollectionManager.getInstance().addDownload(wallpaper);
                if (current() == wallpaper) {
                    mDownload.setText(R.string.detail_download_done);
                }
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                // Errors of the first request arrive off the main thread.
                runOnUiThread(() -> {
                    if (current() == wallpaper) {
                        mDownload.setText(getString(R.string.detail_download_failed, errorInfo.message));
                    }
                });
            }
        });
    }
}
