// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): a native ad
// that loads at once, unless the system property stubs.ads.nofill names facebook, with texts made
// from its placement id. Its listener is called on the main thread, after loadAd has returned.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean noFill = System.getProperty("stubs.ads.nofill", "").contains("facebook");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onError(this, new AdError("No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        return loaded ? "Advertiser " + placementId : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Install" : null;
    }

    public String getAdBodyText() {
        return loaded ? "A native ad of placement " + placementId : null;
    }

    /** The stand-in takes no clicks, so there is nothing to register or unregister. */
    public void registerViewForInteraction(View container, MediaView mediaView, ImageView iconView,
                                           List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    /** Releases the ad: its texts are gone. */
    public void destroy() {
        loaded = false;
    }
}
