package easy.earn.btc.networks;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import easy.earn.btc.activity.AdColonyActivity;
import easy.earn.btc.activity.AdMobActivity;
import easy.earn.btc.activity.FacebookActivity;
import easy.earn.btc.ads.AdsHandler;
import easy.earn.btc.helper.AdsLogger;
import easy.earn.btc.helper.AdsPrefernceManager;

public class AdsNetworkHandler {

    /** The networks still to try, by class name, handed to each network activity. */
    public static final String NETWORKS_EXTRA = "adsNetworksList";

    private static final List<Class<?>> DEFAULT_NETWORKS =
            Arrays.<Class<?>>asList(AdMobActivity.class, FacebookActivity.class, AdColonyActivity.class);

    private static boolean inApp;

    /**
     * Shows an interstitial: starts the first network activity of the list (null: the default
     * order) with the rest of the list, which an activity without an ad shows on in turn.
     */
    public static void show(List<Class<?>> networks) {
        if (networks == null) {
            networks = DEFAULT_NETWORKS;
        }
        if (networks.isEmpty()) {
            return;
        }
        ArrayList<String> rest = new ArrayList<>();
        for (Class<?> network : networks.subList(1, networks.size())) {
            rest.add(network.getName());
        }
        Intent intent = new Intent(AdsHandler.getContext(), networks.get(0));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putStringArrayListExtra(NETWORKS_EXTRA, rest);
        AdsHandler.getContext().startActivity(intent);
    }

    public static List<Class<?>> stringToClass(ArrayList<String> names) {
        List<Class<?>> networks = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                try {
                    networks.add(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    AdsLogger.loge("Unknown ads network " + name);
                }
            }
        }
        return networks;
    }

    public static void setInApp(boolean value) {
        inApp = value;
    }

    public static boolean inApp() {
        return inApp;
    }

    /** Puts a banner ad into the container. */
    public static void showBanner(FrameLayout container, List<Class<?>> networks) {
        AdView banner = new AdView(container.getContext());
        banner.setAdUnitId(AdsPrefernceManager.getString("adMobBannerId"));
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }
}
