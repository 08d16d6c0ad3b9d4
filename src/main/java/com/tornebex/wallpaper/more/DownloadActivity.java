/*
 * Lists downloaded wallpapers in a three-column grid and opens the detail viewer on a tap.
 * initData reads the download list from WallpaperCollectionManager. initViews then gives that list
 * to the adapter and toggles the empty view. The list is fetched only in initData, with no
 * onResume refresh as on the collection screen. A tap passes the whole list and the tapped
 * position to the viewer.
 */
package com.tornebex.wallpaper.more;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar_layout)
    LinearLayout mToolbarLayout;
    @BindView(R.id.download_colleciton)
    RecyclerView mRecyClerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    DownloadAdapter adapter;
    /**
     * Download list from the manager. It is read in initData and used both as adapter data and as
     * the list handed to the detail viewer.
     */
    ArrayList<WallpaperDataEntity> entities;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initViews() {
        // Needs entities from initData; with a null list the size() call below would fail.
        adapter = new DownloadAdapter(activity);
        adapter.setData(entities);
        // GridLayoutManager lays cells out in aligned rows of three, unlike the staggered grid on
        // the collection screen.
        mRecyClerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyClerView.setAdapter(adapter);
        // An empty list shows mEmptyView; any item hides it.
        mEmptyView.setVisibility(entities.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        applyStatusBarPadding(mToolbarLayout);
        ToolbarHelper.setTitle(activity, R.string.me_download);

        entities = WallpaperCollectionManager.getInstance().getDownloadList();
    }

    @Override
    protected void initListeners() {

    }

    class DownloadAdapter extends BaseAdapter<WallpaperDataEntity> {

        public DownloadAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // One shared type for every cell, so createHolder always inflates the same item
            // layout.
            return 1;
        }

        @Override
        public BaseViewHolder<WallpaperDataEntity> createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_collection, parent, false);
            return new DownloadListHolder(context, view);
        }
    }

    class DownloadListHolder extends BaseViewHolder<WallpaperDataEntity> {

        @BindView(R.id.wallpaper_icon)
        ImageView icon;

        View rootView;

        public DownloadListHolder(Activity context, View itemView) {
            super(context, itemView);
            this.rootView = itemView;
        }

        @Override
        public void bindData(int position, List<WallpaperDataEntity> dataList) {
            // Skips positions past the end of dataList; for example, position 5 with a list of
            // five items binds nothing.
            if (position > dataList.size() - 1) return;
            WallpaperDataEntity entity = dataList.get(position);
            ImageLoader.load(context, entity.small, icon);

            rootView.setOnClickListener(v -> {
                WallpaperEntity wallpaperEntity = new WallpaperEntity();
                wallpaperEntity.atLastPage = true;
                // Copies the whole download list so the viewer opens at the tapped position within
                // it.
                wallpaperEntity.data.addAll(entities);
                WallpaperNavigator.openDetail(context, wallpaperEntity, position, true);
            });
        }
    }
}
