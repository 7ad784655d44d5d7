/*
 * Tests the settings, history and news activities, and the main, offers and reward pages that
 * MainActivity loads into its frgLayout panel. Each activity left by its back arrow finishes
 * itself and starts MainActivity again.
 */
package easy.earn.btc;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import easy.earn.btc.activity.AdMobActivityRewarded;
import easy.earn.btc.activity.AdColonyActivityRewarded;
import easy.earn.btc.activity.HistoryActivity;
import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.activity.NewsActivity;
import easy.earn.btc.activity.SettingsActivity;
import easy.earn.btc.helper.AdsGDPRHelper;
import easy.earn.btc.pager.MainFragment;
import easy.earn.btc.pager.OffersFragment;
import easy.earn.btc.pager.RewardFragment;

import me.itangqi.waveloadingview.WaveLoadingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppHelper {

    private static Fragment panel(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frgLayout);
    }

    @Test
    public void settingsRateUsOnDemandAndKeepTheAdsConsent() {
        MainActivity main = startMain(0F);
        main.findViewById(R.id.btnSettings).performClick();
        assertTrue(main.isFinishing());
        SettingsActivity settings = start(SettingsActivity.class, started(SettingsActivity.class));

        // Rate us in settings shows a rate prompt, and its positive button opens the market page.
        settings.findViewById(R.id.btnRateUs).performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=easy.earn.btc", shadowOf(settings).getNextStartedActivity().getDataString());

        // The consent box starts unchecked, and ticking it stores the ads consent.
        CheckBox consent = settings.findViewById(R.id.cbConsent);
        assertFalse(consent.isChecked());
        consent.performClick();
        assertTrue(AdsGDPRHelper.getConsent());

        settings.findViewById(R.id.ivBack).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(started(MainActivity.class) != null);
    }

    @Test
    public void historyListsCreditsNewestFirst() {
        MainActivity main = startMain(0F);
        main.findViewById(R.id.btnHistory).performClick();
        HistoryActivity empty = start(HistoryActivity.class, started(HistoryActivity.class));
        // With no credits, the empty-history line shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoHistory).getVisibility());

        // The balance goes from 0 to 100 satoshi, to 2100, then down to 2000; the history lists
        // the two increases, newest first, and leaves out the decrease.
        App.getCurrentUser().setBalance(0.000001F);
        App.getCurrentUser().setBalance(0.000021F);
        App.getCurrentUser().setBalance(0.00002F);
        HistoryActivity history = start(HistoryActivity.class, null);
        assertEquals(View.GONE, history.findViewById(R.id.tvNoHistory).getVisibility());
        ListView list = history.findViewById(R.id.lvHistory);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).startsWith("+2000 satoshi"));
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("+100 satoshi"));

        history.findViewById(R.id.ivBack).performClick();
        assertTrue(history.isFinishing());
        assertTrue(started(MainActivity.class) != null);
    }

    @Test
    public void mainPageShowsTheWaveAndStartsARewardedVideo() {
        MainActivity main = startMain(0.0025F);
        main.loadFragment(new MainFragment());
        idle(0);

        WaveLoadingView wave = main.findViewById(R.id.waveLoadingView);
        // 0.0025 BTC against the 0.005 BTC minimum fills the wave to 50 percent; the page shows
        // the balance with two decimals.
        assertEquals("50.00%", wave.getCenterTitle());
        assertEquals(50, wave.getProgressValue());
        assertEquals("250000.00 satoshi", ((TextView) main.findViewById(R.id.tvBalance)).getText().toString());

        View earn = panel(main).getView().findViewById(R.id.btnSatoshi);
        // Earning from the page disables the button and starts a rewarded ad activity for a
        // result, from either AdMob or AdColony.
        earn.performClick();
        assertFalse(earn.isEnabled());
        String network = shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName();
        assertTrue(network.equals(AdMobActivityRewarded.class.getName()) || network.equals(AdColonyActivityRewarded.class.getName()));
    }

    @Test
    public void mainPageCountdownStopsWhileThePageIsPaused() {
        // The user is marked signed in so that the sign-in panel does not open over the main page.
        App.getCurrentUser().signIn = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The click on the activity's button starts the cooldown that the page then counts down.
        controller.get().findViewById(R.id.btnSatoshi).performClick();
        MainFragment page = new MainFragment();
        controller.get().loadFragment(page);
        idle(1000);
        TextView left = page.getView().findViewById(R.id.tvSatoshi);

        // While the page is paused, five seconds pass without the countdown text changing.
        controller.pause();
        String paused = left.getText().toString();
        idle(5000);
        assertEquals(paused, left.getText().toString());
        controller.resume();
        // After resuming, fifteen minutes pass, the cooldown ends and the label returns to Earn
        // satoshi.
        idle(15 * 60 * 1000);
        assertEquals("Earn satoshi", left.getText().toString());
    }

    @Test
    public void offersPageShowsTheCongratulationAfterAPaidOffer() {
        keepConfig(OffersTest.OFFERS);
        MainActivity main = startMain(0F);
        OffersFragment page = new OffersFragment();
        main.loadFragment(page);
        idle(0);

        // Tapping the first offer and then pausing and resuming the page pays it and opens the
        // reward panel with the amount.
        row(page.rvItems, 0).findViewById(R.id.btn_install).performClick();
        idle(0);
        page.onPause();
        page.onResume();
        idle(0);

        assertTrue(panel(main) instanceof RewardFragment);
        assertEquals("Congratulations! You got 100.00 satoshi",
                ((TextView) main.findViewById(R.id.tvCongrat)).getText().toString());
        // OK closes the reward panel.
        main.findViewById(R.id.btnOk).performClick();
        idle(0);
        assertNull(panel(main));
    }

    @Test
    public void unreachableFeedLeavesTheNewsScreenWaiting() throws Exception {
        NewsActivity news = start(NewsActivity.class, null);
        Thread.sleep(500);
        idle(0);
        assertEquals(View.VISIBLE, news.findViewById(R.id.pbProgress).getVisibility());
        assertFalse(news.isFinishing());
    }
}
