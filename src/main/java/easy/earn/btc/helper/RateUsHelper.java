/*
 * Shows a dialog that sends the user to the app's store page, colouring both buttons with the
 * given colour resource. Called with onDemand false, it stays silent once the user has rated or
 * while the privacy policy is not yet accepted; called on demand, it always shows.
 */
package easy.earn.btc.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import easy.earn.btc.R;
import easy.earn.btc.utils.AppPreferenceManager;

/**
 * The rate-us prompt: on demand, or on its own once the privacy policy is accepted and until the
 * user has gone to the store page.
 */
public class RateUsHelper {

    private static final String RATED = "rated";

    public static void show(final Activity activity, boolean onDemand, int colorRes) {
        if (!onDemand && (AppPreferenceManager.getLong(RATED, 0L) > 0
                || AppPreferenceManager.getLong(PrivacyPolicyHelper.ACCEPTED, 0L) == 0)) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_text)
                .setPositiveButton(R.string.rate_us, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The rating time is stored before the store is opened, so automatic
                        // prompts stop even if the user then leaves the store page without rating.
                        AppPreferenceManager.putLong(RATED, System.currentTimeMillis());
                        openStore(activity);
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
        // Colours are applied after show(), because an AlertDialog creates its buttons only once
        // it is shown and getButton returns null before that.
        int color = activity.getResources().getColor(colorRes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
    }

    private static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme opens the store app. Where no activity handles it, the same page
            // is opened as a web link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
