/*
 * Category screen: in initData it asks the API for the category list, builds a grid adapter from
 * the reply's data array, and shows a message view until that succeeds, or with the error text if
 * it fails. Each grid cell loads the icon, shows the nick and starts CategoryListActivity with the
 * category's nick and name.
 */
package com.tornebex.wallpaper.category;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.common.base.ui.BaseFragment;
import com.king.common.base.ui.adapter.BaseAdapter;
import com.king.common.base.ui.viewholder.BaseViewHolder;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.king.common.ui.utils.ImageLoader;
import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.WallpaperCategoryEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 分类: the categories in a grid; a tap opens that category's wallpapers.
 */
public class CategoryFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    /**
     * Runs inside BaseFragment.onCreateView after inflation, so rootView is already set.
     */
    @Override
    protected void initData() {
        ((TextView) rootView.findViewById(R.id.title)).setText(R.string.main_tab_category);
        TextView message = rootView.findViewById(R.id.category_message);
        RecyclerView recyclerView = rootView.findViewById(R.id.category_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The callback holds on to the views found above and fills them from the reply.
        new WallpaperApi().loadCategories(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                try {
                    CategoryAdapter adapter = new CategoryAdapter(activity);
                    // The data JSON is parsed as an array; a malformed one throws JSONException,
                    // which is routed to onError and so ends up as code 1000 with the parser's
                    // message.
                    adapter.setData(new WallpaperCategoryEntity(new JSONArray(response.getDataJson())).data);
                    recyclerView.setAdapter(adapter);
                    // The message view is hidden only once the adapter is in place.
                    message.setVisibility(View.GONE);
                } catch (JSONException e) {
                    onError(ErrorBody.handle(e));
                }
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                // A failure leaves the message visible with the error text; this screen offers no
                // retry.
                message.setText(errorInfo.message);
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    class CategoryAdapter extends BaseAdapter<WallpaperCategoryEntity.DataEntity> {

        CategoryAdapter(Activity context) {
            super(context);
        }

        @Override
        public int getViewType(int position) {
            // Every cell has the same type, so one holder kind serves the whole grid.
            return 1;
        }

        @Override
        public BaseViewHolder<WallpaperCategoryEntity.DataEntity> createHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false; the RecyclerView adds the row itself.
            return new CategoryHolder(context, LayoutInflater.from(context).inflate(R.layout.view_category, parent, false));
        }
    }

    class CategoryHolder extends BaseViewHolder<WallpaperCategoryEntity.DataEntity> {

        CategoryHolder(Activity context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void bindData(int position, List<WallpaperCategoryEntity.DataEntity> datas) {
            WallpaperCategoryEntity.DataEntity category = datas.get(position);
            ImageLoader.load(context, category.icon, (ImageView) itemView.findViewById(R.id.wallpaper_icon));
            ((TextView) itemView.findViewById(R.id.category_nick)).setText(category.nick);
            // The listener is set on each bind, so a recycled cell opens the category it now
            // shows, not the one it showed before.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, CategoryListActivity.class);
                // The extra keys are plain strings, so whatever reads them must spell them exactly
                // the same.
                intent.putExtra("EXTRA_CATEGORY_NICK", category.nick);
                intent.putExtra("EXTRA_CATEGORY_NAME", category.name);
                context.startActivity(intent);
            });
        }
    }
}
