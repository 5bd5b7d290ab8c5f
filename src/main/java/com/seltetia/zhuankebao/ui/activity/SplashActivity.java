/*
 * Shows a launch splash screen that asks two ad networks for an ad at the same time, the AdView
 * spread manager and an iFlytek native ad, and then moves on to MainActivity. Whichever network
 * reports an ad first takes the screen. The four flags record which network has an ad and which
 * requests are still outstanding, and each failure callback moves on only when the other network
 * neither has an ad nor is still loading. An iFlytek ad is drawn into the splash views and held
 * there by a three-second RxCountDown, while an AdView ad leads to MainActivity through jump()
 * when it closes. Both ways out carry the launch extras and finish this activity.
 */
package com.seltetia.zhuankebao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidquery.AQuery;
import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;
import com.kyview.manager.AdViewSpreadManager;
import com.seltetia.zhuankebao.AppConfig;
import com.seltetia.zhuankebao.R;
import com.seltetia.zhuankebao.base.BaseActivity;
import com.seltetia.zhuankebao.utils.Log;
import com.seltetia.zhuankebao.utils.RxCountDown;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

public class SplashActivity extends BaseActivity {
    /**
     * AQuery bound to this activity; showAD uses it to load the ad image into splash_view and to
     * set click listeners on views by id.
     */
    protected AQuery query;
    private String TAG = "SplashActivity";
    /**
     * Set only by a click on an ad whose type is "redirect". It stops the countdown's end from
     * leaving, and onResume leaves for MainActivity once the user comes back.
     */
    private boolean isClickedAD;

    @BindView(R.id.skip_real)
    TextView mSkipReal;
    @BindView(R.id.ad_click)
    LinearLayout mAdClick;
    @BindView(R.id.ad_click_small)
    ImageView mAdClickSmall;
    @BindView(R.id.banner_view)
    ImageView mBannerView;
    @BindView(R.id.splash_view)
    ImageView mSplashView;
    @BindView(R.id.ad_ignore)
    FrameLayout mAdIgnore;
    @BindView(R.id.splash_container)
    RelativeLayout mSplashContainer;

    /**
     * Current countdown, overwritten by each timeCountDown call. goMain and onDestroy unsubscribe
     * it so its onCompleted cannot call goMain after the activity has moved on.
     */
    private Subscription mSubscription;
    /**
     * isADAd / isIFAd: that network's ad has been received or shown. adViewPending / iFlyPending:
     * that network's request is started and has not failed or come back with no ad to show.
     */
    private boolean mHasLoaded;
    private boolean isADAd = false;
    private boolean adViewPending = false;
    private boolean isIFAd = false;
    private boolean iFlyPending = false;

