// Stand-in for the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
