/*
 * Shows a WebView loading the url from EXTRA_URL, under a toolbar titled from EXTRA_TITLE;
 * WallpaperNavigator.openWebPage supplies both extras.
 */
package com.tornebex.wallpaper.web;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.king.common.base.ui.BaseActivity;
import com.king.common.ui.utils.ToolbarHelper;
import com.tornebex.wallpaper.R;

/**
 * A web page under a toolbar with its title.
 */
public class WebPageActivity extends BaseActivity {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initData() {
        applyStatusBarPadding((LinearLayout) findViewById(R.id.toolbar_layout));
        // getStringExtra gives null when the opener passed no title.
        ToolbarHelper.setTitle(activity, getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    protected void initViews() {
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initListeners() {
    }
}
