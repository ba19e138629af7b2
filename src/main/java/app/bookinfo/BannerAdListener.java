/*
 * Handles native ad callbacks for the book info screen. When an ad loads, it destroys the
 * activity's previous ad, stores the new one on the activity and swaps its view into the given
 * layout. On load, failure and click it builds a small JSON payload and sends it through
 * AnalyticsLogger. The activity's nativeAd and nativeAdLoader fields are shared state, so the
 * activity must have its loader set before any ad arrives.
 */
package app.bookinfo;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.syvotec.android.presentation.bookinfo.BookInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAdListener extends MaxNativeAdListener {

  public final BookInfoActivity activity;
  public final FrameLayout layout;

  public BannerAdListener(BookInfoActivity activity, FrameLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  @Override
  public void onNativeAdLoaded(MaxNativeAdView nativeAdView, final MaxAd ad) {
    // Destroy the previously loaded native ad, if any.
    if (activity.nativeAd != null) {
      // This must run before nativeAd is overwritten below, or the old ad would no longer be
      // reachable to destroy.
      activity.nativeAdLoader.destroy(activity.nativeAd);
    }

    JSONObject jsonObject = new JSONObject();
    // A JSONException is reported to Crashlytics, and the event still goes out with whatever keys
    // were put before the failure.
    try {
      jsonObject.put("Network", ad.getNetworkName());
      jsonObject.put("Id", ad.getAdUnitId());
      jsonObject.put("Revenue", ad.getRevenue());
    } catch (JSONException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    AnalyticsLogger.logEvent(
        "ToolInfoBanner-onNativeAdLoaded", "ToolInfoBanner-onNativeAdLoaded", jsonObject);

    // Save ad for cleanup.
    activity.nativeAd = ad;

    // Add ad view to view.
    layout.removeAllViews();
    // Clearing the layout first keeps it holding one ad view at a time.
    layout.addView(nativeAdView);
  }

  @Override
  public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
    // Native ad load failed.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("Type", "ToolInfoBanner-onNativeAdLoadFailed");
      jsonObject.put("Reason", error.getCode());
      jsonObject.put("Id", adUnitId);
    } catch (JSONException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    AnalyticsLogger.logEvent("ToolInfoBanner-Failed", "AdError", jsonObject);
  }

  @Override
  public void onNativeAdClicked(final MaxAd ad) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("Network", ad.getNetworkName());
      jsonObject.put("Id", ad.getAdUnitId());
      jsonObject.put("Revenue", ad.getRevenue());
    } catch (JSONException e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }
    AnalyticsLogger.logEvent(
        "ToolInfoBanner-onNativeAdClicked", "ToolInfoBanner-onNativeAdClicked", jsonObject);
  }
}
