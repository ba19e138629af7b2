// Stand-in for AppLovin MAX's MaxAdListener (ads are a plain stand-in). The callbacks have empty
// defaults because one of the app's banner listeners implements only onAdLoadFailed.
package com.applovin.mediation;

public interface MaxAdListener {
    default void onAdLoaded(MaxAd ad) {
    }

    default void onAdDisplayed(MaxAd ad) {
    }

    default void onAdHidden(MaxAd ad) {
    }

    default void onAdClicked(MaxAd ad) {
    }

    default void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    default void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
