// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): the listener
// of a native ad.
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);
}
