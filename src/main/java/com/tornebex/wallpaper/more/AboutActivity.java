/*
 * Shows the about screen with the app version, and a privacy entry that opens the policy page
 * through the navigator.
 */
package com.tornebex.wallpaper.more;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.navigation.WallpaperNavigator;
import com.king.common.util.app.AppInfo;
import com.king.common.base.ui.BaseActivity;
import com.king.common.ui.utils.ToolbarHelper;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_version)
    TextView mVersion;
    @BindView(R.id.about_privacy)
    TextView mPrivacy;
    @BindView(R.id.toolbar_layout)
    LinearLayout mToolbarLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        applyStatusBarPadding(mToolbarLayout);
        ToolbarHelper.setTitle(this, R.string.me_about);
        // Prefixes the version name with V, so a versionName of 1.2.0 shows as V1.2.0.
        mVersion.setText("V" + AppInfo.versionName);
    }

    @Override
    protected void initListeners() {
        // The web page title reuses the same string resource as the privacy label.
        mPrivacy.setOnClickListener(v -> WallpaperNavigator.openWebPage(activity, "https://wallpaper-app.example/policy/", getString(R.string.about_privacy), false));
    }
}
