/*
 * Loads and plays an AdMob rewarded video behind a loading layout and reports the outcome through
 * the activity result. It returns RESULT_OK when the video closes after a reward, and 123 when it
 * closes without one or Back is pressed. It returns RESULT_CANCELED when loading fails. The
 * activity is its own RewardedVideoAdListener, and two flags carry state between callbacks: one
 * ensures show() runs only once, the other records whether a reward arrived. Pause, resume and
 * destroy are passed on to the ad object.
 */
package easy.earn.btc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import easy.earn.btc.R;
import easy.earn.btc.helper.AdsPrefernceManager;

public class AdMobActivityRewarded extends Activity implements RewardedVideoAdListener {

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set as soon as show() is called, so neither onCreate nor the load callback shows the ad
     * twice.
     */
    private boolean isLoaded = false;
    /**
     * Set by onRewarded and read when the video closes to choose the result code.
     */
    private boolean rewarded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        Log.d("HEDJBH<EDHBED","GMS loading");
        // Covers the case where the instance is already loaded right after loadAd; otherwise
        // showing waits for onRewardedVideoAdLoaded.
        if(mRewardedVideoAd.isLoaded()){
            isLoaded=true;
            mRewardedVideoAd.show();
        }
    }

    private void loadRewardedVideoAd() {
        Log.d("HEDJBH<EDHBED","loadRewardedVideoAd");
        mRewardedVideoAd.loadAd(AdsPrefernceManager.getString("adMobRewardedId"),
                new AdRequest.Builder().addTestDevice("9C2DE506A2843A920FE3851746EEB730").build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("HEDJBH<EDHBED","onRewardedVideoAdLoaded");
        // Skips showing when onCreate already did, which would otherwise call show() a second
        // time.
        if(!isLoaded) {
           if( mRewardedVideoAd.isLoaded()){
               isLoaded=true;
               mRewardedVideoAd.show();
           }
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d("HEDJBH<EDHBED","onRewardedVideoAdClosed");
        // Example: onRewarded fired, then close gives RESULT_OK; close with no reward gives 123,
        // which callers can tell apart from a failed load.
        if(rewarded) {
            setResult(RESULT_OK);
        }else
        {
            setResult(123);
        }
        finish();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.d("HEDJBH<EDHBED","onRewarded");
        rewarded=true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.d("HEDJBH<EDHBED","onRewardedVideoAdLeftApplication");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.d("HEDJBH<EDHBED","onRewardedVideoAdFailedToLoad");
        // The error code is not used; every load failure returns RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onResume() {
        // The ad object is resumed before and paused before the superclass call, and destroyed
        // before the activity is torn down.
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    //onBackPress
    @Override
    public void onBackPressed() {
        // Back returns the same 123 code as closing without a reward, and does not wait for the
        // ad.
        setResult(123);
        finish();
    }
}
