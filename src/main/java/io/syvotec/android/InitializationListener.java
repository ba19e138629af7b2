/*
 * Implements the callback passed to AppLovinSdk.initializeSdk in ToolsApplication. Neither the
 * constructor nor onSdkInitialized stores or acts on its argument.
 */
package io.syvotec.android;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class InitializationListener implements AppLovinSdk.SdkInitializationListener{
  public InitializationListener(ToolsApplication toolsApplication) {
  }

  @Override
  public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {

  }
}
