// Stand-in for the StartApp ad SDK's interstitial (no ad network is reachable here):
// its ad is never ready, so every caller goes on as it does without an ad.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }

    /**
     * Always false; StartApp's turns true once an ad loads.
     */
    public boolean isReady() {
        return false;
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(new Ad());
    }
}
