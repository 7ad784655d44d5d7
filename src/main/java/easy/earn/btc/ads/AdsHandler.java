/*
 * Gives ad code the application context and a Handler on the main looper, making a new Handler on
 * each call.
 */
package easy.earn.btc.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import easy.earn.btc.App;

public class AdsHandler {

    /** A handler on the main thread. */
    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return App.getContext();
    }
}
