/*
 * Stores the consent flag under "consent" in the "ads" preferences file, where it reads as false
 * until something sets it. The settings checkbox and accepting the privacy policy both set it.
 */
package easy.earn.btc.helper;

import android.content.Context;
import android.content.SharedPreferences;

import easy.earn.btc.App;

/** The user's consent to personalised ads. */
public class AdsGDPRHelper {

    private static final String CONSENT = "consent";

    public static boolean getConsent() {
        return preferences().getBoolean(CONSENT, false);
    }

    public static void setConsent(boolean consent) {
        preferences().edit().putBoolean(CONSENT, consent).apply();
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
    }
}
