// Stand-in for AppLovin MAX's MaxAdViewAdListener (ads are a plain stand-in); empty defaults as in MaxAdListener.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    default void onAdExpanded(MaxAd ad) {
    }

    default void onAdCollapsed(MaxAd ad) {
    }
}
