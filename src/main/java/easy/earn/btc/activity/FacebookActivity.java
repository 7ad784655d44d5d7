/*
 * Shows a Facebook Audience Network ad handed over through static fields on AdsNetworkFacebook,
 * full screen with no title bar. A ready full-screen InterstitialAd is preferred and shown
 * directly. Otherwise the activity inflates its own layout and renders the waiting NativeAd into
 * it: text from the ad, an ad-choices view, and click handling on the title, icon and install
 * button. Each ad is taken out of its static field when used and destroyed in onDestroy. When
 * neither ad is present, the intent's network list goes back to AdsNetworkHandler.show and the
 * activity finishes.
 */
package easy.earn.btc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import easy.earn.btc.R;
import easy.earn.btc.helper.AdsEventHelper;
import easy.earn.btc.helper.AdsLogger;
import easy.earn.btc.networks.AdsNetworkFacebook;
import easy.earn.btc.networks.AdsNetworkHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FacebookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so both calls come ahead of
        // either branch.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (AdsNetworkFacebook.interstitial != null) {
            interstitial = AdsNetworkFacebook.interstitial;
            // Clearing the shared field means each interstitial is shown by only one launch.
            AdsNetworkFacebook.interstitial = null;
            interstitial.show();
        } else {
            // Read before setInApp(false) below, so it holds the flag's earlier value; it decides
            // whether the ad-choices view stays visible.
            boolean isInApp = AdsNetworkHandler.inApp();
            setContentView(R.layout.activity_facebook_new);
            mediaView = findViewById(R.id.media_ad);
            iconImageView = findViewById(R.id.img_icon_ad_activity);
            ivClose = findViewById(R.id.img_close);
            imgBig = findViewById(R.id.img_big_pic);
            tvDescHeader = findViewById(R.id.txt_description_ad_header);
            titleTextView = findViewById(R.id.txt_title_ad_activity);
            descriptionTextView = findViewById(R.id.txt_description_ad_activity);
            adChoicesContainer = findViewById(R.id.container_ad_choices_ad_activity);
            viewGroup = findViewById(R.id.container_ad_activity);
            btnInstall = findViewById(R.id.btn_install);
            // The layout's own close icon is the way out of the native ad screen.
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            AdsLogger.logd("Network fb interstitial activity started");
            if (AdsNetworkFacebook.interstitialAd != null) {
                AdsEventHelper.sendEvent(String.format("%s_impression", "fb"));
                AdsNetworkHandler.setInApp(false);
                interstitialAdlocal = AdsNetworkFacebook.interstitialAd;
                AdsNetworkFacebook.interstitialAd = null;
                // Drops any earlier view registration of this ad before it is bound to this
                // layout.
                interstitialAdlocal.unregisterView();
                viewGroup.setVisibility(View.VISIBLE);
                AdChoicesView adChoicesView = new AdChoicesView(viewGroup.getContext(), interstitialAdlocal, true);
                // Inserted at index 0, so it sits first in the container.
                adChoicesContainer.addView(adChoicesView, 0);
                // Hidden when the earlier in-app flag was false.
                if (!isInApp)
                    adChoicesView.setVisibility(View.GONE);
                String title = interstitialAdlocal.getAdvertiserName();
                String bodySocial = interstitialAdlocal.getAdSocialContext();
                String call = interstitialAdlocal.getAdCallToAction();
                String body = interstitialAdlocal.getAdBodyText();
                if (!TextUtils.isEmpty(title))
                    titleTextView.setText(title);
                // Long calls to action are cut: a 75-character text becomes its first 60
                // characters plus "...", 63 in all.
                if (!TextUtils.isEmpty(call))
                    btnInstall.setText(call.length() > 60 ? call.substring(0, 60) + "..." : call);
                // An empty body keeps its space (INVISIBLE), while a null social context removes
                // its header entirely (GONE).
                if (!TextUtils.isEmpty(body))
                    descriptionTextView.setText(body);
                else
                    descriptionTextView.setVisibility(View.INVISIBLE);
                if (bodySocial != null)
                    tvDescHeader.setText(bodySocial);
                else
                    tvDescHeader.setVisibility(View.GONE);
                // Only the title, icon and install button react to taps; the description and media
                // are not in the list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleTextView);
                clickableViews.add(iconImageView);
                clickableViews.add(btnInstall);
                interstitialAdlocal.registerViewForInteraction(viewGroup, mediaView, iconImageView,clickableViews);
            } else {
                // No native ad either, so the network list from the intent goes to
                // AdsNetworkHandler.show and this screen closes.
                AdsNetworkHandler.show(AdsNetworkHandler.stringToClass(getIntent().getStringArrayListExtra("adsNetworksList")));
                finish();
            }
        }
    }

    /**
     * Each ad field is set only in the branch that used it, and stays null otherwise.
     */
    private NativeAd interstitialAdlocal;
    private InterstitialAd interstitial;
    private ImageView iconImageView;
    private ImageView ivClose;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView tvDescHeader;
    private ImageView imgBig;
    private LinearLayout adChoicesContainer;
    private TextView btnInstall;
    private MediaView mediaView;
    private ViewGroup viewGroup;

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes once hidden, so the ad screen is never returned to.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys whichever ad this instance took over; the other one is null.
        if (interstitial != null) {
            interstitial.destroy();
        }
        if (interstitialAdlocal != null) {
            interstitialAdlocal.destroy();
        }
        super.onDestroy();
    }
}
