/*
 * Shows one category's wallpapers as a vertical list with three per row, and places ads in some
 * rows. preInit reads the category nick (used as the title) and name from the intent, and initData
 * builds the presenter with that name, then starts the wallpaper load and the ad load. The
 * presenter answers through showWallpapers, which creates the adapter for the first page, and
 * through the two ad callbacks, which replace the ad lists held here. The adapter appends later
 * pages on load-more. Row holders read the ad lists, adIndex and adStates, so an ad row keeps its
 * ad when it is rebound.
 */
package com.tornebex.wallpaper.category;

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
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.tornebex.wallpaper.navigation.WallpaperNavigator;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.king.common.base.ui.adapter.BaseLoadMoreAdapter;
import com.king.common.base.ui.load.BaseLoadActivity;
import com.king.common.base.ui.viewholder.BaseLoadMoreViewHolder;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.king.common.ui.utils.ImageLoader;
import com.king.common.ui.utils.ToolbarHelper;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CategoryListActivity extends BaseLoadActivity<CategoryListPresenter> implements
        CategoryListContract.ViewContract {
    @BindView(R.id.category_recyclerview)
    RecyclerView mRecyClerView;
    CategoryListAdapter adapter;

    String categoryNick;
    String categoryName;

    /**
     * Index of the ad given to the next ad row that has no stored state; it wraps to 0 after the
     * last entry of whichever ad list is in use.
     */
    int adIndex = 0;

    ArrayList<TTFeedAd> ttFeedAds = new ArrayList<>();
    ArrayList<NativeExpressADView> expressAds = new ArrayList<>();

    /**
     * Keyed by row position: the value is the ad index fixed for that row, and the flag becomes
     * true once the user closes that ad, after which the row hides its ad container.
     */
    SparseArrayCompat<ValueWithFlag> adStates = new SparseArrayCompat<>();

    @Override
    protected void preInit() {
        super.preInit();
        if (getIntent() != null) {
            categoryNick = getIntent().getStringExtra("EXTRA_CATEGORY_NICK");
            categoryName = getIntent().getStringExtra("EXTRA_CATEGORY_NAME");
        }
        // The nick is null if the intent lacked that extra.
        ToolbarHelper.setTitle(activity, categoryNick);
    }

    @Override
    protected void initData() {
        applyStatusBarPadding(toolbarLayout);
        // The category name is the key the wallpaper API is queried with, both here and in the
        // adapter's load-more.
        presenter = new CategoryListPresenter(this, this, categoryName);
        presenter.start();
        // Ads load separately from the wallpapers and may arrive first; the lists are kept, and
        // rows read them when they bind.
        presenter.loadAds();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected void bindContent() {

    }

    @Override
    public void showWallpapers(WallpaperEntity wallpapers) {
        // Each call builds a new adapter, which replaces any earlier adapter and its page data.
        adapter = new CategoryListAdapter(activity);
        adapter.setPageData(wallpapers);
        mRecyClerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyClerView.setAdapter(adapter);
    }

    @Override
    public void showTtFeedAds(ArrayList<TTFeedAd> ttFeedAds) {
        // Replaces the list rather than appending. With no adapter yet there is nothing to
        // refresh, and rows pick up the ads once the adapter exists.
        this.ttFeedAds.clear();
        this.ttFeedAds.addAll(ttFeedAds);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showExpressAds(List<NativeExpressADView> adViewList) {
        expressAds.clear();
        expressAds.addAll(adViewList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Express ads are released with the screen, not while a row still shows them.
     */
    @Override
    protected void releaseResources() {
        for (NativeExpressADView ad : expressAds) {
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    class CategoryListAdapter extends BaseLoadMoreAdapter<WallpaperEntity> {

        public CategoryListAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public BaseLoadMoreViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(activity).inflate(R.layout.view_main_recommend, viewGroup, false);
            return new CategoryListHolder(activity, view);
        }

        @Override
        public int getContentViewType(int i) {
            // All content rows share one view type.
            return 1;
        }

        /**
         * Each content row holds three wallpapers, a partial last row too, plus one extra position.
         * For example, 10 wallpapers give 4 + 1 = 5.
         */
        @Override
        public int getItemCount() {
            return (pageData.getDataList().size()+2)/3 + 1;
        }

        @Override
        public void onLoadMore() throws Exception {
            // Asks for the page after the one recorded in the current page bean.
            int page = pageData.getPageBean().getPage()+1;
            new WallpaperApi().loadCategoryPage(categoryName,page, new ResponseCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(BaseResponse<String> response) {
                    try {
                        WallpaperEntity entity = new WallpaperEntity(new JSONArray(response.getDataJson()));
                        // Stamps the requested page number on the new page bean, so the next
                        // load-more counts on from it.
                        entity.getPageBean().setPage(page);
                        // Merges the new page into the existing data: the last-page flag and page
                        // bean are replaced and the wallpapers are appended, so positions of
                        // earlier rows stay the same.
                        pageData.atLastPage = entity.atLastPage;
                        pageData.setPageBean(entity.getPageBean());
                        pageData.getDataList().addAll(entity.data);
                        footerHolder.onLoadComplete(entity);
                        notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure is reported to the footer as a failed load.
                        footerHolder.onLoadFailed();
                    }
                }

                @Override
                public void onError(ErrorBody.ErrorInfo error) {
                    // Code -1 with an empty message counts as the end of the list: the data is
                    // marked as the last page and the load completes with the data already shown.
                    // Any other error shows a failure.
                    if (error.code == -1 && TextUtils.isEmpty(error.message)) {
                        pageData.atLastPage = true;
                        footerHolder.onLoadComplete(pageData);
                    } else {
                        footerHolder.onLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * One list row: three wallpaper cells plus an ad container that the row shows or hides on
     * every bind.
     */
    class CategoryListHolder extends BaseLoadMoreViewHolder<WallpaperEntity> {

        @BindView(R.id.wallpaper_icon)
        ImageView icon;

        @BindView(R.id.wallpaper_icon_2)
        ImageView icon2;

        @BindView(R.id.wallpaper_icon_3)
        ImageView icon3;

        @BindView(R.id.wallpaper_ad_container)
        FrameLayout adContainer;

        View itemView;

        public CategoryListHolder(Activity activity, View itemView) {
            super(activity, itemView);
            this.itemView = itemView;
        }

        @Override
        public void bindData(final int position, final WallpaperEntity entity) {
            // With 10 wallpapers, rows 0 to 3 show items 0 to 9; row 3 hides its empty cells, and
            // any later position is left unbound.
            if (position > (entity.data.size() + 2) / 3 - 1) {
                return;
            }

            // The guard above ensures position*3 is in range, so the first cell always has a
            // wallpaper; for example, row 3 of 10 shows item 9.
            WallpaperDataEntity entity1 = entity.data.get(position*3);
            ImageLoader.load(activity, entity1.small, icon);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole page entity and the absolute index, so the detail screen
                    // gets the full list as well as the tapped item.
                    WallpaperNavigator.openDetail(activity,entity,position*3,false);
                }
            });

            // INVISIBLE rather than GONE keeps the empty cells' layout space, so a partial last
            // row keeps its cells in place.
            icon2.setVisibility(position*3+1 < entity.data.size() ? View.VISIBLE : View.INVISIBLE);
            icon3.setVisibility(position*3+2 < entity.data.size() ? View.VISIBLE : View.INVISIBLE);
            if (position*3+1 < entity.data.size()) {
                WallpaperDataEntity entity2 = entity.data.get(position*3+1);
                ImageLoader.load(activity, entity2.small, icon2);
                icon2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WallpaperNavigator.openDetail(activity,entity,position*3+1,false);
                    }
                });
            }

            if (position*3+2 < entity.data.size()) {
                WallpaperDataEntity entity3 = entity.data.get(position*3+2);
                ImageLoader.load(activity, entity3.small, icon3);
                icon3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WallpaperNavigator.openDetail(activity,entity,position*3+2,false);
                    }
                });
            }
/************************************广告**************************************/
            if (position!=0 && (position+3)%5==0) {
                // Feed ads take precedence, and express ads are used only when no feed ads are
                // loaded.
                if (ttFeedAds.size() > 0) {
                    adContainer.setVisibility(View.VISIBLE);
                    // A new ad view is inflated on each bind and replaces the container's previous
                    // child.
                    View adView = View.inflate(activity, R.layout.view_main_ad_pangolin, null);
                    AdViewBinder adViewBinder = new AdViewBinder(activity);

                    // On a row's first bind its ad index is taken from adIndex and stored; later
                    // binds reuse the stored index, so the row keeps the same ad.
                    ValueWithFlag state = adStates.get(position);
                    int index;
                    if (state==null) {
                        index = adIndex;
                        state = new ValueWithFlag(index,false);
                        adStates.put(position,state);
                    } else {
                        index = state.value;
                    }

                    if (!state.enabled) {
                        ValueWithFlag finalState = state;

                        adViewBinder.bindAdView(adView, ttFeedAds.get(index), new AdViewBinder.AdCloseListener() {
                            @Override
                            public void onCloseClick() {
                                // The listener only sets the flag; the row hides its container the
                                // next time it is bound.
                                finalState.enabled = true;
                            }
                        });

                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }

                    // adIndex advances on every bind of an ad row, rebinds included; with 3 feed
                    // ads it runs 0, 1, 2, 0.
                    adIndex++;
                    if (adIndex > ttFeedAds.size() - 1) {
                        adIndex = 0;
                    }
                } else if (expressAds.size()>0) {
                    ValueWithFlag state = adStates.get(position);
                    int index;
                    if (state==null) {
                        index = adIndex;
                        state = new ValueWithFlag(index,false);
                        adStates.put(position,state);
                    } else {
                        index = state.value;
                    }

                    if (!state.enabled) {
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        // The ad view may still sit in another row's container.
                        if (expressAds.get(index).getParent() != null) {
                            ((ViewGroup) expressAds.get(index).getParent()).removeView(expressAds.get(index));
                        }
                        // Express ad views are single shared instances, so each one can have only
                        // one parent at a time.
                        adContainer.addView(expressAds.get(index));
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }

                    adIndex++;
                    if (adIndex > expressAds.size() - 1) {
                        adIndex = 0;
                    }

                } else {
                    // With no ads of either kind loaded, an ad row shows no ad.
                    adContainer.setVisibility(View.GONE);
                }

            } else {
                // Rows are recycled, so a row that is not an ad row must hide a container that may
                // still hold an earlier ad.
                adContainer.setVisibility(View.GONE);
            }
        }
    }
}
