/*
 * Base fragment that inflates and binds its layout in onCreateView, runs the init hooks there, and
 * unbinds when the view is destroyed.
 */
package com.king.common.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Content from getLayoutId(), bound by ButterKnife; then initData, initViews, initListeners.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    protected View rootView;

    protected Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initViews();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields so they do not outlive the destroyed view; the
        // next onCreateView binds again.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected void initViews() {
    }

    protected abstract void initListeners();
}
