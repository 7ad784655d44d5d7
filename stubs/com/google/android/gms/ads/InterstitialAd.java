// Stand-in for the AdMob SDK (ad services are not rebuilt here): an interstitial that loads at
// once unless AdRequest.NO_FILL_PROPERTY names adMob; once shown it reports opened and impression,
// and closed after AdRequest.AD_DURATION_MS. Listeners are called on the main thread, after the
// call that caused them has returned.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private String adUnitId;
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            if (AdRequest.noFill() || adUnitId == null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /** An interstitial is shown once. */
    public void show() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdImpression();
        });
        main.postDelayed(() -> listener.onAdClosed(), AdRequest.AD_DURATION_MS);
    }
}
