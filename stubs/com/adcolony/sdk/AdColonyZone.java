// Stand-in for the AdColony SDK (ad services are not rebuilt here): a zone that had no fill.
package com.adcolony.sdk;

public class AdColonyZone {
}
