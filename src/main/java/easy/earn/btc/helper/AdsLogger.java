/*
 * Writes ad messages to logcat under the tag "Ads", at debug or error level.
 */
package easy.earn.btc.helper;

import android.util.Log;

public class AdsLogger {

    private static final String TAG = "Ads";

    public static void logd(String message) {
        Log.d(TAG, message);
    }

    public static void loge(String message) {
        Log.e(TAG, message);
    }
}
