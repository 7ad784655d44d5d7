package easy.earn.btc.helper;

import android.content.Context;

import easy.earn.btc.App;

/** The ad settings: string resources named by their key, as adMobRewardedId. */
public class AdsPrefernceManager {

    public static String getString(String key) {
        Context context = App.getContext();
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
