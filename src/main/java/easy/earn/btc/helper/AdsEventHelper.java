package easy.earn.btc.helper;

import easy.earn.btc.utils.AppPreferenceManager;

/** Ad events (impressions, failures): logged, and counted under "event_NAME". */
public class AdsEventHelper {

    public static void sendEvent(String name) {
        String key = "event_" + name;
        AppPreferenceManager.putLong(key, AppPreferenceManager.getLong(key, 0L) + 1);
        AdsLogger.logd("event " + name);
    }
}
