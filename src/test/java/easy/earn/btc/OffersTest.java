package easy.earn.btc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.activity.OffersActivity;
import easy.earn.btc.offers.OffersRecyclerView;
import easy.earn.btc.utils.AppPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends AppHelper {

    /**
     * Config with two offers, one tagged offer and one tagged push; delayForOffers is one hour and
     * delayForPush is two hours, both in ms.
     */
    static final String OFFERS = "{\"delayForOffers\": 3600000, \"delayForPush\": 7200000, \"offers\": ["
            + "{\"id\": \"a\", \"url\": \"https://offers.test/a\", \"title\": \"Offer A\", \"descr\": \"Do A\","
            + " \"btnText\": \"Go\", \"tag\": \"offer\"},"
            + "{\"id\": \"p\", \"url\": \"https://offers.test/p\", \"title\": \"Offer P\", \"descr\": \"Do P\","
            + " \"btnText\": \"Go\", \"tag\": \"push\"}]}";

    @Before
    public void noPushWaiting() {
        // Clears the static push callback before each test so that none carries over from an
        // earlier test.
        MainActivity.setWaitPushCallbak(null);
    }

    /**
     * Opens the offers screen from a main activity at zero balance; the offers row must be
     * visible, and the click finishes main and starts OffersActivity.
     */
    private static ActivityController<OffersActivity> openOffers() {
        MainActivity main = startMain(0F);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llOffers).getVisibility());
        main.findViewById(R.id.llOffers).performClick();
        assertTrue(main.isFinishing());
        return Robolectric.buildActivity(OffersActivity.class, started(OffersActivity.class)).setup();
    }

    private static void tapOffer(OffersActivity offers, int position) {
        row((OffersRecyclerView) offers.findViewById(R.id.recycler_view), position).findViewById(R.id.btn_install).performClick();
        idle(0);
    }

    @Test
    public void openedOfferPaysOnReturnAndIsBlocked() {
        keepConfig(OFFERS);
        ActivityController<OffersActivity> controller = openOffers();
        OffersActivity offers = controller.get();
        OffersRecyclerView list = offers.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Offer A", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        tapOffer(offers, 0);
        Intent browser = shadowOf(offers.getApplication()).getNextStartedActivity();
        assertEquals("https://offers.test/a", browser.getDataString());
        // Pausing and resuming plays the user leaving for the browser and coming back, which pays
        // the offer.
        controller.pause().resume();

        assertEquals(Math.round(PAYOUT * 1e8), Math.round(App.getCurrentUser().getBalance() * 1e8));
        assertEquals(Math.round(PAYOUT * 1e8), Math.round(savedUser().getBalance() * 1e8));
        long blockedUntil = AppPreferenceManager.getLong("offer_a", 0L) - System.currentTimeMillis();
        // The expiry is now plus 3600000 ms; the lower bound leaves 100 seconds for the test to
        // run.
        assertTrue(blockedUntil > 3500000L && blockedUntil <= 3600000L);
        // The paid offer drops off the list, leaving one, and the balance line shows 100.00
        // satoshi.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("100.00 satoshi", ((TextView) offers.findViewById(R.id.tvEnergy)).getText().toString());
    }

    @Test
    public void pushOfferPaysWhenTheAppIsOpenedByItsLink() {
        keepConfig(OFFERS);
        OffersActivity offers = openOffers().get();
        tapOffer(offers, 1);
        // The push offer is tapped and the screen is left; its payment comes with the link below.
        offers.onBackPressed();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("btccrane://back"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals(Math.round(PAYOUT * 1e8), Math.round(App.getCurrentUser().getBalance() * 1e8));
        long blockedUntil = AppPreferenceManager.getLong("offer_p", 0L) - System.currentTimeMillis();
        // The block lasts delayForPush, 7200000 ms, with the same 100-second margin.
        assertTrue(blockedUntil > 7100000L && blockedUntil <= 7200000L);

        // a second opening by the link pays no more
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals(Math.round(PAYOUT * 1e8), Math.round(App.getCurrentUser().getBalance() * 1e8));
    }

    @Test
    public void noOffersInTheConfigShowsTheNoOffersLine() {
        // Without keepConfig, no offers are loaded, so the list is empty and the no-offers line
        // shows.
        OffersActivity offers = openOffers().get();
        assertEquals(0, ((OffersRecyclerView) offers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, offers.findViewById(R.id.tvNoOffers).getVisibility());
    }
}
