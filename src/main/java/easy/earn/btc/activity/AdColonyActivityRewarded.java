/*
 * Plays an AdColony rewarded-zone ad behind a loading layout and reports the outcome through the
 * activity result. It configures the SDK with the app ID and rewarded zone ID from preferences,
 * registers a reward listener, and requests an ad with the confirmation and results dialogs
 * enabled. When the request fills, it shows the ad and then attaches a second listener. On that
 * listener, close sets RESULT_OK and no-fill sets RESULT_CANCELED, and each finishes the activity.
 * A no-fill on the first request also returns RESULT_CANCELED.
 */
package easy.earn.btc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

import easy.earn.btc.R;
import easy.earn.btc.helper.AdsPrefernceManager;

public class AdColonyActivityRewarded extends AppCompatActivity {
    private static final String LOG_TAG = "LOG_TAG";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        AdColony.configure(this, new AdColonyAppOptions().setUserID("userid"),
                AdsPrefernceManager.getString("adColonyAppId"),
                AdsPrefernceManager.getString("adColonyRewardedId"));
        // The reward callback does nothing, so the result the caller gets does not depend on
        // whether a reward was granted.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {

            }
        });
        // Unlike the plain interstitial, both dialogs are on, so the SDK asks before playing and
        // summarises afterwards.
        AdColonyAdOptions adOptions = new AdColonyAdOptions().enableConfirmationDialog(true).enableResultsDialog(true);
        AdColony.requestInterstitial(AdsPrefernceManager.getString("adColonyRewardedId"), new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                adColonyInterstitial.show();
                // Replaces the request listener on the shown ad; close and no-fill events from now
                // on reach this listener.
                adColonyInterstitial.setListener(new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                    }

                    @Override
                    public void onClosed(AdColonyInterstitial ad) {
                        super.onClosed(ad);
                        // RESULT_OK is set on every close, whether the video was watched to the
                        // end or not.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        super.onRequestNotFilled(zone);
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                });
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, adOptions);
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
