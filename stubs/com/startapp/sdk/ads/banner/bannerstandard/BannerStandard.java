// Stand-in for the StartApp ad SDK's banner (no ad network is reachable here): an empty view, as a banner with no ad.
package com.startapp.sdk.ads.banner.bannerstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerStandard extends FrameLayout {

    public BannerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, unlike StartApp's banner, which requests an ad.
     */
    public void loadAd() {
    }

    public void showBanner() {
    }
}
