/*
 * Shows the newest wallpapers in a vertical list of three-image rows, mixed with ads. The
 * presenter delivers page 0 through showWallpapers, which builds a fresh adapter. NewestAdapter
 * then loads further pages itself through loadPage and appends them to the same WallpaperEntity.
 * Ads arrive separately through showFeedAds or showExpressAds and are stored in fragment lists
 * shared by every row holder. A holder picks an ad in rotation via adIndex and records, per row in
 * adStates, which ad it got and whether it was closed. Feed ads take priority over express ads.
 */
package com.tornebex.wallpaper.newest;

import android.app.Activity;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.ad.AdViewBinder;
import com.tornebex.wallpaper.bean.ValueWithFlag;
import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.tornebex.wallpaper.navigation.WallpaperNavigator;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.base.ui.adapter.BaseLoadMoreAdapter;
import com.king.common.base.ui.load.BaseLoadFragment;
import com.king.common.base.ui.viewholder.BaseLoadMoreViewHolder;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.king.common.ui.utils.ImageLoader;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 首页 - 最新
 */
public class NewestFragment extends BaseLoadFragment<NewestPresenterImpl> implements NewestContract.NewestView {

    @BindView(R.id.newest_recyclerview)
    RecyclerView mRecyClerView;
    /**
     * Null until showWallpapers runs; the ad callbacks check for this because ads can arrive
     * first.
     */
    NewestAdapter adapter;

