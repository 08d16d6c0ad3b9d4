/*
 * Shows a full-screen splash that decides whether to play a splash ad before opening MainActivity.
 * initData asks once for missing runtime permissions. loadAdSwitch then reads a server switch,
 * falling back to the last stored value, and loadAdType picks one of two ad SDKs, whose callbacks
 * end the screen. Several exits can fire for one launch: SDK callbacks, a 3 s fallback timer, a 2
 * s no-ad delay and the stop/resume check, and they share the adLoaded and wasStopped flags. Shown
 * and clicked ads are reported both to MobclickAgent and to the server through reportAdEvent.
 */
package com.tornebex.wallpaper.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.tornebex.wallpaper.R;
import com.tornebex.wallpaper.WallpaperApplication;
import com.tornebex.wallpaper.sdk.AdSdkManager;
import com.tornebex.wallpaper.main.MainActivity;
import com.tornebex.wallpaper.net.api.WallpaperApi;
import com.tornebex.wallpaper.net.entity.AdSwitchEntity;
import com.tornebex.wallpaper.net.entity.AdTypeEntity;
import com.tornebex.wallpaper.util.PermissionHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.king.common.base.ui.BaseActivity;
import com.king.common.net.interior.BaseResponse;
import com.king.common.net.interior.ErrorBody;
import com.king.common.net.interior.ResponseCallback;
import com.king.common.ui.handler.UiHandler;
import com.king.common.util.app.AppHelper;
import com.king.common.config.CommonConfig;
import com.king.common.util.storage.SpUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Every SplashAD created here gets this activity as its SplashADListener, so the onAD* and onNoAD
 * methods below receive that SDK's events.
 */
public class SplashActivity extends BaseActivity implements SplashADListener {

    @BindView(R.id.splash_title)
    TextView mTitle;
    @BindView(R.id.splash_tip)
    TextView mTip;
    @BindView(R.id.splash_container)
    ViewGroup container;
    @BindView(R.id.skip_view)
    TextView skipView;
    /**
     * Keeps the SplashAD built by loadGdtSplashAd referenced while the activity lives.
     */
    SplashAD splashAd;
    /**
     * Set in onStop and never cleared, so once the splash has been fully hidden, the next onResume
     * leaves for MainActivity instead of staying on the splash.
     */
    boolean wasStopped;
    private static final int PERMISSION_REQUEST_CODE = 1024;
    /**
     * Becomes true as soon as the TTAdNative request reports any outcome; the 3 s fallback in
     * loadCsjSplashAd only navigates while it is still false.
     */
    boolean adLoaded;
    TTAdNative ttAdNative;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature fails once window content has been set, so the no-title and
        // fullscreen flags are applied ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onResume() {
        // wasStopped is false on the first resume, so this only fires when the activity returns
        // after onStop; proceedToMain's isFinishing check stops a second launch if an ad callback
        // already left.
        if (wasStopped) {
            proceedToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;
    }

    @Override
    protected void initViews() {
        mTitle.setText(R.string.splash_title);
        mTip.setText(R.string.splash_tip);
    }

