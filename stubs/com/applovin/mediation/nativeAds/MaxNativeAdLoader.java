// Stand-in for AppLovin MAX's MaxNativeAdLoader (ads are a plain stand-in): loading asks no ad
// server, so no listener callback follows.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
    }

    /**
     * Nothing is released here, unlike MAX, which destroys the given native ad.
     */
    public void destroy(MaxAd nativeAd) {
    }

    public void destroy() {
        listener = null;
    }
}
