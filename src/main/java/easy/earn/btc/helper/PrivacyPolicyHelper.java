/*
 * Shows a policy dialog that cannot be cancelled, unless an acceptance time is already stored. It
 * therefore appears at each call until the accept button is pressed.
 */
package easy.earn.btc.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import easy.earn.btc.R;
import easy.earn.btc.utils.AppPreferenceManager;

/** The privacy policy prompt, shown at each start until it is accepted. */
public class PrivacyPolicyHelper {

    /** When the policy was accepted, ms; 0 until then. */
    static final String ACCEPTED = "privacy_accepted";

    public static void show(Activity activity) {
        // Any positive stored time counts as accepted; the same key also gates the automatic
        // rate-us prompt.
        if (AppPreferenceManager.getLong(ACCEPTED, 0L) > 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_text)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting stores the current time and also turns ad consent on.
                        AppPreferenceManager.putLong(ACCEPTED, System.currentTimeMillis());
                        AdsGDPRHelper.setConsent(true);
                    }
                })
                .show();
    }
}
