// Stand-in for the Facebook Audience Network SDK (not served here): an interstitial that never
// loads, so it is never shown. No network.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
