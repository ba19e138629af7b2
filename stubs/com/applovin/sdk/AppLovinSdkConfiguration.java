// Stand-in for the AppLovin MAX SDK's configuration (ads, not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
