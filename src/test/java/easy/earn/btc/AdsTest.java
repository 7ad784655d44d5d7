/*
 * Robolectric tests of the ad flows: the rewarded video bonus from MainActivity's video panel, the
 * interstitial chain across the AdMob, Facebook and AdColony activities, and Facebook's
 * full-screen native ad. Activities are built from the intents the app started. Time moves only
 * when idle() advances the main looper, which lets the ad activities close on their timers.
 */
package easy.earn.btc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import easy.earn.btc.activity.AdColonyActivity;
import easy.earn.btc.activity.AdColonyActivityRewarded;
import easy.earn.btc.activity.AdMobActivity;
import easy.earn.btc.activity.AdMobActivityRewarded;
import easy.earn.btc.activity.FacebookActivity;
import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.fragments.VideoFragment;
import easy.earn.btc.networks.AdsNetworkAdMob;
import easy.earn.btc.networks.AdsNetworkFacebook;
import easy.earn.btc.networks.AdsNetworkHandler;
import easy.earn.btc.utils.AppPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppHelper {

    /**
     * The ad fields are static, so an ad loaded in one test would otherwise still be waiting in
     * the next.
     */
    @Before
    public void noAdWaiting() {
        AdsNetworkAdMob.interstitialAd = null;
        AdsNetworkFacebook.interstitialAd = null;
    }

    @After
    public void fill() {
        // The no-fill property is process-wide, so it is cleared after each test; the tests that
        // set it expect the networks it names to end without an ad.
        System.clearProperty("stubs.ads.nofill");
    }

    /** Opens the video bonus panel, taps "view", and runs the rewarded ad activity it starts. */
    private static ShadowActivity.IntentForResult viewVideo(MainActivity main) {
        main.loadFragment(new VideoFragment());
        idle(0);
        main.findViewById(R.id.btnView).performClick();
        idle(0);
        // Tapping view closes the panel, leaving the fragment slot empty.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frgLayout));
        ShadowActivity.IntentForResult rewarded = shadowOf(main).getNextStartedActivityForResult();
        // The rewarded activity is started for a result under request code 1488, and watch()
        // returns its result through the same intent.
        assertEquals(1488, rewarded.requestCode);
        return rewarded;
    }

    /** Runs the rewarded ad activity to its end and hands its result to the main screen. */
    private static void watch(MainActivity main, ShadowActivity.IntentForResult rewarded) {
        // showRewarded alternates between AdMob and AdColony, so the started component decides
        // which activity to build.
        Class<? extends Activity> network = rewarded.intent.getComponent().getClassName()
                .equals(AdMobActivityRewarded.class.getName()) ? AdMobActivityRewarded.class : AdColonyActivityRewarded.class;
        Activity ad = start(network, rewarded.intent);
        // Six seconds of looper time let the ad play to its end and close itself.
        idle(6000);
        assertTrue(ad.isFinishing());
        shadowOf(main).receiveResult(rewarded.intent, shadowOf(ad).getResultCode(), null);
    }

    @Test
    public void videoBonusPaysHalfAPayoutOnEachNetwork() {
        MainActivity main = startMain(0F);
        ShadowActivity.IntentForResult first = viewVideo(main);
        watch(main, first);
        // Balances are compared in whole satoshi to avoid float error. The payout of 0.000001 BTC
        // is 100 satoshi, so one viewing should credit 50.
        assertEquals(Math.round(PAYOUT * 0.5F * 1e8), Math.round(App.getCurrentUser().getBalance() * 1e8));
        ShadowActivity.IntentForResult second = viewVideo(main);
        assertFalse(first.intent.getComponent().equals(second.intent.getComponent()));
        watch(main, second);
        assertEquals(Math.round(PAYOUT * 1e8), Math.round(App.getCurrentUser().getBalance() * 1e8));
        assertEquals(Math.round(PAYOUT * 1e8), Math.round(savedUser().getBalance() * 1e8));
        // The stored user matches the one in memory and holds one credit per viewing, since each
        // rise of the balance adds one credit.
        assertEquals(2, savedUser().getHistory().size());
    }

    @Test
    public void videoBonusPaysATenthWhenNoAdLoads() {
        System.setProperty("stubs.ads.nofill", "adMob,adColony");
        MainActivity main = startMain(0F);
        watch(main, viewVideo(main));
        watch(main, viewVideo(main));
        // With neither network filling, the two viewings together credit a fifth of the payout: 20
        // satoshi, 10 for each viewing.
        assertEquals(Math.round(PAYOUT * 0.2F * 1e8), Math.round(App.getCurrentUser().getBalance() * 1e8));
    }

    @Test
    public void videoClosedEarlyPaysNothing() {
        MainActivity main = startMain(0F);
        ShadowActivity.IntentForResult rewarded = viewVideo(main);
        // Since the networks alternate, a second tap yields AdMob when the first did not.
        if (!rewarded.intent.getComponent().getClassName().equals(AdMobActivityRewarded.class.getName())) {
            rewarded = viewVideo(main);
        }
        AdMobActivityRewarded ad = start(AdMobActivityRewarded.class, rewarded.intent);
        // Going back after one second, before the ad ends, finishes it without a reward, so the
        // balance stays 0.
        idle(1000);
        ad.onBackPressed();
        assertTrue(ad.isFinishing());
        shadowOf(main).receiveResult(rewarded.intent, shadowOf(ad).getResultCode(), null);
        assertEquals(0F, App.getCurrentUser().getBalance(), 0F);
    }

    @Test
    public void interstitialIsShownAndCountedThenCloses() {
        // Starting the main screen shows an interstitial, beginning with AdMob in the default
        // order.
        startMain(0F);
        AdMobActivity ad = start(AdMobActivity.class, started(AdMobActivity.class));
        assertEquals(1L, AppPreferenceManager.getLong("event_adMob_impression", 0L));
        // With AdMob filled, the chain stops there, so no Facebook activity is started.
        assertNull(started(FacebookActivity.class));
        assertFalse(ad.isFinishing());
        idle(6000);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void networksWithoutFillHandTheRestOfTheListOn() {
        System.setProperty("stubs.ads.nofill", "adMob,facebook");
        startMain(0F);

        // AdMob finishes at once, counts a failure and hands the rest of the list to the next
        // activity. Facebook therefore receives only AdColony.
        AdMobActivity adMob = start(AdMobActivity.class, started(AdMobActivity.class));
        assertTrue(adMob.isFinishing());
        assertEquals(1L, AppPreferenceManager.getLong("event_adMob_failed", 0L));
        Intent facebook = started(FacebookActivity.class);
        assertEquals(Collections.singletonList(AdColonyActivity.class.getName()),
                facebook.getStringArrayListExtra("adsNetworksList"));

        assertTrue(start(FacebookActivity.class, facebook).isFinishing());
        Intent adColony = started(AdColonyActivity.class);
        // The last network gets an empty list, leaving nothing to fall back to.
        assertTrue(adColony.getStringArrayListExtra("adsNetworksList").isEmpty());

        AdColonyActivity last = start(AdColonyActivity.class, adColony);
        assertEquals(1L, AppPreferenceManager.getLong("event_adColony_impression", 0L));
        idle(6000);
        assertTrue(last.isFinishing());
    }

    @Test
    public void facebookShowsANativeAdFullScreenUntilClosed() {
        // The native ad must be waiting before the activity starts. idle(0) runs any pending
        // main-looper work before the chain is shown.
        AdsNetworkFacebook.load();
        idle(0);
        AdsNetworkHandler.show(Collections.<Class<?>>singletonList(FacebookActivity.class));
        FacebookActivity ad = start(FacebookActivity.class, started(FacebookActivity.class));

        assertEquals(View.VISIBLE, ad.findViewById(R.id.container_ad_activity).getVisibility());
        assertTrue(((TextView) ad.findViewById(R.id.txt_title_ad_activity)).getText().toString().startsWith("Advertiser"));
        assertTrue(((TextView) ad.findViewById(R.id.txt_description_ad_activity)).getText().length() > 0);
        assertEquals("Install", ((TextView) ad.findViewById(R.id.btn_install)).getText().toString());
        assertEquals(1L, AppPreferenceManager.getLong("event_fb_impression", 0L));

        ad.findViewById(R.id.img_close).performClick();
        assertTrue(ad.isFinishing());
    }
}
