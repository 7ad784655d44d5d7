package easy.earn.btc.networks;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import easy.earn.btc.activity.AdColonyActivityRewarded;
import easy.earn.btc.activity.AdMobActivityRewarded;
import easy.earn.btc.ads.AdsHandler;
import easy.earn.btc.helper.AdsLogger;
import easy.earn.btc.helper.AdsPrefernceManager;

public class AdsNetworkAdMob {

    /** A loaded interstitial, taken and shown by AdMobActivity. */
    public static InterstitialAd interstitialAd;

    private static int rewardedCount;

    /**
     * Loads an AdMob interstitial (and a native ad for FacebookActivity), then shows one through the
     * networks (null: the default order).
     */
    public static void showInterstitial(final List<Class<?>> networks, boolean inApp) {
        AdsNetworkHandler.setInApp(inApp);
        AdsNetworkFacebook.load();
        final InterstitialAd ad = new InterstitialAd(AdsHandler.getContext());
        ad.setAdUnitId(AdsPrefernceManager.getString("adMobInterstitialId"));
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd = ad;
                AdsNetworkHandler.show(networks);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdsLogger.loge("AdMob interstitial not loaded: " + errorCode);
                AdsNetworkHandler.show(networks);
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    /** Starts a rewarded ad activity for result, AdMob and AdColony by turns. */
    public static void showRewarded(Activity activity, int requestCode) {
        Class<?> network = rewardedCount++ % 2 == 0 ? AdMobActivityRewarded.class : AdColonyActivityRewarded.class;
        activity.startActivityForResult(new Intent(activity, network), requestCode);
    }
}