    /**
     * Created at most once by createInterstitialAd; showAD's touch listeners hand it the press and
     * release coordinates of the ad views.
     */
    private IFLYNativeAd intersFullAd;
    /**
     * Static, and rebuilt on every adView() call before it is passed to the AdView spread
     * manager's init.
     */
    public static InitConfiguration initConfiguration;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
        query = new AQuery(this);
        ButterKnife.bind(this);
        // Both requests start together. adView() runs first, so adViewPending is already true
        // before any iFlytek callback can check it.
        adView();
        createInterstitialAd();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a countdown that is still running, so its onCompleted cannot start MainActivity
        // from a destroyed activity.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A redirect ad click sends the user out of the app without leaving the splash; when the
        // user returns, this moves on to MainActivity.
        if (isClickedAD) {
            goMain();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.skip_real)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip_real:
                // Skipping leaves at once, and goMain cancels the countdown first.
                goMain();
                break;
            default:
                break;
        }
    }

    private void goMain() {
        // Cancelled first so the countdown's completion cannot call goMain a second time.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // The launch extras and the "data" string go on to MainActivity, so whatever started the
        // app reaches the next screen.
        Bundle bundle = getIntent().getExtras();
        String data = getIntent().getStringExtra("data");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data",data);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    public void adView() {
        // The spread ad is drawn into splash_container, which its callbacks make visible on
        // display or receipt unless iFlytek already holds the screen.
        adViewPending = true;
        initConfiguration = new InitConfiguration.Builder(SplashActivity.this)
                .setUpdateMode(InitConfiguration.UpdateMode.EVERYTIME)
                .setBannerCloseble(InitConfiguration.BannerSwitcher.CANCLOSED)
                .setRunMode(InitConfiguration.RunMode.NORMAL).build();
        AdViewSpreadManager.getInstance(SplashActivity.this).init(initConfiguration, AppConfig.keySet);
        AdViewSpreadManager.getInstance(SplashActivity.this).request(SplashActivity.this, "YOUR_ADVIEW_SPREAD_KEY", new AdViewSpreadListener() {
            @Override
            public void onAdDisplay(String key) {
                // Display and receipt both set isADAd, which makes a later iFlytek onADLoaded drop
                // its ad instead of showing it.
                isADAd = true;
                Log.i("AD_DEMO", "AdViewSpreadManager");
                if (!isIFAd) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdRecieved(String key) {
                isADAd = true;
                Log.i("AD_DEMO", "adView----onAdRecieved");
                if (!isIFAd) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdSpreadNotifyCallback(String key, ViewGroup view, int ruleTime, int delayTime) {

            }

            @Override
            public void onAdClick(String key) {

            }

            @Override
            public void onAdFailed(String key) {
                // Worked case: AdView fails while iFlytek is still loading, so nothing happens
                // here. When iFlytek then fails or returns no ad, adViewPending is false and
                // iFlytek calls noAd. If iFlytek already has an ad, its countdown drives the exit.
                isADAd = false;
                adViewPending = false;
                if (!isIFAd && !iFlyPending) {
                    jump();
                }
            }

            @Override
            public void onAdClose(String key) {
                // Closing an AdView ad moves on through jump(), unless iFlytek's ad holds the
                // screen and its countdown will leave instead.
                isADAd = true;
                if (!isIFAd) {
                    jump();
                }
            }
        }, (RelativeLayout) findViewById(R.id.splash_container));
    }


    /**
     * The listener and the pending mark are set up only on the first call, while loadAd(1) asks
     * for one ad on every call.
     */
    public void createInterstitialAd() {
        if (intersFullAd == null) {
            iFlyPending = true;
            intersFullAd = new IFLYNativeAd(this, "YOUR_IFLYTEK_AD_UNIT_ID", new IFLYNativeListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onADLoaded(List<NativeADDataRef> adDataRefs) {
                    // 请求广告成功
                    if (adDataRefs.size() > 0 && !isADAd) {
                        isIFAd = true;
                        showAD(adDataRefs.get(0));
                    } else {
                        Log.i("AD_DEMO", "NOADReturn");
                        // Nothing to show, as after a failure: no-ad only when AdView has neither
                        // shown an ad nor is still loading one.
                        iFlyPending = false;
                        if (!isADAd && !adViewPending) {
                            noAd();
                        }
                    }
                }

                @Override
                public void onAdFailed(AdError error) {
                    Log.i("AD_DEMO", "adError====" + error.getErrorCode());
                    Log.i("AD_DEMO", "adError====" + error.getMessage());
                    Log.i("AD_DEMO", "adError====" + error.getErrorDescription());
                    // Mirrors AdView's failure handling: noAd runs only when AdView has no ad and
                    // no request outstanding.
                    isIFAd = false;
                    iFlyPending = false;
                    if (!isADAd && !adViewPending) {
                        noAd();
                    }

                }
            });
        }
        // 请求一条广告
        intersFullAd.loadAd(1);
    }

    private void jump() {
        // Runs only while the AdView manager's static hasJumped flag is false. Unlike goMain, it
        // does not cancel the countdown or copy the "data" extra separately.
        if (!AdViewSpreadManager.hasJumped) {
            Intent intent = new Intent();
            intent.setClass(SplashActivity.this,
                    MainActivity.class);
            // Forwards the launch extras, as goMain does.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
            finish();
        }
    }

    private void showAD(final NativeADDataRef adData) {
        // The first URL from getImgUrls is used when that list is non-empty; otherwise getImage()
        // supplies the picture.
        if (adData.getImgUrls() != null && adData.getImgUrls().size() > 0) {
            query.id(R.id.splash_view).image(adData.getImgUrls().get(0), false, true);
        } else {
            query.id(R.id.splash_view).image(adData.getImage(), false, true);
        }
        // The large image and the small click area share the same handling: a redirect ad sets
        // isClickedAD so the countdown does not leave, then the click is reported to the ad data.
        query.id(R.id.splash_view).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adData.getAdtype().equals("redirect")) {
                    isClickedAD = true;
                }
                adData.onClicked(view);
            }
        });

        query.id(R.id.ad_click_small).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adData.getAdtype().equals("redirect")) {
                    isClickedAD = true;
                }
                adData.onClicked(view);
            }
        });

        // Both touch listeners return false, so the click listeners above still receive the tap.
        // They only pass the press and release coordinates, as strings, to the iFlytek ad.
        findViewById(R.id.splash_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 用户按下时，为了获取点击位置，需要在onTouch时获取当前（x,y)
                        intersFullAd.setParameter("ACTION_DOWN_X", motionEvent.getX() + "");
                        intersFullAd.setParameter("ACTION_DOWN_Y", motionEvent.getY() + "");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 用户松开时，为了获取点击位置，需要在onTouch时获取当前（x,y)
                        intersFullAd.setParameter("ACTION_UP_X", motionEvent.getX() + "");
                        intersFullAd.setParameter("ACTION_UP_Y", motionEvent.getY() + "");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        findViewById(R.id.ad_click_small).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 用户按下时，为了获取点击位置，需要在onTouch时获取当前（x,y)
                        intersFullAd.setParameter("ACTION_DOWN_X", motionEvent.getX() + "");
                        intersFullAd.setParameter("ACTION_DOWN_Y", motionEvent.getY() + "");
                        break;
                    case MotionEvent.ACTION_UP:
                        // 用户松开时，为了获取点击位置，需要在onTouch时获取当前（x,y)
                        intersFullAd.setParameter("ACTION_UP_X", motionEvent.getX() + "");
                        intersFullAd.setParameter("ACTION_UP_Y", motionEvent.getY() + "");
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // 广告曝光
        adData.onExposured(findViewById(R.id.root_layout));
        // 显示广告视图并倒计时3秒
        timeCountDown(3, true);

    }

    /**
     * doOnSubscribe sets the views before the first tick. True reveals the image, the small click
     * area and the ad_ignore frame; false hides those plus the skip text and the AdView container.
     * Each emitted value is shown as that number, then "s", then the splash_ad_ignore string; for
     * example, 2 gives "2s" followed by that string.
     */
    private void timeCountDown(int show_ad_time, final boolean showAdViews) {
        mSubscription = RxCountDown.countDown(show_ad_time)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showAdViews) {
                            mAdClickSmall.setVisibility(View.VISIBLE);
                            mSplashView.setVisibility(View.VISIBLE);
                            mAdIgnore.setVisibility(View.VISIBLE);
                        } else {
                            mAdClickSmall.setVisibility(View.GONE);
                            mSplashView.setVisibility(View.GONE);
                            mAdIgnore.setVisibility(View.GONE);
                            mSkipReal.setVisibility(View.GONE);
                            mSplashContainer.setVisibility(View.GONE);
                        }

                    }
                })
                .subscribe(new Subscriber<Integer>() {

                    @Override
                    public void onCompleted() {
                        if (!isClickedAD) {
                            goMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {

                        mSkipReal.setText(TextUtils.concat(integer + "s", getResources().getString(R.string.splash_ad_ignore)));
                    }
                });
    }

    private void noAd() {
        // With no ad from either network, every ad view and the skip text are hidden, and the
        // activity leaves through a countdown of 0 rather than a visible wait.
        timeCountDown(0, false);
    }
}
