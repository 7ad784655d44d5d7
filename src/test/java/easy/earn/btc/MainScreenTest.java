/*
 * Drives MainActivity through its main flows: the balance and arcs, the privacy and rate prompts,
 * the earn button and its fifteen-minute cooldown, the back key, sign-in, and the withdrawal,
 * invite and referral panels. Each test builds the activity through helpers inherited from
 * AppHelper, and reads the fragment hosted in frgLayout to see which panel is open. Amounts are
 * BTC floats shown as satoshi, where 1 BTC is 100000000 satoshi.
 */
package easy.earn.btc;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import easy.earn.btc.activity.AdMobActivity;
import easy.earn.btc.activity.AdColonyActivity;
import easy.earn.btc.activity.FacebookActivity;
import easy.earn.btc.activity.MainActivity;
import easy.earn.btc.fragments.RefpriglosFragment;
import easy.earn.btc.fragments.SignInFragment;
import easy.earn.btc.fragments.VideoFragment;
import easy.earn.btc.fragments.WithdrawalFragment;
import easy.earn.btc.helper.AdsGDPRHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHelper {

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    private static Object panel(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frgLayout);
    }

    @Test
    public void mainScreenShowsBalanceArcsAdsAndPrompts() {
        MainActivity main = startMain(0.0025F);

        // 0.0025 BTC times 100000000 gives 250000 satoshi.
        assertEquals("250000 satoshi", text(main, R.id.tvBalanceMain).toString());
        // Against the 0.005 BTC withdrawal minimum that the withdrawal panel states, 0.0025 BTC is
        // 50 percent.
        assertEquals(50, ((ArcProgress) main.findViewById(R.id.apWithdrawal)).getProgress());
        ArcProgress wait = main.findViewById(R.id.apWait);
        // With no earn on record, the wait arc is full and reads ready.
        assertEquals("ready", wait.getBottomText());
        assertEquals(100, wait.getProgress());
        ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0);
        assertEquals(1, banner.getChildCount());
        // The interstitial started at launch carries the other networks to try as a list of class
        // names, Facebook first and then AdColony.
        Intent interstitial = started(AdMobActivity.class);
        assertEquals(Arrays.asList(FacebookActivity.class.getName(), AdColonyActivity.class.getName()),
                interstitial.getStringArrayListExtra("adsNetworksList"));

        // the privacy prompt until accepted, then the rate-us prompt
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Accepting stores the ads consent; the rate prompt then appears on the next start, hence
        // the second startMain.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(AdsGDPRHelper.getConsent());
        startMain(0.0025F);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rate_text),
                ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive rate button opens this package's store page through a market URI.
        assertEquals("market://details?id=easy.earn.btc", shadowOf(main.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void earnSatoshiCreditsOnceAQuarterOfAnHour() {
        MainActivity main = startMain(0F);
        // One click credits PAYOUT, shown as 100 satoshi, to both the in-memory user and the saved
        // copy. It also disables the button and starts a countdown that reads 14:5x one second
        // later.
        main.findViewById(R.id.btnSatoshi).performClick();
        idle(1000);

        assertEquals(PAYOUT, App.getCurrentUser().getBalance(), 0F);
        assertEquals(PAYOUT, savedUser().getBalance(), 0F);
        assertEquals("100 satoshi", text(main, R.id.tvBalanceMain).toString());
        assertFalse(main.findViewById(R.id.btnSatoshi).isEnabled());
        assertTrue(((ArcProgress) main.findViewById(R.id.apWait)).getBottomText().matches("14:5\\d"));
        assertTrue(panel(main) instanceof VideoFragment);

        // the cooldown survives a restart
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.btnSatoshi).isEnabled());

        // This is fifteen minutes in milliseconds; once it has passed, both activities enable the
        // button again.
        idle(15 * 60 * 1000);
        assertTrue(main.findViewById(R.id.btnSatoshi).isEnabled());
        assertTrue(again.findViewById(R.id.btnSatoshi).isEnabled());
        assertEquals("ready", ((ArcProgress) main.findViewById(R.id.apWait)).getBottomText());
        assertEquals("Earn satoshi", text(main, R.id.tvSatoshi).toString());
    }

    @Test
    public void backClosesTheOpenPanelThenLeaves() {
        MainActivity main = startMain(0F);
        main.findViewById(R.id.llWithdrawal).performClick();
        idle(0);
        assertTrue(panel(main) instanceof WithdrawalFragment);

        // The first back closes the open panel and keeps the activity; the second back finishes
        // it.
        main.onBackPressed();
        idle(0);
        assertNull(panel(main));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signInMarksTheUserSignedInAndReopensMain() {
        // Built directly rather than through startMain, the activity opens the sign-in panel.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(panel(main) instanceof SignInFragment);

        main.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // The Google sign-in screen is started for a result with request code 20.
        assertEquals(20, signIn.requestCode);
        // Returning RESULT_OK with an account marks the user signed in and saves it, then restarts
        // MainActivity, whose new copy opens with no panel.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("42", "user@mail.test", "User")));

        assertTrue(App.getCurrentUser().signIn);
        assertTrue(savedUser().signIn);
        assertTrue(main.isFinishing());
        MainActivity reopened = start(MainActivity.class, started(MainActivity.class));
        assertNull(panel(reopened));
    }

    @Test
    public void withdrawalPanelShowsMinimumBalanceAndPercent() {
        MainActivity main = startMain(0.001F);
        main.findViewById(R.id.btnWithdrawal).performClick();
        idle(0);

        String info = text(main, R.id.withdrawalMdl).toString();
        // 0.001 BTC is 100000 satoshi, which is 20 percent of the 0.005 BTC minimum.
        assertTrue(info, info.contains("0.005 BTC."));
        assertTrue(info, info.contains("100000 satoshi,"));
        assertTrue(info, info.contains("20%"));
    }

    @Test
    public void invitePanelShowsAndCopiesTheUsersCode() {
        MainActivity main = startMain(0F);
        main.findViewById(R.id.llRefPriglos).performClick();
        idle(0);

        // Each user carries a 20-character invite code; opening the panel shows the code and puts
        // it on the clipboard.
        String code = App.getCurrentUser().reffer;
        assertEquals(20, code.length());
        assertTrue(panel(main) instanceof RefpriglosFragment);
        assertEquals(code, text(main, R.id.tvRefCode).toString());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void referralCodeOfTwentyCharactersPaysOnce() {
        MainActivity main = startMain(0F);
        View row = main.findViewById(R.id.llReferal);
        assertEquals(View.VISIBLE, row.getVisibility());

        // a code of another length just closes the panel
        row.performClick();
        idle(0);
        ((EditText) main.findViewById(R.id.etReferal)).setText("SHORTCODE");
        // A nine-character code fails the length check, so the panel closes with no credit.
        main.findViewById(R.id.btnView).performClick();
        idle(0);
        assertNull(panel(main));
        assertEquals(0F, App.getCurrentUser().getBalance(), 0F);

        row.performClick();
        idle(0);
        ((EditText) main.findViewById(R.id.etReferal)).setText("ABCDEFGHJKLMNPQRSTUV");
        // A 20-character code pays 2000 satoshi once and sets the promo flag in the saved user. It
        // also hides the referral row, on later starts as well.
        main.findViewById(R.id.btnView).performClick();
        idle(0);
        assertNull(panel(main));
        assertEquals("2000 satoshi", text(main, R.id.tvBalanceMain).toString());
        assertTrue(savedUser().promo);
        // Rounding balance times 100000000 compares whole satoshi, since the float 0.00002 does
        // not hold 2000 satoshi exactly.
        assertEquals(2000, Math.round(savedUser().getBalance() * 1e8));
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.GONE, startMain(savedUser().getBalance()).findViewById(R.id.llReferal).getVisibility());
    }
}