    /**
     * The ad index handed to the next row that has none stored yet. It advances on every bind of
     * an ad row while ads exist and wraps to 0 after the last index.
     */
    int adIndex = 0;
    ArrayList<TTFeedAd> feedAds = new ArrayList<>();
    ArrayList<NativeExpressADView> expressAds = new ArrayList<>();
    /**
     * Keyed by row position. The value is the ad index given to that row; enabled turns true once
     * the ad is closed, after which the row hides its ad.
     */
    SparseArrayCompat<ValueWithFlag> adStates = new SparseArrayCompat<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newest;
    }

    @Override
    protected void bindContent() {

    }

    @Override
    protected void initData() {
        toolbarLayout.setVisibility(View.GONE);
        // The presenter is created here, so start and loadAds must come after it. loadAds is not
        // tied to the page load, so ad lists can reach this fragment before the adapter exists.
        presenter = new NewestPresenterImpl(getActivity(), this);
        presenter.start();
        presenter.loadAds();
    }

    /**
     * The page call this list makes; RecommendFragment pages the recommended wallpapers instead.
     */
    @Override
    public void loadPage(int page, ResponseCallback<BaseResponse<String>> callback) {
        new WallpaperApi().loadWallpaperPage(page, callback);
    }

    @Override
    public void showWallpapers(WallpaperEntity wallpaperEntity) {
        // Each call replaces the adapter. The entity passed in becomes pageData, the list that
        // later pages extend.
        adapter = new NewestAdapter(getActivity());
        adapter.setPageData(wallpaperEntity);
        mRecyClerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyClerView.setAdapter(adapter);
    }

    @Override
    public void showFeedAds(ArrayList<TTFeedAd> ads) {
        // Clear plus addAll keeps the same list object that the row holders read, so a rebind
        // picks up the new ads.
        feedAds.clear();
        feedAds.addAll(ads);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showExpressAds(List<NativeExpressADView> ads) {
        expressAds.clear();
        expressAds.addAll(ads);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Express ads are released with the list, not while a row still shows them.
     */
    @Override
    protected void releaseResources() {
        // Only express ads are destroyed here; feed ads are left as they are.
        for (NativeExpressADView ad : expressAds) {
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    /**
     * Adapts one WallpaperEntity as rows of three plus a load-more footer, and loads further pages
     * into that same entity.
     */
    class NewestAdapter extends BaseLoadMoreAdapter<WallpaperEntity> {

        public NewestAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public int getContentViewType(int i) {
            // Every content row uses one view type, so each row gets the three-image layout with
            // an ad slot.
            return 1;
        }

        @Override
        public BaseLoadMoreViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_main_newest, viewGroup, false);
            return new WallpaperViewHolder(activity, view);
        }

        // Each row shows three wallpapers, plus one row for the footer
        @Override
        public int getItemCount() {
            // A partial last row counts too. 10 items give 4 rows plus the footer, so 5. 0 items
            // give 1.
            int size = (pageData.getDataList().size() + 2) / 3;
            return size + 1;
        }

        @Override
        public void onLoadMore() throws Exception {
            // After a successful load the page bean holds the page just fetched, so this asks for
            // the one after it.
            final int page = pageData.getPageBean().getPage() + 1;
            loadPage(page, new ResponseCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> stringBaseResponse) {
                    handleResponse(stringBaseResponse);
                }

                @Override
                public void onError(ErrorBody.ErrorInfo errorInfo) {
                    // Code -1 with an empty message counts as the end of the list, not a failure.
                    // Any other error, or -1 with a message, shows the footer's failed state.
                    if (errorInfo.code == -1) {
                        if (TextUtils.isEmpty(errorInfo.message)) {
                            pageData.atLastPage = true;
                            footerHolder.onLoadComplete(pageData);
                            return;
                        }
                    }
                    footerHolder.onLoadFailed();
                }

                public void handleResponse(BaseResponse<String> response) {
                    try {
                        // The local pageData shadows the adapter field. The new page's end flag,
                        // page bean and items are copied onto the adapter's entity, so rows index
                        // one growing list. An empty page arrives with atLastPage already set by
                        // the WallpaperEntity constructor.
                        WallpaperEntity pageData = new WallpaperEntity(new JSONArray(response.getDataJson()));
                        // Records the fetched page number so the next onLoadMore computes page + 1
                        // from it.
                        pageData.getPageBean().setPage(page);
                        NewestAdapter.this.pageData.atLastPage = pageData.atLastPage;
                        NewestAdapter.this.pageData.setPageBean(pageData.getPageBean());
                        NewestAdapter.this.pageData.getDataList().addAll(pageData.data);
                        // The footer receives the new page object, not the merged one.
                        footerHolder.onLoadComplete(pageData);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        // A parse error is thrown while building the new entity, before anything
                        // is copied, so the list stays as it was.
                        e.printStackTrace();
                        footerHolder.onLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * Binds row position to wallpapers 3*position through 3*position+2 of the shared entity, and
     * fills the ad slot on selected rows.
     */
    class WallpaperViewHolder extends BaseLoadMoreViewHolder<WallpaperEntity> {

        @BindView(R.id.wallpaper_icon)
        ImageView icon;

        @BindView(R.id.wallpaper_icon_2)
        ImageView icon2;

        @BindView(R.id.wallpaper_icon_3)
        ImageView icon3;

        @BindView(R.id.wallpaper_ad_container)
        FrameLayout adContainer;

        View rowView;

        public WallpaperViewHolder(Activity context, View itemView) {
            super(context, itemView);
            rowView = itemView;
        }

        @Override
        public void bindData(final int position, final WallpaperEntity wallpaperEntity) {
            // Rows past the last wallpaper bind nothing. With 10 items, rows 0 to 3 bind; row 3
            // shows one wallpaper and hides its empty cells.
            if (position > ((wallpaperEntity.data.size() + 2) / 3 - 1)) {
                return;
            }
            // Index of the row's first wallpaper; row 3 starts at index 9.
            int i = position * 3;
            WallpaperDataEntity wallpapersEntity = wallpaperEntity.data.get(i);
            ImageLoader.load(activity, wallpapersEntity.small, icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes the whole entity and the absolute index, here position * 3, not the
                    // index within the row.
                    WallpaperNavigator.openDetail(activity, wallpaperEntity, position * 3, false);
                }
            });

            // INVISIBLE hides a cell past the end while keeping its space in the row.
            icon2.setVisibility(i + 1 < wallpaperEntity.data.size() ? View.VISIBLE : View.INVISIBLE);
            icon3.setVisibility(i + 2 < wallpaperEntity.data.size() ? View.VISIBLE : View.INVISIBLE);
            // With 10 items, row 3 has i = 9, so neither this guard nor the next passes and only
            // the first cell is filled.
            if (i + 1 < wallpaperEntity.data.size()) {
                wallpapersEntity = wallpaperEntity.data.get(i + 1);
                ImageLoader.load(activity, wallpapersEntity.small, icon2);
                icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开启详情页
                        WallpaperNavigator.openDetail(activity, wallpaperEntity, position * 3 + 1, false);
                    }
                });
            }

            if (i + 2 < wallpaperEntity.data.size()) {
                wallpapersEntity = wallpaperEntity.data.get(i + 2);
                ImageLoader.load(activity, wallpapersEntity.small, icon3);
                icon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开启详情页
                        WallpaperNavigator.openDetail(activity, wallpaperEntity, position * 3 + 2, false);
                    }
                });
            }

            // An ad is shown below every fifth row, starting with the third
            if (position == 0 || (position + 3) % 5 != 0) {
                adContainer.setVisibility(View.GONE);
            } else {
                // Feed ads are used whenever any exist; express ads are used only when the feed
                // list is empty.
                if (feedAds.size() > 0) {
                    adContainer.setVisibility(View.VISIBLE);
                    View adView = View.inflate(getActivity(), R.layout.view_main_ad_pangolin, null);
                    AdViewBinder adViewBinder = new AdViewBinder(activity);
                    // A stored entry keeps the same ad on a row across rebinds, while a row seen
                    // for the first time takes the current adIndex. With two feed ads and no
                    // rebinds in between, rows 2, 7 and 12 get indices 0, 1 and 0.
                    ValueWithFlag valueWithFlag = adStates.get(position);
                    int index;
                    if (valueWithFlag == null) {
                        index = adIndex;
                        valueWithFlag = new ValueWithFlag(index, false);
                        adStates.put(position, valueWithFlag);
                    } else {
                        index = valueWithFlag.value;
                    }
                    // Once enabled is true the ad was closed, so later binds hide the container
                    // instead.
                    if (!valueWithFlag.enabled) {
                        final ValueWithFlag finalValueWithFlag = valueWithFlag;
                        adViewBinder.bindAdView(adView, feedAds.get(index), new AdViewBinder.AdCloseListener() {
                            @Override
                            public void onCloseClick() {
                                // Only the close click sets this, and nothing resets it, so a
                                // closed row stays without an ad while adStates holds its entry.
                                finalValueWithFlag.enabled = true;
                            }
                        });
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }

                    // adIndex moves on each bind here, even when the row reused its stored index
                    // or its ad was closed.
                    adIndex++;
                    // Wraps back to 0 past the last index; with three ads the sequence runs 0, 1,
                    // 2, 0.
                    if (adIndex > feedAds.size() - 1) adIndex = 0;
                } else if (expressAds.size() > 0) {
                    // The same per-row bookkeeping as the feed branch, applied to the express
                    // list.
                    ValueWithFlag valueWithFlag = adStates.get(position);
                    int index;
                    if (valueWithFlag == null) {
                        index = adIndex;
                        valueWithFlag = new ValueWithFlag(index, false);
                        adStates.put(position, valueWithFlag);
                    } else {
                        index = valueWithFlag.value;
                    }
                    if (!valueWithFlag.enabled) {
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        // The ad view may still sit in another row's container.
                        if (expressAds.get(index).getParent() != null) {
                            ((ViewGroup) expressAds.get(index).getParent()).removeView(expressAds.get(index));
                        }
                        // When two rows hold the same index, the row bound most recently shows the
                        // ad and the other row's container is left empty.
                        adContainer.addView(expressAds.get(index));
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                    // The same rotation rule as above, against the express list size.
                    adIndex++;
                    if (adIndex > expressAds.size() - 1) adIndex = 0;
                } else {
                    // With no ads of either kind, ad rows show nothing; they fill in when the ad
                    // callbacks call notifyDataSetChanged and the rows rebind.
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }

}
