/*
 * Puts Google Mobile Ads behind the UniAd calls: a bottom banner, an interstitial and a rewarded
 * ad. initAd must run before any other call, because it builds the banner view that the banner
 * methods use and starts the first interstitial and rewarded loads. Each show call runs on the UI
 * thread. It shows the cached ad if a load has finished, drops that ad and at once starts a fresh
 * load, so each ad object is shown at most once. The load callbacks fill the two ad fields that
 * the show calls read.
 */
package ru.tallefen.boxpairsglob.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobX implements UniAd {
    private final Activity context;
    private final RelativeLayout layout;
    /**
     * Null until initAd builds it, and showAdsBanner and hideAdsBanner both rely on it.
     */
    private AdView adView;
    /**
     * Set by a finished load, and set back to null after a show or a failed load.
     */
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;


    public AdMobX(Activity context, RelativeLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    /**
     * The banner view is built and both loads start right after initialize is called, without
     * waiting for its empty completion listener.
     */
    @Override
    public void initAd() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = new AdView(context);
        adView.setAdUnitId("BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.LARGE_BANNER);
        // The banner sits bottom-centre in the given layout. No ad is requested here, only in
        // showAdsBanner.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setLayoutParams(relativeLayoutParams);
        layout.addView(adView);
        interstitialAdInitAndLoad();
        rewardedAdInitAndLoad();
    }

    private void rewardedAdInitAndLoad() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, "REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        // Only a successful load sets rewardedAd, and a show empties it. There is
                        // no failure callback, so after a failed load no ad is shown.
                        AdMobX.this.rewardedAd = ad;
                    }
                });
    }

    private void interstitialAdInitAndLoad() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, "INTERSTITIAL_AD_UNIT_ID", interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);

                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public void showAdsBanner() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call sends a new banner request, even while one is already showing.
                adView.loadAd(new AdRequest.Builder().build());
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideAdsBanner() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                adView.setVisibility(View.INVISIBLE);

            }
        });
    }

    @Override
    public void showInterstitialVideo() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.show(context);
                    interstitialAd = null;
                }
                // Runs whether or not an ad was shown, so a call that found no ad still queues a
                // load for the next call.
                interstitialAdInitAndLoad();
            }
        });
    }

    @Override
    public void showRewardVideo(Runnable complete) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    // complete runs only when the user earns the reward, and with no loaded ad it
                    // never runs.
                    rewardedAd.show(context, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            complete.run();
                        }
                    });
                    // Cleared right after show, so a second call before the reload finishes shows
                    // nothing.
                    rewardedAd = null;
                }
                rewardedAdInitAndLoad();
            }
        });
    }
}
