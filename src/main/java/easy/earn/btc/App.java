/*
 * Holds the application instance and the one user in static fields. Every static method needs
 * onCreate to have run first, because preferences() reads through instance. The user is kept as
 * Gson JSON in the "user" preferences file: it is read once, then kept in memory, and
 * updateCurrentUser writes the whole object back.
 */
package easy.earn.btc;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import easy.earn.btc.model.User;
import easy.earn.btc.push.PushRemoteConfig;

public class App extends Application {

    private static final String USER_KEY = "user";

    private static App instance;
    private static User currentUser;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        currentUser = null;
        PushRemoteConfig.fetch();
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The one user of the app: loaded from storage on first use, created on the very first start.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            String json = preferences().getString(USER_KEY, null);
            currentUser = json == null ? User.create() : new Gson().fromJson(json, User.class);
            // A new user is saved at once so its start date and random referral code survive to
            // the next start. currentUser is already set here, so updateCurrentUser gets it back
            // without recursing.
            if (json == null) {
                updateCurrentUser();
            }
        }
        return currentUser;
    }

    public static void updateCurrentUser() {
        preferences().edit().putString(USER_KEY, new Gson().toJson(getCurrentUser())).apply();
    }

    private static SharedPreferences preferences() {
        return instance.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
