// Stand-in for AppLovin MAX's MaxAd (ads are a plain stand-in: no ad is ever served here).
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    String getNetworkName();

    double getRevenue();
}
