// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): an
// interstitial; the app loads none, so showing and destroying it does nothing.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
