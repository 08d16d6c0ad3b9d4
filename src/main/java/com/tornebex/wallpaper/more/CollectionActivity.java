/*
 * Lists the saved wallpapers in a three-column staggered grid and opens the detail viewer when one
 * is tapped. initData fetches the collection list from the shared WallpaperCollectionManager.
 * initViews hands that list to the adapter and shows the empty view when it has no items. onResume
 * fetches the list again, updates the empty state and asks the grid to redraw. A tap passes the
 * whole list and the tapped position to the viewer.
 */
package com.tornebex.wallpaper.more;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.ad.WallpaperCollectionManager;
import com.tornebex.wallpaper.bean.WallpaperDataEntity;
import com.tornebex.wallpaper.navigation.WallpaperNavigator;
import com.tornebex.wallpaper.net.entity.WallpaperEntity;
import com.king.common.base.ui.BaseActivity;
import com.king.common.base.ui.adapter.BaseAdapter;
import com.king.common.base.ui.viewholder.BaseViewHolder;
import com.king.common.ui.utils.ImageLoader;
import com.king.common.ui.utils.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.toolbar_layout)
    LinearLayout mToolbarLayout;
    @BindView(R.id.category_colleciton)
    RecyclerView mRecyClerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    /**
     * Current collection list from the manager. It is replaced on every onResume and read by the
     * click handler when it builds the detail data.
     */
    ArrayList<WallpaperDataEntity> entities;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews() {
        // Reads entities, so initData must already have assigned it; with a null list the size()
        // call below would fail.
        adapter = new CollectionAdapter(activity);
        adapter.setData(entities);
        mRecyClerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mRecyClerView.setAdapter(adapter);
        // An empty list makes mEmptyView visible; one or more items hide it.
        mEmptyView.setVisibility(entities.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        applyStatusBarPadding(mToolbarLayout);
        ToolbarHelper.setTitle(activity, R.string.me_collection);
        entities = WallpaperCollectionManager.getInstance().getCollectionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        entities = WallpaperCollectionManager.getInstance().getCollectionList();
        mEmptyView.setVisibility(entities.size() == 0 ? View.VISIBLE : View.GONE);
        // adapter is still null if initViews has not run yet, so the redraw is skipped in that
        // case.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {

    }

    CollectionAdapter adapter;

    class CollectionAdapter extends BaseAdapter<WallpaperDataEntity> {

        public CollectionAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // Every cell reports the same type, so createHolder always inflates the same item
            // layout.
            return 1;
        }

        @Override
        public BaseViewHolder<WallpaperDataEntity> createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_collection, parent, false);
            return new CollectionListHolder(context, view);
        }
    }

    class CollectionListHolder extends BaseViewHolder<WallpaperDataEntity> {

        @BindView(R.id.wallpaper_icon)
        ImageView icon;

        View rootView;

        public CollectionListHolder(Activity context, View itemView) {
            super(context, itemView);
            this.rootView = itemView;
        }

        @Override
        public void bindData(int position, List<WallpaperDataEntity> dataList) {
            // Skips positions past the end of dataList; for example, position 3 with a three-item
            // list returns without binding.
            if (position > dataList.size() - 1) return;
            WallpaperDataEntity entity = dataList.get(position);
            ImageLoader.load(context, entity.small, icon);

            rootView.setOnClickListener(v -> {
                WallpaperEntity wallpaperEntity = new WallpaperEntity();
                // The whole list is copied in and flagged with atLastPage, and position then
                // selects the tapped item within it.
                wallpaperEntity.atLastPage = true;
                wallpaperEntity.data.addAll(entities);
                WallpaperNavigator.openDetail(context, wallpaperEntity, position, true);
            });
        }
    }
}
