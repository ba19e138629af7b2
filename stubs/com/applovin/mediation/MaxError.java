// Stand-in for AppLovin MAX's MaxError (ads are a plain stand-in).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
