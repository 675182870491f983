// Stand-in for the Google Mobile Ads SDK (not served here): the members this app calls, no network.
package com.google.android.gms.ads;

public class AdRequest {
    /** The stand-in never fills a request: every load reports this code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
