/*
 * Base screen that builds itself in onCreate and can pad a view for a see-through status bar;
 * subclasses give the layout and the three init hooks.
 */
package com.king.common.base.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Content from getLayoutId(), bound by ButterKnife; then initData, initViews, initListeners.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;

    public interface PermissionCallback {
        void onGranted();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The layout must be set before ButterKnife binds, since binding looks up views in it; the
        // init hooks then run with their bound fields already filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
        initViews();
        initListeners();
    }

    /**
     * Lets the window draw under the status bar and pads the view below it.
     */
    protected void applyStatusBarPadding(View view) {
        // Below KitKat nothing changes: no flag is added and no padding is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // Top padding becomes the status bar height, or 0 when the dimen is not found; left,
            // right and bottom padding are reset to 0.
            view.setPadding(0, resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0, 0, 0);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();
}
