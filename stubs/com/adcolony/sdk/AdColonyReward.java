// Stand-in for the AdColony SDK (ad services are not rebuilt here): the reward of a watched ad.
package com.adcolony.sdk;

public class AdColonyReward {
}
