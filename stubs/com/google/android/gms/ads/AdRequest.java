// Stand-in for the AdMob SDK (ad services are not rebuilt here): an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The system property that makes networks have no fill: their names, as "adMob,adColony". */
    public static final String NO_FILL_PROPERTY = "stubs.ads.nofill";

    /** How long a stand-in ad stays on screen before it closes, ms. */
    public static final long AD_DURATION_MS = 5000L;

    private AdRequest() {
    }

    public static boolean noFill() {
        return System.getProperty(NO_FILL_PROPERTY, "").contains("adMob");
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
