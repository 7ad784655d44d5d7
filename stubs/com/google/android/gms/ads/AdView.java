// Stand-in for the AdMob SDK (ad services are not rebuilt here): a banner that, once loaded,
// shows a plain "Ad" strip, unless AdRequest.NO_FILL_PROPERTY names adMob.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            if (AdRequest.noFill() || adUnitId == null) {
                return;
            }
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.DKGRAY);
            banner.setTextColor(Color.WHITE);
            banner.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            addView(banner);
        });
    }
}
