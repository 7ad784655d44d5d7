// Stand-in for the AdColony SDK (ad services are not rebuilt here): the options of one ad, which
// the stand-in takes and needs not.
package com.adcolony.sdk;

public class AdColonyAdOptions {
    public AdColonyAdOptions enableConfirmationDialog(boolean enable) {
        return this;
    }

    public AdColonyAdOptions enableResultsDialog(boolean enable) {
        return this;
    }
}
