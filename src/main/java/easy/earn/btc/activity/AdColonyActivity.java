/*
 * Shows an AdColony interstitial on its own screen. It configures the SDK with the app ID and
 * interstitial zone ID read from AdsPrefernceManager, requests an ad for that zone, and shows it
 * as soon as the request fills. A fill reports an impression event and clears the in-app flag on
 * AdsNetworkHandler. A no-fill reports failure, passes the network list from the launching intent
 * back to AdsNetworkHandler.show, and finishes. The activity also ends when the ad closes or when
 * the screen stops.
 */
package easy.earn.btc.activity;

import android.app.Activity;
import android.os.Bundle;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import easy.earn.btc.helper.AdsEventHelper;
import easy.earn.btc.helper.AdsGDPRHelper;
import easy.earn.btc.helper.AdsLogger;
import easy.earn.btc.helper.AdsPrefernceManager;
import easy.earn.btc.networks.AdsNetworkHandler;

import javax.annotation.Nullable;

public class AdColonyActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored consent becomes the string "1" when granted and "0" otherwise; GDPR is still
        // flagged as not required.
        String gdprConsentString = AdsGDPRHelper.getConsent() ? "1" : "0";
        AdColony.configure(this, new AdColonyAppOptions().setGDPRConsentString(gdprConsentString).setGDPRRequired(false),
                AdsPrefernceManager.getString("adColonyAppId"), AdsPrefernceManager.getString("adColonyInterstitialId"));
        // Both dialogs are off, so the ad plays with no prompt before it and no summary after it.
        AdColonyAdOptions adOptions = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);
        AdColony.requestInterstitial(AdsPrefernceManager.getString("adColonyInterstitialId"), new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                AdsEventHelper.sendEvent(String.format("%s_impression", "adColony"));
                AdsNetworkHandler.setInApp(false);
                adColonyInterstitial.show();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                AdsLogger.loge("Network adColony interstitial failed");
                AdsEventHelper.sendEvent(String.format("%s_failed", "adColony"));
                // Hands the "adsNetworksList" extra, turned into classes by stringToClass, to
                // AdsNetworkHandler.show before this screen closes.
                AdsNetworkHandler.show(AdsNetworkHandler.stringToClass(getIntent().getStringArrayListExtra("adsNetworksList")));
                finish();
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                finish();
            }
        }, adOptions);
        AdsLogger.logd("Network adColony interstitial activity started");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the activity whenever it is no longer visible, so it never stays in the back stack.
        finish();
    }
}
