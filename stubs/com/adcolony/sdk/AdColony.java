// Stand-in for the AdColony SDK (ad services are not rebuilt here): requests fill at once,
// unless the system property stubs.ads.nofill names adColony. Listeners are called on the main
// thread, after the call that caused them has returned.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
    /** How long a stand-in ad stays on screen before it closes, ms. */
    static final long AD_DURATION_MS = 5000L;

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return appId != null;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        final boolean noFill = System.getProperty("stubs.ads.nofill", "").contains("adColony");
        MAIN.post(() -> {
            if (noFill || zoneId == null) {
                listener.onRequestNotFilled(new AdColonyZone());
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(listener));
            }
        });
        return true;
    }
}
