package com.king.common.base.ui.load;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.king.common.ui.view.LoadingView;

public abstract class BaseLoadPresenter<T extends LoadContract.LoadView> implements LoadContract.LoadPresenter {

    protected Activity activity;

    @NonNull
    protected final T view;

    protected LoadingView loadingView;


    public BaseLoadPresenter(Activity mActivity, @NonNull T mLoadView) {
        activity = mActivity;
        view = mLoadView;
    }

    /**
     * The loading view must be in place before loadData, so results can be shown on it.
     */
    public void start() {
        ensureLoadingView();
        loadData();
    }

    /**
     * Creates and adds the view on the first call. A later call adds it again only when
     * showContent has taken it out, so start can run again.
     */
    public void ensureLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(activity) {
                @Override
                public void onReload() {
                    // A reload runs the same loadData as the first start.
                    BaseLoadPresenter.this.loadData();
                }

                @Override
                public void onShowContent() {
                    BaseLoadPresenter.this.view.showContent();
                }
            };
            view.addLoadingView(loadingView);
        } else if (loadingView.getParent() == null) {
            view.addLoadingView(loadingView);
        }
    }


    protected abstract void loadData();


}
