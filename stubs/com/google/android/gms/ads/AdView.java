// Stand-in for the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty view in the banner's place. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
