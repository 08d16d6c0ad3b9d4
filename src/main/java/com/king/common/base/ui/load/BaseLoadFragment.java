/*
 * The fragment counterpart of the activity base class. It inflates the shell layout once in
 * onCreate, finds the toolbar, title and content area, and then calls initData. onCreateView
 * returns that same root view. The presenter's addLoadingView and showContent calls fill the
 * content area, first with a loading view and then with the subclass layout bound by ButterKnife.
 */
package com.king.common.base.ui.load;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.king.common.R;
import com.king.common.ui.view.LoadingView;

public abstract class BaseLoadFragment<T extends BaseLoadPresenter> extends Fragment implements LoadContract.LoadView {

    protected LinearLayout toolbarLayout;

    protected TextView titleView;

    /**
     * Package-private, unlike the other views; set by findContentLayout during onCreate.
     */
    FrameLayout contentLayout;

    protected View rootView;

    protected View contentView;

    protected Unbinder unbinder;

    protected T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated in onCreate rather than onCreateView, so the views exist before initData runs.
        // Each onCreateView returns this same instance.
        rootView = View.inflate(getActivity(), R.layout.fragment_base_load, null);
        toolbarLayout = rootView.findViewById(R.id.fragment_toolbar);
        titleView = rootView.findViewById(R.id.title);
        findContentLayout();
        // Runs after findContentLayout, so a load started here can already add its loading view.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources runs before the unbind. Then unbinder and presenter are set to null.
        releaseResources();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (presenter != null) {
            presenter = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void findContentLayout() {
        contentLayout = rootView.findViewById(R.id.content_layout);
    }

    @Override
    public void addLoadingView(LoadingView loadingView) {
        contentLayout.addView(loadingView);
    }

    @Override
    public void showContent() {
        // Same swap as in the activity: a fresh inflate and bind replaces unbinder, bindContent
        // fills the view, and removeAllViews drops the loading view before the content is added.
        this.contentView = View.inflate(getActivity(), getLayoutId(), null);
        this.unbinder = ButterKnife.bind(this, contentView);
        bindContent();
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void bindContent();

    protected void releaseResources(){}

}
