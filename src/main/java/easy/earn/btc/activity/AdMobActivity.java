/*
 * Shows an AdMob interstitial that was loaded elsewhere and handed over through the static
 * AdsNetworkAdMob.interstitialAd field. It moves the ad into a local field and clears the static
 * one, so each loaded ad is used once. It then shows the ad, reports an impression, clears the
 * in-app flag, and finishes when the ad closes. If no ad is waiting, it reports failure, passes
 * the intent's network list to AdsNetworkHandler.show, and finishes. onResume shows the ad again
 * while the local reference is set.
 */
package easy.earn.btc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import easy.earn.btc.helper.AdsEventHelper;
import easy.earn.btc.helper.AdsLogger;
import easy.earn.btc.networks.AdsNetworkAdMob;
import easy.earn.btc.networks.AdsNetworkHandler;

public class AdMobActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsLogger.logd("Network adMob interstitial activity started");
        if (AdsNetworkAdMob.interstitialAd != null) {
            interstitialAdlocal = AdsNetworkAdMob.interstitialAd;
            // Clears the shared slot, so a second launch before a new load takes the failure
            // branch.
            AdsNetworkAdMob.interstitialAd = null;
            interstitialAdlocal.show();
            AdsEventHelper.sendEvent(String.format("%s_impression", "adMob"));
            AdsNetworkHandler.setInApp(false);
            // The listener is attached after show(); only its close callback ends the activity.
            interstitialAdlocal.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AdsLogger.logd("Network adMob interstitial opened");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    finish();
                    AdsLogger.logd("Network adMob interstitial closed");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
        } else {
            AdsEventHelper.sendEvent(String.format("%s_failed", "adMob"));
            AdsLogger.loge("AdMob interstitial failed");
            // Sends the "adsNetworksList" extra, converted by stringToClass, to
            // AdsNetworkHandler.show before this screen closes.
            AdsNetworkHandler.show(AdsNetworkHandler.stringToClass(getIntent().getStringArrayListExtra("adsNetworksList")));
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate. So, with an ad present, show() is called here a
        // second time, and the listener is replaced by one without the impression callback.
        if (interstitialAdlocal != null) {
            interstitialAdlocal.show();
            interstitialAdlocal.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    AdsLogger.logd("Network adMob interstitial opened");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    finish();
                    AdsLogger.logd("Network adMob interstitial closed");
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes once the screen is hidden, so it is never left in the back stack.
        finish();
    }

    /**
     * Holds the ad taken from AdsNetworkAdMob; it stays null when none was waiting.
     */
    private InterstitialAd interstitialAdlocal;
}
