/*
 * One Robolectric test of AdMobX, given a bare activity and an empty RelativeLayout. initAd adds
 * an AdView as the layout's first child, hideAdsBanner and showAdsBanner switch it between
 * INVISIBLE and VISIBLE, and the interstitial call must not throw. Under this runtime the reward
 * callback runs once before showRewardVideo returns.
 */
package ru.tallefen.boxpairsglob.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdMobXTest {

    @Test
    public void showsAndHidesBannerAndRunsFullScreenAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout layout = new RelativeLayout(activity);
        AdMobX ads = new AdMobX(activity, layout);
        // initAd must come before getChildAt(0), since the banner exists only after it.
        ads.initAd();
        View banner = layout.getChildAt(0);
        assertTrue(banner instanceof AdView);
        ads.hideAdsBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        ads.showAdsBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ads.showInterstitialVideo();
        AtomicInteger rewards = new AtomicInteger();
        // The reward count is read straight after the call, so the callback has to run
        // synchronously here.
        ads.showRewardVideo(rewards::incrementAndGet);
        assertEquals(1, rewards.get());
    }
}
