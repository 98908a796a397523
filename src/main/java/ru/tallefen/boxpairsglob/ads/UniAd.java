package ru.tallefen.boxpairsglob.ads;

/**
 * The ads that a platform shows: a banner, an interstitial and a rewarded video.
 */
public interface UniAd {
    /** Creates the banner and loads the full-screen ads; runs before any other method. */
    void initAd();

    void showAdsBanner();

    void hideAdsBanner();

    void showInterstitialVideo();

    /** Runs complete once the user has earned the reward. */
    void showRewardVideo(Runnable complete);
}
