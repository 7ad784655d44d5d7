/*
 * Launches the main activity the way the device launcher would and prints what its main screen
 * shows: the balance, both arcs, the button labels, the banner, the open panel, any dialog and any
 * activity it started. It asserts nothing, so it serves as a readout of the screen's state after
 * setup.
 */
package easy.earn.btc;

import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import easy.earn.btc.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app from its launcher activity, as its host does, and prints its main screen. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        // The intent is the package's launch intent from the manifest rather than a bare one;
        // setup() takes the activity through create, start and resume before anything is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
        ArcProgress withdrawal = main.findViewById(R.id.apWithdrawal);
        ArcProgress wait = main.findViewById(R.id.apWait);
        System.out.println("== " + main.getString(R.string.app_name) + ": main screen ==");
        System.out.println("balance: " + text(main, R.id.tvBalanceMain));
        System.out.println("withdrawal arc: " + withdrawal.getProgress() + "% " + withdrawal.getBottomText());
        System.out.println("wait arc: " + wait.getProgress() + "% " + wait.getBottomText());
        // The referral and offers rows are added to the line only while visible, since either can
        // be hidden.
        System.out.println("buttons: " + text(main, R.id.tvSatoshi) + " | " + text(main, R.id.btnHistory)
                + " | " + text(main, R.id.btnSettings) + " | " + text(main, R.id.llRefPriglos)
                + (shown(main, R.id.llReferal) ? " | " + text(main, R.id.llReferal) : "")
                + (shown(main, R.id.llOffers) ? " | " + text(main, R.id.llOffers) : ""));
        // True once the ad container holds any child view.
        System.out.println("banner: " + (((android.view.ViewGroup) main.findViewById(R.id.adView)).getChildCount() > 0));
        System.out.println("panel: " + main.getSupportFragmentManager().findFragmentById(R.id.frgLayout));
        System.out.println("dialog: " + (ShadowDialog.getLatestDialog() != null));
        // Prints the next intent the application started, or null if none was.
        System.out.println("started: " + shadowOf(main.getApplication()).getNextStartedActivity());
    }

    private static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static CharSequence text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText();
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
