/*
 * Keeps at most one loaded native ad in the static interstitialAd field for FacebookActivity to
 * show. load() starts a request only while that field is empty. A successful load fills the field;
 * a failed one is only logged and leaves it null, so the next call to load tries again.
 */
package easy.earn.btc.networks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import easy.earn.btc.ads.AdsHandler;
import easy.earn.btc.helper.AdsLogger;
import easy.earn.btc.helper.AdsPrefernceManager;

public class AdsNetworkFacebook {

    public static InterstitialAd interstitial;
    /** A loaded native ad, laid out full screen by FacebookActivity. */
    public static NativeAd interstitialAd;

    /** Loads a native ad, unless one is waiting. */
    public static void load() {
        if (interstitialAd != null) {
            return;
        }
        final NativeAd ad = new NativeAd(AdsHandler.getContext(), AdsPrefernceManager.getString("facebookNativeId"));
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                interstitialAd = ad;
            }

            @Override
            public void onError(Ad failed, AdError error) {
                AdsLogger.loge("fb native ad not loaded: " + error.getErrorMessage());
            }
        });
        ad.loadAd();
    }
}