    // 加载穿山甲开屏广告
    private void loadCsjSplashAd(String appId, String splashId)
    {
        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10002");
        //step2:创建TTAdNative对象,用于调用广告请求接口
        AdSdkManager.init(activity,appId);
        // The SDK is initialised with the server-supplied appId before a TTAdNative is created for
        // this activity.
        ttAdNative = AdSdkManager.getManager().createAdNative(this);
        //3s后仍未加载完成则直接进入主页面
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after the request starts; if no load callback has set adLoaded by
                // then, the splash exits without the ad. The runnable is never cancelled, so after
                // a successful load it still runs and simply does nothing.
                if (!adLoaded){
                    proceedToMain();
                }
            }
        },3000);

        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1620)
                .build();
        //step4:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Error and timeout both mark the request settled, which disarms the fallback timer,
            // and then leave at once; the 3000 passed as the last argument of loadSplashAd is the
            // SDK's own wait, matching the fallback.
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d("dbgtag","onError "+message);
                adLoaded = true;
                proceedToMain();
            }

            @Override
            @MainThread
            public void onTimeout() {
                adLoaded = true;
                proceedToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Marked loaded before the null check; a null ad leaves the splash at once.
                adLoaded = true;
                if (ad == null) {
                    proceedToMain();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // Clears the container first so the ad view ends up as its only child.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // A click reports the event and leaves the splash, as skip and time-over do; a
                    // show only reports.
                    @Override
                    public void onAdClicked(View view, int type) {
                        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10004");
                        reportAdEvent("csj","adv_click");
                        proceedToMain();

                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10003");
                        reportAdEvent("csj","adv_show");
                    }

                    @Override
                    public void onAdSkip() {
                        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10001");
                        proceedToMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        proceedToMain();
                    }
                });
            }
        }, 3000);

    }

    //加载广点通开屏广告。
    private void loadGdtSplashAd(Activity activity,
                                 ViewGroup adContainer,
                                 View skipContainer,
                                 String appId,
                                 String posId,
                                 SplashADListener adListener,
                                 int fetchDelay) {
        // Counted with the same MobclickAgent event as the start of the TTAdNative path.
        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10002");
        // The SDK reports back only through adListener, which is this activity in every call here;
        // the new instance replaces any earlier splashAd.
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    protected void initData() {
        // Runtime permission prompts exist only from API 23 (M); below that, permissions are
        // granted at install and the ad flow starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();//申请权限弹框
        } else {
            loadAdSwitch();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches call loadAdSwitch, so the ad flow goes on whether or not every permission
        // was granted. A denial or a different request code only adds AppHelper.onPermissionDenied
        // first.
        if (requestCode == PERMISSION_REQUEST_CODE && PermissionHelper.isAllGranted(grantResults)) {
            // 权限全部允许后继续加载广告
            loadAdSwitch();
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                } else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                }
            }
        } else {
            AppHelper.onPermissionDenied(this);
            loadAdSwitch();
        }
    }

    /* 申请权限 */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestMissingPermissions() {
        // Collects only those of the three checked permissions that are not yet granted; an empty
        // list means there is nothing to ask.
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.SET_WALLPAPER)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.SET_WALLPAPER);
        }

        // KEY_FIRST defaults to true when it was never stored, and is stored false once asked. The
        // request dialog appears only while it is true and something is missing; otherwise the flow
        // continues without asking.
        boolean isFirst = SpUtils.getBoolean(activity, "KEY_FIRST",true);
        if (permissionList.size() != 0 && isFirst) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // Once the request is sent, the flow resumes in onRequestPermissionsResult rather than
            // here.
            requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            SpUtils.putBoolean(activity, "KEY_FIRST", false);

        } else {
            loadAdSwitch();
        }
    }

    /**
     * Decides whether ads run on this launch: show == 1 leads to loadAdType, and any other value
     * opens MainActivity after 2000 ms. A failed request reuses the value stored under
     * KEY_AD_SWITCH, which defaults to 0 (no ads) when nothing was stored yet, for example on a
     * first launch without network.
     */
    private void loadAdSwitch() {
        try {

            // 获取广告开关
            new WallpaperApi().loadAdSwitch(CommonConfig.AD_SWITCH_CODE, new ResponseCallback<BaseResponse<AdSwitchEntity>>() {

                @Override
                public void onSuccess(BaseResponse<AdSwitchEntity> response) {
                    AdSwitchEntity adSwitchEntity = response.getData(AdSwitchEntity.class);
                    Log.i("dbgtag","adSwitchEntity.show = "+adSwitchEntity.show);

                    if(adSwitchEntity.show == 1){
                        // 加载广告类型
                        loadAdType();
                    }else{
                        // With no ad, the splash stays 2000 ms before MainActivity opens; this
                        // path starts MainActivity directly rather than through proceedToMain.
                        UiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(activity, MainActivity.class));
                                finish();
                            }
                        },2000);
                    }
                    // Stored after acting on it, so it only steers later launches whose switch
                    // request fails.
                    SpUtils.putInt(activity,"KEY_AD_SWITCH",adSwitchEntity.show);
                }

                @Override
                public void onError(ErrorBody.ErrorInfo errorInfo) {
                    // 请求失败时使用上次保存的广告开关
                    if(SpUtils.getInt(activity,"KEY_AD_SWITCH",0)==1){
                        // 加载广告类型
                        loadAdType();
                    }else{
                        UiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(activity, MainActivity.class));
                                finish();
                            }
                        },2000);
                    }


                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Chooses the ad network from the server's adType. A value starting with "5" uses the
     * TTAdNative loader with the returned appId and pid, and any other value uses SplashAD with
     * the same ids. If the request fails, SplashAD is tried with fixed ids.
     */
    private void loadAdType() {
        // 获取广告类型
        new WallpaperApi().loadAdTypes("1001", new ResponseCallback<BaseResponse<AdTypeEntity>>() {

            @Override
            public void onSuccess(BaseResponse<AdTypeEntity> response) {
                AdTypeEntity adTypeEntity = response.getData(AdTypeEntity.class);
                if(adTypeEntity.adType.startsWith("5")){
                    loadCsjSplashAd(adTypeEntity.appId ,adTypeEntity.pid);
                }else{
                    // SplashAD receives the layout's container and skip view, this activity as
                    // listener, and a fetchDelay of 0.
                    loadGdtSplashAd(activity, container, skipView, adTypeEntity.appId ,adTypeEntity.pid, SplashActivity.this, 0);
                }

            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {

                loadGdtSplashAd(activity, container, skipView, "YOUR_GDT_APP_ID","YOUR_GDT_POS_ID", SplashActivity.this, 0);
            }
        });

    }

    @Override
    public void onADPresent() {
        // The skip view is made visible only once an ad is presented, and onADTick then keeps its
        // countdown text current.
        skipView.setVisibility(View.VISIBLE);
        //上报服务器
        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10003");
        reportAdEvent("gdt","adv_show");
    }

    @Override
    public void onADDismissed() {
        navigateToMain();
    }

    /**
     * Same steps as proceedToMain, without the isFinishing check.
     */
    private void navigateToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onNoAD(AdError error) {
        // With no ad to show, MainActivity opens at once rather than after the 2 s delay used in
        // loadAdSwitch.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(WallpaperApplication.getContext(),"10004");
        reportAdEvent("gdt","adv_click");
    }

    @Override
    public void onADTick(long millisUntilFinished) {

        // Rounds the remaining time to whole seconds for the splash_skip format: 2600 ms gives 2.6
        // and shows 3, while 400 ms gives 0.4 and shows 0.
        skipView.setText(String.format(getString(R.string.splash_skip), Math.round(millisUntilFinished / 1000.0F)));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home events when they are delivered, so they cannot
        // close the splash before one of the exit paths runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callers pass the network tag "csj" or "gdt" as advChannel. The result is only logged, so a
     * failed report never affects navigation.
     */
    private void reportAdEvent(String advChannel,String reportType){
        // 上报广告展示/点击
        new WallpaperApi().reportAdEvent(advChannel, "1001", "", reportType, new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                Log.i("dbgtag", "resulet = " + response.getDataJson());
            }

            @Override
            public void onError(ErrorBody.ErrorInfo errorInfo) {
                Log.i("dbgtag", "onError");
            }
        });
    }


    /**
     * Starts MainActivity and finishes the splash. This is the shared exit for the CSJ callbacks,
     * the 3 s fallback and the stop/resume path; once the splash is finishing, a later call does
     * nothing.
     */
    private void proceedToMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }
}
