// Stand-in for the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }
}
