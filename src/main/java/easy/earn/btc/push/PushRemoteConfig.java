/*
 * fetch() downloads the config on a new thread and stores the raw body in the "remote_config"
 * preferences only when it parses as a JSON object, so a failed or malformed download leaves the
 * last good copy in place. getLong and getString parse the stored string again on each call, so a
 * fetch that finishes later in the session shows up at the next read.
 */
package easy.earn.btc.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import easy.earn.btc.App;
import easy.earn.btc.R;

/**
 * Remote config: a JSON object fetched in the background from {@code R.string.config_url} when the
 * app starts, and kept for the next start. Absent keys read as 0 or empty.
 */
public class PushRemoteConfig {

    private static final String TAG = "PushRemoteConfig";
    private static final String CONFIG_KEY = "config";

    public static void fetch() {
        final Context context = App.getContext();
        final String url = context.getString(R.string.config_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connecting and each read wait at most five seconds, so a stalled server ends
                    // the thread with an exception instead of holding it open.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    String json = body.toString("UTF-8");
                    // The body is parsed only to check it: a body that is not a JSON object throws
                    // here and is never stored.
                    new JSONObject(json);
                    preferences().edit().putString(CONFIG_KEY, json).apply();
                } catch (Exception e) {
                    Log.e(TAG, "fetch failed, the kept config stays", e);
                }
            }
        }).start();
    }

    public static long getLong(String key) {
        return config().optLong(key, 0L);
    }

    public static String getString(String key) {
        return config().optString(key, "");
    }

    private static JSONObject config() {
        try {
            // Before any successful fetch the stored value is "{}", so getLong gives 0 and
            // getString gives an empty string. An unreadable stored value falls back to an empty
            // object in the same way.
            return new JSONObject(preferences().getString(CONFIG_KEY, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }
}
