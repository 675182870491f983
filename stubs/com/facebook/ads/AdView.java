// Stand-in for the Facebook Audience Network SDK (not served here): a banner view of the given
// height that loads nothing, so only its background shows. No network.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
    }
}
