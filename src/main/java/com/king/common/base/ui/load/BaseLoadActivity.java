/*
 * Sets up a portrait activity around a fixed shell layout whose content area first holds a loading
 * view and later the subclass's own layout. onCreate runs its hooks in a fixed order (preInit,
 * initListeners, findViews, initData), and a presenter then calls addLoadingView and showContent
 * to fill the content area. showContent inflates getLayoutId, binds it with ButterKnife, runs
 * bindContent and swaps the result in. The class also answers runtime permission results for
 * request code 1001 with a rationale dialog or a settings dialog, and reports resume and pause to
 * the MobclickAgent and CrabSDK agents.
 */
package com.king.common.base.ui.load;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.crabsdk.CrabSDK;
import com.king.common.R;
import com.king.common.base.ui.BaseActivity;
import com.king.common.ui.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：带加载视图的Activity基类
 */
public abstract class BaseLoadActivity<T extends BaseLoadPresenter> extends AppCompatActivity implements LoadContract.LoadView {

    /**
     * Self-reference set in onCreate before any hook runs; showContent uses it as the Context for
     * inflating the subclass layout.
     */
    protected AppCompatActivity activity;

    /**
     * Read only once, in onCreate after super.onCreate, so a subclass must change it before then
     * (for example in a field initializer) for it to have any effect.
     */
    protected boolean statusBarTransparent = true;

    protected LinearLayout toolbarLayout;

    protected RelativeLayout appBarLayout;

    protected FrameLayout contentLayout;

    protected View contentView;

    /**
     * Not assigned here; subclasses create and store their presenter.
     */
    protected T presenter;

    /**
     * Stays null until showContent has bound the content view, which is why onDestroy checks it
     * before unbinding.
     */
    protected Unbinder unbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPortraitOrientation();

        // The light-status-bar flag exists only from API 23 (M). The steps draw the bar
        // background, clear translucency and paint it white, and the light flag turns the bar's
        // icons dark so they stay visible on white.
        if (statusBarTransparent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.WHITE); //设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //设置状态栏字体颜色
        }

        // Both activity and the shell layout must exist before the hooks run, because showContent
        // inflates with activity and addLoadingView adds into contentLayout.
        this.activity = this;
        setContentView(R.layout.activity_base_load);

        preInit();

        initListeners();

        // findViews runs after preInit and initListeners, so contentLayout, toolbarLayout and
        // appBarLayout are still null inside those two hooks.
        findViews();

        // initData runs last, once the shell views are found, so it can start loading, which adds
        // the loading view into contentLayout.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause calls so that each resume is matched by a pause.
        MobclickAgent.onResume(this);     //统计时长
        CrabSDK.onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        CrabSDK.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // releaseResources runs before super.onDestroy, while the views and presenter are still in
        // place. Unbinding comes afterwards, and any exception it throws is printed rather than
        // allowed to stop destruction.
        releaseResources();
        super.onDestroy();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 19 (KITKAT) this does nothing. From API 19 the status bar becomes translucent so
     * the window draws under it, and the view's top padding is set to the bar height so its
     * content starts below the bar. Any existing left, right and bottom padding is reset to 0.
     */
    protected void applyStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            view.setPadding(0, getStatusBarHeight(getBaseContext()), 0, 0);
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height and returns it in pixels. A lookup
     * that finds nothing gives an id of 0, and the method then returns 0.
     */
    protected int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When state is restored, a broadcast with action com.action.restore is sent. Any
        // exception from sendBroadcast is printed and ignored.
        if (savedInstanceState != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("com.action.restore");
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A subclass that overrides this must call super, otherwise contentLayout stays null and both
     * addLoadingView and showContent throw.
     */
    protected void findViews() {
        contentLayout = findViewById(R.id.content_layout);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        appBarLayout = findViewById(R.id.detail_appbar);
    }

    @Override
    public void addLoadingView(LoadingView loadingView) {
        // The loading view is added alongside whatever contentLayout already holds; showContent
        // later clears it out.
        contentLayout.addView(loadingView);
    }

    @Override
    public void showContent() {
        // Each call inflates a fresh copy of the layout with no parent and rebinds it, which
        // replaces unbinder. bindContent runs after binding, so its ButterKnife fields are set,
        // but before the view is attached. removeAllViews then drops the loading view so only the
        // content remains.
        this.contentView = View.inflate(activity, getLayoutId(), null);
        this.unbinder = ButterKnife.bind(this, contentView);
        bindContent();
        contentLayout.removeAllViews();
        contentLayout.addView(contentView);
    }

    /**
     * Called before setContentView; a subclass can override it to keep a different orientation.
     */
    protected void setPortraitOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void preInit(){}

    protected void initListeners(){}

    /**
     * The last step of onCreate, run after findViews.
     */
    protected abstract void initData();

    /**
     * The layout resource that showContent inflates into the content area.
     */
    protected abstract int getLayoutId();

    /**
     * Called from showContent after ButterKnife binding and before the content is attached.
     */
    protected abstract void bindContent();

    /**
     * Called at the start of onDestroy, before the activity is torn down.
     */
    protected void releaseResources() {}


    private BaseActivity.PermissionCallback permissionCallback;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1001 is handled. The loop stops at the first denied permission. For
        // example, with [CAMERA, STORAGE] and results [GRANTED, DENIED], STORAGE decides which
        // dialog appears.
        if (1001 == requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // If the system would show a rationale, the user denied without choosing
                    // "don't ask again", so a re-request dialog appears. Otherwise only app
                    // settings can grant it.
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        showPermissionRationale(permissions);
                    } else {
                        showPermissionDeniedDialog();
                    }

                    // Returning here means only one dialog is shown and onGranted is not called.
                    return;
                }
            }

            // Reached only when no permission in the 1001 result was denied.
            if(permissionCallback != null){
                permissionCallback.onGranted();
            }
        }
    }

    private void showPermissionRationale(String[] permissions) {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("再次提醒设置")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks again for the full original array with code 1001, so the answer
                        // comes back through onRequestPermissionsResult.
                        requestPermissions(permissions, 1001);
                    }
                }).show();
    }

    private void showPermissionDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel buttons of both dialogs only dismiss them; this is the only
                        // way out to the settings screen.
                        openAppSettings();
                    }
                }).show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
