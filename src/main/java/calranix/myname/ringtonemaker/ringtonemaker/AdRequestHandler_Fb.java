package calranix.myname.ringtonemaker.ringtonemaker;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Loads the interstitial ad when a screen opens and shows it later, only if it has loaded.
 */
public class AdRequestHandler_Fb {
    Context context;
    Activity activity;
    InterstitialAd interstitialAd;

    public AdRequestHandler_Fb(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void requestIntrestial_handler(Context context) {
        interstitialAd = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
