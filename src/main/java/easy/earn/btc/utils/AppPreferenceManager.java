package easy.earn.btc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import easy.earn.btc.App;

public class AppPreferenceManager {

    /** The least balance that can be withdrawn, BTC. */
    public static final float MIN_WITHDRAWAL = 0.005F;

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    /** The balance as a percent of the least withdrawal. */
    public static float getPercentBalance() {
        return App.getCurrentUser().getBalance() * 100.0F / MIN_WITHDRAWAL;
    }
}
