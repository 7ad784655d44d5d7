// Stand-in for the AdMob SDK (ad services are not rebuilt here): the reward of a rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
