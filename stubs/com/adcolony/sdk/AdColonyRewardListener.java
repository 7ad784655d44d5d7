// Stand-in for the AdColony SDK (ad services are not rebuilt here): the listener of rewards.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
