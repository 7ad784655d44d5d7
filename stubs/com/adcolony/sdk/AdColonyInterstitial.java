// Stand-in for the AdColony SDK (ad services are not rebuilt here): a filled ad; once shown it
// stays for AdColony.AD_DURATION_MS, then rewards the reward listener, if any, and closes.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /** An ad is shown once. */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        AdColony.MAIN.postDelayed(() -> {
            if (AdColony.rewardListener != null) {
                AdColony.rewardListener.onReward(new AdColonyReward());
            }
            listener.onClosed(this);
        }, AdColony.AD_DURATION_MS);
        return true;
    }
}
